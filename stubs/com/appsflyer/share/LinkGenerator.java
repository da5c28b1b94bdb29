// Stand-in for the AppsFlyer SDK's LinkGenerator. No OneLink server is reached: the link is built
// here from the OneLink id and the added parameters, and answered on the main looper.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }

    private final String mOneLinkId;
    private final Map<String, String> mParameters = new LinkedHashMap<>();

    LinkGenerator(String oneLinkId) {
        mOneLinkId = oneLinkId;
        mParameters.put("pid", "af_app_invites");
    }

    public LinkGenerator addParameter(String key, String value) {
        mParameters.put(key, value);
        return this;
    }

    public void generateLink(Context context, ResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mOneLinkId == null || mOneLinkId.isEmpty()) {
                listener.onResponseError("No OneLink id set");
                return;
            }
            Uri.Builder builder = Uri.parse("https://app.onelink.me/" + mOneLinkId).buildUpon();
            for (Map.Entry<String, String> e : mParameters.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
            listener.onResponse(builder.build().toString());
        });
    }
}
