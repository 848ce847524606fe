// Stand-in for a Google Cast SDK class the decompiler renamed e1_2 (missing from the sources): the
// base of the launch and join requests (x0_2, y0_2, z0_2), which end in an ApplicationConnectionResult.
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzc;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public abstract class e1_2 extends zzc<Cast.ApplicationConnectionResult> {
    public e1_2(GoogleApiClient client) {
        super(client);
    }

    @Override
    protected Cast.ApplicationConnectionResult createFailedResult(Status status) {
        return () -> status;
    }

    /** Completes the request with the given status code. */
    public final void C(int statusCode) {
        setResult(createFailedResult(new Status(statusCode)));
    }
}
