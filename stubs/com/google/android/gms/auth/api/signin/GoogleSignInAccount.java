// Stand-in for Google sign-in: the signed-in account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    final String id, email, displayName;

    GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    /**
     * Set even when email was not requested, unlike the SDK.
     */
    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
