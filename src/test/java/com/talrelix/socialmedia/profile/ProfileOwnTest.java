/*
 * Drives the signed-in user's own profile screen and own page screen with Robolectric. Each test
 * logs in and reaches the screen by tapping the home drawer picture. It then waits until the post
 * list shows the expected texts before acting on the screen. fromDrawer checks which activity the
 * tap started and polls until every given text is visible. pickBanner walks through the edit icon,
 * the confirm dialog and the gallery pick, and answers the pick with a small generated PNG. setUp
 * clears static fields before each test, so no screen or banner view from an earlier test is
 * reused.
 */
package com.talrelix.socialmedia.profile;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.loginAs;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.profile.ProfileSteps.open;
import static com.talrelix.socialmedia.profile.ProfileSteps.settle;
import static com.talrelix.socialmedia.profile.ProfileSteps.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.LoginActivity;
import com.talrelix.socialmedia.MyPageProfileActivity;
import com.talrelix.socialmedia.MyProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Own profile and own page, opened from the drawer picture: posts, counts, a new banner from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ProfileOwnTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh server state. The static fields below outlive any one
        // activity and any one test, so without clearing them a leftover screen or banner view
        // from a previous test would be picked up.
        freshServer();
        MyProfileActivity.mfragmentActivity = null;
        MyProfileActivity.imgBannerImage = null;
        MyPageProfileActivity.mfragmentActivity = null;
        MyPageProfileActivity.imgBannerImage = null;
        IntiGramHomeActivity.friendList = null;
    }

    /** Taps the drawer picture on the home screen and opens the screen it asks for. */
    private <T extends Activity> T fromDrawer(Class<T> type, String... texts) throws Exception {
        // Home is built with an explicit intent, so the drawer picture click is recorded on this
        // instance's shadow and read back just below.
        IntiGramHomeActivity home = open(IntiGramHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), IntiGramHomeActivity.class));
        home.findViewById(R.id.profile_drawer_image_ll).performClick();
        Intent in = shadowOf(home).getNextStartedActivity();
        // Fails at once if the tap started a different screen. The page test sets the session's
        // page flag first and expects MyPageProfileActivity here; the other tests expect
        // MyProfileActivity.
        assertEquals(type.getName(), in.getComponent().getClassName());
        final T screen = open(type, in);
        final View list = screen.findViewById(R.id.socialPost_recycler_view_myprofile);
        // Rows arrive from a server load, so the check repeats. Each round lets frames run and
        // then requires every text to be visible somewhere under the list, for example the name, a
        // post and the count line. An empty texts array passes on the first round.
        waitFor(() -> {
            settle();
            for (String text : texts) {
                if (!shows(list, text)) {
                    return false;
                }
            }
            return true;
        });
        return screen;
    }

    /** Taps the banner's edit icon, picks the gallery and returns a picture from it. */
    private void pickBanner(Activity screen) throws Exception {
        // Clears earlier toasts, so the success wait at the end can only match a toast raised by
        // this banner change.
        ShadowToast.reset();
        screen.findViewById(R.id.my_profile_banenr_edit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's choice run before the started intents are read.
        settle();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Intents started for result earlier are skipped until the gallery pick appears. The loop
        // depends on a pick being among them; when the queue runs dry, the intent it reads is
        // null.
        while (!Intent.ACTION_PICK.equals(pick.getAction())) { // earlier starts and permission requests
            pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        }
        // This URI is registered with the shadow content resolver below, so opening it yields the
        // generated PNG bytes.
        Uri picture = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 20 by 10 pixel ARGB bitmap, compressed as PNG at quality 100, gives a small valid
        // image for the app to decode and upload.
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(screen.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // Hands the screen a RESULT_OK answer to the pick, carrying the registered URI as its
        // data, as a gallery would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The banner change counts as finished only once the success toast appears.
        waitFor(() -> screen.getString(R.string.success).equals(lastToast()));
    }

    @Test
    public void ownProfileShowsPostsFriendCountAndTakesANewBanner() throws Exception {
        loginAs("ann@example.com", "ann123");
        MyCommonSession session = new MyCommonSession(RuntimeEnvironment.getApplication());
        // The cover before the change, kept so that the check after the upload proves the session
        // value was replaced.
        String oldCover = session.getLoggedUserCoverImage();
        // The count line is built as the resource label, a space and the number, for example label
        // plus " 1" for one friend.
        MyProfileActivity profile = fromDrawer(MyProfileActivity.class, "Ann Lee", "Good morning everyone!",
                RuntimeEnvironment.getApplication().getString(R.string.friends_Count) + " 1");

        pickBanner(profile);
        String cover = session.getLoggedUserCoverImage();
        assertNotEquals(oldCover, cover);
        // A second login must leave the same cover in the session. This ties the new value to what
        // the login returns, not only to what the upload stored locally.
        loginAs("ann@example.com", "ann123");
        assertEquals(cover, session.getLoggedUserCoverImage());
    }

    /** The own-profile menu's ads entry asks, as the drawer's does, and the server takes it. */
    @Test
    public void ownProfileMenuSendsInterestInAds() throws Exception {
        loginAs("ann@example.com", "ann123");
        MyProfileActivity profile = fromDrawer(MyProfileActivity.class, "Ann Lee");
        // Opens the own-profile menu dialog. Its option 5 is the ads entry, which raises a confirm
        // dialog answered below.
        profile.findViewById(R.id.my_profile_menu_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_option5).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The interest counts as accepted only when the ads success toast appears.
        waitFor(() -> profile.getString(R.string.interested_ads_Success).equals(lastToast()));
    }

    @Test
    public void ownPageShowsPostsFollowerCountAndTakesANewBanner() throws Exception {
        loginAs("bob@example.com", "bob123");
        // Bob follows first, so Ann's page later shows a follower count of one. The ids are passed
        // to FollowPage as they stand.
        new MyCommomMethod(Robolectric.setupActivity(LoginActivity.class)).FollowPage("1", "8", "12");
        loginAs("ann@example.com", "ann123");
        MyCommonSession session = new MyCommonSession(RuntimeEnvironment.getApplication());
        // The session's page flag makes the drawer picture open the page screen instead of the
        // profile.
        session.storeIsPage("true");
        MyPageProfileActivity page = fromDrawer(MyPageProfileActivity.class, "Ann's Art Corner", "New sketch series starts next week",
                RuntimeEnvironment.getApplication().getString(R.string.followers_Count) + " 1");

        pickBanner(page);
        // The page cover stored in the session must equal the banner the server reports for page
        // 12.
        assertEquals(session.getPageCoverImage(), new MyCommomMethod(page).getFriendsPageDetail("12").get_pageBannerPic());
        // The new cover must be a path under "/uploads/", which shows the picked picture was
        // uploaded.
        assertTrue(session.getPageCoverImage().contains("/uploads/"));
    }

    @Test
    public void bannerChangeOfflineShowsTheToast() throws Exception {
        loginAs("ann@example.com", "ann123");
        MyProfileActivity profile = fromDrawer(MyProfileActivity.class, "Good morning everyone!");
        // With the network off, tapping the edit icon must give only the no-connection toast; no
        // dialog is answered.
        offline();
        ShadowToast.reset();
        profile.findViewById(R.id.my_profile_banenr_edit).performClick();
        settle();
        assertEquals(profile.getString(R.string.no_internet_connection), lastToast());
    }
}
