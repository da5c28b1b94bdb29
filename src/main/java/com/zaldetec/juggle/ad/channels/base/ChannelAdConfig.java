/*
 * Mutable record describing one ad unit or loaded ad as it passes between channel managers and
 * callbacks. Most string fields start as empty strings, while adSource and adUnitId start as null.
 */
package com.zaldetec.juggle.ad.channels.base;

import android.view.View;

public class ChannelAdConfig {
    public IdWrapper adId;
    public String adCreateReviewId = "";
    public String adCreateId = "";
    public String adSource;
    public String networkName = "";
    public String networkPlacement = "";
    public String adMessage = "";
    public String adExtra = "";
    public String adScene = "";
    public String adPosition = "";
    public String adSlot = "";
    public String adUnitId;
    public double adRevenue;
    public double revenueThreshold = 0.0001;
    public String adNote = "";
    /**
     * Stays -1 until a load time is stored.
     */
    public long loadTimestamp = -1;
    public boolean isCached = false;
    public View adView;
    public AdFormat2 adFormatType;
    public ChannelType adChannelType;

    @Override
    public String toString() {
        return "ChannelAdConfig{" +
                "adUnitId='" + adUnitId + '\'' +
                ", adRevenue=" + adRevenue +
                ", adFormatType=" + adFormatType +
                ", adChannelType=" + adChannelType +
                ", networkName='" + networkName + '\'' +
                ", networkPlacement='" + networkPlacement + '\'' +

                ", adCreateReviewId='" + adCreateReviewId + '\'' +
                ", adCreateId='" + adCreateId + '\'' +
                '}';
    }

    public abstract static class Constants {
        /**
         * Static and mutable, so one value is shared across the whole process.
         */
        public static String name;
    }

    public static class IdWrapper {
        public int value;

        /**
         * Wraps the int in a new mutable holder, so each call returns a separate object.
         */
        public static IdWrapper of(int id) {
            IdWrapper wrapper = new IdWrapper();
            wrapper.value = id;
            return wrapper;
        }
    }

}
