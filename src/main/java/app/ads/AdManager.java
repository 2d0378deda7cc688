/*
 * Keeps one shared instance that loads, caches, gates and shows Google Mobile Ads interstitial,
 * rewarded and native ads, and reports their revenue and events. Ad unit ids come from an AdConfig
 * parsed from JSON and persisted through ConfigCache, with string resources as fallbacks while no
 * config is held. Loads start from onVpnConnected, loadAllNativeAds and the request methods, which
 * are gated on the ad-limit flag, canShowAds and a Connected VPN state; the public native loaders
 * themselves are not gated. Finished loads are stored in fields that the ready checks, show
 * methods and bind methods read later. Load and show outcomes go to whichever single listener of
 * each kind is stored when the SDK callback fires.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.R;
import com.dravevo.proxy.activity.MainActivity;
import com.dravevo.proxy.ads.AdConfig;

import app.AppConstants;
import app.callback.ConnectStateAdapter;
import app.callback.RewardCallback;
import app.common.analytics.AnalyticsTracker;
import app.common.analytics.InstallReferrerHelper;
import app.common.ConfigCache;
import app.common.utils.DeviceUtils;
import app.common.utils.FileUtils;
import app.common.utils.LaunchCounter;
import app.common.utils.Logger;
import app.common.utils.ToastUtils;
import app.connect.ConnectManager;
import app.connect.ServerGroupUtil;
import app.flags.FlagStore;
import app.prefs.VpnPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad Manager for VPN App
 */
public class AdManager {
    public static final String TAG = "AdManager";

    /**
     * Loaded interstitials keyed by ad unit id, at most one per id. Insertion order is kept, but
     * showFirstLoadedInterstitial walks the id list order instead of the map order. An entry is
     * removed when its ad is dismissed or fails to show, so a stored ad is shown at most once.
     */
    private Map<String, InterstitialAd> interstitialAds = new LinkedHashMap<>();
    /**
     * Single loaded rewarded ad. Each successful load replaces it, and it is set back to null when
     * the ad is dismissed or fails to show.
     */
    private RewardedAd rewardedAd = null;
    /**
     * Native ads, one per placement. Each load handler destroys the previous ad before storing the
     * new one, so only the latest ad of a placement is held.
     */
    private NativeAd connectNativeAd = null;
    private NativeAd summaryNativeAd = null;
    private NativeAd serverNativeAd = null;
    private NativeAd hotStartNativeAd = null;
    /**
     * Copy of the config's ad-limit flag, assigned only together with adConfig. isAdLimited reads
     * it only while adConfig is null, and in that case it still holds its initial false.
     */
    private boolean adLimited = false;

    /**
     * One listener per ad kind. Setters and several request, ready and show paths overwrite these,
     * so only the most recent caller receives callbacks; resetListeners clears all three.
     */
    private ConnectStateAdapter adListener;
    private RewardCallback rewardListener;
    private NativeAdCallback nativeListener;

    /**
     * Active config. It stays null until one is restored from storage in the constructor or
     * accepted by updateAdConfig, and while it is null every id getter falls back to string
     * resources.
     */
    private AdConfig adConfig = null;
    /**
     * Persists the accepted config as JSON under AppConstants.adConfigPrefsName so the constructor
     * can restore it on the next start.
     */
    private ConfigCache configStore = new ConfigCache("AD_CONFIG");

    /**
     * Fills the dialog layout with the ad's assets and puts it into adsView, replacing any
     * existing children. The ad must not be null; only the call to action and the icon are
     * null-checked before use.
     */
    public void bindDialogNativeAd(final Context context, final NativeAd ad, final ViewGroup adsView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        NativeAdView adView = inflater.inflate(R.layout.dlg_native_container, null).findViewById(R.id.nativeView);

        TextView headLineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        TextView call_to_actionView = adView.findViewById(R.id.ad_call_to_action);
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView iconView = adView.findViewById(R.id.ad_app_icon);
        ImageButton ib_close = adView.findViewById(R.id.ib_close);

        headLineView.setText(ad.getHeadline());
        bodyView.setText(ad.getBody());
        // A missing call to action hides the button with INVISIBLE rather than GONE, so the layout
        // keeps its space.
        if (ad.getCallToAction() == null) {
            call_to_actionView.setVisibility(View.INVISIBLE);
        } else {
            call_to_actionView.setText(ad.getCallToAction());
        }

        if (ad.getIcon() != null) {
            iconView.setImageDrawable(ad.getIcon().getDrawable());
        }

        // Asset views are registered before setNativeAd so the SDK can attach click handling and
        // impression tracking to them.
        adView.setIconView(iconView);
        adView.setHeadlineView(headLineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(call_to_actionView);
        adView.setMediaView(mediaView);

        adView.setNativeAd(ad);
        // Old children are removed first so that repeated binds into the same container do not
        // stack ads.
        adsView.removeAllViews();
        adsView.addView(adView);
        adsView.setVisibility(View.VISIBLE);

        // Close only hides the container; the ad is not destroyed here.
        ib_close.setOnClickListener(v -> adsView.setVisibility(View.GONE));
    }

    /**
     * Same binding as the dialog variant, but with the home layout; the asset views, null handling
     * and close behavior match.
     */
    private void bindHomeNativeAd(final Context context, final NativeAd ad, final ViewGroup adsView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        NativeAdView adView = inflater.inflate(R.layout.layout_native_container, null).findViewById(R.id.nativeView);

        TextView headLineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        TextView call_to_actionView = adView.findViewById(R.id.ad_call_to_action);
        ImageView iconView = adView.findViewById(R.id.ad_app_icon);
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageButton ib_close = adView.findViewById(R.id.ib_close);

        headLineView.setText(ad.getHeadline());
        bodyView.setText(ad.getBody());
        if (ad.getCallToAction() == null) {
            call_to_actionView.setVisibility(View.INVISIBLE);
        } else {
            call_to_actionView.setText(ad.getCallToAction());
        }

        if (ad.getIcon() != null) {
            iconView.setImageDrawable(ad.getIcon().getDrawable());
        }

        adView.setIconView(iconView);
        adView.setHeadlineView(headLineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(call_to_actionView);
        adView.setMediaView(mediaView);

        adView.setNativeAd(ad);

        adsView.removeAllViews();
        adsView.addView(adView);
        adsView.setVisibility(View.VISIBLE);

        ib_close.setOnClickListener(v -> adsView.setVisibility(View.GONE));
    }

    /**
     * Compact variant: the body text is neither set nor registered, so only the headline, call to
     * action, icon and media are bound.
     */
    private void bindNormalNativeAd(final Context context, final NativeAd ad, final ViewGroup adsView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        NativeAdView adView = inflater.inflate(R.layout.layout_normal_native_container, null).findViewById(R.id.nativeView);

        TextView headLineView = adView.findViewById(R.id.ad_headline);
        TextView call_to_actionView = adView.findViewById(R.id.ad_call_to_action);
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView iconView = adView.findViewById(R.id.ad_app_icon);
        ImageButton ib_close = adView.findViewById(R.id.ib_close);

        headLineView.setText(ad.getHeadline());
        if (ad.getCallToAction() == null) {
            call_to_actionView.setVisibility(View.INVISIBLE);
        } else {
            call_to_actionView.setText(ad.getCallToAction());
        }

        if (ad.getIcon() != null) {
            iconView.setImageDrawable(ad.getIcon().getDrawable());
        }

        adView.setIconView(iconView);
        adView.setHeadlineView(headLineView);
        adView.setCallToActionView(call_to_actionView);
        adView.setMediaView(mediaView);

        adView.setNativeAd(ad);

        adsView.removeAllViews();
        adsView.addView(adView);
        adsView.setVisibility(View.VISIBLE);

        ib_close.setOnClickListener(v -> adsView.setVisibility(View.GONE));
    }

    /**
     * Shared gate for the ready checks and the request and show entry points. Ads stay allowed
     * while fewer than 3 ad clicks are recorded and fewer than 5 days have passed since install.
     * With 2 clicks on day 4 it returns true; a third click or reaching day 5 makes it return
     * false.
     */
    public static boolean canShowAds() {
        int days = LaunchCounter.daysSinceInstall(VpnPrefs.getInstallDate());
        // Every click handler in this class calls VpnPrefs.incrementAdClickCount, so clicks on
        // interstitial, rewarded and native ads all count toward the limit of 3.
        return VpnPrefs.getAdClickCount() < 3 && days < 5;
    }

    /**
     * When a config is held, its value is returned as is, even if null or blank; the resource
     * fallback applies only while adConfig is null. The banner getters, by contrast, also fall
     * back on null or blank values.
     */
    public String getNativeHomeId() {
        return adConfig != null ? adConfig.getNativeHome() : KKApp.getAppContext().getString(R.string.native_home);
    }

    /**
     * Accepts a JSON config only when it parses to a non-null object whose version is higher than
     * the held one; an equal or lower version is ignored. For example, with version 3 held, a
     * version 3 string changes nothing and a version 4 string replaces it.
     */
    public void updateAdConfig(String adConfigStr) {
        if (TextUtils.isEmpty(adConfigStr)) {
            return;
        }
        Logger.info(TAG, "adConfig:" + adConfigStr);
        Gson mGson = new Gson();
        AdConfig newAdConfig = null;
        try {
            newAdConfig = mGson.fromJson(adConfigStr, AdConfig.class);
            Logger.info(TAG, "adConfig :" + newAdConfig);
            if (newAdConfig != null && (adConfig == null || newAdConfig.getVersion() > adConfig.getVersion())) {
                adConfig = newAdConfig;
                adLimited = adConfig.isAdLimit();
                // The re-serialized object is stored rather than the raw string, so only the
                // fields AdConfig maps survive into storage.
                configStore.putString(KKApp.getAppContext(), AppConstants.adConfigPrefsName, mGson.toJson(adConfig));
                // App-open ids are pushed to AppOpenManager only when the new config has some;
                // otherwise AppOpenManager keeps its current ids.
                String[] appOpenAdIds = adConfig.getAppOpenIds();
                if (appOpenAdIds != null && appOpenAdIds.length > 0) {
                    AppOpenManager.getInstance().setAdUnitIds(Arrays.asList(appOpenAdIds));
                }
            }
        } catch (Throwable e) {
            // A parse failure is thrown before any field is assigned, so the previous config stays
            // in place.
            e.printStackTrace();
        }
    }

    public String getRewardId() {
        return adConfig != null ? adConfig.getReward4hoursId() : KKApp.getAppContext().getString(R.string.reward_four_hour);
    }

    /**
     * Drops cached interstitials and the rewarded ad and destroys the connect and summary native
     * ads; the server list and hot start natives are left as they are.
     */
    public void releaseAds() {
        interstitialAds.clear();
        rewardedAd = null;
        if (connectNativeAd != null) {
            connectNativeAd.destroy();
        }
        if (summaryNativeAd != null) {
            summaryNativeAd.destroy();
        }
        connectNativeAd = null;
        summaryNativeAd = null;
    }

    public String getNativeHotStartId() {
        return adConfig != null ? adConfig.getNativeHotStart() : KKApp.getAppContext().getString(R.string.native_hot_start);
    }

    /**
     * Clears all three listeners so callbacks from ads still loading or showing reach no one.
     * Pending loads still store their ads in the fields.
     */
    public void resetListeners() {
        adListener = null;
        nativeListener = null;
        rewardListener = null;
    }

    public void setAdListener(ConnectStateAdapter listener) {
        adListener = listener;
    }

    /**
     * Returns a new list on each call, so callers may change it. Config ids are used whenever that
     * array is non-empty; otherwise the three resource ids are used in the order shown, which is
     * also the order showFirstLoadedInterstitial tries them.
     */
    public List<String> getInterstitialIds() {
        List<String> ads = new ArrayList<>();
        if (adConfig != null) {
            String[] ids = adConfig.getInterIds();
            if (ids != null && ids.length > 0) {
                ads.addAll(Arrays.asList(ids));
                return ads;
            }
        }
        String[] ids = new String[]{
                KKApp.getAppContext().getString(R.string.home_inter_h),
                KKApp.getAppContext().getString(R.string.home_inter_m),
                KKApp.getAppContext().getString(R.string.home_inter_a),
        };
        ads.addAll(Arrays.asList(ids));
        return ads;
    }

    public void setNativeListener(NativeAdCallback nativeListener) {
        this.nativeListener = nativeListener;
    }

    /**
     * Falls back to the resource id when there is no config or its value is null or blank
     * according to FileUtils.isBlank; the other banner getters follow the same rule.
     */
    public String getBannerHomeId() {
        return adConfig != null && adConfig.getBannerHomeId() != null && !FileUtils.isBlank(adConfig.getBannerHomeId()) ? adConfig.getBannerHomeId() : KKApp.getAppContext().getString(R.string.banner_home);
    }

    public String getBannerLimitId() {
        return adConfig != null && adConfig.getBannerLimit() != null && !FileUtils.isBlank(adConfig.getBannerLimit()) ? adConfig.getBannerLimit() : KKApp.getAppContext().getString(R.string.banner_limit);
    }

    public void setRewardListener(RewardCallback callback) {
        this.rewardListener = callback;
    }

    /**
     * Returns the stored ad without the canShowAds and limit checks that isNativeReady applies,
     * and returns null for an unknown title. The title must not be null, because a switch on a
     * null String throws NullPointerException.
     */
    public NativeAd getNativeAd(String title) {
        switch (title) {
            case "首页_原生":
                return connectNativeAd;
            case "节点页_原生":
                return serverNativeAd;
            case "统计页_原生":
                return summaryNativeAd;
            case "热启动_原生":
                return hotStartNativeAd;
        }
        return null;
    }

    public String getBannerRegionId() {
        return adConfig != null && adConfig.getBannerRegionId() != null && !FileUtils.isBlank(adConfig.getBannerRegionId()) ? adConfig.getBannerRegionId() : KKApp.getAppContext().getString(R.string.banner_region);
    }

    public String getNativeServerListId() {
        return adConfig != null ? adConfig.getNativeServerList() : KKApp.getAppContext().getString(R.string.native_server_list);
    }

    public String getBannerSummaryId() {
        return adConfig != null && adConfig.getBannerSummaryId() != null && !FileUtils.isBlank(adConfig.getBannerSummaryId()) ? adConfig.getBannerSummaryId() : KKApp.getAppContext().getString(R.string.banner_summary);
    }

    /**
     * A stored ad counts as ready only while canShowAds holds and ads are not limited, so an ad
     * can be held and still report not ready.
     */
    public boolean hasSummaryNativeAd() {
        return summaryNativeAd != null && canShowAds() && !isAdLimited();
    }

    public String getNativeSummaryId() {
        return adConfig != null ? adConfig.getNativeSummary() : KKApp.getAppContext().getString(R.string.native_summary);
    }

    public boolean hasConnectNativeAd() {
        return connectNativeAd != null && canShowAds() && !isAdLimited();
    }

    /**
     * A held config is read directly. Without one the stored flag is used, and that flag stays
     * false because it is only assigned together with adConfig.
     */
    public boolean isAdLimited() {
        if (adConfig == null) {
            return adLimited;
        } else {
            return adConfig.isAdLimit();
        }
    }

    /**
     * Null or empty titles return false before the switch, which keeps the String switch from
     * throwing; unknown titles also fall through to false.
     */
    public boolean isNativeReady(String title) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }

        boolean ready = false;
        switch (title) {
            case "首页_原生":
                ready = hasConnectNativeAd();
                break;
            case "节点页_原生":
                ready = hasServerNativeAd();
                break;
            case "统计页_原生":
                ready = hasSummaryNativeAd();
                break;
            case "热启动_原生":
                ready = hasHotStartNativeAd();
                break;
        }
        return ready;
    }

    /**
     * Has a side effect: a non-null listener replaces adListener even though only readiness is
     * asked. Ready means at least one cached interstitial plus canShowAds; the limit flag and the
     * VPN state are not checked here.
     */
    public boolean isInterstitialReady(ConnectStateAdapter listener) {
        if (listener != null) {
            adListener = listener;
        }
        return interstitialAds.size() > 0 && canShowAds();
    }

    /**
     * Unlike the native checks, this ignores the limit flag; showRewardAdWithListener checks the
     * flag and the VPN state again before showing.
     */
    public boolean isRewardReady() {
        return rewardedAd != null && canShowAds();
    }

    /**
     * The instance is created on first use through InstanceHolder, and JVM class initialization
     * makes that creation happen once, even across threads.
     */
    public static AdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Restores the persisted config, if any, so ids and the limit flag are known before the first
     * updateAdConfig call. Only JsonSyntaxException is caught, and an empty stored string leaves
     * adConfig null.
     */
    private AdManager() {
        String adConfigStr = configStore.getString(KKApp.getAppContext(), AppConstants.adConfigPrefsName);
        if (!TextUtils.isEmpty(adConfigStr)) {
            Gson mGson = new Gson();
            AdConfig config = null;
            try {
                config = mGson.fromJson(adConfigStr, AdConfig.class);
                if (config != null) {
                    Logger.info(TAG, "current adConfig:" + config);
                    adConfig = config;
                    adLimited = config.isAdLimit();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts micros to currency units and reports them to Adjust. It then logs the raw micros
     * joined with the currency code to analytics, under a category built from the best server
     * host. For 250000 micros in USD, Adjust gets 0.25 USD and the logged value is 250000USD.
     */
    public void trackAdRevenue(final AdValue adValue, final String adUnitId, String eventName) {
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
        double price = adValue.getValueMicros() / 1000000.0;
        String currency = adValue.getCurrencyCode();
        adRevenue.setAdRevenueUnit(adUnitId);
        adRevenue.setRevenue(price, adValue.getCurrencyCode());
        Adjust.trackAdRevenue(adRevenue);
        String value = String.valueOf(adValue.getValueMicros()) + currency;
        String category = "M3_VPN_" + MMKVStore.INSTANCE.getBestServerHost();
        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent(category, value, eventName);
    }

    /**
     * INSTANCE is built when this holder class is first initialized, which happens on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        private static final AdManager INSTANCE = new AdManager();

        private InstanceHolder() {}

        public static AdManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The full-screen callback is set before show is called, so it is in place when the show
     * events fire; the paid listener is attached after show. The callbacks report to whichever
     * adListener is stored when they fire, not to the one stored at show time.
     */
    private void showInterstitialAd(Activity activity, final String eventName, final InterstitialAd mInterstitialAd) {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Each click counts toward the 3-click limit in canShowAds and also sets
                // KKApp.exiting.
                VpnPrefs.incrementAdClickCount();
                KKApp.exiting = true;
                if (adListener != null) {
                    adListener.onClicked();
                }
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M3_插页_点击", "ut7nz9");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Removing the ad by its unit id frees that slot, so a later load for the same id
                // can be stored.
                interstitialAds.remove(mInterstitialAd.getAdUnitId());
                // When the MainActivity flag is set, a toast is shown and the flag is cleared, so
                // the toast appears once per set.
                if (MainActivity.adInProgress) {
                    ToastUtils.showToast(activity.getApplicationContext(), R.string.get_reward_content);
                    MainActivity.adInProgress = false;
                }
                if (adListener != null) {
                    adListener.onClosed();
                }
                // A reload starts only while connected. If requestInterstitialAd's gate passes,
                // preloadInterstitials stores the null and clears adListener. If the gate fails,
                // the current adListener gets onLoadFailed right after onClosed.
                if (ConnectManager.getServiceState() == BaseService.State.Connected) {
                    requestInterstitialAd(null);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // A failed show also drops the ad so it is not offered again; no reload starts on
                // this path.
                interstitialAds.remove(mInterstitialAd.getAdUnitId());
                if (adListener != null) {
                    adListener.onShowFailed();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // Counts the page view and sends the one-time event before the listener and
                // analytics calls.
                recordAdShown();
                if (adListener != null) {
                    adListener.onShown();
                }
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("广告展示", eventName, "插页");
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logSimpleEvent("展示_" + eventName);

                // This extra event fires only for this exact event name; the events after it fire
                // for every interstitial show.
                if ("v启动成功_插页".equals(eventName)) {
                    AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M1_V启动插页_展示成功", "pc7zur");
                }
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M2_插页_展示成功", "s4lvns");
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("M2_插页_展示成功", eventName, "null");
            }
        });
        mInterstitialAd.show(activity);
        mInterstitialAd.setOnPaidEventListener(adValue -> onInterstitialPaid(mInterstitialAd, eventName, adValue));
    }

    /**
     * Stores a newly loaded connect-placement ad, destroying the one it replaces. It then notifies
     * nativeListener and hooks revenue tracking under this placement's title.
     */
    private void onConnectNativeLoaded(final String adUnitId, NativeAd ad) {
        Logger.debug(TAG, "loadConnectNative success");
        if (connectNativeAd != null) {
            connectNativeAd.destroy();
        }
        connectNativeAd = ad;
        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("广告加载_成功", ServerGroupUtil.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), "首页_原生");

        if (nativeListener != null) {
            nativeListener.onNativeAdLoaded(connectNativeAd, "首页_原生");
        }
        connectNativeAd.setOnPaidEventListener(adValue -> trackAdRevenue(adValue, adUnitId, "首页_原生"));
    }

    /**
     * Same sequence as onConnectNativeLoaded, for the server list placement.
     */
    private void onServerNativeLoaded(final String adUnitId, NativeAd ad) {
        Logger.debug(TAG, "mServerNative success");
        if (serverNativeAd != null) {
            serverNativeAd.destroy();
        }
        serverNativeAd = ad;
        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("广告加载_成功", ServerGroupUtil.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), "节点页_原生");

        if (nativeListener != null) {
            nativeListener.onNativeAdLoaded(serverNativeAd, "节点页_原生");
        }
        serverNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                trackAdRevenue(adValue, adUnitId, "节点页_原生");
            }
        });
    }

    /**
     * Same sequence as onConnectNativeLoaded, for the summary placement.
     */
    private void onSummaryNativeLoaded(final String adUnitId, NativeAd ad) {
        Logger.debug(TAG, "loadSummaryApp success");
        if (summaryNativeAd != null) {
            summaryNativeAd.destroy();
        }
        summaryNativeAd = ad;
        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("广告加载_成功", ServerGroupUtil.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), "统计页_原生");
        if (nativeListener != null) {
            nativeListener.onNativeAdLoaded(summaryNativeAd, "统计页_原生");
        }

        summaryNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                trackAdRevenue(adValue, adUnitId, "统计页_原生");
            }
        });
    }

    /**
     * Same sequence as onConnectNativeLoaded, for the hot start placement, with revenue routed
     * through onHotStartPaid.
     */
    private void onHotStartNativeLoaded(final String adUnitId, NativeAd ad) {
        Logger.debug(TAG, "loadHotStartNative success");
        if (hotStartNativeAd != null) {
            hotStartNativeAd.destroy();
        }
        hotStartNativeAd = ad;
        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("广告加载_成功", ServerGroupUtil.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), "热启动_原生");

        if (nativeListener != null) {
            nativeListener.onNativeAdLoaded(hotStartNativeAd, "热启动_原生");
        }
        hotStartNativeAd.setOnPaidEventListener(adValue -> onHotStartPaid(adUnitId, adValue));
    }

    /**
     * Revenue for hot start ads is tracked under the fixed hot start title rather than a caller's
     * event name.
     */
    private void onHotStartPaid(String adUnitId, AdValue adValue) {
        trackAdRevenue(adValue, adUnitId, "热启动_原生");
    }

    /**
     * Uses the ad's own unit id, so revenue is attributed to whichever interstitial id was
     * actually shown.
     */
    private void onInterstitialPaid(InterstitialAd interstitialAd, String eventName, AdValue adValue) {
        trackAdRevenue(adValue, interstitialAd.getAdUnitId(), eventName);
    }

    /**
     * Only notifies the listener; the RewardItem's type and amount are not read.
     */
    private void onRewardEarned(RewardItem item) {
        if (rewardListener != null) {
            rewardListener.onRewarded();
        }
    }

    /**
     * Like the interstitial case, this takes the unit id from the shown ad and the event name
     * passed to showRewardedAd.
     */
    private void onRewardedPaid(RewardedAd rewardedAd, String eventName, AdValue adValue) {
        trackAdRevenue(adValue, rewardedAd.getAdUnitId(), eventName);
    }

    private void preloadInterstitials(ConnectStateAdapter listener) {
        // Replaces adListener unconditionally, even with null, so every later load outcome goes to
        // this listener.
        adListener = listener;
        // Every id is requested at once. With three ids the listener can get up to three onLoaded
        // or onLoadFailed calls, one per id.
        for (String adUnitId : getInterstitialIds()) {
            loadInterstitial(adUnitId);
        }
    }

    private void loadInterstitial(final String adUnitId) {
        // A cached ad for this id means no request is made, but onLoaded still fires, so callers
        // see success for a cached id as well as for a fresh load.
        if (interstitialAds.containsKey(adUnitId)) {
            if (adListener != null) {
                adListener.onLoaded();
            }
            return;
        }
        Logger.debug(TAG, "loadInterAd ");
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(KKApp.getAppContext(), adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                // Another load for the same id may finish first; the ad already stored is kept and
                // the later one is not stored, though onLoaded still fires.
                if (!interstitialAds.containsKey(interstitialAd.getAdUnitId())) {
                    interstitialAds.put(interstitialAd.getAdUnitId(), interstitialAd);
                }
                Logger.debug(TAG, "loadInterAd success");
                if (adListener != null) {
                    adListener.onLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Logger.debug(TAG, "loadInterAd failed");
                if (adListener != null) {
                    // Failures are not retried here; a new load only starts on a later request or
                    // show call.
                    adListener.onLoadFailed();
                }
            }
        });
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation, with its width in dp
     * derived from the container or, as a fallback, from the screen.
     */
    public AdSize getBannerSize(Activity activity, View adsView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            float widthPx = adsView.getWidth();
            // Container not laid out yet: fall back to the window width
            if (widthPx == 0f) {
                // The 100 subtracted here is in pixels. For example, a bounds width of 1080 at
                // density 2.75 gives (1080 - 100) / 2.75 = 356 dp after truncation.
                widthPx = bounds.width() - 100;
            }
            float density = activity.getResources().getDisplayMetrics().density;
            // The cast truncates toward zero; a 990 px container at density 2.75 gives exactly 360
            // dp.
            int width = (int) (widthPx / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width);
        } else {
            DisplayMetrics outMetrics = new DisplayMetrics();
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);
            // For 1080 px at density 2.75, the dp width is (int) 392.7 = 392, which becomes 360 dp
            // after the margin below.
            int widthPixels = outMetrics.widthPixels;
            // Screen width converted to dp, minus 32 dp.
            int adWidth = (int) (widthPixels / outMetrics.density) - 32;
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        }
    }

    /**
     * Same pattern as getInterstitialIds: a non-empty config array is used if present, otherwise
     * the three resource ids; a fresh list is returned each time.
     */
    public List<String> getAppOpenIds() {
        List<String> ids = new ArrayList<>();
        if (adConfig != null) {
            String[] array = adConfig.getAppOpenIds();
            if (array != null && array.length > 0) {
                ids.addAll(Arrays.asList(array));
                return ids;
            }
        }

        String[] array = new String[]{
                KKApp.getAppContext().getString(R.string.app_open_h),
                KKApp.getAppContext().getString(R.string.app_open_m),
                KKApp.getAppContext().getString(R.string.app_open_a)};
        ids.addAll(Arrays.asList(array));

        return ids;
    }

    public void showRewardAdWithListener(Activity activity, String eventName, RewardCallback listener) {
        // The passed listener is stored only when the ad is shown. On the other path it is told
        // at once that no ad could be shown.
        if (!isAdLimited() && canShowAds() && rewardedAd != null && ConnectManager.getServiceState() == BaseService.State.Connected) {
            rewardListener = listener;
            // The field is passed to showRewardedAd as a parameter; the callbacks there clear the
            // field itself when the ad closes or fails.
            showRewardedAd(activity, eventName, rewardedAd);
        } else {
            if (listener != null) {
                listener.onShowFailed();
            }
        }
    }

    /**
     * Same readiness rule as the other native checks.
     */
    public boolean hasServerNativeAd() {
        return serverNativeAd != null && canShowAds() && !isAdLimited();
    }

    /**
     * Increments the ad page-view count on every full-screen show. The tracked event is sent only
     * the first time, guarded by a FlagStore flag that is set right after it.
     */
    public void recordAdShown() {
        VpnPrefs.incrementAdPvCount();
        if (!FlagStore.isSet("y9g3m0")) {
            AnalyticsTracker.getInstance(KKApp.getAppContext()).trackAdjustEvent("y9g3m0");
            FlagStore.setFlag("y9g3m0");
        }
    }

    /**
     * Entry point after the VPN connects. When allowed, it preloads interstitials and the rewarded
     * ad; the null passed here clears adListener inside preloadInterstitials.
     */
    public void onVpnConnected() {
        if (!isAdLimited() && canShowAds() && ConnectManager.getServiceState() == BaseService.State.Connected) {
            requestInterstitialAd(null);
            requestRewardAd();
        }
    }

    /**
     * Loads the connect-placement native without checking canShowAds, the limit flag or the VPN
     * state; loadAllNativeAds applies those checks before calling it. Each call starts a new
     * request even when an ad is already stored, and the stored ad is destroyed once the new one
     * arrives.
     */
    public void loadConnectNative() {
        String adUnitId = getNativeHomeId();
        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("广告加载_开始", ServerGroupUtil.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), DeviceUtils.getDeviceInfo(KKApp.getAppContext()));
        AdLoader adLoader = new AdLoader.Builder(KKApp.getAppContext(), adUnitId)
                .forNativeAd(nativeAd -> onConnectNativeLoaded(adUnitId, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Besides counting the click, native clicks set both KKApp.exiting and
                        // KKApp.finishingActivities; the interstitial and rewarded click handlers
                        // set only exiting.
                        KKApp.exiting = true;
                        KKApp.finishingActivities = true;
                        VpnPrefs.incrementAdClickCount();
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseStringEvent("广告点击", "首页_原生");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M3_原生_点击", "ims0ni");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Logger.debug(TAG, "loadConnectNative failed");
                        if (nativeListener != null) {
                            // Failure goes to the shared nativeListener with no placement name, so
                            // a listener serving several placements cannot tell which one failed.
                            nativeListener.onLoadFailed();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        // Impressions are only logged here; the page-view count is not
                        // incremented, unlike full-screen shows, which go through recordAdShown.
                        Logger.debug(TAG, "ConnectNative onAdImpression");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseStringEvent("广告展示", "首页_原生");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M2_原生_展示成功", "mow075");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logSimpleEvent("展示_首页_原生");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        Logger.debug(TAG, "loadConnectNative");
    }

    /**
     * Same loader setup as loadConnectNative, for the hot start unit id; results go to
     * onHotStartNativeLoaded.
     */
    public void loadHotStartNative() {
        String adUnitId = getNativeHotStartId();
        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("广告加载_开始", ServerGroupUtil.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), DeviceUtils.getDeviceInfo(KKApp.getAppContext()));
        AdLoader adLoader = new AdLoader.Builder(KKApp.getAppContext(), adUnitId)
                .forNativeAd(nativeAd -> onHotStartNativeLoaded(adUnitId, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        KKApp.exiting = true;
                        KKApp.finishingActivities = true;
                        VpnPrefs.incrementAdClickCount();
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseStringEvent("广告点击", "热启动_原生");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M3_原生_点击", "ims0ni");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Logger.debug(TAG, "loadHotStartNative failed");
                        if (nativeListener != null) {
                            nativeListener.onLoadFailed();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        Logger.debug(TAG, "loadHotStartNative onAdImpression");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseStringEvent("广告展示", "热启动_原生");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M2_原生_展示成功", "mow075");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logSimpleEvent("展示_热启动_原生");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        Logger.debug(TAG, "loadHotStartNative");
    }

    /**
     * When allowed and the app is in the foreground, starts loads for the connect, summary and
     * server list placements. The hot start native is loaded only when InstallReferrerHelper.isAds
     * returns true.
     */
    public void loadAllNativeAds() {
        if (!isAdLimited() && canShowAds() && !KKApp.inBackground && ConnectManager.getServiceState() == BaseService.State.Connected) {
            loadConnectNative();
            loadSummaryNative();
            loadServerListNative();
            InstallReferrerHelper referrerHelper = InstallReferrerHelper.getInstance();
            if (referrerHelper.isAds(KKApp.getAppContext())) {
                loadHotStartNative();
            }
        }
    }

    /**
     * When the gate fails, onLoadFailed goes to the adListener already set, not to the listener passed
     * in, which is not stored on this path.
     */
    public void requestInterstitialAd(ConnectStateAdapter listener) {
        if (!isAdLimited() && canShowAds() && ConnectManager.getServiceState() == BaseService.State.Connected) {
            // The listener, even null, replaces adListener inside preloadInterstitials.
            preloadInterstitials(listener);
        } else {
            if (adListener != null) {
                adListener.onLoadFailed();
            }
        }
    }

    /**
     * Walks ids in list order and shows the first cached ad, then returns. Each id passed on the
     * way without a cached ad has a load started. When nothing is cached, every id is loaded and
     * onShowFailed is reported; success can only be false here.
     */
    private void showFirstLoadedInterstitial(Activity activity, String eventName, List<String> ids) {
        boolean success = false;
        Iterator<String> iterator = ids.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            InterstitialAd ad = interstitialAds.get(key);
            if (ad != null) {
                success = true;
                showInterstitialAd(activity, eventName, ad);
                return;
            } else {
                // With adListener set, each load started here later reports onLoaded or
                // onLoadFailed, after the onShowFailed below has already been sent.
                loadInterstitial(key);
            }
        }
        if (!success && adListener != null) {
            adListener.onShowFailed();
        }
    }

    /**
     * The passed listener is stored before the gate, so it receives onShowFailed even when no ad
     * can be shown.
     */
    public void showInterstitialAdWithListener(Activity activity, String eventName, ConnectStateAdapter listener) {
        if (listener != null) {
            adListener = listener;
        }
        if (!isAdLimited() && canShowAds() && ConnectManager.getServiceState() == BaseService.State.Connected) {
            // Ids are read fresh from getInterstitialIds, so an accepted config applies to the
            // next show.
            showFirstLoadedInterstitial(activity, eventName, getInterstitialIds());
        } else {
            if (adListener != null) {
                adListener.onShowFailed();
            }
        }
    }

    /**
     * This only loads the rewarded ad; showing happens in showRewardAdWithListener. When gated,
     * onLoadFailed is reported.
     */
    public void requestRewardAd() {
        if (!isAdLimited() && canShowAds() && ConnectManager.getServiceState() == BaseService.State.Connected) {
            loadRewardAd();
        } else {
            if (rewardListener != null) {
                rewardListener.onLoadFailed();
            }
        }
    }

    /**
     * Each call requests a new rewarded ad and, on success, overwrites rewardedAd even if one is
     * already held; a request is not skipped when an ad is already loaded.
     */
    private void loadRewardAd() {
        Logger.debug(TAG, "loadRewardAd");
        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("广告加载_开始", ServerGroupUtil.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), DeviceUtils.getDeviceInfo(KKApp.getAppContext()));
        String adUnitId = getRewardId();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(KKApp.getAppContext(), adUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                super.onAdLoaded(ad);
                Logger.debug(TAG, "loadRewardAd success");
                // The field is set before onLoaded, so a listener that shows the ad from onLoaded
                // finds it ready.
                rewardedAd = ad;
                if (rewardListener != null) {
                    rewardListener.onLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Logger.debug(TAG, "loadRewardAd failed:" + loadAdError.getMessage());
                if (rewardListener != null) {
                    rewardListener.onLoadFailed();
                }
            }
        });
    }

    /**
     * Same loader setup as loadConnectNative, for the server list unit id; results go to
     * onServerNativeLoaded.
     */
    public void loadServerListNative() {
        String adUnitId = getNativeServerListId();
        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("广告加载_开始", ServerGroupUtil.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), DeviceUtils.getDeviceInfo(KKApp.getAppContext()));
        AdLoader adLoader = new AdLoader.Builder(KKApp.getAppContext(), adUnitId)
                .forNativeAd(nativeAd -> onServerNativeLoaded(adUnitId, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        KKApp.exiting = true;
                        KKApp.finishingActivities = true;
                        VpnPrefs.incrementAdClickCount();
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseStringEvent("广告点击", "节点页_原生");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M3_原生_点击", "ims0ni");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Logger.debug(TAG, "loadConnectNative failed");
                        if (nativeListener != null) {
                            nativeListener.onLoadFailed();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        Logger.debug(TAG, "ConnectNative onAdImpression");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseStringEvent("广告展示", "节点页_原生");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M2_原生_展示成功", "mow075");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logSimpleEvent("展示_节点页_原生");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        Logger.debug(TAG, "loadServerListNative");
    }

    /**
     * Same loader setup as loadConnectNative, for the summary unit id; results go to
     * onSummaryNativeLoaded.
     */
    public void loadSummaryNative() {
        String adUnitId = getNativeSummaryId();
        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("广告加载_开始", ServerGroupUtil.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), DeviceUtils.getDeviceInfo(KKApp.getAppContext()));
        AdLoader adLoader = new AdLoader.Builder(KKApp.getAppContext(), adUnitId)
                .forNativeAd(nativeAd -> onSummaryNativeLoaded(adUnitId, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        KKApp.exiting = true;
                        KKApp.finishingActivities = true;
                        VpnPrefs.incrementAdClickCount();
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseStringEvent("广告点击", "统计页_原生");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M3_原生_点击", "ims0ni");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Logger.debug(TAG, "loadConnectNative failed");
                        if (nativeListener != null) {
                            nativeListener.onLoadFailed();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        Logger.debug(TAG, "ConnectNative onAdImpression");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseStringEvent("广告展示", "统计页_原生");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M2_原生_展示成功", "mow075");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logSimpleEvent("展示_统计页_原生");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        Logger.debug(TAG, "loadConnectNative");
    }

    public boolean hasHotStartNativeAd() {
        return hotStartNativeAd != null && canShowAds() && !isAdLimited();
    }

    /**
     * The rewardedAd parameter shadows the field, so the callbacks clear the field through
     * AdManager.this.rewardedAd.
     */
    private void showRewardedAd(Activity activity, String eventName, final RewardedAd rewardedAd) {
        if (rewardListener != null) {
            // onShowing fires before show is called, so it fires even if the show later
            // fails.
            rewardListener.onShowing();
        }
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Clicks here count toward the click limit but, unlike interstitial clicks, send
                // no listener callback.
                VpnPrefs.incrementAdClickCount();
                KKApp.exiting = true;
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseStringEvent("广告点击", eventName);
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M3_激励_点击", "xa22g4");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Clearing the field makes isRewardReady false until a reload succeeds. The reload
                // runs only while connected, and if requestRewardAd's gate then fails, the
                // listener gets onLoadFailed right after onClosed.
                AdManager.this.rewardedAd = null;
                if (rewardListener != null) {
                    rewardListener.onClosed();
                }
                if (ConnectManager.getServiceState() == BaseService.State.Connected) {
                    requestRewardAd();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // A failed show also clears the field, and no reload starts on this path.
                AdManager.this.rewardedAd = null;
                if (rewardListener != null) {
                    rewardListener.onShowFailed();
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M2_激励_展示成功", "am4wyk");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                recordAdShown();
                if (rewardListener != null) {
                    rewardListener.onShown();
                }
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("广告展示", "激励", eventName);
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logSimpleEvent("展示_" + eventName);
                if (!FlagStore.isSet("y9g3m0")) {
                    FlagStore.setFlag("y9g3m0");
                    AnalyticsTracker.getInstance(KKApp.getAppContext()).trackAdjustEvent("y9g3m0");
                }
            }
        });
        // The reward callback is passed to show, and the paid listener is set after show is
        // called, in the same order as for interstitials.
        rewardedAd.show(activity, item -> onRewardEarned(item));
        rewardedAd.setOnPaidEventListener(adValue -> onRewardedPaid(rewardedAd, eventName, adValue));
    }
}
