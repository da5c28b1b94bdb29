/*
 * Frame layout that hosts banner ad content. On destroy() it walks its children to free the heavy
 * ones: web views are stopped, cleared and destroyed, BannerMediaVideoView is released, and other
 * view groups are searched recursively. Views stay in the hierarchy, and failures are only logged.
 * The file also declares the listener for load, failure, shown and close events.
 */
package com.hs.adx.hella.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.adx.ad.core.AdError2;
import com.hs.adx.hella.banner.factory.BannerMediaVideoView;
import logging.Logger2;

public class AdView extends FrameLayout {

    public AdView(@NonNull Context context) {
        super(context);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * destroy child view resource if the child not the viewgroup
     */
    private void destroyChildView(View view) {
        if (view == null) return;

        try {
            String viewType = view.getClass().getSimpleName();

            // The order of checks matters. WebView is itself a ViewGroup, so it must be tested
            // before the ViewGroup branch, or its children would be walked instead of the web view
            // being destroyed.
            if (view instanceof WebView) {
                WebView webView = (WebView) view;
                webView.stopLoading();
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroy();
                Logger2.debug("AdView", "WebView destroyed: " + viewType);
            } else if (view instanceof BannerMediaVideoView) {
                BannerMediaVideoView videoView = (BannerMediaVideoView) view;

                try {
                    videoView.releaseView();
                    Logger2.debug("AdView", "BannerMediaVideoView destroyed");
                } catch (Exception e) {
                    Logger2.error("AdView", "Failed to destroy BannerMediaVideoView: " + e.getMessage());
                }
            } else if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    destroyChildView(vg.getChildAt(i));
                }
                Logger2.debug("AdView", "ViewGroup children destroyed: " + viewType);
            }

        } catch (Exception e) {
            // A failure on one view is logged here, and the calling loop still goes on to that
            // view's siblings.
            Logger2.error("AdView", "destroyChildView failed for " + view.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    /**
     * Leaf views other than web views and BannerMediaVideoView are left untouched.
     */
    public void destroy() {
        try {
            for (int i = 0; i < getChildCount(); i++) {
                destroyChildView(getChildAt(i));
            }
        } catch (Exception e) {
            Logger2.error("AdView", "destroy failed: " + e.getMessage());
        }
    }

    public interface AdViewListener {

        // loading
        void onAdLoaded(AdView adView);

        // loading fail
        void onAdFailed(AdView adView, AdError2 adError);

        // impression
        void onAdShown(AdView adView);

        // closed
        void onAdClosed(AdView adView);
    }
}
