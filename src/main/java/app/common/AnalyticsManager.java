/*
 * Sets up billing and Adjust at startup, then reports how the app was installed. Callers configure
 * the singleton with withTokens and withIabPublicKey before init, because initBilling and
 * initAdjust each return early when their key or token is empty. init then starts install-referrer
 * tracking. When the referrer is ready, reportSource fetches the advertising id, logs a device
 * event and sorts the install into one source class. Each class is sent both as an open_source
 * event and as an Adjust event. Adjust attribution changes are logged and passed to
 * InstallReferrerHelper through recordSource.
 */
package app.common;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

import app.common.analytics.AnalyticsTracker;
import app.common.analytics.InstallReferrerHelper;
import app.common.billing.BillingClientBuilder;
import app.common.model.AdIdInfo;
import app.common.utils.AdIdProvider;
import app.common.utils.DeviceUtils;
import app.flags.FlagStore;

import java.util.Arrays;
import java.util.Collections;

public class AnalyticsManager {
    /**
     * These are Adjust event tokens, one for each install-source class that reportSource can
     * assign. They are passed unchanged to trackAdjustEvent.
     */
    public static final String sourceFbKey="umrcdu";
    public static final String sourceMtgKey="2yeyj4";
    public static final String sourceOrganicKey="oyk76u";
    public static final String sourceOtherKey="g0p1al";
    public static final String sourceNoSetKey="cigm85";
    public static final String sourceGoogleKey="c8850y";
    public static final String sourceUnknownKey="fkodlm";
    public static final String sourceTikTokKey="2t2yes";

    /**
     * A FlagStore key that limits the success path of reportSource to a single source report while
     * the flag stays set.
     */
    public static final String reportSourceKey="report_source";

    private Application application;
    /**
     * Filled only by the success callback in reportSource; it stays null until then, and after a
     * failed fetch.
     */
    private String gaid;
    private BillingClientBuilder billingClient;

    private String iabPublicKey;


    private String adjustAppToken;
    private String billingToken;

    public String getBillingToken() {
        return billingToken;
    }

    private AnalyticsManager() {}

    public String getGaid() {
        return gaid;
    }



    /**
     * Rebuilds the client whenever it reports that it is not connected. This requires a public key
     * to have been set before init; without one, initBilling never creates billingClient.
     */
    public BillingClientBuilder getBillingClient() {
        if (!billingClient.isConnected()){
            initBilling();
        }
        return billingClient;
    }

    // 单例实现
    public static class SdkManagerHolder {
        private static final AnalyticsManager instance = new AnalyticsManager();

        private SdkManagerHolder() {}

        public static AnalyticsManager get() {
            return instance;
        }
    }

    public static AnalyticsManager getInstance() {
        return SdkManagerHolder.get();
    }

    /**
     * The two with* setters must run before this method. Billing and Adjust are started before
     * referrer tracking begins.
     */
    public void init(Application app) {
        this.application = app;
        initBilling();
        initAdjust();

        InstallReferrerHelper.getInstance().startReferrerTracking(app);
        // onReferrerError is empty, so no source is reported when the referrer cannot be read.
        InstallReferrerHelper.getInstance().addListener(new InstallReferrerHelper.ReferrerListener() {
            @Override
            public void onReferrerReady() {
                reportSource(app);
            }

            @Override
            public void onReferrerError() {

            }
        });
    }

    /**
     * The fluent setters return this so they can be chained before init.
     */
    public AnalyticsManager withTokens(String adjustAppToken,String billingToken) {
        this.adjustAppToken = adjustAppToken;
        this.billingToken=billingToken;
        return this;
    }


    public AnalyticsManager withIabPublicKey(String iabPublicKey) {
        this.iabPublicKey = iabPublicKey;
        return this;
    }

    private void initAdjust() {
        // Without a token, Adjust is never started and the attribution listener is never
        // registered.
        if (TextUtils.isEmpty(adjustAppToken)) return;
        AdjustConfig config = new AdjustConfig(application.getApplicationContext(),
                adjustAppToken,
                AdjustConfig.ENVIRONMENT_PRODUCTION,
                true); // 允许使用 SUPRESS 日志级别
       // 发送后台事件跟踪
        config.setSendInBackground(true);
        config.setLogLevel(LogLevel.SUPRESS);

        // Optional: set a delegate to get notified when the attribution is changed
        config.setOnAttributionChangedListener(AnalyticsManager.this::onAttributionChanged);
        Adjust.onCreate(config);
    }

    /**
     * Both outcomes of the gaid fetch end in the same source classification. Only the success path
     * stores the gaid, logs the device bundle, stops on a not-set referrer and checks the
     * once-only flag. The error path classifies and reports every time it runs.
     */
    private  void reportSource(Context context) {
        DeviceUtils.fetchGaid(context.getApplicationContext(), new DeviceUtils.GaidCallback() {
            @Override
            public void onSuccess(String gaid) {

                AnalyticsManager.this.setGaid(gaid);
                Bundle params = new Bundle();
                AdIdInfo adInfo = AdIdProvider.getAdIdInfo(application.getApplicationContext());
                String deviceId = DeviceUtils.getDeviceId(application.getApplicationContext());
                // The Ip entry is added only when AdIdProvider returns info. Gaid and DeviceId are
                // always put, even when they are null.
                if (adInfo!=null){
                  params.putString("Ip",adInfo.getIp());
                }
                params.putString("Gaid",gaid);
                params.putString("DeviceId",deviceId);
                AnalyticsTracker.getInstance(application.getApplicationContext()).logBundleEvent("check_menu",params);
                // A referrer source equal to the URL-encoded "(not set)" ends the report before
                // the flag is set, so a later call can still report.
                if ("(not%20set)".equals(InstallReferrerHelper.getInstance().getReferrerSource())){
                    return;
                }

                if (!FlagStore.isSet(reportSourceKey)){
                    // The flag is set before anything is sent, so this path sends the source at
                    // most once while FlagStore keeps the flag.
                    FlagStore.setFlag(reportSourceKey);
                    // The checks run in a fixed priority: an ad install comes first and is
                    // narrowed by network, with an unknown fallback; then tester, then organic,
                    // and otherwise no_set. For example, an install that tests as both tester and
                    // organic is reported as Other.
                    if (InstallReferrerHelper.getInstance().isAds(application.getApplicationContext())){
                        if (InstallReferrerHelper.getInstance().isFacebook()){
                            AnalyticsTracker.getInstance(application.getApplicationContext()). logStringEvent("open_source", "FB");
                            AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceFbKey);
                        }else if (InstallReferrerHelper.getInstance().isMtg()){
                            AnalyticsTracker.getInstance(application.getApplicationContext()).logStringEvent("open_source", "MTG");
                            AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceMtgKey);
                        }else if  (InstallReferrerHelper.getInstance().isGoogle()){
                            AnalyticsTracker.getInstance(application.getApplicationContext()).logStringEvent("open_source", "Google");
                            AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceGoogleKey);
                        }else if (InstallReferrerHelper.getInstance().isTikTok()){
                            AnalyticsTracker.getInstance(application.getApplicationContext()).logStringEvent("open_source", "TikTok");
                            AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceTikTokKey);
                        }else{
                            AnalyticsTracker.getInstance(application.getApplicationContext()).logStringEvent("open_source", "未知");
                            AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceUnknownKey);
                        }
                    }else if (InstallReferrerHelper.getInstance().isTester(application.getApplicationContext())){
                        AnalyticsTracker.getInstance(application.getApplicationContext()). logStringEvent("open_source", "Other");
                        AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceOtherKey);
                    } else if (InstallReferrerHelper.getInstance().isOrganic()){
                        AnalyticsTracker.getInstance(application.getApplicationContext()). logStringEvent("open_source", "Organic");
                        AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceOrganicKey);
                    }else{
                        AnalyticsTracker.getInstance(application.getApplicationContext()).logStringEvent("open_source", "no_set");
                        AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceNoSetKey);
                    }
                }
            }

            @Override
            public void onError(String error) {


                // Uses the same priority order as the success path but has no flag check and no
                // not-set check, so every failed gaid fetch reports again.
                if (InstallReferrerHelper.getInstance().isAds(application.getApplicationContext())){
                    if (InstallReferrerHelper.getInstance().isFacebook()){
                        AnalyticsTracker.getInstance(application.getApplicationContext()). logStringEvent("open_source", "FB");
                        AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceFbKey);
                    }else if (InstallReferrerHelper.getInstance().isMtg()){
                        AnalyticsTracker.getInstance(application.getApplicationContext()).logStringEvent("open_source", "MTG");
                        AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceMtgKey);
                    }else if  (InstallReferrerHelper.getInstance().isGoogle()){
                        AnalyticsTracker.getInstance(application.getApplicationContext()).logStringEvent("open_source", "Google");
                        AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceGoogleKey);
                    }else if (InstallReferrerHelper.getInstance().isTikTok()){
                        AnalyticsTracker.getInstance(application.getApplicationContext()).logStringEvent("open_source", "TikTok");
                        AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceTikTokKey);
                    }else{
                        AnalyticsTracker.getInstance(application.getApplicationContext()).logStringEvent("open_source", "未知");
                        AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceUnknownKey);
                    }
                }else if (InstallReferrerHelper.getInstance().isTester(application.getApplicationContext())){
                    AnalyticsTracker.getInstance(application.getApplicationContext()). logStringEvent("open_source", "Other");
                    AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceOtherKey);
                } else if (InstallReferrerHelper.getInstance().isOrganic()){
                    AnalyticsTracker.getInstance(application.getApplicationContext()). logStringEvent("open_source", "Organic");
                    AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceOrganicKey);
                }else{
                    AnalyticsTracker.getInstance(application.getApplicationContext()).logStringEvent("open_source", "no_set");
                    AnalyticsTracker.getInstance(application.getApplicationContext()).trackAdjustEvent(sourceNoSetKey);
                }

            }
        });
    }


    private void setGaid(String gaId) {
        this.gaid = gaId;
    }


    /**
     * Does nothing when no public key is set. vip_year is listed both as a subscription and as a
     * one-time SKU, while the month and half-year SKUs are listed as subscriptions and as
     * consumables.
     */
    private void initBilling() {
        if (TextUtils.isEmpty(iabPublicKey)) return;
        billingClient = BillingClientBuilder.create();
        billingClient
                .setPublicKey(iabPublicKey)
                .setSubscriptionSkus(Arrays.asList("vip_year","vip_month","vip_half_year"))
                .setOneTimeSkus(Collections.singletonList("vip_year"))
                .setConsumableSkus(Arrays.asList("vip_month","vip_half_year"))
                .build(application.getApplicationContext());
    }

    /**
     * Ignores a null attribution. Otherwise it logs the network name and passes it to
     * InstallReferrerHelper.recordSource.
     */
    private void onAttributionChanged(AdjustAttribution attribution) {
        if (attribution == null) return;
        String network = attribution.network;
        AnalyticsTracker.getInstance(application.getApplicationContext()).logStringEvent("adjustNetwork", network);
        InstallReferrerHelper.getInstance().recordSource(network);
    }


}
