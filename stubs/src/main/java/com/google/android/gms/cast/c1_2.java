// Stand-in for a Google Cast SDK class the decompiler renamed c1_2 (missing from the sources): the
// stopApplication request for one session that zzm.stopApplication sends. No receiver application runs on the stand-in device, so there is nothing to stop and the
// call succeeds.
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzae;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class c1_2 extends zzae {
    public c1_2(zzm castApi, GoogleApiClient client, String sessionId) {
        super(client);
    }

    @Override
    protected void doExecute(Api.AnyClient client) {
        setResult(Status.RESULT_SUCCESS);
    }
}
