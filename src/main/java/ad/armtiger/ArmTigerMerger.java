/*
 * Merges remote per-unit JSON settings into the unit configs already held by the inherited
 * aeSdkConfig, then reports each merged result back to it. applyConfig hands the incoming JSON to
 * updateConfigs, which treats each top-level key as a unit key. updateAeSdkConfig looks that key
 * up in aeSdkConfig's params, and mergeConfigInternal builds a copy of the stored config. The copy
 * first gets selected corridor parameters and is then deep-merged with the new settings. The
 * configApplied flag makes this run at most once per instance, though super.applyConfig still runs
 * on every call.
 */
package ad.armtiger;

import app.ad.config.AEArmTiger;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.DebugFlags;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.factory.ArmTigerTemplate;

public class ArmTigerMerger extends ArmTigerTemplate {
    private final String tag = getClass().getSimpleName();
    /**
     * Becomes true only after updateConfigs has run on a non-null, non-empty config. Null or empty
     * configs therefore do not use up the single merge, and a later call can still apply one.
     */
    private boolean configApplied = false;

    public ArmTigerMerger(AEArmTiger aeArmTiger) {
        super(aeArmTiger);
    }

    /**
     * 从 armTigerConfigJson 的 corridor_set.cs_logic 和 corridor_update.cu_logic 中提取参数
     * 并添加到原有的 corridor_data 中
     *
     * @param originalConfigJson  原始配置 JSON
     * @param armTigerConfigJson  老虎机接口返回的配置 JSON
     */
    private void mergeCorridorData(JSONObject originalConfigJson, JSONObject armTigerConfigJson) {
        // The whole method sits in one try block, so an exception is reported and swallowed.
        // corridor_data may then hold only the keys copied before the failure, and the caller
        // still goes on to deepMergeJson.
        try {
            // 获取或创建 corridor_data
            JSONObject corridorData = originalConfigJson.optJSONObject("corridor_data");
            // optJSONObject also returns null when corridor_data exists but is not an object, so a
            // non-object value there is replaced by a new empty object.
            if (corridorData == null) {
                corridorData = new JSONObject();
                originalConfigJson.put("corridor_data", corridorData);
            }

            // 1. 先从 armTigerConfigJson 的 corridor_set.cs_logic 中获取参数
            JSONObject armCorridorSet = armTigerConfigJson.optJSONObject("corridor_set");
            // A missing corridor_set, or a missing or non-object cs_logic, skips this first
            // extraction without error.
            if (armCorridorSet != null) {
                JSONObject csLogic = armCorridorSet.optJSONObject("cs_logic");
                if (csLogic != null) {
                    // 遍历 cs_logic 中的字段
                    Iterator<String> fieldIterator = csLogic.keys();
                    while (fieldIterator.hasNext()) {
                        String fieldKey = fieldIterator.next();
                        // 只处理 floor_factor 相关的字段
                        if (fieldKey != null && fieldKey.startsWith("floor_factor")) {
                            if (csLogic.has(fieldKey)) {
                                Object value = csLogic.opt(fieldKey);
                                // 只处理非 null 的值
                                if (value != null && !JSONObject.NULL.equals(value)) {
                                    // The value overwrites any same-named entry already in
                                    // corridor_data.
                                    corridorData.put(fieldKey, value);
                                    if (DebugFlags.verboseLogging) {
                                        new StringBuilder()
                                                .append("armTiger==> 从corridor_set.cs_logic提取参数到corridor_data: ")
                                                .append(fieldKey)
                                                .append(" = ")
                                                .append(value);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 2. 再从 armTigerConfigJson 的 corridor_update.cu_logic 中获取参数
            JSONObject armCorridorUpdate = armTigerConfigJson.optJSONObject("corridor_update");
            // The second pass reads corridor_update.cu_logic. Its prefixes (count, fail_factor)
            // cannot match a key that starts with floor_factor, so the two passes never write the
            // same corridor_data key.
            if (armCorridorUpdate != null) {
                JSONObject cuLogic = armCorridorUpdate.optJSONObject("cu_logic");
                if (cuLogic != null) {
                    // 遍历 cu_logic 中的字段
                    Iterator<String> fieldIterator = cuLogic.keys();
                    while (fieldIterator.hasNext()) {
                        String fieldKey = fieldIterator.next();
                        // 只处理 count 和 fail_factor 相关的字段
                        if (fieldKey != null && (fieldKey.startsWith("count") || fieldKey.startsWith("fail_factor"))) {
                            if (cuLogic.has(fieldKey)) {
                                Object value = cuLogic.opt(fieldKey);
                                // 只处理非 null 的值
                                if (value != null && !JSONObject.NULL.equals(value)) {
                                    corridorData.put(fieldKey, value);
                                    if (DebugFlags.verboseLogging) {
                                        new StringBuilder()
                                                .append("armTiger==> 从corridor_update.cu_logic提取参数到corridor_data: ")
                                                .append(fieldKey)
                                                .append(" = ")
                                                .append(value);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The summary of the merged corridor_data is built only when at least one entry
            // exists.
            if (DebugFlags.verboseLogging) {
                if (corridorData.length() > 0) {
                    new StringBuilder()
                            .append("armTiger==> 合并后的corridor_data: ")
                            .append(corridorData.toString());
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/armtiger/ArmTigerBy1001", "mergeCorridorDataFromArmTigerConfig");
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("armTiger==> mergeCorridorDataFromArmTigerConfig: 发生异常: ")
                        .append(e.getMessage());
            }
        }
    }

    /**
     * 更新AE SDK配置
     *
     * @param unitKey       广告单元标识
     * @param newConfigJson 新配置 JSON对象
     */
    private void updateAeSdkConfig(String unitKey, JSONObject newConfigJson) {
        // Each early return below skips the report for this unit without signalling the caller.
        // updateConfigs counts the unit either way.
        if (unitKey == null || unitKey.isEmpty()) {
            if (DebugFlags.verboseLogging) {
            }
            return;
        }
        if (newConfigJson == null || newConfigJson.length() == 0) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("updateAeSdkConfigInternal: newConfigJson为空或空对象，unitKey: ")
                        .append(unitKey);
            }
            return;
        }
        if (aeSdkConfig == null) {
            if (DebugFlags.verboseLogging) {
            }
            return;
        }

        // params is a raw Map keyed by unit key. Only keys already present there can be updated; a
        // unit key with no stored entry is ignored.
        Map params = aeSdkConfig.getParams();
        if (params == null || params.isEmpty()) {
            if (DebugFlags.verboseLogging) {
            }
            return;
        }

        // 从参数Map中获取原始配置
        Object originalConfig = params.get(unitKey);
        // The stored value must be a JSONObject, because it is cast to one just below, outside any
        // try block.
        if (originalConfig == null) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("updateAeSdkConfigInternal: 未找到原始配置，unitKey: ")
                        .append(unitKey);
            }
            return;
        }

        // 将原始配置转换为 JSONObject
        JSONObject originalConfigJson = (JSONObject) originalConfig;

        // 合并配置并验证
        JSONObject mergedConfig = mergeConfigInternal(unitKey, originalConfigJson, newConfigJson);
        // newConfigJson is known to be non-empty here, so mergeConfigInternal returns either a
        // fresh merged copy or, if copying fails, the stored original object itself. An empty
        // stored config yields an empty copy, which is not reported.
        if (mergedConfig == null || mergedConfig.length() <= 0) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("armTiger==> updateAeSdkConfigInternal: mergeConfig返回null或空对象，unitKey: ")
                        .append(unitKey);
            }
            return;
        }
        try {
            // The merged object is handed over for this unit key. A failure is reported and
            // logged, and the next unit is processed without a retry.
            aeSdkConfig.report(unitKey, mergedConfig);
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("armTiger==> updateAeSdkConfigInternal: 成功更新配置，unitKey: ")
                        .append(unitKey);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/armtiger/ArmTigerBy1001", "updateAeSdkConfigInternal");
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("armTiger==> updateAeSdkConfigInternal: 更新配置失败，unitKey: ")
                        .append(unitKey)
                        .append(", error: ")
                        .append(e.getMessage());
            }
        }
    }

    /**
     * 更新所有配置（遍历配置JSON中的每个unitKey，合并对应的配置后写回AE SDK）
     *
     * @param configJson 配置 JSON
     */
    private void updateConfigs(JSONObject configJson) {
        // A null or empty config ends processing before any unit is touched.
        if (configJson == null || configJson.length() == 0) {
            if (DebugFlags.verboseLogging) {
            }
            return;
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("armTiger==> updateConfigs: 正在处理配置，单元数量: ")
                    .append(configJson.length());
        }

        // 遍历 JSON 的所有 key（unitKey），对于每个 unitKey，获取对应的配置JSON并更新
        Iterator<String> iterator = configJson.keys();
        // Counts units passed to updateAeSdkConfig, including those it drops internally. Example:
        // {"a":{"x":1},"b":5,"c":{}} gives 1, because b is not an object and c is empty.
        int updatedCount = 0;
        while (iterator.hasNext()) {
            String unitKey = iterator.next();
            // optJSONObject returns null for values that are not JSON objects, so such entries
            // fall into the skip branch below.
            JSONObject unitConfigJson = configJson.optJSONObject(unitKey);
            if (unitConfigJson == null || unitConfigJson.length() <= 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("updateConfigs: unitConfigJson为空或空对象，unitKey: ")
                            .append(unitKey)
                            .append("，跳过");
                }
                continue;
            }
            // 调用私有实现更新配置
            updateAeSdkConfig(unitKey, unitConfigJson);
            updatedCount++;
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("updateConfigs: 已更新 ")
                    .append(updatedCount)
                    .append(" 个单元配置");
        }
    }

    @Override
    protected void applyConfig(JSONObject config) {
        // The superclass handles the config on every call, before the one-shot and emptiness
        // checks below.
        super.applyConfig(config);

        // 如果配置已经应用过，则直接返回
        if (configApplied) {
            if (DebugFlags.verboseLogging) {
            }
            return;
        }

        // 如果配置对象为null或为空，则直接返回
        if (config == null || config.length() <= 0) {
            if (DebugFlags.verboseLogging) {
            }
            return;
        }

        // 调用私有实现更新配置
        updateConfigs(config);
        // The flag is set only after updateConfigs returns. If it throws, for example on a stored
        // value that is not a JSONObject, the flag stays false and the next call retries.
        configApplied = true;
    }

    /**
     * 内部实现：合并配置的方法
     *
     * @param unitKey             广告单元标识
     * @param originalConfigJson  原始配置 JSON
     * @param armTigerConfigJson  老虎机接口返回的配置 JSON
     * @return 合并后的配置 JSON 对象，如果合并失败则返回原始配置；原始配置为null时返回null
     */
    protected JSONObject mergeConfigInternal(
            String unitKey,
            JSONObject originalConfigJson,
            JSONObject armTigerConfigJson) {
        // 如果原始配置为空，返回null
        if (originalConfigJson == null) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("mergeConfigInternal: originalConfigJson为空，unitKey: ")
                        .append(unitKey);
            }
            // A null return makes updateAeSdkConfig skip the report for this unit.
            return null;
        }

        // 如果老虎机接口配置为空，返回原始配置
        if (armTigerConfigJson == null || armTigerConfigJson.length() == 0) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("mergeConfigInternal: armTigerConfigJson is null or empty, 返回原始配置, unitKey: ")
                        .append(unitKey);
            }
            // Returns the same instance, not a copy, so the caller may receive the object that is
            // stored in params.
            return originalConfigJson;
        }
        try {
            // The toString-and-parse round trip gives an independent copy, so the merge steps
            // never mutate the stored original. If parsing fails, the catch returns the untouched
            // original.
            JSONObject resultJson = new JSONObject(originalConfigJson.toString());
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("armTiger==> ========== 【")
                        .append(templateName)
                        .append("】 开始JSON合并更新配置 ==========");
                new StringBuilder()
                        .append("unitKey: ")
                        .append(unitKey);
                new StringBuilder()
                        .append("原始配置: ")
                        .append(resultJson.toString());
                new StringBuilder()
                        .append("老虎机接口配置: ")
                        .append(armTigerConfigJson.toString());
            }

            // 1. 先处理corridor_data相关逻辑（从armTigerConfigJson中提取参数）
            mergeCorridorData(resultJson, armTigerConfigJson);

            // 2. 深度合并
            deepMergeJson(resultJson, armTigerConfigJson);

            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("armTiger==> 合并后的配置: ")
                        .append(resultJson.toString());
                new StringBuilder()
                        .append("armTiger==> ========== 【")
                        .append(templateName)
                        .append("】 JSON合并更新配置完成 ==========");
            }
            return resultJson;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/armtiger/ArmTigerBy1001", "mergeConfigInternal");
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("mergeConfig: 发生异常，unitKey: ")
                        .append(unitKey)
                        .append(", error: ")
                        .append(e.getMessage());
            }
            return originalConfigJson;
        }
    }

    /**
     * 深度合并两个JSON对象，将source中的所有字段覆盖到target中
     * 对于嵌套的JSONObject，递归合并而不是直接覆盖
     *
     * @param target 目标JSON对象（会被修改）
     * @param source 源JSON对象（新配置）
     */
    private void deepMergeJson(JSONObject target, JSONObject source) {
        // A null target or source leaves the target unchanged.
        if (target == null) {
            return;
        }
        if (source == null) {
            return;
        }
        try {
            // 遍历源JSON的所有key
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!source.has(key)) {
                    continue;
                }
                Object sourceValue = source.opt(key);

                // 如果源值为null或JSONObject.NULL，跳过
                if (sourceValue == null || JSONObject.NULL.equals(sourceValue)) {
                    continue;
                }

                // 如果目标中不存在该key，直接添加
                if (!target.has(key)) {
                    // The source value is stored by reference. A newly added nested object is
                    // shared with armTigerConfigJson rather than copied.
                    target.put(key, sourceValue);
                    continue;
                }

                // 如果目标中存在该key，需要进一步判断
                Object targetValue = target.opt(key);

                // 如果两者都是JSONObject，递归合并
                if (targetValue instanceof JSONObject && sourceValue instanceof JSONObject) {
                    // 特殊处理reload字段：如果原配置和新配置中reload_logic的存在状态不一致，直接替换整个reload节点
                    if ("reload".equals(key)) {
                        JSONObject targetReload = (JSONObject) targetValue;
                        JSONObject sourceReload = (JSONObject) sourceValue;

                        // 检查原配置中reload_logic是否存在
                        boolean targetHasReloadLogic = false;
                        if (targetReload.has("reload_logic")) {
                            Object targetReloadLogic = targetReload.opt("reload_logic");
                            // A reload_logic that is JSON null counts as absent, the same as a
                            // missing key.
                            if (targetReloadLogic != null && !JSONObject.NULL.equals(targetReloadLogic)) {
                                targetHasReloadLogic = true;
                            }
                        }

                        // 检查新配置中reload_logic是否存在
                        boolean sourceHasReloadLogic = false;
                        if (sourceReload.has("reload_logic")) {
                            Object sourceReloadLogic = sourceReload.opt("reload_logic");
                            if (sourceReloadLogic != null && !JSONObject.NULL.equals(sourceReloadLogic)) {
                                sourceHasReloadLogic = true;
                            }
                        }

                        // 如果存在状态不一致，直接替换整个reload节点
                        if (targetHasReloadLogic != sourceHasReloadLogic) {
                            if (DebugFlags.verboseLogging) {
                            }
                            target.put(key, sourceValue);
                            continue;
                        }
                    }

                    // 存在状态一致，正常递归合并
                    deepMergeJson((JSONObject) targetValue, (JSONObject) sourceValue);
                } else {
                    // 其他情况（基本类型、数组等），直接覆盖
                    target.put(key, sourceValue);
                }
            }
        } catch (Exception e) {
            // An exception partway through the keys leaves the target holding the keys merged so
            // far. The rest of the source is not applied.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/armtiger/ArmTigerBy1001", "deepMergeJson");
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("armTiger==> 深度合并JSON失败: ")
                        .append(e.getMessage());
            }
        }
    }
}
