// Stand-in for the VisibleForTesting annotation of older play-services-basement releases; the
// served basement no longer has it.
package com.google.android.gms.common.util;

import java.lang.annotation.Documented;

@Documented
public @interface VisibleForTesting {
}
