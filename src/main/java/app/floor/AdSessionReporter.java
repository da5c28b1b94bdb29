/*
 * Tracks interstitial and rewarded impressions reported by the "max" SDK. Each impression's
 * revenue times 1000 is added to a static per-type total, and the running count and total are
 * written to key-value storage after every impression. reportSessionSummary reads those stored
 * values back, averages them into a per-type eCPM, and sends them with the recent impression
 * counts as an "s_ad_session_all" event. It then zeroes the recent counts. Both methods share the
 * static enabled flag: the summary call sets it, so passing false also turns later onAdRevenue
 * calls into no-ops.
 */
package app.floor;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

public abstract class AdSessionReporter {

    /**
     * Running sum of adRevenue × 1000 for interstitial impressions in this process. It starts at 0
     * on each launch and is never reset here, so from the first impression on it replaces the
     * stored total.
     */
    private static double insertEcpmTotal;
    private static int insertEcpmCount;

    private static double rewardEcpmTotal;
    private static int rewardEcpmCount;

    /**
     * Starts true, so impressions are recorded before any summary call; only reportSessionSummary
     * changes it.
     */
    private static boolean enabled=true;

    /**
     * 激励、插屏 max 广告展示后记录广告价格
     */
    public static void onAdRevenue(WAdConfig wAdConfig,String sdkName) {

        if (!enabled){
            return;
        }

        try {
            // Only impressions named "max" are counted; any other SDK name, a null config, or an
            // ad type other than interstitial or reward records nothing.
            if (StringUtils.isNotEmpty(sdkName) && "max".equals(sdkName)) {
                if (wAdConfig != null) {
                    if (wAdConfig.adType == WAdConfig.AdType.interstitialAd) {
                        insertEcpmCount++;
                        // Revenue is scaled by 1000 so the total is in eCPM units, e.g. an
                        // adRevenue of 0.0015 adds 1.5.
                        insertEcpmTotal += wAdConfig.adRevenue * 1000;
                        // The same running count goes to a last_session key and to a
                        // recently_session_imp key; only the recently_session_imp key is zeroed
                        // after a summary.
                        VSPUtils.getInstance().putInt("local_insert_last_session_ecmp_count",insertEcpmCount);
                        VSPUtils.getInstance().getMmkv().encode("local_insert_last_session_ecmp_total", insertEcpmTotal);
                        VSPUtils.getInstance().putInt("local_insert_recently_session_imp",insertEcpmCount);
                        new StringBuilder().append("insertEcpmCount:").append(insertEcpmCount).append(" ,insertEcpmTotal:").append(insertEcpmTotal);
                    } else if (wAdConfig.adType == WAdConfig.AdType.rewardAd){
                        rewardEcpmCount++;
                        rewardEcpmTotal += wAdConfig.adRevenue * 1000;
                        VSPUtils.getInstance().putInt("local_reward_last_session_ecmp_count",rewardEcpmCount);
                        VSPUtils.getInstance().getMmkv().encode("local_reward_last_session_ecmp_total", rewardEcpmTotal);
                        VSPUtils.getInstance().putInt("local_reward_recently_session_imp",rewardEcpmCount);
                        new StringBuilder().append("rewardEcpmCount:").append(rewardEcpmCount).append(" ,rewardEcpmTotal:").append(rewardEcpmTotal);
                    }
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/AdSessionAllReportHelper", "onAdRevenue");
        }
    }

    /**
     * Sets the shared enabled flag before anything else, so a disabled call also stops further
     * recording. When enabled, it reports averages from the stored values, which hold whatever the
     * latest recording wrote.
     */
    public static void reportSessionSummary(boolean enable) {
        enabled = enable;
        if (!enabled){
            return;
        }
        try {
            double insertLastEcpm = 0;
            int localInsertEcpmCount = VSPUtils.getInstance().getInt("local_insert_last_session_ecmp_count", 0);
            double localInsertEcpmTotal = VSPUtils.getInstance().getMmkv().decodeDouble("local_insert_last_session_ecmp_total", 0);
            // Averages only when both count and total are positive, which also avoids dividing by
            // zero: count 4 and total 6.0 give 1.5; otherwise 0 is reported.
            if (localInsertEcpmCount > 0 && localInsertEcpmTotal > 0) {
                insertLastEcpm = localInsertEcpmTotal / localInsertEcpmCount;
            }
            double rewardLastEcpm = 0;
            int localRewardEcpmCount = VSPUtils.getInstance().getInt("local_reward_last_session_ecmp_count", 0);
            double localRewardEcmpTotal = VSPUtils.getInstance().getMmkv().decodeDouble("local_reward_last_session_ecmp_total", 0);
            if (localRewardEcpmCount > 0 && localRewardEcmpTotal > 0) {
                rewardLastEcpm = localRewardEcmpTotal / localRewardEcpmCount;
            }
            JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
            jsonBuilder2.putDouble("s_ad_fs_last_session_ecpm", insertLastEcpm);
            jsonBuilder2.putDouble("s_ad_rv_last_session_ecpm", rewardLastEcpm);
            int localInsertRecentlySessionImp = VSPUtils.getInstance().getInt("local_insert_recently_session_imp", 0);
            jsonBuilder2.putInt("s_ad_fs_recently_session_imp",localInsertRecentlySessionImp);
            int localRewardRecentlySessionImp = VSPUtils.getInstance().getInt("local_reward_recently_session_imp", 0);
            jsonBuilder2.putInt("s_ad_rv_recently_session_imp",localRewardRecentlySessionImp);
            GlDataManager.thinking.eventTracking("s_ad_session_all", jsonBuilder2.getJson());
            if (DebugFlags.verboseLogging) new StringBuilder().append("s_ad_session_all:").append(jsonBuilder2.getJson().toString());

            // Zeroed only after the event is sent, so an exception skips the reset. The static
            // counters are not reset, so the next impression in this process writes the full
            // process count back into these keys.
            VSPUtils.getInstance().putInt("local_insert_recently_session_imp",0);
            VSPUtils.getInstance().putInt("local_reward_recently_session_imp",0);
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/zaldetec/juggle/ad/almax/helper/AdSessionAllReportHelper", "getConfigFromServer");
        }
    }


}
