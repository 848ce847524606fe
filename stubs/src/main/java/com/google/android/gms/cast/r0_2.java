// Stand-in for a Google Cast SDK class the decompiler renamed r0_2 (missing from the sources): the
// callback that completes a RemoteMediaPlayer operation (t0_2) with the media channel's answer.
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.zzau;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

public final class r0_2 implements zzau {
    private final t0_2 operation;

    public r0_2(t0_2 operation) {
        this.operation = operation;
    }

    @Override
    public void a(int statusCode, @Nullable JSONObject customData) {
        operation.setResult(new u0_2(new Status(statusCode), customData));
    }
}
