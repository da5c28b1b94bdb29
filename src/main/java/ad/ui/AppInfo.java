/*
 * Supplies facts about the app and its host package to the ad code. Each value is read lazily from
 * PackageManager, the Context or CloudConfig and cached in a static field once the result is
 * non-empty (or positive). The caches are process-wide and are changed later only through
 * setAppToken. Lookup failures are mostly caught and leave the field at its empty or -1 default,
 * so the next call queries again.
 */
package ad.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import app.settings2.CloudConfig;
import app.store.ProgramIdStore;

public abstract class AppInfo {

    private static String appToken = "";

    private static int versionCode = -1;
    private static String versionName = "";
    private static String appLabel = "";
    public static String packageName = "";
    /**
     * Maps a metadata name to its non-empty string value; names whose value is absent or empty are
     * never stored.
     */
    private static final HashMap metaDataCache = new HashMap();
    private static String resourcePath = "";

    /**
     * Get app label
     */
    public static String getAppLabel(Context context) {
        // The label is cached only when it is non-empty. An empty label, or a failed lookup,
        // leaves the field empty, so each later call asks PackageManager again.
        if (!TextUtils.isEmpty(appLabel))
            return appLabel;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            appLabel = (String) pm.getApplicationLabel(appInfo);
        } catch (NameNotFoundException ignored) {

        }
        return appLabel;
    }

    /**
     * Get seconds from app start
     */
    public static int getSecondsSinceStart() {
        // Returns whole seconds since the stored start time, or -1 when the stored value is 0. For
        // example, a start 12,500 ms ago yields 12, because integer division drops the remainder.
        long startTime = ProgramIdStore.getStartTime();
        if (startTime == 0)
            return -1;
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    /**
     * Get AppToken from Cloud Config
     * @return Ad App Token
     */
    public static String getAppToken(){
        // CloudConfig is read only while the cached token is empty, so a stored empty value is
        // read again on every call.
        if (TextUtils.isEmpty(appToken)){
            appToken = CloudConfig.readValue("app_token", "");
        }
        return appToken;
    }

    public static int getVersionCode(Context context) {
        // Only a positive code counts as cached. A 0 or the -1 failure marker triggers a fresh
        // PackageManager lookup.
        if(versionCode > 0) {
            return versionCode;
        }

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            versionCode = -1;
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(versionName))
            return versionName;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }

        return versionName;
    }

    /**
     * Get metadata value by name
     * @param context Context
     * @param name Meta name
     * @return metadata
     */
    public static String getMetaData(Context context, String name) {
        return getMetaDataOrDefault(context, name, "");
    }
    /**
     * Get metadata value by name, else return defaultValue
     * @param context Context
     * @param name Meta name
     * @param defaultValue Meta default value
     * @return metadata
     */
    public static String getMetaDataOrDefault(Context context, String name, String defaultValue) {
        // An empty name returns "", not defaultValue. A null metaData bundle throws inside the
        // try, is caught, and the method falls through to defaultValue. A cached hit returns the
        // cached value whatever default is passed.
        String value = "";
        if(TextUtils.isEmpty(name))
            return value;
        if(metaDataCache.containsKey(name))
            return (String)metaDataCache.get(name);
        String packageName = context.getPackageName();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle aBundle = info.metaData;
            Object metaValue = aBundle.get(name);
            if(metaValue != null)
                value = String.valueOf(metaValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(value)) {
            metaDataCache.put(name, value);
        }
        if(!TextUtils.isEmpty(value))
            return value;
        return defaultValue;
    }
    public static String getPackageName(Context context) {
        // The static packageName is not assigned in this class. While it stays empty, the
        // Context's package name is returned each time without being cached.
        if (!TextUtils.isEmpty(packageName))
            return packageName;
        return context.getPackageName();
    }
    public static String getPackageResourcePath(Context context) {
        if (!TextUtils.isEmpty(resourcePath)) {
            return resourcePath;
        }
        resourcePath = context.getPackageResourcePath();
        return resourcePath;
    }
    public static String getSdkVersion()
    {
        return "1.1.80";
    }

    /**
     * @param context Context
     * @param aAction Action
     * @return true if resolve, false if not
     */
    public static boolean canResolveIntent(Context context, String aAction)
    {
        try
        {
            // MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT,
            // which are the ones startActivity would pick for an implicit intent. Any exception
            // reports false.
            if (aAction == null || aAction.isEmpty())
                return false;
            Intent aIntent = new Intent(aAction);
            PackageManager aPM = context.getPackageManager();
            List<ResolveInfo> aList = aPM.queryIntentActivities(aIntent, PackageManager.MATCH_DEFAULT_ONLY);
            return !aList.isEmpty();
        }
        catch (Exception e)
        {
            // ignore
        }
        return false;
    }

    public static void setAppToken(String token) {
        // Sets both the in-memory cache and the CloudConfig entry that getAppToken reads when the
        // cache is empty.
        appToken = token;
        CloudConfig.writeValue("app_token", token);
    }
}
