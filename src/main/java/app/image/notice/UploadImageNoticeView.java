/*
 * Shows a full-screen notice overlay with terms, confirm and cancel buttons over an activity, and
 * records which choice the user made. show stores the callback and, if no overlay is attached and
 * the activity is alive, runs the build steps on the UI thread: inflate, detach from any old
 * parent, size the image and buttons from the screen width, wire clicks, then add the view to the
 * activity. All clicks share one 500 ms debounce. Cancel and confirm log an event and remove the
 * overlay, but only confirm calls the dismiss callback, 350 ms later.
 */
package app.image.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import diagnostics2.ExceptionReporter;

import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.blockblast.vn.R;
import com.safedk.android.utils.Logger;

import org.cocos2dx.javascript.AppActivity;

/**
 * Upload image notice popup view.
 */
public class UploadImageNoticeView implements View.OnClickListener {

    public interface DismissCallback {
        void onDismiss();
    }

    private Activity activity;
    private DismissCallback dismissCallback;
    private View rootView;
    /**
     * Becomes true only after the view is added on the UI thread, and is cleared on removal; show
     * reads it as its guard.
     */
    private volatile boolean attached;
    /**
     * Time of the last accepted click, shared by all three buttons.
     */
    private long lastActionTime;

    // btn
    private static final int btnViewWidth = 120;
    private static final int btnViewHeight = 50;
    private static final int btnMarginLeft = 25;
    private static final int btnMarginRight = 25;
    private static final int btnMarginBottom = 20;
    /**
     * Each array is read by position as {width, height, start margin, end margin, bottom margin}
     * in base units scaled by scaleDimension.
     */
    private static final int[] termsLayoutRatios = new int[]{100, 35, 35, 0, 85};
    private static final int[] confirmLayoutRatios = new int[]{btnViewWidth, btnViewHeight, 0, btnMarginRight, btnMarginBottom};
    private static final int[] cancelLayoutRatios = new int[]{btnViewWidth, btnViewHeight, btnMarginLeft, 0, btnMarginBottom};

    /**
     * The callback is stored before the guard, so it replaces the previous one even when the call
     * returns early because an overlay is attached or the activity is finishing or destroyed.
     */
    public void show(Activity activity, DismissCallback callback) {
        this.dismissCallback = callback;

        if (attached || !isActivityAlive(activity)) {
            return;
        }

        this.activity = activity;
        activity.runOnUiThread(this::initAndShow);
    }

    /**
     * The order matters: sizing and listeners need the inflated view, and addContentView needs it
     * detached. Any failure is reported and leaves attached false, so a later show can try again.
     */
    private void initAndShow() {
        try {
            inflateView();
            removeFromParent();
            layoutViews();
            setClickListeners();
            addViewToActivity();
            attached = true;
        } catch (Throwable e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/image/UploadImageNoticeView", "initAndShowView");
        }
    }

    /**
     * An existing rootView is reused. The touch listener returns true so touches on the overlay
     * background are consumed instead of reaching views beneath it.
     */
    private void inflateView() {
        if (rootView != null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.layout_upload_image_notice, null, false);
        rootView.setOnTouchListener((v, event) -> true);
    }

    private void layoutViews() {
        View imageView = findView(R.id.imageContent);
        if (imageView == null) {
            return;
        }

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        float density = dm.density;

        // image
        int imageWidth = screenWidth;
        // The image spans the full screen width, with height 1.0169492 times that width; for
        // example, 1080 px wide gives 1098 px tall.
        int imageHeight = (int) (1.0169492f * screenWidth);
        setViewSize(imageView, imageWidth, imageHeight);

        // buttons
        float scaleWidth = (float) screenWidth / (295f * density);
        applyButtonLayout(R.id.termsBtn, termsLayoutRatios, scaleWidth, density, true);
        applyButtonLayout(R.id.confirmBtn, confirmLayoutRatios, scaleWidth, density, false);
        applyButtonLayout(R.id.cancelBtn, cancelLayoutRatios, scaleWidth, density, true);
    }

    /**
     * useLeft applies the start margin and zeroes the end margin, or the reverse; terms and cancel
     * use start, confirm uses end. The cast requires the button's parent to be a ConstraintLayout.
     */
    private void applyButtonLayout(int viewId, int[] ratios, float scaleWidth, float density, boolean useLeft) {
        View view = findView(viewId);
        if (view == null) {
            return;
        }
        int width = scaleDimension(ratios[0], density, scaleWidth);
        int height = scaleDimension(ratios[1], density, scaleWidth);
        int marginLeft = scaleDimension(ratios[2], density, scaleWidth);
        int marginRight = scaleDimension(ratios[3], density, scaleWidth);
        int marginBottom = scaleDimension(ratios[4], density, scaleWidth);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.bottomMargin = marginBottom;
        if (useLeft) {
            params.setMarginStart(marginLeft);
            params.setMarginEnd(0);
        } else {
            params.setMarginStart(0);
            params.setMarginEnd(marginRight);
        }
        view.setLayoutParams(params);
    }

    private void setViewSize(View view, int width, int height) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * All three buttons share this object's onClick, which dispatches on the view id.
     */
    private void setClickListeners() {
        findView(R.id.termsBtn).setOnClickListener(this);
        findView(R.id.confirmBtn).setOnClickListener(this);
        findView(R.id.cancelBtn).setOnClickListener(this);
    }

    private void addViewToActivity() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay fills the activity's content area, above the views already there.
        activity.addContentView(rootView, params);
    }

    private View findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * addContentView fails on a view that still has a parent, which can happen when rootView is
     * kept from an earlier build.
     */
    private void removeFromParent() {
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onClick(View v) {
        // Rejected clicks do not move lastActionTime, so the 500 ms window counts from the last
        // accepted click.
        if (!isClickAllowed()) {
            return;
        }

        int viewId = v.getId();
        // Terms opens the link without closing the overlay; cancel logs 0 and closes without
        // calling the callback.
        if (viewId == R.id.termsBtn) {
            openTermsUrl();
        } else if (viewId == R.id.cancelBtn) {
            AppActivity.playBtnSound();
            clickBtnTracking(0);
            removeView2();
        } else if (viewId == R.id.confirmBtn) {
            AppActivity.playBtnSound();
            clickBtnTracking(1);
            // The callback is posted to run 350 ms later, while the overlay is removed at once.
            new Handler(Looper.getMainLooper()).postDelayed(this::onConfirmDelayed, 350);
            removeView2();
        }
    }

    /**
     * Sends one photo_compliance_result event with compliance_result 1 for confirm or 0 for
     * cancel; a tracking failure is reported and does not stop the overlay from closing.
     */
    private void clickBtnTracking(int result) {
        try {
            JsonBuilder build = new JsonBuilder();
            build.put("compliance_result", result);
            GlDataManager.thinking.eventTracking("photo_compliance_result", build.builder());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/image/UploadImageNoticeView", "clickBtnTracking");
        }

    }

    private void onConfirmDelayed() {
        notifyCallback();
    }

    private void openTermsUrl() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.publisher.example/serviceus.html"));
            // The viewer is started only when some activity can handle the intent, so no
            // ActivityNotFoundException is thrown when none can.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                safedkStartActivity(activity, intent);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/image/UploadImageNoticeView", "openTermsUrl");
        }
    }

    /**
     * Hides and detaches the overlay, then clears rootView and attached so the next show inflates
     * a new view; a second call does nothing.
     */
    private void removeView2() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
        ViewParent parent = rootView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(rootView);
        }
        rootView = null;
        attached = false;
    }

    private boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastActionTime < 500) {
            return false;
        }
        lastActionTime = now;
        return true;
    }

    private void notifyCallback() {
        if(dismissCallback != null){
            dismissCallback.onDismiss();
        }
    }

    private boolean isActivityAlive(Activity activity) {
        // A null, finishing or destroyed activity counts as not alive.
        return !(activity == null || activity.isFinishing() || activity.isDestroyed());
    }

    private int scaleDimension(int pixels, float density, float scaleWidth) {
        // The cast truncates toward zero, so 439.3 becomes 439.
        return (int) (pixels * density * scaleWidth);
    }

    // Logs the call through SafeDK before starting the activity
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // The log line is written even for a null intent, which is then not started.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
