// Stand-in for Lottie's LottieAnimationView. The renderer is not rebuilt, so nothing is drawn:
// setAnimation reads the animation's JSON from the assets and hands the composition, on the main
// looper, to the composition listeners (or the failure to the failure listener); play and cancel
// set the playing state.
package com.airbnb.lottie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
    private int mRepeatCount;
    private boolean mPlaying;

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
            for (LottieOnCompositionLoadedListener listener : new ArrayList<>(mLoadedListeners)) {
                listener.onCompositionLoaded(mComposition);
            }
        });
    }

    public void setFailureListener(LottieListener<Throwable> listener) {
        mFailureListener = listener;
    }

    /** Adds a listener for the loaded composition; it is told at once if one is loaded already. */
    public boolean g(LottieOnCompositionLoadedListener listener) {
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
    }

    public void setRepeatCount(int count) {
        mRepeatCount = count;
    }

    /** Loops the animation forever, or plays it once. */
    public void t(boolean loop) {
        setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
    }

    /** Plays the animation. */
    public void v() {
        mPlaying = true;
    }

    /** Cancels the animation. */
    public void i() {
        mPlaying = false;
    }

    public boolean isAnimating() {
        return mPlaying;
    }
}
