/*
 * Caches the latest downloaded bundle's version code, version, API version and name from key-value
 * storage into static fields that the reporting helpers read. Until init runs, these fields hold
 * Java defaults: 0 and null.
 */
package app.ad.convert;

import com.zaldetec.juggle.common.utils.PrefsManager;

import diagnostics2.ExceptionReporter;

public abstract class RctRemoteVersionHelper {

    public static int bundleVersionCode;
    public static String bundleVersion;
    public static String apiVersion;

    public static String bundleName;

    public static void init(final int initError) {
        try {
            // Missing keys give -1 for the code and empty strings for the rest; a failure partway
            // leaves earlier fields updated and later ones unchanged.
            bundleVersionCode=PrefsManager.getInstance().getMmkv().getInt("rct.latest.download.bundle.version.code",-1);
            bundleVersion=PrefsManager.getInstance().getMmkv().getString("rct.latest.download.bundle.version","");
            apiVersion=PrefsManager.getInstance().getMmkv().getString("rct.latest.download.bundle.api_version","");
            bundleName=PrefsManager.getInstance().getMmkv().getString("rct.latest.download.bundle.NAME","");
        }catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctRemoteVersionHelper", "init");
            // Forwards the failure as a status 2005 event, with initError as its type.
            RctDataReporterHelper.reportRctInitBundleInfoError(e.getMessage(), initError);
        }
    }

    public static int getBundleVersionCode() {
        return bundleVersionCode;
    }

    public static String getBundleVersion() {
        return bundleVersion;
    }

    public static String getApiVersion() {
        return apiVersion;
    }

    public static String getBundleName() {
        return bundleName;
    }
}
