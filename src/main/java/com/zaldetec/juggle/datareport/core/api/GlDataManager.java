package com.zaldetec.juggle.datareport.core.api;

import com.zaldetec.juggle.datareport.core.mediation.ADataFuncMediation;
import com.zaldetec.juggle.datareport.thinkingdata.WThinkingDataAdapter;

import java.util.Map;

import org.json.JSONObject;

import java.lang.reflect.Method;

import diagnostics2.ExceptionReporter;

/**
 * Holds the analytics adapters that the app reports through. ThinkingData is built in; Firebase,
 * AppsFlyer and the in-house (HS) tracker live in the app and are found by class name, as the
 * adapters find each other, so the core does not depend on them. An adapter that is missing is
 * replaced by one that drops every call.
 */
public class GlDataManager {

    private static final String TAG = "com/zaldetec/juggle/datareport/core/api/GlDataManager";

    public static WThinkingDataAdapter thinking = WThinkingDataAdapter.getInstance();
    public static ADataFuncMediation firebase = loadAdapter("analytics.FirebaseAnalyticsMediation");
    public static ADataFuncMediation appsflyer = loadAdapter("appsflyer.adapter.PaAppsFlyerDataAdapter");

    /**
     * The in-house (HS) analytics instance: events go to the app's AnalyticsFacade, banner revenue
     * to its BannerRevenueReport.
     */
    public static class PrisaVan {

        private PrisaVan() {
        }

        public static void hseventTracking(String eventName, JSONObject properties) {
            invokeStatic("app.analytics.AnalyticsFacade", "trackEvent",
                    new Class[]{String.class, JSONObject.class}, eventName, properties);
        }

        public static void hsAdBannerRevenue(String eventCmd, double revenue, String countryCode, String networkName,
                                             String adUnitId, String adFormat, String placement, String adPlan,
                                             String reviewId, String createId) {
            invokeStatic("ad.report2.BannerRevenueReport", "reportBannerRevenue",
                    new Class[]{String.class, JSONObject.class, double.class, String.class, String.class,
                            String.class, String.class, String.class, String.class, String.class, String.class},
                    eventCmd, null, revenue, countryCode, networkName, adUnitId, adFormat, placement, adPlan,
                    reviewId, createId);
        }

        /**
         * The HS instance sends no common properties of its own: each one is added to ThinkingData's.
         */
        public static void setSuperProperties(JSONObject properties) {
            thinking.setEventBasicPropertiesByJson(properties);
        }
    }

    public static void hsTrack(String eventName, JSONObject properties) {
        PrisaVan.hseventTracking(eventName, properties);
    }

    public static void setSuperProperties(Map<String, Object> properties) {
        thinking.setSuperProperties(properties);
    }

    public static void setSuperProperties(JSONObject properties) {
        thinking.setEventBasicPropertiesByJson(properties);
    }

    private static void invokeStatic(String className, String methodName, Class[] types, Object... args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, types);
            method.invoke(null, args);
        } catch (Throwable e) {
            ExceptionReporter.reportException(e, TAG, methodName);
        }
    }

    private static ADataFuncMediation loadAdapter(String className) {
        try {
            Object adapter = Class.forName(className).getMethod("getInstance").invoke(null);
            if (adapter instanceof ADataFuncMediation) {
                return (ADataFuncMediation) adapter;
            }
        } catch (Throwable e) {
            ExceptionReporter.reportException(e, TAG, "loadAdapter");
        }
        return new ADataFuncMediation() {
            @Override
            public void initSDK(android.content.Context context, LizDataInitConfig dataConfig) {
            }
        };
    }
}
