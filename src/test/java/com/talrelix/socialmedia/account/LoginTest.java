/*
 * Walks one login through its three outcomes: a missing password is refused locally, a wrong
 * password gets the server's refusal, and the right password stores user id "7" and starts home.
 * Home is then built from the intent that login started, and the test waits until its feed adapter
 * holds more than one item.
 */
package com.talrelix.socialmedia.account;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.LoginActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommonSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Log in: empty fields and a wrong password are refused; the right password stores the user and opens home. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        freshServer();
    }

    @Test
    public void rightPasswordOpensHomeWithTheFeed() throws Exception {
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.register_email)).setText("ann@example.com");
        // Only the email is typed, so the toast must be the password prompt: register_enter, a
        // space, then the password label.
        login.findViewById(R.id.login_submit_ll).performClick();
        assertEquals(login.getString(R.string.register_enter) + " " + login.getString(R.string.register_password), lastToast());

        ((EditText) login.findViewById(R.id.register_password)).setText("wrong");
        login.findViewById(R.id.login_submit_ll).performClick();
        // The wrong-password text comes from the server, so it is matched loosely: any toast
        // containing "password" in any case passes.
        waitFor(() -> lastToast() != null && lastToast().toLowerCase().contains("password"));

        ((EditText) login.findViewById(R.id.register_password)).setText("ann123");
        login.findViewById(R.id.login_submit_ll).performClick();
        waitFor(login::isFinishing);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(IntiGramHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("7", new MyCommonSession(login).getLoggedUserID());

        // Building home from the captured intent gives it the same extras that login passed.
        final IntiGramHomeActivity activity = Robolectric.buildActivity(IntiGramHomeActivity.class, home).setup().get();
        final RecyclerView feed = activity.findViewById(R.id.socialPost_recycler_view);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
    }
}
