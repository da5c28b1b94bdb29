// Stand-in for the AppsFlyer SDK's AppsFlyerLib. No attribution server is reached: start() answers
// the conversion listener on the main looper with an organic install (is_first_launch true only on
// the first start for this app's data), and each logged event and setting is kept for a test to read.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.deeplink.DeepLinkListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String mDevKey;
    private AppsFlyerConversionListener mConversionListener;
    private AppsFlyerInAppPurchaseValidatorListener mValidatorListener;
    private DeepLinkListener mDeepLinkListener;
    private Map<String, Object> mAdditionalData = new HashMap<>();
    private String mCustomerUserId;
    private String mAppInviteOneLink;
    private boolean mDebugLog;
    private boolean mTcfDataCollection;
    private final List<String> mEventNames = new ArrayList<>();
    private final List<Map<String, Object>> mEventValues = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        mDevKey = devKey;
        mConversionListener = listener;
        return this;
    }

    public void start(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        final boolean firstLaunch = !prefs.contains("af_uid");
        final String uid = getAppsFlyerUID(context);
        final AppsFlyerConversionListener listener = mConversionListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Organic");
            data.put("is_first_launch", firstLaunch);
            data.put("af_uid", uid);
            listener.onConversionDataSuccess(data);
        });
    }

    /** The app's AppsFlyer id, made once and kept in the app's data. */
    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("af_uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            prefs.edit().putString("af_uid", uid).commit();
        }
        return uid;
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        mEventNames.add(eventName);
        mEventValues.add(eventValues == null ? new HashMap<>() : new HashMap<>(eventValues));
    }

    public synchronized List<String> getLoggedEventNames() {
        return new ArrayList<>(mEventNames);
    }

    public synchronized List<Map<String, Object>> getLoggedEventValues() {
        return new ArrayList<>(mEventValues);
    }

    public String getSdkVersion() {
        return "stand-in";
    }

    public void setDebugLog(boolean debug) {
        mDebugLog = debug;
    }

    public void setAdditionalData(Map<String, Object> data) {
        mAdditionalData = data == null ? new HashMap<>() : new HashMap<>(data);
    }

    public Map<String, Object> getAdditionalData() {
        return new HashMap<>(mAdditionalData);
    }

    public void setCustomerUserId(String id) {
        mCustomerUserId = id;
    }

    public String getCustomerUserId() {
        return mCustomerUserId;
    }

    public void enableTCFDataCollection(boolean enable) {
        mTcfDataCollection = enable;
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
        mValidatorListener = listener;
    }

    /** No deep link reaches this stand-in, so the listener is kept and never called. */
    public void subscribeForDeepLink(DeepLinkListener listener) {
        mDeepLinkListener = listener;
    }

    public void setAppInviteOneLink(String oneLinkId) {
        mAppInviteOneLink = oneLinkId;
    }

    public String getAppInviteOneLink() {
        return mAppInviteOneLink;
    }
}
