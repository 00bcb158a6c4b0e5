/*
 * Follows sign-in through the app. The HttpPoster bridge must start the sign-in screen, and
 * onActivityResult must forward only a successful result's email to the page. Sign-out and revoke
 * must each reach their listener. Results are read from ShadowActivity, a PostRecorder page and
 * ShadowLog.
 */
package com.alnonex.gobujang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.ui2.HttpPoster;
import app.ui2.WebFragment;

import backend.Backend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class SignInTest extends AppTest {

    @Test
    public void theBridgeStartsTheSignInScreen() {
        MainActivity activity = launch();
        new HttpPoster(activity).signIn();
        idle();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(b.c.b.a.b.a.d.b_2.ACTION_SIGN_IN, signIn.intent.getAction());
        // 9001 is the request code that the next test feeds back into onActivityResult, so the two
        // must agree.
        assertEquals(9001, signIn.requestCode);
    }

    @Test
    public void onlyASuccessfulSignInPostsTheEmailToThePage() {
        MainActivity activity = launch();
        PostRecorder page = new PostRecorder(activity);
        WebFragment.webView = page;
        // A null intent gives a null result. The cancelled one has no email and status 12501, not
        // 0, so neither counts as success.
        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, new Intent().putExtra("status", 12501));
        idle();
        assertNull(page.url);

        activity.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("email", "a+games@b.c").putExtra("status", 0));
        idle();
        assertEquals(app.getString(R.string.url_home) + "/login", page.url);
        assertEquals("a+games@b.c", Backend.form(page.data).get("email"));
    }

    @Test
    public void signOutAndRevokeAccessReachTheirListeners() {
        HttpPoster bridge = new HttpPoster(launch());
        bridge.signOut();
        bridge.revokeAccess();
        idle();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleMobile")) logged.add(item.msg);
        // The b_2 tasks are already complete and call their listeners at once, so both messages
        // are logged, in call order.
        assertEquals(List.of("signOut", "revokeAccess"), logged);
    }
}
