package player;

import android.view.TextureView;

import ad.omid.OmidInteraction;
import ad.omid.VideoPlayerListener;

/**
 * The ad SDK's video player (MediaPlayerWrapper) and the listeners around it. The presenter's
 * names for some player calls (init, load, setVolume, reset, isReady) are defaults over the
 * player's own, and listener callbacks that one side never sends are no-ops.
 */
public interface OmidVideoEvents {

    void prepare();

    void setDataSource2(String filePath, int atMs);

    void setStateListener(StateListener stateListener);

    void setOnProgressUpdateListener(ProgressListener progressListener);

    void setOnVideoSizeChangedListener(VideoSizeListener videoSizeListener);

    void setDisplay(TextureView textureView);

    int getCurrentPosition();

    int getVideoDuration();

    int getDuration();

    void setAutoPlay(boolean autoPlay);

    boolean isPlaying();

    void pause();

    void setVolume2(int progress);

    void resume();

    void stop();

    boolean isCompleted();

    void release();

    default void init() {
        prepare();
    }

    default void load(String url, int atMs) {
        setDataSource2(url, atMs);
    }

    default void setVolume(int volume) {
        setVolume2(volume);
    }

    /**
     * Releases the player so that init builds a new one.
     */
    default void reset() {
        release();
    }

    /**
     * Ready for a pause or resume decision: not playing at the moment.
     */
    default boolean isReady() {
        return !isPlaying();
    }

    default int getVolume() {
        return 100;
    }

    interface StateListener {
        default void onPreparing() {
        }

        default void onPrepared() {
        }

        default void onStarted() {
        }

        default void onPaused() {
        }

        default void onStopped() {
        }

        default void onCompleted() {
        }

        default void onError(String reason, Throwable error) {
        }
    }

    interface ProgressListener {
        default void onProgressUpdate(int position) {
        }

        /**
         * The player's rendering start with the clip's length: the presenter hears it as onPlayed.
         */
        default void onDurationUpdate(int duration) {
            onPlayed(duration);
        }

        default void onBufferingStart() {
        }

        default void onBufferingEnd() {
        }

        default void onPreparing() {
        }

        default void onPlayed(int position) {
        }

        default void onStopped() {
        }
    }

    interface VideoSizeListener {
        void onVideoSizeChanged(int width, int height, int pixelWidthHeightRatio, int scaleWidthRatio);
    }

    /**
     * Player events forwarded to the OM measurement session's video events.
     */
    interface OmidKeyEventListener {
        void setVideoEvents(VideoPlayerListener videoEvents);

        default void setEvents(VideoPlayerListener videoEvents) {
            setVideoEvents(videoEvents);
        }

        void onCompletion();

        void onBufferStart();

        void onSkipped();

        void onUserInteraction(OmidInteraction interaction);

        default void notifyInteraction(OmidInteraction interaction) {
            onUserInteraction(interaction);
        }

        default void sendInteraction(OmidInteraction interaction) {
            onUserInteraction(interaction);
        }

        default void onKeyEvent(OmidInteraction interaction) {
            onUserInteraction(interaction);
        }

        void onBufferFinish();

        void onPlayStateChange(boolean isPlaying);

        void onVolumeChange(float volume);

        void onProgress(int duration, int position, boolean isMuted, boolean isAudible);

        void onPrepared(int position);
    }

    /**
     * What the presenter reports while it plays an ad video.
     */
    interface PlaybackListener extends OmidKeyEventListener {
        default void onPreparing() {
        }

        default void onPrepared() {
        }

        default void onLoading(boolean loading) {
        }

        default void onStopped() {
        }

        default void onVolumeChanged(float volume) {
        }

        default void onVolumeReady(int volume) {
        }
    }
}
