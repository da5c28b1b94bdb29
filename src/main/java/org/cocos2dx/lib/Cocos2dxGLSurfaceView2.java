/*
 * Hosts the engine's OpenGL ES 2 surface. Each new view registers itself as a static instance, and
 * the GL thread is also held statically so it carries over from one view to the next. Touch events
 * are copied into id and coordinate arrays and passed to the renderer's queue methods. Key,
 * lifecycle and memory events are wrapped in runnables and queued to the GL thread. The nested
 * config chooser first asks EGL for the requested buffer sizes. If that fails, it scores every ES
 * 2 capable config and picks one near the request.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.Arrays;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import org.cocos2dx.lib.gl.GLSurfaceView;

/**
 * Forwards touch, key, size and lifecycle events to its Cocos2dxRenderer. setCocos2dxRenderer
 * must run before any of these arrive, since only getFirstFrameDrawTime checks the renderer for
 * null.
 */
public class Cocos2dxGLSurfaceView2 extends GLSurfaceView {

    /**
     * Null until setCocos2dxRenderer runs, and every handler except getFirstFrameDrawTime
     * dereferences it.
     */
    private Cocos2dxRenderer mCocos2dxRenderer2;
    /**
     * While true, ACTION_DOWN and ACTION_POINTER_DOWN complete the edit box and are consumed
     * without reaching the renderer. Up, move and cancel are still forwarded, so touches that are
     * already active can finish.
     */
    private boolean mStopHandleTouchAndKeyEvents = false;
    /**
     * Overwritten by initView in every new view, so it refers to the most recently constructed
     * one. queueAccelerometer depends on it.
     */
    private static Cocos2dxGLSurfaceView2 mCocos2DxGLSurfaceView2;

    /**
     * Holds the elapsedRealtime value only while super.surfaceChanged is running, and is 0
     * otherwise.
     */
    private long mLastResizeTime = 0;

    public Cocos2dxGLSurfaceView2(Context context) {
        super(context);
        initView();
    }

    public Cocos2dxGLSurfaceView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Builds a text form of the event: the action name, then each pointer as index, id and integer
     * coordinates. For example, one touch with id 0 at (120.7, 45.2) gives "event
     * ACTION_DOWN[#0(pid 0)=120,45]".
     */
    private static void dumpMotionEvent(final MotionEvent event) {
        final String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
                "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
        final StringBuilder sb = new StringBuilder();
        final int action = event.getAction();
        // The low byte of getAction() is the action code, and it is used directly as an index into
        // names.
        final int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append("event ACTION_").append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN
                || actionCode == MotionEvent.ACTION_POINTER_UP) {
            sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            sb.append(")");
        }
        sb.append("[");
        for(int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#").append(i);
            sb.append("(pid ").append(event.getPointerId(i));
            sb.append(")=").append((int) event.getX(i));
            sb.append(",").append((int) event.getY(i));
            // A separator goes only between pointer entries, so there is no trailing ";" before
            // "]".
            if(i + 1 < event.getPointerCount()) {
                sb.append(";");
            }
        }
        sb.append("]");
    }

    private String getContentText() {
        return mCocos2dxRenderer2.getContentText();
    }

    /**
     * The GL thread is shared across views. setCocos2dxRenderer passes the current value into
     * setRenderer and stores what comes back.
     */
    public static GLThread getGLThread() {
        return sSharedGLThread;
    }
    private static GLThread sSharedGLThread = null;

    public static Cocos2dxGLSurfaceView2 getInstance() {
        return mCocos2DxGLSurfaceView2;
    }

    /**
     * Queued runnables call this when they run, not when they are queued. They therefore use
     * whatever renderer the view holds at that moment.
     */
    static Cocos2dxRenderer getRendererOf(final Cocos2dxGLSurfaceView2 glView) {
        return glView.mCocos2dxRenderer2;
    }

    private static Handler sHandler;

    private final static int HANDLER_OPEN_IME_KEYBOARD = 2;
    private final static int HANDLER_CLOSE_IME_KEYBOARD = 3;

    private static final String TAG = Cocos2dxGLSurfaceView2.class.getSimpleName();

    /**
     * Runs the sensor update on the GL thread through the static instance. A view must have been
     * constructed first, or the static field is null.
     */
    public static void queueAccelerometer(final float x, final float y, final float z, final long timestamp) {
        mCocos2DxGLSurfaceView2.queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxAccelerometer.onSensorChanged(x, y, z, timestamp);
            }
        });
    }

    public Cocos2dxRenderer getCocos2dxRenderer() {
        return this.mCocos2dxRenderer2;
    }

    /**
     * cocos2d 主线程绘制完第一帧的时间
     * @return 第一帧绘制完成的时间，如果没有返回 -1
     */
    public long getFirstFrameDrawTime() {
        if (this.mCocos2dxRenderer2 != null) {
            return this.mCocos2dxRenderer2.getFirstFrameDrawTime();
        } else {
            return -1;
        }
    }

    /**
     * Returns a non-zero value only while surfaceChanged is inside its superclass call.
     */
    public long getLasResizeTime() {
        return mLastResizeTime;
    }

    /**
     * Requests an ES 2 context and makes the view focusable in touch mode so it can receive key
     * events. It then registers this view as the static instance.
     */
    protected void initView() {
        this.setEGLContextClientVersion(2);
        this.setFocusableInTouchMode(true);
        Cocos2dxGLSurfaceView2.mCocos2DxGLSurfaceView2 = this;
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Every key, touch and lifecycle handler calls updateFrame on the UI thread before it
        // queues or forwards anything.
        mCocos2dxRenderer2.updateFrame();
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // For the back key, a message with code 1000 goes to the video helper's handler when
            // isAbtest is false and that handler exists. The back key then also falls through to
            // the keys below.
            if (!Cocos2dxActivity.isAbtest && Cocos2dxVideoHelper.mVideoHandler != null) {
                Cocos2dxVideoHelper.mVideoHandler.sendEmptyMessage(1000);
            }
            // fall through: back is also forwarded to the renderer
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_MENU:
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
            // The renderer handles the key on the GL thread. Returning true consumes the key, so
            // the superclass never sees these codes.
            this.queueEvent(new Runnable() {
                @Override
                public void run() {
                    getRendererOf(Cocos2dxGLSurfaceView2.this).handleKeyDown(keyCode);
                }
            });
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(final int keyCode, KeyEvent event) {
        // Key-up handles the same key set as onKeyDown. The back key gets no video message here.
        mCocos2dxRenderer2.updateFrame();
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_MENU:
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
            this.queueEvent(new Runnable() {
                @Override
                public void run() {
                    getRendererOf(Cocos2dxGLSurfaceView2.this).handleKeyUp(keyCode);
                }
            });
            return true;
        default:
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * The GL thread is paused before handleOnPause is queued. The view then switches to on-demand
     * rendering and marks the renderer as paused from the UI thread.
     */
    public void onPause() {
        super.pauseGLThread();
        mCocos2dxRenderer2.updateFrame();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                getRendererOf(Cocos2dxGLSurfaceView2.this).handleOnPause();
            }
        });
        // render only when dirty
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mCocos2dxRenderer2.setPauseInMainThread(true);
    }

    /**
     * The steps run in reverse of onPause: the thread resumes and continuous rendering is set
     * before handleOnResume is queued.
     */
    public void onResume() {
        super.resumeGLThread();

        // render continuously
        this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        mCocos2dxRenderer2.updateFrame();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                getRendererOf(Cocos2dxGLSurfaceView2.this).handleOnResume();
            }
        });
        mCocos2dxRenderer2.setPauseInMainThread(false);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        // In a layout editor preview there is no renderer or native library, so size changes are
        // ignored there.
        if (!isInEditMode()) {
            mCocos2dxRenderer2.setScreenWidthAndHeight(w, h);
            nativeOnSizeChanged(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {

        // Every pointer's id and position are copied up front. Move and cancel forward the whole
        // set, and down/up read index 0 from the arrays.
        final int touchCount = pMotionEvent.getPointerCount();
        final int[] ids = new int[touchCount];
        final float[] xs = new float[touchCount];
        final float[] ys = new float[touchCount];

        for (int i = 0; i < touchCount; i++) {
            ids[i] = pMotionEvent.getPointerId(i);
            xs[i] = pMotionEvent.getX(i);
            ys[i] = pMotionEvent.getY(i);
        }

        mCocos2dxRenderer2.updateFrame();
        /*
         * The low byte of MotionEvent.getAction() (ACTION_MASK) is the action code. For ACTION_POINTER_DOWN and
         * ACTION_POINTER_UP, getAction() >> ACTION_POINTER_INDEX_SHIFT gives the index of the pointer that changed,
         * and MotionEvent.getPointerId() maps that index to the pointer's id.
         */
        switch (pMotionEvent.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_POINTER_UP:
            // For example, getAction() of 0x0106 gives code 6 (ACTION_POINTER_UP) and pointer
            // index 1, whose id may differ from 1.
            final int indexPointUp = pMotionEvent.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            final int idPointerUp = pMotionEvent.getPointerId(indexPointUp);
            final float xPointerUp = pMotionEvent.getX(indexPointUp);
            final float yPointerUp = pMotionEvent.getY(indexPointUp);

            mCocos2dxRenderer2.handleActionUpQueue(idPointerUp, xPointerUp, yPointerUp);
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            // A secondary finger going down while events are blocked also just completes the edit
            // box.
            if (mStopHandleTouchAndKeyEvents) {
                Cocos2dxEditBox.complete();
                return true;
            }
            final int indexPointDown = pMotionEvent.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            final int idPointerDown = pMotionEvent.getPointerId(indexPointDown);
            final float xPointerDown = pMotionEvent.getX(indexPointDown);
            final float yPointerDown = pMotionEvent.getY(indexPointDown);
            mCocos2dxRenderer2.handleActionDownQueue(idPointerDown, xPointerDown, yPointerDown);
            break;

        case MotionEvent.ACTION_DOWN:
            if (mStopHandleTouchAndKeyEvents) {
                Cocos2dxEditBox.complete();
                return true;
            }
            // ACTION_DOWN is the first finger, so index 0 is the only pointer.
            final int idDown = pMotionEvent.getPointerId(0);
            final float xDown = xs[0];
            final float yDown = ys[0];
            mCocos2dxRenderer2.handleActionDownQueue(idDown, xDown, yDown);
            break;

        case MotionEvent.ACTION_UP:
            // ACTION_UP is the last finger leaving, so it is again at index 0.
            final int idUp = pMotionEvent.getPointerId(0);
            final float xUp = xs[0];
            final float yUp = ys[0];
            mCocos2dxRenderer2.handleActionUpQueue(idUp, xUp, yUp);
            break;

        case MotionEvent.ACTION_MOVE:
            // Move events carry updated positions for all pointers, so the full arrays are passed.
            mCocos2dxRenderer2.handleActionMoveQueue(ids, xs, ys);
            break;

        case MotionEvent.ACTION_CANCEL:
            mCocos2dxRenderer2.handleActionCancelQueue(ids, xs, ys);
            break;
        }

        // Returns true for every action, including codes not handled above, so this view keeps
        // receiving the gesture.
        return true;
    }

    /**
     * The trim level is passed unchanged to the renderer on the GL thread.
     */
    public void onTrimMemory(final int level) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                getRendererOf(Cocos2dxGLSurfaceView2.this).handleOnLowMemory(level);
            }
        });
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    public static class Cocos2dxEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {

        /**
         * Six entries in the order red, green, blue, alpha, depth, stencil. chooseConfig and
         * ConfigValue read indices 0 to 5.
         */
        protected int[] configAttribs;

        public Cocos2dxEGLConfigChooser(int pRedSize, int pGreenSize, int pBlueSize, int pAlphaSize, int pDepthSize, int pStencilSize) {
            this.configAttribs = new int[] {pRedSize, pGreenSize, pBlueSize, pAlphaSize, pDepthSize, pStencilSize};
        }

        /**
         * Stores the caller's array itself, which must hold at least six entries.
         */
        public Cocos2dxEGLConfigChooser(int[] configAttribs) {
            this.configAttribs = configAttribs;
        }

        static int queryConfigAttrib(Cocos2dxEGLConfigChooser egl, EGL10 pEgl10, EGLDisplay pEglDisplay, EGLConfig pEglConfig, int attributes, int defValue) {
            return egl.findConfigAttrib(pEgl10, pEglDisplay, pEglConfig, attributes, defValue);
        }

        /**
         * Returns pDefaultValue when EGL cannot read the attribute.
         */
        private int findConfigAttrib(EGL10 pEgl10, EGLDisplay pEglDisplay, EGLConfig pEglConfig, int pAttribute, int pDefaultValue) {
            int[] value = new int[1];
            if (pEgl10.eglGetConfigAttrib(pEglDisplay, pEglConfig, pAttribute, value)) {
                return value[0];
            }
            return pDefaultValue;
        }

        @Override
        public EGLConfig chooseConfig(EGL10 pEgl10, EGLDisplay pEglDisplay) {
            // EGL treats these sizes as minimums. The value 4 is EGL_OPENGL_ES2_BIT, so only
            // configs usable with ES 2 match.
            int[] attributes = { EGL10.EGL_RED_SIZE, configAttribs[0],
                    EGL10.EGL_GREEN_SIZE, configAttribs[1],
                    EGL10.EGL_BLUE_SIZE, configAttribs[2],
                    EGL10.EGL_ALPHA_SIZE, configAttribs[3],
                    EGL10.EGL_DEPTH_SIZE, configAttribs[4],
                    EGL10.EGL_STENCIL_SIZE, configAttribs[5],
                    EGL10.EGL_RENDERABLE_TYPE, 4, /* EGL_OPENGL_ES2_BIT */
                    EGL10.EGL_NONE };

            // Try to find a normal configs first.
            EGLConfig[] configs = new EGLConfig[1];
            int[] configCounts = new int[1];
            // The first attempt asks for a single config meeting every requested size.
            boolean isSucceed = pEgl10.eglChooseConfig(pEglDisplay, attributes, configs, configs.length, configCounts);

            if (isSucceed && configCounts[0] > 0) {
                return configs[0];
            }

            // Failed! Error handling.
            attributes = new int[] {
                    EGL10.EGL_RENDERABLE_TYPE, 4, /* EGL_OPENGL_ES2_BIT */
                    EGL10.EGL_NONE};

            // 获取可用配置列表
            int[] countAttributes = new int[]{EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE};
            // Passing null with size 0 makes EGL report only the number of matching configs. That
            // number sizes the arrays below.
            boolean ok = pEgl10.eglChooseConfig(pEglDisplay, countAttributes, null, 0, configCounts);
            if (!ok || configCounts[0] <= 0) {
                return null;
            }

            final int count = configCounts[0];
            final ConfigValue[] configsVal = new ConfigValue[count];
            configs = new EGLConfig[count];
            ok = pEgl10.eglChooseConfig(pEglDisplay, attributes, configs, count, configCounts);

            // 转换为简单整数值
            for (int i = 0; i < count; ++i) {
                // Each config is turned into a packed integer score so configs can be ordered by a
                // plain integer compare.
                configsVal[i] = new ConfigValue(pEgl10, pEglDisplay, configs[i]);
            }
            Arrays.sort(configsVal);

            // 查找最匹配配置（大于等于指定值的最小配置）
            final ConfigValue value = new ConfigValue(this.configAttribs);
            int min = 0;
            // 二分查找（要求 configsVal 已按 value 升序排列）
            int max = count;
            // The loop narrows to the last index whose score does not exceed the target, and the
            // step after it moves one past that index. For example, with scores 10, 20, 30, 40 and
            // target 25: index 2 gives max 2, index 1 gives min 1, then min becomes 2, so the
            // config scoring 30 is chosen.
            while (min < max - 1) {
                int inx = (min + max) / 2;
                if (value.compareTo(configsVal[inx]) < 0) {
                    max = inx;
                } else {
                    min = inx;
                }
            }
            if (min != count - 1) {
                min += 1;
            }
            new StringBuilder().append("Can't find EGLConfig match: ").append(value)
                    .append(", instead of closest one:").append(configsVal[min]);
            return configsVal[min].config;
        }

        /**
         * Packs a config's six sizes into one int so that sorting and binary search can work on
         * it.
         */
        class ConfigValue implements Comparable<ConfigValue> {
            public EGLConfig config = null;
            public int[] configAttribs;
            public int value = 0;

            public ConfigValue(int[] attribs) {
                this.configAttribs = attribs;
                calcValue();
            }

            public ConfigValue(EGL10 egl, EGLDisplay disp, EGLConfig config) {
                this.config = config;
                this.configAttribs = new int[6];
                this.configAttribs[0] = queryConfigAttrib(Cocos2dxEGLConfigChooser.this, egl, disp, config, EGL10.EGL_RED_SIZE, 0);
                this.configAttribs[1] = queryConfigAttrib(Cocos2dxEGLConfigChooser.this, egl, disp, config, EGL10.EGL_GREEN_SIZE, 0);
                this.configAttribs[2] = queryConfigAttrib(Cocos2dxEGLConfigChooser.this, egl, disp, config, EGL10.EGL_BLUE_SIZE, 0);
                this.configAttribs[3] = queryConfigAttrib(Cocos2dxEGLConfigChooser.this, egl, disp, config, EGL10.EGL_ALPHA_SIZE, 0);
                this.configAttribs[4] = queryConfigAttrib(Cocos2dxEGLConfigChooser.this, egl, disp, config, EGL10.EGL_DEPTH_SIZE, 0);
                this.configAttribs[5] = queryConfigAttrib(Cocos2dxEGLConfigChooser.this, egl, disp, config, EGL10.EGL_STENCIL_SIZE, 0);
                calcValue();
            }

            /**
             * Negative sizes count as 0. Presence flags sit in bits 30 (alpha), 29 (depth) and 28
             * (stencil). Below them come alpha%16 in bits 24 to 27, green, blue and red %16 in
             * bits 20 to 15 downward, depth%64 in bits 6 to 11, and stencil%64 in bits 0 to 5. Bit
             * 31 stays clear, so the score is never negative. For example, RGBA 8888 with depth 24
             * and stencil 8 gives 0x78888608.
             */
            private void calcValue() {
                final int depth = configAttribs[4] > 0 ? configAttribs[4] : 0;
                if (depth > 0) {
                    this.value |= 0x20000000 | ((depth % 64) << 6);
                }
                final int stencil = configAttribs[5] > 0 ? configAttribs[5] : 0;
                if (stencil > 0) {
                    this.value |= 0x10000000 | (stencil % 64);
                }
                final int alpha = configAttribs[3] > 0 ? configAttribs[3] : 0;
                if (alpha > 0) {
                    this.value |= 0x40000000 | ((alpha % 16) << 24);
                }
                final int green = configAttribs[1] > 0 ? configAttribs[1] : 0;
                if (green > 0) {
                    // The colour fields do not overlap any other field, so adding them gives the
                    // same result as OR.
                    this.value += (green % 16) << 20;
                }
                final int blue = configAttribs[2] > 0 ? configAttribs[2] : 0;
                if (blue > 0) {
                    this.value +=(blue % 16) << 16;
                }
                final int red = configAttribs[0] > 0 ? configAttribs[0] : 0;
                if (red > 0) {
                    this.value +=(red % 16) << 12;
                }
            }

            @Override
            public int compareTo(ConfigValue o) {
                if (this.value < o.value) {
                    return -1;
                } else if (this.value > o.value) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @Override
            public String toString() {
                // The colour sizes are concatenated as alpha, blue, green, red with no separator,
                // so 8-bit channels print as "8888".
                return "{ color: " + configAttribs[3] + configAttribs[2] + configAttribs[1] + configAttribs[0]
                        + "; depth: " + configAttribs[4]
                        + "; stencil: " + configAttribs[5]
                        + ";}";
            }
        }
    }

    /**
     * The array is stored by the chooser without copying and must hold the six sizes in its
     * expected order.
     */
    public void setGLContextAttrs(int[] glContextAttrs) {
        setEGLConfigChooser(new Cocos2dxEGLConfigChooser(glContextAttrs));
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        mCocos2dxRenderer2 = renderer;
        // The GL thread returned by setRenderer is kept statically, and the next view's call
        // receives it.
        sSharedGLThread = setRenderer(renderer, sSharedGLThread);
    }

    /**
     * Setting this to true makes new touches only complete the edit box, as described on the flag.
     */
    public void setStopHandleTouchAndKeyEvents(boolean isStop) {
        mStopHandleTouchAndKeyEvents = isStop;
    }

    public static native void nativeOnSizeChanged(int width, int height);

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each event is reported to an external touch-detection utility before normal dispatch
        // continues.
        DetectTouchUtils.viewOnTouch("org.coco2dx", this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The timestamp is set before the superclass call and cleared to 0 after it. If the
        // superclass throws, the value stays set.
        mLastResizeTime = SystemClock.elapsedRealtime();
        super.surfaceChanged(holder, format, width, height);
        mLastResizeTime = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
