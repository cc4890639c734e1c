/*
 * Switches the connection off with offline() and checks that the feed screen and each post action
 * show the no_internet_connection toast and leave the server unchanged. Each check idles the main
 * looper through assertOfflineToast before reading the last toast. ShadowToast.reset then runs, so
 * the next check cannot pass on an older toast. At the end the server data is read through Ann's
 * MyCommomMethod to prove nothing was sent.
 */
package com.talrelix.socialmedia.feed;

import static com.talrelix.socialmedia.TestSupport.idleFor;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.pullToRefresh;
import static com.talrelix.socialmedia.feed.FeedTest.home;
import static com.talrelix.socialmedia.feed.FeedTest.loginAs;
import static com.talrelix.socialmedia.feed.FeedTest.next;
import static com.talrelix.socialmedia.feed.FeedTest.openFeed;
import static com.talrelix.socialmedia.feed.FeedTest.row;
import static com.talrelix.socialmedia.feed.FeedTest.tapForDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.talrelix.socialmedia.CreateNewPostActivity;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.SharePostActivity;
import com.talrelix.socialmedia.util.MyCommomMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Offline, the feed and the post actions that check the connection show no_internet_connection and send nothing. */
@RunWith(RobolectricTestRunner.class)
public class FeedOfflineTest {

    @Before
    public void setUp() throws Exception {
        FeedTest.reset();
    }

    static void assertOfflineToast() {
        // Toasts shown from posted work only appear after the main looper runs, so lastToast would
        // be stale without this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet_connection), lastToast());
    }

    @Test
    public void feedOffline() throws Exception {
        loginAs("ann@example.com", "ann123");
        offline();
        // The activity is created after going offline, so its first feed load already meets the
        // connection check.
        IntiGramHomeActivity offline = Robolectric.setupActivity(IntiGramHomeActivity.class);
        assertOfflineToast();
        // With no data loaded, the progress bar stays shown and the list stays hidden.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.progressBar_socialPost).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.socialPost_recycler_view).getVisibility());
    }

    @Test
    public void postActionsOffline() throws Exception {
        MyCommomMethod ann = loginAs("ann@example.com", "ann123");
        RecyclerView feed = openFeed();
        // The row is captured while still online, because afterwards the feed can no longer load
        // it.
        View row = row(feed, "Fresh loaves out of the oven");
        offline();

        SwipeRefreshLayout swipe = home.get().findViewById(R.id.social_swipe_refresh_layout);
        pullToRefresh(swipe);
        assertOfflineToast();
        // Half a second of idling gives the refresh time to end; the swipe must no longer be
        // spinning after an offline pull.
        idleFor(500);
        assertEquals(false, swipe.isRefreshing());
        ShadowToast.reset();

        // The like count, the comment area and the share submit are each separate actions; every
        // one must stop at the connection check on its own.
        tapForDialog(row.findViewById(R.id.post_like_count));
        assertOfflineToast();
        ShadowToast.reset();
        tapForDialog(row.findViewById(R.id.post_comment_ll));
        assertOfflineToast();
        ShadowToast.reset();
        // Opening SharePostActivity from the dialog still works offline; only its submit, below,
        // is expected to hit the connection check.
        tapForDialog(row.findViewById(R.id.post_img_share)).findViewById(R.id.linear_share_my_profile).performClick();
        SharePostActivity share = next(home.get(), SharePostActivity.class).get();
        share.findViewById(R.id.newPost_submit).performClick();
        assertOfflineToast();

        ShadowToast.reset();
        home.get().findViewById(R.id.tab4_post).performClick();
        CreateNewPostActivity create = next(home.get(), CreateNewPostActivity.class).get();
        ((EditText) create.findViewById(R.id.edt_post_Desc)).setText("Not sent");
        create.findViewById(R.id.newPost_submit).performClick();
        assertOfflineToast();

        // Post 15's share count is still 0, so the offline share sent nothing.
        assertEquals("0", ann.getSocialDetailData("15").getShareCount());
        // The newest entry the server returns is still the Chocolate cake product, not the Not
        // sent note.
        assertEquals("Chocolate cake", ann.getSocialList("0", "0", "0", "7", "7").get(0).getItemName());
    }
}
