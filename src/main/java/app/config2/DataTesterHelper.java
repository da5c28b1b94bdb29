/*
 * Static hub for remote configuration. fetchRemoteConfig asks GetConfigModel for the server config
 * and, on success, walks its "data" object key by key. Each switch becomes a persisted MMKV or
 * VSPUtils value, a static field on AppActivity, SeasonState or WidgetConfig, or an immediate
 * action such as starting screen monitoring or stopping GameData. Keys are handled in a fixed
 * order inside one outer try, so a missing "data" object or a badly typed value stops processing
 * at that key: earlier keys stay applied, later ones are untouched, and the error is tracked as an
 * s_app_listener_catch event. A failure response with a body is tracked under the same event name.
 */
package app.config2;

import android.content.Context;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.HashMap;

import ad.monitor.TalneTixController;
import ad.quality.TalneTixRepo;
import app.business.SharedPrefsUtils;
import app.report.ReportHelper;
import app.settings.GameData;
import app.support.ScreenshotMonitor;
import season.SeasonState;
import widget.WidgetConfig;
import diagnostics2.ExceptionReporter;
import keybehavior.KeyBehaviorOfflineConfig;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.GetConfigModel;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataTesterHelper {

    /**
     * Returns a new, empty JSONObject for every key, never null, so callers such as BaseAbHelper
     * can call has() on it directly and find no keys.
     */
    public static JSONObject getAbTestConfig(String key) {
        new StringBuilder().append("----getAbTestConfigAll----key--").append(key);
        return new JSONObject();
    }

    public static void reportConfig(JSONObject jsonObject) {

    }

    
    public static void logMessage(String message) {
        
    }
    
    public static void trackEvent(String eventName, JSONObject params) {
        
    }
    
    public static void logError(String error) {
        
    }
    
    public static void reportMap(HashMap data) {
        
    }
    
    /**
     * 拉取远端配置，并将各开关写入本地存储。
     *
     * <p>解析过程中的任何异常都会被捕获并上报。
     */
    public static void fetchRemoteConfig(final Context applicationContext) {
        // The callback receives the whole server response; only its "data" object is read below.
        new GetConfigModel().requestConfig(applicationContext, new GetConfigModel.GetConfigCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                new StringBuilder().append("----NetworkClient---------").append(response.toString());
                    try {
                        // Throws JSONException when "data" is absent or not an object, which jumps
                        // straight to the outer catch so no switch is applied at all.
                        JSONObject jsonObject = response.getJSONObject("data");
                        // is_open_lowram - 低ram 的模式
                        if (jsonObject.has("is_open_lowram")) {
                            // The verbose flag only guards building the log text; the value is
                            // stored either way.
                            if (DebugFlags.verboseLogging)
                                new StringBuilder().append("----NetworkClient---------").append(jsonObject.getString(
                                        "is_open_lowram"));
                            // Kept as the raw string, unlike most later switches, which are stored
                            // as a boolean that is true only for "1".
                            VSPUtils.getInstance().getMmkv().putString(
                                    "is_open_lowram", jsonObject.getString("is_open_lowram"));
                        }
                        // server_time
                        if (jsonObject.has("server_time")) {
                            // getLong throws on a non-numeric value, which would abort every key
                            // after this one.
                            AppActivity.server_time = jsonObject.getLong("server_time");
                        }
                        // is_open_business_serverab - openServerAb
                        if (jsonObject.has("is_open_business_serverab")) {
                            new StringBuilder().append("is_open_business_serverab:").append(jsonObject.getString("is_open_business_serverab"));
                            // Exact match on "1": "1" enables the server A/B path, while "0" or
                            // any other text disables it and overwrites the earlier setting.
                            SharedPrefsUtils.setOpenServerAb(jsonObject.getString("is_open_business_serverab").equals("1"));
                        }
                        // is_close_season - 季节开关
                        if (jsonObject.has("is_close_season")) {
                            new StringBuilder().append("is_close_season:").append(jsonObject.getString("is_close_season"));
                            String isCloseSeason = jsonObject.getString("is_close_season");
                            // 0 - 开启, 1 - 关闭
                            VSPUtils.getInstance().getMmkv().putBoolean("is_close_season", StringUtils.isEqual("1", isCloseSeason));
                            // 同步到内存
                            SeasonState.closed = isCloseSeason.equals("1");
                        }
                        // is_open_widget - 小部件开关
                        if (jsonObject.has("is_open_widget")) {
                            new StringBuilder().append("is_open_widget:").append(jsonObject.getString("is_open_widget"));
                            // Two-way switch: "1" stores true and any other value, including "0",
                            // stores false over the previous value; is_open_marketing,
                            // is_check_lite, is_preload_web and most later is_ keys work the same
                            // way.
                            String isOpenWidget = jsonObject.getString("is_open_widget");
                            //0 - 关, 1 - 开
                            VSPUtils.getInstance().getMmkv().putBoolean("is_open_widget", StringUtils.isEqual("1", isOpenWidget));
                            // 同步到内存
                            WidgetConfig.enabled = StringUtils.isEqual("1", isOpenWidget);
                        }
                        //营销弹窗展示开关 0 - 关, 1 - 开
                        if (jsonObject.has("is_open_marketing")) {
                            new StringBuilder().append("is_open_marketing:").append(jsonObject.getString("is_open_marketing"));
                            String isOpenMarketing = jsonObject.getString("is_open_marketing");
                            //0 - 关, 1 - 开
                            VSPUtils.getInstance().getMmkv().putBoolean("is_open_marketing", StringUtils.isEqual("1", isOpenMarketing));
                        }
                        if (jsonObject.has("oprtype")) {
                            new StringBuilder().append("oprtype:").append(jsonObject.getString("oprtype"));
                            // Only held in a static field here, not written to storage like the
                            // neighbouring switches.
                            AppActivity.oprtype = jsonObject.optString("oprtype", "b");  //缺省值 b
                        }
                        if (jsonObject.has("is_check_lite")) {
                            new StringBuilder().append("is_check_lite:").append(jsonObject.getString("is_check_lite"));
                            String isCheckLite = jsonObject.getString("is_check_lite");
                            VSPUtils.getInstance().getMmkv().putBoolean("is_check_lite", StringUtils.isEqual("1", isCheckLite));
                        }
                        if (jsonObject.has("is_preload_web")) {
                            new StringBuilder().append("is_preload_web:").append(jsonObject.getString("is_preload_web"));
                            String is_preload_web = jsonObject.getString("is_preload_web");
                            VSPUtils.getInstance().getMmkv().putBoolean("is_preload_web", StringUtils.isEqual("1", (is_preload_web)));
                        }
                        // 营销弹窗标识
                        if (jsonObject.has("marketing_dialog_flag")) {
                            // The flag acts as a version marker. With "2" stored, a new "3" turns
                            // marketing_dialog_show on and stores "3"; a repeated "3" leaves the
                            // show flag as it is; "0" always turns it off. Before anything is
                            // saved, the stored value defaults to "0", so a first "0" changes
                            // nothing visible.
                            String flagStr = jsonObject.optString("marketing_dialog_flag", "0");
                            String storeCode = VSPUtils.getInstance().getMmkv().getString("marketing_dialog_flag", "0");
                            // 1. 如果新配置等于'0',则确保关闭标志为false
                            if ("0".equals(flagStr)) {
                                VSPUtils.getInstance().getMmkv().putBoolean("marketing_dialog_show", false);
                            }
                            // 2. 仅当新值与上一次储存的值不同时才视为新版本
                            else if (!flagStr.equals(storeCode)) {
                                VSPUtils.getInstance().getMmkv().putBoolean("marketing_dialog_show", true);
                            }
                            // 3. 更新已保存的新版本号,以便在下一次获取时可以检查变化
                            VSPUtils.getInstance().getMmkv().putString("marketing_dialog_flag", flagStr);
                        }
                        // Starts monitoring when the key is absent or equals "1"; any other value,
                        // such as "0", skips the call. This check runs on every successful fetch.
                        if (!jsonObject.has("is_start_screen_monitor") ||
                                StringUtils.isEqual("1", jsonObject.getString("is_start_screen_monitor"))) {
                            // 未设置 is_start_screen_monitor 或为 1 时启动屏幕监控
                            ScreenshotMonitor.startMonitoring();
                        }
                        // The whole data object is handed over, and TalneTixRepo reads its own
                        // keys from it.
                        TalneTixRepo escapeChecker = TalneTixController.getInstance()
                                .getEscapeChecker();
                        // Called on every successful fetch with no has() check here, and it
                        // receives the same data object as the collect-switch call below.
                        escapeChecker.saveNoAdGarvaVexAsync(jsonObject);

                        // Applovin collect上报开关
                        escapeChecker.saveApplovinCollectSwitch(jsonObject);

                        // 是否开启hs新配置 0 - 关, 1 - 开
                        if (jsonObject.has("is_open_hs_new_config")) {
                            String isOpenHsNewConfig = jsonObject.getString("is_open_hs_new_config");
                            //0 - 关, 1 - 开
                            VSPUtils.getInstance().getMmkv().putBoolean("is_open_hs_new_config", StringUtils.isEqual("1", isOpenHsNewConfig));
                        }
                        // 是否开启快捷启动方式 0/1
                        if (jsonObject.has("is_open_shortcuts")) {
                            String is_open_shortcuts = jsonObject.getString("is_open_shortcuts");
                            VSPUtils.getInstance().getMmkv().putBoolean("is_open_shortcuts", StringUtils.isEqual("1", is_open_shortcuts));
                        }
                        // 是否开启数据上报异步上传 0/1
                        if (jsonObject.has("is_async_upload")) {
                            String isAsyncUpload = jsonObject.getString("is_async_upload");
                            VSPUtils.getInstance().getMmkv().putBoolean("is_async_upload", StringUtils.isEqual("1", isAsyncUpload));
                        }
                        //自身系统通知每天最大推送次数
                        if (jsonObject.has("push_max_count_pre_day")) {
                            // getInt throws on non-numeric text, aborting the remaining keys; only
                            // positive counts are saved, so 0 or -1 keeps the previously stored
                            // daily limit.
                            int pushMaxCount = jsonObject.getInt("push_max_count_pre_day");
                            if (pushMaxCount > 0) {
                                VSPUtils.getInstance().getMmkv().putInt("push_max_count_pre_day", pushMaxCount);
                            }
                        }
                        if (jsonObject.has("is_upload_local_game_data") &&
                                StringUtils.isEqual("1", jsonObject.getString("is_upload_local_game_data"))) {
                            // Triggers a local data upload on each successful fetch whose value is
                            // "1", not just the first one.
                            ReportHelper.reportLocalData();
                        }
                        if (jsonObject.has("reset_store_anr_times")) {
                            // Worked example: with "ab" stored and flag "c", the stored text
                            // becomes "abc" and anr_times is reset to 0; a later "c" is already
                            // contained and resets nothing. The check is a substring match, so a
                            // flag that already appears inside the stored text counts as seen.
                            String resetFlag = jsonObject.getString("reset_store_anr_times");
                            // The history of applied flags is one concatenated string under
                            // "resetFlag", empty until the first reset.
                            String resetStoreAnrTimes = VSPUtils.getInstance().getStringOrDefault("resetFlag", "");
                            if (!resetStoreAnrTimes.contains(resetFlag)) {
                                VSPUtils.getInstance().putString2("resetFlag", resetStoreAnrTimes + resetFlag);
                                VSPUtils.getInstance().putInt("anr_times", 0);
                            }
                        }
                        // Has its own try, so a non-numeric value only skips this key instead of
                        // aborting the remaining ones.
                        try {
                            if (jsonObject.has("set_intercept_ad_anr_times")) {
                                VSPUtils.getInstance().putInt("interceptAdAnrTimes", Integer.parseInt(jsonObject.getString("set_intercept_ad_anr_times")));
                            }
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/datatester/DataTesterHelper$1", "onSuccess");
                        }
                        // For these close switches only "1" writes anything, and it writes true;
                        // other values leave the stored switch unchanged, and nothing in this
                        // method sets it back to false. abtest3_close below behaves the same way.
                        if (jsonObject.has("athena_apm_test_switch_close") &&
                                StringUtils.isEqual("1", jsonObject.getString("athena_apm_test_switch_close"))) {
                            // 不上报 apm 异常
                            VSPUtils.getInstance().getMmkv().putBoolean("athena_apm_test_switch_close", true);
                        }
                        if (jsonObject.has("athena_apm_new_switch_close") &&
                                StringUtils.isEqual("1", jsonObject.getString("athena_apm_new_switch_close"))) {
                            // 不上报 apm 新回调
                            VSPUtils.getInstance().getMmkv().putBoolean("athena_apm_new_switch_close", true);
                        }
                        // Polarity is inverted here: "1" stores false and stops GameData at once,
                        // and other values write nothing. get_js_stacktrace_switch, async_touch,
                        // catch_exception, app_create_second_report and ad_report below follow the
                        // same one-way pattern.
                        if (jsonObject.has("block_monitor_switch") &&
                                StringUtils.isEqual("1", jsonObject.getString("block_monitor_switch"))) {
                            // 关闭BlockMonitor
                            VSPUtils.getInstance().getMmkv().putBoolean("block_monitor_switch", false);
                            // 停止BlockMonitor
                            GameData.getInstance().stop();
                        }
                        if (jsonObject.has("is_close_setting_share")) {
                            // 是否关闭设置页分享
                            new StringBuilder().append("is_close_setting_share : ").
                                    append(jsonObject.getString("is_close_setting_share"));
                            String isCloseSettingShare = jsonObject.getString("is_close_setting_share");
                            VSPUtils.getInstance().getMmkv().putBoolean("is_close_setting_share", StringUtils.isEqual("1", isCloseSettingShare));
                        }
                        if (jsonObject.has("is_close_setting_share_custom")) {
                            // 是否关闭设置页分享自定义弹框
                            new StringBuilder().append("is_close_setting_share_custom : ").
                                    append(jsonObject.getString("is_close_setting_share_custom"));
                            String isCloseSettingShare = jsonObject.getString("is_close_setting_share_custom");
                            VSPUtils.getInstance().getMmkv().putBoolean("is_close_setting_share_custom", StringUtils.isEqual("1", isCloseSettingShare));
                        }
                        // 获取JS堆栈信息开关
                        if (jsonObject.has("get_js_stacktrace_switch") &&
                                StringUtils.isEqual("1", jsonObject.getString("get_js_stacktrace_switch"))) {
                            // 关闭获取JS堆栈信息
                            VSPUtils.getInstance().getMmkv().putBoolean("get_js_stacktrace_switch", false);
                        }
                        // 是否上报 oom 线程信息
                        if (jsonObject.has("report_oom_thread")) {
                            // Unlike the one-way switches, both outcomes are written: "1" stores
                            // false and anything else stores true. report_infinix_crash below
                            // follows the same rule.
                            if (StringUtils.isEqual("1", jsonObject.getString("report_oom_thread"))) {
                                VSPUtils.getInstance().getMmkv().putBoolean("report_oom_thread", false);
                            } else {
                                VSPUtils.getInstance().getMmkv().putBoolean("report_oom_thread", true);
                            }
                        }
                        // 是否上报 infinix crash
                        if (jsonObject.has("report_infinix_crash")) {
                            if (StringUtils.isEqual("1", jsonObject.getString("report_infinix_crash"))) {
                                VSPUtils.getInstance().getMmkv().putBoolean("report_infinix_crash", false);
                            } else {
                                VSPUtils.getInstance().getMmkv().putBoolean("report_infinix_crash", true);
                            }
                        }
                        // 是否开启af fzb上报
                        if (jsonObject.has("is_report_af_fzb")) {
                            String isReportAfFzb = jsonObject.getString("is_report_af_fzb");
                            // 1 - 开 0 - 关
                            VSPUtils.getInstance().getMmkv().putBoolean("is_report_af_fzb", StringUtils.isEqual("1", isReportAfFzb));
                        }

                        // 是否开启af 收益上报
                        if (jsonObject.has("is_report_af_fc_revenue")) {
                            String isReportAfFcRevenue = jsonObject.getString("is_report_af_fc_revenue");
                            // 1 - 开 0 - 关
                            VSPUtils.getInstance().getMmkv().putBoolean("is_report_af_fc_revenue", StringUtils.isEqual("1", isReportAfFcRevenue));
                        }
                        // 下发 perf_full_scale_test 时清空本地值
                        if (jsonObject.has("perf_full_scale_test")) {
                            // Any value, even "1" or an empty string, clears the stored entry.
                            VSPUtils.getInstance().getMmkv().putString("perf_full_scale_test", "");
                        }
                        // 异步触摸处理开关
                        if (jsonObject.has("async_touch") &&
                                StringUtils.isEqual("1", jsonObject.getString("async_touch"))) {
                            // 关闭异步触摸处理
                            VSPUtils.getInstance().getMmkv().putBoolean("async_touch", false);
                        }
                        // 是否关闭异常捕获
                        if (jsonObject.has("catch_exception") &&
                                StringUtils.isEqual("1", jsonObject.getString("catch_exception"))) {
                            // 关闭异常捕获
                            VSPUtils.getInstance().getMmkv().putBoolean("catch_exception", false);
                        }
                        // app_create_second_report 是否关闭二次上报
                        if (jsonObject.has("app_create_second_report") &&
                                StringUtils.isEqual("1", jsonObject.getString("app_create_second_report"))) {
                            // 关闭二次上报
                            VSPUtils.getInstance().getMmkv().putBoolean("app_create_second_report", false);
                        }
                        // 广告上报开关
                        if (jsonObject.has("ad_report") &&
                                StringUtils.isEqual("1", jsonObject.getString("ad_report"))) {
                            // 关闭广告上报
                            VSPUtils.getInstance().getMmkv().putBoolean("ad_report", false);
                        }
                        // wl_g 配置，非空时保存
                        if (jsonObject.has("wl_g")) {
                            // Has its own try, so a value that is not a JSON object is reported
                            // and skipped without aborting later keys; an empty object is ignored,
                            // keeping the earlier saved config.
                            try {
                                JSONObject wl_g = jsonObject.getJSONObject("wl_g");
                                if (wl_g.length() > 0) {
                                    VSPUtils.getInstance().getMmkv().putString("wl_g", wl_g.toString());
                                }
                            } catch (Exception e) {
                                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/datatester/DataTesterHelper$1", "onSuccess");
                            }
                        }
                        // 其他应用弹框是否展示
                        if (jsonObject.has("is_show_other_app")) {
                            String isShowOtherApp = jsonObject.getString("is_show_other_app");
                            // 1 - 开 0 - 关
                            VSPUtils.getInstance().getMmkv().putBoolean("is_show_other_app", StringUtils.isEqual("1", isShowOtherApp));
                        }
                        // 是否开启新的 ready api
                        if (jsonObject.has("is_new_ready_api")) {
                            String isNewReadyApi = jsonObject.getString("is_new_ready_api");
                            // 1 - 开 0 - 关
                            VSPUtils.getInstance().getMmkv().putBoolean("is_new_ready_api", StringUtils.isEqual("1", isNewReadyApi));
                        }
                        // abtest3 关闭开关
                        if (jsonObject.has("abtest3_close") &&
                                StringUtils.isEqual("1", jsonObject.getString("abtest3_close"))) {
                            VSPUtils.getInstance().getMmkv().putBoolean("abtest3_close", true);
                        }
                        // 是否开启1022版本处理
                        if (jsonObject.has("is_track_1022")) {
                            String is_track_1022 = jsonObject.getString("is_track_1022");
                            //1 开启
                            VSPUtils.getInstance().getMmkv().putBoolean("is_track_1022", StringUtils.isEqual("1", (is_track_1022)));
                        }
                        // 是否开启1108版本处理
                        if (jsonObject.has("is_track_1108")) {
                            String is_track_1108 = jsonObject.getString("is_track_1108");
                            //1 开启
                            VSPUtils.getInstance().getMmkv().putBoolean("is_track_1108", StringUtils.isEqual("1", (is_track_1108)));
                        }
                        if (jsonObject.has("abtest3_target")) {
                            // Worked cases: "5" stores 5; "-1" parses but is not stored; "x" fails
                            // to parse, is reported, and stores the default 0 because 0 passes the
                            // >= 0 check.
                            int targetInt = 0;
                            try {
                                targetInt = Integer.parseInt(jsonObject.getString("abtest3_target"));
                            } catch (Exception e) {
                                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/datatester/DataTesterHelper$1", "onSuccess");
                            }
                            if (targetInt >= 0) {
                                VSPUtils.getInstance().getMmkv().putInt("abtest3_target", targetInt);
                            }
                        }
                        if (jsonObject.has("applaunch")) {
                            // The server key is "applaunch", but the value is stored under
                            // "is_applaunch", which is the key readers must use.
                            String applaunch = jsonObject.getString("applaunch");
                            //1 开启
                            VSPUtils.getInstance().getMmkv().putBoolean("is_applaunch", StringUtils.isEqual("1", (applaunch)));
                        }
                        // 是否修复原生崩溃
                        if (jsonObject.has("fix_native_crash")) {
                            String fixNativeCrash = jsonObject.getString("fix_native_crash");
                            //1 开启
                            VSPUtils.getInstance().getMmkv().putBoolean("fix_native_crash", StringUtils.isEqual("1", (fixNativeCrash)));
                        }
                        // 是否开启崩溃上报
                        if (jsonObject.has("report_crash_open")) {
                            String reportCrashOpen = jsonObject.getString("report_crash_open");
                            //1 开启
                            VSPUtils.getInstance().getMmkv().putBoolean("report_crash_open", StringUtils.isEqual("1", (reportCrashOpen)));
                        }
                        // 是否上报crash数据
                        if (jsonObject.has("report_crash_data_open")) {
                            String reportCrashDataOpen = jsonObject.getString("report_crash_data_open");
                            //1 开启
                            VSPUtils.getInstance().getMmkv().putBoolean("report_crash_data_open", StringUtils.isEqual("1", (reportCrashDataOpen)));
                        }
                        // 是否开启bugsnag原生崩溃
                        if (jsonObject.has("bugsnag_native_crash")) {
                            String bugsnagNativeCrash = jsonObject.getString("bugsnag_native_crash");
                            //1 开启
                            VSPUtils.getInstance().getMmkv().putBoolean("bugsnag_native_crash", StringUtils.isEqual("1", (bugsnagNativeCrash)));
                        }
                        // bcz_user_picture 开关
                        if (jsonObject.has("bcz_user_picture")) {
                            String bczUserPicture = jsonObject.getString("bcz_user_picture");
                            //1 开启
                            VSPUtils.getInstance().getMmkv().putBoolean("bcz_user_picture", StringUtils.isEqual("1", (bczUserPicture)));
                        }

                        // 离线af点配置
                        if (jsonObject.has("offline_af_points")) {
                            String offlineAfStr = jsonObject.getString("offline_af_points");
                            // The raw string is saved before parsing, so it is kept even if
                            // initOfflineAfFromService throws; as this is the last key, such a
                            // failure skips nothing else.
                            VSPUtils.getInstance().getMmkv().putString("offline_af_points", offlineAfStr);
                            // 解析离线af点配置
                            KeyBehaviorOfflineConfig.initOfflineAfFromService(offlineAfStr);
                        }

                    } catch (Throwable e) {
                        // Catches Throwable, not only JSONException, so errors from any helper
                        // called above also land here; keys handled before the failure stay
                        // applied.
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/datatester/DataTesterHelper$1", "onSuccess");
                        JSONObject logCatch = new JSONObject();
                        try {
                            // Stage "js_error" with code 1009 marks a failure while applying the
                            // config; onFailure uses the same code and event name with a different
                            // stage.
                            logCatch.put("s_stage", "js_error");
                            logCatch.put("s_catch_msg", e.toString());
                            logCatch.put("s_catch_code", "1009");
                            GlDataManager.thinking.eventTracking("s_app_listener_catch", logCatch);
                        } catch (JSONException ex) {
                            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/datatester/DataTesterHelper$1", "onSuccess");
                            ex.printStackTrace();
                        }
                    }
            }

            @Override
            public void onFailure(JSONObject response) {
                // A failure without a body is not tracked at all.
                if (response != null) {
                    JSONObject logCatch = new JSONObject();
                    try {
                        logCatch.put("s_stage", "getInfoModel_failure");
                        logCatch.put("s_catch_msg", response.toString());
                        logCatch.put("s_catch_code", "1009");
                        GlDataManager.thinking.eventTracking("s_app_listener_catch", logCatch);
                    } catch (JSONException e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/datatester/DataTesterHelper$1", "onFailure");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
