/* Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (not served): holds what its Builder was given. */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {

    final boolean developerModeEnabled;
    final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.developerModeEnabled = builder.developerModeEnabled;
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static final class Builder {

        private boolean developerModeEnabled;
        /**
         * Starts at 0 in this stub; the library's Builder starts at 12 hours.
         */
        private long minimumFetchIntervalInSeconds;

        public Builder() {
        }

        public Builder setDeveloperModeEnabled(boolean enabled) {
            this.developerModeEnabled = enabled;
            return this;
        }

        /**
         * No range check in this stub; the library throws IllegalArgumentException for a negative
         * interval.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
