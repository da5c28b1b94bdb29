/*
 * Adapts a video player's playback callbacks to a VideoPlayerListener. Each callback is forwarded
 * to a differently named listener method: for example, buffer start goes to onPrepared, skip to
 * onResume and buffer finish to onPause. Events that arrive before setVideoEvents, or after it is
 * set to null, are dropped. Every forward catches the listener's OmidException and logs it under
 * "Omid.Video.KE", so player callbacks do not throw it.
 */
package ads.omid;

import ad.omid.OmidException;
import ad.omid.OmidInteraction;
import ad.omid.VideoPlayerListener;

import com.hs.adx.hella.internal.AdData;

import logging.Logger2;

import player.OmidVideoEvents;

/**
 * OMID 视频事件转发器
 *
 * 将视频播放器事件转发给 VideoPlayerListener
 */
public class OmidVideoEventForwarder implements OmidVideoEvents.PlaybackListener {

    /**
     * Supplied at construction and possibly null. Only onPrepared reads it, to compute durations.
     */
    private final AdData adSession;
    private VideoPlayerListener omidVideoEvents;

    public OmidVideoEventForwarder(AdData adSession) {
        this.adSession = adSession;
    }

    /**
     * 设置 OMID 视频事件
     */
    @Override
    public void setVideoEvents(VideoPlayerListener omidVideoEvents) {
        this.omidVideoEvents = omidVideoEvents;
    }

    /**
     * 播放完成
     */
    @Override
    public void onCompletion() {
        if (omidVideoEvents != null) {
            try {
                omidVideoEvents.onCompletion();
            } catch (OmidException e) {
                Logger2.logException("Omid.Video.KE", "onCompletion exception: " + e.getMessage() );
            }
        }
    }

    /**
     * 缓冲开始
     */
    @Override
    public void onBufferStart() {

        try {
            if (omidVideoEvents != null) {
                omidVideoEvents.onPrepared();
            }
        } catch (OmidException e) {
            Logger2.logException("Omid.Video.KE", "onBufferStart exception: " + e.getMessage());
        }
    }

    /**
     * 跳过广告
     */
    @Override
    public void onSkipped() {
        if (omidVideoEvents != null) {
            try {
                omidVideoEvents.onResume();
            } catch (OmidException e) {
                Logger2.logException("Omid.Video.KE", "onSkipped exception: " + e.getMessage());
            }
        }
    }

    /**
     * 用户交互
     */

    @Override
    public void onUserInteraction(OmidInteraction interaction) {
        if (omidVideoEvents != null) {
            try {
                omidVideoEvents.onStateChanged(interaction);
            } catch (OmidException e) {
                Logger2.logException("Omid.Video.KE", "onUserInteraction exception: " + e.getMessage());
            }
        }
    }

    /**
     * 缓冲结束
     */

    @Override
    public void onBufferFinish() {
        if (omidVideoEvents != null) {
            try {
                omidVideoEvents.onPause();
            } catch (OmidException e) {
                Logger2.logException("Omid.Video.KE", "onBufferFinish exception: " + e.getMessage());
            }
        }
    }


    /**
     * 播放状态变化
     */
    @Override
    public void onPlayStateChange(boolean isPlaying) {
        // The isPlaying value is passed to the listener as its mute flag.
        try {
            if (omidVideoEvents != null) {
                omidVideoEvents.onMuteChanged(isPlaying);
            }
        } catch (OmidException e) {
            Logger2.logException("Omid.Video.KE", "onPlayStateChange exception: " + e.getMessage());
        }
    }

    /**
     * 音量变化
     */
    @Override
    public void onVolumeChange(float volume) {

            if (omidVideoEvents != null) {
                try {
                    omidVideoEvents.onTimeUpdate(volume);
                } catch (OmidException e) {
                    Logger2.logException("Omid.Video.KE", "onVolumeChange exception: " + e.getMessage());
                }
            }

    }

    /**
     * 进度变化
     */

    @Override
    public void onProgress(int duration, int position, boolean isMuted, boolean isAudible) {
        // This catch is a broad Exception, so runtime errors are logged too. If onTrackChange
        // throws, onMuteChanged is skipped.
        try {
            if (omidVideoEvents != null) {
                // Muted maps to a volume of 0f and unmuted to 1f, and isAudible is then forwarded
                // as the mute flag.
                omidVideoEvents.onTrackChange(duration, position, isMuted ? 0f : 1f);
                omidVideoEvents.onMuteChanged(isAudible);
            }
        } catch (Exception e) {
            Logger2.logException("Omid.Video.KE", "onProgress exception: " + e.getMessage());
        }
    }

    /**
     * 准备完成
     */
    @Override
    public void onPrepared(int position) {
        try {
            // Both the listener and the ad data are needed, so the event is dropped without
            // logging if either is missing.
            if (omidVideoEvents == null || adSession == null) {
                return;
            }
            float duration = adSession.getDisplayDuration(position);

            // Uses the ad's video duration when it is non-zero and otherwise falls back to the
            // prepared position. For example, a duration of 15000 gives 15000, while a duration of
            // 0 with position 4200 gives 4200.
            int durationMs = 0L != adSession.getVideoDuration() ? (int) adSession.getVideoDuration() : position;
            omidVideoEvents.onBufferUpdate(durationMs, duration);
        } catch (OmidException e) {
            // Logged as an error rather than as an exception entry, unlike the other callbacks.
            Logger2.logError("Omid.Video.KE", "onPrepared error : " + e.toString());
        }
    }

}
