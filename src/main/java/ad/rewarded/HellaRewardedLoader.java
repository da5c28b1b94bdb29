/*
 * Loads rewarded ads through BaseAdLoader and plays them in a full-screen activity. Load results
 * arrive in onLoadSucceeded or onLoadFailed, which report to the AdEventListener given to
 * setListener. playAd then builds the playable adapter if loading did not, choosing a single-ad
 * adapter or a two-ad MultiVideoFullScreenAd, and starts FullScreenActivity with it. currentAd is
 * the state that loading and playing share.
 */
package ad.rewarded;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;

import ad.model.AdFormat2;
import ad.model.AdInfo;
import app.ads.fullscreen.AdAdapterFactory;
import app.ads.fullscreen.AdEventListener;
import app.ads.fullscreen.BaseFullAd;
import app.ads.fullscreen.MultiVideoFullScreenAd;
import app.hella.base.BaseAdLoader;
import com.hs.adx.ad.core.AdError2;
import com.hs.adx.hella.activity.FullScreenActivity;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.helper.TrackerRemedyHelper;
import com.hs.adx.vast.VastAd;
import logging.Logger2;

import java.util.List;

public class HellaRewardedLoader extends BaseAdLoader {
    private BaseFullAd currentAd;
    private AdEventListener listener3;
    private static final String TAG = "Hella.RewardedLoader";


    public HellaRewardedLoader(final Context context, AdInfo adInfo) {
        super(context, adInfo);
    }

    @Override
    protected void onLoadFailed(AdError2 error) {
        // There is no null check here, unlike notifyError, so setListener must be called before
        // loading.
        listener3.onAdFailed(error);
    }

    @Override
    protected void onLoadSucceeded() {
        TrackerRemedyHelper.reportOfflineTrackers(context, false, 3);
        // Unless isMix is set and mixCrType is 2, the adapter is built now from the first ad. In
        // that mixed case currentAd stays null and loaded is reported at once, leaving the choice
        // of adapter to playAd.
        if (!isMix || mixCrType != 2) {
            AdData adData = getFirstAvailableAd();
            currentAd = AdAdapterFactory.getInstance().createAdapter(adData);
            if (currentAd == null) {
                onLoadFailed(AdError2.UN_SUPPORT_TYPE_ERROR);
                return;
            }
            currentAd.setAdAndListener(adData, listener3);
            currentAd.setDataSource(AdFormat2.REWARDED_AD);
            // An offline ad counts as loaded even when isReady is false; any other unready ad is
            // reported as a failure with code 1001.
            if (getFirstAvailableAd().isOfflineAd() || isReady()) {
                notifyLoaded();
            } else {
                onLoadFailed(new AdError2(1001, "no Ad return"));
            }
            return;
        }
        notifyLoaded();
    }


    private void loadFromAdData(AdData adData) {
        currentAd = AdAdapterFactory.getInstance().createAdapter(adData);
        if (currentAd == null) {
            onLoadFailed(AdError2.UN_SUPPORT_TYPE_ERROR);
            return;
        }
        currentAd.setAdAndListener(getFirstAvailableAd(), listener3);
        currentAd.setDataSource(AdFormat2.REWARDED_AD);
    }

    private void loadFromAdList(List<AdData> adDataList) {
        // The multi-video adapter attaches listener3 to both ads in the list.
        currentAd = new MultiVideoFullScreenAd();
        ((MultiVideoFullScreenAd) currentAd).setAds(adDataList, listener3);

        currentAd.setDataSource(AdFormat2.REWARDED_AD);
    }

    public void setListener(AdEventListener listener) {
        this.listener3 = listener;
    }

    public void playAd() {
        if (context == null) {
            Logger2.warn(TAG, "context is null.");
            listener3.onAdError(new AdError2(2001, "context is null"));
            return;
        }
        // Creation is skipped when onLoadSucceeded already built an adapter, so playing reuses
        // that one.
        if (currentAd == null) {
            if (!isMix || mixCrType != 2) {
                loadFromAdData(getAds().get(0));
            } else {
                // Mixed ads: play both together only when the second ad's video is already on disk
                List<AdData> adDataList = getAds();
                // With a list size other than two, only the first ad is played.
                if (adDataList != null && adDataList.size() == 2) {

                    AdData adData = adDataList.get(1);
                    VastAd vastAd = (VastAd) adData.getVastAdObject();
                    if (vastAd != null && !TextUtils.isEmpty(vastAd.getDiskMediaFileUrl())) {
                        loadFromAdList(adDataList);
                    } else {
                        loadFromAdData(getAds().get(0));
                    }
                } else if (adDataList != null && !adDataList.isEmpty()) {
                    loadFromAdData(adDataList.get(0));
                }
            }
        }
        // Still null here when the factory rejected the ad type, which already reported through
        // onLoadFailed, or when the mixed list was null or empty.
        if (currentAd == null) {
            Logger2.warn(TAG, "rewarded ad is not available.");
            return;
        }

        launchFullScreen();
    }


    private void notifyError(AdError2 error) {
        if (listener3 != null) {
            listener3.onAdError(error);
        }
    }

    private void notifyLoaded() {
        Logger2.debug(TAG, "rewarded ad loaded.");
        listener3.onAdComplete();
    }

    private void launchFullScreen() {
        Logger2.debug(TAG, "ad rewarded find type and show");
        try {
            FullScreenActivity.start(context, currentAd);
        } catch (ActivityNotFoundException exp) {
            notifyError(new AdError2(2001, "AdRewarded not found - did you declare it in AndroidManifest.xml?"));
            Logger2.warn(TAG, "AdRewarded not found - did you declare it in AndroidManifest.xml?");
        } catch (Exception exp) {
            notifyError(new AdError2(2001, exp.getMessage()));
            Logger2.error(TAG, exp);
        }
    }
}
