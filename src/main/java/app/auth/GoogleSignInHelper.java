/*
 * Builds a sign-in client from a copy of the default GoogleSignInOptions with one extra scope. It
 * keeps the client and the activity in static fields that signIn, signOut and revokeAccess then
 * read. The constructor must therefore run before any of those methods. signIn launches the
 * client's intent for a result, while signOut and revokeAccess attach listeners that only log.
 */
package app.auth;

import a.b.k.k;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.HashSet;

public class GoogleSignInHelper {
    
    /**
     * Static, so every instance shares the client built by the most recent constructor call; it
     * stays null until one has run.
     */
    public static b.c.b.a.b.a.d.b_2 signInClient;
    public static Activity activity;
    public static GoogleSignInHelper instance;

    public GoogleSignInHelper(Activity activity) {
        GoogleSignInHelper.activity = activity;

        // Copy the default sign-in options and add scope l to them
        GoogleSignInOptions defaultSignIn = GoogleSignInOptions.p;
        k.i.q(defaultSignIn);
        // Works on a copy of the default scope set, so adding and removing entries here leaves the
        // shared default options object untouched.
        HashSet<String> scopes = new HashSet<>(defaultSignIn.c);
        Account account = defaultSignIn.d;
        scopes.add(GoogleSignInOptions.l);
        // When both o and n are present, n is dropped and only o is kept.
        if (scopes.contains(GoogleSignInOptions.o) && scopes.contains(GoogleSignInOptions.n)) {
            scopes.remove(GoogleSignInOptions.n);
        }
        // After the add above, the set is never empty, so whenever flag e of the defaults is set
        // this branch runs and m is added.
        if (defaultSignIn.e && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.m);
        }
        ArrayList<String> scopeList = new ArrayList<>(scopes);
        // The remaining fields are carried over from the defaults as they are, except j, which is
        // passed through GoogleSignInOptions.g first.
        GoogleSignInOptions gso = new GoogleSignInOptions(3, scopeList, account, defaultSignIn.e,
                defaultSignIn.f, defaultSignIn.g, defaultSignIn.h, defaultSignIn.i_2,
                GoogleSignInOptions.g(defaultSignIn.j));

        Context applicationContext = activity.getApplicationContext();
        k.i.q(gso);
        signInClient = new b.c.b.a.b.a.d.b_2(applicationContext, gso);
    }

    public void signIn() {
        // The result comes back to the activity's onActivityResult under request code 9001, which
        // the receiving side must match.
        activity.startActivityForResult(signInClient.a(), 9001);
    }

    public void signOut() {
        // The listener only writes a log line, so whether sign-out succeeded is never checked.
        signInClient.b().a(activity, new SignOutListener(this));
    }

    public void revokeAccess() {
        signInClient.c().a(activity, new RevokeAccessListener(this));
    }
}
