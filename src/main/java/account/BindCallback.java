/*
 * Handles the sign-in response of a bind flow. It clears the signed-out flag, stores the returned
 * token and provider uid, and answers with code 1. The answer carries an AccountDataBinding built
 * from the nickname, the archive_data object and the saved account snapshot.
 */
package account;

import auth.bean.AccountDataBinding;

import com.zaldetec.juggle.common.utils.StringUtils;

import org.json.JSONObject;

/**
 * Answers under the api name fixed when the request was made (apiName), not getStage, which
 * reads the current stage that a later bind may have changed.
 */
class BindCallback extends AccountControl.HsAuthCallback {
    private final AccountControl control;

    BindCallback(AccountControl control, String stage) {
        control.super(stage);
        this.control = control;
    }

    @Override
    protected void onData(JSONObject data) {
        if (data == null) {
            new CallbackCenter().setApi(apiName)
                    .setMsg("服务端返回数据缺失必要数据").callNative();
            return;
        }
        if (AccountCache.getInstance().isSignedOut()) {
            // The flag is cleared before the token check and saved only at the save below, so a
            // response without a token leaves it cleared in memory alone.
            AccountCache.getInstance().setSignedOut(false);
        }
        String hsToken = data.optString("token", "");
        String hsProviderUid = data.optString("provider_uid", "");
        String name = data.optString("nickname", "");
        JSONObject dataObj = data.optJSONObject("archive_data");
        if (StringUtils.isEmpty(hsToken) || StringUtils.isEmpty(hsProviderUid)) {
            new CallbackCenter().setApi(apiName)
                    .setMsg("服务端返回数据缺失必要数据").callNative();
            return;
        }
        AccountCache.getInstance().setToken(hsToken)
                .setProviderUid(hsProviderUid).save();
        AccountDataBinding result = new AccountDataBinding(name,
                AccountControl.AuthPlatform.google.name(), dataObj);
        // Read after save, so the snapshot already holds the new token and uid.
        result.setDataAccount(AccountCache.getInstance().getAccountJson());
        new CallbackCenter().setApi(apiName).setCode(1)
                .setData(result.toJson()).callNative();
    }
}
