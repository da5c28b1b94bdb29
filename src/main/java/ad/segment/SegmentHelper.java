/*
 * Maps stored ad-display state and elapsed-time counts to numeric segment values, and passes each
 * value with a numeric key to AdSdkFacade.removeListeners. Interstitial ("Inter"/"Insert") and
 * reward methods come in matching pairs that differ in their stored keys and the values they send.
 * Most state lives in VSPUtils under the current threshold value turned into a string, so each
 * threshold value keeps its own shown flag, last-show eCPM and can-set-corridor flag. A typical
 * session-check method reads the shown flag and sends a segment. It then records whether a
 * corridor may be set, zeroes the last-show eCPM when nothing was shown, and clears the shown flag
 * so the next call counts afresh. The methods wrapped in try pass any Exception to
 * ExceptionReporter with a label instead of throwing it; the rest let exceptions reach the caller.
 */
package ad.segment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ad2.AdSdkFacade;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.extra.ExtraBusinessHelperBy77046;
import app.floor.Business97006Helper;
import app.flags.FeatureFlags2;
import com.zaldetec.juggle.common.utils.DayHourCounter;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiTimeRangeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

/**
 * Holds only static methods and is declared abstract, so it is used without creating an instance.
 */
public abstract class SegmentHelper {

    /**
     * @param reportType 为 1 时先清零激励最近一次展示的 eCPM
     */
    public static void setRewardSegmentByState(int reportType){
        try {
            // reportType 1 zeroes the stored reward last-show eCPM and always takes the 7102
            // branch with the corridor flag false. Any other reportType reads the stored eCPM: a
            // positive value sends 9001 and allows the corridor, and zero or less sends 7102 and
            // blocks it. Example: reportType 0 with a stored eCPM of 0.8 sends 9001 and sets the
            // flag true.
            String nowThresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            if (reportType == 1){
                VSPUtils.setRewardLastShowEcpmSince(nowThresholdValue,0);
                AdSdkFacade.removeListeners(7102, SingleObjectList1.toList(2));
                VSPUtils.setRewardCanSetCorridor(nowThresholdValue,false);
            } else {
                // - 有展示才可以设置维度护栏
                if (VSPUtils.getRewardLastShowEcpmSince(nowThresholdValue) > 0) {
                    AdSdkFacade.removeListeners(9001, SingleObjectList1.toList(2));
                    VSPUtils.setRewardCanSetCorridor(nowThresholdValue,true);
                } else {
                    AdSdkFacade.removeListeners(7102, SingleObjectList1.toList(2));
                    VSPUtils.setRewardCanSetCorridor(nowThresholdValue,false);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setRewardSegmentBy71002");
        }
    }

    /**
     * Sends key 9001 with the list built from 2, the same call the positive-eCPM branch of
     * setRewardSegmentByState makes, and changes no stored state.
     */
    public static void reportRewardUnlockEvent(){
        AdSdkFacade.removeListeners(9001, SingleObjectList1.toList(2));
    }

    /**
     * Acts only when json is non-null and has "is_first"; optInt yields 0 for a value that cannot
     * be read as a number, so such input is handled as a non-first session. Value 1 sets the
     * banner-ready flag. Any other value clears it and, when FeatureFlags2.isRv77046 is on, adds
     * the reward extra segment through ExtraBusinessHelperBy77046.
     */
    public static void handleRewardFirstSessionConfig(JSONObject json){
        try {
            if (json !=null && json.has("is_first")){
                int isFirst = json.optInt("is_first", 0);
                new StringBuilder().append("isFirst:").append(isFirst);
                if (isFirst == 1){//首次
                    VSPUtils.getInstance().setBannerReady(true);
                } else {//非首次
                    VSPUtils.getInstance().setBannerReady(false);
                    if (FeatureFlags2.isRv77046()){
                        ExtraBusinessHelperBy77046.addRewardExtraSegment();
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setRewardSegmentBy77046");
        }
    }

    /**
     * Sends key 6428 with one value chosen by the stored reward last-show eCPM: 22 when it is
     * positive, otherwise 12. With reportType 1 the eCPM is zeroed first, so the value is always
     * 12; other reportType values leave the stored eCPM untouched.
     */
    public static void reportRewardSegmentKeyword(int reportType){
        try {
            if (reportType == 1){
                VSPUtils.setRewardLastShowEcpmSince(""+VSPUtils.getInstance().getThresholdValue(),0);
            }
            List<Integer> newSegmentList = new ArrayList<>();
            // - 有展示与无展示上报不同的维度值
            if (VSPUtils.getRewardLastShowEcpmSince(""+VSPUtils.getInstance().getThresholdValue()) > 0) {
                newSegmentList.add(22);
            } else {
                newSegmentList.add(12);
            }
            AdSdkFacade.removeListeners(6428, newSegmentList);
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setRewardSegmentKeywordBy6504");
        }
    }

    /**
     * Buckets the getCountB count into four ranges and sends key 7228 with 1 for up to 24, 2 for
     * 25 to 168, 3 for 169 to 744 and 4 above that. Zero and negative counts fall into the first
     * bucket. Example: 200 is above 168 and at most 744, so 3 is sent.
     */
    public static void reportSessionHourSegment(){
        int hourIndex = VSPUtils.getInstance().getCountB();
        if (hourIndex <= 24) {
            AdSdkFacade.removeListeners(7228, SingleObjectList1.toList(1));
        } else if (hourIndex > 24 && hourIndex <= 168) {
            AdSdkFacade.removeListeners(7228, SingleObjectList1.toList(2));
        } else if (hourIndex > 168 && hourIndex <= 744) {
            AdSdkFacade.removeListeners(7228, SingleObjectList1.toList(3));
        } else {
            AdSdkFacade.removeListeners(7228, SingleObjectList1.toList(4));
        }
    }

    /**
     * Sends key 815 with 1 only while DayHourCounter.getHourIndex is 24 or less; later hours send
     * nothing.
     */
    public static void reportNewUserSegment24Hour(){
        try {
            if (DayHourCounter.getHourIndex() <= 24) {
                AdSdkFacade.removeListeners(815, SingleObjectList1.toList(1));
            }

        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setSegmentByPreSessionByNewUserAnd24Hour");
        }
    }

    public static void reportCountryKeyword(){
        // Falls back to "n2" when no country code is stored. Key 5407 with 4 is sent only when the
        // code matches none of the twelve listed codes, compared without case: "us" counts as
        // listed and sends nothing, while "BR" or the fallback "n2" sends the value.
        String countryCode = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value", "n2");
        new StringBuilder().append("setKeyWordForFS5407----country：").append(countryCode);
        if (!"US".equalsIgnoreCase(countryCode) && !"JP".equalsIgnoreCase(countryCode)
                && !"KR".equalsIgnoreCase(countryCode) && !"CN".equalsIgnoreCase(countryCode)
                && !"DE".equalsIgnoreCase(countryCode) && !"GB".equalsIgnoreCase(countryCode)
                && !"FR".equalsIgnoreCase(countryCode) && !"IT".equalsIgnoreCase(countryCode)
                && !"ES".equalsIgnoreCase(countryCode) && !"CH".equalsIgnoreCase(countryCode)
                && !"SE".equalsIgnoreCase(countryCode) && !"NL".equalsIgnoreCase(countryCode)) {
            AdSdkFacade.removeListeners(5407, SingleObjectList1.toList(4));
        }
    }

    /**
     * Uses the same getCountB count as reportSessionHourSegment but only two buckets. Up to 24
     * sends key 5422 with the ObjectListBridge22 list built from 1; anything higher sends it with
     * the SingleObjectList1 list built from 2.
     */
    public static void reportInterSessionHourSegment(){
        int hourIndex = VSPUtils.getInstance().getCountB();
        if (hourIndex <= 24) {
            AdSdkFacade.removeListeners(5422, ObjectListBridge22.toList(1));
        } else {
            AdSdkFacade.removeListeners(5422, SingleObjectList1.toList(2));
        }
    }

    /**
     * Parses "key:value" pairs and merges each into the KatAdALMaxAdapter segments; null, empty
     * text or text without ":" does nothing. With a comma, each comma-separated item is one pair,
     * built with SingleObjectList32, and items without ":" are skipped. Without a comma, one pair
     * is built with SingleObjectList1. Example: "53:5,54:3" calls mergeSegmentValues for 53 with 5
     * and then 54 with 3, and "82:230" calls it for 82 with 230.
     */
    public static void addSegmentsFromConfig(String value) {
        try {
            if (StringUtils.isNotEmpty(value)) {
                value = value.trim();//去除字符串前后的空格或换行
                if (value.contains(",")) {//是"53:5,54:3,55:1"类型
                    // Only the whole string is trimmed, not each item, so " 54:3" after a comma
                    // makes Integer.parseInt throw. "82:" has no second part and ":5" an empty
                    // key, and both throw as well. Any such error ends the loop, keeps the pairs
                    // already merged and is reported below; parts after a second ":" are ignored.
                    String[] items = value.split(",");
                    for (String item : items) {
                        if (item.contains(":")) {
                            String[] keyValue = item.split(":");
                            int keyInt = Integer.parseInt(keyValue[0]);
                            int valueInt = Integer.parseInt(keyValue[1]);
                            KatAdALMaxAdapter.getInstance().mergeSegmentValues(keyInt,SingleObjectList32.toList(valueInt));
                        }
                    }
                } else if (value.contains(":")) { //是"82:230" 类型
                    String[] keyValue = value.split(":");
                    int keyInt = Integer.parseInt(keyValue[0]);
                    int valueInt = Integer.parseInt(keyValue[1]);
                    KatAdALMaxAdapter.getInstance().mergeSegmentValues(keyInt,SingleObjectList1.toList(valueInt));
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "addSegment");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    //跨天后首次启动时清零
    public static void resetInterEcpmOnFirstSession(JSONObject json){
        try {
            // Zeroes the interstitial last-show eCPM for the current threshold value only when
            // "is_first" is 1; null json, a missing key or any other value leaves the stored eCPM
            // as it is.
            if (json!=null && json.has("is_first")){
                int isFirst = json.optInt("is_first", 0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("resetInterLastShowEcpmIfCrossDay==> isFirst:").append(isFirst);
                }
                if (isFirst == 1){//首次
                    if (DebugFlags.verboseLogging){
                    }
                    VSPUtils.setInterLastShowEcpmSince(""+VSPUtils.getInstance().getThresholdValue(),0);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "resetInterLastShowEcpmIfCrossDay");
        }
    }

    //跨天后首次启动时清零
    public static void resetRewardEcpmOnFirstSession(JSONObject json){
        try {
            // Reward counterpart of resetInterEcpmOnFirstSession: only an "is_first" of 1 zeroes
            // the stored reward last-show eCPM.
            if (json!=null && json.has("is_first")){
                int isFirst = json.optInt("is_first", 0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("resetRewardLastShowEcpmIfCrossDay==> isFirst:").append(isFirst);
                }
                if (isFirst == 1){//首次
                    if (DebugFlags.verboseLogging){
                    }
                    VSPUtils.setRewardLastShowEcpmSince(""+VSPUtils.getInstance().getThresholdValue(),0);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "resetRewardLastShowEcpmIfCrossDay");
        }
    }

    /**
     * 按插屏是否展示过设置维度
     */
    public static void setInterHasShownSegment(String thresholdValue){
        // Reads the shown flag directly from MMKV under "inter_has_show_" plus the given threshold
        // value, rather than through isInterShowedSince, so the caller picks which threshold
        // value's state is used.
        boolean isInterSuccessShowed = VSPUtils.getInstance().getMmkv().getBoolean("inter_has_show_" + thresholdValue, false);
        int hourIndex = DayHourCounter.getHourIndex();
        // Within the first 24 hours only key 6427 with the ObjectListBridge5 list from 1 is sent,
        // and both stored flags are left as they are. Later hours send 21 for a recorded show and
        // 31 for none.
        if (hourIndex <= 24) {
            AdSdkFacade.removeListeners(6427, ObjectListBridge5.toList(1));
        } else {
            final List<Integer> newSegmentList = new ArrayList<>();
            if (isInterSuccessShowed) {
                newSegmentList.add(21);
            } else {
                newSegmentList.add(31);
            }
            // The corridor flag is written after the segment is sent, and the shown flag is
            // cleared last, so the next call sees only shows recorded after this one. The corridor
            // flag ends up true only past hour 24 with a recorded show.
            AdSdkFacade.removeListeners(6427, newSegmentList);
            //记录插屏是否有成功展示，能否设置维度护栏
            VSPUtils.getInstance().putBoolean2("inter_has_show_can_set_corridor_" + thresholdValue, DayHourCounter.getHourIndex() <= 24 ? false : (isInterSuccessShowed ? true : false));
            //展示情况置 false 重新计算
            VSPUtils.getInstance().getMmkv().putBoolean("inter_has_show_" + thresholdValue, false);
        }
    }

    /**
     *  isInterSuccessShowed：是否有成功展示
     */
    public static void updateInsertSegmentByPreviousShow(){
        // Reads whether an interstitial was shown for the current threshold value since the last
        // clear. Up to hour 24 it sends key 7114 with 1 and blocks the corridor. Later the
        // corridor flag copies the shown result, and a show sends 9001 with 1 while no show sends
        // 7114 with 31. The shown flag is read first and cleared only at the end, so this call
        // reports the shows recorded since the previous clear.
        String nowThresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        boolean isInterSuccessShowed = VSPUtils.isInterShowedSince(nowThresholdValue);
        int hourIndex = DayHourCounter.getHourIndex();
        if (hourIndex <= 24) {
            AdSdkFacade.removeListeners(7114, SingleObjectList1.toList(1));
            VSPUtils.setInterCanSetCorridor(nowThresholdValue,false);
        } else {
            VSPUtils.setInterCanSetCorridor(nowThresholdValue,isInterSuccessShowed);
            // - 有展示才可以设置维度护栏
            if (isInterSuccessShowed) {
                AdSdkFacade.removeListeners(9001, SingleObjectList1.toList(1));
            } else {
                AdSdkFacade.removeListeners(7114, SingleObjectList1.toList(31));
            }
        }
        // - 没有成功展示，清掉最近一次展示的ecpm值
        if (!isInterSuccessShowed) {
            // Runs whichever hour branch was taken, so a session with no recorded show always
            // leaves a zero last-show eCPM.
            VSPUtils.setInterLastShowEcpmSince(nowThresholdValue,0);
        }
        //置空，重新计算
        VSPUtils.setInterShowedSince(nowThresholdValue,false);
    }

    /**
     * Sends key 6427 with 21 after a show and 31 without one, with no hour check. The corridor
     * flag is stored under "inter_useu_can_set_corridor" followed directly by the threshold value,
     * with no separator. The shown flag is cleared before the eCPM check, which uses the value
     * read at the start.
     */
    public static void updateInsertSegmentCorridor(){
        try {
            final List<Integer> newSegmentList = new ArrayList<>();
            boolean isInterSuccessShowed = VSPUtils.isInterShowedSince(""+ VSPUtils.getInstance().getThresholdValue());
            if (isInterSuccessShowed) {
                newSegmentList.add(21);
            } else {
                newSegmentList.add(31);
            }
            AdSdkFacade.removeListeners(6427, newSegmentList);
            //记录插屏是否有成功展示，能否设置维度护栏
            VSPUtils.getInstance().putBoolean2("inter_useu_can_set_corridor"+ VSPUtils.getInstance().getThresholdValue(), isInterSuccessShowed);
            //置空，重新计算
            VSPUtils.setInterShowedSince(""+ VSPUtils.getInstance().getThresholdValue(),false);
            // - 没有成功展示，清掉最近一次展示的ecpm值
            if (!isInterSuccessShowed) {
                VSPUtils.setInterLastShowEcpmSince(""+ VSPUtils.getInstance().getThresholdValue(),0);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setInsertSegmentBy6525");
        }
    }

    /**
     * Copies the shown result into the session-first-check flag before sending. It then sends key
     * 6823 with the ObjectListBridge15 list from 11 after a show, or the ObjectListBridge18 list
     * from 1 without one. There is no hour check, and the shown flag is not cleared here, so a
     * later method can still read it.
     */
    public static void updateInsertSegmentBy6823(){
        try {
            String nowThresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            boolean isInterSuccessShowed = VSPUtils.isInterShowedSince(nowThresholdValue);

            //赋值给bShownBySessionFirstCheck，与维度保持统一
            VSPUtils.setInterShowedBySessionFirstCheck(nowThresholdValue,isInterSuccessShowed);

            if (isInterSuccessShowed) {
                AdSdkFacade.removeListeners(6823, ObjectListBridge15.toList(11));
            } else {
                AdSdkFacade.removeListeners(6823, ObjectListBridge18.toList(1));
            }

            // - 没有成功展示，清掉最近一次展示的ecpm值
            if (!isInterSuccessShowed) {
                // Zeroes the eCPM only when nothing was shown; after a show the stored eCPM is
                // kept.
                VSPUtils.setInterLastShowEcpmSince(nowThresholdValue,0);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setInsertSegmentBy6823");
        }
    }

    /**
     * Same flow as updateInsertSegmentByPreviousShow, with key 6824 for every outcome: 1 up to
     * hour 24, then 11 after a show and 21 without one. Example: hour 30 with no recorded show
     * sends 21, sets the corridor flag false, zeroes the eCPM and clears the shown flag.
     */
    public static void updateInsertSegmentBy6824(){
        String nowThresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        boolean isInterSuccessShowed = VSPUtils.isInterShowedSince(nowThresholdValue);
        int hourIndex = DayHourCounter.getHourIndex();
        if (hourIndex <= 24) {
            VSPUtils.setInterCanSetCorridor(nowThresholdValue,false);
            AdSdkFacade.removeListeners(6824, SingleObjectList1.toList(1));
        } else {
            VSPUtils.setInterCanSetCorridor(nowThresholdValue,isInterSuccessShowed);
            if (isInterSuccessShowed) {
                AdSdkFacade.removeListeners(6824, SingleObjectList1.toList(11));
            } else {
                AdSdkFacade.removeListeners(6824, SingleObjectList1.toList(21));
            }
        }
        // - 没有成功展示，清掉最近一次展示的ecpm值
        if (!isInterSuccessShowed) {
            VSPUtils.setInterLastShowEcpmSince(nowThresholdValue,0);
        }
        //置空，重新计算
        VSPUtils.setInterShowedSince(nowThresholdValue,false);}

    /**
     * @param reportType 为 1 时先清零插屏最近一次展示的 eCPM
     */
    public static void updateInsertSegmentByState(int reportType){
        try {
            // Interstitial counterpart of setRewardSegmentByState, sending lists built from 1
            // instead of 2. reportType 1 zeroes the eCPM and sends 7102. Otherwise a positive
            // stored eCPM sends 9001 and allows the corridor, and any other value sends 7102 and
            // blocks it. Here the corridor flag is written before the send.
            String nowThresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());

            if (reportType == 1){
                VSPUtils.setInterLastShowEcpmSince(nowThresholdValue,0);
                AdSdkFacade.removeListeners(7102, SingleObjectList1.toList(1));
                VSPUtils.setInterCanSetCorridor(nowThresholdValue,false);
            } else {
                // - 有展示才可以设置维度护栏
                if (VSPUtils.getInterLastShowEcpmSince(nowThresholdValue) > 0) {
                    VSPUtils.setInterCanSetCorridor(nowThresholdValue,true);
                    AdSdkFacade.removeListeners(9001, SingleObjectList1.toList(1));
                } else {
                    VSPUtils.setInterCanSetCorridor(nowThresholdValue,false);
                    AdSdkFacade.removeListeners(7102, SingleObjectList1.toList(1));
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setInsertSegmentBy71002");
        }
    }

    /**
     * Interstitial twin of reportRewardUnlockEvent: key 9001 with the list from 1, with no stored
     * state changed.
     */
    public static void reportInsertUnlockEvent(){
        AdSdkFacade.removeListeners(9001, SingleObjectList1.toList(1));
    }

    /**
     * Same shape as handleRewardFirstSessionConfig, but it sets the reward-ready flag. For a
     * non-first session with FeatureFlags2.hasFs77046 on, it adds the insert extra segment.
     */
    public static void handleInsertFirstSessionConfig(JSONObject json){
        try {
            if (json !=null && json.has("is_first")){
                int isFirst = json.optInt("is_first", 0);
                new StringBuilder().append("isFirst:").append(isFirst);
                if (isFirst == 1){//首次
                    VSPUtils.getInstance().setRewardReady(true);
                } else {//非首次
                    VSPUtils.getInstance().setRewardReady(false);
                    if (FeatureFlags2.hasFs77046()){
                        ExtraBusinessHelperBy77046.addInsertExtraSegment();
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setInsertSegmentBy77046");
        }
    }

    /**
     * Interstitial counterpart of reportRewardSegmentKeyword on the same key 6428: 21 for a
     * positive stored eCPM, otherwise 11. reportType 1 forces 11 by zeroing the eCPM first.
     */
    public static void reportInsertSegmentKeyword(int reportType){
        try {
            if (reportType == 1){
                VSPUtils.setInterLastShowEcpmSince(""+VSPUtils.getInstance().getThresholdValue(),0);
            }
            final List<Integer> newSegmentList = new ArrayList<>();
            // - 有展示与无展示上报不同的维度值
            if (VSPUtils.getInterLastShowEcpmSince(""+VSPUtils.getInstance().getThresholdValue()) > 0) {
                newSegmentList.add(21);
            } else {
                newSegmentList.add(11);
            }
            AdSdkFacade.removeListeners(6428, newSegmentList);
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setInsertSegmentKeywordBy6504");
        }
    }

    /**
     * Sets the reward-ready flag true only for an "is_first" of 1 and false for any other present
     * value; without the key nothing changes. Unlike handleInsertFirstSessionConfig, it never adds
     * an extra segment.
     */
    public static void setInterFirstSession(JSONObject json){
        try {
            if (json!=null && json.has("is_first")) {
                int isFirst = json.optInt("is_first", 0);
                new StringBuilder().append("isFirst:").append(isFirst);
                if (isFirst == 1){//首次
                    VSPUtils.getInstance().setRewardReady(true);
                } else {//非首次
                    VSPUtils.getInstance().setRewardReady(false);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setInterFirstSession");
        }
    }

    /**
     * Applies the same rule as setInterFirstSession to the banner-ready flag; it matches
     * handleRewardFirstSessionConfig without the extra-segment step.
     */
    public static void setRewardFirstSession(JSONObject json){
        try {
            if (json !=null && json.has("is_first")){
                int isFirst = json.optInt("is_first", 0);
                new StringBuilder().append("isFirst:").append(isFirst);
                if (isFirst == 1){//首次
                    VSPUtils.getInstance().setBannerReady(true);
                } else {//非首次
                    VSPUtils.getInstance().setBannerReady(false);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setRewardFirstSession");
        }
    }

    /**
     * 按激励视频是否展示过设置维度
     */
    public static void setRewardHasShownSegment(String thresholdValue){
        // Reward twin of setInterHasShownSegment, using the "reward_has_show_" keys. Up to hour 24
        // it sends key 6427 with the ObjectListBridge3 list from 1 and changes nothing stored.
        // Later it sends 22 after a show or 32 without one, records the corridor flag and clears
        // the shown flag.
        boolean isRewardSuccessShowed = VSPUtils.getInstance().getMmkv().getBoolean("reward_has_show_" + thresholdValue, false);
        int hourIndex = DayHourCounter.getHourIndex();
        if (hourIndex <= 24) {
            AdSdkFacade.removeListeners(6427, ObjectListBridge3.toList(1));
        } else {
            final List<Integer> newSegmentList = new ArrayList<>();
            if (isRewardSuccessShowed) {
                newSegmentList.add(22);
            } else {
                newSegmentList.add(32);
            }
            // Uses the same key 6427 as the interstitial methods, with 22 or 32 here where those
            // send 21 or 31.
            AdSdkFacade.removeListeners(6427, newSegmentList);
            //记录激励是否有成功展示，能否设置维度护栏
            VSPUtils.getInstance().putBoolean2("reward_has_show_can_set_corridor_" + thresholdValue, DayHourCounter.getHourIndex() <= 24 ? false : (isRewardSuccessShowed ? true : false));
            //展示情况置 false 重新计算
            VSPUtils.getInstance().getMmkv().putBoolean("reward_has_show_" + thresholdValue, false);
        }
    }

    /**
     *  isRewardSuccessShowed：是否有成功展示
     */
    public static void updateRewardSegmentByPreviousShow(){
        // Reward version of updateInsertSegmentByPreviousShow, with the same hour split on key
        // 7114 with 1. Past hour 24 it sends 9001 with 2 after a show or 7114 with 32 without one.
        // The eCPM is zeroed when nothing was shown.
        String nowThresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        boolean isRewardSuccessShowed = VSPUtils.isRewardShowedSince(nowThresholdValue);
        int hourIndex = DayHourCounter.getHourIndex();
        if (hourIndex <= 24) {
            AdSdkFacade.removeListeners(7114, SingleObjectList1.toList(1));
            VSPUtils.setRewardCanSetCorridor(nowThresholdValue,false);
        } else {
            VSPUtils.setRewardCanSetCorridor(nowThresholdValue,isRewardSuccessShowed);
            // - 有展示才可以设置维度护栏
            if (isRewardSuccessShowed) {
                AdSdkFacade.removeListeners(9001, SingleObjectList1.toList(2));
            } else {
                AdSdkFacade.removeListeners(7114, SingleObjectList1.toList(32));
            }
        }
        // - 没有成功展示，清掉最近一次展示的ecpm值
        if (!isRewardSuccessShowed) {
            VSPUtils.setRewardLastShowEcpmSince(nowThresholdValue,0);
        }
        // Cleared at the end whatever branch ran, so the next call reports only shows recorded
        // after this one.
        VSPUtils.setRewardShowedSince(nowThresholdValue,false);
    }

    /**
     * Reward twin of updateInsertSegmentBy6823. It copies the shown result into the
     * session-first-check flag, then sends key 6823 with 12 after a show or the ObjectListBridge6
     * list from 2 without one. There is no hour check, and the shown flag stays set.
     */
    public static void updateRewardSegmentBy6823(){
        try {
            String nowThresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            boolean isRewardSuccessShowed = VSPUtils.isRewardShowedSince(nowThresholdValue);
            //赋值给bShownBySessionFirstCheck，与维度保持统一
            VSPUtils.setRewardShowedBySessionFirstCheck(nowThresholdValue,isRewardSuccessShowed);
            if (isRewardSuccessShowed) {
                AdSdkFacade.removeListeners(6823, SingleObjectList1.toList(12));
            } else {
                AdSdkFacade.removeListeners(6823, ObjectListBridge6.toList(2));
            }
            // - 没有成功展示，清掉最近一次展示的ecpm值
            if (!isRewardSuccessShowed) {
                VSPUtils.setRewardLastShowEcpmSince(nowThresholdValue,0);

            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setRewardSegmentBy6823");
        }
    }

    /**
     * Reward version of updateInsertSegmentBy6824 on key 6824: 1 up to hour 24, then 12 after a
     * show or 22 without one. The corridor flag follows the shown result only past hour 24.
     * Example: hour 10 with a show sends 1, blocks the corridor, keeps the eCPM and clears the
     * shown flag.
     */
    public static void updateRewardSegmentBy6824(){
        String nowThresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        boolean isRewardSuccessShowed = VSPUtils.isRewardShowedSince(nowThresholdValue);
        int hourIndex = DayHourCounter.getHourIndex();
        if (hourIndex <= 24) {
            VSPUtils.setRewardCanSetCorridor(nowThresholdValue,false);
            AdSdkFacade.removeListeners(6824, SingleObjectList1.toList(1));
        } else {
            VSPUtils.setRewardCanSetCorridor(nowThresholdValue,isRewardSuccessShowed);
            if (isRewardSuccessShowed) {
                AdSdkFacade.removeListeners(6824, SingleObjectList1.toList(12));
            } else {
                AdSdkFacade.removeListeners(6824, SingleObjectList1.toList(22));
            }
        }
        // - 没有成功展示，清掉最近一次展示的ecpm值
        if (!isRewardSuccessShowed) {
            VSPUtils.setRewardLastShowEcpmSince(nowThresholdValue,0);
        }
        VSPUtils.setRewardShowedSince(nowThresholdValue,false);
    }

    /**
     * 清空插屏各广告位最近一次展示的 eCPM
     * @param adUnitIds 逗号分隔的广告位
     */
    public static void resetInterAdUnitLastShowEcpm(JSONObject json, String adUnitIds){
        try {
            // Zeroes the per-unit last-show eCPM for each non-empty id. The list must contain a
            // comma: "a,b" resets both and "a,,b" skips the empty middle item, but a single "a"
            // with no comma resets nothing. json is only checked for null and is not otherwise
            // read.
            if (json != null && adUnitIds != null && adUnitIds.contains(",")) {
                String[] adUnitIdArray = adUnitIds.split(",");
                if (adUnitIdArray != null && adUnitIdArray.length > 0) {
                    for (String adUnitId : adUnitIdArray) {
                        if (StringUtils.isNotEmpty(adUnitId)) {
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("resetInterAdUnitLastShowEcpm, 清空").append(adUnitId)
                                        .append("的 lastShowEcpm");
                            }
                            // Each id is stored under the current threshold value, read anew for
                            // every id.
                            VSPUtils.setInterAdUnitLastShowEcpm(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "resetInterAdUnitLastShowEcpm");
        }
    }

    /**
     * 清空激励各广告位最近一次展示的 eCPM
     * @param adUnitIds 逗号分隔的广告位
     */
    public static void resetRewardAdUnitLastShowEcpm(JSONObject json, String adUnitIds){
        try {
            // Reward twin of resetInterAdUnitLastShowEcpm, with the same comma requirement and
            // empty-item skip.
            if (json != null && adUnitIds != null && adUnitIds.contains(",")) {
                String[] adUnitIdArray = adUnitIds.split(",");
                if (adUnitIdArray != null && adUnitIdArray.length > 0) {
                    for (String adUnitId : adUnitIdArray) {
                        if (StringUtils.isNotEmpty(adUnitId)) {
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("resetRewardAdUnitLastShowEcpm, 清空").append(adUnitId)
                                        .append("的 lastShowEcpm");
                            }
                            VSPUtils.setRewardAdUnitLastShowEcpm(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "resetRewardAdUnitLastShowEcpm");
        }
    }

    /**
     * 首次启动时：插屏能否设置护栏置false，最近一次展示eCPM置0，展示状态置false；
     * 非首次按是否有成功展示设置维度
     */
    public static void handleInsertSegmentByFirstSession(JSONObject json){
        try {
            // Value 1 sets the corridor flag false, zeroes the eCPM, clears the shown flag and
            // sends key 6705 with 1. Any other value sends 11 after a show or 1 without one, with
            // the corridor flag following the show and the eCPM zeroed when nothing was shown.
            // That branch does not clear the shown flag.
            if (json!=null && json.has("is_first")){
                // getInt, unlike the optInt calls elsewhere, throws when "is_first" cannot be read
                // as a number; the exception is reported below and resetInterCount is skipped.
                int isFirst = json.getInt("is_first");
                new StringBuilder().append("isFirst:").append(isFirst);
                if (isFirst == 1){//首次
                    String thresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
                    VSPUtils.setInterCanSetCorridor(thresholdValue,false);
                    VSPUtils.setInterLastShowEcpmSince(thresholdValue,0);
                    VSPUtils.setInterShowedSince(thresholdValue,false);
                    AdSdkFacade.removeListeners(6705, SingleObjectList1.toList(1));
                } else {
                    String thresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
                    boolean isInterSuccessShowed = VSPUtils.isInterShowedSince(thresholdValue);
                    VSPUtils.setInterCanSetCorridor(thresholdValue,isInterSuccessShowed);
                    final List<Integer> newSegmentList = new ArrayList<>();
                    if (isInterSuccessShowed) {
                        newSegmentList.add(11);
                    } else {
                        newSegmentList.add(1);
                    }
                    AdSdkFacade.removeListeners(6705, newSegmentList);
                    if (!isInterSuccessShowed) {
                        VSPUtils.setInterLastShowEcpmSince(thresholdValue,0);
                    }
                }
                // Runs after either branch, but only when "is_first" was present and read.
                VSPUtils.getInstance().resetInterCount();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setInsertSegmentBy6705");
        }
    }

    /**
     * 按插屏是否有成功展示设置维度，展示状态置false，没有展示时最近一次展示的ecpm值置0
     */
    public static void handleInsertSegmentBy6727(JSONObject json){
        // A non-null json is needed only to proceed; its contents are never read. Up to hour 24 it
        // sends key 6727 with 1 and blocks the corridor; later it sends 31 after a show and 21
        // without one. Example: hour 48 with a show sends 31, allows the corridor, keeps the eCPM
        // and clears the shown flag.
        if (json !=null){
            try {
                String thresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
                boolean isInterSuccessShowed = VSPUtils.isInterShowedSince(thresholdValue);
                int hourIndex = DayHourCounter.getHourIndex();
                if (hourIndex <= 24) {
                    VSPUtils.setInterCanSetCorridor(thresholdValue,false);
                    AdSdkFacade.removeListeners(6727, SingleObjectList1.toList(1));
                } else {
                    VSPUtils.setInterCanSetCorridor(thresholdValue,isInterSuccessShowed);
                    final List<Integer> newSegmentList = new ArrayList<>();
                    if (isInterSuccessShowed) {
                        newSegmentList.add(31);
                    } else {
                        newSegmentList.add(21);
                    }
                    AdSdkFacade.removeListeners(6727, newSegmentList);
                }
                if (!isInterSuccessShowed) {
                    VSPUtils.setInterLastShowEcpmSince(thresholdValue,0);
                }
                VSPUtils.setInterShowedSince(thresholdValue,false);
            } catch (Exception e) {
                ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setInsertSegmentBy6727");
            }
        }
    }

    /**
     * 首次启动时：激励能否设置护栏置false，最近一次展示eCPM置0，展示状态置false；
     * 非首次按是否有成功展示设置维度
     */
    public static void handleRewardSegmentByFirstSession(JSONObject json){
        // Reward twin of handleInsertSegmentByFirstSession on key 6705: 2 for a first session,
        // otherwise 12 after a show or 2 without one. getInt can throw here too, which skips
        // resetRewardCount.
        try {
            if (json!=null && json.has("is_first")){
                int isFirst = json.getInt("is_first");
                new StringBuilder().append("isFirst:").append(isFirst);
                if (isFirst == 1){//首次
                    String thresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
                    VSPUtils.setRewardCanSetCorridor(thresholdValue,false);
                    VSPUtils.setRewardLastShowEcpmSince(thresholdValue,0);
                    VSPUtils.setRewardShowedSince(thresholdValue,false);
                    AdSdkFacade.removeListeners(6705, SingleObjectList1.toList(2));
                } else {
                    String thresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
                    boolean isRewardSuccessShowed = VSPUtils.isRewardShowedSince(thresholdValue);
                    VSPUtils.setRewardCanSetCorridor(thresholdValue,isRewardSuccessShowed);
                    final List<Integer> newSegmentList = new ArrayList<>();
                    if (isRewardSuccessShowed) {
                        newSegmentList.add(12);
                    } else {
                        newSegmentList.add(2);
                    }
                    AdSdkFacade.removeListeners(6705, newSegmentList);
                    if (!isRewardSuccessShowed) {
                        VSPUtils.setRewardLastShowEcpmSince(thresholdValue,0);
                    }
                }
                VSPUtils.getInstance().resetRewardCount();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setRewardSegmentBy6705");
        }
    }

    /**
     * 按激励是否有成功展示设置维度，展示状态置false，没有展示时最近一次展示的ecpm值置0
     */
    public static void handleRewardSegmentBy6727(JSONObject json){
        // Reward twin of handleInsertSegmentBy6727. Up to hour 24 it sends 6727 with 1, the same
        // value the interstitial method uses; later it sends 32 after a show or 22 without one.
        if (json !=null){
            try {
                String thresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
                boolean isRewardSuccessShowed = VSPUtils.isRewardShowedSince(thresholdValue);
                int hourIndex = DayHourCounter.getHourIndex();
                if (hourIndex <= 24) {
                    VSPUtils.setRewardCanSetCorridor(thresholdValue,false);
                    AdSdkFacade.removeListeners(6727, SingleObjectList1.toList(1));
                } else {
                    VSPUtils.setRewardCanSetCorridor(thresholdValue,isRewardSuccessShowed);
                    final List<Integer> newSegmentList = new ArrayList<>();
                    if (isRewardSuccessShowed) {
                        newSegmentList.add(32);
                    } else {
                        newSegmentList.add(22);
                    }
                    AdSdkFacade.removeListeners(6727, newSegmentList);
                }
                if (!isRewardSuccessShowed) {
                    VSPUtils.setRewardLastShowEcpmSince(thresholdValue,0);
                }
                VSPUtils.setRewardShowedSince(thresholdValue,false);
            } catch (Exception e) {
                ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setRewardSegmentBy6727");
            }
        }
    }

    /**
     * 按距上次 Activity 停止的小时数设置 banner 维度
     * @param config 时间段与维度的配置
     */
    public static void setBannerSegmentByActivityGap(String config) {
        try {
            // A stored value of 0, the default when nothing was saved, skips the segment entirely.
            // Otherwise elapsedSinceStop gives the elapsed milliseconds, which become hours.
            // ExtraMultiTimeRangeHelper.getSegment then picks the pairs text for that range, and
            // addSegmentsFromConfig merges it.
            long lastActivityStopRealtime = VSPUtils.getInstance().getLong("last_activity_stop_realtime", 0L);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("lastActivityStopRealtime:").append(lastActivityStopRealtime);
            }
            if (lastActivityStopRealtime > 0) {
                // 计算时间差，换算成小时. After a reboot the time since boot is taken, being the
                // least that has passed.
                double diffTime = Business97006Helper.elapsedSinceStop(lastActivityStopRealtime);
                // Divides by 3,600,000 milliseconds per hour and keeps the fraction: 5,400,000 ms
                // gives 1.5 hours.
                double hours = diffTime / (1000.0 * 60.0 * 60.0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("两次启动的时间间隔: ").append(hours).append("h");
                }
                String key = ExtraMultiTimeRangeHelper.getSegment(config, hours);
                addSegmentsFromConfig(key);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setBannerSegmentBy87016");
        }
    }

    /**
     * 按安装后的小时数设置 banner 维度
     */
    public static void setBannerSegmentByHour(String config) {
        try {
            // Takes the same getCountB count as reportSessionHourSegment, passed as whole hours to
            // getSegment. The returned text goes to addSegmentsFromConfig, which does nothing for
            // null or empty text.
            int currentHour = VSPUtils.getInstance().getCountB();
            String key = ExtraMultiTimeRangeHelper.getSegment(config, currentHour);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setBannerSegmentBy87017 ")
                        .append(" currentHourSinceInstall: ").append(currentHour)
                        .append(", segment: ").append(key);
            }
            addSegmentsFromConfig(key);
        } catch (Exception e) {
            ExceptionReporter.reportException( e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentHelper", "setBannerSegmentBy87017");
        }
    }
}
