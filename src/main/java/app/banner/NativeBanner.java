/*
 * Builds a native banner by inflating a layout, filling icon, title, description, tag and button
 * from the ad data, and adding it centred in the container at the requested size. Success is
 * reported only once the main image has loaded and been sized; a missing image URL, an image
 * failure or any exception is reported as a load error instead. A touch listener records the last
 * ACTION_DOWN position and time, and the click listener uses them when the banner reports the
 * click.
 */
package app.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.ads.R;
import com.hs.adx.ad.core.AdError2;
import com.hs.adx.hella.banner.AdView;
import com.hs.adx.helper.ImageLoader;

import ad.model.AdSize2;
import ad.ui.ScreenUtils;
import app.json.AdFunnelStats;
import logging.Logger2;

public class NativeBanner extends BaseBanner {
    /**
     * Counts ACTION_DOWN events on the root view; it is sent with each container-click stat.
     */
    private int touchClickCount;
    /**
     * Counts clicks delivered by the click listener; it is passed on with each click.
     */
    private int clickCount;
    private int touchX;
    private int touchY;
    private long touchTime;
    // 监听 rootView 的 touch 事件
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Only ACTION_DOWN updates the position and time that the next click will report.
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = (int) motionEvent.getX();
                touchY = (int) motionEvent.getY();
                touchClickCount++;
                touchTime = System.currentTimeMillis();
                AdFunnelStats.collectAdContainerClick(adData, touchX + "," + touchY, touchClickCount);
                Logger2.debug("NativeBanner", "onTouch " + touchX + "," + touchY + ",mClickCount=" + touchClickCount);
            }
            // Returning false leaves the event unconsumed, so the root view still delivers onClick
            // to the click listener.
            return false;
        }
    };
    // 监听元素的 onclick 事件
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            clickCount++;

            // Stays -1 when no ACTION_DOWN was seen; otherwise it is the milliseconds from the
            // last press to this click.
            long time = -1;
            if (touchTime != 0) {
                time = System.currentTimeMillis() - touchTime;
            }
            onNativeBannerClick(clickCount, touchX + "," + touchY, (int) time, "1");
        }
    };

    /**
     * Fixes the height at 50 dp and derives the width from the image ratio, capped at 16/9 of the
     * height. Example: with 50 dp = 100 px and a 1200x628 image, the width is 100*1200/628 = 191,
     * but the cap is 100*16/9 = 177, so 177 is used. A zero image height throws
     * ArithmeticException, and a parent that is not a LinearLayout fails the cast; both are caught
     * and only logged.
     */
    private void adjustImageSize(int imageWidth, int imageHeight, ImageView img) {
        try {
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);//居中裁剪，保持比例
            //height =50 dp
            int imgShowWidth;//图片宽度
            int imgShowHeight = ScreenUtils.dpToPx(50);//图片高度 50 dp
            imgShowWidth = imgShowHeight * imageWidth / imageHeight;//按比例计算出 width
            int totalWidth = imgShowHeight * 16;
            int maxImageShowWidth = totalWidth / 9;
            if (imgShowWidth > maxImageShowWidth) { //如果宽度超过最大宽度，则等于最大宽度
                imgShowWidth = maxImageShowWidth;
            }
            Logger2.debug("NativeBanner", "showImageBySize imageShowWidth =" + imgShowWidth + ",imgShowHeight=" + imgShowHeight);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = imgShowWidth;
            img.setLayoutParams(layoutParams);
        } catch (Exception e) {
            Logger2.warn("NativeBanner", "showImageBySize exception =" + e.getMessage());
        }
    }


    private void loadNativeView(Context context, AdSize2 size, AdView container) {
        try {
            String adImageUrl = adData.getImageUrl();
            // Without a main image URL nothing is inflated and the callback hears a load error.
            if (TextUtils.isEmpty(adImageUrl)) {
                notifyLoadError();
                return;
            }
            ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.hs_banner_native_layout, null);
            ImageView adIcon = rootView.findViewById(R.id.banner_icon);
            TextView adTitle = rootView.findViewById(R.id.banner_title);
            TextView adDesc = rootView.findViewById(R.id.banner_desc);
            TextView adTag = rootView.findViewById(R.id.banner_ext_info);
            ImageView adImage = rootView.findViewById(R.id.banner_img);
            TextView adLink = rootView.findViewById(R.id.banner_btn_text);

            // Title, description and tag are hidden when empty; the button keeps its layout text
            // when the ad has none.
            adImage.setVisibility(View.VISIBLE);
            if (adIcon != null) {
                if (!TextUtils.isEmpty(adData.getIconUrl())) {
                    ImageLoader.getInstance().loadRoundCornerImageUrl(
                            context, adData.getIconUrl(), adIcon, R.drawable.icon_banner_default_img, 5, null);
                } else {
                    adIcon.setImageResource(R.drawable.icon_banner_default_img);
                }
            }
            if (!TextUtils.isEmpty(adData.getTitle())) {
                adTitle.setText(adData.getTitle());
            } else {
                adTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(adData.getDescription())) {
                adDesc.setText(adData.getDescription());
            } else {
                adDesc.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(adData.getExtInfo())) {
                adTag.setText(adData.getExtInfo());
            } else {
                adTag.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(adData.getBtn())) {
                adLink.setText(adData.getBtn());
            }
            // Clears anything a previous banner left in the container. The size comes in dp and is
            // converted to px for both the layout and the loaded callback.
            container.removeAllViews();
            int nativeWidth = ScreenUtils.dpToPx(size.getWidth());
            int nativeHeight = ScreenUtils.dpToPx(size.getHeight());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(nativeWidth, nativeHeight);
            layoutParams.gravity = Gravity.CENTER;
            container.addView(rootView, layoutParams);

            rootView.setOnTouchListener(touchListener);
            rootView.setOnClickListener(clickListener);

            final View loadView = rootView;
            // The loaded callback fires only after the image arrives, so the reported view already
            // shows the sized image.
            ImageLoader.getInstance().loadImage(context, adImageUrl, new ImageLoader.SizedBitmapCallback() {
                @Override
                public void onSizeReady(int originalWidth, int originalHeight, Bitmap bitmap) {
                    Logger2.warn("NativeBanner", "onImageSizeAvailable imageWidth =" + originalWidth + ",imageHeight=" + originalHeight);
                    adjustImageSize(originalWidth, originalHeight, adImage);
                    adImage.setImageBitmap(bitmap);
                    notifyLoaded(loadView, nativeWidth, nativeHeight);
                }

                @Override
                public void onFailed() {
                    notifyLoadError();
                }
            });
        } catch (Exception e) {
            // Exceptions such as a missing view in the layout end as a load error rather than
            // propagating.
            Logger2.warn("NativeBanner", "#loadNativeView exception=" + e);
            notifyLoadError();
        }
    }

    private void notifyLoadError() {
        if (getListener() != null) {
            getListener().onAdLoadFailed(AdError2.DIS_CONDITION_ERROR);
        }
    }

    private void notifyLoaded(View loadView, int width, int height) {
        if (getListener() != null) {
            getListener().onAdLoaded(loadView, width, height);
        }
    }

    @Override
    public void loadBanner(Context context, final AdSize2 size, AdView container, boolean isShowInterstitial) {
        Logger2.debug("NativeBanner", "#loadBanner");
        // Without bound ad data the load fails at once.
        if (adData == null) {
            Logger2.debug("NativeBanner", "#loadBanner : no adData");
            notifyLoadError();
            return;
        }
        loadNativeView(context, size, container);
    }
}
