/*
 * Builds a rounded GradientDrawable from the colour strings in CTA style data and applies it, with
 * an optional text colour, to a Button. There are two entry points, one for each CTA data type,
 * and the CtaButton one also sets the label. When the background colour is missing and a context
 * is available, the background falls back to a resource colour with a fixed 23 dp radius.
 */
package ad.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.Button;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdxTemplateData;
import com.hs.adx.hella.internal.CtaButton;

// ButtonStyler.java - 按钮样式工具类
public abstract class ButtonStyler {

    /**
     * 设置 button 样式
     *
     * @param context  上下文
     * @param btn      目标按钮
     * @param ctaStyle 样式数据
     * @param cornerDp 圆角大小（dp）
     */
    public static void applyCtaStyle(Context context, Button btn, AdxTemplateData.Cta ctaStyle, int cornerDp) {
        if (ctaStyle == null) return;

        String bgColor = ctaStyle.getBackgroundColor();
        String textColor = ctaStyle.getTextColor();

        GradientDrawable drawable = new GradientDrawable();

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Nothing
        // here catches it, so the method stops before the button is changed.
        if (!TextUtils.isEmpty(bgColor)) {
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(ScreenUtils.dpToPx(cornerDp));
            drawable.setColor(Color.parseColor(bgColor));
        } else if (context != null) {
            // 默认背景色
            drawable.setShape(GradientDrawable.RECTANGLE);
            // The default branch ignores cornerDp and always uses 23 dp.
            drawable.setCornerRadius(ScreenUtils.dpToPx(23));
            drawable.setColor(context.getResources().getColor(R.color.hs_ad_btn_color));
        }

        // An empty text colour keeps whatever colour the button already has.
        if (!TextUtils.isEmpty(textColor)) {
            btn.setTextColor(Color.parseColor(textColor));
        }

        // With no colour and no context, the drawable has no shape or colour set, but it still
        // replaces the button's background here.
        btn.setBackground(drawable);
    }

    public static void applyCtaButtonStyle(Context context, Button btn, CtaButton ctaStyle, int cornerDp) {
        if (ctaStyle == null) return;

        String bgColor = ctaStyle.backgroundColor;
        String textColor = ctaStyle.textColor;

        GradientDrawable drawable = new GradientDrawable();


        if (!TextUtils.isEmpty(bgColor)) {
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(ScreenUtils.dpToPx(cornerDp));
            drawable.setColor(Color.parseColor(bgColor));
        } else if (context != null) {
            // 默认背景色
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(ScreenUtils.dpToPx(23));
            drawable.setColor(context.getResources().getColor(R.color.hs_ad_btn_color));
        }

        if (!TextUtils.isEmpty(textColor)) {
            btn.setTextColor(Color.parseColor(textColor));
        }
        // The label is set unconditionally, unlike the colours, so a null or empty text in the
        // data clears the current label.
        btn.setText(ctaStyle.text);

        btn.setBackground(drawable);
    }
}
