package com.zaldetec.juggle.ad.almax.type.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.callback.AdCallback;
import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per adView. It carries the layout params and activity needed to attach the view
 * later. callback may be null, so every forward checks it.
 */
class DeBannerAdViewListener implements MaxAdViewAdListener {
    final DeBannerAdAdapter adapter;
    final AdCallback callback;
    final Activity activity;
    final FrameLayout.LayoutParams params;

    DeBannerAdViewListener(DeBannerAdAdapter deBannerAdAdapter, AdCallback callback, Activity activity, FrameLayout.LayoutParams params) {
        this.adapter = deBannerAdAdapter;
        this.callback = callback;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        if (this.callback != null) {
            WAdConfig adConfig = this.adapter.buildAdConfig(maxAd);
            this.callback.onAdRewarded(adConfig);
        }
        ApplovinStatsReportHelper.reportBannerClick(maxAd);
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
        if (this.callback != null) {
            try {
                WAdConfig adConfig = this.adapter.buildAdConfig(maxAd);
                this.callback.onAdClosed(adConfig);
                String msg = "onAdCollapsed====" + " placement====" + maxAd.getNetworkPlacement() + "===unitid==" + maxAd.getAdUnitId() + "====name===" + maxAd.getNetworkName() + "====networkPlacement" + maxAd.getNetworkPlacement() + "====end";
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/DeBannerAdAdapter$2", "onAdCollapsed");
            }
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        if (this.callback != null) {
            WAdConfig adConfig = this.adapter.buildAdConfig(maxAd);
            this.callback.onAdShowFailed(adConfig, maxError.toString());
        }
        String msg = "onAdDisplayFailed====" + " placement====" + maxAd.getNetworkPlacement() + "===unitid==" + maxAd.getAdUnitId() + "====name===" + maxAd.getNetworkName() + "====networkPlacement" + maxAd.getNetworkPlacement() + "====end";
        // org.json put declares JSONException, so a failure is reported and no show-fail event is
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");
            jsonObject.put("s_ad_type", "s_ad_type_banner");
            jsonObject.put("s_ad_source", maxAd.getNetworkName());
            jsonObject.put("s_ad_unit", maxAd.getAdUnitId());
            jsonObject.put("s_ad_msg", maxError.getMessage());
            jsonObject.put("s_ad_plan", "s_ad_plan_max");
            PBannerTrackHelper.Companion companion = PBannerTrackHelper.Companion;
            companion.getInstance().trackBannerShowFail(jsonObject);
        } catch (JSONException jSONException) {
            ExceptionReporter.reportException(jSONException, "com/zaldetec/juggle/ad/almax/type/banner/DeBannerAdAdapter$2", "onAdDisplayFailed");
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
        if (this.callback != null) {
            try {
                WAdConfig adConfig = this.adapter.buildAdConfig(maxAd);
                this.callback.onAdOpened(adConfig);
                String msg = "onAdExpanded====" + " placement====" + maxAd.getNetworkPlacement() + "===unitid==" + maxAd.getAdUnitId() + "====name===" + maxAd.getNetworkName() + "====networkPlacement" + maxAd.getNetworkPlacement() + "====end";
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/DeBannerAdAdapter$2", "onAdExpanded");
            }
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        String msg = adUnitId + "banner load失败：" + maxError.toString();
        if (this.callback != null) {
            this.callback.onAdLoadFailed(adUnitId, maxError.toString());
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Guard, because buildAdConfig and the log read the ad unconditionally.
        if (maxAd == null) {
            return;
        }
        DeBannerAdAdapter.runSegmentLog(this.adapter, maxAd);
        String msg = "onAdLoaded_banner结算AdUnitId:" + maxAd.getAdUnitId() + ",Revenue:" + maxAd.getRevenue() + ",placement:" + maxAd.getPlacement() + ",network:" + maxAd.getNetworkName() + ",networkplace:" + maxAd.getNetworkPlacement();
        // Fires on every load, refreshes included. Setting hasAddedView here, before the posted
        // add runs, stops later loads from queuing a second addContentView. It applies only with
        // autoRetryEnabled, when showBannerAd did not attach the view.
        if (KatAdALMaxAdapter.autoRetryEnabled && !this.adapter.hasAddedView && DeBannerAdAdapter.peekAdView(this.adapter) != null) {
            this.activity.runOnUiThread(new ContentViewRunnable(this));
            this.adapter.hasAddedView = true;
        }
        if (this.callback != null) {
            WAdConfig adConfig = this.adapter.buildAdConfig(maxAd);
            this.callback.onAdClicked(adConfig);
        }
    }
}
