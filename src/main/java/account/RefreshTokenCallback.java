/*
 * Stores a refreshed token and sets the token status back to 1, saving both. A response without a
 * token leaves the cached state unchanged.
 */
package account;

import com.zaldetec.juggle.common.utils.StringUtils;

import org.json.JSONObject;

class RefreshTokenCallback extends AccountControl.HsAuthCallback {
    RefreshTokenCallback(AccountControl control, String apiName) {
        control.super(apiName);
    }

    @Override
    protected void onData(JSONObject data) {
        String hsToken = data.optString("token", "");
        if (StringUtils.isNotEmpty(hsToken)) {
            AccountCache.getInstance().setTokenStatus(1).setToken(hsToken).save();
        }
    }
}
