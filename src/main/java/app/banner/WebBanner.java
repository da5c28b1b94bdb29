/*
 * Shows an HTML banner in a web view and sizes it from the ad's banner width and height.
 * loadBanner checks the ad, loadWebView checks readiness and the HTML, and setupWebView sizes and
 * attaches the view and loads the content. When the page finishes, the callback gets the view, a
 * transform banner is scaled, and a delayed task either scrolls a standard 320x50 banner or asks
 * the page for its content width, which returns through the bridge listener as a size stat. Touch
 * position and time saved on ACTION_DOWN are reported with each opened URL as a click.
 */
package app.banner;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.hs.adx.ad.core.AdError2;
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.hella.banner.AdView;
import com.hs.adx.hella.banner.HellaBannerView;
import com.hs.adx.hella.banner.MraidBridge;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.BannerData;

import ad.model.AdSize2;
import ad.ui.ScreenUtils;
import app.json.AdFunnelStats;
import logging.Logger2;
import app.support.ReportHelper;

public class WebBanner extends BaseBanner {
    /**
     * viewWidth and viewHeight are in dp and contentHeight comes from the web view; all three are
     * read in the delayed task and then reused by the size stat.
     */
    private int viewWidth;
    private int viewHeight;
    private int contentHeight;
    /**
     * bannerWidth and bannerHeight are set in setupWebView and used for the container layout, the
     * loaded callback and the scale divisor.
     */
    int bannerWidth;// container width in px
    int bannerHeight;// container height in px
    private HellaBannerView bannerView;
    private int touchClickCount;
    private int clickCount;
    private int touchX;
    private int touchY;
    private long touchTime;

    /**
     * Set from the fourth loadBanner argument; when true, 728x90 is treated like any other size.
     */
    private boolean disableSpecialSize;

    /**
     * After the delay, a non-standard banner runs a script that asks the page for its scrollWidth,
     * whose answer reaches onContentWidth. A standard banner whose content is taller than 55 is
     * scrolled by the content height minus 50 dp over 4300 ms; with content height 120 it scrolls
     * 70 dp. Script errors are swallowed.
     */
    private void scheduleScrollAnimation(int delayMillis, final boolean isStandard) {
        bannerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewWidth = ScreenUtils.pxToDp(bannerView.getWidth());
                viewHeight = ScreenUtils.pxToDp(bannerView.getHeight());
                contentHeight = bannerView.getContentHeight();
                if (!isStandard) {
                    try {
                        WebView webView = bannerView;
                        String script = "javascript:window.mraidJsBridge.getContentWidth(document.documentElement.scrollWidth);";
                        ReportHelper.reportShortEvent(webView, script, "com/hs/adx/hella/banner/factory/WebViewBanner$3", "run");
                        webView.loadUrl(script);
                    } catch (Exception ignored) {
                    }
                } else {
                    // standard banner scroll down
                    if (contentHeight > 55) {
                        int currentHeight = bannerView.getScrollY();
                        int scrollHeight = currentHeight + ScreenUtils.dpToPx(contentHeight - 50);
                        ObjectAnimator animator =
                                ObjectAnimator.ofInt(bannerView, "scrollY", currentHeight, scrollHeight);
                        animator.setDuration(4300).start();
                    }
                }
            }
        }, delayMillis);
    }

    /**
     * 728x90 is the only special size.
     */
    private boolean isSpecialSize(int adWidth, int adHeight) {
        return !disableSpecialSize && adWidth == 728 && adHeight == 90;
    }

    /**
     * 查询当前配置是否在白名单内， 在白名单内， 调用对应的事件
     *
     * @param networkName
     */
    private boolean isWhitelisted(String networkName) {
        // A plain substring test against the configured value, with only the network name
        // lowercased; any name found anywhere inside the value matches.
        String requestDisable = AdConfigHelper.getCloseRequestValue();
        if (TextUtils.isEmpty(requestDisable) || TextUtils.isEmpty(networkName)) {
            return false;
        }
        return requestDisable.contains(networkName.toLowerCase());
    }


    /**
     * ACTION_DOWN updates the click position and time but is not consumed; returning true for
     * ACTION_MOVE keeps drag moves from reaching the web view.
     */
    private boolean onBannerTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            touchClickCount++;
            touchTime = System.currentTimeMillis();
            AdFunnelStats.collectAdContainerClick(adData, touchX + "," + touchY, touchClickCount);
            Logger2.debug("Hella.Banner.Web", "onTouch " + touchX + "," + touchY + ",mClickCount=" + touchClickCount);
        }
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }

    /**
     * A width of zero or less becomes 320, but the height is used as given. A transform banner's
     * container takes the ad size in dp; 728x90 takes the screen width and a height in the same
     * ratio, for example 1080*90/728 = 133 with integer division; anything else gets getDp320() by
     * getDp50(). The size given to the bridge ignores the transform flag.
     */
    private void setupWebView(Context context, String html, AdView container, AdSize2 size, BannerData bannerData) {
        final int captureWidth = bannerData.getWidth() > 0 ? bannerData.getWidth() : 320;
        final int captureHeight = bannerData.getHeight();
        bannerView = new HellaBannerView(context);
        boolean isStandard = captureWidth == 320 && captureHeight == 50;
        if (bannerData.isTransform()) {
            this.bannerWidth = ScreenUtils.dpToPx(captureWidth);
            this.bannerHeight = ScreenUtils.dpToPx(captureHeight);
        } else if (isSpecialSize(captureWidth, captureHeight)) {
            this.bannerWidth = ScreenUtils.getScreenWidth(context);
            this.bannerHeight = this.bannerWidth * captureHeight / captureWidth;
        } else {
            this.bannerWidth = ScreenUtils.getDp320();
            this.bannerHeight = ScreenUtils.getDp50();
        }
        int mraidWidth, mraidHeight;
        if (isSpecialSize(captureWidth, captureHeight)) {
            mraidWidth = ScreenUtils.getScreenWidth(context);
            mraidHeight = mraidWidth * captureHeight / captureWidth;
        } else {
            mraidWidth = ScreenUtils.getDp320();
            mraidHeight = ScreenUtils.getDp50();
        }
        Logger2.debug("Hella.Banner.Web", "mraidWidth = " + mraidWidth + ", mraidHeight=" + mraidHeight);
        bannerView.setBannerSize(mraidWidth, mraidHeight);
        bannerView.attachBridgeWithListener(bannerView, new MraidBridge.ContentWidthListener() {
            @Override
            public void onContentWidth(int contentWidth) {
                if (!isStandard) {
                    AdFunnelStats.collectBannerShowSize(adData, bannerData.isTransform(),
                            captureWidth, captureHeight, viewWidth, viewHeight, contentWidth, contentHeight);
                }
            }
        });
        bannerView.applyWebSettings();
        bannerView.setWebClient(adData, new HellaBannerView.BannerPageListener() {

            @Override
            public void onPageLoaded(final WebView webView, final String url) {
                try {
                    if (getListener() != null) {
                        // The callback gets the view before any scaling or scroll is set up.
                        getListener().onAdLoaded(bannerView, bannerWidth, bannerHeight);
                    }

                    if (bannerData.isTransform()) {
                        scaleBanner(context, bannerData, captureWidth, captureHeight);
                    }
                    // Standard banners start the scroll task after 800 ms; all others wait 3000 ms
                    // before measuring.
                    scheduleScrollAnimation(isStandard ? 800 : 3000, isStandard);
                    reportBannerShow(adData);
                } catch (Exception e) {
                    if (getListener() != null) {
                        getListener().onAdLoadFailed(AdError2.INTERNAL_ERROR);
                    }
                }
            }

            @Override
            public void onUrlOpened(String url) {
                // Each opened URL counts as a click; time is -1 when no ACTION_DOWN was recorded.
                clickCount++;
                long time = -1;
                if (touchTime != 0) {
                    time = System.currentTimeMillis() - touchTime;
                }
                performSimpleAdClick(url, clickCount,
                        touchX + "," + touchY, (int) time, "1");
            }
        });
        // The touch listener, the detach listener and the attachment come first; the content is
        // loaded last, into a view that is already sized and in the container.
        this.setupTouchListener();
        bannerView.addDetachListener();
        container.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        container.addView(bannerView, layoutParams);

        bannerView.loadContent(context, adData, html);
    }

    private void loadWebView(Context context, AdSize2 size, AdView container) {
        BannerData banner = adData.getBanner();
        // A banner that is not ready or has no banner data fails with code 2001; empty HTML fails
        // with 1004.
        if (!adData.isReady() || banner == null) {
            Logger2.error("Hella.Banner.Web", "#loadWebView: ", "Ad not loaded.");
            if (getListener() != null) {
                getListener().onAdLoadFailed(new AdError2(2001, "ad not loaded."));
            }
            return;
        }

        String html = banner.getHtmlSnippet();
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("Hella.Banner.Web", "load html data: " + html);
        }
        if (TextUtils.isEmpty(html)) {
            if (getListener() != null) {
                getListener().onAdLoadFailed(new AdError2(1004, "banner response data is null."));
            }
            return;
        }
        // The load stat is recorded only after both checks pass and before the view is built.
        reportBannerLoad(adData);
        setupWebView(context, html, container, size, banner);
    }

    /**
     * Scales the view from its container size to the display size, pinned at the top-left corner.
     * Example: a 300x250 transform ad with 1 dp = 2 px gives a 600x500 container; if getDp320()
     * gives 640 and getDp50() gives 100, the scale is 1.067 in x and 0.2 in y. Exceptions are only
     * logged.
     */
    private void scaleBanner(Context context, BannerData bannerData, int adWidth, int adHeight) {
        try {
            int width, height;
            if (isSpecialSize(adWidth, adHeight)) {
                //默认按屏幕宽度比例缩放
                width = ScreenUtils.getScreenWidth(context);
                height = width * adHeight / adWidth;
            } else {
                width = ScreenUtils.getDp320();
                height = ScreenUtils.getDp50();
            }
            double scaleFactorX = width / (double) bannerWidth;
            double scaleFactorY = height / (double) bannerHeight;

            Logger2.debug("Hella.Banner.Web", "#scaleBannerForSpecialSize xScale=" + scaleFactorX + ", yScale=" + scaleFactorY);

            bannerView.setScaleX((float) scaleFactorX);
            bannerView.setScaleY((float) scaleFactorY);
            bannerView.setPivotX(0);
            bannerView.setPivotY(0);
        } catch (Exception e) {
            Logger2.warn("Hella.Banner.Web", "scaleBannerForSpecialSize exception=" + e.getMessage());
        }
    }

    /**
     * The load and show stats are sent only for networks that isWhitelisted matches.
     */
    private void reportBannerLoad(AdData adData) {
        if (isWhitelisted(adData.getNetworkName())) {
            AdFunnelStats.collectBannerLoaded(adData);
        }
    }

    private void reportBannerShow(AdData adData) {
        if (isWhitelisted(adData.getNetworkName())) {
            AdFunnelStats.collectBannerPageFinished(adData);
        }
    }

    public void setupTouchListener() {
        WebBanner webBanner = this;
        // Routes touches to onBannerTouch; it needs bannerView, so it runs after setupWebView has
        // created the view.
        bannerView.setOnTouchListener((v, event) -> {
            return webBanner.onBannerTouch(v, event);
        });
    }

    @Override
    public void loadBanner(Context context, AdSize2 size, AdView container, boolean disableSpecialSize) {
        Logger2.debug("Hella.Banner.Web", "#loadBanner");
        if (adData == null) {
            Logger2.debug("Hella.Banner.Web", "#loadBanner : no adData");
            if (getListener() != null) {
                getListener().onAdLoadFailed(AdError2.DIS_CONDITION_ERROR);
            }
            return;
        }
        // Stored before loading, because every isSpecialSize check made during setup reads this
        // flag.
        this.disableSpecialSize = disableSpecialSize;
        loadWebView(context, size, container);
    }
}
