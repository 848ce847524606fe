/*
 * Base for player operations. doExecute runs on the cast client: it takes the player's lock,
 * fetches the weakly held API client, passes that client in before calling the subclass's D and
 * passes null after, and turns failures into s0_2 results. Subclasses supply only D, and each one
 * passes E's cached object as the first argument of its player call. createFailedResult builds the
 * same s0_2 type, so every failed result carries a status and no custom data.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzau;
import com.google.android.gms.cast.internal.zzc;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.ref.WeakReference;

// Base class for operations on the media player.
@VisibleForTesting
public abstract class t0_2 extends zzc
{
    public final WeakReference u;
    /**
     * Filled lazily by E and stays null until the first D call asks for it.
     */
    public zzau t;
    public final RemoteMediaPlayer v;

    public t0_2(final RemoteMediaPlayer player, final GoogleApiClient apiClient) {
        super(apiClient);
        this.v = player;
        // Held weakly: if the client has been collected by the time doExecute runs, the operation
        // completes with status 2100 and D never runs.
        this.u = new WeakReference(apiClient);
    }

    public abstract void D(final zzw client) throws zzaq;

    /**
     * Builds an r0_2 bound to this operation on first use and returns that same instance on every
     * later call, so one operation never hands out two.
     */
    public final zzau E() {
        if (this.t == null) {
            this.t = new r0_2(this);
        }
        return this.t;
    }

    /**
     * Wraps the given status in s0_2, whose custom data is always null.
     */
    @Override
    public final Result createFailedResult(final Status status) {
        return new s0_2(this, status);
    }

    @Override
    public final void doExecute(final Api.AnyClient client) throws RemoteException {
        final zzw castClient = (zzw)client;
        // The whole step runs while holding the monitor of the object U returns for this player,
        // so operations that share that object cannot interleave their setup, D call and reset.
        synchronized (RemoteMediaPlayer.U(this.v)) {
            final GoogleApiClient apiClient = (GoogleApiClient)this.u.get();
            if (apiClient == null) {
                this.setResult(new s0_2(this, new Status(2100)));
                return;
            }
            // Because the client is passed before D and null is passed in the finally below, the
            // two calls stay paired even when D throws.
            RemoteMediaPlayer.S(this.v).b(apiClient);
            // Anything but an IllegalArgumentException completes the operation with status 2100.
            try {
                this.D(castClient);
            }
            catch (IllegalArgumentException ex) {
                // Rethrown so that the caller of doExecute sees argument errors directly instead
                // of getting a 2100 result.
                throw ex;
            }
            catch (Throwable ex) {
                this.setResult(new s0_2(this, new Status(2100)));
            }
            finally {
                RemoteMediaPlayer.S(this.v).b(null);
            }
        }
    }
}
