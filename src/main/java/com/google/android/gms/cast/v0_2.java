/*
 * Builds the cast client for the API. buildClient casts the options object to Cast.CastOptions and
 * rejects a null one. It then constructs a zzw from the context, looper, settings, four option
 * fields and both connection listeners.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;

public final class v0_2 extends Api.AbstractClientBuilder
{
    public v0_2() {
        super();
    }

    @Override
    public final Api.Client buildClient(final Context context, final Looper looper, final ClientSettings clientSettings, final Object o, final GoogleApiClient.ConnectionCallbacks connectionCallbacks, final GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        final Cast.CastOptions castOptions = (Cast.CastOptions)o;
        // If the options are null, checkNotNull throws with this message, so no client is ever
        // built without options.
        Preconditions.checkNotNull((Object)castOptions, "Setting the API options is required.");
        // The four option fields are read in the order b, e, c, d to match zzw's positional
        // parameters.
        return new zzw(context, looper, clientSettings, castOptions.b, castOptions.e, castOptions.c, castOptions.d, connectionCallbacks, onConnectionFailedListener);
    }
}
