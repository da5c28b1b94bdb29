/*
 * Implements a BaseMidaNo plan, "push_active3", for a third batch of active-user schemes
 * (activeusersapp37 to 46). dispatch checks that the plan is enabled and not limited or in
 * cooldown. It then draws a scheme by weight, claims a slot from PushUserDispatch.findNineKeyPref
 * and stores the scheme through setCommonOpewaNum. send reads that stored scheme back, makes it
 * the live AppActivity.opewaynum and starts a push task unless the send flag blocks it.
 * getLastTime gives the noon schedule for the portal that send uses.
 */
package org.cocos2dx.javascript.model.push;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.blockblast.vn.R;

import java.util.Calendar;

import app.push3.BaseMidaNo;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;
import midano.PushParseHelper;
import midano.MidaNo;

public class PushActiveUser3 extends BaseMidaNo {
    @Override
    public String getPlanId() {
        // The same id is passed to PushParseHelper.getPlan in dispatch.
        return "push_active3";
    }

    @Override
    public boolean isValidOpewaNum(String opewaNum) {
        // A number is valid only if it is one of the ten third-batch values.
        return isActiveUser3Way(opewaNum);
    }

    /**
     * 三级计划的分配
     */
    @Override
    public void dispatch() {
        /* ---------------- 1. 基础拦截：配置 / 发送状态 / 冷却 ---------------- */
        MidaNo plan = PushParseHelper.getPlan("push_active3");
        // Any of a missing plan, a disabled plan, the send flag or a cooldown stops dispatch
        // before the draw.
        if (plan == null || !plan.isEnabled() || isLimited() || isInCooldown())
            return;

        /* ---------------- 2. 概率抽取 ---------------- */
        String selectedWay = pickActiveUser3Way(plan);
        // Empty when the draw exceeds the summed scores, and then no slot is claimed.
        if (TextUtils.isEmpty(selectedWay)) return;

        /* ---------------- 3. 查找槽位 ---------------- */
        Object[] slot = PushUserDispatch.findNineKeyPref();
        boolean ok = (boolean) slot[0];
        // No free slot means no scheme is stored and no event is tracked.
        if (!ok) return;
        String nextKey = (String) slot[1];

        /* ---------------- 4. 落盘 ---------------- */
        if (!TextUtils.isEmpty(nextKey)) {
            PushUtils.saveNineKeyPref(nextKey);
            // The slot is recorded through saveNineKeyPref and then marked with an empty string,
            // as in Push9a.dispatchLocal.
            PrefsManager.getInstance().getMmkv().putString(nextKey, "");
        }
        // 写入方案号
        setCommonOpewaNum(selectedWay);
        // 埋点
        PushUtils.trackPushResult("active3_set", selectedWay);
    }

    @Override
    public boolean isLimited() {
        // The boolean under getSendKey, false when missing, marks this plan as limited.
        return PrefsManager.getInstance().getMmkv().getBoolean(getSendKey(), false);
    }

    @Override
    public void reset(String reason) {
        // The removal event is tracked before the base reset runs.
        PushUtils.trackPushResult("remove_active3", reason);
        super.reset(reason);
    }

    @Override
    public void send(String portal) {
        // 如果当前方案号无效（比如不是三级序列），直接返回
        String commonOpewaNum = getCommonOpewaNum();
        if (!isValidOpewaNum(commonOpewaNum)) {
            // A stored value outside the batch keeps any existing opewaynum and writes "9999" only
            // into an empty one.
            if (TextUtils.isEmpty(AppActivity.opewaynum)) {
                AppActivity.opewaynum = "9999";
            }
            return;
        }
        // opewaynum and user properties are updated before the limit check, so they change even
        // when no push is sent.
        AppActivity.opewaynum = commonOpewaNum;
        PushUtils.updateUserProperties();
        // A limited plan still sends when isBypass returns true.
        if (isLimited() && !isBypass()) return;
        if (AppActivity.app != null && AppActivity.app.isNetworkAvailable()) {
            PushEventDispatcher.sending = true;
            // Uses the "portal_get_token" portal, the one getLastTime schedules.
            PushModel.sendPushTask(AppActivity.app, AppActivity.pushToken, 0, false, "portal_get_token");
        }
    }

    /**
     * 根据配置概率抽取三级用户方案号
     */
    public String pickActiveUser3Way(MidaNo plan) {
        // Running totals of the ten scores form thresholds against a draw in [0,100). With every
        // score 10, the thresholds are 10, 20 and so on to 100, and a draw of 35.2 gives
        // "activeusersapp40".
        float s37 = plan.getUnitScore("activeusersapp37");
        float s38 = s37 + plan.getUnitScore("activeusersapp38");
        float s39 = s38 + plan.getUnitScore("activeusersapp39");
        float s40 = s39 + plan.getUnitScore("activeusersapp40");
        float s41 = s40 + plan.getUnitScore("activeusersapp41");
        float s42 = s41 + plan.getUnitScore("activeusersapp42");
        float s43 = s42 + plan.getUnitScore("activeusersapp43");
        float s44 = s43 + plan.getUnitScore("activeusersapp44");
        float s45 = s44 + plan.getUnitScore("activeusersapp45");
        float s46 = s45 + plan.getUnitScore("activeusersapp46");

        double rand = Math.random() * 100;
        if (rand < s37) return "activeusersapp37";
        if (rand < s38) return "activeusersapp38";
        if (rand < s39) return "activeusersapp39";
        if (rand < s40) return "activeusersapp40";
        if (rand < s41) return "activeusersapp41";
        if (rand < s42) return "activeusersapp42";
        if (rand < s43) return "activeusersapp43";
        if (rand < s44) return "activeusersapp44";
        if (rand < s45) return "activeusersapp45";
        if (rand < s46) return "activeusersapp46";

        return "";
    }

    /**
     * 是否是第三批方案
     */
    public static boolean isActiveUser3Way(String source) {
        // Exactly the ten values that pickActiveUser3Way can return.
        if (TextUtils.equals(source, "activeusersapp37")
                || TextUtils.equals(source, "activeusersapp38")
                || TextUtils.equals(source, "activeusersapp39")
                || TextUtils.equals(source, "activeusersapp40")
                || TextUtils.equals(source, "activeusersapp41")
                || TextUtils.equals(source, "activeusersapp42")
                || TextUtils.equals(source, "activeusersapp43")
                || TextUtils.equals(source, "activeusersapp44")
                || TextUtils.equals(source, "activeusersapp45")
                || TextUtils.equals(source, "activeusersapp46")) {
            return true;
        }
        return false;
    }

    /**
     * 三级方案图标
     */
    public static int getActiveUser3Icon(String source) {
        // Schemes 37 to 44 share four icons in pairs, while 45, 46 and others return 0. A null
        // source throws NullPointerException.
        switch (source) {
            case "activeusersapp37":
            case "activeusersapp41":
                return R.drawable.radius_4_solid_ed5f89;
            case "activeusersapp38":
            case "activeusersapp42":
                return R.drawable.radius_4_solid_ffbf1e;
            case "activeusersapp39":
            case "activeusersapp43":
                return R.drawable.radius_4_solid_4abf41;
            case "activeusersapp40":
            case "activeusersapp44":
                return R.drawable.radius_4_solid_bef2ba;
            default:
                return 0;
        }
    }

    /**
     * 是否是第三批方案 41~44
     */
    public static boolean isActiveUser3SecondGroup(String source) {
        return TextUtils.equals("activeusersapp41", source) ||
                TextUtils.equals("activeusersapp42", source) ||
                TextUtils.equals("activeusersapp43", source) ||
                TextUtils.equals("activeusersapp44", source);
    }

    /**
     * 是否是 45 方案
     */
    public static boolean isActiveUser3Way45(String source) {
        return TextUtils.equals("activeusersapp45", source);
    }

    @Override
    public long getLastTime(String portal) {
        // Only the "portal_get_token" portal gets a time. Before 12:00 it is today's noon,
        // otherwise tomorrow's, and taskType is set as a side effect.
        if (TextUtils.equals("portal_get_token", portal)) {
            final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            final int minute = Calendar.getInstance().get(Calendar.MINUTE);
            switch (AppActivity.opewaynum) {
                case "activeusersapp37":
                case "activeusersapp38":
                case "activeusersapp39":
                case "activeusersapp40":
                case "activeusersapp41":
                case "activeusersapp42":
                case "activeusersapp43":
                case "activeusersapp44":
                case "activeusersapp45":
                case "activeusersapp46":
                    int days = hour < 12 ? 0 : 1;
                    long timeStamp = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), days, 12, 0);
                    PushModel.taskType = "activeusers_app01";
                    return timeStamp;
                default:
                    // Any other live number clears taskType and falls through to return 0.
                    PushModel.taskType = "";
                    break;
            }
        }
        return 0;
    }

}
