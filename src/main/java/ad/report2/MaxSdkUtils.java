/*
 * Static helpers for ad reporting and load-failure scoring. One method increments show counters in
 * CommonConfig when a "max" revenue event arrives for an interstitial or reward config. The others
 * turn a count of consecutive failures into a factor: they compute steps = floorDiv(failures,
 * threshold), then return base^steps for failure factors or steps × base for add-ons. The
 * threshold and base come from ExtraMultiScopeHelper with a caller default, or straight from the
 * arguments. Each method returns 0 when a guard fails, when there is no full step, or when an
 * exception is caught and reported.
 */
package ad.report2;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;

public abstract class MaxSdkUtils {


    /**
     * 添加广告展示计数
     * @param config 广告配置
     * @param source 广告来源
     */
    public static void addAdShowCountOnAdRevenue(WAdConfig config, String source) {
        // Any exception from the flag, the config or the counter calls is reported and swallowed,
        // so revenue handling goes on without a count.
        try {
            if (CommonConfig.adShowCountOpen) {
                // A null source is safe here: "max".equals(null) is false, so only the exact
                // lowercase source "max" is counted.
                if (StringUtils.isNotEmpty(source) && "max".equals(source)) {
                    if (config != null) {
                        // Only interstitial and reward configs increment a counter; every other ad
                        // type falls through and nothing is counted.
                        if (config.adType == WAdConfig.AdType.interstitialAd) {
                            CommonConfig.addInterstitialShowCount();
                        } else if (config.adType == WAdConfig.AdType.rewardAd) {
                            CommonConfig.addRewardShowCount();
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MaxSdkUtils", "addAdShowCountOnAdRevenue");
        }
    }

    /**
     * 广告加载失败时，按连续失败次数计算失败系数
     * @param configId 配置ID
     * @param extraMultiCount 默认次数
     * @param continueFailNum 连续失败次数
     * @return 失败系数
     */
    public static double getFailFactorBy6803(String configId, int extraMultiCount, int continueFailNum) {
        // Starts at 0 and stays 0 unless there is at least one full step, so fewer failures than
        // the threshold gives 0 rather than 1.
        double failFactor = 0d;
        try {
            // The threshold comes from ExtraMultiScopeHelper for configId, with extraMultiCount
            // passed as the default.
            int count = ExtraMultiScopeHelper.getCount(configId, extraMultiCount);
            // The count > 0 check keeps floorDiv from throwing ArithmeticException on a zero
            // divisor, and a negative threshold is rejected too.
            if (continueFailNum > 0 && count > 0) {
                // Whole steps only: 7 failures with a threshold of 3 give 2 steps, and 2 failures
                // give 0 steps.
                int ijiSize = Math.floorDiv(continueFailNum, count);
                if (ijiSize > 0) {
                    // The base is fixed at 0.8, so 2 steps give 0.8^2 = 0.64 and 3 steps give
                    // 0.512.
                    failFactor = Math.pow(0.8, ijiSize);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MaxSdkUtils", "getFailFactorBy6803");
        }
        return failFactor;
    }

    /**
     * 广告加载失败时，按连续失败次数计算失败系数
     * @param configId 配置ID
     * @param extraMultiCount 默认次数
     * @param continueFailNum 连续失败次数
     * @return 失败系数
     */
    public static double getFailFactorBy72005(String configId, int extraMultiCount, int continueFailNum) {
        double failFactor = 0d;
        try {
            int count = ExtraMultiScopeHelper.getCount(configId, extraMultiCount);
            // The base comes from the helper with 0.8 as the default; if the base is not positive,
            // the guard below leaves the result at 0.
            double extraFailFactor = ExtraMultiScopeHelper.getFailFactor(configId, 0.8);
            if (continueFailNum > 0 && count > 0 && extraFailFactor > 0f) {
                // For example, 10 failures with a threshold of 4 give 2 steps; with a base of 0.9
                // the result is 0.81.
                int ijiSize = Math.floorDiv(continueFailNum, count);
                if (ijiSize > 0) {
                    failFactor = Math.pow(extraFailFactor, ijiSize);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MaxSdkUtils", "getFailFactorBy72005");
        }
        return failFactor;
    }

    /**
     * 广告加载失败时，按连续失败次数计算失败系数
     * @param configId 配置ID
     * @param extraMultiCount 默认次数
     * @param continueFailNum 连续失败次数
     * @param limitMax 最大上限
     * @return 失败系数
     */
    public static double getFailFactorBy85008(String configId, int extraMultiCount, int continueFailNum, int limitMax) {
        double failFactor = 0d;
        try {
            int count = ExtraMultiScopeHelper.getCount(configId, extraMultiCount);
            double extraFailFactor = ExtraMultiScopeHelper.getFailFactor(configId, 0.8);
            if (continueFailNum > 0 && count > 0 && extraFailFactor > 0f) {
                int ijiSize = Math.floorDiv(continueFailNum, count);
                if (ijiSize > 0) {
                    // The exponent is capped at limitMax. For example, 5 steps with limitMax 3 and
                    // base 0.8 give 0.8^3 = 0.512. A limitMax of 0 gives pow(base, 0) = 1.0.
                    failFactor = Math.pow(extraFailFactor, ijiSize > limitMax ? limitMax : ijiSize);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MaxSdkUtils", "getFailFactorBy85008");
        }
        return failFactor;
    }

    /**
     * 广告加载失败时，按连续失败次数计算失败系数
     * @param configId 配置ID
     * @param extraMultiCount 默认次数
     * @param defFailFactor 默认失败系数
     * @param continueFailNum 连续失败次数
     * @return 失败系数
     */
    public static double getFailFactorBy85017(String configId, int extraMultiCount, double defFailFactor, int continueFailNum) {
        // The logic matches getFailFactorBy85023, but the parameter order differs: the default
        // factor comes before continueFailNum here.
        double failFactor = 0d;
        try {
            int count = ExtraMultiScopeHelper.getCount(configId, extraMultiCount);
            // Unlike 72005, the fallback base is supplied by the caller instead of a fixed 0.8.
            double extraFailFactor = ExtraMultiScopeHelper.getFailFactor(configId, defFailFactor);
            if (continueFailNum > 0 && count > 0 && extraFailFactor > 0f) {
                int ijiSize = Math.floorDiv(continueFailNum, count);
                if (ijiSize > 0) {
                    failFactor = Math.pow(extraFailFactor, ijiSize);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MaxSdkUtils", "getFailFactorBy85017");
        }
        return failFactor;
    }

    /**
     * 广告加载失败时，按连续失败次数计算失败系数
     * @param configId 配置ID
     * @param extraMultiCount 默认次数
     * @param continueFailNum 连续失败次数
     * @param defFailFactor 默认失败系数
     * @return 失败系数
     */
    public static double getFailFactorBy85023(String configId, int extraMultiCount, int continueFailNum, double defFailFactor) {
        double failFactor = 0d;
        try {
            int count = ExtraMultiScopeHelper.getCount(configId, extraMultiCount);
            // The default base is passed last in this overload, after the failure count.
            double extraFailFactor = ExtraMultiScopeHelper.getFailFactor(configId, defFailFactor);
            if (continueFailNum > 0 && count > 0 && extraFailFactor > 0f) {
                int ijiSize = Math.floorDiv(continueFailNum, count);
                if (ijiSize > 0) {
                    failFactor = Math.pow(extraFailFactor, ijiSize);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MaxSdkUtils", "getFailFactorBy85023");
        }
        return failFactor;
    }

    /**
     * 广告加载失败时，按连续失败次数计算失败系数
     * @param configId 配置ID
     * @param extraMultiCount 默认次数
     * @param continueFailNum 连续失败次数
     * @param defFailFactor 默认失败系数
     * @return 失败系数
     */
    public static double getFailFactorBy86020(String configId, int extraMultiCount, int continueFailNum, double defFailFactor) {
        double failFactor = 0d;
        try {
            // This version skips the helper's threshold lookup and divides by extraMultiCount
            // directly; only the base is looked up.
            final double extraFailFactor = ExtraMultiScopeHelper.getFailFactor(configId, defFailFactor);
            // extraMultiCount > 0 protects floorDiv from a zero divisor.
            if (continueFailNum > 0 && extraMultiCount > 0 && extraFailFactor > 0f) {
                int ijiSize = Math.floorDiv(continueFailNum, extraMultiCount);
                if (ijiSize > 0) {
                    failFactor = Math.pow(extraFailFactor, ijiSize);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MaxSdkUtils", "getFailFactorBy86020");
        }
        return failFactor;
    }

    /**
     * 广告加载失败时，按连续失败次数计算失败系数
     * @param continueFailCount 连续失败次数
     * @param defContinueFailNum 默认连续失败次数
     * @param defFailFactor 默认失败系数
     * @param isNewUserNoExecute 是否使用算法失败系数
     * @param groupFailRate 算法失败系数
     * @return 失败系数
     */
    public static double getFailFactorByContinueFailNum(int continueFailCount, int defContinueFailNum, double defFailFactor, boolean isNewUserNoExecute, double groupFailRate) {
        double failFactor = 0d;
        // When isNewUserNoExecute is set and groupFailRate is at least 0, the group rate replaces
        // the default. A rate of exactly 0 then fails the > 0 check below, so the result is 0.
        if (isNewUserNoExecute && groupFailRate >= 0) {
            defFailFactor = groupFailRate;
        }
        // The guard runs before the try block, so only the floorDiv and pow steps are inside the
        // exception handler.
        if (continueFailCount > 0 && defContinueFailNum > 0 && defFailFactor > 0f) {
            try {
                // For example, 6 failures with a threshold of 2 and a rate of 0.7 give 3 steps and
                // 0.7^3 = 0.343.
                int ijiSize = Math.floorDiv(continueFailCount, defContinueFailNum);
                if (ijiSize > 0) {
                    failFactor = Math.pow(defFailFactor, ijiSize);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MaxSdkUtils", "getFailFactorByContinueFailNum");
            }
        }
        return failFactor;
    }

    /**
     * 广告加载失败时，按连续失败次数计算失败系数
     * @param configId 配置ID
     * @param extraMultiCount 默认次数
     * @param continueFailNum 连续失败次数
     * @param isNewUserNoExecute 是否使用算法失败系数
     * @param groupFailRate 算法失败系数
     * @return 失败系数
     */
    public static double getFailFactorByContinueFailNum(String configId, int extraMultiCount, int continueFailNum, boolean isNewUserNoExecute, double groupFailRate) {
        double failFactor = 0d;
        try {
            int count = ExtraMultiScopeHelper.getCount(configId, extraMultiCount);
            double extraFailFactor;
            // The group rate is used only when isNewUserNoExecute is set and the rate is not
            // negative. Otherwise the base falls back to the helper value with 0.8 as the default.
            if (isNewUserNoExecute) {
                if (groupFailRate >= 0) {
                    extraFailFactor = groupFailRate;
                } else {
                    extraFailFactor = ExtraMultiScopeHelper.getFailFactor(configId, 0.8);
                }
            } else {
                extraFailFactor = ExtraMultiScopeHelper.getFailFactor(configId, 0.8);
            }
            if (continueFailNum > 0 && count > 0 && extraFailFactor > 0f) {
                int ijiSize = Math.floorDiv(continueFailNum, count);
                if (ijiSize > 0) {
                    failFactor = Math.pow(extraFailFactor, ijiSize);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MaxSdkUtils", "getFailFactorByContinueFailNum");
        }
        return failFactor;
    }


    /**
     * 按连续失败次数计算成功加成系数
     * @param configId 配置ID
     * @param extraMultiCount 默认次数
     * @param continueFailNum 连续失败次数
     * @param defSuccessAddFactor 默认成功加成系数
     * @return 成功加成系数
     */
    public static double getSuccessAddFactorBy85011(String configId, int extraMultiCount, int continueFailNum, double defSuccessAddFactor) {
        double successAddFactor = 0d;
        try {
            int count = ExtraMultiScopeHelper.getCount(configId, extraMultiCount);
            // This returns an additive value, not a power: 7 failures with a threshold of 3 and
            // 0.05 per step give 2 × 0.05 = 0.1.
            if (continueFailNum > 0 && count > 0 && defSuccessAddFactor > 0f) {
                int ijiSize = Math.floorDiv(continueFailNum, count);
                if (ijiSize > 0) {
                    // The int step count widens to double before the multiply, so large counts
                    // cannot overflow int here.
                    successAddFactor = ijiSize * defSuccessAddFactor;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MaxSdkUtils", "getSuccessAddFactorBy85011");
        }
        return successAddFactor;
    }

    /**
     * 按连续失败次数计算成功加价
     * @param configId 配置ID
     * @param extraMultiCount 默认次数
     * @param continueFailNum 连续失败次数
     * @param defSuccessAddPrice 默认成功加价
     * @return 成功加价
     */
    public static double getSuccessAddPriceBy85012(String configId, int extraMultiCount, int continueFailNum, double defSuccessAddPrice) {
        double successAddPrice = 0d;
        try {
            int count = ExtraMultiScopeHelper.getCount(configId, extraMultiCount);
            // Same step count as the factor methods, but the price grows linearly: 9 failures with
            // a threshold of 4 and 0.02 per step give 2 × 0.02 = 0.04.
            if (continueFailNum > 0 && count > 0 && defSuccessAddPrice > 0f) {
                int ijiSize = Math.floorDiv(continueFailNum, count);
                if (ijiSize > 0) {
                    successAddPrice = ijiSize * defSuccessAddPrice;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MaxSdkUtils", "getSuccessAddPriceBy85012");
        }
        return successAddPrice;
    }

    /**
     * 广告加载失败时，按连续失败次数计算失败系数
     * @param configId 配置ID
     * @param extraMultiCount 次数
     * @param continueFailNum 连续失败次数
     * @param defFailFactor 默认失败系数
     * @return 失败系数
     */
    public static double getFailFactorBy85026us(String configId, int extraMultiCount, int continueFailNum, double defFailFactor) {
        double failFactor = 0d;
        try {
            // No helper lookup is done; both the threshold and the base come straight from the
            // arguments.
            int count = extraMultiCount;
            if (continueFailNum > 0 && count > 0 && defFailFactor > 0f) {
                int ijiSize = Math.floorDiv(continueFailNum, count);
                if (ijiSize > 0) {
                    // For example, 5 failures with a threshold of 5 and a base of 0.6 give 1 step
                    // and 0.6.
                    failFactor = Math.pow(defFailFactor, ijiSize);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MaxSdkUtils", "getFailFactorBy85026us");
        }
        return failFactor;
    }
}
