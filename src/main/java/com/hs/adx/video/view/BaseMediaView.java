/*
 * Plays an ad video into a TextureView through a VideoPresenter and fits the picture to the view.
 * initController must run first: it creates the presenter with this view as its size listener,
 * stores the URL and clears any saved position. When the texture becomes available, the surface is
 * attached and playback starts from the position saved for that URL. stopPlay saves the current
 * position and releases the player, so a later start resumes there. Visibility changes and, when
 * enabled, window focus changes pause and resume the player; volume taps toggle mute and notify
 * the subclass.
 */
package com.hs.adx.video.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;

import ads.omid.OmidVideoEventForwarder;
import ads.omid.VideoPresenter;
import ads.omid.VideoSizeListener;

import logging.Logger2;

import player.AdInfo;
import player.PlayPositionManager;

public abstract class BaseMediaView extends FrameLayout implements VideoSizeListener {
    protected static final String TAG = "MediaView.Base";

    /**
     * Created from the layout in initView; its surface listener drives the first attach and start.
     */
    protected TextureView textureView;
    /**
     * Null until initController; the non-null checks below guard calls made before that.
     */
    protected VideoPresenter playerController;
    protected AdData adInfo;
    protected FrameLayout coverLayout;
    /**
     * Set by onVideoSizeChanged to fit the video inside the view; used as the texture's size only
     * for scale types other than CENTER_CROP and FIT_CENTER.
     */
    protected int  videoWidth;
    protected int videoHeight;
    /**
     * The default MATRIX takes the sized-and-centered branch in onVideoSizeChanged.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.MATRIX;


    /**
     * Set when playback was paused because the view was hidden or lost focus, so a focus return
     * resumes only those pauses.
     */
    private boolean isPausedByFocus = false;
    // true until a playback has been started since the last release
    private boolean isPendingStart = true;
    /**
     * Passed to start, so playback begins muted unless this is changed; onVolumeClick replaces it
     * with the presenter's toggle result.
     */
    private boolean muteState = true;
    /**
     * Empty until initController. startPlay does nothing while it is empty, so a non-empty URL
     * also means the presenter exists.
     */
    private String playUrl = "";
    protected boolean isUserPaused = false;


    /**
     * Becomes true once the user taps volume; subclasses read it through isClickVolumeUi.
     */
    private boolean clickVolumeUi = false;
    /**
     * False by default, so onWindowFocusChanged ignores focus changes.
     */
    protected boolean mCheckWindowFocus = false;



    protected abstract AdInfo createControllerListener();
    protected abstract void onVolumeToggled(boolean isMute);


    /**
     * If a start already happened since the last release, the old player is released before
     * starting again. The start uses the position stored for this URL, either by stopPlayback or
     * the value cleared in initController. The display is attached only if the surface exists;
     * otherwise onSurfaceTextureAvailable attaches it later and calls start again.
     */
    private void doStartPlay2() {
        if (!isPendingStart) {
            playerController.releasePlayer();
        }
        isPendingStart = false;
        Logger2.debug(TAG,"doStartPlay() url : " + playUrl);
        playerController.start(playUrl,true,muteState, PlayPositionManager.getInstance().getPosition(playUrl));
        if(textureView.isAvailable())
            playerController.setDisplay(textureView);
    }

    /**
     * Saves the position before stopping, so the next start on this URL resumes there; exceptions
     * are swallowed.
     */
    protected void stopPlayback() {
        try{
            if (playerController == null) {
                return;
            }
            if (playerController.getPlayer() != null) {
                PlayPositionManager.getInstance().savePosition(playUrl,
                    playerController.getPlayer().getCurrentPosition());
            }

            playerController.stop();
            playerController.releasePlayer();
            // Marks the player as released, so the next doStartPlay2 does not release it a second
            // time.
            isPendingStart = true;
        }catch (Exception e){
        }
    }

    /**
     * Fits the texture view to the video size according to the current scale type.
     * @param width video width
     * @param height video height
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Fits the video inside the view by dividing both dimensions by the larger of the two size
        // ratios. Example: a 1920x1080 video in a 1080x1920 view gives ratios 1.778 and 0.5625, so
        // the fitted size is 1080x608.
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        Logger2.debug(TAG, "doAdjustVideoSize() " + width + "/" + height + ", " + viewWidth + "/" + viewHeight);
        float wminR = width / viewWidth;
        float hminR = height / viewHeight;
        float minR = Math.max(wminR, hminR);
        videoWidth = (int) Math.ceil(width / minR);
        videoHeight = (int) Math.ceil(height / minR);
        // A zero result, as when the view is not laid out yet and the ratios become infinite,
        // falls back to the view's own size.
        if (videoHeight * videoWidth == 0) {
            videoHeight = (int) viewHeight;
            videoWidth = (int) viewWidth;
        } else {
            float res = ((float) width) / ((float) height);
            // For two exact width/height ratios the width is widened by 1 or 3 pixels; other
            // ratios are left unchanged.
            if (res == 1.9075145F) {
                videoWidth = videoWidth + 1;
            } else if (res == (float) 71 / (float) 40) {
                videoWidth = videoWidth + 3;
            }
        }

        if(null != textureView){
            // The texture fills the view, and the matrix stretches the overflowing axis by the
            // max/min ratio around the center, which restores the aspect ratio and crops the
            // excess. In the example above, the scale is 3.16 on x, so the content is about 3413
            // px wide and shifted left by about 1166 px.
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                float scale = minR/ Math.min(wminR, hminR);
                android.graphics.Matrix matrix = new Matrix();
                if (minR == wminR) {
                    matrix.postScale(scale, 1);
                    matrix.postTranslate((viewWidth - scale * viewWidth) / 2, 0);
                }else {
                    matrix.postScale(1, scale);
                    matrix.postTranslate(0, (viewHeight - scale * viewHeight) / 2);
                }
                textureView.setTransform(matrix);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                textureView.setLayoutParams(layoutParams);
            }else if(scaleType == ImageView.ScaleType.FIT_CENTER){
                // Here the texture also fills the view. The matrix combines a centering
                // translation and the per-axis ratios, then applies a uniform scale by the smaller
                // view/video ratio around the view's center.
                float wRatio =viewWidth/width;
                float hRatio = viewHeight/height;
                Matrix matrix = new Matrix();
                matrix.preTranslate((viewWidth-width)/2,(viewHeight-height)/2);
                matrix.preScale(wminR, hminR);
                if(wRatio>=hRatio){
                    matrix.postScale(hRatio,hRatio,(getWidth() / 2f), (getHeight() / 2f));
                }else {
                    matrix.postScale(wRatio,wRatio,(getWidth() / 2f), (getHeight() / 2f));
                }
                textureView.setTransform(matrix);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                textureView.setLayoutParams(layoutParams);
            } else{
                // Other types, including the default MATRIX, size the texture to the fitted
                // dimensions and center it.
                textureView.setLayoutParams(new LayoutParams(videoWidth, videoHeight, Gravity.CENTER));

            }
        }
    }

    @Override
    public void onVideoReady() {

    }

    /**
     * Returns 0 before initController.
     */
    protected int getDuration() {
        if (playerController != null) {
            return playerController.getDuration();
        }
        return 0;
    }

    public boolean getMuteState(){
        return this.muteState;
    }

    /**
     * Passes false for isInPortrait.
     */
    protected void playWithUrl(String url) {
        initController(url, false);
    }

    /**
     * Builds a fresh presenter, passing this view as its size listener and the ad to the OMID
     * event forwarder. Clearing the saved position makes this URL start from its beginning rather
     * than from a position saved earlier.
     */
    protected void initController(String url, boolean isInPortrait) {
        Logger2.info(TAG,"initController url=" + url);
        playerController = new VideoPresenter(this, new OmidVideoEventForwarder(adInfo));
        playerController.setVideo(createControllerListener());
        playUrl = url;
        PlayPositionManager.getInstance().clearPosition(playUrl);
        playerController.createPlayer(isInPortrait);
    }

    /**
     * The surface listener is registered before any controller exists. If the surface arrives
     * first, setDisplayAndStartPlay does nothing until a presenter and URL are set.
     */
    protected void initView(Context context) {
        setClipChildren(false);
        View.inflate(context, R.layout.hs_base_media_view_layout, this);
        textureView = findViewById(R.id.texture);
        textureView.setSurfaceTextureListener(surfaceListener);
        coverLayout = findViewById(R.id.fl_cover);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Logger2.debug(TAG, "onVisibilityChanged = " + visibility);
        // Hiding the view pauses an active player and marks it as paused by focus. Becoming
        // visible again does not resume it here; only a focus gain with focus checking enabled
        // does.
        if (visibility != VISIBLE) {
            if (playerController != null && !playerController.isIdle()) {
                playerController.pause();
                isPausedByFocus = true;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Logger2.debug(TAG, "onWindowFocusChanged : " + hasWindowFocus +
                " ，mCheckWindowFocus = " + mCheckWindowFocus);
        if (!mCheckWindowFocus) {
            // 默认为false，不检查窗口焦点的变化, 不需要在失去焦点的时候调用 stopPlay
            return;
        }
        if (hasWindowFocus) {
            // Resumes only a pause made by this view, on a non-idle player, that the user did not
            // request.
            if (isPausedByFocus && playerController != null && !playerController.isIdle() && !isUserPaused) {
                playerController.resume();
                Logger2.debug(TAG, "getFocus resumePlay ");
            } else {
                Logger2.debug(TAG, "getFocus doStartPlay ");
            }
            isPausedByFocus = false;
        } else {
            // Losing focus pauses an active player; an idle or missing player goes through
            // stopPlay instead, which saves the position when a player exists.
            if (playerController != null && !playerController.isIdle()) {
                playerController.pause();
                isPausedByFocus = true;
                Logger2.debug(TAG, "NO Focus pausePlay ");
            } else {
                stopPlay();
                Logger2.debug(TAG, "NO Focus stopPlay ");
            }
        }
    }

    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Logger2.info(TAG,"onSurfaceTextureAvailable  ");
            setDisplayAndStartPlay();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Detaching the display stops the player from rendering into a destroyed surface;
            // returning true lets the TextureView release the SurfaceTexture itself.
            Logger2.debug(TAG,"onSurfaceTextureDestroyed()" + hashCode());
            if (playerController != null) {
                playerController.setDisplay(null);
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    public boolean isClickVolumeUi(){
        return this.clickVolumeUi;
    }

    /**
     * The mute state comes from toggleSound's return, so it follows the presenter rather than
     * flipping locally. Nothing happens before initController.
     */
    public void onVolumeClick() {
        if (playerController != null) {
            muteState = playerController.toggleSound();
            clickVolumeUi = true;
            onVolumeToggled(muteState);
        }
    }

    /**
     * Shared listener that subclasses can attach to a volume control.
     */
    protected OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onVolumeClick();
        }
    };



    protected void pausePlay() {
        Logger2.debug(TAG, "pausePlay : ");
        if (playerController != null) {
            playerController.pause();
        }
    }

    public BaseMediaView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BaseMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
    * 设置是否重视窗口失去焦点时是否暂停播放视频
    * @param checkWindowFocus true:窗口失去焦点时暂停播放视频 false（默认值）：窗口失去焦点时默认不会暂停视频
    *
    */
    public void setCheckWindowFocus(boolean checkWindowFocus) {
        mCheckWindowFocus = checkWindowFocus;
    }

    public void setClickVolumeUi(boolean clickVolumeUi){
        this.clickVolumeUi = clickVolumeUi;
    }

    public void setMuteState(boolean muteState){
        this.muteState = muteState;
    }

    public void setScaleType(ImageView.ScaleType scale){
        this.scaleType = scale;
    }

    protected void resumePlay() {
        Logger2.debug(TAG, "resumePlay : ");
        if (playerController != null) {
            playerController.resume();
        }
    }

    /**
     * Does nothing until the presenter exists and the surface is available; errors while attaching
     * or starting are logged.
     */
    public void setDisplayAndStartPlay() {
        Logger2.info(TAG,"setDisplayAndStartPlay  mPlayUrl=" + playUrl);
        if (playerController != null && textureView != null && textureView.isAvailable()) {
            Logger2.info(TAG, "setDisplayAndStartPlay mTextureView isAvailable : ");
            try {
                playerController.setDisplay(textureView);
                startPlay();
            } catch (Exception e) {
                Logger2.info(TAG, "onSurfaceTextureAvailable setSurfaceTexture error : " + e);
            }
        }
    }

    public void startPlay() {
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        Logger2.debug(TAG, "startPlay : ");
        try {
            doStartPlay2();
        }catch (Exception e){
            Logger2.info(TAG,"startPlay error :: " + e );
        }

    }

    /**
     * Only reports the close through the presenter; stopping and releasing the player is done by
     * stopPlay.
     */
    protected void releaseController() {
        if (playerController != null) {
            playerController.reportClose();
        }
    }

    /**
     * Clears the focus-pause flag, so a later focus gain does not resume a stopped player.
     */
    public void stopPlay() {
        Logger2.debug(TAG, "stopPlay : ");
        isPausedByFocus = false;
        stopPlayback();
    }
}
