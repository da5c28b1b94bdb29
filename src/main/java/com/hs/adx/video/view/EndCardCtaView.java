/*
 * Builds the end card shown after a video ad. initSubViews picks an old or a new layout from an
 * ad-version check and fills icon, title, description and CTA text. Video cards take these values
 * from the playable data, other ads from the ad itself, and each element reports its clicks
 * through the shared listener. Once the card is ready, resetState hides the close controls and
 * shows the skip controls, either at once or after the ad's close delay. Tapping skip swaps the
 * old card line for a double end card and starts the same delay again for the close controls.
 * getEndCardJsonArray reports the values that initSubViews last stored.
 */
package com.hs.adx.video.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.hella.internal.CtaButton;
import com.hs.adx.hella.internal.PlayableData;
import com.hs.adx.helper.AdCloseEvent;
import com.hs.adx.helper.ImageLoader;

import logging.Logger2;
import ad.ui.AdVersionCheck;
import ad.ui.ButtonStyler;
import ad.ui.ClickabilityUtils;
import ad.ui.ClickableAreaUtils;
import ad.ui.ControlButtonUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * adData, endCardView and the close and skip views come from BaseEndCardView. adData is
 * dereferenced without null checks in both initSubViews and resetState, so it must be set before
 * either runs.
 */
public class EndCardCtaView extends BaseEndCardView {
    /**
     * Looked up in resetState just before the skip listener is attached, so it is resolved before
     * showDoubleEndCard can run. If the layout lacks it, showDoubleEndCard stops after hiding the
     * old card line.
     */
    private FrameLayout doubleEndCardContainer;
    private String titleText = null;
    private LinearLayout oldEndCardLine;
    private String ctaText = null;
    /**
     * Delay in milliseconds shared by two steps: it times the skip controls in resetState and,
     * after skip is tapped, the close controls in showDoubleEndCard.
     */
    private long showDelay;

    @Override
    protected void resetState() {
        // Until the base class marks the card ready, this does nothing, so an early call leaves
        // every control as it was.
        if (isEndCardReady) {
            //隐藏
            setViewVisibility(closeFrame, GONE);
            setViewVisibility(closeImage, GONE);

            // The cast applies before the multiplication, so the product is computed in long and
            // cannot overflow int; a close delay of 5 becomes 5000 ms.
            showDelay = (long) adData.getCloseDelay() * 1000;

            // 初始化双卡容器
            doubleEndCardContainer = endCardView.findViewById(R.id.double_end_card_bg);

            // With no delay the skip controls appear synchronously. Otherwise a Timer fires once,
            // on its own background thread, after showDelay ms.
            if (showDelay == 0) {
                showCloseViews2();
            } else {
                Timer timer = new Timer();
                timer.schedule(new CloseViewsTimerTask(), showDelay);
            }
        
            // 设置第二段关闭按钮点击事件
            skipFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skip does not close the ad; it moves on to the double end card, which then
                    // schedules the close controls.
                    showDoubleEndCard();
                }
            });
        }
    }

    /**
     * Timer tasks run off the UI thread, so this posts to a main-looper Handler before any view is
     * touched.
     */
    class CloseViewsTimerTask extends TimerTask {
        @Override
        public void run() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> showCloseViews2());
        }
    }

    /**
     * Same main-thread hand-off as CloseViewsTimerTask, but for the final close controls shown
     * after the double end card appears.
     */
    class CloseViewsTimerTask2 extends TimerTask {
        @Override
        public void run() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> showCloseViews());
        }
    }

    /**
     * Reached only from showDoubleEndCard, either directly or through CloseViewsTimerTask2. It
     * records when the close icon became visible and then shows it.
     */
    private void showCloseViews() {
        AdCloseEvent.recordCloseIconDuration();
        setViewVisibility(closeFrame, VISIBLE);
        setViewVisibility(closeImage, VISIBLE);
    }

    /**
     * Reached from resetState, either directly or through CloseViewsTimerTask.
     */
    private void showCloseViews2() {
        // 记录第二段关闭按钮显示时间
        AdCloseEvent.recordSkip2Duration();
        
        setViewVisibility(skipFrame, VISIBLE);
        setViewVisibility(skipEndCardImage, VISIBLE);
    }

    /**
     * Null-tolerant setter, so a close or skip view missing from the layout is skipped instead of
     * throwing.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Order matters: it sets pageType, records the section duration, hides skip, schedules the
     * close controls, builds the double card, then attaches it. An exception is logged and
     * swallowed, and whatever steps already ran stay in effect.
     */
    private void showDoubleEndCard() {
        // Set first because ElementClickListener and the double card's listener read pageType at
        // click time, so every click after this point carries the new value.
        pageType = "3";
        // 计算第二段停留时长
        AdCloseEvent.computeSection2Duration();
        try {
            // 隐藏跳过按钮
            setViewVisibility(skipFrame, GONE);
            setViewVisibility(skipEndCardImage, GONE);

            if (showDelay == 0) {
                showCloseViews();
            } else {
                Timer timer = new Timer();
                timer.schedule(new CloseViewsTimerTask2(), showDelay);
            }

            // The double card is built and bound before the container checks. If the old line or
            // the container is missing, the card is created but never attached.
            DoubleEndCardView doubleEndCardView = new DoubleEndCardView(getContext());
            // Clicks inside the double card reach the same listener with an empty first argument,
            // the same as the element listeners.
            doubleEndCardView.bindEndCard(
                    adData.isFsClick(),
                    adData.getVideoData().getDoubleEc(),
                    new DoubleEndCardView.AdClickListener() {
                        @Override
                        public void onAdClick(String elementName) {

                            if (listener != null) {
                                listener.onEndCardClick("", elementName, pageType);
                            }
                        }
                    }
            );

            // 隐藏旧版卡片
            if (oldEndCardLine != null) {
                // A null old line returns early, so the double card is shown only when both the
                // old line and the container exist.
                oldEndCardLine.setVisibility(GONE);
            } else {
                return;
            }

            // 显示双卡容器
            if (doubleEndCardContainer != null) {
                doubleEndCardContainer.setVisibility(VISIBLE);

            } else {
                return;
            }

            // 将双卡View添加到容器中
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            // The card fills the container and is centred inside it.
            doubleEndCardContainer.addView(doubleEndCardView, params);

        } catch (Exception e) {
            Logger2.warn("EndCardCtaView", "showDoubleEndCardAndHideCurrentView exception="+e.getMessage());
        }
    }

    // 片尾卡片
    public EndCardCtaView(@NonNull Context context) {
        super(context);
    }

    public EndCardCtaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EndCardCtaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 是否使用新版布局
    private boolean shouldUseNewLayout() {
        // Decided entirely by AdVersionCheck from adData. initSubViews calls this twice and relies
        // on getting the same answer both times.
        return AdVersionCheck.isAdVersionValid(adData);
    }

    @Override
    protected String getElementType() {
        // Returned to the base class as this card's element type.
        return "empty_view";
    }

    /**
     * For video cards the old branch reads each value from the playable and leaves the field
     * unchanged when there is no playable. The new branch stores null in that case. Each resolved
     * value is kept in a field for getEndCardJsonArray.
     */
    @Override
    protected void initSubViews() {
        FrameLayout oldEndCardFrame = endCardView.findViewById(R.id.fl_old_end_card);
        FrameLayout newEndCardFrame = endCardView.findViewById(R.id.fl_new_end_card);
        // The new-layout views start null and are looked up only in the new branch, so the old
        // branch never touches them.
        ImageView newIconImage = null;
        FrameLayout newIconFrame = null;
        TextView newTitleText = null;
        Button newCtaButton = null;
        ImageView oldIconImage = endCardView.findViewById(R.id.iv_end_icon);
        FrameLayout oldIconFrame = endCardView.findViewById(R.id.iv_end_icon_frame);
        TextView oldTitleText = endCardView.findViewById(R.id.tv_end_title);
        TextView oldMsgText = endCardView.findViewById(R.id.tv_end_message);
        Button oldCtaButton = endCardView.findViewById(R.id.tp_end_btn);
        Button oldCloseBtn = endCardView.findViewById(R.id.close_btn);
        // Kept in a field, whichever layout is in use, because showDoubleEndCard hides it when
        // switching to the double card.
        oldEndCardLine = endCardView.findViewById(R.id.old_end_card_line);

        // Only one frame is shown, but both are looked up without checks, so the layout must
        // contain both.
        if (shouldUseNewLayout()) {
            oldEndCardFrame.setVisibility(GONE);
            newEndCardFrame.setVisibility(VISIBLE);
        } else {
            oldEndCardFrame.setVisibility(VISIBLE);
            newEndCardFrame.setVisibility(GONE);
        }

        // 旧版布局
        if (!shouldUseNewLayout()) {
            if (isVideoCard) {
                if (adData.getPlayable() != null) {
                    iconUrl = adData.getPlayable().getEndcardIcon();
                }
            } else {
                iconUrl = adData.getIconUrl();
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                // The load result decides the frame's visibility, so a failed load hides the icon
                // area instead of leaving it empty.
                ImageLoader.getInstance().loadRoundCornerImageUrl(getContext(), iconUrl, oldIconImage, 0, 50,
                        new ImageLoader.BooleanCallback() {
                            @Override
                            public void onResult(boolean result) {
                                oldIconFrame.setVisibility(result ? View.VISIBLE : View.GONE);
                            }
                        });
            } else {
                oldIconFrame.setVisibility(View.GONE);
            }

            if (isVideoCard) {
                if (adData.getPlayable() != null) {
                    titleText = adData.getPlayable().getTitle();
                }
            } else {
                titleText = adData.getTitle();
            }
            if (!TextUtils.isEmpty(titleText)) {
                oldTitleText.setVisibility(View.VISIBLE);
                oldTitleText.setText(titleText);
            } else {
                oldTitleText.setVisibility(View.GONE);
            }

            if (isVideoCard) {
                if (adData.getPlayable() != null) {
                    descText = adData.getPlayable().getDesc();
                }
            } else {
                descText = adData.getDescription();
            }
            if (!TextUtils.isEmpty(descText)) {
                oldMsgText.setText(descText);
            } else {
                oldMsgText.setVisibility(View.GONE);
            }

            // Cta Button
            if (isVideoCard) {
                if (adData.getPlayable() != null) {
                    ctaText = adData.getPlayable().getBtnText();
                }
            } else {
                ctaText = adData.getBtn();
            }
            // With no CTA text the button keeps whatever text the layout gives it.
            // getEndCardJsonArray reports a localized fallback string instead.
            if (!TextUtils.isEmpty(ctaText)) {
                oldCtaButton.setText(ctaText);
            }


            // Each element reports its own tag, so the listener can tell which part was tapped.
            oldCtaButton.setOnClickListener(new ElementClickListener("ctaButton"));
            oldIconImage.setOnClickListener(new ElementClickListener("appicon"));
            oldTitleText.setOnClickListener(new ElementClickListener("main_title"));
            oldMsgText.setOnClickListener(new ElementClickListener("sub_title"));

            if (oldCloseBtn != null) {
                // The middle close button is shown only when getBtn() is exactly "1". Any other
                // value hides it.
                if ("1".equals(adData.getBtn())) {
                    oldCloseBtn.setVisibility(View.VISIBLE);
                    oldCloseBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleEndCardClose("cta_middle_close");
                        }
                    });
                } else {
                    oldCloseBtn.setVisibility(View.GONE);
                }
            }

        } else {
            // 新版：title/cta 有值才展示
            newIconFrame = endCardView.findViewById(R.id.fl_end_icon_frame_new);
            newIconImage = endCardView.findViewById(R.id.iv_end_icon_new);
            newTitleText = endCardView.findViewById(R.id.tv_end_title_new);
            newCtaButton = endCardView.findViewById(R.id.tp_end_btn_new);
            bottomCloseImage = endCardView.findViewById(R.id.iv_close_new);

            // Control-button styling applies only when both the playable and the bottom close
            // image exist and the playable supplies a control button.
            PlayableData playable = adData.getPlayable();
            if (playable != null && bottomCloseImage != null) {
                com.hs.adx.hella.internal.ControlButton controlBtn =
                        playable.getControlBtn();
                if (controlBtn != null) {
                    ControlButtonUtils.applyTemplateControl(bottomCloseImage, controlBtn);
                }
            }

            String newIconUrl = null;
            if (isVideoCard) {
                if (adData.getPlayable() != null) {
                    newIconUrl = adData.getPlayable().getEndcardIcon();
                }
            } else {
                newIconUrl = adData.getIconUrl();
            }
            // Stored whatever its value, so a video card without a playable reports an empty icon.
            iconUrl = newIconUrl;
            if (!TextUtils.isEmpty(newIconUrl)) {
                final FrameLayout finalNewIconFrame = newIconFrame; // 用于在回调中引用
                ImageLoader.getInstance().loadRoundCornerImageUrl(getContext(), newIconUrl, newIconImage, 0, 50,
                        new ImageLoader.BooleanCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (finalNewIconFrame != null) {
                                    finalNewIconFrame.setVisibility(result ? View.VISIBLE : View.GONE);
                                }
                            }
                        });
            } else {
                if (newIconFrame != null) {
                    newIconFrame.setVisibility(View.GONE);
                }
            }

            // 标题：有值展示，无值隐藏
            String newVisibleTitle = isVideoCard ? (adData.getPlayable() != null ?
                    adData.getPlayable().getTitle() : null) : adData.getTitle();
            // For a video card with no playable this is null, which hides the title view and is
            // reported with source 0.
            titleText = newVisibleTitle;
            if (!TextUtils.isEmpty(newVisibleTitle)) {
                newTitleText.setVisibility(View.VISIBLE);
                newTitleText.setText(newVisibleTitle);
            } else {
                newTitleText.setVisibility(View.GONE);
            }

            String newVisibleCta = isVideoCard ? (adData.getPlayable() != null ?
                    adData.getPlayable().getBtnText() : null) : adData.getBtn();
            ctaText = newVisibleCta;
            // Styling comes from the playable's cta template and is applied whether or not there
            // is CTA text.
            if (newCtaButton != null) {
                if (!TextUtils.isEmpty(newVisibleCta)) {
                    newCtaButton.setText(newVisibleCta);
                }
                // 按模板 cta 应用样式
                if (playable != null) {
                    CtaButton ctaStyle = playable.getCta();
                    ButtonStyler.applyCtaButtonStyle(
                            getContext(), newCtaButton, ctaStyle, 26);
                }
            }

            // 点击事件：appicon 区、标题、按钮均回调 onEndCardClick
            if (newCtaButton != null) {
                newCtaButton.setOnClickListener(new ElementClickListener("ctaButton"));
            }
            if (newIconFrame != null) {
                // The frame and the image both report appicon, so a tap anywhere on the icon area
                // counts the same.
                newIconFrame.setOnClickListener(new ElementClickListener("appicon"));
                newIconImage.setOnClickListener(new ElementClickListener("appicon"));
            }
            if (newTitleText != null) {
                newTitleText.setOnClickListener(new ElementClickListener("main_title"));
            }

            // Runs after the listeners are attached, passing the icon, the title and adData to
            // ClickabilityUtils.
            ClickabilityUtils.applyAdClickState(newIconImage, newTitleText, adData);

            // 最上方可点区域，点击回调 onTopBlockClick
            final EndCardCtaView endCardCtaView = this;
            ClickableAreaUtils.setClickableAreaPctForAd(
                    endCardView, adData, "END_CARD", view -> endCardCtaView.onTopBlockClick(view));
        }
    }

    /**
     * Holds a fixed element tag. Because pageType is read at click time, taps made after the
     * double card appears report the new page type.
     */
    class ElementClickListener implements View.OnClickListener {

        private String elementTag;

        public ElementClickListener(String element) {
            this.elementTag = element;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onEndCardClick("", elementTag, pageType);
            }
        }
    }

    /**
     * 最上方可点区域点击回调
     * 点击最上方可点区域后回调 onEndCardClick，element 为 "empty_view"
     */
    private void onTopBlockClick(View v) {
        Logger2.debug("EndCardCtaView", "#topBlockTouchView click");
        if (listener != null) {
            listener.onEndCardClick("", "empty_view", pageType);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain every view ID looked up in initSubViews and resetState.
        return R.layout.hs_full_screen_normal_cta_end_layout;
    }

    /**
     * Builds four entries in fixed order: icon, title, description and CTA text. A present value
     * gets source 2, or 1 for the CTA, and an empty one gets 0. An empty CTA gets source 3 with
     * the localized view-more text. For example, title Foo and no CTA give title source 2, txt
     * Foo, and cta_text source 3. A null url or txt is left out, because org.json's put removes
     * the key for null. Returns null if building fails.
     */
    @Override
    public JSONArray getEndCardJsonArray() {
        try {
            JSONObject ad1 = new JSONObject();
            ad1.put("element", "icon");
            ad1.put("source", (TextUtils.isEmpty(iconUrl)) ? "0" : "2");
            ad1.put("url", iconUrl);

            JSONObject ad2 = new JSONObject();
            ad2.put("element", "title");
            ad2.put("source", (TextUtils.isEmpty(titleText)) ? "0" : "2");
            ad2.put("txt", titleText);

            JSONObject ad3 = new JSONObject();
            ad3.put("element", "des");
            ad3.put("source", (TextUtils.isEmpty(descText)) ? "0" : "2");
            ad3.put("txt", descText);

            JSONObject ad4 = new JSONObject();
            ad4.put("element", "cta_text");
            ad4.put("source", (TextUtils.isEmpty(ctaText)) ? "3" : "1");
            ad4.put("txt", TextUtils.isEmpty(ctaText) ? getResources().getString(R.string.ad_view_more_btn) : ctaText);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(ad1);
            jsonArray.put(ad2);
            jsonArray.put(ad3);
            jsonArray.put(ad4);
            return jsonArray;
        } catch (JSONException e) {
        }
        return null;

    }

    /**
     * Set in initSubViews and read by getEndCardJsonArray. descText is assigned only by the
     * old-layout branch.
     */
    private String descText = null;
    private String iconUrl = null;

    @Override
    public void onEndCardHide() {
        // Adds nothing beyond the base implementation.
        super.onEndCardHide();
    }
}
