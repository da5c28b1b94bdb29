/*
 * Picks banner ad settings for the current A/B group and feeds impression revenue back into the
 * per-group eCPM bookkeeping. selectBannerStrategy switches on the group string. Each branch
 * rebuilds the shared bannerConfig (mainly the bidding refresh time in seconds-like units), often
 * sets the inherited keyWordsType and aeCorridor (unit id plus low price factor), and updates
 * segment state through SegmentByLastSessionHelper. It returns a unit id for a few groups and null
 * for the rest. The group is kept in abGroup so that reportAdRevenue, called per paid impression,
 * routes revenue to the matching caches and sometimes pushes a new price corridor through
 * onRevenue. selectBannerStrategy must therefore run first, because switching on a null String
 * throws NullPointerException.
 */
package ad.banner;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.type.banner.MaxBannerAdAdapter;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.ExtraBannerAbTestParser;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.ExtraMultiTimeRangeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import app.extra.BaBannerExtraHelper;
import app.extra.ExtraAdunitsHelper;
import app.extra.ExtraBiddingBannerHelper;
import app.extra.ExtraBusinessHelperBy72006;
import app.extra.ExtraGoldenTimeHelper;
import app.extra.ExtraSegmentHelper;
import app.extra.ExtraUserActivityHelper;
import app.flags.AdBannerSwitches;
import app.flags.MemorySizeChecks;
import app.session.SessionAdUnitHelper;

import ad.max.helper.CeilingFactorHelper;
import ad.max.helper.RangeParser;
import ad.max.helper.VisitSegment;
import ad.segment.SegmentByLastSessionHelper;
import ad.segment.SegmentHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import banner.BannerConfig;
import corridor2.AeCorridor;
import diagnostics2.ExceptionReporter;
import events.AdEventTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AE的Banner管理类
 */
public class BannerAdManager extends AEMaxBaseManager {

    /**
     * Replaced wholesale by most strategy branches and by getBannerConfig when still null; a group
     * with no matching case keeps whatever an earlier call stored.
     */
    private BannerConfig bannerConfig;
    /**
     * Stored by selectBannerStrategy and read by reportAdRevenue and by the SessionAdUnitHelper
     * lookups, so it must be set before either of those runs.
     */
    private String abGroup;

    public BannerAdManager(Activity context) {
        super(context);
    }

    /**
     * Falls back lazily to a config built with the builder's defaults when no strategy branch has
     * built one yet; a later selectBannerStrategy call still overwrites it.
     */
    public BannerConfig getBannerConfig() {
        if (bannerConfig == null) {
            bannerConfig = new BannerConfig.BannerConfigBuilder().build();
        }
        String info = "----bannerAEConfig----" + bannerConfig;
        return bannerConfig;
    }

    /**
     * Applies the settings for one group and returns a unit id only for ba72007, ba72006, ba6726,
     * ba128007eujkclowecpm, ba128007 and ba87009; every other group, including an unknown one,
     * returns null. An unknown group changes nothing in the switch but still gets the extra
     * segments added at the end. Matching is exact and case-sensitive, so "BA6726" falls through
     * to no case.
     */
    public String selectBannerStrategy(String abGroup, JSONObject adUnitsArray) {
        String usedUnitIds = null;
        this.abGroup = abGroup;

        String info = "abBanner----" + abGroup;

        // Both values are captured by the tracking lambdas below, so they must stay effectively
        // final; several branches send event 1217 with value 3, but only while the count returned
        // by getCountB is at most 72.
        Integer trackValue = 3;
        Integer trackEventId = 1217;
        // In every group pair that has both variants, the eujkclowecpm variant uses a default
        // refresh time of 5 and the usother variant uses 10. For example, ba87014eujkclowecpm gets
        // 5 and ba87014usother gets 10. The ba6501, ba6806 and ba6805 branches follow the same
        // split by region suffix.
        switch (abGroup) {
            case "ba72007":
                usedUnitIds = loadBannerUnitIdsAlt(adUnitsArray);
                break;
            case "ba72006":
                usedUnitIds = loadBannerUnitIdsByFlag(adUnitsArray);
                break;
            case "ba72025usother":
                // Both ba72025 cases set no corridor here; their corridor is pushed later from
                // reportAdRevenue, which rounds each impression's eCPM with roundEcpmToLayer.
                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
                SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByPreSessionEcpmUSWithAdwaynum();
                break;
            case "ba72025eujkclowecpm":
                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(5).build();
                SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByPreSessionEcpmUSWithAdwaynum();
                break;
            case "ba72026usother":
                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
                SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();
                break;
            case "ba72026eujkclowecpm":
                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(5).build();
                SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();
                break;
            case "ba6808other":
                loadCountryCorridorUnitIds(adUnitsArray);
                break;
            case "ba87010":
                applyDelayTimeEcpmFactor(adUnitsArray);
                break;
            case "ba6808us":
                loadNamedUnitIds(abGroup, adUnitsArray);
                break;
            case "ba118103":
                doGoldenTimeUsOther();
                break;
            case "ba87012us":
                applyBiddingFactor(adUnitsArray);
                break;
            case "ba6501jkc":
                // The check is repeated in each branch that tracks, so an impression count above
                // 72 silently skips the event while the rest of the branch still runs.
                if (VSPUtils.getInstance().getCountB() <= 72) {
                    AdEventTracker.track(trackEventId, () -> trackValue);
                }
                // Only the refresh time differs between ba6501jkc (5) and ba6501other (builder
                // default); both use a fixed low price of 2.0 on the unit from getAdUnit.
                bannerConfig = new BannerConfig.BannerConfigBuilder()
                        .setBiddingBannerRefreshTime(5)
                        .build();

                // keyWordsType is an inherited field, so the segment type returned here stays
                // visible to the base class after this call.
                keyWordsType = SegmentByLastSessionHelper.setNewAddBannerSegmentByPreSessionAverage(adUnitsArray);
                aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                        .setUnitId(getAdUnit(adUnitsArray))
                        .setLowPrice(2.0)
                        .build();
                break;
            case "ba6501other":
                if (VSPUtils.getInstance().getCountB() <= 72) {
                    AdEventTracker.track(trackEventId, () -> trackValue);
                }
                bannerConfig = new BannerConfig.BannerConfigBuilder()
                        .build();
                keyWordsType = SegmentByLastSessionHelper.setBannerSegmentByPreSessionAverage(adUnitsArray);
                aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                        .setUnitId(getAdUnit(adUnitsArray))
                        .setLowPrice(2.0)
                        .build();
                break;
            case "ba6806uo":
                if (VSPUtils.getInstance().getCountB() <= 72) {
                    AdEventTracker.track(trackEventId, () -> trackValue);
                }
                bannerConfig = new BannerConfig.BannerConfigBuilder()
                        .setBiddingBannerRefreshTime(10)
                        .build();
                aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                        .setUnitId(getAdUnit(adUnitsArray))
                        .setLowPrice(2.0)
                        .build();
                // The threshold is passed as its String form; reportAdRevenue passes the same
                // String for ba6806uo and ba6806ejl when it records each day-session eCPM, so both
                // ends see one value.
                SegmentByLastSessionHelper.setBannerLastSessionAvgEcpmKeywordsWithFirstClear(adUnitsArray, String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                break;
            case "ba6501eulowecpm":
                if (VSPUtils.getInstance().getCountB() <= 72) {
                    AdEventTracker.track(trackEventId, () -> trackValue);
                }
                bannerConfig = new BannerConfig.BannerConfigBuilder()
                        .setBiddingBannerRefreshTime(5)
                        .build();
                keyWordsType = SegmentByLastSessionHelper.setBannerSegmentByPreSessionAverage(adUnitsArray);
                aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                        .setUnitId(getAdUnit(adUnitsArray))
                        .setLowPrice(2.0)
                        .build();
                break;
            case "ba6806ejl":
                if (VSPUtils.getInstance().getCountB() <= 72) {
                    AdEventTracker.track(trackEventId, () -> trackValue);
                }
                bannerConfig = new BannerConfig.BannerConfigBuilder()
                        .setBiddingBannerRefreshTime(5)
                        .build();
                aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                        .setUnitId(getAdUnit(adUnitsArray))
                        .setLowPrice(2.0)
                        .build();
                SegmentByLastSessionHelper.setBannerLastSessionAvgEcpmKeywordsWithFirstClear(adUnitsArray, String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                break;
            case "ba6501us":
                bannerConfig = new BannerConfig.BannerConfigBuilder().build();
                // Unlike ba6808us (loadNamedUnitIds), this group keeps the builder's default
                // refresh time, while using the same time-slot segment helper keyed by the group
                // name.
                keyWordsType = SegmentByLastSessionHelper.setBannerLastSessionAvgEcpmSegmentWithFirstBy6326TimeSlot(abGroup);
                aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                        .setUnitId(getAdUnit(adUnitsArray))
                        .setLowPrice(2.0)
                        .build();
                break;
            case "ba6805eujkclowecpm":
                if (VSPUtils.getInstance().getCountB() <= 72) {
                    AdEventTracker.track(trackEventId, () -> trackValue);
                }
                // Here the segment is computed before the config is built, unlike ba6501jkc; the
                // two steps touch different state, so the order makes no difference to the result.
                keyWordsType = SegmentByLastSessionHelper.setBannerLastSessionAvgEcpmSegmentWithFirstBy6805TimeSlot(abGroup);

                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(5).build();
                aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                        .setUnitId(getAdUnit(adUnitsArray))
                        .setLowPrice(2.0)
                        .build();
                break;
            case "ba6805usother":
                if (VSPUtils.getInstance().getCountB() <= 72) {
                    AdEventTracker.track(trackEventId, () -> trackValue);
                }
                keyWordsType = SegmentByLastSessionHelper.setBannerLastSessionAvgEcpmSegmentWithFirstBy6805TimeSlot(abGroup);

                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
                aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                        .setUnitId(getAdUnit(adUnitsArray))
                        .setLowPrice(2.0)
                        .build();
                break;
            case "ba6726":
                // The unit id chosen here depends on the "is_first" flag in the ad-units JSON;
                // revenue for this group later accumulates into ecpmAndCount.
                usedUnitIds = loadFirstTimeUnitIds(adUnitsArray);
                break;
            case "ba107014":
                applyEcpmRatioFactor(adUnitsArray);
                break;
            case "ba118102usother":
                doGoldenTimeEcpm3(adUnitsArray);
                break;
            case "ba118102eujkclowecpm":
                doGoldenTimeEcpm2(adUnitsArray);
                break;
            case "ba128007eujkclowecpm":
                // Shares its revenue branch with the ba87008, ba71004 and other groups listed
                // further down, where the last shown eCPM is saved and the session show count may
                // be incremented.
                usedUnitIds = loadUnitIdsWithRefresh(5, adUnitsArray);
                break;
            case "ba128007":
                usedUnitIds = loadBiddingUnitIds(adUnitsArray);
                break;

            // Only a default config is built for this group; no segment, keyword type or corridor
            // is set, and reportAdRevenue has no case for it.
            case "ba5401":
                bannerConfig = new BannerConfig.BannerConfigBuilder()
                        .build();
                break;

            case "ba87016usother":
                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
                SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionMaxEcpm();
                // The activity-gap segment is keyed by the unit from getAdUnit. On revenue, these
                // groups multiply the impression eCPM by a configured ceiling to set the corridor.
                SegmentHelper.setBannerSegmentByActivityGap(getAdUnit(adUnitsArray));
                break;
            // ba87002us and ba87017us share the hour-based segment and a refresh time of 10;
            // reportAdRevenue has no case for them, so their impressions reach only the base
            // class.
            case "ba87002us":
            case "ba87017us":
                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
                SegmentHelper.setBannerSegmentByHour(getAdUnit(adUnitsArray));
                break;
            case "ba87016eujkclowecpm":
                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(5).build();
                SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionMaxEcpm();
                SegmentHelper.setBannerSegmentByActivityGap(getAdUnit(adUnitsArray));
                break;

            case "ba71004eujkclowecpm":
                SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();

                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(5).build();
                aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                        .setUnitId(getAdUnit(adUnitsArray))
                        .setLowPrice(2.0)
                        .build();
                break;

            case "ba72032":
                applyFixedFactorConfig(adUnitsArray);
                break;

            // Both groups use the same setup; whether segments and ceiling factors are applied is
            // decided inside applyCorridorConfig by flags from ExtraBannerAbTestParser.
            case "ba116015":
            case "ba116014":
                applyCorridorConfig();
                break;
            case "ba71004usother":
                SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();
                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
                aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                        .setUnitId(getAdUnit(adUnitsArray))
                        .setLowPrice(2.0)
                        .build();
                break;
            case "ba87003":
                applyEcpmFactorConfig(adUnitsArray);
                break;
            case "ba87015":
                applyAeCorridorFactor(adUnitsArray);
                break;
            case "ba87006usother":
                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
                break;
            case "ba87006eujkclowecpm":
                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(5).build();
                break;
            case "ba87014eujkclowecpm":
                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(5).build();
                SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionMaxEcpm();
                break;
            case "ba87014usother":
                bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
                SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionMaxEcpm();
                break;
            case "ba87013ru":
                applyBannerConfigWithBid(adUnitsArray);
                break;
            case "ba87008eujkclowecpm":
                applyRefreshTime(5);
                break;
            case "ba87008usother":
                applyRefreshTime(10);
                break;
            case "ba87009":
                usedUnitIds = loadBiddingUnitIdsWifi(adUnitsArray);
                break;
            case "ba87011":
                applyLastSessionFactor(adUnitsArray);
                break;
        }
        String corridorInfo = "--Banner--aeCorridor----" + aeCorridor + " usedUnitIds:" + usedUnitIds;

        // Runs after the switch for every group, matched or not, before the unit id is returned.
        // An exception thrown inside a branch skips it.
        ExtraSegmentHelper.addBannerExtraSegments();
        return usedUnitIds;
    }

    /**
     * Builds the config with a remotely supplied refresh time when that switch is on and the value
     * is positive, otherwise with the given default. Example: remote 15 gives 15, and remote 0
     * with refreshTime 5 gives 5. No corridor is set, so aeCorridor keeps its previous value.
     */
    private void applyRefreshTime(int refreshTime) {
        // The same override rule appears in most helpers below: only a positive
        // ExtraBusinessHelperBy72006.biddingBannerRefreshTime replaces the default, so 0 or a
        // negative value never reaches the builder.
        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
            bannerConfig = new BannerConfig.BannerConfigBuilder()
                    .setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : refreshTime)
                    .build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(refreshTime).build();
        }
        // Applied after the config in both branches, so the segment level is set whatever refresh
        // time was picked.
        SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();
    }

    /**
     * Refresh time defaults to 10. The two set-type flags then decide separately whether the
     * segment level is set and whether the ceiling factor is parsed. The ba116014 and ba116015
     * revenue branch checks the same flags, so its getCeilingFactor call comes after
     * parseCeilingFactor has run here.
     */
    private void applyCorridorConfig() {
        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {

            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 10).build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
        }
        // Only the exact value 1 enables each step; any other value skips it with no fallback.
        if (ExtraBannerAbTestParser.adunit2SegmentSetType == 1) {
            SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();
        }
        if (ExtraBannerAbTestParser.adunit2CorridorSetType == 1) {
            CeilingFactorHelper.parseCeilingFactor();
        }
    }

    /**
     * Sets the max-eCPM segment first, then the refresh time, then a corridor whose low price is
     * the floor factor configured for the unit, with 2.0 when none applies. On revenue, ba87015
     * updates only the max eCPM cache.
     */
    private void applyAeCorridorFactor(JSONObject adUnitsArray) {
        if (DebugFlags.verboseLogging) {
            String message = "AEBannerConfigModel.isAllowSetBiddingBannerAndRefreshTimeBy87015():" + AdBannerSwitches.isAllowBiddingBannerAndRefreshTime();
        }
        // This 87015 variant of the max-eCPM segment is called before the config is built, so it
        // cannot depend on the refresh time chosen below.
        SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionMaxEcpmBy87015();

        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 10).build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
        }
        // getAdUnit is called again for the corridor below; both calls receive the same JSON, so
        // the floor factor is looked up for the unit the corridor uses.
        double factor = ExtraMultiScopeHelper.getFloorFactor(getAdUnit(adUnitsArray), 2.0);
        if (DebugFlags.verboseLogging) {
            String message = "--Banner--aeCorridor---- factor: " + factor;
        }

        aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                .setUnitId(getAdUnit(adUnitsArray))
                .setLowPrice(factor)
                .build();
        // Both conditions must hold; applyBannerConfigWithBid adds the same extra segment on the
        // bidding switch alone, without the memory check.
        if (MemorySizeChecks.isLowMemoryDevice()
                && AdBannerSwitches.isAllowAd87Bidding()) {
            ExtraSegmentHelper.addSegment(BaBannerExtraHelper.baExtraSegment);
        }
    }

    /**
     * Chooses the corridor low price from the spread of last session's eCPM. With max 6 and min 2
     * the ratio is 3, so the factor is 2.5; with max 3 and min 2 the ratio is 1.5, so the factor
     * stays 2.0. The stored normal min and max are then written back as 0.
     */
    private void applyLastSessionFactor(JSONObject adUnitsArray) {
        SegmentByLastSessionHelper.setBannerSegmentByPreSessionEcpmAndCount();
        if (DebugFlags.verboseLogging) {
            String message = "AEBannerConfigModel-isAllowSetBiddingBannerAndRefreshTimeByBa87011():" + AdBannerSwitches.isAllowBiddingBannerAndRefreshTime();
        }

        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 10).build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
        }

        // Both values are read after the segment helper at the top of the method has run; that
        // order is kept in the other ratio-based helpers too.
        double lastSessionMaxEcpm = SegmentByLastSessionHelper.getLastSessionMaxEcpm();
        double lastSessionMinEcpm = SegmentByLastSessionHelper.getLastSessionMinEcpm();
        double factor = 2.0;
        // With doubles, dividing by 0 gives Infinity, not an exception; this guard keeps the
        // factor at 2.0 whenever the min is 0 or negative, instead of letting Infinity pass the >=
        // 2 test.
        if (lastSessionMinEcpm > 0) {
            double maxPerMin = lastSessionMaxEcpm / lastSessionMinEcpm;
            if (maxPerMin >= 2) {
                factor = 2.5;
            }
        }
        if (DebugFlags.verboseLogging) {
            String message = "--Banner--doBa87011- lastSessionMaxEcpm: " + lastSessionMaxEcpm + " lastSessionMinEcpm:" + lastSessionMinEcpm + ",factor: " + factor;
        }
        aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                .setUnitId(getAdUnit(adUnitsArray))
                .setLowPrice(factor)
                .build();

        // The reset happens only after the corridor is built, so the factor above still uses the
        // values read before the reset.
        SegmentByLastSessionHelper.saveLastSessionNormalMinEcpm(0);
        SegmentByLastSessionHelper.saveLastSessionNormalMaxEcpm(0);
    }

    /**
     * Steps match applyBiddingFactor: segment level, refresh time, then a corridor on the floor
     * factor for the unit, defaulting to 2.0. On revenue, ba87003 saves the last shown eCPM and
     * may bump the session show count.
     */
    private void applyEcpmFactorConfig(JSONObject adUnitsArray) {
        SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();
        if (DebugFlags.verboseLogging) {
            String message = "AEBannerConfigModel.isAllowSetBiddingBannerAndRefreshTimeBy87003():" + AdBannerSwitches.isAllowBiddingBannerAndRefreshTime();
        }

        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 10).build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
        }
        // The second argument is the default factor the helper falls back on, so an unconfigured
        // unit still gets 2.0 as its low price.
        double factor = ExtraMultiScopeHelper.getFloorFactor(getAdUnit(adUnitsArray), 2.0);
        aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                .setUnitId(getAdUnit(adUnitsArray))
                .setLowPrice(factor)
                .build();
    }

    /**
     * Used by ba87012us, which has no case in reportAdRevenue, so its corridor is never adjusted
     * per impression.
     */
    private void applyBiddingFactor(JSONObject adUnitsArray) {
        SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();

        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 10).build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
        }
        double factor = ExtraMultiScopeHelper.getFloorFactor(getAdUnit(adUnitsArray), 2.0);
        aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                .setUnitId(getAdUnit(adUnitsArray))
                .setLowPrice(factor)
                .build();
    }

    /**
     * Unlike applyEcpmFactorConfig, the low price is fixed at 2.0 and no per-unit floor factor is
     * looked up.
     */
    private void applyFixedFactorConfig(JSONObject adUnitsArray) {
        if (DebugFlags.verboseLogging) {
            String message = "AEBannerConfigModel.isAllowSetBiddingBannerAndRefreshTimeBy72006():" + AdBannerSwitches.isAllowBiddingBannerAndRefreshTime();
        }

        SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();

        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 10).build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
        }
        // The corridor uses the unit from getAdUnit, not a session-specific unit id.
        aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                .setUnitId(getAdUnit(adUnitsArray))
                .setLowPrice(2.0)
                .build();
    }

    /**
     * The JSON is parsed before the lookup keyed by abGroup, so the lookup reads this call's data.
     * There is no fallback to getAdUnit here: whatever the lookup returns is passed back, and no
     * corridor is built.
     */
    private String loadUnitIdsWithRefresh(int refreshTime, JSONObject adUnitsArray) {
        // Calling getBannerAdUnit before this parse would look up data from an earlier call or
        // none at all.
        SessionAdUnitHelper.parseBannerConfig(adUnitsArray);
        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
            bannerConfig = new BannerConfig.BannerConfigBuilder()
                    .setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : refreshTime)
                    .build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(refreshTime).build();
        }
        SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();

        // abGroup was assigned at the start of selectBannerStrategy, so this lookup uses the
        // current group.
        return SessionAdUnitHelper.getBannerAdUnit(abGroup);
    }

    /**
     * Picks the session unit for abGroup, falling back to getAdUnit when that is empty. It then
     * sets the refresh time through three tiers and builds a corridor on the chosen unit with a
     * factor of 2.0, or 2.5 when last session's max is at least twice its min.
     */
    private String loadBiddingUnitIds(JSONObject adUnitsArray) {
        SessionAdUnitHelper.parseBannerConfig(adUnitsArray);
        String usedUnitIds = SessionAdUnitHelper.getBannerAdUnit(abGroup);
        // An empty result from the session lookup means no unit is configured for this group, so
        // the unit from the ad-units JSON is used instead.
        if (usedUnitIds.isEmpty()) {
            usedUnitIds = getAdUnit(adUnitsArray);
        }

        if (DebugFlags.verboseLogging) {
            String message = "AEBannerConfigModel.isAllowSetBiddingBannerAndRefreshTimeBy87010():" + AdBannerSwitches.isAllowBiddingBannerAndRefreshTime();
        }

        SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();
        // First tier: the remote refresh override when that switch is on, falling back to 10 if
        // the remote value is not positive.
        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
            bannerConfig = new BannerConfig.BannerConfigBuilder()
                    .setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 10)
                    .build();
        } else if (AdBannerSwitches.isAllowAd118002()) {
            int bannerDelayBannerTime = getDelayTimeByCountryAndNetwork();
            if (DebugFlags.verboseLogging) {
                String message = "bidding Banner设置的刷新时间: " + bannerDelayBannerTime;
            }
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(bannerDelayBannerTime > 0 ? bannerDelayBannerTime : 10).build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
        }

        // Example: max 5 and min 2 give a ratio of 2.5, which is at least 2, so the factor is 2.5.
        // A min of 0 skips the division and keeps 2.0.
        double lastSessionMaxEcpm = SegmentByLastSessionHelper.getLastSessionMaxEcpm();
        double lastSessionMinEcpm = SegmentByLastSessionHelper.getLastSessionMinEcpm();
        double factor = 2.0;
        if (lastSessionMinEcpm > 0) {
            double maxPerMin = lastSessionMaxEcpm / lastSessionMinEcpm;
            if (maxPerMin >= 2) {
                factor = 2.5;
            }
        }
        if (DebugFlags.verboseLogging) {
            String message = "--Banner-- lastSessionMaxEcpm: " + lastSessionMaxEcpm + " lastSessionMinEcpm:" + lastSessionMinEcpm + ",factor: " + factor + ", usedUnitIds: " + usedUnitIds;
        }
        // Unlike the other ratio helpers, the corridor uses usedUnitIds, so it always matches the
        // unit id returned to the caller.
        aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                .setUnitId(usedUnitIds)
                .setLowPrice(factor)
                .build();
        // The min and max are cleared only after the corridor is built; reportAdRevenue refills
        // the caches for ba128007 from impressions on non-bidding units.
        SegmentByLastSessionHelper.saveLastSessionNormalMinEcpm(0);
        SegmentByLastSessionHelper.saveLastSessionNormalMaxEcpm(0);
        return usedUnitIds;
    }

    /**
     * On high-memory devices connected through WIFI, bannerAdunit2 is used; otherwise the unit
     * from getAdUnit is used. The floor factor is then looked up for whichever unit was chosen,
     * defaulting to 2.0.
     */
    private String loadBiddingUnitIdsWifi(JSONObject adUnitsArray) {
        if (DebugFlags.verboseLogging) {
            String message = "AEBannerConfigModel.isAllowSetBiddingBannerAndRefreshTimeBy87009():" + AdBannerSwitches.isAllowBiddingBannerAndRefreshTime();
        }

        SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();

        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
            bannerConfig = new BannerConfig.BannerConfigBuilder()
                    .setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 10)
                    .build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
        }

        getAdUnit(adUnitsArray);
        String usedUnitIds;

        // The network type comes from the activity held by the base class, so that activity must
        // be available when this runs.
        String networkType = DeviceInfoUtils.getNetworkType(activity);
        // Calling equals on the literal means a null network type simply takes the else branch;
        // the match is case-sensitive, so only "WIFI" exactly counts.
        if (MemorySizeChecks.isHighMemoryDevice() && "WIFI".equals(networkType)) {
            usedUnitIds = ExtraAdunitsHelper.bannerAdunit2;
        } else {
            usedUnitIds = getAdUnit(adUnitsArray);
        }

        // The factor is looked up for the unit actually used, so bannerAdunit2 can have its own
        // floor.
        double factor = ExtraMultiScopeHelper.getFloorFactor(usedUnitIds, 2.0);
        aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                .setUnitId(usedUnitIds)
                .setLowPrice(factor)
                .build();

        return usedUnitIds;
    }

    /**
     * Uses bannerAdunit2 only when "is_first" is exactly 1; optInt returns 0 for a missing key, so
     * the regular unit is the default. The refresh time is a fixed 5 with no remote override, and
     * the low price is a fixed 2.0.
     */
    private String loadFirstTimeUnitIds(JSONObject adUnitsArray) {
        bannerConfig = new BannerConfig.BannerConfigBuilder()
                .setBiddingBannerRefreshTime(5)
                .build();
        SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByPreSessionEcpmUSWithAdwaynum();
        String usedUnitIds;
        // Any other value, such as 0 or 2, selects the unit from getAdUnit.
        if (adUnitsArray.optInt("is_first") == 1) {
            usedUnitIds = ExtraAdunitsHelper.bannerAdunit2;
        } else {
            usedUnitIds = getAdUnit(adUnitsArray);
        }
        aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                .setUnitId(usedUnitIds)
                .setLowPrice(2.0)
                .build();
        return usedUnitIds;
    }

    /**
     * Same steps as loadBannerUnitIdsByFlag: override-or-10 refresh time, pre-session average
     * keywords, and bannerAdunit2 on low-memory devices, otherwise getAdUnit. The corridor is
     * built on the chosen unit with low price 2.0.
     */
    private String loadBannerUnitIdsAlt(JSONObject adUnitsArray) {
        if (DebugFlags.verboseLogging) {
            String message = "AEBannerConfigModel.isAllowSetBiddingBannerAndRefreshTimeBy72006():" + AdBannerSwitches.isAllowBiddingBannerAndRefreshTime();
        }

        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 10).build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
        }
        keyWordsType = SegmentByLastSessionHelper.setNewAddBannerSegmentByPreSessionAverage(adUnitsArray);
        String usedUnitIds;
        // The memory check alone decides the unit; network type plays no part here, unlike
        // loadBiddingUnitIdsWifi.
        if (MemorySizeChecks.isLowMemoryDevice()) {
            usedUnitIds = ExtraAdunitsHelper.bannerAdunit2;
        } else {
            usedUnitIds = getAdUnit(adUnitsArray);
        }
        aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                .setUnitId(usedUnitIds)
                .setLowPrice(2.0)
                .build();
        return usedUnitIds;
    }

    /**
     * Used for ba72006; its logic matches loadBannerUnitIdsAlt (ba72007), so a change meant for
     * both groups has to be made in both methods.
     */
    private String loadBannerUnitIdsByFlag(JSONObject adUnitsArray) {
        if (DebugFlags.verboseLogging) {
            String message = "AEBannerConfigModel.isAllowSetBiddingBannerAndRefreshTimeBy72006():" + AdBannerSwitches.isAllowBiddingBannerAndRefreshTime();
        }

        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 10).build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
        }
        keyWordsType = SegmentByLastSessionHelper.setNewAddBannerSegmentByPreSessionAverage(adUnitsArray);
        String usedUnitIds;
        // Low-memory devices get bannerAdunit2 and its corridor; all others use the unit from the
        // ad-units JSON.
        if (MemorySizeChecks.isLowMemoryDevice()) {
            usedUnitIds = ExtraAdunitsHelper.bannerAdunit2;
        } else {
            usedUnitIds = getAdUnit(adUnitsArray);
        }

        aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                .setUnitId(usedUnitIds)
                .setLowPrice(2.0)
                .build();
        return usedUnitIds;
    }

    /**
     * Used for ba6808other. It applies the same event-tracking guard as the ba6501 and ba6806
     * branches, a fixed refresh time of 5, pre-session average keywords, and a low price of 2.0.
     * Nothing is returned, so selectBannerStrategy returns null for this group.
     */
    private void loadCountryCorridorUnitIds(JSONObject adUnitsArray) {
        // The tracked value 3 and event 1217 match the constants declared in selectBannerStrategy,
        // but here they are written out locally.
        if (VSPUtils.getInstance().getCountB() <= 72) {
            Integer trackValue = 3;
            AdEventTracker.track(1217, () -> trackValue);
        }
        bannerConfig = new BannerConfig.BannerConfigBuilder()
                .setBiddingBannerRefreshTime(5)
                .build();
        keyWordsType = SegmentByLastSessionHelper.setBannerSegmentByPreSessionAverage(adUnitsArray);
        aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                .setUnitId(getAdUnit(adUnitsArray))
                .setLowPrice(2.0)
                .build();
    }

    /**
     * The abGroup parameter shadows the field but holds the same value, because
     * selectBannerStrategy passes its own argument after assigning the field.
     */
    private void loadNamedUnitIds(String abGroup, JSONObject adUnitsArray) {
        bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(5).build();
        keyWordsType = SegmentByLastSessionHelper.setBannerLastSessionAvgEcpmSegmentWithFirstBy6326TimeSlot(abGroup);
        aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                .setUnitId(getAdUnit(adUnitsArray))
                .setLowPrice(2.0)
                .build();
    }

    /**
     * Used for ba87013ru: adds the extra segment when the 87 bidding switch is on, whatever the
     * device memory. It then sets the refresh time and nothing else; no segment level or corridor
     * is set, and there is no revenue case for this group.
     */
    private void applyBannerConfigWithBid(JSONObject adUnitsArray) {
        // The segment is added before the config is built; addBannerExtraSegments then runs again
        // at the end of selectBannerStrategy.
        if (AdBannerSwitches.isAllowAd87Bidding()) {
            ExtraSegmentHelper.addSegment(BaBannerExtraHelper.baExtraSegment);
        }

        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
            bannerConfig = new BannerConfig.BannerConfigBuilder()
                    .setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 10)
                    .build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder()
                    .setBiddingBannerRefreshTime(10)
                    .build();
        }
    }

    /**
     * Like the other ratio helpers, but the max/min ratio is handed to getCeilingFactor for the
     * unit instead of a fixed 2 threshold. Example: max 4 and min 1 pass a ratio of 4. When min is
     * 0 or less, the factor stays 2.0 and the helper is not consulted.
     */
    private void applyEcpmRatioFactor(JSONObject adUnitsArray) {
        if (DebugFlags.verboseLogging) {
            String message = "AEBannerConfigModel.isAllowSetBiddingBannerAndRefreshTimeBy87010():" + AdBannerSwitches.isAllowBiddingBannerAndRefreshTime();
        }

        SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();

        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
            bannerConfig = new BannerConfig.BannerConfigBuilder()
                    .setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 10)
                    .build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder()
                    .setBiddingBannerRefreshTime(10)
                    .build();
        }
        double lastSessionMaxEcpm = SegmentByLastSessionHelper.getLastSessionMaxEcpm();
        double lastSessionMinEcpm = SegmentByLastSessionHelper.getLastSessionMinEcpm();
        double factor = 2.0;
        // Skipping the division when min is not positive keeps an Infinity or NaN ratio from ever
        // reaching getCeilingFactor.
        if (lastSessionMinEcpm > 0) {
            double maxPerMin = lastSessionMaxEcpm / lastSessionMinEcpm;
            factor = ExtraMultiTimeRangeHelper.getCeilingFactor(getAdUnit(adUnitsArray), maxPerMin);
        }
        if (DebugFlags.verboseLogging) {
            String message = "--Banner-- lastSessionMaxEcpm: " + lastSessionMaxEcpm + " lastSessionMinEcpm:" + lastSessionMinEcpm + ",factor: " + factor;
        }
        aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                .setUnitId(getAdUnit(adUnitsArray))
                .setLowPrice(factor)
                .build();
        SegmentByLastSessionHelper.saveLastSessionNormalMinEcpm(0);
        SegmentByLastSessionHelper.saveLastSessionNormalMaxEcpm(0);
    }

    /**
     * Used for ba87010. It follows loadBiddingUnitIds's three-tier refresh time and 2.0 or 2.5
     * factor, but without the session unit lookup: the corridor always uses getAdUnit and nothing
     * is returned.
     */
    private void applyDelayTimeEcpmFactor(JSONObject adUnitsArray) {
        if (DebugFlags.verboseLogging) {
            String message = "AEBannerConfigModel.isAllowSetBiddingBannerAndRefreshTimeBy87010():" + AdBannerSwitches.isAllowBiddingBannerAndRefreshTime();
        }

        SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();
        if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
            bannerConfig = new BannerConfig.BannerConfigBuilder()
                    .setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 10)
                    .build();
        } else if (AdBannerSwitches.isAllowAd118002()) {
            int bannerDelayBannerTime = getDelayTimeByCountryAndNetwork();
            if (DebugFlags.verboseLogging) {
                String message = "bidding Banner设置的刷新时间: " + bannerDelayBannerTime;
            }
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(bannerDelayBannerTime > 0 ? bannerDelayBannerTime : 10).build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder().setBiddingBannerRefreshTime(10).build();
        }

        double lastSessionMaxEcpm = SegmentByLastSessionHelper.getLastSessionMaxEcpm();
        double lastSessionMinEcpm = SegmentByLastSessionHelper.getLastSessionMinEcpm();
        double factor = 2.0;
        if (lastSessionMinEcpm > 0) {
            double maxPerMin = lastSessionMaxEcpm / lastSessionMinEcpm;
            if (maxPerMin >= 2) {
                factor = 2.5;
            }
        }
        if (DebugFlags.verboseLogging) {
            String message = "--Banner-- lastSessionMaxEcpm: " + lastSessionMaxEcpm + " lastSessionMinEcpm:" + lastSessionMinEcpm + ",factor: " + factor;
        }
        aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                .setUnitId(getAdUnit(adUnitsArray))
                .setLowPrice(factor)
                .build();
        SegmentByLastSessionHelper.saveLastSessionNormalMinEcpm(0);
        SegmentByLastSessionHelper.saveLastSessionNormalMaxEcpm(0);
    }

    /**
     * Default refresh time 5 for ba118102eujkclowecpm. Any exception, including a JSONException
     * from runGoldenTimeBanner, is reported and swallowed, so selectBannerStrategy carries on. A
     * config already built before the failure stays in place.
     */
    private void doGoldenTimeEcpm2(JSONObject adunits) {
        try {
            if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
                bannerConfig = new BannerConfig.BannerConfigBuilder()
                        .setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 5)
                        .build();
            } else {
                bannerConfig = new BannerConfig.BannerConfigBuilder()
                        .setBiddingBannerRefreshTime(5)
                        .build();
            }
            runGoldenTimeBanner(adunits);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/AEMaxBannerManager", "doBa118102eujkclowecpm");
        }
    }

    /**
     * Same as doGoldenTimeEcpm2 except the default refresh time is 10; both share
     * runGoldenTimeBanner and report failures with their own tag.
     */
    private void doGoldenTimeEcpm3(JSONObject adunits) {
        try {
            if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
                bannerConfig = new BannerConfig.BannerConfigBuilder()
                        .setBiddingBannerRefreshTime(ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0 ? ExtraBusinessHelperBy72006.biddingBannerRefreshTime : 10)
                        .build();
            } else {
                bannerConfig = new BannerConfig.BannerConfigBuilder()
                        .setBiddingBannerRefreshTime(10)
                        .build();
            }
            runGoldenTimeBanner(adunits);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/AEMaxBannerManager", "doBa118102usother");
        }
    }

    /**
     * Derives the refresh time from the visit pattern. Each of the five remote values is replaced
     * by a default (3, 10, 2, 5, 7) when it is 0 or less; for example, all zeros call
     * getVisitSegment(3, 10, 2, 5, 7). A non-positive result becomes 7. No corridor is set.
     */
    private void doGoldenTimeUsOther() {
        int countContinuousDays = ExtraUserActivityHelper.continueVisitDays;
        int buffer171102 = ExtraUserActivityHelper.continueVisitRefreshTime;
        int countInterruptedDays = ExtraUserActivityHelper.interruptedVisitDays;
        int highFrequencyDearLove = ExtraUserActivityHelper.interruptedVisitRefreshTime;
        int dynamicIlMaxFlag = ExtraUserActivityHelper.normalRefreshTime;

        // Only positive remote values override their defaults, so a partly configured remote setup
        // mixes remote and default arguments.
        int retValue = VisitSegment.getVisitSegment(
                countContinuousDays > 0 ? countContinuousDays : 3,
                buffer171102 > 0 ? buffer171102 : 10,
                countInterruptedDays > 0 ? countInterruptedDays : 2,
                highFrequencyDearLove > 0 ? highFrequencyDearLove : 5,
                dynamicIlMaxFlag > 0 ? dynamicIlMaxFlag : 7);

        // The value returned by getVisitSegment is used directly as the refresh time, with 7 as
        // the floor case.
        bannerConfig = new BannerConfig.BannerConfigBuilder()
                .setBiddingBannerRefreshTime(retValue > 0 ? retValue : 7)
                .build();
        SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();
    }

    /**
     * With the golden-time switch off, only the segment level is set. With it on, the golden_time
     * ranges are parsed and the range for the current hour is found. That range's is_golden_time
     * flag is stored in VSPUtils, and the ratio-based corridor is built. The ba118102 revenue
     * branch reads that flag.
     */
    private void runGoldenTimeBanner(JSONObject adUnits) throws JSONException {
        if (DebugFlags.verboseLogging) {
            String message = "--Banner-- ba118102: isAllowSetBannerGoldenTime: " + AdBannerSwitches.canSetBannerGoldenTime();
        }
        // Returning here leaves isGoldenTime at whatever value it held before, which
        // reportAdRevenue still reads for the ba118102 groups.
        if (!AdBannerSwitches.canSetBannerGoldenTime()) {
            SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();
            return;
        }
        // The range data comes from shared static JSON, so every call parses the current contents
        // again into a new RangeParser.
        JSONObject goldenTimeJson = ExtraGoldenTimeHelper.goldenTimeJson;
        RangeParser goldenTimeRangeParser = new RangeParser();
        goldenTimeRangeParser.parseRangeData("golden_time", goldenTimeJson);
        // The hour is the lookup key for findRangeBean; an hour covered by no range yields null
        // and takes the else branch.
        int currentHourOfDay = VisitSegment.currentHour();
        if (DebugFlags.verboseLogging) {
            String message = "ba118102 currentHourOfDay:" + currentHourOfDay;
        }
        // A null result leaves isGoldenTime unchanged and only sets the segment level, without
        // building a corridor.
        RangeParser.RangeBean curentBean = goldenTimeRangeParser.findRangeBean(currentHourOfDay);
        if (curentBean != null) {
            // getBoolean throws JSONException when the key is missing; it propagates out of this
            // method to the doGoldenTime callers, which report it.
            VSPUtils.getInstance().isGoldenTime = curentBean.jsonObject.getBoolean("is_golden_time");
            if (DebugFlags.verboseLogging) {
                String message = "ba118102 isGoldenTime:" + VSPUtils.getInstance().isGoldenTime;
            }
            SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();

            double lastSessionMaxEcpm = SegmentByLastSessionHelper.getLastSessionMaxEcpm();
            double lastSessionMinEcpm = SegmentByLastSessionHelper.getLastSessionMinEcpm();
            double factor = 2.0;
            if (lastSessionMinEcpm > 0) {
                double maxPerMin = lastSessionMaxEcpm / lastSessionMinEcpm;
                if (maxPerMin >= 2) {
                    factor = 2.5;
                }
            }
            if (DebugFlags.verboseLogging) {
                String message = "--Banner-- lastSessionMaxEcpm: " + lastSessionMaxEcpm + " lastSessionMinEcpm:" + lastSessionMinEcpm + ",factor: " + factor;
            }
            aeCorridor = new AeCorridor.AeCorridorBuilder(1)
                    .setUnitId(getAdUnit(adUnits))
                    .setLowPrice(factor)
                    .build();
            SegmentByLastSessionHelper.saveLastSessionNormalMinEcpm(0);
            SegmentByLastSessionHelper.saveLastSessionNormalMaxEcpm(0);
        } else {
            // Both paths set the segment level, so the golden-time lookup affects only the
            // corridor and the isGoldenTime flag.
            SegmentByLastSessionHelper.setNewAddBannerSegmentLevelByLastSessionEcpm();
        }
    }

    /**
     * Returns a refresh delay per network type from the remote JSON, defaulting to 10. A null JSON
     * or any exception also gives 10. Example: network "5G" with {"WIFI5G": 20} gives 20, and "3G"
     * with no "OTHER" key gives 10. A non-numeric value makes optInt return 0, which callers
     * replace with 10.
     */
    private int getDelayTimeByCountryAndNetwork() {
        int delayTime = 10;
        try {
            String currentNetType = DeviceInfoUtils.getNetworkType(activity);
            JSONObject ratesArray = ExtraBiddingBannerHelper.bannerRefreshJson;

            if (DebugFlags.verboseLogging) {
                String message = "abInsert---- 当前网络类型：" + currentNetType + ", delayTime =" + ratesArray;
            }
            // Returning early skips the final debug message; the result is the same default of 10.
            if (ratesArray == null) {
                return delayTime;
            }
            // Both callers reach this method only after this switch has already returned true, so
            // in practice the table is consulted.
            if (AdBannerSwitches.isAllowAd118002()) {
                // WIFI and 5G share one key; matching is case-sensitive, so a differently cased
                // type falls into the OTHER bucket.
                if ("WIFI".equals(currentNetType) || "5G".equals(currentNetType)) {
                    if (ratesArray.has("WIFI5G")) {
                        delayTime = ratesArray.optInt("WIFI5G");
                    }
                } else if ("4G".equals(currentNetType)) {
                    if (ratesArray.has("4G")) {
                        delayTime = ratesArray.optInt("4G");
                    }
                } else {
                    // Every network type other than WIFI, 5G and 4G, including null, reads the
                    // "OTHER" entry.
                    if (ratesArray.has("OTHER")) {
                        delayTime = ratesArray.optInt("OTHER");
                    }
                }
            }
        } catch (Exception e) {
            // Returns 10 directly instead of the partly updated delayTime, so a failure always
            // yields the default.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/AEMaxBannerManager", "getDelayTimeByCountryAndNetWork");
            return 10;
        }

        if (DebugFlags.verboseLogging) {
            String message = "getDelayTimeByCountryAndNetWork=" + delayTime;
        }
        return delayTime;
    }

    /**
     * Fixed label "banner" for the base class's shared logic.
     */
    @Override
    protected String getPlatformName() {
        return "banner";
    }

    @Override
    protected WAdConfig.AdType getAdType() {
        return WAdConfig.AdType.bannerAd;
    }

    /**
     * Forwards the corridor bounds for one unit to the adapter. Every caller in reportAdRevenue
     * passes 0.0 as the max ceiling, so only the lower value varies.
     */
    @Override
    public void onRevenue(String adunitId, double minCeiling, double maxCeiling) {
        KatAdALMaxAdapter.getInstance().setBannerPriceCorridors(adunitId, minCeiling, maxCeiling);
    }

    /**
     * The base class handles the revenue first, then the group-specific bookkeeping runs. Revenue
     * multiplied by 1000 is the eCPM: 0.002 per impression gives 2.0. Most branches ignore
     * impressions from the bidding unit id. Groups with no case get only the base handling, and a
     * null abGroup throws NullPointerException at the switch.
     */
    @Override
    public void reportAdRevenue(WAdConfig eventData) {
        // Called before the switch, so the base handling runs even for the ba116014 and ba116015
        // impressions that return early below.
        super.reportAdRevenue(eventData);
        String info = "----adRevenue----abBanner:" + abGroup;
        switch (abGroup) {
            case "ba6806uo":
            case "ba6806ejl":
                if (!StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
                    SegmentByLastSessionHelper.setBannerCurrentDaySessionEcpmWithNoClear(eventData, String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                }

                break;
            // Accumulates raw adRevenue, not the ×1000 eCPM, into the inherited ecpmAndCount. The
            // result is saved under getAdType, while ba87011 and ba72025 use eventData.adType
            // instead.
            case "ba6726":
                if (!StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
                    ecpmAndCount = SegmentByLastSessionHelper.getNewEcpmAndCount(ecpmAndCount, eventData.adRevenue);
                    SegmentByLastSessionHelper.saveCurrentDaySessionCountByAdType(ecpmAndCount, getAdType());
                }
                break;
            case "ba107014":
            case "ba128007":
            case "ba87010":
                // Updating the max and min caches on every non-bidding impression feeds the ratio
                // that loadBiddingUnitIds and the other ratio helpers read later.
                if (!StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
                    SegmentByLastSessionHelper.updateMaxEcpmCache(eventData.adRevenue * 1000);
                    SegmentByLastSessionHelper.updateMinEcpmCache(eventData.adRevenue * 1000);
                    SegmentByLastSessionHelper.saveLastShowBannerEcpm(eventData.adRevenue * 1000, getAdType());
                }
                // Sits outside the bidding check, so while the 128007 switch is on, every
                // impression in these three groups, bidding or not, increments and saves the
                // session show count.
                if (AdBannerSwitches.isAllowAd128007()) {
                    SessionAdUnitHelper.incrementShowCount();
                    SessionAdUnitHelper.saveCurrentSessionData();
                }
                break;
            case "ba116014":
            case "ba116015":
                // Writing !(x > 0) also returns for NaN revenue, which a plain x <= 0 test would
                // let through.
                if (eventData == null || !(eventData.adRevenue > 0)) {
                    return;
                }
                // Impressions on the bidding unit or on adunit2 never move the segment or corridor
                // for these groups.
                if (StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)
                        || StringUtils.isEqual(eventData.adUnitId, ExtraBannerAbTestParser.adunit2)) {
                    return;
                }
                // The same two flags gate the matching steps in applyCorridorConfig, so both ends
                // stay consistent for these groups.
                if (ExtraBannerAbTestParser.adunit2SegmentSetType == 1) {
                    SegmentByLastSessionHelper.saveLastShowBannerEcpm(eventData.adRevenue * 1000, getAdType());
                }

                if (ExtraBannerAbTestParser.adunit2CorridorSetType == 1) {
                    SegmentByLastSessionHelper.updateMaxEcpmCache(eventData.adRevenue * 1000);
                    SegmentByLastSessionHelper.updateMinEcpmCache(eventData.adRevenue * 1000);
                    double corridorCeiling = CeilingFactorHelper.getCeilingFactor();
                    if (DebugFlags.verboseLogging) {
                        String message = "corridorCeiling: " + corridorCeiling + " , adunitId :" + eventData.adUnitId;
                    }
                    // Example: revenue 0.003 gives an eCPM of 3.0. A ceiling factor of 1.5 makes
                    // the corridor 4.5; a factor of 0 or less falls back to 2.0 and gives 6.0.
                    onRevenue(eventData.adUnitId, eventData.adRevenue * 1000 * (corridorCeiling > 0 ? corridorCeiling : 2.0), 0.0);
                }
                break;
            case "ba71004usother":
            case "ba72032":
            case "ba87003":
            case "ba87009":
            case "ba87008usother":
            case "ba71004eujkclowecpm":
            case "ba87008eujkclowecpm":
            case "ba128007eujkclowecpm":
                // All eight groups save only the last shown eCPM; none of them changes the
                // corridor here.
                if (!StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
                    SegmentByLastSessionHelper.saveLastShowBannerEcpm(eventData.adRevenue * 1000, getAdType());
                }
                // The show count for this whole group list is gated by the Eujk variant of the
                // switch, whichever region suffix the group has.
                if (AdBannerSwitches.isAllowAd128007Eujk()) {
                    SessionAdUnitHelper.incrementShowCount();
                    SessionAdUnitHelper.saveCurrentSessionData();
                }
                break;
            case "ba87011":
                if (!StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
                    SegmentByLastSessionHelper.updateMaxEcpmCache(eventData.adRevenue * 1000);
                    SegmentByLastSessionHelper.updateMinEcpmCache(eventData.adRevenue * 1000);
                    // ecpmAndCount is an inherited field, so the running total carries over across
                    // impressions for as long as this manager lives.
                    ecpmAndCount = SegmentByLastSessionHelper.getNewEcpmAndCount(ecpmAndCount, eventData.adRevenue);
                    if (DebugFlags.verboseLogging) {
                        String message = "ba87011--上一次ecpm===" + eventData.adRevenue * 1000 + "---ecpmAndCount87011=" + ecpmAndCount;
                    }
                    SegmentByLastSessionHelper.saveCurrentDaySessionCountByAdType(ecpmAndCount, eventData.adType);
                }
                break;
            case "ba72026eujkclowecpm":
            case "ba72026usother":
                if (!StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {//不是bidding unitId
                    SegmentByLastSessionHelper.saveLastShowBannerEcpm(eventData.adRevenue * 1000, getAdType());
                    // The layer price is used directly as the floor here and is not multiplied by the
                    // revenue. The ba87006, ba87014 and ba87016 groups instead multiply the eCPM
                    // by their factor. A result of 0 or less leaves the corridor untouched.
                    double corridorCeiling = KatAdALMaxAdapter.roundEcpmToLayer(eventData.adRevenue * 1000);
                    if (corridorCeiling > 0) {
                        onRevenue(eventData.adUnitId, corridorCeiling, 0.0);
                    }
                }
                break;

            case "ba72025eujkclowecpm":
            case "ba72025usother":
                if (!StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
                    ecpmAndCount = SegmentByLastSessionHelper.getNewEcpmAndCount(ecpmAndCount, eventData.adRevenue);
                    SegmentByLastSessionHelper.saveCurrentDaySessionCountByAdType(ecpmAndCount, eventData.adType);
                    // Same rounding and corridor as the ba72026 groups, but the impression is
                    // recorded into the session count instead of the last shown eCPM.
                    double corridorCeiling = KatAdALMaxAdapter.roundEcpmToLayer(eventData.adRevenue * 1000);
                    if (corridorCeiling > 0) {
                        onRevenue(eventData.adUnitId, corridorCeiling, 0.0);
                    }
                }
                break;
            case "ba118103":
                if (!StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
                    SegmentByLastSessionHelper.saveLastShowBannerEcpm(eventData.adRevenue * 1000, getAdType());
                }
                break;
            case "ba118102eujkclowecpm":
            case "ba118102usother":
                // Reads the flag last set by runGoldenTimeBanner. During golden time the max and
                // min caches are also updated; otherwise only the last shown eCPM is saved.
                if (VSPUtils.getInstance().isGoldenTime) {
                    if (!StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
                        SegmentByLastSessionHelper.updateMaxEcpmCache(eventData.adRevenue * 1000);
                        SegmentByLastSessionHelper.updateMinEcpmCache(eventData.adRevenue * 1000);
                        SegmentByLastSessionHelper.saveLastShowBannerEcpm(eventData.adRevenue * 1000, getAdType());
                    }
                } else {
                    if (!StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
                        SegmentByLastSessionHelper.saveLastShowBannerEcpm(eventData.adRevenue * 1000, getAdType());
                    }
                }

                break;

            case "ba87006usother":
            case "ba87006eujkclowecpm":
                if (!StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
                    // A default of 0.0 means a unit with no configured ceiling gets no corridor.
                    // Example: revenue 0.002 with a ceiling of 1.2 gives 2.4.
                    double corridorCeiling = ExtraMultiScopeHelper.getCeiling(eventData.adUnitId, 0.0);
                    if (corridorCeiling > 0) {
                        onRevenue(eventData.adUnitId, eventData.adRevenue * 1000 * corridorCeiling, 0.0);
                    }
                }
                break;

            case "ba87014usother":
            case "ba87014eujkclowecpm":
                if (!StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
                    // Saves the max-eCPM segment before the corridor check, so it is recorded even
                    // when no ceiling is configured.
                    SegmentByLastSessionHelper.saveLastSessionMaxBannerEcpmSegment(eventData.adRevenue * 1000, getAdType());
                    double corridorCeiling = ExtraMultiScopeHelper.getCeiling(eventData.adUnitId, 0.0);
                    if (corridorCeiling > 0) {
                        onRevenue(eventData.adUnitId, eventData.adRevenue * 1000 * corridorCeiling, 0.0);
                    }
                }
                break;
            case "ba87016eujkclowecpm":
            case "ba87016usother":
                if (!StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
                    SegmentByLastSessionHelper.saveLastSessionMaxBannerEcpmSegment(eventData.adRevenue * 1000, getAdType());
                    double corridorCeiling = ExtraMultiScopeHelper.getCeiling(eventData.adUnitId, 0.0);
                    if (corridorCeiling > 0) {
                        onRevenue(eventData.adUnitId, eventData.adRevenue * 1000 * corridorCeiling, 0.0);
                    }
                }
                break;
            case "ba87015":
                // Only the max cache is updated for ba87015; the min cache and the corridor are
                // left alone.
                if (!StringUtils.isEqual(eventData.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
                    SegmentByLastSessionHelper.updateMaxEcpmCache(eventData.adRevenue * 1000);
                }
                break;
        }

    }

}
