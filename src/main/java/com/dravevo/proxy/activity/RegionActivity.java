/*
 * Lists the server groups from the last ServerManager response as expanded sections, each a header
 * item followed by one row per server profile. Choosing the auto row, a header or a server posts a
 * GroupHolder on EventBus and closes the screen; when opened with "from" set to "summary",
 * MainActivity is started first. A banner ad is requested only when ads are not limited and the
 * service is connected. The new AdView stays local until it loads, then replaces the stored one
 * and is attached, and finish destroys it.
 */
package com.dravevo.proxy.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.R;
import com.dravevo.proxy.base.BaseActivity;
import com.dravevo.proxy.common.utils.ItemOffsetDecoration;
import com.dravevo.proxy.databinding.ActivityRegionBinding;
import com.dravevo.proxy.model.bean.ServerGroup;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.GroupAdapter;

import app.ads.AdManager;
import app.adapter.holder.ServerHeaderItem;
import app.adapter.holder.ServerItem;
import app.common.analytics.AnalyticsTracker;
import app.common.utils.Logger;
import app.connect.ConnectManager;
import app.connect.ServerManager;
import app.event.GroupHolder;
import app.net2.RegionGroupListener;
import app.net2.RegionGroupSelectListener;
import app.prefs.VpnPrefs;

import app.flags.FlagStore;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegionActivity extends BaseActivity<ActivityRegionBinding> {

    private GroupAdapter groupAdapter;
    private AdView adView;

    @Override
    public ActivityRegionBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityRegionBinding.inflate(inflater);
    }

    @Override
    public void finish() {
        super.finish();

        destroyAdView();
    }

    @Override
    public void initView() {
        // The auto row is marked only when the last shown server is stored as the literal "auto".
        if ("auto".equals(VpnPrefs.getLastShowServer(this))) {
            binding.autoItem.ibRadio.setSelected(true);
        }

        binding.autoItem.getRoot().setBackgroundResource(R.drawable.bg_region_ripple);
        // setElevation takes pixels, so 16 here is not scaled by screen density.
        binding.autoItem.getRoot().setElevation(16);
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.autoItem.getRoot().setOnClickListener(this::onAutoRegionClick);

        groupAdapter = new GroupAdapter();
        binding.regionList.setLayoutManager(new LinearLayoutManager(this));
        binding.regionList.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.space_3));
        binding.regionList.setAdapter(groupAdapter);

        loadServerGroups();

        loadBannerAd();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to finish, so the banner cleanup in finish runs on every exit path.
        finish();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onAutoRegionClick(View view) {

        ServerGroup group = ServerManager.getAutoGroup();
        EventBus.getDefault().post(new GroupHolder(group));

        finish();
    }

    private void loadServerGroups() {
        // The groups are read synchronously on the UI thread from the cached response.
        List<ServerGroup> serverGroups = ServerManager.getServerResponse().serverGroups;

        List<ExpandableGroup> sectionList = new ArrayList<>();

        for (ServerGroup serverGroup : serverGroups) {
            ServerHeaderItem serverHeaderItem = new ServerHeaderItem(serverGroup, new RegionGroupListener(this));
            // The second argument opens each section expanded, so all servers are visible at
            // first.
            ExpandableGroup section = new ExpandableGroup(serverHeaderItem, true);

            for (Profile server : serverGroup.servers) {
                ServerItem serverItem = new ServerItem(serverGroup, server, new RegionGroupSelectListener(this));
                section.add(serverItem);
            }

            sectionList.add(section);
        }

        groupAdapter.update(sectionList);
    }

    /**
     * Both callbacks return a null Unit after passing the group to onServerGroupChosen, so the two
     * behave the same.
     */
    public Unit onGroupPicked(ServerGroup group) {
        onServerGroupChosen(group);
        return null;
    }

    public Unit onGroupSelected(ServerGroup group) {
        onServerGroupChosen(group);
        return null;
    }

    public void onServerGroupChosen(ServerGroup group) {
        EventBus.getDefault().post(new GroupHolder(group));

        // MainActivity is started only when the caller passed "summary" as the "from" extra.
        if ("summary".equals(getIntent().getStringExtra("from"))) {
            startActivity(new Intent(this, MainActivity.class));
        }

        // This goes through onBackPressed, which calls finish, which destroys the banner.
        onBackPressed();
    }

    private void loadBannerAd() {
        // The two early returns leave the container in whatever state it already had.
        if (AdManager.getInstance().isAdLimited()) {
            return;
        }

        // Banner only on Connected state.
        if (ConnectManager.getServiceState() != BaseService.State.Connected) {
            return;
        }

        AnalyticsTracker.getInstance(this).logSimpleEvent("触发_节点页_横幅");

        // An earlier banner is destroyed and the container emptied before a new request, so at
        // most one stored AdView exists.
        if (adView != null) {
            adView.destroy();
            adView = null;
            binding.bannerContainer.removeAllViews();
        }

        binding.bannerContainer.setVisibility(View.VISIBLE);

        AdView newAdView = new AdView(this);
        newAdView.setAdUnitId(AdManager.getInstance().getBannerRegionId());
        // The banner size is worked out from the container's measurements.
        newAdView.setAdSize(AdManager.getInstance().getBannerSize(this, binding.bannerContainer));

        // 设置监听
        newAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Logger.log(logTag, "loadConnectBanner onAdLoaded");

                super.onAdLoaded();

                // A banner that loads after the screen has closed is destroyed, not kept.
                if (isFinishing() || isDestroyed()) {
                    newAdView.destroy();
                    return;
                }

                // A banner stored meanwhile is destroyed; the new view is kept only once it has
                // loaded. A refresh of the stored banner loads it again and keeps it.
                if (adView != null && adView != newAdView) {
                    adView.destroy();
                }

                adView = newAdView;
                attachAdView();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                Logger.log(logTag, "loadConnectBanner onAdFailedToLoad");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M2_横幅_展示成功", "j17ept");

                // The flagged event is sent once: the first impression sets the flag in FlagStore,
                // and later impressions skip it.
                if (!FlagStore.isSet("y9g3m0")) {
                    FlagStore.setFlag("y9g3m0");
                    AnalyticsTracker.getInstance(KKApp.getAppContext()).trackAdjustEvent("y9g3m0");
                }

                AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("展示_节点页_横幅", "null", "null");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                // A click sets both static KKApp flags; this listener does nothing else.
                KKApp.exiting = true;
                KKApp.finishingActivities = true;
            }
        });

        // The request is fired last, after the listener is attached, so the load callback can't
        // arrive first.
        newAdView.loadAd(new AdRequest.Builder().build());
    }

    private void destroyAdView() {
        if (adView != null) {
            adView.destroy();
            this.binding.bannerContainer.removeAllViews();
            adView = null;
        }

        // The container is hidden even when there was no ad, leaving no empty space behind.
        binding.bannerContainer.setVisibility(View.GONE);
    }

    private void attachAdView() {
        // When ads become limited, the loaded view is kept in adView but never placed in the
        // container.
        if (AdManager.getInstance().isAdLimited()) {
            return;
        }

        // A View can have only one parent, so it is detached first; addView on a view that already
        // has a parent throws IllegalStateException.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        // The paid listener is set again on each attach and replaces any earlier one.
        adView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                reportAdRevenue(adValue);
            }
        });

        this.binding.bannerContainer.removeAllViews();
        this.binding.bannerContainer.addView(adView);
    }

    private void reportAdRevenue(@NonNull AdValue adValue) {
        // The unit id is read from the currently stored adView, which is the view that
        // attachAdView placed.
        AdManager.getInstance().trackAdRevenue(adValue, adView.getAdUnitId(), "节点页_横幅");
    }

}
