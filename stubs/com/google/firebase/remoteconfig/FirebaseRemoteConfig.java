// Stand-in for Firebase Remote Config (not served). The config server is a local Java properties
// file named by the system property "remoteconfig.file": fetch reads it and succeeds, or fails when
// the property is unset or the file can't be read. It has no values of its own.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private Properties values = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        String file = System.getProperty("remoteconfig.file");
        if (file == null) {
            return Tasks.forException(new IOException("remoteconfig.file is not set"));
        }
        Properties fetched = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            fetched.load(reader);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        values = fetched;
        return Tasks.forResult(null);
    }

    /**
     * The last fetched value, "" for an unknown key.
     */
    public String getString(String key) {
        return values.getProperty(key, "");
    }

    public boolean activateFetched() {
        return !values.isEmpty();
    }
}
