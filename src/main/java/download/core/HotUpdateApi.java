/*
 * Asks the hot-update endpoint whether a newer bundle exists and, if so, downloads it, reporting
 * outcomes both to a HotUpdateListener and as new-user sampling events. checkUpdate builds the
 * JSON parameters on the caller's thread, then the POST is sent from the shared thread pool; the
 * response passes a chain of checks down to rn_update_info, BundleUpdater turns that into an
 * UpdateInfo, and only CAN_UPDATE leads to a download. Each failure path calls listener.onFailure
 * once and returns, while a download that finishes after HotUpdateTimeout has expired notifies the
 * listener of nothing.
 */
package download.core;

import android.content.Context;
import android.text.TextUtils;

import app.ad.convert.RctDataReporterHelper;
import app.ad.convert.RctRemoteVersionHelper;
import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.react.download.RctBundleFileHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HotUpdateApi {

    public interface HotUpdateListener {
        void onSuccess(UpdateInfo updateInfo);

        void onFailure(String failInfo);
    }

    /**
     * If parameters cannot be built the listener fails synchronously on the calling thread; later
     * callbacks come from the request sent on the thread pool.
     */
    public static void checkUpdate(Context context, HotUpdateListener listener) {
        DefaultRequest request = createRequest(context);
        JSONObject params = buildRequestParams(context);

        if (params == null) {
            listener.onFailure("构建请求参数失败");

            // 对外输出失败，计算新用户采样
            RctDataReporterHelper.reportNewUserSamplingRequestFail("构建请求参数失败");

            return;
        }

        request.setParams(params);
        request.setCallback(createCallback(context, listener));
        executeAsync(request);
    }

    private static DefaultRequest createRequest(Context context) {
        DefaultRequest request = new DefaultRequest(context);
        request.setBodyType("KEY_VALUE");
        request.setUrl("https://hotupdate.example/marketboot/client/hotupdate/config");
        request.setMethod("POST");
        return request;
    }

    /**
     * Returns null only when a put throws JSONException, which checkUpdate turns into a failure;
     * the bundle file name and bridge version in rn_info are fixed values.
     */
    private static JSONObject buildRequestParams(Context context) {
        try {
            JSONObject params = new JSONObject();
            params.put("thinkuid", GlDataManager.thinking.distinctId());
            String packageName = DeviceInfoUtils.getAppPackageName(context);
            params.put("bundleId", packageName);
            params.put("rn_api_version", RctBundleFileHelper.getRemoteApiVersion());

            // 添加rn_info JSONObject
            JSONObject rnInfo = new JSONObject();
            rnInfo.put("bundle", "bc.dwhkl.bundle");
            rnInfo.put("version", RctBundleFileHelper.getAppVersionName());
            rnInfo.put("rn_bridge_version", "1.1.7");
            params.put("rn_info", rnInfo);

            return params;
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/download/RctHotBundleDownloadApi", "buildRequestParams");
            return null;
        }
    }

    private static ResponseCallback createCallback(Context context, HotUpdateListener listener) {
        return response -> handleResponse(listener, context, response);
    }

    private static void executeAsync(DefaultRequest request) {
        // Sending inside a pool task lets checkUpdate return without waiting for the network.
        ThreadPoolManager.getInstance().execute(() -> runRequest(request));
    }

    private static void runRequest(DefaultRequest request) {
        NetworkClient client = new NetworkClient();
        client.send(request);
    }

    /**
     * Each check below fails with its own message plus a request-fail sampling event; only a
     * response whose nested data holds rn_update_info counts as a successful request.
     */
    private static void handleResponse(HotUpdateListener listener, Context context, ResponseCallback.Response2 response) {
        if (response == null) {
            listener.onFailure("接口返回结果为空");
            RctDataReporterHelper.reportNewUserSamplingRequestFail("接口返回结果为空");
            return;
        }

        if (response.getCode() != ResponseCallback.Response2.SUCCESS) {
            // 使用 getMessage() 作为错误信息，如果为空则使用默认信息
            String errorMsg = TextUtils.isEmpty(response.getMessage()) ?
                    "接口返回错误: " + response.getCode() :
                    response.getMessage();
            listener.onFailure(errorMsg);
            RctDataReporterHelper.reportNewUserSamplingRequestFail(errorMsg);
            return;
        }

        JSONObject firstLayerData = response.getData();
        if (firstLayerData == null) {
            listener.onFailure("接口返回数据为空");
            RctDataReporterHelper.reportNewUserSamplingRequestFail("接口返回数据为空");
            return;
        }

        // 获取第二层的 data 字段
        JSONObject secondLayerData = firstLayerData.optJSONObject("data");
        if (secondLayerData == null) {
            listener.onFailure("返回数据中data字段为空");
            RctDataReporterHelper.reportNewUserSamplingRequestFail("返回数据中data字段为空");
            return;
        }

        // 获取更新信息
        JSONObject updateInfo = secondLayerData.optJSONObject("rn_update_info");
        // A missing rn_update_info also records a not-needed-update event, since the request
        // worked but offered nothing to install.
        if (updateInfo == null) {
            listener.onFailure("返回数据中rn_update_info字段为空");
            RctDataReporterHelper.reportNewUserSamplingRequestFail("返回数据中rn_update_info字段为空");

            // 请求成功，无需更新，上报事件
            RctDataReporterHelper.reportRctHotNotNeedUpdateEvent(SamplingType.NEW_USER_SAMPLING);

            return;
        }

        RctDataReporterHelper.reportNewUserSamplingRequestSuccess();

        handleUpdateInfo(context, updateInfo, listener);
    }

    private static void handleUpdateInfo(Context context, JSONObject updateInfo, HotUpdateListener listener) {
        // A null result means the update info could not be parsed; for sampling it still counts as
        // not needing an update.
        UpdateInfo info = BundleUpdater.checkUpdate(updateInfo);
        if (info == null) {
            listener.onFailure("解析热更包信息失败");

            RctDataReporterHelper.reportRctHotNotNeedUpdateEvent(SamplingType.NEW_USER_SAMPLING);

            return;
        }

        UpdateInfo.UpdateCheckResult updateCheckResult = info.getCheckResult();

        // 预校验，根据结果列举具体的原因
        if (updateCheckResult == UpdateInfo.UpdateCheckResult.CAN_UPDATE) {
            // The need-update event is recorded after startDownload returns, even when
            // startDownload stopped early because the timeout had already passed.
            startDownload(context, info, listener);
            RctDataReporterHelper.reportRctHotNeedUpdateEvent(SamplingType.NEW_USER_SAMPLING);
        } else {
            reportFailure(updateCheckResult, listener, SamplingType.NEW_USER_SAMPLING);
        }
    }

    /**
     * Maps each non-updatable result to a sampling event and message; the three version cases
     * share one event and message, and any unlisted result keeps the default no-update message.
     * Exactly one onFailure call follows.
     */
    private static void reportFailure(UpdateInfo.UpdateCheckResult result, HotUpdateListener listener, SamplingType samplingType) {
        String msg = "无需更新";
        switch (result) {
            case BRIDGE_NOT_SAME_VERSION_BETWEEN_L_S:
                RctDataReporterHelper.reportRctBridgeVersionNotMatchEvent(samplingType);
                msg = "桥版本不匹配";
                break;
            case SAME_VERSION_BETWEEN_L_S:
                RctDataReporterHelper.reportRctHotSameVersionUpdateEvent(samplingType);
                msg = "版本相同，无需更新";
                break;
            case SAME_VERSION_BETWEEN_S_S:
                RctDataReporterHelper.reportRctHotSameVersionUpdateEvent(samplingType);
                msg = "版本相同，无需更新";
                break;
            case SERVER_VERSION_LESS_USING_VERSION:
                RctDataReporterHelper.reportRctHotSameVersionUpdateEvent(samplingType);
                msg = "版本相同，无需更新";
                break;
            case ZIP_MD5_MISS:
                RctDataReporterHelper.reportRctHotNotNeedUpdateEvent(samplingType);
                msg = "MD5缺失，无法验证";
                break;
            case BUNDLE_DOWNLOAD_URL_INVALID:
                RctDataReporterHelper.reportRctHotNotNeedUpdateEvent(samplingType);
                msg = "下载链接无效";
                break;

            default:
                // 如 CAN_UPDATE 等其余结果
                RctDataReporterHelper.reportRctHotNotNeedUpdateEvent(samplingType);

                break;
        }

        listener.onFailure(msg);
    }


    private static void startDownload(Context context, UpdateInfo info, HotUpdateListener listener) {

        // Once the timeout has passed no download starts and no download sampling event is sent.
        if (HotUpdateTimeout.isTimedOut()) {
            listener.onFailure("下载热更包之前已超时");
            return;
        }

        String bundleName = info.getBundleName();
        String md5 = info.getMd5();
        String downloadUrl = info.getDownloadUrl();
        String version = info.getVersion();

        // 上报新用户采样开始下载
        RctDataReporterHelper.reportNewUserSamplingStartDownload();

        BundleUpdater.startDownload(context, downloadUrl, md5, bundleName, version, new DownloadCallback() {

            @Override
            public void onFailure(String error, boolean cancelled) {

                // After a timeout the failure carries a timeout suffix and the download-fail
                // sampling event is skipped; onError below follows the same rules.
                if (HotUpdateTimeout.isTimedOut()) {
                    listener.onFailure("下载失败: " + error + "（已超时）");
                    return;
                }

                listener.onFailure("下载失败: " + error);

                // 上报新用户采样下载失败
                RctDataReporterHelper.reportNewUserSamplingDownloadFail();
            }

            @Override
            public void onSuccess(File bundleDir, boolean cancelled) {

                boolean isTimeout = HotUpdateTimeout.isTimedOut();

                // 保存下载记录，超时也执行，超时则不做后续回调处理
                RctBundleFileHelper.saveDownFileRecord(bundleDir);

                if (isTimeout) {
                    return;
                }

                RctRemoteVersionHelper.init(1);

                // 下载回调，告知参数
                listener.onSuccess(info);

                // 上报新用户采样下载成功
                RctDataReporterHelper.reportNewUserSamplingDownloadSuccess();
            }

            @Override
            public void onError(String error, boolean cancelled) {
                if (HotUpdateTimeout.isTimedOut()) {
                    listener.onFailure("下载失败: " + error + "（已超时）");
                    return;
                }
                listener.onFailure("下载失败: " + error);

                // 上报新用户采样下载失败
                RctDataReporterHelper.reportNewUserSamplingDownloadFail();
            }
        });
    }
}
