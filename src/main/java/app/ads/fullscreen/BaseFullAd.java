/*
 * Drives the shared state of full-screen ad views: subclasses build the view, and this class keeps
 * the ad data, the listeners, the click count, the tap position and the display start time.
 * markShown records when the ad appeared and a tap position. Each click then goes through a
 * double-click guard, notifies the ad listener, bumps the count and hands the count, the "x,y"
 * position and the time since markShown to the parent click-report methods. setAdAndListener must
 * run before view-building, click or end-card code, because those paths read adData.
 */
package app.ads.fullscreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdTypeChecks;
import com.hs.adx.hella.internal.PlayableData;
import com.hs.adx.helper.AdCloseEvent;
import com.hs.adx.mraid.MraidWebView;

import app.hella.base.BaseHellaAdClick;
import app.json.AdFunnelStats;
import logging.Logger2;
import ad.model.AdFormat2;
import ad.ui.ClickGuard;

public abstract class BaseFullAd extends BaseHellaAdClick {
    private static final String TAG = "Hella.Full.Base";
    protected ClickListener clickListener;
    protected AdFormat2 dataSource;
    private AdEventListener adListener;
    private int clickCount;
    private int clickX;
    private int clickY;
    private long viewStartTime;
    private long lastClickTime;

    private void recordClick() {
        clickCount += 1;
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * Returns false when ClickGuard flags a repeat tap, so nothing is counted or reported.
     * Otherwise it calls the listener's onAdClosed, if a listener is set, and lets the click go
     * through.
     */
    private boolean tryPerformClick() {
        if (ClickGuard.getInstance().isDoubleClick()) {
            Logger2.w(TAG, "#performAdClick too frequent and return!");
            return false;
        } else {
            if (this.adListener != null) {
                this.adListener.onAdClosed(adData);
            }
            return true;
        }
    }

    protected void reportClickWithParams(String lurl, String quadId, String slotId, String action, String sschema, String requestId) {
        if (tryPerformClick()) {
            recordClick();
            // clickCount is bumped before this call, so the first click reports 1. The elapsed
            // value is -1 when markShown never ran, and otherwise milliseconds since it. For
            // example, shown at 1000 and clicked at 3500 gives 2500, with the position sent as
            // "120,480" if markShown got x=120 and y=480.
            super.performAdClick(lurl, quadId, slotId, action, sschema, clickCount,
                    clickX + "," + clickY,
                    (int) (viewStartTime == 0 ? -1 : (System.currentTimeMillis() - viewStartTime)),
                    requestId);
        }
    }

    /**
     * Follows the same guard, count, position and elapsed-time rules as reportClickWithParams, but
     * goes through performSimpleAdClick with ldp and a fixed last argument of "1".
     */
    public void reportClickEvent(String ldp) {
        if (tryPerformClick()) {
            recordClick();
            super.performSimpleAdClick(ldp, clickCount, clickX + "," + clickY,
                    (int) (viewStartTime == 0 ? -1 : (System.currentTimeMillis() - viewStartTime)), "1");
        }
    }

    /**
     * 重置点击次数
     */
    public void resetClickCount() {
        // After a reset, the next accepted click reports a count of 1.
        clickCount = 0;
    }

    public void resetClickTime() {
        // getLastClickTime then returns 0 until the next accepted click stamps it again.
        lastClickTime = 0;
    }

    public void setAdAndListener(AdData data, AdEventListener adListener) {
        this.adData = data;
        this.adListener = adListener;
    }

    public void setDataSource(AdFormat2 data) {
        dataSource = data;
    }

    public void reportImpression() {
        // Stores the subclass's ad type number as the page-index snapshot used by close tracking.
        AdCloseEvent.setPageIndexSnapshot(getAdType2());
    }

    public void reportClickDetail(String lurl, String quadID, String slotID, String action, String sschema) {
        reportClickWithParams("", lurl, quadID, slotID, action, sschema);
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only this method sets the tap position, so every later click reports the x and y passed here
     * until it is called again.
     */
    public void markShown(int x, int y) {
        viewStartTime = System.currentTimeMillis();
        clickX = x;
        clickY = y;
    }

    public AdData getAd() {
        return adData;
    }

    protected AdFormat2 getDataSource() {
        return dataSource;
    }

    public AdEventListener getAdListener() {
        return adListener;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    /**
     * Needs adData set. For the four type the value comes from the playable data and stays empty
     * without it; otherwise "1" with no image, "2" with one.
     */
    protected String getEndCardType() {
        String endCardType = "";
        if (AdTypeChecks.isFourAd(adData)) {

            PlayableData playableData = adData.getPlayable();
            if (playableData != null) {
                endCardType = String.valueOf(playableData.getEndcardType());
                Logger2.d(TAG, "getEndCardType endCardType =" + endCardType);
            }
        } else {
            endCardType = TextUtils.isEmpty(adData.getImageUrl()) ? "1" : "2";
        }

        return endCardType;
    }

    public abstract void preload();

    public View createView(Context context) {
        // Builds without an MRAID web view, so subclasses receive null for it.
        return buildView(context, null);
    }

    public abstract void onEvent(String event);

    public abstract void onMraidEvent(String event);

    protected abstract int getAdType2();

    public abstract View buildView(Context context, MraidWebView mraidWebView);

    public abstract void onDestroy();

    public abstract void onResume();

    public abstract void onPause();

    /**
     * Defaults to false; subclasses may override it.
     */
    public boolean isInteractive() {
        return false;
    }

    /**
     * Calls the listener's onAdRewarded when a listener is set, and records the rewarded funnel
     * stat either way.
     */
    protected void onAdClosed() {
        if (adListener != null) {
            adListener.onAdRewarded(adData);
        }

            AdFunnelStats.collectAdRewarded(adData);

    }

    /**
     * Forwards to the click listener with an empty tag. dispatchClick does nothing while no
     * listener is set.
     */
    protected void onClick2() {
        dispatchClick("");
    }

    protected void dispatchClick(String tag) {
        if (clickListener != null) {
            clickListener.onClick(tag);
        }
    }

    /**
     * Receives taps that a view forwards together with a tag string.
     */
    public interface ClickListener {
        void onClick(String tag);
    }


}
