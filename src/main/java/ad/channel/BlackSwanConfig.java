/*
 * Decides, for each ad network, whether its SDK may be used. It combines a shared exclusion string
 * with each network helper's own enablement and ad-unit settings. setBlackSwanConfig fills the
 * static string, and the four NotExcluded checks test it by substring. Each Primary check needs
 * the insert or interstitial units and each Backup check the reward units. The two Any methods OR
 * those results together.
 */
package ad.channel;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import app.moloco.MolocoHelper;
import ad.adx.AdxMultipleHelper;
import ad.adx2.BusinessCutHelper;
import bigo.ad.BigoHelper;
import diagnostics2.ExceptionReporter;

public abstract class BlackSwanConfig {
    // Names the SDKs that must not be loaded, e.g. "adxSDK", "bigoSDK", "molocoSDK", "pangleSDK".
    public static String blackSwanConfig;

    /**
     * Returns true when the string is null, empty or lacks the token. Matching is a plain
     * substring test, so "adxSDK,bigoSDK" excludes both Adx and Bigo, and any longer token that
     * contains "adxSDK" also excludes Adx.
     */
    public static boolean isAdxNotExcluded() {
        boolean notExcluded;
        check : {
            boolean hasConfig = StringUtils.isNotEmpty(blackSwanConfig);
            notExcluded = true;
            if (!hasConfig || !blackSwanConfig.contains("adxSDK")) break check;
            notExcluded = false;
        }
        return notExcluded;
    }

    /**
     * Same as the Adx check but for the token "bigoSDK"; the Moloco and Pangle checks below follow
     * the same pattern.
     */
    public static boolean isBigoNotExcluded() {
        boolean notExcluded;
        check : {
            boolean hasConfig = StringUtils.isNotEmpty(blackSwanConfig);
            notExcluded = true;
            if (!hasConfig || !blackSwanConfig.contains("bigoSDK")) break check;
            notExcluded = false;
        }
        return notExcluded;
    }

    public static boolean isMolocoNotExcluded() {
        boolean notExcluded;
        check : {
            boolean hasConfig = StringUtils.isNotEmpty(blackSwanConfig);
            notExcluded = true;
            if (!hasConfig || !blackSwanConfig.contains("molocoSDK")) break check;
            notExcluded = false;
        }
        return notExcluded;
    }

    public static boolean isPangleNotExcluded() {
        boolean notExcluded;
        check : {
            boolean hasConfig = StringUtils.isNotEmpty(blackSwanConfig);
            notExcluded = true;
            if (!hasConfig || !blackSwanConfig.contains("pangleSDK")) break check;
            notExcluded = false;
        }
        return notExcluded;
    }

    /**
     * Null or empty input is ignored, so once a non-empty value is stored this setter can replace
     * it but never clear it; any exception is reported rather than thrown.
     */
    public static void setBlackSwanConfig(String config) {
        try {
            if (DebugFlags.verboseLogging) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("setIsInitBlackSwanConfig blackSwanConfig: ");
                stringBuilder.append(config);
            }
            if (StringUtils.isNotEmpty(config)) {
                blackSwanConfig = config;
            }
        }
        catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AETordeRioConfigModel", "setIsInitBlackSwanConfig");
        }
    }

    /**
     * All three conditions must hold. The exclusion check runs last, so the helper's enablement
     * and ad-unit getters are still called for an excluded network.
     */
    public static boolean isAdxPrimaryReady() {
        return AdxMultipleHelper.getInstance().isAdxEnabled() && StringUtils.isNotEmpty(AdxMultipleHelper.getInstance().getInsertAdUnits()) && isAdxNotExcluded();
    }

    public static boolean isAdxBackupReady() {
        return AdxMultipleHelper.getInstance().isAdxEnabled() && StringUtils.isNotEmpty(AdxMultipleHelper.getInstance().getRewardAdUnits()) && isAdxNotExcluded();
    }

    public static boolean isBigoPrimaryReady() {
        return BigoHelper.getInstance().isBigoChannel() && StringUtils.isNotEmpty(BigoHelper.getInstance().getInsertAdUnits()) && isBigoNotExcluded();
    }

    public static boolean isBigoBackupReady() {
        return BigoHelper.getInstance().isBigoChannel() && StringUtils.isNotEmpty(BigoHelper.getInstance().getRewardAdUnits()) && isBigoNotExcluded();
    }

    public static boolean isMolocoPrimaryReady() {
        return MolocoHelper.getInstance().isMolocoChannel() && StringUtils.isNotEmpty(MolocoHelper.getInstance().getInterstitialAdUnits()) && isMolocoNotExcluded();
    }

    public static boolean isMolocoBackupReady() {
        return MolocoHelper.getInstance().isMolocoChannel() && StringUtils.isNotEmpty(MolocoHelper.getInstance().getRewardAdUnits()) && isMolocoNotExcluded();
    }

    public static boolean isPanglePrimaryReady() {
        return BusinessCutHelper.getInstance().isRewardNetworkPangle() && StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getPangleInterAdUnitMultiple()) && isPangleNotExcluded();
    }

    public static boolean isPangleBackupReady() {
        return BusinessCutHelper.getInstance().isRewardNetworkPangle() && StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getPangleRewardAdunitMultiple()) && isPangleNotExcluded();
    }

    /**
     * Checks networks in the order Bigo, Moloco, Pangle, Adx and stops at the first ready one, so
     * later helpers are not queried after a hit; returns false only when none is ready.
     */
    public static boolean isAnyBackupAvailable() {
        return isBigoBackupReady() || isMolocoBackupReady() || isPangleBackupReady() || isAdxBackupReady();
    }

    /**
     * Same order and short-circuit as the backup check, but tested against the insert or
     * interstitial ad units.
     */
    public static boolean isAnyPrimaryAvailable() {
        return isBigoPrimaryReady() || isMolocoPrimaryReady() || isPanglePrimaryReady() || isAdxPrimaryReady();
    }
}
