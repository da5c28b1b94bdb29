/*
 * Gives each push plan shared behaviour backed by key-value storage. It derives per-plan keys from
 * the plan id, applies a once-per-day dispatch cooldown, and manages the common opewa number that
 * marks which plan currently owns the push. send reads that stored number, validates it through
 * the subclass, and publishes it to AppActivity. It then starts a push task when the plan is not
 * limited and the network is available.
 */
package app.push3;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.VSPUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;
import org.cocos2dx.javascript.model.push.PushEventDispatcher;
import org.cocos2dx.javascript.model.push.PushModel;
import org.cocos2dx.javascript.model.push.PushUtils;

public abstract class BaseMidaNo implements MidaNo {


    /**
     * Keys are prefixed with getPlanId, so each plan keeps its own sent flag and dispatch time.
     */
    protected String getSendKey() {
        return this.getPlanId() + "_send_key";
    }

    protected String getDispatchTimeKey() {

        return  this.getPlanId() + "_dispatch_time_key";
    }

    public boolean isBypass() {
        return false;
    }

    public abstract boolean isValidOpewaNum(String opewaNum);

    public boolean isEnabled() {
        return true;
    }

    /**
     * Checking also claims the day. When the stored time is not today, the current time is stored
     * and false is returned, so a second call on the same day returns true.
     */
    public boolean isInCooldown() {
        String key = this.getDispatchTimeKey();
        long lastTime = VSPUtils.getInstance().getMmkv().getLong(key, 0);
        long currentTime = System.currentTimeMillis();

        if (DateTimeUtils.isSameDay(lastTime, currentTime)) {
            return true;
        }

        VSPUtils.getInstance().getMmkv().putLong(key, currentTime);
        return false;
    }

    public void markSent() {
        VSPUtils.getInstance().getMmkv().putBoolean(this.getSendKey(), true);
    }

    public String getCommonOpewaNum() {
        return VSPUtils.getInstance().getMmkv().getString("key_push_common_opewa_num", "");
    }

    /**
     * An empty number clears the common plan and stores time 0. Otherwise this plan becomes the
     * common plan, stamped with the current time.
     */
    public void setCommonOpewaNum(String opewaNum) {

        if (TextUtils.isEmpty(opewaNum)) {
            MidaNoHelper.setCommonPlan("");
        } else {
            MidaNoHelper.setCommonPlan(this.getPlanId());
        }

        if (TextUtils.isEmpty(opewaNum)) {
            VSPUtils.getInstance().getMmkv().putLong("key_push_common_opewa_time", 0);
        } else {
            VSPUtils.getInstance().getMmkv().putLong("key_push_common_opewa_time", System.currentTimeMillis());
        }
        VSPUtils.getInstance().getMmkv().putString("key_push_common_opewa_num", opewaNum);
    }

    public void reset(String reason) {
        VSPUtils.getInstance().getMmkv().putLong(this.getDispatchTimeKey(), 0);
        VSPUtils.getInstance().getMmkv().putBoolean(this.getSendKey(), false);
        setCommonOpewaNum("");
    }

    public void send(String reason) {
        String opewaNum = getCommonOpewaNum();

        if (!isValidOpewaNum(opewaNum)) {
            // An invalid number leaves a non-empty AppActivity value alone and only fills an empty
            // one with the fixed fallback.
            if (TextUtils.isEmpty(AppActivity.opewaynum)) {
                AppActivity.opewaynum = "9999";
            }
            return;
        }

        AppActivity.opewaynum = opewaNum;

        PushUtils.updateUserProperties();

        // User properties are updated before the limit check, so a limited plan still publishes
        // its number.
        if (isLimited() && !this.isBypass()) {
            return;
        }

        AppActivity app = AppActivity.app;
        if (app != null && app.isNetworkAvailable()) {
            PushEventDispatcher.sending = true;
            PushModel.sendPushTask(AppActivity.app, AppActivity.pushToken, 0, false, reason);
        }
    }
}
