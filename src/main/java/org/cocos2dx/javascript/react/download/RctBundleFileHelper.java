/*
 * Tracks downloaded React Native bundles: files live under files/rct, and their metadata lives in
 * MMKV. saveDownFileRecord reads the bundle file and bundle_config.json from a download folder and
 * writes the path, name, version, version code and API version keys. The getters read those keys
 * back, and clearLatestBundleRecord removes all five of them. Version strings are compared as
 * numbers through versionToLong, and remote versions come from RctRemoteVersionHelper with fixed
 * fallbacks.
 */
package org.cocos2dx.javascript.react.download;

import android.content.Context;
import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.PrefsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.ad.convert.RctRemoteVersionHelper;

import org.json.JSONObject;

public abstract class RctBundleFileHelper {

    public static void clearLatestBundleRecord() {
        PrefsManager.getInstance().getMmkv().removeValueForKey("rct.latest.download.bundle.NAME");
        PrefsManager.getInstance().getMmkv().removeValueForKey("rct.latest.download.bundle.path");
        PrefsManager.getInstance().getMmkv().removeValueForKey("rct.latest.download.bundle.version");
        PrefsManager.getInstance().getMmkv().removeValueForKey("rct.latest.download.bundle.version.code");
        PrefsManager.getInstance().getMmkv().removeValueForKey("rct.latest.download.bundle.api_version");
    }


    /**
     * Both versions are converted with versionToLong; for example, "1.0.36" becomes 1000036 and
     * "1.0.35" becomes 1000035, giving true. If either converts to 0 (empty or unparsable first
     * part), the exception is reported and rethrown as IllegalArgumentException, so callers get an
     * exception rather than false.
     */
    public static boolean compareBundleVersion(String serverBundleVersion, String localBundleVersion) {
        boolean result = false;
        try {
            long serverVersion = versionToLong(serverBundleVersion);
            long localVersion = versionToLong(localBundleVersion);
            if (serverVersion != 0L && localVersion != 0L) {
                result = serverVersion > localVersion;
            } else {
                throw new IllegalArgumentException("compareBundleVersion error : "
                        + "serverBundleVersion or localBundleVersion is 0");
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/download/RctBundleFileHelper", "compareBundleVersion");
            throw new IllegalArgumentException("compareBundleVersion error : " + e.getMessage());
        }
        return result;
    }

    /**
     * Returns true when the folder is absent or empty. Each entry is still tried after an earlier
     * failure, and any single failure makes the result false.
     */
    public static boolean deleteAllFilesInBundleDir(Context context) {
        boolean result = true;
        try {
            File rootFileDir = getBundleDownloadRootFileDir(context);
            if (rootFileDir != null && rootFileDir.exists()) {
                File[] files = rootFileDir.listFiles();
                if (files != null && files.length != 0) {
                    for (File file : files) {
                        if (file.isFile()) {
                            if (!file.delete()) {
                                result = false;
                            }
                        } else if (file.isDirectory() && !deleteDirectory(file)) {
                            result = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/download/RctBundleFileHelper", "deleteAllFilesInBundleDir");
            result = false;
        }
        return result;
    }

    /**
     * A null or already missing directory counts as deleted. Children are removed first, because
     * File.delete only removes an empty directory. The result reflects only the final delete of
     * dir itself, and an exception yields false.
     */
    private static boolean deleteDirectory(File dir) {
        boolean result = false;
        try {
            if (dir == null) {
                return true;
            }
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.isDirectory()) {
                                deleteDirectory(file);
                            } else {
                                file.delete();
                            }
                        }
                    }
                }
                result = dir.delete();
            } else {
                result = true;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/download/RctBundleFileHelper", "deleteDirectory");
        }
        return result;
    }

    /**
     * Creates files/rct on first use; returns null only when an exception is thrown, for example
     * for a null context.
     */
    public static File getBundleDownloadRootFileDir(Context context) {
        File rootFileDir = null;
        try {
            rootFileDir = new File(context.getFilesDir(), "rct");
            if (!rootFileDir.exists()) {
                rootFileDir.mkdirs();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/download/RctBundleFileHelper", "getBundleDownloadRootFileDir");
            rootFileDir = null;
        }
        return rootFileDir;
    }

    /**
     * A recorded path whose file no longer exists yields "", but the stale key is left in MMKV.
     */
    public static String getLatestBundleFile() {
        try {
            String bundleFile = PrefsManager.getInstance().getMmkv().getString("rct.latest.download.bundle.path", "");
            if (TextUtils.isEmpty(bundleFile)) {
                return "";
            }
            if (new File(bundleFile).exists()) {
                return bundleFile;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/download/RctBundleFileHelper", "getLatestBundleFile");
        }
        return "";
    }

    public static String getLatestBundleVersion() {
        return PrefsManager.getInstance().getMmkv().getString("rct.latest.download.bundle.version", "");
    }


    /**
     * Returns -1 until a download has recorded a version code.
     */
    public static int getLatestBundleVersionCode() {
        return PrefsManager.getInstance().getMmkv().getInt("rct.latest.download.bundle.version.code", -1);
    }

    /**
     * The rnApiVersion of the last downloaded bundle (saveDownFileRecord), "" before any download.
     */
    public static String getRnApiVersion() {
        return PrefsManager.getInstance().getMmkv().getString("rct.latest.download.bundle.api_version", "");
    }

    /**
     * The version of the bundle in use: the last downloaded one, else the bundled local one.
     */
    public static String getAppVersionName() {
        String version = getLatestBundleVersion();
        return TextUtils.isEmpty(version) ? getLocalBundleVersion() : version;
    }

    public static String getLocalBundleVersion() {
        return PrefsManager.getInstance().getMmkv().getString("rct.local.bundle.version", "");
    }

    public static String getRemoteBundleVersion() {
        // A remote version code at or below 100000035 forces "1.0.35" whatever the remote string
        // says; an empty remote string gives the same fallback.
        if (RctRemoteVersionHelper.getBundleVersionCode() <= 100000035) {
            return "1.0.35";
        }
        String remoteVersion = RctRemoteVersionHelper.getBundleVersion();
        if (TextUtils.isEmpty(remoteVersion)) {
            return "1.0.35";
        }
        return remoteVersion;
    }

    public static String getRemoteApiVersion() {
        // The same code threshold applies here, with "777.7.8" as the fallback API version.
        if (RctRemoteVersionHelper.getBundleVersionCode() <= 100000035) {
            return "777.7.8";
        }
        String apiVersion = RctRemoteVersionHelper.getApiVersion();
        if (!TextUtils.isEmpty(apiVersion)) {
            return apiVersion;
        }
        return "777.7.8";
    }

    /**
     * Reads the whole file as UTF-8 in one read call sized by available(). A missing file or an
     * IOException gives null. On failure the stream is closed before rethrowing, so non-IO
     * throwables still reach the caller.
     */
    public static String readFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            FileInputStream inputStream = new FileInputStream(file);
            String result;
            try {
                byte[] bytes = new byte[inputStream.available()];
                int read = inputStream.read(bytes);
                result = new String(bytes, 0, read, StandardCharsets.UTF_8);
            } catch (Throwable e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/download/RctBundleFileHelper", "readFile");
                try {
                    inputStream.close();
                } catch (Throwable e1) {
                    ExceptionReporter.reportException(e1, "org/cocos2dx/javascript/react/download/RctBundleFileHelper", "readFile");
                    e.addSuppressed(e1);
                }
                throw e;
            }
            inputStream.close();
            return result;
        } catch (IOException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/download/RctBundleFileHelper", "readFile");
        }
        return null;
    }

    /**
     * The path key is written only if bc.dwhkl.bundle exists, and the metadata keys only if
     * bundle_config.json exists and is non-empty. Otherwise the previous version keys stay as they
     * were. Missing JSON fields default to bc.dwhkl.bundle for the name, "" for the version and
     * API version, and 0 for the code. Invalid JSON is reported, and by then the path may already
     * be saved.
     */
    public static void saveDownFileRecord(File downloadBundleDir) {
        try {
            RctDownloadBundleRecord.Builder builder = RctDownloadBundleRecord.Builder.create();

            File bundleFile = new File(downloadBundleDir, "bc.dwhkl.bundle");
            if (bundleFile.exists()) {
                final String bundlePath = bundleFile.getAbsolutePath();
                PrefsManager.getInstance().getMmkv().putString("rct.latest.download.bundle.path", bundlePath);
                builder.setBundleFileUrl(bundlePath);
            }

            File bundleConfigFile = new File(downloadBundleDir, "bundle_config.json");
            if (bundleConfigFile.exists()) {
                String bundleConfigJson = readFile(bundleConfigFile);
                if (!TextUtils.isEmpty(bundleConfigJson)) {
                    JSONObject bundleConfig = new JSONObject(bundleConfigJson);
                    String bundleName = bundleConfig.optString("bundleName", "bc.dwhkl.bundle");
                    String bundleVersion = bundleConfig.optString("bundleVersion", "");
                    int bundleCodeVersion = bundleConfig.optInt("bundleVersionCode");
                    String rnApiVersion = bundleConfig.optString("rnApiVersion", "");

                    PrefsManager.getInstance().getMmkv().putInt("rct.latest.download.bundle.version.code", bundleCodeVersion);
                    PrefsManager.getInstance().getMmkv().putString("rct.latest.download.bundle.version", bundleVersion);
                    PrefsManager.getInstance().getMmkv().putString("rct.latest.download.bundle.NAME", bundleName);
                    PrefsManager.getInstance().getMmkv().putString("rct.latest.download.bundle.api_version", rnApiVersion);

                    builder.setBundleName(bundleName).setBundleVersion(bundleVersion)
                            .setDownloadTime(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/download/RctBundleFileHelper", "saveDownFileRecord");
        }
    }

    public static void saveLocalBundleVersion() {
        // Records "1.0.35" as the built-in version that getAppVersionName falls back to.
        PrefsManager.getInstance().getMmkv().putString("rct.local.bundle.version", "1.0.35");
    }


    public static long versionToLong(String version) {
        long result = 0L;
        try {
            if (!TextUtils.isEmpty(version)) {
                String[] split = version.split("\\.");
                for (String s : split) {
                    // Each dot-separated part shifts the total by three decimal digits, so "1.2.3"
                    // gives 1002003. On a non-numeric part the value accumulated so far is
                    // returned: "1.x" gives 1 and "x.1" gives 0, and null or "" also gives 0.
                    result = result * 1000 + Long.parseLong(s);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/download/RctBundleFileHelper", "versionToLong");
        }
        return result;
    }
}
