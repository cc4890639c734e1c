/*
 * Opens page 13's profile as user 7 by tapping the page name on its post in the home feed. It then
 * drives the follow button and the entries of the header menu. Each action waits for the success
 * toast and is checked on the server through onServer(). The seeded state is a follow flag of "1"
 * with 2 followers and a shop flag of "1", as the offline test confirms.
 */
package com.talrelix.socialmedia.profile;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.loginAs;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.profile.ProfileSteps.find;
import static com.talrelix.socialmedia.profile.ProfileSteps.open;
import static com.talrelix.socialmedia.profile.ProfileSteps.settle;
import static com.talrelix.socialmedia.profile.ProfileSteps.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talrelix.socialmedia.Bean.PageInfoBean;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.MyFriendsPageProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.ReportPostActivity;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A page's profile, opened from a page post's author in the feed: follow, notifications, shop list, report. */
@RunWith(RobolectricTestRunner.class)
public class PageProfileTest {

    /**
     * Set by openBakeryFromTheFeed and used by every helper, so each test has to call that method
     * first.
     */
    private MyFriendsPageProfileActivity page;

    @Before
    public void setUp() throws Exception {
        freshServer();
        // Static fields survive from one test to the next, so they are cleared before each run.
        MyFriendsPageProfileActivity.mFragmentActivity = null;
        MyFriendsPageProfileActivity.mAdapter = null;
        IntiGramHomeActivity.friendList = null;
    }

    /** Ann taps the bakery's name on its product post at the top of her feed. */
    private void openBakeryFromTheFeed() throws Exception {
        loginAs("ann@example.com", "ann123");
        final IntiGramHomeActivity home = open(IntiGramHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), IntiGramHomeActivity.class));
        final View feed = home.findViewById(R.id.socialPost_recycler_view);
        waitFor(() -> {
            settle();
            return find(feed, R.id.post_userName, "Bob's Bakery") != null;
        });
        find(feed, R.id.post_userName, "Bob's Bakery").performClick();
        Intent in = shadowOf(home).getNextStartedActivity();
        // The tapped name starts the page profile with PageID "13".
        assertEquals("13", in.getStringExtra("PageID"));
        page = open(MyFriendsPageProfileActivity.class, in);
        waitFor(() -> {
            settle();
            return shows(page.findViewById(R.id.socialPost_recycler_view_myprofile), "Bob's Bakery");
        });
    }

    /**
     * A fresh server read on each call, so consecutive calls see each change.
     */
    private PageInfoBean onServer() throws Exception {
        return new MyCommomMethod(page).getFriendsPageDetail("13");
    }

    private void tapAndWait(View view) throws Exception {
        // Clearing the toasts first stops a success toast from an earlier action from ending the
        // wait at once.
        ShadowToast.reset();
        view.performClick();
        waitFor(() -> page.getString(R.string.success).equals(lastToast()));
    }

    private void menuOption(int option) throws Exception {
        page.findViewById(R.id.friendspage_profile_menu_ll).performClick();
        View entry = ShadowDialog.getLatestDialog().findViewById(option);
        // Fails the test when the entry is hidden, instead of tapping a view the user cannot see.
        assertEquals(View.VISIBLE, entry.getVisibility());
        tapAndWait(entry);
    }

    @Test
    public void followUnfollowNotificationsShopListAndReport() throws Exception {
        openBakeryFromTheFeed();
        View header = page.findViewById(R.id.socialPost_recycler_view_myprofile);
        String followers = page.getString(R.string.followers_Count);
        // The count of 2 includes user 7, who already follows the page.
        assertTrue(shows(header, followers + " 2"));

        // The first tap unfollows: the count drops to 1 and isfollow to "0". The second tap
        // restores both.
        tapAndWait(page.findViewById(R.id.friendspage_profile_followPage));
        assertTrue(shows(header, followers + " 1"));
        assertEquals("0", onServer().get_isfollow());
        assertEquals("1", onServer().get_noOfFOllowers());
        tapAndWait(page.findViewById(R.id.friendspage_profile_followPage));
        assertTrue(shows(header, followers + " 2"));
        assertEquals("1", onServer().get_isfollow());

        // Trace: option2 sets isDisableNotification to "0" and option1 sets it back to "1";
        // option4 sets isRemoveFormShop to "0" and option7 sets it back to "1".
        menuOption(R.id.linear_page_option2);
        assertEquals("0", onServer().get_isDisableNotification());
        menuOption(R.id.linear_page_option1);
        assertEquals("1", onServer().get_isDisableNotification());
        menuOption(R.id.linear_page_option4);
        assertEquals("0", onServer().get_isRemoveFormShop());
        menuOption(R.id.linear_page_option7);
        assertEquals("1", onServer().get_isRemoveFormShop());

        // The report entry is tapped without tapAndWait, since the test expects a started screen
        // here rather than a toast.
        page.findViewById(R.id.friendspage_profile_menu_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_page_option5).performClick();
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportPostActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("13", report.getStringExtra("postID"));
        assertEquals(MyCommonKeyword.REPORT_FROM_PAGE, report.getStringExtra("From"));
    }

    @Test
    public void offlineShowsTheToastAndSendsNothing() throws Exception {
        openBakeryFromTheFeed();
        // The page has loaded before the connection goes off. Each tap is followed by settle(),
        // and toasts are reset before it, so each assertion sees only its own toast.
        offline();
        ShadowToast.reset();
        page.findViewById(R.id.friendspage_profile_followPage).performClick();
        settle();
        assertEquals(page.getString(R.string.no_internet_connection), lastToast());
        ShadowToast.reset();
        page.findViewById(R.id.friendspage_profile_menu_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_page_option4).performClick();
        settle();
        assertEquals(page.getString(R.string.no_internet_connection), lastToast());
        // Both values keep their seeded "1", so neither tap reached the server.
        assertEquals("1", onServer().get_isfollow());
        assertEquals("1", onServer().get_isRemoveFormShop());
    }
}
