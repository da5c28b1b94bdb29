/*
 * Renders a video banner and reports the outcome to the BaseBanner listener. loadBanner fails at
 * once without ad data; otherwise loadVideoView inflates the native banner layout and fills icon,
 * texts and button from the ad. It hides the static image, sizes the container to the requested
 * AdSize2 and the video to the source aspect ratio, then reports success. After that it starts an
 * OMID native-video session when allowed and binds the player's key events to it. A touch listener
 * records position, time and count, which the click listener uses to report the click and send an
 * OMID click interaction.
 */
package com.hs.adx.hella.banner.factory;

import android.content.Context;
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
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.hella.banner.AdView;
import com.hs.adx.hella.internal.VideoData;
import com.hs.adx.helper.ImageLoader;

import ad.model.AdSize2;

import ad.omid.AdSessionFactory;
import ad.omid.OmidInteraction;
import ad.omid.OmidManager;
import ad.omid.OmidSessionWrapper;
import ad.omid.VerificationResource;

import ad.ui.ScreenUtils;

import app.banner.BaseBanner;

import app.json.AdFunnelStats;

import player.OmidVideoEvents;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class VideoBannerAd extends BaseBanner {

    /**
     * Found in the inflated layout by R.id.video_ad_cover and null until loadVideoView runs.
     */
    private BannerMediaVideoView videoView;

    /**
     * Incremented before each reported click, so the first click is reported with index 1.
     */
    private int clickIndex;

    private int touchX;

    private int touchY;

    /**
     * Time of the last ACTION_DOWN; 0 means no touch has happened yet, which onClickAd reports as
     * duration -1.
     */
    private long touchTime;

    /**
     * Counts every ACTION_DOWN on the container, including touches that never become a click.
     */
    private int clickCount;
    /**
     * Non-null only while an OMID session is active; finishOmidSession resets it to null.
     */
    private OmidSessionWrapper omidSession;

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int event = motionEvent.getAction();
            if (event == MotionEvent.ACTION_DOWN) {
                touchX = (int) motionEvent.getX();
                touchY = (int) motionEvent.getY();
                clickCount++;
                touchTime = System.currentTimeMillis();
                AdFunnelStats.collectAdContainerClick(adData, touchX + "," + touchY, clickCount);
                Logger2.debug("VideoBanner", "onTouch " + touchX + "," + touchY + ",mClickCount=" + clickCount);
            }
            // Returning false leaves the event unconsumed, so the click listener on the same
            // container still fires.
            return false;
        }
    };

    private final View.OnClickListener clickListener = view -> onClickAd(view);


    @Override
    public void loadBanner(Context context, AdSize2 adSize2, AdView adView, boolean autoShow) {
        if (adData == null) {
            Logger2.debug("VideoBanner", "#loadBanner : no adData");
            notifyLoadFailed();
            return;
        }

        loadVideoView(context, adSize2, adView);
    }

    private void loadVideoView(Context context, AdSize2 adSize2, AdView adView) {
        try {
            // Without a video URL there is nothing to play, so the load fails before any view is
            // added.
            if (TextUtils.isEmpty(adData.getVideoUrl())) {
                notifyLoadFailed();
                return;
            }

            int nativeLayoutId = R.layout.hs_banner_native_layout;
            ViewGroup nativeContainer = (ViewGroup) LayoutInflater.from(context).inflate(nativeLayoutId, null);
            ImageView ivBannerIcon = nativeContainer.findViewById(R.id.banner_icon);
            TextView tvBannerTitle = nativeContainer.findViewById(R.id.banner_title);
            TextView tvBannerDesc = nativeContainer.findViewById(R.id.banner_desc);
            TextView tvBannerExtInfo = nativeContainer.findViewById(R.id.banner_ext_info);
            ImageView ivBannerImage = nativeContainer.findViewById(R.id.banner_img);
            videoView = nativeContainer.findViewById(R.id.video_ad_cover);
            TextView tvBannerBtn = nativeContainer.findViewById(R.id.banner_btn_text);

            if (ivBannerIcon != null) {
                if (!TextUtils.isEmpty(adData.getIconUrl())) {
                    // Without an icon URL the default drawable is shown directly; with one, the
                    // loader gets the URL, the default drawable and a corner value of 5.
                    ImageLoader.getInstance().loadRoundCornerImageUrl(context, adData.getIconUrl(), ivBannerIcon, R.drawable.icon_banner_default_img, 5, null);
                } else {
                    ivBannerIcon.setImageResource(R.drawable.icon_banner_default_img);
                }
            }
            if (!TextUtils.isEmpty(adData.getTitle())) {
                tvBannerTitle.setText(adData.getTitle());
            } else {
                tvBannerTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(adData.getDescription())) {
                tvBannerDesc.setText(adData.getDescription());
            } else {
                tvBannerDesc.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(adData.getExtInfo())) {
                tvBannerExtInfo.setText(adData.getExtInfo());
            } else {
                tvBannerExtInfo.setVisibility(View.GONE);
            }
            // Without button text from the ad, the button keeps the text from the layout.
            if (!TextUtils.isEmpty(adData.getBtn())) {
                tvBannerBtn.setText(adData.getBtn());
            }

            // Clears any earlier content so each load leaves a single container in the AdView.
            adView.removeAllViews();
            int width = ScreenUtils.dpToPx(adSize2.getWidth());
            int height = ScreenUtils.dpToPx(adSize2.getHeight());
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(width, height);
            layoutParam.gravity = Gravity.CENTER;
            adView.addView(nativeContainer, layoutParam);
            nativeContainer.setOnTouchListener(touchListener);
            nativeContainer.setOnClickListener(clickListener);

            if (ivBannerImage != null) {
                ivBannerImage.setVisibility(View.GONE);
            }
            // Playback is set up muted, and focus checking stays off until the player reports
            // playing.
            videoView.setVisibility(View.VISIBLE);
            videoView.setAdData(adData, adData.getVideoUrl(), true);
            videoView.setCheckWindowFocus(false);

            VideoData video = adData.getVideoData();
            if (video != null) {
                int videoWidth = (int) video.getWidth();
                int videoHeight = (int) video.getHeight();
                Logger2.debug("VideoBanner", "showVideoBySize videoWidth =" + videoWidth + ",videoHeight=" + videoHeight);
                // Fixes the video height at 50 dp and keeps the aspect ratio; for example 1280x720
                // at 150 px height gives 1280*150/720 = 266 px width. A width or height of zero or
                // less keeps the layout's own width, and the cast expects the video view to sit in
                // a LinearLayout.
                if (videoWidth > 0 && videoHeight > 0) {
                    int videoShowHeight = ScreenUtils.dpToPx(50);
                    int videoShowWidth = videoWidth * videoShowHeight / videoHeight;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
                    params.width = videoShowWidth;
                    videoView.setLayoutParams(params);
                    Logger2.debug("VideoBanner", "showVideoBySize videoShowWidth =" + videoShowWidth + ",videoShowHeight=" + videoShowHeight);
                }
            }
            // Success is reported before the video listener and OMID session are set up.
            notifyLoadSuccess(nativeContainer, width, height);
            videoView.setVideoListener(new BannerMediaVideoView.VideoListener() {
                @Override
                public void onPlayStart() {
                    if (Logger2.isDebugEnabled()) {
                        Logger2.debug("VideoBanner", "video onPlayStart");
                    }
                }

                @Override
                public void onRenderSuccess() {
                    Logger2.debug("VideoBanner", "onRenderSuccess");
                }

                @Override
                public void onPlayDuration(int schedule) {
                    if (Logger2.isDebugEnabled()) {
                        Logger2.debug("VideoBanner", "video onPlayDuration =" + schedule);
                    }
                }

                @Override
                public void onError(String reason, Throwable throwable) {
                    Logger2.debug("VideoBanner", "onError reason=" + reason);
                }

            });

            // The session is started before bindVideoKeyEvents, which returns early without one.
            startNativeVideoSession(context, nativeContainer);
            bindVideoKeyEvents();
        } catch (Exception e) {
            Logger2.warn("VideoBanner", "#loadVideoView exception=" + e);
            notifyLoadFailed();
        }
    }

    private void bindVideoKeyEvents() {
        if (null == videoView || null == omidSession) {
            return;
        }
        try {
            // Routes player events to the session's OMID events; if the controller is missing, the
            // IllegalStateException is only logged.
            videoView.getOmidVideoKeyEventListenerWrapper().setVideoEvents(omidSession.getEvents());
        } catch (Exception e) {
            Logger2.warn("VideoBanner", "setODVideoKEListener exception: " + e.getMessage());
        }
    }

    private void startNativeVideoSession(Context context, View adContainer) {
        try {
            if (adData == null) {
                return;
            }

            // OMID is skipped when it is closed in config, and a session is only created when the
            // ad also enables it.
            if (AdConfigHelper.isOmsdkClosed()) {
                return;
            }
            OmidManager.activateIfNeeded(context);
            if (adData.isOmsdkEnabled()) {
                List<com.hs.adx.vast.Verification> verifications = adData.getOmsdkConfigs();
                List<VerificationResource> verificationResourceList = new ArrayList<>();
                // An empty verification list still creates a session, just with no verification
                // resources.
                if (!verifications.isEmpty()) {
                    for (com.hs.adx.vast.Verification verification : verifications) {
                        VerificationResource verificationResource = new VerificationResource(verification.getVerificationParameters(), verification.getVendorKey(), verification.getJavaScriptResource());
                        verificationResourceList.add(verificationResource);
                    }
                }
                omidSession = AdSessionFactory.createNativeVideoSession(context, verificationResourceList);
                if (omidSession != null) {
                    // The volume icon is registered as a friendly obstruction before tracking of
                    // the container starts.
                    omidSession.setObstructions(getFobList());
                    omidSession.startTracking(adContainer);
                }
                // The session is finished only when BannerMediaVideoView.releaseView fires its
                // destroy listener, which happens only for ads accepted by isTenAd.
                videoView.setOnDestroy(() -> {
                    finishOmidSession();
                });
            }
        } catch (Exception e) {
            Logger2.warn("VideoBanner", "startDefaultNativeVideoSession exception =" + e.getMessage());
        }
    }

    private void finishOmidSession() {
        try {
            if (omidSession != null) {
                // Obstructions are removed before finish, and the field is cleared so a second
                // call does nothing.
                omidSession.removeAllFriendlyObstructions();
                omidSession.finish();
                omidSession = null;
            }
        } catch (Exception e) {
            Logger2.warn("VideoBanner", "finishOmidSession exception: " + e.getMessage());
        }
    }

    /**
     * Empty when there is no video view, otherwise the video view's obstruction list.
     */
    private List getFobList() {
        List list = new ArrayList();
        if (videoView != null) {
            list.addAll(videoView.getAdViewFOBList());
        }
        return list;
    }

    private void onClickAd(View view) {
        // Duration is the time since the last ACTION_DOWN: a down at 1000 ms and a click at 1150
        // ms report 150, and no prior touch reports -1.
        onNativeBannerClick(++clickIndex, touchX + "," + touchY, (int) ((touchTime == 0) ? -1 : (System.currentTimeMillis() - touchTime)), "1");
        sendOmidClick();
    }

    private void sendOmidClick() {
        // No OMID click is sent unless both the video view and an active session exist.
        if (null == videoView || null == omidSession) {
            return;
        }
        OmidVideoEvents.OmidKeyEventListener keyEventListener;
        try {
            keyEventListener = this.videoView.getOmidVideoKeyEventListenerWrapper();
        } catch (IllegalStateException e) {
            Logger2.warn("VideoBanner", "sendOmidClick exception: " + e.getMessage());
            return;
        }
        if (keyEventListener == null) {
            return;
        }
        keyEventListener.onUserInteraction(OmidInteraction.OMID_CLICK);
    }

    private void notifyLoadFailed() {
        if (getListener() != null) {
            // Every load failure here, whether from missing data or an exception, reports the same
            // DIS_CONDITION_ERROR.
            getListener().onLoadFailed(AdError2.DIS_CONDITION_ERROR);
        }
    }

    private void notifyLoadSuccess(View adView, int width, int height) {
        // The result goes only to a listener present at this moment; without one it is dropped.
        if (getListener() != null) {
            getListener().onLoadSuccess(adView, width, height);
        }
    }


}
