/*
 * Reports a blank-rendered ad to the white-screen endpoint. report builds a JSON body from the
 * ad's data and device info, serializes it, posts it and logs the outcome. A screenshot is added
 * to the body only at a configured sampling rate. Each failure is logged and ends the report
 * quietly, with nothing returned or retried.
 */
package ad.whitescreen;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.helper.whitescreen.ViewScreenshotUtils;

import net.selberex.HellaHosts;

import java.util.Random;

import ad.ui.AppInfo;
import http.HttpClient;
import http.HttpResponse;
import org.json.JSONObject;
import logging.Logger2;

public class WhiteScreenReporter {

    /**
     * Any exception while filling fields is swallowed, so the body may hold only the fields put
     * before the failure.
     */
    private JSONObject buildReqBody(AdData adData, Bitmap bitmap) {
        JSONObject reqBody = new JSONObject();
        try {
            reqBody.put("rid", adData.getAdSpaceId());
            reqBody.put("pid", adData.getAdUnitId());
            reqBody.put("tag_id", adData.getTagId());
            reqBody.put("p_type", adData.getAdType3().getType());
            reqBody.put("crid", adData.getCreativeId());

            reqBody.put("dsp_name", adData.getNetworkName());
            reqBody.put("domain", adData.getDomain());
            reqBody.put("package_name", adData.getDspBundleId());

            reqBody.put("country", AdConfigHelper.getCountryCode());
            reqBody.put("os", "android");
            reqBody.put("sdk_ver", AppInfo.getSdkVersion());

            // The rate is a percentage. nextInt(100) yields 0 to 99, and the snapshot is attached
            // when wsRate exceeds it, so wsRate 30 matches 30 of the 100 values. A rate of 0 or
            // less never uploads, and 100 or more always does.
            int wsRate = AdConfigHelper.getWsBitmapUploadRate();
            if (wsRate > 0) {
                Random random = new Random();
                int randomInt = random.nextInt(100);
                Logger2.debug("WhiteScreenRequest","#whiteScreenBitmapUploadRate wsRate=" + wsRate + ",randomInt=" + randomInt);
                if (wsRate > randomInt) {
                    String imageBase64Content = ViewScreenshotUtils.INSTANCE.compressToBase64Async(bitmap,20,10);
                    reqBody.put("snapshot_raw", imageBase64Content);
                    if (Logger2.isDebug()) {
                        new StringBuilder().append("createReqBody imageBase64Content = ").append(imageBase64Content);
                        Logger2.debug("WhiteScreenRequest","createReqBody imgSize = "+imageBase64Content.length());

                    }
                }
            }
        } catch (Exception e) {
        }
        return reqBody;
    }

    /**
     * Posts the raw JSON bytes with two 30 000 ms timeout arguments. An exception is logged and
     * turns into a null response.
     */
    private HttpResponse sendRequest(String url, String postParams) {
        HttpResponse response = null;
        try {
            response = HttpClient.post("exception", url,
                    null, postParams.getBytes(), 30 * 1000, 30 * 1000);

        } catch (Exception e) {
            Logger2.warn("WhiteScreenRequest","whiteScreenRequest exception(): " + e.getMessage());
        }
        return response;
    }

    /**
     * Appending the object uses its toString to produce the JSON text. An exception leaves
     * whatever had been appended.
     */
    protected String serialize(JSONObject jsObj) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append(jsObj);
        } catch (Exception e) {
            Logger2.debug("WhiteScreenRequest","createReqBody e = " + e);
        }
        return builder.toString();
    }

    public void report(AdData adData, Bitmap bitmap) {
        String host = HellaHosts.getWsNotifyUrl();

        JSONObject reqBody = buildReqBody(adData, bitmap);
        String postParams = serialize(reqBody);

        if (postParams == null) {
            Logger2.debug("WhiteScreenRequest","#request whiteScreenRequest failed");
            return;
        }

        // Sent whether or not the snapshot was attached; the full body, including any image text,
        // is then logged at debug level.
        HttpResponse response = sendRequest(host, postParams);
        Logger2.debug("WhiteScreenRequest","#whiteScreenRequest host = " + host  + ",postParams=" + postParams);

        Logger2.info("WhiteScreenRequest","#whiteScreenRequest response = " + response);

        if (response == null) {
            Logger2.debug("WhiteScreenRequest","#request whiteScreenRequest failed");
            return;
        }

        // Only HTTP 200 goes on, and after that the response body is only checked for emptiness.
        if (response.getStatusCode() != 200) {
            Logger2.debug("WhiteScreenRequest","#whiteScreenRequest failed and status code = " + response.getStatusCode());
            return;
        }

        String resp = response.getContent();

        if (TextUtils.isEmpty(resp)) {
            Logger2.debug("WhiteScreenRequest","#whiteScreenRequest response json is empty.");
        }
    }
}
