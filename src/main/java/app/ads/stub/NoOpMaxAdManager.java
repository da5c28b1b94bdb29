/*
 * Lets code hold an AdSdk that takes part in nothing. It keeps no state, and it never invokes any
 * listener or callback passed to it, so a caller waiting on a load, show or initialization result
 * receives nothing.
 */
package app.ads.stub;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.HuALSdkInitConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdSdk;

import listener.AdCallbackListener;
import listener.AdCloseListener;
import listener.AdEventListener;
import listener.AdLoadCallback;
import listener.AdShowListener;

/**
 * 空实现：调用返回空串、false 或不做任何事。
 */
public class NoOpMaxAdManager implements AdSdk {

    /**
     * The holder class defers creating the single instance until getInstance first loads it, and
     * JVM class initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static final NoOpMaxAdManager INSTANCE = new NoOpMaxAdManager();
    }

    private NoOpMaxAdManager() {
    }

    public static NoOpMaxAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Reports that no ad type has a ready ad, whatever the argument.
     */
    @Override
    public boolean isEnabled(String adUnitId) { return false; }
    @Override
    public boolean isInitialized(String adUnitId) { return false; }
    @Override
    public boolean isSupportedRegion(String adUnitId, String key, String value) { return false; }
    /**
     * Load requests are dropped, and the listener is never used.
     */
    @Override
    public void fetchConfig(String adUnitId, AdEventListener listener) { }
    @Override
    public void registerListener(String adUnitId, AdCallbackListener listener) { }
    @Override
    public boolean isBlocked(String adUnitId) { return false; }
    @Override
    public boolean isReady(String adUnitId) { return false; }
    @Override
    public boolean verifyCredentials(String adUnitId, String key, String value) { return false; }
    @Override
    public boolean matchesOption(String adUnitId, String key, Object value) { return false; }
    /**
     * Nothing is stored or started here, and the callback's onResult is never called.
     */
    @Override
    public void initialize2(Activity activity, WAdConfig config, HuALSdkInitConfig extra, AdCallback callback) { }
    @Override
    public boolean matchesFlag(String adUnitId, String key, Object value) { return false; }
    @Override
    public void setup(Activity activity, WAdConfig config, AdCallback callback) { }
    @Override
    public void registerErrorListener(String adUnitId, AdShowListener listener) { }
    @Override
    public void reportEvent(String adUnitId, int type, int count, String extra, AdLoadCallback callback) { }
    @Override
    public void registerLogListener(String adUnitId, AdCloseListener listener) { }
    @Override
    public boolean isAvailable(String adUnitId) { return false; }
    @Override
    public boolean isLoaded(String adUnitId) { return false; }
    @Override
    public boolean isPaused(String adUnitId) { return false; }
    @Override
    public boolean isClosed(String adUnitId) { return false; }
    @Override
    public boolean isDisabled(String adUnitId) { return false; }
    /**
     * Each string getter returns an empty string, never null.
     */
    @Override
    public String getAppId() { return ""; }
    @Override
    public String getSdkVersion() { return ""; }
    @Override
    public String getSdkName() { return ""; }
    @Override
    public String getChannelName() { return ""; }
}
