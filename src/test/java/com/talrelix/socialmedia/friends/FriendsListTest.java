/*
 * Tests MyFriendsListActivity as opened from the profile drawer through FriendsSteps.friendsList,
 * with Ann logged in on a home screen built by FriendsSteps.home. Other users' actions go through
 * act, which calls the app's own web call with the given user id. Each outcome is checked both on
 * screen, through row texts and toasts, and on the server through getFriendsDetail for Bob Stone,
 * user id "8". Every wait is met by a success toast, so ShadowToast.reset runs between actions to
 * keep one action's toast from satisfying the next wait.
 */
package com.talrelix.socialmedia.friends;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.friends.FriendsSteps.act;
import static com.talrelix.socialmedia.friends.FriendsSteps.friendsList;
import static com.talrelix.socialmedia.friends.FriendsSteps.home;
import static com.talrelix.socialmedia.friends.FriendsSteps.row;
import static com.talrelix.socialmedia.friends.FriendsSteps.settle;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.MyFriendsListActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyJsonURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My friends list from the profile drawer: pages of 20; follow, unfollow, unfriend. */
@RunWith(RobolectricTestRunner.class)
public class FriendsListTest {

    private IntiGramHomeActivity home;

    @Before
    public void setUp() throws Exception {
        freshServer();
        // The screen keeps a static reference to itself; clearing it keeps an earlier test's
        // instance out of this one.
        MyFriendsListActivity.mActivity = null;
        home = home("ann@example.com", "ann123");
    }

    @Test
    public void pagesByTwentyFollowsUnfollowsAndUnfriends() throws Exception {
        // Creates 20 users, Zed 10 to Zed 29. For each one, a request from the new user and an
        // answer from Ann, id "7", make them friends.
        for (int i = 10; i < 30; i++) {
            // Registration is sent with an empty user id, since the new user has none yet; the new
            // id comes back in the result.
            String id = act(home, "", MyJsonURL.REGISTER, "name", "Zed " + i, "email", "zed" + i + "@example.com", "password", "pw").getString("userId");
            act(home, id, MyJsonURL.FRIEND_REQUEST, "requestType", "1", "fromUserId", id, "toUserId", "7");
            act(home, "7", MyJsonURL.FRIEND_REQUEST, "requestType", "2", "fromUserId", "7", "toUserId", id);
        }
        MyFriendsListActivity screen = friendsList(home);
        RecyclerView list = screen.findViewById(R.id.my_friends_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        // Bob plus 20 new friends makes 21, so the first page shows 20.
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        // Scrolling to the last row loads the next page, which adds the one remaining friend: 21.
        waitFor(() -> list.getAdapter().getItemCount() == 21);

        // Back at the top, Bob's row is bound again so row can find it.
        list.scrollToPosition(0);
        TextView follow = row(list, R.id.myfriend_name, "Bob Stone").findViewById(R.id.myfriend_follow);
        assertEquals(screen.getString(R.string.my_friends_follow), follow.getText().toString());
        follow.performClick();
        waitFor(() -> screen.getString(R.string.success).equals(lastToast()));
        // After a successful follow, the same button now reads Unfollow, and the server marks Bob
        // as followed.
        assertEquals(screen.getString(R.string.my_friends_Unfollow), follow.getText().toString());
        assertEquals("1", new MyCommomMethod(screen).getFriendsDetail("8").get_isfollow());
        ShadowToast.reset();
        // A second click on the same button undoes the follow.
        follow.performClick();
        waitFor(() -> screen.getString(R.string.success).equals(lastToast()));
        assertEquals("0", new MyCommomMethod(screen).getFriendsDetail("8").get_isfollow());

        ShadowToast.reset();
        row(list, R.id.myfriend_name, "Bob Stone").findViewById(R.id.myfriend_unfrinds).performClick();
        waitFor(() -> screen.getString(R.string.success).equals(lastToast()));
        // Unfriending removes Bob's row from the list of 21, leaving 20, and the server no longer
        // marks him as a friend.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("0", new MyCommomMethod(screen).getFriendsDetail("8").get_isfriend());
    }

    @Test
    public void emptyNextPageTakesTheLoadingRowOff() throws Exception {
        MyFriendsListActivity screen = friendsList(home);
        RecyclerView list = screen.findViewById(R.id.my_friends_recycler_view);
        // Ann has only Bob here, so the first page has a single row and the limit is still 20.
        waitFor(() -> list.getAdapter() != null && screen.limit == 20 && list.getAdapter().getItemCount() == 1);
        // Settling gives the screen a second to ask for the next page; the row count and the limit
        // must not change.
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(20, screen.limit);
    }

    @Test
    public void offlineShowsToastAndSendsNothing() throws Exception {
        MyFriendsListActivity screen = friendsList(home);
        RecyclerView list = screen.findViewById(R.id.my_friends_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        offline();
        // Offline, unfriending only shows the toast, and the server still lists Bob as a friend.
        row(list, R.id.myfriend_name, "Bob Stone").findViewById(R.id.myfriend_unfrinds).performClick();
        assertEquals(screen.getString(R.string.no_internet_connection), lastToast());
        assertEquals("1", new MyCommomMethod(screen).getFriendsDetail("8").get_isfriend());

        ShadowToast.reset();
        // A fresh screen created offline shows the toast and keeps its list hidden.
        MyFriendsListActivity again = Robolectric.setupActivity(MyFriendsListActivity.class);
        assertEquals(again.getString(R.string.no_internet_connection), lastToast());
        assertEquals(View.GONE, again.findViewById(R.id.my_friends_recycler_view).getVisibility());
    }
}
