/*
 * Shows one end card for one ad, in one of three forms chosen from the AdData given to bindData.
 * The forms are an HTML card in a web view, a large image with a gray-darkened copy behind it, or
 * a text card with title, description and button; the last two also show the app icon. The
 * constructors inflate the layout, and bindData must run after that because it also looks up the
 * icon view that bindAppIcon uses. Every tap, native or from the web view, ends in dispatchClick,
 * which passes a URL, the bound AdData and an element-type string to the ClickListener. release
 * tears down the web view if the HTML form was used.
 */
package com.hs.adx.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hs.ads.R;
import com.hs.adx.helper.ImageLoader;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.video.view.section.DoubleVideWebViewEndCard;

import transform.CornerRadiusTransform;
import transform.MarginTransform;

import config.DebugConfig;

import logging.Logger2;

import target.ViewImageTarget;

import transition.ImageTransition;

import ad.ui.ScreenUtils;

public class DoubleVideoEndCardSingleView extends FrameLayout {

    private final String tag = "DoubleVideoEndCardSingleView";
    private Context context;
    private AdData adInfo;
    private FrameLayout rootLayout;
    private FrameLayout rootBgFrame;
    private ImageView endIconView;
    private DoubleVideWebViewEndCard webViewEndCard;

    private ClickListener clickListener;

    public DoubleVideoEndCardSingleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DoubleVideoEndCardSingleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DoubleVideoEndCardSingleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // With this view as root, inflate attaches the layout and returns this same view, so
        // rootLayout is this view. The cast holds because this class is a FrameLayout.
        rootLayout = (FrameLayout) View.inflate(context, R.layout.hs_double_video_single_endcradview, this);
        rootBgFrame = rootLayout.findViewById(R.id.root_bg_double_endCard_frame);
    }

    /**
     * url is non-empty only for clicks from the HTML card. Native parts pass "". elementType names
     * the tapped part, such as "pic", "ctaButton" or "ec_html".
     */
    public interface ClickListener {
        void onEndCardClick(String url, AdData adInfo, String elementType);
    }

    /**
     * Only the HTML form creates a web view reference. Setting it to null afterwards makes a
     * second call do nothing.
     */
    public void release() {
        if (this.webViewEndCard != null) {
            this.webViewEndCard.destroyWebView();
            this.webViewEndCard = null;
        }
    }

    /**
     * Call once per ad after construction. The listener and AdData are kept for all later clicks,
     * and endIconView is only set from here.
     */
    public void bindData(AdData adData, ClickListener l) {
        this.adInfo = adData;
        this.clickListener = l;


        endIconView = rootLayout.findViewById(R.id.iv_end_icon);


        String htmlUrl = adData.getAdTitleOverride();
        String imgUrl = adData.getImageUrl();

        // The order is HTML first, then image, then text. For example, an ad with both an HTML
        // value and an image URL gets only the web view, and no icon is loaded.
        if (!TextUtils.isEmpty(htmlUrl)) {
            // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
            this.endIconView.setVisibility(INVISIBLE);
            loadWebViewEndCard(htmlUrl);
        } else if (!TextUtils.isEmpty(imgUrl)) {
            bindAppIcon();
            loadBigImage(imgUrl);
        } else {
            bindAppIcon();
            bindTextEndCard();
        }

    }

    private void loadBigImage(String realImgUrl) {
        FrameLayout frameLayout = rootLayout.findViewById(R.id.cta_bigImage_frame);
        ImageView bigPicBgImg = rootLayout.findViewById(R.id.big_pic_bg_img);
        ImageView bigPicImg = rootLayout.findViewById(R.id.big_pic_img);
        Button bigImgBtn = rootLayout.findViewById(R.id.big_img_btn);
        frameLayout.setVisibility(VISIBLE);

        String ctaTxt = adInfo.getBtn();
        if (!TextUtils.isEmpty(ctaTxt)) {
            bigImgBtn.setText(ctaTxt);
        }
        try {

            // The placeholder is 0 and both callbacks are empty, so the image's size never changes
            // this layout.
            ImageLoader.getInstance().loadImageWithSizeCheck(this.context, realImgUrl, bigPicImg, 0, new ImageLoader.SizeCheckCallback() {

                @Override
                public void onSizeReady(int width, int height) {
                }

                @Override
                public void onResult(boolean success, int width, int height) {
                }
            });

            // Taps on the image area report "pic", and taps on the button report "ctaButton".
            frameLayout.setOnClickListener(this::onPicClick);
            bigImgBtn.setOnClickListener(this::onBigImageButtonClick);

            // blurred, darkened copy of the image used as the background
            DebugConfig transform = new DebugConfig(new CornerRadiusTransform(20), new MarginTransform(ScreenUtils.dpToPx(15), 0));
            Glide.with(this.context)
                .load(realImgUrl)
                .apply(RequestOptions.bitmapTransform(transform))
                .into(new ViewImageTarget(bigPicBgImg) {
                    @Override
                    public void onImageReady(@NonNull Object o, @Nullable ImageTransition transition) {
                        setBgDrawable((Drawable) o, transition);
                    }

                    public void setBgDrawable(Drawable resource, ImageTransition transition) {
                        Drawable transDrawable = resource.getCurrent();
                        // MULTIPLY with Color.GRAY (0x88 per channel) scales each channel by about
                        // 136/255. For example, white 255 becomes 136, which darkens the
                        // background behind the sharp image.
                        transDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        bigPicBgImg.setImageDrawable(transDrawable);
                    }
                });


        } catch (Exception e) {
            // The exception is logged, and any views already shown or wired above stay as they
            // are.
            Logger2.error(tag, "addImage exception =" + e.getMessage());
        }
    }

    private void loadWebViewEndCard(String htmlUrl) {

        webViewEndCard = rootLayout.findViewById(R.id.endCard_big_image_webView_frame);
        webViewEndCard.setVisibility(VISIBLE);
        // The web card is sized from the screen. On a 1080x2340 px screen where 1 dp is 3 px,
        // width is 1080 - 216 = 864 and height is 1170 - 363 = 807.
        int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(72);
        int height = ScreenUtils.getScreenHeight(context) / 2 - ScreenUtils.dpToPx(121);
        webViewEndCard.renderBanner(adInfo, htmlUrl, "", new DoubleVideWebViewEndCard.BannerClickListener() {
            @Override
            public void onAdClick(String url) {
                // Only this path passes a real URL on to the listener.
                dispatchClick(url, "ec_html");
            }
        }, width, height);

    }

    private void bindTextEndCard() {
        LinearLayout layout = rootLayout.findViewById(R.id.cta_endcard_lin);
        // An empty title or description is set to GONE, so the remaining views close up. The
        // button keeps its layout text when getBtn is empty.
        layout.setVisibility(VISIBLE);

        TextView mainTitle = rootLayout.findViewById(R.id.tv_end_title);
        TextView subTitle = rootLayout.findViewById(R.id.tv_end_message);
        Button callToAction = rootLayout.findViewById(R.id.tp_end_btn);
        String title = adInfo.getTitle();
        if (!TextUtils.isEmpty(title)) {
            mainTitle.setVisibility(VISIBLE);
            mainTitle.setText(title);
        } else {
            mainTitle.setVisibility(GONE);
        }
        String desc = adInfo.getDescription();
        if (!TextUtils.isEmpty(desc)) {
            subTitle.setVisibility(VISIBLE);
            subTitle.setText(desc);
        } else {
            subTitle.setVisibility(GONE);
        }
        String ctaTxt = adInfo.getBtn();
        if (!TextUtils.isEmpty(ctaTxt)) {
            callToAction.setText(ctaTxt);
        }
        callToAction.setOnClickListener(this::onEndCardButtonClick);
        mainTitle.setOnClickListener(this::onTitleClick);
        subTitle.setOnClickListener(this::onSubTitleClick);
        // The container's listener only gets taps that land outside the title, subtitle and
        // button. Those views consume their own taps.
        layout.setOnClickListener(this::onEmptyViewClick);
    }


    /**
     * The icon is loaded with corner radius 12 and shown only if the load succeeds. Without an
     * icon URL it stays INVISIBLE, keeping its space.
     */
    private void bindAppIcon() {
        String iconUrl = adInfo.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {

            ImageLoader.getInstance().loadRoundCornerImageUrl(getContext(), iconUrl, endIconView, 0, 12, new ImageLoader.BooleanCallback() {
                @Override
                public void onResult(boolean success) {
                    endIconView.setVisibility(success ? VISIBLE : View.INVISIBLE);
                }
            });
            // The click is attached right away, so the icon can be tapped as soon as the load
            // makes it visible.
            endIconView.setOnClickListener(this::onAppIconClick);
        } else {
            endIconView.setVisibility(View.INVISIBLE);
        }

    }


    private void onPicClick(View view) {
        notifyClick("pic");
    }

    private void onBigImageButtonClick(View view) {
        notifyClick("ctaButton");
    }

    private void onEndCardButtonClick(View view) {
        notifyClick("ctaButton");
    }

    private void onTitleClick(View view) {
        notifyClick("main_title");
    }

    private void onSubTitleClick(View view) {
        notifyClick("sub_title");
    }

    private void onEmptyViewClick(View view) {
        notifyClick("empty_view");
    }

    private void onAppIconClick(View view) {
        notifyClick("appicon");
    }


    /**
     * Native views carry no link, so the URL is always "" here.
     */
    private void notifyClick(String targetId) {
        dispatchClick("", targetId);
    }

    private void dispatchClick(String url, String targetId) {
        // With no listener set, the click is dropped.
        if (clickListener != null) clickListener.onEndCardClick(url, adInfo, targetId);
    }
}
