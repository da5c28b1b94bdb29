/*
 * Copies the insert and reward count summaries from MonitorCounter into preferences when the app
 * goes to the background, and on a later report call sends any stored summaries as an
 * "s_ad_config_monitor" tracking event. onBackgroundSaveData therefore has to run before report
 * for report to have anything to send. Both methods do nothing unless the adapter's adReady or
 * initialized flag is set. report also saves the ad-way number it receives, so the next event is
 * labelled with that earlier number and not the current one.
 */
package app.monitor;

import ad.almax.mediation.KatAdALMaxAdapter;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 广告配置数据监控上报（静态方法）
 */
public abstract class ConfigMonitorReport {

    /**
     * 上报数据
     */
    public static void report(final JSONObject jsonObject) {
        try {
            // The early return happens only when both flags are false; either one being true is
            // enough to continue.
            if (!KatAdALMaxAdapter.adReady && !KatAdALMaxAdapter.initialized) return;
            final String monitorIsData = PrefsManager.getInstance().getStringOrDefault("local_monitor_is_data", "");
            final String monitorRvData =PrefsManager.getInstance().getStringOrDefault("local_monitor_rv_data", "");
            // 9999 is the fallback when no number has been saved yet or the JSON lacks "adwaynum".
            final int localAdWayNum = PrefsManager.getInstance().getInt("local_monitor_ad_way_num", 9999);
            final int adWayNum = jsonObject.optInt("adwaynum", 9999);
            new StringBuilder().append("report 上次记录的adWayNum:").append(localAdWayNum)
                    .append(" 当前currentAdWayNum:").append(adWayNum);
            new StringBuilder().append("report monitorIsData:").append(monitorIsData).append(" \n monitorRvData:").append(monitorRvData);

            // An event is sent if either summary is non-empty; the empty one is sent as an empty
            // string.
            if (StringUtils.isNotEmpty(monitorIsData) || StringUtils.isNotEmpty(monitorRvData)) {
                // 通用日志结构封装
                JSONObject dataObj = new JSONObject();
                // This is the number saved by the previous report call. For example,
                // report(adwaynum=5) followed later by report(adwaynum=7) labels the event 5.
                dataObj.put("monitor_adwaynum", localAdWayNum);
                dataObj.put("monitor_is", monitorIsData);
                dataObj.put("monitor_rv", monitorRvData);
                GlDataManager.PrisaVan.hseventTracking("s_ad_config_monitor", dataObj);
                // Clearing both keys after sending keeps the same summary from being sent again on
                // the next call.
                PrefsManager.getInstance().putString2("local_monitor_is_data", "");
                PrefsManager.getInstance().putString2("local_monitor_rv_data", "");
            }
            // This is saved whether or not an event was sent, so it always reflects the latest
            // call.
            PrefsManager.getInstance().putInt("local_monitor_ad_way_num", adWayNum);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/abeach/monitor/ConfigMonitorReport", "report");
        }
    }

    /**
     * 切换到后台时记录监控
     */
    public static void onBackgroundSaveData() {
        try {
            if (!KatAdALMaxAdapter.adReady && !KatAdALMaxAdapter.initialized) return;
            final String monitorIsData = MonitorCounter.insertSummary();
            // An empty summary is not written, so it cannot overwrite a stored summary that has
            // not been sent yet.
            if(StringUtils.isNotEmpty(monitorIsData)) {
                PrefsManager.getInstance().putString2("local_monitor_is_data", monitorIsData);
            }
            final String monitorRvData = MonitorCounter.rewardSummary();
            if(StringUtils.isNotEmpty(monitorRvData)) {
                PrefsManager.getInstance().putString2("local_monitor_rv_data", monitorRvData);
            }

            new StringBuilder().append("onBackgroundSaveData monitorIsData:").append(monitorIsData).append(" \n monitorRvData:")
                    .append(monitorRvData);

        }  catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/abeach/monitor/ConfigMonitorReport", "onBackgroundSaveData");
        }
    }
}
