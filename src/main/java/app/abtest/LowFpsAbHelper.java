/*
 * Runs the OPTA12 frame-rate experiment only on devices the constructor classifies as low-memory
 * and in Brazil. The singleton computes that classification once. applyLowFpsMode() then reads the
 * assigned variant from the nested A/B config and switches the Cocos2d-x renderer to low FPS for
 * two variants. initData() sends the intervention-finished callback for any non-placeholder
 * variant on such a device, and runIntervene() clears a static flag so the callback goes out once.
 */
package app.abtest;

import com.fenletra.sdk.analysis.AdqJsonBuilder;
import com.fenletra.sdk.garvavex.v2base.GarvaVexBaseABHelper;

import abtest.AbTestConfigManager;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.AppContextHolder;
import org.cocos2dx.javascript.model.CheckConfigHelper;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONObject;

/**
 * A/B 实验辅助类：
 * - A12：低内存设备降帧策略
 */
public class LowFpsAbHelper extends GarvaVexBaseABHelper {

    /**
     * 干预完成回调尚未触发
     */
    public static boolean interveneArmed = true;

    /**
     * Field initializers run before this body regardless of where they appear in the source, so
     * the later "= false" default does not overwrite the result computed here.
     */
    private LowFpsAbHelper() {
        try {
            // For example, country "BR" with 3.5 GB gives true, exactly 4.0 GB also gives true,
            // and 6 GB or any other country gives false.
            lowMemoryDevice =
                    "BR".equals(DeviceInfoUtils.getCountryCode()) &&
                    CheckConfigHelper.getTotalMemGb(AppContextHolder.getApplication()) <= 4.0;
        } catch (Exception e) {
            // On failure the field keeps its default of false, which disables both initData and
            // applyLowFpsMode.
            ExceptionReporter.reportException(
                    e,
                    "org/cocos2dx/javascript/datatester/adquality/Perf76th5Helper",
                    "<init>");
        }
    }

    // ===== A12 降帧实验状态 =====
    /** 巴西低内存设备标记 */
    private boolean lowMemoryDevice = false;

    @Override
    protected String setPlaceholderLayer() {
        return "OPTA12_7655";
    }

    @Override
    protected boolean setEnable() {
        return false;
    }

    @Override
    protected String setAbTestKey() {
        return "OPTA12";
    }

    @Override
    protected String setCurrentTypeName() {
        return "Perf76th5Helper";
    }

    @Override
    protected void initData(String innerKey, JSONObject arg) {
        try {
            /*
             * 占位分组（7655）以外才上报干预完成。
             */
            if (lowMemoryDevice && !"OPTA12_7655".equals(innerKey)) {
                runIntervene();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "org/cocos2dx/javascript/datatester/adquality/Perf76th5Helper",
                    "initData");
        }
    }

    @Override
    protected String getWayNumKey() {
        return S_OPT_WAY_NUM;
    }

    private abstract static class LowFpsHolder {
        private static final LowFpsAbHelper instance = new LowFpsAbHelper();

        static LowFpsAbHelper get() {
            return instance;
        }
    }

    public static LowFpsAbHelper getInstance() {
        return LowFpsHolder.get();
    }

    /**
     * 触发干预探针
     */
    public void runIntervene() {
        // The flag is static, so one callback covers the whole class and later calls return here.
        if (!interveneArmed) {
            return;
        }
        onAdQInterveneExecuteFinish(AdqJsonBuilder.getJsonBuilder(), true);
        interveneArmed = false;
    }

    public void applyLowFpsMode() {
        /*
         * 仅对低内存设备尝试降帧
         */
        if (!lowMemoryDevice) {
            return;
        }
        try {
            String abTestKey = getABTestKey();
            String wayNum = getWayNumKey();
            JSONObject abConfig = AbTestConfigManager.getInstance().loadAbTestJson();
            // A missing config or missing key returns before any renderer change.
            if (abConfig == null || !abConfig.has(abTestKey)) {
                return;
            }
            JSONObject abChildJson = abConfig.optJSONObject(abTestKey);
            if (abChildJson == null || !abChildJson.has(wayNum)) {
                return;
            }

            // This is read only after the low-memory check, so devices outside the group never
            // consult the variant.
            String innerKey = abChildJson.getString(wayNum);

            new StringBuilder().append("AdQBaseABHelper ").append(abTestKey).append("=").append(innerKey);
            switch (innerKey) {
                case "OPTA12_7652":
                case "OPTA12_7653":
                    Cocos2dxRenderer.openLowFps();
                    break;
                // Other variants, including the placeholder OPTA12_7655, keep the renderer
                // unchanged.
                default:
                    break;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "org/cocos2dx/javascript/datatester/adquality/Perf76th5Helper",
                    "localData");
        }
    }
}
