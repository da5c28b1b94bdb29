/*
 * Maps a JSON configuration onto a Gson-bound object tree: the top level holds scalar switches,
 * thresholds and rates, and nested static classes hold the report events, placements, base hosts
 * and install-info sections. Gson fills each field from the key in its SerializedName annotation,
 * or from the field name where there is none, and recurses into the nested types and their
 * ArrayLists. After parsing, callers read values through the getters; the setters let code
 * overwrite selected values, but several fields have getters only and change only by parsing.
 */
package com.hs.adx.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, which Gson calls before filling fields, so the
 * initial values given below stay in place whenever their key is missing from the JSON.
 */
public class ConfigModel {
    /**
     * Without SerializedName, Gson binds this to the JSON key "country", the field name itself, so
     * renaming the field changes the key it reads.
     */
    private String country;

    /**
     * The JSON key new_router_enable fills adClickNewEnable, which getAdClickNewSwitch returns;
     * there is no setter, so only parsing sets it, and it is 0 when the key is absent.
     */
    @SerializedName("new_router_enable")
    private int adClickNewEnable;

    /**
     * Kept as String rather than int or boolean, so isTempRequestAdx returns the JSON text
     * unparsed, or null when the key is absent.
     */
    @SerializedName("temp_request_adx")
    private String isTempRequestAdx;

    @SerializedName("img_max_width")
    private int imgMaxWidth;

    @SerializedName("img_max_height")
    private int imgMaxHeight;

    @SerializedName("report")
    private ReportData reportData;

    /**
     * Null, not empty, when the placements key is absent; getPlacementList hands back this same
     * list, so changes made through it change the config.
     */
    @SerializedName("placements")
    private ArrayList<PlacementData> placementList;

    @SerializedName("base")
    private BaseData baseData;

    /**
     * The short key ii_c carries the whole InstallInfoConfig object, whose own fields are keyed
     * differently from their names.
     */
    @SerializedName("ii_c")
    private InstallInfoConfig installInfoConfig;

    @SerializedName("installInfos")
    private ArrayList<InstallInfoData> installInfoDataList;

    @SerializedName("banner_collect_load_event")
    private String bannerLoadEvent;

    @SerializedName("is_close")
    private String isCloseRequest;

    @SerializedName("impression_retry")
    private int impressionRetry;

    @SerializedName("impression_retry_interval")
    private int impressionRetryInterval;

    /**
     * A present key overrides this default of 1, and the 97 and 4.0 defaults below likewise; a
     * missing key leaves them, while unannotated-default ints such as impressionRetry fall back to
     * 0.
     */
    @SerializedName("crash_switch")
    private int crashSwitch = 1;

    @SerializedName("white_screen_threshold")
    private int whiteScreenThreshold = 97;

    /**
     * Read as a JSON boolean, unlike the int flags around it, and false when the key is absent.
     */
    @SerializedName("forbid_report_url")
    private boolean forbidReportUrl;

    @SerializedName("ws_detect_delay")
    private double wsDetectDelay = 4.0;

    /**
     * Both sampling rates end up 0 when their keys are absent: this one by Java's int default,
     * wsBitmapUploadRate by its explicit initializer.
     */
    @SerializedName("ws_sampling_rate")
    private int whiteScreenRate;

    @SerializedName("ws_bitmap_upload_sampling_rate")
    private int wsBitmapUploadRate = 0;

    @SerializedName("omsdk_closed")
    private int omsdkClosed;

    /**
     * Getter name differs from both the field and the JSON key; it returns the value parsed from
     * new_router_enable.
     */
    public int getAdClickNewSwitch() {
        return adClickNewEnable;
    }

    public String getBannerLoadEvent() {
        return bannerLoadEvent;
    }

    public BaseData getBaseData() {
        return baseData;
    }

    public String getCountry() {
        return country;
    }

    public int getCrashSwitch() {
        return crashSwitch;
    }

    public int getImgMaxHeight() {
        return imgMaxHeight;
    }

    public int getImgMaxWidth() {
        return imgMaxWidth;
    }

    public int getImpressionRetry() {
        return impressionRetry;
    }

    public int getImpressionRetryInterval() {
        return impressionRetryInterval;
    }

    public InstallInfoConfig getInstallInfoConfig() {
        return installInfoConfig;
    }

    public ArrayList<InstallInfoData> getInstallInfoDataList() {
        return installInfoDataList;
    }

    public int getOmsdkClosed() {
        return omsdkClosed;
    }

    public ArrayList<PlacementData> getPlacementList() {
        return placementList;
    }

    public ReportData getReportData() {
        return reportData;
    }

    public int getWhiteScreenRate() {
        return whiteScreenRate;
    }

    public int getWhiteScreenThreshold() {
        return whiteScreenThreshold;
    }

    public int getWsBitmapUploadRate() {
        return wsBitmapUploadRate;
    }

    public double getWsDetectDelay() {
        return wsDetectDelay;
    }

    /**
     * Despite the is prefix this returns the String from the is_close key, not a boolean, and null
     * when the key is absent.
     */
    public String isCloseRequest() {
        return isCloseRequest;
    }

    public boolean isForbidReportUrl() {
        return forbidReportUrl;
    }

    public String isTempRequestAdx() {
        return isTempRequestAdx;
    }

    public void setBaseData(BaseData baseData) {
        this.baseData = baseData;
    }

    public void setCloseRequest(String closeRequest) {
        isCloseRequest = closeRequest;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setForbidReportUrl(boolean forbidReportUrl) {
        this.forbidReportUrl = forbidReportUrl;
    }

    public void setImpressionRetry(int impressionRetry) {
        this.impressionRetry = impressionRetry;
    }

    public void setImpressionRetryInterval(int impressionRetryInterval) {
        this.impressionRetryInterval = impressionRetryInterval;
    }

    public void setInstallInfoConfig(InstallInfoConfig installInfoConfig) {
        this.installInfoConfig = installInfoConfig;
    }

    public void setInstallInfoDataList(ArrayList<InstallInfoData> installInfoDataList) {
        this.installInfoDataList = installInfoDataList;
    }

    public void setOmsdkClosed(int omsdkClosed) {
        this.omsdkClosed = omsdkClosed;
    }

    public void setPlacementList(ArrayList<PlacementData> placementList) {
        this.placementList = placementList;
    }

    public void setReportData(ReportData reportData) {
        this.reportData = reportData;
    }

    public void setTempRequestAdx(String tempRequestAdx) {
        isTempRequestAdx = tempRequestAdx;
    }

    public void setWhiteScreenRate(int whiteScreenRate) {
        this.whiteScreenRate = whiteScreenRate;
    }

    public void setWhiteScreenThreshold(int whiteScreenThreshold) {
        this.whiteScreenThreshold = whiteScreenThreshold;
    }

    public void setWsBitmapUploadRate(int wsBitmapUploadRate) {
        this.wsBitmapUploadRate = wsBitmapUploadRate;
    }

    public void setWsDetectDelay(double wsDetectDelay) {
        this.wsDetectDelay = wsDetectDelay;
    }

    /**
     * Each nested class is static, so Gson can create it without an enclosing ConfigModel; this
     * one mirrors the object under the report key, with isReport 0 and the event list null when
     * their keys are missing.
     */
    public static class ReportData{
        @SerializedName("is_report")
        private int isReport;

        @SerializedName("events")
        private ArrayList<EventsData> eventsDataList;

        public ArrayList<EventsData> getEventsDataList() {
            return eventsDataList;
        }

        public int getIsReport() {
            return isReport;
        }

        public void setEventsDataList(ArrayList<EventsData> eventsDataList) {
            this.eventsDataList = eventsDataList;
        }

        public void setIsReport(int isReport) {
            this.isReport = isReport;
        }
    }

    /**
     * One element of the events array inside report; samplingRate and status default to 0 and
     * eventId to null when the element omits them.
     */
    public static class EventsData{
        @SerializedName("event_id")
        private String eventId;

        @SerializedName("sampling_rate")
        private int samplingRate;

        @SerializedName("status")
        private int status;

        public String getEventId() {
            return eventId;
        }

        public int getSamplingRate() {
            return samplingRate;
        }

        public int getStatus() {
            return status;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setSamplingRate(int samplingRate) {
            this.samplingRate = samplingRate;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One element of the top-level placements array; the retry count and interval are ints that
     * default to 0 when an element omits them.
     */
    public static class PlacementData{
        @SerializedName("placement_id")
        private String placementId;

        @SerializedName("ad_type")
        private int adType;

        @SerializedName("ad_retry")
        private int adRetry;

        @SerializedName("ad_retry_interval")
        private int adRetryInterval;

        public int getAdRetry() {
            return adRetry;
        }

        public int getAdRetryInterval() {
            return adRetryInterval;
        }

        public int getAdType() {
            return adType;
        }

        public String getPlacementId() {
            return placementId;
        }

        public void setAdRetry(int adRetry) {
            this.adRetry = adRetry;
        }

        public void setAdRetryInterval(int adRetryInterval) {
            this.adRetryInterval = adRetryInterval;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

    }

    /**
     * Mirrors the base object; adReqTimeout is held as a String, so the JSON text is returned
     * unparsed, and the two host lists are null when absent.
     */
    public static class BaseData{
        @SerializedName("ad_req_timeout")
        private String adReqTimeout;

        @SerializedName("ad_hosts")
        private ArrayList<AdHostData> adHostDataList;

        @SerializedName("event_hosts")
        private ArrayList<EventHostData> eventHostDataList;

        public ArrayList<AdHostData> getAdHostDataList() {
            return adHostDataList;
        }

        public String getAdReqTimeout() {
            return adReqTimeout;
        }

        public ArrayList<EventHostData> getEventHostDataList() {
            return eventHostDataList;
        }

        public void setAdHostDataList(ArrayList<AdHostData> adHostDataList) {
            this.adHostDataList = adHostDataList;
        }

        public void setAdReqTimeout(String adReqTimeout) {
            this.adReqTimeout = adReqTimeout;
        }

        public void setEventHostDataList(ArrayList<EventHostData> eventHostDataList) {
            this.eventHostDataList = eventHostDataList;
        }
    }

    /**
     * Same shape as EventHostData but a distinct type, filled from the ad_hosts array; with no
     * annotations its keys are the field names country and host.
     */
    public static class AdHostData{
        private String country;
        private String host;

        public String getCountry() {
            return country;
        }

        public String getHost() {
            return host;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setHost(String host) {
            this.host = host;
        }
    }

    /**
     * Filled from the event_hosts array of base, keyed by the field names country and host.
     */
    public static class EventHostData{
        private String country;
        private String host;

        public String getCountry() {
            return country;
        }

        public String getHost() {
            return host;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setHost(String host) {
            this.host = host;
        }
    }

    /**
     * One element of the top-level installInfos array, pairing a pkg_name with a match_scheme
     * string.
     */
    public static class InstallInfoData{
        @SerializedName("match_scheme")
        private String matchScheme;

        @SerializedName("pkg_name")
        private String pkgName;

        public String getMatchScheme() {
            return matchScheme;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setMatchScheme(String matchScheme) {
            this.matchScheme = matchScheme;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }
    }

    /**
     * Field names do not follow their keys: per_act_quota fills quotaCount, per_act_delay fills
     * quotaInterval and per_s_quota fills quotaCycleInterval, so renames must keep the
     * annotations; every value is 0 when its key is missing.
     */
    public static class InstallInfoConfig{
        @SerializedName("per_act_quota")
        private int quotaCount;

        @SerializedName("per_act_delay")
        private int quotaInterval;

        @SerializedName("per_s_quota")
        private int quotaCycleInterval;

        @SerializedName("launch_delay")
        private int launchDelay;

        public int getLaunchDelay() {
            return launchDelay;
        }

        public int getQuotaCount() {
            return quotaCount;
        }

        public int getQuotaCycleInterval() {
            return quotaCycleInterval;
        }

        public int getQuotaInterval() {
            return quotaInterval;
        }

        public void setLaunchDelay(int launchDelay) {
            this.launchDelay = launchDelay;
        }

        public void setQuotaCount(int quotaCount) {
            this.quotaCount = quotaCount;
        }

        public void setQuotaCycleInterval(int quotaCycleInterval) {
            this.quotaCycleInterval = quotaCycleInterval;
        }

        public void setQuotaInterval(int quotaInterval) {
            this.quotaInterval = quotaInterval;
        }
    }
}
