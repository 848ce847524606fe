// Stand-in for a Google Cast SDK class the decompiler renamed a1 (missing from the sources): the
// stopApplication request that zzm.stopApplication sends. No receiver application runs on the stand-in device, so there is nothing to stop and the
// call succeeds.
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzae;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class a1 extends zzae {
    public a1(zzm castApi, GoogleApiClient client) {
        super(client);
    }

    @Override
    protected void doExecute(Api.AnyClient client) {
        setResult(Status.RESULT_SUCCESS);
    }
}
