package app.factory;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import org.json.JSONObject;

import ad.armtiger.config.ArmTigerType;
import ad.armtiger.config.ConfigCallback;
import ad.armtiger.config.ConfigRequester;
import app.ad.config.AEArmTiger;
import app.ad.config.ArmTigerData;
import app.event.EventVisitor;
import diagnostics2.ExceptionReporter;
import tracking.JsonEventSink;
import tracking.Visitable;

/**
 * Base of the arm-tiger templates that ArmTigerTemplateFactory builds from an "at_" config. When
 * the manager hands it a load, it fetches the arm-tiger config of its ad type through the
 * requester that at_data's arm_tiger_type names, gives a fetched config to applyConfig, and then
 * lets the load go on, whether or not a config came back.
 */
public abstract class ArmTigerTemplate implements Visitable {
    protected final AEArmTiger aeArmTiger;
    /** The template's at_id, shown in its log lines. */
    protected final String templateName;
    /** The manager's per-unit ad configs, which a template may rewrite. */
    protected JsonEventSink aeSdkConfig;
    protected WAdConfig.AdType adType;

    public ArmTigerTemplate(AEArmTiger aeArmTiger) {
        this.aeArmTiger = aeArmTiger;
        this.templateName = aeArmTiger != null ? aeArmTiger.getAtId() : null;
    }

    public void attach(JsonEventSink aeSdkConfig) {
        this.aeSdkConfig = aeSdkConfig;
    }

    public void setAdType(WAdConfig.AdType adType) {
        this.adType = adType;
    }

    @Override
    public void accept(final EventVisitor visitor) {
        try {
            ArmTigerData data = aeArmTiger != null ? aeArmTiger.getArmTigerData() : null;
            ArmTigerType type = data != null ? ArmTigerType.createArmTigerSelectType(data.getArmTigerType(), null) : null;
            if (type == null) {
                finish(visitor);
                return;
            }
            ConfigRequester requester = type.createArmTigerType();
            requester.requestConfig(adType, data, new ConfigCallback() {
                @Override
                public void onSuccess(JSONObject config) {
                    applyConfig(config);
                    finish(visitor);
                }

                @Override
                public void onError(String message) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("armTiger==> config error: ").append(message);
                    }
                    finish(visitor);
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "app/factory/ArmTigerTemplate", "accept");
            finish(visitor);
        }
    }

    /** Applies a fetched arm-tiger config; templates override it. */
    protected void applyConfig(JSONObject config) {
    }

    private static void finish(EventVisitor visitor) {
        if (visitor != null) {
            visitor.visitEnd();
        }
    }
}
