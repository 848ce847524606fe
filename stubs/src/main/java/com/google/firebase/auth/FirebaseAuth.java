// Stand-in for FirebaseAuth of firebase-auth (not served), a sign-in service: signing in with a
// credential signs in one local account, kept until signOut.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    @Nullable
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = new FirebaseUser(credential.idToken);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
