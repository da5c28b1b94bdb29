/*
 * Receives the MAX banner view's lifecycle events for MaxBannerAdAdapter and passes them on. Each
 * event that carries an ad builds a WAdConfig through adapter.buildAdConfig and hands it to the
 * AdCallback when one was given. On the first load while KatAdALMaxAdapter.autoRetryEnabled is
 * set, it posts AddBannerViewRunnable to the UI thread so the view joins the activity with the
 * layout params that show() computed. It then marks adapter.addedToWindow so later loads skip this
 * step. Clicks and display failures are also reported to stats helpers, whether or not a callback
 * exists.
 */
package com.zaldetec.juggle.ad.almax.type.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import ad.callback.AdCallback;
import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

class BannerAdViewListener implements MaxAdViewAdListener {

    /**
     * Shared with AddBannerViewRunnable, which reads adapter, activity and params through this
     * object.
     */
    final MaxBannerAdAdapter adapter;
    final AdCallback callback;
    final Activity activity;
    /**
     * These are the params show() built, so a view added here rather than in show() keeps the same
     * gravity and margin.
     */
    final FrameLayout.LayoutParams params;

    BannerAdViewListener(MaxBannerAdAdapter adapter, AdCallback callback, Activity activity, FrameLayout.LayoutParams params) {
        this.adapter = adapter;
        this.callback = callback;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A null ad skips logging, the window attach and the callback alike.
        if (ad == null) {
            return;
        }

        adapter.logWaterfall(ad);

        new StringBuilder()
                .append("onAdLoaded_banner结算AdUnitId:")
                .append(ad.getAdUnitId())
                .append(",Revenue:")
                .append(ad.getRevenue())
                .append(",placement:")
                .append(ad.getPlacement())
                .append(",network:")
                .append(ad.getNetworkName())
                .append(",networkplace:")
                .append(ad.getNetworkPlacement());

        // the view is only attached to the window once the first ad has loaded
        if (KatAdALMaxAdapter.autoRetryEnabled && !adapter.addedToWindow && adapter.getAdView() != null) {

            // runOnUiThread runs the add at once when already on the UI thread and queues it
            // otherwise. The flag is set right after, on this thread, so any later load sees it
            // and posts no second add.
            activity.runOnUiThread(new AddBannerViewRunnable(this));
            adapter.addedToWindow = true;
        }

        // Without a callback the load still attaches the view; only the notification is skipped.
        if (callback != null) {
            WAdConfig wAdConfig = adapter.buildAdConfig(ad);
            callback.onAdClicked(wAdConfig);
        }
    }

        @Override
        public void onAdLoadFailed (String adUnitId, MaxError error){
            new StringBuilder()
                    .append(adUnitId)
                    .append("banner load失败：")
                    .append(error.toString());

            if (callback != null) {
                // A failed load has no MaxAd, so the callback gets the unit id and
                // error.toString() instead of a WAdConfig.
                callback.onAdLoadFailed(adUnitId, error.toString());
            }
        }

        @Override
        public void onAdDisplayed (MaxAd ad){
        }

        @Override
        public void onAdHidden (MaxAd ad){
        }

        @Override
        public void onAdCollapsed (MaxAd ad){
            // An exception from building the config, from the callback or from reading the ad is
            // caught and sent to ExceptionReporter rather than thrown back into the SDK's listener
            // call.
            try {
                if (callback != null) {
                    WAdConfig wAdConfig = adapter.buildAdConfig(ad);
                    callback.onAdClosed(wAdConfig);
                }
                new StringBuilder()
                        .append("onAdCollapsed==== placement====")
                        .append(ad.getNetworkPlacement())
                        .append("===unitid==")
                        .append(ad.getAdUnitId())
                        .append("====name===")
                        .append(ad.getNetworkName())
                        .append("====networkPlacement")
                        .append(ad.getNetworkPlacement())
                        .append("====end");
            } catch (Exception e) {
                ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/BiddingDeBannerAdAdapter$2","onAdCollapsed");

            }
        }

        @Override
        public void onAdExpanded (MaxAd ad){
            try {
                // Unlike onAdCollapsed, nothing in this block runs when the callback is null.
                if (callback != null) {
                    WAdConfig wAdConfig = adapter.buildAdConfig(ad);
                    callback.onAdOpened(wAdConfig);
                    new StringBuilder()
                            .append("onAdExpanded==== placement====")
                            .append(ad.getNetworkPlacement())
                            .append("===unitid==")
                            .append(ad.getAdUnitId())
                            .append("====name===")
                            .append(ad.getNetworkName())
                            .append("====networkPlacement")
                            .append(ad.getNetworkPlacement())
                            .append("====end");
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/BiddingDeBannerAdAdapter$2","onAdExpanded");

            }
        }

        @Override
        public void onAdClicked (MaxAd ad){


            if (callback != null) {
                WAdConfig wAdConfig = adapter.buildAdConfig(ad);
                callback.onAdRewarded(wAdConfig);
            }

            // Sent whether or not a callback exists.
            ApplovinStatsReportHelper.reportBannerClick(ad);
        }

        @Override
        public void onAdDisplayFailed (MaxAd ad, MaxError error){
            // The callback receives error.toString(), while the tracking body below uses
            // error.getMessage().
            if (callback != null) {
                WAdConfig wAdConfig = adapter.buildAdConfig(ad);
                callback.onAdShowFailed(wAdConfig, error.toString());
            }

            new StringBuilder()
                    .append("onAdDisplayFailed==== placement====")
                    .append(ad.getNetworkPlacement())
                    .append("===unitid==")
                    .append(ad.getAdUnitId())
                    .append("====name===")
                    .append(ad.getNetworkName())
                    .append("====networkPlacement")
                    .append(ad.getNetworkPlacement())
                    .append("====end");

            // The JSON body goes to the banner show-fail tracker. A JSONException from any put
            // stops the body before trackBannerShowFail is reached, and that exception is reported
            // instead.
            JSONObject reportBody = new JSONObject();

            try {
                reportBody.put("s_moudle_version", "12.0.1.7_3e46a5292");
                reportBody.put("s_ad_type", "s_ad_type_banner");
                reportBody.put("s_ad_source", ad.getNetworkName());
                reportBody.put("s_ad_unit", ad.getAdUnitId());
                reportBody.put("s_ad_msg", error.getMessage());
                reportBody.put("s_ad_plan", "s_ad_plan_max");

                PBannerTrackHelper.Companion.getInstance().trackBannerShowFail(reportBody);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/BiddingDeBannerAdAdapter$2","onAdDisplayFailed");

            }
        }
}
