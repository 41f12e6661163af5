// Stand-in for the Facebook SDK: the token of a logged-in user, holding that user's profile.
package com.facebook;

public class AccessToken {
    final String userId, name, email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    @Override
    public String toString() {
        return "AccessToken{userId=" + userId + "}";
    }
}
