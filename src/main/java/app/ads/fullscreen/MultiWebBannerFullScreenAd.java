/*
 * Shows two HTML banner ads stacked on one full-screen page, with a resizable close button.
 * bindAdList must run first: it takes the first two list entries as the top and bottom ads and
 * registers the top one with the base class. loadAd then creates both HellaBannerView instances
 * and loads each HTML snippet. It reports through LoadCallback once every banner page has loaded.
 * buildView needs those views because it places them into the top and bottom frames, so loadAd
 * must come before it. preload sizes the close button and only has an effect once buildView has
 * found the close views; onDestroy ends both banner sessions.
 */
package app.ads.fullscreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.ads.R;
import com.hs.adx.ad.core.AdError2;
import com.hs.adx.hella.banner.HellaBannerView;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.BannerData;
import com.hs.adx.helper.AdCloseEvent;
import com.hs.adx.mraid.MraidWebView;

import logging.Logger2;
import ad.ui.ContextRegistry;
import ad.ui.ScreenUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MultiWebBannerFullScreenAd extends BaseFullAd {

    private static final String TAG = "MultiWebBannerFullScreenAd";

    private ImageView closeImage;
    private FrameLayout closeFrame;
    private LinearLayout webRootLine;

    private FrameLayout topFrame;
    private FrameLayout bottomFrame;
    private HellaBannerView topBanner;
    private HellaBannerView bottomBanner;

    private AdData topAd;
    private AdData bottomAd;

    /**
     * Number of banners whose page has finished loading; loadBanner compares it with the size of
     * adList.
     */
    private final AtomicInteger loadedCount = new AtomicInteger();
    /**
     * Makes sure onAllLoaded fires at most once per instance; the count is never reset.
     */
    private final AtomicBoolean finished = new AtomicBoolean(false);

    /**
     * Raw list from bindAdList; its size is the number of page loads that must arrive before
     * onAllLoaded.
     */
    private List adList;

    ////////////////////////////////////////////////////////////////

    @Override
    protected int getAdType2() { return 1; }

    public int getLayoutId() {
        return R.layout.hs_multi_full_screen_webview_banner_layout;
    }

    @Override
    public void preload() {
        // The timing is recorded even when the close views are still null; in that case nothing
        // below changes the layout.
        AdCloseEvent.recordCloseIconDuration();

        if (closeImage != null) closeImage.setVisibility(View.VISIBLE);
        if (closeFrame != null) closeFrame.setVisibility(View.VISIBLE);

        try {
            // The status bar height is converted to dp because all close-button geometry below is
            // computed in dp and converted to pixels only when applied.
            Context appContext = ContextRegistry.getAppContext();
            int statusBarHeight = ScreenUtils.getStatusBarHeight(appContext);
            int statusBarHeightDp = ScreenUtils.pxToDp(statusBarHeight);

            if (closeFrame != null && closeImage != null) {
                // Step 1: Get closeSize and closeMargin from AdData
                int closeSize = adData.getCloseBtnSize();
                int closeMargin = adData.getCloseBtnMargin();

                Logger2.debug(TAG, "setSkipCloseSize closeSize=" + closeSize + ",closeMargin=" + closeMargin);
                // Step 2: Apply a valid close image size, otherwise fall back to defaults
                if (closeSize >= 20 && closeSize <= 100) {
                    // The image stays square because its height copies the pixel width just
                    // computed.
                    RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
                    imageParams.width = ScreenUtils.dpToPx(closeSize);
                    imageParams.height = imageParams.width;
                } else {
                    // An out-of-range size leaves the image at its layout size; 29 dp is used only
                    // to size the surrounding frame.
                    closeSize = 29; // default value
                }
                // A zero or negative margin becomes 5 dp.
                if (closeMargin <= 0) {
                    closeMargin = 5; // default value
                }

                // Step 3: Calculate close frame width and right offset
                int closeDpFrameWidth;
                int rightBias;
                // The frame grows its tap area into a 24 dp band on the right. Margin 5 with size
                // 29 gives a width of 29+5+5 = 39 dp and a right offset of 24-5 = 19 dp. Margin 30
                // gives 29+24+30 = 83 dp and no offset.
                if (closeMargin > 24) {
                    closeDpFrameWidth = closeSize + 24 + closeMargin;
                    rightBias = 0;
                } else {
                    closeDpFrameWidth = closeSize + closeMargin + closeMargin;
                    rightBias = 24 - closeMargin;
                }

                // Step 4: Calculate close frame height and top offset
                int closeDpFrameHeight;
                int topBias;
                // The same rule applies vertically, using the status bar height. With a 24 dp bar,
                // margin 5 gives 29+5+5 = 39 dp high and a 19 dp top offset. Margin 30 gives
                // 29+24+30 = 83 dp high and no offset.
                if (closeMargin > statusBarHeightDp) {
                    closeDpFrameHeight = closeSize + statusBarHeightDp + closeMargin;
                    topBias = 0;
                } else {
                    closeDpFrameHeight = closeSize + closeMargin + closeMargin;
                    topBias = statusBarHeightDp - closeMargin;
                }

                Logger2.debug(TAG, "closeFrame width=" + closeDpFrameWidth + ",Height=" + closeDpFrameHeight);

                // Step 5: Apply layout params to frame
                RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) closeFrame.getLayoutParams();
                frameParams.width = ScreenUtils.dpToPx(closeDpFrameWidth);
                frameParams.height = ScreenUtils.dpToPx(closeDpFrameHeight);

                // Step 6: Apply top and right margins if needed
                if (topBias > 0 || rightBias > 0) {
                    // Margins are written only when an offset is positive, so the layout's own
                    // margins remain when both biases are zero.
                    frameParams.setMargins(0, ScreenUtils.dpToPx(topBias), ScreenUtils.dpToPx(rightBias), 0);
                }
            }
        } catch (Exception e) {
            // Any failure, such as layout params of another type, is only logged and leaves the
            // close button as laid out.
            Logger2.debug(TAG, "#setSkipCloseSize exception=" + e.getMessage());
        }
    }

    @Override
    public View buildView(Context context, MraidWebView mraidWebView) {

        Logger2.debug(TAG, "#initView");

        // The layout is inflated without a parent; the caller attaches the returned root.
        View rootView = View.inflate(context, getLayoutId(), null);
        ScreenUtils.applyTopMargin(rootView);

        topFrame = rootView.findViewById(R.id.top_frame);
        webRootLine = rootView.findViewById(R.id.webView_root_line);
        bottomFrame = rootView.findViewById(R.id.bottom_frame);

        initCloseButton(rootView);
        // This reads topAd, so bindAdList must already have run.
        initExtraInfo(rootView);

        initFullScreenWebLine(context);

        // The banner views come from loadAd; the ids 1 and 2 only choose the gravity inside
        // attachBanner.
        attachBanner(topAd, topFrame, topBanner, 1);
        attachBanner(bottomAd, bottomFrame, bottomBanner, 2);

        AdCloseEvent.setPageIndex(1);

        return rootView;
    }

    /**
     * onLoadFailed is called synchronously from loadAd when a snippet is missing. onAllLoaded is
     * called at most once, after the banner page count reaches the list size.
     */
    public interface LoadCallback {
        void onAllLoaded();
        void onLoadFailed(AdError2 adError2);
    }

    private void initCloseButton(View rootView) {
        closeImage = rootView.findViewById(R.id.iv_close);
        closeFrame = rootView.findViewById(R.id.close_frame);
        // The listener sits on the enlarged frame, not the icon, so taps in the padding also
        // count; it records the section duration before handing off to onClick2.
        closeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdCloseEvent.recordSection1Duration();

                onClick2();
            }
        });
    }

    private void initExtraInfo(View rootView) {
        TextView extraInfoText = rootView.findViewById(R.id.ad_extra_info_txt);
        // Only the top ad's extra info is shown; an empty value keeps the layout's text.
        if (!TextUtils.isEmpty(topAd.getExtInfo())) {
            extraInfoText.setText(topAd.getExtInfo());
        }
    }

    private void initFullScreenWebLine(Context context) {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);

        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) webRootLine.getLayoutParams();
        // Both margins are the status bar height in pixels plus 5 px. For example, a 63 px status
        // bar gives 68 px at the top and at the bottom.
        params.topMargin = statusBarHeight + 5;
        params.bottomMargin = params.topMargin;
    }

    private void attachBanner(AdData ad,
                              FrameLayout container,
                              HellaBannerView banner, int type) {
        // Without BannerData nothing is attached and the frame stays empty.
        BannerData data = ad.getBanner();
        if (data == null) return;
        int width = ScreenUtils.dpToPx(data.getWidth());
        int height = ScreenUtils.dpToPx(data.getHeight());

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(width, height);
        // The top banner hugs the bottom edge of its frame and the bottom banner hugs the top
        // edge, so the two meet toward the middle of the screen.
        if (type==1) {
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        } else {
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        }

        // A view can have only one parent, so a banner still attached elsewhere is detached first;
        // otherwise addView would throw.
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        // Index 0 places the banner beneath any other children of the frame.
        container.addView(banner, 0, params);
    }

    public void loadAd(Context context, LoadCallback callback) {
        Logger2.debug(TAG, "#loadMultiWebFullScreenAd ");

        AdData topAd = this.topAd;
        AdData bottomAd = this.bottomAd;
        String topHtmlSnippet = null;
        String bottomHtmlSnippet = null;
        BannerData banner = topAd.getBanner();
        BannerData bottombanner = bottomAd.getBanner();
        if (banner != null) topHtmlSnippet = banner.getHtmlSnippet();
        if (bottombanner != null) bottomHtmlSnippet = bottombanner.getHtmlSnippet();

        // A missing BannerData leaves its snippet null, so passing this check also guarantees that
        // both banner objects used below are non-null.
        if (TextUtils.isEmpty(topHtmlSnippet) || TextUtils.isEmpty(bottomHtmlSnippet))  {
            callback.onLoadFailed(new AdError2(1004, "No html snippet Data"));
            return;
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "#loadMultiWebFullScreenAd topHtmlData=" + topHtmlSnippet+",bottomHtmlData=" + bottomHtmlSnippet);
        }

        // Fresh views are made on each call; their pixel sizes come from each banner's dp width
        // and height.
        topBanner = new HellaBannerView(context);
        bottomBanner = new HellaBannerView(context);

        int topWidth;
        int topHeight;
        topWidth = ScreenUtils.dpToPx(banner.getWidth());
        topHeight = ScreenUtils.dpToPx(banner.getHeight());

        int bottomWidth;
        int bottomHeight;
        bottomWidth = ScreenUtils.dpToPx(bottombanner.getWidth());
        bottomHeight = ScreenUtils.dpToPx(bottombanner.getHeight());

        this.topBanner.setBannerSize(topWidth, topHeight);
        this.bottomBanner.setBannerSize(bottomWidth, bottomHeight);

        this.topBanner.attachBridge(this.topBanner);
        this.bottomBanner.attachBridge(this.bottomBanner);

        this.topBanner.applyWebSettings();
        this.bottomBanner.applyWebSettings();

        // Both loads share one callback; loadBanner counts their page loads toward a single
        // onAllLoaded.
        loadBanner(this.topBanner, topHtmlSnippet ,this.topAd, callback);
        loadBanner(this.bottomBanner, bottomHtmlSnippet ,this.bottomAd, callback);
    }

    private void loadBanner(HellaBannerView topBanner, String topHtmlSnippet, AdData ad, LoadCallback callback) {
        topBanner.setWebClient(ad,new HellaBannerView.BannerPageListener() {
            @Override
            public void onPageLoaded(WebView view, String adContent) {
                // Only the load that brings the count up to the list size triggers onAllLoaded;
                // with two ads this is whichever page finishes second.
                if (loadedCount.incrementAndGet() == adList.size()) {
                    if (!finished.get()) {
                        finished.set(true);
                        callback.onAllLoaded();
                    }
                }
            }
            @Override
            public void onUrlOpened(String url) {
                Logger2.debug(TAG, "onClickOpen dspName =" + ad.getNetworkName());
                // Makes the clicked banner the base class's current ad, so the click is reported
                // against that ad rather than the top one.
                adData = ad;
                reportClickEvent(url);
            }
        });
        topBanner.loadContent(topBanner.getContext(), ad, topHtmlSnippet);
    }

    @Override
    public void onEvent(String type) {}
    @Override
    public void onMraidEvent(String type) {}

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onDestroy() {

        // Each session is finished before its view is destroyed. Clearing the field turns a
        // repeated onDestroy into a no-op for that banner.
        if (topBanner != null) {
            topBanner.finishAdxSession();
            topBanner.destroy();
            topBanner = null;
        }
        if (bottomBanner != null) {
            bottomBanner.finishAdxSession();
            bottomBanner.destroy();
            bottomBanner = null;
        }
        closeImage = null;
    }

    /**
     * The list must hold at least two entries: index 0 becomes the top ad and index 1 the bottom
     * ad. Only the top ad is registered as the base class's current ad.
     */
    public void bindAdList(List adList, AdEventListener adEventListener) {
        this.adList = adList;
        this.topAd = (AdData) adList.get(0);
        this.bottomAd = (AdData) adList.get(1);
        setAdAndListener(topAd, adEventListener);
    }

    public List getAdList() {
        return adList;
    }

}
