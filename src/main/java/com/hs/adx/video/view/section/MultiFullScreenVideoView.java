/*
 * Full-screen video player built on BaseMediaView. It places a volume button overlay in
 * coverLayout, applies the mute choice, and turns player callbacks into VideoListener events:
 * play, mute, progress percent, completion and CTA click. bindAd sets the ad, clears the completed
 * flag and starts loading the URL; playVideo, pauseVideo and resumeVideo hand off to the base
 * player. Progress is reported as a percentage until playback ends or fails, and either case marks
 * the view completed and sends a final 100.
 */
package com.hs.adx.video.view.section;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.video.view.BaseMediaView;

import hs.ads.core.AdsSdk;

import logging.Logger2;

import player.AdInfo;

import ad.ui.AdVersionCheck;

public class MultiFullScreenVideoView extends BaseMediaView {

    private ImageView volumeView;//音量按钮
    /**
     * Set by handleComplete and cleared by bindAd; while it is true, updateProgress sends nothing,
     * so late ticks cannot pull the reported percentage back below 100.
     */
    private boolean completed = false;
    private VideoListener videoListener;

    public MultiFullScreenVideoView(@NonNull Context context) {
        super(context);
        initView3(context);
    }

    public void resumeVideo() {
        resumePlay();
    }

    /**
     * Hit test in screen coordinates: the event's raw position is compared with the button's
     * on-screen rectangle, edges included. Example: a button at (40, 100) sized 96x96 is hit for
     * raw x from 40 to 136 and y from 100 to 196. Returns false when there is no button.
     */
    public boolean isTouchOnVolume(MotionEvent event){
        boolean hit = false;
        if(volumeView != null){
            try{
                int[] location = new int[2];
                volumeView.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int w = volumeView.getWidth();
                int h = volumeView.getHeight();
                int right = x + w;
                int bottom = y + h;
                float xOnScreen = event.getRawX();
                float yOnScreen = event.getRawY();
                if (xOnScreen >= x && xOnScreen <= right && yOnScreen >= y && yOnScreen <= bottom) {
                    hit = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hit;
    }
    public void onVideoPause() {
    }

    public void onVideoResume() {
    }

    private void notifyCtaClick(){
        Logger2.debug("MultiFullScreenVideoView", "click CTA");
        if(videoListener != null){
            videoListener.onCtaClick();
        }
    }

    public void pauseVideo() {
        pausePlay();
    }

    public void playVideo() {
        startPlay();
    }

    public void bindAd(AdData data, String videoUrl, boolean isMute) {
        adInfo = data;
        // Cleared before loading so that a reused view reports progress again.
        completed = false;
        try{
            // Any failure while setting mute is swallowed so the URL still loads.
            setVideoMuteStatus(isMute);
        }catch (Exception e){
        }
        playWithUrl(videoUrl);
        // Taps on the cover count as CTA clicks only when an ad was given.
        if (adInfo != null) {
            coverLayout.setOnClickListener(this::onCtaViewClick);
        }
        if (volumeView != null) {
            // This sets the final visibility, overriding the VISIBLE that setVideoMuteStatus
            // forced just above.
            if (AdVersionCheck.isAdVersionValid(this.adInfo)){
                volumeView.setVisibility(GONE);
            } else {
                volumeView.setVisibility(VISIBLE);
            }
        }
    }

    private void onCtaViewClick(View view) {
        notifyCtaClick();
    }

    /**
     * 设置跳转进度
     */
    @Override
    public void seekTo(int position) {
        // Does not move the player; it only records the position on the ad's video data and
        // ignores any failure.
        try {
            if (adInfo != null && adInfo.getVideoData() != null) {
                adInfo.getVideoData().updateLastPositionMs(position);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected AdInfo createControllerListener() {
        return null;
    }

    @Override
    protected void onVolumeToggled(boolean isMuted) {
        // Keeps the button's selected state in step with the player's mute state before telling
        // the listener.
        if (volumeView != null) {
            volumeView.setSelected(isMuted);
        }
        if(videoListener != null){
            videoListener.onMute(isMuted);
        }
    }

    @Override
    public void onAdStart() {

    }

    @Override
    public void onAdEnd() {

    }

    @Override
    public void onPlayResumed() {
        // Window-focus checking is on while playing and is switched off again in onPlayEnd.
        setCheckWindowFocus(true);
        if(videoListener != null){
            videoListener.onPlay();
        }
    }

    @Override
    public void onPlayPaused() {

    }

    @Override
    public void onPlayEnd() {
        setCheckWindowFocus(false);
        handleComplete();
        if(videoListener != null){
            videoListener.onProgress(100);
        }
    }

    @Override
    public void onProgressUpdate(int duration, int playedTime) {
        updateProgress(duration, playedTime);
    }

    @Override
    public void onPlayError(String msg, Throwable throwable) {
        Logger2.debug("MultiFullScreenVideoView", "#onPlayStatusError reason:" + msg);
        // Errors take the same path as a normal end, so the listener still gets onComplete and 100
        // percent.
        onPlayEnd();
    }

    private void handleComplete() {
        // The flag is set before notifying, so any later progress tick is ignored.
        completed = true;
        volumeView.setVisibility(GONE);
        if(videoListener != null){
            videoListener.onComplete();
        }
    }

    private void updateProgress(int duration, int currentPosition) {
        Logger2.debug("MultiFullScreenVideoView", "#updateTimeWidget duration=" + duration + ",currentPosition =" + currentPosition);
        if (completed) {
         return;
        }
        if (adInfo == null) {
            return;
        }
        try {
            // Integer percentage: 15000 of 30000 ms gives 50. A zero duration throws
            // ArithmeticException, which the catch only logs. A result of 0, from the first
            // percent, is not sent, and neither is anything above 100.
            int allUpdate = currentPosition * 100 / duration;
            if(allUpdate > 0 && allUpdate <= 100){
                if(videoListener != null){
                    videoListener.onProgress(allUpdate);
                }
            }
        } catch (Exception e) {
            Logger2.debug("MultiFullScreenVideoView", "#updateTimeWidget set video progress exception=" + e.getMessage());
        }
    }

    private void setupClickListener() {
        //控制面板视频音量按钮
        volumeView.setOnClickListener(clickListener);
    }

    private void initView3(Context context) {
        Logger2.debug("MultiFullScreenVideoView", "#initVideoView");
        // The overlay replaces whatever coverLayout held, so coverLayout must already exist when a
        // constructor calls this.
        View view = View.inflate(context, R.layout.hs_multi_video_full_screen_layout, null);
        volumeView = view.findViewById(R.id.iv_volume);
        coverLayout.removeAllViews();
        coverLayout.addView(view);
        setupClickListener();
    }


    public MultiFullScreenVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView3(context);
    }

    public MultiFullScreenVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView3(context);
    }

    @Override
    public void start() {

    }

    /**
     * 是否需要静音
     */
    private void setVideoMuteStatus(boolean isMuteParam) {
        //模版设置是否静音
        boolean isMute = isMuteParam;
        // App-level mute can only force muting on. A true value overrides a false parameter, while
        // null or false leaves the parameter unchanged. Example: parameter false with app true
        // gives muted; parameter true with app false stays muted.
        Boolean isMuteByApp = AdsSdk.getMuteByApp();
        if (isMuteByApp != null && isMuteByApp) {
            isMute = isMuteByApp;
        }
        Logger2.debug("MultiFullScreenVideoView", "#setVideoMuteStatus isMuteByApp =" + isMuteByApp + ",isVideoMute=" + isMute);
        if (volumeView != null) {
            if (isMute) {
                setMuteState(true);
                volumeView.setSelected(true);
            } else {
                setMuteState(false);
                volumeView.setSelected(false);
            }
            // Forces the button visible; bindAd decides its final visibility right after this
            // call.
            if (volumeView.getVisibility() != View.VISIBLE) {
                volumeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * onProgress receives values from 1 to 100, and onMute receives the new mute state.
     */
    public interface VideoListener {
        public void onProgress(int percent);
        public void onCtaClick();
        public void onPlay();
        public void onComplete();
        public void onMute(boolean mute);
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }
}
