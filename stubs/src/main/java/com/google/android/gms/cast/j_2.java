// Stand-in for a Google Cast SDK type the decompiler renamed j_2 (missing from the sources): the
// remote-display callback that zzaa passes on.
package com.google.android.gms.cast;

public interface j_2 {
}
