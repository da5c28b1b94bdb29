/*
 * Builds floor corridors from the last show eCPM or the stored last load eCPM. It can also record
 * a zero eCPM at config time when the previous session left no shown flag. With
 * is_last_session_not_show_clear on, show and load callbacks persist a true flag under a prefix
 * plus PrefsManager's threshold value. Config callbacks read that flag, record 0 when it is false,
 * then schedule clearing it 3 seconds later. The calc methods pick an eCPM and a factor and hand
 * both to buildCorridor.
 */
package ad.corridor.setter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 记录上个会话是否展示过，未展示时收到配置后清空对应ecpm
 */
public class LastSessionCorridorSetter extends BaseCorridorSetter {

    /**
     * Both flags come from optBoolean, so they are false when the key is absent or csLogic is
     * null; this turns off the flag bookkeeping and load-eCPM substitution.
     */
    private boolean isLastSessionNotShowClear;
    private boolean isShowedUseLoadEcpm;

    public LastSessionCorridorSetter(AECorridorSet setSet) {
        super(setSet);
        JSONObject corridorLogic = setSet.getCsLogic();
        if (corridorLogic != null) {
            isLastSessionNotShowClear = corridorLogic.optBoolean("is_last_session_not_show_clear");
            isShowedUseLoadEcpm = corridorLogic.optBoolean("is_showed_use_load_ecpm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("corridorSetter==>").append(" isShowedUseLoadEcpm: ").append(isShowedUseLoadEcpm).append(" ,isLastSessionNotShowClear:").append(isLastSessionNotShowClear);
            }
        }
    }

    /**
     * The config callbacks read the flag before scheduling this, so the read sees the previous
     * session's value. A flag set by a show or load during those 3 seconds is overwritten with
     * false when the task runs.
     */
    private void scheduleFlagClear(final String sessionKey) {
        // 3秒后清除标志位
        ThreadPoolManager.getInstance().schedule(() -> clearLastSessionFlag(sessionKey), 3, TimeUnit.SECONDS);
    }

    /**
     * 用ecpm和系数生成corridor
     */
    private AECorridorSet buildCorridor(double baseFactor, double baseValue) {
        // Weight is the product of both arguments, e.g. 4.0 × 1.5 = 6.0, or 0 if either is 0. If
        // one is negative and neither is zero, the weight from the previous call is kept.
        if (baseFactor > 0 && baseValue > 0) {
            this.corridor.weight = baseFactor * baseValue;
        } else if (baseFactor == 0 || baseValue == 0) {
            this.corridor.weight = 0;
        }
        // The calc methods pass the chosen eCPM first and the floor factor second, so
        // corridor.baseValue ends up holding the eCPM and minLimit the factor.
        this.corridor.baseValue = baseFactor;
        this.corridor.minLimit = baseValue;
        return corridor;
    }

    private void clearLastSessionFlag(String sessionKey) {
        // The key is built the same way as in the show, load and config paths, so it clears
        // exactly the flag they read and write.
        PrefsManager.getInstance().getMmkv().putBoolean(sessionKey + PrefsManager.getInstance().getThresholdValue(), false);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("延迟重试是否展示: ").append(sessionKey).append(" ,adUnitId:").append(adUnitId);
        }
    }

    @Override
    public void onInterstitialShow(WAdConfig addInfoBean) {
        super.onInterstitialShow(addInfoBean);
        if (addInfoBean != null) {
            recordShowEcpm(addInfoBean.adRevenue * 1000);
        }
        // The flag is written only when the clearing feature is on, so with it off the config
        // callbacks never consult it.
        if (isLastSessionNotShowClear) {
            //展示了就把标志位记录下来
            PrefsManager.getInstance().getMmkv().putBoolean("reward_last_session_is_show" +
                    PrefsManager.getInstance().getThresholdValue(), true);
        }
    }

    @Override
    public AECorridorSet calcInterstitialCorridor() {
        double lastEcpm = getInterLastEcpm();
        double insertAdUnit2Ecpm = PrefsManager.getInstance().getInterEcpmLast();
        new StringBuilder().append("lastEcpm：").append(lastEcpm).append(" insertAdUnit2Ecpm：").append(insertAdUnit2Ecpm).append(" ,algorithmFactor:").append(this.algorithmFactor);
        double minLimit;
        double baseValue;
        // With no show eCPM, the load eCPM is the base and getFloorFactor the factor. When the
        // algorithm is on, its factor is averaged with the configured one rather than replacing
        // it, e.g. (1.0 + 2.0) / 2 = 1.5.
        if (lastEcpm <= 0) {
            minLimit = PrefsManager.getInstance().getInterEcpmLast();
            if (this.useAlgorithm) {
                double algorithmFactor = this.algorithmFactor;
                if (algorithmFactor >= 0) {
                    baseValue = (algorithmFactor + ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0)) / 2.0;
                } else {
                    baseValue = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0);
                }
            } else {
                baseValue = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0);
            }
        } else {
            // After a show, is_showed_use_load_ecpm swaps in the load eCPM for the show eCPM. The
            // factor comes from getFloorFactor2, averaged the same way.
            if (isShowedUseLoadEcpm) {
                minLimit = PrefsManager.getInstance().getInterEcpmLast();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("corridorSetter==>").append(" [插屏]使用id2 load结果的ecpm， adUnitId2LoadEcpm: ").append(minLimit);
                }
            } else {
                minLimit = lastEcpm;
            }
            if (this.useAlgorithm) {
                double algorithmFactor = this.algorithmFactor;
                if (algorithmFactor >= 0) {
                    baseValue = (algorithmFactor + ExtraMultiScopeHelper.getFloorFactor2(this.adUnitId, 2.0)) / 2.0;
                } else {
                    baseValue = ExtraMultiScopeHelper.getFloorFactor2(this.adUnitId, 2.0);
                }
            } else {
                baseValue = ExtraMultiScopeHelper.getFloorFactor2(this.adUnitId, 2.0);
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("corridorSetter==>").append(" finalFactor:").append(baseValue).append(",lastEcpm:").append(minLimit);
        }
        return buildCorridor(minLimit, baseValue);
    }

    @Override
    public void onInterstitialLoad(WAdConfig addInfoBean) {
        super.onInterstitialLoad(addInfoBean);
        if (addInfoBean != null) {
            recordLoadEcpm(addInfoBean.adRevenue * 1000);
        }

        if (isLastSessionNotShowClear) {
            //展示了就把标志位记录下来
            PrefsManager.getInstance().getMmkv().putBoolean("insert_last_session_is_show" +
                    PrefsManager.getInstance().getThresholdValue(), true);
        }
    }


    @Override
    public void onInterstitialConfig(int placeId) {
        super.onInterstitialConfig(placeId);
        //收到配置回调
        if (isLastSessionNotShowClear) {
            // The default is false, so a flag that was never written counts as "not shown" and
            // triggers recording a zero.
            boolean lastSessionIsShow = PrefsManager.getInstance().getMmkv().getBoolean("insert_last_session_is_show" +
                    PrefsManager.getInstance().getThresholdValue(), false);
            if (!lastSessionIsShow) {
                // Records a load eCPM of 0 through the base class.
                recordLoadEcpm(0);
            }
            // Scheduled after the read above, so this session's read is not affected by the reset.
            scheduleFlagClear("insert_last_session_is_show");

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("onInsertConfigFromServer").append("  lastSessionIsShow: ").append(lastSessionIsShow).append(" ,adUnitId:").append(adUnitId);
            }
        }
    }


    @Override
    public AECorridorSet calcRewardCorridor() {
        double lastEcpm = getRewardLastEcpm();
        double rewadAdUnit2Ecpm = PrefsManager.getInstance().getRewardEcpmLast();
        new StringBuilder().append("lastEcpm：").append(lastEcpm).append(" rewardAdUnit2Ecpm：").append(rewadAdUnit2Ecpm).append(" ,algorithmFactor:").append(this.algorithmFactor);
        double minLimit;
        double baseValue;
        // Mirrors calcInterstitialCorridor using the reward eCPM getters and the same averaging
        // rule.
        if (lastEcpm <= 0) {
            minLimit = PrefsManager.getInstance().getRewardEcpmLast();
            if (this.useAlgorithm) {
                double algorithmFactor = this.algorithmFactor;
                if (algorithmFactor >= 0) {
                    baseValue = (algorithmFactor + ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0)) / 2.0;
                } else {
                    baseValue = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0);
                }
            } else {
                baseValue = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0);
            }
        } else {
            // As for interstitials, is_showed_use_load_ecpm swaps the last reward load eCPM in for
            // the show eCPM.
            if (isShowedUseLoadEcpm) {
                minLimit = PrefsManager.getInstance().getRewardEcpmLast();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("corridorSetter==>").append(" 【奖励】使用id2 load结果的ecpm， adUnitId2LoadEcpm: ").append(minLimit);
                }
            } else {
                minLimit = lastEcpm;
            }
            if (this.useAlgorithm) {
                double algorithmFactor = this.algorithmFactor;
                if (algorithmFactor >= 0) {
                    baseValue = (algorithmFactor + ExtraMultiScopeHelper.getFloorFactor2(this.adUnitId, 2.0)) / 2.0;
                } else {
                    baseValue = ExtraMultiScopeHelper.getFloorFactor2(this.adUnitId, 2.0);
                }
            } else {
                baseValue = ExtraMultiScopeHelper.getFloorFactor2(this.adUnitId, 2.0);
            }
        }

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("corridorSetter==>").append(" finalFactor:").append(baseValue).append(",lastEcpm:").append(minLimit);
        }
        return buildCorridor(minLimit, baseValue);
    }

    @Override
    public void onRewardConfig(int placeId) {
        super.onRewardConfig(placeId);
        //收到配置回调
        if (isLastSessionNotShowClear) {
            boolean lastSessionIsShow = PrefsManager.getInstance().getMmkv().getBoolean("reward_last_session_is_show" +
                    PrefsManager.getInstance().getThresholdValue(), false);
            if (!lastSessionIsShow) {
                // Records a show eCPM of 0 through the base class.
                recordShowEcpm(0);
            }
            scheduleFlagClear("reward_last_session_is_show");

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("onRewardConfigFromServer ").append(" lastSessionIsShow: ").append(lastSessionIsShow).append(" ,adUnitId:").append(adUnitId);
            }
        }
    }

}
