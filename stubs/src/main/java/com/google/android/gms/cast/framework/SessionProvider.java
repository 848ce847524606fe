// Stand-in for SessionProvider of the Google Cast framework (play-services-cast-framework, not
// served); the app names it only to say it adds none.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
