/*
 * Wraps an Android MediaPlayer behind the OmidVideoEvents interface, tracking its lifecycle in a
 * MediaState object and reporting state, progress, buffering and video-size events to listeners on
 * the main thread. prepare() must be called first: it starts a background HandlerThread, whose
 * PlayerHandler runs a self-rescheduling progress tick (message 10), and creates the player and
 * its state object. setDataSource2 resolves a path, sets it on the player and calls prepareAsync;
 * onPrepared then seeks to the saved offset and starts playback only if the looping flag is set.
 * Each notify method writes the new PlayerState into mediaState before posting the listener
 * callback, so pause, resume, stop and restart see the change at once. In MediaState, the value
 * read by getDuration holds a playback position in milliseconds and the value read by getPosition
 * holds the media length.
 */
package player2;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import app.download.SourceManager;

import ad.ui.AsyncTask;
import ad.ui.TaskExecutor;

import logging.Logger2;

import player.MediaState;
import player.OmidVideoEvents;
import player.PlayerState;

public class MediaPlayerWrapper implements OmidVideoEvents,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Log tag, also used as the name of the background HandlerThread.
     */
    private static String TAG = "MediaPlayerWrapper";
    /**
     * Volatile because it is touched from the caller's thread, the TaskExecutor worker used by
     * setDataSource2 and the progress thread; release sets it to null.
     */
    private volatile MediaPlayer mediaPlayer;
    /**
     * Listener fields are assigned by setters and read inside Runnables posted to the main looper;
     * volatile makes the latest assignment visible there.
     */
    private volatile OmidVideoEvents.StateListener stateListener;
    private volatile OmidVideoEvents.ProgressListener progressListener;
    private volatile OmidVideoEvents.VideoSizeListener videoSizeListener;
    /**
     * Null until prepare() runs createPlayer; holds state, url, looping flag, saved offset and
     * media length.
     */
    private MediaState mediaState;

    /**
     * Runs PlayerHandler; release quits and clears it, and prepare recreates it.
     */
    private HandlerThread handlerThread;
    /**
     * Every listener callback is posted through this main-looper handler; release does not clear
     * it, so callbacks posted earlier still run.
     */
    private Handler mainHandler;
    private PlayerHandler messageHandler;

    @Override
    public void prepare() {
        // Rebuilds the threading when any part is missing or the thread has died, for example
        // after release quit it; the old thread is quit first so its looper stops.
        if (handlerThread == null || !handlerThread.isAlive() || messageHandler == null || mainHandler == null) {
            if (handlerThread != null) {
                handlerThread.quit();
            }

            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            messageHandler = new PlayerHandler(handlerThread.getLooper());
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // createPlayer returns at once if a player exists, so a repeated prepare keeps the current
        // player and state.
        createPlayer();
    }

    /**
     * Loads the path and starts asynchronous preparation, remembering atMs as the offset
     * onPrepared seeks to. On the main looper the work moves to TaskExecutor; elsewhere it runs on
     * the calling thread. The order matters: setDataSourceInternal moves the state to INITIALIZED,
     * which prepareMedia needs before it will call prepareAsync.
     */
    @Override
    public void setDataSource2(final String filePath, final int atMs) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.getInstance().execute(new AsyncTask() {
                @Override
                public void doWork() {
                    setDataSourceInternal(filePath, atMs);
                    prepareMedia();
                }
            });
        } else {
            setDataSourceInternal(filePath, atMs);
            prepareMedia();
        }
    }

    @Override
    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /*** 设置播放视频View */
    @Override
    public void setDisplay(TextureView textureView) {
        // The cast selects the private setDisplay overload, which accepts a TextureView, a Surface
        // or anything else.
        setDisplay((Object) textureView);
    }

    /*** 获取当前播放位置  */
    @Override
    public int getCurrentPosition() {
        // Returns 0 without a player, and reports any exception from the player as 0 too.
        if (null == mediaPlayer) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    /*** 获取视频时长 */
    @Override
    public int getVideoDuration() {
        // Returns the media length that onInfo stores at rendering start, or 0 before prepare().
        return null == mediaState ? 0 : mediaState.getPosition();
    }

    /*** 获取当前播放时长  */
    @Override
    public int getDuration() {
        // Unlike getCurrentPosition, exceptions from the player are not caught here.
        return null == mediaPlayer ? 0 : mediaPlayer.getDuration();
    }

    /*** 设置自动播放  */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        // The looping flag acts as start-when-prepared: onPrepared starts playback only while it
        // is set.
        if (null != mediaState) {
            mediaState.setLooping(autoPlay);
        }
    }

    /**
     * 是否在播放中
     */
    @Override
    public boolean isPlaying() {
        // Needs both the tracked STARTED state and the player's own flag, so a stalled player is
        // not reported as playing.
        if (null != mediaPlayer && mediaState != null && mediaState.getState() == PlayerState.STARTED) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        if (null == mediaState || null == mediaPlayer) {
            Logger2.d(TAG, "pausePlay(): No media data or no media player.");
            return;
        }

        if (mediaState.getState() == PlayerState.PAUSED) {
            Logger2.d(TAG, "pausePlay(): No action, mCurrentState = PAUSED");
            return;
        }

        // Before playback has started, for example while PREPARING, pausing only clears the
        // start-when-prepared flag so that onPrepared will not start; the player is not called.
        if (mediaState.getState() != PlayerState.STARTED) {
            mediaState.setLooping(false);
            Logger2.d(TAG, "pausePlay(): Haven't started, stop autoplay");
            return;
        }

        try {
            Logger2.d(TAG, "pausePlay(): Current state = " + mediaState.getState());
            mediaPlayer.pause();
            // notifyPaused sets PAUSED and also cancels the pending progress tick.
            notifyPaused();
        } catch (Exception e) {
            Logger2.d(TAG, "pausePlay(): Exception " + e.toString());
        }
    }

    /**
     * 调整播放音量[0-100]
     *
     * @param progress 设置音量百分比
     */
    @Override
    public void setVolume2(int progress) {
        if (null == mediaPlayer) {
            return;
        }
        Logger2.d(TAG, "setVolume(): Current volume = " + progress);
        // Clamps to 0..100 and scales to 0.0..1.0 for both channels; for example 150 becomes 100
        // and then 1.0, 35 becomes 0.35, and -5 becomes 0.
        progress = progress < 0 ? 0 : Math.min(progress, 100);
        float percent = 0.01F;
        float volume = (progress * percent);
        mediaPlayer.setVolume(volume, volume);
    }

    /*** 播放或者继续播放  */
    @Override
    public void resume() {
        if (null == mediaState || null == mediaPlayer) {
            Logger2.d(TAG, "resumePlay(): No media data or no media player.");
            return;
        }
        Logger2.d(TAG, "resumePlay(): Current state = " + mediaState.getState());

        // Set first so that any preparation triggered below ends in automatic playback in
        // onPrepared.
        mediaState.setLooping(true);
        switch (mediaState.getState()) {
            case IDLE:
                // IDLE: loads the stored url from offset 0 through setDataSource2.
                play(mediaState.getUrl());
                break;
            case PREPARED:
                try {
                    if (!mediaPlayer.isPlaying()) {
                        // PREPARED: replays the prepared callback, which seeks to the saved offset
                        // and, with the flag now set, starts playback.
                        onPrepared(mediaPlayer);
                    }
                } catch (Exception ignored) {
                }
                break;
            case PAUSED:
                // PAUSED: starts the player and restarts the progress tick with no delay.
                resumeMedia2();
                sendDelayedMessage(10, null, 0);
                break;
            case STARTED:
                try {
                    if (!mediaPlayer.isPlaying()) {
                        resumeMedia2();
                    } else {
                        Logger2.d(TAG, "resumePlay(): Do nothing as invalid state = " + mediaState.getState());
                    }
                } catch (Exception e) {
                }
                break;
            case STOPPED:
                // STOPPED: clears the saved offset so onPrepared skips the seek and plays from the
                // start, then prepares again.
                mediaState.setDuration(0);
                prepareMedia();
                break;
            case PLAYBACKCOMPLETED:
                // stop() moves the state to STOPPED, which prepareMedia requires before it will
                // prepare again.
                stop();
                mediaState.setDuration(0);
                prepareMedia();
                break;
            case ERROR:
                // ERROR: restart reloads the stored url; setDataSourceInternal resets the player
                // because the state is ERROR.
                restart();
                break;
            default:
                Logger2.d(TAG, "resumePlay(): Do nothing as invalid state = " + mediaState.getState());
                break;
        }
    }

    /**
     * 停止播放，再次播放前需重新准备
     */
    @Override
    public void stop() {
        if (null == mediaState || null == mediaPlayer) {
            Logger2.d(TAG, "stopPlay(): No media data or no media player.");
            return;
        }

        Logger2.d(TAG, "stopPlay(): Current state = " + mediaState.getState());

        // MediaPlayer.stop is only called from these states; in any other state the call is
        // skipped and logged.
        if (mediaState.getState() == PlayerState.PREPARED ||
                mediaState.getState() == PlayerState.STARTED ||
                mediaState.getState() == PlayerState.PAUSED ||
                mediaState.getState() == PlayerState.PLAYBACKCOMPLETED) {
            try {
                mediaPlayer.stop();
                // The tick is cancelled so no progress is reported after stopping; STOPPED then
                // leads resume and restart to prepare again.
                removeMessages(10);
                notifyStopped();
            } catch (Exception e) {
                Logger2.d(TAG, "stopPlay(): Exception " + e.toString());
            }
            return;
        }
        Logger2.d(TAG, "stopPlay(): wrong states. Don't need stop");
    }

    /**
     * @return 是否播放完成
     */
    @Override
    public boolean isCompleted() {
        // END is set by release, so a released wrapper also counts as completed.
        return mediaState != null && (mediaState.getState() == PlayerState.PLAYBACKCOMPLETED || mediaState.getState() == PlayerState.END);
    }

    /*** 开始播放  */
    public void play(String filePath) {
        // Always starts from offset 0; the load is ignored when the resolved path equals the
        // stored url, unless the state is ERROR.
        setDataSource2(filePath, 0);
    }

    @Override
    public void release() {
        try {
            // Cancels the tick while the thread still exists; removeMessages does nothing once the
            // thread is gone.
            removeMessages(10);
            if (null != mediaState) {
                Logger2.d(TAG, "doReleasePlayer(): Current state = " + mediaState.getState());

                // END stops updateProgress from rescheduling and makes isCompleted return true;
                // mediaState itself is kept.
                mediaState.setState(PlayerState.END);
            }

            if (null != mediaPlayer) {
                mediaPlayer.release();
                // Clearing the field lets a later prepare() build a new player, and with it a new
                // MediaState.
                mediaPlayer = null;
            }

            if (null != handlerThread) {
                // Quitting ends the looper; prepare() starts a fresh thread because this field is
                // null.
                handlerThread.quit();
                handlerThread = null;
            }
        } catch (Exception e) {
            Logger2.e(TAG, "releasePlayer exception " + e);
        }
    }

    /**
     * 处理消息 10：更新播放器进度条
     */
    private class PlayerHandler extends Handler {
        /**
         * Bound to the HandlerThread's looper, so updateProgress runs on that background thread,
         * not the main thread.
         */
        public PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message code 10 is the only one this class sends: the progress tick.
            if (msg.what == 10) {
                updateProgress();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // PLAYBACKCOMPLETED makes the next progress tick report the full length and stop
        // rescheduling.
        notifyPlaybackCompleted();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // The what and extra codes are only logged; the listener always receives "error_unknown".
        String errMsg = "error_unknown";
        notifyError(errMsg, null);
        Logger2.d(TAG, "onError(): Exception what = " + what + " extra = " + extra);
        if (null != mediaPlayer) {
            // The parameter hides the field, so this resets the player that raised the error.
            // mediaState stays ERROR, which setDataSourceInternal treats as leave to load a source
            // again.
            mediaPlayer.reset();
        }
        // Cancels the tick so an errored player is not polled.
        removeMessages(10);

        // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
        // completion listener.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false tells MediaPlayer the event was not handled.
        if (null == mediaPlayer || null == mediaState) {
            return false;
        }

        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // At the first rendered frame the player's duration is stored as the media length,
            // never lowering a stored value; for example stored 0 and duration 30000 give 30000,
            // which the listener then receives on the main thread.
            mediaState.setPosition(Math.max(mediaState.getPosition(), mediaPlayer.getDuration()));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressListener != null) {
                        progressListener.onDurationUpdate(mediaState.getPosition());
                    }
                }
            });
            // The progress tick starts with rendering, after no delay.
            sendDelayedMessage(10, null, 0);
             return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            //缓冲开始
            if (mainHandler != null) {
                // Buffering start and end are only forwarded to the progress listener on the main
                // thread; the player state does not change.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressListener != null) {
                            progressListener.onBufferingStart();
                        }
                    }
                });
            }
            return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            //缓冲结束
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressListener != null) {
                            progressListener.onBufferingEnd();
                        }
                    }
                });
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            Logger2.d(TAG, "onPrepared");
            // PREPARED is recorded first, so the state checks in resume and stop see it even if
            // the seek or start below throws.
            notifyPrepared();

            // Seeks to the offset saved by setDataSource2 or seekTo2; 0 means play from the start
            // without seeking.
            if (mediaState.getDuration() != 0) {
                mediaPlayer.seekTo(mediaState.getDuration());
            }
            // Without the flag, set by setAutoPlay(true), resume or restart, the player stays
            // PREPARED and waits.
            if (mediaState.isLooping()) {
                resumeMedia2();
            }
        } catch (Exception e) {
            // Any exception here moves the state to ERROR, so the next load or restart resets the
            // player.
            notifyError("start_media_error", e);
            Logger2.d(TAG, "onPrepared(): Exception " + e.toString());
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        // A non-zero size is forwarded, with width and height each passed twice. A zero width or
        // height is treated as a failure: the player is reset and the state becomes ERROR.
        if (width != 0 && height != 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoSizeListener != null) {
                        videoSizeListener.onVideoSizeChanged(width, height, width, height);
                    }
                }
            });
        } else {
            if (null != mediaPlayer) {
                mediaPlayer.reset();
            }
            notifyError("invalid_video_size", null);
        }
    }

    /**
     * Buffering percentage is ignored; buffering start and end arrive through onInfo.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percentage) {
    }

    @Override
    public void setOnProgressUpdateListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }

    /**
     * Plays again from the beginning. ERROR, END and IDLE reload the stored url; STOPPED prepares
     * again with autoplay set; PAUSED and PLAYBACKCOMPLETED seek to 0 and start. PREPARING,
     * INITIALIZED, PREPARED and STARTED are left alone.
     */
    public void restart() {
        if (null == mediaState || null == mediaPlayer) {
            Logger2.d(TAG, "reStart(): No media data or no media player.");
            return;
        }
        Logger2.d(TAG, "reStart(): Current state = " + mediaState.getState());

        if (mediaState.getState() == PlayerState.ERROR ||
                mediaState.getState() == PlayerState.END ||
                mediaState.getState() == PlayerState.IDLE) {
            mediaState.setLooping(true);
            play(mediaState.getUrl());
        } else if (mediaState.getState() == PlayerState.STOPPED) {
            mediaState.setLooping(true);
            seekTo2(0);
            // seekTo2(0) saves 0 as the offset before calling the player, so even if the seek on
            // the stopped player throws, onPrepared later starts from the beginning.
            prepareMedia();
        } else if (mediaState.getState() == PlayerState.PAUSED) {
            seekTo2(0);
            resumeMedia2();
            sendDelayedMessage(10, null, 0);
        } else if (mediaState.getState() == PlayerState.PLAYBACKCOMPLETED) {
            seekTo2(0);
            resumeMedia2();
        }
    }

    /**
     * 跳转到指定位置进行播放
     *
     * @param atMs 播放位置
     */
    public void seekTo2(int atMs) {
        // Both the saved offset and the player are updated; the offset is written first, so a
        // later onPrepared seeks there even if this seek throws.
        if (null == mediaState || null == mediaPlayer) {
            Logger2.d(TAG, "seekTo(): No media data or no player.");
            return;
        }
        Logger2.d(TAG, "seekTo(): Current state = " + mediaState.getState());
        try {
            mediaState.setDuration(atMs);
            mediaPlayer.seekTo(atMs);
        } catch (Exception e) {
            Logger2.d(TAG, "seekTo(): Exception " + e.toString());
        }
    }

    private void resumeMedia2() {
        if (null == mediaState || null == mediaPlayer) {
            Logger2.d(TAG, "resumeMedia(): No media data or no media player.");
            return;
        }

        try {
            Logger2.d(TAG, "resumeMedia(): Current state = " + mediaState.getState());
            // If start throws, notifyStarted is skipped and the tracked state stays unchanged.
            mediaPlayer.start();
            notifyStarted();
        } catch (Exception e) {
            Logger2.d(TAG, "resumeMedia(): Exception " + e.toString());
        }
    }

    //初始化播放器，设置监听
    private void createPlayer() {
        // Reuses an existing player, so its listeners and state are kept.
        if (null != mediaPlayer) {
            return;
        }
        Logger2.d(TAG, "doCreatePlayer()");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        // The new player is reset to its idle state, and a fresh MediaState is reset alongside it
        // so the tracked state starts over too.
        mediaPlayer.reset();

        mediaState = new MediaState();
        mediaState.reset();
    }

    private void setDisplay(Object viewWindow) {
        if (null == mediaState || null == mediaPlayer) {
            Logger2.d(TAG, "doSetDisplay(): No media data or no media player.");
            return;
        }

        try {
            Logger2.d(TAG, "doSetDisplay(): Current state = " + mediaState.getState());

            // A Surface is built on the TextureView's SurfaceTexture for the player. Any other
            // type, including null, detaches the output with setSurface(null).
            if (viewWindow instanceof TextureView) {
                Surface surface = new Surface(((TextureView) viewWindow).getSurfaceTexture());
                mediaPlayer.setSurface(surface);
                surface.release();
            } else if (viewWindow instanceof Surface) {
                mediaPlayer.setSurface((Surface) viewWindow);
            } else {
                mediaPlayer.setSurface(null);
            }
        } catch (Exception e) {
            Logger2.d(TAG, "doSetDisplay(): Exception " + e.toString());
        }
    }

    private void setDataSourceInternal(String filePath, int atMs) {
        // The resolved path, not the given one, is the value that is checked, compared with the
        // stored url and stored.
        String localUrlPath = SourceManager.resolvePath(filePath);
        Logger2.d(TAG, "setDataSource(): " + atMs + ", " + localUrlPath);
        // checkDataSource refuses only a null or empty path, and it sets ERROR and notifies the
        // listener itself.
        if (!checkDataSource(localUrlPath)) {//检测url有效性
            return;
        }

        if (null == mediaPlayer || null == mediaState) {
            Logger2.d(TAG, "setDataSource(): No player.");
            return;
        }

        // After an error the player is reset to IDLE so the same path can be loaded again.
        // Otherwise the same path again is ignored without a new prepare. Only an IDLE player
        // accepts a new source.
        if (mediaState.getState() == PlayerState.ERROR) {
            mediaPlayer.reset();
            mediaState.setState(PlayerState.IDLE);
        } else if (TextUtils.equals(mediaState.getUrl(), localUrlPath)) {
            Logger2.d(TAG, "setDataSource(): This url has been already prepared");
            return;
        }
        // Any state other than IDLE refuses the new source; for example a PREPARED player given a
        // different url is left as it is.
        if (mediaState.getState() != PlayerState.IDLE) {
            Logger2.d(TAG, "setDataSource(): CurrentState not IDLE");
            return;
        }
        try {
            Logger2.d(TAG, "setDataSource(): Current state = " + mediaState.getState());

            // The url and offset are stored before setDataSource, so if it throws, mediaState
            // keeps the new url with state ERROR, and a retry goes through the reset branch above.
            mediaState.setUrl(localUrlPath);
            mediaState.setDuration(atMs);

            mediaPlayer.setDataSource(localUrlPath);
            mediaState.setState(PlayerState.INITIALIZED);
        } catch (Exception e) {
            notifyError("prepare_failed", e);
            Logger2.d(TAG, "setDataSource(): Exception " + e.toString());
        }
    }

    //异步准备播放
    private void prepareMedia() {
        // prepareAsync is called only from STOPPED or INITIALIZED. PREPARING is announced first;
        // the outcome arrives later through onPrepared or onError, and an exception thrown here
        // moves the state to ERROR.
        try {
            if (null == mediaState) {
                return;
            }
            if (mediaState.getState() == PlayerState.STOPPED ||
                    mediaState.getState() == PlayerState.INITIALIZED) {
                Logger2.d(TAG, "Initializing(): ");
                notifyPreparing();
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            notifyError("prepare_failed", e);
            Logger2.d(TAG, "Initializing(): Exception " + e.toString());
        }
    }

    //update progress
    /**
     * 更新播放进度：
     * 只有 当前状态是PAUSED、STARTED、STOPPED、PLAYBACKCOMPLETED下才可获取到完整的音视频方法（返回IllegalStateException）
     * 播放器只有在PLAYBACKCOMPLETED、END状态才移除(removeMessages)更新进度的计时消息，其余状态下都递归延时500ms再调用
     */
    private void updateProgress() {
        // Runs on the progress thread.
        if (mediaState == null) {
            return;
        }
        try {
            if (mediaState.getState() == PlayerState.PLAYBACKCOMPLETED
                    || mediaState.getState() == PlayerState.END) {
                // At completion or END the stored media length is reported as progress, so a
                // progress bar fills; for example a length of 30000 is reported as 30000.
                mediaState.setDuration(mediaState.getPosition());
                notifyProgress(mediaState.getDuration());
            } else if (mediaPlayer != null && (mediaState.getState() == PlayerState.STARTED ||
                    mediaState.getState() == PlayerState.PAUSED ||
                    mediaState.getState() == PlayerState.STOPPED)) {
                // While STARTED, PAUSED or STOPPED, the live position is read and saved into the
                // offset field that onPrepared uses for its seek.
                mediaState.setDuration(getCurrentPosition());
                notifyProgress(mediaState.getDuration());
            }
        } catch (Exception ignored) { }

        // Each tick schedules the next one 500 ms later, so a single chain loops until completion
        // or END; pause, stop, error and release break the chain by removing the pending message.
        if (mediaState.getState() == PlayerState.PLAYBACKCOMPLETED
                || mediaState.getState() == PlayerState.END) {
            removeMessages(10);
        } else {
            sendDelayedMessage(10, null, 500);
        }
    }

    /**
     * Removing pending messages with the same code first keeps at most one tick queued, so
     * repeated starts do not multiply the polling. The message is dropped when the thread is
     * missing or dead, and obj is always null in this class.
     */
    private void sendDelayedMessage(int msg, Object obj, long delayedTime) {
        if (messageHandler == null || handlerThread == null || !handlerThread.isAlive()) {
            return;
        }
        messageHandler.removeMessages(msg);
        long delayedTime1 = delayedTime;
        Message message = messageHandler.obtainMessage();
        message.what = msg;
        message.obj = obj;
        messageHandler.sendMessageDelayed(message, delayedTime1);
    }

    /**
     * Like the other notify methods, this writes the state on the calling thread and runs the
     * listener later on the main thread; before prepare() creates mainHandler, neither happens.
     */
    private void notifyPlaybackCompleted() {
        if (mediaState == null || mainHandler == null) {
            return;
        }

        mediaState.setState(PlayerState.PLAYBACKCOMPLETED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onCompleted();
                }
            }
        });
    }

    private void notifyPrepared() {
        if (mediaState == null || mainHandler == null) {
            return;
        }

        mediaState.setState(PlayerState.PREPARED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onPrepared();
                }
            }
        });
    }

    private void notifyStarted() {
        if (mediaState == null || mainHandler == null) {
            return;
        }
        mediaState.setState(PlayerState.STARTED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStarted();
                }
            }
        });
    }

    private void notifyPaused() {
        if (mediaState == null || mainHandler == null) {
            return;
        }

        mediaState.setState(PlayerState.PAUSED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onPaused();
                }
            }
        });
        // Pausing also ends the progress ticks; resume and restart start them again.
        removeMessages(10);
    }

    private void notifyStopped() {
        if (mediaState == null || mainHandler == null) {
            return;
        }

        mediaState.setState(PlayerState.STOPPED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStopped();
                }
            }
        });
    }

    private void notifyPreparing() {
        if (mediaState == null || mainHandler == null) {
            return;
        }

        mediaState.setState(PlayerState.PREPARING);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onPreparing();
                }
            }
        });
    }

    private void notifyError(final String errMsg, final Throwable throwable) {
        if (mediaState == null || mainHandler == null) {
            return;
        }

        // ERROR also lets setDataSourceInternal reset the player and load a source again.
        mediaState.setState(PlayerState.ERROR);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onError(errMsg, throwable);
                }
            }
        });
        Logger2.d(TAG, "notifyError: " + errMsg);
    }

    /**
     * Progress changes no state; the value is captured for the posted callback.
     */
    private void notifyProgress(final int progress) {
        if (null == mainHandler) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressListener != null) {
                    progressListener.onProgressUpdate(progress);
                }
            }
        });
    }

    private void removeMessages(int msg) {
        // Skipped when there is no live thread, for example after release.
        if (messageHandler == null || handlerThread == null || !handlerThread.isAlive()) {
            return;
        }
        messageHandler.removeMessages(msg);
    }

    /**
     * Returns false only for a null or empty path; network URLs and every other string pass.
     */
    private boolean checkDataSource(String uri) {
        if (TextUtils.isEmpty(uri)) {
            notifyError("file_path_null", null);
            return false;
        }

        if (isNetworkUrl(uri)) {
            return true;
        }
        isFileUrl(uri);
        return true;
    }

    private boolean isNetworkUrl(String uri) {
        // Case-sensitive prefix match on the http, https and rtmp schemes.
        return uri.startsWith("http://")
                || uri.startsWith("https://")
                || uri.startsWith("rtmp://");
    }

    private boolean isFileUrl(String uri) {
        // Case-sensitive prefix match on the file scheme.
        return uri.startsWith("file://");
    }
}
