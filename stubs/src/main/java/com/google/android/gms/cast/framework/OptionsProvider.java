// Stand-in for OptionsProvider of the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    @Nullable
    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
