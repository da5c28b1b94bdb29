/*
 * Shows a full-screen single-image ad. buildView inflates the layout, fills the CTA and extra-info
 * text, wires the tap listeners, starts the image load and opens an OMID measurement session over
 * the image frame. Once the bitmap size is known, the image is scaled and sized to the screen
 * width, and the CTA button is moved to sit just below the picture. preload reveals the close
 * control and sizes its touch frame; for rewarded ads it also fires the reward. preload reads
 * closeIcon, so buildView must have run first. onDestroy drops the close icon and finishes the
 * OMID session.
 */
package app.ads.fullscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.ads.R;
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.helper.AdCloseEvent;
import com.hs.adx.helper.ImageLoader;
import com.hs.adx.mraid.MraidWebView;
import com.hs.adx.vast.Verification;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;
import ad.model.AdFormat2;
import ad.omid.AdEvents2;
import ad.omid.AdSessionFactory;
import ad.omid.AdSessionHandle;
import ad.omid.OmidFobReason;
import ad.omid.OmidManager;
import ad.omid.VerificationResource;
import ad.ui.ContextRegistry;
import ad.ui.ScreenUtils;

public class SingleImageAd extends BaseFullAd {
    private static final String TAG = "Hella.Full.SingleImage";
    private RelativeLayout rootLayout, bottomRootLayout;
    private Button ctaButton;
    private TextView extraInfoText;
    private ImageView closeIcon;
    private FrameLayout closeFrame;
    /**
     * Stays null unless createOmidSession built a session; finishOmidSession sets it back to null.
     */
    private AdSessionHandle omidSession;

    /**
     * Loading is asynchronous. The image view is added and the button is placed only in
     * onSizeReady, so a failed load just logs and leaves the frame without a picture.
     */
    private void addImage(final FrameLayout frameLayout, final Context context) {
        try {
            String imageUrl = adData.getImageUrl();
            Logger2.d(TAG, "imageUrl = " + imageUrl);
            final ImageView imageView = new ImageView(context);
            ImageLoader.getInstance().loadImage(context, imageUrl, new ImageLoader.SizedBitmapCallback() {
                @Override
                public void onSizeReady(int w, int h, Bitmap bitmap) {
                    Logger2.d(TAG, "width =" + w + ",height =" + h);
                    int screenWidth = ScreenUtils.getScreenWidth(context);
                    int screenHeight = ScreenUtils.getScreenHeight(context);
                    double value = w * 1.0 / h;
                    double screenValue = screenWidth * 1.0 / screenHeight;
                    // An image wider than the screen's ratio is shown whole, and a narrower or
                    // equal one fills by cropping. For example, 1000x500 on a 1080x1920 screen
                    // gives 2.0 > 0.5625, so FIT_CENTER is used.
                    if (value > screenValue) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    // Integer scaling to the screen width, capped at the screen height: the
                    // example gives 500*1080/1000 = 540 px.
                    h = h * screenWidth / w;
                    if (h > screenHeight) {
                        h = screenHeight;
                    }

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
                    layoutParams.gravity = Gravity.CENTER;
                    // Android throws when a view that already has a parent is added again, so the
                    // view is detached first.
                    if (imageView.getParent() != null) {
                        ((ViewGroup) imageView.getParent()).removeView(imageView);
                    }
                    // Index 0 places the image beneath the frame's other children.
                    frameLayout.addView(imageView,0, layoutParams);
                    imageView.setImageBitmap(bitmap);

                    // 按钮位置处理
                    int cpDistance = ScreenUtils.dpToPx(89);
                    int margin = ScreenUtils.dpToPx(63);

                    int buttonHeight = ScreenUtils.dpToPx(46);// 按钮高度
                    int gap = ScreenUtils.dpToPx(26);
                    // The picture is centred vertically, so half the screen height minus half the
                    // picture height is the gap under its lower edge.
                    int boundaryDistance = screenHeight/2;//距离下沿

                    int pictureHeight = h;//图片高度
                    int pictureBottomDistance = boundaryDistance - pictureHeight/2;//图片下边缘距离下沿的距离

                    // The button moves only when the space under the picture exceeds cpDistance by
                    // more than a button height. Its top then sits gap below the picture. For
                    // example, 960-270 = 690 px of space with cpDistance 89, buttonHeight 46 and
                    // gap 26 gives 601 > 46, so margin = 690-26-46 = 618. Otherwise the 63 dp
                    // default stays.
                    if ((pictureBottomDistance - cpDistance) > buttonHeight) {
                        margin = pictureBottomDistance - gap - buttonHeight;
                    }
                    Logger2.d(TAG, "btnMarginBottom = " + margin);
                    // Building from the current params keeps width and height, and the bottom and
                    // centre rules are added again here.
                    RelativeLayout.LayoutParams cParams = new RelativeLayout.LayoutParams(ctaButton.getLayoutParams());
                    cParams.bottomMargin = margin;
                    cParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    cParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ctaButton.setLayoutParams(cParams);
                }

                @Override
                public void onFailed() {
                    Logger2.w(TAG, "onNetImageLoadFailed ");
                }
            });
            // The listener is set immediately, but the view only appears once onSizeReady adds it.
            imageView.setOnClickListener(new TagClickListener("pic"));
        } catch (Exception e) {
            Logger2.w(TAG, "addImage exception =" + e.getMessage());
        }
    }

    /**
     * Obstructions are dropped before finish(), and the handle is nulled so a second call does
     * nothing. Errors are only logged.
     */
    private void finishOmidSession() {
        try {
            if (omidSession != null) {
                omidSession.removeAllFriendlyObstructions();
                omidSession.finish();
                omidSession = null;
            }
        } catch (Exception e) {
            Logger2.w(TAG, "Failed to finish OMID session: " + e.getMessage());
        }
    }

    /**
     * Needs adData. The layout's own text stays when the button text or extra info is empty or
     * null.
     */
    private void bindViews(View view) {
        ctaButton = view.findViewById(R.id.view_more_bottom_btn);
        if (!TextUtils.isEmpty(adData.getBtn())) {
            ctaButton.setText(adData.getBtn());
        }

        extraInfoText = view.findViewById(R.id.ad_extra_info_txt);
        if (!TextUtils.isEmpty(adData.getExtInfo())) {
            extraInfoText.setText(adData.getExtInfo());
        }
    }

    @Override
    public void onEvent(String event) {

    }

    @Override
    public void onMraidEvent(String event) {

    }

    public int getLayoutId() {
        return R.layout.hs_full_screen_image_layout;
    }

    @Override
    protected int getAdType2() {
        // This is the type number that reportImpression stores as the page-index snapshot.
        return 1;
    }

    @Override
    public View buildView(final Context context, MraidWebView mraidWebView) {
        Logger2.d(TAG, "#initView");
        // Returns null when no ad data has been set.
        if (adData == null) {
            return null;
        }

        View fullScreenView = View.inflate(context, getLayoutId(), null);
        rootLayout = fullScreenView.findViewById(R.id.root_rela);
        bottomRootLayout = fullScreenView.findViewById(R.id.bottom_root_rela);
        FrameLayout addFrame = fullScreenView.findViewById(R.id.fl_foreground);
        closeIcon = fullScreenView.findViewById(R.id.iv_close);
        closeFrame = fullScreenView.findViewById(R.id.close_frame);

        bindViews(fullScreenView);

        ScreenUtils.applyTopMargin(fullScreenView);

        if (adData != null && adData.isFsClick()) {
            // When isFsClick is set, taps anywhere on the root report with the tag "empty_view".
            rootLayout.setOnClickListener(new TagClickListener("empty_view"));
        }
        ctaButton.setOnClickListener(new TagClickListener("ctaButton"));
        // Close taps record the section duration and then go to the click listener with an empty
        // tag, not to the click report.
        closeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdCloseEvent.recordSection1Duration();
                onClick2();
            }
        });

        AdCloseEvent.setPageIndex(1);


        addImage(addFrame, addFrame.getContext());
        // The session must exist before startOmidSession runs. A start without a session only
        // logs.
        createOmidSession(context);
        startOmidSession(addFrame, ctaButton, closeIcon, bottomRootLayout);

        return fullScreenView;
    }

    /**
     * Each tagged view reports through reportClickDetail with its tag as the first argument,
     * action "1", and a value chosen from isFsClick.
     */
    private class TagClickListener implements View.OnClickListener {
        private final String tag;

        public TagClickListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            reportClickDetail(tag,"", "" ,"1", adData.isFsClick()?" 1":"0");
        }
    }

    @Override
    public void onDestroy() {
        // Clears the close icon's background and reference before ending OMID measurement.
        if (closeIcon != null) {
            closeIcon.setBackground(null);
            closeIcon = null;
        }

        finishOmidSession();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    private void createOmidSession(Context context) {
        // Does nothing when OMSDK is switched off in config. If the ad itself has OMSDK disabled,
        // the SDK is still activated, but no session is made and omidSession stays null.
        if (adData == null || AdConfigHelper.isOmsdkClosed()) return;
        try {
            OmidManager.activateIfNeeded(context);
            if (adData.isOmsdkEnabled()) {
                List<VerificationResource> verificationResources = new ArrayList<>();
                List<Verification> verifications = adData.getOmsdkConfigs();
                // An empty list still yields a session, just with no verification resources.
                if (!verifications.isEmpty()) {
                    for (Verification verification : verifications) {
                        VerificationResource resource = new VerificationResource(verification.getVerificationParameters(),
                                verification.getVendorKey(), verification.getJavaScriptResource());
                        verificationResources.add(resource);
                    }
                }
                // Any exception on this path is logged and leaves no session.
                omidSession = AdSessionFactory.createNativeDisplaySession(context, verificationResources);
            }
        } catch (Exception e) {
            Logger2.w(TAG, "createHtmlBannerSession fail e=" + e.getMessage());
        }
    }

    private void startOmidSession(FrameLayout adFrame, Button ctaButton, ImageView closeIcon, RelativeLayout bottomRootLayout) {
        if (omidSession == null) {
            Logger2.w(TAG, "Omid session is null, cannot start session");
            return;
        }
        try {
            // 注册广告视图
            omidSession.registerAdView(adFrame);

            if (ctaButton != null && ctaButton.getVisibility() == View.VISIBLE) {
                omidSession.addFriendlyObstruction(ctaButton, OmidFobReason.FOB_OTHER, null);
            }

            if (closeIcon != null && closeIcon.getVisibility() == View.VISIBLE) {
                omidSession.addFriendlyObstruction(closeIcon, OmidFobReason.FOB_CLOSE_AD, null);
            }

            if (bottomRootLayout != null && bottomRootLayout.getVisibility() == View.VISIBLE) {
                omidSession.addFriendlyObstruction(bottomRootLayout, OmidFobReason.FOB_OTHER, null);
            }

            // Load and impression events are sent right after start, that is, when the view is
            // built.
            omidSession.start();
            AdEvents2 adEvents = omidSession.getAdEvents();
            adEvents.load();
            adEvents.impressionOccurred();
        } catch (Exception e) {
            Logger2.w(TAG, "Failed to start OMID session: " + e.getMessage());
        }
    }

    @Override
    public void preload() {
        // The close shows once the reward time has passed: a rewarded ad has earned its reward.
        if (AdFormat2.REWARDED_AD == getDataSource()) {
            onAdClosed();
        }
        // Makes the close icon and frame visible, then sizes the frame in dp from the ad's close
        // size and margin plus the status-bar height. Sizing errors are only logged.
        AdCloseEvent.recordCloseIconDuration();
        closeIcon.setVisibility(View.VISIBLE);
        if (closeFrame != null) {
            closeFrame.setVisibility(View.VISIBLE);
        }
        try {
            //获取系统状态栏高度
            int statusBarHeight = ScreenUtils.pxToDp(ScreenUtils.getStatusBarHeight(ContextRegistry.getAppContext()));
            int width;
            int height;
            int topMargin = 0;
            int rightMargin = 0;
            if (closeFrame != null && closeIcon != null) {
                int closeSize = adData.getCloseBtnSize();
                int closeMargin = adData.getCloseBtnMargin();
                Logger2.d(TAG, "setSkipCloseSize closeSize=" + closeSize + ",closeMargin=" + closeMargin);
                // Sizes outside 20 to 100 dp fall back to 29 for the frame arithmetic and leave
                // the icon's layout size as inflated. In range, the icon becomes closeSize dp
                // square.
                if (closeSize < 20 || closeSize > 100) {
                    closeSize = 29;
                }else{
                    RelativeLayout.LayoutParams closeParam = (RelativeLayout.LayoutParams) closeIcon.getLayoutParams();
                    closeParam.height = closeParam.width = ScreenUtils.dpToPx(closeSize);
                }

                // A zero or negative margin becomes 5.
                if (closeMargin <= 0) {
                    closeMargin = 5;
                }

                //如果边距大于了24dp
                if (closeMargin > 24) {
                    width = closeSize + 24 + closeMargin;
                    rightMargin = 0;
                } else {
                    width = closeSize + closeMargin + closeMargin;
                    rightMargin = 24 - closeMargin;
                }
                // The same rule applies vertically against the status bar. With a 24 dp status
                // bar, margin 10 gives height 50 and top margin 14, while margin 30 gives height
                // 84 and top margin 0.
                if (closeMargin > statusBarHeight) {
                    height = closeSize + statusBarHeight + closeMargin;
                    topMargin = 0;
                } else {
                    height = closeSize + closeMargin + closeMargin;
                    topMargin = statusBarHeight - closeMargin;
                }

                Logger2.d(TAG, "closeFrame width=" + width + ",Height=" + height);
                RelativeLayout.LayoutParams frameParam = (RelativeLayout.LayoutParams) closeFrame.getLayoutParams();
                frameParam.width = ScreenUtils.dpToPx(width);
                frameParam.height = ScreenUtils.dpToPx(height);
                // Margins are overwritten only when one is positive, and then left and bottom
                // become 0. Otherwise the frame's existing margins stay.
                if (topMargin > 0 || rightMargin > 0) {
                    frameParam.setMargins(0, ScreenUtils.dpToPx(topMargin), ScreenUtils.dpToPx(rightMargin), 0);
                }
            }
        } catch (Exception e) {
            Logger2.d(TAG, "#setSkipCloseSize exception=" + e.getMessage());
        }
    }
}
