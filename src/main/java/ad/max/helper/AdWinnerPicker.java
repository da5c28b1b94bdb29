/*
 * Chooses which ready ad to show, from three interstitial managers or three rewarded managers.
 * Each ready manager is wrapped in a CompareAd together with a comparison value. That value is its
 * eCPM, scaled by a cloud-supplied ratio when the ad comes from AppLovin and the session's
 * AppLovin show count has reached a cloud-supplied threshold. The list is then sorted, and
 * whatever CompareAd's natural ordering puts first is returned, or null if nothing is ready. As a
 * side effect, each picker first clears and may then set its AdShowMarker flag. The flag depends
 * on the threshold and on whether any ready candidate was AppLovin, not on which ad wins.
 */
package ad.max.helper;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraShowAdCloudHelper;

import ad.banner.CompareAdHelper;

import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import app.floor.AdShowMarker;
import ad.almax.helper.AdShowCounter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds only static methods and is never instantiated here; being abstract blocks direct
 * construction.
 */
public abstract class AdWinnerPicker {

    //插屏选赢家
    public static CompareAdHelper.CompareAd pickInsertWinner() {
        // The flag is cleared before any check, so a true value from an earlier round cannot
        // survive a round with no AppLovin candidate or no ready ad.
        AdShowMarker.insertWinFlag = false; // 先清
        final ArrayList<CompareAdHelper.CompareAd> arr = new ArrayList<>();

        // The show count and both cloud values are held as doubles so they can be compared and
        // multiplied directly.
        final double sessionAlCount = AdShowCounter.getInstance().getAllApplovinShowCount(1);
        final double insertCount = ExtraShowAdCloudHelper.getInsertCount();
        final double ratio = ExtraShowAdCloudHelper.getInsertRatio();
        // Scaling needs both the threshold to be reached and a positive ratio. For example, with
        // count 5, threshold 3 and ratio 0.8, an AppLovin ad with eCPM 10 competes at 8, while a
        // non-AppLovin ad with eCPM 9 stays at 9.
        final boolean needAdjust = (sessionAlCount >= insertCount) && (ratio > 0);
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("100002 insert - sessionAlCount=");
            sb.append(sessionAlCount);
            sb.append(", insertCount=");
            sb.append(insertCount);
            sb.append(", ratio=");
            sb.append(ratio);
            sb.append(", needAdjust=");
            sb.append(needAdjust);
        }
        // 本轮是否有 AL
        boolean hasALInRound = false;

        // ---------- Two ----------
        TwoOrnInterstitialAdMaxManager twoInst = TwoOrnInterstitialAdMaxManager.getInstance();
        // Only managers that exist and report a ready ad enter the comparison. An unready manager
        // adds no candidate and cannot set hasALInRound.
        if (twoInst != null && twoInst.isAdReady()) {
            double compare = twoInst.getEcpm();
            final String net = twoInst.getNetworkName();
            final boolean isAL = AdShowCounter.isApplovinNetwork(net);
            // Only the local comparison value is scaled. The manager's own eCPM is unchanged,
            // which is why the log prints getEcpm() again as the raw value.
            if (isAL && needAdjust) compare *= ratio;
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("100002 insert - Two real: net=");
                sb.append(net);
                sb.append(", ecpm=");
                sb.append(twoInst.getEcpm());
                sb.append(", isAL=");
                sb.append(isAL);
                sb.append(", needAdjust=");
                sb.append(needAdjust);
                sb.append(", ratio=");
                sb.append(ratio);
                sb.append(", compare=");
                sb.append(compare);
            }
            // Uses OR across all candidates, so a single ready AppLovin ad makes this true for the
            // round, whichever ad later wins.
            hasALInRound |= isAL;
            // The CompareAd holds both the manager and the possibly scaled value, so the caller
            // can show the winner directly through the returned object.
            CompareAdHelper.CompareAd compareAd = new CompareAdHelper.CompareAd(twoInst, compare);
            arr.add(compareAd);
        }

        // ---------- One ----------
        OneOrnInterstitialAdMaxManager oneInst = OneOrnInterstitialAdMaxManager.getInstance();
        // Same steps as the Two block. The candidates are added in the order Two, One, Orn, which
        // matters only if the sort keeps equal values in place.
        if (oneInst != null && oneInst.isAdReady()) {
            double compare = oneInst.getEcpm();
            final String net = oneInst.getNetworkName();
            final boolean isAL = AdShowCounter.isApplovinNetwork(net);
            if (isAL && needAdjust) compare *= ratio;
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("100002 insert - One real: net=");
                sb.append(net);
                sb.append(", ecpm=");
                sb.append(oneInst.getEcpm());
                sb.append(", isAL=");
                sb.append(isAL);
                sb.append(", needAdjust=");
                sb.append(needAdjust);
                sb.append(", ratio=");
                sb.append(ratio);
                sb.append(", compare=");
                sb.append(compare);
            }
            hasALInRound |= isAL;
            CompareAdHelper.CompareAd compareAd2 = new CompareAdHelper.CompareAd(oneInst, compare);
            arr.add(compareAd2);
        }

        // ---------- Orn ----------
        OrnInterstitialAdMaxManager ornInst = OrnInterstitialAdMaxManager.getInstance();
        // Last of the three interstitial sources, handled the same way as the two above.
        if (ornInst != null && ornInst.isAdReady()) {
            double compare = ornInst.getEcpm();
            final String net = ornInst.getNetworkName();
            final boolean isAL = AdShowCounter.isApplovinNetwork(net);
            if (isAL && needAdjust) compare *= ratio;
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("100002 insert - Orn real: net=");
                sb.append(net);
                sb.append(", ecpm=");
                sb.append(ornInst.getEcpm());
                sb.append(", isAL=");
                sb.append(isAL);
                sb.append(", needAdjust=");
                sb.append(needAdjust);
                sb.append(", ratio=");
                sb.append(ratio);
                sb.append(", compare=");
                sb.append(compare);
            }
            hasALInRound |= isAL;
            CompareAdHelper.CompareAd compareAd3 = new CompareAdHelper.CompareAd(ornInst, compare);
            arr.add(compareAd3);
        }

        // 只有达到阈值且本轮至少 1 个 AL，才置 s_ad_winal 标记
        if ((sessionAlCount >= insertCount) && hasALInRound) {
            AdShowMarker.insertWinFlag = true;
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("100002 insert - s_ad_winal=true (hasALInRound=");
                sb.append(hasALInRound);
                sb.append(")");
            }
        } else {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("100002 insert - s_ad_winal=false (sessionAlCount=");
                sb.append(sessionAlCount);
                sb.append(", insertCount=");
                sb.append(insertCount);
                sb.append(", hasALInRound=");
                sb.append(hasALInRound);
                sb.append(")");
            }
        }

        // When nothing is ready the method returns null, and the flag stays false because
        // hasALInRound was never set.
        if (arr.isEmpty()) {
            return null;
        }

        // Collections.sort relies on CompareAd's Comparable ordering. With a single element there
        // is nothing to order, so it is skipped.
        if (arr.size() > 1) {
            Collections.sort(arr);
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("100002 insert - sorted size=");
            sb.append(arr.size());
            for (int i = 0; i < arr.size(); i++) {
                CompareAdHelper.CompareAd compareAd = arr.get(i);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("  idx=");
                sb2.append(i);
                sb2.append(" -> ");
                sb2.append(compareAd.toString());
            }
        }

        // Index 0 after the sort is the winner, so changing CompareAd's ordering changes which ad
        // is picked here.
        CompareAdHelper.CompareAd winner = arr.get(0);
        if (DebugFlags.verboseLogging) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("100002 insert - winner=");
            sb3.append(winner.toString());
        }
        return winner;
    }

    //激励选赢家
    public static CompareAdHelper.CompareAd pickRewardWinner() {
        // Mirrors pickInsertWinner for rewarded ads. It uses the reward count, the reward ratio
        // and rewardWinFlag, and passes 2 instead of 1 to getAllApplovinShowCount.
        AdShowMarker.rewardWinFlag = false; // 先清
        final ArrayList<CompareAdHelper.CompareAd> arr = new ArrayList<>();

        final double sessionAlCount = AdShowCounter.getInstance().getAllApplovinShowCount(2);
        final double rewardCount = ExtraShowAdCloudHelper.getRewardCount();
        final double ratio = ExtraShowAdCloudHelper.getRewardRatio();
        // Uses the same rule as the interstitial path, with reward-specific cloud values. For
        // example, ratio 0 gives needAdjust false even when the count has reached the threshold.
        final boolean needAdjust = (sessionAlCount >= rewardCount) && (ratio > 0);
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("100002 reward - sessionAlCount=");
            sb.append(sessionAlCount);
            sb.append(", rewardCount=");
            sb.append(rewardCount);
            sb.append(", ratio=");
            sb.append(ratio);
            sb.append(", needAdjust=");
            sb.append(needAdjust);
        }
        // 本轮是否有 AL
        boolean hasALInRound = false;

        // ---------- Two ----------
        TwoPaRewardAdMaxManager twoMgr = TwoPaRewardAdMaxManager.getInstance();
        // Only a ready manager adds a candidate. Its comparison value is scaled only when it is
        // AppLovin and needAdjust is true.
        if (twoMgr != null && twoMgr.isAdReady()) {
            double compare = twoMgr.getEcpm();
            final String net = twoMgr.getNetworkName();
            final boolean isAL = AdShowCounter.isApplovinNetwork(net);
            if (isAL && needAdjust) {
                compare *= ratio;
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("100002 reward - Two real: net=");
                sb.append(net);
                sb.append(", ecpm=");
                sb.append(twoMgr.getEcpm());
                sb.append(", isAL=");
                sb.append(isAL);
                sb.append(", needAdjust=");
                sb.append(needAdjust);
                sb.append(", ratio=");
                sb.append(ratio);
                sb.append(", compare=");
                sb.append(compare);
            }
            hasALInRound |= isAL;
            CompareAdHelper.CompareAd compareAd = new CompareAdHelper.CompareAd(twoMgr, compare);
            arr.add(compareAd);
        }

        // ---------- One ----------
        MaxRewardAdManager oneMgr = MaxRewardAdManager.getInstance();
        // MaxRewardAdManager takes the "One" slot here and is treated exactly like the other two
        // rewarded sources.
        if (oneMgr != null && oneMgr.isAdReady()) {
            double compare = oneMgr.getEcpm();
            final String net = oneMgr.getNetworkName();
            final boolean isAL = AdShowCounter.isApplovinNetwork(net);
            if (isAL && needAdjust) {
                compare *= ratio;
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("100002 reward - One real: net=");
                sb.append(net);
                sb.append(", ecpm=");
                sb.append(oneMgr.getEcpm());
                sb.append(", isAL=");
                sb.append(isAL);
                sb.append(", needAdjust=");
                sb.append(needAdjust);
                sb.append(", ratio=");
                sb.append(ratio);
                sb.append(", compare=");
                sb.append(compare);
            }
            hasALInRound |= isAL;
            CompareAdHelper.CompareAd compareAd2 = new CompareAdHelper.CompareAd(oneMgr, compare);
            arr.add(compareAd2);
        }

        // ---------- Pa ----------
        PaRewardAdMaxManager paMgr = PaRewardAdMaxManager.getInstance();
        // Third rewarded source. It is added last, after Two and One.
        if (paMgr != null && paMgr.isAdReady()) {
            double compare = paMgr.getEcpm();
            final String net = paMgr.getNetworkName();
            final boolean isAL = AdShowCounter.isApplovinNetwork(net);
            if (isAL && needAdjust) {
                compare *= ratio;
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("100002 reward - Pa real: net=");
                sb.append(net);
                sb.append(", ecpm=");
                sb.append(paMgr.getEcpm());
                sb.append(", isAL=");
                sb.append(isAL);
                sb.append(", needAdjust=");
                sb.append(needAdjust);
                sb.append(", ratio=");
                sb.append(ratio);
                sb.append(", compare=");
                sb.append(compare);
            }
            hasALInRound |= isAL;
            CompareAdHelper.CompareAd compareAd3 = new CompareAdHelper.CompareAd(paMgr, compare);
            arr.add(compareAd3);
        }

        // 只有达到阈值且本轮至少 1 个 AL，才置 s_ad_winal 标记
        if ((sessionAlCount >= rewardCount) && hasALInRound) {
            AdShowMarker.rewardWinFlag = true;
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("100002 reward - s_ad_winal=true (hasALInRound=");
                sb.append(hasALInRound);
                sb.append(")");
            }
        } else {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("100002 reward - s_ad_winal=false (sessionAlCount=");
                sb.append(sessionAlCount);
                sb.append(", rewardCount=");
                sb.append(rewardCount);
                sb.append(", hasALInRound=");
                sb.append(hasALInRound);
                sb.append(")");
            }
        }

        // With no ready rewarded ad the method returns null, and rewardWinFlag stays cleared.
        if (arr.isEmpty()) {
            return null;
        }

        if (arr.size() > 1) {
            Collections.sort(arr);
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("100002 reward - sorted size=");
            sb.append(arr.size());
            for (int i = 0; i < arr.size(); i++) {
                CompareAdHelper.CompareAd compareAd = arr.get(i);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("  idx=");
                sb2.append(i);
                sb2.append(" -> ");
                sb2.append(compareAd.toString());
            }
        }

        // The first element after sorting is returned, chosen by CompareAd's ordering over the
        // possibly scaled values.
        CompareAdHelper.CompareAd winner = arr.get(0);
        if (DebugFlags.verboseLogging) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("100002 reward - winner=");
            sb3.append(winner.toString());
        }
        return winner;
    }
}
