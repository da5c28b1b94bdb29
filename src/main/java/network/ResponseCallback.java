/*
 * Receives the outcome of RequestSender.send. Response2 holds a status: 0 for success, the
 * server's value, or a local failure code. It also holds the HTTP code (-1 when none was read),
 * the HTTP reason text, the decoded JSON (null when an exception ended the exchange), and an error
 * message that is set only for local failures.
 */
package network;

import org.json.JSONObject;

public interface ResponseCallback {

    public void onResponse(Response2 response);

    public static class Response2 {
        private JSONObject json;
        private int status;
        private String errorMessage;
        private int httpCode;
        private String responseMessage;

        public Response2(int status, int httpCode, String msg, JSONObject json) {
            this.status = status;
            this.httpCode = httpCode;
            this.responseMessage = msg;
            this.json = json;
        }

        public int getStatus() {
            return status;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public JSONObject getJson() {
            return json;
        }

        public int getHttpCode() {
            return httpCode;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }
}
