/*
 * Picks the creative id to report for a shown MaxAd, choosing between an id handed in from a
 * callback and the id that getAdReviewCreativeId() returns. The three per-format methods first
 * read MaxSelectiveFlags.isAllowAdCreativeId(). When that stored flag is on they defer to
 * resolveCreativeId unchanged. Otherwise they drop the callback id whenever the ad's own creative
 * id does not match the extra id passed alongside it. Every method catches exceptions, reports
 * them through ExceptionReporter and returns whatever id had been chosen before the failure,
 * starting from an empty string.
 */
package ad.almax.helper;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;

public abstract class MaxCompatibilityHelper {

    // Prefers the creative id delivered by the callback, otherwise falls back to the ad's review creative id.
    public static String resolveCreativeId(MaxAd ad, String countingCreativeId) {
        // Starts empty, so a null ad with no callback id, or an exception thrown before any
        // assignment, yields "" rather than null.
        String creativeId = "";
        try {
            if (!TextUtils.isEmpty(countingCreativeId)) {
                creativeId = countingCreativeId;
                new StringBuilder().append("creativeIdByCallBack:").append(creativeId);
            } else if (ad != null) {
                creativeId = ad.getAdReviewCreativeId();
                new StringBuilder().append("ad.getAdReviewCreativeId:").append(creativeId);
            }
        } catch (Exception e) {
            // The tag passed here is the string getAdReviewCreativeId, not this method's name, so
            // reports from this method appear under that label.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/MaxCompatibilityHelper", "getAdReviewCreativeId");
        }
        return creativeId;
    }

    /**
     * Banner variant. Example with the flag off: ad creative id "A", diagnosisCreativeId "B" and
     * callback id "X" return the ad's review creative id, because "X" is cleared; with
     * diagnosisCreativeId "A" the method returns "X". A null ad skips the match check, so the
     * callback id is kept.
     */
    public static String resolveCreativeIdByBanner(MaxAd ad, String countingCreativeId, String diagnosisCreativeId) {
        // With the stored flag on, the match check is skipped entirely and diagnosisCreativeId has
        // no effect.
        if (MaxSelectiveFlags.isAllowAdCreativeId()) {
            return resolveCreativeId(ad, countingCreativeId);
        }
        String creativeId = "";
        try {
            // The callback id is only trusted when it belongs to the same creative as the ad
            if (ad != null && !StringUtils.isEqual(ad.getCreativeId(), diagnosisCreativeId)) {
                // Clearing the parameter instead of returning early lets the fallback branch below
                // supply the review creative id.
                countingCreativeId = "";
            }
            if (!TextUtils.isEmpty(countingCreativeId)) {
                creativeId = countingCreativeId;
                new StringBuilder().append("creativeIdByCallBack:").append(creativeId);
            } else if (ad != null) {
                creativeId = ad.getAdReviewCreativeId();
                new StringBuilder().append("ad.getAdReviewCreativeId:").append(creativeId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/MaxCompatibilityHelper", "getAdReviewCreativeIdByBanner");
        }
        return creativeId;
    }

    /**
     * Same selection as the banner variant; only the tag given to ExceptionReporter differs.
     */
    public static String resolveCreativeIdByInterstitial(MaxAd ad, String countingCreativeId, String diagnosisCreativeId) {
        if (MaxSelectiveFlags.isAllowAdCreativeId()) {
            return resolveCreativeId(ad, countingCreativeId);
        }
        String creativeId = "";
        try {
            if (ad != null && !StringUtils.isEqual(ad.getCreativeId(), diagnosisCreativeId)) {
                countingCreativeId = "";
            }
            if (!TextUtils.isEmpty(countingCreativeId)) {
                creativeId = countingCreativeId;
                new StringBuilder().append("creativeIdByCallBack:").append(creativeId);
            } else if (ad != null) {
                creativeId = ad.getAdReviewCreativeId();
                new StringBuilder().append("ad.getAdReviewCreativeId:").append(creativeId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/MaxCompatibilityHelper", "getAdReviewCreativeIdByInterstitial");
        }
        return creativeId;
    }

    /**
     * Same selection as the banner variant, for rewarded ads; only the reported tag differs.
     */
    public static String resolveCreativeIdByReward(MaxAd ad, String countingCreativeId, String diagnosisCreativeId) {
        if (MaxSelectiveFlags.isAllowAdCreativeId()) {
            return resolveCreativeId(ad, countingCreativeId);
        }
        String creativeId = "";
        try {
            if (ad != null && !StringUtils.isEqual(ad.getCreativeId(), diagnosisCreativeId)) {
                countingCreativeId = "";
            }
            if (!TextUtils.isEmpty(countingCreativeId)) {
                creativeId = countingCreativeId;
                new StringBuilder().append("creativeIdByCallBack:").append(creativeId);
            } else if (ad != null) {
                creativeId = ad.getAdReviewCreativeId();
                new StringBuilder().append("ad.getAdReviewCreativeId:").append(creativeId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/MaxCompatibilityHelper", "getAdReviewCreativeIdByReward");
        }
        return creativeId;
    }
}
