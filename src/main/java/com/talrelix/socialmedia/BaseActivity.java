/*
 * Gives screens a shared base that colours the status bar, wires a header whose three icons switch
 * between profile, notification and friends sections inside a right-hand drawer, and wires a
 * five-tab footer. Footer tabs and profile links move between screens by finishing other screens
 * held in static fields of those classes, then starting the target only when its own field is
 * null. `init` assigns the static session, common-method and image-loader objects that
 * `profileDrawer`, the logout task and the footer's post tab read, so `init` has to run before
 * `setHeader`, `setDrawer` or `setFooter`. Logout runs as a chain: confirmation dialog, then
 * `LogoutAsyncTask`, then on a "Y" reply a session reset, a sweep of tracked screens and a start
 * of `LoginActivity`.
 */
package com.talrelix.socialmedia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.ProfileMenuBean;
import com.talrelix.socialmedia.DisplayView.MyFriendsRequestDisplay;
import com.talrelix.socialmedia.DisplayView.NotificationDisplay;
import com.talrelix.socialmedia.DisplayView.SuggestFriendsDisplay;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.achivements.AchivementMainActivity;
import com.talrelix.socialmedia.adapter.DrawerProfileMenuAdapter;
import com.talrelix.socialmedia.cart.CartMainActivity;
import com.talrelix.socialmedia.cart.CartTakenItemsListingActivity;
import com.talrelix.socialmedia.cart.GetCartCounterFromServer;
import com.talrelix.socialmedia.cart.OrderedListingActivity;
import com.talrelix.socialmedia.cart.PostDetailsActivity;
import com.talrelix.socialmedia.cart.SelectFriendsForProductShareActivity;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;

/**
 * Subclasses call `init` first, then `setHeader`, `setDrawer` and `setFooter` as their layouts
 * allow. Each method looks its views up by id with `findViewById`, so the content view must
 * already be set and must contain those ids.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created in `init`. `isInternetPresent` starts false, and nothing in this class writes to it.
     */
    public ConnectionDetector cd;
    public Boolean isInternetPresent = false;

    /**
     * The suggested-friends list and its layout manager are rebuilt on every click of the friends
     * icon.
     */
    private LinearLayoutManager mSuggestFriendLayoutManager;
    private RecyclerView mSuggestFriendRecyclerView;


    /**
     * The friend-request list and its layout manager are rebuilt the same way as the
     * suggested-friends list, on the same click.
     */
    private LinearLayoutManager mfriendRequestLayoutManager;
    private RecyclerView mfriendRequestRecyclerView;
    /**
     * These are the three sections inside the drawer. After any header-icon click exactly one of
     * them is visible, and after the drawer closes all three are gone. `onDrawerSlide` relies on
     * that all-gone state.
     */
    View view_profileView, view_notification, view_friendsView;


    private LinearLayoutManager mNotificationLayoutManager;
    private RecyclerView mNotificationRecyclerView;

    /**
     * Each progress container and empty-state text is looked up on its icon's click and handed to
     * the display object built for that list.
     */
    LinearLayout linear_pgb, linear_pgb_suggested_friends, linear_pgb_my_friends;
    TextView txt_notification_emptyView, txt_suggest_friends_emptyView, txt_my_friends_emptyView;


    /**
     * Points at the same view as the static cart counter once `setFooter` has run.
     */
    CustomTextAGA txt_cartCount;
    /**
     * Static so that code outside this instance can reach the cart badge. It refers to the view of
     * whichever activity called `setFooter` last.
     */
    public static CustomTextAGA customTextAGA_total_cart_items_new = null;


    LinearLayout linear_home, linear_post, linear_achivement;
    public RelativeLayout linear_cart;
    FrameLayout frameLayout_fav = null;

    /**
     * Static footer icons, overwritten on each `setFooter` call. They therefore belong to the
     * activity that called it most recently.
     */
    public static ImageView img_home, img_fav, img_cart, img_post, img_achivement;

    /**
     * These three statics are replaced each time any subclass runs `init`, so they always wrap the
     * most recently initialised activity.
     */
    public static MyCommonSession myCommonSession;
    public static MyCommomMethod myCommomMethod;
    public static PartOfImageLoader loader;

    /**
     * On API 21 and above, `setStatusBarColor` only has an effect when system-bar backgrounds are
     * drawn and the translucent-status flag is cleared, which is why the two flag calls come
     * first. Any exception is only printed, which leaves the helpers after the failing step
     * unassigned.
     */
    @SuppressLint("InflateParams")
    public void init() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            // The detector is built on this activity and kept in the instance field `cd`.
            cd = new ConnectionDetector(BaseActivity.this);

            myCommonSession = new MyCommonSession(this);
            myCommomMethod = new MyCommomMethod(this);
            loader = new PartOfImageLoader(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Needs a layout holding the toolbar, the three header icons, the search box and the three
     * drawer sections, with the drawer attached at the end edge. All listeners are attached inside
     * one try, so a missing view stops the wiring of everything after it.
     */
    @SuppressLint("InflateParams")
    public void setHeader(final DrawerLayout drawer) {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Zero insets let the custom header content start at the very edges of the toolbar.
            toolbar.setContentInsetsAbsolute(0, 0);
            final ImageView img_friends = (ImageView) findViewById(R.id.header_friendRequestIcon);
            final ImageView img_notification = (ImageView) findViewById(R.id.header_NotificationIcon);
            final ImageView img_profile = (ImageView) findViewById(R.id.header_ProfileIcon);
            RelativeLayout relative_search = (RelativeLayout) findViewById(R.id.relative_search);
            view_friendsView = findViewById(R.id.friend_request_layout);
            view_notification = findViewById(R.id.notification_layout);
            view_profileView = findViewById(R.id.profile_layout);

            // Tapping the search box opens `SearchActivity` on top of the current screen.
            relative_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent in = new Intent(BaseActivity.this, SearchActivity.class);
                        startActivity(in);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            // `setDrawerListener` keeps a single listener, so calling `setHeader` again replaces
            // this one instead of adding a second.
            drawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                // When a close finishes, every icon returns to its plain image and all three
                // sections are hidden. This is the reset state that `onDrawerSlide` checks for.
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    try {
                        Log.e("drawer status", "closed");
                        img_profile.setImageResource(R.drawable.cart_shop_user_icon);
                        img_notification.setImageResource(R.drawable.cart_shop_notification_icon);
                        img_friends.setImageResource(R.drawable.cart_shop_addprofile_icon);
                        view_profileView.setVisibility(View.GONE);
                        view_friendsView.setVisibility(View.GONE);
                        view_notification.setVisibility(View.GONE);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    super.onDrawerSlide(drawerView, slideOffset);

                    // a drawer opened by swiping shows the profile section
                    if (view_profileView.getVisibility() == View.GONE) {
                        // Slide events fire on every animation frame, so once the profile section
                        // is visible this guard stops repeated rebuilds. Icon clicks set their own
                        // section visible within the same handler, so this path only runs when all
                        // three are gone, as after `onDrawerClosed`.
                        if (view_friendsView.getVisibility() == View.GONE) {

                            if (view_notification.getVisibility() == View.GONE) {
                                profileDrawer(drawer);
                                view_profileView.setVisibility(View.VISIBLE);
                                view_friendsView.setVisibility(View.GONE);
                                view_notification.setVisibility(View.GONE);
                                img_profile.setImageResource(R.drawable.cart_shop_user_icon_selected);
                                img_notification.setImageResource(R.drawable.cart_shop_notification_icon);
                                img_friends.setImageResource(R.drawable.cart_shop_addprofile_icon);
                            }
                        }
                    }
                }

                // Opening only logs. The section choice has already been made by the click handler
                // or by `onDrawerSlide`.
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    try {
                        Log.e("drawer status", "open");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Adds nothing beyond the superclass behaviour.
                @Override
                public void onDrawerStateChanged(int newState) {
                    super.onDrawerStateChanged(newState);
                }
            });

            // The profile menu is rebuilt through `profileDrawer` on every tap, before the drawer
            // state is read. There are three cases: drawer open with profile showing closes it,
            // drawer open with another section switches to profile, and drawer closed opens it
            // with profile selected.
            img_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    profileDrawer(drawer);

                    if (drawer.isDrawerOpen(GravityCompat.END)) {
                        if (view_profileView.getVisibility() == View.VISIBLE) {
                            drawer.closeDrawer(GravityCompat.END);
                            img_profile.setImageResource(R.drawable.cart_shop_user_icon);
                            img_notification.setImageResource(R.drawable.cart_shop_notification_icon);
                            img_friends.setImageResource(R.drawable.cart_shop_addprofile_icon);
                        } else {
                            img_profile.setImageResource(R.drawable.cart_shop_user_icon_selected);
                            img_notification.setImageResource(R.drawable.cart_shop_notification_icon);
                            img_friends.setImageResource(R.drawable.cart_shop_addprofile_icon);
                        }
                    } else {
                        drawer.openDrawer(Gravity.RIGHT);
                        img_profile.setImageResource(R.drawable.cart_shop_user_icon_selected);
                        img_notification.setImageResource(R.drawable.cart_shop_notification_icon);
                        img_friends.setImageResource(R.drawable.cart_shop_addprofile_icon);
                    }

                    // These lines run even in the closing branch. The profile section stays marked
                    // visible until `onDrawerClosed` hides all three sections at the end of the
                    // close.
                    view_profileView.setVisibility(View.VISIBLE);
                    view_friendsView.setVisibility(View.GONE);
                    view_notification.setVisibility(View.GONE);
                }
            });

            // The notification icon follows the same three-way toggle as the profile icon. A new
            // `NotificationDisplay` is constructed with the list, progress container and empty
            // view only when the section is being shown, not when the tap closes the drawer. The
            // instance is not stored.
            img_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    txt_notification_emptyView = (TextView) findViewById(R.id.txt_no_notification);
                    linear_pgb = (LinearLayout) findViewById(R.id.progressBar_notification_ll);
                    mNotificationRecyclerView = (RecyclerView) findViewById(R.id.notification_recycler_view);
                    // Tells `RecyclerView` that item changes never alter its own size, which lets
                    // it skip relayout of the parent.
                    mNotificationRecyclerView.setHasFixedSize(true);
                    mNotificationLayoutManager = new LinearLayoutManager(BaseActivity.this);
                    mNotificationRecyclerView.setLayoutManager(mNotificationLayoutManager);

                    // Example: drawer open on the profile section → the first test is true and the
                    // second false → the notification icon is highlighted and notifications are
                    // loaded without closing.
                    if (drawer.isDrawerOpen(GravityCompat.END)) {
                        if (view_notification.getVisibility() == View.VISIBLE) {
                            drawer.closeDrawer(GravityCompat.END);
                            img_profile.setImageResource(R.drawable.cart_shop_user_icon);
                            img_notification.setImageResource(R.drawable.cart_shop_notification_icon);
                            img_friends.setImageResource(R.drawable.cart_shop_addprofile_icon);
                        } else {
                            img_profile.setImageResource(R.drawable.cart_shop_user_icon);
                            img_notification.setImageResource(R.drawable.cart_shop_notification_icon_selected);
                            img_friends.setImageResource(R.drawable.cart_shop_addprofile_icon);
                            new NotificationDisplay(BaseActivity.this, mNotificationRecyclerView, mNotificationLayoutManager, linear_pgb, txt_notification_emptyView);
                        }
                    } else {
                        drawer.openDrawer(Gravity.RIGHT);
                        img_profile.setImageResource(R.drawable.cart_shop_user_icon);
                        img_notification.setImageResource(R.drawable.cart_shop_notification_icon_selected);
                        img_friends.setImageResource(R.drawable.cart_shop_addprofile_icon);
                        new NotificationDisplay(BaseActivity.this, mNotificationRecyclerView, mNotificationLayoutManager, linear_pgb, txt_notification_emptyView);
                    }

                    view_profileView.setVisibility(View.GONE);
                    view_friendsView.setVisibility(View.GONE);
                    view_notification.setVisibility(View.VISIBLE);

                }
            });


            // The friends icon drives two lists at once: pending requests and suggestions. Each
            // gets its own views, a fresh layout manager and, when the section is being shown, its
            // own newly constructed display object.
            img_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // my friend request
                    txt_my_friends_emptyView = (TextView) findViewById(R.id.txt_no_my_friends_request);
                    // Hides the request empty text at every tap so that an earlier empty result
                    // does not stay on screen while the list reloads.
                    txt_my_friends_emptyView.setVisibility(View.GONE);
                    linear_pgb_my_friends = (LinearLayout) findViewById(R.id.progressBar_my_friends_request_ll);
                    mfriendRequestRecyclerView = (RecyclerView) findViewById(R.id.my_friends_request_recycler_view);
                    mfriendRequestLayoutManager = new LinearLayoutManager(BaseActivity.this);
                    mfriendRequestRecyclerView.setLayoutManager(mfriendRequestLayoutManager);
                    // suggested friends
                    txt_suggest_friends_emptyView = (TextView) findViewById(R.id.txt_no_suggested_friends);
                    // Hides the suggestions empty text at every tap for the same reason.
                    txt_suggest_friends_emptyView.setVisibility(View.GONE);
                    linear_pgb_suggested_friends = (LinearLayout) findViewById(R.id.progressBarsuggested_friends_ll);
                    mSuggestFriendRecyclerView = (RecyclerView) findViewById( R.id.suggested_friends_recycler_view);
                    mSuggestFriendLayoutManager = new LinearLayoutManager(BaseActivity.this);
                    mSuggestFriendRecyclerView.setLayoutManager(mSuggestFriendLayoutManager);

                    // As with the other icons, a tap while this section is already showing only
                    // closes the drawer and starts no fetch.
                    if (drawer.isDrawerOpen(GravityCompat.END)) {
                        if (view_friendsView.getVisibility() == View.VISIBLE) {
                            drawer.closeDrawer(GravityCompat.END);
                            img_profile.setImageResource(R.drawable.cart_shop_user_icon);
                            img_notification.setImageResource(R.drawable.cart_shop_notification_icon);
                            img_friends.setImageResource(R.drawable.cart_shop_addprofile_icon);
                        } else {
                            img_profile.setImageResource(R.drawable.cart_shop_user_icon);
                            img_notification.setImageResource(R.drawable.cart_shop_notification_icon);
                            img_friends.setImageResource(R.drawable.cart_shop_addprofile_icon_selected);
                            new MyFriendsRequestDisplay(BaseActivity.this, mfriendRequestRecyclerView, mfriendRequestLayoutManager, linear_pgb_my_friends, txt_my_friends_emptyView);
                            new SuggestFriendsDisplay(BaseActivity.this, mSuggestFriendRecyclerView, mSuggestFriendLayoutManager, linear_pgb_suggested_friends, txt_suggest_friends_emptyView);
                        }
                    } else {
                        img_profile.setImageResource(R.drawable.cart_shop_user_icon);
                        img_notification.setImageResource(R.drawable.cart_shop_notification_icon);
                        img_friends.setImageResource(R.drawable.cart_shop_addprofile_icon_selected);
                        drawer.openDrawer(Gravity.RIGHT);
                        new MyFriendsRequestDisplay(BaseActivity.this, mfriendRequestRecyclerView, mfriendRequestLayoutManager, linear_pgb_my_friends, txt_my_friends_emptyView);
                        new SuggestFriendsDisplay(BaseActivity.this, mSuggestFriendRecyclerView, mSuggestFriendLayoutManager, linear_pgb_suggested_friends, txt_suggest_friends_emptyView);

                    }

                    view_profileView.setVisibility(View.GONE);
                    view_friendsView.setVisibility(View.VISIBLE);
                    view_notification.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the profile menu without wiring any header icons. Any exception is printed and
     * ignored.
     */
    @SuppressWarnings("deprecation")
    public void setDrawer(final DrawerLayout drawer) {
        try {

            profileDrawer(drawer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the user's name and picture through `myCommomMethod` with the static loader, then
     * builds a nine-item menu and attaches it through `DrawerProfileMenuAdapter` together with the
     * drawer. It also sets the logout, edit-profile and picture listeners; `setOnClickListener`
     * replaces any earlier ones on each call. It reads static helpers, so `init` must have run
     * first.
     */
    @SuppressLint({"InflateParams", "SetTextI18n"})
    private void profileDrawer(final DrawerLayout drawer) {
        RelativeLayout relative_image = (RelativeLayout) findViewById(R.id.profile_drawer_image_ll);
        ListView mListView = (ListView) findViewById(R.id.profile_listview);

        TextView txt_edit_profile = (TextView) findViewById(R.id.edit_Profile);
        TextView txt_profileName = (TextView) findViewById(R.id.Profile_Name);
        TextView txt_profile_Logout = (TextView) findViewById(R.id.Profile_logout);
        CircleImageView img_profileImage = (CircleImageView) findViewById(R.id.profile_pic);
        ProgressBar pgb_profileImage = (ProgressBar) findViewById(R.id.prifile_progressBar);

        try {
            myCommomMethod.setUserInfoAsPerPageAndAccount(txt_profileName, img_profileImage, pgb_profileImage, loader);

            final ArrayList<ProfileMenuBean> menuList = new ArrayList<>();
            // The loop runs for `i` = 1 to 9 and gives nine beans with ids "1" to "9". Name
            // resources are not in id order: item 4 uses `nav_profile_option9`, and items 5–9 use
            // `option4`–`option8`. For example, `i` = 6 → `nav_profile_option5`.
            for (int i = 1; i < 10; i++) {
                ProfileMenuBean mBean = new ProfileMenuBean();
                mBean.set_id("" + i);

                // Picks the first item's label. If `isPage` is non-null and not "false" in any
                // letter case, the logged-in name is used. If `isPage` is null or "false", the
                // page name is used, or `nav_profile_option1` when the page name is null. Example:
                // `isPage` = "FALSE" and page name null → `nav_profile_option1`.
                if (i == 1) {
                    if (myCommonSession.getIsPage() != null) {
                        if (!myCommonSession.getIsPage().equalsIgnoreCase("false")) {
                            mBean.set_name(myCommonSession.getLoggedName());
                        } else {
                            if (myCommonSession.getPageName() == null) {
                                mBean.set_name(getResources().getString(R.string.nav_profile_option1));
                            } else {
                                mBean.set_name(myCommonSession.getPageName());
                            }
                        }
                    } else {
                        if (myCommonSession.getPageName() == null) {
                            mBean.set_name(getResources().getString(R.string.nav_profile_option1));
                        } else {
                            mBean.set_name(myCommonSession.getPageName());
                        }
                    }
                } else if (i == 2) {
                    mBean.set_name(getResources().getString(R.string.nav_profile_option2));
                } else if (i == 3) {
                    mBean.set_name(getResources().getString(R.string.nav_profile_option3));
                } else if (i == 4) {
                    mBean.set_name(getResources().getString(R.string.nav_profile_option9));
                } else if (i == 5) {
                    mBean.set_name(getResources().getString(R.string.nav_profile_option4));
                } else if (i == 6) {
                    mBean.set_name(getResources().getString(R.string.nav_profile_option5));
                } else if (i == 7) {
                    mBean.set_name(getResources().getString(R.string.nav_profile_option6));
                } else if (i == 8) {
                    mBean.set_name(getResources().getString(R.string.nav_profile_option7));
                } else if (i == 9) {
                    mBean.set_name(getResources().getString(R.string.nav_profile_option8));
                }
                menuList.add(mBean);
            }

            DrawerProfileMenuAdapter profileAdapter = new DrawerProfileMenuAdapter(this, menuList, drawer);
            mListView.setAdapter(profileAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closes the drawer before showing the logout confirmation, so the dialog appears over the
        // plain screen.
        txt_profile_Logout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InflateParams")
            @Override
            public void onClick(View v) {
                try {
                    drawer.closeDrawer(GravityCompat.END);
                    logoutDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // If `isPage` is "true", opens the page editor. If it is null or "false", opens the
        // personal editor. Any other non-"false" value, such as "yes", starts nothing. Any
        // previous editor instance held in the static field is finished first, so only the new one
        // remains.
        txt_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    drawer.closeDrawer(GravityCompat.END);
                    if (myCommonSession.getIsPage() != null && !myCommonSession.getIsPage().equalsIgnoreCase("false")) {
                        if (myCommonSession.getIsPage().equalsIgnoreCase("true")) {

                            if (UpdateMyPageProfile.mActivity != null) {
                                UpdateMyPageProfile.mActivity.finish();
                            }

                            Intent in = new Intent(BaseActivity.this, UpdateMyPageProfile.class);
                            startActivity(in);
                        }
                    } else {

                        if (UpdateMyProfileActivity.mActivity != null) {
                            UpdateMyProfileActivity.mActivity.finish();
                        }

                        Intent in = new Intent(BaseActivity.this, UpdateMyProfileActivity.class);
                        startActivity(in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tapping the profile picture finishes both profile screens, then opens the page profile
        // when `isPage` is non-null and not "false`", and the personal profile otherwise.
        relative_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    drawer.closeDrawer(GravityCompat.END);
                    if (MyProfileActivity.mfragmentActivity != null) {
                        MyProfileActivity.mfragmentActivity.finish();
                    }
                    if (MyPageProfileActivity.mfragmentActivity != null) {
                        MyPageProfileActivity.mfragmentActivity.finish();
                    }
                    if (myCommonSession.getIsPage() != null) {
                        if (!myCommonSession.getIsPage().equalsIgnoreCase("false")) {
                            Intent in = new Intent(BaseActivity.this, MyPageProfileActivity.class);
                            startActivity(in);
                        } else {
                            Intent in = new Intent(BaseActivity.this, MyProfileActivity.class);
                            startActivity(in);
                        }
                    } else {
                        Intent in = new Intent(BaseActivity.this, MyProfileActivity.class);
                        startActivity(in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Finishes each screen tracked in a static field and nulls the field, so the footer's "start
     * only when null" checks will open a fresh copy afterwards. `IntiGramHomeActivity` is not in
     * this list, so the home screen survives. Everything sits in one try, so an exception while
     * finishing one screen skips the rest.
     */
    public static void clearAllActivity() {
        try {

            if (SearchActivity.mFragmentActivity != null) {
                SearchActivity.mFragmentActivity.finish();
                SearchActivity.mFragmentActivity = null;
            }
            if (SearchResultActivity.mFragmentActivity != null) {
                SearchResultActivity.mFragmentActivity.finish();
                SearchResultActivity.mFragmentActivity = null;
            }
            if (SavedSocialPostActivity.mFragmentActivity != null) {
                SavedSocialPostActivity.mFragmentActivity.finish();
                SavedSocialPostActivity.mFragmentActivity = null;
            }
            if (SocialPostDetailActivity.mFragmentActivity != null) {
                SocialPostDetailActivity.mFragmentActivity.finish();
                SocialPostDetailActivity.mFragmentActivity = null;
            }
            if (CreateNewPostActivity.mActivity != null) {
                CreateNewPostActivity.mActivity.finish();
                CreateNewPostActivity.mActivity = null;
            }
            if (CreateNewShopPostActivity.mActivity != null) {
                CreateNewShopPostActivity.mActivity.finish();
                CreateNewShopPostActivity.mActivity = null;
            }
            if (MyProfileActivity.mfragmentActivity != null) {
                MyProfileActivity.mfragmentActivity.finish();
                MyProfileActivity.mfragmentActivity = null;
            }
            if (MyFriendsProfileActivity.mFragmentActivity != null) {
                MyFriendsProfileActivity.mFragmentActivity.finish();
                MyFriendsProfileActivity.mFragmentActivity = null;
            }
            if (MyPageProfileActivity.mfragmentActivity != null) {
                MyPageProfileActivity.mfragmentActivity.finish();
                MyPageProfileActivity.mfragmentActivity = null;
            }
            if (MyFriendsPageProfileActivity.mFragmentActivity != null) {
                MyFriendsPageProfileActivity.mFragmentActivity.finish();
                MyFriendsPageProfileActivity.mFragmentActivity = null;
            }
            if (MyFriendsListActivity.mActivity != null) {
                MyFriendsListActivity.mActivity.finish();
                MyFriendsListActivity.mActivity = null;
            }
            if (com.talrelix.socialmedia.achivements.AchivementMainActivity.achivementMainActivity != null) {
                AchivementMainActivity.achivementMainActivity.finish();
                AchivementMainActivity.achivementMainActivity = null;
            }
            if (CartTakenItemsListingActivity.mFragmentActivity != null) {
                CartTakenItemsListingActivity.mFragmentActivity.finish();
                CartTakenItemsListingActivity.mFragmentActivity = null;
            }
            if (com.talrelix.socialmedia.cart.CartMainActivity.mFragmentActivity != null) {
                CartMainActivity.mFragmentActivity.finish();
                CartMainActivity.mFragmentActivity = null;
            }
            if (com.talrelix.socialmedia.cart.PostDetailsActivity.mFragmentActivity != null) {
                PostDetailsActivity.mFragmentActivity.finish();
                PostDetailsActivity.mFragmentActivity = null;
            }
            if (com.talrelix.socialmedia.cart.OrderedListingActivity.mFragmentActivity != null) {
                OrderedListingActivity.mFragmentActivity.finish();
                OrderedListingActivity.mFragmentActivity = null;
            }
            if (com.talrelix.socialmedia.cart.SelectFriendsForProductShareActivity.mFragmentActivity != null) {
                SelectFriendsForProductShareActivity.mFragmentActivity.finish();
                SelectFriendsForProductShareActivity.mFragmentActivity = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The positive button starts `LogoutAsyncTask`. The negative button's empty handler leaves
     * only the dismissal that `AlertDialog` buttons perform by themselves.
     */
    @SuppressLint("InflateParams")
    private void logoutDialog() {
        AlertDialog.Builder myAlertDialog;
        try {
            myAlertDialog = new AlertDialog.Builder(this);
            myAlertDialog.setMessage(getResources().getString(R.string.logout_message));
            myAlertDialog.setPositiveButton(getResources().getString(R.string.logout_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    new LogoutAsyncTask().execute();

                }
            });
            myAlertDialog.setNegativeButton(getResources().getString(R.string.logout_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {

                }
            });
            myAlertDialog.show();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * `onPreExecute` shows a non-cancelable progress dialog on the UI thread. `doInBackground`
     * calls `logout` on a worker thread, and `onPostExecute` dismisses the dialog and acts on the
     * reply back on the UI thread.
     */
    public class LogoutAsyncTask extends AsyncTask<String, String, String> {

        ProgressDialog barProgressDialog;

        /**
         * Returns null when `logout` throws. `onPostExecute` treats null the same as any reply
         * other than "Y".
         */
        @Override
        protected String doInBackground(String... params) {
            String responce = null;

            try {
                responce = myCommomMethod.logout();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responce;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The null check covers the case where building the dialog in `onPreExecute`
                // failed inside its try, leaving the field unset.
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }

                // Y : success
                if ("Y".equalsIgnoreCase(result)) {

                    // Clears both the user and the page fields of the session. Clearing them
                    // before any screen restarts means nothing opened next reads the old account.
                    myCommonSession.resetLoggedEmail();
                    myCommonSession.resetLoggedName();
                    myCommonSession.resetLoggedUserCoverImage();
                    myCommonSession.resetLoggedUserID();
                    myCommonSession.resetLoggedUserStatus();
                    myCommonSession.resetLoggedUserImage();
                    myCommonSession.resetContactFlag();

                    myCommonSession.resetPageCoverImage();
                    myCommonSession.resetPageID();
                    myCommonSession.resetPageImage();
                    myCommonSession.resetPageName();
                    myCommonSession.resetPageSpecialization();
                    myCommonSession.resetPageStatus();
                    myCommonSession.resetIsPage();
                    myCommonSession.resetIsShop();
                    myCommonSession.resetPageType();
                    myCommonSession.resetPageDesc();
                    myCommonSession.resetPageAddress();
                    myCommonSession.resetPageState();

                    // `clearAllActivity` does not touch the home screen, so it is finished here
                    // separately before the login screen starts.
                    clearAllActivity();
                    if (IntiGramHomeActivity.mActivity != null) {
                        IntiGramHomeActivity.mActivity.finish();
                    }

                    Intent in = new Intent(BaseActivity.this, LoginActivity.class);
                    startActivity(in);
                } else {
                    // Reached for null or any reply other than "Y" in any letter case. The session
                    // is left untouched and a retry message is shown.
                    myCommomMethod.mToast(getResources().getString(R.string.try_again));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                barProgressDialog = new ProgressDialog(BaseActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * From API 11 the plain `execute` runs tasks one at a time on a shared serial executor. The
     * thread pool lets the cart-counter fetch run alongside other tasks instead of waiting behind
     * them. Below API 11, `execute` already ran tasks in parallel.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void StartAsyncTaskInParallelCategory(com.talrelix.socialmedia.cart.GetCartCounterFromServer task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }


    /**
     * Finds the five tabs, starts the cart-count fetch, highlights the tab named by `from`, and
     * then attaches one listener per tab. A null `from` throws at the first comparison; the outer
     * catch only prints it, so the tab listeners are never attached.
     */
    public void setFooter(String from) {
        try {

            linear_home = (LinearLayout) findViewById(R.id.tab1_home);
            frameLayout_fav = (FrameLayout) findViewById(R.id.tab2_fav);
            linear_cart = (RelativeLayout) findViewById(R.id.tab3_cart);
            linear_post = (LinearLayout) findViewById(R.id.tab4_post);
            linear_achivement = (LinearLayout) findViewById(R.id.tab5_achivement);

            img_home = (ImageView) findViewById(R.id.tab1_home_img);
            img_fav = (ImageView) findViewById(R.id.tab2_fav_img);
            img_cart = (ImageView) findViewById(R.id.tab3_cart_img);
            img_post = (ImageView) findViewById(R.id.tab4_post_img);
            img_achivement = (ImageView) findViewById(R.id.tab5_achivement_img);
            // Published statically, as well as kept in `txt_cartCount`, so the badge view can be
            // reached after this call returns.
            customTextAGA_total_cart_items_new = (CustomTextAGA) findViewById(R.id.txt_cart_itemcount);
            txt_cartCount = customTextAGA_total_cart_items_new;

            // The task receives this activity and the badge view. It runs through
            // `StartAsyncTaskInParallelCategory`.
            com.talrelix.socialmedia.cart.GetCartCounterFromServer task = new com.talrelix.socialmedia.cart.GetCartCounterFromServer(BaseActivity.this, customTextAGA_total_cart_items_new,true);
            StartAsyncTaskInParallelCategory(task);

            // Comparisons ignore case. For example, `from` = `FOOTER_FROM_CART` → only the cart
            // icon shows its selected image. `FOOTER_FROM_CHAT` highlights no tab and, unlike the
            // final branch, finishes no screens.
            if (from.equalsIgnoreCase(MyCommonKeyword.FOOTER_FROM_HOME)) {
                img_home.setImageResource(R.drawable.footer_homeicon_selected);
                img_fav.setImageResource(R.drawable.footer_staricon);
                img_cart.setImageResource(R.drawable.footer_carticon);
                img_post.setImageResource(R.drawable.footer_photoicon);
                img_achivement.setImageResource(R.drawable.footer_awardicon);

            } else if (from.equalsIgnoreCase(MyCommonKeyword.FOOTER_FROM_FAV)) {
                img_home.setImageResource(R.drawable.footer_homeicon);
                img_fav.setImageResource(R.drawable.footer_staricon_selected);
                img_cart.setImageResource(R.drawable.footer_carticon);
                img_post.setImageResource(R.drawable.footer_photoicon);
                img_achivement.setImageResource(R.drawable.footer_awardicon);

            } else if (from.equalsIgnoreCase(MyCommonKeyword.FOOTER_FROM_CART)) {
                img_home.setImageResource(R.drawable.footer_homeicon);
                img_fav.setImageResource(R.drawable.footer_staricon);
                img_cart.setImageResource(R.drawable.footer_carticon_selected);
                img_post.setImageResource(R.drawable.footer_photoicon);
                img_achivement.setImageResource(R.drawable.footer_awardicon);

            } else if (from.equalsIgnoreCase(MyCommonKeyword.FOOTER_FROM_NEW_POST)) {
                img_home.setImageResource(R.drawable.footer_homeicon);
                img_fav.setImageResource(R.drawable.footer_staricon);
                img_cart.setImageResource(R.drawable.footer_carticon);
                img_post.setImageResource(R.drawable.footer_photoicon_selected);
                img_achivement.setImageResource(R.drawable.footer_awardicon);

            } else if (from.equalsIgnoreCase(MyCommonKeyword.FOOTER_FROM_ACHIVEMENT)) {
                img_home.setImageResource(R.drawable.footer_homeicon);
                img_fav.setImageResource(R.drawable.footer_staricon);
                img_cart.setImageResource(R.drawable.footer_carticon);
                img_post.setImageResource(R.drawable.footer_photoicon);
                img_achivement.setImageResource(R.drawable.footer_awardicon_selected);

            } else if (from.equalsIgnoreCase(MyCommonKeyword.FOOTER_FROM_CHAT)) {
                img_home.setImageResource(R.drawable.footer_homeicon);
                img_fav.setImageResource(R.drawable.footer_staricon);
                img_cart.setImageResource(R.drawable.footer_carticon);
                img_post.setImageResource(R.drawable.footer_photoicon);
                img_achivement.setImageResource(R.drawable.footer_awardicon);

            } else {
                // Any unrecognised `from` shows every icon plain. It also finishes the screens the
                // non-home tabs open (listing, cart, achievements, new post and shop post) and
                // nulls their fields.
                img_home.setImageResource(R.drawable.footer_homeicon);
                img_fav.setImageResource(R.drawable.footer_staricon);
                img_cart.setImageResource(R.drawable.footer_carticon);
                img_post.setImageResource(R.drawable.footer_photoicon);
                img_achivement.setImageResource(R.drawable.footer_awardicon);


                if (CartTakenItemsListingActivity.mFragmentActivity != null) {
                    CartTakenItemsListingActivity.mFragmentActivity.finish();
                    CartTakenItemsListingActivity.mFragmentActivity=null;
                }
                if (com.talrelix.socialmedia.cart.CartMainActivity.mFragmentActivity != null) {
                    CartMainActivity.mFragmentActivity.finish();
                    CartMainActivity.mFragmentActivity=null;
                }
                if (com.talrelix.socialmedia.achivements.AchivementMainActivity.achivementMainActivity != null) {
                    AchivementMainActivity.achivementMainActivity.finish();
                    AchivementMainActivity.achivementMainActivity=null;
                }


                if (CreateNewPostActivity.mActivity != null) {
                    CreateNewPostActivity.mActivity.finish();
                    CreateNewPostActivity.mActivity=null;
                }
                if (CreateNewShopPostActivity.mActivity != null) {
                    CreateNewShopPostActivity.mActivity.finish();
                    CreateNewShopPostActivity.mActivity=null;
                }

            }

            // The home tab highlights its own icon and clears every tracked screen. It starts the
            // home screen only when its static field is null, so an existing home instance is not
            // duplicated.
            linear_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        img_home.setImageResource(R.drawable.footer_homeicon_selected);
                        img_fav.setImageResource(R.drawable.footer_staricon);
                        img_cart.setImageResource(R.drawable.footer_carticon);
                        img_post.setImageResource(R.drawable.footer_photoicon);
                        img_achivement.setImageResource(R.drawable.footer_awardicon);

                        clearAllActivity();

                        if (IntiGramHomeActivity.mActivity == null) {
                            Intent in = new Intent(BaseActivity.this, IntiGramHomeActivity.class);
                            startActivity(in);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Each non-home tab follows one pattern: finish the screens opened by the other tabs
            // and null their fields, then start its own screen only if its field is null. Tapping
            // the current tab therefore starts nothing. This one opens
            // `CartTakenItemsListingActivity`.
            frameLayout_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CreateNewPostActivity.mActivity != null) {
                            CreateNewPostActivity.mActivity.finish();
                            CreateNewPostActivity.mActivity=null;
                        }
                        if (CreateNewShopPostActivity.mActivity != null) {
                            CreateNewShopPostActivity.mActivity.finish();
                            CreateNewShopPostActivity.mActivity=null;
                        }
                        if (CartMainActivity.mFragmentActivity != null) {
                            CartMainActivity.mFragmentActivity.finish();
                            CartMainActivity.mFragmentActivity=null;
                        }
                        if (com.talrelix.socialmedia.achivements.AchivementMainActivity.achivementMainActivity != null) {
                            AchivementMainActivity.achivementMainActivity.finish();
                            AchivementMainActivity.achivementMainActivity=null;
                        }

                        if (CartTakenItemsListingActivity.mFragmentActivity == null) {
                            Intent in = new Intent(BaseActivity.this, CartTakenItemsListingActivity.class);
                            startActivity(in);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The cart tab finishes the post, shop-post, listing and achievement screens, then
            // opens `CartMainActivity` unless one is already tracked.
            linear_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CreateNewPostActivity.mActivity != null) {
                            CreateNewPostActivity.mActivity.finish();
                            CreateNewPostActivity.mActivity=null;
                        }
                        if (CreateNewShopPostActivity.mActivity != null) {
                            CreateNewShopPostActivity.mActivity.finish();
                            CreateNewShopPostActivity.mActivity=null;
                        }
                        if (CartTakenItemsListingActivity.mFragmentActivity != null) {
                            CartTakenItemsListingActivity.mFragmentActivity.finish();
                            CartTakenItemsListingActivity.mFragmentActivity=null;
                        }
                        if (com.talrelix.socialmedia.achivements.AchivementMainActivity.achivementMainActivity != null) {
                            AchivementMainActivity.achivementMainActivity.finish();
                            AchivementMainActivity.achivementMainActivity=null;
                        }

                        if (CartMainActivity.mFragmentActivity == null) {
                            Intent in = new Intent(BaseActivity.this, CartMainActivity.class);
                            startActivity(in);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The post tab finishes the listing, cart and achievement screens. It leaves either
            // post screen alone, since one of them may be the target.
            linear_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CartTakenItemsListingActivity.mFragmentActivity != null) {
                            CartTakenItemsListingActivity.mFragmentActivity.finish();
                            CartTakenItemsListingActivity.mFragmentActivity=null;
                        }
                        if (CartMainActivity.mFragmentActivity != null) {
                            CartMainActivity.mFragmentActivity.finish();
                            CartMainActivity.mFragmentActivity=null;
                        }
                        if (com.talrelix.socialmedia.achivements.AchivementMainActivity.achivementMainActivity != null) {
                            AchivementMainActivity.achivementMainActivity.finish();
                            AchivementMainActivity.achivementMainActivity=null;
                        }

                        // shop pages post through the shop post screen once approved
                        if (myCommonSession.getIsPage() != null) {
                            // Routing runs as follows. A null or "false" `isPage` goes to the
                            // normal post screen. A page whose `isShop` is null or equals
                            // `IS_NON_SHOP_PAGE` also goes to the normal post screen. A shop page
                            // with an approved page type goes to the shop post screen, and a
                            // pending one gets the notice dialog. Any other page type starts
                            // nothing.
                            if (!myCommonSession.getIsPage().equalsIgnoreCase("false")) {
                                if (myCommonSession.getIsShop() != null) {
                                    if (!myCommonSession.getIsShop().equalsIgnoreCase(MyCommonKeyword.IS_NON_SHOP_PAGE)) {
                                        if (myCommonSession.getPageType().equalsIgnoreCase(MyCommonKeyword.PAGE_STATUS_APPROVED)) {
                                            if (CreateNewShopPostActivity.mActivity == null) {
                                                Intent in = new Intent(BaseActivity.this, CreateNewShopPostActivity.class);
                                                startActivity(in);
                                            }
                                        } else if (myCommonSession.getPageType().equalsIgnoreCase(MyCommonKeyword.PAGE_STATUS_PENDING)) {
                                            shopApprovedDialog();
                                        }
                                    } else {
                                        if (CreateNewPostActivity.mActivity == null) {
                                            Intent in = new Intent(BaseActivity.this, CreateNewPostActivity.class);
                                            startActivity(in);
                                        }
                                    }
                                } else {
                                    if (CreateNewPostActivity.mActivity == null) {
                                        Intent in = new Intent(BaseActivity.this, CreateNewPostActivity.class);
                                        startActivity(in);
                                    }
                                }

                            } else {
                                if (CreateNewPostActivity.mActivity == null) {
                                    Intent in = new Intent(BaseActivity.this, CreateNewPostActivity.class);
                                    startActivity(in);
                                }
                            }

                        } else {
                            if (CreateNewPostActivity.mActivity == null) {
                                Intent in = new Intent(BaseActivity.this, CreateNewPostActivity.class);
                                startActivity(in);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The achievement tab finishes both post screens and both cart screens, then opens
            // `AchivementMainActivity` unless one is already tracked.
            linear_achivement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CreateNewPostActivity.mActivity != null) {
                            CreateNewPostActivity.mActivity.finish();
                            CreateNewPostActivity.mActivity=null;
                        }
                        if (CreateNewShopPostActivity.mActivity != null) {
                            CreateNewShopPostActivity.mActivity.finish();
                            CreateNewShopPostActivity.mActivity=null;
                        }
                        if (CartTakenItemsListingActivity.mFragmentActivity != null) {
                            CartTakenItemsListingActivity.mFragmentActivity.finish();
                            CartTakenItemsListingActivity.mFragmentActivity=null;
                        }
                        if (CartMainActivity.mFragmentActivity != null) {
                            CartMainActivity.mFragmentActivity.finish();
                            CartMainActivity.mFragmentActivity=null;
                        }



                        if (com.talrelix.socialmedia.achivements.AchivementMainActivity.achivementMainActivity == null) {
                            Intent in = new Intent(BaseActivity.this, AchivementMainActivity.class);
                            startActivity(in);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Shown only from the post tab for a shop page whose type is pending. Its single button has an
     * empty handler, so tapping it just dismisses the dialog and no post screen opens.
     */
    private void shopApprovedDialog() {
        AlertDialog.Builder myAlertDialog;
        try {
            myAlertDialog = new AlertDialog.Builder(this);
            myAlertDialog.setMessage(getResources().getString(R.string.page_approved_message));
            myAlertDialog.setPositiveButton(getResources().getString(R.string.logout_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {

                }
            });

            myAlertDialog.show();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


}
