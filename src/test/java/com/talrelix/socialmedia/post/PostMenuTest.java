/*
 * Checks the per-post options menu on the home feed and on the saved-posts screen. Effects on the
 * server are read back either through a MyCommomMethod client or from the report records the
 * server holds. setUp resets the server, clears two static fields, logs in and waits for the feed
 * to fill. menu returns the options view for a list row and menuClick taps an entry in it by id.
 * The report tests go through openReport, which also checks that post 15 is the post handed on.
 */
package com.talrelix.socialmedia.post;

import static com.talrelix.socialmedia.TestSupport.drawerItem;
import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.held;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.loginAs;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.post.PostSteps.menu;
import static com.talrelix.socialmedia.post.PostSteps.menuClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.ReportPostActivity;
import com.talrelix.socialmedia.SavedSocialPostActivity;
import com.talrelix.socialmedia.SettingActivity;
import com.talrelix.socialmedia.adapter.SavedPostAdapter;
import com.talrelix.socialmedia.util.MyCommomMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import standin.StandInServer;

/**
 * The post options menu (post_setting_icon): save / unsave, the saved-posts list, report, download; and offline.
 */
@RunWith(RobolectricTestRunner.class)
public class PostMenuTest {

    private StandInServer server;
    private IntiGramHomeActivity home;
    private RecyclerView feed;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        IntiGramHomeActivity.friendList = null;
        // mFragmentActivity is static, so it is cleared to keep a saved-posts screen from an
        // earlier test out of this one.
        SavedSocialPostActivity.mFragmentActivity = null;
        loginAs("ann@example.com", "ann123");
        home = Robolectric.setupActivity(IntiGramHomeActivity.class);
        feed = home.findViewById(R.id.socialPost_recycler_view);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
    }

    /** Row 5 of Ann's feed is Bob's photo post 15. */
    @Test
    public void saveAndUnsaveFromTheMenu() throws Exception {
        // Before saving, the label offers save; once the save succeeds, post 15 must head the
        // server's saved list and the label must offer unsave.
        TextView label = menu(feed, 5).findViewById(R.id.txt_menu_save);
        assertEquals(home.getString(R.string.social_option_save), label.getText().toString());
        menuClick(R.id.linear_menu_save);
        waitFor(() -> home.getString(R.string.success).equals(lastToast()));
        assertEquals("15", saved().get(0).getPostId());

        label = menu(feed, 5).findViewById(R.id.txt_menu_save);
        assertEquals(home.getString(R.string.social_option_unsave), label.getText().toString());
        menuClick(R.id.linear_menu_save);
        // The wait ends only when the first entry of the saved-list reply is no longer a success,
        // showing post 15 has been unsaved on the server.
        waitFor(() -> !saved().get(0).isServiceASuccess());
    }

    @Test
    public void savedListPagesAndUnsavesAfterConfirming() throws Exception {
        MyCommomMethod ann = new MyCommomMethod(home);
        // 21 saved posts are one more than a page of 20, so the saved screen has to load a second
        // page to show them all; each save uses the id returned by the post just created.
        for (int i = 0; i < 21; i++) {
            ann.saveSocialPost("1", ann.newSocialPost("note " + i, null, null, "1", null, null).getPostId());
        }
        // Drawer item 2 is expected to start the saved-posts screen.
        drawerItem(home, 2);
        Intent next = shadowOf(home).getNextStartedActivity();
        SavedSocialPostActivity savedScreen = Robolectric.buildActivity(SavedSocialPostActivity.class, next).setup().get();
        final RecyclerView list = savedScreen.findViewById(R.id.socialPost_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 20);
        list.scrollToPosition(19);
        // Scrolling to index 19, the last row of the first page, loads the 21st post; checking
        // mList.get(20) makes sure that entry is filled and not just counted.
        waitFor(() -> list.getAdapter().getItemCount() == 21 && SavedPostAdapter.mList.get(20) != null);

        menu(list, 0);
        menuClick(R.id.linear_menu_save);
        // On the saved screen, unsave first asks for confirmation; only the positive button sends
        // the request, after which both the list and the server hold 20 posts.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(savedScreen.getString(R.string.unsave_message), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 20 && saved().size() == 20);
        // The newest saved post is listed first, so once row 0 ("note 20") is unsaved, "note 19"
        // takes its place.
        assertEquals("note 19", SavedPostAdapter.mList.get(0).getTitle());
    }

    @Test
    public void reportRefusesEmptyFieldsAndSendsAFilledOne() throws Exception {
        ReportPostActivity report = openReport();
        // Validation goes field by field: an empty title gives the title toast, then an empty
        // description its own toast, and only with both filled is the report sent and the screen
        // finished.
        report.findViewById(R.id.newPost_submit).performClick();
        assertEquals(report.getString(R.string.new_post_title), lastToast());
        ((EditText) report.findViewById(R.id.edt_post_title)).setText("Spam");
        report.findViewById(R.id.newPost_submit).performClick();
        assertEquals(report.getString(R.string.new_post_desc), lastToast());
        ((EditText) report.findViewById(R.id.edt_post_Desc)).setText("Selling bread in the feed");
        report.findViewById(R.id.newPost_submit).performClick();
        waitFor(report::isFinishing);
        assertEquals(report.getString(R.string.report_posts_message), lastToast());
        // Exactly one report is held, and its third field is the reported post id.
        assertEquals(1, reports().size());
        assertEquals("15", reports().get(0)[2]);
    }

    @Test
    public void downloadOnlyWhenTheSettingAllows() throws Exception {
        menu(feed, 5);
        menuClick(R.id.linear_menu_download);
        // Formatting download_saved_at with an empty argument gives the message prefix; the rest
        // of the toast is taken as the saved file's path, which must hold a non-empty file.
        String saved = home.getString(R.string.download_saved_at, "");
        waitFor(() -> lastToast() != null && lastToast().startsWith(saved));
        assertTrue(new File(lastToast().substring(saved.length())).length() > 0);

        // With downloads switched off in Settings, the download entry is hidden from the menu.
        allowDownloads(false);
        assertEquals(View.GONE, menu(feed, 5).findViewById(R.id.linear_menu_download).getVisibility());
    }

    @Test
    public void offlineSavedListAndReportSendNothing() throws Exception {
        ReportPostActivity report = openReport();
        offline();
        ((EditText) report.findViewById(R.id.edt_post_title)).setText("Spam");
        ((EditText) report.findViewById(R.id.edt_post_Desc)).setText("Selling bread");
        report.findViewById(R.id.newPost_submit).performClick();
        // Offline, the filled report is refused with the no-connection toast and nothing is held
        // on the server.
        assertEquals(home.getString(R.string.no_internet_connection), lastToast());
        assertTrue(reports().isEmpty());

        SavedSocialPostActivity savedScreen = Robolectric.setupActivity(SavedSocialPostActivity.class);
        // The saved screen opened offline shows the same toast and keeps its progress bar visible.
        assertEquals(home.getString(R.string.no_internet_connection), lastToast());
        assertEquals(View.VISIBLE, savedScreen.findViewById(R.id.progressBar_socialPost).getVisibility());
    }

    private ReportPostActivity openReport() {
        menu(feed, 5);
        menuClick(R.id.linear_menu_report);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("15", next.getStringExtra("postID"));
        return Robolectric.buildActivity(ReportPostActivity.class, next).setup().get();
    }

    /** Sets the download setting through the Settings screen's own switch. */
    private static void allowDownloads(boolean on) {
        // A click flips the switch, so it is clicked only when its state differs from the one
        // wanted; asking for the current state does nothing.
        SwitchCompat media = Robolectric.setupActivity(SettingActivity.class).findViewById(R.id.setting_download_media_Switch);
        if (media.isChecked() != on) {
            media.performClick();
        }
    }

    private List<SocialPostBean> saved() throws Exception {
        // Asks the server for user 7's saved posts with argument "0", apart from what any screen
        // shows.
        return new MyCommomMethod(home).getSavedPostList("0", "7");
    }

    private List<String[]> reports() {
        // Reads the records the server keeps under "reports", each one an array of strings.
        return held(server, "reports");
    }
}
