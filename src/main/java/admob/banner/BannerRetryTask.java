/*
 * Reloads the adapter's current banner on the UI thread whenever refreshAd judges the previous
 * request settled, and restarts the load timer. Load failures that throw are reported to the
 * exception reporter and an analytics event; an outer catch reports anything else that throws.
 */
package admob.banner;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.google.android.gms.ads.AdRequest;

class BannerRetryTask implements Runnable {
    final AdmobBannerAdapter2 adapter;

    BannerRetryTask(AdmobBannerAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            // The view is looked up through the accessor on each use, so a banner destroyed before
            // this runs is skipped.
            if (AdmobBannerAdapter2.getBannerView(adapter) != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                new StringBuilder().append( "-Admob-banner---------adview loadAd,adunitid:" ).append( AdmobBannerAdapter2.getBannerView( adapter ).getAdUnitId() );
                try {
                    AdmobBannerAdapter2.getBannerView(adapter).loadAd(adRequest);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBiddingBannerAdAdapter$3", "run");
                    JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
                    jsonBuilder2.putString("s_stage", "admob_load_banner_fail");
                    jsonBuilder2.putString("s_catch_code", "4790");
                    jsonBuilder2.putString("s_catch_msg", e.getMessage());
                    GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonBuilder2.getJson());
                }
                // Reset even when loadAd threw, so the timer always starts from the latest
                // attempt.
                adapter.setLoadStartTime( System.currentTimeMillis());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBiddingBannerAdAdapter$3", "run");
        }
    }
}
