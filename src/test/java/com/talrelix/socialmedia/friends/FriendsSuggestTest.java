/*
 * Drives the home screen's suggested-friend controls under Robolectric against a freshly reset
 * server, then checks both the screen and the server's record for user 7. The record is read
 * through a separate MyCommomMethod client. setUp resets the server and clears the static friend
 * list before logging in. Each test clicks a control, waits for the success toast, and only then
 * reads server state. ShadowToast.reset between clicks keeps the next wait from matching the toast
 * of the previous click.
 */
package com.talrelix.socialmedia.friends;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.friends.FriendsSteps.home;
import static com.talrelix.socialmedia.friends.FriendsSteps.row;
import static com.talrelix.socialmedia.friends.FriendsSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Suggested friends, in the header drawer and on the feed card: add, ignore, cancel a sent request. */
@RunWith(RobolectricTestRunner.class)
public class FriendsSuggestTest {

    private IntiGramHomeActivity home;
    private MyCommomMethod web;

    @Before
    public void setUp() throws Exception {
        freshServer();
        // friendList is static, so it outlives each test's activity; clearing it keeps a list from
        // an earlier test out of this one.
        IntiGramHomeActivity.friendList = null;
        home = home("cara@example.com", "cara123");
        // This client asks the server directly, apart from what the screen shows, so assertions
        // can prove that a click reached the server.
        web = new MyCommomMethod(home);
    }

    @Test
    public void drawerAddsAndIgnores() throws Exception {
        home.findViewById(R.id.header_friendRequestIcon).performClick();
        RecyclerView list = home.findViewById(R.id.suggested_friends_recycler_view);
        // Rows are looked up by name only once the adapter exists and both the bound name texts
        // and the item count reach 2, so neither lookup below can miss a row that is not yet
        // bound.
        waitFor(() -> list.getAdapter() != null && texts(list, R.id.nav_suggested_fried_name).size() == 2
                && list.getAdapter().getItemCount() == 2);

        row(list, R.id.nav_suggested_fried_name, "Dev Patel").findViewById(R.id.nav_suggested_fried_ignore).performClick();
        waitFor(() -> home.getString(R.string.success).equals(lastToast()));
        // Without this reset the toast left by the ignore would already satisfy the next wait
        // before the add request finished.
        ShadowToast.reset();
        row(list, R.id.nav_suggested_fried_name, "Ann Lee").findViewById(R.id.nav_suggested_fried_addFriend).performClick();
        waitFor(() -> home.getString(R.string.success).equals(lastToast()));
        // With both of the two suggestions handled, one ignored and one added, the
        // empty-suggestions label is expected to show.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_no_suggested_friends).getVisibility());
        assertEquals("3", web.getFriendsDetail("7").get_isfriend());
        // A suggestion request with argument "0" must now come back unsuccessful, showing the
        // server has no suggestions left either.
        assertFalse(web.getSuggestFriendsList("0").get(0).isServiceSuccess());
    }

    @Test
    public void feedCardAddsAndCancels() throws Exception {
        RecyclerView feed = home.findViewById(R.id.socialPost_recycler_view);
        waitFor(() -> feed.findViewHolderForAdapterPosition(1) != null);
        // Adapter position 1 of the feed holds the suggestions card; its dynamic_add_friends
        // container has one child per suggested user, and child 0 is checked by name before it is
        // used.
        ViewGroup cards = feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dynamic_add_friends);
        View ann = cards.getChildAt(0);
        assertEquals("Ann Lee", ((TextView) ann.findViewById(R.id.nav_suggested_fried_name)).getText().toString());

        ann.findViewById(R.id.nav_suggested_fried_addFriend).performClick();
        waitFor(() -> home.getString(R.string.success).equals(lastToast()));
        assertEquals("3", web.getFriendsDetail("7").get_isfriend());
        ShadowToast.reset();
        // The same row view is reused, so the cancel button is clicked on the row whose add has
        // already changed the server value to "3".
        ann.findViewById(R.id.nav_suggested_fried_cancelFriend).performClick();
        waitFor(() -> home.getString(R.string.success).equals(lastToast()));
        assertEquals("0", web.getFriendsDetail("7").get_isfriend());
        // After cancelling, the add button on that row is visible again, so the user can be added
        // once more.
        assertEquals(View.VISIBLE, ann.findViewById(R.id.nav_suggested_fried_addFriend).getVisibility());
    }

    @Test
    public void offlineShowsToastAndSendsNothing() throws Exception {
        RecyclerView feed = home.findViewById(R.id.socialPost_recycler_view);
        waitFor(() -> feed.findViewHolderForAdapterPosition(1) != null);
        // Going offline only after the feed row exists leaves the card on screen to click while
        // requests are refused.
        offline();
        ViewGroup cards = feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dynamic_add_friends);
        cards.getChildAt(0).findViewById(R.id.nav_suggested_fried_addFriend).performClick();
        // The toast is asserted without any wait, so the refusal has to happen within the click
        // itself.
        assertEquals(home.getString(R.string.no_internet_connection), lastToast());
        ShadowToast.reset();
        home.findViewById(R.id.header_friendRequestIcon).performClick();
        assertEquals(home.getString(R.string.no_internet_connection), lastToast());
        // The drawer's progress bar stays visible because no list was loaded, and user 7's value
        // staying "0" shows the add was never sent.
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressBarsuggested_friends_ll).getVisibility());
        assertEquals("0", web.getFriendsDetail("7").get_isfriend());
    }
}
