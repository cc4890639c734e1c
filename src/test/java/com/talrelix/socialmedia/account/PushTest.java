/*
 * Plays push delivery by handing GCMIntentService the intents the push service would deliver, with
 * the REGISTRATION and RECEIVE actions. A registration intent must leave its token in the session.
 * Each RECEIVE payload is JSON in the "M" extra, and for nType 0 to 6 it must raise exactly one
 * notification with the message text. That notification's content intent must open the screen
 * listed for its type, carrying the id where an extra key is listed.
 */
package com.talrelix.socialmedia.account;

import static com.talrelix.socialmedia.account.AccountSteps.session;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talrelix.socialmedia.GCMIntentService;
import com.talrelix.socialmedia.MyFriendsProfileActivity;
import com.talrelix.socialmedia.MyPageProfileActivity;
import com.talrelix.socialmedia.RegisterActivity;
import com.talrelix.socialmedia.SocialPostDetailActivity;
import com.talrelix.socialmedia.achivements.AchivementDetailsActivity;
import com.talrelix.socialmedia.cart.CartTakenItemsListingActivity;
import com.talrelix.socialmedia.cart.OrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push, played by handing GCMIntentService the intents the push service would deliver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Builds, creates and runs handleIntent on the calling thread, so the notification or the
     * stored token exists when this returns.
     */
    private static void deliver(Intent intent) {
        Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
    }

    @Test
    public void registrationStoresTheToken() {
        Robolectric.setupActivity(RegisterActivity.class);
        deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "token-1"));
        assertEquals("token-1", session().getDeviceTocken());
    }

    @Test
    public void eachTypeOpensItsScreen() {
        // Indexed by nType; types 0 and 5 both open MyFriendsProfileActivity.
        Class<?>[] screens = {MyFriendsProfileActivity.class, SocialPostDetailActivity.class, AchivementDetailsActivity.class,
                CartTakenItemsListingActivity.class, OrderDetailsActivity.class, MyFriendsProfileActivity.class,
                MyPageProfileActivity.class};
        // Parallel to screens: the extra key that must carry the payload id "14", or null where no
        // id is checked (types 3 and 6).
        String[] idExtras = {"friendID", "postID", "id", null, "id", "friendID", null};
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (int type = 0; type < screens.length; type++) {
            // Clearing first leaves only this iteration's notification, so the count of 1 and
            // get(0) refer to the current type.
            manager.cancelAll();
            // For type 2 the payload is {"nType":"2","id":"14","m":"Message 2"}, and "Message 2"
            // must become the content text.
            deliver(new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .putExtra("M", "{\"nType\":\"" + type + "\",\"id\":\"14\",\"m\":\"Message " + type + "\"}"));
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            assertEquals("type " + type, 1, shown.size());
            assertEquals("Message " + type, shadowOf(shown.get(0)).getContentText().toString());
            Intent[] opens = shadowOf(shown.get(0).contentIntent).getSavedIntents();
            // The last of the pending intent's saved intents is the one checked, so a content
            // intent holding several intents is judged by its final one.
            Intent open = opens[opens.length - 1];
            assertEquals(screens[type].getName(), open.getComponent().getClassName());
            if (idExtras[type] != null) {
                assertEquals("14", open.getExtras().getString(idExtras[type]));
            }
        }
    }
}
