/*
 * Loads ads for one placement, either by decoding a prefetched encoded payload or by sending a
 * network request built by the subclass. Both paths end in parseResponse, which reads the first
 * placement entry, turns its creatives into AdData items in ads, and then calls onAdLoaded, or
 * routes to onNoFill. Failures reach the subclass through onLoadError2. Load state lives in
 * protected fields (timestamps, errorCode, isMix, mixCrType, ads) that are overwritten on each
 * load and read by subclasses. Most outcomes, success or failure, are also passed to
 * AdReporter.reportLoad.
 */
package app.hella.base;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.hs.adx.ad.core.AdError2;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdLoadCallback;
import com.hs.adx.hella.internal.AdRequest2;
import com.hs.adx.hella.internal.PlaybackRecord;

import ad.model.AdInfo;

import ad.ui.AsyncTask;
import org.cocos2dx.javascript.JsonUtils;
import ad.ui.TaskExecutor;

import crypto2.PacketCodec;

import logging.Logger2;

import report.AdReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载广告的基础类
 */
public abstract class BaseAdLoader2 {
    protected Context context;
    protected String placementId;
    /**
     * Stays 0 until a load starts, and is set again when the prefetched-data path or doLoadAd
     * runs.
     */
    protected long requestTime = 0;
    protected long responseTime;
    /**
     * Holds the server "code" from the last successful network response; the exception paths reuse
     * it as the AdError2 code.
     */
    protected int errorCode;
    protected AdInfo placement;
    /**
     * Raw list of AdData, replaced as a whole by parseAdsData on each parsed response; it stays
     * null until a response has creatives.
     */
    protected List ads;
    protected String errorMessage;
    protected boolean isMix;
    protected int mixCrType;
    /**
     * Built once in the constructor and shared by every network request this loader makes.
     */
    private AdLoadCallback listener;

    /**
     * The placement must be non-null, because getPlacementId is called on it before any check.
     */
    protected BaseAdLoader2(Context context, AdInfo placement) {
        if (context == null) {
            throw new IllegalStateException("context cannot be null");
        }

        if (TextUtils.isEmpty(placement.getPlacementId())) {
            throw new IllegalStateException("placementId cannot be null");
        }

        this.context = context;
        this.placementId = placement.getPlacementId();
        this.placement = placement;
        initListener();
    }

    protected boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    protected abstract AdRequest2 buildRequest();

    protected abstract void onAdLoaded();

    protected abstract void onLoadError2(AdError2 error2);

    public void onDestroy(){}

    /**
     * If the first ad is not a bidding ad, it is returned even when invalid; otherwise the first
     * valid ad in list order wins, or null if none is valid.
     */
    public AdData getFirstAvailableAd() {
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        if (!((AdData) (ads.get(0))).isBidding())
            return (AdData) ads.get(0);
        for (Object data : ads) {
            if (((AdData) data).isValid()) {
                return (AdData) data;
            }
        }
        return null;
    }

    public List<AdData> getAds() {
        return ads;
    }

    public Context getContext() {
        return context;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isReady() {
        AdData ad = getFirstAvailableAd();
        return ad != null && ad.isValid();
    }

    /**
     * A non-empty data string is treated as an already fetched encoded response and parsed
     * synchronously on the caller's thread.
     */
    public void load(String data) {
        if (TextUtils.isEmpty(placementId)) {
            onLoadError2(AdError2.PARAMETER_ERROR);
            return;
        }
        if (!TextUtils.isEmpty(data)) {
            requestTime = System.currentTimeMillis();
            dealResponse(data);
        } else {
            // Network loading must not run on the main thread: off the main thread it runs inline,
            // and on the main thread it is handed to the TaskExecutor with type 4.
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                doLoadAd();
            } else {
                TaskExecutor.getInstance().executeWithType(new AsyncTask() {
                    @Override
                    public void doWork() {
                        doLoadAd();
                    }
                }, 4);
            }
        }
    }

    private void dealResponse(String data) {
        PlaybackRecord record = new PlaybackRecord();
        try {
            // Decoding or JSON errors are caught below and reported with the current errorCode
            // field, which may still hold a value from an earlier load.
            String result = PacketCodec.decode(data);
            JSONObject jsonObject = new JSONObject(result);
            if (Logger2.isDebug()) {
                new StringBuilder().append("#dealResponse dataJsonObject=").append(jsonObject);
            }
            // Passing true lets a "rid" in the payload overwrite the placement's rid; the network
            // path passes false.
            parseResponse(jsonObject, record, true);
        } catch (Exception e) {
            onLoadError2(new AdError2(errorCode, e.getMessage()));
            reportResult(record);
            Logger2.w("Hella.BaseLoader", "#dealResponse exception=" + e.getMessage());
        }
    }

    /**
     * Maps the failure category to a numeric code, for example "Network" gives 1000; any other
     * string gives 3000.
     */
    private int mapErrorCode(String type) {
        switch (type) {
            case "Server":
                return 2000;
            case "Network":
                return 1000;
            case "BUILD":
                return 2001;
        }
        return 3000;
    }

    private void initListener() {
        listener = new AdLoadCallback() {
            @Override
            public void onSuccess(PlaybackRecord record, JSONObject result) {
                try {
                    // The start and end times from "s_r_t" and "s_s_t" are stored on the record,
                    // which is later passed to reportLoad.
                    errorCode = result.optInt("code", 0);
                    errorMessage = JsonUtils.optStringSafe(result, "message");
                    record.setStartTime(result.optLong("s_r_t"));
                    record.setEndTime(result.optLong("s_s_t"));
                    responseTime = System.currentTimeMillis();
                    JSONObject dataObject = result.optJSONObject("data");
                    if (dataObject == null) {
                        onNoFill(record);
                    } else {
                        parseResponse(dataObject, record, false);
                    }
                } catch (Exception e) {
                    onLoadError2(new AdError2(errorCode, e.getMessage()));
                    reportResult(record);
                }
            }

            @Override
            public void onFailure(PlaybackRecord record, String type, String msg) {
                // This local shadows the errorCode field, so a network failure leaves the field
                // unchanged.
                int errorCode = mapErrorCode(type);
                onLoadError2(new AdError2(errorCode, msg));
                reportResult(record);
                Logger2.d("Hella.BaseLoader", "#onAdRequestError placementId = " + getPlacementId() + ", msg:" + msg);
            }
        };
    }

    private void doLoadAd() {
        requestTime = System.currentTimeMillis();
        try {
            // buildRequest is supplied by the subclass; an exception while building or starting
            // the request becomes error 2001, and no load report is sent.
            buildRequest().loadAd(listener, placement);
        } catch (Exception e) {
            onLoadError2(new AdError2(2001, e.getMessage()));
            Logger2.w("Hella.BaseLoader", "#loadAd e:" + e.getMessage());
        }
    }

    private void onNoFill(PlaybackRecord record) {
        onLoadError2(AdError2.NO_FILL);
        reportResult(record);
    }


    /**
     * Only the first entry of "placements" is used, and creatives are read only when its "code" is
     * 200.
     */
    private void parseResponse(JSONObject data, PlaybackRecord record, boolean isRid) throws JSONException {
        String label = JsonUtils.optStringSafe(data, "abcfgs");
        record.setLabel(placement.getPlacementId(), label);
        JSONArray placements = data.optJSONArray("placements");
        if (isRid && data.has("rid")) {
            String rid = JsonUtils.optStringSafe(data, "rid");
            if (!TextUtils.isEmpty(rid)) {
                placement.setRid(rid);
            }
        }
        if (placements == null || placements.length() == 0) {
            onNoFill(record);
            return;
        }

        JSONObject jPlacement = placements.getJSONObject(0);
        if (jPlacement == null) {
            onNoFill(record);
            return;
        }
        int requestType = jPlacement.optInt("code");
        // The placement's response code is stored on the record before the code decides whether
        // the result is a fill.
        record.setCount(requestType);
        JSONArray creativeArray = null;
        if (requestType == 200 && jPlacement.has("creatives")) {
            creativeArray = jPlacement.getJSONArray("creatives");
        }
        if (creativeArray == null || creativeArray.length() == 0) {
            if (Logger2.isDebug()) {
                Logger2.w("Hella.BaseLoader", "onAdLoadError code=" + requestType);
            }
            onNoFill(record);
        } else {
            isMix = jPlacement.optInt("is_mix") == 1;
            mixCrType = jPlacement.optInt("mix_cr_type");
            parseAdsData(creativeArray, record);
            onAdLoaded();
        }
    }

    /**
     * Each creative is enriched with placement-level data (format, extras, load mode, request id
     * as session id, label) before it is added.
     */
    private void parseAdsData(JSONArray array, PlaybackRecord record) {
        try {
            ads = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                AdData data = new AdData(jsonObject);
                data.setMix(isMix);
                data.setPlacementId(placementId);
                data.setAdType(placement.getAdFormat());
                if (!TextUtils.isEmpty(placement.getExtraInfo())) {
                    data.setExtraInfo(placement.getExtraInfo());
                }
                if (placement.getExtras() != null) {
                    data.setExtras(placement.getExtras());
                }
                data.setLoadMode(placement.getLoadMode());
                data.setSessionId(placement.getRequestId());
                data.setLabel(record != null ? record.getLabel() : "");

                data.setMixAd(isMix);//是否混排广告
                data.setMixCreativeType(mixCrType);//混排子广告类型

                ads.add(data);
            }
            // In mix mode the first two ads share a combined price: prices 2e9 and 3e9 give 2.0 +
            // 3.0 = 5.0 on both items.
            if (isMix) {
                AdData gdtData = (AdData) ads.get(0);
                AdData ttData = (AdData) ads.get(1);
                double total = gdtData.getPrice() / 1E09 + ttData.getPrice() / 1E09;
                gdtData.setMixPrice(total);
                ttData.setMixPrice(total);
            }
            // The report runs before onAdLoaded, which parseResponse calls after this method
            // returns, and it also runs when this method catches an exception.
            reportResult(record);
        } catch (Exception e) {
            Logger2.d("Hella.BaseLoader", "#parseAdsData exception=" + e.getMessage());
            reportResult(record);
        }
    }

    private void reportResult(PlaybackRecord record) {
        AdReporter.reportLoad(getFirstAvailableAd(), placement, record);
    }
}
