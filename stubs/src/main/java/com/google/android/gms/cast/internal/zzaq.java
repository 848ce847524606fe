// Stand-in for the Google Cast SDK's "no connection" error of the media channel (cast.internal.zzaq,
// play-services-cast, not served).
package com.google.android.gms.cast.internal;

public class zzaq extends IllegalStateException {
    public zzaq(String message) {
        super(message);
    }
}
