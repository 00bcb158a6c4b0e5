/*
 * Stand-in for Google Sign-In's client (a sign-in service, not rebuilt here): a() the sign-in
 * screen's intent, b() sign out, c() revoke access; both give a task that is already complete.
 */
package b.c.b.a.b.a.d;

import android.content.Context;
import android.content.Intent;

import b.c.b.a.j.d;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class b_2 {
    public static final String ACTION_SIGN_IN = "b.c.b.a.b.a.d.SIGN_IN";

    public final Context context;
    public final GoogleSignInOptions options;

    public b_2(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent a() {
        return new Intent(ACTION_SIGN_IN).putStringArrayListExtra("scopes", options.c);
    }

    public d<Void> b() {
        return new d<>(null);
    }

    public d<Void> c() {
        return new d<>(null);
    }
}
