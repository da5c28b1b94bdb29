// Stand-in for the Cocos2d-x engine's Cocos2dxActivity, the game's host activity. It builds the
// game view (the tree's Cocos2dxGLSurfaceView2 with its Cocos2dxRenderer) in a FrameLayout, hands
// itself to Cocos2dxHelper, and passes pause and resume to the view. The native engine is not
// loaded: where the view's pause or resume reaches it, the rest of that step is skipped.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";
    public static boolean isAbtest = false;

    protected FrameLayout mFrameLayout;
    private Cocos2dxGLSurfaceView2 mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mGLSurfaceView = onCreateView();
        mFrameLayout.addView(mGLSurfaceView);
        setContentView(mFrameLayout);
    }

    public Cocos2dxGLSurfaceView2 onCreateView() {
        Cocos2dxGLSurfaceView2 view = new Cocos2dxGLSurfaceView2(this);
        view.setCocos2dxRenderer(new Cocos2dxRenderer(null));
        return view;
    }

    public Cocos2dxGLSurfaceView2 getGLSurfaceView() {
        return mGLSurfaceView;
    }

    public void runOnGLThread(Runnable runnable) {
        mGLSurfaceView.queueEvent(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mGLSurfaceView.onResume();
        } catch (UnsatisfiedLinkError e) {
            // The view wakes the renderer, which calls into the absent native engine.
            Log.w(TAG, "native engine not loaded: " + e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            mGLSurfaceView.onPause();
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "native engine not loaded: " + e.getMessage());
        }
    }
}
