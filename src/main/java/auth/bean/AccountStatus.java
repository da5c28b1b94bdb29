/*
 * Builds the JSON status reply for account availability: isAvailable is always written, cached
 * account data is added only when available, and an optional wl_g object is copied from MMKV
 * storage.
 */
package auth.bean;

import account.AccountCache;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountStatus {
    private boolean available;

    public AccountStatus(boolean available) {
        this.available = available;
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("isAvailable", available);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/bean/DataInfo", "toJson");

        }
        if (available) {
            try {
                // Each step has its own try, so a failure here still leaves isAvailable and any
                // wl_g in the result.
                result.put("account_data", AccountCache.getInstance().getAccountJson());
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/bean/DataInfo", "toJson");

            }
        }
        String wl_g =    VSPUtils.getInstance().getMmkv().getString("wl_g", "");
        if (StringUtils.isNotEmpty(wl_g)) {
            try {
                // The stored value must parse as a JSON object; if it does not, the error is
                // reported and wl_g is left out.
                result.put("wl_g", new JSONObject(wl_g));
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/bean/DataInfo", "toJson");
            }
        }

        return result;
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "isAvailable=" + available +
                '}';
    }
}
