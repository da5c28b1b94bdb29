/*
 * Maps an ArmTiger config to its template by atId. Only "at_1001" is recognised, producing
 * ArmTigerMerger; any other id yields null.
 */
package app.factory;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.armtiger.ArmTigerMerger;

import app.ad.config.AEArmTiger;
import app.monitor.MonitorCounter;

/**
 * @Description: ArmTiger 模板工厂类
 */
public abstract class ArmTigerTemplateFactory {

    // 创建 ArmTiger 模板
    public static ArmTigerTemplate createTemplate(AEArmTiger cfg) {
        String templateId = cfg.getAtId();

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("armTiger==> createArmTigerTemplate, atId:").append(templateId);
        }

        if (StringUtils.isNotEmpty(templateId)) {
            MonitorCounter.recordInsert("ja");
            switch (templateId){
                case "at_1001" : {
                    return new ArmTigerMerger(cfg);
                }

            }
        }

        // Recorded for empty or unrecognised ids, so a non-empty unknown id is counted as both
        // "ja" and "xf".
        MonitorCounter.recordInsert("xf");
        return null;
    }

}
