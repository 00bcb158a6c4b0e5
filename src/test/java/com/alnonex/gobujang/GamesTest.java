/*
 * Drives the game flow end to end through HttpPoster and broadcasts. It covers launching an
 * installed game, downloading and installing a missing one, a newly added package, the permission,
 * usage-access and unknown-sources steps, uninstalling, and RemoteManager's launch check. Each
 * test launches MainActivity, clears the services it started, triggers the bridge or a broadcast
 * and idles the main looper. It then reads started services and activities in order, along with
 * the backend posts filtered by logType.
 */
package com.alnonex.gobujang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import app.model.AppInfo;
import app.notify.RemoteManager;
import app.ui2.AppState;
import app.ui2.HttpPoster;

import com.alnonex.gobujang.service.DownloaderService;
import com.alnonex.gobujang.service.ExecuterService;
import com.alnonex.gobujang.service.InstallerService;
import com.gun0912.tedpermission.TedPermissionActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GamesTest extends AppTest {
    public MainActivity activity;

    /** Launches the app with the permission steps met as given, and plays the game through the bridge. */
    public void play(boolean tedPermission, boolean usageAccess, boolean installs) {
        // Launches first, since setUsageAccess needs the activity's AppOpsManager.
        activity = launch();
        // 1 is the value playApp needs to pass its first check.
        if (tedPermission) GobujangApp.prefs.saveInt("TedPermission", 1);
        setUsageAccess(usageAccess);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(installs);
        // Drops the services the launch started, so nextService sees only the ones playApp causes.
        shadowOf(app).clearStartedServices();
        // The download URL points at url_home + "/game.apk", the file the download test writes
        // under target/backend.
        new HttpPoster(activity).playApp("A1", GAME, "game.apk", app.getString(R.string.url_home) + "/game.apk", "G1");
        // playApp only posts to the handler; idle runs the posted work.
        idle();
    }

    public void setUsageAccess(boolean allowed) {
        // Sets MODE_ALLOWED or MODE_IGNORED for this app's uid and package, which is what the
        // usage-access step reads.
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    public File apk() {
        // Same folder and name DownloaderService writes to, for the fileName passed to playApp.
        return new File(app.getExternalFilesDir(null), "game.apk");
    }

    @Test
    public void playingAnInstalledGameLaunchesIt() {
        // Installed with a launcher, so once every step passes ApkManager launches the game.
        installGame();
        play(true, true, true);
        // ExecuterService must be the first service started; it starts the launcher activity.
        runNextService(ExecuterService.class);
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(GAME + ".Main", launched.getComponent().getClassName());
        // ExecuterService left RemoteManager's receiver registered for the launch check.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.gbj.gobujang.server.receiver")));
        assertEquals("G1", AppState.gameUid);
    }

    @Test
    public void playingAMissingGameDownloadsAndInstallsIt() throws IOException {
        new File("target/backend").mkdirs();
        // Four bytes, so the downloaded length shows that the whole body arrived.
        Files.write(new File("target/backend/game.apk").toPath(), new byte[]{'P', 'K', 3, 4});
        // Removes a file left by an earlier test, so the length check sees only this download.
        apk().delete();
        play(true, true, true);
        Intent download = nextService(DownloaderService.class);
        // Calls onHandleIntent directly rather than on IntentService's worker thread, so the
        // download finishes before the assertion.
        Robolectric.buildService(DownloaderService.class, download).create().get().onHandleIntent(download);
        assertEquals(4, apk().length());

        // After the copy, DownloaderService started InstallerService.
        runNextService(InstallerService.class);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void anInstalledGameIsRememberedAndLaunched() throws IOException {
        launch();
        shadowOf(app).clearStartedServices();
        // Set directly instead of through playApp, which would run the whole permission chain.
        AppState.currentApp = new AppInfo("A1", GAME, "game.apk", null);
        // An APK already present lets the test see the broadcast delete it.
        apk().createNewFile();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME)));
        idle();
        assertFalse(apk().exists());
        assertTrue(GobujangApp.prefs.getStringList("packageName").contains(GAME));
        assertEquals(1, backend.postsWith("logType", "16").size());
        nextService(ExecuterService.class);
    }

    /** Answers the permission screen that playApp opened. */
    public void answerPermissions(int... results) {
        // playApp opened TedPermissionActivity; its intent is used to build a real screen.
        Intent request = shadowOf(app).getNextStartedActivity();
        TedPermissionActivity screen = Robolectric.buildActivity(TedPermissionActivity.class, request).setup().get();
        // With no results given the permissions are already granted, so the screen needs no
        // answer.
        if (results.length > 0) {
            // Answers with request code 10 and one result per requested permission, in request
            // order.
            screen.onRequestPermissionsResult(10, shadowOf(screen).getLastRequestedPermission().requestedPermissions, results);
        }
    }

    @Test
    public void thePermissionsDecideWhetherTheGameGoesOn() {
        int denied = PackageManager.PERMISSION_DENIED;
        int granted = PackageManager.PERMISSION_GRANTED;
        // TedPermission is not yet 1, so playApp opens the permission screen.
        play(false, true, true);
        answerPermissions(denied, denied);
        // Both permissions denied stores -2.
        assertEquals(-2, GobujangApp.prefs.prefs.getInt("TedPermission", 0));

        // An empty downloadUrl is enough, because this step never reaches a download.
        new HttpPoster(activity).playApp("A1", GAME, "game.apk", "", "G1");
        idle();
        answerPermissions(granted, denied);
        // One granted and one denied stores -1.
        assertEquals(-1, GobujangApp.prefs.prefs.getInt("TedPermission", 0));

        // Granted in advance, so the screen ends without asking and stores 1; the chain then goes
        // on to the download, since the game isn't installed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        new HttpPoster(activity).playApp("A1", GAME, "game.apk", "", "G1");
        idle();
        answerPermissions();
        assertEquals(1, GobujangApp.prefs.prefs.getInt("TedPermission", 0));
        nextService(DownloaderService.class);
    }

    @Test
    public void usageAccessIsAskedForBeforeTheGame() {
        // Installed, so once usage access is granted the game launches.
        installGame();
        // Usage access is off, so playApp stops at dialog type 2.
        play(true, false, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_per_b opens the usage-access settings with request code 678.
        dialog.findViewById(R.id.btn_per_b).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        assertEquals(678, settings.requestCode);

        // Access is still denied: one logType 73 post and no service started.
        activity.onActivityResult(678, Activity.RESULT_CANCELED, null);
        assertEquals(1, backend.postsWith("logType", "73").size());
        assertTrue(shadowOf(app).getAllStartedServices().isEmpty());

        setUsageAccess(true);
        // The result code is the same cancelled value and only the access mode changed, so the
        // activity must check access itself before launching.
        activity.onActivityResult(678, Activity.RESULT_CANCELED, null);
        nextService(ExecuterService.class);
    }

    @Test
    public void installsFromThisAppAreAskedForAndLogged() {
        // Installs are disallowed, so playApp stops at dialog type 3, whose btn_per_c opens the
        // unknown-sources settings.
        play(true, true, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_per_c).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals(456, settings.requestCode);

        // Cancelled while installs are still disallowed: logs 71 and shows denied_unknown.
        activity.onActivityResult(456, Activity.RESULT_CANCELED, null);
        assertEquals(1, backend.postsWith("logType", "71").size());
        assertEquals(app.getString(R.string.denied_unknown), ShadowToast.getTextOfLatestToast());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Allowed now with RESULT_OK: logs 72 and shows granted_unknown.
        activity.onActivityResult(456, Activity.RESULT_OK, null);
        assertEquals(1, backend.postsWith("logType", "72").size());
        assertEquals(app.getString(R.string.granted_unknown), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uninstallingAGameIsLogged() {
        activity = launch();
        shadowOf(app).clearStartedServices();
        // Through the bridge, ApkManager starts InstallerService without the "install" value, so a
        // delete request is built.
        new HttpPoster(activity).uninstallApp("A1", GAME);
        idle();
        runNextService(InstallerService.class);
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + GAME, delete.getDataString());

        // The package-removed broadcast leads to exactly one logType 18 post.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + GAME)));
        idle();
        assertEquals(1, backend.postsWith("logType", "18").size());
    }

    @Test
    public void theLaunchCheckAnswersTheLaunchedGameOnly() {
        launch();
        // The launched game is A1: a check for A1 is answered 0 and logs 12, and a check for B2 is
        // answered -1 and logs 13.
        String[] asked = {"A1", "B2"};
        String[] logs = {"12", "13"};
        int[] answers = {0, -1};
        for (int i = 0; i < asked.length; i++) {
            // Reset and registered again each round, because the receiver is gone after answering
            // once.
            RemoteManager.appCode = "A1";
            GobujangApp.remoteManager.registerReceiver();
            // Clears earlier broadcasts so the indexes below count only this round.
            shadowOf(app).clearBroadcastIntents();
            app.sendBroadcast(new Intent("com.gbj.gobujang.server.receiver").putExtra("appCode", asked[i]));
            idle();
            // Index 0 is the broadcast the test sent and index 1 is the receiver's answer.
            Intent answer = shadowOf(app).getBroadcastIntents().get(1);
            assertEquals("com.gbj.gobujang.client.receiver", answer.getAction());
            // The default of 9 makes a missing extra fail.
            assertEquals(answers[i], answer.getIntExtra("executable", 9));
            assertEquals(1, backend.postsWith("logType", logs[i]).size());
            assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("com.gbj.gobujang.server.receiver")));
        }
    }
}
