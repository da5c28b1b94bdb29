/*
 * Holds a nickname, platform, archive data and account data, and renders them as one JSON object
 * or a debug string; account data is an empty object until setDataAccount replaces it.
 */
package auth.bean;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public class AccountDataBinding {
    private String nickname;
    private String platform;
    private JSONObject archiveData;
    private JSONObject dataAccount = new JSONObject();

    public AccountDataBinding(String nickname, String platform, JSONObject archiveData) {
        this.nickname = nickname;
        this.platform = platform;
        this.archiveData = archiveData;
    }

    public void setDataAccount(JSONObject dataAccount) {
        this.dataAccount = dataAccount;
    }

    public JSONObject toJson() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("nickname", nickname);
            result.put("platform", platform);
            result.put("archive_data", archiveData);
            // With org.json, put with a null value removes the key, so null fields are left out of
            // the output instead of being written as null.
            result.put("account_data", dataAccount);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/bean/DataBind", "toJson");

        }
        // After an exception the partly filled object is still returned.
        return result;
    }

    @Override
    public String toString() {
        return "DataBind{" +
                "nickname='" + nickname + '\'' +
                ", platform='" + platform + '\'' +
                ", data=" + archiveData +
                ", dataAccount=" + dataAccount +
                '}';
    }
}
