/*
 * Handles the load, click, expand, collapse and failure events of the first banner view and feeds
 * them into the shared adapter. A successful load records the ad's revenue as price1 and stops
 * refresh unless slot 1 is selected. It also posts AddView1Task once to attach the view and
 * reports the load to the game callback. Failures go to the callback, and a failed load is retried
 * once while retried1 is still false.
 */
package com.zaldetec.juggle.ad.almax.type.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import org.json.JSONException;
import org.json.JSONObject;

import ad.callback.AdCallback;
import diagnostics2.ExceptionReporter;
import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.mediation.KatAdALMaxAdapter;

class View1AdListener implements MaxAdViewAdListener {
    /**
     * adapter, activity and param are package-visible because AddView1Task reads them to attach
     * the view.
     */
    final ThreeBannerAdAdapter adapter;
    private final AdCallback adCallaback;
    final Activity activity;
    final FrameLayout.LayoutParams param;

    View1AdListener(ThreeBannerAdAdapter adapter, AdCallback adCallaback, Activity activity,
            FrameLayout.LayoutParams param) {
        this.adapter = adapter;
        this.adCallaback = adCallaback;
        this.activity = activity;
        this.param = param;
    }
    /**
     * Reports expansion as onAdOpened; nothing is reported, and nothing logged, when the callback
     * is null.
     */
    @Override
    public void onAdExpanded(MaxAd ad) {
        if (adCallaback != null) {
            WAdConfig adConfig=adapter.buildAdConfig(ad);
            adCallaback.onAdOpened(adConfig);
            new StringBuilder().append("onAdExpanded==== placement====").append(ad.getNetworkPlacement()).append("===unitid==").append(ad.getAdUnitId()).append("====name===").append(ad.getNetworkName()).append("====networkPlacement").append(ad.getNetworkPlacement()).append("====end");
        }
    }

    /**
     * Clicks reach the game callback through its onAdRewarded method. They are reported to
     * ApplovinStatsReportHelper even when the callback is null.
     */
    @Override
    public void onAdClicked(MaxAd ad) {
        if (adCallaback != null) {
            WAdConfig adConfig=adapter.buildAdConfig(ad);
            adCallaback.onAdRewarded(adConfig);
        }
        ApplovinStatsReportHelper.reportBannerClick(ad);
    }

    /**
     * Collapse is reported to the game callback as onAdClosed.
     */
    @Override
    public void onAdCollapsed(MaxAd ad) {
        if (adCallaback != null) {
            WAdConfig adConfig=adapter.buildAdConfig(ad);
            adCallaback.onAdClosed(adConfig);
        }
        new StringBuilder().append("onAdCollapsed==== placement====").append(ad.getNetworkPlacement()).append("===unitid==").append(ad.getAdUnitId()).append("====name===").append(ad.getNetworkName()).append("====networkPlacement").append(ad.getNetworkPlacement()).append("====end");
    }

    /**
     * Runs for each successful load, refreshes included, so price1 holds the revenue of the latest
     * load.
     */
    @Override
    public void onAdLoaded(final MaxAd maxAd) { // 首先检查maxAd是否为null
        if (maxAd == null) {
            return;
        }

        new StringBuilder()
                .append("adView1 onAdLoaded_banner结算AdUnitId:")
                .append(maxAd.getAdUnitId())
                .append(",Revenue:")
                .append(maxAd.getRevenue())
                .append(",placement:")
                .append(maxAd.getPlacement())
                .append(",network:")
                .append(maxAd.getNetworkName())
                .append(",networkplace:")
                .append(maxAd.getNetworkPlacement());

        new StringBuilder().append("adView1 mShowingIndex:").append(adapter.showingIndex);

        // 加载成功后，记录价格用于比价
        adapter.price1 = maxAd.getRevenue();

        // 只有在此广告单元未显示时才停止自动刷新，否则保持其刷新状态。
        if (adapter.showingIndex != 1) {
            // A view that is not selected stops refreshing once it loads, keeping this ad as a
            // candidate until loadAds compares prices.
            adapter.adView1.stopAutoRefresh();
        }

        if (KatAdALMaxAdapter.autoRetryEnabled) {
            // The add task is posted once. The flag is set here at once, before the task runs, so
            // a second load before the UI thread runs cannot post again. If autoRetryEnabled is
            // false, this listener never adds the view.
            if (adapter.revenueReported1 == false) {
                // 将广告视图添加到界面
                activity.runOnUiThread(new AddView1Task(View1AdListener.this));
                adapter.revenueReported1 = true;
            }
        }
        
        // The successful load reaches the game callback through its onAdClicked method, with a
        // config built from the loaded ad.
        if (adCallaback != null) {
            WAdConfig adConfig=adapter.buildAdConfig(maxAd);
            adCallaback.onAdClicked(adConfig);
        }

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }


    @Override
    public void onAdHidden(MaxAd ad) {

    }

    /**
     * Each failure is passed to the game callback before any retry.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        new StringBuilder()
                .append("adView1 banner load失败：")
                .append(maxError.toString());

        if (adCallaback != null) {
            adCallaback.onAdLoadFailed(adUnitId, maxError.toString());
        }

        // 失败后只重试一次
        if (adapter.retried1 == false && adapter.adView1 != null) {
            // The flag is set before retrying so a second failure does not retry again. Once
            // loadAds has run, retried1 is already true and no retry happens.
            adapter.retried1 = true;
            adapter.adView1.loadAd();
        }
    }

    /**
     * Display failures go to the game callback and to the banner tracking helper. A JSON error
     * while building the parameters skips the tracking call and is reported instead.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
        if (adCallaback != null) {
            WAdConfig adConfig=adapter.buildAdConfig(ad);
            adCallaback.onAdShowFailed(adConfig,maxError.toString());
        }
        new StringBuilder().append("adView1 onAdDisplayFailed==== placement====").append(ad.getNetworkPlacement()).append("===unitid==").append(ad.getAdUnitId()).append("====name===").append(ad.getNetworkName()).append("====networkPlacement").append(ad.getNetworkPlacement()).append("====end");
        JSONObject params = new JSONObject();
        try {
            params.put("s_moudle_version", "12.0.1.7_3e46a5292");//版本号
            params.put("s_ad_type", "s_ad_type_banner");
            params.put("s_ad_source", ad.getNetworkName());
            params.put("s_ad_unit", ad.getAdUnitId());
            params.put("s_ad_msg", maxError.getMessage());
            params.put("s_ad_plan", "s_ad_plan_max");
            PBannerTrackHelper.Companion.getInstance().trackBannerShowFail(params);//埋点_展示失败
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/ThreeBannerAdAdapter$1","onAdDisplayFailed");
        }
    }
}
