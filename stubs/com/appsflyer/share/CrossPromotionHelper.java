// Stand-in for the AppsFlyer SDK's CrossPromotionHelper: keeps each impression and click it is
// handed; a click opens the promoted app's store page.
package com.appsflyer.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrossPromotionHelper {
    private static final List<Map<String, String>> sLogged = new ArrayList<>();

    public static void logCrossPromoteImpression(Context context, String appId, String campaign, Map<String, String> parameters) {
        record("impression", appId, campaign, parameters);
    }

    public static void logAndOpenStore(Context context, String appId, String campaign, Map<String, String> parameters) {
        record("click", appId, campaign, parameters);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static synchronized void record(String kind, String appId, String campaign, Map<String, String> parameters) {
        Map<String, String> entry = new HashMap<>();
        if (parameters != null) {
            entry.putAll(parameters);
        }
        entry.put("kind", kind);
        entry.put("app_id", appId);
        entry.put("campaign", campaign);
        sLogged.add(entry);
    }

    public static synchronized List<Map<String, String>> getLogged() {
        return new ArrayList<>(sLogged);
    }
}
