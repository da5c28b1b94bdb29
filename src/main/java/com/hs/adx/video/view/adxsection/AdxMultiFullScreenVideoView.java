/*
 * Plays one video of a two-video full-screen ad on top of BaseMediaView. It overlays a volume
 * button on the cover layout and turns player callbacks into VideoListener events. setAdData
 * starts playback, and 500 ms later it sends a page-view report built from the video size and the
 * icon and CTA fields that setIconAndCta stores. createControllerListener fills an AdInfo tracker
 * from the AdData and its VAST data, and reportSkip reports that tracker with the last playback
 * position seen. Errors are routed through completion, and the finished flag, reset by setAdData,
 * allows one onComplete per ad.
 */
package com.hs.adx.video.view.adxsection;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.vast.Tracker;
import com.hs.adx.vast.VastAd;
import com.hs.adx.video.view.BaseMediaView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ad.ui.ScreenUtils;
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

public class AdxMultiFullScreenVideoView extends BaseMediaView {
    private VideoListener videoListener;
    private ImageView volumeIcon;
    /**
     * Reset by setAdData and set by onPlayStatusCompleted. While it is set, progress percentages
     * are no longer forwarded and completion is not repeated.
     */
    private boolean finished = false;
    /**
     * Last position from onProgressUpdate, in the player's own unit. It is stored even after the
     * video finishes so reportSkip sends the latest value.
     */
    private int currentPosition;
    /**
     * Built in createControllerListener and stays null until then. reportSkip passes it to the
     * video-play-end stats.
     */
    private AdInfo mediaTracker;
    /**
     * These icon and CTA fields are set by setIconAndCta and read only by the delayed page-view
     * report, so they must be set within 500 ms of setAdData.
     */
    String iconSource;
    String iconUrl;
    String ctaSource;
    String ctaText;

    public interface VideoListener {
        void onComplete();
        void onVideoStart();
        void onProgress(int progress);
        void onVideoClick();
        default void onMuteChanged(boolean isMute) {
        }
    }

    public AdxMultiFullScreenVideoView(@NonNull Context context) {
        super(context);
        initView2(context);
    }

    public AdxMultiFullScreenVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView2(context);
    }

    public AdxMultiFullScreenVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView2(context);
    }

    /**
     * Also tags the exception scene. For example, a pageScene of "main" gives
     * "page_main_doubleVideo_video".
     */
    private void reportPageEvent(AdData adData, String pageScene, JSONArray videoElements) {
        AdFunnelStats.collectAdPageView(adData, pageScene, videoElements);
        ExceptionHelper.getInstance().setAdScene("page_" + pageScene + "_doubleVideo_video");
    }

    /**
     * Keeps each non-null tracker's content, in iteration order.
     */
    private List<String> toStringList(List<Tracker> modelList) {
        List<String> list = new ArrayList();
        Iterator iterator = modelList.iterator();

        while(iterator.hasNext()) {
            Tracker model = (Tracker)iterator.next();
            if (model == null) {
                continue;
            }

            list.add(model.getContent());
        }

        return list;
    }

    /**
     * A null set gives an empty list. Null entries are dropped.
     */
    private List<String> toStringListFromSet(Set<String> set) {
        List<String> list = new ArrayList();
        if (set == null) {
            return list;
        } else {
            Iterator iterator = set.iterator();

            while(iterator.hasNext()) {
                String model = (String)iterator.next();
                if (model == null) {
                    continue;
                }

                list.add(model);
            }

            return list;
        }
    }

    private void performCtaClick() {
        Logger2.debug("MultiFullScreenVideoView", "click CTA");
        if (videoListener != null) {
            videoListener.onVideoClick();
        }
    }

    private void bindVolumeClick() {
        this.volumeIcon.setOnClickListener(this.clickListener);

    }

    private void initView2(Context context) {
        Logger2.debug("MultiFullScreenVideoView", "#initVideoView");
        // Inflated without a parent and added after removeAllViews, so the cover layout only ever
        // holds this overlay. The spacer is sized to the status bar height so the volume icon sits
        // below the bar.
        View view = View.inflate(context, R.layout.hs_multi_video_full_screen_layout, null);
        this.volumeIcon = (ImageView)view.findViewById(R.id.iv_volume);
        View statusBar = view.findViewById(R.id.top_margin_volume);
        ScreenUtils.setViewHeight(statusBar, ScreenUtils.getStatusBarHeight(this.getContext()));
        this.coverLayout.removeAllViews();
        this.coverLayout.addView(view);
        this.bindVolumeClick();
    }

    private void onCtaClicked(View view) {
        this.performCtaClick();
    }

    private void onVideoCompleted() {
        if (this.volumeIcon != null) {
            this.volumeIcon.setVisibility(View.GONE);
        }

        if (this.videoListener != null) {
            this.videoListener.onComplete();
        }

    }

    /**
     * Integer percentage. Example: duration 30000 and position 7500 give 25. Only values from 1 to
     * 100 are forwarded. A zero duration throws ArithmeticException, which is caught and logged.
     */
    private void updateProgress(int duration, int currentPosition) {
        if (Logger2.isDebug()) {
            Logger2.debug("MultiFullScreenVideoView", "#updateTimeWidget duration=" + duration + ",currentPosition =" + currentPosition);
        }

        this.currentPosition = currentPosition;
        if (!this.finished) {
            if (this.adInfo == null) {
                return;
            }

            try {
                int percent = currentPosition * 100 / duration;
                if (percent > 0 && percent <= 100 && this.videoListener != null) {
                    this.videoListener.onProgress(percent);
                }

            } catch (Exception e) {
                Logger2.debug("MultiFullScreenVideoView", "#updateTimeWidget set video progress exception=" + e.getMessage());
            }
        }
    }

    private void setVideoMuteStatus(boolean isVideoMute) {
        boolean isMuteByApp = AdsSdk.isMuted();
        // App-wide mute forces the video muted unless the user has already used the volume
        // control. The icon's selected state then mirrors the mute state, and the icon is made
        // visible.
        if (isMuteByApp && !this.isClickVolumeUi()) {
            isVideoMute = true;
        }

        Logger2.debug("MultiFullScreenVideoView", "#setVideoMuteStatus isMuteByApp =" + isMuteByApp + ",isVideoMute=" + isVideoMute);
        if (this.volumeIcon != null) {
            if (isVideoMute) {
                this.setMuteState(true);
                this.volumeIcon.setSelected(true);
            } else {
                this.setMuteState(false);
                this.volumeIcon.setSelected(false);
            }

            if (this.volumeIcon.getVisibility() != View.VISIBLE) {
                this.volumeIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void start() {
    }

    public void restart() {
     this.stopPlay();
    }

    public void reportSkip() {
        AdFunnelStats.collectVideoPlayEnd(this.mediaTracker, this.currentPosition, "skip");
    }

    /**
     * Compares the raw screen coordinates of the touch with the icon's on-screen bounds, edges
     * included. Returns false when there is no icon or when the lookup throws.
     */
    public boolean isTouchOnVolume(MotionEvent event) {
        if (this.volumeIcon != null) {
            try {
                int[] location = new int[2];
                this.volumeIcon.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                int right = left + this.volumeIcon.getWidth();
                int bottom = top + this.volumeIcon.getHeight();
                float x = event.getRawX();
                float y = event.getRawY();
                if (x >= (float)left && x <= (float)right && y >= (float)top && y <= (float)bottom) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public void pausePresenter() {
        if (this.playerController != null) {
            this.playerController.notifyPrepared();
        }
    }

    public void onPlayStart() {
    }

    public void onPlayPause() {
    }

    public void onPlayStarted() {
        this.pausePlay();
    }

    public void onPlayResumed() {
        this.resumePlay();
    }

    /**
     * Order matters here. finished is reset before playback starts, and the mute handling shows
     * the icon, but the version check below then decides the icon's final visibility: a valid
     * version hides it. Taps on the cover layout act as CTA clicks.
     */
    public void setAdData(final AdData adData, final String playUrl, boolean isMute, final String source, final String pageScene) {
        this.adInfo = adData;
        this.finished = false;

        try {
            this.setVideoMuteStatus(isMute);
        } catch (Exception e) {
            Logger2.error("MultiFullScreenVideoView", "#setAdData exception=" + e);
        }

        this.playWithUrl(playUrl);
        if (this.adInfo != null) {
            this.coverLayout.setOnClickListener((view) -> this.onCtaClicked(view));
        }

        if (this.volumeIcon != null) {
            if (AdVersionCheck.isAdVersionValid(this.adInfo)) {
                this.volumeIcon.setVisibility(View.GONE);
            } else {
                this.volumeIcon.setVisibility(View.VISIBLE);
            }
        }

        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                try {
                    JSONArray videoElements = new JSONArray();
                    JSONObject videoElement = new JSONObject();
                    videoElement.put("element", "video");
                    videoElement.put("source", source);
                    videoElement.put("w", AdxMultiFullScreenVideoView.this.videoWidth);
                    videoElement.put("h", AdxMultiFullScreenVideoView.this.videoHeight);
                    videoElement.put("url", playUrl);
                    JSONObject iconElement = new JSONObject();
                    iconElement.put("element", "icon");
                    iconElement.put("source", AdxMultiFullScreenVideoView.this.iconSource);
                    iconElement.put("url", AdxMultiFullScreenVideoView.this.iconUrl);
                    JSONObject ctaElement = new JSONObject();
                    ctaElement.put("element", "cta_text");
                    ctaElement.put("source", AdxMultiFullScreenVideoView.this.ctaSource);
                    String ctaTxt = AdxMultiFullScreenVideoView.this.ctaText;
                    if (TextUtils.isEmpty(ctaTxt)) {
                        ctaTxt = AdxMultiFullScreenVideoView.this.getResources().getString(R.string.ad_view_more_btn);
                    }

                    ctaElement.put("txt", ctaTxt);
                    videoElements.put(videoElement);
                    videoElements.put(iconElement);
                    videoElements.put(ctaElement);
                    AdxMultiFullScreenVideoView.this.reportPageEvent(adData, pageScene, videoElements);
                } catch (JSONException e) {
                }

            }
        }, 500L);
    }

    public void setIconAndCta(String source1, String iconUrl1, String source2, String ctaText1) {
        this.iconSource = source1;
        this.iconUrl = iconUrl1;
        this.ctaSource = source2;
        this.ctaText = ctaText1;
    }

    @Override
    public void onPlayTimeChanged(int time) {
        // Writes the play time into the ad's play info. Any exception is swallowed so playback
        // callbacks carry on.
        try {
            if (this.adInfo != null && this.adInfo.getPlayInfo() != null) {
                this.adInfo.getPlayInfo().setPlayTime(time);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onPlayStatusPreparing() {
    }

    @Override
    public void onPlayStatusPrepared() {
    }

    @Override
    public void onPlayStatusStarted() {
        // Turns on the window-focus check when playback starts. onPlayStatusCompleted turns it off
        // again.
        this.setCheckWindowFocus(true);
        if (this.videoListener != null) {
            this.videoListener.onVideoStart();
        }

    }

    @Override
    public void onPlayStatusBuffering() {
    }

    public List<FriendlyObstruction> getAdViewFOBList() {
        List<FriendlyObstruction> obstructionList = new ArrayList();
        // Registers the volume icon as a video-control friendly obstruction, so OMID viewability
        // does not count it as covering the ad.
        obstructionList.add(FriendlyObstruction.create(this.volumeIcon, OmidFobReason.FOB_VIDEO_CONTROLS));
        return obstructionList;
    }

    public OmidVideoEvents.OmidKeyEventListener getOmidVideoKeyEventListenerWrapper() throws IllegalStateException {
        if (this.playerController == null) {
            throw new IllegalStateException("VideoPresenter is not initialized");
        } else {
            return this.playerController.getListener();
        }
    }

    @Override
    public void onPlayStatusCompleted() {
        // Sends a final onProgress(100) before onComplete. Because onPlayStatusError calls this
        // method, an error also counts as completion.
        if (!this.finished) {
            this.finished = true;
            this.setCheckWindowFocus(false);
            if (this.videoListener != null) {
                this.videoListener.onProgress(100);
            }

            this.onVideoCompleted();
        }

    }

    @Override
    public void onProgressUpdate(int duration, int currentPosition) {
        this.updateProgress(duration, currentPosition);
    }

    @Override
    public void onPlayStatusError(String errorCode, Throwable throwable) {
        Logger2.debug("MultiFullScreenVideoView", "#onPlayStatusError reason:" + errorCode);
        this.onPlayStatusCompleted();
    }

    /**
     * The valid flag is set only when a template exists, and it is true only when isPlayable
     * equals 1. The VAST duration is converted from milliseconds to whole seconds, so 30500
     * becomes 30. A failure while reading impression pixels is ignored, so the tracker is still
     * returned.
     */
    @Override
    protected AdInfo createControllerListener() {
        this.mediaTracker = new AdInfo();
        if (this.adInfo != null) {
            this.mediaTracker.setRequestId(this.adInfo.getAdSpaceId());
            this.mediaTracker.setNetworkPlacement(this.adInfo.getNetworkPlacement());
            this.mediaTracker.setAdUnitId(this.adInfo.getAdUnitId());
            this.mediaTracker.setSessionId(this.adInfo.getSessionId());
            this.mediaTracker.setJumpUrl(this.adInfo.getClickTrackUrl());
            this.mediaTracker.setCreativeId(this.adInfo.getCreativeId());
            this.mediaTracker.setPrice(this.adInfo.getPrice());
            this.mediaTracker.setNetworkName(this.adInfo.getNetworkName());
            this.mediaTracker.setCreative(this.adInfo.getAdType3());
            this.mediaTracker.setTemplateId(this.adInfo.getTagId());
            if (this.adInfo.getAdxTemplate() != null) {
                this.mediaTracker.setValid(this.adInfo.getAdxTemplate().getIsPlayable() == 1);
            }

            this.mediaTracker.setAdxInfo(this.adInfo);
            VastAd vastAd = this.adInfo.getVastAd();
            if (vastAd != null) {
                this.mediaTracker.setQuarterTrackUrls(vastAd.getQuarterTrackUrls());
                this.mediaTracker.setHalfTrackUrls(vastAd.getHalfTrackUrls());
                this.mediaTracker.setThreeQuarterUrls(vastAd.getThreeQuarterUrls());
                this.mediaTracker.setEndTrackUrls(vastAd.getEndTrackUrls());
                this.mediaTracker.setPlayTrackUrls(vastAd.getPlayTrackUrls());
                this.mediaTracker.setStartTrackUrls(vastAd.getStartTrackUrls());
                this.mediaTracker.setErrorTrackers(this.toStringList(vastAd.getErrorTrackers()));
                this.mediaTracker.setPauseTrackers(this.toStringList(vastAd.getPauseTrackers()));
                this.mediaTracker.setResumeTrackers(this.toStringList(vastAd.getResumeTrackers()));
                this.mediaTracker.setCloseTrackers(this.toStringList(vastAd.getCloseTrackers()));
                this.mediaTracker.setSkipTrackers(this.toStringList(vastAd.getSkipTrackers()));
                this.mediaTracker.setMuteTrackers(this.toStringList(vastAd.getMuteTrackers()));
                this.mediaTracker.setUnMuteTrackers(this.toStringList(vastAd.getUnMuteTrackers()));
                this.mediaTracker.setVideoDuration(vastAd.getVideoDuration() / 1000L);
                this.mediaTracker.setNetworkMediaFileUrl(vastAd.getNetworkMediaFileUrl());

                try {
                    this.mediaTracker.setImpressionPixels(this.toStringListFromSet(vastAd.getImpressionPixelsCode()));
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        return this.mediaTracker;
    }

    @Override
    protected void onVolumeToggled(boolean isClickVolumeUi) {
        // The same flag drives the icon's selected state and the mute value passed to the
        // listener.
        if (this.volumeIcon != null) {
            this.volumeIcon.setSelected(isClickVolumeUi);
        }

        if (this.videoListener != null) {
            this.videoListener.onMuteChanged(isClickVolumeUi);
        }

    }

    public void setIsPauseByUser(boolean isPauseByUser) {
        this.isUserPaused = isPauseByUser;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }
}
