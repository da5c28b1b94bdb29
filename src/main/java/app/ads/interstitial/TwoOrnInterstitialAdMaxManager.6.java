package app.ads.interstitial;

import android.text.TextUtils;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.almax.mediation.KatAdALMaxAdapter;

import adunit.DynamicAdunitConfig;

import app.extra.ExtraEcpmThresholdHelper;
import app.ad.config.AECorridorSet;
import app.ad.config.AECorridorUpdate;
import app.monitor.MonitorCounter;
import org.json.JSONObject;

import app.floor.AdFloorPriceHelper2;
import app.floor.EcpmThresholdHelper;
import app.floor.FloorPriceHelper13;
import app.floor.CorridorPriceSetter;

/**
 * Listener for MAX interstitial callbacks that also sets the floor and ceiling price corridor
 * before each load. The corridor policies below share the per-instance flags isRetryLoad,
 * adLoaded, hasShown and ecpmRatio. Each policy reads isRetryLoad and adLoaded and clears both on
 * exit.
 */
public class TwoOrnInterstitialAdMaxManager implements MaxAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {
    private static final String logTag;
    /**
     * Static, so every instance shares it. Only applyCorridorPolicyRecordingLastEcpm writes it:
     * true when that policy last found a positive last-shown eCPM.
     */
    public static volatile boolean hasLastEcpm;
    private AdCallback adCallback;
    public WAdConfig adConfig;
    WAdConfig lastAdConfig;
    private boolean mHasShowPanoramicImpression;

    private Runnable pendingTask = null;

    long lastLoadTime = 0;
    long lastClickTime = 0;
    long lastShowTime = 0;
    long showStartTime = 0;
    String lastErrorMessage = "";

    private int applovinErrorCount = 0;

    public volatile String adUnitId = "";


    private boolean autoLoadEnabled = true;
    private volatile boolean isRetryLoad = false;

    private volatile boolean adLoaded = false;

    /**
     * Also used as the prefix of the MonitorCounter keys in setPriceCorridorsByConfig. With the
     * value 1 the keys are "1gb" and "1hb".
     */
    private int maxRetryCount = 1;
    private volatile int continueSuccessNum = 0;//连续成功次数
    private volatile int continueFailNumDict = 0;//连续失败次数

    /**
     * Multiplier applied to the last shown eCPM. It is kept across loads so an auto-fill load
     * (adLoaded) can reuse the previous factor. A value that is not positive makes the next load
     * look the factor up again.
     */
    private volatile double ecpmRatio = 1.0f;

    /**
     * Set when the previous load got the retry discount. An auto-fill load that then reuses
     * ecpmRatio applies the discount again.
     */
    private volatile boolean hasShown = false;

    private volatile String sourceType = "client";

    public String abTestGroup = "n";
    String networkName = "";

    /**
     * Builds floor and ceiling from server corridor config. A null set leaves the current corridor
     * unchanged. The update is optional, and without it both rates stay 1.0.
     */
    private void setPriceCorridorsByConfig(AECorridorUpdate aeCorridorUpdate1, AECorridorSet aeCorridorSet) {
        if (aeCorridorSet == null) {
            return;
        }
        MonitorCounter.recordInsert(this.maxRetryCount + "gb");
        double floorPrice = aeCorridorSet.floorPrice;
        double cellingPrice = aeCorridorSet.ceilingPrice;
        double updateFloorRate = 1.0;
        double updateCeilingRate = 1.0;
        AECorridorUpdate aeCorridorUpdate = aeCorridorUpdate1;
        if (aeCorridorUpdate != null) {
            updateFloorRate = aeCorridorUpdate.floorRate;
            updateCeilingRate = aeCorridorUpdate.ceilingRate;
            MonitorCounter.recordInsert(this.maxRetryCount + "hb");
            // Stacking replaces the configured floor with originalEcpm * (floorRate +
            // addFloorRate) before updateFloorRate is applied. Example: originalEcpm 2.0,
            // floorRate 0.8, addFloorRate 0.1 and update floor rate 0.5 give 2.0 * 0.9 * 0.5 =
            // 0.9. Skipped when addFloorRate is 0 or originalEcpm is not positive.
            if (aeCorridorUpdate.addFloorRate != 0 && aeCorridorSet.originalEcpm > 0) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("setPriceCorridorsByConfig ，originalEcpm:");
                    logEntry.append(aeCorridorSet.originalEcpm);
                    logEntry.append(" addFloorRate:");
                    logEntry.append(aeCorridorUpdate.addFloorRate);
                }
                //叠加策略
                floorPrice = aeCorridorSet.originalEcpm * (aeCorridorSet.floorRate + aeCorridorUpdate.addFloorRate);
            }

        }
        if (DebugFlags.verboseLogging) {
            StringBuilder logEntry = new StringBuilder();
            logEntry.append("setPriceCorridorsByConfig ，floorPrice:");
            logEntry.append(floorPrice);
            logEntry.append(" ceilingPrice:");
            logEntry.append(cellingPrice);
            logEntry.append(" updateFloorRate:");
            logEntry.append(updateFloorRate);
            logEntry.append(" updateCeilingRate:");
            logEntry.append(updateCeilingRate);
        }

        // Example: ceiling 3.0 with ceilingRate 1.2 gives 3.6. setPriceCorridors takes the ceiling
        // first, then the floor.
        double ceillingPrice = updateCeilingRate * cellingPrice;
        double fixFloorPrice = updateFloorRate * floorPrice;
        // A corridor is set if either bound is positive, so a zero or negative floor can go out
        // together with a positive ceiling. Only an exact zero floor with no positive ceiling
        // resets. A negative floor with no positive ceiling leaves the previous corridor in place.
        if (fixFloorPrice > 0 || ceillingPrice > 0) {
            setPriceCorridors(ceillingPrice, fixFloorPrice);
        } else if (fixFloorPrice == 0) {
            resetPriceCorridor();
        }


    }

    /**
     * Floor-only policy driven by the last shown eCPM. A positive price sets the floor with
     * ceiling 0, exactly 0 resets the corridor, and a negative price leaves the corridor as it
     * was. isRetryLoad and adLoaded are cleared at the end, so each applies to one load only.
     */
    private void applyCorridorPolicyDefault(double floorFactor, double cellingFactor) {
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
        double fromDictPrice = -1;


        if (lastEcpm > 0) {
            double ecpmThreshold = -1;
            if (DebugFlags.verboseLogging) {
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("adUnitId: ");
                logEntry.append(adUnitId);
                logEntry.append(",lastEcpm : ");
                logEntry.append(lastEcpm);
                logEntry.append(",isLoadByRetryAttempt:");
                logEntry.append(isRetryLoad);
                logEntry.append(",isLoadByCloseAutoLoad:");
                logEntry.append(adLoaded);
                logEntry.append(",lastLoadFloorCorridorFactor:");
                logEntry.append(ecpmRatio);
                logEntry.append(",isUseOtherCorridorFactor:");
                logEntry.append(hasShown);
            }

            // An auto-fill load reuses the factor from the previous load instead of reading config
            // again. This needs ecpmRatio > 0, so after ecpmRatio is set to -1 the else branch
            // runs. Example: lastEcpm 5.0, ecpmRatio 0.8 and hasShown give 5.0 * 0.8 * 0.6 = 2.4.
            if ((adLoaded == true) && ecpmRatio > 0f) {
                //沿用上次加载的系数
                fromDictPrice = lastEcpm * ecpmRatio;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" 自动补位需要直接 * ");
                    logEntry.append(ecpmRatio);
                    logEntry.append("系数");
                }
                if (hasShown) {
                    fromDictPrice = fromDictPrice * 0.6;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 自动补位需要额外 * 0.6 ");
                    }
                }
            } else {
                //是否打开阈值开关
                if (ExtraEcpmThresholdHelper.isInterstitialThresholdOpen()) {
                    // A lastEcpm equal to the threshold goes to the first factor group.
                    ecpmThreshold = EcpmThresholdHelper.getInterEcpmThresholdWithLifeTime(-1);
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" ecpmThreshold: ");
                        logEntry.append(ecpmThreshold);
                    }

                    if (lastEcpm >= ecpmThreshold) {
                        //ecpm 不低于阈值时，使用第一组系数来设置
                        //从配置里面取出对应logid的系数值
                        ecpmRatio = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactor);

                        fromDictPrice = lastEcpm * ecpmRatio;
                        if (DebugFlags.verboseLogging) {
                            StringBuilder logEntry = new StringBuilder();
                            logEntry.append("adUnitId: ");
                            logEntry.append(adUnitId);
                            logEntry.append("   >= ecpmThreshold1= ");
                            logEntry.append(ecpmThreshold);
                            logEntry.append(",and * 系数：");
                            logEntry.append(ecpmRatio);
                        }
                    } else {
                        //使用第二组系数来设置
                        ecpmRatio = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, cellingFactor);

                        fromDictPrice = lastEcpm * ecpmRatio;
                        if (DebugFlags.verboseLogging) {
                            StringBuilder logEntry = new StringBuilder();
                            logEntry.append("adUnitId: ");
                            logEntry.append(adUnitId);
                            logEntry.append("   < ecpmThreshold1= ");
                            logEntry.append(ecpmThreshold);
                            logEntry.append(",and * 系数：");
                            logEntry.append(ecpmRatio);
                        }
                    }
                } else {
                    //从配置里面取出对应logid的系数值
                    ecpmRatio = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactor);
                    fromDictPrice = lastEcpm * ecpmRatio;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append("   阈值开关关 and * 系数：");
                        logEntry.append(ecpmRatio);
                    }
                }

                // Retry loads get a 0.6 discount and set hasShown, so a following auto-fill load
                // repeats it. Example: lastEcpm 5.0 and factor 0.8 give 2.4 on retry instead of
                // 4.0.
                if (isRetryLoad) {
                    hasShown = true;
                    fromDictPrice = fromDictPrice * 0.6;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 失败重试需要多 * 0.6");
                    }
                } else {
                    hasShown = false;
                }
            }

        } else {
            //从字典配置取出值
            fromDictPrice = CorridorPriceSetter.getDictPrice(adUnitId, -1);
            // With no positive last eCPM the per-unit dictionary price is used, with -1 as the
            // default. ecpmRatio is not changed on this path, so the ratio logged below can come
            // from an earlier load.
            if (isRetryLoad) {
                hasShown = true;
                fromDictPrice = fromDictPrice * 0.6;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" 失败重试需要多 * 0.6");
                }
            } else {
                hasShown = false;
            }
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder logEntry = new StringBuilder();
            logEntry.append("adUnitId: ");
            logEntry.append(adUnitId);
            logEntry.append(",当前原有系数：");
            logEntry.append(ecpmRatio);
        }

        //过滤方案设置地板价，只加载比较的ecpm 价格
        if (fromDictPrice > 0f) {
            setPriceCorridors(0, fromDictPrice);
        } else if (fromDictPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                String abeach = PrefsManager.getInstance().getAbGroupB();
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("TwoOrnInterstitialAdMaxManager 不设置设置地板价, unitId: ");
                logEntry.append(adUnitId);
                logEntry.append(", abeach: ");
                logEntry.append(abeach);
            }

        }
        // Cleared here so the next load counts as a plain load unless the caller sets the flags
        // again.
        isRetryLoad = false;
        adLoaded = false;
    }

    /**
     * Same flow as applyCorridorPolicyDefault, with different factor sources. The first factor
     * group and the threshold-off case use FloorPriceHelper13.getFloorPriceFactor. Below the
     * threshold it calls ExtraMultiScopeHelper.getFloorFactor with cellingFactor, not
     * getFloorFactor2.
     */
    private void applyCorridorPolicyAlt(double floorFactor, double cellingFactor) {
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
        double fromDictPrice = -1;


        if (lastEcpm > 0) {
            double ecpmThreshold = -1;
            if (DebugFlags.verboseLogging) {
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("adUnitId: ");
                logEntry.append(adUnitId);
                logEntry.append(",lastEcpm : ");
                logEntry.append(lastEcpm);
                logEntry.append(",isLoadByRetryAttempt:");
                logEntry.append(isRetryLoad);
                logEntry.append(",isLoadByCloseAutoLoad:");
                logEntry.append(adLoaded);
                logEntry.append(",lastLoadFloorCorridorFactor:");
                logEntry.append(ecpmRatio);
                logEntry.append(",isUseOtherCorridorFactor:");
                logEntry.append(hasShown);
            }

            if ((adLoaded == true) && ecpmRatio > 0f) {
                //沿用上次加载的系数
                fromDictPrice = lastEcpm * ecpmRatio;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" 自动补位需要直接 * ");
                    logEntry.append(ecpmRatio);
                    logEntry.append("系数");
                }
                if (hasShown) {
                    fromDictPrice = fromDictPrice * 0.6;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 自动补位需要额外 * 0.6  ");
                    }
                }
            } else {
                //是否打开阈值开关
                if (ExtraEcpmThresholdHelper.isInterstitialThresholdOpen()) {
                    ecpmThreshold = EcpmThresholdHelper.getInterEcpmThresholdWithLifeTime(-1);
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" ecpmThreshold: ");
                        logEntry.append(ecpmThreshold);
                    }

                    if (lastEcpm >= ecpmThreshold) {
                        //ecpm 不低于阈值时，使用第一组系数来设置
                        //从配置里面取出对应logid的系数值
                        ecpmRatio = FloorPriceHelper13.getFloorPriceFactor(adUnitId, floorFactor);

                        fromDictPrice = lastEcpm * ecpmRatio;
                        if (DebugFlags.verboseLogging) {
                            StringBuilder logEntry = new StringBuilder();
                            logEntry.append("adUnitId: ");
                            logEntry.append(adUnitId);
                            logEntry.append("   >= ecpmThreshold1= ");
                            logEntry.append(ecpmThreshold);
                            logEntry.append(",and * 系数：");
                            logEntry.append(ecpmRatio);
                        }
                    } else {
                        //使用第二组系数来设置
                        ecpmRatio = ExtraMultiScopeHelper.getFloorFactor(adUnitId, cellingFactor);

                        fromDictPrice = lastEcpm * ecpmRatio;
                        if (DebugFlags.verboseLogging) {
                            StringBuilder logEntry = new StringBuilder();
                            logEntry.append("adUnitId: ");
                            logEntry.append(adUnitId);
                            logEntry.append("   < ecpmThreshold1= ");
                            logEntry.append(ecpmThreshold);
                            logEntry.append(",and * 系数：");
                            logEntry.append(ecpmRatio);
                        }
                    }
                } else {
                    //从配置里面取出对应logid的系数值
                    ecpmRatio = FloorPriceHelper13.getFloorPriceFactor(adUnitId, floorFactor);

                    fromDictPrice = lastEcpm * ecpmRatio;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append("   阈值开关关 and * 系数：");
                        logEntry.append(ecpmRatio);
                    }
                }

                if (isRetryLoad) {
                    fromDictPrice = fromDictPrice * 0.6;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 失败重试需要多 * 0.6");
                    }
                    hasShown = true;
                } else {
                    hasShown = false;
                }
            }

        } else {
            //从字典配置取出值
            fromDictPrice = CorridorPriceSetter.getDictPrice(adUnitId, -1);
            if (isRetryLoad) {
                fromDictPrice = fromDictPrice * 0.6;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" 失败重试需要多 * 0.6");
                }
                hasShown = true;
            } else {
                hasShown = false;
            }
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder logEntry = new StringBuilder();
            logEntry.append("adUnitId: ");
            logEntry.append(adUnitId);
            logEntry.append(",当前原有系数：");
            logEntry.append(ecpmRatio);
        }

        //过滤方案设置地板价，只加载比较的ecpm 价格
        if (fromDictPrice > 0) {
            setPriceCorridors(0, fromDictPrice);
        } else if (fromDictPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                String abeach = PrefsManager.getInstance().getAbGroupB();
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("TwoOrnInterstitialAdMaxManager 不设置设置地板价, unitId: ");
                logEntry.append(adUnitId);
                logEntry.append(", abeach: ");
                logEntry.append(abeach);
            }

        }
        isRetryLoad = false;
        adLoaded = false;
    }

    /**
     * Variant without the threshold switch. The retry and auto-fill discount is the configured
     * getFailFactor2 value (default cellingFactor) instead of a fixed 0.6. The no-eCPM fallback
     * comes from AdFloorPriceHelper2. Example: lastEcpm 4.0, factor 0.5 and fail factor 0.7 give
     * 1.4 on retry.
     */
    private void applyCorridorPolicyFactor(double floorFactor, double cellingFactor) {
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
        double fromDictPrice = -1;


        if (lastEcpm > 0) {
            if (DebugFlags.verboseLogging) {
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("adUnitId: ");
                logEntry.append(adUnitId);
                logEntry.append(",lastEcpm : ");
                logEntry.append(lastEcpm);
                logEntry.append(",isLoadByRetryAttempt:");
                logEntry.append(isRetryLoad);
                logEntry.append(",isLoadByCloseAutoLoad:");
                logEntry.append(adLoaded);
                logEntry.append(",lastLoadFloorCorridorFactor:");
                logEntry.append(ecpmRatio);
                logEntry.append(",isUseOtherCorridorFactor:");
                logEntry.append(hasShown);
            }

            if ((adLoaded == true) && ecpmRatio > 0f) {
                //沿用上次加载的系数
                fromDictPrice = lastEcpm * ecpmRatio;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" 自动补位需要直接 * ");
                    logEntry.append(ecpmRatio);
                    logEntry.append("系数");
                }
                if (hasShown) {
                    double ecpmR2 = ExtraMultiScopeHelper.getFailFactor2(adUnitId, cellingFactor);
                    fromDictPrice = fromDictPrice * ecpmR2;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 自动补位需要额外 * ");
                        logEntry.append(ecpmR2);
                    }
                }
            } else {
                //从配置里面取出对应logid的系数值
                ecpmRatio = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactor);
                fromDictPrice = lastEcpm * ecpmRatio;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" * 系数：");
                    logEntry.append(ecpmRatio);
                }

                if (isRetryLoad) {
                    double ecpmR2 = ExtraMultiScopeHelper.getFailFactor2(adUnitId, cellingFactor);
                    fromDictPrice = fromDictPrice * ecpmR2;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 失败重试需要多 * ");
                        logEntry.append(ecpmR2);
                    }
                    hasShown = true;
                } else {
                    hasShown = false;
                }
            }

        } else {
            //从字典配置取出值
            fromDictPrice = AdFloorPriceHelper2.getAdUnitFloorPrice(adUnitId, -1);
            if (isRetryLoad) {
                double ecpmR2 = ExtraMultiScopeHelper.getFailFactor2(adUnitId, cellingFactor);
                fromDictPrice = fromDictPrice * ecpmR2;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" 失败重试需要多 * ");
                    logEntry.append(ecpmR2);
                }
                hasShown = true;
            } else {
                hasShown = false;
            }
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder logEntry = new StringBuilder();
            logEntry.append("adUnitId: ");
            logEntry.append(adUnitId);
            logEntry.append(",当前原有系数：");
            logEntry.append(ecpmRatio);
        }

        //过滤方案设置地板价，只加载比较的ecpm 价格
        if (fromDictPrice > 0) {
            setPriceCorridors(0, fromDictPrice);
        } else if (fromDictPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                String abeach = PrefsManager.getInstance().getAbGroupB();
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("TwoOrnInterstitialAdMaxManager 不设置设置地板价, unitId: ");
                logEntry.append(adUnitId);
                logEntry.append(", abeach: ");
                logEntry.append(abeach);
            }

        }
        isRetryLoad = false;
        adLoaded = false;
    }

    //设置地板系数
    private void setPriceCorridorsByFactor(String abTest) {
        // Reads prefs keyed by the given group suffix, e.g. "inter_has_show_last_ecpm_b". Nothing
        // is set or reset when the switch is off, lastEcpm is not positive, or the unit is not
        // listed, so the previous corridor stays.
        double lastEcpm = PrefsManager.getInstance().getMmkv().decodeDouble("inter_has_show_last_ecpm_" + abTest);
        boolean canSetCorridorOthers = PrefsManager.getInstance().getBoolean2("inter_has_show_can_set_corridor_" + abTest, false);

        if (DebugFlags.verboseLogging) {
            StringBuilder logEntry = new StringBuilder();
            logEntry.append("是否设置地板价系数canSetCorridorInter:");
            logEntry.append(canSetCorridorOthers);
            logEntry.append(",lastEcpm= ");
            logEntry.append(lastEcpm);
            logEntry.append(", unitId: ");
            logEntry.append(adUnitId);
            logEntry.append(", abtest: ");
            logEntry.append(abTest);
        }
        if (canSetCorridorOthers && lastEcpm > 0) {
            //允许设置地板系数且有上次展示的 ecpm 时，按系数设置地板价
            String logids = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2);
            // Only units found in the segment at index 2 of the comma-separated server
            // interstitial ad unit list get the factor; an empty segment disables it. The default
            // factor 1 makes the floor equal the last eCPM. Example: lastEcpm 3.0 and factor 0.7
            // give a floor of 2.1.
            if (!TextUtils.isEmpty(logids) && StringUtils.containsValue(adUnitId, logids)) {
                double floorRatio = ExtraCorridorHelper.getFloorFactor(adUnitId, 1);
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("设置地板价系数: ");
                logEntry.append(floorRatio);
                logEntry.append(", unitId: ");
                logEntry.append(adUnitId);
                logEntry.append(", abtest: ");
                logEntry.append(abTest);
                setPriceCorridors(0, lastEcpm * floorRatio);
            }
        }
    }

    //按当前 ab 分组设置地板系数
    private void setPriceCorridorsByAbTestGroup() {
        // Same as setPriceCorridorsByFactor but keyed by the abTestGroup field, which defaults to
        // "n".
        double lastEcpm = PrefsManager.getInstance().getMmkv().decodeDouble("inter_has_show_last_ecpm_" + abTestGroup);
        boolean canSetCorridorOthers = PrefsManager.getInstance().getBoolean2("inter_has_show_can_set_corridor_" + abTestGroup, false);

        if (DebugFlags.verboseLogging) {
            StringBuilder logEntry = new StringBuilder();
            logEntry.append("是否设置地板价系数canSetCorridorInter:");
            logEntry.append(canSetCorridorOthers);
            logEntry.append(",lastEcpm= ");
            logEntry.append(lastEcpm);
            logEntry.append(", unitId: ");
            logEntry.append(adUnitId);
            logEntry.append(", abtest: ");
            logEntry.append(abTestGroup);
        }
        if (canSetCorridorOthers && lastEcpm > 0) {
            String logids = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2);
            if (!TextUtils.isEmpty(logids) && StringUtils.containsValue(adUnitId, logids)) {
                double floorRatio = ExtraCorridorHelper.getFloorFactor(adUnitId, 1);
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("设置地板价系数: ");
                logEntry.append(floorRatio);
                logEntry.append(", unitId: ");
                logEntry.append(adUnitId);
                logEntry.append(", abtest: ");
                logEntry.append(abTestGroup);
                setPriceCorridors(0, lastEcpm * floorRatio);
            }
        }
    }

    //按上次展示的 ecpm 设置地板价，首次加载时使用第一组系数
    private void setPriceCorridorsByLastEcpm(double floorFactor, double fallbackFactor) {
        // Only a first-launch new user on this instance's first call uses floorFactor.
        // autoLoadEnabled is cleared at the end even when no eCPM was stored, so every later call
        // uses the fallback factor.
        String thresholdValue = String.valueOf(PrefsManager.getInstance().getThresholdValue());
        if (PrefsManager.hasInterLastShowEcpm(thresholdValue)) {
            double lastEcpm = PrefsManager.getInterLastShowEcpmSince(thresholdValue);
            if (lastEcpm > 0) {
                double floorRatio;
                if (PrefsManager.getInstance().getLaunchCount() == 1L && PrefsManager.getInstance().isNewUser() && autoLoadEnabled) {
                    floorRatio = ExtraCorridorHelper.getFloorFactor(adUnitId, floorFactor);
                } else {
                    floorRatio = ExtraCorridorHelper.getFallbackFloorFactor(adUnitId, fallbackFactor);
                }
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("设置地板价系数: ");
                    logEntry.append(floorRatio);
                    logEntry.append(", lastEcpm: ");
                    logEntry.append(lastEcpm);
                    logEntry.append(", unitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(", abtest: ");
                    logEntry.append(abTestGroup);
                }
                double floorPrice = lastEcpm * floorRatio;
                // Only an exact zero resets. Any other product, including a negative one, is
                // passed to setPriceCorridors as the floor.
                if (floorPrice == 0) {
                    resetPriceCorridor();
                } else {
                    setPriceCorridors(0, floorPrice);
                }
            }
        }
        autoLoadEnabled = false;
    }

    /**
     * Like applyCorridorPolicyFactor, but it also records in the static hasLastEcpm whether a
     * positive last eCPM existed. The fail factor is read once at the start even on paths that do
     * not use it.
     */
    private void applyCorridorPolicyRecordingLastEcpm(double floorFactor, double cellingFactor) {
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
        double fromDictPrice;

        if (lastEcpm > 0) {
            double ecpmR2 = ExtraMultiScopeHelper.getFailFactor2(adUnitId, cellingFactor);
            hasLastEcpm = true;
            if (DebugFlags.verboseLogging) {
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("adUnitId: ");
                logEntry.append(adUnitId);
                logEntry.append(",lastEcpm : ");
                logEntry.append(lastEcpm);
                logEntry.append(",isLoadByRetryAttempt:");
                logEntry.append(isRetryLoad);
                logEntry.append(",isLoadByCloseAutoLoad:");
                logEntry.append(adLoaded);
                logEntry.append(",lastLoadFloorCorridorFactor:");
                logEntry.append(ecpmRatio);
                logEntry.append(",isUseOtherCorridorFactor:");
                logEntry.append(hasShown);
            }

            if ((adLoaded == true) && ecpmRatio > 0f) {
                //沿用上次加载的系数
                fromDictPrice = lastEcpm * ecpmRatio;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" 自动补位需要直接 * ");
                    logEntry.append(ecpmRatio);
                    logEntry.append("系数");
                }
                if (hasShown) {
                    fromDictPrice = fromDictPrice * ecpmR2;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 自动补位需要额外 *  ");
                        logEntry.append(ecpmR2);
                    }
                }
            } else {
                //从配置里面取出对应logid的系数值
                ecpmRatio = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactor);
                fromDictPrice = lastEcpm * ecpmRatio;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" * 系数：");
                    logEntry.append(ecpmRatio);
                }

                if (isRetryLoad) {
                    hasShown = true;
                    fromDictPrice = fromDictPrice * ecpmR2;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 失败重试需要多 * ");
                        logEntry.append(ecpmR2);
                    }
                } else {
                    hasShown = false;
                }
            }

        } else {
            hasLastEcpm = false;
            //从字典配置取出值
            fromDictPrice = AdFloorPriceHelper2.getAdUnitFloorPrice(adUnitId, -1);
            // -1 fails the ecpmRatio > 0 check, so the next auto-fill load looks the factor up
            // again instead of reusing one. Unlike the other policies, this dictionary path
            // applies no retry discount and leaves hasShown unchanged.
            ecpmRatio = -1.0;
            if (DebugFlags.verboseLogging) {
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("adUnitId: ");
                logEntry.append(adUnitId);
                logEntry.append(",fromDictPrice：");
                logEntry.append(fromDictPrice);
            }
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder logEntry = new StringBuilder();
            logEntry.append("adUnitId: ");
            logEntry.append(adUnitId);
            logEntry.append(",当前原有系数：");
            logEntry.append(ecpmRatio);
        }

        //过滤方案设置地板价，只加载比较的ecpm 价格
        if (fromDictPrice > 0) {
            setPriceCorridors(0, fromDictPrice);
        } else if (fromDictPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                String abeach = PrefsManager.getInstance().getAbGroupB();
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("TwoOrnInterstitialAdMaxManager 不设置设置地板价, unitId: ");
                logEntry.append(adUnitId);
                logEntry.append(", abeach: ");
                logEntry.append(abeach);
            }

        }
        isRetryLoad = false;
        adLoaded = false;
    }

    /**
     * These static accessors let other classes in this package set private fields and call private
     * methods on a given instance.
     */
    static void setSourceType(TwoOrnInterstitialAdMaxManager manager, String sourceType) {
        manager.sourceType = sourceType;
    }

    static void setPendingTask(TwoOrnInterstitialAdMaxManager manager, Runnable pendingTask) {
        manager.pendingTask = pendingTask;
    }

    static void callReportLoadFail(TwoOrnInterstitialAdMaxManager manager, JSONObject jsonAdUnitData, String error) {
        manager.reportLoadFail(jsonAdUnitData, error);
    }

    static void invokeInternalTask(TwoOrnInterstitialAdMaxManager manager) {
        manager.runInternalTask();
    }

    static String getLogTag() {
        return logTag;
    }
}
