// Stand-in for AuthCredential of firebase-auth (not served): the provider's tokens to sign in with.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class AuthCredential {
    @Nullable
    final String idToken;
    @Nullable
    final String accessToken;

    AuthCredential(@Nullable String idToken, @Nullable String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
