/*
 * Tests sharing the seeded post Fresh loaves out of the oven as Ann. Both tests find the post's
 * row by title and open its share dialog with tapForDialog. One path shares straight to the own
 * timeline through SharePostActivity with an @mention. The other first goes through
 * SelectFriendsActivity, which will not move on until a friend is ticked. Each path checks three
 * things: the original row's share counter, post 15's share count read from the server, and the
 * new shared entry at the top of the feed after home is paused and resumed.
 */
package com.talrelix.socialmedia.feed;

import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.text;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.feed.FeedCommentTest.mention;
import static com.talrelix.socialmedia.feed.FeedTest.home;
import static com.talrelix.socialmedia.feed.FeedTest.loginAs;
import static com.talrelix.socialmedia.feed.FeedTest.next;
import static com.talrelix.socialmedia.feed.FeedTest.openFeed;
import static com.talrelix.socialmedia.feed.FeedTest.row;
import static com.talrelix.socialmedia.feed.FeedTest.rowText;
import static com.talrelix.socialmedia.feed.FeedTest.tapForDialog;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.SelectFriendsActivity;
import com.talrelix.socialmedia.SharePostActivity;
import com.talrelix.socialmedia.adapter.SocialPostAdapter;
import com.talrelix.socialmedia.util.MyCommomMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing a feed post to the own timeline and to chosen friends. */
@RunWith(RobolectricTestRunner.class)
public class FeedShareTest {

    @Before
    public void setUp() throws Exception {
        // Clears the server and the statics, including SelectFriendsActivity's static activity
        // field, before each test.
        FeedTest.reset();
    }

    @Test
    public void shareToOwnTimeline() throws Exception {
        MyCommomMethod ann = loginAs("ann@example.com", "ann123");
        RecyclerView feed = openFeed();
        View row = row(feed, "Fresh loaves out of the oven");
        tapForDialog(row.findViewById(R.id.post_img_share)).findViewById(R.id.linear_share_my_profile).performClick();
        SharePostActivity share = next(home.get(), SharePostActivity.class).get();
        // The partial @Bo should end up as Bob Stone in both the shared text and the tag list
        // checked below.
        mention(share.findViewById(R.id.edt_post_Desc), "For @Bo");
        share.findViewById(R.id.newPost_submit).performClick();
        // Sharing is asynchronous; the screen finishing marks that the share went through.
        waitFor(share::isFinishing);

        // The row captured before sharing has its counter updated in place, without a reload.
        assertEquals("Shares:1", text(row, R.id.post_share_count));
        assertEquals("1", ann.getSocialDetailData("15").getShareCount());
        home.pause().resume();
        // The top entry after the reload is the share itself, marked by an isShare value of "1".
        assertEquals("1", SocialPostAdapter.mList.get(0).getIsShare());
        // The expected share text keeps a trailing space after the completed mention.
        assertEquals("For @Bob Stone ", rowText(feed, 0, R.id.post_desc_share));
        // The share's own tag list, separate from the post's tag list, carries Bob's id 8.
        assertEquals("8", SocialPostAdapter.mList.get(0).getTagShareUserList().get(0).getTagUserID());
    }

    @Test
    public void shareToChosenFriends() throws Exception {
        MyCommomMethod ann = loginAs("ann@example.com", "ann123");
        RecyclerView feed = openFeed();
        View row = row(feed, "Fresh loaves out of the oven");
        tapForDialog(row.findViewById(R.id.post_img_share)).findViewById(R.id.linear_share_friends_profile).performClick();
        SelectFriendsActivity select = next(home.get(), SelectFriendsActivity.class).get();
        // Pressing next with nothing ticked must only show select_friends_message and start
        // nothing.
        select.findViewById(R.id.txt_next).performClick();
        assertEquals(select.getString(R.string.select_friends_message), lastToast());

        RecyclerView friends = select.findViewById(R.id.my_friends_recycler_view);
        assertEquals("Bob Stone", text(friends.getChildAt(0), R.id.friend_request_name));
        // Ticking the checkbox of the first row selects Bob Stone, the name the previous line
        // checks.
        friends.getChildAt(0).findViewById(R.id.chkSelected).performClick();
        select.findViewById(R.id.txt_next).performClick();
        // SharePostActivity is started by the friend picker, not by home, so next is asked about
        // select.
        SharePostActivity share = next(select, SharePostActivity.class).get();
        share.findViewById(R.id.newPost_submit).performClick();
        // Both screens must close, the share screen after sending and the picker after it.
        waitFor(() -> share.isFinishing() && select.isFinishing());

        assertEquals("Shares:1", text(row, R.id.post_share_count));
        assertEquals("1", ann.getSocialDetailData("15").getShareCount());
        home.pause().resume();
        // The header line of the shared entry names the sharer, the post's author and the chosen
        // friend.
        assertEquals("Ann Lee shared Bob Stone's post with Bob Stone", rowText(feed, 0, R.id.post_userName_share));
    }
}
