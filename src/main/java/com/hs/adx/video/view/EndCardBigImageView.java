/*
 * Builds a full-screen image end card inside the foreground frame of the layout. initSubViews adds
 * an ImageView beneath the frame's other children. It loads the playable image for a video card
 * whose playable has one, and otherwise the ad's image URL. In the playable case a separate button
 * image is added above it. ImageLoader size callbacks resize both views to the screen, a
 * successful load is reported to AdFunnelStats with its size, and taps report "pic" unless
 * adData.isFsClick() is true.
 */
package com.hs.adx.video.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.helper.ImageLoader;

import ad.ui.ScreenUtils;

import app.json.AdFunnelStats;

import logging.Logger2;

import org.json.JSONArray;

/**
 * 全屏大图类型 end card
 */
public class EndCardBigImageView extends BaseEndCardView {

    private FrameLayout foregroundLayout;

    public EndCardBigImageView(@NonNull Context context) {
        super(context);
    }

    public EndCardBigImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EndCardBigImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hs_full_screen_big_image_end_layout;
    }



    @Override
    protected JSONArray getEndCardJsonArray() {
        return null;
    }

    @Override
    protected void initSubViews() {
        // endCardView must already be inflated, because the foreground frame is looked up in it.
        foregroundLayout =  endCardView.findViewById(R.id.fl_foreground);
        addImage(foregroundLayout, getContext());
    }



    /**
     * Width is always the screen width, and height follows the image ratio, capped at the screen
     * height. For example, a 1200x600 image on a 1080x2340 screen has ratio 2 > 0.46, so it uses
     * FIT_CENTER with a height of 600*1080/1200 = 540. imgWidth 0 would throw on the integer
     * division.
     */
    private void adjustImageSize(Context context,FrameLayout rootLayout, int imgWidth, int imgHeight, ImageView imageView) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        double imgRatio = (double) imgWidth / imgHeight;
        double screenRatio = (double) screenWidth / screenHeight;
        if (imgRatio > screenRatio) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }


        // 计算新宽度和高度
        int newWidth = screenWidth;
        int newHeight = imgHeight * newWidth / imgWidth;
        if (newHeight > screenHeight) {
            newHeight = screenHeight;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        imageView.setLayoutParams(layoutParams);
    }

    private void addImage(FrameLayout childLayout, Context context) {
        try {
            String realImgUrl;
            String btnImgUrl = "";
            // A playable image is used only when this is a video card and the image is non-empty.
            // Only then can a button image URL be set.
            if (this.isVideoCard && adData.getPlayable() != null && !TextUtils.isEmpty(adData.getPlayable().getImage())) {
                realImgUrl = adData.getPlayable().getImage();
                btnImgUrl = adData.getPlayable().getImageBtn();
            } else {
                realImgUrl = adData.getImageUrl();
            }

            Logger2.debug("EndCardBigImageView", "imageUrl = " + realImgUrl + ",endCardBtnImageUrl=" + btnImgUrl);


            ImageView imageView = new ImageView(context);
            // The view is added before loading, so it already has FrameLayout params when a size
            // callback resizes it.
            addImageToLayout(childLayout, imageView);
            ImageLoader.getInstance().loadImageWithSizeCheck(context, realImgUrl, imageView, R.drawable.hs_endcard_default_img, new ImageLoader.SizeCheckCallback() {
                @Override
                public void onSizeReady(int width, int height) {
                    adjustImageSize(context, childLayout, width, height, imageView);
                }

                @Override
                public void onResult(boolean success, int width, int height) {
                    if (success) {
                        imageView.setImageResource(R.drawable.hs_endcard_default_img);
                        preloadImage(realImgUrl, width, height);
                    }
                    // After any result, the size is recomputed as 1080x2340. On a 1080x2340 screen
                    // the ratios are equal, so this gives CENTER_CROP and a height of 2340, which
                    // fits under the cap.
                    adjustImageSize(context, childLayout, 1080, 2340, imageView);
                }
            });
            // With isFsClick true, no click is set on the image view itself.
            if (adData != null &&!adData.isFsClick()) imageView.setOnClickListener(this::onImageClick);

            if (!TextUtils.isEmpty(btnImgUrl)) {
                ImageView buttonImageView = new ImageView(context);
                // Added after the main image, which sits at index 0, so the button draws on top.
                childLayout.addView(buttonImageView);
                // The anonymous callback needs an effectively final copy, since btnImgUrl is
                // reassigned above.
                String finalBtnImgUrl = btnImgUrl;
                ImageLoader.getInstance().loadImageWithSizeCheck(context, btnImgUrl, buttonImageView, R.drawable.hs_end_card_big_image_button, new ImageLoader.SizeCheckCallback() {
                    @Override
                    public void onSizeReady(int width, int height) {
                        showButtonImageBySize(context, childLayout, width, height, buttonImageView);
                    }

                    @Override
                    public void onResult(boolean success, int width, int height) {
                        if (success) {
                            buttonImageView.setImageResource(R.drawable.hs_end_card_big_image_button);
                            preloadImage(finalBtnImgUrl, width, height);
                        }
                        // After any result, the button is sized as 664x168, a ratio of about 3.95.
                        // If 300 dp is 900 px, the height is 900/3.95 ≈ 227.
                        showButtonImageBySize(context, childLayout, 664, 168, buttonImageView);

                    }
                });
                if (adData != null &&!adData.isFsClick()) buttonImageView.setOnClickListener(this::onButtonImageClick);
            }
        } catch (Exception e) {
            Logger2.error("EndCardBigImageView", "addImage exception =" + e.getMessage());
        }
    }

    private void addImageToLayout(FrameLayout childLayout, ImageView imageView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        // A view that already has a parent cannot be added again. Detaching it first avoids the
        // IllegalStateException from addView.
        if (imageView.getParent() != null) {
            ViewGroup parent = (ViewGroup) imageView.getParent();
            parent.removeView(imageView);
        }
        // Index 0 keeps the image below any views already in the frame.
        childLayout.addView(imageView, 0, layoutParams);
    }

    /**
     * Reports the loaded image's URL and pixel size to the funnel statistics. Nothing is fetched
     * here.
     */
    private void preloadImage(String realImgUrl, int width, int height) {
        AdFunnelStats.collectLargeImage(adData, realImgUrl, width, height);
    }

    private void onImageClick(View view) {
        BaseEndCardView.EndCardListener listener = this.listener;
        if (listener != null) listener.onEndCardClick("", "pic", pageType);
    }

    private void onButtonImageClick(View view) {
        BaseEndCardView.EndCardListener listener = this.listener;
        if (listener != null) listener.onEndCardClick("", "pic", pageType);
    }

    /**
     * The button is 300 dp wide, centered horizontally, with its height from the image ratio and
     * its top at 61% of the screen height. For example, 2340 * 0.61 = 1427 px.
     */
    private void showButtonImageBySize(Context context, FrameLayout childLayout, int imgWidth, int imgHeight, ImageView view) {
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int viewWidth = ScreenUtils.dpToPx(300);
        int viewHeight = (int) (viewWidth / ((double) imgWidth / (double) imgHeight));
        Logger2.error("EndCardBigImageView", "showButtonImageBySize buttonWidth =" + viewWidth + ", buttonHeight=" + viewHeight);
        // This cast holds because the view was added to a FrameLayout without params, which gives
        // it FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = (int) (screenHeight * 0.61d);
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected String getElementType() {
        return "pic";
    }

    @Override
    protected void resetState() {

    }

    @Override
    public void onEndCardHide() {
        super.onEndCardHide();
    }
}
