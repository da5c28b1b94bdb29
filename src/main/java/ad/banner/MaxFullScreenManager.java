/*
 * Turns a server ad-configuration JSON into the state a full-screen ad manager needs, leaving
 * format-specific handling to subclass hooks. parseAbConfig walks ab_config and then the section
 * for getPlatformName. It feeds the parts in a fixed order to parseGlobalConfig, the AEConfig
 * builder, extendConfig, onLoaderConfig and onUnitConfig, then builds an armTiger delegate.
 * tryLoadOrCallback later uses that delegate to decide whether a load proceeds at once or is
 * handed over. createCorridor separately builds a CorridorManager for one ad unit and registers it
 * on config, a field these paths share with getConfig and setConfig.
 */
package ad.banner;

import android.app.Activity;
import android.os.Handler;

import com.zaldetec.juggle.ad.business.manager.max.config.AEConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import ad.base.BaseAdAdapter;
import ad.network.AdAdapter;
import strategy.AdStrategy;
import ad.loadcallback.LoadCallback;
import app.ad.config.AEArmTiger;
import app.adconfig.AdBaseConfig;
import app.factory.AlgorithmTemplateFactory;
import app.factory.ArmTigerTemplateFactory;
import app.factory.CreativeTemplateFactory;
import banner.LoadInfo;
import corridor.AdEventListener;
import corridor.CorridorManager;
import corridor.BaseCorridorSetter;
import eventreport.EventReporter;
import tracking.DelegatingVisitable;
import tracking.JsonEventSink;

public abstract class MaxFullScreenManager extends AEMaxBaseManager implements JsonEventSink {

    /**
     * Holds config_id from the last platform section parsed. It is left unchanged when
     * parseAbConfig returns early.
     */
    public String reportConfigId;
    /**
     * Stays null until getConfig, parseAbConfig or setConfig assigns it. createCorridor
     * dereferences it directly, so one of those must run first.
     */
    protected AEConfig config;
    protected AEArmTiger armTigerConfig;
    /**
     * parseAbConfig only ever assigns this field and never clears it. While it is null,
     * tryLoadOrCallback lets every load proceed immediately.
     */
    protected DelegatingVisitable armTigerManager;

    protected String reportKey;
    /** When set, loads are posted to it instead of running on the caller's thread. */
    protected Handler handler;

    public MaxFullScreenManager(Activity activity) {
        super(activity);
    }

    @Override
    public void report(String unitKey, JSONObject jsonObject) {
        // Routes externally pushed unit configs through the same hook as ae_sdk_config entries,
        // but does not store them in unitConfigs.
        onUnitConfig(unitKey, jsonObject);
    }

    /**
     * Maps each unitKey to a copy of its JSON from the last ae_sdk_config. getParams hands out
     * this live map, not a snapshot.
     */
    private final Map unitConfigs= new HashMap();
    @Override
    public Map getParams() {
        return unitConfigs;
    }

    /**
     * A load is handed to armTigerManager.accept, wrapped as loadCallback::proceed, only when a
     * delegate exists and its mapping's action is interrupt_load. In every other case proceed runs
     * immediately. A null callback is passed to accept as null, or otherwise simply skipped.
     */
    protected void tryLoadOrCallback(LoadCallback loadCallback) {
        if (armTigerManager != null) {
            // interrupt_load 时交由 armTiger 处理，否则直接回调
            if (armTigerManager.getMapping() != null && "interrupt_load".equals(armTigerManager.getMapping().getAtAction())) {
                armTigerManager.accept(loadCallback == null ? null : loadCallback::proceed);
            } else {
                if (DebugFlags.verboseLogging) {
                }
                if (loadCallback != null) loadCallback.proceed();
            }
        } else {
            if (loadCallback != null) loadCallback.proceed();
        }
    }

    public AEConfig getConfig() {
        // Lazily creates a default AEConfig for getAdType() on first use. A later parseAbConfig or
        // extender may replace it.
        if (this.config == null) {
            this.config = new AEConfig.Builder(getAdType()).build();
        }
        return this.config;
    }

    protected void createCorridor(AdBaseConfig adConfig,
                                  JSONObject adConfigJson,
                                  int adRealOrder) {
        // The call reads config.disableAutoRetryAdUnitIds(), so config must already be set at this
        // point.
        adConfig.parseConfig(adConfigJson, config.disableAutoRetryAdUnitIds());
        // A nonzero order parsed from the config overrides the argument. For example, argument 2
        // with a config order of 5 builds templates with 5, while a config order of 0 keeps 2.
        int order = adConfig.getAdRealOrder();
        if (order != 0) {
            adRealOrder = order;
        }
        // 创建通道
        BaseCorridorSetter setter = null;
        if (adConfig.getCorridorSet() != null) {
            // The strategy is set from the ad unit before the template is built from this corridor
            // set.
            adConfig.getCorridorSet().setStrategy(adConfig.getAdUnit());
            setter = CreativeTemplateFactory.createCsTemplate(adConfig.getCorridorSet(),
                                                              getAdType(),
                                                              adRealOrder);
        }
        // 创建通道
        BaseAdAdapter updater = null;
        if (adConfig.getCorridorUpdate() != null) {
            updater = CreativeTemplateFactory.createCuTemplate(adConfig.getCorridorUpdate(),
                                                               getAdType(),
                                                               adRealOrder);
        }
        AdStrategy state = null;
        if (adConfig.getAlgorithm() != null) {
            state = AlgorithmTemplateFactory.createTemplate(adConfig.getAlgorithm());
        }
        // 事件上报
        JSONObject reportJson = adConfigJson.optJSONObject("corridor_data");
        if (reportJson != null) {
            EventReporter.reportEvent(adConfig.getAdUnit(), reportJson);
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder("createCorridorSetter").append(", AECorridorSet: ").append(setter);
            StringBuilder sb2 = new StringBuilder("createCorridorUpdater").append(", AECorridorUpdate: ").append(updater);
        }

        // A CorridorManager is built only if a setter, an updater or a state exists. Otherwise
        // nothing is registered and adConfig's callback is left untouched. When it is built,
        // onCorridorCreated sees it before config and adConfig take it as listener and callback.
        if (setter != null || updater != null || state != null) {
            CorridorManager corridor = new CorridorManager(setter, updater);
            corridor.setCorridorState(state);
            onCorridorCreated(corridor, config.isFirst());
            config.addBusinessListener(corridor);
            adConfig.setCallback(corridor);

        }
    }

    /**
     * Returns the extender's network name, or null when there is no extender. A null input, a
     * missing ab_config or a missing platform section returns null before any field changes.
     */
    protected String parseAbConfig(JSONObject adConfigJson) {
        String usedUnitIds = null;
        if (adConfigJson == null) {
            return usedUnitIds;
        }
        JSONObject abJson = adConfigJson.optJSONObject("ab_config");
        if (abJson == null) {
            return usedUnitIds;
        }

        JSONObject adConfigJson2 = abJson.optJSONObject(getPlatformName());
        if (adConfigJson2 == null) {
            return usedUnitIds;
        }

        this.reportConfigId = adConfigJson2.optString("config_id");
        if (DebugFlags.verboseLogging) {
            StringBuilder appendResult4 = new StringBuilder("getAdInfoType: ").append(getPlatformName()).append(", reportConfigId: ").append(this.reportConfigId).append(" \nadConfigJson:").append(adConfigJson2);
        }

        JSONObject aeGlobal = adConfigJson2.optJSONObject("ae_global");
        if (aeGlobal != null) {
            // ae_global is handled before ae_config, and a subclass's parseGlobalConfig runs while
            // config still holds its previous value.
            parseGlobalConfig(aeGlobal);
        }
        JSONObject aeConfigJson = adConfigJson2.optJSONObject("ae_config");
        if (aeConfigJson != null) {
            // When ae_config is absent, config keeps whatever value it had before this call.
            this.config = new AEConfig.Builder(getAdType()).buildFromJson(aeConfigJson, adConfigJson);
        }
        JSONObject newLoaderJson = adConfigJson2.optJSONObject("loader");
        JSONObject newAdConfigJson = adConfigJson2;
        AdAdapter baseExtender = null;
        JSONObject baseExtenderJson = null;
        if ((baseExtenderJson = adConfigJson2.optJSONObject("ae_extend")) != null) {
            // extendConfig receives config after the ae_config step. A non-null result then
            // replaces config, the return value, the loader JSON, and the JSON searched below for
            // ae_sdk_config and ae_tiger_config.
            baseExtender = extendConfig(baseExtenderJson, adConfigJson, this.config);
        }
        if (baseExtender != null) {
            this.config = baseExtender.getAeConfig(getAdType());
            usedUnitIds = baseExtender.getNetworkName();
            newLoaderJson = baseExtender.preprocessParams(newLoaderJson);
            newAdConfigJson = baseExtender.postprocessParams(adConfigJson2);
            if (DebugFlags.verboseLogging) {
                StringBuilder appendResult9 = new StringBuilder("baseExtender ").append(",usedUnitIds:").append(usedUnitIds).append(" \n,newLoaderJson:").append(newLoaderJson).append(" \n,newAdConfigJson").append(newAdConfigJson).append(" \n,newAeConfig:").append(this.config);
            }
        }
        if (newLoaderJson != null) {
            // When an extender exists, the loader JSON passed here is its preprocessed version.
            onLoaderConfig(new LoadInfo(newLoaderJson));
        }
        JSONObject adSdkConfigJson = newAdConfigJson.optJSONObject("ae_sdk_config");
        StringBuilder sb = new StringBuilder("-unitKey：").append(adSdkConfigJson);

        // unitConfigs is cleared only when ae_sdk_config is present; otherwise the entries from an
        // earlier parse remain.
        if (adSdkConfigJson != null) {
            // 清空之前的原始配置
            this.unitConfigs.clear();

            // 保存所有SDK配置项的原始数据
            Iterator keys = adSdkConfigJson.keys();
            while (keys.hasNext()) {
                String unitKey = (String) keys.next();
                sb.append("-unitKey：").append(unitKey);
                JSONObject infoJson = adSdkConfigJson.optJSONObject(unitKey);
                if (infoJson != null) {
                    // 保存原始配置
                    try {
                        // The toString round trip stores an independent copy, so changes made to
                        // infoJson by onUnitConfig do not reach the map. If copying fails, the
                        // error is reported and onUnitConfig still runs.
                        JSONObject originalConfig = new JSONObject(infoJson.toString());
                        this.unitConfigs.put(unitKey, originalConfig);
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb2 = new StringBuilder("armTiger==> 保存原始配置，unitKey: ").append(
                                    unitKey);
                        }
                    } catch (Exception e) {
                        diagnostics2.ExceptionReporter.reportException(e,
                                                                        "com/zaldetec/juggle/ad/business/manager/max/AEMaxFullScreenManager",
                                                                        "parseAEConfig");
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb3 = new StringBuilder("armTiger==> 保存原始配置失败，unitKey: ").append(
                                    unitKey).append(", error: ").append(e.getMessage());
                        }
                    }
                    onUnitConfig(unitKey, infoJson);
                }
            }
        }

        // A failure here is reported and swallowed. armTigerConfig may already hold the new config
        // while armTigerManager keeps its old delegate.
        try {
            // 获取ArmTiger配置
            JSONObject armtigerJson = newAdConfigJson.optJSONObject("ae_tiger_config");
            if (armtigerJson != null) {
                this.armTigerConfig = new AEArmTiger(armtigerJson);
                app.factory.ArmTigerTemplate armTiger = ArmTigerTemplateFactory.createTemplate(armTigerConfig);
                if (armTiger != null) {
                    // The template is attached to this manager and given the ad type before it is
                    // published through armTigerManager.
                    armTiger.attach(this);

                    // 设置armTiger的广告类型
                    armTiger.setAdType(getAdType());

                    // 初始化armTigerManager
                    this.armTigerManager = new DelegatingVisitable();
                    this.armTigerManager.setDelegate(armTiger);
                    this.armTigerManager.setMapping(this.armTigerConfig);

                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb4 = new StringBuilder(
                                "armTiger==> armTiger初始化成功: ").append(this.armTigerConfig).append(", adType: ").append(
                                getAdType());
                    }
                } else {
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb5 = new StringBuilder(
                                "armTiger==> armTiger模版创建失败，atId: ").append(armTigerConfig.getAtId());
                    }
                }
            }
        } catch (Exception e) {
            diagnostics2.ExceptionReporter.reportException(e,
                                                            "com/zaldetec/juggle/ad/business/manager/max/AEMaxFullScreenManager",
                                                            "parseAEConfig");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb7 = new StringBuilder("armTiger==> parseAEConfig 初始化armTiger失败: ").append(
                        e.getMessage());
            }
        }

        return usedUnitIds;
    }


    protected void postToHandler(Runnable task) {
        // handler must be set first; a null handler throws NullPointerException here.
        handler.post(task);
    }

    public void setConfig(AEConfig aeConfig) {
        this.config = aeConfig;
    }

    /**
     * Runs at most once per parseAbConfig, and only when a loader section exists.
     */
    protected abstract void onLoaderConfig(LoadInfo loaderInfo);

    /**
     * May return null, in which case the configuration parsed so far is kept as is.
     */
    protected abstract AdAdapter extendConfig(JSONObject extendConfigJson, JSONObject adConfigJson, AEConfig aeConfig);

    protected abstract void parseGlobalConfig(JSONObject globalConfig);

    /**
     * Runs once for each ae_sdk_config entry with an object value, and on each report call.
     */
    protected abstract void onUnitConfig(String unitKey, JSONObject infoJson);

    /**
     * The second argument is config.isFirst() at the moment the corridor is created.
     */
    protected abstract void onCorridorCreated(AdEventListener corridor, int first);
}
