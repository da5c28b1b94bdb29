/*
 * Wraps GLSurfaceView so that, while a static switch is on, surface callbacks, pause and resume,
 * render requests, render-mode changes, event queueing and finalization are handed to one
 * background thread per view. That thread runs tasks one at a time in submission order, so
 * created, changed and destroyed keep their order. Only surfaceDestroyed waits for its task; the
 * rest return at once. With the switch off, each override calls GLSurfaceView directly.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class GLSurfaceViewWrapper extends GLSurfaceView {

    /**
     * Static and shared by all instances: set true on the dispatcher just before surfaceCreated
     * runs and false just before surfaceDestroyed runs, and only in sync mode.
     */
    public static AtomicBoolean isAlLowNativeInit = new AtomicBoolean(false);
    /**
     * Read on every call and static, so changing it moves later calls on every instance between
     * direct and dispatched handling.
     */
    private static boolean sUseSync = false;

    public static void setUseSync(boolean useSync) {
        sUseSync = useSync;
    }

    /**
     * One worker thread per view; being single-threaded, it runs tasks strictly in the order the
     * overrides submitted them.
     */
    private final Executor GL_TASK_DISPATCHER = Executors.newSingleThreadExecutor();

    public GLSurfaceViewWrapper(Context context) {
        super(context);
    }

    public GLSurfaceViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Each touch goes to DetectTouchUtils.viewOnTouch first; the result still comes from
        // normal view dispatch.
        DetectTouchUtils.viewOnTouch("org.coco2dx", this, e);
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void finalize() throws Throwable {
        // In sync mode superclass finalization runs on the dispatcher after tasks already queued;
        // a Throwable from it is rethrown, wrapped, on that thread.
        if (sUseSync) {
            GL_TASK_DISPATCHER.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        GLSurfaceViewWrapper.super.finalize();
                    } catch (Throwable e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        } else {
            super.finalize();
        }
    }

    @Override
    public int getRenderMode() {
        return super.getRenderMode();
    }

    @Override
    public void onPause() {
        if (sUseSync) {
            GL_TASK_DISPATCHER.execute(new Runnable() {
                @Override
                public void run() {
                    GLSurfaceViewWrapper.super.onPause();
                }
            });
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (sUseSync) {
            GL_TASK_DISPATCHER.execute(new Runnable() {
                @Override
                public void run() {
                    GLSurfaceViewWrapper.super.onResume();
                }
            });
        } else {
            super.onResume();
        }
    }

    @Override
    public void queueEvent(final Runnable event) {
        // The event is posted to the dispatcher first and only then to GLSurfaceView's own queue,
        // so it follows earlier dispatched calls such as surfaceCreated.
        if (sUseSync) {
            GL_TASK_DISPATCHER.execute(new Runnable() {
                @Override
                public void run() {
                    GLSurfaceViewWrapper.super.queueEvent(event);
                }
            });
        } else {
            super.queueEvent(event);
        }
    }

    @Override
    public void requestRender() {
        if (sUseSync) {
            GL_TASK_DISPATCHER.execute(new Runnable() {
                @Override
                public void run() {
                    GLSurfaceViewWrapper.super.requestRender();
                }
            });
        } else {
            super.requestRender();
        }
    }

    @Override
    public void setRenderMode(final int renderMode) {
        if (sUseSync) {
            GL_TASK_DISPATCHER.execute(new Runnable() {
                @Override
                public void run() {
                    GLSurfaceViewWrapper.super.setRenderMode(renderMode);
                }
            });
        } else {
            super.setRenderMode(renderMode);
        }
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int w, final int h) {
        if (sUseSync) {
            GL_TASK_DISPATCHER.execute(new Runnable() {
                @Override
                public void run() {
                    GLSurfaceViewWrapper.super.surfaceChanged(holder, format, w, h);
                }
            });
        } else {
            super.surfaceChanged(holder, format, w, h);
        }
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        if (sUseSync) {
            GL_TASK_DISPATCHER.execute(new Runnable() {
                @Override
                public void run() {
                    isAlLowNativeInit.set(true);
                    GLSurfaceViewWrapper.super.surfaceCreated(holder);
                }
            });
        } else {
            super.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        if (sUseSync) {
            // The latch makes this the one blocking dispatch: the caller waits until teardown has
            // run, since the surface must not be used after this callback returns; finally
            // guarantees the count-down even if teardown throws.
            final CountDownLatch done = new CountDownLatch(1);
            GL_TASK_DISPATCHER.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        isAlLowNativeInit.set(false);
                        GLSurfaceViewWrapper.super.surfaceDestroyed(holder);
                    } finally {
                        done.countDown();
                    }
                }
            });
            try {
                done.await();
            } catch (InterruptedException e) {
                // On interrupt the wait is dropped and the flag restored, so this can return
                // before teardown finishes.
                Thread.currentThread().interrupt();
            }
        } else {
            super.surfaceDestroyed(holder);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // canMeasure is fixed at true, so measurement always goes to the superclass.
        boolean canMeasure = true;

        if (canMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(0, 0);
        }
    }
}
