// Stand-in for CastOptions of the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

/**
 * Holds the receiver id and media options but, unlike the framework class, offers no getters to
 * read them back.
 */
public class CastOptions {
    private final String receiverApplicationId;
    @Nullable
    private final CastMediaOptions castMediaOptions;

    private CastOptions(String receiverApplicationId, @Nullable CastMediaOptions castMediaOptions) {
        this.receiverApplicationId = receiverApplicationId;
        this.castMediaOptions = castMediaOptions;
    }

    public static final class Builder {
        private String receiverApplicationId;
        private CastMediaOptions castMediaOptions;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setCastMediaOptions(@Nullable CastMediaOptions castMediaOptions) {
            this.castMediaOptions = castMediaOptions;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(receiverApplicationId, castMediaOptions);
        }
    }
}
