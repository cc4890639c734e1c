/*
 * Shows the logged-in user's achievements in a list with pull-to-refresh and load-more, and lets
 * the user compose a new achievement from photos with captions. Pages come from myCommomMethod on
 * AsyncTasks. GetALLAchivements in mode 1 loads the first page behind a full-screen progress view.
 * Mode 2 serves both refresh (flag 1, top id as cursor) and load-more (flag 0, bottom id), and
 * merges each reply into the static achivementbeanArrayList. The compose dialog keeps picked
 * images in imagescrollbeanArrayList, which ends with an "add image" placeholder; camera and
 * gallery results are downsampled, captioned in a second dialog and inserted before that
 * placeholder. A successful post finishes this instance, prepends the new item to the static list,
 * sets CALLED_TIME_ACHIVEMENT_ADD to 2 and starts a fresh instance that shows the list without a
 * download.
 */
package com.talrelix.socialmedia.achivements;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrelix.socialmedia.BaseActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.customviews.OnMoreListener;
import com.talrelix.socialmedia.customviews.SuperRecyclerView;
import com.talrelix.socialmedia.swipe.SwipeDismissRecyclerViewTouchListener;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.PaddingItemDecoration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the user's achievements with pull-to-refresh and load-more,
 * and lets the user add a new achievement with images.
 */

public class AchivementMainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SwipeDismissRecyclerViewTouchListener.DismissCallbacks {
    private static final String TAG = "AchivementMainActivity";
    private SuperRecyclerView mRecyclerView;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Replaced by a new adapter on every full rebuild (cached restart, first load). Refresh and
     * load-more keep the same adapter and only send insert notifications to it.
     */
    public static AchivementAdapter achivementAdapter;
    /**
     * Points at the live instance. onCreate sets it, onDetachedFromWindow clears it only while it
     * still points at that instance, and AddAchivement uses it to finish the screen before a new
     * one starts.
     */
    public static AchivementMainActivity achivementMainActivity = null;
    DrawerLayout drawer;
    NavigationView navigationView;
    RelativeLayout relativeLayout_add_new_achivement = null;
    /**
     * Images for the compose dialog. The list is cleared and seeded with the placeholder each time
     * the dialog opens, and CustomGridAdapter reads it directly.
     */
    ArrayList<Imagescrollbean> imagescrollbeanArrayList = new ArrayList<>();
    /**
     * Static, so it outlives the activity: when CALLED_TIME_ACHIVEMENT_ADD is 2, a newly created
     * instance shows this list as it is instead of downloading it. Index 0 holds the newest item
     * (the refresh cursor) and the last index holds the oldest (the load-more cursor).
     */
    public static ArrayList<Achivementbean> achivementbeanArrayList = new ArrayList<>();
    CustomGridAdapter customGridAdapter = null;
    GridView gridView = null;
    Dialog dialog_add_achivement = null;
    CustomTextAGA customTextAGA_no_achivement_record_found = null;
    public static DisplayImageOptions displayImageOptions = null;

    private int lastVisibleItem;
    private int totalItemCount;
    private int visibleThreshold = 1;
    /**
     * Cleared after each handled refresh or load-more reply.
     */
    public boolean isLoading = false;

    /**
     * True from the start of a refresh until its reply is handled. It decides whether onMoreAsked
     * may send a request, and whether a mode 2 reply is prepended or appended.
     */
    boolean isCalledFromRefreshLayout = false;
    /**
     * Request parameters shared by every task: user id, refresh flag, cursor achievement id, and
     * for posting, the description and image list. The tasks read it on their background threads,
     * so the values set last before doInBackground runs are what gets sent.
     */
    public Parameterbean parameterbean = new Parameterbean();
    /**
     * Visible only while a mode 1 (first page) request is in flight.
     */
    LinearLayout linearLayout_progress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.achivement_base);

            achivementMainActivity = this;
            init();
            // The user id is set once here. The post button sets it again before each upload.
            parameterbean.setUserID(myCommonSession.getLoggedUserID());
            findID();
            setHeader(drawer);
            setDrawer(drawer);
            setFooter(MyCommonKeyword.FOOTER_FROM_ACHIVEMENT);

            // Caches on disk but not in memory. Each target view is reset before loading, so a
            // recycled row does not keep showing its previous image while the new one loads.
            displayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisc(true)
                    .resetViewBeforeLoading(true)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // An old instance can detach after its replacement's onCreate has already set the static
        // field, because AddAchivement finishes this instance and starts another. Clearing the
        // field only while it still points here keeps the new instance's reference intact.
        if (achivementMainActivity == this) {
            achivementMainActivity = null;
        }

    }

    /**
     * Binds the views and sets a fresh adapter, then wires the add button. It then either shows
     * the cached static list or starts the first download, and registers the refresh and load-more
     * callbacks last.
     */
    public void findID() {
        try {

            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            navigationView = (NavigationView) findViewById(R.id.nav_view);
            mRecyclerView = (SuperRecyclerView) findViewById(R.id.recycler_view);
            linearLayout_progress = (LinearLayout) findViewById(R.id.progressBar_linerlayout);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addItemDecoration(new PaddingItemDecoration());
            achivementAdapter = new AchivementAdapter(this);
            mRecyclerView.setAdapter(achivementAdapter);
            customTextAGA_no_achivement_record_found = (CustomTextAGA) findViewById(R.id.customtextview_no_record_found);

            relativeLayout_add_new_achivement = (RelativeLayout) findViewById(R.id.relativelayout_add_new_achivement);
            relativeLayout_add_new_achivement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        addAchivementDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // AddAchivement sets this to 2 just before starting a new instance. At that point the
            // cached list already holds the posted item at index 0, so this branch sends no
            // request.
            if (MyCommonKeyword.CALLED_TIME_ACHIVEMENT_ADD == 2) {
                // Each cached bean gets a new image pager adapter bound to this instance and to
                // its list position. Removing and re-adding at the same index keeps every bean
                // where it was, so positions do not shift during the loop.
                for (int i = 0; i < achivementbeanArrayList.size(); i++) {
                    Achivementbean achivementbean = achivementbeanArrayList.get(i);
                    if (achivementbean.getImagescrollbeanArrayList() != null && achivementbean.getImagescrollbeanArrayList().size() != 0) {
                        achivementbean.setSamplePagerAdapter(AchivementMainActivity.this, achivementbean.getImagescrollbeanArrayList(), i);
                    }
                    achivementbeanArrayList.remove(i);
                    achivementbeanArrayList.add(i, achivementbean);

                }
                achivementAdapter = new AchivementAdapter(this);
                mRecyclerView.setAdapter(achivementAdapter);
                // Reset so that later launches of the screen download the list again.
                MyCommonKeyword.CALLED_TIME_ACHIVEMENT_ADD = 0;
                linearLayout_progress.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                // Mode 1 shows the full-screen progress view, and its reply replaces the whole
                // list.
                new GetALLAchivements(1).execute("");
            }

            mRecyclerView.setRefreshListener(this);
            mRecyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                    android.R.color.holo_green_light, android.R.color.holo_red_light);
            mRecyclerView.setupMoreListener(AchivementMainActivity.this, 1);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        try {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ImageView img_friends = (ImageView) findViewById(R.id.header_friendRequestIcon);
            ImageView img_notification = (ImageView) findViewById(R.id.header_NotificationIcon);
            ImageView img_profile = (ImageView) findViewById(R.id.header_ProfileIcon);

            // With the end-side drawer open, back only closes the drawer and restores the three
            // header icons to their default images. Otherwise the default back handling runs.
            if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.closeDrawer(GravityCompat.END);
                img_profile.setImageResource(R.drawable.cart_shop_user_icon);
                img_notification.setImageResource(R.drawable.cart_shop_notification_icon);
                img_friends.setImageResource(R.drawable.cart_shop_addprofile_icon);

            } else {
                super.onBackPressed();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Called from the swipe layout's onRefresh. Each refresh asks for items newer than the current
     * top item.
     */
    private void refreshContent() {
        try {
            if (cd.isConnectingToInternet()) {
                parameterbean.setRefresh_flag(1);
                // A refresh sends flag 1 with the newest (top) achievement id as the cursor. With
                // an empty list, get(0) throws, the catch stops the spinner, and no request starts.
                parameterbean.setAchivementId(achivementbeanArrayList.get(0).getAchivementId());
                // While this flag is set, onMoreAsked starts no load-more request.
                // setupAchivementUI clears it once the refresh reply is handled, and its
                // catch block also clears it.
                isCalledFromRefreshLayout = true;
                new GetALLAchivements(2).execute("");
            } else {
                // Offline, only a toast is shown and no request is sent.
                MyCommomMethod.customToastMessage(getResources().getString(R.string.no_internet_connection), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public boolean canDismiss(int i) {
        // No row can be swiped away, and onDismiss is left empty.
        return false;
    }

    @Override
    public void onDismiss(RecyclerView recyclerView, int[] ints) {

    }


    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {


        if (cd.isConnectingToInternet()) {
            Log.e("haint", "Load More 2");
            if (!isCalledFromRefreshLayout) {
                if (achivementbeanArrayList.size() != 0) {
                    Achivementbean achivementbean_bottom = achivementbeanArrayList.get(achivementbeanArrayList.size() - 1);
                    parameterbean.setAchivementId(achivementbean_bottom.getAchivementId());
                }
                parameterbean.setRefresh_flag(0);
                new GetALLAchivements(2).execute("");
            }
        } else {
            MyCommomMethod.customToastMessage(getResources().getString(R.string.no_internet_connection), this);
        }

    }

    @Override
    public void onRefresh() {
        refreshContent();
    }


    /**
     * Builds the compose dialog fresh on every tap. The image list is emptied and re-seeded with
     * the placeholder before the grid adapter is created, so images from an earlier dialog that
     * was never posted are dropped.
     */
    public void addAchivementDialog() {
        try {


            dialog_add_achivement = new Dialog(this, R.style.CustomDialog);

            dialog_add_achivement.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_add_achivement.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialog_add_achivement.setContentView(R.layout.achive_add_new_achive_main);

            gridView = null;
            imagescrollbeanArrayList.clear();
            customGridAdapter = null;

            gridView = (GridView) dialog_add_achivement.findViewById(R.id.gridView1);
            final EditText editText_achive_general_description = (EditText) dialog_add_achivement.findViewById(R.id.edittext_achivment_general_description);
            ImageView imageView_post = (ImageView) dialog_add_achivement.findViewById(R.id.imageview_post);

            addDefualtImagebean();
            customGridAdapter = new CustomGridAdapter(AchivementMainActivity.this);
            gridView.setAdapter(customGridAdapter);


            // Only the placeholder cell reacts to a tap. The bean is read from the ViewHolder tag
            // because the adapter's getItem returns null.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    try {
                        ViewHolder viewHolder = (ViewHolder) v.getTag();
                        if (viewHolder.imagescrollbean.isUsedForAddImage()) {
                            selectImage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            imageView_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        parameterbean.setUserID(myCommonSession.getLoggedUserID());
                        parameterbean.setAchivementGeneralDescription(editText_achive_general_description.getText().toString());
                        // only the "add image" placeholder is in the list
                        if (imagescrollbeanArrayList.size() == 1) {
                            MyCommomMethod.customToastMessage(getResources().getString(R.string.please_add_at_least_single_image), AchivementMainActivity.this);
                        } else {
                            // The list, including the trailing placeholder, is handed to
                            // parameterbean, and AddAchivement reads it from there on its
                            // background thread.
                            parameterbean.setImagescrollbeanArrayList(imagescrollbeanArrayList);
                            new AddAchivement().execute("");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Pins the dialog to the top centre with 1% margins and no dimming of the screen
            // behind it. setAttributes then applies the changed parameters to the window.
            Window window = dialog_add_achivement.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dialog_add_achivement.getWindow().getAttributes().verticalMargin = 0.01f;
            dialog_add_achivement.getWindow().getAttributes().horizontalMargin = 0.01f;


            // remove FLAG_DIM_BEHIND
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            dialog_add_achivement.show();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The placeholder has no bitmap. CustomGridAdapter shows the add layout for it, and tapping it
     * opens selectImage.
     */
    public void addDefualtImagebean() {
        Imagescrollbean imagescrollbean = new Imagescrollbean();
        imagescrollbean.setIsUsedForAddImage(true);
        imagescrollbeanArrayList.add(imagescrollbean);
    }

    private void selectImage() {

        try {
            // The choices are matched by their label text, so a changed label must also be changed
            // in the matching equals check below.
            final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Photo!");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (options[item].equals("Take Photo")) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Request 1: the camera writes its full-size picture to temp.jpg in the
                        // external storage root, and onActivityResult reads it back from there.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                        startActivityForResult(intent, 1);
                    } else if (options[item].equals("Choose from Gallery")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Request 2: a gallery pick, which onActivityResult resolves to a file
                        // path.
                        startActivityForResult(intent, 2);

                    } else if (options[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the grid stays unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                try {

                    // Finds temp.jpg by scanning the storage root. If no file of that name is
                    // found, imageFile stays the directory itself; decodeAndResizeFile then
                    // returns null, and the surrounding catch ends the handling.
                    File imageFile = new File(Environment.getExternalStorageDirectory().toString());
                    for (File temp : imageFile.listFiles()) {
                        if (temp.getName().equals("temp.jpg")) {
                            imageFile = temp;
                            break;
                        }
                    }

                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap mybitmap = decodeAndResizeFile(imageFile);
                        // The camera file is deleted once it has been decoded, so each capture
                        // starts from a fresh temp.jpg.
                        imageFile.delete();

                        String storagePath = Environment.getExternalStorageDirectory().toString();
                        // Create a new folder in SD Card
                        File mFolder = new File(storagePath + "/schoolimages");

                        if (!mFolder.exists()) {
                            mFolder.mkdir();
                        }

                        // The saved copy always uses this one name, so each capture overwrites the
                        // previous one.
                        String fileName = "tmp.png";
                        File mFile = new File(mFolder.getAbsolutePath(), fileName);

                        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                        Base64OutputStream base64OutputStream = new Base64OutputStream(bytearrayoutputstream, Base64.DEFAULT);
                        mybitmap.compress(Bitmap.CompressFormat.PNG, 100, base64OutputStream);
                        base64OutputStream.flush();
                        bytearrayoutputstream.flush();
                        base64OutputStream.close();
                        bytearrayoutputstream.close();

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        mybitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        Imagescrollbean imagescrollbean = new Imagescrollbean();
                        imagescrollbean.setMybitmap(mybitmap);
                        imagescrollbean.setIsUsedForAddImage(false);
                        // Opens the caption dialog. The image joins the grid only if the user taps
                        // Done there.
                        dialogdisplayForImage(imagescrollbean);

                        OutputStream out;

                        try {
                            out = new FileOutputStream(mFile);
                            // The bitmap is written as JPEG at quality 85 under the tmp.png name.
                            mybitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                            out.flush();
                            out.close();

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        byte[] byteArray = baos.toByteArray();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2) {
                try {
                    // Reads the picked image's file path from the MediaStore DATA column, then
                    // decodes a downsampled bitmap from that path, the same way as the camera
                    // branch.
                    Uri selectedImage = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePath, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePath[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    Bitmap thumbnail = decodeAndResizeFile(new File(picturePath));
                    Imagescrollbean imagescrollbean = new Imagescrollbean();
                    imagescrollbean.setMybitmap(thumbnail);
                    imagescrollbean.setIsUsedForAddImage(false);
                    dialogdisplayForImage(imagescrollbean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * power-of-two inSampleSize so that neither side falls below 300 px. A missing file returns
     * null without logging. Other IO errors are printed and also return null.
     */
    public static Bitmap decodeAndResizeFile(File f) {

        Bitmap mybitmap = null;
        try {
            BitmapFactory.Options mybitmap1 = new BitmapFactory.Options();
            mybitmap1.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(boundsStream, null, mybitmap1);
            } finally {
                boundsStream.close();
            }
            final int REQUIRED_SIZE = 300;
            int width_tmp = mybitmap1.outWidth, height_tmp = mybitmap1.outHeight;
            int scale = 1;

            // halve the sample size until either side would drop below REQUIRED_SIZE
            while (true) {
                // For example, 1200x900 passes once (600x450, scale 2). On the next test, 450/2 =
                // 225 < 300 stops the loop, so the image decodes at about 600x450. A 400x400 image
                // stops at once (200 < 300) and decodes at scale 1, its full size.
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            BitmapFactory.Options bitmap_option = new BitmapFactory.Options();
            // With inSampleSize set, the decoder allocates only the reduced bitmap, not the
            // full-resolution one.
            bitmap_option.inSampleSize = scale;
            FileInputStream imageStream = new FileInputStream(f);
            try {
                mybitmap = BitmapFactory.decodeStream(imageStream, null, bitmap_option);
            } finally {
                imageStream.close();
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mybitmap;
    }

    /**
     * Shows the picked bitmap with a caption field. Cancel discards the image. Done stores the
     * caption and inserts the bean just before the placeholder.
     */
    public void dialogdisplayForImage(final Imagescrollbean imagescrollbean) {
        try {
            final Dialog dialog = new Dialog(this, R.style.CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialog.setContentView(R.layout.achive_add_image_dialog_screen);
            ImageView imageView_selected_image = (ImageView) dialog.findViewById(R.id.imageview_grid_uploaded);
            imageView_selected_image.setImageBitmap(imagescrollbean.getMybitmap());
            final EditText editText_description = (EditText) dialog.findViewById(R.id.edittext_image_description);
            CustomTextAGA customTextAGA_done = (CustomTextAGA) dialog.findViewById(R.id.textview__done);

            CustomTextAGA customTextAGA_cancel = (CustomTextAGA) dialog.findViewById(R.id.textview_cancel);
            customTextAGA_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            customTextAGA_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        imagescrollbean.setImageDescription(editText_description.getText().toString());
                        // replace the trailing "add image" placeholder, then append it again
                        imagescrollbeanArrayList.remove(imagescrollbeanArrayList.size() - 1);
                        imagescrollbeanArrayList.add(imagescrollbean);
                        // For example, [add] becomes [] after the removal, then [img1], then
                        // [img1, add]. A second Done turns it into [img1, img2, add].
                        addDefualtImagebean();
                        customGridAdapter = null;
                        customGridAdapter = new CustomGridAdapter(AchivementMainActivity.this);
                        // The grid is redrawn by setting a new adapter over the same shared list.
                        gridView.setAdapter(customGridAdapter);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dialog.getWindow().getAttributes().verticalMargin = 0.01f;
            dialog.getWindow().getAttributes().horizontalMargin = 0.01f;


            // remove FLAG_DIM_BEHIND
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Cached views of one grid cell, plus the bean currently bound to it. The grid click listener
     * reads that bean to tell the placeholder apart from real images.
     */
    public static class ViewHolder {

        RelativeLayout relativeLayout_image_dispaly = null;
        RelativeLayout relativeLayout_add_dispaly = null;
        Imagescrollbean imagescrollbean = null;

        ImageView imageView_selected = null;
        TextView textView_description = null;
        ImageView imageView_delete_icon = null;
    }

    /**
     * Adapts imagescrollbeanArrayList directly, so any change to that list appears once the grid
     * is given a new adapter. getItem and getItemId return fixed values; cells are identified
     * through their ViewHolder tag instead.
     */
    public class CustomGridAdapter extends BaseAdapter {


        private Context context;

        public CustomGridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imagescrollbeanArrayList.size();

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {


            View v = view;
            ViewHolder viewHolder;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final Imagescrollbean imagescrollbean = imagescrollbeanArrayList.get(position);
            if (view == null) {
                viewHolder = new ViewHolder();
                v = inflater.inflate(R.layout.achive_dynamical_grid_item, null);

                viewHolder.relativeLayout_image_dispaly = (RelativeLayout) v.findViewById(R.id.relativelayout_image_dispaly);
                viewHolder.relativeLayout_add_dispaly = (RelativeLayout) v.findViewById(R.id.relativelayout_add_dispaly);

                viewHolder.imageView_selected = (ImageView) v.findViewById(R.id.imageview_grid_uploaded);
                viewHolder.textView_description = (TextView) v.findViewById(R.id.textview_image_description);
                viewHolder.imageView_delete_icon = (ImageView) v.findViewById(R.id.imageview_delete_icon);
                viewHolder.imagescrollbean = imagescrollbean;
                v.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) v.getTag();

            }
            // The bean must be rebound on recycled views too. Without this, a reused cell would
            // report the bean of the position it showed before.
            viewHolder.imagescrollbean = imagescrollbean;
            if (imagescrollbean.isUsedForAddImage()) {
                viewHolder.relativeLayout_image_dispaly.setVisibility(View.GONE);
                viewHolder.relativeLayout_add_dispaly.setVisibility(View.VISIBLE);
            } else {
                viewHolder.relativeLayout_image_dispaly.setVisibility(View.VISIBLE);
                viewHolder.relativeLayout_add_dispaly.setVisibility(View.GONE);
            }

            // The delete listener reads its position from the tag that is set here at bind time.
            viewHolder.imageView_delete_icon.setTag(String.valueOf(position));
            viewHolder.imageView_delete_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // For example, deleting cell 1 of [img0, img1, add] leaves [img0, add].
                        // The fresh adapter then rebinds every cell with its new position, so the
                        // tags match again.
                        int position = Integer.parseInt(view.getTag().toString());
                        imagescrollbeanArrayList.remove(position);
                        customGridAdapter = null;
                        customGridAdapter = new CustomGridAdapter(AchivementMainActivity.this);
                        gridView.setAdapter(customGridAdapter);


                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The bitmap and caption are set only when present. A cell shown as the placeholder
            // hides the image layout instead of clearing it.
            if (imagescrollbean.getMybitmap() != null) {
                viewHolder.imageView_selected.setImageBitmap(imagescrollbean.getMybitmap());
            }

            if (imagescrollbean.getImageDescription() != null) {
                viewHolder.textView_description.setText(imagescrollbean.getImageDescription());
            }

            return v;


        }


    }

    /**
     * Fetches one page through myCommomMethod.getAllAchivements, using whatever parameterbean
     * holds when doInBackground runs. Mode 1 is the first load, and mode 2 covers both refresh and
     * load-more. An exception in the background yields null, which setupAchivementUI handles in
     * its catch.
     */
    public class GetALLAchivements extends AsyncTask<String, String, ArrayList<Achivementbean>> {
        int calledFirstTimeSecondTime = 0;

        GetALLAchivements(int mcalledFirstTimeSecondTime) {
            calledFirstTimeSecondTime = mcalledFirstTimeSecondTime;
        }

        @Override
        protected ArrayList<Achivementbean> doInBackground(String... params) {


            // This local hides the static list of the same name. The download is written to the
            // shared list only later, in setupAchivementUI on the UI thread.
            ArrayList<Achivementbean> achivementbeanArrayList = null;
            try {
                achivementbeanArrayList = myCommomMethod.getAllAchivements(parameterbean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return achivementbeanArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<Achivementbean> machivementbeanArrayList) {
            super.onPostExecute(machivementbeanArrayList);
            try {
                // Mode 1 swaps the full-screen progress view for the list before the reply is
                // applied.
                if (calledFirstTimeSecondTime == 1) {
                    linearLayout_progress.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setupAchivementUI(1, machivementbeanArrayList);
                } else if (calledFirstTimeSecondTime == 2) {
                    // For mode 2, setupAchivementUI alone decides whether the reply is prepended
                    // or appended.
                    setupAchivementUI(2, machivementbeanArrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (calledFirstTimeSecondTime == 1) {
                    // Only the first load hides the list behind the progress view. Mode 2 relies
                    // on the recycler's own refresh and load-more spinners.
                    linearLayout_progress.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        public void setupAchivementUI(int index, ArrayList<Achivementbean> achivementbeanArrayList_local) {
            // The first element carries the service status for the whole batch. A null or empty
            // result throws here, before any view is touched, and the catch below stops the
            // spinners.
            try {
                Achivementbean achivementbean_main = achivementbeanArrayList_local.get(0);

                // Mode 1 replaces the whole shared list with the reply. A failure status shows the
                // empty-state text instead of the list.
                if (index == 1) {
                    if (achivementbean_main.isServiceASuccess()) {

                        // The same pager rebuild as the cached branch in findID, using each item's
                        // position in the reply.
                        for (int i = 0; i < achivementbeanArrayList_local.size(); i++) {
                            Achivementbean achivementbean = achivementbeanArrayList_local.get(i);
                            if (achivementbean.getImagescrollbeanArrayList() != null && achivementbean.getImagescrollbeanArrayList().size() != 0) {
                                achivementbean.setSamplePagerAdapter(AchivementMainActivity.this, achivementbean.getImagescrollbeanArrayList(), i);
                            }
                            achivementbeanArrayList_local.remove(i);
                            achivementbeanArrayList_local.add(i, achivementbean);

                        }
                        // The reply's list object becomes the shared static list.
                        achivementbeanArrayList = achivementbeanArrayList_local;
                        achivementAdapter = new AchivementAdapter(AchivementMainActivity.this);
                        mRecyclerView.setAdapter(achivementAdapter);
                        customTextAGA_no_achivement_record_found.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        customTextAGA_no_achivement_record_found.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                } else if (index == 2) {
                    // The spinners are hidden before the status check, so they stop on success and
                    // failure alike.
                    mRecyclerView.hideMoreProgress();
                    mRecyclerView.hideProgress();
                    mRecyclerView.setRefreshing(false);
                    if (achivementbean_main.isServiceASuccess()) {
                        for (int i = 0; i < achivementbeanArrayList_local.size(); i++) {
                            Achivementbean achivementbean = achivementbeanArrayList_local.get(i);
                            if (achivementbean.getImagescrollbeanArrayList() != null) {
                                if (achivementbean.getImagescrollbeanArrayList().size() != 0) {
                                    achivementbean.setSamplePagerAdapter(AchivementMainActivity.this, achivementbean.getImagescrollbeanArrayList(), i);
                                }
                            }
                            achivementbeanArrayList_local.remove(i);
                            achivementbeanArrayList_local.add(i, achivementbean);
                        }

                        if (isCalledFromRefreshLayout) {
                            // newer items go on top
                            isCalledFromRefreshLayout = false;
                            // For example, a refresh reply [a, b, c] is reversed to [c, b, a].
                            // Inserting each item at index 0 then leaves a, b, c on top in the
                            // server's order, with one insert notification per item.
                            Collections.reverse(achivementbeanArrayList_local);
                            for (Achivementbean achivementbean : achivementbeanArrayList_local) {

                                achivementbeanArrayList.add(0, achivementbean);
                                achivementAdapter.notifyItemInserted(0);
                            }
                        } else {
                            // older items are appended at the bottom
                            int index_ = achivementbeanArrayList.size() - 1;
                            // For example, with 5 items index_ starts at 4, and three older items
                            // are added and notified at positions 5, 6 and 7.
                            for (Achivementbean achivementbean : achivementbeanArrayList_local) {

                                achivementbeanArrayList.add(achivementbean);
                                index_++;
                                achivementAdapter.notifyItemInserted(index_);
                            }
                        }
                        isLoading = false;
                    } else {
                        // A failure status means there are no newer items (refresh) or no older
                        // items (load-more); each case has its own toast.
                        isLoading = false;
                        // A failed refresh clears the flag too, so load-more requests go on.
                        if (isCalledFromRefreshLayout) {
                            isCalledFromRefreshLayout = false;
                            MyCommomMethod.customToastMessage(getResources().getString(R.string.no_achivement_update_found), AchivementMainActivity.this);

                        } else
                            MyCommomMethod.customToastMessage(getResources().getString(R.string.no_more_found_ahcivment), AchivementMainActivity.this);
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from a null or empty reply, resets the refresh flag
                // and stops all spinners, so further refresh and load-more requests can still
                // start.
                e.printStackTrace();
                isCalledFromRefreshLayout = false;
                mRecyclerView.hideMoreProgress();
                mRecyclerView.hideProgress();
                mRecyclerView.setRefreshing(false);
            }
        }
    }

    /**
     * Posts parameterbean while a non-cancelable progress dialog is shown. On a success status the
     * screen restarts with the new item on top. On a failure status only the progress dialog
     * closes, and the compose dialog stays open for another try.
     */
    public class AddAchivement extends AsyncTask<String, String, Achivementbean> {
        ProgressDialog barProgressDialog;

        @Override
        protected Achivementbean doInBackground(String... params) {


            Achivementbean achivementbean = null;
            try {
                achivementbean = myCommomMethod.addAchivement(parameterbean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return achivementbean;
        }

        @Override
        protected void onPostExecute(Achivementbean achivementbean_return) {
            super.onPostExecute(achivementbean_return);
            try {
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }
                // A null result from a failed upload throws here and is caught. The progress
                // dialog has already been closed by then.
                if (achivementbean_return.isServiceASuccess()) {
                    if (achivementMainActivity != null) {
                        // Finishes the current instance; the one started below takes its place.
                        achivementMainActivity.finish();
                    }
                    if (achivementbean_return.getImagescrollbeanArrayList() != null && achivementbean_return.getImagescrollbeanArrayList().size() != 0) {
                        // Position 0 matches the index where the item is inserted below.
                        achivementbean_return.setSamplePagerAdapter(AchivementMainActivity.this, achivementbean_return.getImagescrollbeanArrayList(), 0);
                    }
                    // tells the restarted activity to reuse the cached list instead of reloading
                    MyCommonKeyword.CALLED_TIME_ACHIVEMENT_ADD = 2;
                    // The new item goes to index 0 of the static list, which the next instance
                    // shows as its cached list.
                    achivementbeanArrayList.add(0, achivementbean_return);
                    if (dialog_add_achivement != null && dialog_add_achivement.isShowing()) {
                        dialog_add_achivement.dismiss();
                    }

                    MyCommomMethod.customToastMessage(getResources().getString(R.string.new_achivement_added), AchivementMainActivity.this);


                    // Starts a fresh instance. Its findID sees the flag set to 2 and shows the
                    // cached list without a download.
                    Intent intent = new Intent(AchivementMainActivity.this, AchivementMainActivity.class);
                    startActivity(intent);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Created on the UI thread before the upload starts. onPostExecute dismisses it
                // before checking the result.
                barProgressDialog = new ProgressDialog(AchivementMainActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
