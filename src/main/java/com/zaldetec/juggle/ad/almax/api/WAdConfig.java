package com.zaldetec.juggle.ad.almax.api;

/**
 * One ad's settings and results as the ad layer passes them around: its type and unit, the
 * network that filled it, its revenue, and the per-format unit settings.
 */
public class WAdConfig {

    private static final String SDK_VERSION = "12.0.1.7_3e46a5292";

    public enum AdType {
        bannerAd,
        interstitialAd,
        rewardAd,
        mrecsAd
    }

    public AdType adType;
    public String adUnitId;
    public double adRevenue;
    public String networkName = "";
    public String networkPlacement = "";
    public String adCreateId = "";
    public String adCreateReviewId = "";
    public String adxDspName = "";
    public String platformType = "";
    public String ironsSourceAppkey = "";

    public Banner banner = new Banner();
    public Interstitial interstitial = new Interstitial();
    public Reward reward = new Reward();

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static class Banner {

        public enum Location {
            Top,
            Bottom
        }

        private static final Banner GLOBAL = new Banner();

        public String adUnitId;
        public String adUnitId2;
        public String amazonUuid;
        public int space;
        public int refreshSeconds;
        public Location location;

        /**
         * The app-wide banner settings; each WAdConfig also carries its own Banner.
         */
        public static Banner getInstance() {
            return GLOBAL;
        }
    }

    public static class Interstitial {
        public String admobUnitId;
        public Max max = new Max();

        public static class Max {
            public String adUnitId;
            /** The second unit id; "selective" makes SDK init take the configured unit list. */
            public String adUnitId2;
            /**
             * Set when adUnitId changed, so the next load builds a new ad.
             */
            public boolean isInterReset;
        }
    }

    public static class Reward {
        public String admobUnitId;
        public Max max = new Max();

        public static class Max {
            public String adUnitId;
            /** The unit id that takes adUnitId's place after an AdMob click. */
            public String adUnitId2;
            public boolean isRewardReset;
        }
    }

    @Override
    public String toString() {
        return "WAdConfig{" +
                "adType=" + adType +
                ", adUnitId='" + adUnitId + '\'' +
                ", adRevenue=" + adRevenue +
                ", networkName='" + networkName + '\'' +
                ", networkPlacement='" + networkPlacement + '\'' +
                ", adCreateId='" + adCreateId + '\'' +
                ", adCreateReviewId='" + adCreateReviewId + '\'' +
                '}';
    }
}
