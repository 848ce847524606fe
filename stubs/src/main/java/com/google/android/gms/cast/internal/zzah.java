// Stand-in for the Google Cast SDK's device-controller service interface (cast.internal.zzah,
// play-services-cast, not served), with the calls the project makes on it.
package com.google.android.gms.cast.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzah extends IInterface {
    void N2(double volume) throws RemoteException;

    void j() throws RemoteException;

    void P2() throws RemoteException;

    void U2() throws RemoteException;

    void m() throws RemoteException;
}
