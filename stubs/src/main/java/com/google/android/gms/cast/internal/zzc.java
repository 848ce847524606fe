// Stand-in for the Google Cast SDK's internal base of Cast API calls (cast.internal.zzc,
// play-services-cast, not served): a call on Cast.API run through a GoogleApiClient.
package com.google.android.gms.cast.internal;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class zzc<R extends Result> extends BaseImplementation.ApiMethodImpl<R, Api.AnyClient> {
    public zzc(GoogleApiClient client) {
        super(Cast.API, client);
    }
}
