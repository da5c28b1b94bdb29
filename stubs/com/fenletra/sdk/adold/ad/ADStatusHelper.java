// Stand-in for the fenletra ad-quality SDK's ADStatusHelper: the ad on screen as the SDK counts it.
// The stand-in counts no clicks (nothing tells it of any), so getClickTimes is 0.
package com.fenletra.sdk.adold.ad;

import com.fenletra.sdk.TalneTixManager;

public class ADStatusHelper {

    public static class ADInfo {
        public int getClickTimes() {
            return TalneTixManager.getInstance().getAdCurrentClicks();
        }
    }

    private static final ADStatusHelper INSTANCE = new ADStatusHelper();
    private final ADInfo adInfoNow = new ADInfo();

    public static ADStatusHelper getInstance() {
        return INSTANCE;
    }

    public ADInfo getADInfoNow() {
        return adInfoNow;
    }
}
