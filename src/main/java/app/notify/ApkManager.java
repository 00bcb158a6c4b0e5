/*
 * Decides whether an app described by AppInfo should be launched, downloaded or installed, and
 * hands each step to a separate service. Each start intent carries the AppInfo under the key
 * "app". Installation is tracked through packageReceiver, which the owner must register for
 * package broadcasts. When a package is added, the receiver deletes the downloaded APK, records
 * the package name in stored preferences, sends a log and launches the app. Both the receiver and
 * startOrInstall depend on AppState.currentApp and on the files directory of the context given at
 * construction.
 */
package app.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.auth.NetworkTask;
import app.model.AppInfo;
import app.ui2.AppState;

import com.alnonex.gobujang.GobujangApp;
import com.alnonex.gobujang.service.DownloaderService;
import com.alnonex.gobujang.service.ExecuterService;
import com.alnonex.gobujang.service.InstallerService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkManager {
    public Context context;
    /**
     * Every broadcast, whatever its action, first saves package_receiver as true. The handlers act
     * on AppState.currentApp rather than the package named in the intent, so any package added
     * while an app is current triggers cleanup and launch for that app.
     */
    public BroadcastReceiver packageReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GobujangApp.prefs.saveBoolean("package_receiver",true);
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                // 패키지 인스톨 성공.
                Log.e("MyApkManager","ACTION_PACKAGE_ADDED "+intent.getData());
                if (AppState.currentApp != null) {
                    File file = new File(ApkManager.this.context.getExternalFilesDir(null), AppState.currentApp.fileName);
                    // delete the downloaded APK file
                    if (file.exists()) {
                        Log.e("MyApkManager","file.delete");
                        file.delete();
                    }
                    // The name is appended without a duplicate check, so installing the same
                    // package again adds it again.
                    ArrayList<String> packageNames = GobujangApp.prefs.getStringList("packageName");
                    packageNames.add(AppState.currentApp.packageName);
                    GobujangApp.prefs.saveStringList("packageName", packageNames);
                    NetworkTask.sendLog(16);
                    startExecuter(AppState.currentApp);
                }

            } else  if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // 패키지 데이터 삭제(Uninstall).
                Log.e("MyApkManager","ACTION_PACKAGE_REMOVED "+intent.getData());
                // A removal is logged only when an uninstall target is set; the target is not
                // cleared here.
                if(AppState.uninstallTarget!=null) {
                    NetworkTask.sendLog(18);
                    Log.e("MyApkManager", "삭제Notify_Uninstall");
                }

            }
        }
    };

    public ApkManager(Context context) {
        this.context = context;
    }

    public void startOrInstall(AppInfo info) {
        GobujangApp.prefs.saveBoolean("Notify_Play",false);
        File file = new File(context.getExternalFilesDir(null), info.fileName);
        // check app is installed
        boolean installed = false;
        PackageManager packageManager = context.getPackageManager();
        // Scans every installed package for an exact package name match and stops at the first
        // one.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
        for (PackageInfo packageInfo : packageInfos) {
            if (info.packageName.equals(packageInfo.packageName)) {
                installed = true;
                Log.e("MyApkManager","checkPackageInfos");
                break;
            }
        }
        if(installed){
            Log.e("MyApkManager","start_execute");
            startExecuter(info);
        }
        else{
            // Not installed: with no APK in the files directory, the download service takes over;
            // with one already there, it goes straight to installing.
            if (!file.exists()) {
                Log.e("MyApkManager","beginDownload");
                Intent intent = new Intent(context, DownloaderService.class);
                intent.putExtra("app", info);
                context.startService(intent);

            } else {
                startInstaller(info);
                Log.e("MyApkManager","start_install");
            }
        }

    }

    public void startInstaller(AppInfo info){
        Log.d("MyApkManager", "start_install" + info.toString());
        Intent intent = new Intent(context, InstallerService.class);
        // InstallerService receives both install and uninstall requests and tells them apart by
        // this Installer extra.
        intent.putExtra("Installer","install");
        intent.putExtra("app", info);
        context.startService(intent);
    }

    public void startUninstaller(AppInfo info){
        Log.d("MyApkManager", "start_uninstall");
        Intent intent = new Intent(context, InstallerService.class);
        intent.putExtra("Installer","uninstall");
        intent.putExtra("app", info);
        context.startService(intent);
    }

    public void startExecuter(AppInfo info){
        Log.d("MyApkManager", "start_execute");
        Intent intent = new Intent(context, ExecuterService.class);
        intent.putExtra("app", info);
        context.startService(intent);
    }

}
