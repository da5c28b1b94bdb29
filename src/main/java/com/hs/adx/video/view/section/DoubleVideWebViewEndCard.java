/*
 * Hosts a HellaBannerView inside a rounded frame. renderBanner creates the banner from the saved
 * context, sizes it, sets up its bridge and settings, adds it to this layout and loads the ad.
 * URLs opened by the page are forwarded to the BannerClickListener as a scene string.
 * destroyWebView ends the session, empties and detaches the web view, destroys it and clears the
 * saved context.
 */
package com.hs.adx.video.view.section;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.adx.hella.banner.HellaBannerView;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.view.RoundRectFrameLayout;

import logging.Logger2;

import app.support.ReportHelper;

import ad.ui.ContextRegistry;

public class DoubleVideWebViewEndCard extends RoundRectFrameLayout {

    private HellaBannerView bannerView;

    private BannerClickListener clickListener;

    /**
     * Saved by every constructor so renderBanner can build the banner; cleared in destroyWebView.
     */
    private Context context;

    public DoubleVideWebViewEndCard(@NonNull Context context) {
        super(context);
        setContext(context);
    }

    public DoubleVideWebViewEndCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public DoubleVideWebViewEndCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public interface BannerClickListener {
        void onAdClick(String action);

    }

    /**
     * With no listener set, the opened-URL event is dropped.
     */
    private void notifyAdClick(String scene) {
        if (clickListener != null) {
            clickListener.onAdClick(scene);
        }
    }

    private void loadAd(AdData adData,String ip,String token) {
        // Page-load completion is ignored; only opened URLs reach the card's listener.
        bannerView.setWebClient(adData, new HellaBannerView.BannerPageListener() {
            @Override
            public void onPageLoaded(WebView webView, String url) {

            }

            @Override
            public void onUrlOpened(String scene) {
                DoubleVideWebViewEndCard.this.notifyAdClick(scene);
            }
        });
        // Content is loaded with the application context from ContextRegistry, not the view's own
        // context.
        bannerView.loadContent(ContextRegistry.getAppContext(), adData,ip);
    }

    public void destroyWebView() {
        // A second call finds bannerView null and only clears the context.
        if(bannerView != null){
            bannerView.finishAdxSession();
            // Clear the page content before tearing the web view down
            ReportHelper.reportFullEvent(bannerView,null,"","text/html","utf-8",null,"com/hs/adx/video/view/section/DoubleVideWebViewEndCard","destroyWebView");
            bannerView.loadDataWithBaseURL(null,"","text/html","utf-8",null);
            bannerView.clearHistory();
            bannerView.stopLoading();
            // The chrome and view clients are detached before destroy, so the old clients stop
            // getting callbacks from this banner.
            bannerView.setWebChromeClient(null);
            bannerView.setWebViewClient(null);
            ReportHelper.reportWebViewEvent(bannerView,null,"com/hs/adx/video/view/section/DoubleVideWebViewEndCard","destroyWebView");
            bannerView.destroy();
            bannerView = null;
        }
        context = null;
    }

    /**
     * width and height go straight to setBannerSize. Any exception is logged and swallowed, so the
     * caller gets no failure signal, and a banner already added before the failure stays in the
     * layout.
     */
    public void renderBanner(AdData tmplData, String ip, String token,BannerClickListener clickListener,int width, int height) {
        try{
            this.clickListener = clickListener;
            bannerView = new HellaBannerView(context);
            bannerView.setBannerSize(width,height);
            bannerView.attachBridge(bannerView);
            bannerView.applyWebSettings();

            addView(bannerView);

            loadAd(tmplData,ip,token);
        }catch (Exception e){
            Logger2.e("VastBigImageWebView","#renderEmbeddedBigImageView exception="+e.getMessage());
        }
    }

}
