/*
 * Converts between dp and pixels with the system display density. It caches screen height, screen
 * width, status bar height and two fixed dp sizes in static fields. Each cache uses 0 or null to
 * mean "not yet computed", so a lookup that yields 0 is retried on the next call. The status bar
 * height also sizes a top_margin spacer in a given layout.
 */
package ad.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.hs.ads.R;

import logging.Logger2;

public abstract class ScreenUtils {
    private static volatile int sScreeHeight = 0;
    private static volatile int sScreenWidth = 0;
    private static Integer dp320 = null;
    private static Integer dp50 = null;
    private static volatile int statusBarHeight = 0;

    public static int dpToPx(int dp) {
        // Adds 0.5 before truncating, so positive values round to the nearest pixel: 23 dp at
        // density 2.75 is 63.25 + 0.5 = 63.75, giving 63 px.
        float px = dp * Resources.getSystem().getDisplayMetrics().density + 0.5f;
        return (int) px;
    }

    /**
     * Computed once on the first call and reused afterwards, even if the density changes.
     */
    public static int getDp320(){
        if(dp320!=null){
            return dp320;
        }
        float px = 320 * Resources.getSystem().getDisplayMetrics().density + 0.5f;
        dp320 = (int)px;
        return dp320;
    }

    public static int getDp50(){
        if(dp50!=null){
            return dp50;
        }
        float px = 50 * Resources.getSystem().getDisplayMetrics().density + 0.5f;
        dp50 = (int)px;
        return dp50;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        if (sScreeHeight != 0) {
            return sScreeHeight;
        }

        if (context == null) {
            return 0;
        }
        // 通过WindowManager获取
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full display size including system bar areas. getScreenWidth
        // instead reads the app resources' metrics, so the two values are not measured the same
        // way.
        wm.getDefaultDisplay().getRealMetrics(dm);
        Logger2.debug("ScreenUtils", "real height=" + dm.heightPixels);
        sScreeHeight = dm.heightPixels;
        return sScreeHeight;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        if (sScreenWidth != 0) {
            return sScreenWidth;
        }

        if (context == null) {
            return 0;
        }
        context = context.getApplicationContext();
        // 获取屏幕的宽度
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sScreenWidth = dm.widthPixels;
        return sScreenWidth;
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }

        // A missing resource is swallowed, and the current value is returned, which is 0 on the
        // first lookup.
        try {
            // On API 30 and above, the status bar top inset is read ignoring visibility, so a
            // hidden status bar still reports its height. Older versions look up the system dimen
            // status_bar_height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 使用API 30+的方式获取状态栏高度
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
                Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(
                        WindowInsets.Type.statusBars()
                );
                Logger2.debug("ScreenUtils", "Insets.top=" + insets.top);
                statusBarHeight = insets.top;
            } else {
                // 使用原有方法获取状态栏高度
                int statusBarHeightResourceId = context.getResources().
                        getIdentifier("status_bar_height",
                                "dimen", "android");
                // If the dimen is absent, the height stays 0 and is looked up again on the next
                // call.
                if (statusBarHeightResourceId > 0) {
                    statusBarHeight = context.
                            getResources().
                            getDimensionPixelSize(statusBarHeightResourceId);
                }
                Logger2.debug("ScreenUtils", "sStatusBarHeight=" + statusBarHeight);
            }
        } catch (Resources.NotFoundException exception) {

        }
        return statusBarHeight;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(int pxValue) {
        // 获取屏幕密度
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Divides by the density and rounds the same way as dpToPx: 100 px at density 2.75 is
        // 36.36 + 0.5, giving 36 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Sets the top_margin child of the view, if present, to the status bar height. A height of 0
     * leaves it unchanged.
     */
    public static void applyTopMargin(View view) {
        if(view ==null){
            return;
        }
        View topView = view.findViewById(R.id.top_margin);
        if(topView!=null){
            setViewHeight(topView,getStatusBarHeight(view.getContext()));
        }
    }

    /**
     * Heights of 0 or less are ignored, and the view must already have layout params.
     */
    public static void setViewHeight(View view, int heightPx) {
        if (view == null || heightPx <= 0) {
            return;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = heightPx;
        view.setLayoutParams(params);
    }

}
