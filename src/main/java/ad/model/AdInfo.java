/*
 * Tracks one load of an ad placement: its ids, format, bidding flag, bid price, load status and
 * the times of each status change. The setLoadStatus variants all delegate to updateLoadStatus,
 * which records the latest error and updates the timestamps. hasFilled reports status 2.
 */
package ad.model;

import java.util.Map;

import ad.ui.ExtrasContainer;

import com.hs.adx.ad.core.AdError2;

import logging.Logger2;

/**
 * 广告信息
 */
public class AdInfo extends ExtrasContainer {
    /**
     * 广告位ID
     */
    protected String placementId;
    /**
     * 本次广告加载的requestId
     */
    protected String requestId;
    /**
     * 广告源名称
     */
    protected String sourceName;
    /**
     * 广告源自定义广告标记
     */
    protected boolean customBanner;
    /**
     * 广告源对应的广告格式
     */
    protected AdFormat2 adFormat;
    /**
     * 广告源的adapter
     */
    protected AdSize2 adAdapter = null;
    /**
     * Changed only through setBidPrice, so it never drops back to zero or below once it is
     * positive.
     */
    private double bidPrice;

    /**
     * Keeps the last non-null AdError2 passed with a status update; passing null later does not
     * clear it.
     */
    private AdError2 adData;
    /**
     * 广告请求时间
     */
    private long requestTime = -1;
    /**
     * 第一次广告加载时间
     */
    private long firstLoadTime = -1;
    /**
     * 最后一次广告状态变化时间
     */
    private long lastLoadTime = -1;
    /**
     * 展示时间
     */
    private long impressionTime = -1;
    /**
     * isBidding
     */
    private boolean bidding;

    /**
     * 广告加载状态：-1 未知，2 已填充
     */
    protected int loadStatus = -1;
    /**
     * 是否已通知有bid结果
     */
    private boolean hasNotifyBid = false;

    /**
     * requestId and sourceName start as null and print as "null" in toString until they are set.
     */
    public AdInfo(String placementId,AdFormat2 adFormat, boolean bidding) {
        this.placementId = placementId;
        this.adFormat = adFormat;
        this.bidding = bidding;
    }

    /**
     * Each call re-stamps requestTime with the current clock, so it reflects the latest request.
     */
    public void setRequestId(String requestId) {
        requestTime = System.currentTimeMillis();
        this.requestId = requestId;
    }

    public void setAdFormat(AdFormat2 adFormat) {
        this.adFormat = adFormat;
    }

    /**
     * customBanner becomes true for any non-null adapter, and passing null later does not reset it
     * to false.
     */
    public void setAdAdapter(AdSize2 adAdapter) {
        this.adAdapter = adAdapter;
        if (adAdapter != null) {
            this.customBanner = true;
        }
    }

    /**
     * Prices of zero or less are ignored; for example, BaseAd passes 0 when its adapter has no
     * price, which keeps any earlier value.
     */
    public void setBidPrice(double price) {
        if (price > 0 && price != this.bidPrice) this.bidPrice = price;
    }

    /**
     * 流量的标记
     */
    private Object tag;
    /**
     * 广告的优先级
     */
    private int priority;
    /**
     * 平台特殊字段
     */
    private String extraInfo;
    private Map extras2;
    /**
     * 广告源所在的mediaId
     */
    private String mediaId;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setExtras(Map extras) {
        extras2 = extras;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * 设置新加载状态
     */
    public void setLoadStatus(int status) {
        updateLoadStatus(status, null, false);
    }

    /**
     * 设置新加载状态 和 AdError
     */
    public void setLoadStatusAndAd(int status, AdError2 ad) {
        updateLoadStatus(status, ad, false);
    }

    /**
     * 更新加载状态
     *
     * @param status   新状态
     * @param adData   广告
     * @param isCache  广告是否有缓存
     */
    public void updateLoadStatus(int status, AdError2 adData, boolean isCache) {
        // The error is stored before the equality check, so a repeated status still records a new
        // error.
        if (adData != null) {
            this.adData = adData;
        }

        // Trace from -1: update(2) sets firstLoadTime and lastLoadTime to now. A second update(2)
        // returns here. update(1) resets firstLoadTime to now and leaves lastLoadTime unchanged.
        // update(-1) changes only loadStatus.
        if (loadStatus == status) {
            return;
        }

        loadStatus = status;
        if (loadStatus != -1) {
            if (loadStatus != 1) {
                if (firstLoadTime <= 0) {
                    firstLoadTime = System.currentTimeMillis();
                }
                lastLoadTime = System.currentTimeMillis();
            } else {
                firstLoadTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 只设置状态
     */
    public void setLoadStatusWithFlag(int status, boolean isCache) {
        updateLoadStatus(status, null, isCache);
    }

    public AdFormat2 getAdFormat() {
        return adFormat;
    }

    public AdSize2 getAdAdapter() {
        return adAdapter;
    }

    public Object getTag() {
        return tag;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public Map getExtras() {
        return extras2;
    }

    public int getPriority() {
        return priority;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getRequestId() {
        return requestId;
    }


    public String getPlacementId() {
        return placementId;
    }

    public boolean hasFilled() {
        return loadStatus == 2;
    }


    /**
     * 广告源是否是自定义的
     *
     * @return true:自定义 false: 非自定义
     */
    public boolean isCustomBanner() {
        Logger2.debug("AdInfo", "isCustomBanner =" + customBanner);
        return customBanner;
    }

    /**
     * 该广告是否是bidding的广告
     *
     * @return true:是 false:否
     */
    public boolean isBidding() {
        return bidding;
    }

    /**
     * 记录展示的时间戳
     */
    public void recordShowTime() {
        impressionTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        // When adFormat is null, the hasNotifyBid part is left out as well, because it sits inside
        // the conditional's second branch.
        return "[" + placementId +
                '_' + requestId +
                '#' + sourceName +
                ", bid=" + bidPrice +
                ", hasFilled=" + hasFilled() +
                ", loadStats=" + loadStatus +
                ", mAdFormat=" + (adFormat == null ? "" : adFormat.getName() +
                ", hasNotifyBid=" + hasNotifyBid) + ']';
    }

    // Request id the server returned with a bid response, and how the placement loads.
    private String rid;
    private int loadMode;
    /**
     * Starts as ONLINE, whose type value is 1.
     */
    private int networkType = NetworkType.ONLINE.getType();

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public int getNetworkType() {
        return networkType;
    }
}
