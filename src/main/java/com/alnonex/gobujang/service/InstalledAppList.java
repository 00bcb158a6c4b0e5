/*
 * Turns the package names PermissionHelper returns into a JSON array string and posts it with the
 * caller's flag, then stops. A missing flag sends 0.
 */
package com.alnonex.gobujang.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.auth.NetworkTask;
import app.model.PermissionHelper;

import org.json.JSONArray;

/**
 * Reports the games installed through this app; the flag says when (1 open, 2 close, 3 the web page).
 */
public class InstalledAppList extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JSONArray packageNames = new JSONArray(PermissionHelper.getInstalledPackageNames(getPackageManager()));
        NetworkTask.postAppUsage(packageNames.toString(), intent.getIntExtra("flag", 0));
        // stopSelf(startId) stops the service only if no newer start has arrived.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
