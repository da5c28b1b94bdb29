/*
 * Plays a full-screen video ad, then shows either an end card or a playable game once playback
 * ends, is skipped or fails. setAdData is the entry point: it stores the ad, applies mute, picks
 * the media URL, starts playback, chooses one of two skip widgets by AdVersionCheck, wires the
 * touch, click and end-card handlers, and schedules a page-view report. Player callbacks from
 * BaseMediaView update the skip widgets, reward and progress, and all finishing paths meet in
 * onVideoFinished, which runs once and leads to showEndCardOrPlayable, which is itself guarded to
 * run once. Every click path ends in dispatchCtaClick, which forwards to the VideoAdCallback given
 * to setVideoListener, and release tears the views and player down.
 */
package com.hs.adx.video.view;

import app.ads.fullscreen.EndCardAdFactory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdTypeChecks;
import com.hs.adx.hella.internal.AdTypeCodes;
import com.hs.adx.hella.internal.PlayableData;
import com.hs.adx.hella.internal.TooltipData;
import com.hs.adx.hella.internal.VideoData;
import com.hs.adx.helper.AdCloseEvent;
import com.hs.adx.mraid.MraidWebView;
import com.hs.adx.vast.Tracker;
import com.hs.adx.vast.VastAd;
import com.hs.adx.view.TriangleView;

import ad.model.AdFormat2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.ui.ViewUtils;
import ad.ui.ClickableAreaUtils;
import ad.ui.AdVersionCheck;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.omid.OmidFobReason;
import ad.omid.FriendlyObstruction;

import player.AdInfo;
import player.OmidVideoEvents;

import app.json.AdFunnelStats;
import ad.exception.ExceptionHelper;
import hs.ads.core.AdsSdk;
import logging.Logger2;

/**
 * adInfo, playerController, coverLayout and clickListener are inherited from BaseMediaView and are
 * not declared here.
 */
public class FullScreenVideoView extends BaseMediaView {
    private final AdFormat2 adType;
    private ImageView volumeView;
    private View rootView;
    private FrameLayout endCardContainer;
    private ViewStub playableStub;
    private MraidWebView mraidWebView;
    private PlayableGameView playableGameView;
    private SkipOffView skipOffView;
    private SkipOffView2 skipOffView2;
    /**
     * Set once in onVideoFinished; after that updateTimeWidget stops driving the skip widgets and
     * a skip no longer records a play-end event.
     */
    private boolean isVideoFinished = false;
    /**
     * Set by onPlayError before finishing, so showEndCardView hides the old skip widget when
     * playback failed.
     */
    private boolean hasError = false;
    private VastAd videoData;
    /**
     * compareAndSet in showEndCardOrPlayable lets the end card or playable be shown at most once,
     * even when completion is reached by more than one path.
     */
    private AtomicBoolean endCardShown = new AtomicBoolean(false);
    private VideoAdCallback videoListener;
    private BaseEndCardView endCardView;
    private boolean isPlayableAd;
    /**
     * Changed only by overlay touches; it records what the overlay last asked the player to do,
     * not the player's real state.
     */
    private boolean isVideoPlaying = true; // true:正在播放 false:已暂停/停止
    /**
     * Taken from the tooltip's maxTimesShown in setAdData. With a value of 2, the first two
     * top-area touches toggle pause and show the tooltip, and the third and later touches count as
     * video clicks.
     */
    private int clickThreshold = 0;
    private int clickCount = 0;
    private AdInfo videoConfig;
    /**
     * Last position seen by updateTimeWidget, reported as the play-end position when the old skip
     * widget closes early.
     */
    private int currentPosition;
    /**
     * Makes the work in onPlayStarted run only on the first call.
     */
    boolean progressReported  = false;
    /**
     * Keeps onAdRewarded from firing more than once.
     */
    private boolean rewardGranted;
    private Context context;
    /**
     * Created by ClickableAreaUtils in setAdData, so it stays null until setAdData has run.
     */
    private RelativeLayout touchOverlay;

    /**
     * initView inflates the layout at once, but nothing is configured until setAdData is called.
     */
    public FullScreenVideoView(Context context, AdFormat2 adType) {
        super(context, null);
        this.context = context;
        this.adType = adType;
        initView();
    }

    private void reportEvent(String page, JSONArray elements) {
        AdFunnelStats.collectAdPageView(adInfo, page, elements);
    }

    /**
     * A numeric source is shifted up by one for playable ads, so "2" becomes "3"; for other ads
     * the original string is returned unchanged. Empty or non-numeric input falls back to "3" for
     * playable ads and "2" otherwise.
     */
    private String normalizeSource(String source) {
        try {
            if (!TextUtils.isEmpty(source)) {
                int value = Integer.parseInt(source);
                if (isPlayableAd) {
                    value += 1;
                    source = String.valueOf(value);
                }
                return source;
            }
        } catch (NumberFormatException e) {
        }
        return isPlayableAd ? "3" : "2";
    }

    /**
     * Null trackers are skipped and each remaining tracker's content is added as is, keeping the
     * list order.
     */
    private List toUrlList(List trackers) {
        List urls = new ArrayList();
        for (Iterator it = trackers.iterator(); it.hasNext(); ) {
            Tracker tracker = (Tracker) it.next();
            if (tracker == null) {
                continue;
            }
            urls.add(tracker.getContent());
        }
        return urls;
    }

    /**
     * A null set gives an empty list; null entries are skipped and the order follows the set's
     * iterator.
     */
    private List toStringList(Set set) {
        List list = new ArrayList();
        if (set == null) {
            return list;
        }
        for (Iterator it = set.iterator(); it.hasNext(); ) {
            String str = (String) it.next();
            if (str == null) {
                continue;
            }
            list.add(str);
        }
        return list;
    }

    /**
     * Passes an empty click source. Callers here use element "video" with source "1" for taps on
     * the video, and "game" or "skip" with source "2".
     */
    private void onVideoClick(String element, String type2, String source) {
        dispatchCtaClick("", element, type2, source);
    }

    /**
     * Does nothing when no listener has been set, so clicks before setVideoListener are dropped.
     */
    private void dispatchCtaClick(String clickSource, String element, String type2, String source) {
        Logger2.debug("MediaView.FULL", "click CTA");
        if (videoListener != null) {
            videoListener.onAdClicked(clickSource, element, type2, source);
        }
    }

    /**
     * Only rewarded ads qualify. The flag is set after the callback, and when no listener exists
     * it stays false, so a later call can still grant the reward.
     */
    private void notifyRewarded() {
        if (rewardGranted || !isRewardedAd() || videoListener == null) {
            return;
        }
        videoListener.onAdRewarded();
        rewardGranted = true;
        Logger2.debug("MediaView.FULL", "#onAdRewarded");
    }

    /**
     * Only the skip widget that setAdData made visible is wired, using the same AdVersionCheck
     * test. The old widget's initSkip runs only after its listener is attached.
     */
    private void setupSkipButton() {
        volumeView.setOnClickListener(clickListener);
        if (AdVersionCheck.isAdVersionValid(this.adInfo)) {
            if (skipOffView2 != null) {
                skipOffView2.setCloseClickListener(this::onSkipClosed);
            }
        } else {
            if (skipOffView != null) {
                skipOffView.setCloseClickListener(new SkipOffView.SkipClickListener() {
                    @Override
                    public void onClose() {
                        // An early skip records the play end at the last known position with
                        // reason "skip"; after natural completion this is left out.
                        if (!isVideoFinished) {
                            AdFunnelStats.collectVideoPlayEnd(videoConfig, currentPosition, "skip");
                        }
                        // Pause first, then finish (which shows the end card and may reward), then
                        // stop the controller.
                        pausePlay();
                        onVideoFinished();
                        stopPresenter();
                    }

                    @Override
                    public void onRewardReached() {
                        notifyRewarded();
                    }

                    @Override
                    public void onSkipOpened() {
                        // Opening the skip option is reported as a click on element "skip".
                        onVideoClick("skip", "", "2");
                    }
                });
                skipOffView.initSkip();
            }
        }
    }


    /**
     * The end-card container is hidden while the game shows; when the game resets, the flow falls
     * back to the end card.
     */
    private void showPlayableGame() {
        endCardContainer.setVisibility(GONE);
        playableGameView.setVisibility(VISIBLE);
        // 绑定游戏视图
        playableGameView.bindData(this.adInfo, new PlayableGameView.PlayableCallback() {

            @Override
            public void onReset() {
                // 关闭按钮
                Logger2.debug("MediaView.FULL", "#onShowEndCard after show playable");
                // showEndCardView has no once-only guard of its own; only showEndCardOrPlayable is
                // guarded.
                showEndCardView();
            }

            @Override
            public void onAdClick() {
                // 点击试玩
                onVideoClick("game", "", "2");
            }
        });
    }

    /**
     * The playable ViewStub is kept uninflated until initPlayableView, and the inflated root
     * replaces whatever coverLayout held.
     */
    private void initView() {
        Logger2.debug("MediaView.FULL", "#initView");
        rootView = inflate(context, R.layout.hs_full_screen_layout, null);
        endCardContainer = rootView.findViewById(R.id.fr_controller);
        volumeView = rootView.findViewById(R.id.iv_volume);

        playableStub = rootView.findViewById(R.id.marid_play_view);
        skipOffView = rootView.findViewById(R.id.sov_skip_off);
        skipOffView2 = rootView.findViewById(R.id.sov_skip_off_new);
        coverLayout.removeAllViews();
        coverLayout.addView(rootView);
    }

    private boolean isRewardedAd() {
        return adType == AdFormat2.REWARDED_AD;
    }

    /**
     * Close path for the newer skip widget: same steps as the old widget's close, without the
     * play-end event, and it also hides the touch overlay.
     */
    private void onSkipClosed() {
        pausePlay();
        onVideoFinished();
        if (touchOverlay != null) {
            touchOverlay.setVisibility(GONE);
        }
        stopPresenter();
    }

    private void onTextureClick(View view) {
        Logger2.debug("MediaView.FULL", "#TextureView click");
        onVideoClick("video", "", "1");
    }

    /**
     * Only ACTION_DOWN is handled and always consumed; other actions return false. Touches outside
     * the top block are consumed without counting.
     */
    private boolean onOverlayTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean isInTouchView = ClickableAreaUtils.isTouchInTopBlock(rootView, view, event);
            Logger2.debug("MediaView.FULL", "FullScreenVideoView setAdData rlTopBlockTouchView: isInTouchView=" + isInTouchView);
            if (isInTouchView) {
                // Counts only touches that land inside the top block.
                clickCount++;
                if (clickCount > clickThreshold) {
                    Logger2.debug("MediaView.FULL", "rlTopBlockTouchView click, 点击了视频区域, 类似正常点击");
                    // 类似正常视频点击，调用点击回调或执行相应操作
                    onVideoClick("video", "", "1");
                } else {
                    Logger2.debug("MediaView.FULL", "rlTopBlockTouchView click 弹出 popWindow");
                    // Toggles the controller directly and keeps the local flag in step with it.
                    if (isVideoPlaying) {
                        isVideoPlaying = false;
                        playerController.pause();
                    } else {
                        isVideoPlaying = true;
                        playerController.resume();
                    }

                    float downX = event.getRawX();
                    float downY = event.getRawY();
                    // Failures while building the tooltip, such as a color string that
                    // Color.parseColor rejects, are caught here, so the pause or resume already
                    // applied still stands.
                    try {
                        showInstallTips(view, downX, downY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Dismisses the tooltip before reporting the tap as a video click.
     */
    private void onPopupClick(PopupWindow window, View view) {
        Logger2.debug("MediaView.FULL", "showPopupAtPosition PopupWindow click, 点击了视频区域, videoIsPlay=" + isVideoPlaying);
        if (window != null) {
            window.dismiss();
        }
        onVideoClick("video", "", "1");
    }

    private void showPlayableAfterDelay() {
        showPlayableGame();
        Logger2.debug("MediaView.FULL", "showVideoEndCardOrPlayableView: 计时结束，加载试玩了");
    }

    /**
     * Forwards notifyPrepared to the controller; does nothing before a controller exists.
     */
    private void stopPresenter() {
        if (playerController == null) {
            return;
        }
        playerController.notifyPrepared();
    }

    /**
     * Pauses the web view and only the old skip widget's countdown; skipOffView2 is not touched.
     * resumeMraidAndSkip is its counterpart.
     */
    public void pauseMraidAndSkip() {
        if (mraidWebView != null) {
            mraidWebView.onWebViewPause();
        }
        if (skipOffView != null) {
            skipOffView.pauseCountDown();
        }
    }

    public void resumeMraidAndSkip() {
        if (mraidWebView != null) {
            mraidWebView.onWebViewResume();
        }
        if (skipOffView != null) {
            skipOffView.resumeCountDown();
        }
    }

    /**
     * VAST disk file wins over the VAST network file. For playable ads, the prompt URL replaces
     * both, and if the result is still empty the ad's own video URL is used. For example, a
     * playable ad with an empty prompt URL ends on adInfo.getVideoUrl(), not on the VAST file.
     * adInfo must be set first.
     */
    private String getVideoUrl() {
        String videoUrl = null;
        if (videoData != null) {
            if (TextUtils.isEmpty(videoData.getDiskMediaFileUrl())) {
                videoUrl = videoData.getNetworkMediaFileUrl();
            } else {
                videoUrl = videoData.getDiskMediaFileUrl();
            }
        }
        if (isPlayableAd && adInfo.getPlayable() != null) {
            videoUrl = adInfo.getPlayable().getPromptUrl();
        }
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = adInfo.getVideoUrl();
        }
        Logger2.debug("MediaView.FULL", "getVideoUrl url =" + videoUrl);
        return videoUrl;
    }

    /**
     * Runs only while the stub is not visible. The game view stays invisible until
     * showPlayableGame, and the game URL is loaded into the web view up front when present.
     */
    private void initPlayableView() {
        if (playableStub.getVisibility() != View.VISIBLE) {
            View stubView = playableStub.inflate();
            playableGameView = stubView.findViewById(R.id.playable_game_view);
            playableGameView.setVisibility(INVISIBLE);
            mraidWebView = playableGameView.attachAd(this.adInfo);
            PlayableData playableData = this.adInfo.getPlayable();
            if (mraidWebView != null && playableData != null && !TextUtils.isEmpty(playableData.getGameUrl())) {
                mraidWebView.loadUrlWithData(playableData.getGameUrl());
            }
        }
    }

    /**
     * The app-level mute setting wins when set; otherwise the ad's videoMute of 1 mutes, and with
     * no ad it mutes. For valid versions, a playable's promptMuted then overrides both. For
     * example, app unset, videoMute 0 and promptMuted 1 ends muted.
     */
    private void applyMuteState() {
        boolean isVideoMute;
        Boolean isMuteByApp = AdsSdk.getMuteByApp();
        // 生效已保存的全局静音配置
        if (isMuteByApp != null) {
            isVideoMute = isMuteByApp;
            Logger2.debug("MediaView.FULL", "#setVideoMuteStatus isMuteByApp =" + isMuteByApp);
        } else {
            if (adInfo != null) {
                isVideoMute = adInfo.getVideoMute() == 1;
                Logger2.debug("MediaView.FULL", "#setVideoMuteStatus mAdData.getVideoMute() =" + adInfo.getVideoMute());
            } else {
                isVideoMute = true;
            }
        }
        if (AdVersionCheck.isAdVersionValid(this.adInfo)) {
            PlayableData playableData = this.adInfo.getPlayable();
            if (playableData != null) {
                isVideoMute = playableData.getPromptMuted() == 1;
            }
        }
        Logger2.debug("MediaView.FULL", "#setVideoMuteStatus isMuteByApp =" + isMuteByApp + ",isVideoMute=" + isVideoMute);
        // The volume button's selected state mirrors the mute state.
        if (isVideoMute) {
            setMuteState(true);
            volumeView.setSelected(true);
        } else {
            setMuteState(false);
            volumeView.setSelected(false);
        }

        if (volumeView != null) {
            // Valid versions hide the volume button entirely.
            if (AdVersionCheck.isAdVersionValid(this.adInfo)) {
                volumeView.setVisibility(GONE);
            } else {
                volumeView.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Hides the volume button, tells whichever skip widget is active that the video ended,
     * notifies the listener, then moves on to the end card or the playable.
     */
    private void onVideoCompleted() {
        volumeView.setVisibility(GONE);
        // 视频播放完成
        if (AdVersionCheck.isAdVersionValid(this.adInfo)) {
            if (skipOffView2 != null) {
                skipOffView2.onVideoComplete();
            }
        } else {
            if (skipOffView != null) {
                skipOffView.onVideoComplete();
            }
        }
        if (videoListener != null) {
            videoListener.onComplete();
        }
        showEndCardOrPlayable();

    }

    /**
     * Reuses the end card built in setAdData and only builds one if none exists. The old skip
     * countdown is paused first so it cannot fire over the end card.
     */
    private void showEndCardView() {
        if (skipOffView != null) {
            skipOffView.pauseCountDown();
        }
        if (videoListener != null) {
            videoListener.onEnterEndcard();
        }
        // After a playback error only the end card is shown, so the old skip widget is hidden.
        if (hasError) {// 加载失败的，只显示engCard
            if (skipOffView != null) {
                skipOffView.setVisibility(GONE);
            }
        }
        endCardContainer.setVisibility(VISIBLE);

        if (endCardView == null) {
            endCardView = EndCardAdFactory.getInstance().createEndCardView(context, adInfo);
        }

        if (endCardView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            params.gravity = Gravity.CENTER; // 居中显示
            // The end card fills the container and is centered.
            endCardContainer.addView(endCardView, params);
            endCardView.showEndCard();
        } else {
            Logger2.error("MediaView.FULL", "showVideoEndCardOrPlayableView endcard view is null error");
        }
    }

    /**
     * Places the tooltip above the touch point. measure(0, 0) gives the wrap-content size. For
     * example, x=500 and width 200 give offsetX 400, and y=800 and height 60 give offsetY 680, two
     * heights above the finger.
     */
    private void showInstallTips(View view, float x, float y) {
        // 弹出PopWindow, 加载样式
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        View popupView = inflater.inflate(R.layout.hs_popup_install_tips, null);

        // 创建PopupWindow
        PopupWindow popupWindow = new PopupWindow(
                popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                true
        );
        // A transparent background with outside touches enabled lets a tap outside dismiss the
        // focusable popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        // 测量popupView的宽度和高度
        popupView.measure(0, 0);
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        // 计算PopWindow显示位置x, y，动态计算偏移量
        int offsetX = (int) (x - (popupWidth / 2.0f));
        int offsetY = (int) (y - (popupHeight * 2.0f));


        popupView.setOnClickListener(v -> {
            onPopupClick(popupWindow, v);
        });

        if (this.adInfo != null) {
            PlayableData playableData = this.adInfo.getPlayable();
            if (playableData != null) {
                TooltipData tooltipData = playableData.getTooltip();
                if (tooltipData != null) {
                    LinearLayout llPopWindowBg = popupView.findViewById(R.id.ll_pop_window_bg);
                    TextView tvInstall = popupView.findViewById(R.id.tv_install);
                    TriangleView triangleView = popupView.findViewById(R.id.triangle_view);

                    if (tvInstall != null) {
                        // The tooltip's text color and background come from color strings; a
                        // string that Color.parseColor cannot read throws, and the caller catches
                        // it.
                        tvInstall.setText(tooltipData.text);
                        tvInstall.setTextColor(Color.parseColor(tooltipData.textColor));
                    }
                    if (llPopWindowBg != null) {
                        ViewUtils.setRoundedBackground(llPopWindowBg, Color.parseColor(tooltipData.background), 5);
                    }
                    if (triangleView != null) {
                        triangleView.setColor(Color.parseColor(tooltipData.background));
                    }
                }
            }
        }

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, offsetX, offsetY);
    }

    /**
     * The section duration is recorded on every call, before the once-only guard. Only the first
     * call goes on, hides the overlay, and shows either the playable or the end card.
     */
    private void showEndCardOrPlayable() {
        Logger2.debug("MediaView.FULL", "#showVideoEndCard");
        AdCloseEvent.recordSection1Duration();
        if (!endCardShown.compareAndSet(false, true)) {
            return;
        }
        if (touchOverlay != null) {
            touchOverlay.setVisibility(GONE);
        }
        if (isPlayableAd) {
            if (videoListener != null) {
                videoListener.hideAdInteractWidget();
            }
            int gameLoadDelayMs = 0;
            if (this.adInfo  != null) {
                PlayableData playableData = this.adInfo.getPlayable();
                if (playableData != null) {
                    gameLoadDelayMs = playableData.getGameLoadDelayMs();
                }
            }
            Logger2.debug("MediaView.FULL", "showVideoEndCardOrPlayableView: 开始准备出现试玩了。 gameLoadDelayMs=" + gameLoadDelayMs);
            // A delay of 3000 shows the game three seconds later on the main thread; zero or a
            // negative delay shows it immediately.
            if (gameLoadDelayMs > 0) {
                // 添加时间延迟，等数秒之后再出现
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    showPlayableAfterDelay();
                }, gameLoadDelayMs);
            } else {
                showPlayableGame();
            }
        } else {
            showEndCardView();
        }
    }

    /**
     * The position is stored even after finishing, but the widgets and reward stop then. Progress
     * is an integer percent: duration 30000 and position 7500 give 25. A percent of 0 is not sent,
     * and a duration of 0 throws ArithmeticException, which is caught and logged.
     */
    private void updateTimeWidget(int duration, int position) {
        currentPosition = position;
        if (isVideoFinished) {
            return;
        }
        if (AdVersionCheck.isAdVersionValid(this.adInfo)) {
            if (skipOffView2 != null) {
                skipOffView2.updateSkipState(duration, position);
            }
            // On valid versions the reward is granted once the position reaches
            // getDisplayDurationMillis(duration), and only if that value is positive; old-version
            // rewards come from the skip widget's onRewardReached.
            if (isRewardedAd() && !rewardGranted) {
                int rewardDelayMs = this.adInfo.getDisplayDurationMillis(duration);
                if (rewardDelayMs > 0 && position >= rewardDelayMs) {
                    notifyRewarded();
                }
            }
        }
        try {
            int progress = (position * 100) / duration;
            if (progress > 0 && progress <= 100 && videoListener != null) {
                videoListener.updateProgress(progress);
            }
        } catch (Exception e) {
            Logger2.debug("MediaView.FULL", "#updateTimeWidget set video progress exception=" + e.getMessage());
        }
    }

    /**
     * Builds the AdInfo the player uses from the current adInfo and videoData and keeps it in
     * videoConfig, which the skip play-end event also reads.
     */
    @Override
    protected AdInfo createControllerListener() {

        videoConfig = new AdInfo();
        if (adInfo != null) {
            VideoData videoInfo = adInfo.getVideoData();
            if (videoInfo != null) {
                videoConfig.setClickTrackers(videoInfo.getCompleteUrls());
                videoConfig.setImpressionTrackers(videoInfo.getProgressUrls());
                videoConfig.setErrorTrackers(videoInfo.getSkipUrls());
                videoConfig.setCloseTrackers(videoInfo.getErrorUrls());
                videoConfig.setImageUrls(videoInfo.getPlayUrls());
                videoConfig.setResumeTrackers(videoInfo.getPauseUrls());
            }
            videoConfig.setRequestId(adInfo.getAdSpaceId());
            videoConfig.setBidToken(adInfo.getNetworkPlacement());
            videoConfig.setCreativeId(adInfo.getAdUnitId());
            videoConfig.setSessionId(adInfo.getDeepLinkFallback());

            videoConfig.setJumpUrl(adInfo.getClickTrackUrl());
            videoConfig.setImpressionUrl(adInfo.getCreativeId());
            videoConfig.setLandingUrl(adInfo.getCrossAdCampId());
            videoConfig.setExtras(adInfo.getCrossParams());
            // Bidding ads report revenue as price; others report eCPM.
            if (adInfo.isBidding()) {
                videoConfig.setPrice(adInfo.getRevenue());
            } else {
                videoConfig.setPrice(adInfo.getEcpm());
            }
            videoConfig.setCurrency(adInfo.getNetworkName());
            videoConfig.setCreative(adInfo.getAdType3());
            videoConfig.setTemplateId(adInfo.getTagId());
            videoConfig.setValid(AdTypeChecks.isFourAd(adInfo));
            videoConfig.setClickUrl(adInfo.getVideoUrl());
            videoConfig.setExpireTime(adInfo.getVideoDuration());
            videoConfig.setAdxInfo(adInfo);
        }
        if(videoData != null) {
            videoConfig.setVastErrorTrackers(toUrlList(videoData.getErrorTrackers()));
            videoConfig.setMuteTrackers(toUrlList(videoData.getPauseTrackers()));

            videoConfig.setDislikeTrackers(toUrlList(videoData.getResumeTrackers()));
            videoConfig.setEndTrackers(toUrlList(videoData.getCloseTrackers()));
            videoConfig.setPauseTrackers(toUrlList(videoData.getSkipTrackers()));
            videoConfig.setFullscreenTrackers(toUrlList(videoData.getMuteTrackers()));
            videoConfig.setReplayTrackers(toUrlList(videoData.getUnMuteTrackers()));
            // Failures reading the impression pixels are ignored, so the rest of the config is
            // still returned.
            try {
                videoConfig.setSkipTrackers(toStringList(videoData.getImpressionPixelsCode()));
            } catch (Exception ignored) {
            }
        }
        return videoConfig;
    }

    @Override
    protected void onVolumeToggled(boolean isMute) {
        if (volumeView != null) {
            volumeView.setSelected(isMute);
        }
    }

    @Override
    public void start() {
    }

    /**
     * Only the first start records the duration as the video's last position and, on valid
     * versions, starts the new skip widget from getDuration().
     */
    @Override
    public void onPlayStarted(int duration) {
        if (!progressReported) {
            progressReported = true;
            try {
                if (adInfo != null && adInfo.getVideoData() != null) {
                    adInfo.getVideoData().updateLastPositionMs(duration);
                }
            } catch (Exception ignored) {
            }
            if (AdVersionCheck.isAdVersionValid(this.adInfo)) {
                if (skipOffView2 != null) {
                    skipOffView2.initSkip(getDuration());
                }
            }
        }
    }

    @Override
    public void onVideoPaused() {
    }

    @Override
    public void onVideoResumed() {
    }

    /**
     * Turns the window-focus check back on after onVideoFinished turned it off.
     */
    public void onWindowFocused() {
        setCheckWindowFocus(true);
    }

    @Override
    public void onVideoStopped() {
    }

    /**
     * The volume button is always listed; skip widgets, the end-card container and the overlay are
     * listed only while visible. Call after setAdData, which creates touchOverlay.
     */
    public List<FriendlyObstruction> getAdViewFOBList() {
        List<FriendlyObstruction> obstructions = new ArrayList<>();

        // 静音按钮: 是视频将面临的一个障碍
        FriendlyObstruction fobVolume = FriendlyObstruction.create(
                volumeView,
                OmidFobReason.FOB_VIDEO_CONTROLS
        );
        obstructions.add(fobVolume);

        // 倒计时按钮, 可点击关闭广告
        if (skipOffView != null && skipOffView.getVisibility() == View.VISIBLE) {
            FriendlyObstruction fobSkip = FriendlyObstruction.create(
                    skipOffView,
                    OmidFobReason.FOB_CLOSE_AD
            );
            obstructions.add(fobSkip);
        }
        if (skipOffView2 != null && skipOffView2.getVisibility() == View.VISIBLE) {
            FriendlyObstruction fobSkip2 = FriendlyObstruction.create(
                    skipOffView2,
                    OmidFobReason.FOB_CLOSE_AD
            );
            obstructions.add(fobSkip2);
        }

        // 尾帧
        if (endCardContainer != null && endCardContainer.getVisibility() == View.VISIBLE) {
            FriendlyObstruction fobEndCard = FriendlyObstruction.create(
                    endCardContainer,
                    OmidFobReason.FOB_OTHER  // 通常尾帧不属于特定原因
            );
            obstructions.add(fobEndCard);
        }

        if (touchOverlay.getVisibility() == View.VISIBLE) {
            FriendlyObstruction fobEndCard = FriendlyObstruction.createWithDescription(
                    touchOverlay,
                    OmidFobReason.FOB_OTHER,
                    "full screen clickable overlay"
            );
            obstructions.add(fobEndCard);
        }
        return obstructions;
    }

    /**
     * Fails until the player controller has been created.
     */
    public OmidVideoEvents.OmidKeyEventListener getOmidVideoKeyEventListenerWrapper() throws IllegalStateException {
        if (playerController == null) {
            throw new IllegalStateException("VideoPresenter is not initialized");
        }
        return playerController.getListener();
    }

    /**
     * Natural end, skip and play error all meet here, and the guard makes it run once. For
     * rewarded ads, notifyRewarded grants the reward on any of these paths, and progress is forced
     * to 100.
     */
    @Override
    public void onVideoFinished() {
        if (isVideoFinished) return;

        isVideoFinished = true;
        setCheckWindowFocus(false);
        onVideoCompleted();
        notifyRewarded();

        if (videoListener != null) {
            videoListener.updateProgress(100);
        }
    }

    @Override
    public void onProgressChanged(int totalDuration, int currentPos) {
        updateTimeWidget(totalDuration, currentPos);
    }

    /**
     * Order matters here: adInfo is stored before applyMuteState, and videoData and isPlayableAd
     * are set before getVideoUrl picks the URL. An exception in applyMuteState also skips reading
     * the VAST object, because both sit in one try block.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setAdData(@NonNull AdData adData) {
        this.adInfo = adData;
        try {
            applyMuteState();
            VastAd vastAd = (VastAd) adInfo.getVastAdObject();
            if (vastAd != null) {
                videoData = vastAd;
            }
        } catch (Exception ignored) {
        }
        isPlayableAd = AdTypeCodes.isCodeFour(adData.getMaterialType());
        playWithUrl(getVideoUrl());
        if (isPlayableAd) {
            initPlayableView();
        }

        // Exactly one of the two skip widgets is made visible and given the ad.
        if (AdVersionCheck.isAdVersionValid(this.adInfo)) {
            skipOffView.setVisibility(View.GONE);
            skipOffView2.setVisibility(View.VISIBLE);
            skipOffView2.setAdInfo(this.adInfo, adType);
        } else {
            skipOffView.setVisibility(View.VISIBLE);
            skipOffView2.setVisibility(View.GONE);
            skipOffView.setAdInfo(this.adInfo, adType);
        }

        setupSkipButton();
        // With full-screen click enabled, a tap anywhere on the cover counts as a video click.
        if (adInfo != null && adInfo.isFsClick()) {
            coverLayout.setOnClickListener(this::onTextureClick);
        }

        if (adInfo != null) {
            PlayableData playableData = adInfo.getPlayable();
            if (playableData != null) {
                TooltipData tooltipData = playableData.getTooltip();
                if (tooltipData != null) {
                    clickThreshold = tooltipData.maxTimesShown;
                }
            }
        }

        touchOverlay = ClickableAreaUtils.setClickableAreaPctForAd(rootView, this.adInfo, "VIDEO", null);
        touchOverlay.setOnTouchListener(this::onOverlayTouch);

        // Built here so it is ready at completion; showEndCardView reuses this instance.
        endCardView = EndCardAdFactory.getInstance().createEndCardView(context, this.adInfo);
        if (endCardView != null) {
            endCardView.bindAd(this.adInfo, new BaseEndCardView.EndCardListener() {
                @Override
                public void onEndCardClick(String clickType, String text, String source) {
                    // The end card's source is normalized before it is passed on as the CTA
                    // source.
                    String normalizedSource = normalizeSource(source);
                    dispatchCtaClick(clickType, text, "", normalizedSource);
                }

                @Override
                public void onCloseClick(String via) {
                    Logger2.debug("MediaView.FULL", "#showVideoEndCardOrPlayableView click close");
                    handleClose(via);
                }
            });
        }


        // new Handler() uses the calling thread's looper. videoWidth and videoHeight are read when
        // the task runs, 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // page 1 的 元素上报
                    // 默认都要上报的点： 视频素材  icon, cta_text
                    JSONObject videoObject = new JSONObject();
                    videoObject.put("element", "video");
                    // Source "1" when AdTypeChecks.isTwoAd holds, otherwise "2".
                    videoObject.put("source", AdTypeChecks.isTwoAd(adInfo) ? "1" : "2");
                    videoObject.put("w", videoWidth);
                    videoObject.put("h", videoHeight);
                    videoObject.put("url", adInfo.getVideoUrl());

                    // icon
                    JSONObject iconObject = new JSONObject();
                    String iconUrl = adInfo.getIconUrl();
                    // "0" marks a missing icon URL; otherwise the source follows the same isTwoAd
                    // rule as the video.
                    String iconSource = "0";
                    if (!TextUtils.isEmpty(iconUrl)) {
                        if (AdTypeChecks.isTwoAd(adInfo)) {
                            iconSource = "1";
                        } else {
                            iconSource = "2";
                        }
                    }
                    iconObject.put("element", "icon");
                    iconObject.put("source", iconSource);
                    iconObject.put("url", iconUrl);

                    // cta_text
                    JSONObject ctaTextObj = new JSONObject();
                    String ctaText = adInfo.getBtn();
                    // "3" marks that the default button text from resources is shown instead of
                    // the ad's text.
                    String textSource = TextUtils.isEmpty(ctaText) ? "3" : "1";
                    ctaTextObj.put("element", "cta_text");
                    ctaTextObj.put("source", textSource);
                    ctaTextObj.put("txt", TextUtils.isEmpty(ctaText) ? getResources().getString(R.string.ad_view_more_btn) : ctaText);

                    JSONArray elements = new JSONArray();
                    elements.put(videoObject);
                    elements.put(iconObject);
                    elements.put(ctaTextObj);

                    reportEvent("1", elements);
                    ExceptionHelper.getInstance().setAdScene("page_1_video");

                } catch (JSONException e) {
                }
            }
        }, 500);

    }

    /**
     * Releases the web view, cancels and clears the old skip widget, drops the game view, releases
     * the controller and hides the end card; skipOffView2 is left as is.
     */
    public void release() {
        if (mraidWebView != null) {
            mraidWebView.release();
        }
        if (skipOffView != null) {
            skipOffView.cancelCountDown();
            skipOffView.removeAllViews();
            skipOffView = null;
        }
        if (playableGameView != null) {
            playableGameView.removeAllViews();
            playableGameView = null;
        }
        releaseController();
        if (endCardView != null) {
            endCardView.onEndCardHide();
        }
        context = null;
    }

    /**
     * Marks the error first so the end card that follows hides the old skip widget.
     */
    @Override
    public void onPlayError(String error, Throwable throwable) {
        Logger2.debug("MediaView.FULL", "#onPlayStatusError reason:" + error);
        hasError = true;
        onVideoFinished();
    }


    /**
     * Every callback in this class goes to this listener; a null value silences them.
     */
    public void setVideoListener(VideoAdCallback videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Stops playback and passes the close reason through the single-argument onAdClicked overload.
     */
    public void handleClose(String via) {
        Logger2.debug("MediaView.FULL", "#handleClose");
        stopPlayback();
        if (videoListener != null) {
            videoListener.onAdClicked(via);
        }
    }
}
