package app.common.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.gson.Gson;
import com.dravevo.proxy.common.bean.RefMode;

import app.common.AnalyticsManager;
import app.common.utils.AdIdProvider;
import app.common.utils.DeviceUtils;
import app.ui.admode.AdModeDialog;
import app.common.model.AdIdInfo;
import app.common.ref.RefRules;
import app.common.version.VersionInfo;
import app.flags.FlagStore;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Works out where the install came from, using the install referrer's utm_source or a source
 * recorded later, and caches it in ReferrerStore. It then classifies the user as TESTER, ADS or
 * ORGANIC. A mode picked in the dialog overrides every one of these checks.
 */
public class InstallReferrerHelper {

    private static InstallReferrerHelper instance;
    private String referrerUrl = "";
    private String referrerSource = "";
    private String configJson = "";
    private Context context;

    private List<ReferrerListener> listeners = new ArrayList<>();
    private InstallReferrerClient referrerClient;

    public static final String TAG = "InstallReferrerUtil";

    private RefMode mode;
    private AdModeDialog dialog;

    /**
     * Returns null when no config was set or the JSON can't be parsed. Callers treat null as "not
     * in any list".
     */
    private RefRules parseConfig() {
        if (TextUtils.isEmpty(configJson)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            return gson.fromJson(configJson, RefRules.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Does nothing unless the client is connected. The connection is closed after both success and
     * RemoteException, so the referrer is read once per connection.
     */
    private void readInstallReferrer() {
        if (referrerClient != null && referrerClient.isReady()) {
            try {
                ReferrerDetails response = referrerClient.getInstallReferrer();
                referrerUrl = response.getInstallReferrer();
                if (!TextUtils.isEmpty(referrerUrl)) {
                    // The lookarounds keep only the value, and the value must be followed by "&".
                    // So "utm_source=google-play&utm_medium=organic" gives "google-play", while a
                    // utm_source at the very end of the URL yields "".
                    referrerSource = findLastMatch("(?<=utm_source=)(.+?)(?=&)", referrerUrl);

                    // The URL-encoded "(not set)" value is not persisted, which leaves
                    // recordSource free to replace it later.
                    if (!TextUtils.isEmpty(referrerSource) && !"(not%20set)".equals(referrerSource)) {
                        ReferrerStore.saveUtmSource(context, referrerSource);
                    }
                    AnalyticsTracker.getInstance(context).logFirebaseStringEvent("referrerUrl", referrerUrl);
                } else {
                    AnalyticsTracker.getInstance(context).logFirebaseStringEvent("referrerUrl", "null");
                }
                // Listeners are notified even when the referrer URL was empty.
                for (ReferrerListener listener : listeners) {
                    listener.onReferrerReady();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                for (ReferrerListener listener : listeners) {
                    listener.onReferrerError();
                }
            }

            referrerClient.endConnection();
        }
    }

    public static InstallReferrerHelper getInstance() {
        if (instance == null) {
            instance = new InstallReferrerHelper();
        }
        return instance;
    }

    /**
     * True when the device id, the GAID or the AdIdInfo id appears in the configured lists. The
     * AdIdInfo list is consulted only when that info is present. A list missing from the JSON
     * throws NullPointerException, which is caught and counts as not listed.
     */
    private boolean isInRuleList(Context context) {
        String deviceId = DeviceUtils.getDeviceId(context);
        String gaid = AnalyticsManager.getInstance().getGaid();
        AdIdInfo info = AdIdProvider.getAdIdInfo(context);
        RefRules refRules = parseConfig();
        if (refRules == null) {
            return false;
        }
        try {
            if (info != null) {
                if (refRules.getDeviceIds().contains(deviceId)
                        || refRules.getGaids().contains(gaid)
                        || refRules.getAdIdValues().contains(info.getId())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (refRules.getDeviceIds().contains(deviceId) || refRules.getGaids().contains(gaid)) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Once set, the mode short-circuits resolveMode and every is* check for the life of this
     * instance. It is not persisted.
     */
    private void setMode(RefMode mode) {
        this.mode = mode;
        dialog = null;
    }

    // Returns the last match of the pattern in the text, or an empty string.
    private String findLastMatch(String regex, String text) {
        String result = "";
        // DOTALL lets "." cross line breaks. Because the last match wins, a URL carrying
        // utm_source twice yields the later value.
        Pattern pattern = Pattern.compile(regex, Pattern.UNIX_LINES | Pattern.DOTALL);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            result = matcher.group();
        }
        return result;
    }

    /**
     * Resolve user mode type
     *
     * @return mode
     */
    public RefMode resolveMode(Context context) {
        if (mode != null) {
            return mode;
        }

        // Order matters: a device that passes the tester checks resolves to TESTER even if its
        // source is an ad network. Anything neither tester nor ads ends up ORGANIC, whether or not
        // isOrganic matched.
        if (isTester(context)) {
            return RefMode.TESTER;
        } else if (isAds(context)) {
            return RefMode.ADS;
        } else if (isOrganic()) {
            return RefMode.ORGANIC;
        } else {
            return RefMode.ORGANIC;
        }
    }

    public String getReferrerSource() {
        return referrerSource;
    }

    public void startReferrerTracking(Context context) {
        this.context = context.getApplicationContext();
        // A source saved on an earlier run is reused, and listeners are notified immediately
        // without contacting the referrer service. Listeners added after this call miss that
        // notification.
        referrerSource = ReferrerStore.getUtmSource(this.context);
        if (!TextUtils.isEmpty(referrerSource)) {
            for (ReferrerListener listener : listeners) {
                listener.onReferrerReady();
            }
            return;
        }

        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Other response codes and disconnects leave the source empty, and no listener is
                // notified.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    readInstallReferrer();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }

    /**
     * if user is from ads
     *
     * @return true if user is from ads
     */
    public boolean isAds(Context context) {
        if (mode != null) {
            return mode == RefMode.ADS;
        }
        // Only the exact value "Unattributed" counts here. Every check runs against the current
        // referrerSource.
        return !isTester(context) && (isGoogle() || isFacebook() || isMtg() || isTikTok() || (!TextUtils.isEmpty(referrerSource) && referrerSource.equals("Unattributed")));
    }

    /**
     * If ads source is from facebook
     *
     * @return true if from facebook
     */
    public boolean isFacebook() {
        if (mode != null) {
            return mode == RefMode.ADS;
        }
        // facebook and MTG match anywhere in the source. google must be the whole source, ignoring
        // case, so "google-play" is not google.
        return !TextUtils.isEmpty(referrerSource) && referrerSource.contains("facebook");
    }

    /**
     * If ads source is from google
     *
     * @return true if from google
     */
    public boolean isGoogle() {
        if (mode != null) {
            return mode == RefMode.ADS;
        }
        return !TextUtils.isEmpty(referrerSource) && referrerSource.equalsIgnoreCase("google");
    }

    /**
     * If it is paid ads
     *
     * @return true if paid
     */
    public boolean isPaid() {
        if (mode != null) {
            return mode == RefMode.ADS;
        }
        return isGoogle() || isFacebook();
    }

    /**
     * If ads source is from MTG
     *
     * @return true if  from MTG
     */
    public boolean isMtg() {
        if (mode != null) {
            return mode == RefMode.ADS;
        }
        return !TextUtils.isEmpty(referrerSource) && referrerSource.toUpperCase().contains("MTG");
    }

    public boolean isKnownSource(Context context) {
        return isTester(context) || isGoogle() || isOrganic();
    }

    /**
     * If is organic
     *
     * @return true if is organic
     */
    public boolean isOrganic() {
        if (mode != null) {
            return mode == RefMode.ORGANIC;
        }
        // && binds tighter than ||, so the utm_medium test stands on its own. The three source
        // tests apply only to a non-empty source.
        return referrerUrl.contains("utm_medium=organic") || !TextUtils.isEmpty(referrerSource)
                && (referrerSource.contains("google-play")
                || referrerSource.contains("direct")
                || referrerSource.equals("Organic"));
    }

    /**
     * If is tester device
     *
     * @return true if tester device
     */
    public boolean isTester(Context context) {
        if (mode != null) {
            return mode == RefMode.TESTER;
        }
        // Any single true condition marks a tester, and evaluation stops at the first one. That
        // includes a version code below 10 and a battery level below 30.
        return DeviceUtils.isEmulator(context) ||
                !DeviceUtils.isPlayStoreInstalled(context) ||
                DeviceUtils.isVpnActive(context) ||
                DeviceUtils.isDebuggerAttached() ||
                isInRuleList(context) ||
                DeviceUtils.isDeveloperOptionsEnabled() ||
                DeviceUtils.isAdbEnabled(context) ||
                VersionInfo.versionCode < 10 ||
                DeviceUtils.getBatteryLevel() < 30.0;
    }

    /**
     * If ads source is from TikTok
     *
     * @return true if from TikTok
     */
    public boolean isTikTok() {
        if (mode != null) {
            return mode == RefMode.ADS;
        }
        // "tik+tok" covers the form where the space was encoded as "+".
        return !TextUtils.isEmpty(referrerSource) && (referrerSource.toLowerCase().contains("tik+tok") || referrerSource.toLowerCase().contains("tiktok"));
    }

    public void removeListener(ReferrerListener listener) {
        listeners.remove(listener);
    }


    public void setConfig(String config) {
        this.configJson = config;
    }

    public void addListener(ReferrerListener listener) {
        // Duplicates are ignored. Listeners stay referenced until removeListener.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Only fills the source when none is known or it is the "(not%20set)" placeholder. It uses
     * context, so startReferrerTracking must have run first.
     */
    public void recordSource(String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        if (TextUtils.isEmpty(referrerSource) || "(not%20set)".equals(referrerSource)) {
            referrerSource = source;
            ReferrerStore.saveUtmSource(context.getApplicationContext(), referrerSource);

            // The "report_source" flag limits the open_source report to the first source recorded
            // while the flag is unset.
            if (!FlagStore.isSet(AnalyticsManager.reportSourceKey)) {
                FlagStore.setFlag(AnalyticsManager.reportSourceKey);
                // 首次打点
                if (getInstance().isAds(context.getApplicationContext())) {
                    if (getInstance().isFacebook()) {
                        AnalyticsTracker.getInstance(context.getApplicationContext()).logStringEvent("open_source", "FB"); //facebook
                        AnalyticsTracker.getInstance(context.getApplicationContext()).trackAdjustEvent("umrcdu"); //facebook
                    } else if (getInstance().isMtg()) {
                        AnalyticsTracker.getInstance(context.getApplicationContext()).logStringEvent("open_source", "MTG"); //mtg
                        AnalyticsTracker.getInstance(context.getApplicationContext()).trackAdjustEvent("2yeyj4"); //mtg
                    } else if (getInstance().isGoogle()) {
                        AnalyticsTracker.getInstance(context.getApplicationContext()).logStringEvent("open_source", "Google"); //google
                        AnalyticsTracker.getInstance(context.getApplicationContext()).trackAdjustEvent("c8850y"); //google
                    } else if (getInstance().isTikTok()) {
                        AnalyticsTracker.getInstance(context.getApplicationContext()).logStringEvent("open_source", "TikTok"); //tiktok
                        AnalyticsTracker.getInstance(context.getApplicationContext()).trackAdjustEvent("2t2yes"); //tiktok
                    } else {
                        AnalyticsTracker.getInstance(context.getApplicationContext()).logStringEvent("open_source", "未知"); //其它
                        AnalyticsTracker.getInstance(context.getApplicationContext()).trackAdjustEvent("fkodlm"); //其它
                    }


                } else if (getInstance().isTester(context.getApplicationContext())) {
                    AnalyticsTracker.getInstance(context.getApplicationContext()).logStringEvent("open_source", "Other"); //其它

                    AnalyticsTracker.getInstance(context.getApplicationContext()).trackAdjustEvent("g0p1al"); //其它

                } else if (getInstance().isOrganic()) {
                    AnalyticsTracker.getInstance(context.getApplicationContext()).logStringEvent("open_source", "Organic");
                    AnalyticsTracker.getInstance(context.getApplicationContext()).trackAdjustEvent("oyk76u");

                } else {
                    AnalyticsTracker.getInstance(context.getApplicationContext()).logStringEvent("open_source", "no_set");
                    AnalyticsTracker.getInstance(context.getApplicationContext()).trackAdjustEvent("cigm85");
                }


            }
        }
    }

    public void showModeDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        // Replaces any earlier dialog. The selection reaches setMode, which also drops this
        // reference.
        dialog = new AdModeDialog(activity);
        dialog.setOnModeSelectedListener(this::setMode)
                .refresh();
        dialog.show();
    }

    public interface ReferrerListener {
        void onReferrerReady();

        void onReferrerError();
    }
}
