/*
 * Base for the app's Robolectric tests. Before each test it reuses one Backend rooted at
 * target/backend, clears its recorded posts, makes AsyncTasks run inline and empties
 * FileProvider's root cache. Subclasses launch MainActivity, drain the main looper with idle, and
 * take started services in order with nextService and runNextService.
 */
package com.alnonex.gobujang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import backend.Backend;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app as Android starts it, beside the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String GAME = "com.example.game";
    /**
     * Static and created only once, so every test shares it; only its posts are cleared between
     * tests.
     */
    public static Backend backend;

    public Application app;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) backend = new Backend(new File("target/backend"));
        backend.posts.clear();
        // the event log's AsyncTask runs at once, so the backend has the post when execute returns
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the folders it saw first, but each test has folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    public MainActivity launch() {
        // setup() drives the activity through create, start, resume and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what the launch posted to the main looper, so the test sees its effects.
        idle();
        return activity;
    }

    public static void idle() {
        // Robolectric's paused looper runs posted tasks only when idled; HttpPoster's handler
        // posts need this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next service the app started, whose class must be the one given. */
    public Intent nextService(Class<?> service) {
        // getNextStartedService takes the oldest start off the queue, so each call moves on to the
        // next one; if none is left, getComponent throws.
        Intent intent = shadowOf(app).getNextStartedService();
        org.junit.Assert.assertEquals(service.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the next service the app started, whose class must be the one given. */
    public void runNextService(Class<? extends android.app.Service> service) {
        // Creates the service and calls onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(service, nextService(service)).create().startCommand(0, 1);
    }

    /** Installs the game, with a launcher activity. */
    public void installGame() {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(GAME, GAME + ".Main");
        // Without a launcher filter, getLaunchIntentForPackage would find no activity for the
        // game.
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }

    /** A web view that keeps what is posted into it, which Robolectric's web view does not. */
    public static class PostRecorder extends WebView {
        /**
         * Holds the last url given to postUrl; it is null until then.
         */
        public String url;
        public String data;

        public PostRecorder(android.content.Context context) {
            super(context);
        }

        /**
         * Records the url and data instead of loading; the data is decoded with the platform's
         * default charset.
         */
        @Override
        public void postUrl(String url, byte[] postData) {
            this.url = url;
            this.data = new String(postData);
        }
    }
}
