/*
 * True only while the close-test-banner AB flag is off, whatever logicArg is.
 */
package app.policy;

import ads.banner.CloseBannerTestStore;

public abstract class FeatureGate {
    public static boolean isAllowed(int logicArg) {
        return !CloseBannerTestStore.isCloseTestBannerAb();
    }
}
