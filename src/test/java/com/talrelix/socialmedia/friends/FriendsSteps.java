package com.talrelix.socialmedia.friends;

import static com.talrelix.socialmedia.TestSupport.login;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.MyFriendsListActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.TestSupport;
import com.talrelix.socialmedia.util.MyCommomMethod;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Shared steps of the friends-area tests (not a test itself). */
final class FriendsSteps {

    private FriendsSteps() {
    }

    /** Logs in and opens the home screen, with the start-up intents (permissions) cleared. */
    static IntiGramHomeActivity home(String email, String password) throws Exception {
        IntiGramHomeActivity home = Robolectric.setupActivity(IntiGramHomeActivity.class);
        login(home, email, password);
        home = Robolectric.setupActivity(IntiGramHomeActivity.class);
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Another actor's action, through the app's own web call with that actor's id; returns the reply's result. */
    static JSONObject act(Activity activity, String userId, String url, String... fieldsAndValues) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            params.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        JSONObject reply = new MyCommomMethod(activity).callService(url, params);
        assertEquals(reply.optString("message"), "Y", reply.getString("success"));
        return reply.optJSONObject("result");
    }

    /** The next screen the activity starts (waiting for async tasks), checked to be of that class. */
    static Intent next(Activity activity, Class<?> screen) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The friends list, drawer item 2 from the home screen's profile drawer. */
    static MyFriendsListActivity friendsList(IntiGramHomeActivity home) throws Exception {
        home.findViewById(R.id.header_ProfileIcon).performClick();
        ListView menu = home.findViewById(R.id.profile_listview);
        waitFor(() -> menu.getChildCount() > 1);
        menu.getChildAt(1).performClick();
        return Robolectric.buildActivity(MyFriendsListActivity.class, next(home, MyFriendsListActivity.class)).setup().get();
    }

    /** The texts of view id in the rows the list shows now (loading rows skipped). */
    static List<String> texts(View list, int id) {
        settle();
        RecyclerView rv = (RecyclerView) list;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView text = rv.getChildAt(i).findViewById(id);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    /** The current row of the list whose view id shows the text (the list settles first). */
    static View row(View list, int id, String text) {
        settle();
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            TextView view = holder == null ? null : holder.itemView.findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list, id));
    }

    /** Lets frames and row animations finish, so lists lay out and rebind their rows as on a device. */
    static void settle() {
        TestSupport.idleFor(1000);
    }
}
