/*
 * Holds one process-wide copy of the account state: token, provider uid, signed-out flag, token
 * status and device id. It is read from the MMKV key "account_json" when first used and written
 * back by save. The setters change only the in-memory CacheData and return the instance for
 * chaining, so callers must call save to persist a change and to recompute loggedIn. After
 * loading, or after a save that serializes, loggedIn is true exactly when both token and provider
 * uid are non-empty. Each serialization also replaces accountJson, which callers read as the
 * current account snapshot.
 */
package account;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONObject;

public class AccountCache {
    /**
     * Derived rather than stored, and recomputed only by the constructor and save, so a setToken
     * without save leaves it as it was.
     */
    private boolean loggedIn = false;
    /**
     * Starts empty and is replaced by every successful CacheData.toJsonString call; the getter
     * returns this live reference.
     */
    private JSONObject accountJson = new JSONObject();
    /**
     * Assigned in the constructor before any branch, so the getters and setters below do not see
     * it null.
     */
    private CacheData cacheData;

    /**
     * The holder class is initialized on first call, which the JVM does once and thread-safely;
     * that first call runs the constructor and reads storage.
     */
    public static AccountCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public JSONObject getAccountJson() {
        return accountJson;
    }

    public String getDeviceId() {
        return cacheData.deviceId;
    }

    public String getProviderUid() {
        return cacheData.providerUid;
    }

    public String getToken() {
        return cacheData.token;
    }

    public int getTokenStatus() {
        return cacheData.tokenStatus;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isSignedOut() {
        return cacheData.signedOut;
    }

    /**
     * Writes the serialized state under "account_json", then sets loggedIn from token and uid
     * presence. For example, token "abc" with uid "" is stored, but loggedIn becomes false. If
     * serialization fails it returns "", so nothing is written and loggedIn keeps its old value.
     */
    public void save() {
        if (cacheData == null) return;
        String data = cacheData.toJsonString();
        if (StringUtils.isNotEmpty(data)) {
            VSPUtils.getInstance().getMmkv().putString("account_json", cacheData.toJsonString());
            if (StringUtils.isNotEmpty(cacheData.token) && StringUtils.isNotEmpty(cacheData.providerUid)) {
                new StringBuilder()
                        .append("cache save isHttp start : ")
                        .append(loggedIn);
                loggedIn = true;
                new StringBuilder()
                        .append("cache save isHttp end : ")
                        .append(loggedIn);
                return;
            }
            // Reached when either the token or the uid is empty, for example after a 403 response
            // clears both.
            loggedIn = false;
        }
    }

    /**
     * Like the other setters, this changes memory only; nothing reaches storage until save.
     */
    public AccountCache setDeviceId(String deviceId) {
        cacheData.deviceId = deviceId;
        return this;
    }

    public AccountCache setProviderUid(String providerUid) {
        cacheData.providerUid = providerUid;
        return this;
    }

    public AccountCache setSignedOut(boolean signedOut) {
        cacheData.signedOut = signedOut;
        return this;
    }

    public AccountCache setToken(String token) {
        cacheData.token = token;
        return this;
    }

    public AccountCache setTokenStatus(int tokenStatus) {
        cacheData.tokenStatus = tokenStatus;
        return this;
    }

    /**
     * Missing keys fall back to token "", uid "", signedOut false, status 1 and deviceId "". With
     * no stored string, the CacheData defaults stay and token and uid remain null.
     */
    public AccountCache() {
        String config = VSPUtils.getInstance().getMmkv().getString("account_json", "");
        cacheData = new CacheData();
        if (StringUtils.isNotEmpty(config)) {
            JSONObject configJsonObj = JsonUtils.parseJsonObject(config);
            if (configJsonObj != null) {
                cacheData.token = configJsonObj.optString("hs_token", "");
                cacheData.providerUid = configJsonObj.optString("hs_provider_uid", "");
                cacheData.signedOut = configJsonObj.optBoolean("hs_signOut", false);
                // Status 1 is the value AccountControl accepts as a valid token.
                cacheData.tokenStatus = configJsonObj.optInt("hs_tokenInvalid_status", 1);
                cacheData.deviceId = configJsonObj.optString("hs_deviceid", "");
                if (StringUtils.isNotEmpty(cacheData.token) && StringUtils.isNotEmpty(cacheData.providerUid)) {
                    loggedIn = true;
                }
                // Refreshes accountJson from the loaded data.
                cacheData.toJsonString();
                return;
            }
            // Reached only when a stored string exists but does not parse into an object; the
            // entry is removed so later starts skip it, and defaults remain.
            VSPUtils.getInstance().getMmkv().remove("account_json");
        }
    }

    /**
     * A non-static inner class, so toJsonString can replace the enclosing instance's accountJson.
     */
    private class CacheData {
        String deviceId;
        String providerUid;
        boolean signedOut;
        String token;
        int tokenStatus;

        /**
         * Token and provider uid stay null here; org.json drops a key put with a null value, so
         * they are absent from the JSON until set.
         */
        private CacheData() {
            this.signedOut = false;
            this.tokenStatus = 1;
            this.deviceId = "";
        }

        // Serializes the data and keeps the resulting object in accountJson.
        public String toJsonString() {
            String jsonString = "";
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put("hs_token", this.token);
                dataJson.put("hs_provider_uid", this.providerUid);
                dataJson.put("hs_signOut", this.signedOut);
                dataJson.put("hs_tokenInvalid_status", this.tokenStatus);
                dataJson.put("hs_deviceid", this.deviceId);
                jsonString = dataJson.toString();
                // Assigned only after toString succeeds; on an exception the method returns "" and
                // accountJson keeps its previous object.
                AccountCache.this.accountJson = dataJson;
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/AccountCache$CacheData", "dataToString");
            }
            return jsonString;
        }
    }

    private static abstract class InstanceHolder {
        private static final AccountCache instance = new AccountCache();

        static AccountCache getInstance() {
            return instance;
        }
    }
}
