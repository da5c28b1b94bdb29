/*
 * Banner video view built on BaseMediaView. Construction replaces the cover layout with one
 * holding a volume icon, and setAdData stores the ad, applies the mute state and starts the player
 * controller for the given URL. Player status callbacks toggle window-focus checking and forward
 * to an optional VideoListener; errors run the completion path first. createControllerListener
 * builds the player's AdInfo from the stored ad data and its VAST trackers, and getAdViewFOBList
 * exposes the volume icon as an OMID friendly obstruction. releaseView stops playback and fires
 * the DestroyListener only when AdTypeChecks.isTenAd accepts the ad.
 */
package com.hs.adx.hella.banner.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdTypeChecks;
import com.hs.adx.vast.Tracker;
import com.hs.adx.vast.VastAd;
import com.hs.adx.video.view.BaseMediaView;

import ad.omid.FriendlyObstruction;
import ad.omid.OmidFobReason;

import player.AdInfo;
import player.OmidVideoEvents;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BannerMediaVideoView extends BaseMediaView {

    /**
     * Set by the banner owner to finish its OMID session; it is invoked only from releaseView.
     */
    private DestroyListener destroyListener;

    /**
     * Kept so the icon can be registered as a video-controls friendly obstruction.
     */
    private ImageView volumeIcon;

    /**
     * Optional, since every callback checks it for null before use.
     */
    private VideoListener videoListener;

    public BannerMediaVideoView(@NonNull Context context) {
        super(context);
        initVideoView(context);
    }

    public BannerMediaVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public BannerMediaVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    private void initVideoView(Context context) {
        Logger2.debug("BannerMediaVideoView", "#initVideoView");
        // Clears whatever the base view put into coverLayout before adding the banner cover, so
        // only the inflated layout with the volume icon remains.
        coverLayout.removeAllViews();
        View rootView = View.inflate(context, R.layout.hs_banner_video_cover, null);
        volumeIcon = rootView.findViewById(R.id.iv_volume);
        coverLayout.addView(rootView);
    }

    private void setVideoMuteStatus(boolean mute) {
        setMuteState(mute);
    }

    public void setAdData(AdData adData, String videoUrl, boolean videoMute) {
        // adInfo is assigned first so later callbacks such as onMaxProgressUpdate,
        // createControllerListener and releaseView see the new ad.
        this.adInfo = adData;
        // A failure while applying the mute state is only logged, so the controller is still
        // initialized.
        try {
            setVideoMuteStatus(videoMute);
        } catch (Exception e) {
            Logger2.warn("BannerMediaVideoView", "#setAdData exception=" + e);
        }
        initController(videoUrl, true);
    }

    @Override
    protected void onVolumeToggled(boolean mute) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    /**
     * The reported maximum progress is stored as the duration on the ad's VideoData; any exception
     * is swallowed so a progress update cannot interrupt playback.
     */
    @Override
    public void onMaxProgressUpdate(int progress) {
        Logger2.debug("BannerMediaVideoView", "#onMaxProgressUpdate duration=" + progress);
        try {
            if (adInfo != null && adInfo.getVideoData() != null) {
                adInfo.getVideoData().setDuration(progress);
            }
        } catch (Exception exception) {
            //ignore
        }
    }

    @Override
    public void onPlayStatusStopped() {
        Logger2.debug("BannerMediaVideoView", "#onPlayStatusStopped");
    }

    @Override
    public void onPlayStatusPreparing() {
        Logger2.debug("BannerMediaVideoView", "#onPlayStatusPreparing");
    }

    @Override
    public void onPlayStatusPlaying() {
        // Window-focus checking is turned on only once playing starts and turned off again at
        // completion.
        setCheckWindowFocus(true);
        if (videoListener != null) {
            videoListener.onPlayStart();
        }
    }

    @Override
    public void onPlayStatusPrepared() {
        Logger2.debug("BannerMediaVideoView", "#onPlayStatusPrepared");
        if (videoListener != null) {
            videoListener.onRenderSuccess();
        }
    }

    @Override
    public void onPlayStatusCompleted() {
        Logger2.debug("BannerMediaVideoView", "#onPlayStatusCompleted");
        setCheckWindowFocus(false);
        if (videoListener != null) {
            // Completion always reports 100 percent, including when reached through an error.
            videoListener.onPlayDuration(100);
        }
    }

    @Override
    public void onPlayStatusError(String error, Throwable throwable) {
        Logger2.debug("BannerMediaVideoView", "#onPlayStatusError reason:" + error);
        // The completion path runs first, so a listener sees onPlayDuration(100) before onError
        // for the same failure.
        onPlayStatusCompleted();
        if (videoListener != null) {
            videoListener.onError(error, throwable);
        }
    }

    public interface DestroyListener {
        void onDestroy();
    }

    public interface VideoListener {

        void onPlayStart();

        void onRenderSuccess();

        void onPlayDuration(int percent);

        void onError(String reason, Throwable throwable);
    }

    /**
     * A new list with a single entry is built on each call.
     */
    public List<FriendlyObstruction> getAdViewFOBList() {
        List<FriendlyObstruction> fobList = new ArrayList<>();
        fobList.add(FriendlyObstruction.create(volumeIcon, OmidFobReason.FOB_VIDEO_CONTROLS));
        return fobList;
    }

    /**
     * Overridden as a no-op, so calling start on this view does not begin playback by itself.
     */
    @Override
    public void start() {
        //do nothing
    }

    /**
     * Returns a fresh AdInfo on each call, leaving every field at its default when no ad data is
     * set. Each VAST tracker list is reduced to its content strings. The impression pixel set is
     * copied in its own try, so a failure there still leaves the other trackers set.
     */
    @Override
    protected AdInfo createControllerListener() {
        AdInfo adInfo = new AdInfo();
        if (this.adInfo != null) {
            adInfo.setRequestId(this.adInfo.getAdSpaceId());
            adInfo.setBidToken(this.adInfo.getNetworkPlacement());
            adInfo.setCreativeId(this.adInfo.getAdUnitId());
            adInfo.setSessionId(this.adInfo.getDeepLinkFallback());
            adInfo.setJumpUrl(this.adInfo.getClickTrackUrl());
            adInfo.setImpressionUrl(this.adInfo.getCreativeId());
            adInfo.setPrice(this.adInfo.getEcpm());
            adInfo.setCurrency(this.adInfo.getNetworkName());
            adInfo.setCreative(this.adInfo.getAdType3());
            adInfo.setTemplateId(this.adInfo.getTagId());
            // The valid flag is only set when a template exists, and is true only when its
            // playable value equals 1.
            if (this.adInfo.getAdxTemplate() != null) {
                adInfo.setValid(this.adInfo.getAdxTemplate().getIsPlayable() == 1);
            }
            adInfo.setClickUrl(this.adInfo.getVideoUrl());
            adInfo.setExpireTime(this.adInfo.getVideoDuration());
            adInfo.setAdxInfo(this.adInfo);
            // The cast expects the stored VAST object, when present, to be a VastAd.
            VastAd va = (VastAd) this.adInfo.getVastAdObject();
            if (va != null) {
                adInfo.setMuteTrackers(extractContents(va.getErrorTrackers()));
                adInfo.setRewardTrackers(extractContents(va.getPauseTrackers()));
                adInfo.setDislikeTrackers(extractContents(va.getResumeTrackers()));
                adInfo.setEndTrackers(extractContents(va.getCloseTrackers()));
                adInfo.setPauseTrackers(extractContents(va.getSkipTrackers()));
                adInfo.setFullscreenTrackers(extractContents(va.getMuteTrackers()));
                adInfo.setReplayTrackers(extractContents(va.getUnMuteTrackers()));
                try {
                    adInfo.setSkipTrackers(toStringList(va.getImpressionPixelsCode()));
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        return adInfo;
    }

    /**
     * Throws while playerController is null; VideoBannerAd calls this only after setAdData and
     * catches the exception.
     */
    public OmidVideoEvents.OmidKeyEventListener getOmidVideoKeyEventListenerWrapper() throws IllegalStateException {
        if (playerController == null) {
            throw new IllegalStateException("VideoPresenter is not initialized");
        }
        return playerController.getListener();
    }

    /**
     * Null entries are skipped and each other entry is cast to Tracker, keeping only its content;
     * for example [t1, null, t2] yields the two contents of t1 and t2.
     */
    private List extractContents(List trackers) {
        List list = new ArrayList();
        for (Object obj : trackers) {
            if (obj == null) {
                continue;
            }
            Tracker t = (Tracker) obj;
            list.add(t.getContent());
        }
        return list;
    }

    /**
     * Unlike extractContents this accepts a null input and returns an empty list; null elements
     * are skipped and the rest are cast to String.
     */
    private List toStringList(Set set) {
        List list = new ArrayList();
        if (set == null) {
            return list;
        }
        for (Object obj : set) {
            if (obj == null) {
                continue;
            }
            list.add((String) obj);
        }
        return list;
    }

    public void setOnDestroy(DestroyListener listener) {
        this.destroyListener = listener;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Any exception from the type check, stopPlay or the listener is logged and swallowed, so
     * releasing never throws to the caller.
     */
    public void releaseView() {
        try {
            if (AdTypeChecks.isTenAd(adInfo)) {
                stopPlay();
                if (destroyListener != null) {
                    destroyListener.onDestroy();
                }
            }
        } catch (Exception e) {
            Logger2.warn("BannerMediaVideoView", "BannerMediaVideoView#destroy e=" + e);
        }
    }

}
