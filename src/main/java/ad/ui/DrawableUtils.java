/*
 * Gives a view a rounded rectangle background, converting the corner radius from dp to pixels with
 * the given context's display density.
 */
package ad.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

public abstract class DrawableUtils {
    /**
     * 创建圆角带背景Drawable
     */
    private static GradientDrawable createRoundedBackground(String backgroundColor,float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);

        // With an empty colour the drawable gets no fill colour. An unparseable colour throws
        // IllegalArgumentException before the view's background is replaced.
        if (!TextUtils.isEmpty(backgroundColor)) {
            drawable.setColor(Color.parseColor(backgroundColor));
        }
        return drawable;
    }

    /**
     * 将 dp 单位转换为 px（用于 drawable 设置）
     */
    private static float dpToPx(Context context, float dp) {
        // Unlike ScreenUtils.dpToPx this keeps the fraction: 9 dp at density 2.75 gives 24.75 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 设置圆角背景（单位为 dp）
     */
    public static void setRoundedBackground(Context context, View view, String backgroundColor, float cornerDp) {
        float radiusPx = dpToPx(context, cornerDp);
        applyBackground(view, backgroundColor, radiusPx);
    }

    /**
     * 应用背景色
     */
    private static void applyBackground(View view, String backgroundColor, float radius) {

        view.setBackground(createRoundedBackground(backgroundColor, radius));

    }

}
