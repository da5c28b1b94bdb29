package ads.omid;

/**
 * An ad video view as the presenter sees it: it fits the video to its size and learns when the
 * video is ready.
 */
public interface VideoSizeListener extends VideoPlayerView {
}
