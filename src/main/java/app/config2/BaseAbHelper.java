/*
 * Base for A/B helpers that, while each instance is built, looks up an A/B test config by the
 * subclass's config key and reads a scheme number from it. When the layer type equals "p5", it
 * appends that number as a user property. Subclasses only supply the three key names. The instance
 * initializer sets p5Enabled and then calls uploadP5WayNum, so the upload runs once per
 * constructed object, before any subclass constructor body or subclass field initializer.
 */
package app.config2;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.DemokApplication;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A/B 测试 Helper 的抽象基类。
 *
 * <p>构造时调用 {@link #uploadP5WayNum()}：从 AB 测试配置中读取方案编号，
 * 渠道为 {@code "p5"} 时以用户属性追加上传。
 */
public abstract class BaseAbHelper {

    /**
     * 渠道是否为 p5。
     */
    protected final boolean p5Enabled;

    {
        // layerType0808 等于 "p5" 时属于 P5 组
        p5Enabled = StringUtils.isEqual(DemokApplication.layerType0808, "p5");
        // Must stay after the p5Enabled assignment, because uploadP5WayNum reads that field; the
        // key getters it calls run before subclass fields are set, so they should return
        // constants.
        uploadP5WayNum();
    }

    /** AB 测试配置的键名。 */
    protected abstract String getConfigKey();

    /** 配置中方案编号的键名，例如 {@code "opt_way_num"}. */
    protected abstract String getWayNumKey();

    /** 上传用户属性时使用的键名。 */
    protected abstract String getEventKey();

    /**
     * 执行 P5 方案编号的追踪，若满足条件。
     */
    protected void uploadP5WayNum() {
        String configKey = getConfigKey();
        String wayNumKey = getWayNumKey();
        String eventKey = getEventKey();
        if (StringUtils.isEmpty(configKey) || StringUtils.isEmpty(configKey) || StringUtils.isEmpty(configKey)) {
            return;
        }
        final JSONObject dataJson = DataTesterHelper.getAbTestConfig(configKey);
        if (!dataJson.has(wayNumKey)) {
            return;
        }
        // Stays empty if the value cannot be read as a string; the exception is reported, and for
        // p5 users the empty value is still uploaded.
        String wayNum = "";
        try {
            wayNum = dataJson.getString(wayNumKey);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/datatester/BaseABHelper", "uploadP5WayNum");
        }
        if (p5Enabled) {
            JSONObject properties = new JsonBuilder2().putArray(eventKey, wayNum)
                    .getJson();
            GlDataManager.thinking.user_uniqAppend(properties);
        }
    }
}
