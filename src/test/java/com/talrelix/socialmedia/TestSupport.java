package com.talrelix.socialmedia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrelix.socialmedia.util.MyCommomMethod;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Starts the stand-in web service in-process and points the app at it, before MyJsonURL is loaded. Each call of
 * freshServer() starts it anew from the seed on the same port, so every test begins from the same state, and takes
 * the windows of the previous test's activities down: the app keeps lists in static fields, and an old screen laid
 * out again over a list a new screen changed would fail.
 */
public final class TestSupport {

    private static StandInServer server;
    private static int port;
    private static final List<Activity> started = new ArrayList<>();

    private TestSupport() {
    }

    public static StandInServer freshServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        for (Activity activity : started) {
            if (activity.getWindow().peekDecorView() != null && activity.getWindow().peekDecorView().isAttachedToWindow()) {
                try {
                    activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
                } catch (IllegalStateException e) {
                    // The views are detached already; only the old looper's traversal barrier is gone.
                }
            }
        }
        started.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                started.add(activity);
            }
            public void onActivityStarted(Activity activity) {
            }
            public void onActivityResumed(Activity activity) {
            }
            public void onActivityPaused(Activity activity) {
            }
            public void onActivityStopped(Activity activity) {
            }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
            public void onActivityDestroyed(Activity activity) {
            }
        });
        server = StandInServer.start(port, "stubs/webservice/seed.txt");
        port = server.port();
        System.setProperty("socialmedia.host", server.hostName());
        return server;
    }

    /** Runs the main looper until the condition holds; background tasks run on their own threads meanwhile. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper as if that much time passed. */
    public static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Text of the newest toast, plain or with the app's custom view. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the app's own login call, which stores the user in the session. */
    public static void login(Activity activity, String email, String password) throws Exception {
        if (!"Y".equals(new MyCommomMethod(activity).login(email, password))) {
            fail("login refused for " + email);
        }
    }

    /** Logs in from a fresh login screen. */
    public static void loginAs(String email, String password) throws Exception {
        login(Robolectric.setupActivity(LoginActivity.class), email, password);
    }

    /** No network from now on: ConnectionDetector reports false (the shadow keeps one state for every context). */
    public static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The text the TextView with this id under view shows. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row of the profile drawer's menu (positions as in BaseActivity.profileDrawer). */
    public static void drawerItem(BaseActivity screen, int position) {
        ListView menu = screen.findViewById(R.id.profile_listview);
        menu.getAdapter().getView(position, null, menu).performClick();
    }

    /** Lays the list out on a 480x800 screen scrolled to pos and returns that row. */
    public static View row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The end of a pull-to-refresh gesture: calls the layout's refresh listener. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /** What the stand-in holds where no app call reads it back (its state fields). */
    @SuppressWarnings("unchecked")
    public static <T> T held(StandInServer server, String field) {
        return (T) ReflectionHelpers.getField(server, field);
    }

    /** A stand-in content provider that only answers queries. */
    public abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
