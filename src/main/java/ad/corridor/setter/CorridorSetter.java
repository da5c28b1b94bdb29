/*
 * Computes the floor price and factor written into a shared AECorridorSet before each interstitial
 * or rewarded load. It also records each load's outcome in LoadStateStore so the next computation
 * can build on it. For a recent install with no flagged request, the first loads listed in
 * new_user_cs compare a guarded base floor against a bench floor taken from the last shown eCPM,
 * and use whichever scales higher; other loads multiply the last eCPM by a factor from an override
 * or ExtraMultiScopeHelper. The request, loaded and failed callbacks share the adRequested,
 * floorApplied and adType fields with the two compute methods. Store keys join a fixed prefix, the
 * ad unit id and the threshold value from PrefsManager, and load results only update records when
 * the preceding compute call took the guarded path.
 */
package ad.corridor.setter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.LoadStateStore;
import com.zaldetec.juggle.common.utils.PrefsManager;

import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;
import diagnostics2.ExceptionReporter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds on BaseCorridorSetter, using its corridorSet, adUnitId and override fields; every
 * callback override calls the base method before doing its own work.
 */
public class CorridorSetter extends BaseCorridorSetter {

    /**
     * Install-hour limit: a user counts as new while the install hours from PrefsManager are at or
     * below this value; it stays 0 when the config omits it.
     */
    private int newUserDefHour;
    /**
     * The new_user_cs object from the cs logic config; while it is null the guarded new-user path
     * is never taken.
     */
    private JSONObject newUserConfig;
    /**
     * One JSON object per guarded load, holding base_floor, base_floor_factor and
     * bench_floor_factor; its length is the number of guarded loads.
     */
    private JSONArray newUserActiveLoadNumSet;
    /**
     * Set by onAdRequested and cleared by both load callbacks and by a new-user compute call, so
     * the guarded path runs only when no request was flagged since the last reset.
     */
    private boolean adRequested;
    /**
     * True only after a compute call took the guarded path; the load callbacks update the stored
     * records only while it is set.
     */
    private boolean floorApplied;
    /**
     * Ad kind of the current request, set by onInterstitialRequested or onRewardRequested, and
     * used to pick the interstitial or rewarded records when a load result arrives.
     */
    private WAdConfig.AdType adType;

    /**
     * Reads the new-user settings once; with no cs logic or no new_user_cs the fields stay null
     * and getActiveLoadCount returns 0.
     */
    public CorridorSetter(AECorridorSet corridorSet) {
        super(corridorSet);
        JSONObject config = corridorSet.getCsLogic();
        if (config != null) {
            this.newUserConfig = config.optJSONObject("new_user_cs");
            if (newUserConfig != null) {
                this.newUserDefHour = newUserConfig.optInt("new_user_def_hour");
                this.newUserActiveLoadNumSet = newUserConfig.optJSONArray("new_user_active_load_num_set");
            }
            // The debug text is built only when verbose logging is on, and it is not passed on
            // from here.
            if (DebugFlags.verboseLogging) {
                String logTag = this.getLogTag();
                (new StringBuilder()).append("corridorSetter==> csLogicJson: ").append(config);
            }
        }
    }

    /**
     * Tag made of a fixed prefix and the ad unit id, used by the debug branches.
     */
    private String getLogTag() {
        return "AECorridorSetterBy1020_" + this.adUnitId;
    }

    @Override
    public void onAdRevenue(WAdConfig config) {
        // After the base class handles the revenue, the value is scaled by 1000, so a revenue of
        // 0.004 is applied as 4.0.
        super.onAdRevenue(config);
        if (config != null) {
            applyAdRevenue(config.adRevenue * 1000.0d);
        }
    }

    @Override
    public AECorridorSet computeLoadFloor() {
        // A new user takes the guarded path only if no request is flagged; the flag is cleared
        // either way, so the next call without a new request qualifies again.
        boolean isNewUser = false;
        if (this.newUserConfig != null && this.newUserDefHour >= PrefsManager.getInstance().getInstallHours()) {
            isNewUser = !this.adRequested;
            this.adRequested = false;
        }
        // Reset before a path is chosen, so the load callbacks act only when this call sets it
        // again in the guarded branch.
        this.floorApplied = false;
        int activeLoadCount = this.getActiveLoadCount();
        // Index of the upcoming guarded load: the stored interstitial count plus one, so a stored
        // 2 selects the third entry.
        int nextLoadIndex = LoadStateStore.getInterLoadNum("ae_corridor_setter" + this.adUnitId + PrefsManager.getInstance().getThresholdValue()) + 1;

        double useFloorPrice;
        double baseFloorPrice;
        double benchFloorValue;
        double baseFloorValue;
        double useFloorFactor;
        // New users get the higher of the configured base floor and the bench floor for their first active loads
        if (isNewUser && nextLoadIndex <= activeLoadCount) {
            // Entry for this load; a missing entry leaves the base floor and both factors at 0.
            JSONObject levelConfig = this.getNewUserActiveLoadNumSetItem(nextLoadIndex);
            double config99002FloorPrice = 0.0D;
            double bfFactor = 0.0D;
            double bnFactor = 0.0D;
            if (levelConfig != null) {
                config99002FloorPrice = levelConfig.optDouble("base_floor", 0.0D);
                bfFactor = levelConfig.optDouble("base_floor_factor", 0.0D);
                bnFactor = levelConfig.optDouble("bench_floor_factor", 0.0D);
            }

            if (DebugFlags.verboseLogging) {
                String logTag = this.getLogTag();
                (new StringBuilder()).append("corridorSetter==> 第").append(nextLoadIndex).append("次主动load, 基于99002底板，走保价- 低价设置逻辑, adunitId: ").append(this.adUnitId);
            }

            // The bench price is the last shown eCPM, or the stored last interstitial eCPM when
            // that is zero, negative or NaN.
            benchFloorValue = this.getLastShowEcpm();
            if (!(benchFloorValue > 0.0D)) {
                benchFloorValue = PrefsManager.getInstance().getInterEcpmLast();
            }

            if (DebugFlags.verboseLogging) {
                String logTag = this.getLogTag();
                (new StringBuilder()).append("corridorSetter==> lastShowEcpm : ").append(this.getLastShowEcpm()).append(", adunit2LoadEcpm: ").append(PrefsManager.getInstance().getInterEcpmLast()).append(", adunitId: ").append(this.adUnitId);
            }

            // Bench value: a bench price of 10 with factor 0.8 gives 8.
            baseFloorValue = benchFloorValue * bnFactor;
            if (DebugFlags.verboseLogging) {
                String logTag = this.getLogTag();
                (new StringBuilder()).append("corridorSetter==> 基准价 benchFloorPrice：").append(benchFloorValue).append(", 基准价系数 benchFloorFactor: ").append(bnFactor).append(", benchFloorValue: ").append(baseFloorValue).append(", adunitId: ").append(this.adUnitId);
            }

            // Records left by the previous guarded load under the same key.
            int resultType = LoadStateStore.getInterResultType("ae_corridor_setter" + this.adUnitId + PrefsManager.getInstance().getThresholdValue());
            boolean winByBasePrice = LoadStateStore.isInterWinByBasePrice("ae_corridor_setter" + this.adUnitId + PrefsManager.getInstance().getThresholdValue());
            double lastBaseFloorPrice = LoadStateStore.getInterFloorValue("ae_corridor_setter" + this.adUnitId + PrefsManager.getInstance().getThresholdValue());
            // The stored floor is replaced by the configured base_floor when the base price won
            // and the last load failed (result -1), or when the stored floor is negative;
            // otherwise the previous floor carries over.
            if (winByBasePrice && resultType == -1 || lastBaseFloorPrice < 0.0D) {
                lastBaseFloorPrice = config99002FloorPrice;
            }

            // Guarded base value: a floor of 6 with factor 1.5 gives 9.
            double newLowerFloor = lastBaseFloorPrice * bfFactor;
            if (DebugFlags.verboseLogging) {
                String logTag = this.getLogTag();
                (new StringBuilder()).append("corridorSetter==> 保底价 baseFloorPrice：").append(lastBaseFloorPrice).append(", 保底价系数 baseFloorFactor: ").append(bfFactor).append(", baseFloorValue: ").append(newLowerFloor).append(", adunitId: ").append(this.adUnitId);
            }

            double newBenchFloor;
            // The higher value wins, and ties go to the base floor: with 9 against 8, floor 6 and
            // factor 1.5 give a weight of 9; otherwise the bench price and bench factor are used.
            // The winner flag is stored for the load callbacks.
            if (newLowerFloor >= baseFloorValue) {
                LoadStateStore.setInterWinByBasePrice("ae_corridor_setter" + this.adUnitId + PrefsManager.getInstance().getThresholdValue(), true);
                newBenchFloor = lastBaseFloorPrice;
            } else {
                LoadStateStore.setInterWinByBasePrice("ae_corridor_setter" + this.adUnitId + PrefsManager.getInstance().getThresholdValue(), false);
                newBenchFloor = benchFloorValue;
                // bfFactor now holds the factor that goes with the chosen price.
                bfFactor = bnFactor;
            }

            // Keeps the base floor, not the chosen price, for the next guarded load, and marks the
            // result as pending with -2 until a load callback overwrites it.
            LoadStateStore.setInterFloorValue("ae_corridor_setter" + this.adUnitId + PrefsManager.getInstance().getThresholdValue(), lastBaseFloorPrice);
            LoadStateStore.setInterResultType("ae_corridor_setter" + this.adUnitId + PrefsManager.getInstance().getThresholdValue(), -2);
            // Lets onAdLoaded and onAdLoadFailed update these records with the result of this
            // load.
            this.floorApplied = true;
            baseFloorPrice = newBenchFloor;
            if (DebugFlags.verboseLogging) {
                String logTag = this.getLogTag();
                (new StringBuilder()).append("corridorSetter==> useFloorPrice：").append(newBenchFloor).append(", useFloorFactor: ").append(bfFactor).append(", adunitId: ").append(this.adUnitId);
                baseFloorPrice = newBenchFloor;
            }

            return this.applyFloorPrice(baseFloorPrice, bfFactor);
        }

        if (DebugFlags.verboseLogging) {
            String logTag = this.getLogTag();
            (new StringBuilder()).append("corridorSetter==> 第").append(nextLoadIndex).append("次主动load, 基于99002底板，走底板-低价设置逻辑, adunitId: ").append(this.adUnitId);
        }

        // Standard path: the last shown eCPM is the price; when it is not positive, the stored
        // last interstitial eCPM is used and the factor comes from getFloorFactor instead of
        // getFloorFactor2.
        useFloorPrice = this.getLastShowEcpm();
        if (useFloorPrice <= 0.0D) {
            useFloorPrice = PrefsManager.getInstance().getInterEcpmLast();
            // A non-negative override factor takes precedence in both cases; a negative one falls
            // back to the helper, which is given 2.0 as its default.
            if (this.useFloorOverride) {
                if (this.floorOverride >= 0.0D) {
                    useFloorFactor = this.floorOverride;
                } else {
                    useFloorFactor = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0D);
                }
            } else {
                useFloorFactor = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0D);
            }
        } else if (this.useFloorOverride) {
            if (this.floorOverride >= 0.0D) {
                useFloorFactor = this.floorOverride;
            } else {
                useFloorFactor = ExtraMultiScopeHelper.getFloorFactor2(this.adUnitId, 2.0D);
            }
        } else {
            useFloorFactor = ExtraMultiScopeHelper.getFloorFactor2(this.adUnitId, 2.0D);
        }

        if (DebugFlags.verboseLogging) {
            String logTag = this.getLogTag();
            (new StringBuilder()).append("corridorSetter==> useFloorPrice：").append(useFloorPrice).append(", useFloorFactor: ").append(useFloorFactor).append(", adunitId: ").append(this.adUnitId);
        }

        // For example, a price of 5 and factor 2.0 give a weight of 10.
        return this.applyFloorPrice(useFloorPrice, useFloorFactor);
    }

    @Override
    public void onAdLoadRevenue(WAdConfig adConfig) {
        super.onAdLoadRevenue(adConfig);
        if (adConfig != null) {
            // Same per-1000 scaling as onAdRevenue before the value is applied.
            applyLoadRevenue(adConfig.adRevenue * 1000.0D);
        }

    }

    @Override
    public void onInterstitialRequested(int loadNumber) {
        super.onInterstitialRequested(loadNumber);
        // Marks later load results as interstitial so they update the interstitial records.
        this.adType = WAdConfig.AdType.interstitialAd;
    }

    /**
     * 1.设置每次主动load时的低价
     * 2.设置每次保价的底价
     */
    @Override
    public AECorridorSet computeAltLoadFloor() {

        // Mirrors computeLoadFloor but reads and writes the rewarded records and eCPMs, using the
        // same new-user test and taking the guarded path only while the load index is within the
        // configured set.
        boolean isNewUser = false;
        if (newUserConfig != null) {
            if (newUserDefHour >= PrefsManager.getInstance().getInstallHours()) {
                isNewUser = (!adRequested);
                adRequested = false;
            }
        }

        floorApplied = false;
        int activeLoadCount = getActiveLoadCount();
        // Stored rewarded load count plus one, compared with the number of configured guarded
        // loads.
        int loadNum = LoadStateStore.getRewardLoadNum("ae_corridor_setter" + this.adUnitId
                + PrefsManager.getInstance().getThresholdValue()) + 1;

        double lastShowRewardEcpm;
        double benchFloorPrice;
        double baseFloorPrice;
        double baseFloorValue;
        double lowerFloor;
        // Standard path for users who are not new, or once the guarded loads are used up.
        if (!isNewUser || loadNum > activeLoadCount) {
            if (DebugFlags.verboseLogging) {
                String logTag = getLogTag();
                (new StringBuilder()).append("corridorSetter==> 走底板-低价设置逻辑, adunitId: ").append(this.adUnitId);
            }

            // Falls back to the stored last rewarded eCPM when no positive value is shown; the
            // factor source follows the same rule as the interstitial path.
            double lastShowEcpm = getLastShowEcpmAlt();
            double floorFactor;
            if (lastShowEcpm <= 0.0D) {
                lastShowEcpm = PrefsManager.getInstance().getRewardEcpmLast();
                if (this.useFloorOverride) {
                    if (this.floorOverride >= 0.0D) {
                        floorFactor = this.floorOverride;
                    } else {
                        floorFactor = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0D);
                    }
                } else {
                    floorFactor = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0D);
                }
            } else if (this.useFloorOverride) {
                if (this.floorOverride >= 0.0D) {
                    floorFactor = this.floorOverride;
                } else {
                    floorFactor = ExtraMultiScopeHelper.getFloorFactor2(this.adUnitId, 2.0D);
                }
            } else {
                floorFactor = ExtraMultiScopeHelper.getFloorFactor2(this.adUnitId, 2.0D);
            }

            if (DebugFlags.verboseLogging) {
                String logTag = getLogTag();
                (new StringBuilder()).append("corridorSetter==> useFloorPrice：").append(lastShowEcpm).append(", useFloorFactor: ").append(floorFactor).append(", adunitId: ").append(this.adUnitId);
            }

            return this.applyFloorPrice(lastShowEcpm, floorFactor);
        } else {
            // In this branch baseFloorValue first holds the configured base_floor, and lowerFloor
            // holds the bench factor.
            JSONObject levelJSONObject = this.getNewUserActiveLoadNumSetItem(loadNum);
            baseFloorValue = 0.0D;
            double bfFactor = 0.0D;
            lowerFloor = 0.0D;
            if (levelJSONObject != null) {
                baseFloorValue = levelJSONObject.optDouble("base_floor", 0.0D);
                bfFactor = levelJSONObject.optDouble("base_floor_factor", 0.0D);
                lowerFloor = levelJSONObject.optDouble("bench_floor_factor", 0.0D);
            }

            if (DebugFlags.verboseLogging) {
                String logTag = getLogTag();
                (new StringBuilder()).append("corridorSetter==> 第").append(loadNum).append("次主动load, 基于99002底板，走保价- 低价设置逻辑, adunitId: ").append(this.adUnitId);
            }

            // NaN or non-positive values also fall back to the stored eCPM.
            lastShowRewardEcpm = getLastShowEcpmAlt();
            if (!(lastShowRewardEcpm > 0.0D)) {
                lastShowRewardEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            }

            if (DebugFlags.verboseLogging) {
                String logTag = getLogTag();
                (new StringBuilder()).append("corridorSetter==> lastShowEcpm : ").append(getLastShowEcpmAlt()).append(", adunit2LoadEcpm: ").append(PrefsManager.getInstance().getRewardEcpmLast()).append(", adunitId: ").append(this.adUnitId);
            }

            // An eCPM of 12 with bench factor 0.5 gives 6.
            benchFloorPrice = lastShowRewardEcpm * lowerFloor;
            if (DebugFlags.verboseLogging) {
                String logTag = getLogTag();
                (new StringBuilder()).append("corridorSetter==> 基准价 benchFloorPrice：").append(lastShowRewardEcpm).append(", 基准价系数 benchFloorFactor: ").append(lowerFloor).append(", benchFloorValue: ").append(benchFloorPrice).append(", adunitId: ").append(this.adUnitId);
            }

            int interResultType = LoadStateStore.getRewardResultType("ae_corridor_setter" + this.adUnitId
                    + PrefsManager.getInstance().getThresholdValue());
            boolean isLastActiveLoadByBasePriceWin = LoadStateStore.isRewardWinByBasePrice("ae_corridor_setter" + this.adUnitId
                    + PrefsManager.getInstance().getThresholdValue());
            baseFloorPrice = LoadStateStore.getRewardFloorValue("ae_corridor_setter" + this.adUnitId
                    + PrefsManager.getInstance().getThresholdValue());
            // Same reset rule as the interstitial path: the configured base floor is used after a
            // failed base-price win, or when the stored floor is negative.
            if (isLastActiveLoadByBasePriceWin && interResultType == -1 || baseFloorPrice < 0.0D) {
                baseFloorPrice = baseFloorValue;
            }

            // baseFloorValue is reused as the scaled base value: a floor of 4 with factor 2 gives
            // 8, which beats a bench value of 6.
            baseFloorValue = baseFloorPrice * bfFactor;
            if (DebugFlags.verboseLogging) {
                String logTag = getLogTag();
                (new StringBuilder()).append("corridorSetter==> 保底价 baseFloorPrice：").append(baseFloorPrice).append(", 保底价系数 baseFloorFactor: ").append(bfFactor).append(", baseFloorValue: ").append(baseFloorValue).append(", adunitId: ").append(this.adUnitId);
            }

            double useFloor;
            double useFactor;
            // Ties go to the base floor; the chosen price and factor travel together to
            // applyFloorPrice.
            if (baseFloorValue >= benchFloorPrice) {
                LoadStateStore.setRewardWinByBasePrice("ae_corridor_setter" + this.adUnitId
                        + PrefsManager.getInstance().getThresholdValue(), true);
                useFloor = baseFloorPrice;
                useFactor = bfFactor;
            } else {
                LoadStateStore.setRewardWinByBasePrice("ae_corridor_setter" + this.adUnitId
                        + PrefsManager.getInstance().getThresholdValue(), false);
                useFloor = lastShowRewardEcpm;
                useFactor = lowerFloor;
            }

            // Stores the base floor for the next guarded load and -2 as the pending result type.
            LoadStateStore.setRewardFloorValue("ae_corridor_setter" + this.adUnitId
                    + PrefsManager.getInstance().getThresholdValue(), baseFloorPrice);
            LoadStateStore.setRewardResultType("ae_corridor_setter" + this.adUnitId
                    + PrefsManager.getInstance().getThresholdValue(), -2);
            floorApplied = true;
            baseFloorPrice = useFloor;
            if (DebugFlags.verboseLogging) {
                String logTag = getLogTag();
                (new StringBuilder()).append("corridorSetter==> useFloorPrice：").append(useFloor).append(", useFloorFactor: ").append(useFactor).append(", adunitId: ").append(this.adUnitId);
                baseFloorPrice = useFloor;
            }

            return this.applyFloorPrice(baseFloorPrice, useFactor);
        }
    }

    /**
     * Writes price and factor into the shared corridor set and returns it. The weight is their
     * product when both are positive, and 0 when either is exactly 0; with a negative input the
     * previous weight stays, while minLimit and baseValue still take the new values.
     */
    private AECorridorSet applyFloorPrice(double newFloorPrice, double newFloorFactor) {
        if (newFloorPrice > 0.0D && newFloorFactor > 0.0D) {
            this.corridorSet.weight = newFloorPrice * newFloorFactor;
        } else if (newFloorPrice == 0.0D || newFloorFactor == 0.0D) {
            this.corridorSet.weight = 0.0D;
        }

        this.corridorSet.minLimit = newFloorFactor;
        this.corridorSet.baseValue = newFloorPrice;
        return this.corridorSet;
    }

    @Override
    public void onRewardRequested(int loadNumber) {
        super.onRewardRequested(loadNumber);
        // Marks later load results as rewarded.
        adType = WAdConfig.AdType.rewardAd;

    }

    /**
     * Acts only after a guarded compute call: it stores result type -1 if the base floor had won,
     * else -2, and clears the stored load count for that ad kind. The store key is built from the
     * adUnitId argument rather than the field.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError adLoadFailureInfo, int retryAttemp) {
        super.onAdLoadFailed(adUnitId, adLoadFailureInfo, retryAttemp);
        if (floorApplied) {

            if (adType == WAdConfig.AdType.interstitialAd) {
                boolean isLastActiveLoadByBasePriceWin = LoadStateStore.isInterWinByBasePrice("ae_corridor_setter" + adUnitId
                        + PrefsManager.getInstance().getThresholdValue());
                int interResultType;
                // A -1 result after a base-price win makes the next guarded computation fall back
                // to the configured base_floor.
                if (isLastActiveLoadByBasePriceWin) {
                    interResultType = -1;
                    LoadStateStore.setInterResultType("ae_corridor_setter" + adUnitId
                            + PrefsManager.getInstance().getThresholdValue(), -1);
                } else {
                    interResultType = -2;
                    LoadStateStore.setInterResultType("ae_corridor_setter" + adUnitId
                            + PrefsManager.getInstance().getThresholdValue(), -2);
                }

                LoadStateStore.clearInterLoadNum("ae_corridor_setter" + adUnitId
                        + PrefsManager.getInstance().getThresholdValue());
                if (DebugFlags.verboseLogging) {
                    String logTag = this.getLogTag();
                    (new StringBuilder()).append("corridorSetter==> onAdLoadFailed， lastActiveLoadResultTypeByBasePrice: ").append(interResultType).append(", isLastActiveLoadByBasePriceWin: ").append(isLastActiveLoadByBasePriceWin).append(", adunitId: ").append(adUnitId);
                }
            } else if (adType == WAdConfig.AdType.rewardAd) {
                boolean isLastActiveLoadByBasePriceWin = LoadStateStore.isRewardWinByBasePrice("ae_corridor_setter" + adUnitId
                        + PrefsManager.getInstance().getThresholdValue());
                int interResultType;
                if (isLastActiveLoadByBasePriceWin) {
                    interResultType = -1;
                    LoadStateStore.setRewardResultType("ae_corridor_setter" + adUnitId
                            + PrefsManager.getInstance().getThresholdValue(), -1);
                } else {
                    interResultType = -2;
                    LoadStateStore.setRewardResultType("ae_corridor_setter" + adUnitId
                            + PrefsManager.getInstance().getThresholdValue(), -2);
                }

                LoadStateStore.clearRewardLoadNum("ae_corridor_setter" + adUnitId
                        + PrefsManager.getInstance().getThresholdValue());
                if (DebugFlags.verboseLogging) {
                    String logTag = this.getLogTag();
                    (new StringBuilder()).append("corridorSetter==> onAdLoadFailed， lastActiveLoadResultTypeByBasePrice: ").append(interResultType).append(", isLastActiveLoadByBasePriceWin: ").append(isLastActiveLoadByBasePriceWin).append(", adunitId: ").append(adUnitId);
                }
            }
        }
        // Cleared on every failure, so the next compute call can pass the new-user test.
        adRequested = false;
    }

    /**
     * On success after a guarded compute call, a base-price win sets the load count to the number
     * of guarded loads plus one, and a bench win clears it. With 3 guarded loads, a stored 4 gives
     * a next index of 5, so the standard path follows. The result type becomes 1, so the stored
     * floor is reused next time.
     */
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        super.onAdLoaded(maxAd);
        if (floorApplied) {

            if (adType == WAdConfig.AdType.interstitialAd) {
                boolean isLastActiveLoadByBasePriceWin = LoadStateStore.isInterWinByBasePrice("ae_corridor_setter" + this.adUnitId
                        + PrefsManager.getInstance().getThresholdValue());
                if (isLastActiveLoadByBasePriceWin) {
                    LoadStateStore.setInterLoadNum("ae_corridor_setter" + this.adUnitId
                            + PrefsManager.getInstance().getThresholdValue(), this.getActiveLoadCount() + 1);
                } else {
                    LoadStateStore.clearInterLoadNum("ae_corridor_setter" + this.adUnitId
                            + PrefsManager.getInstance().getThresholdValue());
                }

                LoadStateStore.setInterResultType("ae_corridor_setter" + this.adUnitId
                        + PrefsManager.getInstance().getThresholdValue(), 1);
                if (DebugFlags.verboseLogging) {
                    String logTag = getLogTag();
                    (new StringBuilder()).append("corridorSetter==> onAdLoadSuccess， lastActiveLoadResultTypeByBasePrice: ").append(1).append(", isLastActiveLoadByBasePriceWin: ").append(isLastActiveLoadByBasePriceWin).append(", adunitId: ").append(this.adUnitId);

                }
            } else if (adType == WAdConfig.AdType.rewardAd) {
                boolean isLastActiveLoadByBasePriceWin = LoadStateStore.isRewardWinByBasePrice("ae_corridor_setter" + this.adUnitId
                        + PrefsManager.getInstance().getThresholdValue());
                if (isLastActiveLoadByBasePriceWin) {
                    LoadStateStore.setRewardLoadNum("ae_corridor_setter" + this.adUnitId
                            + PrefsManager.getInstance().getThresholdValue(), this.getActiveLoadCount() + 1);
                } else {
                    LoadStateStore.clearRewardLoadNum("ae_corridor_setter" + this.adUnitId
                            + PrefsManager.getInstance().getThresholdValue());
                }

                LoadStateStore.setRewardResultType("ae_corridor_setter" + this.adUnitId
                        + PrefsManager.getInstance().getThresholdValue(), 1);
                if (DebugFlags.verboseLogging) {
                    String logTag = getLogTag();
                    (new StringBuilder()).append("corridorSetter==> onAdLoadSuccess， lastActiveLoadResultTypeByBasePrice: ").append(1).append(", isLastActiveLoadByBasePriceWin: ").append(isLastActiveLoadByBasePriceWin).append(", adunitId: ").append(this.adUnitId);

                }
            }
        }
        // Cleared after every load result.
        adRequested = false;
    }

    @Override
    public void onAdRequested(int loadNumber) {
        super.onAdRequested(loadNumber);
        // Flags the request, so the next compute call skips the guarded path once.
        adRequested = true;
    }

    /**
     * Number of guarded loads, 0 when no set is configured.
     */
    public int getActiveLoadCount() {
        return this.newUserActiveLoadNumSet != null ? this.newUserActiveLoadNumSet.length() : 0;
    }

    /**
     * Maps the 1-based load number to an array index: loadNum 1 gives entry 0.
     */
    public JSONObject getNewUserActiveLoadNumSetItem(int loadNum) {
        try {
            // For loadNum 4 with 3 entries (index 3), or loadNum 0 (index -1), optJSONObject
            // returns null, which callers treat as base floor and factors of 0.
            if (this.newUserActiveLoadNumSet != null && this.newUserActiveLoadNumSet.length() > 0 && loadNum - 1 <= this.newUserActiveLoadNumSet.length()) {
                return this.newUserActiveLoadNumSet.optJSONObject(loadNum - 1);
            }
        } catch (Exception ex) {
            // Any exception is reported with this class and method label, and the method then
            // returns null.
            ExceptionReporter.reportException(ex, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1020", "getNewUserActiveLoadNumSetItem");
        }
        return null;
    }
}
