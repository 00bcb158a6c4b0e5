/*
 * Sets up the shared preference store and remote manager in static fields when the process starts,
 * before any activity reads them. It also installs a crash handler that sends a log event and then
 * passes the crash on to the handler that was in place before.
 */
package com.alnonex.gobujang;

import android.app.Application;
import android.util.Log;

import app.auth.NetworkTask;
import app.model.PrefsStore;
import app.notify.RemoteManager;

public class GobujangApp extends Application {
    public static PrefsStore  prefs;
    public static RemoteManager remoteManager;

    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        prefs =  new PrefsStore(getApplicationContext());
        remoteManager = RemoteManager.getSharedInstance(getApplicationContext());

        // The previous handler must be captured before it is replaced, because CrashHandler hands
        // every crash on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Log.d("GobujangApp", "" + this.defaultHandler);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    public class CrashHandler implements Thread.UncaughtExceptionHandler{
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.d("GobujangApp", "Crash!!!");
            NetworkTask.sendLog(92); //crash

            // Delegating keeps the platform's normal crash handling, so the process still
            // terminates after the log call.
            defaultHandler.uncaughtException(t, e);
        }
    }
}
