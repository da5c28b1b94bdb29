/*
 * Decides whether a bundle described by server JSON should be downloaded, and runs that download.
 * checkUpdate applies a fixed series of checks to the JSON. It returns an UpdateInfo naming the
 * first check that failed, or CAN_UPDATE with every field set. downloadBundle takes such an
 * UpdateInfo, starts a BundleDownloadTask through DownloadManager, and reports timing and outcome
 * through RctDataReporterHelper.
 */
package download.core;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

import app.ad.convert.RctDataReporterHelper;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.react.download.RctBundleFileHelper;

public abstract class BundleUpdater {
    /**
     * Builds one task from the arguments and hands it to the shared DownloadManager, which
     * replaces whatever task it was tracking.
     */
    public static void startDownload(Context context, String url, String md5, String bundleName, String version, final DownloadCallback valueCallback) {
        // 创建下载任务
        BundleDownloadTask task = BundleDownloadTask.Builder.create()
                .setContext(context)
                .setUrl(url)
                .setVersion(version)
                .setBundleName(bundleName)
                .setMd5(md5)
                .setListener(valueCallback)
                .build();

        // 开始下载
        DownloadManager.getInstance().startDownload(task);
    }

    public static UpdateInfo checkUpdate(JSONObject data) {
        try {
            UpdateInfo.Builder builder = UpdateInfo.Builder.create();
            String bridgeVersion = data.optString("rn_bridge_version", "");
            // Only a bridge version exactly equal to 1.1.7 passes; a missing key reads as empty
            // and fails.
            if (!TextUtils.equals(bridgeVersion, "1.1.7")) {
                return builder
                        .setCheckResult(UpdateInfo.UpdateCheckResult.BRIDGE_NOT_SAME_VERSION_BETWEEN_L_S)
                        .build();
            }
            String version = data.optString("version", "");
            try {
                // When compareBundleVersion returns false for the server version against 1.0.35,
                // the update is refused as older.
                if (!RctBundleFileHelper.compareBundleVersion(version, "1.0.35")) {
                    return builder
                            .setCheckResult(UpdateInfo.UpdateCheckResult.SERVER_VERSION_LESS_USING_VERSION)
                            .build();
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/download/RctBundleManager", "isNeedUpdate");

                // If the comparison throws, only an exact match with 1.0.35 is refused here; any
                // other version goes on to the next checks.
                if (TextUtils.equals(version, "1.0.35")) {
                    return builder
                            .setCheckResult(UpdateInfo.UpdateCheckResult.SAME_VERSION_BETWEEN_L_S)
                            .build();
                }
            }

            // A version equal to RctBundleFileHelper's latest bundle version needs no download.
            if (TextUtils.equals(version, RctBundleFileHelper.getLatestBundleVersion())) {
                return builder
                        .setCheckResult(UpdateInfo.UpdateCheckResult.SAME_VERSION_BETWEEN_S_S)
                        .build();
            }
            String url = data.optString("url", "");
            if (TextUtils.isEmpty(url)) {
                return builder
                        .setCheckResult(UpdateInfo.UpdateCheckResult.BUNDLE_DOWNLOAD_URL_INVALID)
                        .build();
            }
            String md5 = data.optString("md5", "");
            if (TextUtils.isEmpty(md5)) {
                return builder
                        .setCheckResult(UpdateInfo.UpdateCheckResult.ZIP_MD5_MISS)
                        .build();
            }
            String bundle = data.optString("bundle", "");
            if (TextUtils.isEmpty(bundle)) {
                // An empty or missing bundle name falls back to the fixed default.
                bundle = "bc.dwhkl.bundle";
            }
            return UpdateInfo.Builder.create()
                    .setCheckResult(UpdateInfo.UpdateCheckResult.CAN_UPDATE)
                    .setBundleName(bundle)
                    .setBridgeVersion(bridgeVersion)
                    .setMd5(md5)
                    .setUrl(url)
                    .setVersion(version)
                    .build();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/download/RctBundleManager", "isNeedUpdate");

            // Callers must handle null, which is returned for any unexpected exception during the
            // checks.
            return null;
        }
    }

    public static void downloadBundle(Context context, UpdateInfo updateInfo) {
        String bundleName = updateInfo.getBundleName();
        String md5 = updateInfo.getMd5();
        String url = updateInfo.getUrl();
        String version = updateInfo.getVersion();
        // elapsedRealtime is monotonic, so wall-clock changes during the download do not skew the
        // reported duration.
        long startTimeMillis = SystemClock.elapsedRealtime();
        BundleUpdater.startDownload(context, url, md5, bundleName, version, new DownloadCallback() {

            @Override
            public void onSuccess(File file, boolean isReTry) {
                // 下载成功
                RctBundleFileHelper.saveDownFileRecord(file);
                long duration = SystemClock.elapsedRealtime() - startTimeMillis;
                // The in-session success event counts only first attempts, while the retry event
                // below is sent for every success along with its isReTry flag.
                if (!isReTry) {
                    RctDataReporterHelper.reportDownloadSuccessInSession(bundleName, version, duration);
                }
                RctDataReporterHelper.reportStartDownloadByRetrySuccess(bundleName, version, isReTry, duration);
            }

            @Override
            public void onFailure(String reason, boolean isReTry) {
                // 下载失败
                RctDataReporterHelper.reportStartDownloadByRetryFail(bundleName, version, reason, isReTry);
            }

            @Override
            public void onError(String reason, boolean isReTry) {
                // Errors are reported exactly like failures.
                RctDataReporterHelper.reportStartDownloadByRetryFail(bundleName, version, reason, isReTry);
            }
        });
    }
}
