// Stand-in for the IAB Open Measurement SDK's AdSessionContext (an HTML or a native ad's context); it
// checks what the SDK checks.
package com.iab.omid.library.hungrystudio.adsession;

import android.webkit.WebView;

import java.util.List;

public final class AdSessionContext {
    private AdSessionContext() {
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl,
                                                              String customReferenceData) {
        if (partner == null || webView == null) throw new IllegalArgumentException("Partner and WebView are required");
        return new AdSessionContext();
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
                                                                List<VerificationScriptResource> resources,
                                                                String contentUrl, String customReferenceData) {
        if (partner == null || omidJsScriptContent == null || resources == null) {
            throw new IllegalArgumentException("Partner, OM SDK JS script content and verification resources are required");
        }
        return new AdSessionContext();
    }
}
