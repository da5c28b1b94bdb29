// Stand-in for the Cocos2d-x engine's Cocos2dxActivity, the game's host activity. It builds the
// game view (the tree's Cocos2dxGLSurfaceView2 with its Cocos2dxRenderer) in a FrameLayout, hands
// itself to Cocos2dxHelper, and passes pause and resume to the view. The native engine is not loaded.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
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
        mGLSurfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLSurfaceView.onPause();
    }
}
