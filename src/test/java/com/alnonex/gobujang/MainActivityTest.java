/*
 * Covers MainActivity's life cycle with Robolectric. On startup it checks the games page, cookies,
 * the 91 log, the flag-1 app-list report and the first permission dialog, and it also covers an
 * offline start. It then tests bottom navigation, back handling, file uploads through FileChooser,
 * network loss, and the saved flag, 93 log and flag-2 report on close. Pages are read from the
 * static WebFragment.webView, so each check sees the fragment shown last.
 */
package com.alnonex.gobujang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;

import app.ui.PermissionDialog;
import app.ui2.FileChooser;
import app.ui2.WebFragment;

import com.alnonex.gobujang.service.InstalledAppList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void launchLoadsTheGamesPageSetsCookiesLogsAndAsksOnce() {
        launch();
        // Robolectric's web view keeps the last loaded url, so getUrl can be checked.
        assertEquals(app.getString(R.string.url_mobile_game), WebFragment.webView.getUrl());
        String cookies = CookieManager.getInstance().getCookie(app.getString(R.string.url_home));
        // The message argument prints the cookies when the check fails.
        assertTrue(cookies, cookies.contains("DEVICE_ID=") && cookies.contains("APP_ID="));
        assertEquals(1, backend.postsWith("logType", "91").size());
        // Flag 1 is the report made on open.
        assertEquals(1, nextService(InstalledAppList.class).getIntExtra("flag", 0));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        // btn_per_a closes the dialog and saves the btn_per_a preference as true.
        dialog.findViewById(R.id.btn_per_a).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(GobujangApp.prefs.prefs.getBoolean("btn_per_a", false));
    }

    @Test
    public void launchOfflineShowsTheNetworkError() {
        // No active network before launch, so NetworkChecker reports offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertEquals(app.getString(R.string.msg_network_err), ShadowToast.getTextOfLatestToast());
        // An offline launch sends nothing to the backend, not even the 91 log.
        assertTrue(backend.posts.isEmpty());
    }

    @Test
    public void bottomNavigationLoadsEachSection() {
        MainActivity activity = launch();
        String home = app.getString(R.string.url_home);
        // Items and URLs pair up by index; selecting home shows the games page, not url_home.
        int[] items = {R.id.menu_item_post, R.id.menu_item_notify, R.id.menu_item_home};
        String[] urls = {home + "/talk", home + "/notice", app.getString(R.string.url_mobile_game)};
        for (int i = 0; i < items.length; i++) {
            activity.bottomNavigation.setSelectedItemId(items[i]);
            // The section change is posted, so the looper is idled before the url is read.
            idle();
            assertEquals(urls[i], WebFragment.webView.getUrl());
        }
    }

    @Test
    public void backGoesHomeThenAsksBeforeFinishing() {
        MainActivity activity = launch();
        // The first back, from the games page, loads url_home and doesn't finish.
        activity.onBackPressed();
        idle();
        assertEquals(app.getString(R.string.url_home), WebFragment.webView.getUrl());
        assertFalse(activity.isFinishing());

        // At home, one back only shows the exit toast; the next one finishes.
        activity.onBackPressed();
        assertEquals(app.getString(R.string.toast_app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileUploadHandsThePickedFileOrNullToThePage() {
        MainActivity activity = launch();
        List<Uri[]> answers = new ArrayList<>();
        WebChromeClient chooser = shadowOf(WebFragment.webView).getWebChromeClient();
        Uri picked = Uri.parse("content://media/external/images/1");

        // Capture off, so the chooser starts with request code 521.
        chooser.onShowFileChooser(WebFragment.webView, answers::add, new Params(false));
        assertEquals(521, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The Uri in the result's data comes back to the page as a one-element array.
        activity.onActivityResult(521, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        chooser.onShowFileChooser(WebFragment.webView, answers::add, new Params(false));
        // A cancelled chooser hands null to the callback.
        activity.onActivityResult(521, Activity.RESULT_CANCELED, null);
        assertNull(answers.get(1));

        // a camera picture comes back with no intent: its file is the answer; cancelled, the page waits
        chooser.onShowFileChooser(WebFragment.webView, answers::add, new Params(true));
        // Capture on, so the camera starts alone with request code 236.
        assertEquals(236, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onActivityResult(236, Activity.RESULT_CANCELED, null);
        // Still two answers: the cancelled camera result didn't call back.
        assertEquals(2, answers.size());
        activity.onActivityResult(236, Activity.RESULT_OK, null);
        // The answer is the Uri string FileChooser saved for the camera file.
        assertEquals(FileChooser.imageFilePath, answers.get(2)[0].toString());
    }

    @Test
    public void losingTheNetworkShowsTheError() {
        launch();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setActiveNetworkInfo(null);
        // Calls each registered callback's onLost, as the system would; a null Network is enough
        // for the activity to re-check and show the toast.
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) callback.onLost(null);
        assertEquals(app.getString(R.string.msg_network_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeSavesTheFlagReportsAndLogs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Takes the open report (flag 1) off the queue, so the close report comes next.
        nextService(InstalledAppList.class);
        // Stopping already saves splashFlag as 2, before destroy runs.
        controller.pause().stop();
        assertEquals(2, GobujangApp.prefs.prefs.getInt("splashFlag", 0));
        // Destroy sends the 93 log and starts the flag-2 report.
        controller.destroy();
        assertEquals(1, backend.postsWith("logType", "93").size());
        assertEquals(2, nextService(InstalledAppList.class).getIntExtra("flag", 0));
    }

    /** What the web page asks of its file input. */
    public static class Params extends WebChromeClient.FileChooserParams {
        public final boolean capture;

        public Params(boolean capture) {
            this.capture = capture;
        }

        /**
         * A single image selection; createIntent supplies the intent FileChooser wraps in its
         * chooser.
         */
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return capture; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        /**
         * This is the chooser's base intent when capture is off.
         */
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }
}
