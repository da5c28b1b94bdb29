/*
 * Reads and writes string values by key, either in a SharedPreferences file chosen by CacheStore
 * or, for reads only, from the application's manifest meta-data, with CacheSource choosing the
 * source. The static getValue and putValue create a new stateless instance and delegate to it.
 * File and FileSD have no branch, so reads of them return "" and writes do nothing. The Urls
 * store, like any store without its own case, uses the "default" file.
 */
package com.zaldetec.juggle.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import diagnostics2.ExceptionReporter;

public class LocalCacheManager {

    /**
     * A new instance is created for each call; no state is kept between calls.
     */
    public static String getValue(Context context, CacheStore cacheName, String key, CacheSource cacheType) {
        LocalCacheManager cacheManager = new LocalCacheManager();
        return cacheManager.readValue(context, cacheName, key, cacheType);
    }

    public static void putValue(Context context, CacheStore cacheName, String key, String value, CacheSource cacheType) {
        LocalCacheManager cacheManager = new LocalCacheManager();
        cacheManager.writeValue(context, cacheName, key, value, cacheType);
    }


    public String readValue(Context context, CacheStore cacheName, String key, CacheSource cacheType) {
        // "" is returned for a null or empty key, for a null cacheName with SP, and for any source
        // that has no branch.
        String valueString = "";
        if (key == null) {
            return valueString;
        }
        if (key.equals("")) {
            return valueString;
        }

        if (cacheType == CacheSource.SP) {
            if (cacheName == null) {
                return valueString;
            }
            String sharedCacheName = "default";
            // Example: LanType reads the "lantype" file, while Urls falls through to "default" and
            // shares that file with any other store that has no case.
            switch (cacheName) {
                case IdfaS:
                    sharedCacheName = "idfas";
                    break;
                case GPayOrders:
                    sharedCacheName = "gpayorders";
                    break;
                case LanType:
                    sharedCacheName = "lantype";
                    break;
                case AdJuustAtt:
                    sharedCacheName = "AdJuustAtt";
                    break;
                default:
                    sharedCacheName = "default";
                    break;

            }
            SharedPreferences shared = context.getSharedPreferences(sharedCacheName, Context.MODE_PRIVATE);
            // A key that is missing from the file also yields "".
            valueString = shared.getString(key, "");
        }


        if (cacheType == CacheSource.ManifestXML) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                // Bundle.getString returns null for an absent or non-string key, so this path can
                // return null where the SP path returns "".
                valueString = applicationInfo.metaData.getString(key);
            } catch (PackageManager.NameNotFoundException e) {
                // On NameNotFoundException the error is reported and the method returns "".
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/VibLocalCacheManager", "getValueWithCacheNameKeyCacheType2");
            }
        }

        return valueString;
    }

    /**
     * Only SP is written; ManifestXML, File and FileSD calls return without effect.
     */
    public void writeValue(Context context, CacheStore cacheName, String key, String value, CacheSource cacheType) {
        if (cacheType == CacheSource.SP) {
            if (cacheName == null | key == null) {
                return;
            }
            if (key.equals("")) {
                return;
            }
            if (value == null) {
                // A null value is stored as "", so a later read cannot tell it apart from a
                // missing key.
                value = "";
            }

            String sharedCacheName = "default";
            switch (cacheName) {
                case IdfaS:
                    sharedCacheName = "idfas";
                    break;
                case GPayOrders:
                    sharedCacheName = "gpayorders";
                    break;
                case LanType:
                    sharedCacheName = "lantype";
                    break;
                case AdJuustAtt:
                    sharedCacheName = "AdJuustAtt";
                    break;
                default:
                    sharedCacheName = "default";
                    break;

            }

            SharedPreferences shared = context.getSharedPreferences(sharedCacheName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(key, value);
            // apply updates the in-memory preferences at once and writes the file in the
            // background, so a read right after this call sees the new value.
            editor.apply();
        }

    }

    public enum CacheStore {
        IdfaS,
        GPayOrders,
        LanType,
        AdJuustAtt,
        Urls
    }

    public enum CacheSource {
        SP,
        ManifestXML,
        File,
        FileSD

    }
}
