/*
 * Tests like and dislike from a social feed row, and the list of users who liked a post. Row text
 * and icons must change at once, before any server reply, so those checks run without waiting.
 * Server state is then polled through getSocialDetailData until it matches. Tapping the like count
 * opens a dialog whose entries open the liker's profile.
 */
package com.talrelix.socialmedia.feed;

import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.text;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.feed.FeedTest.home;
import static com.talrelix.socialmedia.feed.FeedTest.loginAs;
import static com.talrelix.socialmedia.feed.FeedTest.openFeed;
import static com.talrelix.socialmedia.feed.FeedTest.row;
import static com.talrelix.socialmedia.feed.FeedTest.tapForDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.MyFriendsProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Like and dislike from a feed row; the list of who liked a post. */
@RunWith(RobolectricTestRunner.class)
public class FeedLikeTest {

    @Before
    public void setUp() throws Exception {
        FeedTest.reset();
    }

    /**
     * Returns the drawable resource id recorded by Robolectric's shadow, so icons can be compared
     * with R.drawable constants.
     */
    static int iconOf(View row, int viewId) {
        return shadowOf(((ImageView) row.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void likeAndDislikeShowAtOnceAndReachTheServer() throws Exception {
        final MyCommomMethod ann = loginAs("ann@example.com", "ann123");
        RecyclerView feed = openFeed();
        View row = row(feed, "Fresh loaves out of the oven");

        row.findViewById(R.id.post_img_like).performClick();
        // No wait here: the row shows the like at once, from 1 to 2, and turns the icon pink while
        // the request is still running.
        assertEquals("Likes:2", text(row, R.id.post_like_count));
        assertEquals(R.drawable.home_share_pos_pink_like, iconOf(row, R.id.post_img_like));
        waitFor(() -> "2".equals(ann.getSocialDetailData("15").getLikeCount()));

        // A second like on the same post only shows the "already liked" toast.
        row.findViewById(R.id.post_img_like).performClick();
        assertEquals(home.get().getString(R.string.this_post_is_already_liked_by_you), lastToast());

        // A dislike takes back the like (2 to 1), turns the like icon grey and the dislike icon
        // pink, and the server records both changes.
        row.findViewById(R.id.post_img_Dislike).performClick();
        assertEquals("Likes:1", text(row, R.id.post_like_count));
        assertEquals(R.drawable.home_share_pos_gray_like, iconOf(row, R.id.post_img_like));
        assertEquals(R.drawable.home_share_post_pink_unlike, iconOf(row, R.id.post_img_Dislike));
        waitFor(() -> {
            SocialPostBean post = ann.getSocialDetailData("15");
            return "1".equals(post.getLikeCount()) && "1".equals(post.getIsDislike());
        });
    }

    @Test
    public void likersListOpensTheLikersProfile() throws Exception {
        loginAs("ann@example.com", "ann123");
        RecyclerView feed = openFeed();
        // Tapping the like count opens a dialog that reuses the comment list's RecyclerView id to
        // list the likers.
        Dialog dialog = tapForDialog(row(feed, "Good morning everyone!").findViewById(R.id.post_like_count));
        final RecyclerView likers = dialog.findViewById(R.id.social_comment_recycler_view);
        // The seeded post has exactly one liker, so the wait ends when one row is bound.
        waitFor(() -> likers.getAdapter() != null && likers.getChildCount() == 1);

        View bob = likers.getChildAt(0);
        assertEquals("Bob Stone", text(bob, R.id.textview_username));
        // Tapping the liker starts MyFriendsProfileActivity with that user's id, "8", as the
        // "friendID" extra.
        bob.performClick();
        Intent profile = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MyFriendsProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("8", profile.getStringExtra("friendID"));
    }
}
