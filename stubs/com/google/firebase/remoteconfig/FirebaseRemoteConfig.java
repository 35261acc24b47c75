// Stand-in for Firebase Remote Config, which is not served here: fetchAndActivate reads the
// parameters from a properties file, by default stubs/remote-config.properties relative to the
// working directory (system property "astrobazaar.remoteconfig" names another). An unreadable file
// is a failed fetch, as an unreachable server is: the task fails and the active parameters stay
// (none at first, so getBoolean gives false and getString "", as the real defaults). The settings
// are kept; every fetch reads the file again (no fetch interval).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfigSettings settings;
    private Properties active = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Fetches the file and activates it; the result is true when the active parameters changed. */
    public synchronized Task<Boolean> fetchAndActivate() {
        Properties fetched = new Properties();
        String path = System.getProperty("astrobazaar.remoteconfig", "stubs/remote-config.properties");
        try (InputStream in = new FileInputStream(path)) {
            fetched.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    public synchronized boolean getBoolean(String key) {
        return active.getProperty(key, "false").trim().matches("(?i)1|true|t|yes|y|on");
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }
}
