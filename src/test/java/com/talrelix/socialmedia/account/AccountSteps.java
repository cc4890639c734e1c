package com.talrelix.socialmedia.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrelix.socialmedia.BaseActivity;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.TestSupport;
import com.talrelix.socialmedia.util.MyCommonSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import standin.StandInServer;

/** Steps the account, settings and background tests share. */
final class AccountSteps {

    private AccountSteps() {
    }

    static MyCommonSession session() {
        return new MyCommonSession(RuntimeEnvironment.getApplication());
    }

    static void loginAs(String email, String password) throws Exception {
        TestSupport.login(Robolectric.buildActivity(Activity.class).get(), email, password);
    }

    /** Home as the launcher opens it for a stored user. */
    static IntiGramHomeActivity home() {
        IntiGramHomeActivity.mActivity = null;
        return Robolectric.setupActivity(IntiGramHomeActivity.class);
    }

    /** Starts the screen an earlier screen asked for. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a row of the profile drawer's menu (positions as in BaseActivity.profileDrawer). */
    static void drawerItem(BaseActivity screen, int position) {
        ListView menu = screen.findViewById(R.id.profile_listview);
        menu.getAdapter().getView(position, null, menu).performClick();
    }

    static AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    static String alertMessage() {
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    static void tapAlert(boolean positive) {
        alert().getButton(positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when a TextView of the screen holds the text. */
    static boolean shows(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** What the stand-in holds where no app call reads it back (its state fields). */
    @SuppressWarnings("unchecked")
    static <T> T held(StandInServer server, String field) throws Exception {
        Field f = StandInServer.class.getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(server);
    }
}
