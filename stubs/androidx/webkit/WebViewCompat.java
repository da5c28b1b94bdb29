// Stand-in for androidx.webkit's WebViewCompat (served only as an AAR): hands on to the
// platform WebView of this API level.
package androidx.webkit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewCompat {
    public static WebViewClient getWebViewClient(WebView webView) {
        return webView.getWebViewClient();
    }
}
