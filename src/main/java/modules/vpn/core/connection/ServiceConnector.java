/*
 * Process-wide singleton that opens one ShadowsocksConnection on first use and passes every event
 * on to the registered ServiceCallbacks. It caches the service from onServiceConnected and clears
 * the cache when the connection drops or the binder dies, so a late registrant only receives a
 * live service. Callbacks sit in a copy-on-write set, so a callback can register or unregister
 * during a fan-out without disturbing the loop.
 */
package modules.vpn.core.connection;

import com.dravevo.proxy.KKApp;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import modules.vpn.core.service.AdStateResult;

/**
 * Holds one connection to the VPN service and hands its events on to every registered callback.
 * A callback registered after the service connected gets the service at once.
 */
public final class ServiceConnector implements ShadowsocksConnection.Callback {
    private static ServiceConnector instance;

    private final ShadowsocksConnection connection = new ShadowsocksConnection(true);
    private final Set<ServiceCallback> callbacks = new CopyOnWriteArraySet<>();
    private AdStateResult service;

    private ServiceConnector() {
        // Connects inside the constructor, so the first getInstance call starts binding to the
        // service.
        connection.connect(KKApp.getAppContext(), this);
        // Same bandwidth report interval as KKApp's connection.
        connection.setBandwidthTimeout(1000L);
    }

    public static synchronized ServiceConnector getInstance() {
        if (instance == null) {
            instance = new ServiceConnector();
        }
        return instance;
    }

    public void register(ServiceCallback callback) {
        // add returns false for a callback that is already registered, so a duplicate register
        // brings no second onServiceConnected.
        if (callbacks.add(callback) && service != null) {
            callback.onServiceConnected(service);
        }
    }

    public void unregister(ServiceCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void a() {
        // The cache is cleared before callbacks are told, so a register made during the loop does
        // not receive a stale service.
        service = null;
        for (ServiceCallback callback : callbacks) {
            callback.onServiceStopped();
        }
    }

    @Override
    public void b() {
        // Cleared here as well, since the old service object belonged to the dead binder.
        service = null;
        for (ServiceCallback callback : callbacks) {
            callback.onServiceStarted();
        }
    }

    @Override
    public void onServiceConnected(AdStateResult service) {
        // The cache is set before the fan-out, so a callback that registers another one during the
        // loop passes the service on to it.
        this.service = service;
        for (ServiceCallback callback : callbacks) {
            callback.onServiceConnected(service);
        }
    }

    @Override
    public void trafficUpdated(long profileId, TrafficStats stats) {
        // The long profileId is autoboxed to Long for each callback.
        for (ServiceCallback callback : callbacks) {
            callback.onTrafficUpdated(profileId, stats);
        }
    }

    @Override
    public void stateChanged(BaseService.State state, String profileName, String msg) {
        for (ServiceCallback callback : callbacks) {
            callback.onStateChanged(state, profileName, msg);
        }
    }

    @Override
    public void trafficPersisted(long profileId) {
        for (ServiceCallback callback : callbacks) {
            callback.onTrafficPersisted(profileId);
        }
    }
}
