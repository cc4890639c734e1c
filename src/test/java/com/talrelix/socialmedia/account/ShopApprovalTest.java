/*
 * Gives Dev a shop page that awaits approval and checks how the app follows the administrator's
 * decision. setUp creates the page through newCreatePage, opens home, which must start
 * CheckShopApprovedService's timer, switches to the page from the drawer and sees the post tab
 * show the approval message. Each test then approves or rejects the page on the server and runs
 * one poll directly instead of waiting for the timer. It waits for the session's page type to
 * change, checks the shop flag, and checks which post screen the tab now opens.
 */
package com.talrelix.socialmedia.account;

import static com.talrelix.socialmedia.TestSupport.drawerItem;
import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.account.AccountSteps.alertMessage;
import static com.talrelix.socialmedia.account.AccountSteps.home;
import static com.talrelix.socialmedia.account.AccountSteps.loginAs;
import static com.talrelix.socialmedia.account.AccountSteps.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talrelix.socialmedia.CheckShopApprovedService;
import com.talrelix.socialmedia.CreateNewPostActivity;
import com.talrelix.socialmedia.CreateNewShopPostActivity;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * A pending shop page: home starts CheckShopApprovedService's polling; the post tab shows the approval message until
 * the administrator decides. Its 50 s timer is not waited for: the test runs the poll the timer task runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopApprovalTest {

    /**
     * Kept from freshServer so the tests can approve or reject the page.
     */
    private StandInServer server;
    /**
     * The home built in setUp; the tests click its post tab again after the decision.
     */
    private IntiGramHomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        // The service's fields are static, so they are reset here; the non-null timer asserted
        // below must come from this test's home.
        CheckShopApprovedService.isRequestCompleted = false;
        CheckShopApprovedService.timer = null;
        CreateNewPostActivity.mActivity = null;
        CreateNewShopPostActivity.mActivity = null;
        loginAs("dev@example.com", "dev123");
        MyCommomMethod dev = new MyCommomMethod(Robolectric.buildActivity(Activity.class).get());
        // newCreatePage returns "Y" when the server accepts the new shop page.
        assertEquals("Y", dev.newCreatePage("Dev's Pottery", null, null, "Bowls and cups", "5 Lake Road", MyCommonKeyword.IS_SHOP_PAGE));
        home = home();
        assertNotNull(CheckShopApprovedService.timer);
        // After drawer position 0 the session must report a page, which is the state in which the
        // post tab shows the approval message.
        drawerItem(home, 0);
        assertEquals("true", session().getIsPage());
        home.findViewById(R.id.tab4_post).performClick();
        assertEquals(home.getString(R.string.page_approved_message), alertMessage());
    }

    @After
    public void tearDown() {
        // Cancels the timer that setUp asserted non-null, so its ticks do not run on into later
        // tests.
        CheckShopApprovedService.timer.cancel();
    }

    /** What the service's timer task does on each tick while online with a stored page id. */
    private static void poll() {
        // Runs one GetAdminResponce through StartAsyncTaskInParallelFriends.
        CheckShopApprovedService.StartAsyncTaskInParallelFriends(new CheckShopApprovedService.GetAdminResponce());
    }

    @Test
    public void approvedPageGetsTheShopPostScreen() throws Exception {
        // The decision is keyed by the page id the session stored when the page was created.
        server.approvePage(session().getPageID());
        poll();
        // Waits for the poll result to reach the session; the shop flag is set by the same
        // response.
        waitFor(() -> MyCommonKeyword.PAGE_STATUS_APPROVED.equals(session().getPageType()));
        assertEquals(MyCommonKeyword.IS_SHOP_PAGE, session().getIsShop());
        home.findViewById(R.id.tab4_post).performClick();
        assertEquals(CreateNewShopPostActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectedPageGetsThePlainPostScreen() throws Exception {
        server.rejectPage(session().getPageID());
        poll();
        waitFor(() -> MyCommonKeyword.PAGE_STATUS_REJECT.equals(session().getPageType()));
        assertEquals(MyCommonKeyword.IS_NON_SHOP_PAGE, session().getIsShop());
        home.findViewById(R.id.tab4_post).performClick();
        assertEquals(CreateNewPostActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
