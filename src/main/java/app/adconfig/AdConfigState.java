/*
 * Adds preload, reload, close and banner flags with getters. This class never sets them, so they
 * stay false unless a subclass constructor assigns them.
 */
package app.adconfig;

abstract class AdConfigState extends AdBaseConfig{

    protected boolean preloadFlag;

    protected boolean reloadFlag;

    protected boolean closeFlag;

    protected boolean bannerFlag;

    public boolean getBannerFlag() {
        return bannerFlag;
    }

    public boolean getPreloadFlag() {
        return preloadFlag;
    }

    public boolean getCloseFlag() {
        return closeFlag;
    }

    public boolean getReloadFlag() {
        return reloadFlag;
    }
}
