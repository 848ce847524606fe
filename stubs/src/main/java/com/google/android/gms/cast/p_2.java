// Stand-in for a Google Cast SDK class the decompiler renamed p_2 (missing from the sources): the
// holder of the Cast client whose events zzbl, zzbm, zzbn and zzbo deliver.
package com.google.android.gms.cast;

public final class p_2 {
    public final zzbt a;

    public p_2(zzbt client) {
        this.a = client;
    }
}
