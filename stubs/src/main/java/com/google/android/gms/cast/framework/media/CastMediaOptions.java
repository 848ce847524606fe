// Stand-in for CastMediaOptions of the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework.media;

import androidx.annotation.Nullable;

/**
 * Keeps the notification options and the controller class name but, unlike the framework class,
 * has no getters, so nothing reads them back.
 */
public class CastMediaOptions {
    @Nullable
    private final NotificationOptions notificationOptions;
    @Nullable
    private final String expandedControllerActivityClassName;

    private CastMediaOptions(@Nullable NotificationOptions notificationOptions,
                             @Nullable String expandedControllerActivityClassName) {
        this.notificationOptions = notificationOptions;
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
    }

    public static final class Builder {
        private NotificationOptions notificationOptions;
        private String expandedControllerActivityClassName;

        public Builder setNotificationOptions(@Nullable NotificationOptions notificationOptions) {
            this.notificationOptions = notificationOptions;
            return this;
        }

        public Builder setExpandedControllerActivityClassName(@Nullable String className) {
            this.expandedControllerActivityClassName = className;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(notificationOptions, expandedControllerActivityClassName);
        }
    }
}
