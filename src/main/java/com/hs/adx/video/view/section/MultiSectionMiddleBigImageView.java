/*
 * Shows one full-width image inside this frame, either downloaded from a URL or taken from
 * built-in drawables chosen by an id key. Each load creates a new ImageView and inserts it at
 * index 0, behind any existing children. fitImageToScreen sizes that view to keep the image's
 * aspect ratio within the screen and reports the result through onSizeChanged. Size changes and
 * taps go to the ImageListener given in the most recent call.
 */
package com.hs.adx.video.view.section;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.helper.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

import app.json.AdFunnelStats;

import ad.ui.ScreenUtils;

//小环节中带图加载ImageView
public class MultiSectionMiddleBigImageView extends FrameLayout {
    public interface ImageListener {
        void onAdClick();
        void onSizeChanged(int w,int h);
    }
    private Context context;
    private ImageListener listener;
    /**
     * Raw map from id string to drawable resource id, filled by initImages; showEmbeddedImage
     * falls back to a default drawable for ids not in the map.
     */
    private Map imageResMap = new HashMap();
    public MultiSectionMiddleBigImageView(@NonNull Context context) {
        super(context);
        initImages(context);
    }

    /**
     * A view that already has a parent is detached first, because addView throws
     * IllegalStateException for such a child. Index 0 places the image beneath the other children.
     */
    private void addCenteredView(ImageView imageView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        ViewParent parentView = imageView.getParent();
        if(parentView != null){
            ((ViewGroup) parentView).removeView(imageView);
        }
        MultiSectionMiddleBigImageView.this.addView(imageView, 0, layoutParams);
    }

    private void reportLoad(AdData adInfo, String url, int w, int h) {
        AdFunnelStats.collectLargeImage(adInfo, url, w, h);
    }
    public MultiSectionMiddleBigImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initImages(context);
    }
    private void initImages(Context context) {
        this.context = context;
        imageResMap.put("101032", R.drawable.hs_embedded_mj_middle_endcard_img);
        imageResMap.put("101034", R.drawable.hs_embedded_mj_middle_endcard_img);
        imageResMap.put("101033", R.drawable.hs_embedded_sd_middle_endcard_img);
        imageResMap.put("101035", R.drawable.hs_embedded_sd_middle_endcard_img);
    }
    /**
     * Width is the screen width, and height is screenWidth*imageHeight/imageWidth in integer math,
     * capped at the screen height. An image proportionally wider than the screen is fitted inside
     * it; any other is cropped to fill. Example: a 1080x2400 screen and a 1000x2000 image give 0.5
     * > 0.45, so FIT_CENTER and height 2160. A zero image width throws ArithmeticException, which
     * is only logged.
     */
    private void fitImageToScreen(Context context, int imageWidth, int imageHeight, ImageView imageView) {
        try {
            int w = ScreenUtils.getScreenWidth(context);
            int h = ScreenUtils.getScreenHeight(context);
            if ((double) imageWidth / imageHeight > (double) w / h) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            int imageShowHeight =  w * imageHeight / imageWidth; //保持比例
            if(imageShowHeight > h){
                imageShowHeight = h;
            }

            Logger2.info("MultiSectionEndCardBigImageView", "#showImageBySize imageWidth=" + w + ",imageShowHeight=" + imageShowHeight);

            // Layout params are non-null here because addCenteredView attached the view with
            // params beforehand.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = imageShowHeight;
            imageView.setLayoutParams(layoutParams);
            if(listener != null){
                listener.onSizeChanged(w, imageShowHeight);
            }
        } catch (Exception e) {
            Logger2.info("MultiSectionEndCardBigImageView", "showImageBySize exception =" + e.getMessage());
        }
    }

    public void loadImage(AdData adInfo, String url, ImageListener l) {
        // The field is replaced on every call, so taps and size changes from an earlier image also
        // go to the newest listener.
        listener = l;
        try {
            Logger2.debug("MultiSectionEndCardBigImageView", "imageUrl = " + url);
            ImageView imageView = new ImageView(context);
            // 设置 LayoutParams
            addCenteredView(imageView);

            // The view can be sized twice: onSizeReady fits it to the reported image size, and
            // onResult fits it to fixed 1080 by 2340 proportions. Only a successful load is
            // reported, along with its size.
            ImageLoader.getInstance().loadImageWithSizeCheck(context, url, imageView, R.drawable.hs_endcard_default_img, new ImageLoader.SizeCheckCallback() {
                @Override
                public void onResult(boolean isSuccess, int width, int height) {
                    if(isSuccess){
                        imageView.setImageResource(R.drawable.hs_endcard_default_img);
                        reportLoad(adInfo, url, width, height);
                    }
                    fitImageToScreen(context, 1080, 2340, imageView);
                }

                @Override
                public void onSizeReady(int imageWidth, int imageHeight) {
                    Logger2.debug("MultiSectionEndCardBigImageView", "onImageSizeAvailable imageWidth= " + imageWidth + ", imageHeight=" + imageHeight);
                    fitImageToScreen(context, imageWidth, imageHeight, imageView);
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onAdClick();
                    }
                }
            });
        } catch (Exception e) {
            Logger2.info("MultiSectionEndCardBigImageView", "addImage exception =" + e.getMessage());
        }
    }

    /**
     * Decodes only the bounds, using inJustDecodeBounds, to learn the drawable's size without
     * allocating a bitmap; it then sizes the view and loads the resource through ImageLoader. A
     * null, empty or unknown id uses the default drawable.
     */
    public void showEmbeddedImage(String id, ImageListener l) {
        try {
            listener = l;
            ImageView imageView = new ImageView(context);
            // 设置 LayoutParams
            addCenteredView(imageView);

            // 获取内嵌图片资源
            int resourceId = R.drawable.hs_embedded_mj_middle_endcard_img;//默认
            if(!TextUtils.isEmpty(id) && imageResMap.containsKey(id)){
                resourceId = (int) imageResMap.get(id);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resourceId, options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;

            Logger2.info("MultiSectionEndCardBigImageView", "#renderEmbeddedBigImageView imageWidth=" + imageWidth + ",imageHeight=" + imageHeight);
            fitImageToScreen(context, imageWidth, imageHeight, imageView);// 加载内嵌图片
            ImageLoader.getInstance().loadResourceImage(getContext(), resourceId, imageView);
        } catch (Exception e) {
            Logger2.info("MultiSectionEndCardBigImageView", "#renderEmbeddedBigImageView exception=" + e.getMessage());
        }
    }

    public MultiSectionMiddleBigImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImages(context);
    }
}
