// Stand-in for the Google Cast SDK's remote-display service interface (internal.cast.zzdg,
// play-services-cast, not served), with the call the project's zzaa makes.
package com.google.android.gms.internal.cast;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.b;

public interface zzdg extends IInterface {
    void M2(b callbacks, PendingIntent pendingIntent, String deviceId, String sessionId, Bundle extras)
            throws RemoteException;
}
