/*
 * Requests storage and phone-state permissions through the TedPermission activity, checks
 * usage-access state, and opens the related system settings screens. Every static method works
 * through the shared static activity, so the constructor must run before them or they throw a
 * NullPointerException. Grant and deny outcomes arrive in permissionListener, which records the
 * result under the TedPermission preference and, when Notify_Play is set, either launches the
 * pending app or sends the user to usage-access settings. Stored package names are matched against
 * the installed packages to report which of them are still present.
 */
package app.model;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.notify.ApkManager;
import app.ui2.AppState;

import b.d.a.a_2;
import b.d.a.b_2;
import b.d.a.e;

import com.alnonex.gobujang.GobujangApp;
import com.alnonex.gobujang.R;
import com.alnonex.gobujang.service.InstalledAppList;
import com.gun0912.tedpermission.TedPermissionActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PermissionHelper {
    public static Activity activity;
    /**
     * Pushed onto the permission activity's listener stack by requestPermissions, and called
     * directly below Android M; a() handles the granted case and b() receives the denied
     * permission names.
     */
    public static b_2 permissionListener = new b_2() {
        @Override
        public void a() {
            Log.e("테드테드", "Permission Granted");
            if (GobujangApp.prefs.prefs.getBoolean("Notify_Play", false)) {
                ApkManager apkManager = new ApkManager(activity);

                // State 3 means usage access is granted; otherwise the user is sent to the
                // usage-access screen, and the pending app is not started on this pass.
                if (getPermissionState() == 3) {
                    apkManager.startOrInstall(AppState.pendingApp);
                } else {
                    openUsageAccessSettings(2);
                }
            }

            // Recorded as 1 whether or not Notify_Play was set.
            GobujangApp.prefs.saveInt("TedPermission", 1);
        }

        @Override
        public void b(List<String> arrayList) {
            Log.e("테드", arrayList.toString() + arrayList.size());
            // Exactly two permissions are requested, so a list of size 2 means both were denied
            // and saves -2, while any other size means only one was denied and saves -1.
            if (arrayList.size() == 2) {
                GobujangApp.prefs.saveInt("TedPermission", -2);
            } else {
                GobujangApp.prefs.saveInt("TedPermission", -1);
            }
        }
    };

    public PermissionHelper(Activity activity) {
        PermissionHelper.activity = activity;
    }

    /**
     * Returns only 1 (usage access not granted) or 3 (granted).
     */
    public static int getPermissionState() {
        if (!hasUsageStatsPermission()) { //접근 허용 안됨

            return 1;
        } else { //접근 허용 됨

            return 3;

        }
    }

    public static List<String> getInstalledPackageNames(PackageManager packageManager) {
        List<String> installedPackageNamesList = new ArrayList<>();
        List<String> list = GobujangApp.prefs.getStringList("packageName");

        // Duplicates in the stored list are dropped through a HashSet, which also discards the
        // stored order, so the result follows the set's iteration order.
        List<String> uniqueNames = new ArrayList<>(new HashSet<>(list));
        Log.e("MyGlobal", "packageList2"+uniqueNames);

        for(String packageValue: uniqueNames) {//설치된 패키지명들
            // The installed-package list is fetched again for each stored name; a name installed
            // on the device adds one entry, an absent name adds none, and a missing stored list
            // gives an empty result.
            for(PackageInfo pInfo: packageManager.getInstalledPackages(PackageManager.GET_META_DATA)) {
                if(packageValue.equals(pInfo.packageName)){
                    installedPackageNamesList.add(pInfo.packageName);
                }
            }
        }
        Log.e("MyGlobal", "list"+installedPackageNamesList);

        return installedPackageNamesList;
    }

    public static boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // Checked for this app's own uid and package; only MODE_ALLOWED counts, so the default or
        // ignored modes report false.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), activity.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static void openUsageAccessSettings(int flag) {
        // The result comes back to the static activity's onActivityResult under request code 678.
        activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 678);
    }

    public static void startInstalledAppList(Context context, int flag) {
        Intent intent = new Intent(context, InstalledAppList.class);
        intent.putExtra("flag", flag);
        // Started through the static activity rather than the given context, with the flag passed
        // as the "flag" extra.
        activity.startService(intent);
    }

    public static void requestPermissions() {
        a_2 builder = e.b(activity);
        builder.a = permissionListener;
        builder.c = activity.getString(R.string.per_rationale_msg);
        builder.d = activity.getString(R.string.per_denied_msg);
        String[] permissions = builder.b_4 = new String[]{
                WRITE_EXTERNAL_STORAGE,
                READ_PHONE_STATE
        };
        // The listener is assigned just above, so this throw only fires if that assignment is
        // removed or changed.
        if (builder.a == null) {
            throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
        }
        if (b.c.b.b.d0.d.r(permissions)) {
            throw new IllegalArgumentException("You must setPermissions() on TedPermission");
        }
        // Before Android M permissions are granted at install time, so the grant callback runs at
        // once and no activity is started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            builder.a.a();
        } else {
            Intent intent = new Intent(builder.i, TedPermissionActivity.class);
            intent.putExtra("permissions", builder.b_4);
            intent.putExtra("rationale_title", (CharSequence) null);
            intent.putExtra("rationale_message", builder.c);
            intent.putExtra("deny_title", (CharSequence) null);
            intent.putExtra("deny_message", builder.d);
            intent.putExtra("package_name", builder.i.getPackageName());
            intent.putExtra("setting_button", builder.e);
            intent.putExtra("denied_dialog_close_text", builder.f);
            intent.putExtra("rationale_confirm_text", builder.g);
            intent.putExtra("setting_button_text", (CharSequence) null);
            intent.putExtra("screen_orientation", builder.h);
            // NEW_TASK allows startActivity to be called from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            Context context = builder.i;
            // the permission activity takes its listeners from this stack
            if (TedPermissionActivity.C == null) {
                TedPermissionActivity.C = new ArrayDeque<>();
            }
            TedPermissionActivity.C.push(builder.a);
            context.startActivity(intent);
            // After launching, each requested permission is marked as no longer a first request in
            // the PREFS_NAME_PERMISSION file, keyed IS_FIRST_REQUEST_ plus the permission name.
            for (String permission : builder.b_4) {
                context.getSharedPreferences("PREFS_NAME_PERMISSION", Context.MODE_PRIVATE).edit()
                        .putBoolean("IS_FIRST_REQUEST_" + permission, false)
                        .apply();
            }
        }
    }
}
