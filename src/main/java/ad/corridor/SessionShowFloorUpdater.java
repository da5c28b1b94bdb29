/*
 * Lowers an ad's price floor after a run of load failures, using a steeper factor when the current
 * ad unit of that format appears among the most recently displayed units. Revenue callbacks flag
 * the run for reset and, if enabled, append the shown unit id to a bounded history for each
 * format. The corridor getters pass the format to computeFloorRate, which picks the base factor
 * through resolveFailFactor and raises it once per block of failures. Both histories are static,
 * so every instance shares them.
 */
package ad.corridor;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;

import java.util.LinkedList;

import org.json.JSONObject;

import ad.base.BaseAdAdapter;
import app.ad.config.AECorridorUpdate;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.reward2.PaRewardAdMaxManager;

public class SessionShowFloorUpdater extends BaseAdAdapter {

    /**
     * Kept oldest first, with at most cfSessionShowCount ids. With a window of 0, each id is
     * removed right after it is added.
     */
    private final static LinkedList recentInsertShows = new LinkedList<String>();
    private final static LinkedList recentRewardShows = new LinkedList<String>();
    private boolean needsReset;
    private boolean continueFailExcludeReload;
    private int cfSessionShowCount;
    private volatile boolean recordSessionShow = false;

    public SessionShowFloorUpdater(AECorridorUpdate adHandler) {
        super(adHandler);
        JSONObject jsonObject = adHandler.getCuLogic();
        if (jsonObject != null) {
            continueFailExcludeReload = jsonObject.optBoolean("is_continue_fail_exclude_reload");
            cfSessionShowCount = jsonObject.optInt("cf_session_show_count", 0);
            recordSessionShow = jsonObject.optBoolean("record_session_show", false);
        }
        if (DebugFlags.debug) {
            String message = "【底价更新】AECorridorUpdaterBy110005" + ", isContinueFailExcludeReload:" + continueFailExcludeReload + "," + "cf_session_show_count" + cfSessionShowCount + "," + "record_session_show:" + recordSessionShow;
        }
    }

    @Override
    public AECorridorUpdate getRewardCorridorUpdate() {
        return computeFloorRate(false);
    }

    private AECorridorUpdate computeFloorRate(boolean isInsert) {
        if (needsReset) {
            retryCount = 0;
            needsReset = false;
        }

        // Block size and both factors come from the per-placement helper, defaulting to 1, 0.9 and
        // 0.6.
        int count = ExtraMultiScopeHelper.getCount(adUnitId, 1);
        double failFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.9);
        double failFactor2 = ExtraMultiScopeHelper.getFailFactor2(adUnitId, 0.6);
        if (DebugFlags.debug) {
            String message = "【底价更新】AECorridorUpdaterBy110005 adunitId: " + adUnitId + ", count: " + count + ", continueFailNum: " + retryCount + ", failFactor: " + failFactor + ", failFactor2: " + failFactor2;
        }
        // Example: count 2, four failures and no recent match give 0.9² = 0.81. One failure gives
        // failCount 0 and scale 1.
        if (retryCount > 0 && count > 0) {
            double failFactor3 = resolveFailFactor(failFactor, failFactor2, isInsert);
            double updateFloorRate = 0;
            if (failFactor3 > 0) {
                int failCount = Math.floorDiv(retryCount, count);
                if (failCount > 0) {
                    updateFloorRate = Math.pow(failFactor3, failCount);
                }
            }
            if (DebugFlags.debug) {
                String message = "【底价更新】AECorridorUpdaterBy110005 adunitId: " + adUnitId + ", continueFailNum: " + retryCount + " ," + "updateFloorRate:" + updateFloorRate + " ," + "unitId: " + adUnitId;
            }
            if (updateFloorRate > 0) {
                adHandler.scaleFactor = updateFloorRate;
            } else {
                adHandler.scaleFactor = 1;
            }
        } else {
            adHandler.scaleFactor = 1;
        }
        return adHandler;
    }


    private double resolveFailFactor(double failFactor, double failFactor2, boolean isInsert) {
        double result = failFactor;

        String id2AdUnitId;
        if (isInsert) {
            // The id searched for is the current unit from the interstitial or rewarded manager
            // singleton, not this adapter's adUnitId.
            id2AdUnitId = OrnInterstitialAdMaxManager.getInstance().getAdUnitId();
        } else {
            id2AdUnitId = PaRewardAdMaxManager.getInstance().getAdUnitId();
        }
        LinkedList shows = isInsert ? recentInsertShows : recentRewardShows;
        boolean hasId2InRecentShows = false;
        // The history is scanned only once it holds at least cfSessionShowCount entries, so the
        // milder failFactor applies until the window fills.
        if (StringUtils.isNotEmpty(id2AdUnitId) && shows.size() >= cfSessionShowCount) {
            for (Object normalShow : shows) {
                if (StringUtils.isEqual((String) normalShow, id2AdUnitId)) {
                    hasId2InRecentShows = true;
                    break;
                }
            }
        }

        if (hasId2InRecentShows) {
            // delta records the outcome: 1 when the unit was found, 0 otherwise.
            adHandler.delta = 1;
        } else {
            adHandler.delta = 0;
        }

        // A click with a non-negative price overrides whichever factor was chosen.
        if (hasId2InRecentShows) {
            if (clicked) {
                result = price >= 0 ? price : failFactor2;
            } else {
                result = failFactor2;
            }
        } else {
            if (clicked) {
                result = price >= 0 ? price : failFactor;
            } else {
                result = failFactor;
            }
        }

        if (DebugFlags.debug) {
            String message = "【底价更新】" + "AECorridorUpdaterBy110005, isInsert:" + isInsert + ", id2AdUnitId:" + id2AdUnitId + ", hasId2InRecentShows:" + hasId2InRecentShows + ", usedFailFactor:" + result;
        }
        return result;
    }

    private void recordShow(final WAdConfig adInfo, final boolean isInsert) {
        // 最后一条是最近展示的广告

        if (adInfo != null && StringUtils.isNotEmpty(adInfo.adUnitId)) {
            String entry = adInfo.adUnitId;

            LinkedList shows = isInsert ? recentInsertShows : recentRewardShows;

            shows.addLast(entry);
            // Trims from the front: window 3 holding [A, B, C] becomes [B, C, D] after D is shown.
            while (shows.size() > cfSessionShowCount) {
                shows.removeFirst();
            }
            if (DebugFlags.debug) {
                String message = "【底价更新】" + "记录展示, adType:" + (isInsert ? "插屏" : "激励") + ", adUnitId:" + entry + ", historySize:" + shows.size() + ", cfSessionShowCount:" + cfSessionShowCount;
            }
        }
    }

    @Override
    public void onRewardEveryAdRevenue(WAdConfig adInfo) {
        super.onRewardEveryAdRevenue(adInfo);
        needsReset = true;
        if (recordSessionShow) {
            recordShow(adInfo, false);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error, int iRetryAttempt) {
        super.onAdLoadFailed(adUnitId, error, iRetryAttempt);
        if (DebugFlags.debug) {
            String message = "【底价更新】" + "onAdLoadFailed, isLoadByRetryAttempt:" + loaded + " ," + "continueFailNum" + retryCount + " ," + "iRetryAttempt:" + iRetryAttempt;
        }
        // When enabled, one failure of a load marked by the inherited loaded flag is absorbed and
        // clears the flag instead of lengthening the run.
        if (continueFailExcludeReload && loaded) {
            loaded = false;
        } else {
            retryCount++;
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        super.onAdDisplayed(ad);
        loaded = false;
    }

    @Override
    public AECorridorUpdate getInsertCorridorUpdate() {
        return computeFloorRate(true);
    }

    /**
     * {@inheritDoc}
     * 插屏展示后获取最新的广告信息
     */
    @Override
    public void onInsertEveryAdRevenue(WAdConfig adInfo) {
        super.onInsertEveryAdRevenue(adInfo);
        needsReset = true;
        if (recordSessionShow) {
            recordShow(adInfo, true);
        }
    }

}
