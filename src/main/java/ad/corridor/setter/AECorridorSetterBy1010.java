/*
 * Builds the floor-price corridor for reward and interstitial ads by multiplying the larger of the
 * last shown eCPM and the latest unit-load eCPM by a factor chosen from the time elapsed between
 * the two most recent ad shows. The show callbacks stamp one timestamp field that both ad types
 * overwrite. They also persist each type's interval under a key suffixed with the threshold value.
 * The corridor getters read that stored interval back and pass it to getAeCorridorSet.
 * Session-start callbacks reload the stored timestamp, so the expected order is session start,
 * then shows, then corridor requests.
 */
package ad.corridor.setter;

import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;
import ad.max.helper.RangeParser;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 按上次展示时间差选取底板系数的底价设置
 */
public class AECorridorSetterBy1010 extends BaseCorridorSetter {

    // 激励、插屏通用的上次展示广告的时间
    private long lastShowTimeMillis;
    // 上次展示时间距离当前展示时间的差值，单位：毫秒
    private volatile long rewardTimeInterval;
    // 配置-跨session清除上次展示广告的时间戳
    private volatile String lastShowTimeClear = "";
    // 配置-基础底板系数
    private volatile double floorFactor;
    // 配置 - 区间的帮助类，提供查询当前区间
    private volatile RangeParser ecpmRangHelper;

    /**
     * Reads floor_factor, last_show_time_clear and last_ecpm_time_rang from the cs logic JSON. A
     * key that is absent leaves its field at the default: 0.0, an empty string, or a null helper.
     * A parse failure is reported, and any field not yet set keeps that default.
     */
    public AECorridorSetterBy1010(AECorridorSet corridorSet) {
        super(corridorSet);
        try {
            JSONObject jsonObject = corridorSet.getCsLogic();
            if (jsonObject != null) {
                if (jsonObject.has("floor_factor")) {
                    this.floorFactor = jsonObject.optDouble("floor_factor");
                }
                if (jsonObject.has("last_show_time_clear")) {
                    this.lastShowTimeClear = jsonObject.optString("last_show_time_clear");
                }
                if (jsonObject.has("last_ecpm_time_rang")) {
                    JSONObject ecpmRangJsonObj = jsonObject.optJSONObject("last_ecpm_time_rang");
                    if (ecpmRangJsonObj != null) {
                        this.ecpmRangHelper = new RangeParser();
                        // The range object is parsed once here. When the key exists but is not a
                        // JSON object, the helper stays null and every later gap lookup falls back
                        // to floorFactor.
                        ecpmRangHelper.parseRangeData("AECorridorSetterBy1010", ecpmRangJsonObj);
                    }
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("json parse data，floorFactor: ").append(floorFactor)
                            .append(",lastShowTimeClear: ").append(lastShowTimeClear);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1010",
                    "<init>");
        }
    }

    /**
     * 根据上次展示的时间差选取底板系数，并以上次展示ecpm与请求ecpm中的较大值计算底价
     */
    private AECorridorSet getAeCorridorSet(double lastEvent,
                                           double requestEvent,
                                           boolean isInsert,
                                           long gapTime) {
        // 当上一次广告的ecpm大于当前广告的ecpm时，以上次的ecpm计算底价，当上一次的广告没有时，以请求广告的ecpm计算底价
        double yeMaxEcpm;
        // factor is assigned on every path, including the catch block, so the multiplication below
        // always works with a chosen factor.
        double factor;
        try {
            // A timestamp of zero or below means no show is known yet, either because none
            // happened on this instance or because session start loaded -1 from storage. In that
            // case only the algorithm factor or floorFactor can apply.
            if (lastShowTimeMillis <= 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("无广告展示前，默认走底板系数: ")
                            .append(floorFactor);
                }
                // 如果使用算法辅助底板系数有效，取辅助底板系数；否则取常规底板系数
                if (useAlgorithmFactor && algorithmFactor >= 0d) {
                    factor = algorithmFactor;
                } else {
                    factor = floorFactor;
                }
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("有广告展示以后都用时间差：")
                            .append(gapTime);
                }
                // 如果使用算法辅助底板系数有效，取辅助底板系数，不用后续比较
                if (useAlgorithmFactor && algorithmFactor >= 0d) {
                    factor = algorithmFactor;
                } else {
                    // 如果算法辅助底板系数无效，看一下配置的范围
                    if (ecpmRangHelper != null) {
                        // The stored gap is in milliseconds, while ranges are looked up in whole
                        // seconds. Integer division truncates, so a gap of 45,900 ms is looked up
                        // as 45.
                        RangeParser.RangeBean rangeBean = ecpmRangHelper.findRangeBean(gapTime / 1000);
                        if (rangeBean != null) {
                            JSONObject jsonObject = rangeBean.jsonObject;
                            // A matching range without show_time_floor_factor falls back to
                            // floorFactor, not to the algorithm factor, which was already ruled
                            // out above.
                            if (jsonObject.has("show_time_floor_factor")) {
                                factor = jsonObject.optDouble("show_time_floor_factor");
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder()
                                            .append("adUnitId2LoadEcpm： ")
                                            .append(requestEvent)
                                            .append(", 根据本次展示时间和上次展示时间差多少秒：")
                                            .append(gapTime / 1000)
                                            .append(", 在区间中拿到的系数：")
                                            .append(factor);
                                }
                            } else {
                                factor = floorFactor;
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder()
                                            .append("系数区间没有配置，拿默认底板系数：")
                                            .append(factor);
                                }
                            }
                        } else {
                            factor = floorFactor;
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder()
                                        .append("RangBean对象出现null，拿默认底板系数：")
                                        .append(factor);
                            }
                        }
                    } else {
                        factor = floorFactor;
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder()
                                    .append("parseRangHelper对象出现null，拿默认底板系数：")
                                    .append(factor);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1010",
                    "getAeCorridorSet");
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("底价设置在计算系数时出现异常,直接走底板系数： ")
                        .append(e.getMessage());

            }
            // Only the factor selection is guarded by this block. When it throws, the floor is
            // still built, using floorFactor.
            factor = floorFactor;
        }
        // Taking the maximum lets the load eCPM decide when the last eCPM is zero. For example,
        // last 1.2 and load 0.8 with factor 1.5 give weight 1.8, minLimit 1.5 and baseValue 1.2.
        yeMaxEcpm = Math.max(lastEvent, requestEvent);

        // When either value is negative and neither is zero, neither branch runs, and weight keeps
        // whatever the shared corridor object held before.
        if (yeMaxEcpm > 0 && factor > 0) {
            corridorSet.weight = yeMaxEcpm * factor;
        } else if (yeMaxEcpm == 0 || factor == 0) {
            corridorSet.weight = 0;
        }
        // minLimit and baseValue are overwritten on every call, whichever weight branch ran, and
        // the same corridorSet instance is returned each time.
        corridorSet.minLimit = factor;
        corridorSet.baseValue = yeMaxEcpm;

        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("corridorSet[")
                    .append(isInsert ? "插屏" : "激励")
                    .append("]==> ")
                    .append(VSPUtils.getInstance().getThresholdValue())
                    .append(" -- unitId: ")
                    .append(unitId)
                    .append("【底价设置】，\n 计算得到的 floorPrice：")
                    .append(corridorSet.weight)
                    .append("，\n 配置系数 factor: ")
                    .append(factor)
                    .append("，\n 上次展示的ecpm， lastShowEcpm: ")
                    .append(lastEvent)
                    .append("，\n id2 load结果的ecpm， adUnitId2LoadEcpm: ")
                    .append(requestEvent);
        }
        return corridorSet;
    }

    @Override
    public void onRewardAdShow(WAdConfig config) {
        super.onRewardAdShow(config);
        if (config != null) {
            // adRevenue is scaled by 1000 to a per-mille eCPM value before it is recorded.
            recordRewardEcpm(config.adRevenue * 1000);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // -1 is what session start loads when nothing is stored or the clear option reset it, so
        // the first show of such a session records a zero interval.
        if (lastShowTimeMillis == -1) {
            rewardTimeInterval = 0;
        } else {
            rewardTimeInterval = currentTimeMillis - lastShowTimeMillis;
        }

        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("激励广告展示时,上次展示广告时间戳：")
                    .append(lastShowTimeMillis)
                    .append(", 当前展示广告的时间戳: ")
                    .append(currentTimeMillis)
                    .append(", rewardTimeInterval时间间隔： ")
                    .append(rewardTimeInterval);
        }

        // The field must be updated only after the interval is computed; otherwise every interval
        // would be zero. Because the timestamp is shared, a reward show right after an
        // interstitial measures its gap from the interstitial.
        this.lastShowTimeMillis = currentTimeMillis;
        // The interval key includes the current threshold value, so getRewardCorridor only sees
        // intervals recorded under the same threshold. The timestamp key does not include it.
        VSPUtils.getInstance().putLongValue("cs_1010_reward_time_interval" + VSPUtils.getInstance().getThresholdValue(), rewardTimeInterval);
        VSPUtils.getInstance().putLongValue("cs_1010_reward_last_show_time_millis", currentTimeMillis);
    }

    @Override
    public AECorridorSet getInsertCorridor() {
        double adUnitId2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
        double lastEcpm = getInsertLastEcpm();
        // With no stored interval the gap defaults to 0, which is looked up as 0 seconds once a
        // show has happened.
        long gapTime = VSPUtils.getInstance().getLong("cs_1010_insert_time_interval" + VSPUtils.getInstance().getThresholdValue(), 0L);
        return getAeCorridorSet(lastEcpm, adUnitId2LoadEcpm, true, gapTime);
    }

    @Override
    public void onInsertAdShow(WAdConfig config) {
        super.onInsertAdShow(config);
        if (config != null) {
            recordInsertEcpm(config.adRevenue * 1000);
        }
        long currentTimeMillis = System.currentTimeMillis();
        long insertTimeInterval;
        if (lastShowTimeMillis == -1) {
            insertTimeInterval = 0;
        } else {
            insertTimeInterval = currentTimeMillis - lastShowTimeMillis;
        }

        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("插屏广告展示时,上次展示广告时间戳：")
                    .append(lastShowTimeMillis)
                    .append(", 当前展示广告的时间戳: ")
                    .append(currentTimeMillis)
                    .append(",insertTimeInterval时间间隔: ")
                    .append(insertTimeInterval);
        }
        this.lastShowTimeMillis = currentTimeMillis;
        VSPUtils.getInstance().putLongValue("cs_1010_insert_time_interval" + VSPUtils.getInstance().getThresholdValue(), insertTimeInterval);
        VSPUtils.getInstance().putLongValue("cs_1010_insert_last_show_time_millis", currentTimeMillis);
    }

    @Override
    public void onInsertSessionStart(int curSessionId) {
        super.onInsertSessionStart(curSessionId);
        // Session start restores the timestamp from the interstitial key, using -1 when it is
        // absent, so the measured gap can span sessions.
        this.lastShowTimeMillis = VSPUtils.getInstance().getLong(
                "cs_1010_insert_last_show_time_millis", -1
        );
        if (StringUtils.isNotEmpty(lastShowTimeClear)) {
            // 如果是【cross_session_clear】，就需要在session开始时，置上次广告展示时间戳为-1
            if ("cross_session_clear".equals(lastShowTimeClear)) {
                // Only the stored copy is reset; the field loaded above keeps the earlier
                // timestamp for this session. The next session start reads -1 unless an
                // interstitial show stores a new timestamp first.
                VSPUtils.getInstance().putLongValue("cs_1010_insert_last_show_time_millis", -1);
            }
        }
    }

    @Override
    public AECorridorSet getRewardCorridor() {
        double adUnitId2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
        double lastEcpm = getRewardLastEcpm();
        long gapTime = VSPUtils.getInstance().getLong("cs_1010_reward_time_interval" + VSPUtils.getInstance().getThresholdValue(), 0L);
        return getAeCorridorSet(lastEcpm, adUnitId2LoadEcpm, false, gapTime);
    }

    @Override
    public void onRewardSessionStart(int curSessionId) {
        super.onRewardSessionStart(curSessionId);
        // This is the same reload for reward, using its own stored key. Whichever of the two
        // session starts runs last decides the shared field.
        this.lastShowTimeMillis = VSPUtils.getInstance().getLong(
                "cs_1010_reward_last_show_time_millis", -1
        );
        if (StringUtils.isNotEmpty(lastShowTimeClear)) {
            // 如果是【cross_session_clear】，就需要在session开始时，置上次广告展示时间戳为-1
            if ("cross_session_clear".equals(lastShowTimeClear)) {
                VSPUtils.getInstance().putLongValue("cs_1010_reward_last_show_time_millis", -1);
            }
        }
    }
}
