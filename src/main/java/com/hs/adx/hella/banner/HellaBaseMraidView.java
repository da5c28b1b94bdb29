/*
 * WebView base class that owns the MRAID JavaScript bridge and the state string it reports.
 * attachBridgeWithListener must run first, because the notify, progress and open-listener calls
 * all do nothing while no bridge exists. Attaching exposes the bridge to page scripts as
 * mraidJsBridge and sets the state to "loading". Subclasses supply the banner size.
 */
package com.hs.adx.hella.banner;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class HellaBaseMraidView extends WebView {
    private final String tag = "HellaBaseMraidView";
    // mraid bridge
    private MraidBridge bridge;
    /**
     * Screen position stored after load. It stays null until then.
     */
    Point bannerXY;
    /**
     * Only stored here; notifyStateChanged is what actually tells the page.
     */
    private String state;

    public HellaBaseMraidView(@NonNull Context context) {
        super(context);
    }

    public HellaBaseMraidView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HellaBaseMraidView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void notifyBridgeReady() {
        if (bridge != null) {
            bridge.notifyReady();
        }
    }

    /**
     * Any value other than 100 marks loading as unfinished.
     */
    public void updateLoadProgress(int progress) {
        if (bridge != null) {
            bridge.updateProgress(progress);
            bridge.setLoadFinished(progress == 100);
        }
    }

    public void notifyStateChanged(String newState) {
        if (bridge != null) {
            bridge.notifyStateChange(newState);
        }
    }

    public void attachBridge(HellaBannerView view) {
        attachBridgeWithListener(view, null);
    }

    public void attachBridgeWithListener(HellaBannerView view, @Nullable MraidBridge.ContentWidthListener listener) {
        bridge = new MraidBridge(view, listener);
        addJavascriptInterface(bridge, "mraidJsBridge");
        setState("loading");
    }

    public void setOpenListener(MraidBridge.OpenListener listener) {
        if (bridge != null) {
            bridge.setOpenListener(listener);
        }
    }

    public int getBannerHeightInPixel() {
        return getBannerHeight();
    }

    public int getBannerWidthInPixel() {
        return getBannerWidth();
    }

    public Point getBannerXY() {
        return bannerXY;
    }


    public String getState() {
        return state;
    }

    protected abstract int getBannerHeight();

    protected abstract int getBannerWidth();

    public void setBannerXY(Point point) {
        this.bannerXY = point;
    }

    public void setState(String state) {
        this.state = state;
    }

}
