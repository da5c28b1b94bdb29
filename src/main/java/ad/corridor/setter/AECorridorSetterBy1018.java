/*
 * Computes interstitial and rewarded floor prices as a base ecpm times a factor, choosing the
 * factor by matching the average of the most recent shown ecpms against configured ranges.
 * Configuration is read once from the corridor logic JSON at construction. Each shown callback
 * records revenue, appends the ecpm to a capped per-type list stored as a comma-separated string,
 * and can mark a per-session show flag. Each config callback checks that flag, schedules its
 * reset, then reloads the list from storage. getInsertCorridor and getRewardCorridor gather the
 * id2 ecpm, last shown ecpm and list average, and computeCorridor writes weight, minLimit and
 * baseValue on the shared corridorSet.
 */
package ad.corridor.setter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;
import ad.max.helper.RangeParser;
import diagnostics2.ExceptionReporter;

/**
 * 1018 走廊设置
 *
 * floor走廊 = 底价主体 * 系数
 *
 * 1.【底价主体】corridor_set_type_max_ecpm 为 true 时取 max(上次展示ecpm, id2 load result ecpm)，
 * 否则有展示ecpm时取上次展示ecpm，没有时取 id2 load result ecpm
 * 2.【系数】根据最近 n 条展示ecpm均值在 last_ecpm_avg_rang 中匹配 last_ecpm_avg_floor_factor，匹配不到时使用默认系数
 * 展示ecpm列表按 VSPUtils.getInstance().getThresholdValue() 隔离存储
 */
public class AECorridorSetterBy1018 extends BaseCorridorSetter {

    private static final String TAG = "w";

    /**
     * Selects between two parallel sets of state: the list, the storage keys and the revenue
     * setter. The name is only a log label.
     */
    private enum AdType {
        INTERSTITIAL("插屏"),
        REWARDED("激励");
        private final String name;
        AdType(String name) { this.name = name; }
        public String getName() { return name; }
    }


    // ==================== 成员变量 ====================
    private int maxEcpmCount = 3;
    /**
     * When true, the base is max(last shown, id2 ecpm) and the factor always comes from
     * resolveFloorFactor.
     */
    private boolean corridorSetTypeMaxEcpm;  // 走廊使用最大值策略
    // 是否记录上次展示状态
    private boolean isLastSessionNotShowClear;
    // 均值 底价参数范围
    private volatile RangeParser ecpmRange;
    /**
     * These raw lists must hold only Double values, because calcEcpmAvg and addEcpm cast their
     * elements. Both stay null until loadEcpmList, addEcpm or calcEcpmAvg assigns them.
     */
    private List interstitialEcpmList;
    private List rewardedEcpmList;


    public AECorridorSetterBy1018(AECorridorSet corridorSet) {
        super(corridorSet);
        // Configuration is parsed only here, so the fields keep the values they had at
        // construction time.
        initConfigFromJson();
    }

    private void initConfigFromJson() {
        try {
            JSONObject csLogic = corridorSet.getCsLogic();
            if (csLogic == null) return;
            // 求均值使用的最近展示ecpm条数
            this.maxEcpmCount = csLogic.optInt("last_count_ecpm_avg", maxEcpmCount);
            this.corridorSetTypeMaxEcpm = csLogic.optBoolean("corridor_set_type_max_ecpm",corridorSetTypeMaxEcpm);
            this.isLastSessionNotShowClear = csLogic.optBoolean("is_last_session_not_show_clear", isLastSessionNotShowClear);
            // ecpm均值范围对应的系数配置
            JSONObject json = csLogic.optJSONObject("last_ecpm_avg_rang");
            if (json != null) {
                ecpmRange = new RangeParser();
                ecpmRange.parseRangeData(TAG, json);
            }
            log("配置初始化成功" +
                    " - floorFactor: " + getFloorFactor(3.0) +
                    ", floorFactor2: " + getFloorFactor2(3.0) +
                    ", maxEcpmCount: " + maxEcpmCount +
                    ", corridorSetTypeIsMaxEcpm: " + corridorSetTypeMaxEcpm +
                    ", isLastSessionNotShowClear: " + isLastSessionNotShowClear);
        } catch (Exception ignore) {
            // Fields assigned before the failure keep their parsed values; the others keep their
            // defaults.
            ExceptionReporter.reportException(ignore, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1018", "initConfigFromJson");
            log("配置JSON解析失败: " + ignore.getMessage());
        }
    }

    // 辅助方法
    private List getEcpmList(AdType adType) {
        // Returns the live list, which may be null, rather than a copy.
        return adType == AdType.INTERSTITIAL ? interstitialEcpmList : rewardedEcpmList;
    }

    private void setEcpmList(AdType adType, List list) {
        if (adType == AdType.INTERSTITIAL) {
            interstitialEcpmList = list;
        } else {
            rewardedEcpmList = list;
        }
    }

    // 统一广告展示处理
    private void handleAdConfig(WAdConfig config, AdType adType) {
        if (config == null) return;

        // Revenue times 1000 gives the ecpm fed to both the stored revenue and the average list; a
        // null config records nothing, including the show flag.
        double revenue = config.adRevenue * 1000;
        applyRevenue(adType, revenue);
        addEcpm(adType, revenue);
        
        if (isLastSessionNotShowClear) {
            String key = getLastSessionShowKey(adType);
            VSPUtils.getInstance().getMmkv().putBoolean(key + VSPUtils.getInstance().getThresholdValue(), true);
        }
    }

    private void applyRevenue(AdType adType, double revenue) {
        if (adType == AdType.INTERSTITIAL) {
            setInsertRevenue(revenue);
        } else {
            setRewardRevenue(revenue);
        }
    }

    // 统一服务配置处理
    private void restoreLastSessionState(AdType adType) {
        // With the switch off, the stored revenue and the show flag are left untouched.
        if (!isLastSessionNotShowClear) return;
        
        String key = getLastSessionShowKey(adType);
        boolean lastSessionIsShow = VSPUtils.getInstance().getMmkv().getBoolean(key + VSPUtils.getInstance().getThresholdValue(), false);

        // If the previous session had no show, the stored revenue is zeroed before the flag is
        // cleared three seconds later.
        if (!lastSessionIsShow) {
            applyRevenue(adType, 0);
        }
        scheduleDelayedReset(key);
        log(adType.getName() + "广告 - 上个session展示状态: " + lastSessionIsShow);
    }

    private String getLastSessionShowKey(AdType adType) {
        return adType == AdType.INTERSTITIAL ? 
                "insert_last_session_is_show" : "reward_last_session_is_show";
    }

    // ECPM均值计算
    private double calculateEcpmAverage(AdType adType) {
        // Averages exactly maxEcpmCount entries, so with fewer recorded shows the result is -1 and
        // the default factor applies.
        return calcEcpmAvg(adType, maxEcpmCount);
    }

    // 底价核心逻辑
    private AECorridorSet computeCorridor(double lastShowEcpm, double adUnitId2LoadEcpm, 
                                        double avgEcpm, AdType adType) {
        double factor;
        double basePrice;

        // Example: with the max strategy, last shown 1.0 and id2 2.5 give a base of 2.5. Without
        // it, last shown 1.0 gives a base of 1.0, while last shown 0 gives the id2 ecpm with
        // getFloorFactor.
        if (corridorSetTypeMaxEcpm) {
            // 使用Max策略
            basePrice = Math.max(lastShowEcpm, adUnitId2LoadEcpm);
            factor = resolveFloorFactor(avgEcpm, true);
            log("使用Max策略 - maxPrice: " + basePrice + ", avgEcpm: " + avgEcpm);
        } else {
            if (lastShowEcpm <= 0) {
                // This branch checks the cached factor itself because it does not go through
                // resolveFloorFactor.
                if (useCachedFactor && cachedFactor >= 0) {
                    factor = cachedFactor;
                } else {
                    factor = getFloorFactor(3.0);
                }
                basePrice = adUnitId2LoadEcpm;
                log("无展示ECPM - 使用adUnitId2LoadEcpm: " + adUnitId2LoadEcpm);
            } else {
                factor = resolveFloorFactor(avgEcpm, false);
                basePrice = lastShowEcpm;
                log("有展示ECPM - lastShowEcpm: " + lastShowEcpm + ", avgEcpm: " + avgEcpm);
            }
        }

        // 统一计算逻辑
        corridorSet.weight = (basePrice > 0 && factor > 0) ? basePrice * factor : 0;
        // Weight was set just above to the base times the factor only when both are positive, e.g.
        // 2.0 * 1.5 = 3.0, and to 0 otherwise; minLimit and baseValue keep the raw values either
        // way.
        corridorSet.minLimit = factor;
        corridorSet.baseValue = basePrice;
        
        logCorridorSet(adType, lastShowEcpm, adUnitId2LoadEcpm, factor);
        // Returns the shared inherited instance, so the next call overwrites these fields.
        return corridorSet;
    }

    private double resolveFloorFactor(double avgEcpm, boolean isInsert) {
        // Fallback order: the cached factor first, then the default when the average is -1, when
        // no ranges are configured, when no range matches, or when the matched range lacks the
        // factor key. isInsert true picks getFloorFactor and false picks getFloorFactor2; callers
        // pass true for the max strategy rather than by ad type.
        if (useCachedFactor && cachedFactor >= 0) return cachedFactor;
        if (avgEcpm < 0) {
            double factor = isInsert ? getFloorFactor(3.0) : getFloorFactor2(3.0);
            log("ECPM记录不足，使用默认系数: " + factor);
            return factor;
        }
        if (ecpmRange == null) {
            double factor = isInsert ? getFloorFactor(3.0) : getFloorFactor2(3.0);
            log("parseRangHelper为null，使用默认系数: " + factor);
            return factor;
        }

        // The lookup uses the average already rounded to two decimals, e.g. 2.33.
        RangeParser.RangeBean rangeBean = ecpmRange.findRangeBean(avgEcpm);
        if (rangeBean == null || rangeBean.jsonObject == null) {
            double factor = isInsert ? getFloorFactor(3.0) : getFloorFactor2(3.0);
            log("未找到ECPM范围配置，使用默认系数: " + factor);
            return factor;
        }

        if (!rangeBean.jsonObject.has("last_ecpm_avg_floor_factor")) {
            double factor = isInsert ? getFloorFactor(3.0) : getFloorFactor2(3.0);
            log("配置中未找到系数字段，使用默认系数: " + factor);
            return factor;
        }

        // 获取系数值（直接在JSON中）
        double floorFactor = rangeBean.jsonObject.optDouble("last_ecpm_avg_floor_factor");

        // optDouble without a default gives NaN for a non-numeric value; NaN fails the positive
        // check in computeCorridor, so weight becomes 0.
        log("ECPM均值: " + avgEcpm + ", 匹配到系数: " + floorFactor);
        return floorFactor;
    }

    // 底价设置日志
    private void logCorridorSet(AdType adType, double lastEcpm, double adunit2LoadEcpm, double factor) {
        if (!DebugFlags.verboseLogging) {
            return;
        }
        String.format(
                "【%s广告底价设置】\n" +
                        "  应用标识: %s\n" +
                        "  广告单元: %s\n" +
                        "  计算底价: %.4f\n" +
                        "  底价系数: %.2f\n" +
                        "  lastEcpm: %.2f\n" +
                        "  adunit2LoadEcpm: %.2f\n",
                adType.getName(),
                VSPUtils.getInstance().getThresholdValue(),
                unitId,
                corridorSet.weight,
                factor,
                lastEcpm,
                adunit2LoadEcpm
        );
    }

    private void log(String message) {
        if (DebugFlags.verboseLogging) {
            // log message
        }
    }

    // ==================== ECPM数据持久化方法 ====================
    /**
     * 从持久化存储加载ECPM列表
     */
    private void loadEcpmList(AdType adType) {
        // Replaces the in-memory list with the stored one. Unparsable items are reported and
        // skipped so the rest still load, e.g. "1.5,x,2.0" becomes [1.5, 2.0]. A loaded list
        // longer than maxEcpmCount is trimmed only on the next addEcpm.
        try {
            List list = new ArrayList<>();
            String key = getEcpmListKey(adType);
            String savedData = VSPUtils.getInstance().getStringOrDefault(key + VSPUtils.getInstance().getThresholdValue(), "");

            // A missing or empty value gives an empty list rather than null.
            if (!savedData.isEmpty()) {
                String[] items = savedData.split(",");
                for (String item : items) {
                    try {
                        double value = Double.parseDouble(item.trim());
                        list.add(value);
                    } catch (NumberFormatException e) {
                        ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1018", "loadEcpmListFromStorage");
                        log(adType.getName() + "广告 - ECPM解析失败: " + item);
                    }
                }
            }
            // Reached only when reading succeeds; an exception from storage leaves the previous
            // list in place.
            setEcpmList(adType, list);
            log(adType.getName() + "广告 - 加载ECPM列表: " + list + ", 原始数据: " + savedData);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1018", "loadEcpmListFromStorage");
            log(adType.getName() + "广告 - 加载ECPM列表异常: " + e.getMessage());
        }
    }

    private String getEcpmListKey(AdType adType) {
        return adType == AdType.INTERSTITIAL ? "key_inter_show_ecpm_avg_list" : "key_reward_show_ecpm_avg_list";
    }

    /**
     * 保存ECPM列表到持久化存储
     */
    private void saveEcpmList(AdType adType) {
        try {
            List list = getEcpmList(adType);
            String key = getEcpmListKey(adType);

            // An empty list is stored as an empty string, which loadEcpmList turns back into an
            // empty list.
            if (list.isEmpty()) {
                VSPUtils.getInstance().putString2(key + VSPUtils.getInstance().getThresholdValue(), "");
                return;
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                // Elements are written with Double's string form, which Double.parseDouble in
                // loadEcpmList reads back.
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append(",");
                }
            }
            VSPUtils.getInstance().putString2(key + VSPUtils.getInstance().getThresholdValue(), sb.toString());
            log(adType.getName() + "广告 - 保存ECPM列表: " + sb.toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1018", "saveEcpmListToStorage");
            log(adType.getName() + "广告 - 保存ECPM列表异常: " + e.getMessage());
        }
    }

    /**
     * 添加ECPM，添加后保存到存储
     */
    private void addEcpm(AdType adType, double ecpm) {
        try {
            List list = getEcpmList(adType);
            // Creates and registers the list on first use, so later reads see the same instance.
            if (list == null ) {
                list = new ArrayList<>();
                setEcpmList(adType, list);
            }
            // Append, trim and save run under the instance lock that calcEcpmAvg also takes, so an
            // average never sees a half-trimmed list.
            synchronized (this) {
                list.add(ecpm);

                // 维护队列大小
                while (list.size() > maxEcpmCount) {
                    // Drops entries from the front, the oldest first, until at most maxEcpmCount
                    // remain, e.g. with a count of 3, [1, 2, 3] plus 4 becomes [2, 3, 4].
                    double removed = (double) list.remove(0);
                    log(adType.getName() + "广告存储超过最大值，移除首位: " + removed);
                }

                // 保存到存储
                saveEcpmList(adType);
            }

            log(adType.getName() + "广告 - 添加ECPM: " + ecpm + ", 当前列表: " + list);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1018", "addEcpm");
            log(adType.getName() + "广告 - 添加ECPM异常: " + e.getMessage());
        }
    }

    /**
     * 计算最近 n 条展示ECPM的均值，数据不足时返回 -1
     */
    private double calcEcpmAvg(AdType adType, int countEcpmAvg) {
        try {
            synchronized (this) {
                List list = getEcpmList(adType);
                // A null list is replaced by an empty one so that the next addEcpm appends to a
                // registered list.
                if (list == null) {
                    // 防止空指针异常
                    setEcpmList(adType, new ArrayList<>());
                    log(adType.getName() + "广告 - ECPM列表为null，返回-1");
                    return -1;
                }
                if (list.isEmpty()) {
                    log(adType.getName() + "广告 - ECPM列表为空，返回-1");
                    return -1;
                }
                // Requires at least countEcpmAvg entries, e.g. with 3 required and 2 stored it
                // returns -1.
                if (list.size() < countEcpmAvg) {
                    log(adType.getName() + "广告 - ECPM数据不足: " + list.size() + "/" + countEcpmAvg + "，返回-1");
                    return -1;
                }

                double sum = 0;
                // Starts at size minus count so that only the newest entries are summed, e.g. size
                // 5 and count 3 sums indices 2 to 4.
                for (int i = list.size() - countEcpmAvg; i < list.size(); i++) {
                    sum += (Double) list.get(i);
                }

                // Sums the latest countEcpmAvg entries, divides by the count and rounds to two
                // decimals, e.g. (1.0 + 2.0 + 4.0) / 3 = 2.333 becomes 2.33.
                double avg = sum / countEcpmAvg;
                avg = Math.round(avg * 100.0) / 100.0;
                return avg;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1018", "calculateEcpmAverage");
            log(adType.getName() + "广告 - 计算ECPM均值异常: " + e.getMessage());
            // -1 also serves as the error value, so failures fall back to the default factor.
            return -1;
        }
    }

    @Override
    public void onRewardAdShown(WAdConfig config) {
        super.onRewardAdShown(config);
        handleAdConfig(config, AdType.REWARDED);
    }

    // 底价设置
    @Override
    public AECorridorSet getInsertCorridor() {
        // Inputs are read fresh on each call, and the average reflects the list as of the latest
        // load or add.
        double id2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
        double lastShowEcpm = getInsertEcpm();
        double avgEcpm = calculateEcpmAverage(AdType.INTERSTITIAL);
        return computeCorridor(lastShowEcpm, id2LoadEcpm, avgEcpm, AdType.INTERSTITIAL);
    }

    @Override
    public void onInsertAdShown(WAdConfig config) {
        super.onInsertAdShown(config);
        handleAdConfig(config, AdType.INTERSTITIAL);
    }

    @Override
    public void onInsertConfigFromServer(int from) {
        super.onInsertConfigFromServer(from);
        // The flag check runs before the reload, and the reload then replaces any in-memory list
        // with the stored one.
        restoreLastSessionState(AdType.INTERSTITIAL);
        // 初始化时从存储加载ECPM列表
        loadEcpmList(AdType.INTERSTITIAL);
    }

    @Override
    public AECorridorSet getRewardCorridor() {
        double id2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
        double lastShowEcpm = getRewardEcpm();
        double avgEcpm = calculateEcpmAverage(AdType.REWARDED);
        return computeCorridor(lastShowEcpm, id2LoadEcpm, avgEcpm, AdType.REWARDED);
    }

    @Override
    public void onRewardConfigFromServer(int from) {
        super.onRewardConfigFromServer(from);
        restoreLastSessionState(AdType.REWARDED);
        // 初始化时从存储加载ECPM列表
        loadEcpmList(AdType.REWARDED);
    }

    /**
     * 延迟重置是否有展示
     */
    private void scheduleDelayedReset(String key) {
        // 延迟 3 秒执行重置
        ThreadPoolManager.getInstance().schedule(() -> {
            // Runs three seconds after restoreLastSessionState read the flag, clearing it for the
            // next session.
            resetShowFlag(key);
        }, 3, TimeUnit.SECONDS);
    }

    // 重置展示标记
    private void resetShowFlag(String key) {
        // Builds the key the same way as handleAdConfig and restoreLastSessionState: the base key
        // followed by the threshold value.
        VSPUtils.getInstance().getMmkv().putBoolean(key + VSPUtils.getInstance().getThresholdValue(), false);
        log("延迟重置展示标记: " + key);
    }
}
