package ads.omid;

/**
 * The view a VideoPresenter drives. The presenter calls the first group; each ad video view
 * implements the events under its own names (the second group), which the first group hands on
 * to, so every view hears every event whatever it calls it.
 */
public interface VideoPlayerView {

    void start();

    void onVideoSizeChanged(int width, int height);

    default void onPreparing() {
        onPlayStatusPreparing();
    }

    default void onPrepared() {
        onPlayStatusPrepared();
        onVideoReady();
    }

    default void onStarted() {
        onPlayStatusStarted();
        onPlayStatusPlaying();
        onAdStart();
    }

    default void onPaused() {
        onVideoPaused();
        onPlayPaused();
    }

    /**
     * The video renders; position is its length, known from then on.
     */
    default void onPlayed(int position) {
        onPlayStarted(position);
        onVideoResumed();
        onPlayResumed();
    }

    default void onStopped() {
        onVideoStopped();
        onPlayStatusStopped();
        onAdEnd();
    }

    default void onCompleted() {
        onVideoFinished();
        onPlayStatusCompleted();
        onPlayEnd();
    }

    default void onProgress(int duration, int position) {
        onProgressChanged(duration, position);
        onProgressUpdate(duration, position);
        onPlayTimeChanged(position);
        onMaxProgressUpdate(duration);
    }

    default void onError(String reason, Throwable error) {
        onPlayError(reason, error);
        onPlayStatusError(reason, error);
    }

    default void onVideoReady() {
    }

    default void seekTo(int position) {
    }

    default void onPlayStatusPreparing() {
    }

    default void onPlayStatusPrepared() {
    }

    default void onPlayStatusStarted() {
    }

    default void onPlayStatusPlaying() {
    }

    default void onPlayStatusBuffering() {
    }

    default void onPlayStatusStopped() {
    }

    default void onPlayStatusCompleted() {
    }

    default void onPlayStatusError(String error, Throwable throwable) {
    }

    default void onAdStart() {
    }

    default void onAdEnd() {
    }

    default void onPlayStarted(int duration) {
    }

    default void onVideoPaused() {
    }

    default void onVideoResumed() {
    }

    default void onVideoStopped() {
    }

    default void onVideoFinished() {
    }

    default void onPlayPaused() {
    }

    default void onPlayResumed() {
    }

    default void onPlayEnd() {
    }

    default void onProgressChanged(int totalDuration, int currentPos) {
    }

    default void onProgressUpdate(int duration, int position) {
    }

    default void onPlayTimeChanged(int time) {
    }

    default void onMaxProgressUpdate(int progress) {
    }

    default void onPlayError(String error, Throwable throwable) {
    }
}
