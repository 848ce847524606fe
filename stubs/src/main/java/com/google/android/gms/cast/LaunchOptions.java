// Stand-in for LaunchOptions of the Google Cast SDK (play-services-cast, not served).
package com.google.android.gms.cast;

/**
 * Stores the flag but has no getter, unlike the public class's getRelaunchIfRunning.
 */
public class LaunchOptions {
    private boolean relaunchIfRunning;

    public void setRelaunchIfRunning(boolean relaunchIfRunning) {
        this.relaunchIfRunning = relaunchIfRunning;
    }

    public static final class Builder {
        private final LaunchOptions options = new LaunchOptions();

        public Builder setRelaunchIfRunning(boolean relaunchIfRunning) {
            options.setRelaunchIfRunning(relaunchIfRunning);
            return this;
        }

        public LaunchOptions build() {
            return options;
        }
    }
}
