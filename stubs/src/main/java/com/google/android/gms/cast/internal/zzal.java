// Stand-in for the Google Cast SDK's holder of the Cast client key (cast.internal.zzal,
// play-services-cast, not served).
package com.google.android.gms.cast.internal;

import com.google.android.gms.common.api.Api;

public final class zzal {
    public static final Api.ClientKey<zzw> a = new Api.ClientKey<>();

    private zzal() {
    }
}
