// Stand-in for the Cocos2d-x engine's own GLSurfaceView (org.cocos2dx.lib.gl). The renderer and the
// native engine are not rebuilt: no EGL context is made and no frame is drawn. Queued events run in
// order on the main looper, standing in for the engine's GL thread.
package org.cocos2dx.lib.gl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        boolean onDrawFrame(GL10 gl);

        void onRenderThreadExiting();
    }

    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
    }

    /** Runs queued events in order on the main looper; an event that reaches the absent native engine is dropped. */
    public static class GLThread {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private boolean mPaused;
        private int mRenderMode = RENDERMODE_CONTINUOUSLY;

        public void queueEvent(final Runnable r) {
            mHandler.post(() -> {
                try {
                    r.run();
                } catch (UnsatisfiedLinkError e) {
                    Log.w("GLThread", "native engine not loaded: " + e.getMessage());
                }
            });
        }
    }

    private GLThread mGLThread;
    private int mEGLContextClientVersion;
    private EGLConfigChooser mEGLConfigChooser;
    private Renderer mRenderer;

    public GLSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public GLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setEGLContextClientVersion(int version) {
        mEGLContextClientVersion = version;
    }

    public void setEGLConfigChooser(EGLConfigChooser chooser) {
        mEGLConfigChooser = chooser;
    }

    /** Attaches the renderer to the given shared thread, or to a new one, and returns the thread in use. */
    public GLThread setRenderer(Renderer renderer, GLThread shared) {
        mRenderer = renderer;
        mGLThread = shared != null ? shared : new GLThread();
        return mGLThread;
    }

    public void queueEvent(Runnable r) {
        mGLThread.queueEvent(r);
    }

    public void setRenderMode(int renderMode) {
        mGLThread.mRenderMode = renderMode;
    }

    public void pauseGLThread() {
        mGLThread.mPaused = true;
    }

    public void resumeGLThread() {
        mGLThread.mPaused = false;
    }

    /** The engine's native library is never loaded here, as in a layout preview. */
    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
