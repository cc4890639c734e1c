/*
 * Home feed tests plus the helpers the other feed test classes import statically. reset runs
 * before each test: it calls freshServer and nulls the static fields that would otherwise carry
 * over between tests in one JVM. A test logs in with loginAs, and openFeed then walks from the
 * splash screen into IntiGramHomeActivity and waits until both the feed and friendList are loaded.
 * The controller is kept in home for later pause and resume. row, rowText and tapForDialog idle
 * the main looper before reading views, because clicks and scrolls only take effect once posted
 * work has run.
 */
package com.talrelix.socialmedia.feed;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.login;
import static com.talrelix.socialmedia.TestSupport.pullToRefresh;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.CreateNewPostActivity;
import com.talrelix.socialmedia.CreateNewShopPostActivity;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.SelectFriendsActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.SplashTutorialScreen;
import com.talrelix.socialmedia.adapter.SocialPostAdapter;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/** The home feed: first page of every kind of post with the suggestion card, paging, pull to refresh, empty feed. Shared steps for the feed tests. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /** The home screen opened by openFeed. */
    static ActivityController<IntiGramHomeActivity> home;

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** A fresh stand-in, and none of the statics an earlier test left behind. */
    static void reset() throws Exception {
        freshServer();
        // The adapter keeps its list in a static field; a list left from an earlier test would
        // satisfy the row lookups with stale posts.
        SocialPostAdapter.mList = null;
        CreateNewPostActivity.mActivity = null;
        CreateNewShopPostActivity.mActivity = null;
        SelectFriendsActivity.mFragmentActivity = null;
    }

    static MyCommomMethod loginAs(String email, String password) throws Exception {
        // The activity is built but never set up; it only serves as a context for login and for
        // the returned MyCommomMethod, through which tests call the server directly as that user.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        login(activity, email, password);
        return new MyCommomMethod(activity);
    }

    /** Home as a returning user opens it, with its feed and the friend list (for @mentions) loaded. */
    static RecyclerView openFeed() throws Exception {
        // With the tutorial flag stored, the splash screen is expected to start
        // IntiGramHomeActivity; next asserts exactly that.
        new MyCommonSession(RuntimeEnvironment.getApplication()).storeTutorialSeenFlag("1");
        home = next(Robolectric.setupActivity(SplashTutorialScreen.class), IntiGramHomeActivity.class);
        final RecyclerView feed = home.get().findViewById(R.id.socialPost_recycler_view);
        // The wait also covers friendList, because @mention completion in the create and share
        // screens needs the friends to be loaded.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0
                && !IntiGramHomeActivity.friendList.isEmpty());
        return feed;
    }

    /** The dialog that opens on tapping this view. */
    static Dialog tapForDialog(View view) {
        view.performClick();
        // The click only builds and shows the dialog once the main looper runs; getLatestDialog
        // would otherwise return an older one or null.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The screen that from asked for last, checked and started for real. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        // Takes the oldest started intent not yet consumed; if the screen started nothing, the
        // next line fails with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the captured intent so its extras arrive as the app sent them,
        // then run through create, start and resume.
        return Robolectric.buildActivity(screen, next).setup();
    }

    static View row(RecyclerView feed, int position) {
        // Scrolling and idling lay the row out first; findViewByPosition returns null for a
        // position that is not on screen.
        feed.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return feed.getLayoutManager().findViewByPosition(position);
    }

    /** The row of the post with this text, as the user sees it. */
    static View row(RecyclerView feed, String title) {
        // Assumes the adapter positions match the indices of SocialPostAdapter.mList; the first
        // post whose title matches wins.
        for (int i = 0; i < SocialPostAdapter.mList.size(); i++) {
            if (title.equals(SocialPostAdapter.mList.get(i).getTitle())) {
                return row(feed, i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    static String rowText(RecyclerView feed, int position, int viewId) {
        return ((TextView) row(feed, position).findViewById(viewId)).getText().toString();
    }

    @Test
    public void firstPageNextPageAndRefresh() throws Exception {
        // 6 seed posts + a share + 16 notes: more than one page of 20
        MyCommomMethod ann = loginAs("ann@example.com", "ann123");
        // The share adds one post to Ann's feed on top of the 6 seeded posts.
        ann.sharePost("7", "15", "Look at this", "", "");
        for (int i = 0; i < 16; i++) {
            // Posted in order, so Note 15 is the newest and is expected at the top.
            ann.newSocialPost("Note " + i, "", "", "1", null, null);
        }
        final RecyclerView feed = openFeed();

        Set<String> kinds = new HashSet<>();
        for (SocialPostBean post : SocialPostAdapter.mList) {
            // Kind key example: a shared social post gives "social1" and an ordinary shop post
            // gives "shop0".
            kinds.add(post.getPost_from() + post.getIsShare());
        }
        assertEquals(Set.of("social0", "social1", "page0", "shop0", "suggestedFriends0"), kinds);
        // The first page holds 20 posts plus the suggestion card at position 1, giving 21 rows.
        assertEquals(21, feed.getAdapter().getItemCount());
        assertEquals("Note 15", rowText(feed, 0, R.id.post_desc));
        assertEquals("Cara Diaz", rowText(feed, 1, R.id.nav_suggested_fried_name));

        // Reaching the last row starts the next page; the wait lasts until all 23 posts plus the
        // card are in and the loading placeholder (a null entry) is gone.
        feed.scrollToPosition(20);
        waitFor(() -> feed.getAdapter().getItemCount() == 24 && !SocialPostAdapter.mList.contains(null));
        // Row 23, the last one, is the oldest seeded post.
        assertEquals("Good morning everyone!", rowText(feed, 23, R.id.post_desc));

        ann.newSocialPost("Fresh news", "", "", "1", null, null);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) feed.getRootView().findViewById(R.id.social_swipe_refresh_layout);
        pullToRefresh(swipe);
        // After one more post is created, a refresh must give 24 posts plus the card, 25 rows, and
        // stop spinning.
        waitFor(() -> feed.getAdapter().getItemCount() == 25 && !swipe.isRefreshing());
        assertEquals("Fresh news", rowText(feed, 0, R.id.post_desc));
    }

    @Test
    public void emptyFeedShowsNoPostsText() throws Exception {
        // This user has no posts in the feed, so the empty text is expected.
        loginAs("dev@example.com", "dev123");
        IntiGramHomeActivity home = Robolectric.setupActivity(IntiGramHomeActivity.class);
        final TextView empty = home.findViewById(R.id.txt_no_socialPost);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.no_post), empty.getText().toString());
    }
}
