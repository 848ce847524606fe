/*
 * Declares an interface extending HasApiKey whose methods take strings, a zzq listener or a
 * message callback. Several return a Task, and the others return ints, booleans, a double or
 * nullable values.
 */
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.tasks.Task;

@ShowFirstParty
public interface zzr extends HasApiKey {
    int D();

    Task S(String name);

    void T(zzq castListener);

    Task U(String name, String value);

    Task V(String name, Cast.MessageReceivedCallback messageReceivedCallback);

    @Nullable
    String a();

    boolean f();

    boolean h();

    Task j();

    @Nullable
    ApplicationMetadata k();

    Task m();

    double zza();

    int zzc();
}
