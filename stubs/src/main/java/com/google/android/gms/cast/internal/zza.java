// Stand-in for the Google Cast SDK's internal application-status record (cast.internal.zza,
// play-services-cast, not served). The project only hands it on.
package com.google.android.gms.cast.internal;

public final class zza {
}
