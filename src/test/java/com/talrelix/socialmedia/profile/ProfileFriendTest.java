/*
 * Opens another user's profile through profileOf, which passes the friendID extra and waits until
 * the name shows in the list. The tests then drive the friend button, the header menu, the media
 * grid and paging. Changes are checked on the server through getFriendsDetail, whose get_isfriend
 * values in these tests are "1", "0" and "3". Offline cases assert the no-connection toast and
 * unchanged values. Several tests log in as two users in turn and open a new profile activity each
 * time.
 */
package com.talrelix.socialmedia.profile;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.loginAs;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.row;
import static com.talrelix.socialmedia.TestSupport.text;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.profile.ProfileSteps.open;
import static com.talrelix.socialmedia.profile.ProfileSteps.settle;
import static com.talrelix.socialmedia.profile.ProfileSteps.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.talrelix.socialmedia.FullScreenImageActivity;
import com.talrelix.socialmedia.LoginActivity;
import com.talrelix.socialmedia.MyFriendsProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.ReportPostActivity;
import com.talrelix.socialmedia.UserMediaFilesActivity;
import com.talrelix.socialmedia.VideoPlayActivity;
import com.talrelix.socialmedia.adapter.SocialPostAdapterFriendsProfile;
import com.talrelix.socialmedia.util.MyCommomMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A friend's profile: header and posts, the friend button, block, report and the media grid. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFriendTest {

    @Before
    public void setUp() throws Exception {
        freshServer();
        // Static fields outlive a test, so they are cleared before each one.
        MyFriendsProfileActivity.mFragmentActivity = null;
        MyFriendsProfileActivity.mAdapter = null;
    }

    private MyFriendsProfileActivity profileOf(String friendID, String name) throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyFriendsProfileActivity.class).putExtra("friendID", friendID);
        final MyFriendsProfileActivity profile = open(MyFriendsProfileActivity.class, in);
        waitFor(() -> {
            settle();
            // The name appears in the list once the profile has loaded.
            return shows(profile.findViewById(R.id.socialPost_recycler_view_myprofile), name);
        });
        return profile;
    }

    /** Taps the friend button and waits for the server's answer. */
    private void tapFriendButton(MyFriendsProfileActivity profile, int button) throws Exception {
        // Toasts are reset first so the wait below ends only on this tap's success toast.
        ShadowToast.reset();
        profile.findViewById(R.id.friends_profile_add_friends).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A confirmation dialog appears only in some states. The isShowing check also keeps a
        // dismissed earlier dialog, which getLatestDialog may still return, from being tapped.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(button).performClick();
        }
        waitFor(() -> profile.getString(R.string.success).equals(lastToast()));
    }

    private String relation(MyFriendsProfileActivity profile, String friendID) throws Exception {
        return new MyCommomMethod(profile).getFriendsDetail(friendID).get_isfriend();
    }

    @Test
    public void friendHeaderPostsThenUnfriendAddAndCancel() throws Exception {
        loginAs("ann@example.com", "ann123");
        final MyFriendsProfileActivity profile = profileOf("8", "Bob Stone");
        final RecyclerView list = profile.findViewById(R.id.socialPost_recycler_view_myprofile);
        // A friend count of 2 is the seeded value shown in the header.
        assertTrue(shows(list, profile.getString(R.string.friends_Count) + " 2"));
        // A null entry in mList goes with the last row showing progressBar1, the load-more row
        // that is checked below.
        waitFor(() -> {
            settle();
            return shows(list, "Fresh loaves out of the oven") && SocialPostAdapterFriendsProfile.mList.contains(null);
        });
        assertNotNull(row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.progressBar1));

        // Trace from the seeded "1": "0", then "3", then "0" again, matching unfriend, add and
        // cancel.
        tapFriendButton(profile, AlertDialog.BUTTON_POSITIVE);
        assertEquals("0", relation(profile, "8"));
        tapFriendButton(profile, AlertDialog.BUTTON_POSITIVE);
        assertEquals("3", relation(profile, "8"));
        tapFriendButton(profile, AlertDialog.BUTTON_POSITIVE);
        assertEquals("0", relation(profile, "8"));
    }

    @Test
    public void requestAcceptedThenAnotherRejected() throws Exception {
        loginAs("ann@example.com", "ann123");
        // User 7 confirming on user 10 yields "1".
        MyFriendsProfileActivity dev = profileOf("10", "Dev Patel");
        tapFriendButton(dev, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", relation(dev, "10"));

        loginAs("cara@example.com", "cara123");
        MyFriendsProfileActivity ann = profileOf("7", "Ann Lee");
        // Logged in as user 9, the tap on user 7 yields "3"; back as user 7, the negative button
        // on user 9 yields "0".
        tapFriendButton(ann, AlertDialog.BUTTON_POSITIVE);
        assertEquals("3", relation(ann, "7"));

        loginAs("ann@example.com", "ann123");
        MyFriendsProfileActivity cara = profileOf("9", "Cara Diaz");
        tapFriendButton(cara, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("0", relation(cara, "9"));
    }

    @Test
    public void privateAccountShowsOnlyItsHeader() throws Exception {
        loginAs("cara@example.com", "cara123");
        // privacyAccount("1") answers "Y" for user 9. User 7 then sees the header and the no-post
        // text, but none of the posts.
        assertEquals("Y", new MyCommomMethod(Robolectric.setupActivity(LoginActivity.class)).privacyAccount("1"));
        loginAs("ann@example.com", "ann123");
        final MyFriendsProfileActivity cara = profileOf("9", "Cara Diaz");
        waitFor(() -> {
            settle();
            return cara.findViewById(R.id.txt_no_socialPost_myprofile) != null
                    && cara.findViewById(R.id.txt_no_socialPost_myprofile).isShown();
        });
        assertFalse(shows(cara.findViewById(R.id.socialPost_recycler_view_myprofile), "Painting with"));
    }

    @Test
    public void blockUnblockAndReportTheUser() throws Exception {
        loginAs("ann@example.com", "ann123");
        final MyFriendsProfileActivity bob = profileOf("8", "Bob Stone");
        MyCommomMethod method = new MyCommomMethod(bob);

        // linear_option1 sets isBlock to "1" and linear_option2 sets it back to "0". menuOption
        // does not wait, so the caller waits for the toast.
        menuOption(bob, R.id.linear_option1);
        waitFor(() -> bob.getString(R.string.success).equals(lastToast()));
        assertEquals("1", method.getFriendsDetail("8").get_isBlock());
        menuOption(bob, R.id.linear_option2);
        waitFor(() -> bob.getString(R.string.success).equals(lastToast()));
        assertEquals("0", method.getFriendsDetail("8").get_isBlock());

        // The report entry starts ReportPostActivity; submitting the form finishes it with
        // report_posts_message.
        menuOption(bob, R.id.linear_option3);
        final ReportPostActivity report = open(ReportPostActivity.class, shadowOf(bob).getNextStartedActivity());
        ((EditText) report.findViewById(R.id.edt_post_title)).setText("Spam");
        ((EditText) report.findViewById(R.id.edt_post_Desc)).setText("Sends me adverts");
        report.findViewById(R.id.newPost_submit).performClick();
        waitFor(report::isFinishing);
        assertEquals(report.getString(R.string.report_posts_message), lastToast());
    }

    /** Opens the header menu and taps an entry; the entry must be shown. */
    private void menuOption(MyFriendsProfileActivity profile, int option) {
        // Toasts are cleared first so callers reading lastToast see only this entry's outcome.
        ShadowToast.reset();
        profile.findViewById(R.id.friends_profile_menu_ll).performClick();
        View entry = ShadowDialog.getLatestDialog().findViewById(option);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        settle();
    }

    @Test
    public void mediaGridOpensImagesAndVideos() throws Exception {
        loginAs("bob@example.com", "bob123");
        // Type "3" with a Base64 clip creates a media post. The grid then holds two items: the
        // clip at 0, which opens VideoPlayActivity, and an image at 1, which opens
        // FullScreenImageActivity.
        String clip = Base64.encodeToString("not really a video".getBytes(), Base64.NO_WRAP);
        new MyCommomMethod(Robolectric.setupActivity(LoginActivity.class)).newSocialPost("My clip", "", "", "3", clip, clip);
        loginAs("ann@example.com", "ann123");
        MyFriendsProfileActivity bob = profileOf("8", "Bob Stone");

        bob.findViewById(R.id.friends_profile_media).performClick();
        final UserMediaFilesActivity media = open(UserMediaFilesActivity.class, shadowOf(bob).getNextStartedActivity());
        final GridView grid = media.findViewById(R.id.grid);
        waitFor(() -> {
            settle();
            return grid.getChildCount() == 2;
        });
        grid.getChildAt(0).performClick();
        Intent video = shadowOf(media).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // Both targets get URLs under "/uploads/", and opening each one checks that its screen
        // builds from that intent.
        assertTrue(video.getStringExtra("videoUrl").contains("/uploads/"));
        open(VideoPlayActivity.class, video);
        grid.getChildAt(1).performClick();
        Intent image = shadowOf(media).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringExtra("bigImage").contains("/uploads/"));
        open(FullScreenImageActivity.class, image);
    }

    /** The last post of the first page shows in its row when the load-more below it runs offline. */
    @Test
    public void lastPostOfThePageShowsWhenLoadMoreRunsOffline() throws Exception {
        loginAs("bob@example.com", "bob123");
        MyCommomMethod method = new MyCommomMethod(Robolectric.setupActivity(LoginActivity.class));
        // Twenty-one new posts for user 8 leave more to load after the first page.
        for (int i = 1; i <= 21; i++) {
            method.newSocialPost("Note " + i, null, null, "1", null, null);
        }
        loginAs("ann@example.com", "ann123");
        MyFriendsProfileActivity bob = profileOf("8", "Bob Stone");
        RecyclerView list = bob.findViewById(R.id.socialPost_recycler_view_myprofile);
        // The 21 items are one row ahead of the posts, as in the own-profile paging test, so row
        // 20 shows mList index 19.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // The connection goes off before row 20 is requested, so its load-more runs without one
        // and no progress row replaces the post.
        offline();
        View last = row(list, 20);
        assertEquals(bob.getString(R.string.no_internet_connection), lastToast());
        assertNull(last.findViewById(R.id.progressBar1));
        assertEquals(SocialPostAdapterFriendsProfile.mList.get(19).getTitle(), text(last, R.id.post_desc));
    }

    @Test
    public void offlineShowsTheToastAndSendsNothing() throws Exception {
        loginAs("ann@example.com", "ann123");
        MyFriendsProfileActivity bob = profileOf("8", "Bob Stone");
        // The profile has loaded before the connection goes off; both the friend button and the
        // block entry then give the toast.
        offline();
        tapFriendButtonOffline(bob);
        assertEquals(bob.getString(R.string.no_internet_connection), lastToast());
        menuOption(bob, R.id.linear_option1);
        assertEquals(bob.getString(R.string.no_internet_connection), lastToast());
        MyCommomMethod method = new MyCommomMethod(bob);
        // The seeded friend state "1" and block state "0" are unchanged.
        assertEquals("1", method.getFriendsDetail("8").get_isfriend());
        assertEquals("0", method.getFriendsDetail("8").get_isBlock());

        ShadowToast.reset();
        // A profile opened while offline shows the toast and keeps its progress view shown.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyFriendsProfileActivity.class).putExtra("friendID", "10");
        MyFriendsProfileActivity dev = open(MyFriendsProfileActivity.class, in);
        settle();
        assertEquals(dev.getString(R.string.no_internet_connection), lastToast());
        assertTrue(dev.findViewById(R.id.pgb_display_view).isShown());
    }

    /**
     * Casts the latest dialog without checking it, so it needs a confirmation dialog to be
     * showing; the offline test relies on user 8's seeded friend state "1" for that.
     */
    private void tapFriendButtonOffline(MyFriendsProfileActivity profile) {
        ShadowToast.reset();
        profile.findViewById(R.id.friends_profile_add_friends).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }
}
