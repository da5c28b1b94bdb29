package com.hs.adx.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hs.adx.hella.internal.AdData;
import com.hs.adx.interwebview.InterWebViewActivity;

import java.util.Map;

import app.ads.fullscreen.AdClickHelper2;
import logging.Logger2;

/**
 * Opens an ad without the click chain: directly (store or browser), inside the app's web view,
 * or in a target app with a token URL.
 */
public abstract class AdActionHelper {
    private static final String TAG = "AdActionHelper";

    public static void openDirect(Context context, AdData adData) {
        AdClickHelper2.openLandingUrl(context, adData, adData.getLandingUrl());
    }

    public static void openSelf(Context context, AdData adData) {
        InterWebViewActivity.launch(context, adData.getLandingUrl(), adData);
    }

    /**
     * Opens url with the params and the extra appended as query parameters, in the target
     * package when one is given.
     */
    public static void openWithToken(Context context, String target, String url, Object params, String extra) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            if (params instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                    builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            if (!TextUtils.isEmpty(extra)) {
                builder.appendQueryParameter("extra", extra);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
            if (!TextUtils.isEmpty(target)) {
                intent.setPackage(target);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.w(TAG, "openWithToken failed: " + e.getMessage());
        }
    }
}
