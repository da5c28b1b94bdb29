/*
 * Sets an ad unit's floor price as a predicted ecpm times a configured floor_factor, which is read
 * once in the constructor. On the first load (load count 0 or 1), beforeLoad hands off to
 * requestAlgorithmWithConfig. Later loads apply the default floor and then call doRealLoad.
 * applyAdxCorridor sends a usable model through updateFloorPrice, which writes the factor, the
 * ecpm and their product into the shared strategyPair.
 */
package ad.algorithm2;

import app.ad.config.AEAlgorithm;
import ad.algorithm3.BaseAlgorithmType;
import ad.loadcallback.LoadCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 算法：floorPrice = 接口返回的ecpm * floor_factor（默认2）
 * 详细描述：加载计数 <= 1 时先请求算法接口，否则直接使用默认底价
 */
public class AlgorithmBy1004 extends BaseAlgorithmType {
    
    // 算法配置参数
    private double floorFactor = 2;
    
    public AlgorithmBy1004(AEAlgorithm aeAlgorithm) {
        super(aeAlgorithm);
        parseAlgorithmConfig(aeAlgorithm);
    }
    
    /**
     * 解析算法配置参数
     *
     * @param aeAlgorithm 算法配置
     */
    private void parseAlgorithmConfig(AEAlgorithm aeAlgorithm) {
        // A null alLogic or any exception leaves floorFactor at 2. A present key with a
        // non-numeric value also yields 2 through the optDouble default.
        try {
            JSONObject alLogic = aeAlgorithm.getAlLogic();
            if (alLogic == null) {
                return;
            }
            // 从配置中获取参数，如果不存在则使用默认值
            floorFactor = alLogic.optDouble("floor_factor", 2);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1004 ==> ")
                        .append(String.format(Locale.US, "初始化配置 - floor_factor: %.2f", floorFactor));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1004", "parseAlgorithmConfig");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1004 ==> 解析算法配置异常: ").append(e.getMessage());
            }
        }
    }
    
    /**
     * 更新底价
     *
     * @param ecpmData 从算法模版接口返回的底价数据
     */
    private void updateFloorPrice(EcpmData ecpmData, String adunitId) {
        // The only caller, applyAdxCorridor, has already checked strategyPair and ecpmData for
        // null, and this method dereferences both.
        double ecpm = ecpmData.ecpm;
        if (ecpm <= 0) {
            applyDefaultEcpm(adunitId);
        } else {
            // Example: ecpm 1.5 with floorFactor 2 gives a floor of 3.0, so initialValue always
            // equals bias times finalValue.
            double floorPrice = ecpm * floorFactor;
            strategyPair.setFinalValue(floorFactor);
            strategyPair.setBias(ecpm);
            strategyPair.setInitialValue(floorPrice);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1004 ==> ")
                        .append(String.format(Locale.US, "算法接口成功更新底价 - FloorPrice: %.2f, floorFactor: %.2f, ecpm: %.2f, adUnitId: %s", floorPrice, floorFactor, ecpm, adunitId));
            }
        }
    }
    
    /**
     * 应用接口返回的底价数据
     *
     * @param adUnit   广告单元ID
     * @param data     接口返回的数据
     * @param ecpmData 底价数据
     */
    @Override
    protected void applyAdxCorridor(String adUnit, String data, EcpmData ecpmData) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AlgorithmBy1004 ==> 超时前算法接口请求成功 - adUnitId: ").append(adUnit);
        }
        if (StringUtils.isEmpty(data)) {
            applyDefaultEcpm(adUnit);
        } else {
            // Non-empty data is not enough on its own: without the pair there is nowhere to write,
            // and without the model there is no ecpm.
            if (strategyPair == null || ecpmData == null) {
                applyDefaultEcpm(adUnit);
            } else {
                // updateFloorPrice 内部也会 applyDefaultEcpm
                updateFloorPrice(ecpmData, adUnit);
            }
        }
    }
    
    /**
     * 加载广告单元
     *
     * @param adUnit   广告单元ID
     * @param callback 加载回调
     */
    @Override
    public void beforeLoad(String adUnit, LoadCallback callback) {
        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1004 ==> beforeLoad - adUnitId: ").append(adUnit)
                        .append(", adFormatType: ").append(adType);
            }
            if (this.getAdState().getLoadCount() <= 1) {
                // 加载计数 <= 1 时执行load前算法逻辑，等算法接口返回后，再请求广告
                requestAlgorithmWithConfig(adUnit, callback);
            } else {
                // The default floor is applied before doRealLoad so that the load runs with it in
                // place.
                applyDefaultEcpm(adUnit);
                doRealLoad(callback);
            }
        } catch (Exception e) {
            // Exceptions are reported and not rethrown, so beforeLoad never throws to its caller.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1004", "beforeLoad");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1004 ==> beforeLoad异常").append(e.getMessage());
            }
        }
    }
}
