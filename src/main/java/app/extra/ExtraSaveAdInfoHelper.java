/*
 * Persists and reuses one ad-info JSON in PrefsManager. updateSaveAdInfoData uses FeatureFlags2
 * A/B pair checks to decide whether to store the json and its adwaynum. isUseSaveAdInfoData
 * reports whether a positive adwaynum is stored, getSaveAdInfo parses the stored json back, and
 * startTimer passes it to a callback after five seconds unless cancelTimer runs first. The methods
 * share two prefs keys and one static timer handle.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import diagnostics2.ExceptionReporter;
import app.flags.FeatureFlags2;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class ExtraSaveAdInfoHelper extends ExtraBusinessHelperByBase {

    /**
     * Null when no timer is pending, or after the timer has fired or been cancelled. A second
     * startTimer call overwrites the handle, so cancelTimer reaches only the latest task.
     */
    private static ScheduledFuture timerFuture;

    public static void startTimer(SaveAdInfoCallback listener) {
        // Scheduled 5000 ms ahead; the task clears the handle before doing anything else, marking
        // the timer as spent.
        timerFuture = ThreadPoolManager.getInstance().schedule(() -> {
            timerFuture = null;
            if (listener != null) {
                try {
                    // The saved JSON is read when the task fires, not when it is scheduled, so an
                    // update within the five seconds is seen.
                    String saveAdInfoJson = PrefsManager.getInstance().getStringOrDefault("key_use_save_ad_info_json", "");
                    new StringBuilder().append("执行定时任务 saveAdInfoJson：").append(saveAdInfoJson);
                    // An empty saved string means no callback; a parse error is reported and the
                    // callback is not called.
                    if (StringUtils.isNotEmpty(saveAdInfoJson)) {
                        JSONObject ainfoJson = new JSONObject(saveAdInfoJson);
                        listener.onResult(ainfoJson);
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy6828", "lambda$startTimer$0");
                    if (DebugFlags.verboseLogging) {
                    }
                }
            }
        }, 5 * 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Receives the saved ad info, parsed from prefs, when the timer fires.
     */
    public interface SaveAdInfoCallback {
        void onResult(JSONObject saveAdInfo);
    }

    public static void cancelTimer() {
        try {
            if (timerFuture != null) {
                // cancel(false) stops a task that has not started yet and lets a running one
                // finish.
                timerFuture.cancel(false);
                timerFuture = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy6828", "cancelTimer");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    /**
     * True only when the stored adwaynum is above 0; it reads 0 after a 9999 reset or after an
     * update that did not match.
     */
    public static boolean isUseSaveAdInfoData() {
        int adwaynum = PrefsManager.getInstance().getInt("key_use_save_ad_info_adwaynum", 0);
        boolean isUseSaveAdInfo =  adwaynum > 0;
        new StringBuilder().append("isUseSaveAdInfoData:").append(isUseSaveAdInfo);
        return isUseSaveAdInfo;
    }

    /**
     * Returns null when nothing is stored or the stored text fails to parse.
     */
    public static JSONObject getSaveAdInfo() {
        try {

            String saveAdInfoJson = PrefsManager.getInstance().getStringOrDefault("key_use_save_ad_info_json", "");
            new StringBuilder().append("getSaveAdInfo：").append(saveAdInfoJson);
            if (StringUtils.isNotEmpty(saveAdInfoJson)) {
                return new JSONObject(saveAdInfoJson);
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy6828", "getSaveAdInfo");
            if (DebugFlags.verboseLogging) {
            }
        }
        return null;
    }

    /**
     * Checks the incoming json's own "extra": first the interstitial pair under
     * abeach_is_extra_business_72031, then the reward pair under abeach_rv_extra_business_72031.
     * Both pairs are tested with matchesFs72031Pair, and missing A/B keys count as "". Any
     * exception gives false.
     */
    private static boolean reparseExtraIsSaveData(JSONObject json) {
        if (json == null || !json.has("extra")) {
            return false;
        }
        try {
            JSONObject extraJson = json.getJSONObject("extra");
            //优先解析插屏的数据
            if (extraJson.has("abeach_is_extra_business_72031")) {
                JSONObject interJson = extraJson.getJSONObject("abeach_is_extra_business_72031");
                if (interJson.has("interstitial")) {
                    JSONObject insertJson = interJson.getJSONObject("interstitial");
                    String isBaseAbtest = insertJson.has("is_base_abtest") ? insertJson.getString("is_base_abtest") : "";
                    String isExtraAbtest = insertJson.has("is_extra_abtest") ? insertJson.getString("is_extra_abtest") : "";
                    if (FeatureFlags2.matchesFs72031Pair(isBaseAbtest, isExtraAbtest)) {
                        return true;
                    }
                }
            }

            //补充解析激励视频的数据
            if (extraJson.has("abeach_rv_extra_business_72031")) {
                JSONObject rewardJson = extraJson.getJSONObject("abeach_rv_extra_business_72031");
                if (rewardJson.has("reward")) {
                    JSONObject rewardData = rewardJson.getJSONObject("reward");
                    String rvBaseAbtest = rewardData.has("rv_base_abtest") ? rewardData.getString("rv_base_abtest") : "";
                    String rvExtraAbtest = rewardData.has("rv_extra_abtest") ? rewardData.getString("rv_extra_abtest") : "";
                    if (FeatureFlags2.matchesFs72031Pair(rvBaseAbtest, rvExtraAbtest)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy6828", "reparseExtraIsSaveData");
            if (DebugFlags.verboseLogging) {
            }
        }
        return false;
    }


    /**
     * Decides from the json's own "extra" when isNeedReparseExtra is set, and otherwise from A/B
     * values already parsed into the base class statics. On a match the json is always stored, and
     * adwaynum only when it changed. On no match, a positive stored adwaynum is cleared.
     */
    public static void updateSaveAdInfoData(JSONObject json,boolean isNeedReparseExtra) {
        if (json == null) {
            return;
        }
        try {
            // A missing adwaynum reads as 0.
            int adwaynum = json.optInt("adwaynum");
            // Read before the 9999 reset, so the comparisons below use the earlier stored value.
            // Example: stored 5, incoming 9999 with a match: the reset writes 0, then 9999 differs
            // from 5, so 9999 is stored.
            int useSaveAdInfoAdwaynum = PrefsManager.getInstance().getInt("key_use_save_ad_info_adwaynum", 0);
            // 下发 9999 时清空保存的 adwaynum
            if (adwaynum == 9999){
                PrefsManager.getInstance().putInt("key_use_save_ad_info_adwaynum", 0);
            }
            new StringBuilder().append("updateSaveAdInfoData  adwaynum：").append(adwaynum).append("  useSaveAdInfoAdwaynum：").append(useSaveAdInfoAdwaynum)
                    .append(" isNeedReparseExtra:").append(isNeedReparseExtra);

            boolean isSetData;
            if (isNeedReparseExtra){
                isSetData = reparseExtraIsSaveData(json);
            }else {
                // Either the interstitial pair or the reward pair matching is enough.
                isSetData = FeatureFlags2.matchesFs72031Pair(ExtraBusinessHelperByBase.isBaseAbtest, ExtraBusinessHelperByBase.isExtraAbtest)
                        || FeatureFlags2.matchesRvExtra72031Pair(ExtraBusinessHelperByBase.rvBaseAbtest, ExtraBusinessHelperByBase.rvExtraAbtest);
            }

            if (isSetData) {
                // Writes the same adwaynum to both the save key and the plain "adwaynum" key, the
                // latter through putIntNoCommit.
                if (adwaynum!=useSaveAdInfoAdwaynum){
                    PrefsManager.getInstance().putInt("key_use_save_ad_info_adwaynum", adwaynum);
                    PrefsManager.getInstance().putIntNoCommit("adwaynum", adwaynum);
                    new StringBuilder().append("保存adInfo：").append(json);
                }
                // The JSON text is rewritten on each match, even when adwaynum is unchanged.
                PrefsManager.getInstance().putString2("key_use_save_ad_info_json", json.toString());
            } else {
                new StringBuilder().append("不需要保存数据：").append(useSaveAdInfoAdwaynum);
                // Example: stored 3 with no match resets the save key to 0 and writes the incoming
                // value to "adwaynum"; stored 0 writes nothing.
                if (useSaveAdInfoAdwaynum > 0){
                    PrefsManager.getInstance().putInt("key_use_save_ad_info_adwaynum", 0);
                    PrefsManager.getInstance().putIntNoCommit("adwaynum", adwaynum);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy6828", "updateSaveAdInfoData");
        }
    }
}
