/*
 * Passes the pulled data object to the game side with code 1, or an error message when none came.
 * Both answers use the dataPull name, not apiName.
 */
package account;

import org.json.JSONObject;

class DataPullCallback extends AccountControl.HsAuthCallback {
    DataPullCallback(AccountControl control, String apiName) {
        control.super(apiName);
    }

    @Override
    protected void onData(JSONObject data) {
        if (data == null) {
            new CallbackCenter().setApi(AccountControl.Api.dataPull.name())
                    .setMsg("服务端返回数据缺失必要数据").callNative();
        } else {
            new CallbackCenter().setApi(AccountControl.Api.dataPull.name())
                    .setCode(1).setData(data).callNative();
        }
    }
}
