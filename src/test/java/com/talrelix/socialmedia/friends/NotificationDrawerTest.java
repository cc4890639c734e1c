/*
 * Fills one user's notification list on the server, then opens the drawer and checks both paging
 * and where a tap on each notification type leads. Each act call performs a server action as the
 * given user id, while setOrderStatus and approvePage change server data directly. The drawer
 * first holds 20 rows, and scrolling to the last of them brings in the rest. Each of the first
 * seven rows is then tapped, its started intent checked, and the target screen created with that
 * intent. The offline test checks that opening the drawer loads nothing.
 */
package com.talrelix.socialmedia.friends;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.friends.FriendsSteps.act;
import static com.talrelix.socialmedia.friends.FriendsSteps.home;
import static com.talrelix.socialmedia.friends.FriendsSteps.next;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.MyFriendsProfileActivity;
import com.talrelix.socialmedia.MyPageProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.SocialPostDetailActivity;
import com.talrelix.socialmedia.achivements.AchivementDetailsActivity;
import com.talrelix.socialmedia.cart.CartTakenItemsListingActivity;
import com.talrelix.socialmedia.cart.OrderDetailsActivity;
import com.talrelix.socialmedia.util.MyJsonURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The notifications drawer: pages of 20, and a tap on each type opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDrawerTest {

    private StandInServer server;
    private IntiGramHomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        home = home("ann@example.com", "ann123");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listPagesByTwentyAndEachTypeOpensItsScreen() throws Exception {
        // Ann (7) gets 20 comment notifications, then one of each type, newest last (the seed holds Dev's request).
        for (int i = 0; i < 20; i++) {
            act(home, "8", MyJsonURL.NEW_SOCIAL_COMMENT, "postId", "14", "commentedText", "hi " + i);
        }
        act(home, "9", MyJsonURL.FRIEND_REQUEST, "requestType", "6", "fromUserId", "9", "toUserId", "7");
        act(home, "9", MyJsonURL.LIKE_DISLIKE_SOCIAL_POST, "postId", "14", "likeType", "1");
        act(home, "8", MyJsonURL.LIKE_DISLIKE_ACHIVEMENT_POST, "achivementId", "21", "likeType", "1");
        act(home, "8", MyJsonURL.SHAREDFRIENDTOPOST, "postId", "18", "share_userId", "7");
        // The order id returned by adding post 19 to the cart is needed both to complete the
        // purchase and later as the expected id extra of the order row.
        String order = act(home, "7", MyJsonURL.ADDSHOPPOSTTOCART, "postId", "19").getString("orderId");
        act(home, "7", MyJsonURL.COMPLETEPURCHASE, "orderId", order, "address", "1 Main St", "addressType", "1");
        // These two changes are made on the server itself, not through a user action, to produce
        // the delivered-order and approved-page rows.
        server.setOrderStatus(order, "delivered");
        act(home, "13", MyJsonURL.NEWSOCIALPOST, "description", "Rye today", "post_type", "1");
        server.approvePage("12");

        home.findViewById(R.id.header_NotificationIcon).performClick();
        RecyclerView list = home.findViewById(R.id.notification_recycler_view);
        // The first load must stop at exactly 20 rows; scrolling to index 19, the last loaded row,
        // brings the count to 28: the 20 comments, the seeded request and seven more from the
        // actions above.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 28);

        // screens and extras are parallel arrays indexed by adapter position, newest first, so row
        // 0 matches the page approval made last and row 6 the friend request from user 9. An empty
        // extras entry checks only the target screen; otherwise element 0 is the extra's key and
        // element 1 its expected value.
        Class<?>[] screens = {MyPageProfileActivity.class, MyFriendsProfileActivity.class, OrderDetailsActivity.class,
                CartTakenItemsListingActivity.class, AchivementDetailsActivity.class, SocialPostDetailActivity.class,
                MyFriendsProfileActivity.class};
        String[][] extras = {{}, {"friendID", "13"}, {"id", order}, {}, {"id", "21"}, {"postID", "14"}, {"friendID", "9"}};
        for (int i = 0; i < 7; i++) {
            // Scrolling first makes sure a view holder is bound at this position before the wait
            // and the click.
            list.scrollToPosition(i);
            // The lambda cannot capture the changing loop variable i, so its value is copied into
            // a final local.
            final int row = i;
            waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent intent = next(home, screens[i]);
            if (extras[i].length > 0) {
                assertEquals(extras[i][1], intent.getStringExtra(extras[i][0]));
            }
            // Creating each target activity with the captured intent makes a screen that cannot
            // handle these extras fail the test; the cast here is the reason for the unchecked
            // suppression.
            Robolectric.buildActivity((Class<? extends Activity>) screens[i], intent).setup();
        }
    }

    @Test
    public void offlineShowsToastAndLoadsNothing() throws Exception {
        offline();
        home.findViewById(R.id.header_NotificationIcon).performClick();
        assertEquals(home.getString(R.string.no_internet_connection), lastToast());
        // Offline, the drawer list stays hidden and its progress bar stays shown, because nothing
        // was loaded into it.
        assertEquals(View.GONE, home.findViewById(R.id.notification_recycler_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressBar_notification_ll).getVisibility());
    }
}
