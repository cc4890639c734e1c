/*
 * Walks the app's launch path screen by screen and saves a picture of each one. Each tap on a
 * screen only records the intent it started, so the next activity is built from that intent, and
 * the taps must happen in this order. Between login and home, TestSupport.waitFor idles the main
 * looper until the login has finished and the feed has loaded, failing after 15 seconds. draw lays
 * each window out at a fixed 480x800 size, so the pictures don't depend on the device settings.
 */
package com.talrelix.socialmedia;

import static com.talrelix.socialmedia.TestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher under Robolectric against a running web service (the README's start command sets
 * socialmedia.host): the tutorial, the register screen, the login screen with the email and password given as
 * app.email / app.password, and home with its feed (or its no-posts text). Each screen is drawn into target/app-start/. Not part of the
 * test run (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The check fails before any screen opens when no host is set, because the login and feed
        // calls below need a web service to reach.
        assertNotNull("start the stand-in and pass -Dsocialmedia.host=...", System.getProperty("socialmedia.host"));
        SplashTutorialScreen splash = Robolectric.setupActivity(SplashTutorialScreen.class);
        draw(splash, "1-tutorial");
        // Skip only records the register intent; the shadow hands it back below so the screen can
        // be built from it.
        splash.findViewById(R.id.skip_ll).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        draw(register, "2-register");
        register.findViewById(R.id.login_textview).performClick();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.register_email)).setText(System.getProperty("app.email", "ann@example.com"));
        ((EditText) login.findViewById(R.id.register_password)).setText(System.getProperty("app.password", "ann123"));
        // The screen is drawn after the fields are filled, so the picture shows the credentials
        // that are about to be sent.
        draw(login, "3-login");
        login.findViewById(R.id.login_submit_ll).performClick();
        // The intent is read only once the login screen is finishing, because before that no next
        // screen has been started.
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        IntiGramHomeActivity home = Robolectric.buildActivity(IntiGramHomeActivity.class, next).setup().get();
        final RecyclerView feed = home.findViewById(R.id.socialPost_recycler_view);
        final View noPosts = home.findViewById(R.id.txt_no_socialPost);
        // Either condition means the feed load is done: there are rows to show, or the no-posts
        // text is visible.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0
                || noPosts.getVisibility() == View.VISIBLE);
        draw(home, "4-home");
    }

    private static void draw(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 480x800 whatever its content asks for, and they
        // match the bitmap size below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/app-start");
        // The result of mkdirs is ignored; if the folder already exists, the old files are
        // overwritten.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + " drawn to target/app-start/" + name + ".png");
    }
}
