/*
 * Records an ANR snapshot while the process is not responding and reports it on the next launch,
 * once the system's exit record confirms the previous exit was an ANR. saveAnrLog writes the
 * system's long message, tagged with the session id, to the "ANRLog" preference and the caller's
 * context text to "anrContextInfo". reportAnrExitInfo reads both, clears them, and sends them
 * together with the exit record's thread trace as one "anrInfo" event on a pool thread. An exit
 * for any other reason wipes both keys, so an old snapshot cannot be joined to a later ANR.
 */
package diagnostics2;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.abtest.RemoteConfig;
import app.settings.GameData;
import apm.AthenaApmManager;
import util.FileUtils;

public abstract class AnrReporter {

    /**
     * exitInfo must be non-null, because getReason is called outside any try. The SDK check keeps
     * ApplicationExitInfo calls off devices below API 30 (R), which do not have the class.
     */
    public static void reportAnrExitInfo(final ApplicationExitInfo exitInfo) {
        if (!RemoteConfig.getInstance().isAnrReportEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        if (ApplicationExitInfo.REASON_ANR == exitInfo.getReason()) {
            // Preference reads, the file read and the trace read all run on the pool thread, so
            // the caller returns at once.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String msgInfo = null;
                    try {
                        // msgInfo stays null when this switch is off or no path is set.
                        // JSONObject.put with a null value removes the key, so the event then has
                        // no msgInfo field.
                        if (RemoteConfig.getInstance().isMsgInfoEnabled()) {
                            String filePath = GameData.getInstance().getMsgInfoPath();
                            if (!TextUtils.isEmpty(filePath)) {
                                msgInfo = FileUtils.readFileToString(filePath);
                            }
                        }
                        // Both stored values are consumed here, before the trace is read, so a
                        // snapshot is sent at most once. The context key is cleared only when it
                        // held text, and the log key is always cleared.
                        String anrContextInfo = PrefsManager.getInstance().getStringOrDefault("anrContextInfo", "");
                        if (!TextUtils.isEmpty(anrContextInfo)) {
                            PrefsManager.getInstance().putString2("anrContextInfo", "");
                        }
                        String strLog = PrefsManager.getInstance().getStringOrDefault("ANRLog", "");
                        PrefsManager.getInstance().putString2("ANRLog", "");
                        // Both values must be present. If nothing was saved during the ANR, this
                        // ANR exit sends nothing.
                        if (!TextUtils.isEmpty(strLog) && !TextUtils.isEmpty(anrContextInfo)) {
                            // getTraceInputStream returns null when the system kept no trace. In
                            // that case nothing is sent, even though the stored values are already
                            // cleared.
                            InputStream in = exitInfo.getTraceInputStream();
                            if (in != null) {
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                                StringBuilder sb = new StringBuilder();
                                while (true) {
                                    String line = bufferedReader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    // skip native frames of the trace
                                    if (!line.trim().startsWith("native:")) {
                                        sb.append(line).append("\n");
                                    }
                                }
                                // trim removes the newline that follows the last kept line.
                                String fileContent = sb.toString().trim();
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("threadInfo", fileContent);
                                jsonObject.put("anrLog", strLog);
                                jsonObject.put("msgInfo", msgInfo);
                                jsonObject.put("anrContextInfo", anrContextInfo);
                                AthenaApmManager.getInstance().logEventWithJson("anrInfo", jsonObject);
                            }
                        }
                    } catch (Exception e) {
                        // A read or JSON failure is reported twice: once as a sampled stack trace,
                        // and once as an s_app_listener_catch event with stage reportANRExitInfo.
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/performance/ANRExitInfoUtil$1", "run");
                        JSONObject json = new JSONObject();
                        try {
                            json.put("s_stage", "reportANRExitInfo");
                            json.put("s_catch_msg", e.toString());
                            json.put("s_catch_code", "6850");
                            GlDataManager.thinking.eventTracking("s_app_listener_catch", json);
                        } catch (JSONException jsonException) {
                            ExceptionReporter.reportException(jsonException, "org/cocos2dx/javascript/performance/ANRExitInfoUtil$1", "run");
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // On a non-ANR exit, any snapshot saved in an earlier run is dropped.
            PrefsManager.getInstance().putString2("ANRLog", "");
            PrefsManager.getInstance().putString2("anrContextInfo", "");
        }
    }

    /**
     * Scans the processes the system reports in an error state and stores only the first
     * not-responding entry. Unlike reportAnrExitInfo, this method has no SDK check. msgInfo is
     * stored as the context value, and if it is empty reportAnrExitInfo later sends nothing.
     */
    public static void saveAnrLog(Context context, String msgInfo) {
        if (!RemoteConfig.getInstance().isAnrReportEnabled()) {
            return;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getProcessesInErrorState returns null when no process is in error. In that case any
            // snapshot already stored is left as it is.
            List<ActivityManager.ProcessErrorStateInfo> errList = am.getProcessesInErrorState();
            if (errList != null) {
                for (ActivityManager.ProcessErrorStateInfo item : errList) {
                    // 2 = ProcessErrorStateInfo.NOT_RESPONDING
                    if (item.condition == 2) {
                        String strLog = item.longMsg;
                        // Example: a longMsg of "ANR in x" with session id "s1" is stored as "ANR
                        // in x:: session_id =s1". If no session id is stored, the text ends in
                        // "=".
                        PrefsManager.getInstance().putString2("ANRLog", strLog + ":: session_id =" + PrefsManager.getInstance().getStringOrDefault("session_id", ""));
                        PrefsManager.getInstance().putString2("anrContextInfo", msgInfo);
                        // The loop returns on the first match, so each call stores at most one
                        // entry.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/performance/ANRExitInfoUtil", "saveAnrLogInfo");
            JSONObject json = new JSONObject();
            try {
                json.put("s_stage", "saveAnrLogInfo");
                json.put("s_catch_msg", e.toString());
                json.put("s_catch_code", "6850");
                GlDataManager.thinking.eventTracking("s_app_listener_catch", json);
            } catch (JSONException jsonException) {
                ExceptionReporter.reportException(jsonException, "org/cocos2dx/javascript/performance/ANRExitInfoUtil", "saveAnrLogInfo");
                e.printStackTrace();
            }
        }
    }

}
