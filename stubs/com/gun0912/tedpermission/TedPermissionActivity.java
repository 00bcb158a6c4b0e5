/*
 * Stand-in for TedPermission's request screen: takes the listener pushed on C, asks the system for
 * the permissions of its intent that are not granted yet and reports the outcome to the listener.
 */
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import b.d.a.b_2;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class TedPermissionActivity extends Activity {
    public static Deque<b_2> C;

    public b_2 listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = C.pop();
        List<String> missing = new ArrayList<>();
        for (String permission : getIntent().getStringArrayExtra("permissions")) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            report(missing);
        } else {
            // No rationale dialog comes first here, and no denied-message dialog comes after,
            // though TedPermission shows them when those messages are set.
            requestPermissions(missing.toArray(new String[0]), 10);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        report(denied);
    }

    public void report(List<String> denied) {
        if (denied.isEmpty()) {
            listener.a();
        } else {
            listener.b(denied);
        }
        finish();
    }
}
