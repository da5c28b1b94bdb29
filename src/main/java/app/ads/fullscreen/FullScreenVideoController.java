/*
 * Builds and drives the full-screen video ad view. buildView inflates the layout and creates a
 * FullScreenVideoView for the ad. It wires the video's callbacks to the progress bar, the bottom
 * info view and click reporting, then starts an OMID native-video session on the root view. The
 * bottom view, the progress bar and the video view's own listed views are declared as friendly
 * obstructions. Clicks from the video or the bottom view are reported through the base class and
 * then sent as an OMID click interaction when a session exists. onDestroy releases the video view
 * and finishes the session, and every OMID helper does nothing while omidSession is null.
 */
package app.ads.fullscreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.hs.ads.R;
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.hella.view.AdInfoBottomView;
import com.hs.adx.mraid.MraidWebView;
import com.hs.adx.vast.Verification;
import com.hs.adx.video.view.FullScreenVideoView;
import com.hs.adx.video.view.VideoAdCallback;

import java.util.ArrayList;
import java.util.List;

import ad.omid.AdSessionFactory;
import ad.omid.FriendlyObstruction;
import ad.omid.OmidFobReason;
import ad.omid.OmidInteraction;
import ad.omid.OmidManager;
import ad.omid.OmidSessionWrapper;
import ad.omid.VerificationResource;

import ad.ui.AdVersionCheck;
import ad.ui.ScreenUtils;

import player.OmidVideoEvents;

import logging.Logger2;

public class FullScreenVideoController extends BaseFullAd {
    private FullScreenVideoView videoView;
    private AdInfoBottomView bottomView;
    private ProgressBar progressBar;
    private OmidSessionWrapper omidSession;

    public int getLayoutId() {
        return R.layout.hs_full_screen_vast_video;
    }

    @Override
    public void preload() {

    }

    @Override
    public void onEvent(String event) {

    }

    @Override
    public void onMraidEvent(String event) {

    }

    @Override
    protected int getAdType2() {
        // Null data or data without a valid video yields 2; a valid video yields 3.
        return (adData != null && adData.hasValidVideo()) ? 3 : 2;
    }

    @Override
    public View buildView(final Context context, final MraidWebView mraidWebView) {
        Logger2.debug("Hella.Full.Video", "#initView");
        if (this.getAd() == null) {
            // Without an ad no view is built, and the caller receives null.
            return null;
        }
        View view = View.inflate(context, getLayoutId(), null);

        progressBar = view.findViewById(R.id.video_progress);

        videoView = new FullScreenVideoView(context, dataSource);
        videoView.setAdData(this.getAd());
        videoView.setCheckWindowFocus(false);
        videoView.setVideoListener(new VideoAdCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onAdRewarded() {
                // The reward callback ends the ad through onAdClosed.
                onAdClosed();
            }

            @Override
            public void updateProgress(int progress) {
                // isShown is false once the bar or any ancestor is hidden, so after
                // hideBottomAndProgress sets it GONE, later progress updates are ignored.
                if (progressBar != null && progressBar.isShown()) {
                    progressBar.setProgress(progress);
                }
            }

            @Override
            public void onAdClicked(String action, String appPkg, String source, String adId) {
                reportClickWithParams(action, appPkg, getEndCardType(), source, adId, adData.isFsClick() ? " 1" : "0");
                // The OMID click is sent after the base-class report, and only if a session was
                // started.
                notifyOmidClick();
            }

            @Override
            public void onAdClicked(String from) {
                dispatchClick(from);
            }

            @Override
            public void hideAdInteractWidget() {
                hideBottomAndProgress();
            }

            @Override
            public void onEnterEndcard() {
                hideBottomAndProgress();
            }
        });
        if (AdVersionCheck.isAdVersionValid(adData)) {
            View topMargin = videoView.findViewById(R.id.top_margin);
            if (topMargin != null) {
                ScreenUtils.setViewHeight(topMargin, ScreenUtils.dpToPx(12));
            }
        } else {
            ScreenUtils.applyTopMargin(videoView);
        }

        FrameLayout videoParentView = view.findViewById(R.id.ad_container);
        // The container is cleared and the video view detached from any earlier parent, because
        // addView throws when a view already has a parent.
        videoParentView.removeAllViews();
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        videoParentView.addView(videoView, videoParams);

        // This must run before startDefaultNativeVideoSession, because buildFobList reads
        // bottomView and progressBar.
        bindBottomView(view);

        if (progressBar != null) {
            if(AdVersionCheck.isAdVersionValid(adData)){
                progressBar.setVisibility(View.GONE);
            }else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        // The key listener is set after the session because it does nothing while omidSession is
        // still null.
        startDefaultNativeVideoSession(context, view);
        setOmidVideoKeyListener();
        return view;
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            // Nulling the field makes later onResume, onPause and notifyOmidClick calls no-ops
            // after destroy.
            videoView.release();
            videoView = null;
        }
        finishOmidSession();
        bottomView = null;
        progressBar = null;
    }

    @Override
    public void onResume() {
        if (null != videoView) {
            videoView.pauseMraidAndSkip();
        }
    }

    @Override
    public void onPause() {
        if (null != videoView) {
            videoView.resumeMraidAndSkip();
        }
    }

    private List buildFobList() {
        // Combines the two overlay views with the obstructions the video view itself reports; the
        // video view part is skipped if it is already released.
        final List fobs = new ArrayList<>();

        fobs.add(FriendlyObstruction.create(bottomView, OmidFobReason.FOB_OTHER));
        fobs.add(FriendlyObstruction.create(progressBar, OmidFobReason.FOB_VIDEO_CONTROLS));

        if (videoView != null) {
            fobs.addAll(videoView.getAdViewFOBList());
        }

        return fobs;
    }

    private void finishOmidSession() {
        try {
            if (omidSession != null) {
                // Obstructions are removed before finish, and the field is cleared so a second
                // call does nothing. Any exception is only logged.
                omidSession.removeAllFriendlyObstructions();
                omidSession.finish();
                omidSession = null;
            }
        } catch (Exception e) {
            Logger2.error("Hella.Full.Video", "finishOmidSession exception: " + e.getMessage());
        }
    }

    /**
     * Shared by the hide-widget and end-card callbacks, so both leave only the video or end card
     * visible.
     */
    private void hideBottomAndProgress() {
        if (bottomView != null) {
            bottomView.hideBottomLayout();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void bindBottomView(final View view) {
        // The layout must contain ad_bottom_view, since it is used without a null check.
        bottomView = view.findViewById(R.id.ad_bottom_view);
        bottomView.setAdData(getAd());
        bottomView.setOnAdClickListener(new AdInfoBottomView.AdClickListener() {
            @Override
            public void onClick(String source) {
                // Bottom-view clicks are reported with a fixed "1" argument and then counted as an
                // OMID click, like video clicks.
                reportClickDetail(source, getEndCardType(), "", "1", adData.isFsClick() ? " 1" : "0");
                notifyOmidClick();
            }
        });
    }

    private void notifyOmidClick() {
        if (videoView != null && omidSession != null) {
            OmidVideoEvents.OmidKeyEventListener omidKEListener = videoView.getOmidVideoKeyEventListenerWrapper();
            // The listener may be absent, so the interaction is silently skipped.
            if (omidKEListener == null) return;
            omidKEListener.notifyInteraction(OmidInteraction.OMID_CLICK);
        }
    }

    private void setOmidVideoKeyListener() {
        if (videoView != null && omidSession != null) {
            try {
                OmidVideoEvents.OmidKeyEventListener omidKEListener = videoView.getOmidVideoKeyEventListenerWrapper();
                // There is no null check on the listener here; a missing listener throws and is
                // caught and logged below.
                omidKEListener.setEvents(omidSession.getEvents());
            } catch (Exception e) {
                Logger2.error("Hella.Full.Video", "setODVideoKEListener exception: " + e.getMessage());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startDefaultNativeVideoSession(Context context, View view) {
        try {
            // With no data, or with OM SDK closed by config, no session is made and omidSession
            // stays null.
            if (adData == null || AdConfigHelper.isOmsdkClosed()) {
                return;
            }

            // The SDK must be active before a session can be created.
            OmidManager.activateIfNeeded(context);

            if (adData.isOmsdkEnabled()) {
                List<Verification> omsdkConfigs = adData.getOmsdkConfigs();
                List<VerificationResource> vrResources = new ArrayList<>();
                // An empty config list still creates a session, just with no verification
                // resources.
                if (!omsdkConfigs.isEmpty()) {
                    for (Verification verification : omsdkConfigs) {
                        vrResources.add(new VerificationResource(
                                verification.getVerificationParameters(), verification.getVendorKey(), verification.getJavaScriptResource()));
                    }
                }
                // The factory may return null; then nothing is tracked and later OMID calls do
                // nothing.
                omidSession = AdSessionFactory.createNativeVideoSession(context, vrResources);
                if (omidSession != null) {
                    omidSession.setObstructions(buildFobList());
                    omidSession.startTracking(view);
                }
            }
        } catch (Exception e) {
            Logger2.error("Hella.Full.Video", "startDefaultNativeVideoSession exception =" + e.getMessage());
        }
    }
}
