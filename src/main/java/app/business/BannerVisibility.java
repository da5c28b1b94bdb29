/*
 * Shows or hides the native banner according to AppActivity.isADShow and isBannerShow. When
 * PrivacyPolicyManager reports that privacy is required, the update waits for its callback and
 * then runs on the UI thread. It keeps its own bannerShowed flag, separate from the one in
 * AdxBannerHelper.
 */
package app.business;

import ad2.AdSdkFacade;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.PrivacyPolicyManager;

public abstract class BannerVisibility {

    /**
     * Set to true when a show starts and never cleared here, so after one show each later hide
     * branch calls AppActivity.hideBanner.
     */
    public static volatile boolean bannerShowed;

    /**
     * 需要等待时，在回调中（UI线程）更新Banner；否则立即更新。
     */
    public static void scheduleBannerUpdate(final AppActivity activity) {
        // The immediate branch runs on the caller's thread; only the deferred branch is moved to
        // the UI thread through runOnUiThread.
        if (PrivacyPolicyManager.getInstance().isPrivacyRequired()) {
            PrivacyPolicyManager.getInstance().addCallback(new PrivacyPolicyManager.PrivacyCallback() {
                @Override
                public void onCallback() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideBannerNow(activity); // run on UI Thread
                        }
                    });
                }
            });
        } else {
            updateBannerAd(activity);
        }
    }

    /**
     * 立即根据AppActivity的标识，更新Banner的显示与隐藏
     */
    static void hideBannerNow(final AppActivity activity) {
        updateBannerAd(activity);
    }

    /**
     * When isADShow is true but isBannerShow is false, nothing happens: the banner is neither
     * shown nor hidden.
     */
    private static void updateBannerAd(final AppActivity activity) {
        if (AppActivity.isADShow) {
            // 展示
            if (AppActivity.isBannerShow) {
                bannerShowed = true;
                AdSdkFacade.NativeAds.showNativeAd(activity, null);
            }
        } else {
            // 隐藏：Banner已展示时关闭
            new StringBuilder().append("hideBanner----111-bannerShowed--").append(bannerShowed);
            if (bannerShowed) {
                AppActivity.hideBanner();
            }
        }
    }


    /**
     * Same decision as updateBannerAd, but the show step calls FeedAds.setNativeListener in place
     * of showNativeAd, and there is no privacy wait.
     */
    public static void refreshBannerAd(final AppActivity activity) {
        if (AppActivity.isADShow) {
            if (AppActivity.isBannerShow) {
                bannerShowed = true;
                AdSdkFacade.FeedAds.setNativeListener(activity, null);
            }
        } else {
            new StringBuilder().append("hideBanner----111-bannerShowed--").append(bannerShowed);
            if (bannerShowed) {
                AppActivity.hideBanner();
            }
        }
    }

}
