/*
 * Shows an end card with icon, title, description and CTA button, filled from the ad's own fields
 * with end-card material as fallback. If there is no end-card material and the template's first
 * end material has type 6, the button text comes from the ad and clicks carry the "default_cta"
 * label. Otherwise the template's Ec config, when present, sets clickability and picks either a
 * Lottie CTA or a styled Button. Each tapped element forwards its own id to the base
 * clickListener. getElementArray reads the values stored by renderContent, so it reflects the card
 * only after rendering.
 */
package com.hs.adx.video.view.section;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.hs.ads.R;
import com.hs.adx.hella.internal.AdxTemplateData;
import com.hs.adx.helper.ImageLoader;

import ad.ui.ButtonStyler;
import ad.ui.ClickabilityUtils;
import ad.ui.LottieHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdxMultiEndCardCtaView extends BaseAdxMultiEndCardView {
    private static final int DEFAULT_BUTTON_RADIUS_DP = 26;
    /**
     * Values actually shown; set by renderContent and compared by getElementArray against the ad's
     * own fields to report their source.
     */
    private String iconUrl = "";
    private String title = "";
    private String message = "";
    private String buttonText = "";


    public AdxMultiEndCardCtaView(@NonNull Context context) {
        super(context);
    }

    /**
     * Prefers the CTA config text and falls back to the end-card material's button text. A null
     * cta counts as empty, so it also falls back.
     */
    private String resolveButtonText(AdxTemplateData.Cta cta) {
        String text = cta != null ? cta.getText() : "";
        if (TextUtils.isEmpty(text) && endCardMaterial != null) {
            text = endCardMaterial.getBtnTxt();
        }
        return text;
    }

    /**
     * For icon, title and description, source is "2" when the ad itself has the value, "1" when
     * only the shown value (from material) exists, and "0" when neither does. The CTA reports "3"
     * and the default view-more string when no button text was resolved, and "1" otherwise.
     */
    @Override
    public JSONArray getElementArray() {
        JSONArray jsonArray = null;
        try {
            JSONObject iconObject = new JSONObject();
            iconObject.put("element", "icon");
            iconObject.put("source", TextUtils.isEmpty(adData.getIconUrl()) ? TextUtils.isEmpty(iconUrl) ? "0" : "1" :  "2");
            iconObject.put("url", iconUrl);
            JSONObject titleObject = new JSONObject();
            titleObject.put("element", "title");

            titleObject.put("source", TextUtils.isEmpty(adData.getTitle()) ? TextUtils.isEmpty(title) ? "0" : "1" :  "2");
            titleObject.put("txt", title);
            JSONObject subObject = new JSONObject();
            subObject.put("element", "des");
            subObject.put("source", TextUtils.isEmpty(adData.getDescription()) ? TextUtils.isEmpty(message) ? "0" : "1" :  "2");
            subObject.put("txt", message);
            JSONObject btnObject = new JSONObject();
            btnObject.put("element", "cta_text");
            btnObject.put("source", TextUtils.isEmpty(buttonText) ? "3" : "1");
            btnObject.put("txt", TextUtils.isEmpty(buttonText) ? getResources().getString(R.string.ad_view_more_btn) : buttonText);
            jsonArray = new JSONArray();
            jsonArray.put(iconObject);
            jsonArray.put(titleObject);
            jsonArray.put(subObject);
            jsonArray.put(btnObject);
        } catch (JSONException e) {

        }
        return jsonArray;
    }

    @Override
    protected void renderContent() {
        FrameLayout kzEndCardLayout = rootView.findViewById(R.id.fl_end_card);
        ImageView icon = rootView.findViewById(R.id.iv_end_icon);
        FrameLayout iconFrame = rootView.findViewById(R.id.iv_end_icon_frame);
        TextView titleView = rootView.findViewById(R.id.tv_end_title);
        TextView subView = rootView.findViewById(R.id.tv_end_message);
        Button buttonView = rootView.findViewById(R.id.tp_end_btn);
        LottieAnimationView lottieAnimationView = rootView.findViewById(R.id.lav_lottie_view);

        kzEndCardLayout.setVisibility(View.VISIBLE);
        iconUrl = adData.getIconUrl();

        title = adData.getTitle();
        message = adData.getDescription();

        String judgeType = "";

        // get(0) assumes the end section has at least one material. On this path material
        // fallbacks and the Ec config are skipped entirely.
        if (endCardMaterial == null && adData.getAdxTemplate() != null
                && adData.getAdxTemplate().getSectionEnd() != null &&
                adData.getAdxTemplate().getSectionEnd().getMaterials().get(0).getType() == 6) {
            buttonText = adData.getBtn();
            judgeType = "default_cta";
        } else {
            // Each field falls back separately, so, for example, an ad title can show beside a
            // material icon.
            if (endCardMaterial != null) {
                if (TextUtils.isEmpty(iconUrl)) {
                    iconUrl = endCardMaterial.getIcon();
                }

                if (TextUtils.isEmpty(title)) {
                    title = endCardMaterial.getTitle();
                }

                if (TextUtils.isEmpty(message)) {
                    message = endCardMaterial.getDesc();
                }
            }

            // Without an Ec config, buttonText stays empty, so the layout's own button text and
            // style remain.
            if (adData != null && adData.getAdxTemplate() != null
                            && adData.getAdxTemplate().getMatTmplCfg() != null
                            && adData.getAdxTemplate().getMatTmplCfg().getEc() != null) {
                AdxTemplateData.Ec ec = adData.getAdxTemplate().getMatTmplCfg().getEc();
                String variant = ec.getVariant();
                AdxTemplateData.Cta cta = ec.getCta();

                // 图标、标题是否可点击
                ClickabilityUtils.applyClickState(
                    icon, titleView, ec.getIconClickable(), ec.getTextClickable()
                );
                // message区是否可点击
                boolean descClickable = ec.getSubTextClickable() == 1;
                // The view is disabled as well as made unclickable, so taps on it are ignored even
                // after a click listener is set below.
                subView.setClickable(descClickable);
                subView.setEnabled(descClickable);

                // 解析按钮文字
                buttonText = resolveButtonText(cta);

                // Lottie replaces the Button only when a CTA config, a non-empty variant and the
                // animation view all exist.
                if (cta != null && !TextUtils.isEmpty(variant) && lottieAnimationView != null) {
                    buttonView.setVisibility(View.GONE);
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    LottieHelper.applyCtaStyle(
                            getContext(),
                            variant,
                            buttonView,
                            lottieAnimationView,
                            "endcard",
                            cta,
                            buttonText
                    );
                    lottieAnimationView.playAnimation();
                } else {
                    buttonView.setVisibility(View.VISIBLE);
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setVisibility(View.GONE);
                    }
                    ButtonStyler.applyCtaStyle(getContext(), buttonView, cta, DEFAULT_BUTTON_RADIUS_DP);
                }

                // This path runs only when judgeType is still empty, so the animation sends the
                // same label as the other elements.
                if (lottieAnimationView != null) {
                    lottieAnimationView.setOnClickListener(new CtaClickListener("ctaButton", ""));
                }
            }

        }

        if (!TextUtils.isEmpty(iconUrl)) {
            // The icon frame's visibility follows the load result, so a failed load hides it
            // instead of showing an empty frame.
            ImageLoader.getInstance().loadRoundCornerImageUrl(getContext(), iconUrl, icon, 0, 50, new ImageLoader.BooleanCallback() {
                @Override
                public void onResult(boolean success) {
                    iconFrame.setVisibility(success ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            iconFrame.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            subView.setVisibility(View.VISIBLE);
            subView.setText(message);
        } else {
            subView.setVisibility(View.GONE);
        }

        // Every element gets a listener with its own element id, so the receiver can tell which
        // part was tapped.
        buttonView.setOnClickListener(new CtaClickListener("ctaButton", judgeType));
        icon.setOnClickListener(new CtaClickListener("appicon", judgeType));
        titleView.setOnClickListener(new CtaClickListener("main_title", judgeType));
        subView.setOnClickListener(new CtaClickListener("sub_title", judgeType));

        // Only non-empty text overrides the button, so the layout default stays otherwise.
        if (!TextUtils.isEmpty(buttonText)) {
            buttonView.setText(buttonText);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hs_adx_full_screen_cta_end_layout;
    }

    public AdxMultiEndCardCtaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdxMultiEndCardCtaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds a fixed element id and label to a view and passes both to clickListener when clicked;
     * taps are dropped if no listener is set.
     */
    class CtaClickListener implements OnClickListener {
        private final String elementId;
        private final String label;

        public CtaClickListener(String elementId, String label) {
            this.elementId = elementId;
            this.label = label;
        }

        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onEvent("", this.elementId, this.label);
            }
        }
    }
}
