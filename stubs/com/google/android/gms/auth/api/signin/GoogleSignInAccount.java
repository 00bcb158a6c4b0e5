/*
 * Stand-in for Google Sign-In's account (a sign-in service, not rebuilt here): its email.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
