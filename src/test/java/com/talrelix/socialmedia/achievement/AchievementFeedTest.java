/*
 * Tests the achievement feed screen opened from the home footer: row content, pull-to-refresh and
 * scroll paging, adding an achievement with a gallery photo, and offline behaviour. setUp resets
 * the server and the same static state as AchievementActionsTest, which also imports openFeed and
 * row from here. addAchievements seeds extra posts through the app's service. galleryPhoto writes
 * a PNG file and registers Gallery, a content provider under the "media" authority that answers
 * queries with that file's path. Paging tests rely on a page size of 20.
 */
package com.talrelix.socialmedia.achievement;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.loginAs;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.text;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.LoginActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.TestSupport;
import com.talrelix.socialmedia.TestSupport.QueryProvider;
import com.talrelix.socialmedia.achivements.AchivementAdapter;
import com.talrelix.socialmedia.achivements.AchivementMainActivity;
import com.talrelix.socialmedia.achivements.Achivementbean;
import com.talrelix.socialmedia.achivements.Imagescrollbean;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The achievement feed from the footer: rows, refresh and paging, adding one, offline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AchievementFeedTest {

    @Before
    public void setUp() throws Exception {
        // Server reset comes before the static clears, so a later openFeed loads fresh data into
        // empty lists.
        freshServer();
        AchivementMainActivity.achivementMainActivity = null;
        AchivementMainActivity.achivementbeanArrayList = new ArrayList<>();
        AchivementAdapter.achivementCommentbeanArrayList = new ArrayList<>();
        MyCommonKeyword.CALLED_TIME_ACHIVEMENT_ADD = 0;
    }

    @Test
    public void footerOpensFeedWithRows() throws Exception {
        AchivementMainActivity feed = openFeed();
        View row = row(feed, 0);
        assertEquals("Ann Lee", text(row, R.id.textview_username));
        // Only the format of the date is checked (four-digit year, month, day, a space, then
        // anything), because the timestamp depends on when seeding ran.
        assertTrue(text(row, R.id.textview_posted_date).matches("\\d{4}-\\d\\d-\\d\\d .*"));
        assertEquals("Finished my first marathon", text(row, R.id.textview_achivement_title));
        assertEquals("0 Likes", text(row, R.id.textview_likes_count));
        assertEquals("0 Comments", text(row, R.id.textview_comments_count));
        assertEquals(2, ((ViewPager) row.findViewById(R.id.viewpager)).getAdapter().getCount());
        ImageView avatar = row.findViewById(R.id.imageview_user_profile);
        // The avatar loads asynchronously. Checking one pixel against a fixed colour means a
        // placeholder drawable cannot pass, only the decoded picture.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(5, 5) == Color.rgb(0xe5, 0x73, 0x73));
    }

    @Test
    public void scrollLoadsOlderAfterAnEmptyRefreshAndRefreshBringsNewerOnTop() throws Exception {
        // Twenty newer achievements by user "7" fill the first page, which pushes the seeded one
        // to position 21. It then appears only after paging.
        addAchievements("7", 20);
        AchivementMainActivity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.super_recycler_list);
        assertEquals(20, list.getAdapter().getItemCount());
        // Nothing newer exists yet, so the refresh only shows the "no update" toast.
        pullToRefresh(feed);
        waitFor(() -> feed.getString(R.string.no_achivement_update_found).equals(lastToast()));

        // Scrolling to the last row, index 19, loads the next page. That page holds only the
        // seeded achievement, now at index 20.
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("Finished my first marathon", AchivementMainActivity.achivementbeanArrayList.get(20).getAchivementTitle());

        // One newer post by user "8" makes the next refresh add one row, for 22 in total, and that
        // row shows at the top.
        addAchievements("8", 1);
        pullToRefresh(feed);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(0);
        waitFor(() -> row(feed, 0) != null && "Bob Stone".equals(text(row(feed, 0), R.id.textview_username)));
    }

    @Test
    public void addWithGalleryPhotoAppearsOnTop() throws Exception {
        AchivementMainActivity feed = openFeed();
        feed.findViewById(R.id.relativelayout_add_new_achivement).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edittext_achivment_general_description)).setText("Won the bake-off");
        add.findViewById(R.id.imageview_post).performClick();
        // Posting with text alone is refused until at least one image has been added.
        assertEquals(feed.getString(R.string.please_add_at_least_single_image), lastToast());

        GridView grid = add.findViewById(R.id.gridView1);
        // Idling the main looper lets the grid lay out, so child 0 exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The first grid cell opens a chooser. Its item 1 starts an ACTION_PICK for a result.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked uri is resolved through the Gallery provider to the PNG file. The app then
        // opens a caption dialog for the image.
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.edittext_image_description)).setText("The trophy");
        confirm.findViewById(R.id.textview__done).performClick();
        // The grid has two cells after the photo is confirmed.
        assertEquals(2, grid.getAdapter().getCount());

        add.findViewById(R.id.imageview_post).performClick();
        // A successful add shows a toast, finishes this feed and starts a new one.
        waitFor(() -> feed.getString(R.string.new_achivement_added).equals(lastToast()));
        assertTrue(feed.isFinishing());
        // The new feed is built from the intent the finishing one started, so it loads the list
        // again from the server.
        AchivementMainActivity again = Robolectric.buildActivity(AchivementMainActivity.class, shadowOf(feed).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View top = row(again, 0);
        assertEquals("Won the bake-off", text(top, R.id.textview_achivement_title));
        assertEquals(1, ((ViewPager) top.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The server returns the new achievement first, with the caption typed in the confirm
        // dialog stored on its single image.
        ArrayList<Achivementbean> server = new MyCommomMethod(again).getAllAchivements(again.parameterbean);
        assertEquals("Won the bake-off", server.get(0).getAchivementTitle());
        assertEquals("The trophy", server.get(0).getImagescrollbeanArrayList().get(0).getImageDescription());
    }

    @Test
    public void offlineRefreshAndLoadMoreSendNothing() throws Exception {
        // Twenty posts fill the first page; the later one by user "8" would reach the screen only
        // through a refresh or a page load.
        addAchievements("7", 20);
        AchivementMainActivity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.super_recycler_list);
        addAchievements("8", 1);
        offline();

        pullToRefresh(feed);
        assertEquals(feed.getString(R.string.no_internet_connection), lastToast());
        // Toasts are cleared so the next assertion proves that the scroll raised its own
        // no-internet toast.
        ShadowToast.reset();
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(feed.getString(R.string.no_internet_connection), lastToast());
        // The short sleep and idle give any request that did start time to deliver. The count then
        // has to stay at 20.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /** Ann's feed, opened from the footer of the home screen. */
    static AchivementMainActivity openFeed() throws Exception {
        loginAs("ann@example.com", "ann123");
        IntiGramHomeActivity home = Robolectric.setupActivity(IntiGramHomeActivity.class);
        // The footer tab only starts an intent. The feed is built from that intent so the activity
        // gets its real extras.
        home.findViewById(R.id.tab5_achivement).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AchivementMainActivity.class.getName(), next.getComponent().getClassName());
        AchivementMainActivity feed = Robolectric.buildActivity(AchivementMainActivity.class, next).setup().visible().get();
        RecyclerView list = feed.findViewById(R.id.super_recycler_list);
        // Waits until rows are both loaded and laid out, so that row(feed, 0) returns a view.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return feed;
    }

    /** More achievements by userId, through the app's own add call. */
    static void addAchievements(String userId, int n) throws Exception {
        // The LoginActivity serves only as the context for the service helper.
        MyCommomMethod method = new MyCommomMethod(Robolectric.setupActivity(LoginActivity.class));
        for (int i = 0; i < n; i++) {
            Parameterbean p = new Parameterbean();
            p.setUserID(userId);
            p.setAchivementGeneralDescription("Step " + i);
            // An empty image list is passed; the service accepts it, unlike the add dialog, which
            // requires one image.
            p.setImagescrollbeanArrayList(new ArrayList<Imagescrollbean>());
            assertTrue(method.addAchivement(p).isServiceASuccess());
        }
    }

    /** A 400x400 picture file, answered by the stand-in media store below for the picked uri. */
    static Uri galleryPhoto() throws Exception {
        File photo = File.createTempFile("gallery", ".png");
        // A 400x400 bitmap filled with one colour is written out losslessly as PNG.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 193, 7));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // query() reads this static path, so it must be set before the app resolves the uri.
        Gallery.path = photo.getPath();
        // Registers Gallery under the "media" authority, which matches the uri returned below.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        return Uri.parse("content://media/external/images/media/1");
    }

    static void pullToRefresh(AchivementMainActivity feed) throws Exception {
        SwipeRefreshLayout swipe = feed.findViewById(R.id.super_recycler_swipe_refresh);
        // Fails early if the layout is disabled, since a pull would then trigger no refresh.
        assertTrue(swipe.isEnabled());
        TestSupport.pullToRefresh(swipe);
    }

    static View row(AchivementMainActivity feed, int position) {
        RecyclerView list = feed.findViewById(R.id.super_recycler_list);
        // findViewByPosition returns null for positions not laid out, so callers scroll or wait
        // for the row first.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Stand-in for the gallery's media store: its one picture is the file at path. */
    public static class Gallery extends QueryProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor requires each row to have as many values as there are columns. This
            // works only for a one-column projection, and that column gets the file path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {path});
            return cursor;
        }
    }
}
