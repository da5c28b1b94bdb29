/*
 * Builds floor-price corridor settings for interstitial and rewarded ads from the eCPM of the last
 * shown ad, with a fallback when that value is not positive. The show callbacks convert each shown
 * ad's revenue to eCPM and record it, and the corridor getters read it back. When it is not
 * positive, the getters use one of two sources. If support_use_dict is set, they take a
 * per-media-source entry from the cs logic JSON or a configured floor. Otherwise they take the
 * stored last eCPM with a configured factor. Every result is written into the one shared
 * aeCorridorSet and returned, so each call overwrites the previous call's fields.
 */
package ad.corridor.setter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.PrefsManager;

import ad.max.helper.FloorPriceHelper;
import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;

import org.json.JSONObject;

public class DictCorridorSetter extends BaseCorridorSetter {
    /**
     * Read once in the constructor; it stays false when the cs logic JSON is null or has no
     * boolean support_use_dict.
     */
    private boolean supportUseDict = false;
    /**
     * Kept for per-media-source floor lookups; it may be null, so the getters check it before use.
     */
    private JSONObject mCsLogicMap;

    public DictCorridorSetter(AECorridorSet aeCorridorSet) {
        super(aeCorridorSet);
        mCsLogicMap = aeCorridorSet.getCsLogic();
        if (mCsLogicMap != null)
            supportUseDict = mCsLogicMap.optBoolean("support_use_dict");
        if (DebugFlags.verboseLogging)
            new StringBuilder().append("isSupportUseDict: ").append(supportUseDict).append(" , mCsLogicMap:").append(mCsLogicMap);
    }

    /**
     * Weight is baseEcpm times floorFactor when both are positive (2.0 and 0.8 give 1.6), or 0
     * when either is exactly 0. If one is negative and neither is zero, weight keeps the value the
     * shared object already held. minLimit and baseValue are always overwritten.
     */
    private AECorridorSet buildCorridorSet(double baseEcpm, double floorFactor) {
        if (baseEcpm > 0 && floorFactor > 0) {
            aeCorridorSet.weight = baseEcpm * floorFactor;
        } else if (baseEcpm == 0 || floorFactor == 0) {
            aeCorridorSet.weight = 0;
        }
        aeCorridorSet.minLimit = floorFactor;
        aeCorridorSet.baseValue = baseEcpm;
        return aeCorridorSet;
    }

    @Override
    public void onRewardAdShown(WAdConfig wAdConfig) {
        super.onRewardAdShown(wAdConfig);
        if (wAdConfig != null) {
            // adRevenue times 1000 gives an eCPM; for example, 0.002 is recorded as 2.0.
            recordRewardEcpm(wAdConfig.adRevenue * 1000);
        }
    }

    @Override
    public AECorridorSet getInsertCorridor() {
        double ecpm;
        double factor;
        ecpm = getInsertLastEcpm();
        // A value of 0 or less is treated as having no show eCPM, so a fallback base is chosen.
        if (ecpm <= 0) {
            if (supportUseDict) {
                double replaceNew = -1;
                if (mCsLogicMap != null)
                    replaceNew = mCsLogicMap.optDouble(FloorPriceHelper.getMediaSource(), -1);
                if (replaceNew >= 0) {
                    ecpm = replaceNew;
                } else {
                    ecpm = FloorPriceHelper.getInterFloorPrice();
                }
                // Dictionary floors are used as they are, so a factor of 1.0 makes weight equal to
                // the floor.
                factor = 1.0;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("insertCorridorSet  ==> UseDictFloorPrice：").append(ecpm).append(", replaceNew: ").append(replaceNew).append(", MediaSource: ").append(FloorPriceHelper.getMediaSource()).append(", adunitId: ").append(adUnitId);
                }
            } else {
                ecpm = PrefsManager.getInstance().getInterEcpmLast();
                if (isFromAlgorithm && algorithmFactor >= 0) {
                    factor = algorithmFactor;
                } else {
                    factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, 2);
                }
            }
        } else {
            if (isFromAlgorithm && algorithmFactor >= 0) {
                factor = algorithmFactor;
            } else {
                // When a show eCPM exists, the factor comes from getFloorFactor2, not from the
                // getFloorFactor used on the stored-eCPM path.
                factor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2);
            }
        }

        return buildCorridorSet(ecpm, factor);
    }

    @Override
    public void onInsertAdShown(WAdConfig wAdConfig) {
        super.onInsertAdShown(wAdConfig);
        if (wAdConfig != null) {
            recordInsertEcpm(wAdConfig.adRevenue * 1000);
        }
    }

    @Override
    public void onInterstitialRequested(int requestCount) {
        super.onInterstitialRequested(requestCount);
    }

    @Override
    public AECorridorSet getRewardCorridor() {
        double ecpm;
        double factor;
        ecpm = getRewardLastEcpm();
        // Same branches as getInsertCorridor, but it uses the rewarded show eCPM, the rewarded
        // floor price and the stored rewarded eCPM.
        if (ecpm <= 0) {
            if (supportUseDict) {
                double replaceNew = -1;
                if (mCsLogicMap != null)
                    replaceNew = mCsLogicMap.optDouble(FloorPriceHelper.getMediaSource(), -1);
                if (replaceNew >= 0) {
                    ecpm = replaceNew;
                } else {
                    ecpm = FloorPriceHelper.getRewardFloorPrice();
                }
                factor = 1.0;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("rewardCorridorSet  ==> UseDictFloorPrice：").append(ecpm).append(", replaceNew: ").append(replaceNew).append(", MediaSource: ").append(FloorPriceHelper.getMediaSource()).append(", adunitId: ").append(adUnitId);
                }
            } else {
                ecpm = PrefsManager.getInstance().getRewardEcpmLast();
                if (isFromAlgorithm && algorithmFactor >= 0) {
                    factor = algorithmFactor;
                } else {
                    factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, 2);
                }
            }
        } else {
            if (isFromAlgorithm && algorithmFactor >= 0) {
                factor = algorithmFactor;
            } else {
                factor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2);
            }
        }

        return buildCorridorSet(ecpm, factor);
    }

    @Override
    public void onRewardRequested(int requestCount) {
        super.onRewardRequested(requestCount);
    }

}
