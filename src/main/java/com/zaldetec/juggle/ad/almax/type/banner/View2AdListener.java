/*
 * Handles the second banner view's events for the shared adapter. Loads, load failures and display
 * failures work as for the first view. Expand and collapse are ignored, and clicks go only to
 * ApplovinStatsReportHelper, not to the game callback. A successful load stores price2, stops
 * refresh unless slot 2 is selected, posts AddView2Task once and reports the load to the game
 * callback.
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

/**
 * adapter, activity and param are package-visible because AddView2Task reads them to attach the
 * view.
 */
class View2AdListener implements MaxAdViewAdListener {
    final ThreeBannerAdAdapter adapter;

    final Activity activity;
    final FrameLayout.LayoutParams param;
    private final AdCallback adCallaback;

    /**
     * The parameter order differs from the other two listeners: adapter, activity, param, then
     * callback.
     */
    View2AdListener(ThreeBannerAdAdapter adapter, Activity activity, FrameLayout.LayoutParams param,
            AdCallback adCallaback) {
        this.adapter = adapter;
        this.activity = activity;
        this.param = param;
        this.adCallaback = adCallaback;
    }
    /**
     * Expansion and collapse of this view are not forwarded, unlike the first and third views.
     */
    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    /**
     * Called on each successful load, so price2 holds the revenue of the latest one.
     */
    @Override
    public void onAdLoaded(final MaxAd maxAd) { // 首先检查maxAd是否为null
        if (maxAd == null) {
            return;
        }

        new StringBuilder()
                .append("adView2 onAdLoaded_banner结算AdUnitId:")
                .append(maxAd.getAdUnitId())
                .append(",Revenue:")
                .append(maxAd.getRevenue())
                .append(",placement:")
                .append(maxAd.getPlacement())
                .append(",network:")
                .append(maxAd.getNetworkName())
                .append(",networkplace:")
                .append(maxAd.getNetworkPlacement());

        new StringBuilder().append("adView2 mShowingIndex:").append(adapter.showingIndex);

        // 加载成功后，记录价格用于比价
        adapter.price2 = maxAd.getRevenue();

        // 只有在此广告单元未显示时才停止自动刷新，否则保持其刷新状态。
        if (adapter.showingIndex != 2) {
            // When not selected, refresh stops and this loaded ad waits for the next price
            // comparison.
            adapter.adView2.stopAutoRefresh();
        }

        if (KatAdALMaxAdapter.autoRetryEnabled) {
            // The add task is posted once; the flag is set before the task runs, so a second load
            // cannot post again. Nothing is added when autoRetryEnabled is false.
            if (adapter.revenueReported2 == false) {
                // 将广告视图添加到界面
                activity.runOnUiThread(new AddView2Task(View2AdListener.this));
                adapter.revenueReported2 = true;
            }
        }
        
        // The load reaches the game callback through its onAdClicked method.
        if (adCallaback != null) {
            WAdConfig adConfig=adapter.buildAdConfig(maxAd);
            adCallaback.onAdClicked(adConfig);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    /**
     * The game callback receives no click event from this view.
     */
    @Override
    public void onAdClicked(MaxAd ad) {
        ApplovinStatsReportHelper.reportBannerClick(ad);
    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    /**
     * The failure is passed to the game callback first, before any retry.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        new StringBuilder()
                .append("adView2 banner load失败：")
                .append(maxError.toString());

        if (adCallaback != null) {
            adCallaback.onAdLoadFailed(adUnitId, maxError.toString());
        }

        // 失败后只重试一次
        if (adapter.retried2 == false && adapter.adView2 != null) {
            // The flag is set before retrying, so at most one retry happens; after loadAds has run
            // it is already true.
            adapter.retried2 = true;
            adapter.adView2.loadAd();
        }
    }

    /**
     * Failures go to the game callback and the banner tracking helper. A JSON error skips the
     * tracking call and is reported instead.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
        if (adCallaback != null) {
            WAdConfig adConfig=adapter.buildAdConfig(ad);
            adCallaback.onAdShowFailed(adConfig,maxError.toString());
        }
        new StringBuilder().append("adView2 onAdDisplayFailed==== placement====").append(ad.getNetworkPlacement()).append("===unitid==").append(ad.getAdUnitId()).append("====name===").append(ad.getNetworkName()).append("====networkPlacement").append(ad.getNetworkPlacement()).append("====end");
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
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/ThreeBannerAdAdapter$2","onAdDisplayFailed");
        }
    }
}
