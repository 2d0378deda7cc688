/*
 * Listener for VPN service events that ServiceConnector relays, one method per connection event.
 */
package modules.vpn.core.connection;

import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

import modules.vpn.core.service.AdStateResult;

/**
 * The VPN service's events, as ServiceConnector hands them on.
 */
public interface ServiceCallback {

    /** The connection to the service was lost. */
    void onServiceStopped();

    /** The service came back after its binder died; the connection should be bound again. */
    void onServiceStarted();

    /**
     * state is the service's new state; profileName and msg come with it exactly as the service
     * sends them.
     */
    void onStateChanged(BaseService.State state, String profileName, String msg);

    /**
     * profileId arrives boxed, because ServiceConnector autoboxes the long it receives.
     */
    void onTrafficUpdated(Long profileId, TrafficStats stats);

    void onTrafficPersisted(Long profileId);

    /**
     * Also called at once by register when a service is already connected.
     */
    void onServiceConnected(AdStateResult service);
}
