/*
 * Exercises the search screen opened from the home header: server results for users and pages, and
 * the kept history of past queries. setUp clears the static result list, logs in, taps the header
 * search control and builds SearchActivity from the intent the home screen started. submit types a
 * query and taps the icon, then result checks the search-result intent and builds that screen.
 * result returns the names listed there, or, when the name id is 0, asserts the empty-result view
 * and returns null.
 */
package com.talrelix.socialmedia.friends;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.friends.FriendsSteps.home;
import static com.talrelix.socialmedia.friends.FriendsSteps.next;
import static com.talrelix.socialmedia.friends.FriendsSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.SearchActivity;
import com.talrelix.socialmedia.SearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Search from the header: users and pages found on the server, the SQLite history, empty and offline input. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    private SearchActivity search;

    @Before
    public void setUp() throws Exception {
        freshServer();
        // mList is static and would otherwise carry a previous test's results into this one.
        SearchActivity.mList = null;
        IntiGramHomeActivity home = home("ann@example.com", "ann123");
        home.findViewById(R.id.relative_search).performClick();
        search = Robolectric.buildActivity(SearchActivity.class, next(home, SearchActivity.class)).setup().get();
    }

    @Test
    public void queryFindsUsersAndPagesAndIsKeptNewestFirst() throws Exception {
        search.findViewById(R.id.search_icon).performClick();
        // Tapping search with an empty box must start no activity and leave the empty-history view
        // showing.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_history_empty).getVisibility());

        assertEquals(Arrays.asList("Bob Stone", "Bob's Bakery"), submit("bob", R.id.textview_username));
        submit("zzz", 0);
        // History lists newest first: after searching "bob" then "zzz" it reads zzz, bob, and
        // "zzz" is kept even though it found nothing.
        assertEquals(Arrays.asList("zzz", "bob"), texts(search.findViewById(R.id.search_recycler_view), R.id.textview_search));

        ((RecyclerView) search.findViewById(R.id.search_recycler_view)).getChildAt(1).performClick();
        // Tapping the second history entry, "bob", repeats that search and yields the same user
        // and page.
        assertEquals(Arrays.asList("Bob Stone", "Bob's Bakery"), result("bob", R.id.textview_username));
    }

    @Test
    public void noMatchShowsTheEmptyResult() throws Exception {
        // Passing 0 makes result itself assert that the result screen shows its empty view.
        submit("zzz", 0);
    }

    @Test
    public void offlineSearchShowsToastAndSendsNothing() throws Exception {
        // One search made while online puts "bob" into the history, so there is an entry to tap
        // once offline.
        submit("bob", R.id.textview_username);
        offline();
        ((RecyclerView) search.findViewById(R.id.search_recycler_view)).getChildAt(0).performClick();
        // A history tap made offline is refused with the no-connection toast instead of starting a
        // search.
        assertEquals(search.getString(R.string.no_internet_connection), lastToast());
        ShadowToast.reset();
        ((EditText) search.findViewById(R.id.edt_search)).setText("cara");
        search.findViewById(R.id.search_icon).performClick();
        assertEquals(search.getString(R.string.no_internet_connection), lastToast());
        search.findViewById(R.id.close_icon).performClick();
        waitFor(() -> true);
        // No screen was started by the offline attempts or by closing the box, and the history
        // still holds only "bob", so the offline "cara" query was not recorded.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(Arrays.asList("bob"), texts(search.findViewById(R.id.search_recycler_view), R.id.textview_search));
    }

    /** Searches for text from the box; returns the names on the result screen (nameId 0: expects the empty result). */
    private List<String> submit(String text, int nameId) throws Exception {
        ((EditText) search.findViewById(R.id.edt_search)).setText(text);
        search.findViewById(R.id.search_icon).performClick();
        return result(text, nameId);
    }

    private List<String> result(String text, int nameId) throws Exception {
        // The query must travel to the result screen as the searchText extra.
        Intent intent = next(search, SearchResultActivity.class);
        assertEquals(text, intent.getStringExtra("searchText"));
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        if (nameId == 0) {
            assertEquals(View.VISIBLE, result.findViewById(R.id.search_result_empty).getVisibility());
            return null;
        }
        // For a non-zero id the empty view must be hidden, and the names are read from the result
        // list's text views with that id.
        assertEquals(View.GONE, result.findViewById(R.id.search_result_empty).getVisibility());
        return texts(result.findViewById(R.id.search_result_recycleview), nameId);
    }
}
