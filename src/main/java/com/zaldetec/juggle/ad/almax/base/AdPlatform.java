/*
 * Declares what one ad platform offers callers. Init and load take a WAdConfig and report through
 * this package's AdCallback. The show methods cover banner, native, interstitial, splash,
 * full-screen, draw-video and video formats, and the load methods take a placement id string. eCPM
 * is reported and queried through AdEcpmInfo.
 */
package com.zaldetec.juggle.ad.almax.base;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import org.json.JSONObject;

import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

public interface AdPlatform {

    void init(Activity activity, WAdConfig config, AdCallback callback);

    /**
     * Spells out the package's own AdCallback in full; it is the same type that init receives.
     */
    void load(WAdConfig config, com.zaldetec.juggle.ad.almax.base.AdCallback callback);

    void showBanner(Activity activity, AdLoadCallback callback);

    void showNative(Activity activity, AdLoadCallback callback);

    void showInterstitial(Activity activity, AdLoadCallback callback);

    /**
     * showSplashAd and showSplash have the same parameter types, an Activity and an
     * AdLoadListener2.
     */
    void showSplashAd(Activity activity,AdLoadListener2 callback);

    void showSplash(Activity activity, AdLoadListener2 adLoadListener);

    void showFullScreen(Activity activity,AdLoadListener2 callback);

    void showDrawVideo(Activity activity,AdLoadListener2 callback);

    void showVideo(Activity activity, AdLoadCallback callback);

    void loadBannerAd(String posId, Activity activity, ShowListener showListener);

    void loadNative(String posId, Activity activity, ShowListener showListener);

    void loadSplash(String posId, Activity activity, AdEventCallback adEventCallback);

    void loadInterstitial(String posId, Activity activity, ShowListener showListener);

    void loadFullScreen(String posId, Activity activity, ShowListener showListener);

    void loadDrawVideo(String posId, Activity activity, AdEventCallback adEventCallback);

    void loadRewardVideo(String posId, Activity activity, AdEventCallback showListener);

    /**
     * Unlike the other show methods, this one also takes the placement id that the load methods
     * use.
     */
    void showRewardVideo(String posId, Activity activity, AdEventCallback showListener);


    /**
     * Sends an AdEcpmInfo together with a separate JSON object of extra fields.
     */
    void reportEcpm(AdEcpmInfo adEcpmInfo1, JSONObject jsonObject);

    AdEcpmInfo getBidEcpmInfo();

    AdEcpmInfo getEcpmInfo();

    boolean isSupported(String posId);

    boolean isEcpmAvailable(AdEcpmInfo adEcpmInfo1);

    /**
     * Takes ad.callback.AdCallback, a different type from the AdCallback that init and load use.
     */
    void bindView(Activity activity, ad.callback.AdCallback adCallback);

    void destroy(Activity activity);
}
