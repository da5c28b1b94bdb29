/*
 * Full-screen base for the interstitial and rewarded formats. Online shows go through
 * sendWinNotice, which stamps the price on the ad data and calls showLoadedAd. loadAd shows the ad
 * after a blacklist check and fires win urls when the scene is "adapter". Offline and cross shows
 * are delegated to OfflineAdShowHelper. adShown carries the outcome of showLoadedAd back to
 * loadAd.
 */
package app.ad;

import app.hella.base.AdLoadTask;
import app.json.AdFunnelStats;

import com.hs.adx.ad.core.AdError2;
import com.hs.adx.helper.NotifyAdResultHelper;
import com.hs.adx.helper.OfflineAdShowHelper;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdDataHelper;

import ad.model.AdInteractionListener2;
import ad.ui.AsyncTask;
import ad.ui.TaskExecutor;

import java.util.List;

public abstract class ManagedAd extends BaseAd {
    private boolean adShown;
    /**
     * @param scene       scene
     * @param saveToCache whether to save the embedded offline ad for this unit
     * @param extra       extra
     */
    public ManagedAd(String unitId, String scene, boolean saveToCache, Object extra) {
        super(unitId, scene, saveToCache, extra);
    }

    public ManagedAd(String unitId) {
        super(unitId);
    }

    /**
     * Start-show stats run on the executor. Anything that is not an available ad.model.InterstitialAd2 is
     * reported as NO_FILL.
     */
    private void showLoadedAd(final AdData loaded, AdInteractionListener2 impressionListener) {
        // The flag is cleared first and set only after showAd returns, so callers can tell whether
        // this call actually showed the ad.
        adShown = false;
        try {
            // The start-show stats are queued on the executor and may run before or after the show
            // below.
            TaskExecutor.getInstance().execute(new AsyncTask() {
                @Override
                public void doWork() {
                    AdFunnelStats.collectAdStartShow(loaded);
                }
            });

            if (loadedAd instanceof ad.model.InterstitialAd2 && loadedAd.isAvailable()) {
                loadedAd.setAdListener(impressionListener);
                ((ad.model.InterstitialAd2) loadedAd).showAd();
                adShown = true;
            } else {
                impressionListener.onAdImpressionError(AdError2.NO_FILL);
            }
        } catch (Exception e) {
            impressionListener.onAdImpressionError(AdError2.NO_FILL);
        }
    }
    @Override
    public void sendWinNotice(double showPrice) {
        AdInteractionListener2 impressionListener = getImpressionListener();
        try {
            AdData loaded = ((AdLoadTask) this.loadedAd.getAdapter()).createAd();

            // The show price becomes the revenue estimate before showing. Invalid data is reported
            // as DIS_CONDITION_ERROR rather than NO_FILL.
            if (loaded.isValid()) {
                loaded.setRevenueEstimate(showPrice);
                showLoadedAd(loaded, impressionListener);
            } else {
                impressionListener.onAdImpressionError(AdError2.DIS_CONDITION_ERROR);
            }
        } catch (Exception e) {
            impressionListener.onAdImpressionError(AdError2.NO_FILL);
        }
    }

    @Override
    public void onCrossShow(double price, AdData basicAd) {
        AdInteractionListener2 impressionListener = getImpressionListener();
        OfflineAdShowHelper.showFullScreenAd(context, basicAd, price, getAdFormat(),impressionListener);
    }

    @Override
    public void loadAd(String scene){
        // This override shows the loaded ad. Since the base load() calls it with an empty scene,
        // load() on these formats shows without firing win urls.
        AdInteractionListener2 impressionListener = getImpressionListener();

        AdData internal = null;
        try {
            internal = ((AdLoadTask) this.loadedAd.getAdapter()).createAd();

            //first judge if the creativeId is blacklisted
            if (AdDataHelper.isCridBlacklisted(internal.getCreativeId())) {
                // A blacklisted creative is reported and never shown.
                impressionListener.onAdImpressionError(AdError2.CREATIVE_BLACK_LIST_ERROR);
                return;
            }

            showLoadedAd(internal, impressionListener);
            // If showLoadedAd did not show the ad, it has already reported an error, so no win
            // urls are sent.
            if (!adShown) {
                return;
            }
        } catch (Exception e) {
            impressionListener.onAdImpressionError(AdError2.NO_FILL);
            return;
        }

        //fire the win urls only when shown from an adapter
        try {
            // The win urls are priced at the ad's own ecpm, and any failure here is ignored after
            // a successful show.
            if ("adapter".equals(scene)) {
                List<String> nurls = internal.getNurls();

                NotifyAdResultHelper.notifyWinUrlList(internal.getEcpm(), nurls);
            }
        } catch (Exception e) {
        }
    }
}
