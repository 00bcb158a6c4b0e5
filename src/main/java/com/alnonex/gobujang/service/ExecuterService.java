/*
 * Stores the game's appCode for RemoteManager and registers its receiver. It then starts the
 * game's launcher activity and stops itself right away.
 */
package com.alnonex.gobujang.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.model.AppInfo;
import app.notify.RemoteManager;

import com.alnonex.gobujang.GobujangApp;

/**
 * Launches an installed game; the game's launch check is answered by RemoteManager's receiver.
 */
public class ExecuterService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppInfo info = intent.getParcelableExtra("app");
        // Set before registering, since the receiver compares incoming appCodes against it.
        RemoteManager.appCode = info.appCode;
        GobujangApp.remoteManager.registerReceiver();
        Intent launch = getPackageManager().getLaunchIntentForPackage(info.packageName);
        // No launch intent means the package is missing or has no launcher; nothing starts, but
        // the receiver stays registered.
        if (launch != null) {
            // Needed to start an activity from a Service context.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
