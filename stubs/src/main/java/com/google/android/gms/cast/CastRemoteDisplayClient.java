// Stand-in for CastRemoteDisplayClient of the Google Cast SDK (play-services-cast, not served); the
// project's zzaa only passes it along.
package com.google.android.gms.cast;

public class CastRemoteDisplayClient {
}
