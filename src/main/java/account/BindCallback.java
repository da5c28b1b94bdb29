package account;

import auth.bean.AccountDataBinding;

import com.zaldetec.juggle.common.utils.StringUtils;

import org.json.JSONObject;

/**
 * The api name is fixed when the request is made and kept here, since getStage reads the current
 * stage, which a later bind may have changed.
 */
class BindCallback extends AccountControl.HsAuthCallback {
    private final AccountControl control;
    private final String stage;

    BindCallback(AccountControl control, String stage) {
        control.super(stage);
        this.control = control;
        this.stage = stage;
    }

    @Override
    protected void onData(JSONObject data) {
        if (data == null) {
            new CallbackCenter().setApi(stage)
                    .setMsg("服务端返回数据缺失必要数据").callNative();
            return;
        }
        // Cleared before the token is checked, so even a reply missing token or uid clears the
        // flag.
        if (AccountCache.getInstance().isSignedOut()) {
            AccountCache.getInstance().setSignedOut(false);
        }
        String hsToken = data.optString("token", "");
        String hsProviderUid = data.optString("provider_uid", "");
        String name = data.optString("nickname", "");
        JSONObject dataObj = data.optJSONObject("archive_data");
        if (StringUtils.isEmpty(hsToken) || StringUtils.isEmpty(hsProviderUid)) {
            new CallbackCenter().setApi(stage)
                    .setMsg("服务端返回数据缺失必要数据").callNative();
            return;
        }
        // Both values are non-empty here, so save() sets loggedIn true and rebuilds accountJson,
        // which is attached to the reply below.
        AccountCache.getInstance().setToken(hsToken)
                .setProviderUid(hsProviderUid).save();
        AccountDataBinding result = new AccountDataBinding(name,
                AccountControl.AuthPlatform.google.name(), dataObj);
        result.setDataAccount(AccountCache.getInstance().getAccountJson());
        new CallbackCenter().setApi(stage).setCode(1)
                .setData(result.toJson()).callNative();
    }
}
