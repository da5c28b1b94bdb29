package org.cocos2dx.lib;

import java.nio.ByteBuffer;

/**
 * Download client interface
 * Defines the contract for all download client implementations
 *
 * Implementations are responsible for:
 * - Executing download requests
 * - Calling back via the given callbacks
 */
public interface Cocos2dxIDownloadClient {

    /**
     * Callback for successful data download
     */
    interface OnDataSuccessCallback {
        /**
         * Cocos2dxDownloadClient forwards these callbacks to native code and drops them after
         * destroy(). statusCode and headerHandle pass through unchanged.
         */
        void onSuccess(int taskId, String url, ByteBuffer data, long statusCode, long headerHandle);
    }

    /**
     * Callback for successful file download
     */
    interface OnFileSuccessCallback {
        /**
         * filepath is handed on to native code exactly as the implementation reports it.
         */
        void onSuccess(int taskId, String url, String filepath, long statusCode, long headerHandle);
    }

    /**
     * Callback for download failure
     */
    interface OnFailureCallback {
        /**
         * Here statusCode is an int, while both success callbacks carry it as a long.
         */
        void onFailure(int taskId, String url, int statusCode, int errorCode, String errorMessage);
    }

    /**
     * Callback for download progress updates
     */
    interface OnProgressCallback {
        /**
         * Cocos2dxDownloadClient passes current and total to native code unchanged.
         */
        void onProgress(int taskId, String url, long current, long total);
    }

    /**
     * Download data to memory
     */
    boolean downloadData(int taskId, String url, String[] headerKeys, String[] headerValues,
                         int connectTimeoutMs, int readTimeoutMs,
                         OnDataSuccessCallback onSuccess, OnFailureCallback onFailure, OnProgressCallback onProgress);

    /**
     * Download data to file
     */
    boolean downloadFile(int taskId, String url, String filepath, String[] headerKeys, String[] headerValues,
                         int connectTimeoutMs, int readTimeoutMs, boolean allowResume,
                         OnFileSuccessCallback onSuccess, OnFailureCallback onFailure, OnProgressCallback onProgress);

    /**
     * Abort a task
     */
    void abort(int taskId, boolean removeFile);

    /**
     * Abort all tasks
     */
    void abortAllTasks();

    /**
     * Destroy the client and release resources
     */
    void destroy();
}
