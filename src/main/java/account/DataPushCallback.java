/*
 * Answers push and signAgain requests with code 1 even when the server sent no data object. A
 * successful signAgain also clears the signed-out flag, in memory until the next save.
 */
package account;

import com.zaldetec.juggle.common.utils.StringUtils;

import org.json.JSONObject;

class DataPushCallback extends AccountControl.HsAuthCallback {
    final String api;

    DataPushCallback(AccountControl control, String apiName, String api) {
        control.super(apiName);
        this.api = api;
    }

    @Override
    protected void onData(JSONObject data) {
        if (StringUtils.isEqual(this.api, AccountControl.Api.signAgain.name())) {
            AccountCache.getInstance().setSignedOut(false);
        }
        if (data != null) {
            new CallbackCenter().setApi(this.api).setCode(1).setData(data).callNative();
        } else {
            new CallbackCenter().setApi(this.api).setCode(1).callNative();
        }
    }
}
