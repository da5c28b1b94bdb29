/*
 * Records ad revenue for one ad type and forwards it to revenue corridors. A subclass supplies the
 * platform name, the ad type and onRevenue. reportAdRevenue first updates a per-session statistic
 * chosen by keyWordsType and saves it through SegmentByLastSessionHelper. It then dispatches the
 * unit id and revenue to aeCorridor, or to each entry of aeCorridors when aeCorridor is null.
 * getAdUnit reads a unit id from a server JSON object nested under the platform name.
 */
package ad.banner;

import android.app.Activity;
import android.util.Log;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.type.banner.MaxBannerAdAdapter;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.segment.SegmentByLastSessionHelper;
import corridor2.AeCorridor;
import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AEMaxBaseManager {

    protected Activity activity;
    /**
     * Running statistic that SegmentByLastSessionHelper.getNewEcpmAndCount replaces on each
     * counted revenue; it starts as "0:0".
     */
    protected String ecpmAndCount = "0:0";
    /**
     * Picks the statistic reportAdRevenue keeps: 1 updates ecpmAndCount, 2 tracks the highest
     * revenue, and any other value updates neither.
     */
    protected int keyWordsType;
    /**
     * When set, this takes precedence over aeCorridors, so the array is dispatched to only while
     * this is null.
     */
    protected AeCorridor aeCorridor;
    protected AeCorridor[] aeCorridors;
    /** The unit ids the last initServerConfig returned; MaxLogic reports them over the ids it was given. */
    public String adUnitId;
    /**
     * Highest revenue this instance has seen in mode 2. It starts at 0, so only revenue above 0 is
     * ever saved.
     */
    private double lastRevenue;

    public AEMaxBaseManager(Activity activity) {
        this.activity = activity;
    }

    public void reportAdRevenue(WAdConfig adConfig) {
        if (adConfig == null) {
            return;
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder adRevenue = new StringBuilder("adRevenue ----");
            adRevenue.append("adConfig.adUnitId：").append(adConfig.adUnitId);
            adRevenue.append(" adType:").append(adConfig.adType.name());
            adRevenue.append(" keyWordsType:").append(keyWordsType);
            adRevenue.append("  \naeCorridor：").append(aeCorridor);
            adRevenue.append("  aeCorridors：").append(aeCorridors);
        }
        if (keyWordsType == 1) {//ecpm
            StringBuilder ecpmAndCountBy = new StringBuilder("ecpmAndCountBy:");
            ecpmAndCountBy.append(ecpmAndCount);
            // Revenue from the banner bidding unit is left out of ecpmAndCount only when this
            // manager's type is banner; it is still dispatched to the corridors below.
            if (WAdConfig.AdType.bannerAd == getAdType() && StringUtils.isSameId(adConfig.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
                //排除banner广告
            } else {
                ecpmAndCount = SegmentByLastSessionHelper.getNewEcpmAndCount(ecpmAndCount, adConfig.adRevenue);
                StringBuilder newEcpmAndCount = new StringBuilder("newEcpmAndCount:");
                newEcpmAndCount.append(ecpmAndCount);

                SegmentByLastSessionHelper.saveCurrentDaySessionEcpmCountByAdType(ecpmAndCount, getAdType());
            }
        } else if (keyWordsType == 2) {//最高收益
            if (adConfig.adRevenue > lastRevenue) {
                lastRevenue = adConfig.adRevenue;
                SegmentByLastSessionHelper.saveCurrentDaySessionEcpmMax(lastRevenue, getAdType());
            }
        }

        String adUnitId = adConfig.adUnitId;
        // An empty unit id skips dispatch, but the statistics above have already been updated by
        // then.
        if (StringUtils.isNotEmpty(adUnitId)) {
            if (aeCorridor != null) {
                // onRevenue is handed to the corridor as the callback, binding the subclass
                // implementation.
                aeCorridor.dispatch(adUnitId, adConfig.adRevenue, this::onRevenue);
            } else {
                if (aeCorridors != null && aeCorridors.length > 0) {
                    for (AeCorridor cycleAeCorridor : aeCorridors) {
                        cycleAeCorridor.dispatch(adUnitId, adConfig.adRevenue, this::onRevenue);
                    }
                }
            }
        }
    }

    public abstract void onRevenue(String unitId, double precision, double payout);

    /**
     * Returns results[platformName][id] as a string. It returns null when the platform object or
     * the key is missing, or when a JSONException is reported. Example: {"p":{"adunit":"x"}} with
     * platform name "p" and id "adunit" yields "x".
     */
    protected String getAdUnitFrom(String id, JSONObject results) {
        String adUnit;
        try {
            if (results.has(getPlatformName())) {
                JSONObject object = results.getJSONObject(getPlatformName());
                if (object.has(id)) {
                    adUnit = object.getString(id);
                    StringBuilder getAdUnit = new StringBuilder(getPlatformName());
                    getAdUnit.append("-getAdUnit--- ");
                    getAdUnit.append(" adUnit:").append(adUnit);
                    return adUnit;
                }
            }
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/AEMaxBaseManager", "getAdUnit");
            Log.getStackTraceString(e);
        }
        return null;
    }

    protected String getAdUnit(JSONObject results) {
        return getAdUnitFrom("adunit", results);
    }

    protected abstract String getPlatformName();

    protected abstract WAdConfig.AdType getAdType();
}
