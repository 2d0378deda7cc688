/*
 * Relays VPN service events into LiveData for the UI. The constructor registers one callback with
 * the shared ServiceConnector, each callback method posts its arguments to its own LiveData, and
 * onCleared unregisters it so a cleared view model no longer receives events. postValue lets the
 * callbacks come from any thread, and several posts before delivery collapse so observers see only
 * the latest value.
 */
package com.github.shadowsocks.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

import modules.vpn.core.service.AdStateResult;
import modules.vpn.core.connection.ServiceCallback;
import modules.vpn.core.connection.ServiceConnector;

import kotlin.Pair;
import kotlin.Triple;

/**
 * App共用的viewmodel
 * 启动、停止、流量、状态等
 */
public class VpnStateVM extends AndroidViewModel {

    /**
     * Holds the state, profile name and message from the last state change together as one value.
     */
    private MutableLiveData<Triple<BaseService.State, String, String>> stateData = new MutableLiveData<>();

    private MutableLiveData<Pair<Long, TrafficStats>> trafficData = new MutableLiveData<>();

    private MutableLiveData<Long> profileIdData = new MutableLiveData<>();

    private MutableLiveData<AdStateResult> serviceData = new MutableLiveData<>();

    /**
     * Only ever set to true, so observers react to each delivery rather than to the value itself.
     */
    private MutableLiveData<Boolean> serviceStartedData = new MutableLiveData<>();

    private MutableLiveData<Boolean> serviceStoppedData = new MutableLiveData<>();


    private ServiceCallback callback = new ServiceCallback() {
        @Override
        public void onServiceStopped() {
            serviceStoppedData.postValue(true);
        }

        @Override
        public void onServiceStarted() {
            serviceStartedData.postValue(true);
        }

        @Override
        public void onStateChanged(BaseService.State state, String profileName, String msg) {
            stateData.postValue(new Triple<>(state, profileName, msg));
        }

        @Override
        public void onTrafficUpdated(Long profileId, TrafficStats stats) {
            trafficData.postValue(new Pair<>(profileId, stats));
        }

        @Override
        public void onTrafficPersisted(Long profileId) {
            profileIdData.postValue(profileId);
        }

        @Override
        public void onServiceConnected(AdStateResult service) {
            serviceData.postValue(service);
        }

    };

    private ServiceConnector connection;

    /**
     * Registering here keeps events flowing for the view model's whole life; the matching
     * unregister is in onCleared.
     */
    public VpnStateVM(@NonNull Application application) {
        super(application);
        connection = ServiceConnector.getInstance();
        connection.register(callback);
    }

    /**
     * Each getter returns the mutable LiveData itself, so callers can also set values on it.
     */
    public MutableLiveData<Triple<BaseService.State, String, String>> getStateData() {
        return stateData;
    }

    public MutableLiveData<Pair<Long, TrafficStats>> getTrafficData() {
        return trafficData;
    }

    public MutableLiveData<Long> getProfileIdData() {
        return profileIdData;
    }

    public MutableLiveData<AdStateResult> getServiceData() {
        return serviceData;
    }

    public MutableLiveData<Boolean> getServiceStartedData() {
        return serviceStartedData;
    }

    public MutableLiveData<Boolean> getServiceStoppedData() {
        return serviceStoppedData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        connection.unregister(callback);
    }

}
