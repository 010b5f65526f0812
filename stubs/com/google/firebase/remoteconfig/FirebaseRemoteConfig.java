/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (not served). The "server" is the static
 * map remoteValues (empty unless set). A fetch always succeeds and copies it; activation makes that
 * copy the active values. getLong reads the active value, else the default, else 0.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    /** The values the server holds; a fetch picks up whatever is here at that moment. */
    public static final Map<String, Object> remoteValues = new HashMap<>();

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings;
    private Map<String, Object> defaults = new HashMap<>();
    private Map<String, Object> active = new HashMap<>();
    private Map<String, Object> fetched;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        setConfigSettings(settings);
        return Tasks.forResult(null);
    }

    public void setDefaults(Map<String, Object> defaults) {
        this.defaults = new HashMap<>(defaults);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        setDefaults(defaults);
        return Tasks.forResult(null);
    }

    /** The argument is the cache expiry in seconds; every fetch reaches the server here. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = new HashMap<>(remoteValues);
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values active; false when nothing was fetched since the last activation. */
    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public Task<Boolean> fetchAndActivate() {
        fetch(0);
        return Tasks.forResult(activateFetched());
    }

    public long getLong(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }
}
