/*
 * Adds "cut floor" fields to an ad report JSON object for the interstitial and rewarded ad
 * families, each with four singleton ad-unit managers. Each report writes the configured floor and
 * two persisted counters, a per-unit "s_ad_ad_cache_state" array, and the highest price among the
 * units that count as ready. It also writes whether that price reaches the floor. The OnReady
 * variants differ in that the unit named by the given AdTag is reported as "ready" and its price
 * is taken without a readiness check. Counters persist through VSPUtils, and init must run first
 * for the cut-load counters to move.
 */
package app.floor;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.VSPUtils;

import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CutRelatedReportHelper {
    /**
     * Floors set from outside through the setters; while a floor is 0.0 or less,
     * "s_ad_cut_is_expect" is written as an empty string.
     */
    private static double interstitialCutFloor;
    private static double rewardCutFloor;

    /**
     * Each call bumps the persisted per-family counter under prefsKey, so every report, even one
     * that later fails, counts once: a stored 4 is written to the JSON as 5 and saved as 5. The
     * real-show count is only read here; recordInterstitialRealShow and recordRewardRealShow
     * increment it.
     */
    private static void putCutFloorFields(final String prefsKey, final JSONObject json, final double cutFloor, final String realShowKey) throws JSONException {
        final int storedCount = VSPUtils.getInstance().getInt(prefsKey, 0);
        json.put("s_ad_cut_floor", cutFloor);
        json.put("s_ad_real_show_count", VSPUtils.getInstance().getInt(realShowKey, 0));
        final int newCount = storedCount + 1;
        json.put("s_ad_cut_number_imp", newCount);
        json.put("s_ad_cut_is_set_floor_price", VSPUtils.getInstance().adEnabled ? "true" : "false");
        VSPUtils.getInstance().putInt(prefsKey, newCount);
    }

    /**
     * When set, the report methods and the real-show recorders do nothing; the cut-load recorders
     * ignore it.
     */
    public static boolean reportDisabled;
    /**
     * Set only by init; while false the cut-load recorders do nothing and reports write 0 for
     * "s_ad_cut_load_count".
     */
    public static boolean cutEnabled;
    /**
     * In-memory copies of the persisted cut-load counts, loaded by init and saved again after
     * every increment.
     */
    public static int interstitialCutLoadCount;
    public static int rewardCutLoadCount;

    /**
     * Counts a cut load when either the first unit is neither loading nor ready, or the second
     * unit passes neither isReady9 nor getRetryShown; the new total is saved at once so init can
     * restore it.
     */
    public static void recordInterstitialCutLoad() {
        if (cutEnabled) {
            final OrnInterstitialAdMaxManager ornManager = OrnInterstitialAdMaxManager.getInstance();
            final OneOrnInterstitialAdMaxManager oneOrnManager = OneOrnInterstitialAdMaxManager.getInstance();
            if ((!ornManager.getLoadingFlag() && !ornManager.isAdReady()) || (!oneOrnManager.isReady9() && !oneOrnManager.getRetryShown())) {
                interstitialCutLoadCount++;
                VSPUtils.getInstance().putInt("local_interstitial_cut_load_count", interstitialCutLoadCount);
                new StringBuilder().append(" interstitialCutLoadCount:").append(interstitialCutLoadCount);
            }
        }
    }

    /**
     * The JSON is filled in place, so if a later step throws, the fields already put stay in it
     * and the exception is only reported.
     */
    public static void addInterstitialCutRelatedReport(final JSONObject json) {
        try {
            if (!reportDisabled) {
                putCutFloorFields("local_interstitial_cut_number_impl", json, interstitialCutFloor, "local_interstitial_real_show_count");
                final JSONArray adUnitArr = new JSONArray();
                final OrnInterstitialAdMaxManager orn1 = OrnInterstitialAdMaxManager.getInstance();
                final OneOrnInterstitialAdMaxManager orn2 = OneOrnInterstitialAdMaxManager.getInstance();
                final TwoOrnInterstitialAdMaxManager orn3 = TwoOrnInterstitialAdMaxManager.getInstance();
                final FourOrnInterstitialManager orn4 = FourOrnInterstitialManager.getInstance();
                // Entries always appear in unit order 1 to 4, each with the ad unit id and a state
                // string from that manager's own getter.
                adUnitArr.put(new JSONObject().put("adunit", orn1.adUnitId).put("state", orn1.getAdSummary()));
                adUnitArr.put(new JSONObject().put("adunit", orn2.adUnitId).put("state", orn2.getCacheKey()));
                adUnitArr.put(new JSONObject().put("adunit", orn3.adUnitId).put("state", orn3.getAdKey()));
                adUnitArr.put(new JSONObject().put("adunit", orn4.adUnitId).put("state", orn4.getLoadState()));
                json.put("s_ad_ad_cache_state", adUnitArr);
                final double winPrice = getInterstitialWinPrice(orn1, orn2, orn3, orn4);
                json.put("s_ad_win_price", winPrice);
                // A string, not a boolean: with floor 0.5, a win price of 0.62 gives "true" and
                // 0.4 gives "false"; a floor of 0.0 or less gives "".
                json.put("s_ad_cut_is_expect", interstitialCutFloor > 0.0 ? String.valueOf(winPrice >= interstitialCutFloor) : "");
                json.put("s_ad_cut_load_count", cutEnabled ? interstitialCutLoadCount : 0);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/CutRelatedReportHelper", "addInterstitialCutRelatedReport");
            e.printStackTrace();
        }
    }

    /**
     * readyAdTag names the unit that has just become ready. That unit's state is written as
     * "ready" and its price is used as is, while the other three still need their own readiness
     * check to count.
     */
    public static void addInterstitialCutRelatedReportOnReady(final JSONObject json, final AdTag readyAdTag) {
        try {
            if (!reportDisabled) {
                putCutFloorFields("local_interstitial_cut_number_impl", json, interstitialCutFloor, "local_interstitial_real_show_count");
                final JSONArray adUnitArr = new JSONArray();
                final OrnInterstitialAdMaxManager orn1 = OrnInterstitialAdMaxManager.getInstance();
                final OneOrnInterstitialAdMaxManager orn2 = OneOrnInterstitialAdMaxManager.getInstance();
                final TwoOrnInterstitialAdMaxManager orn3 = TwoOrnInterstitialAdMaxManager.getInstance();
                final FourOrnInterstitialManager orn4 = FourOrnInterstitialManager.getInstance();
                double priceA = 0.0;
                double priceB = 0.0;
                double priceC = 0.0;
                double priceD = 0.0;
                // A readyAdTag matching none of the four manager types, or null, skips every
                // branch, so the array stays empty and the win price is 0.0.
                if (readyAdTag instanceof OrnInterstitialAdMaxManager) {
                    adUnitArr.put(new JSONObject().put("adunit", orn1.adUnitId).put("state", "ready"));
                    adUnitArr.put(new JSONObject().put("adunit", orn2.adUnitId).put("state", orn2.getCacheKey()));
                    adUnitArr.put(new JSONObject().put("adunit", orn3.adUnitId).put("state", orn3.getAdKey()));
                    adUnitArr.put(new JSONObject().put("adunit", orn4.adUnitId).put("state", orn4.getLoadState()));
                    priceA = orn1.getRevenueCents();
                    priceB = orn2.isReady9() ? orn2.getRevenueEcpm() : 0.0;
                    priceC = orn3.isAdReady() ? orn3.getEcpm() : 0.0;
                    priceD = orn4.isReady8() ? orn4.getAdRevenue() : 0.0;
                } else if (readyAdTag instanceof OneOrnInterstitialAdMaxManager) {
                    adUnitArr.put(new JSONObject().put("adunit", orn1.adUnitId).put("state", orn1.getAdSummary()));
                    adUnitArr.put(new JSONObject().put("adunit", orn2.adUnitId).put("state", "ready"));
                    adUnitArr.put(new JSONObject().put("adunit", orn3.adUnitId).put("state", orn3.getAdKey()));
                    adUnitArr.put(new JSONObject().put("adunit", orn4.adUnitId).put("state", orn4.getLoadState()));
                    priceA = orn1.isAdReady() ? orn1.getRevenueCents() : 0.0;
                    priceB = orn2.getRevenueEcpm();
                    priceC = orn3.isAdReady() ? orn3.getEcpm() : 0.0;
                    priceD = orn4.isReady8() ? orn4.getAdRevenue() : 0.0;
                } else if (readyAdTag instanceof TwoOrnInterstitialAdMaxManager) {
                    adUnitArr.put(new JSONObject().put("adunit", orn1.adUnitId).put("state", orn1.getAdSummary()));
                    adUnitArr.put(new JSONObject().put("adunit", orn2.adUnitId).put("state", orn2.getCacheKey()));
                    adUnitArr.put(new JSONObject().put("adunit", orn3.adUnitId).put("state", "ready"));
                    adUnitArr.put(new JSONObject().put("adunit", orn4.adUnitId).put("state", orn4.getLoadState()));
                    priceA = orn1.isAdReady() ? orn1.getRevenueCents() : 0.0;
                    priceB = orn2.isReady9() ? orn2.getRevenueEcpm() : 0.0;
                    priceC = orn3.getEcpm();
                    priceD = orn4.isReady8() ? orn4.getAdRevenue() : 0.0;
                } else if (readyAdTag instanceof FourOrnInterstitialManager) {
                    adUnitArr.put(new JSONObject().put("adunit", orn1.adUnitId).put("state", orn1.getAdSummary()));
                    adUnitArr.put(new JSONObject().put("adunit", orn2.adUnitId).put("state", orn2.getCacheKey()));
                    adUnitArr.put(new JSONObject().put("adunit", orn3.adUnitId).put("state", orn3.getAdKey()));
                    adUnitArr.put(new JSONObject().put("adunit", orn4.adUnitId).put("state", "ready"));
                    priceA = orn1.isAdReady() ? orn1.getRevenueCents() : 0.0;
                    priceB = orn2.isReady9() ? orn2.getRevenueEcpm() : 0.0;
                    priceC = orn3.isAdReady() ? orn3.getEcpm() : 0.0;
                    priceD = orn4.getAdRevenue();
                }
                json.put("s_ad_ad_cache_state", adUnitArr);
                // Highest of the four prices; unready units contribute 0.0, so when none count,
                // the result is 0.0.
                final double winPrice = Math.max(Math.max(priceA, Math.max(priceB, priceC)), priceD);
                json.put("s_ad_win_price", winPrice);
                json.put("s_ad_cut_is_expect", interstitialCutFloor > 0.0 ? String.valueOf(winPrice >= interstitialCutFloor) : "");
                json.put("s_ad_cut_load_count", cutEnabled ? interstitialCutLoadCount : 0);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/CutRelatedReportHelper", "addInterstitialCutRelatedReportOnReady");
            e.printStackTrace();
        }
    }

    /**
     * Persists one more interstitial show; putCutFloorFields reads this count for
     * "s_ad_real_show_count".
     */
    public static void recordInterstitialRealShow() {
        if (!reportDisabled) {
            final int count = VSPUtils.getInstance().getInt("local_interstitial_real_show_count", 0);
            VSPUtils.getInstance().putInt("local_interstitial_real_show_count", count + 1);
        }
    }

    /**
     * Counts a rewarded cut load when either the first unit is neither loading nor ready, or the
     * second unit has no creative id and is not loading; the total is saved right away.
     */
    public static void recordRewardCutLoad() {
        if (cutEnabled) {
            final PaRewardAdMaxManager rewardManager = PaRewardAdMaxManager.getInstance();
            final MaxRewardAdManager maxRewardManager = MaxRewardAdManager.getInstance();
            if ((!rewardManager.isLoading && !rewardManager.isReady10()) || (!maxRewardManager.hasCreativeId() && !maxRewardManager.isLoading2)) {
                rewardCutLoadCount++;
                VSPUtils.getInstance().putInt("local_reward_cut_load_count", rewardCutLoadCount);
                new StringBuilder().append(" rewardCutLoadCount:").append(rewardCutLoadCount);
            }
        }
    }

    /**
     * Rewarded counterpart of addInterstitialCutRelatedReport, with its own counter keys and
     * floor; the fourth unit's id comes from getAdUnitId() instead of a field.
     */
    public static void addRewardCutRelatedReport(final JSONObject json) {
        try {
            if (!reportDisabled) {
                putCutFloorFields("local_reward_cut_number_impl", json, rewardCutFloor, "local_reward_real_show_count");
                final JSONArray adUnitArr = new JSONArray();
                final PaRewardAdMaxManager reward1 = PaRewardAdMaxManager.getInstance();
                final MaxRewardAdManager reward2 = MaxRewardAdManager.getInstance();
                final TwoPaRewardAdMaxManager reward3 = TwoPaRewardAdMaxManager.getInstance();
                final FourPaRewardAdMaxManager reward4 = FourPaRewardAdMaxManager.getInstance();
                adUnitArr.put(new JSONObject().put("adunit", reward1.adUnitId).put("state", reward1.getLoadStatus()));
                adUnitArr.put(new JSONObject().put("adunit", reward2.adUnitId).put("state", reward2.buildKey()));
                adUnitArr.put(new JSONObject().put("adunit", reward3.adUnitId).put("state", reward3.getReportParams()));
                adUnitArr.put(new JSONObject().put("adunit", reward4.getAdUnitId()).put("state", reward4.getAdStatus()));
                json.put("s_ad_ad_cache_state", adUnitArr);
                final double winPrice = getRewardWinPrice(reward1, reward2, reward3, reward4);
                json.put("s_ad_win_price", winPrice);
                json.put("s_ad_cut_is_expect", rewardCutFloor > 0.0 ? String.valueOf(winPrice >= rewardCutFloor) : "");
                json.put("s_ad_cut_load_count", cutEnabled ? rewardCutLoadCount : 0);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/CutRelatedReportHelper", "addRewardCutRelatedReport");
            e.printStackTrace();
        }
    }

    /**
     * Rewarded counterpart of the interstitial OnReady report: the unit matching readyAdTag is
     * written as "ready" and its price is taken unchecked, and an unmatched or null tag leaves the
     * array empty and the price 0.0.
     */
    public static void addRewardCutRelatedReportOnReady(final JSONObject json, final AdTag readyAdTag) {
        try {
            if (!reportDisabled) {
                putCutFloorFields("local_reward_cut_number_impl", json, rewardCutFloor, "local_reward_real_show_count");
                final JSONArray adUnitArr = new JSONArray();
                final PaRewardAdMaxManager reward1 = PaRewardAdMaxManager.getInstance();
                final MaxRewardAdManager reward2 = MaxRewardAdManager.getInstance();
                final TwoPaRewardAdMaxManager reward3 = TwoPaRewardAdMaxManager.getInstance();
                final FourPaRewardAdMaxManager reward4 = FourPaRewardAdMaxManager.getInstance();
                double priceA = 0.0;
                double priceB = 0.0;
                double priceC = 0.0;
                double priceD = 0.0;
                if (readyAdTag instanceof PaRewardAdMaxManager) {
                    adUnitArr.put(new JSONObject().put("adunit", reward1.adUnitId).put("state", "ready"));
                    adUnitArr.put(new JSONObject().put("adunit", reward2.adUnitId).put("state", reward2.buildKey()));
                    adUnitArr.put(new JSONObject().put("adunit", reward3.adUnitId).put("state", reward3.getReportParams()));
                    adUnitArr.put(new JSONObject().put("adunit", reward4.getAdUnitId()).put("state", reward4.getAdStatus()));
                    priceA = reward1.getRevenueEcpm();
                    priceB = reward2.hasCreativeId() ? reward2.getRevenue() : 0.0;
                    priceC = reward3.isAdReady() ? reward3.getAdRevenue() : 0.0;
                    priceD = reward4.hasRevenue() ? reward4.getAdRevenue() : 0.0;
                } else if (readyAdTag instanceof MaxRewardAdManager) {
                    adUnitArr.put(new JSONObject().put("adunit", reward1.adUnitId).put("state", reward1.getLoadStatus()));
                    adUnitArr.put(new JSONObject().put("adunit", reward2.adUnitId).put("state", "ready"));
                    adUnitArr.put(new JSONObject().put("adunit", reward3.adUnitId).put("state", reward3.getReportParams()));
                    adUnitArr.put(new JSONObject().put("adunit", reward4.getAdUnitId()).put("state", reward4.getAdStatus()));
                    priceA = reward1.isReady10() ? reward1.getRevenueEcpm() : 0.0;
                    priceB = reward2.getRevenue();
                    priceC = reward3.isAdReady() ? reward3.getAdRevenue() : 0.0;
                    priceD = reward4.hasRevenue() ? reward4.getAdRevenue() : 0.0;
                } else if (readyAdTag instanceof TwoPaRewardAdMaxManager) {
                    adUnitArr.put(new JSONObject().put("adunit", reward1.adUnitId).put("state", reward1.getLoadStatus()));
                    adUnitArr.put(new JSONObject().put("adunit", reward2.adUnitId).put("state", reward2.buildKey()));
                    adUnitArr.put(new JSONObject().put("adunit", reward3.adUnitId).put("state", "ready"));
                    adUnitArr.put(new JSONObject().put("adunit", reward4.getAdUnitId()).put("state", reward4.getAdStatus()));
                    priceA = reward1.isReady10() ? reward1.getRevenueEcpm() : 0.0;
                    priceB = reward2.hasCreativeId() ? reward2.getRevenue() : 0.0;
                    priceC = reward3.getAdRevenue();
                    priceD = reward4.hasRevenue() ? reward4.getAdRevenue() : 0.0;
                } else if (readyAdTag instanceof FourPaRewardAdMaxManager) {
                    adUnitArr.put(new JSONObject().put("adunit", reward1.adUnitId).put("state", reward1.getLoadStatus()));
                    adUnitArr.put(new JSONObject().put("adunit", reward2.adUnitId).put("state", reward2.buildKey()));
                    adUnitArr.put(new JSONObject().put("adunit", reward3.adUnitId).put("state", reward3.getReportParams()));
                    adUnitArr.put(new JSONObject().put("adunit", reward4.getAdUnitId()).put("state", "ready"));
                    priceA = reward1.isReady10() ? reward1.getRevenueEcpm() : 0.0;
                    priceB = reward2.hasCreativeId() ? reward2.getRevenue() : 0.0;
                    priceC = reward3.isAdReady() ? reward3.getAdRevenue() : 0.0;
                    priceD = reward4.getAdRevenue();
                }
                json.put("s_ad_ad_cache_state", adUnitArr);
                final double winPrice = Math.max(Math.max(priceA, Math.max(priceB, priceC)), priceD);
                json.put("s_ad_win_price", winPrice);
                json.put("s_ad_cut_is_expect", rewardCutFloor > 0.0 ? String.valueOf(winPrice >= rewardCutFloor) : "");
                json.put("s_ad_cut_load_count", cutEnabled ? rewardCutLoadCount : 0);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/CutRelatedReportHelper", "addRewardCutRelatedReportOnReady");
            e.printStackTrace();
        }
    }

    /**
     * Persists one more rewarded show, read back as "s_ad_real_show_count" in rewarded reports.
     */
    public static void recordRewardRealShow() {
        if (!reportDisabled) {
            final int count = VSPUtils.getInstance().getInt("local_reward_real_show_count", 0);
            VSPUtils.getInstance().putInt("local_reward_real_show_count", count + 1);
        }
    }

    /**
     * Checks run in order and the first true one wins: hasRevenue gives "ready", isReady gives
     * "loading", isLoading gives "65s_timeout", and a non-zero elapsedSec gives "failCode:" plus
     * that number, e.g. (false, false, 3, false) gives "failCode:3". isReady is unboxed, so it
     * must be non-null whenever hasRevenue is false.
     */
    public static String describeLoadState(final boolean hasRevenue, final Boolean isReady, final int elapsedSec, final boolean isLoading) {
        if (hasRevenue) {
            return "ready";
        }
        else if (isReady) {
            return "loading";
        }
        else if (isLoading) {
            return "65s_timeout";
        }
        else if (elapsedSec != 0) {
            return "failCode:" + elapsedSec;
        }
        else {
            return "no_load";
        }
    }

    /**
     * A unit's price counts only if its readiness check passes, otherwise 0.0. Example: unit 1
     * ready at 0.4, unit 2 at 1.2 but not ready, unit 3 ready at 0.9, unit 4 not ready gives 0.9.
     */
    private static double getInterstitialWinPrice(final OrnInterstitialAdMaxManager orn1, final OneOrnInterstitialAdMaxManager orn2, final TwoOrnInterstitialAdMaxManager orn3, final FourOrnInterstitialManager orn4) {
        final double priceA = orn1.isAdReady() ? orn1.getRevenueCents() : 0.0;
        final double priceB = orn2.isReady9() ? orn2.getRevenueEcpm() : 0.0;
        final double priceC = orn3.isAdReady() ? orn3.getEcpm() : 0.0;
        final double priceD = orn4.isReady8() ? orn4.getAdRevenue() : 0.0;
        return Math.max(Math.max(priceA, Math.max(priceB, priceC)), priceD);
    }

    /**
     * Same rule for the rewarded units: each price counts only behind its own check (isReady10,
     * hasCreativeId, isAdReady, hasRevenue), and the maximum is returned.
     */
    private static double getRewardWinPrice(final PaRewardAdMaxManager reward1, final MaxRewardAdManager reward2, final TwoPaRewardAdMaxManager reward3, final FourPaRewardAdMaxManager reward4) {
        final double priceA = reward1.isReady10() ? reward1.getRevenueEcpm() : 0.0;
        final double priceB = reward2.hasCreativeId() ? reward2.getRevenue() : 0.0;
        final double priceC = reward3.isAdReady() ? reward3.getAdRevenue() : 0.0;
        final double priceD = reward4.hasRevenue() ? reward4.getAdRevenue() : 0.0;
        return Math.max(Math.max(priceA, Math.max(priceB, priceC)), priceD);
    }

    /**
     * Turns on cut-load counting and restores both counters from storage, so later increments
     * continue from the saved totals instead of restarting at 0.
     */
    public static void init() {
        cutEnabled = true;
        interstitialCutLoadCount = VSPUtils.getInstance().getInt("local_interstitial_cut_load_count", 0);
        rewardCutLoadCount = VSPUtils.getInstance().getInt("local_reward_cut_load_count", 0);
    }

    /**
     * A floor of 0.0 or less turns the interstitial "s_ad_cut_is_expect" value into an empty
     * string.
     */
    public static void setInterstitialCutFloor(final double floor) {
        interstitialCutFloor = floor;
    }

    public static void setRewardCutFloor(final double floor) {
        rewardCutFloor = floor;
    }
}
