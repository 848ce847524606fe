// Stand-in for NotificationOptions of the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework.media;

import androidx.annotation.Nullable;

/**
 * Keeps only the target activity name, with none of the framework's actions or getters.
 */
public class NotificationOptions {
    @Nullable
    private final String targetActivityClassName;

    private NotificationOptions(@Nullable String targetActivityClassName) {
        this.targetActivityClassName = targetActivityClassName;
    }

    public static final class Builder {
        private String targetActivityClassName;

        public Builder setTargetActivityClassName(@Nullable String className) {
            this.targetActivityClassName = className;
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions(targetActivityClassName);
        }
    }
}
