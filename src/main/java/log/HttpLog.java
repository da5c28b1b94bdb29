/*
 * Static helpers that format HTTP request, response and outcome messages as a header line followed
 * by labelled lines, writing each line through logInfo, logError or logException. What every
 * helper outputs therefore depends only on those three methods.
 */
package log;

public abstract class HttpLog {

    public static void logInfo(String message) {
    }

    public static void logError(String message) {
    }

    public static void logException(String message, Throwable throwable) {
    }

    public static void logRequestError(String message) {
        logError("=== Request Error ===");
        logError("Error: " + message);
    }

    /**
     * Unlike logRequestError, also passes the throwable to logException after the two error lines.
     */
    public static void logRequestFailure(String message, Throwable throwable) {
        logError("=== Request Error ===");
        logError("Error: " + message);
        logException("Exception details:", throwable);
    }

    public static void logHttpRequest(String httpMethod, String url) {
        logInfo("=== HTTP Request ===");
        logInfo("Method: " + httpMethod);
        logInfo("URL: " + url);
    }

    public static void logHttpResponse(int responseCode, String responseMessage) {
        logInfo("=== HTTP Response ===");
        logInfo("Code: " + responseCode);
        logInfo("Message: " + responseMessage);
    }


    public static void logRequestSuccess(String result) {
        logInfo("=== Request Success ===");
        logInfo("Result: " + (result != null ? result : "null"));
    }
}
