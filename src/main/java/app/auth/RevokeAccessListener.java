/*
 * Callback that GoogleSignInHelper passes to the client's revoke call; it ignores its task and
 * only logs.
 */
package app.auth;

import android.util.Log;

public class RevokeAccessListener implements b.c.b.a.j.b_2<Void> {

    public RevokeAccessListener(GoogleSignInHelper googleSignInHelper) { }

    @Override
    public void a(b.c.b.a.j.d<Void> task) {
        Log.d("GoogleMobile", "revokeAccess");
    }
}
