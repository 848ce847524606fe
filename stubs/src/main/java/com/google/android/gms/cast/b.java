// Stand-in for a Google Cast SDK class the decompiler renamed b (missing from the sources): the
// callbacks that zzaa hands to the remote-display service when it starts a display.
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.cast.zzdb;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class b {
    public b(CastRemoteDisplayClient client, TaskCompletionSource<?> task, zzdb displayClient,
             j_2 callback, @Nullable Object extra) {
    }
}
