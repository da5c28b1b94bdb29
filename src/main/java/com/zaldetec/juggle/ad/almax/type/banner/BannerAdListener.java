/*
 * Routes MAX banner events from the shared adapter's view to the app's AdCallback, building each
 * event's WAdConfig through BannerAdAdapter.buildAdConfig. Display failures are also sent as a
 * JSON tracking event. When autoRetryEnabled is set, the first successful load posts
 * AddBannerRunnable to the UI thread to put the view into the activity with the params loadBanner
 * computed, and sets adapter.contentAdded so later loads do not add it again.
 */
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

class BannerAdListener implements MaxAdViewAdListener {

    final BannerAdAdapter adapter;
    final AdCallback listener;
    final Activity activity;
    /**
     * Layout params from loadBanner, used only when the view is added after the first load.
     */
    final FrameLayout.LayoutParams params;

    BannerAdListener(BannerAdAdapter adapter,AdCallback listener,Activity activity,FrameLayout.LayoutParams params) {
        this.adapter = adapter;
        this.listener = listener;
        this.activity = activity;
        this.params = params;
    }


    @Override
    public void onAdClicked(MaxAd ad) {
        // The null check guards only the callback; the click is reported to stats either way.
        if (listener != null) {
            WAdConfig config = adapter.buildAdConfig(ad);
            listener.onAdRewarded(config);
        }
        ApplovinStatsReportHelper.reportBannerClick(ad);
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        if (listener != null) {
            // Config building and the callback are wrapped so an exception is reported instead of
            // escaping into the SDK's listener call.
            try {
                WAdConfig config = adapter.buildAdConfig(ad);
                listener.onAdClosed(config);
            } catch (Exception e) {
                ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/OneDeBannerAdAdapter$2","onAdCollapsed");
            }
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (listener != null) {
            WAdConfig config = adapter.buildAdConfig(ad);
            listener.onAdShowFailed(config, error.toString());
        }


        //转化率埋点:banner显示失败
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");
            jsonObject.put("s_ad_type", "s_ad_type_banner");
            jsonObject.put("s_ad_source", ad.getNetworkName());
            jsonObject.put("s_ad_unit", ad.getAdUnitId());
            jsonObject.put("s_ad_msg", error.getMessage());
            jsonObject.put("s_ad_plan", "s_ad_plan_max");
            PBannerTrackHelper.Companion.getInstance().trackBannerShowFail(jsonObject);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/OneDeBannerAdAdapter$2","onAdDisplayFailed");
        }
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        if (listener != null) {
            try {
                WAdConfig config = adapter.buildAdConfig(ad);
                listener.onAdOpened(config);
            } catch (Exception e) {
                ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/OneDeBannerAdAdapter$2","onAdExpanded");
            }
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String lgUnitId, MaxError error) {
        if (listener != null) {
            listener.onAdLoadFailed(lgUnitId, error.toString());
        }
    }

    /**
     * 加载成功后，需要时在 UI 线程添加 banner 视图
     * @param ad
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        if (ad == null) {
            return;
        }
        adapter.logAdWaterfall(ad);

        // contentAdded is set right after posting, before the runnable runs, so a later load
        // cannot post a second add.
        if (KatAdALMaxAdapter.autoRetryEnabled && !adapter.contentAdded && adapter.adView!=null) {
            activity.runOnUiThread(new AddBannerRunnable(this));
            adapter.contentAdded=true;
        }


        if (listener != null) {
            WAdConfig config = adapter.buildAdConfig(ad);
            listener.onAdClicked(config);
        }
    }
}
