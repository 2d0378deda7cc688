/*
 * Fetches Firebase Remote Config and copies the server_mode_config value into VpnPrefs as the
 * server mode. fetchConfig sets defaults from an XML resource, applies default settings and calls
 * fetchAndActivate. onFetchComplete then stores the value on success and calls the registered
 * callback on success and on failure alike, so a caller waiting on it proceeds either way.
 */
package app.servers;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.dravevo.proxy.R;

import app.prefs.VpnPrefs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigLoader {
    private static final String TAG = "RemoteConfigHelper";
    private static final String REMOTE_CONFIG_KEY = "server_mode_config";

    private String serverModeJson;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Holds a single listener: setCallback replaces it, and it must be set before the fetch
     * completes to be called.
     */
    private LoadCallback callback;

    public interface LoadCallback {
        void onConfigReady();
    }

    public static class RemoteConfigLoaderHolder {

        private static final RemoteConfigLoader INSTANCE = new RemoteConfigLoader();

        private RemoteConfigLoaderHolder() {
        }

        public static RemoteConfigLoader getInstance() {
            return INSTANCE;
        }
    }

    public static RemoteConfigLoader getInstance() {
        return RemoteConfigLoaderHolder.getInstance();
    }

    private RemoteConfigLoader() {
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    private void onFetchComplete(Task task) {
        if (task.isSuccessful()) {
            applyFetchedConfig();
        } else if (callback != null) callback.onConfigReady();
    }

    private void applyFetchedConfig() {
        // getString gives the activated value, else the default from remote_config_defaults, else
        // an empty string. An empty result keeps the previously stored mode.
        serverModeJson = remoteConfig.getString(REMOTE_CONFIG_KEY);
        if (!TextUtils.isEmpty(serverModeJson)) {
            VpnPrefs.setServerMode(serverModeJson);
        }
        if (callback != null) callback.onConfigReady();
    }

    public void fetchConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> onFetchComplete(task));
    }

}
