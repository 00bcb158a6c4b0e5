/*
 * Runs on IntentService's worker thread, one intent at a time. It streams the URL straight into
 * the file named by AppInfo.fileName. Only after a complete copy does it ask ApkManager to start
 * the installer; on any IOException the file is removed and no install starts.
 */
package com.alnonex.gobujang.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import app.model.AppInfo;
import app.notify.ApkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the game's APK into the app's external files folder, then starts its install.
 */
public class DownloaderService extends IntentService {

    public DownloaderService() {
        super("DownloaderService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        AppInfo info = intent.getParcelableExtra("app");
        // FileOutputStream truncates any file left from an earlier download of the same name.
        File file = new File(getExternalFilesDir(null), info.fileName);
        // try-with-resources closes both streams before the install starts or the file is deleted.
        try (InputStream in = new URL(info.downloadUrl).openStream();
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks; read returns -1 only at the end of the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("DownloaderService", "download failed: " + info.downloadUrl, e);
            // a partial file would later be taken for a finished download
            file.delete();
            return;
        }
        new ApkManager(this).startInstaller(info);
    }
}
