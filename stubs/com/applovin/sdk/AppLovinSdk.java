// Stand-in for AppLovin's AppLovinSdk: one instance; initialize keeps the configuration and answers
// onSdkInitialized on the main looper. The country code comes from the system property
// stubs.ad.country, else the default locale's country.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxSegmentCollection;

import java.util.Locale;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private AppLovinSdkInitializationConfiguration initConfiguration;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, final SdkInitializationListener listener) {
        initConfiguration = configuration;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onSdkInitialized(getConfiguration());
        });
    }

    public AppLovinSdkConfiguration getConfiguration() {
        final String country = System.getProperty("stubs.ad.country", Locale.getDefault().getCountry());
        return new AppLovinSdkConfiguration() {
            @Override
            public ConsentDialogState getConsentDialogState() {
                return ConsentDialogState.DOES_NOT_APPLY;
            }

            @Override
            public String getCountryCode() {
                return country;
            }
        };
    }

    public MaxSegmentCollection getSegmentCollection() {
        return initConfiguration != null ? initConfiguration.getSegmentCollection() : null;
    }

    /** No debugger screen here. */
    public void showMediationDebugger() {
    }
}
