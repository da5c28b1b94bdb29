package report;

import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.PlaybackRecord;

import ad.model.AdInfo;
import app.json.AdFunnelStats;

/**
 * The Hella loader's and click handler's names for their AdFunnelStats events.
 */
public abstract class AdReporter {

    public static void reportLoad(AdData ad, AdInfo placement, PlaybackRecord record) {
        AdFunnelStats.collectAdLoadResult(ad, placement, record);
    }

    public static void reportClick(AdData ad, String impressionId, String type, String clickX, String adType,
                                   String clickY, int vt, String creativeUrl, int pt, String skipTime) {
        AdFunnelStats.collectAdClick(ad, impressionId, type, clickX, adType, clickY, vt, creativeUrl, pt, skipTime);
    }
}
