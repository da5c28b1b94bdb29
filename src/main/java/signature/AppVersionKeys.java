/*
 * Produces one cache Key per package name from the installed version code and keeps it in a
 * concurrent map for the life of the process. An app update changes the version code and therefore
 * the key, so entries cached under the older key no longer match.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class AppVersionKeys {
    /**
     * Maps package name to Key and is never cleared.
     */
    private static final ConcurrentMap keyCache = new ConcurrentHashMap();

    private static PackageInfo fetchPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            new StringBuilder().append("Cannot resolve info for").append(context.getPackageName());
            return null;
        }
    }

    /**
     * If package info is missing, a random UUID is used instead. The key is then unique to this
     * process, and the map keeps it stable only until the process ends.
     */
    private static String versionOf(PackageInfo packageInfo) {
        if (packageInfo != null) {
            return String.valueOf(packageInfo.versionCode);
        }
        return UUID.randomUUID().toString();
    }

    public static Key getAppVersionKey(Context context) {
        String packageName = context.getPackageName();
        ConcurrentMap concurrentMap = keyCache;
        Key cacheKey = (Key) concurrentMap.get(packageName);
        if (cacheKey != null) {
            return cacheKey;
        }
        Key createKey = createKey(context);
        // putIfAbsent settles races: if another thread stored a key first, that key is returned
        // and this one is dropped, so every caller gets the same instance.
        Key cacheKey2 = (Key) concurrentMap.putIfAbsent(packageName, createKey);
        return cacheKey2 != null ? cacheKey2 : createKey;
    }

    private static Key createKey(Context context) {
        return new ObjectKey(versionOf(fetchPackageInfo(context)));
    }
}
