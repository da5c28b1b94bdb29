package apm.config;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.apm.ApmLog;
import app.apm.DownloadTask;
import apm.core.ApmManager;
import apm.init.InitCallback;

/**
 * Fetches the APM cloud config that ConfigManager caches: a GET on the config host answered by a
 * JSON object (ver_time, ver_min, abtest_ids, exp, task_on, task_ctl, task_per_cent …, read by
 * ConfigManager.handleConfig and CloudConfig.parseConfig). Runs on a pool thread.
 */
public class ConfigFetcher {
    static final String CONFIG_URL = "https://apm.example/athena/config";

    private final Context context;

    public ConfigFetcher(Context context) {
        this.context = context;
    }

    /**
     * The answer's JSON object, or null on any network, status or parse failure.
     */
    public JSONObject fetch() {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            InitCallback config = ApmManager.getInstance().getConfig();
            Uri.Builder uri = Uri.parse(CONFIG_URL).buildUpon()
                    .appendQueryParameter("pkg", context.getPackageName());
            if (config != null) {
                uri.appendQueryParameter("apmid", config.apmId)
                        .appendQueryParameter("app_ver", config.appVer)
                        .appendQueryParameter("abtest_id", config.abTestId);
            }
            connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            ApmLog.debug("APMConfigManager", "fetch ex : " + e);
            return null;
        } finally {
            DownloadTask.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
