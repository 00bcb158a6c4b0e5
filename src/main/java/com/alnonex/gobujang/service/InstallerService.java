/*
 * Chooses the request by the Installer extra: only the exact string "install" opens the APK.
 * Anything else, including no extra, asks to uninstall. Either way it starts one system activity
 * and stops itself.
 */
package com.alnonex.gobujang.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import app.model.AppInfo;
import app.ui2.AppState;

import java.io.File;

/**
 * "install" opens the downloaded APK in the system installer; "uninstall" asks the system to remove
 * the package. ApkManager's package receiver takes the outcome.
 */
public class InstallerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppInfo info = intent.getParcelableExtra("app");
        Intent request;
        if ("install".equals(intent.getStringExtra("Installer"))) {
            // This is the same folder and name that DownloaderService writes to.
            File file = new File(getExternalFilesDir(null), info.fileName);
            request = new Intent(Intent.ACTION_VIEW);
            // The authority is packageName + ".fileprovider", the same one FileChooser uses.
            request.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                    "application/vnd.android.package-archive");
            // Lets the installer read the content Uri.
            request.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Kept for the package-removed handling that follows the uninstall.
            AppState.uninstallTarget = info;
            request = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + info.packageName));
        }
        // A Service context needs a new task to start an activity.
        request.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(request);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
