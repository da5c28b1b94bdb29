/*
 * Takes JSON commands from the game side through execute and checks them against AccountCache
 * state. It then either starts a provider sign-in through AuthManager or sends a signed HTTP
 * request through AccountHttp. Results go back through CallbackCenter.callNative, either directly
 * or from an HsAuthCallback subclass that unwraps the server envelope and hands its data object to
 * onData. A bind spans several calls: executeBind starts the provider sign-in, and onSuccess3
 * receives the provider token and posts the sign-in request. The stage, nickname, avatar and
 * platform fields carry context between those calls. Failures go to ExceptionReporter and, through
 * Track, to the analytics event stream.
 */
package account;

import android.app.Activity;
import android.content.Intent;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.HSTracker;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import auth.bean.AccountDataBinding;
import auth.bean.AccountStatus;

import app.support.SortParamKeyUtils;

import java.util.HashMap;
import java.util.UUID;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsonUtils;
import org.cocos2dx.javascript.auth.platform.AuthProvider;
import org.cocos2dx.javascript.season.HttpRequest;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class AccountControl implements AuthProvider.AuthCallback {
    private Activity activity;
    /**
     * Null when the feature is disabled or the constructor threw; execute then answers every
     * accepted command with an error.
     */
    private AuthManager authClient;
    /**
     * Sent as X-Device-ID on every request; the constructor takes it from the cache, else from the
     * tracker, else from a random UUID.
     */
    private String deviceId;
    /**
     * Read from the MMKV key "is_open_account_boolean", default true. When false, the constructor
     * creates no clients and execute refuses every api, getInfo included.
     */
    private boolean enabled;
    private AccountHttp httpClient;
    /**
     * One timestamp shared by the bind debounce (2000 ms) and the signOut debounce (1000 ms). A
     * signOut within a second of a bind is therefore dropped, as is a bind within two seconds of a
     * signOut.
     */
    private long lastActionTime;
    /**
     * nickname and avatar are filled from bind and signAgain commands and read later in
     * onSuccess3; bindForAccountInfo reuses whatever the last such command left.
     */
    private String nickname = "";
    private String avatar = "";
    private String packageName = "";
    /**
     * Set only when a google bind starts; until then handleActivityResult ignores results.
     */
    private String platform;
    /**
     * Api name of the bind flow in progress (bind or bindForAccountInfo), used to name the
     * callbacks sent from onSuccess3 and onFailure2.
     */
    private String stage = "";

    /**
     * Constant names are the exact api strings that execute matches and that callbacks report, so
     * renaming one changes what the game side must send and receive.
     */
    public enum Api {
        getInfo,
        bind,
        signAgain,
        signOut,
        dataPushProfile,
        dataPushGame,
        dataPushUser,
        dataPull,
        refreshtoken,
        bindForAccountInfo
    }

    /**
     * Only google is acted on; a facebook bind or signOut is answered as an unknown channel.
     */
    public enum AuthPlatform {
        google,
        facebook
    }

    /**
     * Any exception here is caught and tracked, leaving authClient null so that execute refuses
     * later commands instead of failing.
     */
    public AccountControl() {
        this.enabled = true;
        this.deviceId = "";
        this.lastActionTime = 0L;
        try {
            this.enabled = VSPUtils.getInstance().getMmkv().getBoolean("is_open_account_boolean", true);
            if (this.enabled) {
                if (StringUtils.isEmpty(AccountCache.getInstance().getDeviceId())) {
                    String did = HSTracker.getInstance().getDeviceId();
                    if (StringUtils.isEmpty(did)) {
                        did = UUID.randomUUID().toString();
                    }
                    this.deviceId = did;
                    // A newly chosen id is saved at once, so later starts read it from the cache
                    // rather than choosing again.
                    AccountCache.getInstance().setDeviceId(did).save();
                } else {
                    this.deviceId = AccountCache.getInstance().getDeviceId();
                }
                this.packageName = Cocos2dxHelper.getPackageName();
                this.authClient = new AuthManager(AppActivity.app, null, this);
                this.httpClient = new AccountHttp();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/AccountControl", "<init>");
            Track.sendEvent("exception", "construct", "1040", e.toString());
        }
    }

    /**
     * The first call constructs the instance, which reads MMKV and uses AppActivity.app, so it
     * must not run before those exist.
     */
    public static AccountControl getInstance() {
        return InstanceHolder.getInstance();
    }

    // Stage of the current bind flow, read when its response arrives.
    String getStage() {
        return this.stage;
    }

    /**
     * Debounce: with lastActionTime 10000 and now 11500, the 1500 ms gap is under 2000, so the
     * call returns without any callback. The stage is stored before the platform check so that the
     * async sign-in result can be named after it.
     */
    private void executeBind(JSONObject param, String stage) {
        long currTime = System.currentTimeMillis();
        if (currTime - this.lastActionTime < 2000) return;
        this.lastActionTime = currTime;
        this.stage = stage;
        String sChannel = param.optString("platform", "");
        if (StringUtils.isEqual(AuthPlatform.google.name(), sChannel)) {
            this.platform = AuthPlatform.google.name();
            try {
                // The provider result arrives later through onSuccess3 or onFailure2, because this
                // object was passed to AuthManager as its callback.
                this.authClient.initProvider(sChannel);
                this.authClient.signInWith(sChannel);
                return;
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/AccountControl", "executeBind");
                Track.sendEvent("exception", this.stage, "1040", e.toString());
                return;
            }
        }
        // For an unknown channel the callback is named after the channel string, not after the
        // api.
        new CallbackCenter().setApi(sChannel).setMsg("未知渠道").callNative();
        Track.sendEvent("exception", this.stage, "1040", "未知渠道");
    }

    /**
     * The signed map holds only nonce and a timestamp in seconds; the token travels as a Bearer
     * header, and DataPullCallback handles the response.
     */
    private void executeDataPull(JSONObject userProfileBody) {
        String nonce = UUID.randomUUID().toString();
        long t = System.currentTimeMillis() / 1000;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("nonce", nonce);
        paramsMap.put("t", Long.valueOf(t));
        // The signature covers the map as it stands here, so any field added afterwards would
        // travel outside the signature; the push builders follow the same order.
        String signature = SortParamKeyUtils.signParams(new JSONObject(paramsMap));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Device-ID", this.deviceId);
        headers.put("signature", signature);
        headers.put("Authorization", "Bearer " + AccountCache.getInstance().getToken());
        this.httpClient.pullData(headers, paramsMap, new DataPullCallback(this, Api.dataPull.name()));
    }

    /**
     * signedOut is set before the provider sign-out, so token-bound apis answer 3002 until
     * signAgain succeeds, while the token itself is kept. The flag changes in memory only and
     * reaches storage with the next save.
     */
    private void executeSignOut(JSONObject param) {
        String platform = param.optString("platform", "");
        if (StringUtils.isEqual(AuthPlatform.google.name(), platform)) {
            try {
                AccountCache.getInstance().setSignedOut(true);
                this.authClient.signOutWith(platform);
                AccountDataBinding result = new AccountDataBinding("", platform, null);
                // Success reports code 1 with an empty nickname and no archive data.
                new CallbackCenter().setApi(Api.signOut.name()).setData(result.toJson()).setCode(1).callNative();
                return;
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/AccountControl", "executeSignOut");
                new CallbackCenter().setApi(platform).setMsg("加载失败").callNative();
                Track.sendEvent("exception", Api.signOut.name(), "1040", e.toString());
                return;
            }
        }
        new CallbackCenter().setApi(platform).setMsg("未知渠道").callNative();
    }

    /**
     * Sends the profile object under "profile"; DataPushCallback answers with code 1 under the
     * dataPushProfile name.
     */
    private void executeDataPushProfile(JSONObject apiParam) {
        String nonce = UUID.randomUUID().toString();
        long t = System.currentTimeMillis() / 1000;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("nonce", nonce);
        paramsMap.put("t", Long.valueOf(t));
        if (apiParam != null) {
            paramsMap.put("profile", apiParam);
        }
        String signature = SortParamKeyUtils.signParams(new JSONObject(paramsMap));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("X-Device-ID", this.deviceId);
        headers.put("signature", signature);
        headers.put("Authorization", "Bearer " + AccountCache.getInstance().getToken());
        this.httpClient.pushData(Api.dataPushProfile.name(), headers, paramsMap, new DataPushCallback(this, Api.dataPushProfile.name(), Api.dataPushProfile.name()));
    }

    /**
     * Same request shape as the profile push, with the object under "game_progress".
     */
    private void executeDataPushGame(JSONObject apiParam) {
        String nonce = UUID.randomUUID().toString();
        long t = System.currentTimeMillis() / 1000;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("nonce", nonce);
        paramsMap.put("t", Long.valueOf(t));
        if (apiParam != null) {
            paramsMap.put("game_progress", apiParam);
        }
        String signature = SortParamKeyUtils.signParams(new JSONObject(paramsMap));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("X-Device-ID", this.deviceId);
        headers.put("signature", signature);
        headers.put("Authorization", "Bearer " + AccountCache.getInstance().getToken());
        this.httpClient.pushData(Api.dataPushGame.name(), headers, paramsMap, new DataPushCallback(this, Api.dataPushGame.name(), Api.dataPushGame.name()));
    }

    /**
     * Carries both objects; execute has already checked that neither is null.
     */
    private void executeDataPushUser(JSONObject gameProgress, JSONObject profile) {
        String nonce = UUID.randomUUID().toString();
        long t = System.currentTimeMillis() / 1000;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("nonce", nonce);
        paramsMap.put("t", Long.valueOf(t));
        if (gameProgress != null) {
            paramsMap.put("game_progress", gameProgress);
        }
        if (profile != null) {
            paramsMap.put("profile", profile);
        }
        String signature = SortParamKeyUtils.signParams(new JSONObject(paramsMap));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("X-Device-ID", this.deviceId);
        headers.put("signature", signature);
        headers.put("Authorization", "Bearer " + AccountCache.getInstance().getToken());
        this.httpClient.pushData(Api.dataPushUser.name(), headers, paramsMap, new DataPushCallback(this, Api.dataPushUser.name(), Api.dataPushUser.name()));
    }

    /**
     * Same body as the profile push but sent as signAgain; DataPushCallback clears the signed-out
     * flag when it succeeds.
     */
    private void executeSignAgain(JSONObject apiParam) {
        String nonce = UUID.randomUUID().toString();
        long t = System.currentTimeMillis() / 1000;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("nonce", nonce);
        paramsMap.put("t", Long.valueOf(t));
        if (apiParam != null) {
            paramsMap.put("profile", apiParam);
        }
        String signature = SortParamKeyUtils.signParams(new JSONObject(paramsMap));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("X-Device-ID", this.deviceId);
        headers.put("signature", signature);
        headers.put("Authorization", "Bearer " + AccountCache.getInstance().getToken());
        this.httpClient.pushData(Api.signAgain.name(), headers, paramsMap, new DataPushCallback(this, Api.signAgain.name(), Api.signAgain.name()));
    }

    /**
     * Answers locally with the enabled flag; no network call is made.
     */
    private void executeGetInfo() {
        AccountStatus accountData = new AccountStatus(this.enabled);
        new CallbackCenter().setApi(Api.getInfo.name())
                .setCode(1)
                .setData(accountData.toJson()).callNative();
    }

    private void signAgain(JSONObject apiParam) {
        executeSignAgain(apiParam);
    }

    /**
     * The checks run in order: parse, then api present, then enabled, then apiParam object, then
     * authClient, then logged in (3001), then token status (3003), then signed out (3002), and
     * only then dispatch. For example, {"api":"dataPull","apiParam":{}} with a valid, signed-in
     * token reaches executeDataPull.
     */
    public void execute(Activity activity, String param) {
        String api = "";
        try {
            new StringBuilder()
                    .append("execute : ")
                    .append(param);
            JSONObject paramJson = JsonUtils.parseJsonObject(param);
            if (paramJson == null) {
                new CallbackCenter().setMsg("param缺失").callNative();
                Track.sendEvent("exception", "", "1040", "param缺失");
                return;
            }
            api = paramJson.optString("api", "");
            if (StringUtils.isEmpty(api)) {
                new CallbackCenter().setMsg("api参数缺失").callNative();
                Track.sendEvent("exception", "", "1040", "api参数缺失");
            } else if (!this.enabled) {
                new CallbackCenter().setApi(api).setMsg("服务端已关闭该功能").callNative();
            } else {
                // apiParam must be an object even for apis that never read it, so getInfo needs
                // "apiParam":{}.
                JSONObject apiParam = paramJson.optJSONObject("apiParam");
                if (apiParam == null) {
                    new CallbackCenter().setApi(api).setMsg("apiParam参数缺失").callNative();
                    Track.sendEvent("exception", api, "1040", "apiParam参数缺失");
                    return;
                }
                this.activity = activity;
                if (this.authClient == null) {
                    new CallbackCenter().setApi(api).setMsg("SDK创建失败").callNative();
                } else if ((StringUtils.isEqual(api, Api.dataPushUser.name()) || StringUtils.isEqual(api, Api.dataPushGame.name()) || StringUtils.isEqual(api, Api.dataPull.name()) || StringUtils.isEqual(api, Api.dataPushProfile.name()) || StringUtils.isEqual(api, Api.refreshtoken.name()) || StringUtils.isEqual(api, Api.signAgain.name())) && !AccountCache.getInstance().isLoggedIn()) {
                    new CallbackCenter().setApi(api).setCode(3001).setMsg("Token缺失").callNative();
                } else if ((StringUtils.isEqual(api, Api.dataPushUser.name()) || StringUtils.isEqual(api, Api.dataPushGame.name()) || StringUtils.isEqual(api, Api.dataPull.name()) || StringUtils.isEqual(api, Api.dataPushProfile.name()) || StringUtils.isEqual(api, Api.refreshtoken.name()) || StringUtils.isEqual(api, Api.signAgain.name())) && AccountCache.getInstance().getTokenStatus() != 1) {
                    // After the first such call starts a refresh, the status is 3, so later calls
                    // get 3003 without sending another refresh until RefreshTokenCallback sets it
                    // back to 1.
                    new CallbackCenter().setApi(api).setCode(3003).setMsg("Token已失效").callNative();
                    // Status 3 means a refresh is already running.
                    if (AccountCache.getInstance().getTokenStatus() != 3) {
                        refreshToken();
                    }
                } else if ((StringUtils.isEqual(api, Api.dataPushUser.name()) || StringUtils.isEqual(api, Api.dataPushGame.name()) || StringUtils.isEqual(api, Api.dataPull.name()) || StringUtils.isEqual(api, Api.dataPushProfile.name()) || StringUtils.isEqual(api, Api.refreshtoken.name())) && !StringUtils.isEqual(api, Api.signAgain.name()) && AccountCache.getInstance().isSignedOut()) {
                    new CallbackCenter().setApi(api).setCode(3002).setMsg("请先调用SignAgain").callNative();
                } else if (StringUtils.isEqual(Api.getInfo.name(), api)) {
                    executeGetInfo();
                } else if (!StringUtils.isEqual(Api.bind.name(), api) && !StringUtils.isEqual(Api.signAgain.name(), api)) {
                    if (StringUtils.isEqual(Api.signOut.name(), api)) {
                        // A second signOut within 1000 ms of the last bind or signOut returns
                        // without any callback.
                        if (System.currentTimeMillis() - this.lastActionTime <= 1000) return;
                        this.lastActionTime = System.currentTimeMillis();
                        executeSignOut(paramJson);
                        return;
                    } else if (StringUtils.isEqual(Api.dataPushGame.name(), api) || StringUtils.isEqual(Api.dataPushUser.name(), api) || StringUtils.isEqual(Api.dataPushProfile.name(), api)) {
                        if (StringUtils.isEqual(Api.dataPushProfile.name(), api)) {
                            JSONObject profile = apiParam.optJSONObject("profile");
                            if (profile == null) {
                                new CallbackCenter().setApi(api).setMsg("apiParam的profile参数错误").callNative();
                                return;
                            }
                            executeDataPushProfile(profile);
                        } else if (StringUtils.isEqual(Api.dataPushGame.name(), api)) {
                            JSONObject gameProgress = apiParam.optJSONObject("game_progress");
                            if (gameProgress == null) {
                                new CallbackCenter().setApi(api).setMsg("apiParam的game_progress参数错误").callNative();
                                return;
                            }
                            executeDataPushGame(gameProgress);
                        } else if (StringUtils.isEqual(Api.dataPushUser.name(), api)) {
                            JSONObject gameProgress2 = apiParam.optJSONObject("game_progress");
                            if (gameProgress2 == null) {
                                new CallbackCenter().setApi(api).setMsg("apiParam的game_progress参数错误").callNative();
                                return;
                            }
                            JSONObject profile2 = apiParam.optJSONObject("profile");
                            if (profile2 == null) {
                                new CallbackCenter().setApi(api).setMsg("apiParam的profile参数错误").callNative();
                                return;
                            }
                            executeDataPushUser(gameProgress2, profile2);
                        }
                    } else if (StringUtils.isEqual(Api.dataPull.name(), api)) {
                        // The whole command is passed, but the pull request uses none of its
                        // fields.
                        executeDataPull(paramJson);
                    } else if (StringUtils.isEqual(Api.refreshtoken.name(), api)) {
                        refreshToken();
                    } else if (StringUtils.isEqual(Api.bindForAccountInfo.name(), api)) {
                        executeBind(paramJson, Api.bindForAccountInfo.name());
                    } else {
                        new CallbackCenter().setApi(api).setMsg("未知的api").callNative();
                    }
                } else {
                    // The fields are assigned before validation, so a rejected command still
                    // overwrites the values a later bindForAccountInfo would send.
                    this.nickname = apiParam.optString("nickname", "");
                    if (StringUtils.isEmpty(this.nickname)) {
                        new CallbackCenter().setApi(api).setMsg("apiParam的nickname缺失").callNative();
                    } else {
                        this.avatar = apiParam.optString("avatar", "");
                        if (StringUtils.isEmpty(this.avatar)) {
                            new CallbackCenter().setApi(api).setMsg("apiParam的avatar缺失").callNative();
                        } else if (StringUtils.isEqual(Api.signAgain.name(), api)) {
                            signAgain(apiParam);
                        } else if (StringUtils.isEqual(Api.bind.name(), api)) {
                            executeBind(paramJson, Api.bind.name());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The api name read so far is reported, which is "" if parsing itself threw.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/AccountControl", "execute");
            Track.sendEvent("exception", api, "1040", e.toString());
        }
    }

    /**
     * Sent without an Authorization header. Status 3 is saved before the request goes out, so
     * commands arriving meanwhile see a refresh in progress and do not start another.
     */
    private void refreshToken() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("package_name", this.packageName);
        paramsMap.put("platform", 1);
        paramsMap.put("provider", 1);
        paramsMap.put("provider_uid", AccountCache.getInstance().getProviderUid());
        paramsMap.put("device_id", this.deviceId);
        paramsMap.put("nonce", UUID.randomUUID().toString());
        paramsMap.put("t", Long.valueOf(System.currentTimeMillis() / 1000));
        // The signature covers every field in the body, including the stored provider uid.
        String signStr = SortParamKeyUtils.signParams(new JSONObject(paramsMap));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("X-Device-ID", this.deviceId);
        headers.put("signature", signStr);
        AccountCache.getInstance().setTokenStatus(3).save();
        new AccountHttp().refreshToken(headers, paramsMap, new RefreshTokenCallback(this, Api.refreshtoken.name()));
    }

    @Override
    public void onSuccess3(String authData) {
        new StringBuilder()
                .append("PlatformCallback : onAuthSuccess : ")
                .append(authData);
        JSONObject authDataJson = JsonUtils.parseJsonObject(authData);
        if (authDataJson != null) {
            String authToken = authDataJson.optString("token", "");
            String authPlatform = authDataJson.optString("platform", "");
            if (StringUtils.isEqual(authPlatform, AuthPlatform.google.name())) {
                if (!StringUtils.isEqual(this.stage, Api.bind.name()) || (!StringUtils.isEmpty(this.nickname) && !StringUtils.isEmpty(this.avatar))) {
                    if (StringUtils.isEmpty(authToken)) {
                        new CallbackCenter().setApi(this.stage).setMsg("三方Token缺失").callNative();
                        return;
                    }
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("package_name", this.packageName);
                    paramsMap.put("nickname", this.nickname);
                    paramsMap.put("avatar", this.avatar);
                    paramsMap.put("platform", 1);
                    paramsMap.put("provider", 1);
                    paramsMap.put("token", authToken);
                    paramsMap.put("device_id", this.deviceId);
                    paramsMap.put("nonce", UUID.randomUUID().toString());
                    paramsMap.put("t", Long.valueOf(System.currentTimeMillis() / 1000));
                    String signStr = SortParamKeyUtils.signParams(new JSONObject(paramsMap));
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("X-Device-ID", this.deviceId);
                    headers.put("signature", signStr);
                    headers.put("Content-Type", "application/json");
                    // BindCallback receives the stage captured now, so its answer keeps this
                    // flow's name even if a new bind changes the stage meanwhile.
                    new AccountHttp().signIn(headers, paramsMap, new BindCallback(this, this.stage));
                    return;
                }
                new CallbackCenter().setApi(this.stage).setMsg("昵称和头像参数缺失").callNative();
            }
        } else {
            // An unparseable result is only tracked; the game side receives no callback in this
            // case.
            Track.sendEvent("platform", this.stage, "1040", "JSON为null或格式有误");
        }
    }

    @Override
    public void onFailure2(int data, String message) {
        if (data != 9001) {
            Track.sendEvent("exception", this.stage, "" + data, message);
        }
        new CallbackCenter().setApi(this.stage).setCode(data).setMsg(message).callNative();
    }

    @Override
    public void onInfo(String info) {
    }

    /**
     * Results are forwarded only for request code 900100, only after a platform has been chosen by
     * a bind, and only if authClient exists.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 900100 || StringUtils.isEmpty(this.platform) || this.authClient == null) {
            return;
        }
        try {
            this.authClient.onActivityResult(this.platform, requestCode, resultCode, data);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/AccountControl", "handleActivityResult");
        }
    }

    private static abstract class InstanceHolder {
        private static final AccountControl instance = new AccountControl();

        static AccountControl getInstance() {
            return instance;
        }
    }

    public static abstract class Track {
        /**
         * Nothing is sent when the first argument, stored as s_stage, is empty; an empty code is
         * replaced with "1040".
         */
        public static void sendEvent(String stage, String api, String code, String msg) {
            try {
                if (StringUtils.isNotEmpty(stage)) {
                    JsonBuilder2 data = new JsonBuilder2();
                    data.putString("s_stage", stage);
                    data.putString("s_api", api);
                    data.putString("s_catch_code", StringUtils.isEmpty(code) ? "1040" : code);
                    data.putString("s_catch_msg", msg);
                    GlDataManager.thinking.eventTracking("s_account_exception", data.getJson());
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/AccountControl$Track", "sendEventException");
            }
        }
    }

    /**
     * A non-static inner class, so subclasses bind to a control instance through
     * control.super(...). apiName names every error callback.
     */
    public abstract class HsAuthCallback implements HttpRequest.Callback2 {
        public String apiName;

        protected abstract void onData(JSONObject data);

        public HsAuthCallback(String apiName) {
            this.apiName = apiName;
        }

        @Override
        public void onSuccess(String data) {
            try {
                JSONObject json = JsonUtils.parseJsonObject(data);
                if (json == null) {
                    new CallbackCenter().setApi(this.apiName).setMsg("服务端数据错误").callNative();
                } else if (json.optInt("code", -1) != 200) {
                    new CallbackCenter().setApi(this.apiName).setMsg("失败").callNative();
                } else {
                    JSONObject bodyJson = JsonUtils.parseJsonObject(json.optString("data", ""));
                    onData(bodyJson);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/AccountControl$HsAuthCallbck", "onSuccess");
                new CallbackCenter().setApi(this.apiName).setMsg(e.toString()).callNative();
                Track.sendEvent("response_parser", this.apiName, "", e.toString());
            }
        }

        @Override
        public void onError(int code, String message) {
            try {
                JSONObject bodyJson = JsonUtils.parseJsonObject(message);
                int bodyCode = 0;
                String bodyMessage = "";
                if (bodyJson != null) {
                    bodyCode = bodyJson.optInt("code", 0);
                    bodyMessage = bodyJson.optString("message", "");
                }
                Track.sendEvent("response_error", this.apiName, bodyCode == 0 ? "" + code : "" + bodyCode, StringUtils.isEmpty(bodyMessage) ? message : bodyMessage);
                // A 401 starts a token refresh but still falls through to the plain error callback
                // below.
                if (code == 401) {
                    AccountControl.this.refreshToken();
                }
                // 403: the account was signed in on another device.
                if (code == 403) {
                    try {
                        AccountControl.this.authClient.signOutWith("google");
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/AccountControl$HsAuthCallbck", "onError");
                    }
                    // Clearing token and uid and saving makes isLoggedIn false, so token-bound
                    // apis answer 3001 until a new bind succeeds.
                    AccountCache.getInstance().setToken("").setProviderUid("").save();
                    new CallbackCenter().setApi(this.apiName).setMsg("多设备登录").setCode(3004).callNative();
                    return;
                }
                new CallbackCenter().setApi(this.apiName).setMsg(message).callNative();
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/AccountControl$HsAuthCallbck", "onError");
                Track.sendEvent("exception", this.apiName, "1040", e.toString());
            }
        }

        @Override
        public void onFailure(int code, String message) {
            try {
                Track.sendEvent("net_fail", this.apiName, "" + code, message);
                new CallbackCenter().setApi(this.apiName).setMsg(message).callNative();
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/AccountControl$HsAuthCallbck", "onFailure");
                Track.sendEvent("exception", this.apiName, "1040", e.toString());
            }
        }
    }
}
