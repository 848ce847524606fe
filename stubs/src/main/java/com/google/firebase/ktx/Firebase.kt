// Stand-in for com.google.firebase.ktx.Firebase of firebase-common-ktx (not served): the receiver
// of the Firebase KTX extensions (Firebase.auth, Firebase.dynamicLinks).
package com.google.firebase.ktx

object Firebase
