// Stand-in for the Google Cast SDK's internal base of Cast API calls that end in a Status
// (cast.internal.zzae, play-services-cast, not served).
package com.google.android.gms.cast.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public abstract class zzae extends zzc<Status> {
    public zzae(GoogleApiClient client) {
        super(client);
    }

    @Override
    protected Status createFailedResult(Status status) {
        return status;
    }

    /** Completes the call with the given status code. */
    public final void C(int statusCode) {
        setResult(new Status(statusCode));
    }
}
