// Stand-in for AuthResult of firebase-auth (not served).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
