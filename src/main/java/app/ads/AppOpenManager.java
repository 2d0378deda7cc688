/*
 * Shows an app-open ad each time the configured target activity starts, and loads ads only while
 * ads are not limited and the VPN service reports Connected. init registers the singleton for
 * activity lifecycle callbacks. onActivityStarted records the matching activity and calls showAd,
 * which either shows the first cached ad in adUnitIds order or falls back to loadAd. loadAd
 * requests every configured unit at once and marks each one in adCache with null; a shared load
 * callback stores whichever ads arrive and stamps lastLoadTime. A dismissal or a failed show
 * clears the whole cache, resets isShowingAd, starts a new load and notifies the listener.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.github.shadowsocks.bg.BaseService;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dravevo.proxy.KKApp;

import app.common.analytics.AnalyticsTracker;
import app.common.utils.Logger;
import app.connect.ConnectManager;
import app.prefs.VpnPrefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppOpenManager  implements Application.ActivityLifecycleCallbacks{
    public static final String TAG = "AppOpenManager";
    private  Application application;
    /**
     * Keyed by ad unit id. A null value marks a unit whose load was requested but has not
     * delivered an ad. LinkedHashMap keeps insertion order, which hasCachedAd walks to find the
     * first non-null ad.
     */
    private  Map<String, AppOpenAd> adCache = new LinkedHashMap<>();


    /**
     * True from the start of a batch in loadAd until the shared callback first reports success or
     * failure. While it is true, a second batch of requests is blocked.
     */
    public  boolean isLoading = false;
    /**
     * Static, so it is readable without the singleton. It is set once an ad is on screen and
     * cleared on dismissal or on a failed show. showAd refuses to show another ad while it is
     * true.
     */
    public static boolean isShowingAd;


    private  AppOpenCallback listener;

    /**
     * Order matters: showAd displays the first unit in this list that has a cached ad.
     */
    private  List<String> adUnitIds = new ArrayList<>();

    /**
     * A single timestamp shared by every unit. It is set on each successful load, so an ad that
     * arrives later from another unit also resets the age check.
     */
    private long lastLoadTime = 0; // 确保以毫秒为单位


    private AppOpenManager() {}


    /**
     * Null or empty input leaves the current list as it is rather than clearing it.
     */
    public  void setAdUnitIds(List<String> ids) {
        if (ids == null || ids.isEmpty()) return;
        adUnitIds.clear();
        adUnitIds.addAll(ids);
    }


    public  void setListener(AppOpenCallback listener) {
        this.listener = listener;
    }





    public interface AppOpenCallback {
        void onDismissed();
    }


    /**
     * Set only for the target activity, but cleared when any activity is destroyed.
     */
    private Activity currentActivity;
    private Class<?> targetActivityClass;


    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }


    // 单例实现
    public static class AppOpenManagerHolder {
        private static AppOpenManager instance=new AppOpenManager();

        private AppOpenManagerHolder() {}

        public static AppOpenManager get() {
            return instance;
        }
    }

    public static AppOpenManager getInstance() {
        return AppOpenManagerHolder.get();
    }


    private static void reportPaidEvent(AppOpenAd ad,AdValue adValue) {
        AdManager.getInstance().trackAdRevenue(adValue, ad.getAdUnitId(),"open_ad");
    }

    /**
     * Converts hours to milliseconds in long arithmetic and compares the result with the time
     * since lastLoadTime. For example, hours = 4 gives 4*60*60*1000 = 14,400,000 ms, so an ad
     * loaded 14,400,001 ms ago is no longer fresh.
     */
    private boolean isAdFresh(long hours) {
        long currentTime = new Date().getTime(); // 获取当前时间（毫秒）
        long timeDifference = currentTime - lastLoadTime; // 计算时间差

        // 如果时间差小于指定的小时数，则返回 true
        return timeDifference < (hours * 60 * 60 * 1000); // 转换为毫秒
    }

    public void loadAd() {
        if (AdManager.getInstance().isAdLimited()) {
            return;
        }



        // Returns without requesting when an ad is already usable, when a batch is in flight, or
        // when the VPN is not Connected.
        if (hasCachedAd() || isLoading || ConnectManager.getServiceState()!= BaseService.State.Connected) return;
        isLoading = true;
        Logger.log("AdManager", "load appOpen ");
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                super.onAdLoaded(ad);
                Logger.log("AdManager","load appOpen success ");
                isLoading=false;
                // Stored under the unit id the ad reports, which replaces the null placeholder for
                // that unit.
                adCache.put(ad.getAdUnitId(),ad);
                lastLoadTime = new Date().getTime(); // 记录加载成功的时间
                // Reports revenue for this ad to Adjust with its unit id; showAd replaces this
                // listener before the ad is displayed.
                ad.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {

                        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                        adRevenue.setRevenue((double) adValue.getValueMicros(), adValue.getCurrencyCode());
                        adRevenue.setAdRevenueUnit(ad.getAdUnitId());
                        Adjust.trackAdRevenue(adRevenue);
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Clearing the flag lets a later loadAd retry; the placeholder for this unit stays
                // null.
                isLoading=false;
                Logger.log("AppOpenManager","onAdFailedToLoad");


                Logger.log("AdManager","load appOpen failed ");
            }
        };

        AdRequest adRequest=  buildAdRequest();
        // Sends one request per configured unit; all of them share the same AdRequest and
        // callback.
        for (String id : adUnitIds) {
            AppOpenAd.load(KKApp.getAppContext(), id, adRequest, loadCallback );
            adCache.put(id,null);
        }

    }

    /**
     * Clears adCache, so calling init again starts with no cached ads. It must run before the
     * target activity starts, because onActivityStarted returns early while targetActivityClass is
     * null.
     */
    public void init(Application application, Class<?> targetActivityClass, List<String> ids) {
        this.targetActivityClass = targetActivityClass;
        this.setAdUnitIds(ids);
        this.application=application;
        application.registerActivityLifecycleCallbacks(this);
        adCache.clear();
    }



    /**
     * Takes the first non-null ad in insertion order, then also requires the shared load time to
     * be within 4 hours and AdManager.canShowAds(). A map that holds only null placeholders yields
     * false.
     */
    public boolean hasCachedAd() {
        AppOpenAd appOpenAd=null;
        Collection<AppOpenAd> values = adCache.values();
        for (AppOpenAd openAd : values) {
            if (openAd!=null){
               appOpenAd=openAd;
               break;
            }
        }
        return appOpenAd!=null && this.isAdFresh(4) && AdManager.canShowAds();
    }


    public void clearCache() {
        adCache.clear();
    }

    public void showAd() {
        AnalyticsTracker.getInstance(KKApp.getAppContext()).logSimpleEvent("触发_开屏");
        // Any blocking condition turns the call into a load attempt. On a first start with an
        // empty cache, ads are therefore only requested for a later show.
        if (isShowingAd || !hasCachedAd() || ConnectManager.getServiceState()!= BaseService.State.Connected) {
            loadAd();
            return;
        }
        FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Drops every cached ad, including unshown ones from other units, so that loadAd
                // below starts a complete new batch.
                adCache.clear();
                isShowingAd = false;
                loadAd(); // 重新加载
                if (listener != null) listener.onDismissed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Ends as a dismissal does: the ad that failed is dropped, a new one is loaded and
                // a waiting caller goes on.
                onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Set in this callback rather than before show(), so isShowingAd turns true only
                // once the ad is actually on screen.
                isShowingAd=true;
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M2_开屏_展示成功", "3f7nxz");
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logSimpleEvent("展示_开屏");
                AdManager.getInstance().recordAdShown();

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                VpnPrefs.incrementAdClickCount();
                KKApp.exiting=true;
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M3_开屏_点击", "favk28");
            }
        };

        // Walks the units in configured order and shows only the first cached ad; other cached ads
        // stay in adCache until the dismissal clears it.
        for (String id : adUnitIds) {
            AppOpenAd ad = adCache.get(id);
            if (ad != null) {
                // Replaces the listener set at load time, so revenue from a shown ad goes to
                // AdManager.trackAdRevenue under the open_ad placement.
                ad.setOnPaidEventListener(adValue -> AdManager.getInstance().trackAdRevenue(adValue, ad.getAdUnitId(),"open_ad"));
                ad.setFullScreenContentCallback(fullScreenCallback);
                ad.show(currentActivity);

                return;
            }
        }


    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {


    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (targetActivityClass==null) return;
        // Compares simple names rather than classes, so a subclass of the target activity does not
        // match.
        if (activity.getClass().getSimpleName().equals(targetActivityClass.getSimpleName())) {
            currentActivity = activity;
            showAd();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {



    }

    @Override
    public void onActivityPaused(Activity activity) {



    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Runs when any activity is destroyed, not only the target activity.
        currentActivity=null;


    }
}
