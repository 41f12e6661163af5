// Stand-in for Google sign-in: the sign-in intent goes to the account picker, whose result
// carries the chosen account's "id", "email" and "name" as extras.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("request_email", options.email);
    }

    public void revokeAccess() {
        System.out.println("-- google sign-in stand-in: access revoked");
    }
}
