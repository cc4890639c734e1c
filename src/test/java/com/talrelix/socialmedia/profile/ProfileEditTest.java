/*
 * Checks that edits made from the drawer's edit entry reach both the server and the drawer for
 * user 7. editFromDrawer opens a new home and returns the intent the entry starts. That intent
 * leads to UpdateMyProfileActivity in user mode and to UpdateMyPageProfile once the session's page
 * flag is "true". Each save must finish the screen and show profile_update_success.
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
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.talrelix.socialmedia.Bean.PageInfoBean;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.UpdateMyPageProfile;
import com.talrelix.socialmedia.UpdateMyProfileActivity;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Edit profile and edit page from the drawer: the changes reach the server and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /**
     * Set by editFromDrawer and reused for server reads and for drawerName after the editor has
     * closed.
     */
    private IntiGramHomeActivity home;

    @Before
    public void setUp() throws Exception {
        freshServer();
        // Static activity references are cleared so that a screen from one test is not seen by the
        // next.
        UpdateMyProfileActivity.mActivity = null;
        UpdateMyPageProfile.mActivity = null;
        IntiGramHomeActivity.friendList = null;
        loginAs("ann@example.com", "ann123");
    }

    /**
     * Builds a new home on each call, so any session change must happen before it.
     */
    private Intent editFromDrawer() {
        home = open(IntiGramHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), IntiGramHomeActivity.class));
        home.findViewById(R.id.edit_Profile).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The name the drawer shows after the header's profile icon rebuilds it. */
    @Test
    public void editedProfileReachesServerAndDrawer() throws Exception {
        final UpdateMyProfileActivity edit = open(UpdateMyProfileActivity.class, editFromDrawer());
        final EditText name = edit.findViewById(R.id.update_profile_name);
        // Waiting for the loaded name first keeps the data load from overwriting the text set
        // below.
        waitFor(() -> "Ann Lee".equals(name.getText().toString()));
        name.setText("Ann Rivers");
        ((EditText) edit.findViewById(R.id.update_profile_status)).setText("Sketching");
        edit.findViewById(R.id.update_profile_submit_ll).performClick();
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.profile_update_success), lastToast());

        // getUserProfile reads the saved values back from the server.
        assertEquals("Ann Rivers", new MyCommomMethod(home).getUserProfile().get_UserName());
        assertEquals("Sketching", new MyCommomMethod(home).getUserProfile().get_UserStatus());
        assertEquals("Ann Rivers", drawerName(home));
    }

    @Test
    public void editedPageReachesServerAndDrawer() throws Exception {
        // The flag is stored before the home is opened, so the edit entry leads to the page
        // editor.
        new MyCommonSession(RuntimeEnvironment.getApplication()).storeIsPage("true");
        final UpdateMyPageProfile edit = open(UpdateMyPageProfile.class, editFromDrawer());
        final Spinner state = edit.findViewById(R.id.page_state);
        // The state spinner's three entries must be loaded before submit.
        waitFor(() -> state.getAdapter() != null && state.getAdapter().getCount() == 3);
        ((EditText) edit.findViewById(R.id.page_name)).setText("Ann's Sketch Studio");
        ((EditText) edit.findViewById(R.id.page_desc)).setText("Pencil work");
        edit.findViewById(R.id.page_submit_ll).performClick();
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.profile_update_success), lastToast());

        // Page 12 is the one user 7 edits. Its specialization is untouched by the test and still
        // reads "Art".
        PageInfoBean page = new MyCommomMethod(home).getFriendsPageDetail("12");
        assertEquals("Ann's Sketch Studio", page.get_pageName());
        assertEquals("Art", page.get_pageSpecialization());
        assertEquals("Ann's Sketch Studio", drawerName(home));
    }

    @Test
    public void offlineSaveShowsTheToastAndSendsNothing() throws Exception {
        final UpdateMyProfileActivity edit = open(UpdateMyProfileActivity.class, editFromDrawer());
        final EditText name = edit.findViewById(R.id.update_profile_name);
        // The form is loaded before the connection goes off, so only the submit runs without it.
        waitFor(() -> "Ann Lee".equals(name.getText().toString()));
        offline();
        ShadowToast.reset();
        name.setText("Ann Rivers");
        edit.findViewById(R.id.update_profile_submit_ll).performClick();
        // There is no finish to wait for here, so the test settles once and then reads the toast.
        settle();
        assertEquals(edit.getString(R.string.no_internet_connection), lastToast());
        // The server keeps the old name, so nothing was sent.
        assertEquals("Ann Lee", new MyCommomMethod(home).getUserProfile().get_UserName());
    }
}
