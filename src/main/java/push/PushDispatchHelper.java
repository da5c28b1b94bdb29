/*
 * Chooses and starts a push-delivery scheme at startup. dispatchMain first runs eight preparatory
 * dispatch and sync calls. It then walks a fixed priority chain in which the first matching branch
 * checks or resends its scheme. Only when none of the earlier schemes match does it try the common
 * plan, then the remaining schemes, and finally either assignOpewayNum or the new-user dispatcher.
 * The chosen way number is kept in the shared static AppActivity.opewaynum, which several branches
 * read or write.
 */
package push;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.push.PushYlsManager;
import org.cocos2dx.javascript.model.push.Push9Dispatcher;
import org.cocos2dx.javascript.model.push.Push9a;
import org.cocos2dx.javascript.model.push.PushActiveUser2;
import org.cocos2dx.javascript.model.push.PushActiveUser;
import org.cocos2dx.javascript.model.push.PushCJ;
import org.cocos2dx.javascript.model.push.PushDPM;
import org.cocos2dx.javascript.model.push.PurePushManager;
import org.cocos2dx.javascript.model.push.QuestionnairePush;
import org.cocos2dx.javascript.model.push.ShortRecallPush;
import org.cocos2dx.javascript.model.push.UninstallPush;
import org.cocos2dx.javascript.model.push.PushUserDispatch;
import org.cocos2dx.javascript.model.push.PushUtils;
import org.cocos2dx.javascript.model.push.PushYaz;

import app.push3.BaseMidaNo;
import app.push3.MidaNoHelper;
import abtest2.WinPush2ABHelper;
import app.config2.PushTokenHelper;

import diagnostics2.ExceptionReporter;

/**
 * 推送分发核心调度 Helper
 * <p>
 * <ol>
 *   <li>dispatchMain() — 推送系统统一入口</li>
 *   <li>assignOpewayNum() — 一化分配流程</li>
 * </ol>
 * </p>
 */
public abstract class PushDispatchHelper {

    /**
     * 推送系统统一入口
     * <p>
     * 依次检查各推送方案的本地状态，决定本次使用的推送方式号。
     * </p>
     */
    public static void dispatchMain() {
        // Every step runs inside one try block, so an exception in any call skips all later steps
        // and branches. It is reported and tracked as push_error3 with the exception message.
        try {
            UninstallPush.dispatchUninstallPush();
            PurePushManager.dispatchNewUserPure();
            ShortRecallPush.trySendShortRecall();
            Push9a.dispatchLocal();
            MidaNoHelper.dispatchPlans();
            QuestionnairePush.dispatchQuestionnaire();
            PushYlsManager.syncPlanNumber();
            PushCJ.retryRemoveTask();
            // Read before the chain but used only in the final else branch, where a resolvable
            // common plan takes precedence over all the schemes tested after it.
            String commonPlan = MidaNoHelper.getCommonPlan();

            new StringBuilder().append("appactivity getinfo mPreYAZUser = ").append(PushYaz.isYazWayNum(PushYaz.getGameYazSet()));
            // Priority order matters: a saved pure number overrides everything below, then
            // uninstall, questionnaire and the two active-user schemes. Each later branch runs
            // only when all earlier conditions are false.
            if (PurePushManager.isPureNumSaved()) {
                // This branch only sets the shared way number; no send call is made here.
                AppActivity.opewaynum = "pure001";
            } else if (UninstallPush.isUninstallScheme(UninstallPush.getSavedUninstallScheme())) {
                UninstallPush.loadUninstallScheme();
                UninstallPush.sendUninstallOnAppStart();
            } else if (QuestionnairePush.isQuestionnaireNum(QuestionnairePush.getQuestionnaireNum())) {
                QuestionnairePush.restoreQuestionnaireNum();
                QuestionnairePush.resendQuestionnaire();
            } else if (PushActiveUser.isActiveWayNum(PushActiveUser.getLocalActiveSet()) || !PushActiveUser.isPrefEmpty("opewaynum_active_user")) {
                PushActiveUser.checkWayNum("getInfo");
            } else if (PushActiveUser2.isActiveUser2Way(PushActiveUser2.getLocalActiveUser2Set()) || !PushActiveUser2.isPrefEmpty("opewaynum_active_user2")) {
                PushActiveUser2.checkWayNum("getInfo");
            } else {
                if (!TextUtils.isEmpty(commonPlan)) {
                    // A common plan name that resolves to a plan object sends with the
                    // portal_get_token tag and returns, skipping the remaining schemes. A null
                    // plan falls through to them.
                    BaseMidaNo plan = MidaNoHelper.getPlan(commonPlan);
                    if (plan != null) {
                        plan.send("portal_get_token");
                        return;
                    }
                }
                if (ShortRecallPush.isShortRecallNum(ShortRecallPush.getLocalShortRecallSet()) || !ShortRecallPush.isSpKeyEmpty("opewaynum_short_recall")) {
                    ShortRecallPush.checkWayNum("getInfo");
                } else if (PushCJ.isCjWayNum(PushCJ.getLocalCjSet()) || !PushCJ.isPrefEmpty("opewaynum_cj")) {
                    PushCJ.checkCjWayNum("getInfo");
                } else if (PushDPM.isDpmGroup(PushDPM.getLocalDpmSet()) || !PushDPM.isPrefEmpty("opewaynum_dpm")) {
                    PushDPM.checkDpmWayNum("getInfo");
                } else if (PushYlsManager.isAnyPlan(PushYlsManager.getLocalPushNum()) || !PushYlsManager.isSpValueEmpty("opewaynum_yls")) {
                    PushYlsManager.checkWayNum("getInfo");
                } else if (PushYaz.isYazWayNum(PushYaz.getGameYazSet()) || !PushYaz.isPropEmpty("opewaynum_yaz")) {
                    PushYaz.checkWayNum("getInfo");
                } else if (Push9a.isLocalPushWay(WinPush2ABHelper.getInstance().getSavedWayNum()) || !Push9Dispatcher.isSpValueEmpty("key_opewaynum_9a")) {
                    Push9a.dispatchForNewUser(AppActivity.app, AppActivity.pushToken);
                } else if (!PushUserDispatch.canUsePushData() && Push9Dispatcher.isSpValueEmpty("opewaynum_9010")) {
                    assignOpewayNum();
                } else {
                    Push9Dispatcher.dispatchNewUserWayNum(AppActivity.app, AppActivity.pushToken);
                }
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/push/dispatch/PushDispatchHelper", "dispatchMain");
            PushUtils.trackPushResult("push_error3", ex.getMessage());
        }
    }

    /**
     * 一化分配流程
     * <p>
     * 未存有效方式号且满足火山分配条件时执行火山分配，
     * 否则沿用已存储的方式号，或按老用户逻辑兜底。
     * </p>
     */
    private static void assignOpewayNum() {
        // opewaynum_8010 holds the way number written by an earlier run of this method; empty
        // means none yet.
        String hsPushNum = PrefsManager.getInstance().getMmkv().getString("opewaynum_8010", "");
        // Assignment runs when nothing usable is stored (empty or 9999) and isPushNum80 allows it.
        // Example: a stored 9999 with isPushNum80 false goes to the else branch, where the
        // non-empty 9999 is copied into AppActivity.opewaynum.
        if ((StringUtils.isEqual(hsPushNum, "") || StringUtils.isEqual(hsPushNum, "9999")) && PushTokenHelper.isPushNum80()) {
            new StringBuilder().append("---火山分配的值---接口开始准备分配-------").append(AppActivity.opewaynum);
            PushTokenHelper.applyHsPushNum();
            new StringBuilder().append("---火山分配的值----执行火山方案了------").append(AppActivity.opewaynum);
            // Persists whatever AppActivity.opewaynum holds after applyHsPushNum, so a later call
            // finds a non-empty value; user properties and the push schedule are then refreshed
            // with it.
            PrefsManager.getInstance().getMmkv().putString("opewaynum_8010", AppActivity.opewaynum);
            PushUtils.updateUserProperties();
            PushUtils.resetPushSchedule(AppActivity.app, AppActivity.pushToken);
        } else {
            // Empty here means the assignment condition was false. The fallback prefers
            // opewaynum_7010, then opewaynum_4110, then opewaynum_5010, which is loaded first and
            // kept only when both others are empty.
            if (TextUtils.isEmpty(hsPushNum)) {
                String oldPushNum80 = PrefsManager.getInstance().getMmkv().getString("opewaynum_7010", "");
                String oldPushNum40 = PrefsManager.getInstance().getMmkv().getString("opewaynum_4110", "");
                AppActivity.opewaynum = PrefsManager.getInstance().getMmkv().getString("opewaynum_5010", "");

                if (!TextUtils.isEmpty(oldPushNum80)) {
                    AppActivity.opewaynum = oldPushNum80;
                } else if (!TextUtils.isEmpty(oldPushNum40)) {
                    AppActivity.opewaynum = oldPushNum40;
                }

                PushUtils.fallbackToDefaultWayNum("opewaynum_8010", "old_active_user");
            } else {
                AppActivity.opewaynum = hsPushNum;
            }
        }
    }

}
