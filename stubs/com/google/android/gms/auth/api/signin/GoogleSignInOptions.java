/*
 * Stand-in for Google Sign-In's options (a sign-in service, not rebuilt here): the fields and the
 * constructor GoogleSignInHelper uses, under the obfuscated names it uses. Scopes are plain names.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions {
    public static final String l = "email";
    public static final String m = "openid";
    public static final String n = "games";
    public static final String o = "games_lite";
    /** The default sign-in: the profile scope and no account. */
    public static final GoogleSignInOptions p = new GoogleSignInOptions(3,
            new ArrayList<>(Collections.singletonList("profile")), null, false, false, false, null, null,
            new HashMap<>());

    public final ArrayList<String> c;
    public final Account d;
    /** Whether an id token, a server auth code and a refresh token are asked for. */
    public final boolean e;
    public final boolean f;
    public final boolean g;
    /** The server client id and the hosted domain. */
    public final String h;
    public final String i_2;
    /** The extensions. */
    public final ArrayList<Object> j;

    public GoogleSignInOptions(int version, ArrayList<String> scopes, Account account, boolean idToken,
            boolean serverAuthCode, boolean forceRefreshToken, String serverClientId, String hostedDomain,
            Map<Integer, Object> extensions) {
        this.c = scopes;
        this.d = account;
        this.e = idToken;
        this.f = serverAuthCode;
        this.g = forceRefreshToken;
        this.h = serverClientId;
        this.i_2 = hostedDomain;
        this.j = new ArrayList<>(extensions.values());
    }

    /** The extensions keyed by their position. */
    public static Map<Integer, Object> g(List<Object> extensions) {
        Map<Integer, Object> map = new HashMap<>();
        for (int i = 0; i < extensions.size(); i++) map.put(i, extensions.get(i));
        return map;
    }
}
