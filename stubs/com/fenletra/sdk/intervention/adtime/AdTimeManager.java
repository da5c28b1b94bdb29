// Stand-in for the fenletra ad-quality SDK's AdTimeManager: the full-screen ad on screen and how
// long it has been shown, counted from when its config was handed in. The stand-in is not told of
// the app going to the background, so the count includes such time and goBackgroundCount stays 0.
package com.fenletra.sdk.intervention.adtime;

import android.os.SystemClock;

import com.fenletra.sdk.common.sdk.AdQVSPUtils;
import com.fenletra.sdk.common.wadconfig.AdqWAdConfig;

public class AdTimeManager {

    private static final AdTimeManager INSTANCE = new AdTimeManager();

    private volatile AdCollectInfoBean adCollectInfoBean;
    private volatile AdqWAdConfig currentAdConfig;
    private volatile long startTime;
    private volatile long createTime;
    private volatile int goBackgroundCount;

    public static AdTimeManager getInstance() {
        return INSTANCE;
    }

    public AdCollectInfoBean getAdCollectInfoBean() {
        return adCollectInfoBean;
    }

    public void setAdCollectInfoBean(AdCollectInfoBean bean) {
        adCollectInfoBean = bean;
    }

    /** A new config starts the count; null ends it. */
    public void setCurrentAdConfig(AdqWAdConfig config) {
        currentAdConfig = config;
        startTime = config == null ? 0L : SystemClock.elapsedRealtime();
        createTime = config == null ? 0L : System.currentTimeMillis();
        goBackgroundCount = 0;
    }

    public AdqWAdConfig getCurrentAdConfig() {
        return currentAdConfig;
    }

    /** elapsedRealtime when the current ad's config came in, 0 without one. */
    public long getStartTime() {
        return startTime;
    }

    /** Wall-clock time when the current ad's config came in, 0 without one. */
    public long getCreateTime() {
        return createTime;
    }

    public long getDiffTime() {
        return startTime == 0L ? 0L : SystemClock.elapsedRealtime() - startTime;
    }

    public long getAdRealShowDuration() {
        return getDiffTime();
    }

    public int getGoBackgroundCount() {
        return goBackgroundCount;
    }

    public String getSAdExtraPlatform() {
        return AdQVSPUtils.getInstance().getExtraPlatform();
    }
}
