package org.cocos2dx.lib;

import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.cocos2dx.lib.gl.GLSurfaceView;

/**
 * Renderer for the custom GLSurfaceView. It forwards lifecycle, input and frames to the native
 * engine and paces frames by calling nativeWait between renders.
 */
@SuppressWarnings("JniMissingFunction")
public class Cocos2dxRenderer implements GLSurfaceView.Renderer {
    // ===========================================================
    // Constants
    // ===========================================================

    private static final String TAG = "Cocos2dxRenderer";
    private static final long NANOSECONDSPERSECOND = 1000000000;
    private static final long NANOSECONDSPERMICROSECOND = 1000000;

    /**
     * 1000000000 / 60 = 16666666 ns per frame.
     */
    private static final long INTERVAL_60_FPS = NANOSECONDSPERSECOND / 60;

    // ===========================================================
    // Fields
    // ===========================================================
    public static AtomicInteger sHasFocus = new AtomicInteger(0);

    public static boolean sCanDrawFrame = true;

    private static long sAnimationInterval = INTERVAL_60_FPS;
    /**
     * Default idle pacing: 1000000000 / 20 = 50000000 ns, which is 20 fps.
     */
    private static long sIdleFrameTime = NANOSECONDSPERSECOND / 20;
    /**
     * Number of full-rate frames granted by updateFrame. At 60 fps, 600 frames is about 10 s.
     */
    private static long sMaxIdleFrames = 600;
    private static boolean sEnableIdleFrameRateAdjustment = false;

    /**
     * Weak, so the static setters can wake the newest renderer without keeping it alive.
     */
    private static WeakReference<Cocos2dxRenderer> sRenderer;
    private boolean hasHitTest = false;
    /**
     * Counts down once per adaptive frame, but only while idle adjustment is enabled. updateFrame
     * refills it.
     */
    private AtomicLong mBoostFrames = new AtomicLong(sMaxIdleFrames);
    /**
     * Static, so native init runs at most once per process even if the renderer or surface is
     * recreated.
     */
    private static boolean sNativeInitCompleted = false;
    private boolean mNeedShowFPS = false;
    private String mDefaultResourcePath = "";
    /**
     * 0 selects adaptive pacing. 1..120 selects fixed pacing at that rate.
     */
    private static int mAdapterFps = 0;
    private long mOldNanoTime = 0;
    private long mFrameCount = 0;
    private boolean mNeedToPause = false;
    private long mLastDrawFrameTime = 0;
    private long mFirstFrameDrawTime = 0;

    /**
     * This listener will be called after Cocos2d-x engine initialized.
     */
    public interface OnGameEngineInitializedListener {
        /**
         * This method will be called after Cocos2d-x engine initialized.
         */
        void onGameEngineInitialized();
    }

    private OnGameEngineInitializedListener mGameEngineInitializedListener;

    private ISurfaceCreatedListener mSurfaceCreatedListener;

    // ===========================================================
    // Constructors
    // ===========================================================

    Cocos2dxRenderer(ISurfaceCreatedListener listener) {
        // Each new renderer replaces the target of the static setters.
        sRenderer = new WeakReference<>(this);
        this.mSurfaceCreatedListener = listener;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public void setScreenWidthAndHeight(final int mScreenWidth, final int mScreenHeight) {
        // Must be called before native init, because nativeInit passes these values on.
        this.mScreenWidth = mScreenWidth;
        this.mScreenHeight = mScreenHeight;
    }

    public static void setCanDrawFrame(boolean needToDraw) {
        sCanDrawFrame = needToDraw;
    }

    public void setDefaultResourcePath(String resourcePath) {
        // A null path keeps the previously stored one.
        if (resourcePath == null) {
            return;
        }

        mDefaultResourcePath = resourcePath;
    }

    public void setOnGameEngineInitializedListener(final OnGameEngineInitializedListener listener) {
        mGameEngineInitializedListener = listener;
    }

    private static OnGameEngineInitializedListener getGameEngineInitializedListener(final Cocos2dxRenderer renderer) {
        return renderer.mGameEngineInitializedListener;
    }

    public void setPauseInMainThread(final boolean isPause) {
        mNeedToPause = isPause;
    }

    public void setHitTest(final boolean hitTest) {
        this.hasHitTest = hitTest;
    }

    /**
     * The value is clamped to 0..120. For example, 200 becomes 120 and -5 becomes 0.
     */
    public static void setFPS(int fps) {
        if (fps < 0) {
            fps = 0;
        }

        if (fps > 120) {
            fps = 120;
        }

        mAdapterFps = fps;
    }

    public static void closeLowFps() {
        Cocos2dxRenderer.setFPS(0);
    }

    public static void openLowFps() {
        Cocos2dxRenderer.setFPS(30);
    }

    public static void setPreferredFramesPerSecond(int fps) {
        // 30 fps gives 33333333 ns. A value of 0 gives Long.MAX_VALUE, which pushes every frame
        // into the waiting branch.
        sAnimationInterval = (long) (1.0 / fps * NANOSECONDSPERSECOND);
    }

    public static void setIdleFrameRate(float fps) {
        // The 0.1 fps floor caps the idle interval at 10 s and avoids dividing by zero.
        if (fps < 0.1f) {
            fps = 0.1f;
        }
        sIdleFrameTime = (long) ((1.0 / fps) * NANOSECONDSPERSECOND);
        // Wakes the render thread so a wait started under the old interval can pick up the new
        // one.
        tryNotifyFrame();
    }

    public static float getIdleFrameRate() {
        // Inverse of setIdleFrameRate. For example, 50000000 ns returns 20.0.
        return (float) (1.0 / (1.0 * sIdleFrameTime / NANOSECONDSPERSECOND));
    }

    public static void setIdleFrames(int count) {
        sMaxIdleFrames = count;
        tryNotifyFrame();
    }

    public static int getIdleFrames() {
        return (int) sMaxIdleFrames;
    }

    public static void setEnableIdleFrameRateAdjustment(boolean enable) {
        // Only an actual change wakes the render thread.
        if (enable != sEnableIdleFrameRateAdjustment) {
            tryNotifyFrame();
        }

        sEnableIdleFrameRateAdjustment = enable;
    }

    public static boolean getEnableIdleFrameRateAdjustment() {
        return sEnableIdleFrameRateAdjustment;
    }

    public String getContentText() {
        return Cocos2dxRenderer.nativeGetContentText();
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    private void nativeInit() {
        Cocos2dxBugsnagHelper.getInstance().nativeInit();
        // The native engine receives the screen size and resource path stored by the setters.
        Cocos2dxRenderer.nativeInit(mScreenWidth, mScreenHeight, mDefaultResourcePath);
    }

    private boolean onCanDrawFrame() {
        return sCanDrawFrame;
    }

    /**
     * Does nothing if no renderer was built or it has been collected.
     */
    private static void tryNotifyFrame() {
        Cocos2dxRenderer renderer = null;
        if (sRenderer != null) {
            renderer = sRenderer.get();
        }

        if (renderer != null) {
            renderer.nativeNotify();
        }
    }

    @Override
    public boolean onDrawFrame(GL10 gl) {
        // Returns true only from the adaptive branch. Paused, blocked and fixed-rate frames return
        // false.
        if (mNeedToPause) {
            return false;
        }

        if (!onCanDrawFrame()) {
            return false;
        }

        // Adaptive pacing is used whenever no fixed rate between 1 and 120 is set.
        if (mAdapterFps <= 0 || mAdapterFps > 120) {
            long remainFrames = 0;

            // With adjustment off, remainFrames is sMaxIdleFrames, so boost never runs out unless
            // that value is 0 or less.
            if (sEnableIdleFrameRateAdjustment) {
                remainFrames = mBoostFrames.decrementAndGet();
            } else {
                remainFrames = sMaxIdleFrames;
            }

            if (mNeedShowFPS) {
                ++mFrameCount;
                final long nowNanoTime = System.nanoTime();
                final long interval = nowNanoTime - mOldNanoTime;
                // Reports at most once per second. For example, 61 frames in 1.02 s gives about
                // 59.8.
                if (interval > NANOSECONDSPERSECOND) {
                    final double fps = (NANOSECONDSPERSECOND * mFrameCount) / (1.0 * interval);

                    final Cocos2dxHelper.OnGameInfoUpdatedListener listener = Cocos2dxHelper.getOnGameInfoUpdatedListener();
                    if (listener != null) {
                        listener.onFPSUpdated((float) fps);
                    }

                    mFrameCount = 0;
                    mOldNanoTime = System.nanoTime();
                }
            }

            // Renders without waiting only when the preferred rate is 60 fps or faster and boost
            // frames remain.
            if (sAnimationInterval <= INTERVAL_60_FPS && remainFrames > 0) {
                // Taken once, on the first render attempt. getFirstFrameDrawTime measures from
                // here.
                if (mLastDrawFrameTime == 0) {
                    mLastDrawFrameTime = SystemClock.elapsedRealtime();
                }

                Cocos2dxRenderer.nativeRender();

                // Milliseconds the first nativeRender took. Under 1 ms leaves 0, so it is measured
                // again next frame.
                if (mFirstFrameDrawTime == 0) {
                    mFirstFrameDrawTime = SystemClock.elapsedRealtime() - mLastDrawFrameTime;
                }
            } else {
                // Boost frames wait for sAnimationInterval, other frames for sIdleFrameTime. For
                // example, 50 ms idle with 20 ms already passed hands (50000000 - 20000000) /
                // 1000000 = 30 to nativeWait.
                final long now = System.nanoTime();
                final long interval = now - mLastTickInNanoSeconds;

                long idleFrameTime = sIdleFrameTime;
                if (remainFrames > 0) {
                    idleFrameTime = sAnimationInterval;
                }

                if (interval < idleFrameTime) {
                    nativeWait((idleFrameTime - interval) / NANOSECONDSPERMICROSECOND);
                }

                // Stamped after the wait, so the next interval is measured from this render.
                mLastTickInNanoSeconds = System.nanoTime();

                Cocos2dxRenderer.nativeRender();
            }
        } else {
            long now = System.nanoTime();
            long interval = now - this.mLastTickInNanoSeconds;
            // For example, 30 fps gives 33333333 ns between renders.
            long frameIntervalNanos = (long) (1.0 / mAdapterFps * NANOSECONDSPERSECOND);
            if (interval < frameIntervalNanos) {
                nativeWait((frameIntervalNanos - interval) / NANOSECONDSPERMICROSECOND);
            }
            this.mLastTickInNanoSeconds = System.nanoTime();
            Cocos2dxRenderer.nativeRender();
            return false;
        }

        return true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Cocos2dxRenderer.nativeOnSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The listener runs before any native init.
        if (mSurfaceCreatedListener != null) {
            mSurfaceCreatedListener.onSurfaceCreated();
        }

        // In hit-test mode, init is deferred to initSurfaceView.
        if (!hasHitTest) {
            if (!sNativeInitCompleted) {
                nativeInit();
                sNativeInitCompleted = true;
            }

            // Resets both timing baselines so the first FPS report and the first wait do not count
            // time from before init.
            mOldNanoTime = System.nanoTime();
            mLastTickInNanoSeconds = System.nanoTime();

            if (mGameEngineInitializedListener != null) {
                // The listener is invoked on the UI thread, reading the field again when the task
                // runs.
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getGameEngineInitializedListener(Cocos2dxRenderer.this).onGameEngineInitialized();
                    }
                });
            }
        } else {
            initSurfaceView();
        }
    }

    @Override
    public void onRenderThreadExiting() {
        Cocos2dxRenderer.nativeDestroy();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void showFPS() {
        mNeedShowFPS = true;
    }

    public void handleOnPause() {
        // Ignored until native init has run, unlike handleOnResume.
        if (!sNativeInitCompleted) {
            return;
        }
        Cocos2dxHelper.onEnterBackground();
        Cocos2dxRenderer.nativeOnPause();
    }

    public void handleOnResume() {
        Cocos2dxHelper.onEnterForeground();
        Cocos2dxRenderer.nativeOnResume();
    }

    public void initSurfaceView() {
        // Two-step handshake. The first call moves 0 to 1 only, the second moves 1 to 2 and
        // initializes, and later calls do nothing.
        if (sHasFocus.get() == 1) {
            sHasFocus.set(2);
            if (!sNativeInitCompleted) {
                nativeInit();
                sNativeInitCompleted = true;
                // Drawing is re-enabled here only when this call performs the first init.
                sCanDrawFrame = true;
            }

            mOldNanoTime = System.nanoTime();
            mLastTickInNanoSeconds = System.nanoTime();

            if (mGameEngineInitializedListener != null) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getGameEngineInitializedListener(Cocos2dxRenderer.this).onGameEngineInitialized();
                    }
                });
            }
        } else if (sHasFocus.get() == 0) {
            sHasFocus.set(1);
        }
    }

    public void handleActionDown(final int pID, final float pX, final float pY) {
        // Touch and key events are dropped until native init. Text input and low-memory calls are
        // not guarded.
        if (!sNativeInitCompleted) {
            return;
        }
        Cocos2dxRenderer.nativeTouchesBegin(pID, pX, pY);
    }

    public void handleActionUp(final int pID, final float pX, final float pY) {
        if (!sNativeInitCompleted) {
            return;
        }
        Cocos2dxRenderer.nativeTouchesEnd(pID, pX, pY);
    }

    public void handleActionCancel(final int[] pIDs, final float[] pXs, final float[] pYs) {
        if (!sNativeInitCompleted) {
            return;
        }
        Cocos2dxRenderer.nativeTouchesCancel(pIDs, pXs, pYs);
    }

    public void handleActionMove(final int[] pIDs, final float[] pXs, final float[] pYs) {
        if (!sNativeInitCompleted) {
            return;
        }
        Cocos2dxRenderer.nativeTouchesMove(pIDs, pXs, pYs);
    }

    public void handleKeyDown(final int pKeyCode) {
        if (!sNativeInitCompleted) {
            return;
        }
        Cocos2dxRenderer.nativeKeyEvent(pKeyCode, true);
    }

    public void handleKeyUp(final int pKeyCode) {
        if (!sNativeInitCompleted) {
            return;
        }
        Cocos2dxRenderer.nativeKeyEvent(pKeyCode, false);
    }

    public void handleInsertText(final String insertText) {
        Cocos2dxRenderer.nativeInsertText(insertText);
    }

    public void handleDeleteBackward() {
        Cocos2dxRenderer.nativeDeleteBackward();
    }

    public void handleOnLowMemory(int level) {
        Cocos2dxRenderer.nativeOnLowMemory(level);
    }

    public void updateFrame() {
        // Restarts the full-rate countdown, then wakes the render thread.
        mBoostFrames.set(sMaxIdleFrames);

        nativeNotify();
    }

    public void handleActionDownQueue(final int pID, final float pX, final float pY) {
        if (!sNativeInitCompleted) {
            return;
        }
        Cocos2dxRenderer.nativeTouchesBeginQueue(pID, pX, pY);
    }

    public void handleActionUpQueue(final int pID, final float pX, final float pY) {
        if (!sNativeInitCompleted) {
            return;
        }
        Cocos2dxRenderer.nativeTouchesEndQueue(pID, pX, pY);
    }

    public void handleActionCancelQueue(final int[] pIDs, final float[] pXs, final float[] pYs) {
        if (!sNativeInitCompleted) {
            return;
        }
        Cocos2dxRenderer.nativeTouchesCancelQueue(pIDs, pXs, pYs);
    }

    public void handleActionMoveQueue(final int[] pIDs, final float[] pXs, final float[] pYs) {
        if (!sNativeInitCompleted) {
            return;
        }
        Cocos2dxRenderer.nativeTouchesMoveQueue(pIDs, pXs, pYs);
    }

    /**
     * Milliseconds. Until the first render completes, this returns the time since that render
     * started.
     */
    public long getFirstFrameDrawTime() {
        if (mFirstFrameDrawTime == 0) {
            return SystemClock.elapsedRealtime() - mLastDrawFrameTime;
        } else {
            return mFirstFrameDrawTime;
        }
    }

    /**
     * System.nanoTime of the last paced render. Both pacing branches share it.
     */
    private long mLastTickInNanoSeconds;

    private int mScreenWidth;
    private int mScreenHeight;

    // ===========================================================
    // Native Methods
    // ===========================================================

    private static native void nativeTouchesBegin(final int pID, final float pX, final float pY);

    private static native void nativeTouchesEnd(final int pID, final float pX, final float pY);

    private static native void nativeTouchesMove(final int[] pIDs, final float[] pXs, final float[] pYs);

    private static native void nativeTouchesCancel(final int[] pIDs, final float[] pXs, final float[] pYs);

    private static native boolean nativeKeyEvent(final int pKeyCode, final boolean isPressed);

    private static native void nativeInsertText(final String pText);

    private static native void nativeDeleteBackward();

    private static native String nativeGetContentText();

    private static native void nativeInit(final int pWidth, final int pHeight, final String resoucePath);

    private static native void nativeOnSurfaceChanged(final int pWidth, final int pHeight);

    private static native void nativeOnPause();

    private static native void nativeOnResume();

    private static native void nativeRender();

    private static native void nativeDestroy();

    private static native void nativeOnLowMemory(int level);

    private native void nativeNotify();

    private native void nativeWait(long microSeconds);

    private static native void nativeTouchesBeginQueue(final int pID, final float pX, final float pY);

    private static native void nativeTouchesEndQueue(final int pID, final float pX, final float pY);

    private static native void nativeTouchesCancelQueue(final int[] pIDs, final float[] pXs, final float[] pYs);

    private static native void nativeTouchesMoveQueue(final int[] pIDs, final float[] pXs, final float[] pYs);
}
