/*
 * Records how long each stage of an ad break has run, in static fields shared by every caller, and
 * writes those durations into JSON event parameters; it also keeps an "escape" JSON string in a
 * preferences store until it is reported. Callers push the running total through setTotalDuration,
 * then the record and compute methods snapshot it when a skip button, the close icon or a section
 * boundary is reached. Sections 2 to 4 are derived as the total minus the earlier sections, so
 * sections must be closed in order. resetDurations clears the shared state between ads.
 * saveAdEscapeInfo stores the string, getAdEscapeInfo parses it back and reportAdEscapeInfo sends
 * it on and clears it.
 */
package com.hs.adx.helper;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ad.ui.ContextRegistry;
import app.json.AdFunnelStats;
import app.settings2.PrefsStore;
import logging.Logger2;

/**
 * 广告关闭事件跟踪：记录各阶段时长，并保存和上报逃离信息
 */
public abstract class AdCloseEvent {
    /**
     * 累计时长
     */
    private static int totalDuration = 0;

    /**
     * skip 1 按钮出现时的累计时长
     */
    private static int skip1Duration = 0;

    /**
     * skip 2 按钮出现时的累计时长
     */
    private static int skip2Duration = 0;

    /**
     * close 图标出现时的累计时长
     */
    private static int closeIconDuration = 0;

    /**
     * section 1 的耗时
     */
    private static int section1Duration = 0;

    /**
     * section 2 的耗时
     */
    private static int section2Duration = 0;

    /**
     * section 3 的耗时
     */
    private static int section3Duration = 0;

    /**
     * 第四个 section 的耗时
     */
    private static int section4Duration = 0;

    /**
     * 当前页面的索引值
     */
    private static int pageIndex = 0;

    /**
     * 页面索引值快照，随 section 时长一起上报
     */
    private static int pageIndexSnapshot = 0;

    /**
     * Writes the durations exactly as last recorded, without deriving the section still in
     * progress, and uses the live pageIndex rather than the snapshot that putSectionDurations
     * sends.
     */
    public static void putCloseEventParams(JSONObject params) {
        try {
            putSkipAndSectionDurations(params);

            params.put("page_index", pageIndex);
        } catch (JSONException e) {
        }
    }

    private static void putSkipAndSectionDurations(JSONObject data) {
        try {
            data.put("skip_1_duration", skip1Duration);
            data.put("skip_2_duration", skip2Duration);
            data.put("close_icon_duration", closeIconDuration);
            data.put("section_1_duration", section1Duration);
            data.put("section_2_duration", section2Duration);
            data.put("section_3_duration", section3Duration);

            // The section 4 key is left out entirely when that value is zero or negative, so
            // payloads for shorter ads carry only three section keys.
            if (section4Duration > 0) {
                data.put("section_4_duration", section4Duration);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 读取 section 需要的参数，并填充到参数对象
     */
    public static void putSectionDurations(JSONObject data, int sectionType) {
        // These locals shadow the static fields, which are read through the class name; the
        // section in progress is computed from the current total. Example: sectionType 3, total
        // 50, section 1 = 10, section 2 = 15, so section 3 = 50 - 10 - 15 = 25. Any other
        // sectionType, such as 0, leaves all four sections at 0 but still writes the skip and
        // close values.
        int section1Duration = 0;
        int section2Duration = 0;
        int section3Duration = 0;
        int section4Duration = 0;
        try {
            if (sectionType == 1) {
                section1Duration = totalDuration;
            } else if (sectionType == 2) {
                section1Duration = AdCloseEvent.section1Duration;
                section2Duration = totalDuration - section1Duration;
            } else if (sectionType == 3) {
                section1Duration = AdCloseEvent.section1Duration;
                section2Duration = AdCloseEvent.section2Duration;
                section3Duration = totalDuration - section1Duration - section2Duration;
            } else if (sectionType == 4) {
                section1Duration = AdCloseEvent.section1Duration;
                section2Duration = AdCloseEvent.section2Duration;
                section3Duration = AdCloseEvent.section3Duration;
                section4Duration = totalDuration - section1Duration - section2Duration - section3Duration;
            }
            data.put("skip_1_duration", skip1Duration);
            data.put("skip_2_duration", skip2Duration);
            data.put("close_icon_duration", closeIconDuration);
            data.put("section_1_duration", section1Duration);
            data.put("section_2_duration", section2Duration);
            data.put("section_3_duration", section3Duration);

            if (section4Duration > 0) {
                data.put("section_4_duration", section4Duration);
            }
        } catch (JSONException e) {
        }

        try {
            // This is a separate try, so the page index snapshot is still written when an earlier
            // put has failed.
            data.put("page_index", pageIndexSnapshot);
        } catch (JSONException e) {
        }
    }

    /**
     *  上报广告逃离信息
     */
    public static void reportAdEscapeInfo() {
        // Reports only when stored info exists and parses. It then stores an empty string so the
        // same record is not collected again.
        JSONObject adEscapeJson = getAdEscapeInfo();
        if (adEscapeJson != null) {
            AdFunnelStats.collectAdBreakEscape(adEscapeJson);
            saveAdEscapeInfo("");
        }
    }

    public static JSONObject getAdEscapeInfo() {
        // Uses the same store name and key as saveAdEscapeInfo. An empty value and unparsable text
        // both give null.
        PrefsStore confs = new PrefsStore(ContextRegistry.getAppContext(), "ad_escape");
        String adEscapeInfo = confs.getString("ad_escape_key", "");
        Logger2.debug("AdCloseEvent", "getAdEscapeInfo =" + adEscapeInfo);
        try {
            if (TextUtils.isEmpty(adEscapeInfo)) {
                return null;
            }
            return new JSONObject(adEscapeInfo);
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Returns the section currently in progress, which is the value putSectionDurations expects.
     * For example, section 1 = 10 and section 2 = 0 gives 2. A recorded third section already
     * means the fourth is open, so a positive section 3 or 4 both give 4.
     */
    public static int getSectionType() {
        int sectionType = 0;
        if (section4Duration > 0 || section3Duration > 0) {
            sectionType = 4;
        } else if (section2Duration > 0) {
            sectionType = 3;
        } else if (section1Duration > 0) {
            sectionType = 2;
        } else {
            sectionType = 1;
        }
        return sectionType;
    }

    /**
     * Without this, the next ad would inherit the previous skip, section and page values.
     */
    public static void resetDurations() {
        totalDuration = 0;
        skip1Duration = 0;
        skip2Duration = 0;
        closeIconDuration = 0;
        section1Duration = 0;
        section2Duration = 0;
        section3Duration = 0;
        section4Duration = 0;
        pageIndex = 0;
        pageIndexSnapshot = 0;
    }

    /**
     *  保存广告逃离信息
     *
     *  @param jsonStr json 格式的字符串，空串为清除当前已经保存的广告逃离信息
     */
    public static void saveAdEscapeInfo(String jsonStr) {
        Logger2.debug("AdCloseEvent", "saveAdEscapeInfo =" + jsonStr);
        PrefsStore confs = new PrefsStore(ContextRegistry.getAppContext(), "ad_escape");
        confs.putString("ad_escape_key", jsonStr);
    }

    /**
     * Each record method copies the current total, so setTotalDuration must be called just before
     * it.
     */
    public static void recordCloseIconDuration() {
        closeIconDuration = totalDuration;
    }

    public static void setTotalDuration(int totalDuration) {
        AdCloseEvent.totalDuration = totalDuration;
    }

    public static void setPageIndexSnapshot(int pageIndexSnapshot) {
        AdCloseEvent.pageIndexSnapshot = pageIndexSnapshot;
    }

    public static void setPageIndex(int pageIndex) {
        AdCloseEvent.pageIndex = pageIndex;
    }

    /**
     * Needs sections 1 to 3 already set. Example: total 80, sections 10, 20 and 30 give 20. A
     * total smaller than their sum gives a negative value, which both put methods leave out for
     * section 4.
     */
    public static void computeSection4Duration() {
        section4Duration = totalDuration - section3Duration - section2Duration - section1Duration;
    }

    public static void recordSection1Duration() {
        section1Duration = totalDuration;
    }

    /**
     * Relies on computeSection2Duration having run first. For example, total 45 with sections 10
     * and 20 gives 15.
     */
    public static void computeSection3Duration() {
        section3Duration = totalDuration - section2Duration - section1Duration;
    }

    public static void computeSection2Duration() {
        section2Duration = totalDuration - section1Duration;
    }

    public static void recordSkip1Duration() {
        skip1Duration = totalDuration;
    }

    public static void recordSkip2Duration() {
        skip2Duration = totalDuration;
    }
}
