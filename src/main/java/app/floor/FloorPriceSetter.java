/*
 * Computes a floor price for interstitial or reward ads and hands it to a FloorPriceCallback. Each
 * method picks a base eCPM (the last load eCPM or the last-show eCPM) and multiplies it by a
 * factor looked up from ExtraMultiScopeHelper. It then either shrinks the factor for a retry or
 * adds a bonus for a run of consecutive successes. The result goes to onPriceSet when positive, to
 * onPriceCleared when exactly zero, and nowhere otherwise. The two methods differ only in reading
 * reward or interstitial values.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

public abstract class FloorPriceSetter {
    /**
     * Each *Default parameter is passed as the second argument to one lookup for adUnitId. The
     * three factor defaults feed the three base-factor lookups, failFactorDefault feeds the retry
     * factor, and consecutiveCountDefault and extraValueDefault feed the success bonus.
     */
    public static void setInterFloorPriceBy860142(String tag, String adUnitId, boolean isRetry, int retryAttempt, int consecutiveSuccessCount, double notShownFactorDefault, double lastEcpmFactorDefault, double loadEcpmFactorDefault, int consecutiveCountDefault, double failFactorDefault, double extraValueDefault, FloorPriceCallback floorPriceCallback) {
        double useEcpm;
        double loadEcpm = VSPUtils.getInstance().getInterEcpmLast();
        // The last-show key is the threshold value followed by the ad unit id; for example, 4 and
        // "unitA" give "4unitA". The shown check below is keyed on the threshold value alone.
        double lastEcpm = VSPUtils.getInterLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + adUnitId);
        if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
            new StringBuilder().append(tag).append(" setInterFloorPriceBy86014().  lastEcpm=").append(lastEcpm).append(", adUnit2LoadEcpm:").append(loadEcpm);
        }
        double floorPriceFactor = 0.0;
        // Base choice: with no show since the threshold, use the load eCPM. Otherwise use the
        // larger of the last-show and load eCPMs, with a tie going to last-show. Each case has its
        // own factor lookup.
        if (!VSPUtils.isInterShowedSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()))) {
            useEcpm = loadEcpm;
            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, notShownFactorDefault);
        } else if (lastEcpm >= loadEcpm) {
            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, lastEcpmFactorDefault);
            useEcpm = lastEcpm;
        } else {
            useEcpm = loadEcpm;
            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, loadEcpmFactorDefault);
        }
        if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
            new StringBuilder().append(tag).append(" setInterFloorPriceBy86014()   useEcpm:").append(useEcpm).append(", 当前系数:").append(floorPriceFactor);
        }
        double room = useEcpm * floorPriceFactor;
        // Adjustments apply only when the base eCPM is positive. Otherwise room stays at the base
        // eCPM times the base factor.
        if (useEcpm > 0.0) {
            // A retry takes precedence over the success bonus. For example, factor 0.9, failFactor
            // 0.8 and retryAttempt 2 give 0.9 × 0.64 = 0.576, and with useEcpm 5.0 a room of 2.88.
            // A retryAttempt of 0 leaves the factor unchanged.
            if (isRetry) {
                double failFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, failFactorDefault);
                floorPriceFactor *= Math.pow(failFactor, retryAttempt);
                room = useEcpm * floorPriceFactor;
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append(tag).append(" setInterFloorPriceBy86014()   重试，一定是失败，retryAttempt:").append(retryAttempt).append(", failFactor:").append(failFactor).append(", floorPriceFactor:").append(floorPriceFactor);
                }
            } else if (consecutiveSuccessCount > 0) {
                int currConsecutiveCount = ExtraMultiScopeHelper.getCount2(adUnitId, consecutiveCountDefault);
                double additionalValue = ExtraMultiScopeHelper.getFloorPriceAdd(adUnitId, extraValueDefault);
                // A configured count of zero or less skips the bonus and avoids dividing by zero.
                // For example, 7 successes with count 3 give multiplier 2, so an extra value of
                // 0.5 adds 1.0 to room. With 2 successes the multiplier is 0 and there is no
                // bonus.
                if (currConsecutiveCount > 0) {
                    int multiplier = Math.floorDiv(consecutiveSuccessCount, currConsecutiveCount);
                    if (multiplier > 0) {
                        room += ((double) multiplier) * additionalValue;
                    }
                }
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append(tag).append(" setInterFloorPriceBy86014()   连续成功次数:").append(consecutiveSuccessCount).append(", 配置连续次数:").append(currConsecutiveCount).append(", 配置的额外值:").append(additionalValue).append(", floorPriceFactor:").append(floorPriceFactor);
                }
            }
        }
        // With a null callback the price is computed but not delivered.
        if (floorPriceCallback != null) {
            // 0.0 is passed as the first argument and room as the second. A negative room, which a
            // negative factor or extra value can produce, reaches neither callback method. A NaN
            // room also fails both comparisons.
            if (room > 0.0) {
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append(tag).append(" setInterFloorPriceBy86014()   设置地板价：").append(useEcpm * floorPriceFactor);
                }
                floorPriceCallback.onPriceSet(0.0, room);
            } else if (room == 0.0) {
                floorPriceCallback.onPriceCleared();
            } else if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                new StringBuilder().append(tag).append(" setInterFloorPriceBy86014()   不设置地板价");
            }
        }
    }

    /**
     * Reward counterpart of setInterFloorPriceBy860142. The steps are identical but use the reward
     * load eCPM, the reward last-show eCPM and the reward shown check.
     */
    public static void setRewardFloorPriceBy860142(String tag, String adUnitId, boolean isRetry, int retryAttempt, int consecutiveSuccessCount, double notShownFactorDefault, double lastEcpmFactorDefault, double loadEcpmFactorDefault, int consecutiveCountDefault, double failFactorDefault, double extraValueDefault, FloorPriceCallback floorPriceCallback) {
        double useEcpm;
        double loadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
        double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + adUnitId);
        if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
            new StringBuilder().append(tag).append(" setRewardFloorPriceBy86014().  lastEcpm=").append(lastEcpm).append(", adUnit2LoadEcpm").append(loadEcpm);
        }
        double floorPriceFactor = 0.0;
        // The shown check uses the threshold value alone, while lastEcpm above was read with the
        // threshold value and ad unit id joined.
        if (!VSPUtils.isRewardShowedSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()))) {
            useEcpm = loadEcpm;
            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, notShownFactorDefault);
        } else if (lastEcpm >= loadEcpm) {
            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, lastEcpmFactorDefault);
            useEcpm = lastEcpm;
        } else {
            useEcpm = loadEcpm;
            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, loadEcpmFactorDefault);
        }
        if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
            new StringBuilder().append(tag).append(" setRewardFloorPriceBy86014()   useEcpm:").append(useEcpm).append(", 当前系数:").append(floorPriceFactor);
        }
        double room = useEcpm * floorPriceFactor;
        if (useEcpm > 0.0) {
            // Same retry rule: the factor is multiplied by failFactor raised to retryAttempt, and
            // room is recomputed from it.
            if (isRetry) {
                double failFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, failFactorDefault);
                floorPriceFactor *= Math.pow(failFactor, retryAttempt);
                room = useEcpm * floorPriceFactor;
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append(tag).append(" setRewardFloorPriceBy86014()   重试，一定是失败，retryAttempt:").append(retryAttempt).append(", failFactor:").append(failFactor).append(", floorPriceFactor:").append(floorPriceFactor);
                }
            } else if (consecutiveSuccessCount > 0) {
                int currConsecutiveCount = ExtraMultiScopeHelper.getCount2(adUnitId, consecutiveCountDefault);
                double additionalValue = ExtraMultiScopeHelper.getFloorPriceAdd(adUnitId, extraValueDefault);
                // Same bonus rule: one extra value is added for each whole multiple of the
                // configured count within consecutiveSuccessCount.
                if (currConsecutiveCount > 0) {
                    int multiplier = Math.floorDiv(consecutiveSuccessCount, currConsecutiveCount);
                    if (multiplier > 0) {
                        room += ((double) multiplier) * additionalValue;
                    }
                }
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append(tag).append(" setRewardFloorPriceBy86014()   连续成功次数:").append(consecutiveSuccessCount).append(", 配置连续次数:").append(currConsecutiveCount).append(", 配置的额外值:").append(additionalValue).append(", floorPriceFactor:").append(floorPriceFactor);
                }
            }
        }
        if (floorPriceCallback != null) {
            // Same dispatch: positive room sets the price, exactly zero clears it, and anything
            // else leaves the callback untouched.
            if (room > 0.0) {
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append(tag).append(" setRewardFloorPriceBy86014()   设置地板价：").append(useEcpm * floorPriceFactor);
                }
                floorPriceCallback.onPriceSet(0.0, room);
            } else if (room == 0.0) {
                floorPriceCallback.onPriceCleared();
            } else if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                new StringBuilder().append(tag).append(" setRewardFloorPriceBy86014()   不设置地板价");
            }
        }
    }
}
