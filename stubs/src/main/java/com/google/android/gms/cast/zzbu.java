// Stand-in for the Google Cast SDK's internal client callbacks (com.google.android.gms.cast.zzbu,
// play-services-cast, not served); the project only passes it along.
package com.google.android.gms.cast;

public interface zzbu {
}
