/*
 * Runs a full-screen ad that shows up to three sections in order: primary materials (video or
 * playable web content), an optional secondary material (video or image), and an end card.
 * buildView inflates the layout, reads the template into position lists and countdown values,
 * shows the first primary material and starts a one-second main-looper countdown. currentPosition
 * ("1_1", "1_2", "2_1", "3_1") is the shared state that styling, click reports and transitions all
 * read. A finished video or a game-end signal calls showNextPosition, and a tap on the skip area
 * moves from primary to secondary to end card; onDestroy releases the web view, the video and the
 * countdown.
 */
package app.ads.fullscreen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hs.ads.R;
import com.hs.adx.hella.internal.AdCreative;
import com.hs.adx.hella.internal.BarStyleData;
import com.hs.adx.hella.internal.ControlButton;
import com.hs.adx.hella.internal.CtaButton;
import com.hs.adx.hella.internal.OverlayData;
import com.hs.adx.hella.internal.PlayableData;
import com.hs.adx.hella.internal.TooltipData;
import com.hs.adx.hella.internal.UnionTemplateData;
import com.hs.adx.helper.ImageLoader;
import com.hs.adx.mraid.MraidWebView;
import com.hs.adx.video.view.section.BaseMultiEndCardView;
import com.hs.adx.video.view.section.MultiFullScreenVideoView;
import com.hs.adx.video.view.section.MultiSectionMiddleBigImageView;
import com.hs.adx.view.TriangleView;

import logging.Logger2;
import ad.model.AdFormat2;
import ad.ui.ClickableAreaUtils;
import ad.ui.ControlButtonUtils;
import ad.ui.LottieHelper;
import ad.ui.ViewUtils;
import app.ads.playable.MraidPreloadHelper;

import java.util.LinkedList;

/**
 * Full-screen ad view built once by buildView and then driven by callbacks from the video view,
 * the MRAID web view, touch listeners and the countdown handler, which all read and write the same
 * position and countdown fields.
 */
public class MultiSectionFullScreenAd2 extends BaseFullAd {

    private static final String TAG = "Hella.MulSectionFullScreenAd";

    /**
     * Same view as container; ClickableAreaUtils builds its touch areas and hit tests against it.
     */
    private View rootView;
    private RelativeLayout bigImageLayout;

    private MultiFullScreenVideoView videoView;
    private LottieAnimationView lottieView;
    private FrameLayout webContainer;
    private Button ctaButton;
    private ImageView bottomIcon;
    private ImageView muteIcon;
    private ImageView closeIcon;
    private ImageView skipIcon;
    private ImageView endButtonBg;
    private RelativeLayout skipLayout;
    private LinearLayout skipRemainLayout;
    private TextView skipOrRewardText;
    private TextView rewardLeftText;
    private LinearLayout bottomLayout;
    private ProgressBar progressBar;
    private MultiSectionMiddleBigImageView middleBigImageView;
    private FrameLayout endCardFrame;
    private View container;
    /**
     * The web view for playable content: the one passed to buildView when it is not null,
     * otherwise the one inflated with the layout. It is set to null in onDestroy, so later null
     * checks skip it.
     */
    private MraidWebView webView;

    /**
     * Used for strings, image loading and end-card creation; set in buildView and nulled in
     * onDestroy, so code that uses it must not run after destroy.
     */
    private Context context;

    /**
     * Set once the first playable-end type has been sent, so notifyPlayableEnd forwards only the
     * first one, whether it comes from a game end or a skip.
     */
    boolean isPlayableEndSent;

    /**
     * Makes releasePreloadWebView act at most once per ad instance.
     */
    private volatile boolean isPreloadReleased;
    private volatile boolean isPlayableShowing; // 播宝盒是否正在播放
    private volatile boolean isVideoShowing; // 视频是否正在播放
    private boolean isVideoPlaying = true; // 视频是否正在播放
    private boolean isMuted;
    private int videoTouchLimit = 0;  // videoTouchCount > videoTouchLimit 时视为正常点击
    private int videoTouchCount = 0;
    private boolean isVideoCompleted = false;
    private int countDownLeftTime; // 倒计时剩余时长
    private volatile boolean isCountDownRunning = false; // 倒计时是否正在进行
    private boolean isPlayableAd; // 是否是playable广告
    private boolean isRewardedAd; // 是否是激励广告
    private boolean isRewardGiven; // 是否已经回调过激励奖励回调了

    /**
     * Main-looper handler plus the one tick runnable it reposts every 1000 ms; releaseCountDown
     * nulls both, after which postCountDown does nothing.
     */
    private Handler countDownHandler;
    private Runnable countDownRunnable;
    /**
     * Template data taken from adData in buildView before any section is parsed.
     */
    private UnionTemplateData adLayer;

    /**
     * All four countdowns are whole seconds, each consumed as ticks of 1000 ms; initPlayable
     * converts a control button's skipDelay from milliseconds by dividing by 1000.
     */
    private int skipCountdown; // 视频跳过倒计时/播宝盒跳过倒计时
    private int rewardCountdown; // 激励倒计时
    private int secondaryCountdown; // 辅图二次跳过倒计时
    private int endCardCountdown; // endCard倒计时

    private String currentPosition; // 当前位置（主图1_1、1_2，播宝盒2_1，endCard3_1）
    /**
     * Primary materials: index 0 is shown at 1_1 and index 1 at 1_2. The list is raw, so every
     * read is cast to UnionTemplateData.MaterialData.
     */
    private LinkedList primaryPositions;
    /**
     * Secondary materials; only index 0 is shown, as position 2_1.
     */
    private LinkedList secondaryPositions;
    /**
     * End-card materials; only index 0 is checked, both for showing the card and for the
     * close-icon style.
     */
    private LinkedList endCardPositions;

    public MultiSectionFullScreenAd2() {
    }

    @Override
    public void preload() {

    }

    @Override
    protected int getAdType2() {
        return 1;
    }

    public int getLayoutId() {
        return R.layout.hs_multi_section_layout;
    }

    /**
     * Returns null, so nothing is shown, when adData or its template is missing. Order matters
     * here: sections are parsed and the first primary material is shown before initCountDown and
     * initSkipView, because initSkipView starts the first countdown from values set above, and a
     * playable shown at 1_1 runs initPlayable, which can replace skipCountdown from its control
     * button before it is read.
     */
    @Override
    public View buildView(Context context, MraidWebView webView) {
        Logger2.log(TAG, "#initView mraidWebView=" + webView);
        if (adData == null || adData.getUniTmpl() == null) {
            return null;
        }

        this.context = context;
        container = View.inflate(context, getLayoutId(), null);
        rootView = container;
        webContainer = container.findViewById(R.id.framelayout_webview);
        progressBar = container.findViewById(R.id.video_progress);
        bottomLayout = container.findViewById(R.id.ad_bottom_lin);
        bottomIcon = container.findViewById(R.id.iv_bottom_icon);
        ctaButton = container.findViewById(R.id.view_more_bottom_btn);
        endButtonBg = container.findViewById(R.id.iv_tp_end_btn_bg);
        skipLayout = container.findViewById(R.id.skip_relative_layout);
        middleBigImageView = container.findViewById(R.id.middle_big_image_frame);
        endCardFrame = container.findViewById(R.id.end_card_frame);
        muteIcon = container.findViewById(R.id.playable_volume_mute_img);
        closeIcon = container.findViewById(R.id.iv_close);
        skipRemainLayout = container.findViewById(R.id.skip_remain_lin);
        skipOrRewardText = container.findViewById(R.id.tv_skip_or_reward_got);
        skipIcon = container.findViewById(R.id.iv_skip);
        rewardLeftText = container.findViewById(R.id.reward_left_text);
        lottieView = container.findViewById(R.id.lav_lottie_view);

        // A caller-supplied web view takes priority over the one in the layout.
        if(webView != null){
            this.webView = webView;
        }
        else{
            this.webView = container.findViewById(R.id.mraid_web_view);
        }

        adLayer = adData.getUniTmpl();
        // Template flags are ints where 1 means true, as are the section delays read below.
        isMuted = adLayer.isMute() == 1;
        isPlayableAd = adLayer.isPlayable() == 1;
        isRewardedAd = adData.getAdType3() == AdFormat2.REWARDED_AD;

        // 解析主图视频数据
        if (adLayer.getVideoSection() != null && adLayer.getVideoSection().getMaterialList() != null) {
            // Only a video section starts the flow; without one, currentPosition stays null,
            // initSkipView starts no countdown and countDownFinish returns early.
            primaryPositions = adLayer.getVideoSection().getMaterialList();

            // Rewarded ads count down the minimum play time before the reward; other ads count
            // down the skip delay.
            if(isRewardedAd) {
                rewardCountdown = adLayer.getVideoSection().getRewardMinPlay();
            }
            else {
                skipCountdown = adLayer.getVideoSection().getSkipDelay();
            }

            // The first material decides what plays at 1_1: type 1 is a video and type 2 is
            // playable web content, while other types show nothing here.
            UnionTemplateData.MaterialData materialData = (UnionTemplateData.MaterialData) primaryPositions.get(0);
            int type = materialData.getType();
            currentPosition = "1_1";
            if (type == 1) {
                // 展示主图视频
                showVideo(materialData);
                // When a playable ad opens with a video, the second material's playable is loaded
                // into the hidden web view now, so it is ready when showNextPosition reaches 1_2.
                if (isPlayableAd) {
                    preloadSecondPlayable(primaryPositions);
                }
            }
            else if (type == 2) {
                // Clicked ads load the playable from the app's bundled assets by prefixing the
                // Android asset URL scheme; offline ads load the returned path unchanged.
                if(adData.isClicked()){
                    this.webView.registerJsBridge(adData);

                    String playableUrl = MraidPreloadHelper.getPlayableUrl(adData);
                    String htmlContent = "file:///android_asset/" + playableUrl;
                    Logger2.log(TAG, "embedded ad no preload playableUrl=" + playableUrl);
                    this.webView.loadUrlWithData(htmlContent);
                }
                else if(adData.isOfflineAd()){
                    this.webView.registerJsBridge(adData);

                    String playableUrl = MraidPreloadHelper.getPlayableUrl(adData);
                    String htmlContent = playableUrl;
                    Logger2.log(TAG, "offline ad no preload playableUrl=" + playableUrl);
                    this.webView.loadUrlWithData(htmlContent);
                }
                else{
                    webContainer.setVisibility(View.VISIBLE);
                    // Otherwise the web view is added to webContainer at full size. It is first
                    // detached from any current parent, because Android throws
                    // IllegalStateException when adding a view that already has one.
                    if(this.webView.getParent() != null){
                        ((ViewGroup) this.webView.getParent()).removeView(this.webView);
                    }

                    ViewGroup.LayoutParams w = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    webContainer.addView(this.webView, w);
                }

                // 展示主图 playableAd
                showPlayableView();
            }
        }

        // 解析播宝盒数据
        if (adLayer.getPlayableSection() != null && adLayer.getPlayableSection().getMaterialList() != null) {
            // This runs after the first material is shown, so it replaces any secondaryCountdown
            // that initPlayable wrote earlier in buildView.
            secondaryPositions = adLayer.getPlayableSection().getMaterialList();
            secondaryCountdown = adLayer.getPlayableSection().getSkipDelay();
        }

        // 解析结束页数据
        if (adLayer.getImgTxtSection() != null && adLayer.getImgTxtSection().getMaterialList() != null) {
            // The end-card close delay is read and the close icon styled up front, even though the
            // icon only appears when the 3_1 countdown finishes.
            endCardPositions = adLayer.getImgTxtSection().getMaterialList();
            endCardCountdown = adLayer.getImgTxtSection().getCloseDelay();
            applyCloseStyle(getEndCardStyle());
        }

        // The handler must exist before initSkipView, which starts the first countdown through
        // postCountDown.
        initCountDown();

        initSkipView();

        // Game callbacks are hooked only for playable ads. A game end sends end type 3, stops the
        // web view timer and advances exactly as a finished video does.
        if (isPlayableAd) {
            this.webView.setGameStatusListener(new MraidWebView.GameStatusListener() {
                @Override
                public void onGameEnd() {
                    Logger2.log(TAG, "gameEnd");
                    notifyPlayableEnd(3);
                    if(MultiSectionFullScreenAd2.this.webView != null) {
                        MultiSectionFullScreenAd2.this.webView.stopTimer();
                    }

                    showNextPosition();
                }
                @Override
                public void onGameReady() {
                    // Pushes the current mute state to the icon and the web view once the game
                    // reports ready.
                    updateMuteIcon();
                }
            });
            this.webView.setOnPlayableAdClick(new MraidWebView.PlayableClickListener() {
                @Override
                public void onClick() {
                    reportAdClick();
                }
            });
        }

        // Runs onClick2 first and then releases the web view; releasePreloadWebView ignores repeat
        // calls.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick2();

                releasePreloadWebView();
            }
        });

        // Taps on the middle image report an ad click at the current position.
        middleBigImageView.setOnClickListener(clickListener2);

        return container;
    }

    /**
     * Shuts down and nulls webView and videoView, so the null checks elsewhere skip them;
     * releaseCountDown then removes any pending tick.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (videoView != null) {
            videoView.stopPlay();
            videoView = null;
        }

        releaseCountDown();

        context = null;
    }

    @Override
    public void onEvent(String event) {

    }

    @Override
    public void onMraidEvent(String event) {
    }

    /**
     * Shared by the CTA button, the bottom icon, the Lottie view and the middle image; onSkipClick
     * only reports an ad click.
     */
    private final View.OnClickListener clickListener2 = v -> onSkipClick(v);

    /**
     * Removes the pending tick and drops the handler and the runnable, so neither resumeCountDown
     * nor postCountDown can restart the countdown afterwards.
     */
    public void releaseCountDown() {
        if (countDownHandler != null && countDownRunnable != null) {
            countDownHandler.removeCallbacks(countDownRunnable);
            countDownHandler = null;
            countDownRunnable = null;
        }
        isCountDownRunning = false;
    }

    /**
     * Every click report carries currentPosition, so a click is attributed to the section on
     * screen; the last argument is a flag string chosen by adData.isFsClick().
     */
    private void reportAdClick() {
        reportClickDetail("", "", "", currentPosition, adData.isFsClick() ? " 1" : "0");
    }

    /**
     * The boxed skip look (background, visible text, icon background) is used for the "default"
     * style, and for any style at 1_1 or 1_2 when dataSource is the rewarded format. Every other
     * style leaves only the bare icon, and a null style changes nothing.
     */
    private void updateSkipStyle(ControlButton style) {
        if (style != null) {
            if ("default".equalsIgnoreCase(style.style)
                    || (("1_1".equalsIgnoreCase(currentPosition) || "1_2".equalsIgnoreCase(currentPosition))
                        && AdFormat2.REWARDED_AD == dataSource)) {
                skipRemainLayout.setBackgroundResource(R.drawable.hs_ad_top_skip_bg);
                skipOrRewardText.setVisibility(View.VISIBLE);
                skipIcon.setBackgroundResource(R.drawable.icon_common_bg);
            } else {
                skipRemainLayout.setBackground(null);
                skipOrRewardText.setVisibility(View.GONE);
                skipIcon.setBackground(null);
            }
        }
    }

    private void applySkipIconStyle(ControlButton style) {
        updateSkipStyle(style);
        applyIconStyle(style, skipIcon);
    }


    private void applyCloseStyle(ControlButton style) {
        applyIconStyle(style, closeIcon);
    }

    private void applyPlayableIconStyle(ControlButton style) {
        updateSkipStyle(style);
        applyIconStyle(style, skipIcon);
    }

    /**
     * At 2_1 the secondary video's style replaces the argument, so callers can always pass the
     * primary style.
     */
    private void applyVideoIconStyle(ControlButton style) {
        if ("2_1".equals(currentPosition)) {
            style = getSecondaryVideoStyle();
        }
        updateSkipStyle(style);
        applyIconStyle(style, skipIcon);
    }

    /**
     * A style is applied only when its size is positive; padding is cleared before
     * ControlButtonUtils applies the template.
     */
    private void applyIconStyle(ControlButton style, ImageView icon) {
        if (style != null && icon != null && style.size > 0) {
            icon.setPadding(0, 0, 0, 0);
            ControlButtonUtils.applyTemplateControl(icon, style);
        }
    }

    /**
     * The delayed step of the Lottie CTA path: it reveals the bottom bar and starts the animation.
     */
    private void showBottomLayout() {
        bottomLayout.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
    }

    /**
     * Fills the plain CTA from the first CTA item, and overlay cta values override its text, text
     * color and background. When an overlay cta exists, its text replaces the item text even if
     * empty, and an empty background falls back to #137CF9. Color strings must be ones
     * Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
     */
    private void bindCta(AdCreative.RichVideoAd currentPosiVideo, OverlayData overlayData) {
        bottomLayout.setVisibility(View.VISIBLE);
        if (currentPosiVideo.getCtas() != null && !currentPosiVideo.getCtas().isEmpty()) {
            AdCreative.RichVideoAd.CtaItem ctaItem = (AdCreative.RichVideoAd.CtaItem) currentPosiVideo.getCtas().get(0);

            String ctaIcon = ctaItem.getIcon();
            String ctaText = ctaItem.getBtnTxt();

            if (overlayData != null && overlayData.cta != null) {
                CtaButton ctaButton = overlayData.cta;
                ctaText = ctaButton.text;
                String ctaTextColor = ctaButton.textColor;
                String ctaBgColor = ctaButton.backgroundColor;
                if(!TextUtils.isEmpty(ctaText)) {
                    this.ctaButton.setText(ctaText);
                }
                if(!TextUtils.isEmpty(ctaTextColor)) {
                    this.ctaButton.setTextColor(Color.parseColor(ctaTextColor));
                }
                if(TextUtils.isEmpty(ctaBgColor)) {
                    ctaBgColor = "#137CF9";
                }
                this.ctaButton.setBackgroundColor(Color.parseColor(ctaBgColor));
            }

            // The bottom icon is hidden when the CTA item has no icon URL, and also when there are
            // no CTA items.
            if (!TextUtils.isEmpty(ctaIcon)) {
                ImageLoader.getInstance().loadImageWithPlaceholder(context, ctaIcon, bottomIcon, 9);
            } else {
                bottomIcon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(ctaText)) {
                ctaButton.setText(ctaText);
            }
        } else {
            bottomIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when a second material exists, is type 2 and has playable data. The web view stays
     * INVISIBLE until showPlayableView makes it visible.
     */
    private void preloadSecondPlayable(LinkedList materials) {
        int size = materials.size();
        if (size > 1) {
            UnionTemplateData.MaterialData preloadMaterial = (UnionTemplateData.MaterialData) materials.get(1);
            if (preloadMaterial != null && preloadMaterial.getType() == 2 &&preloadMaterial.getPlayable() != null) {
                webView.setVisibility(View.INVISIBLE);
                webView.registerJsBridge(adData);
                String url = preloadMaterial.getPlayable().getUrl();
                webView.loadUrlWithData(url);
            }
        }
    }

    /**
     * Returns the first primary material's playable, else the second's, and null when the list is
     * null or empty.
     */
    private AdCreative.PlayableVideoAd getPrimaryPlayableInfo() {
        if (primaryPositions != null && !primaryPositions.isEmpty()) {
            UnionTemplateData.MaterialData materialData = (UnionTemplateData.MaterialData) primaryPositions.get(0);
            if (materialData != null) {
                AdCreative.PlayableVideoAd primaryPlayable = materialData.getPlayable();
                if (primaryPlayable != null) {
                    return primaryPlayable;
                }
            }

            UnionTemplateData.MaterialData materialData2 = (UnionTemplateData.MaterialData) primaryPositions.get(1);
            if (materialData2 != null) {
                AdCreative.PlayableVideoAd playable = materialData2.getPlayable();
                if (playable != null) {
                    return playable;
                }
            }
        }
        return null;
    }

    /**
     * Unlike getPrimaryPlayableInfo, this checks only the first primary material, so it tells
     * whether 1_1 itself is playable.
     */
    private boolean hasPrimaryPlayable(){
        if (primaryPositions != null && !primaryPositions.isEmpty()) {
            UnionTemplateData.MaterialData materialData = (UnionTemplateData.MaterialData) primaryPositions.get(0);
            if (materialData != null){
                AdCreative.PlayableVideoAd primaryPlayable = materialData.getPlayable();
                if (primaryPlayable != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first secondary material's playable, which may be null; a non-null first
     * material always decides the result.
     */
    private AdCreative.PlayableVideoAd getSecondaryPlayableInfo() {
        if (secondaryPositions != null && !secondaryPositions.isEmpty()) {
            UnionTemplateData.MaterialData materialData = (UnionTemplateData.MaterialData) secondaryPositions.get(0);
            if (materialData != null) {
                return materialData.getPlayable();
            }

            materialData = (UnionTemplateData.MaterialData) secondaryPositions.get(1);
            if (materialData != null) {
                return materialData.getPlayable();
            }
        }
        return null;
    }

    /**
     * Returns the video view's click-volume flag, which onMuteClick sets; while it is true,
     * showVideo and initPlayable keep the user's isMuted instead of a material default.
     */
    private boolean isVideoVolumeClicked() {
        if (videoView != null) {
            return videoView.isClickVolumeUi();
        }
        return false;
    }

    /**
     * Keeps the mute icon's selected state in step with isMuted and sends the web view volume 0
     * when muted, 100 otherwise.
     */
    private void updateMuteIcon() {
        muteIcon.setSelected(isMuted);
        if (webView != null) {
            webView.onAudioVolumeChanged(isMuted ? 0 :100);
        }
    }

    /**
     * Advances only from 1_1 when a second primary material exists: the playable or video is torn
     * down, the position becomes 1_2 and its material is shown, a video after a 50 ms main-looper
     * delay. From any other position, for example after the 1_2 video completes, it ends the
     * current countdown at once through countDownFinish so the skip area appears.
     */
    private void showNextPosition() {
        // 展示下一个position的内容
        if (TextUtils.equals(currentPosition, "1_1") && primaryPositions.size() > 1) {
            if (isPlayableShowing) {
                releasePreloadWebView();
            }

            // A video that ended on its own is hidden without pausing, since userInteract is
            // false.
            if(isVideoShowing){
                hideVideo(false);
            }

            UnionTemplateData.MaterialData nextMaterial = (UnionTemplateData.MaterialData) primaryPositions.get(1);
            int mSecondType = nextMaterial.getType();
            Logger2.log(TAG, "showNextByCurrentPosi after firstOne type=" + mSecondType);

            currentPosition = "1_2";
            if (mSecondType == 1) {
                // 展示主图视频
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showVideo(nextMaterial);

                    }
                }, 50);
            }
            else if (mSecondType == 2) {
                // 展示主图 playableAd
                showPlayableView();
            }

        }  else {
            // 倒计时结束的话
            countDownFinish();
        }
    }

    /**
     * Video data comes from the first primary material, the given second one at 1_2, or the
     * secondary section at 2_1. If there is no video, nothing is shown at all.
     */
    private void showVideo(UnionTemplateData.MaterialData materialData) {
        AdCreative.RichVideoAd richVideoAd = "1_2".equals(currentPosition) ? materialData.getVideo() : getPrimaryVideoInfo();
        if ("2_1".equals(currentPosition)) {
            richVideoAd = getSecondaryVideoInfo();
        }
        if (richVideoAd != null) {
            // The material's mute default applies only until the user touches the volume control.
            if (!isVideoVolumeClicked() && materialData.getVideo() != null) {
                isMuted = materialData.getVideo().getIsMuted() == 1;
            }

            boolean needStart = false;
            // videoView is looked up only once; setDisplayAndStartPlay is called here only on
            // later calls, when the view was already found.
            if (videoView == null) {
                videoView = container.findViewById(R.id.video_ad_container);
                needStart = true;
            }
            isVideoShowing = true;
            videoView.bindAd(adData, richVideoAd.getUrl(), isMuted);
            videoView.setCheckWindowFocus(false);
            videoView.setVisibility(View.VISIBLE);
            // Final copy for the listener, which passes it to initProgressBar each time playback
            // starts.
            AdCreative.RichVideoAd finalRichVideoAd = richVideoAd;
            videoView.setVideoListener(new MultiFullScreenVideoView.VideoListener() {
                @Override
                public void onProgress(int progress) {
                    if(Logger2.isEnabled()) {
                        Logger2.log(TAG, "video onPlayDuration =" + progress);
                    }
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                }

                @Override
                public void onPlay() {
                    isVideoCompleted = false;
                    Logger2.log(TAG, "video onPlayStart");

                    initProgressBar(finalRichVideoAd);
                }

                @Override
                public void onCtaClick() {
                    reportAdClick();
                }

                @Override
                public void onMute(boolean isMute) {
                    isMuted = isMute;
                }

                @Override
                public void onComplete() {
                    Logger2.log(TAG, "video onComplete");

                    // Marks completion so that taps no longer toggle pause and play, then moves
                    // on.
                    isVideoCompleted = true;

                    showNextPosition();
                }
            });

            if(!needStart){
                videoView.setDisplayAndStartPlay();
            }

            // Styles the skip icon; applyVideoIconStyle swaps in the secondary style at 2_1.
            applyVideoIconStyle(getPrimaryVideoStyle());

            OverlayData overlayData = getPrimaryMaterial();
            if ("2_1".equals(currentPosition)) {
                overlayData = getSecondaryMaterial();
            }
            // A non-empty overlay variant selects the Lottie CTA: the plain button is hidden, and
            // the bottom layout is revealed after overlayData.showDelayMs. Otherwise bindCta fills
            // the plain button and shows the bar at once.
            if (overlayData != null && !TextUtils.isEmpty(overlayData.variant) && lottieView != null) {
                ctaButton.setVisibility(View.GONE);
                lottieView.setVisibility(View.VISIBLE);

                showBottomIcon(overlayData);
                LottieHelper.applyMainCtaStyle(
                        context,
                        overlayData,
                        ctaButton,
                        lottieView,
                        "video"
                );
                LottieHelper.applyEndCardImage(
                        overlayData.cta,
                        ctaButton,
                        endButtonBg,
                        false
                );

                bottomLayout.postDelayed(() -> showBottomLayout(), overlayData.showDelayMs);
            }
            else {
                ctaButton.setVisibility(View.VISIBLE);
                lottieView.setVisibility(View.GONE);
                bindCta(richVideoAd, overlayData);
            }

            // All bottom-bar controls share clickListener2, so each one reports an ad click.
            bottomIcon.setOnClickListener(clickListener2);
            ctaButton.setOnClickListener(clickListener2);
            lottieView.setOnClickListener(clickListener2);
            // Rebuilds the tappable video area for the video now shown.
            showVideoTouchView();
        }
    }

    /**
     * Shows and loads the overlay icon, or hides the icon when its URL is empty.
     */
    private void showBottomIcon(OverlayData overlayData) {
        String iconUrl = overlayData.icon;
        if (!TextUtils.isEmpty(iconUrl)) {
            bottomIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImageWithPlaceholder(context, iconUrl, bottomIcon, 9);
        } else {
            bottomIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The clickable-area percentage always comes from the first primary video, while the tooltip
     * limit follows the position, using the secondary video's tooltip at 2_1. With no tooltip the
     * limit keeps its last value, starting at 0, so the first tap already counts as a click.
     * videoTouchCount carries over between positions, so earlier taps count toward the new limit.
     */
    private void showVideoTouchView() {
        UnionTemplateData.MaterialData materialData = (UnionTemplateData.MaterialData) primaryPositions.get(0);
        AdCreative.RichVideoAd currentPosiVideo = materialData.getVideo();
        int clickableAreaPct = 0;
        if (currentPosiVideo != null) {
            clickableAreaPct = currentPosiVideo.getClickableAreaPct();
        }

        // No touch handling is attached when ClickableAreaUtils returns no layout.
        bigImageLayout = ClickableAreaUtils.setClickableAreaPctWithNoop(rootView, clickableAreaPct, "VIDEO", null);

        TooltipData primaryTooltip = getPrimaryPlayableStyle();
        if ("2_1".equals(currentPosition)) {
            primaryTooltip = getSecondaryPlayableStyle();
        }
        if (primaryTooltip != null) {
            this.videoTouchLimit = primaryTooltip.maxTimesShown;
        }

        if (bigImageLayout != null) {
            bigImageLayout.setOnTouchListener((v, event) -> {
                return onVideoTouch(v, event);
            });
        }
    }

    /**
     * Shows the web view, hides the video tap area and sets isPlayableShowing, which the skip
     * listener, showNextPosition and the lifecycle methods check before acting on the web view.
     * initPlayable runs first to set mute and skip delays. The skip icon style then comes from
     * getPrimaryPlayableInfo at 1_2 and from the secondary playable at any other position.
     */
    private void showPlayableView() {
        webView.setVisibility(View.VISIBLE);

        if (bigImageLayout != null) {
            bigImageLayout.setVisibility(View.GONE);
        }

        isPlayableShowing = true;
        muteIcon.setVisibility(View.VISIBLE);

        initPlayable();

        AdCreative.PlayableVideoAd currentPosiPlayable = getSecondaryPlayableInfo();

        if ("1_2".equals(currentPosition)) {
            currentPosiPlayable = getPrimaryPlayableInfo();
        }

        if (currentPosiPlayable != null) {
            ControlButton style = currentPosiPlayable.getControlButton();
            applyPlayableIconStyle(style);
        }

        muteIcon.setOnClickListener(v -> onMuteClick(v));
    }


    /**
     * The bar is shown unless the current video's bar style sets isShow to something other than 1;
     * with no style it shows in its default colors. A non-empty barColor tints the progress layer
     * and barBackColor tints the background layer with SRC_IN, so barBackColor must then also be a
     * valid color string. The bar restarts at 0 each time playback starts.
     */
    private void initProgressBar(AdCreative.RichVideoAd richVideoAd) {
        String mColor = "";
        String mBgColor = "";
        boolean isShow = true;
        if (richVideoAd != null) {
            BarStyleData progColor = getCurrentButtonColor();
            if (progColor != null) {
                mColor = progColor.barColor;
                mBgColor = progColor.barBackColor;
                isShow = progColor.isShow == 1;
            }
        }

        if (progressBar != null && isShow) {
            if (!TextUtils.isEmpty(mColor)) {
                LayerDrawable layerBgDrawable = (LayerDrawable) progressBar.getProgressDrawable();
                Drawable progress = layerBgDrawable.findDrawableByLayerId(android.R.id.progress);
                progress.setColorFilter(Color.parseColor(mColor), PorterDuff.Mode.SRC_IN);
                Drawable background = layerBgDrawable.findDrawableByLayerId(android.R.id.background);
                background.setColorFilter(Color.parseColor(mBgColor), PorterDuff.Mode.SRC_IN);
                progressBar.setProgressDrawable(layerBgDrawable);
            }
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
    }

    /**
     * For the 2_1 image: styles the skip icon from the image's control button and makes the
     * image's clickable-area percentage of the top block report clicks.
     */
    private void showBigImageView() {
        ControlButton style = getBigImageStyle();
        applySkipIconStyle(style);

        AdCreative.ImageAd imageAd = getBigImageInfo();

        int clickableAreaPct = 0;
        if (imageAd != null) {
            clickableAreaPct = imageAd.getClickableAreaPct();
        }

        bigImageLayout = ClickableAreaUtils.setClickableAreaPct(rootView, clickableAreaPct, "BIG_IMAGE", null);

        if (bigImageLayout != null) {
            bigImageLayout.setOnTouchListener((v, event) -> {
                return onTopBlockTouch(v, event);
            });
        }
    }

    /**
     * Reports a tap inside the clickable area as an ad click.
     */
    private void onTopBlockTouched() {
        reportAdClick();
    }

    /**
     * Toggles mute and marks the video's volume control as used, so later material defaults no
     * longer override the choice; updateMuteIcon then pushes the state to the icon and the web
     * view.
     */
    private void onMuteClick(View v) {
        isMuted = !isMuted;
        if(videoView != null) {
            videoView.setClickVolumeUi(true);
        }
        updateMuteIcon();
    }

    /**
     * Reacts only to ACTION_DOWN and consumes it whether or not it falls inside the area; other
     * actions return false.
     */
    private boolean onTopBlockTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean isInTouchView = ClickableAreaUtils.isTouchInTopBlock(rootView, v, event);
            Logger2.log(TAG, "MulSectionFullScreenAd initCountDownAndSkipView " +
                    " mSkipOrRewardLin.setOnClickListener rlTopBlockTouchView: isInTouchView=" + isInTouchView);

            if (isInTouchView) {
                onTopBlockTouched();
            }

            return true;
        }
        return false;
    }

    /**
     * On ACTION_DOWN, a touch on the volume control toggles volume and does nothing else. A touch
     * in the clickable area increments videoTouchCount: once the count exceeds videoTouchLimit it
     * reports an ad click, and before that it toggles pause and play (unless the video has
     * completed) and shows the install tip at the tap. With a limit of 2, tap 1 pauses, tap 2
     * resumes, both show the tip, and tap 3 reports a click. Touches outside the area are still
     * consumed.
     */
    private boolean onVideoTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (videoView == null) {
                return false;
            }
            boolean isInTouchView = ClickableAreaUtils.isTouchInTopBlock(rootView, v, event);
            boolean isTouchIvVolumeView = videoView.isTouchOnVolume(event);
            Logger2.log(TAG, "MulSectionFullScreenAd initView rlTopBlockTouchView: isInTouchView=" + isInTouchView + ", isTouchIvVolumeView=" + isTouchIvVolumeView);
            if (isTouchIvVolumeView) {
                Logger2.log(TAG, "MulSectionFullScreenAd isTouchIvVolumeView, click mMultiFullScreenVideoView.onClickVideoVolumeView()");

                videoView.onVolumeClick();

                return true;
            }

            if (isInTouchView) {
                videoTouchCount++;
                if (videoTouchCount > videoTouchLimit) {
                    Logger2.log(TAG, "rlTopBlockTouchView click, 点击了视频区域, 类似正常点击");
                    onTopBlockTouched();
                }
                else {
                    Logger2.log(TAG, "rlTopBlockTouchView click 弹出 popWindow，" + " isVideoPlayCompete=" + isVideoCompleted);
                    if (!isVideoCompleted) {
                        if (isVideoPlaying) {
                            isVideoPlaying = false;
                            if(videoView != null) {
                                videoView.pauseVideo();
                            }
                        } else {
                            isVideoPlaying = true;
                            if(videoView != null) {
                                videoView.playVideo();
                            }
                        }
                    }
                    // 获取点击位置
                    float clickX = event.getRawX();
                    float clickY = event.getRawY();
                    // Popup errors are caught, so a failed tip does not break touch handling.
                    try {
                        showInstallTipsPopup(v, clickX, clickY);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            return true;

        }
        return false;
    }

    /**
     * Ignores the view and only reports an ad click at the current position.
     */
    private void onSkipClick(View view){
        reportAdClick();
    }

    /**
     * The popup is measured unconstrained so its size is known before placing it. The x offset
     * centers it on the tap and the y offset puts it two popup heights above: a 200x60 popup
     * tapped at (500, 900) lands at (400, 780). Tooltip text and colors follow the current
     * position's video; a bad color string is caught, and the popup still shows with whatever was
     * applied before the failure.
     */
    private void showInstallTipsPopup(View anchor, float clickX, float clickY) {
        View popupView = LayoutInflater.from(anchor.getContext())
                .inflate(R.layout.hs_popup_install_tips, null);

        // 创建PopupWindow
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        // 设置透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a background set, a focusable popup that is outside-touchable is dismissed by a
        // touch outside it.
        popupWindow.setOutsideTouchable(true);

        // 测量PopupWindow尺寸
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();

        // 计算显示位置（让弹窗中心尽量接近点击位置）
        int xOffset = (int) (clickX - popupWidth / 2.0f);
        int yOffset = (int) (clickY - popupHeight * 2.0f);

        // 设置点击事件
        popupView.setOnClickListener(v -> onPopupClick(popupWindow, v));

        try {
            TooltipData tooltip = getPrimaryPlayableStyle();
            if("2_1".equals(currentPosition)){
                tooltip = getSecondaryPlayableStyle();
            }
            if(tooltip != null){
                LinearLayout llPopWindowBg = (LinearLayout) popupView.findViewById(R.id.ll_pop_window_bg);
                TextView tvInstall = (TextView) popupView.findViewById(R.id.tv_install);
                TriangleView triangleView = (TriangleView) popupView.findViewById(R.id.triangle_view);
                if(tvInstall != null) {
                    tvInstall.setText(tooltip.text);
                    tvInstall.setTextColor(Color.parseColor(tooltip.textColor));
                }
                if(llPopWindowBg != null) {
                    ViewUtils.setRoundedBackground(llPopWindowBg, Color.parseColor(tooltip.background), 5);
                }
                if(triangleView != null){
                    triangleView.setColor(Color.parseColor(tooltip.background));
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // 显示PopupWindow
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset);
    }

    /**
     * Tapping the tip dismisses it and reports an ad click.
     */
    private void onPopupClick(PopupWindow popupWindow, View view) {
        Logger2.log(TAG, "showPopupAtPosition PopupWindow click, 点击了视频区域, videoIsPlay=" + isVideoPlaying);
        popupWindow.dismiss();
        onTopBlockTouched();
    }

    /**
     * At 1_1 it picks the countdown and its label (the reward minimum for rewarded ads, the skip
     * delay otherwise) and starts ticking at once. The skip-area listener is the path from 1_1 or
     * 1_2 to 2_1 and from 2_1 to the end card. It hides itself first, and countDownFinish shows it
     * again when the next countdown ends at any position other than 3_1.
     */
    private void initSkipView() {

        if (TextUtils.equals(currentPosition, "1_1")) {
            if(isRewardedAd){
                rewardLeftText.setVisibility(View.VISIBLE);
                countDownLeftTime = rewardCountdown;
                skipOrRewardText.setText(context.getString(R.string.hs_countdown_got_reward));
            }
            else {
                rewardLeftText.setVisibility(View.GONE);
                countDownLeftTime = skipCountdown;
                skipOrRewardText.setText(context.getString(R.string.ad_skip));
            }

            // The isCountDownRunning guard keeps a second start from posting a duplicate runnable,
            // which would double the tick rate.
            if (countDownHandler != null && !isCountDownRunning) {
                postCountDown(0);
                isCountDownRunning = true;
            }
        }


        skipRemainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipRemainLayout.setVisibility(View.GONE);

                // Skipping stops a playing video with userInteract true, and ends a playable with
                // end type 1 before releasing the web view.
                if (isVideoShowing) {
                    hideVideo(true);
                }
                if (isPlayableShowing) {
                    notifyPlayableEnd(1);
                    releasePreloadWebView();
                }

                // From a primary position the first secondary material is shown as 2_1: type 1
                // plays as a video and type 5 as the middle image, while any other type sets 2_1
                // without new content. A missing, empty or null secondary section goes straight to
                // the end card.
                if (TextUtils.equals(currentPosition, "1_1") || TextUtils.equals(currentPosition, "1_2")) {
                    if (secondaryPositions != null && secondaryPositions.size() > 0) {
                        UnionTemplateData.MaterialData materialData = (UnionTemplateData.MaterialData) secondaryPositions.get(0);
                        if (materialData != null) {
                            int materialType = materialData.getType();
                            currentPosition = "2_1";
                            if (materialType == 1) {
                                // 展示视频
                                showVideo(materialData);
                            } else if (materialType == 5) {
                                // 播宝盒图片
                                // 展示辅图
                                middleBigImageView.setVisibility(View.VISIBLE);
                                // Clicked ads show the image by creative id; others load the
                                // material's image URL.
                                if(adData.isClicked()) {
                                    middleBigImageView.showEmbeddedImage(adData.getCreativeId(), new MultiSectionMiddleBigImageView.ImageListener() {
                                        @Override
                                        public void onSizeChanged(int width, int height) {

                                        }

                                        @Override
                                        public void onAdClick() {
                                            reportAdClick();
                                        }
                                    });
                                }
                                else {
                                    middleBigImageView.loadImage(adData, materialData.getImage().getUrl(), new MultiSectionMiddleBigImageView.ImageListener() {
                                        @Override
                                        public void onSizeChanged(int width, int height) {
                                        }

                                        @Override
                                        public void onAdClick() {
                                            reportAdClick();
                                        }
                                    });
                                }
                                showBigImageView();
                            }
                            // The secondary skip delay becomes the countdown, which is started
                            // only if none is running.
                            if (TextUtils.equals(currentPosition, "2_1")) {
                                countDownLeftTime = secondaryCountdown;
                                skipOrRewardText.setText(context.getString(R.string.ad_skip));
                                if (countDownHandler != null && !isCountDownRunning) {
                                    postCountDown(0);

                                    isCountDownRunning = true;
                                }
                            }
                        } else {
                            showEndCard();
                        }
                    } else {
                        showEndCard();
                    }
                } else if (TextUtils.equals(currentPosition, "2_1")) {
                    if (middleBigImageView.getVisibility() == View.VISIBLE) {
                        middleBigImageView.setVisibility(View.GONE);
                    }
                    showEndCard();
                }
            }
        });
    }

    /**
     * With userInteract true the video is paused and its window-focus check turned off; with
     * false, after a natural completion, it is only hidden. Either way the bottom bar, the
     * progress bar and the tap area go with it and isVideoShowing is cleared. Nothing happens when
     * no video view exists.
     */
    private void hideVideo(boolean userInteract) {
        if(videoView != null) {
            if(userInteract){
                videoView.pauseVideo();
                videoView.setCheckWindowFocus(false);
            }

            videoView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            if(progressBar != null){
                progressBar.setVisibility(View.GONE);
            }
            if (bigImageLayout != null) {
                bigImageLayout.setVisibility(View.GONE);
            }

            isVideoShowing = false;
        }
    }

    /**
     * Acts once per instance and only logs on later calls. It clears isPlayableShowing even for
     * non-playable ads. For playable ads it releases the web view and hides the mute icon. When
     * the ad is neither clicked nor offline and MraidPreloadHelper reports a playable source,
     * webContainer is hidden and emptied and the shared preload released; otherwise the web view
     * is only hidden.
     */
    private void releasePreloadWebView() {
        if(isPreloadReleased){
            Logger2.log(TAG, "releasePreloadWebView has release and return");
            return;
        }
        isPreloadReleased = true;

        isPlayableShowing = false;
        if (isPlayableAd && webView != null) {
            webView.release();
            if (muteIcon != null) {
                muteIcon.setVisibility(View.GONE);
            }

            if(!adData.isClicked() && !adData.isOfflineAd() && MraidPreloadHelper.hasPlayableSource(adData)) {
                if (webContainer != null && webView != null) {
                    webContainer.setVisibility(View.GONE);
                    webContainer.removeAllViews();
                    MraidPreloadHelper.releasePreloadWebView(adData);
                }
            }
            else{
                webView.setVisibility(View.GONE);
            }
        }
    }

    // 弹出结束页
    private void showEndCard() {
        // The skip and tap areas are hidden even when there is no end-card material, in which case
        // the position and countdown stay as they were.
        skipRemainLayout.setVisibility(View.GONE);
        if (bigImageLayout != null) {
            bigImageLayout.setVisibility(View.GONE);
        }

        // 展示结束页数据
        if (!(endCardPositions == null || endCardPositions.size() <= 0) && endCardPositions.get(0) != null) {
            // Position 3_1 makes countDownFinish show the close icon instead of the skip area.
            // With endCardCountdown 3 the ticks go 3 to 2 at once, then 1 and 0 a second apart, so
            // the close icon appears after about two seconds; a value of 0 or less finishes on the
            // first tick.
            currentPosition = "3_1";

            countDownLeftTime = endCardCountdown;

            if (countDownHandler != null && !isCountDownRunning) {
                postCountDown(0);

                isCountDownRunning = true;
            }

            // 在endCardFrame container中添加view
            BaseMultiEndCardView endCardView = EndCardAdFactory.getInstance().createMultiEndCardForPlayer(context, adData);
            if (endCardView != null) {
                endCardView.bindAd(adData, new BaseMultiEndCardView.MultiEndCardClickListener() {
                    @Override
                    public void onAdClick(String clickPosition) {
                        reportAdClick();
                    }
                });

                // The end card fills the frame, centered, and its clicks are reported through
                // reportAdClick with position 3_1.
                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                ((FrameLayout.LayoutParams)layoutParams).gravity = Gravity.CENTER;

                // 显示控件并添加视图
                endCardFrame.setVisibility(View.VISIBLE);
                endCardFrame.addView(endCardView, layoutParams);
            } else {
                Logger2.warn(TAG, "showEndCardView fail : endCardMaterialModel is null");
            }
        }
    }

    /**
     * Called when a countdown reaches zero, and by showNextPosition when playback runs out; it
     * does nothing before any position is set. If time remains because playback ended first, the
     * count is zeroed and the pending tick removed. It then reveals the skip area and hides the
     * reward text, or at 3_1 reveals the close icon. For a rewarded dataSource at 1_1 or 1_2, it
     * calls onAdClosed once, guarded by isRewardGiven.
     */
    private void countDownFinish() {
        if (TextUtils.isEmpty(currentPosition)) {
            Logger2.warn(TAG, "countDownFinishOrPlayEnd do nothing for current position is 0");
            return;
        }

        isCountDownRunning = false;

        // 倒计时结束
        if (countDownLeftTime > 0) {
            countDownLeftTime = 0;
            if (countDownHandler != null && countDownRunnable !=null) {
                countDownHandler.removeCallbacks(countDownRunnable);
            }
        }

        if (!TextUtils.equals(currentPosition, "3_1")) {
            rewardLeftText.setVisibility(View.GONE);
            skipRemainLayout.setVisibility(View.VISIBLE);
        } else {
            closeIcon.setVisibility(View.VISIBLE);
        }

        if (AdFormat2.REWARDED_AD == dataSource && (TextUtils.equals(currentPosition, "1_1") || TextUtils.equals(currentPosition, "1_2")) && !isRewardGiven) {
            isRewardGiven = true;
            onAdClosed();
        }
    }

    /**
     * One runnable is reused for every tick, so removeCallbacks can cancel exactly that one.
     */
    private void initCountDown() {
        countDownHandler = new Handler(Looper.getMainLooper());
        countDownRunnable = () -> {
            onCountDownTick();
        };
    }

    /**
     * Decrements first and then decides: a positive remainder updates the rewarded text at primary
     * positions and reposts in 1000 ms, while zero or below finishes. Because the first post has
     * no delay, a countdown of 5 ends after four seconds: 5 to 4 at once, then 3, 2, 1 and 0 a
     * second apart.
     */
    private void onCountDownTick() {
        // 每隔一秒 countDownLeftTime--
        countDownLeftTime--;

        if(Logger2.isEnabled()) {
            Logger2.log(TAG, "#timeCount countDownLeftTime=" + countDownLeftTime);
        }

        if (countDownLeftTime > 0) {
            // 展示倒计时等提示
            if(isRewardedAd && (TextUtils.equals(currentPosition, "1_1") || TextUtils.equals(currentPosition, "1_2"))){
                rewardLeftText.setText(context.getString(R.string.hs_countdown_rewarded, countDownLeftTime));
            }

            // 一秒后继续倒计时
            postCountDown(1000);

        } else {
            // 倒计时结束
            countDownFinish();
        }
    }

    /**
     * Stops ticking without touching countDownLeftTime, so resumeCountDown continues from the same
     * value.
     */
    private void pauseCountDown() {
        if(Logger2.isEnabled()) {
            Logger2.log(TAG, "pauseCountDownTimer isCountDownHandlerRunning=" + isCountDownRunning + ", countDownLeftTime=" + countDownLeftTime);
        }

        if (isCountDownRunning && countDownHandler != null) {
            countDownHandler.removeCallbacks(countDownRunnable);

            isCountDownRunning = false;
        }
    }

    /**
     * Restarts only when time is left. Because it posts with no delay and each tick decrements
     * first, the remaining count drops by one at the moment of resume, so 3 becomes 2.
     */
    private void resumeCountDown() {
        if(Logger2.isEnabled()) {
            Logger2.log(TAG, "resumeCountDownTimer isCountDownHandlerRunning=" + isCountDownRunning + ", countDownLeftTime=" + countDownLeftTime);
        }

        if (!isCountDownRunning && countDownHandler != null && countDownLeftTime > 0) {
            postCountDown(0);

            isCountDownRunning = true;
        }
    }

    /**
     * Does nothing once releaseCountDown has nulled the handler.
     */
    private void postCountDown(int delayTime) {
        if (countDownHandler != null) {
            countDownHandler.postDelayed(countDownRunnable, delayTime);
        }
    }

    /**
     * Pauses whatever is on screen, video or web view, and the countdown; onPause below does the
     * reverse.
     */
    @Override
    public void onResume() {
        if (isVideoShowing && videoView != null) {
            videoView.onVideoPause();
        }
        if (isPlayableShowing && webView != null) {
            webView.onWebViewPause();
        }

        pauseCountDown();
    }

    @Override
    public void onPause() {
        if (isVideoShowing && videoView != null) {
            videoView.onVideoResume();
        }
        if (isPlayableShowing && webView != null) {
            webView.onWebViewResume();
        }

        resumeCountDown();
    }

    /**
     * The image shown at 2_1 is read from the first secondary material, and is null when there is
     * none.
     */
    private AdCreative.ImageAd getBigImageInfo() {
        if (secondaryPositions != null && !secondaryPositions.isEmpty()) {
            UnionTemplateData.MaterialData materialData = (UnionTemplateData.MaterialData) secondaryPositions.get(0);
            if (materialData != null) {
                return materialData.getImage();
            }
        }
        return null;
    }

    /**
     * Each style getter returns null when its material data is missing; the apply methods then
     * leave the current look unchanged.
     */
    private ControlButton getBigImageStyle() {
        AdCreative.ImageAd imageAd = getBigImageInfo();
        if (imageAd != null) {
            return imageAd.getControlButton();
        }
        return null;
    }

    private ControlButton getSecondaryVideoStyle() {
        AdCreative.RichVideoAd currentPosiVideo = getSecondaryVideoInfo();
        if (currentPosiVideo != null) {
            return currentPosiVideo.getControlButton();
        }
        return null;
    }

    private ControlButton getPrimaryVideoStyle() {
        AdCreative.RichVideoAd currentPosiVideo = getPrimaryVideoInfo();
        if (currentPosiVideo != null) {
            return currentPosiVideo.getControlButton();
        }
        return null;
    }

    private ControlButton getEndCardStyle() {
        AdCreative.NativeAd endCardInfo = getEndCardInfo();
        if (endCardInfo != null) {
            return endCardInfo.getControlButton();
        }
        return null;
    }

    /**
     * Both video getters read only index 0 of their section, so at 1_2 the primary getters still
     * describe the first material.
     */
    private AdCreative.RichVideoAd getPrimaryVideoInfo() {
        if (primaryPositions != null && !primaryPositions.isEmpty()) {
            UnionTemplateData.MaterialData materialData = (UnionTemplateData.MaterialData) primaryPositions.get(0);
            if (materialData != null) {
                return materialData.getVideo();
            }
        }
        return null;
    }

    private AdCreative.RichVideoAd getSecondaryVideoInfo() {
        if (secondaryPositions != null && !secondaryPositions.isEmpty()) {
            UnionTemplateData.MaterialData materialData = (UnionTemplateData.MaterialData) secondaryPositions.get(0);
            if (materialData != null) {
                return materialData.getVideo();
            }
        }
        return null;
    }

    /**
     * Overlay data drives the CTA bar: a Lottie variant, icon, cta colors and reveal delay.
     */
    private OverlayData getPrimaryMaterial() {
        AdCreative.RichVideoAd imgTextInfo = getPrimaryVideoInfo();
        if (imgTextInfo != null) {
            return imgTextInfo.getOverlay();
        }
        return null;
    }

    private OverlayData getSecondaryMaterial() {
        AdCreative.RichVideoAd imgTextInfo = getSecondaryVideoInfo();
        if (imgTextInfo != null) {
            return imgTextInfo.getOverlay();
        }
        return null;
    }

    /**
     * Tooltip data (text, colors, maxTimesShown) is taken from the video material, not from a
     * playable.
     */
    private TooltipData getPrimaryPlayableStyle(){
        AdCreative.RichVideoAd imgTextInfo = getPrimaryVideoInfo();
        if (imgTextInfo != null) {
            return imgTextInfo.getTooltip();
        }
        return null;
    }

    private TooltipData getSecondaryPlayableStyle(){
        AdCreative.RichVideoAd imgTextInfo = getSecondaryVideoInfo();
        if (imgTextInfo != null) {
            return imgTextInfo.getTooltip();
        }
        return null;
    }

    /**
     * The progress bar style follows the position: the secondary video at 2_1, the first primary
     * video otherwise, including at 1_2.
     */
    private BarStyleData getCurrentButtonColor() {
        AdCreative.RichVideoAd imgTextInfo = getPrimaryVideoInfo();
        if("2_1".equals(currentPosition)) {
            imgTextInfo = getSecondaryVideoInfo();
        }
        if (imgTextInfo != null) {
            return imgTextInfo.getProgressBar();
        }
        return null;
    }

    /**
     * End-card native data, used here only for the close-icon style.
     */
    private AdCreative.NativeAd getEndCardInfo() {
        if (endCardPositions != null && !endCardPositions.isEmpty()) {
            UnionTemplateData.MaterialData materialData = (UnionTemplateData.MaterialData) endCardPositions.get(0);
            if (materialData != null) {
                return materialData.getEndcard();
            }
        }
        return null;
    }

    /**
     * Picks the playable to configure: the primary one if there is one, otherwise the secondary
     * one. Unless the user has used the volume control, isMuted takes the playable's default,
     * where any nonzero value means muted. The control button's skipDelay is in milliseconds and
     * is divided by 1000 with integer division, so 5500 becomes 5 seconds; it goes to
     * skipCountdown when 1_1 holds a playable and to secondaryCountdown otherwise.
     */
    private void initPlayable() {
        AdCreative.PlayableVideoAd imgTextInfo = getPrimaryPlayableInfo();
        if(imgTextInfo == null){
            if(!hasPrimaryPlayable()) {
                imgTextInfo = getSecondaryPlayableInfo();
            }
            else{
                return;
            }
        }
        if (imgTextInfo != null) {
            int mute = imgTextInfo.getIsMuted();
            boolean isClickVolumeUi = isVideoVolumeClicked();
            Logger2.log(TAG, "initShowPlayableView: mPlayableIsMuted=" + mute + ", mIsMute=" + isMuted + ", isClickVolumeUi=" + isClickVolumeUi);
            if (!isClickVolumeUi) {
                isMuted = mute == 0 ? false : true;
                PlayableData playable = adData.getPlayable();
                if (playable != null && isVideoVolumeClicked()) {
                    playable.setGameVolDefault(isMuted ? 0 : 100);
                }
            }
            ControlButton controlButton = imgTextInfo.getControlButton();
            if (controlButton != null) {
                if(hasPrimaryPlayable()){
                    skipCountdown = controlButton.skipDelay / 1000;
                }
                else {
                    secondaryCountdown = controlButton.skipDelay / 1000;
                }
            }
        }
    }

    /**
     * Sends only the first end type; later calls, and calls after onDestroy has nulled webView, do
     * nothing.
     */
    private void notifyPlayableEnd(int type) {
        if (!isPlayableEndSent && webView != null) {
            isPlayableEndSent = true;
            webView.setPlayableEndType(type);
        }
    }
}
