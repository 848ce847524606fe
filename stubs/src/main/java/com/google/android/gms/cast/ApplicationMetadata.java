// Stand-in for ApplicationMetadata of the Google Cast SDK (play-services-cast, not served). The
// stand-in device runs no receiver application, so none is ever reported.
package com.google.android.gms.cast;

public class ApplicationMetadata {
}
