/*
 * Covers the Settings switches, clearing the search history, uploading contacts from both the home
 * dialog and Settings, and the post menu that reads the download-media setting. PhoneContacts is
 * registered under ContactsContract.AUTHORITY before each test, so contact queries return its two
 * fixed rows. Uploads are verified by reading the server's "contacts" record keyed by user id, and
 * switches by the session and by logging in again. Offline and "do not allow" paths must leave
 * that record untouched.
 */
package com.talrelix.socialmedia.account;

import static com.talrelix.socialmedia.TestSupport.drawerItem;
import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.held;
import static com.talrelix.socialmedia.TestSupport.idleFor;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.account.AccountSteps.alert;
import static com.talrelix.socialmedia.account.AccountSteps.alertMessage;
import static com.talrelix.socialmedia.account.AccountSteps.home;
import static com.talrelix.socialmedia.account.AccountSteps.loginAs;
import static com.talrelix.socialmedia.account.AccountSteps.next;
import static com.talrelix.socialmedia.account.AccountSteps.session;
import static com.talrelix.socialmedia.account.AccountSteps.tapAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.SearchDB.SearchDataSource;
import com.talrelix.socialmedia.SettingActivity;
import com.talrelix.socialmedia.TestSupport.QueryProvider;
import com.talrelix.socialmedia.adapter.SocialPostAdapter;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** Settings switches, search history, contact upload (home dialog and Settings) and the download-media default. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The server from freshServer, read by uploadedContacts.
     */
    private StandInServer server;

    /** The phone's contacts: one phone row and one email row. */
    public static class PhoneContacts extends QueryProvider {
        /**
         * Ignores the URI, projection, selection and sort order and returns the same two rows in
         * the DATA1 column on every call.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.Data.DATA1});
            cursor.addRow(new Object[] {"+94 77 123 4567"});
            cursor.addRow(new Object[] {"cara@example.com"});
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        // The adapter's static list can outlive a test; clearing it means postMenuOpensForANewUser
        // scans only the feed loaded in its own test.
        SocialPostAdapter.mList = null;
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    /**
     * Returns null when the user has never uploaded, which doNotAllowStoresTheFlagOnly relies on.
     */
    private List<String> uploadedContacts(String userId) throws Exception {
        Map<String, List<String>> contacts = held(server, "contacts");
        return contacts.get(userId);
    }

    @Test
    public void switchesReachServerAndSession() throws Exception {
        loginAs("ann@example.com", "ann123");
        IntiGramHomeActivity home = home();
        drawerItem(home, 4);
        SettingActivity settings = next(home, SettingActivity.class);
        SwitchCompat notification = settings.findViewById(R.id.setting_enable_notification_Switch);
        SwitchCompat media = settings.findViewById(R.id.setting_download_media_Switch);
        SwitchCompat privacy = settings.findViewById(R.id.setting_privacy_Switch);
        // Defaults after login: notification and media on, privacy off.
        assertTrue(notification.isChecked() && media.isChecked() && !privacy.isChecked());

        int toasts = ShadowToast.shownToastCount();
        notification.performClick();
        privacy.performClick();
        media.performClick();
        // Waits for exactly two new toasts counted from before the clicks, then requires the last
        // one to be the success message.
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals(settings.getString(R.string.success), lastToast());
        assertEquals(MyCommonKeyword.SETTING_DISABLE, session().getEnableNotification());
        assertEquals(MyCommonKeyword.SETTING_ENABLE, session().getPrivacy());
        assertEquals(MyCommonKeyword.SETTING_DISABLE, session().getDownLoadMedia());

        // Wiping the "my_common_session" preferences and logging in again shows that the
        // notification and privacy values come back from the server, not only from local storage.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_common_session", 0).edit().clear().commit();
        loginAs("ann@example.com", "ann123");
        assertEquals(MyCommonKeyword.SETTING_DISABLE, session().getEnableNotification());
        assertEquals(MyCommonKeyword.SETTING_ENABLE, session().getPrivacy());
    }

    @Test
    public void clearSearchHistoryEmptiesIt() throws Exception {
        loginAs("ann@example.com", "ann123");
        // One search is saved before Settings opens, so the empty list afterwards comes from the
        // clear action.
        SearchDataSource history = new SearchDataSource(RuntimeEnvironment.getApplication());
        history.open();
        history.createSearch("bob", MyCommonKeyword.SEARCH_TYPE_USER);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.setting_clear_search_history).performClick();
        assertEquals(settings.getString(R.string.search_clear_message), alertMessage());
        tapAlert(true);
        assertEquals(settings.getString(R.string.success), lastToast());
        assertEquals(0, history.getAllSearchText().size());
        history.close();
    }

    @Test
    public void homeDialogUploadsContactsAndIsNotAskedAgain() throws Exception {
        loginAs("dev@example.com", "dev123");
        IntiGramHomeActivity home = home();
        // Two seconds lets home raise the contact dialog, which appears for Dev, who has not yet
        // answered it.
        idleFor(2000);
        assertEquals(home.getString(R.string.contact_message), alertMessage());
        tapAlert(true);
        waitFor(() -> "1".equals(session().getContactFlag()));
        assertEquals(home.getString(R.string.success), lastToast());
        // Both provider rows reach the server in order under Dev's id "10".
        assertEquals(List.of("+94 77 123 4567", "cara@example.com"), uploadedContacts("10"));

        // A second home with the contact flag already "1" must not ask again.
        home();
        idleFor(2000);
        assertNull(alert());
    }

    @Test
    public void doNotAllowStoresTheFlagOnly() throws Exception {
        loginAs("dev@example.com", "dev123");
        home();
        idleFor(2000);
        // Declining also stores flag "1", but the wait below confirms that no contacts were sent.
        tapAlert(false);
        assertEquals("1", session().getContactFlag());
        idleFor(500);
        assertNull(uploadedContacts("10"));
    }

    @Test
    public void settingsUploadsContactsAndOfflineSendsNothing() throws Exception {
        loginAs("ann@example.com", "ann123");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.setting_find_friends_mobileNumber).performClick();
        assertEquals(settings.getString(R.string.contact_message), alertMessage());
        tapAlert(true);
        // The upload and the success toast are awaited separately, since the test does not rely on
        // which happens first.
        waitFor(() -> uploadedContacts("7") != null);
        waitFor(() -> settings.getString(R.string.success).equals(lastToast()));
        assertEquals(2, uploadedContacts("7").size());

        // Offline, the same confirmation only toasts, and the count stays at the 2 already
        // uploaded.
        offline();
        settings.findViewById(R.id.setting_find_friends_mobileNumber).performClick();
        tapAlert(true);
        assertEquals(settings.getString(R.string.no_internet_connection), lastToast());
        idleFor(500);
        assertEquals(2, uploadedContacts("7").size());
    }

    /** The post menu reads the download-media setting; a first login stores its default. */
    @Test
    public void postMenuOpensForANewUser() throws Exception {
        loginAs("ann@example.com", "ann123");
        IntiGramHomeActivity home = home();
        final RecyclerView feed = home.findViewById(R.id.socialPost_recycler_view);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2);
        int position = 0;
        // Finds the first post that isOthersImagePost accepts; if none exists, mList.get throws
        // once the index passes the end.
        while (!isOthersImagePost(SocialPostAdapter.mList.get(position))) {
            position++;
        }
        feed.scrollToPosition(position);
        // Idling lets the scrolled row be laid out, so findViewByPosition returns a view rather
        // than null.
        shadowOf(Looper.getMainLooper()).idle();
        feed.getLayoutManager().findViewByPosition(position).findViewById(R.id.post_setting_icon).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // For that post the menu shows the download entry and hides the delete entry.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.linear_menu_download).getVisibility());
        assertFalse(menu.findViewById(R.id.linear_menu_delete).getVisibility() == View.VISIBLE);
    }

    /**
     * Accepts only a non-null post whose type is "2", whose source is "social" and whose share
     * flag is "0".
     */
    private static boolean isOthersImagePost(SocialPostBean post) {
        return post != null && "2".equals(post.getPost_type()) && "social".equals(post.getPost_from()) && "0".equals(post.getIsShare());
    }
}
