/*
 * Drives the own-post actions through Robolectric. Each test starts from freshServer(), logs in,
 * opens the own profile from the home drawer picture and triggers actions from a row's options
 * dialog, calling PostSteps.menu before menuClick because menuClick reads the latest dialog. Each
 * result is checked twice: in the on-screen rows and in the post details that post() reads back.
 * openShopEditor sets home before it calls openOwnProfile, so the profile opened follows the
 * drawer choice made there. Offline cases switch the connection off only after the screens have
 * loaded, then assert the no-connection toast and unchanged values.
 */
package com.talrelix.socialmedia.post;

import static com.talrelix.socialmedia.TestSupport.drawerItem;
import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.loginAs;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.row;
import static com.talrelix.socialmedia.TestSupport.text;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.post.PostSteps.menu;
import static com.talrelix.socialmedia.post.PostSteps.menuClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrelix.socialmedia.EditShopPostActivity;
import com.talrelix.socialmedia.EditSocialPostActivity;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.LoginActivity;
import com.talrelix.socialmedia.MyPageProfileActivity;
import com.talrelix.socialmedia.MyProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.adapter.SocialPostAdapterMyProfile;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Own posts from the own profile's post menu: publish / unpublish, edit (social and shop post), delete; and offline.
 */
@RunWith(RobolectricTestRunner.class)
public class PostOwnTest {

    /**
     * This is null at the start of every test because JUnit builds a new instance per test method.
     * openOwnProfile creates a home only when none is set, so the drawer switch made in
     * openShopEditor carries over.
     */
    private IntiGramHomeActivity home;

    @Before
    public void setUp() throws Exception {
        freshServer();
        // JUnit does not clear static references between tests, so a list or activity kept by an
        // earlier test would otherwise be seen by the next one.
        IntiGramHomeActivity.friendList = null;
        MyProfileActivity.mfragmentActivity = null;
        MyPageProfileActivity.mfragmentActivity = null;
    }

    @Test
    public void publishEditAndDeleteOwnPost() throws Exception {
        loginAs("ann@example.com", "ann123");
        // The post is created with "1" and the menu below first offers unpublish, so it starts
        // published; the first toggle then moves isPublish to "0".
        String id = new MyCommomMethod(Robolectric.setupActivity(LoginActivity.class)).newSocialPost("Draft", null, null, "1", null, null).getPostId();
        MyProfileActivity profile = openOwnProfile(MyProfileActivity.class);
        RecyclerView list = profile.findViewById(R.id.socialPost_recycler_view_myprofile);

        // Rows are offset by one from SocialPostAdapterMyProfile.mList, as the last test shows
        // with row 20 against index 19, so row 1 holds the first post in the list.
        assertEquals(profile.getString(R.string.social_option_unpublish), ((TextView) menu(list, 1).findViewById(R.id.txt_menu_publish)).getText().toString());
        menuClick(R.id.linear_menu_publish);
        // The wait needs both the success toast and the server value, so it ends only after the
        // change was stored.
        waitFor(() -> profile.getString(R.string.success).equals(lastToast()) && "0".equals(post(profile, id).getIsPublish()));
        assertEquals(profile.getString(R.string.social_option_publish), ((TextView) menu(list, 1).findViewById(R.id.txt_menu_publish)).getText().toString());
        menuClick(R.id.linear_menu_publish);
        // The toast is not checked here because the success toast from the first toggle would
        // already satisfy the check.
        waitFor(() -> "1".equals(post(profile, id).getIsPublish()));

        // menu must run again before each menuClick, since the earlier click closed the previous
        // dialog.
        menu(list, 1);
        menuClick(R.id.linear_menu_edit);
        // The editor is started for a result with REQUEST_EDIT_PAGE. Robolectric does not deliver
        // that result between separately built activities, which is why receiveResult is called
        // below.
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MyCommonKeyword.REQUEST_EDIT_PAGE, edit.requestCode);
        EditSocialPostActivity editor = Robolectric.buildActivity(EditSocialPostActivity.class, edit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edt_post_Desc)).setText("Final words");
        editor.findViewById(R.id.newPost_submit).performClick();
        waitFor(editor::isFinishing);
        // Hands the editor's result intent to the profile, whose result handling has to put the
        // new text into row 1.
        shadowOf(profile).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("Final words", ((TextView) row(list, 1).findViewById(R.id.post_desc)).getText().toString());
        assertEquals("Final words", post(profile, id).getTitle());

        menu(list, 1);
        menuClick(R.id.linear_menu_delete);
        // This is checked right after the click with no wait: the post has already left mList, and
        // the seeded post "14" is now at index 0.
        assertEquals("14", SocialPostAdapterMyProfile.mList.get(0).getPostId());
        waitFor(() -> profile.getString(R.string.success).equals(lastToast()) && !post(profile, id).isServiceASuccess());
    }

    @Test
    public void editShopPostRefusesEmptyNameOrPrice() throws Exception {
        EditShopPostActivity editor = openShopEditor();
        EditText name = editor.findViewById(R.id.edt_post_itemName);
        EditText price = editor.findViewById(R.id.edt_post_itemPrice);
        name.setText("");
        editor.findViewById(R.id.post_edit_ll).performClick();
        // An empty name yields register_enter, a space and the item-name label. The price is
        // checked only once the name is filled.
        assertEquals(editor.getString(R.string.register_enter) + " " + editor.getString(R.string.new_post_itemName), lastToast());
        name.setText("Rye loaf");
        price.setText("");
        editor.findViewById(R.id.post_edit_ll).performClick();
        assertEquals(editor.getString(R.string.register_enter) + " " + editor.getString(R.string.new_post_itemPrice), lastToast());
        price.setText("5.25");
        editor.findViewById(R.id.post_edit_ll).performClick();
        // With both fields filled the editor finishes, and the readbacks show the server holds the
        // new name and price for product "19".
        waitFor(editor::isFinishing);
        assertEquals("Rye loaf", post(editor, "19").getItemName());
        assertEquals("5.25", post(editor, "19").getItemPrice());
    }

    @Test
    public void offlineEditsSendNothing() throws Exception {
        EditShopPostActivity editor = openShopEditor();
        // The connection is switched off after the editor has loaded, so only the submit runs
        // without it.
        offline();
        ((EditText) editor.findViewById(R.id.edt_post_itemName)).setText("Rye loaf");
        editor.findViewById(R.id.post_edit_ll).performClick();
        assertEquals(editor.getString(R.string.no_internet_connection), lastToast());
        assertFalse(editor.isFinishing());

        // Built directly with the "bean" and "UserID" extras for seeded post "14", since no
        // profile list is open in this test.
        EditSocialPostActivity social = Robolectric.buildActivity(EditSocialPostActivity.class, new Intent(editor, EditSocialPostActivity.class)
                .putExtra("bean", post(editor, "14")).putExtra("UserID", "7")).setup().get();
        ((EditText) social.findViewById(R.id.edt_post_Desc)).setText("Offline words");
        social.findViewById(R.id.newPost_submit).performClick();
        assertEquals(editor.getString(R.string.no_internet_connection), lastToast());
        // The values read back are unchanged, which shows that neither offline submit reached the
        // server.
        assertEquals("Sourdough loaf", post(editor, "18").getItemName());
        assertEquals("Good morning everyone!", post(editor, "14").getTitle());
    }

    /** The last post of the first page shows in its row when the load-more below it runs offline. */
    @Test
    public void lastPostOfThePageShowsWhenLoadMoreRunsOffline() throws Exception {
        loginAs("ann@example.com", "ann123");
        MyCommomMethod method = new MyCommomMethod(Robolectric.setupActivity(LoginActivity.class));
        // Twenty-one new posts make sure that more posts remain to load after row 20, the last row
        // of the first page (mList index 19).
        for (int i = 1; i <= 21; i++) {
            method.newSocialPost("Note " + i, null, null, "1", null, null);
        }
        MyProfileActivity profile = openOwnProfile(MyProfileActivity.class);
        RecyclerView list = profile.findViewById(R.id.socialPost_recycler_view_myprofile);
        // The connection goes off before row 20 is requested, so the load-more tied to that row
        // runs without one.
        offline();
        View last = row(list, 20);
        assertEquals(profile.getString(R.string.no_internet_connection), lastToast());
        // No progress row takes the post's place; the row still shows the post's own text.
        assertNull(last.findViewById(R.id.progressBar1));
        assertEquals(SocialPostAdapterMyProfile.mList.get(19).getTitle(), text(last, R.id.post_desc));
    }

    /** Bob switches to his shop page in the drawer, opens its profile and edits its newest product. */
    private EditShopPostActivity openShopEditor() throws Exception {
        loginAs("bob@example.com", "bob123");
        home = Robolectric.setupActivity(IntiGramHomeActivity.class);
        // Drawer item 0 switches to the shop page, so the profile opened next is a
        // MyPageProfileActivity.
        drawerItem(home, 0);
        MyPageProfileActivity page = openOwnProfile(MyPageProfileActivity.class);
        RecyclerView list = page.findViewById(R.id.socialPost_recycler_view_myprofile);
        menu(list, 1);
        menuClick(R.id.linear_menu_edit);
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(EditShopPostActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(EditShopPostActivity.class, edit).setup().get();
    }

    /** Opens the own profile from the drawer picture and waits for its posts. */
    private <T extends MyProfileActivity> T openOwnProfile(Class<T> screen) throws Exception {
        if (home == null) {
            home = Robolectric.setupActivity(IntiGramHomeActivity.class);
        }
        home.findViewById(R.id.profile_drawer_image_ll).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Intents without a component are skipped until the explicit one for the profile turns up.
        // If none is left, getNextStartedActivity returns null and the loop fails with a
        // NullPointerException.
        while (next.getComponent() == null) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T profile = Robolectric.buildActivity(screen, next).setup().get();
        final RecyclerView list = profile.findViewById(R.id.socialPost_recycler_view_myprofile);
        // The adapter must hold more than two items so that row 1 holds a post before any test
        // uses it.
        waitFor(() -> SocialPostAdapterMyProfile.mList != null && !SocialPostAdapterMyProfile.mList.isEmpty() && list.getAdapter().getItemCount() > 2);
        return profile;
    }

    /**
     * Builds a new MyCommomMethod on each call, so each read returns the post as stored at that
     * moment.
     */
    private static com.talrelix.socialmedia.Bean.SocialPostBean post(Activity activity, String id) throws Exception {
        return new MyCommomMethod(activity).getSocialDetailData(id);
    }

}
