package com.zaldetec.juggle.ad.almax.api;

/**
 * One ad event's tracking data as the ad process hands it on (serialised with Gson). adType is 2
 * for interstitials, 3 for rewarded ads and 4 for MRECs; any other value is a banner.
 */
public class RctAdTrackConfig {

    public int adType;
    public String platformType;
    public String versionName;
    public String adUnitId;
    public int adUnitIndex;
    public String maxNetworkName;
    public String networkName;
    public String networkPlacement;
    public String adCreateId;
    public String adCreateReviewId;
    public double adRevenue;
    public String formatLabel;
    public String ironsSourceAppkey;
    public int errorCode;
    public String errorCodeStr;
    public String errorMessage;
    public String keyWords;
    public String segments;
    public String countryCode;
    public long requestLatencyMillis;
    public long latencyMillis;
    public String waterfallName;
    public String d;
    public int rewardAmount;
    public String rewardLabel;

    public static class Builder {

        private final RctAdTrackConfig config = new RctAdTrackConfig();

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setAdType(int adType) {
            config.adType = adType;
            return this;
        }

        public Builder setVersionName(String versionName) {
            config.versionName = versionName;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            config.adUnitId = adUnitId;
            return this;
        }

        public Builder setMaxNetworkName(String maxNetworkName) {
            config.maxNetworkName = maxNetworkName;
            return this;
        }

        public Builder setNetworkName(String networkName) {
            config.networkName = networkName;
            return this;
        }

        public Builder setNetworkPlacement(String networkPlacement) {
            config.networkPlacement = networkPlacement;
            return this;
        }

        public Builder setAdCreateId(String adCreateId) {
            config.adCreateId = adCreateId;
            return this;
        }

        public Builder setAdCreateReviewId(String adCreateReviewId) {
            config.adCreateReviewId = adCreateReviewId;
            return this;
        }

        public Builder setAdRevenue(double adRevenue) {
            config.adRevenue = adRevenue;
            return this;
        }

        public Builder setFormatLabel(String formatLabel) {
            config.formatLabel = formatLabel;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            config.errorCode = errorCode;
            return this;
        }

        public Builder setErrorCodeStr(String errorCodeStr) {
            config.errorCodeStr = errorCodeStr;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            config.errorMessage = errorMessage;
            return this;
        }

        public Builder setKeyWords(String keyWords) {
            config.keyWords = keyWords;
            return this;
        }

        public Builder setSegments(String segments) {
            config.segments = segments;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            config.countryCode = countryCode;
            return this;
        }

        public Builder setRequestLatencyMillis(long requestLatencyMillis) {
            config.requestLatencyMillis = requestLatencyMillis;
            return this;
        }

        public Builder setLatencyMillis(long latencyMillis) {
            config.latencyMillis = latencyMillis;
            return this;
        }

        public Builder setWaterfallName(String waterfallName) {
            config.waterfallName = waterfallName;
            return this;
        }

        public Builder setD(String d) {
            config.d = d;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            config.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardLabel(String rewardLabel) {
            config.rewardLabel = rewardLabel;
            return this;
        }

        public RctAdTrackConfig build() {
            return config;
        }
    }
}
