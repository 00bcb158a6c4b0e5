/*
 * Exposes the JavaScript bridge methods. Each one only posts a lambda to the main-thread handler
 * and returns, so the page never waits and dialogs run on the UI thread. playApp records the game
 * in AppState, then walks a fixed chain of checks and stops at the first unmet one to ask for it.
 * The other methods hand off to ApkManager, PermissionHelper or GoogleSignInHelper.
 */
package app.ui2;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.auth.GoogleSignInHelper;
import app.model.AppInfo;
import app.model.PermissionHelper;
import app.notify.ApkManager;
import app.ui.PermissionDialog;

import com.alnonex.gobujang.GobujangApp;

/**
 * The bridge the web page calls as "AndroidFunction". Its calls come on a web view thread, so the
 * work goes through the main looper's handler.
 */
public class HttpPoster {
    /**
     * Static, so every instance shares it; it is bound to the main looper when the class loads.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public Activity activity;

    public HttpPoster(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the game after the first step that is not yet met: the permissions, usage access,
     * installs from this app.
     */
    @JavascriptInterface
    public void playApp(String appCode, String packageName, String fileName, String downloadUrl, String gameUid) {
        handler.post(() -> {
            AppInfo info = new AppInfo(appCode, packageName, fileName, downloadUrl);
            AppState.currentApp = info;
            AppState.pendingApp = info;
            AppState.gameUid = gameUid;
            // Saved before any check, so it holds even when a permission step stops the chain.
            GobujangApp.prefs.saveBoolean("Notify_Play", true);
            // Any value but 1 reopens the permission request; GamesTest sees -2 and -1 stored
            // after denials.
            if (GobujangApp.prefs.prefs.getInt("TedPermission", 0) != 1) {
                PermissionHelper.requestPermissions();
            } else if (PermissionHelper.getPermissionState() != 3) {
                new PermissionDialog(activity, 2).show();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
                new PermissionDialog(activity, 3).show();
            } else {
                // All steps are met here, and ApkManager decides between launching and installing.
                new ApkManager(activity).startOrInstall(info);
            }
        });
    }

    @JavascriptInterface
    public void uninstallApp(String appCode, String packageName) {
        // fileName and downloadUrl are null, because the uninstall needs only the package name.
        handler.post(() -> new ApkManager(activity).startUninstaller(new AppInfo(appCode, packageName, null, null)));
    }

    @JavascriptInterface
    public void postAppUsageList() {
        // Flag 3 is the report InstalledAppList makes for the web page.
        handler.post(() -> PermissionHelper.startInstalledAppList(activity, 3));
    }

    @JavascriptInterface
    public void signIn() {
        handler.post(() -> GoogleSignInHelper.instance.signIn());
    }

    @JavascriptInterface
    public void signOut() {
        handler.post(() -> GoogleSignInHelper.instance.signOut());
    }

    @JavascriptInterface
    public void revokeAccess() {
        handler.post(() -> GoogleSignInHelper.instance.revokeAccess());
    }
}
