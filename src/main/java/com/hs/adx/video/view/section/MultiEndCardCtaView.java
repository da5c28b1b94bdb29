/*
 * Renders the CTA end card inside the inherited rootView and forwards every tap to the inherited
 * clickListener. renderContent shows one of two frames, old or new, according to AdVersionCheck on
 * adData. The old frame takes its icon, title, description, button and close-button data from
 * endCardData. The new frame takes its text from endCardData, and its close-button template and
 * CTA style from adData's playable data. Taps report an action tag: "button", "icon" or
 * "main_title", or an empty string for the clickable-area region set up through
 * ClickableAreaUtils.
 */
package com.hs.adx.video.view.section;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.hs.ads.R;
import com.hs.adx.hella.internal.ControlButton;
import com.hs.adx.hella.internal.CtaButton;
import com.hs.adx.hella.internal.PlayableData;
import com.hs.adx.helper.ImageLoader;

import logging.Logger2;

import ad.ui.AdVersionCheck;
import ad.ui.ButtonStyler;
import ad.ui.ClickabilityUtils;
import ad.ui.ClickableAreaUtils;
import ad.ui.ControlButtonUtils;
import ad.ui.DrawableUtils;
import ad.ui.LottieHelper;

public class MultiEndCardCtaView extends BaseMultiEndCardView {
    public MultiEndCardCtaView(@NonNull Context context) {
        super(context);
    }

    /**
     * Returning true selects the new frame; renderContent branches on this result, which depends
     * only on AdVersionCheck applied to adData.
     */
    private boolean useNewEndCard(){
        return AdVersionCheck.isAdVersionValid(adData);
    }

    /**
     * Clickable-area handler for the old frame; it reports an empty action string, unlike the
     * tagged actions sent by ActionClickListener.
     */
    private void onTopBlockClick(View view) {
        Logger2.debug("EndCardCtaView", "#topBlockTouchView click");
        if (clickListener != null) {
            clickListener.onAdClick("");
        }
    }

    /**
     * Behaves the same as onTopBlockClick, but is registered for the new frame through
     * setClickableAreaPctForAd.
     */
    private void onTopBlockTouch(View view) {
        Logger2.debug("EndCardCtaView", "#topBlockTouchView click");
        if (clickListener != null) {
            clickListener.onAdClick("");
        }
    }

    /**
     * Sends a click to clickListener with the fixed action tag given at construction, so the
     * receiver can tell which element was tapped. The listener field is read when the tap happens,
     * so a null listener at that moment drops the click.
     */
    class ActionClickListener implements View.OnClickListener {

        private String action;

        public ActionClickListener(String action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onAdClick(action);
            }
        }
    }


    /**
     * Applies the CTA text, an optional text colour and a rounded background to the button, and
     * does nothing when either argument is null. Color.parseColor throws IllegalArgumentException
     * for a string it cannot parse, and nothing here catches it.
     */
    private void bindButton(CtaButton btn, Button view) {
        if (btn == null || view == null) {
            return;
        }
        String text = btn.text;
        String textColor = btn.textColor;
        String btnBgColor = btn.backgroundColor;

        view.setText(text);
        if (!TextUtils.isEmpty(textColor)) {
            view.setTextColor(Color.parseColor(textColor));
        }
        DrawableUtils.setRoundedBackground(getContext(), view, btnBgColor, 23.0F);
    }
    @Override
    protected void renderContent() {
        // Views for both frames are looked up first, because both frames live in the same layout
        // and only their visibility decides which one is shown.
        FrameLayout oldEndCard = rootView.findViewById(R.id.fl_old_end_card);
        FrameLayout newEndCard = rootView.findViewById(R.id.fl_new_end_card);

        ImageView endIcon = rootView.findViewById(R.id.iv_end_icon);
        FrameLayout endIconFrame = rootView.findViewById(R.id.iv_end_icon_frame);
        TextView endTitle = rootView.findViewById(R.id.tv_end_title);
        TextView endMessage = rootView.findViewById(R.id.tv_end_message);
        Button tpEndBtn = rootView.findViewById(R.id.tp_end_btn);
        ImageView tpEndBtnBg = rootView.findViewById(R.id.iv_tp_end_btn_bg);
        ImageView closeButton = rootView.findViewById(R.id.iv_close);
        LottieAnimationView lottieView = rootView.findViewById(R.id.lav_lottie_view);
        RelativeLayout bottomBtnLayout = rootView.findViewById(R.id.rl_end_card_bottom_btn);

        // Old frame: each piece of content comes from endCardData, and an empty field hides its
        // view instead of leaving a blank gap.
        if (!useNewEndCard()){
            // The button background image is used only by the Lottie path below, so it starts
            // hidden.
            if (tpEndBtnBg != null){
                tpEndBtnBg.setVisibility(GONE);
            }
            oldEndCard.setVisibility(VISIBLE);
            newEndCard.setVisibility(GONE);
            String iconUrl = endCardData.getIcon();
            String title = endCardData.getTitle();
            String description = endCardData.getDesc();
            String btnText = endCardData.getBtnTxt();

            //处理素材为空情况
            if (!TextUtils.isEmpty(iconUrl)) {
                // The icon frame keeps its layout visibility until the load result arrives, then
                // stays visible on success or is hidden on failure.
                ImageLoader.getInstance().loadRoundCornerImageUrl(getContext(), iconUrl, endIcon,
                        0, 50, new ImageLoader.BooleanCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        //图片加载失败则不显示icon容器
                        endIconFrame.setVisibility(isSuccess ? VISIBLE : GONE);
                    }
                });
            } else {
                endIconFrame.setVisibility(GONE);
            }
            //处理标题
            if (!TextUtils.isEmpty(title)) {
                endTitle.setVisibility(VISIBLE);
                endTitle.setText(title);
            } else {
                endTitle.setVisibility(GONE);
            }
            //处理描述
            if (!TextUtils.isEmpty(description)) {
                endMessage.setVisibility(VISIBLE);
                endMessage.setText(description);
            } else {
                endMessage.setVisibility(GONE);
            }
            //处理按钮
            if (!TextUtils.isEmpty(btnText)) {
                // When btnText is empty, the button keeps the label defined in the layout.
                tpEndBtn.setText(btnText);
            }
            tpEndBtn.setOnClickListener(new ActionClickListener("button"));
            // bindButton runs after setText, so a non-null CTA object's own text replaces btnText.
            bindButton(endCardData.getCta(), tpEndBtn);
            if (adData != null) {
                // The icon and the title become separate click targets only when adData is
                // present; applyClickState below can still change this from endCardData's
                // clickable flags.
                endIcon.setOnClickListener(new ActionClickListener("icon"));
                endTitle.setOnClickListener(new ActionClickListener("main_title"));
            }
            ControlButtonUtils.applyTemplateControl(closeButton, endCardData.getControlButton());
            ClickabilityUtils.applyClickState(endIconFrame, endTitle, endCardData.getIconClickable(), endCardData.getTextClickable());

            // The clickable-area percentage comes from endCardData in this frame; the new frame
            // lets the helper derive it from adData instead.
            int percent = endCardData.getClickableAreaPct();
            ClickableAreaUtils.setClickableAreaPctWithLog(rootView, percent,
                    "END_CARD", this::onTopBlockClick);

            // getVariant serves as a Lottie animation URL. With a CTA, a non-empty URL and a
            // Lottie view, the animation replaces the plain button; otherwise the plain button is
            // shown and the animation is hidden.
            String lottieUrl = endCardData.getVariant();
            CtaButton cta = endCardData.getCta();
            if (cta != null) {
                // The button is styled whichever path is taken, with 26 here against 23 in the new
                // frame.
                ButtonStyler.applyCtaButtonStyle(getContext(), tpEndBtn, cta, 26);
            }
            if (cta != null && !TextUtils.isEmpty(lottieUrl) && lottieView != null) {
                tpEndBtn.setVisibility(GONE);
                lottieView.setVisibility(VISIBLE);
                LottieHelper.applyEndCardCtaStyle(getContext(), lottieUrl, tpEndBtn, lottieView, "endcard", cta);
                LottieHelper.applyEndCardImage(cta, tpEndBtn, tpEndBtnBg, true);
                lottieView.playAnimation();
            } else {
                tpEndBtn.setVisibility(VISIBLE);
                if (lottieView != null) lottieView.setVisibility(GONE);
            }
            if (lottieView != null) {
                // The Lottie view reports the "button" action even when hidden, so a tap on it
                // counts the same as a tap on the CTA button.
                lottieView.setOnClickListener(new ActionClickListener("button"));
            }
        }else {
            // New frame: the close button and CTA styling come from adData's playable data rather
            // than from endCardData.
            FrameLayout iconFrame = rootView.findViewById(R.id.fl_end_icon_frame_new);
            ImageView iv_end_icon_new = rootView.findViewById(R.id.iv_end_icon_new);
            TextView tv_end_title_new = rootView.findViewById(R.id.tv_end_title_new);
            Button tpEndBtnNew = rootView.findViewById(R.id.tp_end_btn_new);
            ImageView closeButtonNew = rootView.findViewById(R.id.iv_close_new);

            oldEndCard.setVisibility(GONE);
            newEndCard.setVisibility(VISIBLE);

            PlayableData playableData = adData.getPlayable();
            // With no playable data, the close button and the CTA keep their layout defaults.
            if (playableData != null){
                if (closeButtonNew != null) {
                    ControlButton controlButton = playableData.getControlBtn();
                    if (controlButton != null) {
                        ControlButtonUtils.applyTemplateControl(closeButtonNew, controlButton);
                    }
                }
            }

            String iconUrl = endCardData.getIcon();
            String title = endCardData.getTitle();
            String description = endCardData.getDesc();
            String btnText = endCardData.getBtnTxt();

            //处理素材为空情况
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageView iv_end_icon = iv_end_icon_new;
                if (!useNewEndCard()){
                    iv_end_icon = endIcon;
                }
                // The image loads into the new icon view; its frame is hidden if loading fails, or
                // at once when no URL is given.
                ImageLoader.getInstance().loadRoundCornerImageUrl(
                        getContext(),
                        iconUrl,
                        iv_end_icon,
                        0,
                        50,
                        new ImageLoader.BooleanCallback() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (iconFrame != null) {
                                    iconFrame.setVisibility(isSuccess ? VISIBLE : GONE);
                                }
                            }
                        }
                );
            } else {
                if (iconFrame != null) {
                    iconFrame.setVisibility(GONE);
                }
            }
            //处理标题
            if (!TextUtils.isEmpty(title)) {
                tv_end_title_new.setVisibility(VISIBLE);
                tv_end_title_new.setText(title);
            } else {
                tv_end_title_new.setVisibility(GONE);
            }
            //处理按钮
            if (tpEndBtnNew != null) {
                // An empty btnText keeps the layout label; the playable CTA, when present, then
                // sets the style with 23.
                if (!TextUtils.isEmpty(btnText)) {
                    tpEndBtnNew.setText(btnText);
                }
                if (playableData != null){
                    CtaButton cta = playableData.getCta();
                    int newRadius = 23;
                    ButtonStyler.applyCtaButtonStyle(
                            getContext(),
                            tpEndBtnNew,
                            cta,
                            newRadius
                    );
                }
                tpEndBtnNew.setOnClickListener(new ActionClickListener("button"));
            }

            // Here the icon action is attached to the frame, whereas the old frame attaches it to
            // the image view, and nothing is attached when isFsClick is true.
            if (adData != null && !adData.isFsClick()) {
                if (iconFrame != null) {
                    iconFrame.setOnClickListener(new ActionClickListener("icon"));
                }
                tv_end_title_new.setOnClickListener(new ActionClickListener("main_title"));
            }

            // Click state is read from adData in this frame, while the old frame uses
            // endCardData's icon and text flags.
            ClickabilityUtils.applyAdClickState(iv_end_icon_new, tv_end_title_new, adData);

            ClickableAreaUtils.setClickableAreaPctForAd(
                    rootView,
                    adData,
                    "END_CARD",
                    this::onTopBlockTouch
            );
        }

    }

    @Override
    protected int getLayoutId() {
        // A single layout holds both the old and the new frame; renderContent switches which one
        // is visible.
        return R.layout.hs_full_screen_cta_end_layout;
    }

    public MultiEndCardCtaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiEndCardCtaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
