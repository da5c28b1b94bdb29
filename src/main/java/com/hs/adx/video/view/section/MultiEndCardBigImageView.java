/*
 * Full-screen big-image end card. renderContent takes one of two paths: once the ad has been
 * clicked it shows a bundled drawable chosen by creative id, otherwise it loads the template's
 * end-card image URL and an optional button image. Both paths put a full-size centered ImageView
 * at index 0 of the foreground layout. Once the image dimensions are known, from a drawable's
 * decoded bounds or from the loader's size callback, they resize it to screen width with its
 * height capped at screen height. The button image sits 61% of the way down the screen and reports
 * "button" on click.
 */
package com.hs.adx.video.view.section;

import android.content.Context;
import android.graphics.BitmapFactory;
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

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

import ad.ui.ScreenUtils;

public class MultiEndCardBigImageView extends BaseMultiEndCardView {

    // Built-in end card images keyed by creative id
    private static final Map pidImageMap = new HashMap();

    static {
        // Two bundled drawables, each mapped from two creative ids. The raw Map holds autoboxed
        // Integers that renderEmbeddedBigImage casts back with (int).
        int embedded = R.drawable.hs_embedded_mj_third_endcard_img;
        pidImageMap.put("101032",embedded);
        pidImageMap.put("101034",embedded);
        embedded = R.drawable.hs_embedded_sd_third_endcard_img;
        pidImageMap.put("101033",embedded);
        pidImageMap.put("101035",embedded);
    }

    public MultiEndCardBigImageView(@NonNull Context context) {
        super(context);
    }

    public MultiEndCardBigImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiEndCardBigImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set by renderContent, which runs from bindAd rather than at construction.
     */
    private FrameLayout foregroundLayout;

    @Override
    protected void renderContent() {

        foregroundLayout = rootView.findViewById(R.id.fl_foreground);

        // Decided on every bind: a clicked ad gets the bundled image with no URL load and no
        // button image.
        if(adData.isClicked()){
            renderEmbeddedBigImage(foregroundLayout,adData.getCreativeId(),getContext());
        }else{
            addImage(foregroundLayout, getContext());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hs_full_screen_big_image_end_layout;
    }

    public void renderEmbeddedBigImage(FrameLayout layout,String creativeId,Context context) {
        try{
            ImageView imageView = new ImageView(context);

            // Added before sizing, with MATCH_PARENT params that showImageBySize later overwrites.
            addImageToLayout(layout, imageView);

            int embedded = R.drawable.hs_embedded_mj_third_endcard_img;
            // Example: "101033" selects the sd drawable, while "999" or an empty id keeps the mj
            // default.
            if(!TextUtils.isEmpty(creativeId) && pidImageMap.containsKey(creativeId)){
                embedded = (int)pidImageMap.get(creativeId);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills only outWidth and outHeight without allocating a bitmap,
            // which is all the sizing step needs.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), embedded, options);
            int width = options.outWidth;
            int height = options.outHeight;

            // Sized before the load starts, so the layout params are already final when the image
            // arrives.
            showImageBySize(context,layout,width,height,imageView);
            ImageLoader.getInstance().loadResourceImage(getContext(), embedded, imageView);
        }catch (Exception e){
            Logger2.e("EndCardBigImageView","#renderEmbeddedBigImageView exception="+e.getMessage());
        }
    }

    private void addImage(FrameLayout layout, Context context) {
        try{
            // A null endCardData throws here and is logged in the catch below, so nothing is added
            // to the layout.
            String imageUrl = endCardData.getImage();
            String endCardBtnImageUrl = endCardData.getImageBtn();

            Logger2.d("EndCardBigImageView","imageUrl = "+imageUrl +",endCardBtnImageUrl="+endCardBtnImageUrl );

            ImageView imageView = new ImageView(context);
            addImageToLayout(layout, imageView);

            // onSizeReady sizes the view to the downloaded image. onResult ignores its arguments
            // and sizes from the default drawable's bounds, so whichever callback the loader calls
            // last sets the final size.
            ImageLoader.getInstance().loadImageWithSizeCheck(context, imageUrl, imageView, R.drawable.hs_endcard_default_img, new ImageLoader.SizeCheckCallback() {
                @Override
                public void onResult(boolean success, int imageWidth, int imageHeight) {
                    int embedded = R.drawable.hs_endcard_default_img;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), embedded, options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    showImageBySize(context,layout,width,height,imageView);
                }

                @Override
                public void onSizeReady(int imageWidth, int imageHeight) {
                    showImageBySize(context,layout,imageWidth,imageHeight,imageView);
                }

            });

            if(!TextUtils.isEmpty(endCardBtnImageUrl)){
                ImageView endCardButtonImageView = new ImageView(context);
                // Added with default params first. showButtonImageBySize then removes it and
                // re-adds it with its real params, which leaves it as the last, topmost child.
                layout.addView(endCardButtonImageView);

                ImageLoader.getInstance().loadImageWithSizeCheck(context, endCardBtnImageUrl, endCardButtonImageView, R.drawable.hs_end_card_big_image_button, new ImageLoader.SizeCheckCallback() {
                    @Override
                    public void onResult(boolean success, int imageWidth, int imageHeight) {
                        int embedded = R.drawable.hs_end_card_big_image_button;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeResource(getResources(), embedded, options);
                        int width = options.outWidth;
                        int height = options.outHeight;
                        showButtonImageBySize(context,layout,width,height,endCardButtonImageView);
                    }

                    @Override
                    public void onSizeReady(int imageWidth, int imageHeight) {
                        showButtonImageBySize(context,layout,imageWidth,imageHeight,endCardButtonImageView);
                    }

                });

                if (adData != null) {
                    endCardButtonImageView.setOnClickListener(this::onButtonClick);
                }
            }
        }catch (Exception e){
            Logger2.e("EndCardBigImageView","addImage exception ="+e.getMessage());
        }
    }

    /**
     * The view is detached first because addView rejects a view that already has a parent. Index 0
     * keeps the big image behind later children such as the button.
     */
    private void addImageToLayout(FrameLayout layout, ImageView imageView) {
        FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.
                LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageViewLayoutParams.gravity = Gravity.CENTER;
        if(imageView.getParent() != null){
            ((ViewGroup)imageView.getParent()).removeView(imageView);
        }
        layout.addView(imageView,0, imageViewLayoutParams);
    }

    /**
     * Uses the base class's listener; with none set, the click is ignored.
     */
    private void onButtonClick(View view) {
        if(clickListener != null){
            clickListener.onAdClick("button");
        }
    }

    /**
     * The width is fixed at 300dp and the height keeps the image's aspect ratio. Example: a
     * 600x150 image has ratio 4, so the height is 300dp in px divided by 4.
     */
    private void showButtonImageBySize(Context context,FrameLayout layout, int imageWidth, int imageHeight, ImageView endCardButtonImageView) {
        int screenHeight = ScreenUtils.getScreenHeight(context);

        int endCardBtnShowWidth = ScreenUtils.dpToPx(300);
        int endCardBtnShowHeight = (int) (endCardBtnShowWidth/((double)imageWidth/imageHeight));
        Logger2.e("EndCardBigImageView","showButtonImageBySize buttonWidth ="+endCardBtnShowWidth + ", buttonHeight="+endCardBtnShowHeight);

        // With a 2000px screen height, the margin computed below is 1220px.
        FrameLayout.LayoutParams endCardButtonImageViewLayoutParams = new FrameLayout.LayoutParams(endCardBtnShowWidth, endCardBtnShowHeight);
        endCardButtonImageViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Place the button at 61% of the screen height
        endCardButtonImageViewLayoutParams.topMargin = (int) (screenHeight * 0.61);
        Logger2.e("EndCardBigImageView","showButtonImageBySize topMargin ="+endCardButtonImageViewLayoutParams.topMargin);

        // Removed and re-added so the new params take effect through addView; this also moves the
        // button to the top of the child order.
        if(endCardButtonImageView.getParent() != null){
            ((ViewGroup)endCardButtonImageView.getParent()).removeView(endCardButtonImageView);
        }

        layout.addView(endCardButtonImageView, endCardButtonImageViewLayoutParams);
    }

    /**
     * Example on a 1080x2340 screen: a 1200x600 image has ratio 2, above about 0.46, so it uses
     * FIT_CENTER with a height of 600*1080/1200 = 540. A 1000x3000 image uses CENTER_CROP, and its
     * height of 3240 is capped at 2340.
     */
    private void showImageBySize(Context context, FrameLayout layout, int imageWidth, int imageHeight, ImageView imageView) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);

        if((double)imageWidth/imageHeight > (double)screenWidth/screenHeight){
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else{
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        int imageShowHeight = imageHeight * screenWidth / imageWidth;
        int imageShowWidth = screenWidth;

        if(imageShowHeight > screenHeight){
            imageShowHeight = screenHeight;
        }

        Logger2.e("EndCardBigImageView","#showImageBySize imageWidth="+imageShowWidth+",imageShowHeight="+imageShowHeight);

        // Reuses the params set in addImageToLayout, so CENTER gravity is kept; the view must
        // already be in a layout for these params to be non-null.
        ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
        imageViewLayoutParams.width = imageShowWidth;
        imageViewLayoutParams.height = imageShowHeight;
        imageView.setLayoutParams(imageViewLayoutParams);
    }
}
