// Stand-in for Lottie's LottieAnimationView. setAnimation reads the animation's JSON from the
// assets and, on the main looper, shows the composition through the plain LottieDrawable stand-in
// and hands it to the composition listeners (or the failure to the failure listener). Playing runs
// the frames from the first to the last at the composition's frame rate, repeated as set; a play
// asked for before the composition is there starts when it arrives.
package com.airbnb.lottie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LottieAnimationView extends ImageView {
    private final List<LottieOnCompositionLoadedListener> mLoadedListeners = new ArrayList<>();
    private LottieListener<Throwable> mFailureListener;
    private LottieComposition mComposition;
    private String mImageAssetsFolder;
    private ImageAssetDelegate mImageAssetDelegate;
    private FontAssetDelegate mFontAssetDelegate;
    private TextDelegate mTextDelegate;
    private final LottieDrawable mDrawable = new LottieDrawable();
    private static final long FRAME_MILLIS = 16;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFrameTick = this::tick;
    private long mStartTime;
    private boolean mPlaying;
    private int mRepeatCount;
    private boolean mPlayPending;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String assetName) {
        mComposition = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            try (InputStream in = getContext().getAssets().open(assetName)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                mComposition = new LottieComposition(new JSONObject(out.toString(StandardCharsets.UTF_8.name())));
            } catch (Exception e) {
                if (mFailureListener != null) {
                    mFailureListener.onResult(e);
                } else {
                    Log.w("LottieAnimationView", "Unable to load composition " + assetName, e);
                }
                return;
            }
            mDrawable.setComposition(mComposition);
            setImageDrawable(null);
            setImageDrawable(mDrawable);
            if (mPlayPending) {
                playAnimation();
            }
            for (LottieOnCompositionLoadedListener listener : new ArrayList<>(mLoadedListeners)) {
                listener.onCompositionLoaded(mComposition);
            }
        });
    }

    public void setFailureListener(LottieListener<Throwable> listener) {
        mFailureListener = listener;
    }

    /** Adds a listener for the loaded composition; it is told at once if one is loaded already. */
    public boolean addLottieOnCompositionLoadedListener(LottieOnCompositionLoadedListener listener) {
        if (mComposition != null) {
            listener.onCompositionLoaded(mComposition);
        }
        return mLoadedListeners.add(listener);
    }

    public LottieComposition getComposition() {
        return mComposition;
    }

    public void setImageAssetsFolder(String folder) {
        mImageAssetsFolder = folder;
    }

    public void setImageAssetDelegate(ImageAssetDelegate delegate) {
        mImageAssetDelegate = delegate;
    }

    public void setFontAssetDelegate(FontAssetDelegate delegate) {
        mFontAssetDelegate = delegate;
    }

    public void setTextDelegate(TextDelegate delegate) {
        mTextDelegate = delegate;
        mDrawable.setTextDelegate(delegate);
    }

    public void setRepeatCount(int count) {
        mRepeatCount = count;
    }

    /** Loops the animation forever, or plays it once. */
    public void loop(boolean loop) {
        setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
    }

    /** Plays the animation from its first frame. */
    public void playAnimation() {
        if (mComposition == null) {
            mPlayPending = true;
            return;
        }
        mPlayPending = false;
        mHandler.removeCallbacks(mFrameTick);
        mStartTime = SystemClock.uptimeMillis();
        mPlaying = true;
        mFrameTick.run();
    }

    /** Cancels the animation. */
    public void cancelAnimation() {
        mPlayPending = false;
        mPlaying = false;
        mHandler.removeCallbacks(mFrameTick);
    }

    /**
     * Shows the frame for the time played so far and asks for the next one, until the last
     * repeat ends on the last frame.
     */
    private void tick() {
        long duration = mComposition.getDuration();
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        float first = mComposition.getStartFrame();
        if (duration <= 0 || (mRepeatCount != LottieDrawable.INFINITE && elapsed >= duration * (mRepeatCount + 1L))) {
            mDrawable.setFrame(first + mComposition.getDurationFrames());
            mPlaying = false;
            return;
        }
        mDrawable.setFrame(first + mComposition.getDurationFrames() * (elapsed % duration) / duration);
        mHandler.postDelayed(mFrameTick, FRAME_MILLIS);
    }

    /** A view taken off the window stops asking for frames, and goes on when it is back. */
    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mFrameTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            mHandler.removeCallbacks(mFrameTick);
            mFrameTick.run();
        }
    }

    public boolean isAnimating() {
        return mPlaying;
    }

    /** The frame shown now. */
    public float getFrame() {
        return mDrawable.getFrame();
    }
}
