/*
 * Runs a single pick, crop and upload cycle for an image and reports each stage back to the game
 * script. A call to pickImage resets the shared state and opens the picker. The chosen file goes
 * through checkPermissionThenUpload, which may crop it, then to startUpload, which hands it to
 * OssImageUploader. The uploader's callbacks are mapped to an UploadStatus, and notifyResult
 * stores the status, path and key for the getters and sends them as JSON to the script. The
 * uploading flag blocks new picks until a final result arrives or the picker or crop fails.
 */
package app.image.notice;

import android.content.Context;
import android.text.TextUtils;

import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.zaldetec.juggle.common.utils.JsonObjectBuilder;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.json.JSONObject;

import app.support.ImageUtils;

public class ImageUploadManager {
    /**
     * Replaced on every upload, so pickImage can cancel the previous one.
     */
    private OssImageUploader uploader;
    /**
     * Set by pickImage and cleared on picker or crop failure or on any reported status except
     * UPLOADING.
     */
    private volatile boolean uploading = false;
    /**
     * Read by getStatusCode; it starts as FAILED and is reset to FAILED at each new pick.
     */
    private volatile UploadStatus status = UploadStatus.FAILED;
    private volatile String path = null;
    private volatile String objectKey = null;
    private int crop = 1;
    private int position = 0;
    private int timeOut = -1;
    private double size = 5.0;
    private String reviewConfig = null;

    private void checkPermissionThenUpload(String filePath) {
        // crop == 0 skips the cropping step
        if (crop == 0) {
            startUpload(filePath);
            return;
        }
        // On success the callback uploads the cropped file, or the original when the returned path
        // is empty. A failed crop only clears uploading, with no notification to the game. Either
        // way an upload_type event of 1 or 0 is tracked.
        boolean cropStarted = ImageUtils.cropImage(AppActivity.app, filePath, new ImageUtils.ImageCallback() {
            @Override
            public void onResult(boolean success, String resultPath) {
                String finalPath;
                if (success) {
                    if (TextUtils.isEmpty(resultPath)) {
                        finalPath = filePath;
                    } else {
                        finalPath = resultPath;
                    }
                    ImageUploadManager.this.startUpload(finalPath);
                } else {
                    ImageUploadManager.this.uploading = false;
                }
                try {
                    JsonBuilder bBuilder = new JsonBuilder();
                    bBuilder.put("upload_type", success ? 1 : 0);
                    GlDataManager.thinking.eventTracking("photo_upload_type", bBuilder.builder());
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/image/ImageUploadManager$2", "onResult");
                }
            }
        });
        // If cropping could not start, the original file is uploaded and no upload_type event is
        // sent.
        if (!cropStarted) {
            startUpload(filePath);
        }
    }

    public static ImageUploadManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * With a non-null config, missing keys reset timeOut, crop and position to their defaults,
     * while size keeps its last value. For example, {} gives timeOut -1, crop 1 and position 0. A
     * null config keeps every previous value.
     */
    private void applyConfig(JSONObject config) {
        if (config != null) {
            this.timeOut = config.optInt("timeOut", -1);
            this.size = config.optDouble("size", this.size);
            this.reviewConfig = config.optString("review_conf", null);
            this.crop = config.optInt("crop", 1);
            this.position = config.optInt("position", 0);
        }
    }

    private void startUpload(String filePath) {
        // Reporting NO_NETWORK through notifyResult also clears uploading.
        if (!isNetworkAvailable()) {
            notifyResult(null, null, UploadStatus.NO_NETWORK, null, null);
            return;
        }
        this.uploader = new OssImageUploader();
        this.uploader.upload(filePath, this.timeOut, this.size, this.reviewConfig, new OssImageUploader.UploadListener() {
            @Override
            public final void onStart(String startPath) {
                ImageUploadManager.this.status = UploadStatus.UPLOADING;
                notifyResult(startPath, null, UploadStatus.UPLOADING, null, null);
            }

            @Override
            public final void onError(String key, int code, String message, OssImageUploader.UploadStats stats) {
                UploadStatus errorStatus;
                // Only codes other than -7, -9 and -2 become FAILED and also log an
                // s_channel_result event with the code and message.
                if (code == -7) {
                    errorStatus = UploadStatus.TIMEOUT;
                } else if (code == -9) {
                    errorStatus = UploadStatus.INVALID;
                } else if (code == -2) {
                    errorStatus = UploadStatus.SIZE_EXCEEDED;
                } else {
                    errorStatus = UploadStatus.FAILED;
                    // Log error event: errorCode and errorMsg
                    JsonObjectBuilder errorBuilder = new JsonObjectBuilder();
                    errorBuilder.putString("scene_type", "image_upload");
                    errorBuilder.putString("scene_msg", "errorCode=" + code + ",errorMsg=" + message);
                    GlDataManager.thinking.eventTracking("s_channel_result", errorBuilder.getJson());
                }
                notifyResult(null, key, errorStatus, message, stats);
            }

            @Override
            public final void onSuccess(String resultPath, String key, OssImageUploader.UploadStats stats) {
                notifyResult(resultPath, key, UploadStatus.SUCCESS, null, stats);
            }
        });
    }

    public String getPath() {
        return this.path;
    }

    public int getStatusCode() {
        return this.status.getCode();
    }

    public String getObjectKey() {
        return this.objectKey;
    }

    public boolean isNetworkAvailable() {
        Context context = DemokApplication.appContext;
        // Returns false whenever the context is not a DemokApplication, including when it is null.
        if (context instanceof DemokApplication) {
            return ((DemokApplication) context).isNetworkAvailable();
        }
        return false;
    }

    public void pickImage(JSONObject config) {
        // The preference defaults to true. If it is false, or an upload is running, the call does
        // nothing and the game gets no callback.
        boolean bcz_user_picture = VSPUtils.getInstance().getMmkv().getBoolean("bcz_user_picture", true);
        if (!this.uploading && bcz_user_picture) {
            applyConfig(config);
            this.uploading = true;
            // Cleared before the picker opens, so the getters no longer show the previous result.
            this.status = UploadStatus.FAILED;
            this.path = null;
            this.objectKey = null;
            if (this.uploader != null) {
                this.uploader.cancel();
            }
            boolean pickerLaunched = ImageUtils.pickImage(AppActivity.app, new ImageUtils.ImageCallback() {
                @Override
                public void onResult(boolean success, String resultPath) {
                    if (success) {
                        ImageUploadManager.this.checkPermissionThenUpload(resultPath);
                    } else {
                        ImageUploadManager.this.uploading = false;
                    }
                }
            });
            // If the picker never opened, no callback will clear the flag, so it is cleared here
            // to let a later call retry.
            if (!pickerLaunched) {
                this.uploading = false;
            }
        }
    }

    /**
     * The code is sent to the script as "status" and returned by getStatusCode.
     */
    private enum UploadStatus {
        SUCCESS(0),
        FAILED(1),
        TIMEOUT(2),
        UPLOADING(3),
        SIZE_EXCEEDED(4),
        NO_NETWORK(5),
        INVALID(6);
        
        private final int code;

        UploadStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * The singleton is built once, when the holder class is first initialized by getInstance.
     */
    private abstract static class InstanceHolder {
        private static final ImageUploadManager INSTANCE = new ImageUploadManager();

        static ImageUploadManager get() {
            return INSTANCE;
        }
    }

    private ImageUploadManager() {
    }

    private void notifyResult(String path, String objectKey, UploadStatus newStatus, String debugMsg, OssImageUploader.UploadStats stats) {
        try {
            // UPLOADING keeps the flag set, so pickImage stays blocked until a final status
            // arrives.
            if (UploadStatus.UPLOADING != newStatus) {
                this.uploading = false;
            }
            this.status = newStatus;
            // Path and key are overwritten on every call, so an error clears the path and
            // UPLOADING clears the key.
            this.path = path;
            this.objectKey = objectKey;
            JsonObjectBuilder builder = new JsonObjectBuilder().putInt("status", newStatus.getCode()).putString("path", this.path).putString("object_key", this.objectKey);
            if (!TextUtils.isEmpty(debugMsg)) {
                builder.putString("debugMsg", debugMsg);
            }
            if (stats != null) {
                builder.putLong("uploadTime", stats.callbackCostMs).putLong("compressionTime", stats.prepareCostMs).putLong("reviewTime", stats.reviewDuration);
            }
            JSONObject json = builder.getJson();
            // Position 1 sends to callGameSelectedBgImageResult and any other value to
            // callGameSelectedImageResult. Exceptions are reported, not thrown, and by then
            // uploading has already been cleared for final statuses.
            AppActivity.evalString2(this.position == 1 ? "callGameSelectedBgImageResult" : "callGameSelectedImageResult", json.toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/image/ImageUploadManager", "notifyResult");
        }
    }
}
