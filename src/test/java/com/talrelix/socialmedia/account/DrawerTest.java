/*
 * Checks what the home screen and its drawer send to the server for Ann, who is logged in before
 * each test: the access report made when home starts, the "interested in ads" confirmation, and
 * the report screen. Results are read back from the server's recorded "accessLog", "reports" and
 * "actors" through held, rather than from the UI alone. Help and About are only checked for their
 * text. The offline test repeats the sending actions and expects all three records to stay empty
 * or unchanged.
 */
package com.talrelix.socialmedia.account;

import static com.talrelix.socialmedia.TestSupport.drawerItem;
import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.held;
import static com.talrelix.socialmedia.TestSupport.idleFor;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.account.AccountSteps.alertMessage;
import static com.talrelix.socialmedia.account.AccountSteps.home;
import static com.talrelix.socialmedia.account.AccountSteps.loginAs;
import static com.talrelix.socialmedia.account.AccountSteps.next;
import static com.talrelix.socialmedia.account.AccountSteps.tapAlert;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.talrelix.socialmedia.AboutUsActivity;
import com.talrelix.socialmedia.HelpActivity;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.ReportPostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** Home start's access report, and the drawer's Help, About, Report and "interested in ads"; offline refusals. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * The server from freshServer, kept so the helpers below can read what it recorded during the
     * test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        loginAs("ann@example.com", "ann123");
    }

    /**
     * Each entry is a String array; the tests check element 0 against the user id.
     */
    private List<String[]> accessLog() throws Exception {
        return held(server, "accessLog");
    }

    private List<String[]> reports() throws Exception {
        return held(server, "reports");
    }

    /**
     * Reads the private interestInAds field of the actor stored under userId by reflection; if no
     * actor has that id, actors.get returns null and getClass throws NullPointerException.
     */
    private String interestInAds(String userId) throws Exception {
        Map<String, Object> actors = held(server, "actors");
        Object actor = actors.get(userId);
        java.lang.reflect.Field field = actor.getClass().getDeclaredField("interestInAds");
        field.setAccessible(true);
        return (String) field.get(actor);
    }

    @Test
    public void homeStartReportsTheAppAccess() throws Exception {
        home();
        // Starting home records exactly one access, and its first element is Ann's id "7".
        waitFor(() -> accessLog().size() == 1);
        assertEquals("7", accessLog().get(0)[0]);
    }

    @Test
    public void interestedInAdsFromTheDrawer() throws Exception {
        IntiGramHomeActivity home = home();
        // Drawer position 7 is the entry that raises the ads alert asserted next.
        drawerItem(home, 7);
        assertEquals(home.getString(R.string.interested_ads_message), alertMessage());
        tapAlert(true);
        waitFor(() -> home.getString(R.string.interested_ads_Success).equals(lastToast()));
        // Confirming sets Ann's flag on the server from "0" (see the offline test) to "1".
        assertEquals("1", interestInAds("7"));
    }

    @Test
    public void helpAndAboutOpenFromTheDrawer() throws Exception {
        IntiGramHomeActivity home = home();
        drawerItem(home, 5);
        HelpActivity help = next(home, HelpActivity.class);
        assertTrue(AccountSteps.shows(help, help.getString(R.string.help_text)));
        drawerItem(home, 8);
        AboutUsActivity about = next(home, AboutUsActivity.class);
        assertTrue(AccountSteps.shows(about, about.getString(R.string.about_us_text)));
    }

    @Test
    public void reportFromTheDrawerNeedsTitleAndDescription() throws Exception {
        IntiGramHomeActivity home = home();
        drawerItem(home, 6);
        ReportPostActivity report = next(home, ReportPostActivity.class);
        report.findViewById(R.id.newPost_submit).performClick();
        // With both fields empty the title prompt comes first; the description prompt follows once
        // a title is typed.
        assertEquals(report.getString(R.string.new_post_title), lastToast());
        ((EditText) report.findViewById(R.id.edt_post_title)).setText("Feed is slow");
        report.findViewById(R.id.newPost_submit).performClick();
        assertEquals(report.getString(R.string.new_post_desc), lastToast());
        ((EditText) report.findViewById(R.id.edt_post_Desc)).setText("It takes a minute to load");
        report.findViewById(R.id.newPost_submit).performClick();
        waitFor(report::isFinishing);
        assertEquals(report.getString(R.string.report_posts_message), lastToast());
        // copyOfRange(row, 1, 6) takes elements 1 to 5 and skips element 0, so the expected values
        // are the user id "7", two empty strings, the title and the description.
        assertArrayEquals(new String[] {"7", "", "", "Feed is slow", "It takes a minute to load"},
                java.util.Arrays.copyOfRange(reports().get(0), 1, 6));
    }

    @Test
    public void offlineHomeAdsAndReportSendNothing() throws Exception {
        offline();
        IntiGramHomeActivity home = home();
        String noNet = home.getString(R.string.no_internet_connection);
        // Home itself shows the no-connection toast while starting, instead of sending the access
        // report.
        assertEquals(noNet, lastToast());
        drawerItem(home, 7);
        tapAlert(true);
        assertEquals(noNet, lastToast());
        drawerItem(home, 6);
        ReportPostActivity report = next(home, ReportPostActivity.class);
        ((EditText) report.findViewById(R.id.edt_post_title)).setText("Feed is slow");
        ((EditText) report.findViewById(R.id.edt_post_Desc)).setText("It takes a minute to load");
        report.findViewById(R.id.newPost_submit).performClick();
        assertEquals(noNet, lastToast());
        // Waiting 500 ms lets any delayed request run, so the empty records below show nothing was
        // sent at all.
        idleFor(500);
        assertEquals(0, accessLog().size());
        assertEquals(0, reports().size());
        assertEquals("0", interestInAds("7"));
    }
}
