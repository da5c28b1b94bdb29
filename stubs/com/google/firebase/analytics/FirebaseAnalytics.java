// Stand-in for Firebase Analytics: keeps each logged event (name and parameters, with the default
// parameters merged in), the default parameters and the consent it is handed, so a test can read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    private static FirebaseAnalytics sInstance;

    private final List<String> mEventNames = new ArrayList<>();
    private final List<Bundle> mEventParams = new ArrayList<>();
    private final Map<ConsentType, ConsentStatus> mConsent = new EnumMap<>(ConsentType.class);
    private Bundle mDefaultParams;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        Bundle all = mDefaultParams == null ? new Bundle() : new Bundle(mDefaultParams);
        if (params != null) {
            all.putAll(params);
        }
        mEventNames.add(name);
        mEventParams.add(all);
    }

    /** Null clears the default parameters. */
    public synchronized void setDefaultEventParameters(Bundle params) {
        mDefaultParams = params == null ? null : new Bundle(params);
    }

    public synchronized void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        mConsent.putAll(consentSettings);
    }

    public synchronized List<String> getLoggedEventNames() {
        return new ArrayList<>(mEventNames);
    }

    public synchronized List<Bundle> getLoggedEventParams() {
        return new ArrayList<>(mEventParams);
    }

    public synchronized Map<ConsentType, ConsentStatus> getConsent() {
        return new EnumMap<>(mConsent);
    }
}
