/*
 * Declares an ad SDK wrapper: getters for its name, channel, version and app id, and two setup
 * entry points that take a WAdConfig and report through AdCallback. The state checks, listener
 * registrations, event reporting and config fetch are all keyed by a string key.
 */
package com.zaldetec.juggle.ad.almax.base;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.HuALSdkInitConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import listener.AdCallbackListener;
import listener.AdCloseListener;
import listener.AdEventListener;
import listener.AdLoadCallback;
import listener.AdShowListener;

public interface AdSdk {
    boolean isAvailable(String key);

    boolean isEnabled(String key);

    String getSdkName();

    String getChannelName();

    void setup(Activity activity, WAdConfig config, AdCallback callback);

    /**
     * Differs from setup only by the extra HuALSdkInitConfig argument.
     */
    void initialize2(Activity activity, WAdConfig config, HuALSdkInitConfig initConfig, AdCallback listener);

    boolean isReady(String key);

    /**
     * The scene and type ints and the message go out with the key; results come back through
     * listener.AdLoadCallback.
     */
    void reportEvent(String key, int scene, int type, String msg, AdLoadCallback listener);

    boolean isClosed(String key);

    boolean isLoaded(String key);

    boolean isInitialized(String key);

    void registerListener(String key, AdCallbackListener listener);

    void registerErrorListener(String key, AdShowListener listener);

    void registerLogListener(String key, AdCloseListener listener);

    boolean isBlocked(String key);

    /**
     * matchesOption and matchesFlag have the same signature: a key, a channel name and an untyped
     * value.
     */
    boolean matchesOption(String key, String channelName, Object o);

    boolean isSupportedRegion(String key, String id, String code);

    boolean isPaused(String key);

    String getSdkVersion();

    /**
     * Takes the same kind of arguments as isSupportedRegion: a key, an id and a region code.
     */
    boolean verifyCredentials(String key, String id, String regionCode);

    boolean matchesFlag(String key, String channelName, Object o);

    String getAppId();

    boolean isDisabled(String key);

    void fetchConfig(String key, AdEventListener callback);
}
