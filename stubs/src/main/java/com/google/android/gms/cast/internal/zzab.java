// Stand-in for the Google Cast SDK's internal device-status record (cast.internal.zzab,
// play-services-cast, not served). The project only hands it on.
package com.google.android.gms.cast.internal;

public final class zzab {
}
