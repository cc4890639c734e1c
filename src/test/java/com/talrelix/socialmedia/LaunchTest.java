/*
 * Checks where SplashTutorialScreen sends the user, which depends on the values MyCommonSession
 * holds. In the first test the tutorial pager runs and the skip tap stores the seen flag. In the
 * second test the flag and a user id are set before the screen is created, so the screen routes at
 * once and shows no pages.
 */
package com.talrelix.socialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talrelix.socialmedia.util.MyCommonSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher: the tutorial on a first run, then the register screen; later runs skip the tutorial. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunShowsTutorialThenRegister() {
        SplashTutorialScreen splash = Robolectric.setupActivity(SplashTutorialScreen.class);
        ViewPager pager = splash.findViewById(R.id.pager);
        // The tutorial has seven pages, so the last index is 6.
        assertEquals(7, pager.getAdapter().getCount());
        TextView label = splash.findViewById(R.id.next_txt);
        assertEquals(splash.getString(R.string.tutorial_skip), label.getText().toString());
        // On the last page the label changes from skip to OK; false jumps there without the
        // animation.
        pager.setCurrentItem(6, false);
        assertEquals(splash.getString(R.string.tutorial_ok), label.getText().toString());

        splash.findViewById(R.id.skip_ll).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // Leaving the tutorial stores "1" as the flag, and the second test relies on that same
        // value.
        assertEquals("1", new MyCommonSession(splash).getTutorialSeenFlag());
        // Building the register screen checks that its layout inflates from the recorded intent.
        assertNotNull(Robolectric.buildActivity(RegisterActivity.class, next).setup().get().findViewById(R.id.register_email));
    }

    @Test
    public void laterRunsGoToRegisterOrHome() {
        MyCommonSession session = new MyCommonSession(RuntimeEnvironment.getApplication());
        // With only the flag set, the launcher skips the tutorial but still opens register,
        // because no user is stored yet.
        session.storeTutorialSeenFlag("1");
        SplashTutorialScreen splash = Robolectric.setupActivity(SplashTutorialScreen.class);
        assertEquals(RegisterActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // After a user id is added, a new splash reads both values when it is created and goes to
        // home.
        session.storeLoggedUserID("7");
        splash = Robolectric.setupActivity(SplashTutorialScreen.class);
        assertEquals(IntiGramHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
