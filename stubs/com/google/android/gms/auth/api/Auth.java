/*
 * Stand-in for Google Sign-In's API entry (a sign-in service, not rebuilt here): reads the result
 * that the sign-in screen puts in its intent, the account's "email" and the "status" code.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) return null;
            // Reads plain extras here, while Play services reads a parcelled account and status
            // from the intent.
            String email = data.getStringExtra("email");
            Status status = new Status(data.getIntExtra("status", Status.RESULT_INTERNAL_ERROR.getStatusCode()));
            return new GoogleSignInResult(email == null ? null : new GoogleSignInAccount(email), status);
        }
    }
}
