package upload;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.apm.ApmLog;
import app.apm.DownloadTask;
import app.apm.GzipUtils;

/**
 * Sends one APM upload body (JsonBuilder2) as gzip-compressed JSON in a POST to the upload host.
 * Any 2xx answer counts as delivered; its body is not read.
 */
public class Uploader {
    static final String UPLOAD_URL = "https://apm.example/athena/upload";

    public boolean upload(JSONObject payload) {
        if (payload == null) {
            return false;
        }
        HttpURLConnection connection = null;
        OutputStream out = null;
        try {
            byte[] body = GzipUtils.compress(payload.toString().getBytes("UTF-8"));
            if (body == null) {
                return false;
            }
            connection = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Content-Encoding", "gzip");
            out = connection.getOutputStream();
            out.write(body);
            out.flush();
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            ApmLog.debug("Uploader", "upload ex : " + e);
            return false;
        } finally {
            DownloadTask.closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
