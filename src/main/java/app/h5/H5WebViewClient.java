package app.h5;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells a page layout how its main frame loads: start, end, then success unless the main frame
 * failed on the way.
 */
public class H5WebViewClient extends WebViewClient {

    public interface PageListener {
        void onPageStart();

        void onPageEnd();

        void onLoadSuccess();

        void onLoadError();

        /** True when the layout handles the url itself. */
        boolean shouldOverrideUrl(boolean isRedirect, Uri uri);
    }

    private final PageListener listener;
    private boolean failed;

    public H5WebViewClient(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        failed = false;
        listener.onPageStart();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageEnd();
        if (!failed) {
            listener.onLoadSuccess();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request == null || request.isForMainFrame()) {
            failed = true;
            listener.onLoadError();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return listener.shouldOverrideUrl(request.isRedirect(), request.getUrl());
    }
}
