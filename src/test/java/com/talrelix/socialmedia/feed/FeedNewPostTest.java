/*
 * Drives the footer post tab end to end under Robolectric. A test logs in, opens the home feed
 * through FeedTest's helpers, taps the post tab, and takes the create screen that was started with
 * next. It fills in the form, answers the screen's gallery request with pickPhoto, and clicks
 * submit. Once waitFor sees the create screen finishing, the home controller is paused and
 * resumed, and the top of the feed is checked in two places: the row views and the static
 * SocialPostAdapter.mList. NATIVE graphics mode lets the picked photo be drawn and compressed as
 * real pixels.
 */
package com.talrelix.socialmedia.feed;

import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.feed.FeedCommentTest.mention;
import static com.talrelix.socialmedia.feed.FeedTest.home;
import static com.talrelix.socialmedia.feed.FeedTest.loginAs;
import static com.talrelix.socialmedia.feed.FeedTest.next;
import static com.talrelix.socialmedia.feed.FeedTest.openFeed;
import static com.talrelix.socialmedia.feed.FeedTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.CreateNewPostActivity;
import com.talrelix.socialmedia.CreateNewShopPostActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.adapter.SocialPostAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** New posts from the footer post tab: a social post with a mention and a photo, and a shop page's product. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedNewPostTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that the server and the static fields left by an earlier test
        // in the same JVM cannot decide the outcome.
        FeedTest.reset();
    }

    /** Answers the gallery pick the screen asked for with a small blue picture. */
    static void pickPhoto(Activity screen) throws Exception {
        // Takes the pending request the screen started for a result, so it must run after the
        // photo button click. The assert makes a click that started something other than a pick
        // request fail here rather than later.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = File.createTempFile("photo", ".png");
        // The temp file is only removed when the JVM exits, so it still exists while the screen
        // reads it after the result arrives.
        file.deleteOnExit();
        // A 40×30 bitmap filled with one colour is enough to give the upload a real, decodable
        // PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Try-with-resources closes the stream before the URI is handed back, so the screen never
        // reads a half-written file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file URI as data against the same pick intent, which is what
        // the screen's result handler receives.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Clicks whatever view acts as the screen's submit button; the two create screens use
     * different ids.
     */
    static void submit(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
    }

    @Test
    public void postWithMentionAndPhotoShowsOnTop() throws Exception {
        loginAs("ann@example.com", "ann123");
        RecyclerView feed = openFeed();
        home.get().findViewById(R.id.tab4_post).performClick();
        CreateNewPostActivity create = next(home.get(), CreateNewPostActivity.class).get();
        // The typed partial mention @Bo is expected to end as the full name Bob Stone, as the feed
        // row assertion below checks.
        mention(create.findViewById(R.id.edt_post_Desc), "Walk with @Bo");
        create.findViewById(R.id.newPost_photo).performClick();
        pickPhoto(create);
        // The media view only becomes visible once the pick result has been handled, so this
        // confirms pickPhoto reached the screen.
        assertEquals(View.VISIBLE, create.findViewById(R.id.newPost_media).getVisibility());
        submit(create, R.id.newPost_submit);
        // Submitting is asynchronous; the screen finishing is the sign that the post was sent.
        waitFor(create::isFinishing);

        // The new post is read only after a pause and resume of home, which is when this test
        // expects the feed to reload.
        home.pause().resume();
        SocialPostBean top = SocialPostAdapter.mList.get(0);
        assertEquals("Walk with @Bob Stone", rowText(feed, 0, R.id.post_desc));
        assertEquals("2", top.getPost_type());
        // The big image path must point under /uploads/, showing the picked photo was stored with
        // the post.
        assertTrue(top.getBig_image().contains("/uploads/"));
        // The mention is saved as a tag carrying Bob's user id 8, not only as text.
        assertEquals("8", top.getTagUserList().get(0).getTagUserID());
    }

    @Test
    public void shopPageAddsProductWithNameAndPrice() throws Exception {
        loginAs("bob@example.com", "bob123");
        RecyclerView feed = openFeed();
        ListView menu = home.get().findViewById(R.id.profile_listview);
        // populateItems makes the ListView create its item views without a layout pass, so
        // getChildAt(0) is not null.
        shadowOf(menu).populateItems();
        // Picking the first profile drawer item is what leads the post tab to start
        // CreateNewShopPostActivity instead of the social create screen.
        menu.getChildAt(0).performClick();
        home.get().findViewById(R.id.tab4_post).performClick();
        CreateNewShopPostActivity create = next(home.get(), CreateNewShopPostActivity.class).get();

        // Submitting an empty form checks the name first: the toast asks for the item name.
        submit(create, R.id.post_edit_ll);
        assertEquals(create.getString(R.string.register_enter) + " " + create.getString(R.string.new_post_itemName), lastToast());
        ((EditText) create.findViewById(R.id.edt_post_itemName)).setText("Rye bread");
        submit(create, R.id.post_edit_ll);
        // With only the name filled in, the next missing field reported is the price, which shows
        // the order of the checks.
        assertEquals(create.getString(R.string.register_enter) + " " + create.getString(R.string.new_post_itemPrice), lastToast());
        ((EditText) create.findViewById(R.id.edt_post_itemPrice)).setText("3.20");
        create.findViewById(R.id.post_media_ll).performClick();
        pickPhoto(create);
        submit(create, R.id.post_edit_ll);
        waitFor(create::isFinishing);

        home.pause().resume();
        // The reload after resume is asynchronous, so the wait lasts until the list has rows and
        // the newest one is the Rye bread product.
        waitFor(() -> feed.getAdapter().getItemCount() > 0 && "Rye bread".equals(SocialPostAdapter.mList.get(0).getItemName()));
        assertEquals("Rye bread", rowText(feed, 0, R.id.item_Name));
        // The stored owner id of the new product is expected to be 13.
        assertEquals("13", SocialPostAdapter.mList.get(0).getUserID());
    }
}
