/*
 * Static helpers that the account tests call in sequence. A screen opens another only by recording
 * an intent, and next() checks that intent's class before building the screen from it. alert,
 * alertMessage and tapAlert all read ShadowDialog's latest dialog, so they act on the last dialog
 * that was shown.
 */
package com.talrelix.socialmedia.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.TestSupport;
import com.talrelix.socialmedia.util.MyCommonSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Steps the account, settings and background tests share. */
final class AccountSteps {

    private AccountSteps() {
    }

    static MyCommonSession session() {
        return new MyCommonSession(RuntimeEnvironment.getApplication());
    }

    static void loginAs(String email, String password) throws Exception {
        // A bare Activity that is built but not set up is enough to serve as the context for the
        // login call, which stores the user in the session.
        TestSupport.login(Robolectric.buildActivity(Activity.class).get(), email, password);
    }

    /** Home as the launcher opens it for a stored user. */
    static IntiGramHomeActivity home() {
        // The static field is cleared so the new home does not start with an earlier instance
        // still stored in it.
        IntiGramHomeActivity.mActivity = null;
        return Robolectric.setupActivity(IntiGramHomeActivity.class);
    }

    /** Starts the screen an earlier screen asked for. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent, or an intent for another class, stops the test and names what was
        // actually started.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is not a showing AlertDialog, so alertMessage and
        // tapAlert fail with a NullPointerException in that case.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    static String alertMessage() {
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    static void tapAlert(boolean positive) {
        alert().getButton(positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the looper runs the work the button's click handler posted, before the test
        // checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when a TextView of the screen holds the text. */
    static boolean shows(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any TextView whose text contains this string, ignoring case,
        // anywhere in the window.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
