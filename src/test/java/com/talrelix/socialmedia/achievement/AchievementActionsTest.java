/*
 * Drives the like, dislike and comment flows of one seeded achievement through the real feed and
 * details screens under Robolectric, then checks each count on screen against the server through
 * MyCommomMethod. setUp rebuilds the server, clears the static state the achievement screens keep,
 * and reads the id of the first achievement returned for user "7". Every Parameterbean built by
 * as() carries that id, so all requests target that same post. Each test first sets state on the
 * server as user "8", then opens a screen, clicks, and polls with waitFor until the view and the
 * server agree.
 */
package com.talrelix.socialmedia.achievement;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.loginAs;
import static com.talrelix.socialmedia.TestSupport.text;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.achievement.AchievementFeedTest.openFeed;
import static com.talrelix.socialmedia.achievement.AchievementFeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.LoginActivity;
import com.talrelix.socialmedia.MyFriendsProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.AchivementAdapter;
import com.talrelix.socialmedia.achivements.AchivementDetailsActivity;
import com.talrelix.socialmedia.achivements.AchivementMainActivity;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Likes, dislikes and comments on Ann's seeded achievement; its details (and comments there) from a notification. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AchievementActionsTest {

    /**
     * Built on a LoginActivity only to reach the app's service calls. It is shared by setUp, the
     * tests and serverLikes.
     */
    private MyCommomMethod method;
    /**
     * Id of the first achievement returned for user "7". It is set in setUp and copied into every
     * request by as().
     */
    private String id;

    @Before
    public void setUp() throws Exception {
        // The server is reset first, so the achievement read at the end of setUp comes from fresh
        // seed data.
        freshServer();
        // These statics outlive any single activity, so clearing them stops rows, comments and the
        // add counter from carrying over between tests.
        AchivementMainActivity.achivementMainActivity = null;
        AchivementMainActivity.achivementbeanArrayList = new ArrayList<>();
        AchivementAdapter.achivementCommentbeanArrayList = new ArrayList<>();
        MyCommonKeyword.CALLED_TIME_ACHIVEMENT_ADD = 0;
        method = new MyCommomMethod(Robolectric.setupActivity(LoginActivity.class));
        // as() reads id while it is still null, so this request carries only the user id. Element
        // 0 of the result fixes the post that every test uses.
        id = method.getAllAchivements(as("7")).get(0).getAchivementId();
    }

    @Test
    public void likeAndDislikeChangeCountByOneInFeedAndDetails() throws Exception {
        // User "8" likes directly through the service, so the feed opens at "1 Likes" before the
        // viewer does anything.
        Parameterbean bobLikes = as("8");
        bobLikes.setLikeType("1");
        method.likeORDislikeAchivementPost(bobLikes);
        AchivementMainActivity feed = openFeed();
        assertEquals("1 Likes", text(row(feed, 0), R.id.textview_likes_count));

        // The viewer's like raises the count from 1 to 2. The wait needs both the row text and the
        // server count, because the screen and the request can finish at different times.
        row(feed, 0).findViewById(R.id.imageview_thumb_up).performClick();
        waitFor(() -> "2 Likes".equals(text(row(feed, 0), R.id.textview_likes_count)) && "2".equals(serverLikes()));
        // Liking an already liked post only raises a toast and leaves the count alone, so no wait
        // is needed.
        row(feed, 0).findViewById(R.id.imageview_thumb_up).performClick();
        assertEquals(feed.getString(R.string.this_post_is_already_liked_by_you), lastToast());
        // A dislike withdraws the viewer's like, so the count drops from 2 back to 1 on screen and
        // on the server.
        row(feed, 0).findViewById(R.id.imageview_thumb_down).performClick();
        waitFor(() -> "1 Likes".equals(text(row(feed, 0), R.id.textview_likes_count)) && "1".equals(serverLikes()));

        // The details screen gets the id through the same "id" extra a notification uses, and it
        // must start from the feed's count of 1.
        AchivementDetailsActivity details = openDetails(new Intent(feed, AchivementDetailsActivity.class).putExtra("id", id));
        assertEquals("1 Likes", text(details.getWindow().getDecorView(), R.id.textview_likes_count));
        details.findViewById(R.id.imageview_thumb_up).performClick();
        waitFor(() -> "2 Likes".equals(text(details.getWindow().getDecorView(), R.id.textview_likes_count)));
        assertEquals("2", serverLikes());
        details.findViewById(R.id.imageview_thumb_down).performClick();
        waitFor(() -> "1 Likes".equals(text(details.getWindow().getDecorView(), R.id.textview_likes_count)));
        assertEquals("1", serverLikes());
        // A second dislike in a row is refused with a toast, just as a repeated like is.
        details.findViewById(R.id.imageview_thumb_down).performClick();
        assertEquals(feed.getString(R.string.this_post_is_already_disliked_by_you), lastToast());
    }

    @Test
    public void dislikeWithoutLikeKeepsLikeCount() throws Exception {
        Parameterbean bobLikes = as("8");
        bobLikes.setLikeType("1");
        method.likeORDislikeAchivementPost(bobLikes);
        AchivementMainActivity feed = openFeed();
        // The viewer dislikes a post they never liked. The icon turns pink and the server sets the
        // dislike flag, but the like from user "8" keeps the count at 1.
        row(feed, 0).findViewById(R.id.imageview_thumb_down).performClick();
        waitFor(() -> "1".equals(method.getAchivementByID(as("7")).getIsDislike())
                && iconOf(row(feed, 0), R.id.imageview_thumb_down) == R.drawable.home_share_post_pink_unlike);
        assertEquals("1 Likes", text(row(feed, 0), R.id.textview_likes_count));

        // A third account repeats the dislike on the details screen. Its count must also stay at 1
        // on screen and on the server.
        loginAs("cara@example.com", "cara123");
        AchivementDetailsActivity details = openDetails(new Intent(feed, AchivementDetailsActivity.class).putExtra("id", id));
        View screen = details.getWindow().getDecorView();
        details.findViewById(R.id.imageview_thumb_down).performClick();
        // Only the icon change is awaited; by then the request has finished, so the count checks
        // that follow need no polling.
        waitFor(() -> iconOf(screen, R.id.imageview_thumb_down) == R.drawable.home_share_post_pink_unlike);
        assertEquals("1 Likes", text(screen, R.id.textview_likes_count));
        assertEquals("1", serverLikes());
    }

    @Test
    public void commentsListLoadOlderPostAndOpenProfile() throws Exception {
        // User "8" posts 21 comments, one more than the first page of 20 the dialog loads (as the
        // wait below shows), so the last one needs a load-more.
        for (int i = 0; i < 21; i++) {
            Parameterbean bobSays = as("8");
            bobSays.setAchivementCommenttext("Comment " + i);
            assertTrue(method.addSingleComment(bobSays).isServiceSuccess());
        }
        AchivementMainActivity feed = openFeed();
        assertEquals("21 Comments", text(row(feed, 0), R.id.textview_comments_count));
        row(feed, 0).findViewById(R.id.textview_comments_write).performClick();
        // The comment dialog opened by the tap is the newest dialog Robolectric has recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView comments = dialog.findViewById(R.id.recycler_view);
        waitFor(() -> comments.getAdapter().getItemCount() == 20);

        // Load-more fetches the remaining older comment. It lands at index 0 of the shared static
        // list, so older comments go to the front.
        dialog.findViewById(R.id.load__more_data).performClick();
        waitFor(() -> comments.getAdapter().getItemCount() == 21);
        assertEquals("Comment 0", AchivementAdapter.achivementCommentbeanArrayList.get(0).getCommentContent());

        ((EditText) dialog.findViewById(R.id.edittext_achivment_general_description)).setText("Well done");
        // Posting appends to the dialog list at once, giving 22 items, then raises the row count
        // and the server count.
        dialog.findViewById(R.id.imageview_post_comment).performClick();
        waitFor(() -> feed.getString(R.string.comment_posted_successfully).equals(lastToast()));
        assertEquals(22, comments.getAdapter().getItemCount());
        waitFor(() -> "22 Comments".equals(text(row(feed, 0), R.id.textview_comments_count)));
        assertEquals("22", method.getAchivementByID(as("7")).getCommentCount());

        // After the list has grown, position 0 may not be bound. Scrolling and waiting for its
        // view holder keeps the click from hitting null.
        comments.scrollToPosition(0);
        waitFor(() -> comments.findViewHolderForAdapterPosition(0) != null);
        // Tapping the commenter's name starts the friend profile with that commenter's id, "8", as
        // the "friendID" extra.
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textview_username).performClick();
        Intent profile = shadowOf(feed).getNextStartedActivity();
        assertEquals(MyFriendsProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("8", profile.getStringExtra("friendID"));
    }

    @Test
    public void notificationOpensDetails() throws Exception {
        // The like from user "8" produces the notification that the logged-in owner then taps.
        Parameterbean bobLikes = as("8");
        bobLikes.setLikeType("1");
        method.likeORDislikeAchivementPost(bobLikes);
        loginAs("ann@example.com", "ann123");
        IntiGramHomeActivity home = Robolectric.setupActivity(IntiGramHomeActivity.class);
        home.findViewById(R.id.header_NotificationIcon).performClick();
        RecyclerView list = home.findViewById(R.id.notification_recycler_view);
        // The first row is tapped only after the adapter exists and position 0 is bound.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AchivementDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The notification passes the achievement id as the "id" extra.
        assertEquals(id, open.getStringExtra("id"));

        AchivementDetailsActivity details = openDetails(open);
        View screen = details.getWindow().getDecorView();
        assertEquals("Ann Lee", text(screen, R.id.textview_username));
        assertEquals("Finished my first marathon", text(screen, R.id.textview_achivement_title));
        assertEquals("1 Likes", text(screen, R.id.textview_likes_count));
        // The seeded achievement has two images, so its pager holds two pages.
        assertEquals(2, ((ViewPager) details.findViewById(R.id.viewpager)).getAdapter().getCount());

        details.findViewById(R.id.textview_comments_write).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_achivment_general_description)).setText("Nice run");
        dialog.findViewById(R.id.imageview_post_comment).performClick();
        waitFor(() -> details.getString(R.string.comment_posted_successfully).equals(lastToast()));
        // The dialog on the details screen lists only the new comment. That single item matches
        // the server count and the count on the details screen.
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("1", method.getAchivementByID(as("7")).getCommentCount());
        assertEquals("1 Comments", text(screen, R.id.textview_comments_count));
    }

    /**
     * Builds the details screen from the given intent and waits until the title is filled in,
     * which shows the load has finished and counts can be read.
     */
    private AchivementDetailsActivity openDetails(Intent intent) throws Exception {
        AchivementDetailsActivity details = Robolectric.buildActivity(AchivementDetailsActivity.class, intent).setup().visible().get();
        waitFor(() -> !text(details.getWindow().getDecorView(), R.id.textview_achivement_title).isEmpty());
        return details;
    }

    /**
     * Returns the resource id that the ImageView's drawable was created from, as recorded by
     * Robolectric's shadow, so icons can be compared with R.drawable constants.
     */
    private static int iconOf(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Like count of the seeded post as a string, exactly as the server reports it for a request
     * made as user "7".
     */
    private String serverLikes() throws Exception {
        return method.getAchivementByID(as("7")).getLikeCount();
    }

    /** Request values for the seeded achievement, acting as userId. */
    private Parameterbean as(String userId) {
        // Only the user and achievement ids are set; callers add the like type or the comment
        // text.
        Parameterbean p = new Parameterbean();
        p.setUserID(userId);
        p.setAchivementId(id);
        return p;
    }
}
