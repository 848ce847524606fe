// Stand-in for FirebaseUser of firebase-auth (not served): the one local account that FirebaseAuth
// signs in. Its id token is the token of the credential it was signed in with.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    @Nullable
    private final String idToken;

    FirebaseUser(@Nullable String idToken) {
        this.idToken = idToken;
    }

    public String getUid() {
        return "local-account";
    }

    @Nullable
    public String getEmail() {
        return null;
    }

    @Nullable
    public String getDisplayName() {
        return null;
    }

    @Nullable
    public String getPhoneNumber() {
        return null;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return null;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
