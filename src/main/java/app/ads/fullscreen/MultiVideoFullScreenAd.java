/*
 * Plays two ads back to back in one full-screen layout, then shows a combined end card for both.
 * setAds stores the pair and hands the first ad to the base class. buildView inflates the layout,
 * starts the first video, opens the OMID session and prepares the end card. From then on,
 * callbacks from the skip view and the video listener move the flow forward. When the first video
 * completes, the second always plays. Skipping the first video plays the second only for
 * interstitials and otherwise jumps to the end card. Finishing or skipping the second video shows
 * the end card. showStep counts the sections shown and feeds AdCloseEvent timing and click
 * reports.
 */
package app.ads.fullscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.ads.R;
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.helper.AdCloseEvent;
import com.hs.adx.helper.TrackType;
import com.hs.adx.helper.TrackUrlHelper;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdTypeChecks;
import com.hs.adx.hella.view.AdInfoBottomView;
import com.hs.adx.mraid.MraidWebView;
import com.hs.adx.vast.Verification;
import com.hs.adx.video.view.DoubleVideoEndCardSingleView;
import com.hs.adx.video.view.DoubleVideoEndCardView;
import com.hs.adx.video.view.SkipOffViewForDoubleVideo;
import com.hs.adx.video.view.adxsection.AdxMultiFullScreenVideoView;

import logging.Logger2;
import ad.model.AdFormat2;
import ad.omid.AdSessionFactory;
import ad.omid.FriendlyObstruction;
import ad.omid.OmidFobReason;
import ad.omid.OmidInteraction;
import ad.omid.OmidManager;
import ad.omid.OmidSession;
import ad.omid.OmidSessionWrapper;
import ad.omid.VerificationResource;
import ad.ui.ScreenUtils;
import player.OmidVideoEvents;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adx广告
 */
public class MultiVideoFullScreenAd extends BaseFullAd {
    private Context context;
    private OmidSessionWrapper omidSession;
    private DoubleVideoEndCardView endCardView;
    /**
     * The two ads of the pair, taken from the first two list entries in setAds. playDoubleAd
     * switches the inherited adData to whichever of them was clicked.
     */
    private AdData firstAd, secondAd;
    private List ads;
    /**
     * 1 while the first ad is current and 2 once showSecondVideo runs. It selects the "1 of 2" or
     * "2 of 2" label and decides which ad a skip-open click or video click refers to.
     */
    private int currentAdIndex;
    private ImageView closeImage;
    private FrameLayout closeFrame;
    private FrameLayout endCardContainer;
    private RelativeLayout topControllerLayout;
    private AdInfoBottomView adInfoBottomView;
    private ProgressBar progressBar;
    private TextView adIndexText;
    private SkipOffViewForDoubleVideo skipOffView;
    private AdxMultiFullScreenVideoView videoView;
    /**
     * Set true by onVideoStart and false on completion or reset. It decides whether a skip is
     * reported and whether resetVideo touches the player.
     */
    private volatile boolean videoPlaying;
    /**
     * Starts at 1. It is incremented once when moving to the second video and once in
     * showNextEndCard. Example: an interstitial goes 1 (first video), 2 (second video), 3 (end
     * card); another format that skips the first video goes 1, then 2 on the end card.
     */
    private int showStep = 1;
    /**
     * Guards onAdRewarded so its close-and-reward path runs at most once.
     */
    private boolean rewarded;
    /**
     * Mute state carried between the two videos. It is re-read from each ad's getVideoMute only
     * when isVideoPlaying returns false.
     */
    private boolean mIsMute;

    public int getLayoutId() {
        return R.layout.hs_multi_full_screen_vast_video;
    }

    @Override
    public void preload() {

    }

    @Override
    public void onEvent(String event) {
    }

    @Override
    public void onMraidEvent(String event) {

    }

    /**
     * The list must hold at least two AdData entries. The first ad becomes the ad and listener
     * target of the base class.
     */
    public void setAds(List ads, AdEventListener listener) {
        this.ads = ads;
        this.firstAd = (AdData) ads.get(0);
        this.secondAd = (AdData) this.ads.get(1);
        setAdAndListener(this.firstAd, listener);
    }


    @Override
    protected int getAdType2() {
        return 3;
    }

    @Override
    public View buildView(Context context, MraidWebView webView) {
        Logger2.d("MultiVideoFullScreenAd", "#initView");
        if (firstAd == null) {
            return null;
        }
        this.context = context;
        View contentView = View.inflate(context, getLayoutId(), null);
        progressBar = contentView.findViewById(R.id.video_progress);
        topControllerLayout = contentView.findViewById(R.id.rl_top_controller);
        ScreenUtils.applyTopMargin(contentView);
        videoView = contentView.findViewById(R.id.video_full_screen_view);
        endCardContainer = contentView.findViewById(R.id.endCard_container_frame);
        skipOffView = contentView.findViewById(R.id.sov_skip_off);
        adInfoBottomView = contentView.findViewById(R.id.ad_bottom_view);
        adIndexText = contentView.findViewById(R.id.ad_index_text);
        closeImage = contentView.findViewById(R.id.iv_close);
        closeFrame = contentView.findViewById(R.id.close_frame);
        // Index 1 makes the skip view and the label treat the first ad as current.
        currentAdIndex = 1;
        skipOffView.setCurrentPosition(currentAdIndex);
        skipOffView.setAdData(firstAd, secondAd, dataSource);
        bindSkipListener();
        bindBottomView(firstAd);
        // For the first ad, startPlayVideo does not call setDisplayAndStartPlay; only the second
        // ad's call does that explicitly.
        startPlayVideo(firstAd);
        startOmidSession(context, contentView);
        setOmidKeyEventListener();
        initEndCard();
        return contentView;
    }


    @Override
    public void onDestroy() {
        // The view reference is cleared after restart, so later callbacks that check videoView for
        // null skip the player.
        if (videoView != null) {
            videoView.restart();
            videoView = null;
        }
        if (skipOffView != null) {
            skipOffView.stopCountDown();
        }
        if (endCardView != null) {
            endCardView.release();
        }
        finishOmidSession();
        adInfoBottomView = null;
        progressBar = null;
    }

    @Override
    public void onResume() {
        if (videoView != null) {
            videoView.onPlayStart();
        }
        if (skipOffView != null) {
            skipOffView.pauseCountDown();
        }
    }


    @Override
    public void onPause() {
        if (videoView != null) {
            videoView.onPlayPause();
        }
        if (skipOffView != null) {
            skipOffView.resumeCountDown();
        }
    }

    /**
     * Obstructions are removed before finishing. The field is then cleared, so a second call does
     * nothing. Exceptions are logged, not rethrown.
     */
    private void finishOmidSession() {
        try {
            if (omidSession != null) {
                omidSession.removeAllFriendlyObstructions();
                omidSession.finish();
                omidSession = null;
            }
        } catch (Exception e) {
            Logger2.w("MultiVideoFullScreenAd", "finishOmidSession exception: " + e.getMessage());
        }
    }

    private void onDoubleAdClick(AdData ad, String desc) {
        playDoubleAd("", ad, desc);
    }

    /**
     * Makes the clicked ad current in adData, then reports the click with the current end-card
     * type and showStep. The video flag is "1" when the ad's isFsClick is set and "0" otherwise.
     * Finally an OMID click interaction is sent. Example: an end-card click on an ad without
     * isFsClick at step 3 reports "3" and "0".
     */
    private void playDoubleAd(String responseId, AdData ad, String desc) {
        this.adData = ad;
        String video = "0";
        if (ad.isFsClick()) {
            video = "1";
        }
        reportClickWithParams(responseId, desc, getEndCardType(), "", showStep + "", video);
        notifyOmidClick();
    }


    /**
     * Only REWARDED_AD data passes the second guard. onAdClosed runs first and the flag is then
     * set, so any later onRewardGot is ignored.
     */
    private void onAdRewarded() {
        if (rewarded) {
            return;
        }

        if (dataSource != AdFormat2.REWARDED_AD) {
            return;
        }

        onAdClosed();
        rewarded = true;
        Logger2.d("MultiVideoFullScreenAd", "#onAdRewarded");
    }

    /**
     * topControllerLayout, adIndexText and skipOffView are used without null checks, so this
     * relies on buildView having run.
     */
    private void hideAllViews() {
        topControllerLayout.setVisibility(View.GONE);
        adIndexText.setVisibility(View.GONE);
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
        if (adInfoBottomView != null) {
            adInfoBottomView.hideBottomLayout();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        skipOffView.setVisibility(View.GONE);
    }

    /**
     * Each call rebinds the bottom view to the given ad and replaces its double-click listener.
     * After showSecondVideo, clicks there therefore go to the second ad.
     */
    private void bindBottomView(AdData data) {
        adInfoBottomView.setAdData(data);
        adInfoBottomView.setOnDoubleAdClickListener(new AdInfoBottomView.AdDoubleClickListener() {
            @Override
            public void onDoubleClick(AdData ad, String desc) {
                onDoubleAdClick(ad, desc);
            }
        });
    }

    /**
     * Also called from showSecondVideo, which reinitialises the skip view with a fresh listener
     * for the second ad. A skip is reported to the video only while playback is under way. The
     * player is then reset and paused before the next section is chosen.
     */
    private void bindSkipListener() {
        skipOffView.setCloseClickListener(new SkipOffViewForDoubleVideo.CloseClickListener() {
            @Override
            public void onClose() {
                if (videoView != null && videoPlaying) {
                    videoView.reportSkip();
                }
                resetVideo();
                notifyOmidSkipped();
                if (1 == currentAdIndex) {
                    if (AdFormat2.INTERSTITIAL == dataSource) {
                        showSecondVideo();
                    } else {
                        showNextEndCard();
                    }
                } else {
                    showNextEndCard();
                }
            }

            @Override
            public void onRewardGot() {
                onAdRewarded();
            }

            @Override
            public void onSkipOpenClick() {
                // The skip view's open button targets the ad currently playing, chosen by
                // currentAdIndex.
                AdData ad;
                if (currentAdIndex == 1) {
                    ad = firstAd;
                } else {
                    ad = secondAd;
                }
                onDoubleAdClick(ad, "skip");
            }
        });
        skipOffView.initSkipOffView();
    }


    private boolean isVideoPlaying() {
        if (videoView != null) {
            return videoView.isClickVolumeUi();
        }
        return false;
    }

    /**
     * Pauses the video presenter only when an OMID session exists; without a session a skip leaves
     * the presenter as it is.
     */
    private void notifyOmidSkipped() {
        try {
            if (omidSession != null) {
                final AdxMultiFullScreenVideoView videoView = this.videoView;
                if (videoView != null) {
                    videoView.pausePresenter();
                }
            }
        } catch (Exception e) {
            Logger2.w("MultiVideoFullScreenAd", "notifyOmidSkipped exception: " + e.getMessage());
        }
    }

    /**
     * Sends the OMID click only when the video view, the session and the view's key-event listener
     * all exist; otherwise the click goes unreported to OMID.
     */
    private void notifyOmidClick() {
        final AdxMultiFullScreenVideoView videoView = this.videoView;
        if (videoView == null || omidSession == null) {
            return;
        }

        OmidVideoEvents.OmidKeyEventListener OmidKeyEventListener = videoView.getOmidVideoKeyEventListenerWrapper();
        if (OmidKeyEventListener == null) {
            return;
        }
        OmidKeyEventListener.sendInteraction(OmidInteraction.OMID_CLICK);
    }

    /**
     * Binds both ads to one end-card view. Its clicks pass through playDoubleAd with the response
     * ID that the end card supplies, whereas bottom-view clicks pass an empty one.
     */
    private void initEndCard() {
        if (endCardView == null) {
            endCardView = new DoubleVideoEndCardView(context);
        }
        endCardView.bindData(firstAd, secondAd, new DoubleVideoEndCardSingleView.ClickListener() {
            @Override
            public void onEndCardClick(String responseId, AdData ad, String desc) {
                playDoubleAd(responseId, ad, desc);
            }
        });
    }

    /**
     * If a video was playing, calls onPlayStarted and turns off window-focus checks. Progress is
     * zeroed and the playing flag cleared in every case where a video view exists.
     */
    private void resetVideo() {
        if (videoView != null) {
            if (videoPlaying) {
                videoView.onPlayStarted();
                videoView.setCheckWindowFocus(false);
            }
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            videoPlaying = false;
        }
    }

    /**
     * Derives the flags passed to setIconAndCta. The icon flag is "0" with no icon, "1" for an
     * icon on an ad passing isTwoAd, and "2" for any other icon. The CTA flag is "3" for empty
     * button text and "1" otherwise. Example: icon present, not isTwoAd, text "Install" gives
     * ("2", icon, "1", "Install").
     */
    private void reportVideoInfo(AdData ad) {
        String iconUrl = ad.getIconUrl();
        String ctaText = ad.getBtn();
        String from = "0";
        if (!TextUtils.isEmpty(iconUrl)) {
            if (AdTypeChecks.isTwoAd(ad)) {
                from = "1";
            } else {
                from = "2";
            }
        }
        String isDefault = "1";
        if (TextUtils.isEmpty(ctaText)) {
            isDefault = "3";
        }
        videoView.setIconAndCta(from, iconUrl, isDefault, ctaText);
    }

    /**
     * Hands the session's event object to the video's key-event listener so player events reach
     * OMID. A missing listener throws here and is only logged.
     */
    private void setOmidKeyEventListener() {
        if (videoView != null && omidSession != null) {
            try {
                OmidVideoEvents.OmidKeyEventListener OmidKeyEventListener = videoView.getOmidVideoKeyEventListenerWrapper();
                OmidKeyEventListener.setEvents(omidSession.getEvents());
            } catch (Exception e) {
                Logger2.w("MultiVideoFullScreenAd", "setODVideoKEListener exception: " + e.getMessage());
            }
        }
    }

    /**
     * Closes timing for the section being left: section 1 is recorded and section 2 computed. It
     * then advances showStep, publishes it as the page index, schedules the close button and swaps
     * the video UI for the end card.
     */
    private void showNextEndCard() {
        if (showStep == 1) {
            AdCloseEvent.recordSection1Duration();
        } else if (showStep == 2) {
            AdCloseEvent.computeSection2Duration();
        }
        ++showStep;
        AdCloseEvent.setPageIndex(showStep);

        // the close button appears only after the configured delay
        int closeDelay = firstAd.getCloseDelay() * 1000;
        // The delay comes from getCloseDelay as seconds, always read from firstAd. Example: 3
        // gives 3000 ms before setSkipCloseSize shows the close frame.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AdCloseEvent.recordCloseIconDuration();
                setSkipCloseSize();
            }
        }, closeDelay);

        hideAllViews();
        if (endCardView == null) {
            endCardView = new DoubleVideoEndCardView(context);
        }
        endCardContainer.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // The view may still sit in a parent from an earlier call, and addView rejects a child
        // that already has a parent, so it is detached first.
        if (null != endCardView && endCardView.getParent() != null) {
            ViewGroup parent = (ViewGroup) endCardView.getParent();
            parent.removeView(endCardView);
        }
        endCardContainer.addView(endCardView, lp);
        // The close frame computes section 2 or section 3 duration depending on showStep before
        // calling onClick2.
        closeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showStep == 2) {
                    AdCloseEvent.computeSection2Duration();
                } else if (showStep == 3) {
                    AdCloseEvent.computeSection3Duration();
                }
                onClick2();
            }
        });
    }

    /**
     * Records section 1, moves showStep to 2 and clears progress. It starts the second video after
     * 50 ms on the main looper, rebinds the skip and bottom views, and reports the second ad's
     * impression immediately, before playback begins.
     */
    private void showSecondVideo() {
        currentAdIndex = 2;
        AdCloseEvent.recordSection1Duration();
        ++showStep;
        skipOffView.setCurrentPosition(currentAdIndex);
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                startPlayVideo(secondAd);
            }
        }, 50);
        bindSkipListener();
        bindBottomView(secondAd);
        reportShow(secondAd);
    }

    /**
     * Does nothing without adData or when AdConfigHelper reports OM SDK closed. Otherwise it
     * activates OMID and, if the ad enables it, turns each Verification into a
     * VerificationResource. It then creates a native video session, registers friendly
     * obstructions and starts tracking the content view. Exceptions are logged.
     */
    private void startOmidSession(Context context, View adView) {
        try {
            if (this.adData == null || AdConfigHelper.isOmsdkClosed()) {
                return;
            }
            OmidManager.activateIfNeeded(context);
            if (this.adData.isOmsdkEnabled()) {
                List configs = this.adData.getOmsdkConfigs();
                List verificationList = new ArrayList();
                if (!configs.isEmpty()) {
                    Iterator iterator = configs.iterator();
                    while (iterator.hasNext()) {
                        Verification verification = (Verification) iterator.next();
                        VerificationResource dataEntry = new VerificationResource(verification.getVerificationParameters(), verification.getVendorKey(), verification.getJavaScriptResource());
                        verificationList.add(dataEntry);
                    }
                }
                this.omidSession = AdSessionFactory.createNativeVideoSession(context, verificationList);
                if (this.omidSession != null) {
                    this.omidSession.addFriendlyObstructions(buildFobList());
                    this.omidSession.startTracking(adView);
                }
            }
        } catch (Exception e) {
            Logger2.w("MultiVideoFullScreenAd", "startDefaultNativeVideoSession exception =" + e.getMessage());
        }
    }

    /**
     * Lists the bottom bar, the progress bar and the video view's own views as friendly
     * obstructions, so OMID does not count them as covering the ad.
     */
    private List buildFobList() {
        List list = new ArrayList();
        list.add(FriendlyObstruction.create(adInfoBottomView, OmidFobReason.FOB_OTHER));
        list.add(FriendlyObstruction.create(progressBar, OmidFobReason.FOB_VIDEO_CONTROLS));
        if (this.videoView != null) {
            list.addAll(this.videoView.getAdViewFOBList());
        }
        return list;
    }

    /**
     * Sets the index label, decides mute, and loads the ad into the video view with a type flag
     * and the current step. Example: a second ad passing isTwoAd at step 2 gets setAdData(ad, url,
     * mute, "1", "2").
     */
    private void startPlayVideo(AdData ad) {
        if (currentAdIndex == 1) {
            adIndexText.setText(R.string.ad_one_of_two);
        } else {
            adIndexText.setText(R.string.ad_two_of_two);
        }
        String url = ad.getVideoUrl();
        if (!isVideoPlaying()) {
            try {
                mIsMute = ad.getVideoMute() == 1;
            } catch (Exception e) {
                Logger2.w("MultiVideoFullScreenAd", "#startPlayVideo mIsMute exception=" + e);
            }
        }
        Logger2.w("MultiVideoFullScreenAd", "#startPlayVideo url=" + url);
        String two = "2";
        if (AdTypeChecks.isTwoAd(ad)) {
            two = "1";
        }
        videoView.setAdData(ad, url, mIsMute, two, String.valueOf(showStep));

        videoView.setCheckWindowFocus(false);
        // The listener is replaced for each ad. Progress drives the bar, start marks playback, and
        // a click is reported only if the current ad's isFsClick is set.
        videoView.setVideoListener(new AdxMultiFullScreenVideoView.VideoListener() {
            @Override
            public void onProgress(int currentPosition) {
                if (progressBar != null) {
                    progressBar.setProgress(currentPosition);
                }
            }

            @Override
            public void onVideoStart() {
                videoPlaying = true;
            }

            @Override
            public void onVideoClick() {
                AdData data = null;
                if (currentAdIndex == 1) {
                    data = firstAd;
                } else {
                    data = secondAd;
                }

                if (data.isFsClick()) {
                    onDoubleAdClick(data, "video");
                }
            }

            public void onViewStateChanged(boolean state) {

            }

            @Override
            public void onComplete() {
                // Completion on the first ad always leads to the second video regardless of
                // format, unlike the skip path.
                videoPlaying = false;
                if (1 == currentAdIndex) {
                    showSecondVideo();
                } else {
                    showNextEndCard();
                }
            }
        });

        if (currentAdIndex == 2) {
            videoView.setDisplayAndStartPlay();
        }
        reportVideoInfo(ad);
    }

    /**
     * Impression URLs are always reported. The ADM impression and burl lists are reported only
     * when non-null and non-empty.
     */
    private void reportShow(AdData ad) {
        TrackUrlHelper.reportTrack(ad.getImpressionUrls(), TrackType.SHOW, ad);
        if (ad.getAdmImpressionUrls() != null && !ad.getAdmImpressionUrls().isEmpty()) {
            TrackUrlHelper.reportTrack(ad.getAdmImpressionUrls(), TrackType.SHOW_ADM, ad);
        }

        if (ad.getBurls() != null && !ad.getBurls().isEmpty()) {
            TrackUrlHelper.reportTrack(ad.getBurls(), TrackType.SHOW_BURL, ad);
        }
    }

    /**
     * Sizes the close icon and its tap frame in dp from adData. A size outside 20 to 100 keeps the
     * layout's icon size but uses 29 for the frame; a margin of 0 or less becomes 5. Example: size
     * 30, margin 5 and a 24 dp status bar give a 40 by 40 frame with right margin 5 and top margin
     * 19.
     */
    private void setSkipCloseSize() {
        closeImage.setVisibility(View.VISIBLE);
        if (closeFrame != null) {
            closeFrame.setVisibility(View.VISIBLE);
        }
        try {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
            int statusBarDp = ScreenUtils.pxToDp(statusBarHeight);
            if (closeFrame != null && closeImage != null) {
                int mClose_btn_size = adData.getCloseBtnSize();
                int mClose_btn_margin = adData.getCloseBtnMargin();
                Logger2.d("MultiVideoFullScreenAd", "setSkipCloseSize closeSize=" + mClose_btn_size + ",closeMargin=" +
                        mClose_btn_margin);
                if (mClose_btn_size >= 20 && mClose_btn_size <= 100) {
                    RelativeLayout.LayoutParams closeImageLayoutParams = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
                    closeImageLayoutParams.width = ScreenUtils.dpToPx(mClose_btn_size);
                    closeImageLayoutParams.height = ScreenUtils.dpToPx(mClose_btn_size);
                } else {
                    mClose_btn_size = 29;
                }
                if (mClose_btn_margin <= 0) {
                    mClose_btn_margin = 5;
                }
                int closeFrameMarginRight = 0;
                int closeFrameMarginTop = 0;
                int widthDp = 0;
                int heightDp = 0;
                // A margin above 10 widens the frame by 10 plus the margin. Otherwise the margin
                // is added on both sides and the gap up to 10 moves into the right margin. The
                // height follows the same rule against the status bar height.
                if (mClose_btn_margin > 10) {
                    widthDp = mClose_btn_size + 10 + mClose_btn_margin;
                } else {
                    widthDp = mClose_btn_size + mClose_btn_margin + mClose_btn_margin;
                    closeFrameMarginRight = 10 - mClose_btn_margin;
                }
                if (mClose_btn_margin > statusBarDp) {
                    heightDp = mClose_btn_size + statusBarDp + mClose_btn_margin;
                } else {
                    heightDp = mClose_btn_size + mClose_btn_margin + mClose_btn_margin;
                    closeFrameMarginTop = statusBarDp - mClose_btn_margin;
                }
                Logger2.d("MultiVideoFullScreenAd", "closeFrame width=" + widthDp + ",Height=" + heightDp);
                RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) closeFrame.getLayoutParams();
                p1.width = ScreenUtils.dpToPx(widthDp);
                p1.height = ScreenUtils.dpToPx(heightDp);
                if (closeFrameMarginTop > 0 || closeFrameMarginRight > 0) {
                    p1.setMargins(0, ScreenUtils.dpToPx(closeFrameMarginTop), ScreenUtils.dpToPx(closeFrameMarginRight), 0);
                }
            }
        } catch (Exception e) {
            Logger2.d("MultiVideoFullScreenAd", "#setSkipCloseSize exception=" + e.getMessage());
        }
    }
}
