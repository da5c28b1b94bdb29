/*
 * Defines the callback NetworkClient invokes once per request, and the Response2 it receives: a
 * code, the reply JSON and a message.
 */
package app.http2;

import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseCallback {
    void onResponse(Response2 response) throws JSONException;
    class Response2{
        /**
         * Local outcome codes; any other code is a status passed through from the server reply.
         */
        public static final int PROTOCOL_EXCEPTION = 4;
        public static final int TIMEOUT_EXCEPTION = 2;
        public static final int SUCCESS = 0;
        public static final int SERVER_UNKNOWN_ERROR = 3;
        public static final int IO_EXCEPTION = 5;
        public static final int UNKNOWN_EXCEPTION = 6;
        private int code;
        private JSONObject data;
        private String message;
        public Response2(int code,JSONObject data){
            this.code=code;
            this.data=data;
        }

        public int getCode() {
            return code;
        }

        /**
         * Builds {code, message, response}, leaving out response when data is null, as it is for
         * every exception outcome.
         */
        public JSONObject toJson() {
            JSONObject jo = new JSONObject();
            JsonUtils.putInt(jo, "code", code);
            JsonUtils.putString(jo, "message", message);
            if (data != null)
                JsonUtils.putJsonObject(jo, "response", data);
            return jo;
        }

        public String getMessage(){
            return message;
        }

        public JSONObject getData() {
            return data;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
