/*
 * Error codes 101 to 106 attached to season diagnostic uploads. toJson turns a constant into an
 * object with s_code, s_message, s_code_other and s_message_other, which is what SeasonCheck sends
 * with s_season_unusual.
 */
package season;

import com.zaldetec.juggle.common.utils.JsonBuilder2;

import org.json.JSONObject;

/**
 * 上报错误码
 */
public enum SeasonErrorCode {
    CONFIG_SERVER_CLOSE(101, "服务端已关闭该功能"),
    CONFIG_SERVER_CLOSE_CACHE(102, "服务端已关闭该功能(缓存)"),
    JSON_WEBURL(103, "url构建失败"),
    API_UPLOAD(104, "更新数据过程出现异常"),
    API_UPLOAD_SUCCESSFUL(105, "更新数据过程后，解析数据出现异常"),
    JS(106, "JS回调数据处理异常"),

    ;
    private int code;
    private int code_other;
    private String message;
    private String message_other;

    SeasonErrorCode(int code, String message) {
        // Constants built with two arguments carry code_other -1 and an empty message_other.
        this(code, message, -1, "");
    }



    SeasonErrorCode(int code, String message, int code_other, String message_other) {
        this.code = code;
        this.message = message;
        this.code_other = code_other;
        this.message_other = message_other;
    }

    public int getCode() {
        return code;
    }

    public int getCode_other() {
        return code_other;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage_other() {
        return message_other;
    }

    /**
     * Setters change the shared enum constant itself, so every later toJson call in the process
     * sees the new value.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setCode_other(int code_other) {
        this.code_other = code_other;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage_other(String message_other) {
        this.message_other = message_other;
    }

    public JSONObject toJson(){
        JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
        jsonBuilder2.putInt("s_code",code);
        jsonBuilder2.putString("s_message",message);
        jsonBuilder2.putInt("s_code_other",code_other);
        jsonBuilder2.putString("s_message_other",message_other);

        return jsonBuilder2.getJson();
    }

}
