/*
 * Downloads a hot-update bundle archive through OkHttp, saves it as a zip named after the bundle
 * and version, checks its MD5, and unpacks it into a directory of the same name under the bundle
 * root. The task is itself the OkHttp Callback: onFailure handles requests that produced no
 * response, and onResponse runs save, verify, extract and cleanup in that order, stopping at the
 * first failing step. Each outcome sets the volatile state before notifying listener and then
 * fallbackListener with the same arguments. A missing root directory ends in DOWNLOAD_DESTROYED
 * and onError; every other failure ends in DOWNLOAD_FAIL and onFailure.
 */
package download.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import diagnostics2.ExceptionReporter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.cocos2dx.javascript.react.download.RctBundleFileHelper;

public class BundleDownloadTask implements Callback {
    private final String url;
    private final String md5;
    private final String bundleName;
    private final String version;
    private final DownloadCallback listener;
    /**
     * Volatile because the OkHttp callback thread writes it while the isX queries may read it from
     * other threads; this class never sets DOWNLOADING itself, so that value only arrives through
     * setState.
     */
    private volatile DownloadState state;
    /**
     * Only forwarded as the second argument of every listener call; no step here reads it to stop
     * work.
     */
    private volatile boolean cancelled = false;
    private final AtomicInteger refCount = new AtomicInteger(0);
    private final Context context;


    // 第二个下载回调，与 listener 同时通知
    private DownloadCallback fallbackListener;

    public String getBundleName() {
        return bundleName;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public void retain() {
        refCount.incrementAndGet();
    }

    public boolean isDownloadComplete() {
        return state == DownloadState.DOWNLOAD_COMPLETE;
    }


    public boolean isDestroyed() {
        return state == DownloadState.DOWNLOAD_DESTROYED;
    }

    public boolean isDownloading() {
        return state == DownloadState.DOWNLOADING;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    /**
     * Every setter returns the builder for chaining; unset fields stay null and build passes them
     * to the constructor unchecked.
     */
    public static class Builder {

        private String bundleName;
        private String version;
        private String url;
        private String md5;
        private Context context;

        private DownloadCallback listener;

        private Builder() {}

        public static Builder create() {
            return new Builder();
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setListener(DownloadCallback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setBundleName(String bundleName) {
            this.bundleName = bundleName;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public BundleDownloadTask build() {
            return new BundleDownloadTask(context, url, md5, bundleName, version, listener);
        }
    }

    public BundleDownloadTask(Context context, String url, String md5, String bundleName, String version, DownloadCallback listener) {
        this.url = url;
        this.context = context;
        this.md5 = md5;
        this.bundleName = bundleName;
        this.version = version;
        this.listener = listener;
        this.state = DownloadState.DOWNLOAD_READY;
    }


    /**
     * Streams the file through MD5 in 8 KB chunks and returns the lowercase hex digest, 32
     * characters for MD5's 16 bytes; any error is reported and yields an empty string instead of
     * an exception.
     */
    private String calculateMd5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file), 8192)) {
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = bis.read(buffer)) != -1) {
                    digest.update(buffer, 0, bytesRead);
                }
            } catch (Throwable ex) {
                // The read error is reported here and rethrown, so the outer catch reports it a
                // second time before returning.
                ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/download/RctDownloadTask", "calculateMD5");
                throw ex;
            }

            // 转换为16进制字符串
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                // "%02x" keeps leading zeros and prints a negative byte as its unsigned value, so
                // 0x0a becomes "0a" and (byte) -1 becomes "ff".
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/download/RctDownloadTask", "calculateMD5");
            return "";
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        setState(DownloadState.DOWNLOAD_FAIL);
        if (listener != null) {
            listener.onFailure(e.getMessage(), cancelled);
        }

        if (fallbackListener != null) {
            fallbackListener.onFailure(e.getMessage(), cancelled);
        }

    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // Non-2xx codes fail before anything touches disk; a 404 reaches both listeners as
            // "HTTP error code: 404".
            if (!response.isSuccessful()) {
                setState(DownloadState.DOWNLOAD_FAIL);
                if (listener != null) {
                    listener.onFailure(String.format("HTTP error code: %d", response.code()), cancelled);
                }

                if (fallbackListener != null) {
                    fallbackListener.onFailure(String.format("HTTP error code: %d", response.code()), cancelled);
                }
                return;
            }
            if (response.body() == null) {
                setState(DownloadState.DOWNLOAD_FAIL);
                if (listener != null) {
                    listener.onFailure("HTTP error，response body is null", cancelled);
                }
                if (fallbackListener != null) {
                    fallbackListener.onFailure("HTTP error，response body is null", cancelled);
                }
                return;
            }

            // Bundle "home" with version "3" is saved as "home_3.zip" and extracted into the
            // directory "home_3", both under the bundle root.
            String name = String.format("%s_%s", bundleName, version);
            File destDir = RctBundleFileHelper.getBundleDownloadRootFileDir(context);
            if (destDir == null) {
                setState(DownloadState.DOWNLOAD_DESTROYED);
                if (listener != null) {
                    listener.onError("root（rct） directory create fail", cancelled);
                }
                if (fallbackListener != null) {
                    fallbackListener.onError("root（rct） directory create fail", cancelled);
                }
                return;
            }

            // 保存为ZIP文件
            File zipFile = new File(destDir, name + ".zip");
            // Both streams are closed by try-with-resources before the MD5 pass reopens the file.
            try (BufferedInputStream bis = new BufferedInputStream(response.body().byteStream(), 8192);
                 BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(zipFile), 8192)) {
                byte[] buffer = new byte[8192];
                int bytesRead;
                // 保存ZIP文件
                while ((bytesRead = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, bytesRead);
                }
                bos.flush();
            }

            String actualMd5 = calculateMd5(zipFile);
            // The computed hash is never null and is lowercase hex, so a null expected md5 always
            // fails here and an uppercase one fails too.
            if (!TextUtils.equals(md5, actualMd5)) {
                setState(DownloadState.DOWNLOAD_FAIL);
                if (listener != null) {
                    listener.onFailure("MD5 verification failed", cancelled);
                }
                if (fallbackListener != null) {
                    fallbackListener.onFailure("MD5 verification failed", cancelled);
                }
                return;
            }

            // 创建目标zip包目录
            File destDirBundle = RctBundleFileHelper.getBundleDownloadRootFileDir(context);
            if (destDirBundle == null) {
                setState(DownloadState.DOWNLOAD_DESTROYED);
                if (listener != null) {
                    listener.onError("root（rct） directory create fail", cancelled);
                }
                if (fallbackListener != null) {
                    fallbackListener.onError("root（rct） directory create fail", cancelled);
                }
                return;
            }

            File destDir2 = new File(destDirBundle, name);

            // extractZip clears this directory first, so downloading the same name and version
            // again replaces the earlier files.
            boolean extractSuccess = extractZip(zipFile, destDir2);

            if (!extractSuccess) {
                setState(DownloadState.DOWNLOAD_FAIL);
                if (listener != null) {
                    listener.onFailure(String.format("%s Zip extraction failed", name), cancelled);
                }

                if (fallbackListener != null) {
                    fallbackListener.onFailure(String.format("%s Zip extraction failed", name), cancelled);
                }

                return;
            }

            // 清理ZIP文件
            zipFile.delete();
            setState(DownloadState.DOWNLOAD_COMPLETE);
            if (listener != null) {
                listener.onSuccess(destDir2, cancelled);
            }
            if (fallbackListener != null) {
                fallbackListener.onSuccess(destDir2, cancelled);
            }
        } catch (Exception e) {
            setState(DownloadState.DOWNLOAD_FAIL);
            if (listener != null) {
                listener.onFailure(e.getMessage(), cancelled);
            }
            if (fallbackListener != null) {
                fallbackListener.onFailure(e.getMessage(), cancelled);
            }
        }
    }

    /**
     * Empties the directory but keeps it: each subdirectory is emptied first so its own delete can
     * run. A missing path or a plain file is ignored, and failed deletes go undetected.
     */
    private void deleteRecursively(File dir) {
        if (!dir.exists() || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteRecursively(f);
                }
                f.delete();
            }
        }
    }

    /**
     * Unpacks every file entry flat into targetDir, creating it or clearing its old contents
     * first, and returns false instead of throwing on any failure, including a failed mkdirs.
     */
    private boolean extractZip(File zipFile, File targetDir) {
        try {
            if (!targetDir.exists()) {
                if (!targetDir.mkdirs()) {
                    return false;
                }
            }
            // 清理目标目录中的旧文件
            else {
                deleteRecursively(targetDir);
            }

            try (ZipInputStream zis = new ZipInputStream(
                    new BufferedInputStream(new FileInputStream(zipFile), 8192))) {
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    if (entry.isDirectory()) continue;

                    // 获取文件名并重命名
                    String originalName = new File(entry.getName()).getName();
                    String newName;
                    // Every ".json" entry gets the fixed config name and every ".bundle" entry the
                    // fixed bundle name, so with several of either only the last one written
                    // remains.
                    if (originalName.endsWith(".json")) {
                        newName = "bundle_config.json";
                    } else if (originalName.endsWith(".bundle")) {
                        newName = "bc.dwhkl.bundle";
                    } else {
                        newName = originalName;
                    }

                    File destFile = new File(targetDir, newName);

                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destFile), 8192)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        // ZipInputStream.read returns -1 at the end of the current entry, not the
                        // archive, so this loop copies exactly one entry.
                        while ((len = zis.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                        bos.flush();
                    } catch (Throwable ex) {
                        ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/download/RctDownloadTask", "extractZip");
                        throw ex;
                    }
                    zis.closeEntry();
                }
            } catch (Throwable ex) {
                ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/download/RctDownloadTask", "extractZip");
                throw ex;
            }

            return true;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/download/RctDownloadTask", "extractZip");
            return false;
        }
    }
}
