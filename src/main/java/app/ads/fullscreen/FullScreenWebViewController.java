/*
 * Shows an HTML banner creative as a full-screen ad. loadWebFullScreenAd must run first: it reads
 * the banner's HTML snippet and creates and sizes a HellaBannerView. It then installs a page
 * listener and loads the HTML, calling onLoaded when the page finishes or onLoadFailed with code
 * 1004 when there is no snippet. buildView inflates the layout, wires the close frame and
 * extra-info text, and adds the loaded banner centred at its size. preload does not fetch content;
 * it shows and sizes the close button. onDestroy finishes the banner's session and destroys it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.ads.R;
import com.hs.adx.ad.core.AdError2;
import com.hs.adx.hella.banner.HellaBannerView;
import com.hs.adx.hella.internal.BannerData;
import com.hs.adx.helper.AdCloseEvent;
import com.hs.adx.mraid.MraidWebView;

import ad.ui.ContextRegistry;
import ad.ui.ScreenUtils;
import logging.Logger2;

public class FullScreenWebViewController extends BaseFullAd {

    private HellaBannerView bannerView;
    private ImageView closeIcon;
    private FrameLayout closeFrame;

    public int getLayoutId() {
        return R.layout.hs_full_screen_webview_banner_layout;
    }

    @Override
    public void onEvent(String event) {

    }

    @Override
    public void onMraidEvent(String event) {

    }

    @Override
    protected int getAdType2() {
        // The web creative always reports type 1, unlike the video controller's 2 or 3.
        return 1;
    }

    @Override
    public View buildView(Context context, MraidWebView webView) {
        Logger2.debug("HS.Full.WebView", "#initView");
        // A missing ad or banner yields no view.
        if (this.getAd() == null || this.getAd().getBanner() == null) {
            return null;
        }
        View view = View.inflate(context, getLayoutId(), null);
        ScreenUtils.applyTopMargin(view);

        FrameLayout frameLayout = view.findViewById(R.id.webview_frame);

        bindCloseButton(view);
        bindExtraInfo(view);
        // bannerView is created in loadWebFullScreenAd, so calling buildView before a successful
        // load fails here.
        addBannerToGroup(context, frameLayout);

        AdCloseEvent.setPageIndex(1);

        return view;
    }

    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.finishAdxSession();
            bannerView.destroy();
            bannerView = null;
        }
        closeIcon = null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        Logger2.debug("HS.Full.WebView", "onresume");
    }

    private void addBannerToGroup(Context context, FrameLayout group) {
        BannerData bannerData = adData.getBanner();
        if(bannerData != null){
            // This is the same dp size given to setBannerSize during loading, so the view and its
            // layout agree.
            int width = ScreenUtils.dpToPx(bannerData.getWidth());
            int height = ScreenUtils.dpToPx(bannerData.getHeight());
            Logger2.debug("HS.Full.WebView", "width=" + width +",height="+height);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER;
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            // Index 0 puts the banner first in drawing order, so existing children of the frame
            // are drawn over it.
            group.addView(bannerView, 0, layoutParams);
        }
    }

    private void bindCloseButton(View view) {
        closeIcon = view.findViewById(R.id.iv_close);

        closeFrame = view.findViewById(R.id.close_frame);
        closeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The section duration is recorded before the base-class close handling runs.
                AdCloseEvent.recordSection1Duration();
                onClick2();
            }
        });
    }

    private void bindExtraInfo(View view) {
        TextView extTxt = view.findViewById(R.id.ad_extra_info_txt);
        String extInfo = adData.getExtInfo();
        // An empty value leaves the text view with its layout default.
        if (!TextUtils.isEmpty(extInfo)) {
            extTxt.setText(extInfo);
        }
    }

    public interface LoadListener {
        void onLoaded();

        void onLoadFailed(AdError2 adError2);
    }

    public void loadWebFullScreenAd(Context context, LoadListener loadListener) {
        Logger2.debug("HS.Full.WebView", "#loadWebFullScreenAd ");
        String htmlData = null;
        BannerData bannerData = getAd().getBanner();
        if (bannerData != null) {
            htmlData = bannerData.getHtmlSnippet();
        }

        // This covers both a missing banner and an empty snippet, and it returns before bannerView
        // exists, so buildView must not follow a failed load.
        if (TextUtils.isEmpty(htmlData)) {
            loadListener.onLoadFailed(new AdError2(1004, "No html snippet Data"));
            return;
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("HS.Full.WebView", "#loadWebFullScreenAd htmlData=" + htmlData);
        }

        bannerView = new HellaBannerView(context);

        int width = ScreenUtils.dpToPx(bannerData.getWidth());
        int height = ScreenUtils.dpToPx(bannerData.getHeight());
        bannerView.setBannerSize(width, height);
        bannerView.attachBridge(bannerView);
        bannerView.applyWebSettings();
        loadBannerWebView(htmlData, loadListener);
    }

    private void loadBannerWebView(String htmlData, final LoadListener loadListener) {
        // onPageLoaded completes the load; onUrlOpened reports a URL opened from the page as a
        // click.
        bannerView.setWebClient(adData, new HellaBannerView.BannerPageListener() {
            @Override
            public void onPageLoaded(WebView view, String url) {
                loadListener.onLoaded();
            }

            @Override
            public void onUrlOpened(String url) {
                reportClickEvent(url);
            }
        });
        bannerView.loadContent(bannerView.getContext(), adData, htmlData);
    }

    @Override
    public void preload() {
        // Visibility is set before any null check, so the button shows even when sizing is
        // skipped.
        AdCloseEvent.recordCloseIconDuration();
        if (closeIcon != null) {
            closeIcon.setVisibility(View.VISIBLE);
        }
        if (closeFrame != null) {
            closeFrame.setVisibility(View.VISIBLE);
        }
        try {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(ContextRegistry.getAppContext());
            int statusBarDp = ScreenUtils.pxToDp(statusBarHeight);
            if (closeFrame == null || closeIcon == null) {
                return;
            }

            int closeSize = adData.getCloseBtnSize();
            int closeMargin = adData.getCloseBtnMargin();
            Logger2.debug("HS.Full.WebView", "setSkipCloseSize closeSize=" + closeSize + ",closeMargin=" + closeMargin);

            // Sizes from 20 to 100 dp inclusive resize the icon. Outside that range the icon keeps
            // its layout size, and 29 dp is used only for the frame arithmetic.
            if (closeSize >= 20 && closeSize <= 100) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeIcon.getLayoutParams();
                layoutParams.height = layoutParams.width = ScreenUtils.dpToPx(closeSize);
            } else {
                closeSize = 29;
            }

            int width = 0;
            int height = 0;
            int top = 0;
            int right = 0;
            // A margin of zero or less becomes 5 dp.
            if (closeMargin <= 0) {
                closeMargin = 5;
            }
            // In both branches width + right = closeSize + closeMargin + 24, so the frame always
            // reaches the same distance from the edge. For example size 40 and margin 10 give
            // width 60 and right 14, while margin 30 gives width 94 and right 0.
            if (closeMargin > 24) {
                width = closeSize + closeMargin + 24;
                right = 0;
            } else {
                width = closeSize + closeMargin + closeMargin;
                right = 24 - closeMargin;
            }
            // Likewise height + top = closeSize + closeMargin + statusBarDp. With size 40, margin
            // 10 and a 24 dp status bar, height is 60 and top is 14.
            if (closeMargin > statusBarDp) {
                top = 0;
                height = closeSize + closeMargin + statusBarDp;
            } else {
                height = closeSize + closeMargin + closeMargin;
                top = statusBarDp - closeMargin;
            }
            Logger2.debug("HS.Full.WebView", "closeFrame width=" + width + ",Height=" + height);

            RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) closeFrame.getLayoutParams();
            frameParams.width = ScreenUtils.dpToPx(width);
            frameParams.height = ScreenUtils.dpToPx(height);
            // When both offsets are 0, for example margin 24 with a 24 dp status bar, the layout's
            // existing margins are kept.
            if (top > 0 || right > 0) {
                frameParams.setMargins(0, ScreenUtils.dpToPx(top), ScreenUtils.dpToPx(right), 0);
            }
        } catch (Exception e) {
            Logger2.debug("HS.Full.WebView", "#setSkipCloseSize exception=" + e.getMessage());
        }
    }

}
