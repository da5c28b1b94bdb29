// Stand-in for SafeDK's BrandSafetyUtils (ad click and web view observers). It only observes: nothing is
// collected or sent here, and the caller's own behaviour stays as it was.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdkPackage) {
    }

    public static void onWebViewPageStarted(String sdkPackage, WebView webView, String url) {
    }

    public static void onWebViewPageFinished(String sdkPackage, WebView webView, String url) {
    }

    public static void onWebViewReceivedError(String sdkPackage, WebView webView, int errorCode, String description, String failingUrl) {
    }

    public static void onWebViewReceivedError(String sdkPackage, WebView webView, WebResourceRequest request, WebResourceError error) {
    }

    public static void onShouldOverrideUrlLoading(String sdkPackage, WebView webView, String url, boolean shouldOverride) {
    }
}
