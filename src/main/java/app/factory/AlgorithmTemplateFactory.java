/*
 * Turns an algorithm config into its AdStrategy implementation by matching the config's alId
 * against a fixed set of string ids, one strategy class per id. Monitor counters record each
 * attempt: "ia" when a non-empty id reaches the lookup and "xe" whenever no strategy is returned.
 * The factory keeps no state, so each call builds a new instance.
 */
package app.factory;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.algorithm2.AlgorithmAdLoader;
import ad.algorithm2.AlgorithmAdLoader2;
import ad.algorithm2.AlgorithmBy1002;
import ad.algorithm2.AlgorithmBy1003;
import ad.algorithm2.AlgorithmBy1004;
import ad.algorithm2.AlgorithmBy1005;
import ad.algorithm2.AlgorithmBy1006;
import ad.algorithm2.AlgorithmBy1007;
import ad.algorithm2.AlgorithmBy1008;
import ad.algorithm2.BypassAlgorithm;
import ad.algorithm2.FloorFactorAlgorithm;
import ad.algorithm2.FloorFactorAlgorithm1014;
import ad.algorithm2.ReuseEcpmAlgorithm;
import ad.algorithm2.SessionFloorAlgorithm1016;
import ad.algorithm2.ShowCountAlgorithm;
import ad.algorithm2.ShowCountFloorAlgorithm1015;
import ad.algorithm2.SimpleFloorAlgorithm;

import adx.corridor.AdxCorridorSetterBy105007;

import app.ad.config.AEAlgorithm;
import app.monitor.MonitorCounter;

import strategy.AdStrategy;

/**
 * @Description: 算法模板工厂类
 */
public abstract class AlgorithmTemplateFactory {

    // 创建算法模板
    public static AdStrategy createTemplate(AEAlgorithm alg) {
        // alg must not be null, because getAlId is called on it before any check.
        String templateId = alg.getAlId();


        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("createAlgorithmTemplate, alId:").append(templateId);
        }

        // An id rejected by isNotEmpty skips the lookup entirely and falls through to the "xe"
        // count and a null result.
        if (StringUtils.isNotEmpty(templateId)) {
            MonitorCounter.recordInsert("ia");
            // Matching uses String.equals, so ids are exact and case-sensitive; for example
            // "al_1012" yields SimpleFloorAlgorithm while "AL_1012" yields null.
            switch (templateId){
                case "al_1012" : {
                    return new SimpleFloorAlgorithm(alg);
                }
                case "al_1010" : {
                    return new ShowCountAlgorithm(alg);
                }
                case "al_1009" : {
                    return new FloorFactorAlgorithm(alg);
                }
                case "al_1011" : {
                    return new ReuseEcpmAlgorithm(alg);
                }
                case "al_1002" : {
                    return new AlgorithmBy1002(alg);
                }
                case "al_1003" : {
                    return new AlgorithmBy1003(alg);
                }
                case "al_1004" : {
                    return new AlgorithmBy1004(alg);
                }
                case "al_1005" : {
                    return new AlgorithmBy1005(alg);
                }
                case "al_1006" : {
                    return new AlgorithmBy1006(alg);
                }
                case "al_1007" : {
                    return new AlgorithmBy1007(alg);
                }
                case "al_1008" : {
                    return new AlgorithmBy1008(alg);
                }
                case "al_1001" : {
                    return new BypassAlgorithm(alg);
                }
                case "al_1014" : {
                    return new FloorFactorAlgorithm1014(alg);
                }
                case "al_1015" : {
                    return new ShowCountFloorAlgorithm1015(alg);
                }

                case "al_1016" : {
                    return new SessionFloorAlgorithm1016(alg);
                }

                case "al_adx_105007": {
                    return new AdxCorridorSetterBy105007(alg);
                }

                case "al_algo_105003": {
                    return new AlgorithmAdLoader(alg);
                }

                case "al_105011": {
                    return new AlgorithmAdLoader2(alg);
                }
            }
        }

        // Reached for an empty id or an id with no case; a non-empty unknown id such as "al_9999"
        // is counted twice, first as "ia" and then as "xe". Callers must handle the null return.
        MonitorCounter.recordInsert("xe");
        return null;
    }
}
