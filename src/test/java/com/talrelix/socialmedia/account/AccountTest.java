/*
 * Drives the account screens under Robolectric against the server that freshServer sets up:
 * registration, login, forgot password, password change, logout from the home drawer, and the
 * offline refusals of each. Each test types into real EditTexts and clicks the submit views. It
 * then reads the outcome from the last toast, from the next started intent, and from the session
 * returned by AccountSteps.session. Submissions that end by finishing their screen are awaited
 * with waitFor before anything is asserted. Server state is checked directly through
 * MyCommomMethod.login, which the assertions show returns "Y" for accepted credentials and the
 * server's message otherwise.
 */
package com.talrelix.socialmedia.account;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.text;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.account.AccountSteps.home;
import static com.talrelix.socialmedia.account.AccountSteps.loginAs;
import static com.talrelix.socialmedia.account.AccountSteps.next;
import static com.talrelix.socialmedia.account.AccountSteps.session;
import static com.talrelix.socialmedia.account.AccountSteps.tapAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.talrelix.socialmedia.ForgotPassWordActivity;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.LoginActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.RegisterActivity;
import com.talrelix.socialmedia.SettingActivity;
import com.talrelix.socialmedia.UpdatePasswordActivity;
import com.talrelix.socialmedia.util.MyCommomMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Register, forgot password, change password, log out from the drawer, and the offline refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A fresh server per test keeps accounts and passwords changed by one test out of the next.
     * The static RegisterActivity.mActivity outlives any single activity, so it is cleared here
     * and no test starts with a register screen left over from another.
     */
    @Before
    public void setUp() throws Exception {
        freshServer();
        RegisterActivity.mActivity = null;
    }

    /**
     * Fills a field by view id; a wrong id makes the cast or the setText call throw, and the test
     * fails there.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Builds the expected missing-field toast: the register_enter string, one space, then the
     * field's label, e.g. register_enter + " " + register_name for an empty name.
     */
    private static String enter(Activity screen, int field) {
        return screen.getString(R.string.register_enter) + " " + screen.getString(field);
    }

    @Test
    public void registerThenLogInWithIt() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        // An empty form must be refused with the name prompt, so the name is the first field
        // validated.
        register.findViewById(R.id.register_submit_ll).performClick();
        assertEquals(enter(register, R.string.register_name), lastToast());
        type(register, R.id.register_name, "Eve Moss");
        type(register, R.id.register_email, "eve@example.com");
        type(register, R.id.register_password, "eve123");
        register.findViewById(R.id.register_submit_ll).performClick();
        // Registration finishes the screen when it completes; waiting for that ensures the home
        // intent and the stored user id exist before they are read.
        waitFor(register::isFinishing);
        assertEquals(IntiGramHomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        String eve = session().getLoggedUserID();
        assertNotNull(eve);

        // Clearing the logged user makes the following login prove the new account works, rather
        // than reusing the session that registration left.
        session().resetLoggedUserID();
        RegisterActivity again = Robolectric.setupActivity(RegisterActivity.class);
        again.findViewById(R.id.login_textview).performClick();
        LoginActivity login = next(again, LoginActivity.class);
        // Only the password is filled, so the email check fires and the toast names the email
        // field.
        type(login, R.id.register_password, "eve123");
        login.findViewById(R.id.login_submit_ll).performClick();
        assertEquals(enter(login, R.string.login_email), lastToast());
        type(login, R.id.register_email, "eve@example.com");
        login.findViewById(R.id.login_submit_ll).performClick();
        waitFor(login::isFinishing);
        // Logging in from a LoginActivity opened off RegisterActivity also finishes that
        // RegisterActivity, and the login restores the same user id that registration produced.
        assertTrue(again.isFinishing());
        assertEquals(eve, session().getLoggedUserID());
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_forgot_password).performClick();
        ForgotPassWordActivity forgot = next(login, ForgotPassWordActivity.class);
        forgot.findViewById(R.id.login_submit_ll).performClick();
        assertEquals(enter(forgot, R.string.register_email), lastToast());
        type(forgot, R.id.register_email, "ann@example.com");
        forgot.findViewById(R.id.login_submit_ll).performClick();
        waitFor(forgot::isFinishing);
        // The toast carries the server's message with the typed address, not a fixed string
        // resource.
        assertEquals("A mail with instructions to reset your password was sent to ann@example.com", lastToast());
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        loginAs("ann@example.com", "ann123");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.setting_change_password).performClick();
        UpdatePasswordActivity change = next(settings, UpdatePasswordActivity.class);
        // Each submit below fills one more field, which pins the validation order: old password,
        // then new password, then confirmation.
        change.findViewById(R.id.change_pass_submit_ll).performClick();
        assertEquals(enter(change, R.string.enter_old_password), lastToast());
        type(change, R.id.change_pass_old_password, "nope");
        change.findViewById(R.id.change_pass_submit_ll).performClick();
        assertEquals(enter(change, R.string.enter_new_password), lastToast());
        type(change, R.id.change_pass_new_password, "ann456");
        change.findViewById(R.id.change_pass_submit_ll).performClick();
        assertEquals(enter(change, R.string.enter_new_comfirm_password), lastToast());
        // New "Ann456" and confirm "ann456" differ only in case, so the mismatch toast shows the
        // comparison is case-sensitive; the next line proves no change reached the server.
        type(change, R.id.change_pass_old_password, "ann123");
        type(change, R.id.change_pass_new_password, "Ann456");
        type(change, R.id.change_pass_confirm_new_password, "ann456");
        change.findViewById(R.id.change_pass_submit_ll).performClick();
        assertEquals(change.getString(R.string.register_password_wrong), lastToast());
        assertEquals("Y", new MyCommomMethod(change).login("ann@example.com", "ann123"));
        // A wrong old password together with a mismatched confirmation still gives the local
        // mismatch toast, so the comparison happens before the server checks the old password.
        type(change, R.id.change_pass_old_password, "nope");
        type(change, R.id.change_pass_new_password, "ann456");
        type(change, R.id.change_pass_confirm_new_password, "ann789");
        change.findViewById(R.id.change_pass_submit_ll).performClick();
        assertEquals(change.getString(R.string.register_password_wrong), lastToast());

        // Now new and confirm match but the old password is "nope", so the server's refusal is
        // shown and the screen stays open for another try.
        type(change, R.id.change_pass_confirm_new_password, "ann456");
        change.findViewById(R.id.change_pass_submit_ll).performClick();
        waitFor(() -> "The old password is wrong".equals(lastToast()));
        type(change, R.id.change_pass_old_password, "ann123");
        change.findViewById(R.id.change_pass_submit_ll).performClick();
        waitFor(change::isFinishing);
        assertEquals(change.getString(R.string.update_success), lastToast());

        // After the update the old password is refused and the new one accepted, which confirms
        // the change was stored on the server.
        assertEquals("The password is wrong", new MyCommomMethod(change).login("ann@example.com", "ann123"));
        assertEquals("Y", new MyCommomMethod(change).login("ann@example.com", "ann456"));
    }

    @Test
    public void logoutFromTheDrawerResetsTheSessionAndTheNextUserHasNoPage() throws Exception {
        // Bob's login stores page id "13", so the session holds page data that the logout has to
        // clear.
        loginAs("bob@example.com", "bob123");
        assertEquals("13", session().getPageID());
        IntiGramHomeActivity home = home();
        home.findViewById(R.id.Profile_logout).performClick();
        assertEquals(home.getString(R.string.logout_message), AccountSteps.alertMessage());
        // Confirms the logout alert; the screen then finishes and LoginActivity is started.
        tapAlert(true);
        waitFor(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(session().getLoggedUserID());
        assertNull(session().getPageID());
        assertNull(session().getIsShop());

        // Cara logs in after Bob's logout; none of Bob's page fields may remain, and her drawer's
        // first row must show the plain profile option.
        loginAs("cara@example.com", "cara123");
        assertNull(session().getPageAddress());
        assertNull(session().getPageState());
        assertNull(session().getPageDesc());
        ListView menu = home().findViewById(R.id.profile_listview);
        // getView(0, null, menu) builds the first drawer row directly, without needing the list to
        // be laid out.
        assertEquals(home.getString(R.string.nav_profile_option1), text(menu.getAdapter().getView(0, null, menu), R.id.menu_text));
    }

    @Test
    public void destroyingAnOlderHomeLeavesTheNewerOneOpen() throws Exception {
        loginAs("ann@example.com", "ann123");
        // Clears the static home reference so the two homes built below are the only ones this
        // test knows.
        IntiGramHomeActivity.mActivity = null;
        ActivityController<IntiGramHomeActivity> older = Robolectric.buildActivity(IntiGramHomeActivity.class).setup();
        IntiGramHomeActivity newer = Robolectric.setupActivity(IntiGramHomeActivity.class);
        // Destroying the older home must leave the newer one running.
        older.pause().stop().destroy();
        assertFalse(newer.isFinishing());
    }

    @Test
    public void offlineAccountScreensSendNothing() throws Exception {
        // Going offline before any screen opens sends every submit below down the no-connection
        // path.
        offline();
        // A plain Activity is set up only to resolve the string resource.
        String noNet = Robolectric.setupActivity(Activity.class).getString(R.string.no_internet_connection);
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.register_name, "Eve Moss");
        type(register, R.id.register_email, "eve@example.com");
        type(register, R.id.register_password, "eve123");
        register.findViewById(R.id.register_submit_ll).performClick();
        assertEquals(noNet, lastToast());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.register_email, "ann@example.com");
        type(login, R.id.register_password, "ann123");
        login.findViewById(R.id.login_submit_ll).performClick();
        assertEquals(noNet, lastToast());

        ForgotPassWordActivity forgot = Robolectric.setupActivity(ForgotPassWordActivity.class);
        type(forgot, R.id.register_email, "ann@example.com");
        forgot.findViewById(R.id.login_submit_ll).performClick();
        assertEquals(noNet, lastToast());

        loginAs("ann@example.com", "ann123");
        UpdatePasswordActivity change = Robolectric.setupActivity(UpdatePasswordActivity.class);
        type(change, R.id.change_pass_old_password, "ann123");
        type(change, R.id.change_pass_new_password, "ann456");
        type(change, R.id.change_pass_confirm_new_password, "ann456");
        change.findViewById(R.id.change_pass_submit_ll).performClick();
        assertEquals(noNet, lastToast());
        // Drains the main looper so any queued work runs before checking that no screen finished.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(register.isFinishing() || login.isFinishing() || forgot.isFinishing() || change.isFinishing());
        // Eve was never registered and Ann's password is unchanged, so neither the register nor
        // the change request reached the server.
        assertEquals("No account uses this email address", new MyCommomMethod(change).login("eve@example.com", "eve123"));
        assertEquals("Y", new MyCommomMethod(change).login("ann@example.com", "ann123"));
    }
}
