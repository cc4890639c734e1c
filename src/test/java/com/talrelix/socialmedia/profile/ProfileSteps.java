package com.talrelix.socialmedia.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.TestSupport;

import org.robolectric.Robolectric;

/** Steps the profile tests share. */
final class ProfileSteps {

    private ProfileSteps() {
    }

    /** The name the profile drawer shows, after opening it. */
    static String drawerName(Activity home) {
        home.findViewById(R.id.header_ProfileIcon).performClick();
        return ((TextView) home.findViewById(R.id.Profile_Name)).getText().toString();
    }

    /** Starts the screen an earlier screen asked for. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets layout and drawing frames run, so list rows exist. */
    static void settle() {
        TestSupport.idleFor(200);
    }

    /** True when a shown TextView under root holds the text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown view with this id whose text is the given text, or null. */
    static View find(View root, int id, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
