/*
 * Styles a CTA either as a plain coloured Button or as a Lottie animation, chosen by a style
 * string. The public entry points pull text and colours from different CTA data types and all
 * route into applyLottieStyle. The style "DEFAULT", in any case, configures the button; any other
 * non-empty style is mapped to a JSON file under lotties/, whose "Install" text is replaced by the
 * CTA text once it loads. A separate path picks an end-card image from a fixed set of four
 * drawable pairs.
 */
package ad.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.TextDelegate;
import com.hs.ads.R;
import com.hs.adx.hella.internal.AdxTemplateData;
import com.hs.adx.hella.internal.CtaButton;
import com.hs.adx.hella.internal.OverlayData;

import java.io.IOException;
import java.io.InputStream;

public abstract class LottieHelper {

    /**
     * Replaces the last underscore with a slash, turning a style name into a sub-path: "a_b_c"
     * becomes "a_b/c". A name without an underscore is returned unchanged, and null stays null.
     */
    public static String convertAssetPath(String assetPath) {
        if(assetPath==null){
            return null;
        }
        int index = assetPath.lastIndexOf('_');
        if (index == -1) {
            // 没有下划线，返回原字符串
            return assetPath;
        }
        return assetPath.substring(0, index) + "/" + assetPath.substring(index + 1);
    }

    public static void applyCtaStyle(
            Context context,
            String style,   //样式
            Button button,
            LottieAnimationView lottieAnimationView,
            String animationType,  //动画类型
            AdxTemplateData.Cta ctaStyle,
            String ctaTextMsgFiled
    ) {
        // 1. 提前校验通用参数
        if (context == null || TextUtils.isEmpty(style) || button == null || lottieAnimationView == null) {
            return;
        }

        // The colours stay empty when ctaStyle is null, which in the DEFAULT style makes
        // applyLottieStyle fall back to its built-in background colour.
        String backgroundColor = "";
        String textColor = "";
        String lottieText = "";

        // 2. 提取样式属性
        if (ctaStyle != null) {
            backgroundColor = ctaStyle.getBackgroundColor();
            textColor = ctaStyle.getTextColor();
            // ctaTextMsgFiled is always passed as the button label, but it reaches the Lottie text
            // delegate only through lottieText. With a null ctaStyle, the animation therefore
            // keeps its own "Install" text.
            lottieText = ctaTextMsgFiled;
        }

        applyLottieStyle(context, style, button, lottieAnimationView, animationType, ctaTextMsgFiled, textColor, backgroundColor, lottieText);
    }

    public static void applyOverlayStyle(
            Context context,
            AdxTemplateData.Overlay overlay,
            Button button,
            LottieAnimationView lottieAnimationView,
            String animationType
    ) {
        // 1. 提前校验通用参数
        if (context == null ||overlay==null||  button == null || lottieAnimationView == null) {
            return;
        }

        String backgroundColor = "";
        String textColor = "";
        String overlayCtaText = "";
        // The overlay's variant is the style. A null variant changes neither view, and an empty
        // one only sets the animation to loop.
        String style = overlay.getVariant();


        // 2. 提取样式属性
        if (overlay.getCta() != null) {
            AdxTemplateData.Cta ctaStyle = overlay.getCta();
            overlayCtaText = ctaStyle.getText();
            backgroundColor = ctaStyle.getBackgroundColor();
            textColor = ctaStyle.getTextColor();
        }

        // The same CTA text serves as the button label and as the Lottie replacement text.
        applyLottieStyle(context, style, button, lottieAnimationView, animationType, overlayCtaText, textColor, backgroundColor, overlayCtaText);


    }


    public static void applyEndCardCtaStyle(
            Context context,
            String style,   //样式
            Button button,
            LottieAnimationView lottieAnimationView,
            String animationType,  //动画类型
            CtaButton ctaStyle
    ) {
        // 1. 提前校验通用参数
        if (context == null || TextUtils.isEmpty(style) || button == null || lottieAnimationView == null) {
            return;
        }

        String backgroundColor = "";
        String textColor = "";
        String text = "";

        // 2. 提取样式属性
        if (ctaStyle != null) {
            text = ctaStyle.text;
            backgroundColor = ctaStyle.backgroundColor;
            textColor = ctaStyle.textColor;
        }

        // Unlike applyCtaStyle, the CTA text here goes to both the button and the animation.
        applyLottieStyle(context, style, button, lottieAnimationView, animationType, text, textColor, backgroundColor, text);
    }

    public static void applyEndCardImage(

            CtaButton ctaStyle,
            Button defaultBtn,
            ImageView bottomImage,
            boolean isAppearImg
    ) {
        // Nothing happens for a null ctaStyle, so the bottom image keeps its visibility and
        // picture.
        if (ctaStyle != null) {
            String backgroundIcon = ctaStyle.backgroundIcon;

            setEndCardImage(defaultBtn, bottomImage, backgroundIcon, isAppearImg);
        }

    }

    private static void setEndCardImage(Button defaultBtn, ImageView bottomImage, String backgroundIcon, boolean isAppearImg) {
        if (defaultBtn == null || bottomImage == null) {
            return;
        }
        // The image is made visible before the name is checked, so an unknown or null icon name
        // leaves it shown with whatever picture it already had.
        bottomImage.setVisibility(View.VISIBLE);

        int imgId = -1;
        // A null backgroundIcon is treated like an unknown name.
        switch (backgroundIcon == null ? "" : backgroundIcon) {
            case "image01":
                imgId = 0;
                break;
            case "image02":
                imgId = 1;
                break;
            case "image03":
                imgId = 2;
                break;
            case "image04":
                imgId = 3;
                break;
            default:
                break;
        }
        int bgRadId = -1;
        // The index picks one of four image pairs, and isAppearImg chooses the bg_endcard_ variant
        // over the bg_default_ one. For example, "image03" with isAppearImg false gives
        // bg_default_image03.
        switch (imgId) {
            case 0: {
                if (isAppearImg) {
                    bgRadId = R.drawable.bg_endcard_default_image01;
                } else {
                    bgRadId = R.drawable.bg_default_image01;
                }
            }
            break;
            case 1: {
                if (isAppearImg) {
                    bgRadId = R.drawable.bg_endcard_default_image02;
                } else {
                    bgRadId = R.drawable.bg_default_image02;
                }
            }
            break;
            case 2: {
                if (isAppearImg) {
                    bgRadId = R.drawable.bg_endcard_default_image03;
                } else {
                    bgRadId = R.drawable.bg_default_image03;
                }
            }
            break;
            case 3: {
                if (isAppearImg) {
                    bgRadId = R.drawable.bg_endcard_default_image04;
                } else {
                    bgRadId = R.drawable.bg_default_image04;
                }
            }
            break;
            default:
                break;
        }
        // A value of -1 means no name matched, so the current picture is kept.
        if (bgRadId > -1) {
            bottomImage.setImageResource(bgRadId);
        }
    }


    public static void applyMainCtaStyle(
            Context context,
            OverlayData overlay,
            Button button,
            LottieAnimationView lottieAnimationView,
            String animationType
    ) {
        // 1. 提前校验通用参数
        if (context == null || overlay==null ||  button == null || lottieAnimationView == null) {
            return;
        }

        String backgroundColor = "";
        String textColor = "";
        String overlayCtaText = "";
        // Mirrors applyOverlayStyle for the OverlayData type, whose fields are read directly.
        String style = overlay.variant;


        // 2. 提取样式属性
        if (overlay.cta != null) {
            CtaButton ctaStyle = overlay.cta;
            overlayCtaText = ctaStyle.text;
            backgroundColor = ctaStyle.backgroundColor;
            textColor = ctaStyle.textColor;
        }

        applyLottieStyle(context, style, button, lottieAnimationView, animationType, overlayCtaText, textColor, backgroundColor, overlayCtaText);


    }


    private static void setImageDelegate(Context context, LottieAnimationView view, int drawableId) {
        // A null context or view, or a drawableId of 0 or less, leaves the view's image delegate
        // unchanged.
        if (context == null || view == null || drawableId <= 0) return;

        // The lambda captures the context, so the view holds a reference to it for as long as this
        // delegate is set.
        view.setImageAssetDelegate(asset -> loadImageAsset(context, drawableId, asset));
    }

    private static Bitmap loadImageAsset(Context context, int drawableId, LottieImageAsset asset) {
        // Only the asset named "image_0" is swapped for drawableId. Every other asset is read from
        // app assets at the path asset.getFileName() returns, and a read failure yields null.
        if ("image_0".equals(asset.getId())) {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        }

        try (InputStream inputStream = context.getAssets().open(asset.getFileName())) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Runs from the composition-loaded listener and installs the font, text and image delegates on
     * the view.
     */
    private static void setupAnimation(LottieAnimationView lottieAnimationView, String ctaStyleMsg, Context mContext, int drawableId, LottieComposition composition) {
        setFontDelegate(lottieAnimationView);
        setTextDelegate(ctaStyleMsg, lottieAnimationView);
        // 设置图片资源
        setImageDelegate(mContext, lottieAnimationView, drawableId);
    }

    private static void setFontDelegate(LottieAnimationView lottieAnimationView) {
        // 所有字体统一使用默认 sans-serif
        lottieAnimationView.setFontAssetDelegate(new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String fontFamily) {
                // Every font family the animation requests is served as plain sans-serif.
                return Typeface.create("sans-serif", Typeface.NORMAL);
            }
        });
    }

    private static void setTextDelegate(String ctaStyleMsg, LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setTextDelegate(new TextDelegate(lottieAnimationView) {
            @Override
            public String getText(String input) {
                // Only text whose source string is exactly "Install" is replaced, and only by a
                // non-empty message; all other text is shown as authored.
                if ("Install".equals(input) && !TextUtils.isEmpty(ctaStyleMsg)) {
                    input = ctaStyleMsg;
                }
                return input;
            }
        });
    }


    private static void applyLottieStyle(
            Context context,
            String style,
            Button defaultBtn,
            LottieAnimationView lottieAnimationView,
            String animationType,
            String ctaText,
            String textColor,
            String backgroundColor,
            String ctaTextMsgFiled
    ) {
        // The match is case-insensitive. An empty background colour falls back to a fixed default,
        // so an empty colour still yields a filled button.
        if ("DEFAULT".equalsIgnoreCase(style)) {
            if (TextUtils.isEmpty(backgroundColor)) {
                backgroundColor = "#137CF9";
            }
            setupButton(context, defaultBtn, ctaText, textColor, backgroundColor);
        } else {
            // Lottie 动画逻辑
            if (style == null) return;
            // Animations whose style contains "slip" play once and all others loop. This is set
            // before the file name is checked, so it applies even when the method returns early.
            lottieAnimationView.loop(!style.contains("slip"));

            // For style "x_slip" and animationType "t", the file loaded is lotties/t/x/slip.json.
            String drawableName = convertAssetPath(style);
            // drawableId stays 0 on this path, so setImageDelegate later returns without
            // installing an image delegate.
            int drawableId = 0;
            try {
                if (TextUtils.isEmpty(drawableName)) {
                    return;
                }

                // Any exception from starting the load is swallowed, leaving the view as
                // configured so far.
                loadAnimation(context, lottieAnimationView, animationType, drawableName, ctaTextMsgFiled, drawableId);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows the button, sets its label only when the text is non-empty, and gives it a 9 dp
     * rounded background.
     */
    public static void setupButton(Context context, Button btn, String ctaStyleMsg, String textColor, String backgroundColor) {
        if (btn == null) return;

        btn.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(ctaStyleMsg)) {
            btn.setText(ctaStyleMsg);
        }

        // Both colours are parsed in one try block. An unparseable textColor throws before the
        // background is set, so the old background is kept. An unparseable backgroundColor leaves
        // the background unchanged while the text colour already applied stays.
        try {
            // 设置字体颜色
            if (!TextUtils.isEmpty(textColor)) {
                btn.setTextColor(Color.parseColor((textColor)));
            }

            // 设置按钮背景
            DrawableUtils.setRoundedBackground(context, btn, backgroundColor, 9f);
        } catch (IllegalArgumentException e) {

        }
    }

    private static void loadAnimation(
            Context context,
            LottieAnimationView lottieAnimationView,
            String animationType,
            String drawableName,
            String ctaTextMsgFiled,
            int drawableId) {
        // setAnimation loads this path from the app's assets.
        lottieAnimationView.setAnimation("lotties/" + animationType + "/" + drawableName + ".json");
        // Load failures go to logLottieError, which ignores them.
        lottieAnimationView.setFailureListener(LottieHelper::logLottieError);

        // The delegates are installed from this listener, after the composition has been parsed.
        lottieAnimationView.addLottieOnCompositionLoadedListener(composition ->
                setupAnimation(lottieAnimationView, ctaTextMsgFiled, context, drawableId, composition)
        );
    }

    private static void logLottieError(Throwable error) {
        // 加载失败时不做处理
    }
}
