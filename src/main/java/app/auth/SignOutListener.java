/*
 * Callback for the sign-out call from GoogleSignInHelper; it ignores the task result and just
 * logs.
 */
package app.auth;

import android.util.Log;

public class SignOutListener implements b.c.b.a.j.b_2<Void> {

    public SignOutListener(GoogleSignInHelper googleSignInHelper) { }

    @Override
    public void a(b.c.b.a.j.d<Void> task) {
        Log.d("GoogleMobile", "signOut");
    }
}
