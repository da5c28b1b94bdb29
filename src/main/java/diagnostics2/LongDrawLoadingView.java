/*
 * Shows a looping Lottie animation in an overlay over the activity, and stops or hides it on
 * request. Showing requires enable() to have been called and a draw mode above zero. Both methods
 * share the overlay view and its animation through static fields.
 */
package diagnostics2;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.blockblast.vn.R;

import perf.fullscale.Perf68th3Helper;

/**
 * A single full-screen overlay is inflated and added to the activity from the first show
 * call. Later calls reuse it while it belongs to that activity; a new activity gets a new overlay.
 */
public abstract class LongDrawLoadingView {
    private static View loadingView;
    private static LottieAnimationView loadingAnimation;
    private static boolean enabled = false;

    /**
     * With release false, the animation stops but the overlay stays visible; only release true
     * hides it. Nothing happens if the overlay was never shown or is already hidden.
     */
    public static void hideLoadingView(boolean release) {
        try {
            if (loadingView != null) {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    if (loadingAnimation != null) {
                        loadingAnimation.cancelAnimation();
                    }
                    if (release) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/performance/GameLongDrawLoadingView", "hideLongDrawLoadingView");
        }
    }

    public static void enable() {
        enabled = true;
    }

    public static void showLoadingView(Activity activity) {
        // This check sits before the try, so an exception from the draw-mode lookup is not caught
        // here.
        if (Perf68th3Helper.getInstance().getDrawMode() <= 0) return;
        try {
            if (!enabled) return;
            // If the overlay's root is not this activity's decor view, the overlay still belongs
            // to an earlier activity. A detached view's root is the view itself, so a detached
            // overlay is also rebuilt.
            if (loadingView == null || loadingView.getRootView() != activity.getWindow().getDecorView()) {
                loadingView = View.inflate(activity, R.layout.game_loading_plan_a, null);
                loadingAnimation = (LottieAnimationView) loadingView.findViewById(R.id.game_draw_loading_lottie);
                loadingAnimation.setImageAssetsFolder("lottie/anr/plana/images/");
                loadingAnimation.setAnimation("lottie/anr/plana/data.json");
                loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
                // The overlay is added on top of the existing content and fills the content area.
                activity.addContentView(loadingView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            }
            if (loadingAnimation != null) {
                loadingAnimation.playAnimation();
            }
            // A reused overlay that was hidden reappears with its animation already playing.
            loadingView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/performance/GameLongDrawLoadingView", "showLongDrawLoadingView");
        }
    }
}
