// Stand-in for the AppsFlyer ad-revenue SDK's AppsFlyerAdRevenue: keeps each logged revenue
// (network, mediation, currency, amount, parameters) for a test to read.
package com.appsflyer.adrevenue;

import android.app.Application;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerAdRevenue {
    private static AppsFlyerAdRevenue sInstance;
    private static final List<Map<String, Object>> sLogged = new ArrayList<>();

    private final Application mApplication;

    private AppsFlyerAdRevenue(Application application) {
        mApplication = application;
    }

    public static synchronized void initialize(AppsFlyerAdRevenue adRevenue) {
        sInstance = adRevenue;
    }

    public static synchronized void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork,
            Currency currency, double revenue, Map<String, ?> params) {
        if (sInstance == null) {
            return;
        }
        Map<String, Object> entry = new HashMap<>();
        if (params != null) {
            entry.putAll(params);
        }
        entry.put("monetization_network", monetizationNetwork);
        entry.put("mediation_network", mediationNetwork.name());
        entry.put("currency", currency.getCurrencyCode());
        entry.put("revenue", revenue);
        sLogged.add(entry);
    }

    public static synchronized List<Map<String, Object>> getLoggedRevenues() {
        return new ArrayList<>(sLogged);
    }

    public static class Builder {
        private final Application mApplication;

        public Builder(Application application) {
            mApplication = application;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(mApplication);
        }
    }
}
