/*
 * Hosts the app's single screen: a container whose content is replaced by WebFragment instances
 * for the pages picked in the bottom navigation. onCreate stores a user agent and device
 * identifiers in preferences and passes those identifiers to the web pages as cookies. It also
 * registers a package add/remove receiver, shows a first-run permission dialog and loads the
 * default page. onActivityResult routes results from the file chooser, the install-permission and
 * usage-stats settings screens and Google sign-in back into the shared static state of the helper
 * classes. onStart registers a network callback and onStop removes it, so connection loss is only
 * reported while the activity is visible.
 */
package com.alnonex.gobujang;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.PermissionDialog;
import app.auth.GoogleSignInHelper;
import app.auth.NetworkTask;
import app.model.PermissionHelper;
import app.model.User;
import app.network.NetworkChecker;
import app.notify.ApkManager;
import app.ui2.AppState;
import app.ui2.FileChooser;
import app.ui2.HttpPoster;
import app.ui2.SignInRunnable;
import app.ui2.WebFragment;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.UUID;

public class MainActivity extends AppCompatActivity {
    /**
     * Time of the last back press on the home page, in epoch milliseconds; it starts at 0, so the
     * first press on home never counts as a double press.
     */
    public long lastBackPressTime = 0;

    public NetworkChecker networkChecker;
    /**
     * Static so other code can reach it; its receiver is registered in onCreate and unregistered
     * in onDestroy.
     */
    public static ApkManager apkManager;
    public BottomNavigationView bottomNavigation;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Each request code corresponds to a screen or picker started elsewhere; a code not listed
        // here is ignored.
        switch (requestCode) {
            case 236:
                // for this request a result other than OK leaves the callback untouched
                if (resultCode != RESULT_OK) break;
            // Code 236 with an OK result falls through into this branch, so both codes share the
            // URI handling below.
            case 521:
                Uri[] result = null;
                if (resultCode == RESULT_OK) {
                    // With no intent back, the path kept in FileChooser.imageFilePath is used as
                    // the result; if that is also null, the result stays null.
                    if (intent == null) {
                        if (FileChooser.imageFilePath != null)
                            result = new Uri[]{Uri.parse(FileChooser.imageFilePath)};
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) result = new Uri[]{Uri.parse(dataString)};
                    }
                }
                // The callback receives null when the result was not OK or carried no URI, and it
                // is then cleared so that a later chooser starts fresh.
                FileChooser.filePathCallback.onReceiveValue(result);
                FileChooser.filePathCallback = null;
                break;
            case 456:
                Log.e("MainActivity", "UNKNOWN_APP_REQUEST_CODE");
                // canRequestPackageInstalls only exists from API 26, so on older versions this
                // result is logged but nothing is reported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (getPackageManager().canRequestPackageInstalls()) {
                        NetworkTask.sendLog(72);
                        Toast.makeText(this, R.string.granted_unknown, Toast.LENGTH_SHORT).show();
                    } else {
                        NetworkTask.sendLog(71);
                        Toast.makeText(this, R.string.denied_unknown, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 9001:
                // A null sign-in result is logged with the internal-error status code, because
                // there is no status of its own to report.
                GoogleSignInResult signIn = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
                if (signIn != null) {
                    if (signIn.isSuccess() && signIn.getSignInAccount() != null) {
                        GoogleSignInAccount account = signIn.getSignInAccount();
                        Log.d("MainActivity", "account" + account.getEmail());
                        // The email is handed to HttpPoster's handler rather than processed here,
                        // so the follow-up work runs on that handler's thread.
                        HttpPoster.handler.post(new SignInRunnable(account.getEmail()));
                    } else {
                        Log.w("MainActivity","signInResult:failed code=" + signIn.getStatus().getStatusCode());
                    }
                } else {
                    Log.w("MainActivity","signInResult:failed code=" + Status.RESULT_INTERNAL_ERROR.getStatusCode());
                }
                break;
            case 678:
                Log.e("MainActivity", "USAGE_STATS_REQUEST_CODE");
                // The permission is checked again after the user returns from settings; the
                // pending app is only started or installed when access was granted and an app is
                // waiting.
                if (PermissionHelper.hasUsageStatsPermission()) {
                    NetworkTask.sendLog(74); //WITHUSAGESTATS
                    if(AppState.pendingApp != null)
                        new ApkManager(getApplicationContext()).startOrInstall(AppState.pendingApp);
                }
                else {
                    NetworkTask.sendLog(73); //NOUSAGESTATS
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Toast toast = Toast.makeText(this, getString(R.string.toast_app_exit), Toast.LENGTH_SHORT);
        long currentTime = System.currentTimeMillis();

        // matches() treats the home URL string as a regular expression that has to cover the whole
        // current URL, so any sub-page of home fails the test and sends the user home.
        if (!WebFragment.webView.getUrl().matches(getString(R.string.url_home))) {
            replaceFragment(new WebFragment(getString(R.string.url_home)));
        } else if (currentTime - lastBackPressTime > 1500) {
            lastBackPressTime = currentTime;
            toast.show();
        } else if (currentTime - lastBackPressTime <= 1500) {
            finish();
            toast.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //set useragent
        String ua = WebSettings.getDefaultUserAgent(getApplicationContext()) + "gobujang_mobile";
        // The user agent is stored and also kept in User.userAgent.
        GobujangApp.prefs.saveString("User-Agent", ua);
        User.userAgent = ua;

        //initiate
        new NetworkTask(getApplicationContext());
        new PermissionHelper(this);
        GoogleSignInHelper.instance = new GoogleSignInHelper(this);

        GobujangApp.prefs.saveInt("splashFlag", 1);

        // A new UUID is written on every onCreate, so the APP_ID cookie below changes each time
        // the activity is created.
        GobujangApp.prefs.saveString("appUID", UUID.randomUUID().toString());
        GobujangApp.prefs.saveString("androidID", Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));

        // set Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are dropped before the identifier cookies are set for the home URL.
        cookieManager.removeSessionCookies(null);
        // The identifiers are read back from preferences; a missing key gives an empty value after
        // the equals sign.
        cookieManager.setCookie(getString(R.string.url_home),
                "DEVICE_ID=" + GobujangApp.prefs.prefs.getString("androidID", ""));
        cookieManager.setCookie(getString(R.string.url_home),
                "APP_ID=" + GobujangApp.prefs.prefs.getString("appUID", ""));
        Log.e("쿠키1", String.valueOf(cookieManager.getCookie(getString(R.string.url_home)) != null));
        // flush writes the cookies to persistent storage so they survive the process.
        cookieManager.flush();

        NetworkTask.sendLog(91); //appStart

        PermissionHelper.startInstalledAppList(getApplicationContext(), 1);
        apkManager = new ApkManager(getApplicationContext());
        Log.d("MyApkManager", "registerReceiver");
        // Package added and removed broadcasts carry a package: data URI, so the filter needs the
        // "package" scheme to match them.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addDataScheme("package");
        apkManager.context.registerReceiver(apkManager.packageReceiver, filter);

        // check network status
        networkChecker = new NetworkChecker();
        // Only shows the toast when no network is available; the same check runs again whenever
        // the network callback reports a lost network.
        showNetworkError();

        //set bottom navigation
        bottomNavigation = findViewById(R.id.nav_view);
        // Selecting a tab replaces the page, while the reselect listener does nothing, so tapping
        // the current tab keeps the page as it is.
        bottomNavigation.setOnNavigationItemSelectedListener(new ItemSelectListener());
        bottomNavigation.setOnNavigationItemReselectedListener(new ItemReselectListener());

        //set default
        Log.d("MainActivity", "defaultFragment");
        // The default page uses the same URL as the home tab.
        WebFragment defaultFragment = new WebFragment(getString(R.string.url_mobile_game));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, defaultFragment);
        fragmentTransaction.commit();

        //check app is first time open
        if (!GobujangApp.prefs.prefs.getBoolean("btn_per_a", false)) {
            PermissionDialog customDialog = new PermissionDialog(this, 1);
            customDialog.show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called with 2 here, against 1 in onCreate.
        PermissionHelper.startInstalledAppList(getApplicationContext(), 2);
        GobujangApp.remoteManager.unregisterReceiver();
        try {
            Log.d("MyApkManager", "unregisterReceiver");
            apkManager.context.unregisterReceiver(apkManager.packageReceiver);
        } catch (Exception e) {
            // the receiver may not be registered any more
        }

        NetworkTask.sendLog(93); //appClose
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistration in onStop. Because the request
        // lists two transport types, it matches networks that use either Wi-Fi or cellular.
        connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // splashFlag is set to 2 when the activity stops and back to 1 in onCreate.
        GobujangApp.prefs.saveInt("splashFlag", 2);
        connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.unregisterNetworkCallback(networkCallback);

        Log.e("쿠키2", String.valueOf(CookieManager.getInstance().getCookie(getString(R.string.url_home)) != null));
    }

    public void replaceFragment(Fragment fragment) {
        Log.d("MainActivity", "replaceFragment");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    //check network Connectivity
    public ConnectivityManager connectivityManager;
    /**
     * Only a lost network produces a visible message; availability changes are just logged.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            Log.e("MainActivity", "onAvailable");
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            Log.e("MainActivity", "onLost");
            showNetworkError();
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            Log.e("MainActivity", "onUnavailable");
        }
    };

    public final void showNetworkError() {
        // The toast is built on every call but shown only when the checker reports no usable
        // network.
        Toast msg = Toast.makeText(getApplicationContext(), R.string.msg_network_err, Toast.LENGTH_LONG);
        msg.setGravity(Gravity.CENTER, 0, 0);
        if (!networkChecker.isNetworkAvailable(getApplicationContext())) {msg.show();}
    }

    public class ItemSelectListener implements BottomNavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // An item ID not listed here changes no page, yet still returns true.
            switch (item.getItemId()) {
                case R.id.menu_item_home:
                    replaceFragment(new WebFragment(getString(R.string.url_mobile_game)));
                    break;
                case R.id.menu_item_post:
                    replaceFragment(new WebFragment(getString(R.string.url_home) + "/talk"));
                    break;
                case R.id.menu_item_notify:
                    replaceFragment(new WebFragment(getString(R.string.url_home) + "/notice"));
                    break;
            }
            // Returning true lets the navigation view mark the item as selected.
            return true;
        }
    }

    public class ItemReselectListener implements BottomNavigationView.OnNavigationItemReselectedListener {
        @Override
        public void onNavigationItemReselected(@NonNull MenuItem item) {
        }
    }
}
