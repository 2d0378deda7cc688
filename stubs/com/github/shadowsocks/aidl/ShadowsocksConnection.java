/*
 * Stand-in for the VPN core library's binding to its service
 * (com.github.shadowsocks.aidl.ShadowsocksConnection). The stand-in service is Core, in this
 * process: connecting registers the callback with Core instead of binding a service. Every event
 * arrives on the main thread. The service never dies, so a() and b() are never called.
 */
package com.github.shadowsocks.aidl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

import modules.vpn.core.service.AdStateResult;

public class ShadowsocksConnection {

    /** Receives the service's events. */
    public interface Callback {
        /** The connection to the service was lost. */
        void a();

        /** The service's binder died. */
        void b();

        void onServiceConnected(AdStateResult service);

        void trafficUpdated(long profileId, TrafficStats stats);

        void stateChanged(BaseService.State state, String profileName, String msg);

        void trafficPersisted(long profileId);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable trafficReport = this::reportTraffic;
    private Callback callback;
    private long bandwidthTimeout;

    /**
     * @param listenForDeath whether the binding watches for the service's death; the in-process
     *                       stand-in service cannot die
     */
    public ShadowsocksConnection(boolean listenForDeath) {
    }

    /** Connects to the service; the callback then gets onServiceConnected with the service. */
    public void connect(Context context, Callback callback) {
        if (this.callback != null) {
            return;
        }
        this.callback = callback;
        Core.INSTANCE.addCallback(callback);
        AdStateResult service = () -> Core.INSTANCE.p().ordinal();
        handler.post(() -> callback.onServiceConnected(service));
        setBandwidthTimeout(bandwidthTimeout);
    }

    public void disconnect(Context context) {
        handler.removeCallbacksAndMessages(null);
        Core.INSTANCE.removeCallback(callback);
        callback = null;
    }

    /**
     * While connected and the timeout is above 0, trafficUpdated follows every timeout ms during a
     * connection. The stand-in tunnels nothing, so its rates are 0.
     */
    public void setBandwidthTimeout(long timeout) {
        bandwidthTimeout = timeout;
        handler.removeCallbacks(trafficReport);
        if (timeout > 0 && callback != null) {
            handler.postDelayed(trafficReport, timeout);
        }
    }

    private void reportTraffic() {
        if (Core.INSTANCE.p() == BaseService.State.Connected) {
            callback.trafficUpdated(0L, new TrafficStats(0L, 0L));
        }
        handler.postDelayed(trafficReport, bandwidthTimeout);
    }
}
