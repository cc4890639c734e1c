/*
 * Exercises page creation and the switch between user mode and page mode for user 9. setUp logs
 * in, opens home and waits until the feed shows the bakery's post. tapFirstDrawerItem then
 * rebuilds the drawer and taps its first row, whose label depends on the current state. Results
 * are checked through the session, a server readback of the page, the feed and drawerName.
 */
package com.talrelix.socialmedia.profile;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.loginAs;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.profile.ProfileSteps.drawerName;
import static com.talrelix.socialmedia.profile.ProfileSteps.open;
import static com.talrelix.socialmedia.profile.ProfileSteps.settle;
import static com.talrelix.socialmedia.profile.ProfileSteps.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrelix.socialmedia.CreatePageActivity;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Create a page from the drawer's first item, then switch between user and page mode. */
@RunWith(RobolectricTestRunner.class)
public class PageCreateTest {

    /**
     * Shared by setUp and the tests; feed is the home's post list that the later waits inspect.
     */
    private IntiGramHomeActivity home;
    private View feed;

    @Before
    public void setUp() throws Exception {
        freshServer();
        IntiGramHomeActivity.friendList = null;
        loginAs("cara@example.com", "cara123");
        home = open(IntiGramHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), IntiGramHomeActivity.class));
        feed = home.findViewById(R.id.socialPost_recycler_view);
        // settle() runs on each check of the condition, so pending work gets its turn before the
        // feed is inspected.
        waitFor(() -> {
            settle();
            return shows(feed, "Bob's Bakery");
        });
    }

    /** Rebuilds the drawer through the header's profile icon and taps its first menu item. */
    private void tapFirstDrawerItem(String label) {
        home.findViewById(R.id.header_ProfileIcon).performClick();
        ListView menu = home.findViewById(R.id.profile_listview);
        // Builds row 0 straight from the adapter, which does not depend on the ListView having
        // laid out its children.
        View row = menu.getAdapter().getView(0, null, menu);
        // The first row reads nav_profile_option1 before any page exists, the page's name in user
        // mode and the user's own name in page mode.
        assertEquals(label, ((TextView) row.findViewById(R.id.menu_text)).getText().toString());
        row.performClick();
    }

    @Test
    public void createdPageThenModeSwitchesMoveFeedAndDrawer() throws Exception {
        tapFirstDrawerItem(home.getString(R.string.nav_profile_option1));
        final CreatePageActivity create = open(CreatePageActivity.class, shadowOf(home).getNextStartedActivity());
        final Spinner state = create.findViewById(R.id.page_state);
        // The state spinner must hold its three entries before the form is filled and submitted.
        waitFor(() -> state.getAdapter() != null && state.getAdapter().getCount() == 3);
        ((EditText) create.findViewById(R.id.page_name)).setText("Cara's Studio");
        ((EditText) create.findViewById(R.id.page_desc)).setText("Oil paintings");
        create.findViewById(R.id.page_submit_ll).performClick();
        waitFor(create::isFinishing);
        MyCommonSession session = new MyCommonSession(home);
        // The session now holds the new page's id, and the server's record for that id carries the
        // name that was entered.
        assertEquals("Cara's Studio", new MyCommomMethod(home).getFriendsPageDetail(session.getPageID()).get_pageName());

        tapFirstDrawerItem("Cara's Studio");
        // Tapping the page's row stores "true" as the page flag in the session.
        assertEquals("true", session.getIsPage());
        // The new page has no posts, so the empty-feed text shows.
        waitFor(() -> {
            settle();
            return home.findViewById(R.id.txt_no_socialPost).isShown();
        });
        assertEquals("Cara's Studio", drawerName(home));

        // Tapping the user's own name returns to user mode, where the bakery post shows again.
        tapFirstDrawerItem("Cara Diaz");
        waitFor(() -> {
            settle();
            return shows(feed, "Bob's Bakery");
        });
        assertEquals("Cara Diaz", drawerName(home));
    }

    @Test
    public void offlineCreateShowsTheToastAndSendsNothing() throws Exception {
        tapFirstDrawerItem(home.getString(R.string.nav_profile_option1));
        final CreatePageActivity create = open(CreatePageActivity.class, shadowOf(home).getNextStartedActivity());
        final Spinner state = create.findViewById(R.id.page_state);
        waitFor(() -> state.getAdapter() != null && state.getAdapter().getCount() == 3);
        // The connection goes off only after the spinner has loaded, and the toasts are cleared,
        // so lastToast reflects this submit alone.
        offline();
        ShadowToast.reset();
        ((EditText) create.findViewById(R.id.page_name)).setText("Cara's Studio");
        create.findViewById(R.id.page_submit_ll).performClick();
        settle();
        assertEquals(create.getString(R.string.no_internet_connection), lastToast());
        // The refused submit leaves no page name stored in the session.
        assertNull(new MyCommonSession(home).getPageName());
    }
}
