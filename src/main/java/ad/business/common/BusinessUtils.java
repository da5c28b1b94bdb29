package ad.business.common;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;

/**
 * 广告业务公共工具类
 * <p>
 * 按组合广告的 adUnits 重置插屏、激励广告在跨 Session、跨天时的 ecpm 记录。
 */
public abstract class BusinessUtils {

    // ==================== 插屏广告重置方法 ====================

    /**
     * 当跨 session 时重置组合广告上次加载的 ecpm
     * - 解析组合插屏广告 adUnits 中的第 2、3 项，分别重置这两个单位的上次加载 ecpm
     *
     * @param loadLogic 加载逻辑，为 null 时不做处理
     * @param adUnits   组合插屏广告的 adUnits 字符串，逗号分隔，至少三项
     */
    public static void resetInterLastLoadEcpmIfCrossSessionByAdUnits(JSONObject loadLogic, String adUnits) {
        try {
            // Null, empty or single-unit strings stop here before any split. A two-part string
            // such as "a,b" passes this check but is stopped by the length check below.
            if (loadLogic == null || adUnits == null || !adUnits.contains(",")) {
                return;
            }

            // 解析组合广告的 adUnitId1 和 adUnitId2
            String[] ids = adUnits.split(",");
            // Only positions 1 and 2 are reset; position 0 is never touched. "x,y,z" resets y and
            // z, and "x,y" resets nothing. split keeps spaces, so "x, y, z" uses " y" and " z" as
            // ids.
            if (ids.length < 3) {
                return;
            }
            new StringBuilder().append("adUnits:").append(adUnits).append(",ids[1]:").append(ids[1]).append(",ids[2]:").append(ids[2]);
            new StringBuilder().append("resetInterLastLoadEcpmIfCrossSessionByAdUnits==>跨Session重置上次加载的eCPM, adUnits:").append(adUnits).append(",ids[1]:").append(ids[1]).append(",ids[2]:").append(ids[2]);

            // 重置 adUnitId1 和 adUnitId2 的上次加载 ecpm
            VSPUtils.setInterLastLoadEcpmSince(VSPUtils.getInstance().getThresholdValue() + ids[1], 0d);
            // Each key is the threshold value followed directly by the unit id, with no separator.
            // If the first write throws, the second unit keeps its old value.
            VSPUtils.setInterLastLoadEcpmSince(VSPUtils.getInstance().getThresholdValue() + ids[2], 0d);
        } catch (Exception e) {
            // Every exception is reported and swallowed, so callers never learn that a reset
            // failed or only half applied.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/common/BusinessUtils", "resetInterLastLoadEcpmIfCrossSessionByAdUnits");
        }
    }

    /**
     * 当跨天时重置组合广告上次展示的 ecpm
     * - 仅在跨天（is_first=1）时重置，解析 adUnits 中的第 2、3 项并重置其上次展示 ecpm，同时重置插屏 shown 状态
     *
     * @param loadLogic 加载逻辑，从中读取 is_first
     * @param adUnits   组合插屏广告的 adUnits 字符串，逗号分隔，至少三项
     */
    public static void resetInterLastShowEcpmIfCrossDayByAdUnits(JSONObject loadLogic, String adUnits) {
        try {
            if (loadLogic == null || adUnits == null || !adUnits.contains(",")) {
                return;
            }
            // A missing is_first means no reset. A present but non-numeric value reads as 0 below
            // and also skips the reset.
            if (!loadLogic.has("is_first")){
                return ;
            }

            // 仅在跨天（is_first=1）时重置上次展示的 ecpm
            int isFirst = loadLogic.optInt("is_first", 0);
            new StringBuilder().append("resetInterLastShowEcpmIfCrossDay==> isFirst:").append(isFirst);
            if (isFirst != 1) {
                return;
            }

            // 解析组合广告的 adUnitId1 和 adUnitId2
            String[] ids = adUnits.split(",");
            // This uses the same three-part rule as the session reset: ids[1] and ids[2] only.
            if (ids.length < 3) {
                return;
            }
            new StringBuilder().append("adUnits:").append(adUnits).append(",ids[1]:").append(ids[1]).append(",ids[2]:").append(ids[2]);

            // 重置 adUnitId1 和 adUnitId2 的上次展示 ecpm，并重置 shown 状态
            VSPUtils.setInterLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + ids[1], 0d);
            VSPUtils.setInterLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + ids[2], 0d);
            // The shown flag is keyed by the threshold value alone, not per unit. It is cleared
            // only after both ecpm writes succeed.
            VSPUtils.setInterShowedSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), false);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/common/BusinessUtils", "resetInterLastShowEcpmIfCrossDayByAdUnits");
        }
    }

    // ==================== 激励视频广告重置方法 ====================

    /**
     * 当跨 session 时重置组合视频上一次加载的 ecpm
     * - 解析组合激励广告 adUnits 中的第 2、3 项，分别重置这两个单位的上一次加载 ecpm
     *
     * @param appInfo  加载配置，为 null 时不做处理
     * @param adUnits  组合激励广告的 adUnits 字符串，逗号分隔，至少三项
     */
    public static void resetRewardLastLoadEcpmIfCrossSessionByAdUnits(JSONObject appInfo, String adUnits) {
        try {
            if (appInfo == null || adUnits == null || !adUnits.contains(",")) {
                return;
            }

            // 解析组合广告的 adUnitId1 和 adUnitId2
            String[] ids = adUnits.split(",");
            // Fewer than three parts means nothing is reset.
            if (ids.length < 3) {
                return;
            }
            new StringBuilder().append("resetRewardLastLoadEcpmIfCrossSessionByAdUnits==>跨Session重置上次加载的eCPM, adUnits:").append(adUnits).append(",ids[1]:").append(ids[1]).append(",ids[2]:").append(ids[2]);

            // 重置 adUnitId1 和 adUnitId2 的上一次加载 ecpm
            VSPUtils.setRewardLastLoadEcpmSince(VSPUtils.getInstance().getThresholdValue() + ids[1], 0d);
            VSPUtils.setRewardLastLoadEcpmSince(VSPUtils.getInstance().getThresholdValue() + ids[2], 0d);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/common/BusinessUtils", "resetRewardLastLoadEcpmIfCrossSessionByAdUnits");
        }
    }

    /**
     * 当跨天时重置组合广告上次展示的 ecpm
     * - 仅在跨天（is_first=1）时重置
     *
     * @param appInfo 加载配置，从中读取 is_first
     * @param adUnits 组合激励广告的 adUnits 字符串，逗号分隔，至少三项
     */
    public static void resetRewardLastShowEcpmIfCrossDayByAdUnits(JSONObject appInfo, String adUnits) {
        try {
            if (appInfo == null || adUnits == null || !adUnits.contains(",")) {
                return;
            }
            // A missing is_first or any value other than 1 leaves every stored value unchanged.
            if (!appInfo.has("is_first")) {
                return;
            }
            // 仅在跨天（is_first=1）时重置
            int isFirst = appInfo.optInt("is_first", 0);
            new StringBuilder().append("resetRewardLastShowEcpmIfCrossDayByAdUnits==> isFirst:").append(isFirst);
            if (isFirst != 1) {
                return;
            }
            String[] ids = adUnits.split(",");
            if (ids.length < 3) {
                return;
            }
            new StringBuilder().append("adUnits:").append(adUnits).append(",ids[1]:").append(ids[1]).append(",ids[2]:").append(ids[2]);

            // 清除两个单位的上次展示 ecpm 记录，并标记未展示
            VSPUtils.setRewardLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + ids[1], 0d);
            VSPUtils.setRewardLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + ids[2], 0d);
            // The shown flag uses the bare threshold value as its key and is cleared last, after
            // both unit writes.
            VSPUtils.setRewardShowedSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), false);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/common/BusinessUtils", "resetRewardLastShowEcpmIfCrossDayByAdUnits");
        }
    }
}
