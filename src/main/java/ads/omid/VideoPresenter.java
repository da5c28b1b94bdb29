/*
 * Drives one ad video through an OmidVideoEvents player and turns its callbacks into view updates,
 * PlaybackListener calls and PlaybackReporter reports. start creates a player on demand through
 * PlayPositionManager, wires the state, size and progress listeners, then loads the URL;
 * releasePlayer unhooks them. The volatile state moves from START through QUARTER, HALF and
 * THREEQUARTER as progress arrives and ends at STOP or COMPLETE, so each milestone fires at most
 * once per run. The started flag limits start reporting to the first onStarted after each
 * createPlayer.
 */
package ads.omid;

import android.view.TextureView;

import logging.Logger2;
import player.AdInfo;
import player.OmidVideoEvents;
import player.OmidVideoEvents.PlaybackListener;
import player.OmidVideoEvents.ProgressListener;
import player.OmidVideoEvents.StateListener;
import player.PlayPositionManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 封装视频播放  监听  还有数据上报器
 */
public class VideoPresenter {
  /**
   * Milestones are reached in declaration order, because reportProgressMilestones only advances
   * from the state just before each one.
   */
  public enum PlaybackState {
    IDLE, START, QUARTER, HALF, THREEQUARTER, STOP, COMPLETE
  }

  /**
   * Holds the presenter through a weak reference so the player's progress callback does not by
   * itself keep it alive; each callback looks it up again and does nothing once it is gone.
   */
  private static final class ProgressForwarder implements ProgressListener {
    private final WeakReference<VideoPresenter> presenter;

    protected ProgressForwarder(VideoPresenter presenter) {
      super();
      this.presenter = new WeakReference<VideoPresenter>(presenter);
    }

    private PlaybackListener getListener() {
      return presenter.get() == null ? null : presenter.get().listener;
    }

    private VideoPresenter getPresenter() {
      return presenter.get();
    }

    private VideoPlayerView getView() {
      return presenter.get() == null ? null : presenter.get().view;
    }

    @Override
    public void onPreparing() {
      PlaybackListener listener = getListener();
      if (listener != null) listener.onPreparing();
    }

    @Override
    public void onProgressUpdate(int position) {
      VideoPresenter presenter = getPresenter();
      // Returns early when the presenter has been collected or its player was released or cleared
      // by onError.
      if (presenter == null) return;

      VideoPlayerView view = presenter.view;
      OmidVideoEvents player = presenter.player;
      PlaybackListener listener = presenter.listener;
      if (player == null) return;
      int duration = player.getVideoDuration();

      // Keep the position from exceeding the duration
      if (position > duration && duration > 0) position = duration;
      // The view is dereferenced without a check, so a presenter needs a non-null view. For
      // example, position 15200 with duration 15000 reaches the view and the milestones as 15000,
      // while a duration of 0 leaves the position unclamped.
      view.onProgress(duration, position);
      presenter.reportProgressMilestones(position);
      if (listener != null) {
        // Exceptions from the listener are swallowed so they do not propagate back into the
        // player's progress callback.
        try {
          listener.onProgress(duration, position, presenter.soundOn, player.isPlaying());
        } catch (Exception ignored) {
        }
      }
    }

    @Override
    public void onPlayed(int position) {
      VideoPlayerView view = getView();
      if (view != null) view.onPlayed(position);
    }

    @Override
    public void onStopped() {
      PlaybackListener listener = getListener();
      if (listener != null) listener.onStopped();
    }
  }

  /**
   * 默认静音
   */
  private boolean soundOn = true;
  /**
   * Set in start; onPrepared and onError subtract it from the current time to report elapsed
   * milliseconds, and onCompleted resets it to 0.
   */
  private long startTime = 0L;
  private final VideoPlayerView view;
  private OmidVideoEvents player;
  private final PlaybackListener listener;
  private final PlaybackReporter reporter;
  private AdInfo video;
  private String url;
  /**
   * Cached in onStarted so reportComplete can still pass a length after the player is gone; zeroed
   * once completion is reported.
   */
  private int duration;
  /**
   * Last non-zero size reported by the player; while either value is 0, reapplyVideoSize does
   * nothing.
   */
  private int videoWidth;
  private int videoHeight;
  /**
   * Raised from 0 to 1 by the first start and never beyond, so every report after a start sees 1.
   */
  private int playCount = 0;

  private volatile PlaybackState state = PlaybackState.IDLE;

  /**
   * createPlayer clears this flag, so only the first onStarted of each new player reports a start
   * and sets the state to START.
   */
  private final AtomicBoolean started = new AtomicBoolean(false);

  /**
   * 视频生命周期回调
   */
  private StateListener playerListener = new StateListener() {

    @Override
    public void onPreparing() {
      Logger2.debug("VideoPresenter", "========== onPreparing() ==========");
      view.onPreparing();
    }

    @Override
    public void onPaused() {
      Logger2.debug("VideoPresenter", "========== onPaused() ==========");
      // The pause report goes out before the view and the loading flag are updated.
      reportPause();
      view.onPaused();
      setLoading();
    }

    @Override
    public void onCompleted() {
      Logger2.debug("VideoPresenter", "========== onCompleted() ==========");

      view.onCompleted();
      reportComplete();
      // The playback summary is skipped if onStopped already sent one. Setting COMPLETE then stops
      // further milestone checks.
      if (state != PlaybackState.COMPLETE && state != PlaybackState.STOP) reportPlayback();
      state = PlaybackState.COMPLETE;
      startTime = 0;
      notifyCompletion();
    }

    @Override
    public void onError(String reason, Throwable error) {
      Logger2.debug("VideoPresenter", "onError() : reason = " + reason);
      // Clearing the player makes later callbacks return early and makes the next start obtain a
      // new player through initPlayer.
      if (player != null) {
        player = null;
        state = PlaybackState.IDLE;
      }

      view.onError(reason, error);

      if (reporter != null) {
        reporter.reportError(video, url, System.currentTimeMillis() - startTime, reason);
      }
    }

    @Override
    public void onPrepared() {
      Logger2.debug("VideoPresenter", "========== onPrepared() ==========");

      // Ignored once an error or releasePlayer has cleared the player.
      if (player == null) return;
      view.onPrepared();

      if (reporter != null)
        reporter.reportPrepare(video, url, System.currentTimeMillis() - startTime);

      if (listener != null) {
        int volume = player.getVolume();
        listener.onVolumeReady(volume);
      }
    }

    @Override
    public void onStarted() {
      Logger2.debug("VideoPresenter", "========== onStarted() ==========");
      if (player == null) return;
      // compareAndSet lets only one onStarted per createPlayer through, so start, play and the
      // START state are set once.
      if (started.compareAndSet(false, true)) {
        Logger2.debug("VideoPresenter", "========== onStarted() invoked==========");
        view.onStarted();
        reportStart();
        if (player != null) {
          reportPlay(player.getCurrentPosition());
          state = PlaybackState.START;
          duration = player.getVideoDuration();
        }
      }
    }

    @Override
    public void onStopped() {
      Logger2.debug("VideoPresenter", "========== onStopped() ==========");
      // Sends the summary only if completion has not already done so; the STOP state still allows
      // progress reports but no new milestones.
      if (state != PlaybackState.COMPLETE && state != PlaybackState.STOP) reportPlayback();
      state = PlaybackState.STOP;
      view.onStopped();
    }
  };

  /**
   * 根据大小调整视频大小
   */
  private OmidVideoEvents.VideoSizeListener sizeListener = new OmidVideoEvents.VideoSizeListener() {
    @Override
    public void onVideoSizeChanged(int width, int height, int pixelWidthHeightRatio,
        int scaleWidthRatio) {
      // A zero dimension re-sends the last known size instead of storing it, and an unchanged size
      // sends nothing.
      if (width == 0 || height == 0) {
        reapplyVideoSize();
      } else if (videoWidth != width || videoHeight != height) {
        Logger2.debug("VideoPresenter", "video size: width: " + width + ", " + "height: " + height);
        videoWidth = width;
        videoHeight = height;
        notifyVideoSize(videoWidth, videoHeight);
      }
    }
  };

  private void notifyVideoSize(int width, int height) {
    if (view != null) {
      view.onVideoSizeChanged(width, height);
    }
  }

  private void notifyCompletion() {
    if (listener != null) {
      listener.onCompletion();
    }
  }

  private void applyVolume() {
    if (listener == null) return;
    // A soundOn value of true maps to volume 0f, matching start, which passes soundOn to setMuted
    // as the mute flag.
    listener.onVolumeChanged(soundOn ? 0f : 1f);
  }

  private void reportComplete() {
    if (reporter != null) {
      // Uses the live duration while a player exists and the value cached in onStarted otherwise,
      // then clears the saved resume position for this URL.
      reporter.reportComplete(video, player != null ? player.getVideoDuration() : duration,
          playCount);
    }
    PlayPositionManager.getInstance().clearPosition(url);
    duration = 0;
    Logger2.debug("VideoPresenter", "statsComplete");
  }

  private void reportPause() {
    if (reporter != null) {
      reporter.reportPause(video);
    }
    Logger2.debug("VideoPresenter", "statsPause");
  }

  private void reportPlay(int playPosition) {
    if (reporter != null) {
      reporter.reportPlay(video, playCount);
    }
    Logger2.debug("VideoPresenter", "statsPlay : " + playPosition);
  }

  /**
   * Each milestone fires when the position lies within 500 of its mark and the state is the one
   * just before it. For a duration of 20000, the quarter mark of 5000 fires between 4500 and 5500
   * from START, the half mark of 10000 between 9500 and 10500 from QUARTER, and the three-quarter
   * mark of 15000 between 14500 and 15500 from HALF. An update that jumps past a window leaves the
   * later milestones unreached for that run.
   */
  private void reportProgressMilestones(int position) {
    if (player == null) return;
    if (state != PlaybackState.IDLE && state != PlaybackState.COMPLETE) {
      if (reporter != null) reporter.reportProgress(position);
      int duration = player.getVideoDuration();
      int quarter = duration / 4;
      int half = duration / 2;
      int three_quarters = quarter * 3;
      if (position >= quarter - 500 && position <= quarter + 500
          && state == PlaybackState.START) {
        Logger2.debug("VideoPresenter", "quarter report");
        if (reporter != null) reporter.reportQuarter(video, quarter, playCount);
        state = PlaybackState.QUARTER;
      } else if (position >= half - 500 && position <= half + 500
          && state == PlaybackState.QUARTER) {
        Logger2.debug("VideoPresenter", "half report");
        if (reporter != null) reporter.reportHalf(video, half, playCount);
        state = PlaybackState.HALF;
      } else if (position >= three_quarters - 500 && position <= three_quarters + 500
          && state == PlaybackState.HALF) {
        Logger2.debug("VideoPresenter", "threeQuarter report");
        if (reporter != null) reporter.reportThreeQuarter(video, three_quarters, playCount);
        state = PlaybackState.THREEQUARTER;
      }
    }
  }

  /**
   * Passes 0 as the second argument whatever playCount is; returns without reporting when there is
   * no player.
   */
  private void reportStart() {
    if (player == null) return;
    Logger2.debug("VideoPresenter", "statsStart, url = " + url);
    if (reporter != null) {
      reporter.reportStart(video, 0);
    }
    Logger2.debug("VideoPresenter", "statsStart");
  }

  /**
   * Sends a summary only when both the position and the duration are non-zero, with 0 as the play
   * count and the height before the width.
   */
  private void reportPlayback() {
    if (player == null) return;
    if (player.getCurrentPosition() != 0 && player.getVideoDuration() != 0)
      if (reporter != null)
        reporter.reportPlayback(video, player.getVideoDuration(), 0,
            player.getCurrentPosition(), videoHeight, videoWidth);
  }

  /**
   * The reporter is always a DefaultPlaybackReporter, and no player exists until start or
   * createPlayer runs.
   */
  public VideoPresenter(VideoPlayerView mView, PlaybackListener mListener) {
    view = mView;
    listener = mListener;
    reporter = new DefaultPlaybackReporter();
    progressListener = new ProgressForwarder(this);
  }

  public void reapplyVideoSize() {
    if (videoWidth != 0 && videoHeight != 0) {
      notifyVideoSize(videoWidth, videoHeight);
    }
  }

  public int getDuration() {
    if (player == null) return 0;
    return player.getVideoDuration();
  }

  public PlaybackListener getListener() {
    return listener;
  }

  public OmidVideoEvents getPlayer() {
    return player;
  }

  public void initPlayer() {
    createPlayer(false);
  }

  /**
   * The hardcode flag goes unchanged to obtainPlayer. The player is reset and initialised before
   * the listeners are attached, and started is cleared even when no player is obtained.
   */
  public void createPlayer(boolean hardcode) {
    player = PlayPositionManager.getInstance().obtainPlayer(hardcode);
    if (player != null) {
      player.reset();
      player.init();
      player.setStateListener(playerListener);
      player.setOnVideoSizeChangedListener(sizeListener);
      player.setOnProgressUpdateListener(progressListener);
    }
    started.compareAndSet(true, false);
  }

  public boolean isIdle() {
    // True when there is no player or when the player reports that it is ready.
    return player == null || (player != null && player.isReady());
  }

  public void setLoading() {
    if (listener == null) return;
    listener.onLoading(false);
  }

  public void notifyPrepared() {
    if (listener == null) return;
    listener.onPrepared();
  }

  public void resume() {
    if (player == null) return;
    player.resume();
  }

  public void releasePlayer() {
    if (player == null) return;
    Logger2.debug("VideoPresenter", "releasePlayer");
    player.reset();
    player.setStateListener(null);
    player.setOnVideoSizeChangedListener(null);
    player.setOnProgressUpdateListener(null);
    player = null;
  }

  /**
   * Pausing sends reportResume to the reporter; the pause report itself comes from the player's
   * onPaused callback.
   */
  public void pause() {
    if (player == null) return;
    player.pause();
    if (reporter != null) reporter.reportResume(video);
  }

  /**
   * Sets the player volume to 0 or 100; the mute or unmute report goes out even when there is no
   * player.
   */
  public void setMuted(boolean mute) {
    if (player != null) {
      player.setVolume(mute ? 0 : 100);
    }
    if (reporter == null) return;
    if (mute) reporter.reportMute(video);
    else
      reporter.reportUnmute(video);
  }

  public void setDisplay(TextureView textureView) {
    if (player != null) player.setDisplay(textureView);
  }

  public void setVideo(AdInfo videoInfo) {
    this.video = videoInfo;
  }

  /**
   * Flips soundOn and passes the new value to setMuted as the mute flag, so going from false to
   * true mutes. It then tells the listener the volume and returns the new value.
   */
  public boolean toggleSound() {
    if (soundOn) {
      soundOn = false;
      setMuted(false);
    } else {
      soundOn = true;
      setMuted(true);
    }
    applyVolume();
    return soundOn;
  }

  /**
   * An exception from initPlayer is logged and ends the call. The url and startTime are set before
   * load so the prepare and error callbacks see this load's values, and the soundOn argument is
   * applied as the mute flag.
   */
  public void start(String videoUrl, boolean autoPlay, boolean soundOn, int startMs) {
    if (player == null) {
      try {
        initPlayer();
      } catch (Exception e) {
        Logger2.error("VideoPresenter", "start error :: " + e);
        return;
      }
    }
    if (player == null) return;
    view.start();
    player.setAutoPlay(autoPlay);
    this.url = videoUrl;
    this.soundOn = soundOn;
    startTime = System.currentTimeMillis();
    setMuted(this.soundOn);
    Logger2.debug("VideoPresenter", "start");
    player.load(videoUrl, startMs);

    if (playCount == 0) playCount += 1;
  }

  /**
   * Public and never called inside this class; callers decide when a close is reported.
   */
  public void reportClose() {
    if (reporter != null) {
      reporter.reportClose(video);
    }
    Logger2.debug("VideoPresenter", "statsClose");
  }

  /**
   * The reportStop call does nothing in DefaultPlaybackReporter; the playback summary comes from
   * the onStopped callback instead.
   */
  public void stop() {
    if (player == null) return;
    player.stop();
    if (reporter != null) reporter.reportStop();
  }

  // 视频进度条回调
  private final ProgressForwarder progressListener;

}
