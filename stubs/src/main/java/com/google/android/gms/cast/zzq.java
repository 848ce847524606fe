// Stand-in for the Google Cast SDK's internal listener of a Cast client (com.google.android.gms.cast.zzq,
// play-services-cast, not served), with the calls the project makes on it.
package com.google.android.gms.cast;

public interface zzq {
    void b(int statusCode);

    void d(int statusCode);
}
