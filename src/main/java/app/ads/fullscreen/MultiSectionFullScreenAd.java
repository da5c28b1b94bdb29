/*
 * Runs a full-screen ad built from up to three template sections shown in order: a first section
 * with one or two materials at positions "1_1" and "1_2", a middle section at "2_1" and an end
 * card at "3_1". buildView inflates the layout and reads each section's materials and delays from
 * the template. It builds the end card view ahead of time, then starts the first material as a
 * video or a playable web view, or jumps straight to a later section when the first section is
 * empty. One main-thread countdown, shared by every section through countDownLeft and
 * countDownRunning, decides when the skip control or the end-card close icon appears. Video
 * completion, the skip button and countdown expiry move the ad forward through skipToNextSection,
 * showSecondOrThirdSection, showNextSection and showEndCardSection. Every click goes through
 * clickWithTarget, and onDestroy tears down the web views, video, OMID session and timer.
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
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.hella.internal.AdDataHelper;
import com.hs.adx.hella.internal.AdTypeChecks;
import com.hs.adx.hella.internal.AdxTemplateData;
import com.hs.adx.helper.AdCloseEvent;
import com.hs.adx.helper.ImageLoader;
import com.hs.adx.mraid.MraidWebView;
import com.hs.adx.vast.Verification;
import com.hs.adx.vast.VastAd;
import com.hs.adx.vast.VastCompanionAd;
import com.hs.adx.video.view.adxsection.AdxMultiFullScreenVideoView;
import com.hs.adx.video.view.section.AdxMultiEndCardBigImageView;
import com.hs.adx.video.view.section.AdxMultiEndCardCtaView;
import com.hs.adx.video.view.section.AdxMultiSectionMiddleCtaView;
import com.hs.adx.video.view.section.BaseAdxMultiEndCardView;
import com.hs.adx.video.view.section.MultiSectionMiddleBigImageView;
import com.hs.adx.video.view.section.VastBigImageHtmlEndCardView;
import com.hs.adx.video.view.section.VastBigImageMiddleWebView;
import com.hs.adx.view.TriangleView;

import java.util.ArrayList;
import java.util.List;

import ad.exception.ExceptionHelper;
import logging.Logger2;
import ad.model.AdFormat2;
import ad.omid.AdSessionFactory;
import ad.omid.FriendlyObstruction;
import ad.omid.OmidFobReason;
import ad.omid.OmidInteraction;
import ad.omid.OmidManager;
import ad.omid.OmidSessionWrapper;
import ad.omid.VerificationResource;
import ad.ui.ClickableAreaUtils;
import ad.ui.ControlButtonUtils;
import ad.ui.LottieHelper;
import ad.ui.ScreenUtils;
import ad.ui.ViewUtils;
import app.ads.playable.MraidPreloadHelper;
import app.json.AdFunnelStats;
import hs.ads.core.AdsSdk;
import player.OmidVideoEvents;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多段式全屏广告：依次展示第一段、中间段和结束卡片
 */
public class MultiSectionFullScreenAd extends BaseFullAd {
    private static final String TAG = "Hella.AdxMulSectionFullScreenAd";

    private View rootView;
    private FrameLayout webViewContainer;
    private Context context;
    private View contentView;
    private MraidWebView webView;

    private ProgressBar videoProgress;
    private AdxMultiFullScreenVideoView videoView;
    private LinearLayout bottomLayout;
    private ImageView bottomIcon;
    private Button bottomBtn;

    private MultiSectionMiddleBigImageView midBigImageView;
    private AdxMultiSectionMiddleCtaView midCtaView;
    private VastBigImageMiddleWebView midWebView;

    private BaseAdxMultiEndCardView endCardView;
    private FrameLayout endCardFrame;
    private ImageView volumeMuteIcon;
    private ImageView endCardCloseIcon;
    private LinearLayout skipRemainLayout;
    private TextView skipOrRewardText;
    private ImageView skipIcon;
    private TextView rewardLeftText;
    private TextView skipOpenText;
    private RelativeLayout bottomExtraBg;
    private RelativeLayout skipLayout;
    private TextView extraInfoText;
    private LottieAnimationView lottieView;
    private RelativeLayout topTouchOverlay;

    private boolean playable;
    private boolean rewarded;
    private AdxTemplateData templateData;
    /**
     * Raw list of AdxTemplateData.Material for the first section; element 0 plays at "1_1" and
     * element 1 at "1_2". It stays null when the template has no first-section materials.
     */
    private List firstSection;
    private List middleSection;
    private List endSection;

    /**
     * Number of sections entered so far, starting at 0 and incremented each time a position is
     * entered. It is sent as the page index in reports, so the first position entered is page 1.
     */
    private int sectionIndex;
    /**
     * One of "1_1", "1_2", "2_1" or "3_1". It stays null until some position is entered, and
     * onCountDownFinish returns early while it is empty.
     */
    private String currentPosition;
    /**
     * Set true by showInteractiveOverlay when the playable web view is shown, and cleared by
     * releasePreloadWebView. It decides whether advancing must end and release the playable, and
     * whether the web view gets pause and resume calls.
     */
    private volatile boolean endCardShown;
    /**
     * Set once skipToNextSection has run, so that a later onComplete from a single first-section
     * video cannot skip a second time.
     */
    private boolean skipToSecondView;
    private volatile boolean videoStarted;
    /**
     * True when buildView received no web view and fell back to the layout's own MraidWebView;
     * playable URLs are then loaded into it through loadPlayableMaterial.
     */
    private boolean usePreloadWebView;
    /**
     * Guards reportPlayableEnd, so only the first end type (3 for game end, 1 for skip) reaches
     * the web view.
     */
    boolean playableEndReported;
    /**
     * Guards releasePreloadWebView, so its body runs at most once even when the close icon, skip
     * and section changes all call it.
     */
    private volatile boolean preloadReleased;

    private boolean muted;
    private boolean overlayShown;
    /**
     * Countdown lengths in seconds, because onCountDownTick takes one off per 1000 ms tick:
     * skipDelay and rewardMinPlay cover the first section, middleSkipDelay the middle one and
     * endCloseDelay the end card. Any of them left unset by the template stays 0.
     */
    private int skipDelay;
    private int rewardMinPlay;
    private int middleSkipDelay;
    private int endCloseDelay;
    private boolean videoComplete = false;
    private OmidSessionWrapper omidSession;
    private boolean endSkipReported;
    /**
     * Tracks pause and resume toggled by taps on the clickable video area while the tooltip is
     * enabled. It starts true because the video is assumed to be playing.
     */
    private boolean videoPlaying = true;
    /**
     * maxTimesShown comes from the tooltip config. shownTimes counts tooltip dismissals by tap or
     * by popup click; once it reaches the maximum, taps click through directly.
     */
    private int maxTimesShown = 0;
    private int shownTimes = 0;
    private volatile boolean countDownRunning = false;

    private Handler countDownHandler;
    private Runnable countDownRunnable;
    /**
     * Seconds remaining in the current section's countdown. Each section writes its own value here
     * before its countdown starts.
     */
    private int countDownLeft;
    /**
     * The tooltip popup currently on screen, or null when none is showing.
     */
    PopupWindow tipPopup;

    /**
     * Sums the material counts of all three sections, counting an absent section as 0. For
     * example, two first-section materials, one middle and one end card give 4.
     */
    @Override
    protected int getAdType2() {
        int totalSection = 0;
        if (firstSection != null) {
            totalSection = firstSection.size();
        }
        if (middleSection != null) {
            totalSection += middleSection.size();
        }
        if (endSection != null) {
            totalSection += endSection.size();
        }
        Logger2.d(TAG, "#getTotalSection =" + totalSection);
        return totalSection;
    }

    public int getLayoutRes() {
        return R.layout.hs_adx_multi_section_layout;
    }

    /**
     * Cancels any pending tick and drops both the handler and the runnable, so postCountDown,
     * resumeCountDown and the start checks do nothing afterwards. The running flag is cleared even
     * if the handler was already gone.
     */
    public void releaseCountDown() {
        if ((this.countDownHandler != null) && (this.countDownRunnable != null)) {
            this.countDownHandler.removeCallbacks(this.countDownRunnable);
            this.countDownHandler = null;
            this.countDownRunnable = null;
        }
        countDownRunning = false;
    }

    /**
     * Returns null when the ad has no template. Otherwise it returns the inflated layout with the
     * first section already started and the countdown running.
     */
    @Override
    public View buildView(Context context, MraidWebView mraidWebView) {
        Logger2.d(TAG, "#initView mraidWebView=" + mraidWebView);
        templateData = adData.getAdxTemplate();
        if (adData == null || adData.getAdxTemplate() == null) {
            return null;
        }

        this.context = context;
        // The same inflated view serves as both contentView and rootView; rootView is the one the
        // clickable-area helpers measure against.
        contentView = View.inflate(context, getLayoutRes(), null);
        rootView = contentView;
        webViewContainer = contentView.findViewById(R.id.framelayout_webview);
        videoProgress = contentView.findViewById(R.id.video_progress);
        bottomLayout = contentView.findViewById(R.id.ad_bottom_lin);
        bottomIcon = contentView.findViewById(R.id.iv_bottom_icon);
        bottomBtn = contentView.findViewById(R.id.view_more_bottom_btn);
        midBigImageView = contentView.findViewById(R.id.middle_big_image_frame);
        midCtaView = contentView.findViewById(R.id.middle_big_image_cta_frame);
        midWebView = contentView.findViewById(R.id.middle_big_image_webView_frame);
        endCardFrame = contentView.findViewById(R.id.end_card_frame);
        volumeMuteIcon = contentView.findViewById(R.id.playable_volume_mute_img);
        endCardCloseIcon = contentView.findViewById(R.id.endCard_iv_close);
        skipRemainLayout = contentView.findViewById(R.id.skip_remain_lin);
        skipOrRewardText = contentView.findViewById(R.id.tv_skip_or_reward_got);
        skipIcon = contentView.findViewById(R.id.iv_skip);
        rewardLeftText = contentView.findViewById(R.id.reward_left_text);
        skipOpenText = contentView.findViewById(R.id.tv_skip_open);
        bottomExtraBg = contentView.findViewById(R.id.hs_bottom_ad_extra_bg_layout);
        skipLayout = contentView.findViewById(R.id.skip_relative_layout);
        extraInfoText = contentView.findViewById(R.id.ad_extra_info_txt);
        lottieView = contentView.findViewById(R.id.lav_lottie_view);

        // A web view supplied by the caller is used as is; otherwise the layout's own web view is
        // used, and usePreloadWebView makes later playable materials load their URL into it.
        if (mraidWebView != null) {
            this.webView = mraidWebView;
        } else {
            usePreloadWebView = true;
            this.webView = contentView.findViewById(R.id.mraid_web_view);
        }
        ScreenUtils.applyTopMargin(contentView);

        // The template marks the ad playable only when its flag equals 1. This flag gates playable
        // preloading, the game listeners and the release of the web view.
        playable = (1 == templateData.getIsPlayable());
        rewarded = (adData.getAdType3() == AdFormat2.REWARDED_AD);
        // Only one first-section delay is read: rewardMinPlay for rewarded ads, skipDelay
        // otherwise. A null boxed value leaves that field at 0, which makes the countdown finish
        // on its first tick.
        if (templateData.getSectionOne() != null && templateData.getSectionOne().getMaterials() != null) {
            firstSection = templateData.getSectionOne().getMaterials();
            if (firstSection != null && !firstSection.isEmpty()) {
                if (rewarded) {
                    if (templateData.getSectionOne().getRewardMinPlay() != null) {
                        rewardMinPlay = templateData.getSectionOne().getRewardMinPlay();
                    }
                } else {
                    if (templateData.getSectionOne().getSkipDelay() != null) {
                        skipDelay = templateData.getSectionOne().getSkipDelay();
                    }
                }
            }
        }

        // Materials and delays for the middle and end sections are taken only when their material
        // lists are non-empty; otherwise those sections stay null and are skipped when advancing.
        if (templateData.getSectionMiddle() != null && !templateData.getSectionMiddle().getMaterials().isEmpty()) {
            middleSection = templateData.getSectionMiddle().getMaterials();
            if (templateData.getSectionMiddle().getSkipDelay() != null) {
                middleSkipDelay = templateData.getSectionMiddle().getSkipDelay();
            }
        }

        if (templateData.getSectionEnd() != null && !templateData.getSectionEnd().getMaterials().isEmpty()) {
            endSection = templateData.getSectionEnd().getMaterials();
            endCloseDelay = templateData.getSectionEnd().getCloseDelay();
        }

        // The end card view is created before any section is shown, so showEndCardSection only has
        // to attach it. Because currentPosition is still null here, getPositionCode passes "" to
        // the middle HTML view.
        initEndCardOrHtml();

        // The first material decides how the ad starts. The position becomes "1_1" and
        // sectionIndex becomes 1 before the material is shown.
        if (firstSection != null && !firstSection.isEmpty() && firstSection.get(0) != null) {
            AdxTemplateData.Material firstOne = (AdxTemplateData.Material) firstSection.get(0);
            int firstOneType = firstOne.getType();
            currentPosition = "1_1";
            sectionIndex++;
            if (1 == firstOneType) {
                playVideoMaterial(firstOne);
                // With a lone first-section video, the delays are capped by the VAST duration. For
                // a 15000 ms video (15 s): rewardMinPlay 0 becomes 15, 30 becomes 15, and 10 stays
                // 10; a non-rewarded skipDelay of 5 stays min(5,15)=5. Any exception, such as a
                // missing VAST ad, leaves the delays unchanged.
                if (firstSection.size() == 1) {
                    try {
                        VastAd vastAd = adData.getVastAd();
                        long duration = vastAd.getVideoDuration();
                        // The long is cast to int before the division, so the duration is first
                        // narrowed and then turned into whole seconds.
                        int durationSec = (int) duration / 1000;
                        Logger2.d(TAG, "vast video duration=" + durationSec + ",oneRewardTime=" + rewardMinPlay + ",oneSkipTime=" + skipDelay);
                        if (durationSec > 0) {
                            if (rewarded) {
                                rewardMinPlay = (rewardMinPlay == 0) ? durationSec : Math.min(rewardMinPlay, durationSec);
                            } else {
                                skipDelay = Math.min(skipDelay, durationSec);
                            }
                        }
                        Logger2.d(TAG, "oneRewardTime=" + rewardMinPlay + ",oneSkipTime=" + skipDelay);
                    } catch (Exception e) {
                    }
                }
                // While the video plays, the next playable material is loaded into the hidden web
                // view: the second first-section material if it is type 2, otherwise the first
                // middle material if it is type 2. showInteractiveOverlay reveals it later.
                if (playable) {
                    if (firstSection.size() > 1 && ((AdxTemplateData.Material) firstSection.get(1)).getType() == 2) {
                        loadPlayableMaterial(((AdxTemplateData.Material) firstSection.get(1)).getPlayable());
                    } else if (middleSection != null && !middleSection.isEmpty() && ((AdxTemplateData.Material) middleSection.get(0)).getType() == 2) {
                        loadPlayableMaterial(((AdxTemplateData.Material) middleSection.get(0)).getPlayable());
                    }
                }
            } else if (2 == firstOneType) {
                // A web view from the layout loads the playable URL. A supplied web view is
                // detached from its current parent first, because a View can have only one parent
                // and addView would otherwise throw IllegalStateException.
                if (usePreloadWebView) {
                    loadPlayableMaterial(firstOne.getPlayable());
                } else {
                    webViewContainer.setVisibility(View.VISIBLE);
                    if (this.webView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) this.webView.getParent();
                        parent.removeView(this.webView);
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    webViewContainer.addView(this.webView, layoutParams);
                }

                showInteractiveOverlay();
                reportPlayable(firstOne.getPlayable());
            }
        } else {
            // An empty first section goes straight to the middle section, or to the end card when
            // there is no middle section.
            showSecondOrThirdSection();
        }

        // The handler is created only now, so any countdown start attempted earlier by
        // showSecondOrThirdSection or showEndCardSection found a null handler and posted nothing;
        // updateSkipUi posts the first tick instead.
        initCountDownHandler();
        updateSkipUi();

        if (playable) {
            this.webView.setGameStatusListener(new MraidWebView.GameStatusListener() {
                @Override
                public void onGameEnd() {
                    Logger2.d(TAG, "gameEnd");
                    reportPlayableEnd(3);
                    if (mraidWebView != null) {
                        webView.stopTimer();
                    }
                }

                @Override
                public void onGameReady() {
                    if (!isVideoPlayingNow()) {
                        try {
                            if (AdsSdk.isMuted()) {
                                muted = true;
                            } else {
                                muted = (1 == templateData.getMatTmplCfg().getPlayable().getIsMute());
                            }
                            updateVolumeUi();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            this.webView.setOnPlayableAdClick(new MraidWebView.PlayableClickListener() {
                @Override
                public void onClick() {
                    clickWithPosition("playable");
                }
            });
        }
        // The end-card close icon records the last section's duration before handing off to
        // onClick2, then releases the playable web view.
        endCardCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportSectionShown();
                onClick2();
                releasePreloadWebView();
            }
        });

        // The extra-info text is set only when non-empty, so the layout's default text stays
        // otherwise.
        String adExtraInfo = adData.getExtraInfo();
        if (!TextUtils.isEmpty(adExtraInfo)) {
            extraInfoText.setText(adExtraInfo);
        }
        return contentView;
    }

    /**
     * The web view is destroyed and nulled first, so a later releasePreloadWebView returns at its
     * null check. Views and context are nulled so delayed callbacks such as showDelayedOverlay see
     * a null context and return.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (videoView != null) {
            videoView.restart();
            videoView = null;
        }
        finishOmidSession();
        releaseCountDown();

        if (midWebView != null) {
            midWebView.destroy();
            midWebView = null;
        }

        midBigImageView = null;
        midCtaView = null;

        if (endCardView != null) {
            endCardView.onBound();
            endCardView = null;
        }

        if (webViewContainer != null) {
            webViewContainer.removeAllViews();
            webViewContainer = null;
        }
        bottomLayout = null;
        bottomIcon = null;
        bottomBtn = null;
        videoProgress = null;
        rewardLeftText = null;
        skipOpenText = null;
        skipRemainLayout = null;
        skipOrRewardText = null;
        skipIcon = null;
        endCardCloseIcon = null;
        volumeMuteIcon = null;
        endCardFrame = null;
        bottomExtraBg = null;
        skipLayout = null;
        lottieView = null;
        topTouchOverlay = null;
        rootView = null;
        contentView = null;
        context = null;
    }

    @Override
    public void preload() {
    }

    @Override
    public void onEvent(String url) {

    }

    @Override
    public void onMraidEvent(String s) {

    }

    /**
     * The video call is guarded by videoStarted and the web view call by endCardShown, so nothing
     * reaches a video hidden by hideVideo or a web view already released.
     */
    @Override
    public void onResume() {
        if (videoStarted && videoView != null) {
            videoView.onPlayPause();
        }
        if (endCardShown && webView != null) {
            webView.onWebViewPause();
        }
        pauseCountDown();
    }

    /**
     * resumeCountDown restarts the timer only when it is stopped and seconds remain, so calling
     * this while the timer is running posts no second tick chain.
     */
    @Override
    public void onPause() {
        if (videoStarted && videoView != null) {
            videoView.onPlayStart();
        }
        if (endCardShown && webView != null) {
            webView.onWebViewResume();
        }
        resumeCountDown();
    }

    /**
     * Returns the video view's isClickVolumeUi flag, which onVolumeClick sets; callers use it to
     * keep the user's mute choice instead of overwriting it from config. It returns false when no
     * video view exists yet.
     */
    private boolean isVideoPlayingNow() {
        return videoView != null ? videoView.isClickVolumeUi() : false;
    }

    /**
     * One-shot: the flag is set first, so repeated calls return immediately, and endCardShown is
     * cleared even for non-playable ads. For playables, the web view is handed back to
     * MraidPreloadHelper only when the ad was not clicked, is not offline and has a preloaded
     * source; otherwise it is just hidden.
     */
    private void releasePreloadWebView() {
        if (preloadReleased) {
            Logger2.d(TAG, "releasePreloadWebView has release and return");
            return;
        }
        preloadReleased = true;
        endCardShown = false;
        if (!playable) {
            return;
        }
        if (webView == null) {
            return;
        }
        webView.release();
        if (volumeMuteIcon != null) {
            volumeMuteIcon.setVisibility(View.GONE);
        }
        if (!adData.isClicked() && !adData.isOfflineAd() && MraidPreloadHelper.hasPlayableSource(adData)) {
            if (webViewContainer != null && webView != null) {
                webViewContainer.setVisibility(View.GONE);
                webViewContainer.removeAllViews();
                MraidPreloadHelper.releasePreloadWebView(adData);
            }
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts or restarts video playback for a material and returns early when the material has no
     * video. The first call takes the video view from the layout; later calls, for a video at
     * "1_2" or "2_1", reuse it and need the explicit setDisplayAndStartPlay. Listeners, the
     * overlay, the click area and an OMID session are set up again on every call.
     */
    private void playVideoMaterial(AdxTemplateData.Material videoMaterial) {
        AdxTemplateData.VideoMaterial videoMaterialBean = videoMaterial.getVideo();
        if (videoMaterialBean == null) {
            return;
        }
        // The mute state is read from the video config only while the user has not used the volume
        // control; on failure the previous value is kept.
        if (!isVideoPlayingNow()) {
            try {
                muted = (1 == templateData.getMatTmplCfg().getVideo().getIsMute());
            } catch (Exception e) {
                Logger2.e(TAG, "#startPlayVideo mIsMute exception=" + e);
            }
        }
        boolean isVideoReused = false;
        if (videoView == null) {
            videoView = contentView.findViewById(R.id.video_ad_container);
        } else {
            isVideoReused = true;
        }
        videoStarted = true;
        // The current sectionIndex is passed as the page string, so it must already have been
        // incremented for the new position.
        videoView.setAdData(adData, videoMaterialBean.getUrl(), muted, String.valueOf(videoMaterialBean.getType()), String.valueOf(sectionIndex));
        videoView.setCheckWindowFocus(false);
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoListener(new AdxMultiFullScreenVideoView.VideoListener() {

            @Override
            public void onProgress(int duration) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.d(TAG, "video onPlayDuration =" + duration);
                }
                if (videoProgress != null) {
                    videoProgress.setProgress(duration);
                }
            }

            @Override
            public void onVideoStart() {
                videoComplete = false;
                if (Logger2.isDebugEnabled()) {
                    Logger2.d(TAG, "video onPlayStart");
                }
                updateProgressBar(videoMaterialBean);
            }

            @Override
            public void onVideoClick() {
                clickWithPosition("video");
            }

            @Override
            public void onMuteChanged(boolean currentMuted) {
                muted = currentMuted;
            }

            @Override
            public void onComplete() {
                Logger2.d(TAG, "video onComplete");
                videoComplete = true;
                if (TextUtils.equals(currentPosition, "1_1") && firstSection.size() == 1 && !skipToSecondView) {
                    Logger2.d(TAG, "video and skip to second view");
                    skipToNextSection();
                    dismissTipPopup();
                } else {
                    showNextSection();
                }
            }


        });
        // A reused video view does not start on its own after setAdData, so playback is started
        // explicitly here.
        if (isVideoReused) {
            videoView.setDisplayAndStartPlay();
        }

        applyVideoControlBtn();

        // 视频内叠加图标，cta
        AdxTemplateData.Overlay overlay = getOverlayData();
        // With a Lottie variant, the button is replaced by the animation and bottomLayout stays as
        // it was until showDelayedOverlay runs after getShowDelayMs. Without one, the plain button
        // is shown at once and styled from the overlay's CTA text and colors.
        if (overlay != null) {
            showOverlayIcon(overlay);

            if (!TextUtils.isEmpty(overlay.getVariant()) && lottieView != null) {
                bottomBtn.setVisibility(View.GONE);
                lottieView.setVisibility(View.VISIBLE);
                LottieHelper.applyOverlayStyle(context, overlay, bottomBtn, lottieView, "video");
                overlayShown = true;

                bottomLayout.postDelayed(() -> showDelayedOverlay(), overlay.getShowDelayMs());
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomBtn.setVisibility(View.VISIBLE);
                lottieView.setVisibility(View.GONE);
                if (overlay.getCta() != null) {
                    AdxTemplateData.Cta cta = overlay.getCta();
                    String ctaText = cta.getText();
                    String textColor = cta.getTextColor();
                    String bgColor = cta.getBackgroundColor();
                    LottieHelper.setupButton(context, bottomBtn, ctaText, textColor, bgColor);
                }
            }
        }

        // 图标和按钮点击
        bottomIcon.setOnClickListener(new OverlayClickListener("overlay_icon"));
        bottomBtn.setOnClickListener(new OverlayClickListener("overlay_button"));
        lottieView.setOnClickListener(new OverlayClickListener("overlay_button"));

        // 视频区域点击
        initVideoClickArea();

        // OMSDK
        startOmidSession(context, contentView);
        // This runs after startOmidSession, since it needs the session's events to wire into the
        // video's key listener.
        setOmidKeyListener();
    }


    /**
     * This is a delayed callback, so it rechecks state: it returns if skipToNextSection cleared
     * overlayShown, if onDestroy cleared the context, or if playback has left the first section.
     */
    private void showDelayedOverlay() {
        if (!overlayShown || context == null) {
            return;
        }
        if (!currentPosition.equals("1_1") && !currentPosition.equals("1_2")) {
            return;
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        if (lottieView != null) {
            lottieView.playAnimation();
        }
    }


    /**
     * Reads the configured clickable percentage, falling back to 0 on any failure. It then
     * installs the video's clickable overlay and routes its touches through onTouchTopBlock
     * together with the tooltip config.
     */
    private void initVideoClickArea() {
        int clickableArea = 0;
        try {
            clickableArea = templateData.getMatTmplCfg().getVideo().getClickableAreaPct();
        } catch (Exception e) {
            Logger2.e(TAG, "getVideoClickPercent exception=" + e.getMessage());
        }

        topTouchOverlay = ClickableAreaUtils.setClickableAreaPctWithNoop(rootView, clickableArea, "VIDEO", null);

        final AdxTemplateData.Tooltip tipData = getTooltipData();
        if (tipData != null) {
            // maxTimesShown keeps its previous value when there is no tooltip config;
            // onTouchTopBlock then clicks straight through because tooltip is null.
            maxTimesShown = tipData.getMaxTimesShown();
        }

        if (topTouchOverlay != null) {
            topTouchOverlay.setOnTouchListener((v, event) -> {
                return onTouchTopBlock(tipData, v, event);
            });
        }
    }


    /**
     * These three getters return null when any link in the template config chain is missing, since
     * the exception from that lookup is caught and logged.
     */
    private AdxTemplateData.ProgressBar getProgressBarData() {
        try {
            return templateData.getMatTmplCfg().getVideo().getProgressBar();
        } catch (Exception e) {
            Logger2.e(TAG, "#getProgressBarData exception=" + e.getMessage());
            return null;
        }
    }

    private AdxTemplateData.Tooltip getTooltipData() {
        try {
            return templateData.getMatTmplCfg().getVideo().getTooltip();
        } catch (Exception e) {
            Logger2.e(TAG, "#getVideoTooltipData exception=" + e.getMessage());
            return null;
        }
    }

    private AdxTemplateData.Overlay getOverlayData() {
        try {
            return templateData.getMatTmplCfg().getVideo().getOverlay();
        } catch (Exception e) {
            Logger2.e(TAG, "#getVideoOverlayData exception=" + e.getMessage());
            return null;
        }
    }

    /**
     * Only the first call reaches the web view; the flag is set before the call, and nothing is
     * recorded while the web view is null.
     */
    private void reportPlayableEnd(int playableEndType) {
        if (!playableEndReported && webView != null) {
            playableEndReported = true;
            webView.setPlayableEndType(playableEndType);
        }
    }

    /**
     * Reports a one-element page array with source "4" and the playable URL under the "playable"
     * position. A null material reports nothing.
     */
    private void reportPlayable(AdxTemplateData.PlayableMaterial playableMaterial) {
        if (playableMaterial == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("element", "playable");
            jsonObject.put("source", "4");
            jsonObject.put("url", playableMaterial.getUrl());

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);
            reportSectionJson(jsonArray, "playable");
        } catch (JSONException e) {

        }
    }

    /**
     * If the first middle material is type 6, the middle web view gets the VAST HTML along with a
     * click listener that reports "ec_html". The end card is then built, and it receives the same
     * HTML only when the factory produced an HTML end-card view.
     */
    private void showVastHtmlEndCard(String vastHtml) {
        if (middleSection != null && !middleSection.isEmpty()) {
            AdxTemplateData.Material midMaterial = (AdxTemplateData.Material) middleSection.get(0);
            if (midMaterial != null && 6 == midMaterial.getType() && midWebView != null) {
                midWebView.loadContent(adData, vastHtml, getPositionCode(), new VastBigImageMiddleWebView.AdClickListener() {
                    @Override
                    public void onAdClick(String second) {
                        clickWithTarget(second, "ec_html", "");
                    }
                });
            }
        }
        showEndCardFromMaterials();
        if (endCardView instanceof VastBigImageHtmlEndCardView) {
            VastBigImageHtmlEndCardView endCardView2 = (VastBigImageHtmlEndCardView) endCardView;
            endCardView2.showHtml(vastHtml);
        }
    }

    /**
     * HTML from getAdTitleOverride takes precedence over the material-based end card; both paths
     * end in showEndCardFromMaterials.
     */
    private void initEndCardOrHtml() {
        String endCardHtml = adData.getAdTitleOverride();
        if (!TextUtils.isEmpty(endCardHtml)) {
            showVastHtmlEndCard(endCardHtml);
        } else {
            showEndCardFromMaterials();
        }
    }

    /**
     * The factory builds the view from the first end material. If it returns null, endCardView
     * stays null and showEndCardSection later logs an error instead of attaching anything. The
     * view's clicks are forwarded to clickWithTarget with their own target values.
     */
    private void showEndCardFromMaterials() {
        if (endSection != null && !endSection.isEmpty()) {
            AdxTemplateData.Material endCardMaterial = (AdxTemplateData.Material) endSection.get(0);
            endCardView = EndCardAdFactory.getInstance().createMultiEndCardView(context, adData, endCardMaterial);
            if (endCardView != null) {
                endCardView.bindAd(adData, new BaseAdxMultiEndCardView.EndCardEventListener() {
                    @Override
                    public void onEvent(String targetPlatform, String positionId, String targetSrcType) {
                        clickWithTarget(targetPlatform, positionId, targetSrcType);
                    }
                });
            }
        }
    }

    /**
     * Reveals the web view that was loaded while INVISIBLE and hides the video's clickable overlay
     * so touches reach the web view. It sets endCardShown so later advances end and release the
     * playable, and it shows the mute toggle with its click handler.
     */
    private void showInteractiveOverlay() {
        webView.setVisibility(View.VISIBLE);
        if (topTouchOverlay != null) {
            topTouchOverlay.setVisibility(View.GONE);
        }
        endCardShown = true;
        volumeMuteIcon.setVisibility(View.VISIBLE);

        AdxTemplateData.ControlBtn controlBtn = getCurrentControlBtn();
        if (controlBtn != null) {
            applyMiddleControlBtn(controlBtn);
        }


        volumeMuteIcon.setOnClickListener(v -> onVolumeClick(v));
    }

    /**
     * Styles the skip control for the current section, then covers the configured percentage of
     * the root view with an END_CARD clickable area that reports the given position and source
     * type.
     */
    private void showEndCardTouch(int clickableAreaPct, String positionId, String targetSrcType) {
        applySkipControlBtn(getCurrentControlBtn());

        ClickableAreaUtils.setClickableAreaPct(rootView, clickableAreaPct, "END_CARD",
                v -> onEndCardTouch(positionId, targetSrcType, v));
    }

    /**
     * Chooses the clickable percentage and click position for the end card from its material type.
     * positionId starts as "empty_view" and is cleared for unknown types, for a type 4 card whose
     * type fails all three AdTypeChecks, and on any lookup failure; in that case the percentage
     * already read is kept, or 0 if none was. An HTML type 6 card gets no overlay, while a CTA
     * type 6 card reports "default_cta".
     */
    private void setTopBlockTouch(int materialType, BaseAdxMultiEndCardView endCardView) {
        int clickableAreaPct = 0;
        String targetSrcType = "";
        String positionId = "empty_view";
        boolean isShowTopBlock = true;
        try {
            switch (materialType) {
                case 3:
                    clickableAreaPct = adData.getAdxTemplate().getMatTmplCfg().getImgTxt().getClickableAreaPct();
                    break;
                case 4:
                    clickableAreaPct = adData.getAdxTemplate().getMatTmplCfg().getEc().getClickableAreaPct();
                    int endCardType = ((AdxTemplateData.Material) endSection.get(0)).getEndcard().getType();
                    Logger2.d(TAG, "endCardType =" + endCardType);
                    if (!(AdTypeChecks.isOneCode(endCardType) || AdTypeChecks.isTwoCode(endCardType)
                            || AdTypeChecks.isFourCode(endCardType))) {
                        positionId = "";
                    }
                    break;
                case 5:
                    clickableAreaPct = adData.getAdxTemplate().getMatTmplCfg().getImage().getClickableAreaPct();
                    break;
                case 6:
                    clickableAreaPct = adData.getAdxTemplate().getMatTmplCfg().getVastImage().getClickableAreaPct();
                    // Html 结束卡片不设置顶部点击区域
                    if (endCardView instanceof VastBigImageHtmlEndCardView) {
                        isShowTopBlock = false;
                        positionId = "";
                    } else if (endCardView instanceof AdxMultiEndCardCtaView) {
                        targetSrcType = "default_cta";
                    }
                    break;
                default:
                    positionId = "";
                    break;
            }
        } catch (Exception e) {
            positionId = "";
        }
        Logger2.d(TAG, "#topBlockTouchView endCard clickPercent=" + clickableAreaPct);
        String finalTargetSrcType = targetSrcType;
        String finalPositionId = positionId;
        if (isShowTopBlock) {
            ClickableAreaUtils.setClickableAreaPct(rootView, clickableAreaPct, "END_CARD", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.d(TAG, "#topBlockTouchView click");
                    clickWithSource(finalPositionId, finalTargetSrcType);
                }
            });
        }
    }

    /**
     * Lists overlay views for OMID so that the bottom bar, progress bar, extra background and skip
     * layout are declared as obstructions. The full-screen clickable overlay is added only while
     * visible, along with the video view's own list.
     */
    private List buildFobList() {
        List fobs = new ArrayList<>();
        fobs.add(FriendlyObstruction.create(bottomLayout, OmidFobReason.FOB_OTHER));
        fobs.add(FriendlyObstruction.create(videoProgress, OmidFobReason.FOB_VIDEO_CONTROLS));
        fobs.add(FriendlyObstruction.create(bottomExtraBg, OmidFobReason.FOB_OTHER));
        fobs.add(FriendlyObstruction.create(skipLayout, OmidFobReason.FOB_CLOSE_AD));
        if (topTouchOverlay.getVisibility() == View.VISIBLE) {
            fobs.add(FriendlyObstruction.createWithDescription(topTouchOverlay, OmidFobReason.FOB_NOT_VISIBLE, "full screen clickable overlay"));
        }
        if (videoView != null) {
            fobs.addAll(videoView.getAdViewFOBList());
        }
        return fobs;
    }

    /**
     * Does nothing when there is no ad data or OMSDK is globally closed. An ad with OMSDK enabled
     * gets a native video session built from one VerificationResource per Verification; if the
     * factory returns null, no obstructions or view are registered. Any failure is logged and
     * leaves playback unaffected.
     */
    private void startOmidSession(Context context, View adView) {
        try {
            if (adData == null || AdConfigHelper.isOmsdkClosed()) {
                return;
            }
            OmidManager.activate(context);
            if (adData.isOmsdkEnabled()) {
                List verifications = adData.getOmsdkConfigs();
                List resources = new ArrayList<>();
                if (!verifications.isEmpty()) {
                    for (Verification verification : (List<Verification>) verifications) {
                        resources.add(new VerificationResource(verification.getVerificationParameters(),
                                verification.getVendorKey(), verification.getJavaScriptResource()));
                    }
                }
                OmidSessionWrapper session = AdSessionFactory.createNativeVideoSession(context, resources);
                omidSession = session;
                if (session != null) {
                    session.addFriendlyObstructions(buildFobList());
                    omidSession.registerAdView(adView);
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, "startDefaultNativeVideoSession exception =" + e.getMessage());
        }
    }

    /**
     * Shows a non-focusable tooltip centred horizontally on the touch and raised by twice its
     * height. A touch at (500, 800) with a 200x60 popup places it at x=500-100=400 and
     * y=800-120=680. An unparsable color string throws, which is caught, leaving the remaining
     * styling unapplied.
     */
    private void showTipPopup(View anchorView, float touchX, float touchY, AdxTemplateData.Tooltip tooltip) {
        View popupView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.hs_popup_install_tips, null);
        tipPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        tipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();

        int popupX = (int) (touchX - popupWidth / 2.0f);
        int popupY = (int) (touchY - popupHeight * 2.0f);

        popupView.setOnClickListener(v -> {
            onPopupClick(v);
        });

        if (tooltip != null) {
            try {
                LinearLayout bgLayout = popupView.findViewById(R.id.ll_pop_window_bg);
                TextView tvInstall = popupView.findViewById(R.id.tv_install);
                TriangleView triangleView = popupView.findViewById(R.id.triangle_view);

                if (tvInstall != null) {
                    tvInstall.setText(tooltip.getText());
                    tvInstall.setTextColor(Color.parseColor(tooltip.getTextColor()));
                }
                if (bgLayout != null) {
                    ViewUtils.setRoundedBackground(bgLayout, Color.parseColor(tooltip.getBackground()), 5);
                }
                if (triangleView != null) {
                    triangleView.setColor(Color.parseColor(tooltip.getBackground()));
                }
            } catch (Exception e) {
                Logger2.e(TAG, "showPopupAtPosition exception =" + e.getMessage());
            }
        }

        tipPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, popupX, popupY);
    }

    /**
     * Click listener that reports the fixed position id it was created with, shared by the overlay
     * icon, button and Lottie view.
     */
    private class OverlayClickListener implements View.OnClickListener {
        private final String tag;

        private OverlayClickListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            clickWithPosition(tag);
        }
    }

    /**
     * Only ACTION_DOWN is handled. A touch on the volume icon toggles volume first. With the
     * tooltip disabled, a tap clicks through; otherwise taps alternate between pausing with the
     * popup shown and resuming with it dismissed, and each dismissal counts. With maxTimesShown 2:
     * tap 1 shows, tap 2 dismisses (1), tap 3 shows, tap 4 dismisses (2), and tap 5 clicks.
     */
    private boolean onTouchTopBlock(AdxTemplateData.Tooltip tooltip, View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (this.videoView == null) {
            return false;
        }

        boolean isInTouchView = ClickableAreaUtils.isTouchInTopBlock(rootView, v, event);
        boolean isTouchIvVolumeView = this.videoView.isTouchOnVolume(event);

        Logger2.d(TAG, "MulSectionFullScreenAd initView rlTopBlockTouchView: isInTouchView=" + isInTouchView + ", isTouchIvVolumeView=" + isTouchIvVolumeView);

        if (isTouchIvVolumeView) {
            // 点击区域包括了音量图标
            Logger2.d(TAG, "MulSectionFullScreenAd isTouchIvVolumeView, click mAdxMultiFullScreenVideoView.onClickVideoVolumeView()");
            this.videoView.onVolumeClick();
            return true;
        }

        if (isInTouchView) {
            Logger2.d(TAG, "maxTimesShown = " + maxTimesShown);
            Logger2.d(TAG, "currentTimesShown = " + shownTimes);
            if (tooltip == null || tooltip.getIsShow() != 1 || tooltip.getMaxTimesShown() <= 0) {
                // 不需要展示 popWindow
                Logger2.d(TAG, "rlTopBlockTouchView click, 点击了视频区域, 类似正常点击");
                clickAndReport("video");
                return true;
            }

            if (shownTimes >= maxTimesShown) {
                // 弹窗已达到最大展示次数，直接触发click跳转
                Logger2.d(TAG, "rlTopBlockTouchView click, 点击了视频区域, 类似正常点击");
                clickAndReport("video");
                dismissTipPopup();
                if (this.videoView != null) {
                    this.videoView.setIsPauseByUser(false);
                }
            } else {
                // 未达到最大展示次数，需要展示 popWindow
                Logger2.d(TAG, "rlTopBlockTouchView click 弹出 popWindow， isVideoPlayCompete=" + videoComplete);
                // Once the video has completed, taps only toggle the popup and leave playback
                // alone.
                if (!videoComplete) {
                    // 在视频播放过程中
                    if (videoPlaying) {
                        // 当前视频在播放，点击后需要暂停视频
                        videoPlaying = false;
                        if (this.videoView != null) {
                            this.videoView.onPlayStarted();
                            this.videoView.setIsPauseByUser(true);
                        }
                    } else {
                        videoPlaying = true;
                        if (this.videoView != null) {
                            this.videoView.onPlayResumed();
                            this.videoView.setIsPauseByUser(false);
                        }
                    }
                }

                float touchX = event.getRawX();
                float touchY = event.getRawY();
                try {
                    Logger2.e(TAG, "popupWindow  = " + tipPopup + ",isShowing=" + (tipPopup != null && tipPopup.isShowing()));
                    if (tipPopup != null && tipPopup.isShowing()) {
                        tipPopup.dismiss();
                        tipPopup = null;
                        shownTimes++;
                    } else {
                        showTipPopup(v, touchX, touchY, tooltip);
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, "initTopBlockTouchViewForVideo exception = " + e.getMessage());
                }
            }
        }
        return true;
    }

    /**
     * Dismisses without incrementing shownTimes, unlike a dismissal by tap or by popup click.
     */
    private void dismissTipPopup() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
            tipPopup = null;
        }
    }

    /**
     * Sends an OMID click through the video's key listener; it needs both a video view and a
     * session, and setOmidKeyListener must already have wired the events.
     */
    private void notifyOmidClick() {
        if (videoView == null || omidSession == null) {
            return;
        }
        OmidVideoEvents.OmidKeyEventListener videoEventListener = videoView.getOmidVideoKeyEventListenerWrapper();
        if (videoEventListener == null) {
            return;
        }
        videoEventListener.onKeyEvent(OmidInteraction.OMID_CLICK);
    }

    /**
     * Marks the video's volume UI as touched, so later config-driven mute reads in
     * playVideoMaterial and onGameReady keep the user's choice.
     */
    private void onVolumeClick(View v) {
        muted = !muted;
        if (videoView != null) {
            videoView.setClickVolumeUi(true);
        }
        updateVolumeUi();
    }

    private void setOmidKeyListener() {
        if (videoView == null || omidSession == null) {
            return;
        }
        try {
            videoView.getOmidVideoKeyEventListenerWrapper().setVideoEvents(omidSession.getEvents());
        } catch (Exception e) {
            Logger2.e(TAG, "setODVideoKEListener exception: " + e.getMessage());
        }
    }

    /**
     * The bar is shown by default with the layout's colors. Config colors are applied to the
     * progress and background layers of the LayerDrawable only when a bar color is given. With
     * isShow not equal to 1, the bar's visibility is left as it was.
     */
    private void updateProgressBar(AdxTemplateData.VideoMaterial videoMaterial) {
        String barColor = "";
        String backgroundColor = "";
        boolean isShow = true;

        if (videoMaterial != null) {
            AdxTemplateData.ProgressBar progressBar = getProgressBarData();
            if (progressBar != null) {
                barColor = progressBar.getBarColor();
                backgroundColor = progressBar.getBarBackColor();
                isShow = (progressBar.getIsShow() == 1);
            }
        }

        if (videoProgress != null && isShow) {
            if (!TextUtils.isEmpty(barColor)) {
                LayerDrawable layerDrawable = (LayerDrawable) videoProgress.getProgressDrawable();
                Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                progressDrawable.setColorFilter(Color.parseColor(barColor), PorterDuff.Mode.SRC_IN);
                Drawable progressBg = layerDrawable.findDrawableByLayerId(android.R.id.background);
                progressBg.setColorFilter(Color.parseColor(backgroundColor), PorterDuff.Mode.SRC_IN);
                videoProgress.setProgressDrawable(layerDrawable);
            }
            videoProgress.setVisibility(View.VISIBLE);
            videoProgress.setProgress(0);
        }
    }

    /**
     * Mirrors the mute state to the icon's selected state and to the web view as volume 0 or 100.
     */
    private void updateVolumeUi() {
        volumeMuteIcon.setSelected(muted);
        if (this.webView != null) {
            this.webView.onAudioVolumeChanged(muted ? 0 : 100);
        }
    }

    private void onEndCardTouch(String positionId, String targetSrcType, View v) {
        Logger2.d(TAG, "#topBlockTouchView click");
        clickWithSource(positionId, targetSrcType);
    }

    /**
     * A tap on the popup counts as one shown time, reports a "video" click and clears the user
     * pause.
     */
    private void onPopupClick(View v) {
        Logger2.d(TAG, "showPopupAtPosition PopupWindow click, 点击了视频区域, videoIsPlay=" + videoPlaying);
        tipPopup.dismiss();
        shownTimes++;
        clickAndReport("video");
        videoView.setIsPauseByUser(false);
        videoPlaying = true;
    }

    /**
     * Picks the icon with the ad's own icon first (source "2"), then the overlay icon ("1"), else
     * none ("0"), hiding the view when there is none. The CTA source is "1" with text and "3"
     * without, and both are passed to the video view for its reporting.
     */
    private void showOverlayIcon(AdxTemplateData.Overlay overlay) {
        // 素材透传icon > overlay.icon
        String iconUrl = adData.getIconUrl();
        String iconSrc;
        if (!TextUtils.isEmpty(iconUrl)) {
            iconSrc = "2";
        } else {
            iconUrl = overlay.getIcon();
            iconSrc = TextUtils.isEmpty(iconUrl) ? "0" : "1";
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            bottomIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImageWithPlaceholder(context, iconUrl, bottomIcon, 9);
        } else {
            bottomIcon.setVisibility(View.GONE);
        }

        String ctaText = "";
        try {
            if (overlay.getCta() != null) {
                ctaText = overlay.getCta().getText();
            }
        } catch (Exception ignored) {
        }
        videoView.setIconAndCta(iconSrc, iconUrl,
                TextUtils.isEmpty(ctaText) ? "3" : "1", ctaText);
    }


    private void clickAndReport(String elementName) {
        clickWithPosition(elementName);
    }

    /**
     * Ends the current section in order: hides the skip UI, hides and pauses the video, and ends
     * (type 1) and releases a shown playable. After the OMID pause it moves on: from the first
     * section to the middle or end card, and from "2_1" to the end card after hiding every middle
     * view. At "3_1" only the earlier steps run.
     */
    private void skipToNextSection() {
        overlayShown = false;
        skipToSecondView = true;
        rewardLeftText.setVisibility(View.GONE);
        skipRemainLayout.setVisibility(View.GONE);
        if (videoStarted) {
            hideVideo(true);
        }

        if (endCardShown) {
            reportPlayableEnd(1);
            releasePreloadWebView();
        }
        notifyOmidSkipped();

        if (TextUtils.equals(currentPosition, "1_1") || TextUtils.equals(currentPosition, "1_2")) {
            showSecondOrThirdSection();
        } else if (TextUtils.equals(currentPosition, "2_1")) {
            if (midBigImageView.getVisibility() == View.VISIBLE) {
                midBigImageView.setVisibility(View.GONE);
            }
            if (midCtaView.getVisibility() == View.VISIBLE) {
                midCtaView.setVisibility(View.GONE);
            }
            if (midWebView != null && midWebView.getVisibility() == View.VISIBLE) {
                midWebView.setVisibility(View.GONE);
            }

            showEndCardSection();
        }
    }

    /**
     * Clears obstructions and finishes the session, then drops it, so notifyOmidClick and
     * notifyOmidSkipped do nothing afterwards.
     */
    private void finishOmidSession() {
        try {
            if (omidSession != null) {
                omidSession.removeAllFriendlyObstructions();
                omidSession.finish();
                omidSession = null;
            }
        } catch (Exception e) {
            Logger2.e(TAG, "finishOmidSession exception: " + e.getMessage());
        }
    }

    /**
     * Pauses the video's presenter only when an OMID session exists; failures are logged.
     */
    private void notifyOmidSkipped() {
        try {
            if (omidSession != null && videoView != null) {
                videoView.pausePresenter();
            }
        } catch (Exception e) {
            Logger2.e(TAG, "notifyOmidSkipped exception: " + e.getMessage());
        }
    }

    private void clickWithPosition(String positionId) {
        clickWithSource(positionId, "");
    }

    private void clickWithSource(String positionId, String targetSrcType) {
        clickWithTarget("", positionId, targetSrcType);
    }

    /**
     * Every click reports the current sectionIndex and clickable-area flag, then forwards an OMID
     * click. The two helpers above only fill the missing target fields with "".
     */
    private void clickWithTarget(String targetPlatform, String positionId, String targetSrcType) {
        reportClickWithParams(targetPlatform, positionId, targetSrcType, "", String.valueOf(sectionIndex), getClickableAreaFlag());
        notifyOmidClick();
    }

    /**
     * Returns "1" when the material at the current position has its type's clickable percentage
     * configured as 100, and "0" otherwise. Type 2 and unknown positions always give "0". For
     * example, at "2_1" with a type 5 image whose image config is 100, the result is "1".
     */
    private String getClickableAreaFlag() {
        AdxTemplateData.Material mat = null;
        if ("1_1".equals(currentPosition) && firstSection != null && !firstSection.isEmpty() && firstSection.get(0) != null) {
            mat = (AdxTemplateData.Material) firstSection.get(0);
        } else if ("1_2".equals(currentPosition) && firstSection != null && !firstSection.isEmpty() && firstSection.size() > 1 && firstSection.get(1) != null) {
            mat = (AdxTemplateData.Material) firstSection.get(1);
        } else if ("2_1".equals(currentPosition) && middleSection != null && !middleSection.isEmpty() && middleSection.get(0) != null) {
            mat = (AdxTemplateData.Material) middleSection.get(0);
        } else if ("3_1".equals(currentPosition) && endSection != null && !endSection.isEmpty() && endSection.get(0) != null) {
            mat = (AdxTemplateData.Material) endSection.get(0);
        }

        int matType = (mat != null) ? mat.getType() : 0;
        if (matType != 0) {
            if (1 == matType && templateData.getMatTmplCfg().getVideo() != null && templateData.getMatTmplCfg().getVideo().getClickableAreaPct() == 100) {
                return "1";
            } else if (2 == matType) {
            } else if (3 == matType && templateData.getMatTmplCfg().getImgTxt().getClickableAreaPct() == 100) {
                return "1";
            } else if (4 == matType && templateData.getMatTmplCfg().getEc().getClickableAreaPct() == 100) {
                return "1";
            } else if (5 == matType && templateData.getMatTmplCfg().getImage().getClickableAreaPct() == 100) {
                return "1";
            } else if (6 == matType && templateData.getMatTmplCfg().getVastImage().getClickableAreaPct() == 100) {
                return "1";
            }
        }
        return "0";
    }

    /**
     * Cancels the pending tick but keeps countDownLeft, so resumeCountDown continues from the same
     * number of seconds.
     */
    private void pauseCountDown() {
        if (Logger2.isDebugEnabled()) {
            Logger2.d(TAG, "pauseCountDownTimer isCountDownHandlerRunning=" + countDownRunning + ", countDownLeftTime=" + countDownLeft);
        }
        if (countDownRunning && (countDownHandler != null)) {
            countDownHandler.removeCallbacks(countDownRunnable);
            countDownRunning = false;
        }
    }

    /**
     * The resumed tick is posted with no delay, so it takes a second off immediately: pausing with
     * 3 left and resuming gives 2 at once.
     */
    private void resumeCountDown() {
        if (Logger2.isDebugEnabled()) {
            Logger2.d(TAG, "resumeCountDownTimer isCountDownHandlerRunning=" + countDownRunning + ", countDownLeftTime=" + countDownLeft);
        }
        if (!countDownRunning && countDownHandler != null && countDownLeft > 0) {
            countDownRunning = true;
            postCountDown(0);
        }
    }

    private void postCountDown(int delayMillis) {
        if (countDownHandler != null) {
            countDownHandler.postDelayed(countDownRunnable, delayMillis);
        }
    }

    /**
     * The handler runs on the main looper, so ticks touch views on the UI thread.
     */
    private void initCountDownHandler() {
        countDownHandler = new Handler(Looper.getMainLooper());
        countDownRunnable = () -> onCountDownTick();
    }

    /**
     * Each tick takes one second off, then either posts the next tick one second later or
     * finishes. With skipDelay 5, the first tick at 1 s leaves 4, and the fifth tick reaches 0 and
     * calls onCountDownFinish at about 5 s. A delay of 0 is posted with no wait, goes to -1 and
     * finishes at once.
     */
    private void onCountDownTick() {
        countDownLeft--;
        if (Logger2.isDebugEnabled()) {
            Logger2.d(TAG, "#timeCount countDownLeftTime=" + countDownLeft);
        }
        if (countDownLeft > 0) {
            // The remaining-reward text is refreshed only for rewarded ads in the first section.
            if (rewarded && (TextUtils.equals(currentPosition, "1_1") || TextUtils.equals(currentPosition, "1_2"))) {
                showRewardCountdown(countDownLeft);
            }
            postCountDown(1000);
        } else {
            onCountDownFinish();
        }
    }

    /**
     * Runs when the countdown expires, when showNextSection has no further first-section material,
     * and when showSecondOrThirdSection leaves "1_1" early. It shows the close icon at "3_1" and
     * the skip control elsewhere, and records the matching duration event. For rewarded ads
     * onAdClosed runs only on the first call.
     */
    private void onCountDownFinish() {
        if (TextUtils.isEmpty(currentPosition)) {
            Logger2.e(TAG, "countDownFinishOrPlayEnd do nothing for current position is 0");
            return;
        }

        countDownRunning = false;

        // Time still left is zeroed and its tick cancelled, except at "1_2" when the second
        // first-section material is a playable; there the timer keeps running.
        if (countDownLeft > 0 && !(TextUtils.equals(currentPosition, "1_2")
                && firstSection.size() > 1 && 2 == ((AdxTemplateData.Material) firstSection.get(1)).getType())) {
            countDownLeft = 0;
            if (countDownHandler != null && countDownRunnable != null) {
                countDownHandler.removeCallbacks(countDownRunnable);
            }
        }

        if (TextUtils.equals(currentPosition, "3_1")) {
            endCardCloseIcon.setVisibility(View.VISIBLE);
            applyEndCardCloseBtn(getEndControlBtn());
            AdCloseEvent.recordCloseIconDuration();
            AdCloseEvent.setPageIndex(sectionIndex);
        } else {
            rewardLeftText.setVisibility(View.GONE);
            skipRemainLayout.setVisibility(View.VISIBLE);

            if (TextUtils.equals(currentPosition, "1_1") || TextUtils.equals(currentPosition, "1_2")) {
                AdCloseEvent.recordSkip1Duration();
            } else if (TextUtils.equals(currentPosition, "2_1")) {
                AdCloseEvent.recordSkip2Duration();
            }
        }

        if (rewarded && !endSkipReported) {
            endSkipReported = true;
            onAdClosed();
        }
    }

    /**
     * Formats the rewarded-countdown string with the seconds left.
     */
    private void showRewardCountdown(int seconds) {
        rewardLeftText.setText(context.getString(R.string.hs_countdown_rewarded, seconds));
    }

    /**
     * Returns null when the template has no end section or the lookup fails.
     */
    private AdxTemplateData.ControlBtn getEndControlBtn() {
        try {
            return templateData.getSectionEnd().getControlBtn();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps the current position to its section's control button config; it returns null before any
     * position is set or when that section is absent.
     */
    private AdxTemplateData.ControlBtn getCurrentControlBtn() {
        if ("1_1".equals(currentPosition) || "1_2".equals(currentPosition)) {
            if (templateData.getSectionOne() != null) {
                return templateData.getSectionOne().getControlBtn();
            }
        } else if ("2_1".equals(currentPosition)) {
            if (templateData.getSectionMiddle() != null) {
                return templateData.getSectionMiddle().getControlBtn();
            }
        } else if ("3_1".equals(currentPosition)) {
            if (templateData.getSectionEnd() != null) {
                return templateData.getSectionEnd().getControlBtn();
            }
        }
        return null;
    }

    private void applySkipControlBtn(AdxTemplateData.ControlBtn controlBtn) {
        applyControlBtnNoop(controlBtn);
        styleControlBtn(controlBtn, skipIcon);
    }

    private void applyEndCardCloseBtn(AdxTemplateData.ControlBtn controlBtn) {
        styleControlBtn(controlBtn, endCardCloseIcon);
    }

    private void applyMiddleControlBtn(AdxTemplateData.ControlBtn controlBtn) {
        applyControlBtnNoop(controlBtn);
        styleControlBtn(controlBtn, skipIcon);
    }

    private void applyVideoControlBtn() {
        AdxTemplateData.ControlBtn controlBtn = getCurrentControlBtn();
        applyControlBtnNoop(controlBtn);
        styleControlBtn(controlBtn, skipIcon);
    }

    private void applyControlBtnNoop(AdxTemplateData.ControlBtn controlBtn) {
    }

    /**
     * A configured button is applied to the icon only when its size is positive, with padding
     * cleared first. In the first section, skip-open ads show the skip-open text and icon in place
     * of the skip or reward text. In other sections both texts are hidden and the skip background
     * is removed.
     */
    private void styleControlBtn(AdxTemplateData.ControlBtn controlBtn, ImageView iconView) {
        if (controlBtn != null && iconView != null && controlBtn.getSize() > 0) {
            iconView.setPadding(0, 0, 0, 0);
            ControlButtonUtils.applyControlButton(iconView, controlBtn);
        }

        if ("1_1".equalsIgnoreCase(currentPosition) || "1_2".equalsIgnoreCase(currentPosition)) {
            if (adData.isSkipOpen() && skipOpenText != null) {
                String skipOpenTxt = adData.getSkipOpenBtnTxt();
                if (!TextUtils.isEmpty(skipOpenTxt)) {
                    skipOpenText.setText(skipOpenTxt);
                }
                skipOpenText.setVisibility(View.VISIBLE);
                skipRemainLayout.setBackground(null);
                skipIcon.setImageResource(R.drawable.icon_skip_img_new);
                skipOrRewardText.setVisibility(View.GONE);
            } else {
                if (skipOpenText != null) {
                    skipOpenText.setVisibility(View.GONE);
                }
                skipOrRewardText.setVisibility(View.VISIBLE);
            }
        } else {
            if (skipOpenText != null) {
                skipOpenText.setVisibility(View.GONE);
            }
            skipOrRewardText.setVisibility(View.GONE);
            skipRemainLayout.setBackground(null);
        }
    }

    /**
     * Hides the previous section's skip control and records its duration before switching to
     * "3_1". It restarts the timer with endCloseDelay: pauseCountDown cancels any running tick,
     * then a fresh chain starts, immediately for 0, so the close icon appears at once, or after
     * one second otherwise. endCloseDelay 3 shows the close icon after about 3 s.
     */
    private void showEndCardSection() {
        skipRemainLayout.setVisibility(View.GONE);
        if ((endSection != null) && !endSection.isEmpty()) {
            AdxTemplateData.Material endCardMaterial = (AdxTemplateData.Material) endSection.get(0);
            if (endCardMaterial != null) {
                int endCardMaterialType = endCardMaterial.getType();
                reportSectionShown();
                currentPosition = "3_1";
                sectionIndex++;
                countDownLeft = endCloseDelay;
                pauseCountDown();
                if (countDownHandler != null && !countDownRunning) {
                    countDownRunning = true;
                    if (Logger2.isDebugEnabled()) {
                        Logger2.d(TAG, "#timeCount countDownLeftTime=" + countDownLeft);
                    }
                    postCountDown((countDownLeft == 0) ? 0 : 1000);
                }
                // The touch area is set before the end card is attached, and type 6 cards first
                // take the companion click-through as their deep link.
                setTopBlockTouch(endCardMaterialType, endCardView);
                if (endCardView != null) {
                    if (6 == endCardMaterialType) {
                        setVastDeepLinkUrl();
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    endCardFrame.setVisibility(View.VISIBLE);
                    endCardFrame.addView(endCardView, layoutParams);
                    // Big-image end cards of type 3 get references to the close icon and the extra
                    // background so they can arrange them.
                    if (endCardMaterial.getType() == 3 && endCardView instanceof AdxMultiEndCardBigImageView) {
                        ((AdxMultiEndCardBigImageView) endCardView).setExtraViews(endCardCloseIcon, bottomExtraBg);
                    }
                    endCardView.trackPage(sectionIndex);
                } else {
                    Logger2.e(TAG, "showEndCardView fail : endCardMaterialModel is null");
                }
            }
        }
    }

    /**
     * Uses the click-through URL of the companion ad at index 1 as the deep link. An empty URL or
     * a missing VAST ad leaves the existing deep link unchanged.
     */
    private void setVastDeepLinkUrl() {
        try {
            VastAd vastAd = adData.getVastAd();
            if (vastAd == null) {
                return;
            }
            VastCompanionAd paASSCompanion = vastAd.getVastCompanionAd(1);
            if (paASSCompanion != null) {
                String url = paASSCompanion.getClickThroughUrl();
                if (!TextUtils.isEmpty(url)) {
                    adData.setDeepLinkUrl(url);
                }
            }
        } catch (Exception e) {
            Logger2.d(TAG, "#setVastDeepLinkUrl e=" + e);
        }
    }

    /**
     * Leaving "1_1" with time left first finishes that countdown, recording the skip duration and,
     * for rewarded ads, running the close handling. It then shows the first middle material, or
     * the end card when the middle section or its material is absent.
     */
    private void showSecondOrThirdSection() {
        if (countDownLeft > 0 && TextUtils.equals(currentPosition, "1_1")) {
            Logger2.e(TAG, "showSecondOrThirdSection 手动调用countDown countDownLeftTime=" + countDownLeft);
            onCountDownFinish();
        }
        if ((middleSection != null) && !middleSection.isEmpty()) {
            AdxTemplateData.Material midMaterial = (AdxTemplateData.Material) middleSection.get(0);
            if (midMaterial != null) {
                int midMaterialType = midMaterial.getType();
                reportSectionShown();
                currentPosition = "2_1";
                sectionIndex++;
                if (1 == midMaterialType) {
                    playVideoMaterial(midMaterial);
                } else if (2 == midMaterialType) {
                    showInteractiveOverlay();
                    reportPlayable(midMaterial.getPlayable());
                } else if (5 == midMaterialType || 6 == midMaterialType) {
                    String imageUrl = "";
                    String vastUrl = "";
                    int clickableAreaPct = 0;
                    if (midMaterialType == 5) {
                        try {
                            if (midMaterial.getImage() != null) {
                                imageUrl = midMaterial.getImage().getUrl();
                            }
                            clickableAreaPct = templateData.getMatTmplCfg().getImage().getClickableAreaPct();
                        } catch (Exception e) {
                            Logger2.e(TAG, "getBigImagePercent exception=" + e.getMessage());
                        }
                    }
                    if (midMaterialType == 6) {
                        vastUrl = adData.getAdTitleOverride();
                        try {
                            // 没有 html 时优先取 adm 中的图片，取不到再用 vastImg
                            if (TextUtils.isEmpty(vastUrl)) {
                                imageUrl = adData.getImageUrl();
                                if (TextUtils.isEmpty(imageUrl) && midMaterial.getVastImg() != null) {
                                    imageUrl = midMaterial.getVastImg().getUrl();
                                }
                            }
                            clickableAreaPct = templateData.getMatTmplCfg().getVastImage().getClickableAreaPct();
                        } catch (Exception e) {
                            Logger2.e(TAG, "getVastBigImagePercent exception=" + e.getMessage());
                        }
                        setVastDeepLinkUrl();
                    }

                    if (!TextUtils.isEmpty(vastUrl)) {
                        if (midWebView != null) {
                            midWebView.setVisibility(View.VISIBLE);
                        }
                        applySkipControlBtn(getCurrentControlBtn());

                        try {
                            JSONObject vastHtmlObject = new JSONObject();
                            vastHtmlObject.put("element", "img");
                            vastHtmlObject.put("source", "3");
                            // Reports the web view's current size, which is 0 if it has not been
                            // laid out yet.
                            vastHtmlObject.put("w", midWebView.getWidth());
                            vastHtmlObject.put("h", midWebView.getHeight());

                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(vastHtmlObject);
                            reportSectionJson(jsonArray, "img_webview");
                        } catch (JSONException e) {
                        }
                    } else if (!TextUtils.isEmpty(imageUrl)) {
                        showMiddleBigImage(imageUrl, clickableAreaPct);
                    } else if (6 == midMaterialType) {
                        showEndCardTouch(clickableAreaPct, "empty_view", "default_cta");
                        if (midCtaView != null) {
                            midCtaView.setVisibility(View.VISIBLE);
                            midCtaView.bindAd(adData, new AdxMultiSectionMiddleCtaView.AdClickListener() {
                                @Override
                                public void onAdClick(String second) {
                                    clickWithSource(second, "default_cta");
                                }
                            });
                        }

                        reportCtaData();
                    } else {
                        showMiddleBigImage(imageUrl, clickableAreaPct);
                    }
                }
                // The new delay replaces countDownLeft. If a tick chain is still running, as when
                // a playable at "1_2" kept the timer alive, that chain simply counts down the new
                // value instead of starting a second one.
                countDownLeft = middleSkipDelay;
                skipOrRewardText.setText(context.getString(R.string.ad_skip));
                if (countDownHandler != null && !countDownRunning) {
                    countDownRunning = true;
                    if (Logger2.isDebugEnabled()) {
                        Logger2.d(TAG, "#timeCount countDownLeftTime=" + countDownLeft);
                    }
                    postCountDown((countDownLeft != 0) ? 1000 : 0);
                }
            } else {
                showEndCardSection();
            }
        } else {
            showEndCardSection();
        }
    }

    /**
     * Returns the section number for the current position, or "" before any position is set.
     */
    private String getPositionCode() {
        if ("1_1".equalsIgnoreCase(currentPosition) || "1_2".equalsIgnoreCase(currentPosition)) {
            return "1";
        }
        if ("2_1".equalsIgnoreCase(currentPosition)) {
            return "2";
        }
        if ("3_1".equalsIgnoreCase(currentPosition)) {
            return "3";
        }
        return "";
    }

    /**
     * Registers the JS bridge before loading, and keeps the view INVISIBLE so the playable can
     * load behind the current content until showInteractiveOverlay shows it.
     */
    private void loadPlayableMaterial(AdxTemplateData.PlayableMaterial playableMaterial) {
        if (playableMaterial != null) {
            webView.setVisibility(View.INVISIBLE);
            webView.registerJsBridge(adData);
            webView.loadUrlWithData(playableMaterial.getUrl());
        }
    }

    /**
     * At "1_1" with a second first-section material, it releases any shown playable, hides the
     * video without pausing it and records the section before moving to "1_2". A second video
     * starts 50 ms later, while a playable is shown at once. In every other case it finishes the
     * countdown so the skip or close control appears.
     */
    private void showNextSection() {
        if (TextUtils.equals(currentPosition, "1_1") && firstSection.size() > 1) {
            if (endCardShown) {
                releasePreloadWebView();
            }
            if (videoStarted) {
                hideVideo(false);
            }
            reportSectionShown();
            final AdxTemplateData.Material nextMaterial = (AdxTemplateData.Material) firstSection.get(1);
            int nextMaterialType = nextMaterial.getType();
            Logger2.d(TAG, "showNextByCurrentPosi after firstOne type=" + nextMaterialType);
            currentPosition = "1_2";
            sectionIndex++;
            if (1 == nextMaterialType) {
                // 延迟50ms后播放下一个视频
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playVideoMaterial(nextMaterial);
                    }
                }, 50);
            } else if (2 == nextMaterialType) {
                showInteractiveOverlay();
                reportPlayable(nextMaterial.getPlayable());
            }
        } else {
            onCountDownFinish();
        }
    }

    /**
     * Passing true also calls onPlayStarted and turns off window-focus checks. Both modes hide the
     * video, overlay bar, progress and clickable overlay, and clear videoStarted so onPause and
     * onResume leave the video alone.
     */
    private void hideVideo(boolean hideVideoView) {
        if (videoView != null) {
            if (hideVideoView) {
                videoView.onPlayStarted();
                videoView.setCheckWindowFocus(false);
            }
            videoView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            if (videoProgress != null) {
                videoProgress.setVisibility(View.GONE);
            }
            if (topTouchOverlay != null) {
                topTouchOverlay.setVisibility(View.GONE);
            }
            videoStarted = false;
        }
    }

    /**
     * Loads the image and reports its size once known, with a source from describeAdSource; a
     * click on the image reports "pic". A full-screen END_CARD clickable area is installed
     * regardless of whether the image view exists.
     */
    private void showMiddleBigImage(String imageUrl, int clickableAreaPct) {
        if (midBigImageView != null) {
            midBigImageView.setVisibility(View.VISIBLE);
            midBigImageView.loadImage(adData, imageUrl, new MultiSectionMiddleBigImageView.ImageListener() {
                @Override
                public void onSizeChanged(int width, int height) {
                    try {
                        JSONObject imageSizeObject = new JSONObject();
                        imageSizeObject.put("element", "img");
                        imageSizeObject.put("source", AdDataHelper.describeAdSource(imageUrl, adData));
                        imageSizeObject.put("w", width);
                        imageSizeObject.put("h", height);
                        imageSizeObject.put("url", imageUrl);

                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(imageSizeObject);
                        reportSectionJson(jsonArray, "img");
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onAdClick() {
                    clickWithSource("pic", "");
                }
            });
        }
        showEndCardTouch(clickableAreaPct, "empty_view", "");
    }

    /**
     * Records the page for the current sectionIndex and sets the exception scene to
     * "page_<index>_<position>"; for example, index 2 with "img" gives "page_2_img".
     */
    private void reportSectionJson(JSONArray jsonArray, String position) {
        AdFunnelStats.collectAdPageView(adData, String.valueOf(sectionIndex), jsonArray);
        ExceptionHelper.getInstance().setAdScene("page_" + sectionIndex + "_" + position);
    }

    /**
     * Reports icon, title, description and CTA as four page elements. Each source is "2" when
     * present and "0" when absent, except the CTA, which is "1" when present and "3" when absent;
     * an empty CTA reports the default "view more" string.
     */
    private void reportCtaData() {
        try {
            String iconUrl = adData.getIconUrl();
            JSONObject iconObj = new JSONObject();
            iconObj.put("element", "icon");
            iconObj.put("source", TextUtils.isEmpty(iconUrl) ? "0" : "2");
            iconObj.put("url", iconUrl);

            String title = adData.getTitle();
            JSONObject titleObj = new JSONObject();
            titleObj.put("element", "title");
            titleObj.put("source", TextUtils.isEmpty(title) ? "0" : "2");
            titleObj.put("txt", title);

            String description = adData.getDescription();
            JSONObject desObj = new JSONObject();
            desObj.put("element", "des");
            desObj.put("source", TextUtils.isEmpty(description) ? "0" : "2");
            desObj.put("txt", description);

            String cta = adData.getBtn();
            JSONObject ctaObj = new JSONObject();
            ctaObj.put("element", "cta_text");
            ctaObj.put("source", TextUtils.isEmpty(cta) ? "3" : "1");
            ctaObj.put("txt", TextUtils.isEmpty(cta) ? context.getResources().getString(R.string.ad_view_more_btn) : cta);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(iconObj);
            jsonArray.put(titleObj);
            jsonArray.put(desObj);
            jsonArray.put(ctaObj);
            reportSectionJson(jsonArray, "cta_view");
        } catch (JSONException e) {
        }
    }

    /**
     * Callers run this before incrementing sectionIndex, so it closes the timing of the section
     * just shown; indexes above 4 record nothing.
     */
    private void reportSectionShown() {
        if (sectionIndex == 1) {
            AdCloseEvent.recordSection1Duration();
        } else if (sectionIndex == 2) {
            AdCloseEvent.computeSection2Duration();
        } else if (sectionIndex == 3) {
            AdCloseEvent.computeSection3Duration();
        } else if (sectionIndex == 4) {
            AdCloseEvent.computeSection4Duration();
        }
    }

    /**
     * Only at "1_1" does it set the first-section countdown: rewardMinPlay with a visible
     * remaining-reward line for rewarded ads, skipDelay otherwise. It then starts the timer unless
     * it is already running, posting after one second or at once when the delay is 0.
     */
    private void updateSkipUi() {
        if (TextUtils.equals(currentPosition, "1_1")) {
            if (rewarded) {
                rewardLeftText.setVisibility(View.VISIBLE);
                countDownLeft = rewardMinPlay;
                skipOrRewardText.setText(context.getString(R.string.hs_countdown_got_reward));
                if (countDownLeft > 0) {
                    showRewardCountdown(countDownLeft);
                }
            } else {
                rewardLeftText.setVisibility(View.GONE);
                countDownLeft = skipDelay;
                skipOrRewardText.setText(context.getString(R.string.ad_skip));
            }
        }

        if (countDownHandler != null && !countDownRunning) {
            countDownRunning = true;
            postCountDown((countDownLeft != 0) ? 1000 : 0);
        }

        skipRemainLayout.setOnClickListener(skipClickListener);
    }

    /**
     * For skip-open ads in the first section, the skip tap is also reported as a "skip" click. A
     * running video reports the skip before the ad advances and any tooltip is closed.
     */
    private final View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adData.isSkipOpen() && ("1_1".equalsIgnoreCase(currentPosition) || "1_2".equalsIgnoreCase(currentPosition))) {
                clickWithPosition("skip");
            }
            if ((videoView != null) && videoStarted) {
                videoView.reportSkip();
            }
            skipToNextSection();
            dismissTipPopup();
        }
    };

}
