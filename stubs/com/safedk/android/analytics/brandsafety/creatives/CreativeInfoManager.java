// Stand-in for SafeDK's CreativeInfoManager (web view resource observers); it only observes and hands
// the response back unchanged.
package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class CreativeInfoManager {
    public static void onResourceLoaded(String sdkPackage, WebView webView, String url) {
    }

    public static WebResourceResponse onWebViewResponseWithHeaders(String sdkPackage, WebView webView,
                                                                   WebResourceRequest request, WebResourceResponse response) {
        return response;
    }
}
