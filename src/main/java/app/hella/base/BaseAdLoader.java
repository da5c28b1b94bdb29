/*
 * Turns a finished ad response into one load result. onAdLoaded picks one of three paths: the
 * offline batch download, the single-ad path or the two-ad mix path. Each handler checks or
 * downloads the ad's assets, sets the AdData's fullscreen-allowed flag to match the outcome, and
 * reports timing and asset stats through AdFunnelStats. Results go out through notifySuccess or
 * onLoadError2, which post messages 1 and 2 to a main-thread Handler that calls the subclass's
 * onLoadSucceeded or onLoadFailed. startTime is set by handleSingleAd and shared by every later
 * latency report.
 */
package app.hella.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.hs.adx.ad.core.AdError2;
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdRequest2;
import com.hs.adx.hella.internal.AdTypeChecks;
import com.hs.adx.hella.internal.AdxTemplateData;
import com.hs.adx.hella.internal.AdxTemplateDataHelper;
import com.hs.adx.hella.internal.PlayableData;
import com.hs.adx.hella.internal.UnionTemplateData;
import com.hs.adx.hella.internal.VideoData;
import com.hs.adx.helper.OfflineSaveHelper;
import com.hs.adx.vast.VastHelper;
import com.hs.adx.vast.VastHelper2;

import ad.model.AdInfo;
import ad.model.NetworkType;
import ad.ui.ContextRegistry;
import ads.timeout.AdTimeouts;
import app.ads.playable.MraidPreloadHelper;
import app.json.AdFunnelStats;
import app.source.LoadListener;
import app.source.SourceDownloadUtils;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseAdLoader extends BaseAdLoader2 {
    /**
     * Built in the constructor; notifySuccess and onLoadError2 post to it, so it must exist before
     * any load result can be sent.
     */
    private Handler handler;
    /**
     * Set in handleSingleAd for a ready ad; reportTiming and reportLoadFailure measure
     * asset-handling latency from it.
     */
    private long startTime;
    /**
     * Lets only the first fully downloaded ad in downloadOfflineAds trigger notifySuccess. It is
     * volatile so a write made in a download callback is seen by the thread that checks it after
     * latch.await.
     */
    volatile boolean resultDispatched = false;

    protected abstract void onLoadFailed(AdError2 adError);

    protected abstract void onLoadSucceeded();


    protected BaseAdLoader(Context context, AdInfo ad) {
        super(context, ad);
        // The handler has to exist here, before any path can call notifySuccess or onLoadError2.
        initHandler();
    }

    /**
     * Called after each download in a batch and acts only once successes plus failures reach
     * totalCount. Example with total 2: a first success (1+0) does nothing; a later failure (1+1)
     * reaches 2 but only 1 succeeded, so it fails with DL_VIDEO_ERROR. If both succeed, the ad is
     * marked loaded and its web view preloaded.
     */
    private void onDownloadBatchResult(AdData adData, int totalCount, AtomicInteger successCount, AtomicInteger failCount) {
        Logger2.log("Hella.BaseHandleLoader", "#dealDownloadResult() totalCount:" + totalCount + ", successCount:" + successCount.get() + ",failCount=" + failCount.get());
        if (successCount.get() + failCount.get() >= totalCount) {
            if (totalCount == successCount.get()) {
                adData.setFullscreenAllowed(true);
                markAdLoaded(adData);
                MraidPreloadHelper.preloadWebView(this.context, adData);
                return;
            }
            adData.setFullscreenAllowed(false);
            onLoadError2(AdError2.DL_VIDEO_ERROR);
        }
    }

    /**
     * Passes the two flags and two numbers on, with the milliseconds since startTime. Callers use
     * (1,0) on success and (0,1) or (0,2) on failure.
     */
    private void reportTiming(AdData adData, int flag1, int flag2, double ts1, double ts2) {
        AdFunnelStats.collectAdSourceLoadResult(adData, flag1, flag2, elapsedSince(this.startTime), ts1, ts2);
    }

    /**
     * Milliseconds from the given time to now, narrowed to int for the stats call.
     */
    private int elapsedSince(long millis) {
        return (int) (System.currentTimeMillis() - millis);
    }

    /**
     * Succeeds only if the image URL is non-empty and checkPictureCache reports it available. An
     * empty URL keeps the default (false, 0.0) and fails with DL_IMAGE_ERROR. isCallback decides
     * only whether timing is reported; the result is sent either way.
     */
    private void handlePosterAd(AdData adData, boolean isCallback) {
        String imgUrl = adData.getImageUrl();
        Pair<Boolean, Double> downloadSuccess = Pair.create(false, 0.0);
        if (!TextUtils.isEmpty(imgUrl)) {
            downloadSuccess = SourceDownloadUtils.checkPictureCache(imgUrl);
            Logger2.log("Hella.BaseHandleLoader", "#handOnePosterAd() downloadSuccess =" + downloadSuccess);
        }
        int isSucc = 0;
        if (downloadSuccess.first) {
            adData.setFullscreenAllowed(true);
            markAdLoaded(adData);
            isSucc = 1;
        } else {
            adData.setFullscreenAllowed(false);
            onLoadError2(AdError2.DL_IMAGE_ERROR);
            // Skips the asset-fail stat when the AdData already reports one as sent.
            if (!adData.isAssetLoadFailReported()) {
                AdFunnelStats.collectAdAssetLoadFail(adData, imgUrl, 0, "", 0);
            }
        }
        if (isCallback) {
            // isSucc ^ 1 turns 1 into 0 and 0 into 1, so the flags are (1,0) on success and (0,1)
            // on failure; the last value is the one from the cache check.
            reportTiming(adData, isSucc, isSucc ^ 1, 0.0, downloadSuccess.second);
        }
    }

    /**
     * Parses the VideoData's VAST text. On success the returned URL replaces the video URL and the
     * load succeeds. No timing or asset stats are reported on this path.
     */
    private void handleVastCreative(final AdData adData, final VideoData videoData) {
        final String vastData = videoData.getData();
        VastHelper.parseVastXml(ContextRegistry.getAppContext(), adData, vastData, new VastHelper.ParseCallback() {
            @Override
            public void onVastParseError(String errorMessage) {
                Logger2.log("Hella.BaseHandleLoader", "onVastParseError errorMessage= " + errorMessage);
                adData.setFullscreenAllowed(false);
                BaseAdLoader.this.onLoadError2(AdError2.VAST_PARSE_ERROR);
            }

            @Override
            public void onVastParseSuccess(String vastUrl) {
                Logger2.log("Hella.BaseHandleLoader", "onVastParseSuccess videoUrl() = " + vastUrl);
                // A parse that reports success but yields no URL is still failed as
                // VAST_PARSE_ERROR.
                if (TextUtils.isEmpty(vastUrl)) {
                    BaseAdLoader.this.onLoadError2(AdError2.VAST_PARSE_ERROR);
                    return;
                }
                adData.setFullscreenAllowed(true);
                videoData.setUrl(vastUrl);
                BaseAdLoader.this.notifySuccess();
            }
        }, true);
    }

    /**
     * Reads only the first two ads; the caller guarantees at least two, and any further ads are
     * ignored. Acts only when isMix. Two banner-type ads both need banner data. With mixCrType 2
     * and both ads passing isThreeWithUrl, each ad is parsed.
     */
    private void handleMultiBanner(List<AdData> list) {

        AdData adData0 = list.get(0);
        AdData adData1 = list.get(1);

        if (this.isMix) {
            if (AdTypeChecks.isSixAd(adData0) && AdTypeChecks.isSixAd(adData1)) {
                // One missing banner fails the whole pair with code 3000 before either flag is
                // set.
                if (adData0.getBanner() == null || adData1.getBanner() == null) {
                    Logger2.log("Hella.BaseHandleLoader", "#onFullScreenMultiBanner load fail errorMessage= bannerData is null");
                    onLoadError2(new AdError2(3000, " banner data is null"));
                    return;
                }
                adData0.setFullscreenAllowed(true);
                adData1.setFullscreenAllowed(true);
                notifySuccess();
                Logger2.log("Hella.BaseHandleLoader", "#on banner ad loaded");
            } else if (this.mixCrType == 2 && AdTypeChecks.isThreeWithUrl(adData0) && AdTypeChecks.isThreeWithUrl(adData1)) {
                // Only adData0 (isCallback true) sends success or failure; adData1 is parsed,
                // timed and preloaded without affecting the result.
                parseVastAndDownload(adData0, true);
                parseVastAndDownload(adData1, false);
            }
        }
    }

    /**
     * Single-ad VAST path; isCallback is true, so this ad's parse outcome becomes the load result.
     */
    private void handleNativeVast2(AdData adData) {
        parseVastAndDownload(adData, true);
    }

    /**
     * Parses the VAST at the ad's video URL. On success it marks the ad fullscreen-allowed,
     * optionally sends the loaded result, reports timing with the source size, then preloads the
     * ad's resources. isCallback gates only the load callbacks; timing is reported for both ads of
     * a pair.
     */
    private void parseVastAndDownload(final AdData adData, final boolean isCallback) {
        VastHelper2.parseVast(this.context, adData, adData.getVideoUrl(), new VastHelper2.ParseCallback() {
            @Override
            public void onVastParsed() {
                try {
                    adData.setFullscreenAllowed(true);
                    if (isCallback) {
                        BaseAdLoader.this.markAdLoaded(adData);
                    }
                    BaseAdLoader.this.reportTiming(adData, 1, 0, SourceDownloadUtils.getSourceSizeKb(adData.getVideoUrl()), 0.0);
                    SourceDownloadUtils.preloadAdResources(adData);
                    Logger2.log("Hella.BaseHandleLoader", "#onVastParseSuccess and download success.");
                } catch (Exception ex) {
                    if (isCallback) {
                        BaseAdLoader.this.onLoadError2(new AdError2(3000, ex.getMessage()));
                    }
                }
            }

            @Override
            public void onVastParseError(String msg) {
                adData.setFullscreenAllowed(false);
                Logger2.log("Hella.BaseHandleLoader", "#onVastParseError errorMessage=" + msg);
                if (isCallback) {
                    BaseAdLoader.this.onLoadError2(new AdError2(3000, msg));
                }
                // Status for the stats: a message starting with "downloadError:" gives 1, and
                // anything else, including null or empty, gives 2.
                boolean isDownload = !TextUtils.isEmpty(msg) && msg.startsWith("downloadError:");
                int status = isDownload ? 1 : 2;
                BaseAdLoader.this.reportTiming(adData, 0, status, 0.0, 0.0);
            }
        });
        Logger2.log("Hella.BaseHandleLoader", "#handleNativeVast()");
    }

    /**
     * An ad passing isTwoAd must finish loading its video within the long timeout before it
     * succeeds. Any other ad succeeds at once and reports a size of zero.
     */
    private void handleNativeCustomAd2(final AdData adData) {
        boolean isVideoAd = AdTypeChecks.isTwoAd(adData);

        if (isVideoAd) {
            String videoUrl = adData.getVideoUrl();
            final String finalVideoUrl = videoUrl;
            SourceDownloadUtils.loadVideoResource(videoUrl, new LoadListener() {
                @Override
                public void onLoadSuccess() {
                    adData.setFullscreenAllowed(true);
                    BaseAdLoader.this.markAdLoaded(adData);
                    // The size comes from getSourceSizeKb on the same URL, in both the success and
                    // the error report.
                    BaseAdLoader.this.reportTiming(adData, 1, 0, SourceDownloadUtils.getSourceSizeKb(finalVideoUrl), 0.0);
                }

                @Override
                public void onLoadError() {
                    adData.setFullscreenAllowed(false);
                    BaseAdLoader.this.onLoadError2(AdError2.DL_VIDEO_ERROR);
                    BaseAdLoader.this.reportTiming(adData, 0, 1, SourceDownloadUtils.getSourceSizeKb(finalVideoUrl), 0.0);
                }
            }, AdTimeouts.getLongTimeout());
        } else {
            adData.setFullscreenAllowed(true);
            markAdLoaded(adData);
            reportTiming(adData, 1, 0, 0.0, 0.0);
        }
        Logger2.log("Hella.BaseHandleLoader", "#handleNativeCustomAd() isVideoAd:" + isVideoAd + ", needVideoDownloadFinished:");
    }

    /**
     * Counts how many of the prompt and game URLs are non-empty (0, 1 or 2), starts a load for
     * each, and leaves the decision to onDownloadBatchResult once every started load has answered.
     * Example: prompt set and game empty gives total 1, so the single video result settles the ad.
     */
    private void handlePlayableAndVideoAd2(final AdData b) {
        int totalCount;
        String videoUrl = null;
        String mraidPlayableUrl = null;
        if (b.getPlayable() != null) {
            videoUrl = b.getPlayable().getPromptUrl();
            mraidPlayableUrl = b.getPlayable().getGameUrl();
        }
        if (TextUtils.isEmpty(videoUrl)) {
            totalCount = 0;
        } else {
            totalCount = 0 + 1;
        }
        if (!TextUtils.isEmpty(mraidPlayableUrl)) {
            totalCount++;
        }
        final int total = totalCount;
        // Both listeners share these counters; AtomicInteger keeps increments from either callback
        // from being lost.
        final AtomicInteger successCount = new AtomicInteger(0);
        final AtomicInteger failCount = new AtomicInteger(0);
        Logger2.log("Hella.BaseHandleLoader", "#handlePlayableAndVideoAd() totalCount:" + total);
        Logger2.log("Hella.BaseHandleLoader", "#handlePlayableAndVideoAd() videoUrl:" + videoUrl + ", mraidPlayableUrl:" + mraidPlayableUrl);

        if (!TextUtils.isEmpty(mraidPlayableUrl)) {
            SourceDownloadUtils.loadWebViewData(mraidPlayableUrl, new LoadListener() {
                @Override
                public void onLoadSuccess() {
                    Logger2.log("Hella.BaseHandleLoader", "#loadWebViewData onLoadSuccess");
                    successCount.incrementAndGet();
                    BaseAdLoader.this.onDownloadBatchResult(b, total, successCount, failCount);
                }

                @Override
                public void onLoadError() {
                    Logger2.log("Hella.BaseHandleLoader", "#loadWebViewData onLoadError");
                    failCount.incrementAndGet();
                    BaseAdLoader.this.onDownloadBatchResult(b, total, successCount, failCount);
                }
            });
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            SourceDownloadUtils.loadVideoResource(videoUrl, new LoadListener() {
                @Override
                public void onLoadSuccess() {
                    successCount.incrementAndGet();
                    BaseAdLoader.this.onDownloadBatchResult(b, total, successCount, failCount);
                }

                @Override
                public void onLoadError() {
                    failCount.incrementAndGet();
                    BaseAdLoader.this.onDownloadBatchResult(b, total, successCount, failCount);
                }
            }, AdTimeouts.getLongTimeout());
        }
    }

    /**
     * Handles one ad by the first AdTypeChecks test it passes, in the order shown. An ad that is
     * not ready fails at once with NO_FILL. startTime is reset here, so timing covers asset
     * handling only.
     */
    private void handleSingleAd(AdData adData) {
        if (adData.isReady()) {
            this.startTime = System.currentTimeMillis();
            if (AdTypeChecks.isOneAd(adData)) {
                handlePosterAd(adData, true);
            } else if (AdTypeChecks.isTwoAd(adData)) {
                handleNativeCustomAd2(adData);
                // Started after the video load is started; its outcome is not checked.
                SourceDownloadUtils.preloadAdResources(adData);
            } else if (AdTypeChecks.isThreeWithUrl(adData)) {
                handleNativeVast2(adData);
            } else if (AdTypeChecks.isFourAd(adData)) {
                handlePlayableAndVideoAd2(adData);
                // The image, button image and end-card icon are preloaded without waiting; only
                // the prompt and game URLs decide the result.
                PlayableData playableData = adData.getPlayable();
                if (playableData != null) {
                    String imageUrl = playableData.getImage();
                    String imageBtnUrl = playableData.getImageBtn();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        SourceDownloadUtils.preloadSource(imageUrl, false);
                    }
                    if (!TextUtils.isEmpty(imageBtnUrl)) {
                        SourceDownloadUtils.preloadSource(imageBtnUrl, false);
                    }
                    String endcardIconUrl = playableData.getEndcardIcon();
                    if (!TextUtils.isEmpty(endcardIconUrl)) {
                        SourceDownloadUtils.preloadSource(endcardIconUrl, false);
                    }
                }
            } else if (AdTypeChecks.isSixAd(adData)) {
                // A banner-type ad succeeds on data presence alone, with no download. It calls
                // notifySuccess directly, so no asset-success stat is sent.
                if (adData.getBanner() == null) {
                    adData.setFullscreenAllowed(false);
                    Logger2.log("Hella.BaseHandleLoader", "#onBanner load fail errorMessage= bannerData is null");
                    onLoadError2(new AdError2(3000, " banner data is null"));
                    return;
                }
                adData.setFullscreenAllowed(true);
                notifySuccess();
                Logger2.log("Hella.BaseHandleLoader", "#on banner ad loaded");
            } else if (AdTypeChecks.isSevenAd(adData)) {
                UnionTemplateData unionTemplateData = adData.getUniTmpl();
                if (unionTemplateData != null) {
                    handleMultiCreative(adData, unionTemplateData);
                } else {
                    adData.setFullscreenAllowed(false);
                    onLoadError2(AdError2.DL_VIDEO_ERROR);
                }
            } else if (AdTypeChecks.isEightAd(adData)) {
                AdxTemplateData adxTemplateData = adData.getAdxTemplate();
                if (adxTemplateData != null) {
                    handleTemplateAd(adData, adxTemplateData);
                } else {
                    adData.setFullscreenAllowed(false);
                    onLoadError2(AdError2.DL_VIDEO_ERROR);
                    reportTiming(adData, 0, 1, 0.0, 0.0);
                }
            } else if (AdTypeChecks.isNineAd(adData)) {
                // Same image check as the first type, but isCallback is false, so no timing is
                // reported.
                handlePosterAd(adData, false);
            } else if (AdTypeChecks.isTenAd(adData)) {
                if (adData.getVideoData() != null) {
                    handleVastCreative(adData, adData.getVideoData());
                } else {
                    adData.setFullscreenAllowed(false);
                    onLoadError2(AdError2.PARAMETER_ERROR);
                }
            } else {
                Logger2.log("Hella.BaseHandleLoader", "#handleSingleAd error no match creativeType");
            }
        } else {
            Logger2.log("Hella.BaseHandleLoader", "handleSingleAd no loaded and call back no fill error");
            onLoadError2(AdError2.NO_FILL);
        }
    }

    /**
     * Asks the helper for the template's download lists. A template with nothing in
     * allDownloadList, at least one image, and a type-3 first material in its end section is
     * settled by a cache check on the first image. Otherwise everything in allDownloadList is
     * downloaded and onDownloadResult decides.
     */
    private void handleTemplateAd(final AdData adData, final AdxTemplateData adxTemplateData) {
        AdxTemplateDataHelper.getAllDownloadList(adData, adxTemplateData, new AdxTemplateDataHelper.OnDownloadListListener() {
            @Override
            public void onGetSuccess(final List allDownloadList, final List imageDownloadList) {
                try {
                    // If reading the end-section material throws, the catch below lets control
                    // fall through to downloadAll.
                    if (allDownloadList.isEmpty() && !imageDownloadList.isEmpty() && adxTemplateData.getSectionEnd().getMaterials().get(0).getType() == 3) {
                        Pair<Boolean, Double> downloadSuccess = SourceDownloadUtils.checkPictureCache((String) imageDownloadList.get(0));
                        Logger2.log("Hella.BaseHandleLoader", "#handOnePosterAd() imgUrl:" + ((String) imageDownloadList.get(0)) + ",downloadSuccess =" + downloadSuccess);
                        if (downloadSuccess.first) {
                            adData.setFullscreenAllowed(true);
                            BaseAdLoader.this.markAdLoaded(adData);
                            BaseAdLoader.this.reportTiming(adData, 1, 0, 0.0, downloadSuccess.second);
                        } else {
                            adData.setFullscreenAllowed(false);
                            BaseAdLoader.this.onLoadError2(AdError2.DL_IMAGE_ERROR);
                            BaseAdLoader.this.reportTiming(adData, 0, 1, 0.0, downloadSuccess.second);
                            BaseAdLoader.this.reportLoadFailure(adData, (String) imageDownloadList.get(0), AdError2.DL_IMAGE_ERROR, System.currentTimeMillis() - BaseAdLoader.this.startTime);
                        }
                        return;
                    }
                } catch (Exception e) {
                }
                SourceDownloadUtils.downloadAll(allDownloadList, new SourceDownloadUtils.DownloadCompletionListener() {
                    @Override
                    public void onComplete(int successCount, int errorCount) {
                        onDownloadResult(allDownloadList, adData, imageDownloadList, successCount, errorCount);
                    }
                });
            }

            @Override
            public void onGetFail(String msg) {
                adData.setFullscreenAllowed(false);
                AdError2 adError2 = new AdError2(3000, msg);
                BaseAdLoader.this.onLoadError2(adError2);
                // Uses status 2 here, the same value parseVastAndDownload reports for parse errors
                // that are not download errors.
                BaseAdLoader.this.reportTiming(adData, 0, 2, 0.0, 0.0);
                BaseAdLoader.this.reportLoadFailure(adData, "", adError2, System.currentTimeMillis() - BaseAdLoader.this.startTime);
            }

            // Succeeds only when at least one file was listed and every one downloaded, so an
            // empty list fails. On success the web view is preloaded for playable sources and the
            // extra image URLs are warmed without waiting. The failure stat names the first list
            // URL.
            private void onDownloadResult(List<String> allDownloadList, AdData adData, List<String> extraDownloadList, int successCount, int errorCount) {
                if (successCount > 0 && successCount == allDownloadList.size()) {
                    adData.setFullscreenAllowed(true);
                    BaseAdLoader.this.markAdLoaded(adData);
                    BaseAdLoader.this.reportTiming(adData, 1, 0, SourceDownloadUtils.getSourceSizeKb(allDownloadList.get(0)), 0.0);
                    if (MraidPreloadHelper.hasPlayableSource(adData)) {
                        MraidPreloadHelper.preloadWebView(BaseAdLoader.this.context, adData);
                    }
                    if (extraDownloadList != null) {
                        for (String url : extraDownloadList) {
                            SourceDownloadUtils.preloadSource(url, false);
                        }
                    }
                    return;
                }
                adData.setFullscreenAllowed(false);
                AdError2 adError2 = AdError2.DL_VIDEO_ERROR;
                BaseAdLoader.this.onLoadError2(adError2);
                BaseAdLoader.this.reportTiming(adData, 0, 1, 0.0, 0.0);
                BaseAdLoader.this.reportLoadFailure(adData, allDownloadList.get(0), adError2, System.currentTimeMillis() - BaseAdLoader.this.startTime);
            }
        });
    }

    /**
     * Downloads every URL the union template lists and hands the counts to onMultiDownloadResult.
     * No timing or failure stats are reported on this path.
     */
    private void handleMultiCreative(final AdData adData, final UnionTemplateData unionTemplateData) {
        final List<String> allDownloadList = unionTemplateData.getAllDownloadList();
        SourceDownloadUtils.downloadAll(allDownloadList, new SourceDownloadUtils.DownloadCompletionListener() {
            @Override
            public void onComplete(int successCount, int errorCount) {
                BaseAdLoader.this.onMultiDownloadResult(allDownloadList, adData, unionTemplateData, successCount, errorCount);
            }
        });
    }

    // Delivers load results on the main thread: what 1 = success, what 2 = failure.
    private void initHandler() {
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Measured from requestTime in the base class, so it spans the whole request,
                // unlike startTime.
                long duration = System.currentTimeMillis() - BaseAdLoader.this.requestTime;
                try {
                    switch (msg.what) {
                        case 1:
                            Logger2.error("Hella.BaseHandleLoader", "[Handler] Load Success " + " placement_id = " + BaseAdLoader.this.getPlacementId() + ", duration:" + duration);
                            BaseAdLoader.this.onLoadSucceeded();
                            return;
                        case 2:
                            AdError2 adError;
                            // A null payload, or one that is not an AdError2, is reported as
                            // UNKNOWN_ERROR.
                            if (msg.obj instanceof AdError2) {
                                adError = (AdError2) msg.obj;
                            } else {
                                adError = AdError2.UNKNOWN_ERROR;
                            }
                            Logger2.error("Hella.BaseHandleLoader", "[Handler] Load Failed: " + adError + ", placement_id = " + BaseAdLoader.this.getPlacementId() + ", duration:" + duration);
                            BaseAdLoader.this.onLoadFailed(adError);
                            return;
                        default:
                            return;
                    }
                } catch (Exception e) {
                    Logger2.warn("Hella.BaseHandleLoader", "[Handler] load failed placement_id " + BaseAdLoader.this.getPlacementId() + " ex  : " + e.getMessage() + ", duration:" + duration);
                    BaseAdLoader.this.onLoadFailed(new AdError2(2001, e.getMessage()));
                }
            }
        };
    }

    /**
     * Same rule as the template path: success needs at least one URL and all of them downloaded,
     * so an empty list fails with DL_VIDEO_ERROR.
     */
    private void onMultiDownloadResult(List<String> allDownloadList, AdData adData, UnionTemplateData unionTemplateData, int successCount, int errorCount) {
        if (successCount > 0 && successCount == allDownloadList.size()) {
            adData.setFullscreenAllowed(true);
            markAdLoaded(adData);

            if (MraidPreloadHelper.hasPlayableSource(adData)) {
                MraidPreloadHelper.preloadWebView(this.context, adData);
            }
            List<String> imageDownloadList = unionTemplateData.getImageDownloadList();
            if (imageDownloadList != null) {
                for (String url : imageDownloadList) {
                    SourceDownloadUtils.preloadSource(url, false);
                }
            }
            return;
        }
        adData.setFullscreenAllowed(false);
        onLoadError2(AdError2.DL_VIDEO_ERROR);
    }

    /**
     * Success plus the asset-load stat; paths that call notifySuccess directly skip the stat.
     */
    private void markAdLoaded(AdData adData) {
        notifySuccess();
        AdFunnelStats.collectAdAssetLoadSuccess(adData);
    }

    /**
     * Builds a download list for each ad by its type and downloads each list. It then blocks the
     * calling thread on a latch until every ad's callback has counted down. The first fully
     * downloaded ad sends success, and the ads that fully downloaded are saved offline under the
     * placement id. Failure is sent only when no ad succeeded and no success was sent.
     */
    private void downloadOfflineAds(final String placementId, List<AdData> adDataList) {
        final AtomicInteger successCount = new AtomicInteger(0);
        final AtomicInteger failCount = new AtomicInteger(0);
        int taskCount = adDataList.size();
        // One count per ad; each ad's callback counts down once, so await returns after every ad
        // has finished.
        final CountDownLatch latch = new CountDownLatch(taskCount);
        final List<AdData> validAdList = new ArrayList<>();

        for (final AdData adData : adDataList) {
            List<String> downloadList = new ArrayList<>();
            if (AdTypeChecks.isTwoAd(adData)) {
                downloadList.add(adData.getVideoUrl());
                SourceDownloadUtils.preloadAdResources(adData);
            } else if (AdTypeChecks.isFourAd(adData)) {
                if (adData.getPlayable() != null) {
                    String promptUrl = adData.getPlayable().getPromptUrl();
                    String gameUrl = adData.getPlayable().getGameUrl();
                    if (!TextUtils.isEmpty(promptUrl)) {
                        downloadList.add(promptUrl);
                    }
                    if (!TextUtils.isEmpty(gameUrl)) {
                        downloadList.add(gameUrl);
                    }
                }
                PlayableData playableData = adData.getPlayable();
                if (playableData != null) {
                    String imageUrl = playableData.getImage();
                    String imageBtnUrl = playableData.getImageBtn();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        SourceDownloadUtils.preloadSource(imageUrl, false);
                    }
                    if (!TextUtils.isEmpty(imageBtnUrl)) {
                        SourceDownloadUtils.preloadSource(imageBtnUrl, false);
                    }
                    String endcardIconUrl = playableData.getEndcardIcon();
                    if (!TextUtils.isEmpty(endcardIconUrl)) {
                        SourceDownloadUtils.preloadSource(endcardIconUrl, false);
                    }
                    if (adData.isOfflineAd()) {
                        String ctaIconUrl = playableData.getCtaIcon();
                        if (!TextUtils.isEmpty(ctaIconUrl)) {
                            SourceDownloadUtils.preloadSource(ctaIconUrl, false);
                        }
                    }
                }
            } else if (AdTypeChecks.isSevenAd(adData)) {
                UnionTemplateData data = adData.getUniTmpl();
                if (data != null) {
                    // Replaces the empty list with the template's own download list.
                    downloadList = data.getAllDownloadList();
                    List<String> imgDownloadList = data.getAllImageDownloadList(true);
                    if (imgDownloadList != null) {
                        for (String url : imgDownloadList) {
                            SourceDownloadUtils.preloadSource(url, false);
                        }
                    }
                }
            }
            // Captured per ad, so the callback compares against this ad's list size. Types other
            // than the three checked keep an empty list, which cannot succeed because success
            // needs at least one download.
            final int downloadListSize = downloadList.size();
            SourceDownloadUtils.downloadSources(downloadList, new SourceDownloadUtils.DownloadCompletionListener() {
                @Override
                public void onComplete(int success, int error) {
                    if (success > 0 && success == downloadListSize) {
                        successCount.incrementAndGet();
                        adData.setFullscreenAllowed(true);
                        validAdList.add(adData);
                        // Only the first successful ad triggers notifySuccess; later successes are
                        // only recorded and counted.
                        if (!resultDispatched) {
                            resultDispatched = true;
                            BaseAdLoader.this.notifySuccess();
                        }
                        AdFunnelStats.collectAdAssetLoadSuccess(adData);
                    } else {
                        adData.setFullscreenAllowed(false);
                        failCount.incrementAndGet();
                    }
                    latch.countDown();
                }
            }, true);
        }
        try {
            latch.await();
            if (successCount.get() > 0) {
                OfflineSaveHelper.saveOfflineAdData(placementId, validAdList);
            }
            // Example with three ads that all fail: success is 0 and fail is 3, which equals
            // taskCount, so DL_VIDEO_ERROR is sent unless a success already went out.
            if (successCount.get() == 0 && failCount.get() == taskCount && !resultDispatched) {
                onLoadError2(AdError2.DL_VIDEO_ERROR);
            }
        } catch (InterruptedException e) {
        }
    }

    private void reportLoadFailure(AdData adData, String url, AdError2 code, long loadLatency) {
        AdFunnelStats.collectAdAssetLoadFail(adData, url, code.getErrorCode(), code.getErrorMessage(), loadLatency);
    }

    /**
     * Posts message 1 to the main-thread handler; the return value is always true.
     */
    protected boolean notifySuccess() {
        this.handler.sendMessage(this.handler.obtainMessage(1));
        return true;
    }

    /**
     * Builds the request from the placement id, the ad format's type and the placement's extra
     * info.
     */
    @Override
    protected AdRequest2 buildRequest() {
        // The configured ad request timeout is used for both timeouts.
        return new AdRequest2.Builder(getContext(), getPlacementId(), this.placement.getAdFormat().getType())
                .setTimeouts(AdConfigHelper.getAdRequestTimeout(), AdConfigHelper.getAdRequestTimeout())
                .setExtra(this.placement.getExtraInfo())
                .build();
    }

    /**
     * Entry point once the ad list is in. An empty list fails with NO_FILL. An offline network
     * type whose first ad is a non-null offline ad goes to the batch download. Otherwise a single
     * ad goes to handleSingleAd, and two or more go to handleMultiBanner.
     */
    @Override
    protected void onAdLoaded() {

        List<AdData> list = getAds();
        if (isListEmpty(list)) {
            onLoadError2(AdError2.NO_FILL);
            return;
        }

        int networkType = this.placement.getNetworkType();
        String placementId = this.placementId;
        if (NetworkType.OFFLINE.getType() != networkType || list.get(0) == null || !list.get(0).isOfflineAd()) {
            if (list.size() == 1) {
                handleSingleAd(getFirstAvailableAd());
            } else {
                handleMultiBanner(list);
            }
        } else {
            downloadOfflineAds(placementId, list);
        }

    }

    /**
     * Posts message 2 with the error as payload; the main-thread handler passes it to
     * onLoadFailed.
     */
    @Override
    protected void onLoadError2(AdError2 error) {
        this.handler.sendMessage(this.handler.obtainMessage(2, error));
    }
}
