/*
 * Shows a full-screen image end card and, for one layout type, measures it with an OMID
 * native-display session. renderContent looks up the foreground frame and passes it to addImage.
 * addImage picks the image URL according to bigImageType and puts an ImageView under the frame's
 * other children. It then loads the image asynchronously; the size callbacks scale the view to the
 * screen width and place the bottom or overlay button. For type 3 it opens a session, registers
 * the frame and any visible overlay views, and fires an impression at once; onBound finishes that
 * session. getElementArray reports the URL and the last computed display size.
 */
package com.hs.adx.video.view.section;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.hella.internal.AdxTemplateData;
import com.hs.adx.hella.internal.AdDataHelper;
import com.hs.adx.helper.ImageLoader;
import com.hs.adx.vast.Verification;

import java.util.ArrayList;
import java.util.List;

import ad.ui.ScreenUtils;

import app.json.AdFunnelStats;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.omid.AdEvents2;
import ad.omid.AdSessionFactory;
import ad.omid.AdSessionHandle;
import ad.omid.OmidFobReason;
import ad.omid.OmidManager;
import ad.omid.VerificationResource;
import logging.Logger2;

public class AdxMultiEndCardBigImageView extends BaseAdxMultiEndCardView {
    private static final String TAG = "AdxMultiEndCardBigImageView";
    /**
     * Overlay views supplied through setExtraViews; they are registered as friendly obstructions
     * only if set before renderContent runs and visible at that moment.
     */
    private View closeView;
    private RelativeLayout otherView;
    /**
     * Assigned only by createOmidSession on the type 3 path when measurement is enabled; stays
     * null otherwise and is reset to null by finishOmidSession.
     */
    private AdSessionHandle omidSession;
    private FrameLayout foregroundLayout;
    private Button viewMoreButton;

    /**
     * Chooses the image source branch in addImage; a value matching none of 3, 4, 5 or 6 leaves
     * imageUrl unchanged (null on first render).
     */
    private int bigImageType;
    /**
     * Display size from the last showImageBySize call; both stay zero until an image size callback
     * arrives, and getElementArray reports them as they are.
     */
    private int imageShowHeight;
    private int imageWidth;
    private String imageUrl;

    public AdxMultiEndCardBigImageView(@NonNull Context context, int bigImageType) {
        super(context);
        this.bigImageType = bigImageType;
    }

    /**
     * Resolves the image URL, adds the image view, starts measurement for type 3 and then loads
     * the image. Any exception in the chain, such as a missing template or an empty material list,
     * stops the rest of the method and is only logged.
     */
    private void addImage(FrameLayout layout, final Context context) {
        try {
            String endCardBtnImageUrl = "";
            // Only this branch sets a separate button image URL, so the overlay button image below
            // appears for type 4 alone.
            if (bigImageType == 4) {
                // 图片和按钮图片取自 EndcardMaterial
                if (endCardMaterial != null) {
                    imageUrl = endCardMaterial.getImage();
                    endCardBtnImageUrl = endCardMaterial.getImageBtn();
                }
            } else if (bigImageType == 6) {
                // Uses the ad's own image first; if that is empty, it takes the VAST image of the
                // first end-section material, and any failure in that lookup leaves the URL empty.
                imageUrl = adData.getImageUrl();
                if (TextUtils.isEmpty(imageUrl)) {
                    try {
                        imageUrl = adData.getAdxTemplate().getSectionEnd().getMaterials().get(0).getVastImg().getUrl();
                    } catch (Exception e) {
                        //ignore
                    }
                }
            } else if (bigImageType == 5) {
                // get(0) throws when there are no materials, and the outer catch then skips the
                // image view entirely.
                AdxTemplateData.Material material = adData.getAdxTemplate().getSectionEnd().getMaterials().get(0);
                AdxTemplateData.ImageMaterial image = material.getImage();
                if (image != null) {
                    imageUrl = image.getUrl();
                }
            } else if (bigImageType == 3) {
                // 图文：显示底部按钮
                AdxTemplateData.Material material = adData.getAdxTemplate().getSectionEnd().getMaterials().get(0);
                AdxTemplateData.ImgTxtMaterial imgTxt = material.getImgTxt();
                String btnTxt = "";
                if (imgTxt != null) {
                    imageUrl = imgTxt.getUrl();
                    btnTxt = imgTxt.getBtnTxt();
                }
                // The bottom button lives in the inflated root layout and starts hidden there, so
                // only type 3 makes it visible and wires it.
                viewMoreButton = rootView.findViewById(R.id.view_more_bottom_btn);
                viewMoreButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(btnTxt)) {
                    viewMoreButton.setText(btnTxt);
                }
                viewMoreButton.setOnClickListener(v -> {
                    onViewMoreClick(v);
                });
            }
            Logger2.debug(TAG, "mBigImageType = " + bigImageType + ",imageUrl = " + imageUrl + ",endCardBtnImageUrl=" + endCardBtnImageUrl);
            final ImageView imageView = new ImageView(context);
            // Index 0 places the picture beneath the frame's other children, so later overlays
            // such as the button image draw on top.
            addImageView(layout, imageView);

            // The session starts before the image finishes loading and registers the whole
            // foreground frame, not the image view itself.
            if (bigImageType == 3) {
                createOmidSession(context);
                //为图片endcard开启omid session
                startOmidSession(foregroundLayout, viewMoreButton);
            }
            // A final copy is needed because the callbacks run later and must report the URL used
            // for this load, even if the field changes.
            final String cardImageUrl = imageUrl;
            // onSizeReady scales the view to the real image size. onResult lays the view out as if
            // the image were 1080x2340; when its flag is true, it also sets the placeholder
            // drawable and sends the reported width and height to funnel stats.
            ImageLoader.getInstance().loadImageWithSizeCheck(context, cardImageUrl, imageView, R.drawable.hs_endcard_default_img, new ImageLoader.SizeCheckCallback() {
                @Override
                public void onSizeReady(int intrinsicWidth, int intrinsicHeight) {
                    showImageBySize(context, layout, intrinsicWidth, intrinsicHeight, imageView);
                }

                @Override
                public void onResult(boolean success, int width, int height) {
                    if (success) {
                        imageView.setImageResource(R.drawable.hs_endcard_default_img);
                        reportImageSize(cardImageUrl, width, height);
                    }
                    showImageBySize(context, layout, 1080, 2340, imageView);
                }
            });

            if (!TextUtils.isEmpty(endCardBtnImageUrl)) {
                final ImageView btnImageView = new ImageView(context);
                // Appended after the main image view, so it draws above the picture.
                layout.addView(btnImageView);
                final String btnImageUrl = endCardBtnImageUrl;
                ImageLoader.getInstance().loadImageWithSizeCheck(context, endCardBtnImageUrl, btnImageView, R.drawable.hs_end_card_big_image_button, new ImageLoader.SizeCheckCallback() {
                    @Override
                    public void onSizeReady(int intrinsicWidth, int intrinsicHeight) {
                        showButtonImageBySize(context, layout, intrinsicWidth, intrinsicHeight, btnImageView);
                    }

                    @Override
                    public void onResult(boolean success, int width, int height) {
                        if (success) {
                            btnImageView.setImageResource(R.drawable.hs_end_card_big_image_button);
                            reportImageSize(btnImageUrl, width, height);
                        }
                        // Without real dimensions the button is sized from a 664x168 ratio.
                        showButtonImageBySize(context, layout, 664, 168, btnImageView);
                    }
                });

                // The click listener is attached only when ad data exists; the button image
                // reports the same "ctaButton" event as the bottom button.
                if (adData != null) {
                    btnImageView.setOnClickListener(v -> {
                        onImageClick(v);
                    });
                }
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "addImage exception =" + e.getMessage());
        }
    }

    /**
     * A view can have only one parent, so it is detached from any earlier parent before being
     * inserted with full-size, centered params.
     */
    private void addImageView(FrameLayout layout, ImageView imageView) {
        FrameLayout.LayoutParams lpb = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lpb.gravity = Gravity.CENTER;
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        layout.addView(imageView, 0, lpb);
    }

    private void reportImageSize(String url, int width, int height) {
        AdFunnelStats.collectLargeImage(adData, url, width, height);
    }


    /**
     * Removes the obstructions before finishing, then clears the field so repeated calls do nothing.
     */
    private void finishOmidSession() {
        try {
            if (omidSession != null) {
                omidSession.removeAllFriendlyObstructions();
                omidSession.finish();
                omidSession = null;
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "Failed to finish OMID session: " + e.getMessage());
        }
    }

    /**
     * Ends any running measurement session when the base class signals binding; with no session it
     * does nothing.
     */
    @Override
    public void onBound() {
        finishOmidSession();
    }

    @Override
    protected void renderContent() {
        // Kept in a field because startOmidSession registers this frame as the measured ad view.
        foregroundLayout = rootView.findViewById(R.id.fl_foreground);
        addImage(foregroundLayout, getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hs_adx_full_screen_big_image_end_layout;
    }

    /**
     * Must run before renderContent for these views to be checked as obstructions when the session
     * starts.
     */
    public void setExtraViews(ImageView closeView, RelativeLayout otherView) {
        this.closeView = closeView;
        this.otherView = otherView;
    }

    /**
     * Sends the same element id and empty labels as onImageClick, so the listener cannot tell the
     * bottom button from the button image.
     */
    private void onViewMoreClick(View view) {
        if (clickListener != null) {
            clickListener.onEvent("", "ctaButton", "");
        }
    }

    private void onImageClick(View view) {
        if (clickListener != null) {
            clickListener.onEvent("", "ctaButton", "");
        }
    }

    /**
     * The button is fixed at 300dp wide, with its height taken from the image ratio and its top
     * 61% down the screen. For example, at density 3 the width is 900 px; a 664x168 image gives a
     * ratio of 3.952, so the height is 227 px. On a 2340 px screen the top margin is 1427. The
     * params are changed in place, and they are FrameLayout params because the view was added to a
     * FrameLayout.
     */
    private void showButtonImageBySize(Context context, FrameLayout layout, int imageWidth, int imageHeight, ImageView imageView) {
        int layoutHeight = ScreenUtils.getScreenHeight(context);
        int buttonWidth = ScreenUtils.dpToPx(300);
        int buttonHeight = (int) (buttonWidth / ((double) imageWidth / imageHeight));
        Logger2.warn(TAG, "showButtonImageBySize buttonWidth =" + buttonWidth + ", buttonHeight=" + buttonHeight);
        FrameLayout.LayoutParams lpb = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        lpb.width = buttonWidth;
        lpb.height = buttonHeight;
        lpb.gravity = Gravity.CENTER_HORIZONTAL;
        lpb.topMargin = (int) (layoutHeight * 0.61);
        Logger2.warn(TAG, "showButtonImageBySize topMargin =" + lpb.topMargin);
    }


    /**
     * Images wider than the screen ratio use FIT_CENTER, leaving bands above and below; others are
     * cropped. The height is the scaled height at full screen width, capped at the screen height.
     * On a 1080x2340 screen, a 1200x628 image (ratio 1.91 > 0.46) fits, with height 628*1080/1200
     * = 565. A 1080x2400 image is cropped and its height 2400 is clamped to 2340.
     */
    private void showImageBySize(Context context, FrameLayout layout, int intrinsicWidth, int intrinsicHeight, ImageView imageView) {
        int layoutWidth = ScreenUtils.getScreenWidth(context);
        int layoutHeight = ScreenUtils.getScreenHeight(context);
        if (intrinsicWidth / (double) intrinsicHeight > layoutWidth / (double) layoutHeight) {
            //上下留黑边
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        int imageShowHeight = (intrinsicHeight * layoutWidth) / intrinsicWidth;
        if (imageShowHeight > layoutHeight) {
            imageShowHeight = layoutHeight;
        }
        Logger2.warn(TAG, "#showImageBySize imageWidth=" + layoutWidth + ",imageShowHeight=" + imageShowHeight);
        ViewGroup.LayoutParams lpb = imageView.getLayoutParams();
        lpb.width = layoutWidth;
        lpb.height = imageShowHeight;
        this.imageWidth = layoutWidth;
        this.imageShowHeight = imageShowHeight;
        imageView.setLayoutParams(lpb);
        // The listener is replaced on every size callback and reports taps on the picture as
        // "pic".
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onEvent("", "pic", "");
                }
            }
        });
        // At density 3 on a 2340 px screen with a 565 px image, minSquareBottomMargin is 267 and
        // btnHeight is 138. The free space is 1170-282-267 = 621, which exceeds 138, so
        // marginBottom is 1170-282-78-138 = 672, placing the button just under the image. With
        // less room it falls back to 63dp (189 px).
        if (bigImageType == 3 && viewMoreButton != null) {
            //为按钮中的时候需要调整布局位置，若按钮在中间正方形范围内则布局按钮放置于正方形下边，否则布局底部
            int minSquareBottomMargin = ScreenUtils.dpToPx(89);
            int btnHeight = ScreenUtils.dpToPx(46);
            int squareBottomSpace = layoutHeight / 2 - imageShowHeight / 2 - minSquareBottomMargin;
            int marginBottom;
            if (squareBottomSpace > btnHeight) {
                marginBottom = layoutHeight / 2 - imageShowHeight / 2 - ScreenUtils.dpToPx(26) - btnHeight;
            } else {
                marginBottom = ScreenUtils.dpToPx(63);
            }
            Logger2.debug(TAG, "btnMarginBottom = " + marginBottom);

            // A fresh RelativeLayout params object is built, so the button is bottom-aligned and
            // centered horizontally with only the computed margin.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewMoreButton.getLayoutParams());
            lp.bottomMargin = marginBottom;
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

            viewMoreButton.setLayoutParams(lp);
        }
    }

    /**
     * Returns null if building the JSON fails; w and h are zero if no size callback has run yet.
     */
    @Override
    public JSONArray getElementArray() {
        JSONArray jsonArray = null;
        try {
            JSONObject imgObject = new JSONObject();
            imgObject.put("element", "img");
            imgObject.put("source", AdDataHelper.describeAdSource(imageUrl, adData));
            imgObject.put("w", imageWidth);
            imgObject.put("h", imageShowHeight);
            imgObject.put("url", imageUrl);
            jsonArray = new JSONArray();
            jsonArray.put(imgObject);
        } catch (JSONException e) {
            // ignore
        }
        return jsonArray;
    }

    /**
     * Does nothing without ad data or when configuration turns the OM SDK off. It builds one
     * verification resource per configured vendor, and still creates a session when the list is
     * empty. Any failure is logged and leaves omidSession null.
     */
    private void createOmidSession(Context context) {
        if (adData != null && !AdConfigHelper.isOmsdkClosed()) {
            try {
                OmidManager.activateIfNeeded(context);

                if (adData.isOmsdkEnabled()) {
                    List<VerificationResource> verificationResourceList = new ArrayList<>();
                    List<Verification> omsdkConfigs = adData.getOmsdkConfigs();
                    if (!omsdkConfigs.isEmpty()) {
                        for (Verification verification : omsdkConfigs) {
                            VerificationResource vendor = new VerificationResource(verification.getVerificationParameters(),
                                    verification.getVendorKey(), verification.getJavaScriptResource());
                            verificationResourceList.add(vendor);
                        }
                    }
                    omidSession = AdSessionFactory.createNativeDisplaySession(context, verificationResourceList);
                }
            } catch (Exception e) {
                Logger2.warn(TAG, "createHtmlBannerSession fail e=" + e.getMessage());
            }
        }
    }

    /**
     * The ad view and obstructions must be registered before start(). The load and impression
     * events are sent right after start, so the impression counts as soon as the card renders.
     * Views that are hidden at this moment are never registered.
     */
    private void startOmidSession(FrameLayout adView, Button button) {
        if (omidSession == null) {
            Logger2.warn(TAG, "Omid session is null, cannot start session");
            return;
        }
        try {
            this.omidSession.registerAdView(adView);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                this.omidSession.addFriendlyObstruction(button, OmidFobReason.FOB_OTHER, null);
            }
            if (closeView != null && closeView.getVisibility() == View.VISIBLE) {
                this.omidSession.addFriendlyObstruction(closeView, OmidFobReason.FOB_CLOSE_AD, null);
            }
            if (otherView != null && otherView.getVisibility() == View.VISIBLE) {
                this.omidSession.addFriendlyObstruction(otherView, OmidFobReason.FOB_OTHER, null);
            }
            this.omidSession.start();
            // Fire impression immediately after starting the session
            AdEvents2 adEvents = this.omidSession.getAdEvents();

            adEvents.load();
            adEvents.impressionOccurred();
        } catch (Exception e) {
            Logger2.warn(TAG, "Failed to start OMID session: " + e.getMessage());
        }

    }

    public AdxMultiEndCardBigImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdxMultiEndCardBigImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
