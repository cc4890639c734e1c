/*
 * Tests the friend request list in the home screen's header drawer with Ann logged in. setUp makes
 * user 9 send Ann a request through act, opens the drawer and waits until two requests are listed.
 * One test confirms Cara Diaz and deletes Dev Patel, then checks the drawer's empty text, the
 * server's request list and the friends list. The other checks that offline clicks and reloads
 * only show the no_internet_connection toast.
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
import static com.talrelix.socialmedia.friends.FriendsSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.MyFriendsListActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyJsonURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Friend requests in the header drawer: confirm and delete reach the server; the new friend is in my friends list. */
@RunWith(RobolectricTestRunner.class)
public class FriendsRequestTest {

    private IntiGramHomeActivity home;
    private RecyclerView requests;

    @Before
    public void setUp() throws Exception {
        freshServer();
        // Clears the friends screen's static self-reference so an earlier test's instance cannot
        // be reused.
        MyFriendsListActivity.mActivity = null;
        home = home("ann@example.com", "ann123");
        // User 9 asks Ann, id "7", to be friends, so two requests are pending when the drawer
        // opens.
        act(home, "9", MyJsonURL.FRIEND_REQUEST, "requestType", "1", "fromUserId", "9", "toUserId", "7");
        home.findViewById(R.id.header_friendRequestIcon).performClick();
        requests = home.findViewById(R.id.my_friends_request_recycler_view);
        // The list loads asynchronously; both pending requests must be shown before a test starts.
        waitFor(() -> requests.getAdapter() != null && requests.getAdapter().getItemCount() == 2);
    }

    @Test
    public void confirmAndDeleteReachTheServerAndTheFriendIsListed() throws Exception {
        row(requests, R.id.friend_request_name, "Cara Diaz").findViewById(R.id.friend_request_confirm).performClick();
        // Waiting for the success toast between the two actions makes sure the confirm has
        // finished before the delete starts.
        waitFor(() -> home.getString(R.string.success).equals(lastToast()));
        ShadowToast.reset();
        row(requests, R.id.friend_request_name, "Dev Patel").findViewById(R.id.friend_request_delete).performClick();
        waitFor(() -> home.getString(R.string.success).equals(lastToast()));
        // With both requests handled, the drawer shows its no-requests text.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_no_my_friends_request).getVisibility());
        // The server's first request entry reports no success, meaning the list is empty.
        assertFalse(new MyCommomMethod(home).getMyFriendsRequestList("0").get(0).isServiceSuccess());

        MyFriendsListActivity friends = friendsList(home);
        RecyclerView list = friends.findViewById(R.id.my_friends_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        // The confirmed Cara Diaz now appears after the existing friend Bob Stone; the deleted Dev
        // Patel does not appear.
        assertEquals(Arrays.asList("Bob Stone", "Cara Diaz"), texts(list, R.id.myfriend_name));
    }

    @Test
    public void offlineShowsToastAndSendsNothing() throws Exception {
        offline();
        // An offline confirm only shows the toast.
        row(requests, R.id.friend_request_name, "Cara Diaz").findViewById(R.id.friend_request_confirm).performClick();
        assertEquals(home.getString(R.string.no_internet_connection), lastToast());
        ShadowToast.reset();
        // Switching to the notification icon and back makes the request list load again, this time
        // while offline.
        home.findViewById(R.id.header_NotificationIcon).performClick();
        home.findViewById(R.id.header_friendRequestIcon).performClick();
        assertEquals(home.getString(R.string.no_internet_connection), lastToast());
        // The offline reload leaves the progress bar showing.
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressBar_my_friends_request_ll).getVisibility());
        // Both requests are still pending on the server, so nothing was sent.
        assertEquals(2, new MyCommomMethod(home).getMyFriendsRequestList("0").size());
    }
}
