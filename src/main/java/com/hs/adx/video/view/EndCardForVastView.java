/*
 * Shows the end card for a VAST ad. When the ad carries title-override content it is rendered as
 * HTML in a web view; otherwise a single large image is sized to the screen width. Clicks from the
 * image, the background, the HTML or a later double end card all go through triggerClickAction.
 * That method stores the companion's click-through URL on adData as a deep link, notifies the
 * listener, then fires the companion's click trackers. resetState and the skip flow match the CTA
 * card, except that the double card replaces the container's content. getEndCardJsonArray reports
 * either the web view size or the computed image size.
 */
package com.hs.adx.video.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
import com.hs.adx.hella.internal.AdDataHelper;
import com.hs.adx.helper.AdCloseEvent;
import com.hs.adx.helper.ImageLoader;
import com.hs.adx.helper.TrackType;
import com.hs.adx.helper.TrackUrlHelper;
import com.hs.adx.vast.VastCompanionAd;
import com.hs.adx.vast.Tracker;
import com.hs.adx.vast.VastAd;
import com.hs.adx.video.view.section.VastBigImageWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger2;
import app.json.AdFunnelStats;
import ad.ui.ScreenUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndCardForVastView extends BaseEndCardView {
    private String imageUrl;
    /**
     * Set only in addImage. In web view mode it stays null, so clicks neither set a deep link nor
     * report trackers.
     */
    private VastCompanionAd vastAd;

    private long showDelay;
    private FrameLayout endCardContainer;
    private VastBigImageWebView webView;
    /**
     * Set when initSubViews takes the HTML branch. getEndCardJsonArray uses it to choose what to
     * report.
     */
    private boolean isWebViewMode;

    /**
     * Element clicks pass no override URL; only the HTML click supplies one.
     */
    private void triggerEndCardClick(String elementName) {
        triggerClickAction("", elementName);
    }

    /**
     * The deep link is stored on adData before the listener runs. A failure while reading the
     * companion is ignored, and the click still proceeds.
     */
    private void triggerClickAction(String deeplinkOverride, String elementName) {
        try {
            // Vast 优先使用 VastCompanionAd 的 ClickThrough deepLink
            String deepLinkUrl = "";
            if (vastAd != null && !TextUtils.isEmpty(vastAd.getClickThroughUrl())) {
                deepLinkUrl = vastAd.getClickThroughUrl();
            }
            // An empty click-through leaves any deep link already on adData unchanged.
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                adData.setVastDeepLinkUrl(deepLinkUrl);
            }
            Logger2.debug("EndCardBigImageView", "triggerClickAction vast deepLinkUrl="+deepLinkUrl);
        } catch (Exception e) {
        }

        listener.onEndCardClick(deeplinkOverride, elementName, pageType);
        // Vast 增加 click 埋点逻辑
        reportClickTrackers();
    }

    /**
     * Passes the image URL and the size from the loader's result callback to funnel stats.
     */
    private void trackEndCardEvent(String url, int w, int h) {
        AdFunnelStats.collectLargeImage(adData, url, w, h);
    }

    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Display size set by showImageBySize and reported by getEndCardJsonArray. Both stay 0 until a
     * size has been computed.
     */
    int imageWidth;
    int imageHeight;

    /**
     * Same steps as the CTA card's double-card switch. Here the double card replaces everything in
     * endCardContainer, including the large image. Its clicks go through triggerEndCardClick, so
     * the VAST deep link and trackers still apply. Null video data passes null to the double card
     * instead of throwing.
     */
    private void showDoubleEndCard() {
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
                // Anonymous task with the same main-thread hand-off as VastCloseViewsTimerTask,
                // since Timer runs on its own thread.
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       Handler handler = new Handler(Looper.getMainLooper());
                                       handler.post(() -> showCloseViews());
                                   }
                               },
                        showDelay);
            }

            DoubleEndCardView doubleEndCardView = new DoubleEndCardView(getContext());
            doubleEndCardView.bindEndCard(
                    adData.isFsClick(),
                    adData.getVideoData() != null ? adData.getVideoData().getDoubleEc() : null,
                    new DoubleEndCardView.AdClickListener() {
                        @Override
                        public void onAdClick(String elementName) {
                            triggerEndCardClick(elementName);
                        }
                    }
            );

            // Clears the image before the double card is added. Without a container the method
            // returns, and nothing new is shown.
            if (endCardContainer != null) {
                // 移除当前大图展示View
                endCardContainer.removeAllViews();
            } else {
                return;
            }

            // 将双卡View添加到容器中
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            endCardContainer.addView(doubleEndCardView, params);
        } catch (Exception e) {
            Logger2.warn("EndCardBigImageView", "showDoubleEndCardAndHideCurrentView exception="+e.getMessage());
        }
    }

    private void showCloseViews() {
        AdCloseEvent.recordCloseIconDuration();
        setViewVisibility(closeFrame, VISIBLE);
        setViewVisibility(closeImage, VISIBLE);
    }

    /**
     * Called from resetState, either directly or through VastCloseViewsTimerTask.
     */
    private void showCloseViews3() {
        // 记录第二段关闭按钮显示时间
        AdCloseEvent.recordSkip2Duration();
        setViewVisibility(skipFrame, VISIBLE);
        setViewVisibility(skipEndCardImage, VISIBLE);
    }

    public EndCardForVastView(@NonNull Context context) {
        super(context);
    }

    public EndCardForVastView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EndCardForVastView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * With a close delay of 2, the skip controls appear after 2000 ms on the main thread. The
     * close controls come only after skip is tapped plus another 2000 ms.
     */
    @Override
    protected void resetState() {
        if (isEndCardReady) {
            setViewVisibility(closeFrame, GONE);
            setViewVisibility(closeImage, GONE);

            showDelay = (long) adData.getCloseDelay() * 1000;

            if (showDelay == 0) {
                showCloseViews3();
            } else {
                Timer timer = new Timer();
                timer.schedule(new VastCloseViewsTimerTask(), showDelay);
            }

            skipFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDoubleEndCard();
                }
            });
        }
    }

    @Override
    protected String getElementType() {
        return "pic";
    }

    @Override
    protected void initSubViews() {
        // Looked up before the branch because both addImage and showDoubleEndCard use it.
        endCardContainer = endCardView.findViewById(R.id.fl_foreground);

        // 内容非空时走 WebView 分支，否则展示大图
        webView = findViewById(R.id.vast_endcard_big_image_webView_frame);
        // A non-empty title override is loaded as HTML. The large image is then never added, and
        // vastAd stays null.
        String adTitleOverride = adData.getAdTitleOverride();
        if (!TextUtils.isEmpty(adTitleOverride)) {
            loadHtmlContent(adTitleOverride);
            webView.setVisibility(View.VISIBLE);
            isWebViewMode = true;
        } else {
            addImage(endCardContainer, getContext());
        }
    }

    //vast  大图逻辑
    private void addImage(final FrameLayout layout, final Context context) {
        try {
            // If the VAST object is another type, the cast throws. The catch below handles it, and
            // no image is added.
            this.vastAd = ((VastAd) this.adData.getVastAdObject()).getVastCompanionAd(1);
            String endCardBtnImageUrl = "";
            // Video cards use the playable image only when it is non-empty; otherwise the ad's
            // image URL is used. endCardBtnImageUrl is only logged.
            if (isVideoCard && this.adData.getPlayable() != null && !TextUtils.isEmpty(this.adData.getPlayable().getImage())) {
                imageUrl = this.adData.getPlayable().getImage();
                endCardBtnImageUrl = this.adData.getPlayable().getImageBtn();
            } else {
                imageUrl = this.adData.getImageUrl();
            }

            Logger2.debug("EndCardBigImageView", "imageUrl = " + imageUrl + ",endCardBtnImageUrl=" + endCardBtnImageUrl);

            final ImageView imageView = new ImageView(context);
            // Inserted at index 0 before loading, so the image sits beneath any children the
            // container already has.
            addImageView(layout, imageView);

            // onSizeReady sizes the view from the real image size. onResult always resizes for
            // 1080x2340. When result is true it also sets the default drawable and records w and
            // h.
            ImageLoader.getInstance().loadImageWithSizeCheck(context, imageUrl, imageView, R.drawable.hs_endcard_default_img, new ImageLoader.SizeCheckCallback() {
                @Override
                public void onSizeReady(int realWidth, int realHeight) {
                    showImageBySize(context, layout, realWidth, realHeight, imageView);
                }

                @Override
                public void onResult(boolean result, int w, int h) {
                    if (result) {
                        imageView.setImageResource(R.drawable.hs_endcard_default_img);
                        trackEndCardEvent(imageUrl, w, h);
                    }
                    // 按 1080x2340 计算展示尺寸
                    showImageBySize(context, layout, 1080, 2340, imageView);
                }
            });

            // 大图布局支持点击
            if (adData != null && adData.hasRenderableContent() && listener != null) {
                // Clicks are wired only when adData has renderable content and the listener
                // already exists. With full-screen click the whole end card handles taps;
                // otherwise only the image does. Both report pic.
                if (adData.isFsClick()) {
                    // 全面罩时，把全屏背景设置点击事件
                    if (endCardView != null) {
                        endCardView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                triggerEndCardClick("pic");
                            }
                        });
                    }
                } else {
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            triggerEndCardClick("pic");
                        }
                    });
                }
            }
        } catch (Exception e) {
            Logger2.warn("EndCardBigImageView", "addImage exception =" + e.getMessage());
        }
    }

    /**
     * Scale type comes from comparing aspect ratios. Height is the image height scaled to screen
     * width, capped at screen height. With a 1080x2400 screen and a 1080x2340 image, 0.4615 >
     * 0.45, so FIT_CENTER is used and the height is 2340. A zero width throws in the integer
     * division, which is caught and logged, leaving the size unchanged.
     */
    private void showImageBySize(Context context, FrameLayout layout, int realWidth, int realHeight, ImageView endCardImage) {
        try {
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int screenHeight = ScreenUtils.getScreenHeight(context);
            double device = (double) screenWidth / (double) screenHeight;
            double image = (double) realWidth / (double) realHeight;
            if (image > device) {
                endCardImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                endCardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            //图片高宽
            int imageTempHeight = realHeight * screenWidth / realWidth;

            imageWidth = screenWidth;
            imageHeight = imageTempHeight > screenHeight ? screenHeight : imageTempHeight;

            // Reuses the params from addImageView, so only width and height change and the centred
            // gravity is kept.
            ViewGroup.LayoutParams imageParams = endCardImage.getLayoutParams();
            imageParams.width = screenWidth;
            imageParams.height = imageHeight;
            endCardImage.setLayoutParams(imageParams);

        } catch (Exception e) {
            Logger2.warn("EndCardBigImageView", "showImageBySize exception =" + e.getMessage());
        }
    }

    /**
     * Detaches the view from any previous parent first, since addView throws for a view that
     * already has one.
     */
    private void addImageView(FrameLayout layout, ImageView imageView) {
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        layout.addView(imageView, 0, imageParams);
    }

    // HTML 片尾卡（WebView）入口
    private void loadHtmlContent(String adTitleOverride) {
        // The URL passed back by the HTML becomes the deep link override, tagged ec_html.
        webView.loadHtml(adData, adTitleOverride, "", new VastBigImageWebView.AdClickListener() {
            @Override
            public void onAdClick(String destUrl) {
                triggerClickAction(destUrl, "ec_html");
            }
        });
    }

    /**
     * Reports one img entry. In web view mode it carries the view's current size and source 3,
     * with no URL. Otherwise it carries the computed image size, the URL and the source from
     * AdDataHelper. Returns null if building fails.
     */
    @Override
    public JSONArray getEndCardJsonArray() {
        try {
            JSONObject ad1 = new JSONObject();
            if (isWebViewMode) {
                ad1.put("element", "img");
                ad1.put("source", "3");
                ad1.put("w", webView.getWidth());
                ad1.put("h", webView.getHeight());
            } else {
                ad1.put("element", "img");
                ad1.put("source", AdDataHelper.describeAdSource(imageUrl, adData));
                ad1.put("w", imageWidth);
                ad1.put("h", imageHeight);
                ad1.put("url", imageUrl);
            }
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(ad1);
            return jsonArray;
        } catch (JSONException e) {
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hs_full_screen_big_image_end_layout;
    }

    @Override
    public void onEndCardHide() {
        // Only the web view is released here. It exists whenever the layout has it, even in image
        // mode.
        if (webView != null) {
            webView.release();
        }
    }

    /**
     * Posts showCloseViews3 to the main thread, because Timer tasks run on a background thread.
     */
    class VastCloseViewsTimerTask extends TimerTask {
        @Override
        public void run() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> showCloseViews3());
        }
    }

    /**
     * Does nothing when vastAd is null. Non-empty tracker contents are reported as CLICK tracks. A
     * null tracker list throws inside the try and is ignored, so nothing is reported.
     */
    private void reportClickTrackers() {
        try {
            if (vastAd != null) {
                List<Tracker> clickTrackers = vastAd.getClickTrackers();
                List<String> urlList = new ArrayList<>();
                for (Tracker tracker : clickTrackers) {
                    if (tracker != null) {
                        if (!TextUtils.isEmpty(tracker.getContent())) {
                            urlList.add(tracker.getContent());
                        }
                    }
                }
                if (Logger2.isDebug()) {
                    Logger2.debug("EndCardBigImageView", "vast click tracker =" + urlList);
                }
                TrackUrlHelper.reportTrack(urlList, TrackType.CLICK, adData);
            }
        } catch (Exception e) {
        }
    }
}
