// Stand-in for GetTokenResult of firebase-auth (not served).
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class GetTokenResult {
    @Nullable
    private final String token;

    GetTokenResult(@Nullable String token) {
        this.token = token;
    }

    @Nullable
    public String getToken() {
        return token;
    }
}
