/*
 * Bridges a native downloader to a pluggable Java download implementation. The constructor gets
 * the delegate from Cocos2dxDownloadClientFactory. The download methods pass the private handle*
 * methods to the delegate as callbacks. Each handler forwards its result to a native method along
 * with the stored native pointer. Once destroy has run, every handler returns without calling
 * native code.
 */
package org.cocos2dx.lib;

import java.nio.ByteBuffer;

public class Cocos2dxDownloadClient {

    /**
     * Passed back unchanged as the first argument of every native callback, so native code can
     * find the object that started the download.
     */
    private final long mNativePtr;
    private final Cocos2dxIDownloadClient mDelegate;
    /**
     * Volatile so that the write in destroy is seen by whichever thread later runs a callback
     * handler.
     */
    private volatile boolean mDestroyed = false;

    public Cocos2dxDownloadClient(long nativePtr, String type, int threadCount, int writeTimeoutMs, long writeDebounceMs) {
        mNativePtr = nativePtr;
        // The factory builds the registered implementation class by reflection and falls back to
        // the default implementation if that fails, so the delegate is never left unset by a
        // failed reflective call.
        mDelegate = Cocos2dxDownloadClientFactory.createClient(type, threadCount, writeTimeoutMs, writeDebounceMs);
    }

    /**
     * The four handle* methods are handed to the delegate as method references. Each checks
     * mDestroyed first, so results that arrive after destroy never reach native code.
     */
    private void handleOnDataSuccess(int taskId, String url, ByteBuffer data, long statusCode, long headerHandle) {
        if (mDestroyed) return;
        nativeOnDataSuccess(mNativePtr, taskId, url, data, statusCode, headerHandle);
    }

    private void handleOnFileSuccess(int taskId, String url, String filepath, long statusCode, long headerHandle) {
        if (mDestroyed) return;
        nativeOnFileSuccess(mNativePtr, taskId, url, filepath, statusCode, headerHandle);
    }

    private void handleOnFailure(int taskId, String url, int statusCode, int errorCode, String errorMessage) {
        if (mDestroyed) return;
        nativeOnFailure(mNativePtr, taskId, url, statusCode, errorCode, errorMessage);
    }

    private void handleOnProgress(int taskId, String url, long current, long total) {
        if (mDestroyed) return;
        nativeOnProgress(mNativePtr, taskId, url, current, total);
    }

    /**
     * The result is whatever the delegate returns. Success, failure and progress for this task all
     * come back through the handlers below.
     */
    public boolean downloadData(int taskId, String url, String[] headerKeys, String[] headerValues, int connectTimeoutMs, int readTimeoutMs) {
        return mDelegate.downloadData(taskId, url, headerKeys, headerValues, connectTimeoutMs, readTimeoutMs,
            this::handleOnDataSuccess,
            this::handleOnFailure,
            this::handleOnProgress
        );
    }

    public boolean downloadFile(int taskId, String url, String path, String[] headerKeys, String[] headerValues, int connectTimeoutMs, int readTimeoutMs, boolean resume) {
        return mDelegate.downloadFile(taskId, url, path, headerKeys, headerValues, connectTimeoutMs, readTimeoutMs, resume,
            this::handleOnFileSuccess,
            this::handleOnFailure,
            this::handleOnProgress
        );
    }

    public void abort(int taskId, boolean removeFile) {
        mDelegate.abort(taskId, removeFile);
    }

    public void abortAllTasks() {
        mDelegate.abortAllTasks();
    }

    /**
     * The flag is set before the delegate is torn down, so any callback fired during or after
     * teardown is dropped.
     */
    public void destroy() {
        mDestroyed = true;
        mDelegate.destroy();
    }

    private native void nativeOnDataSuccess(long nativePtr, int taskId, String url, ByteBuffer data, long statusCode, long headerHandle);
    private native void nativeOnFileSuccess(long nativePtr, int taskId, String url, String filepath, long statusCode, long headerHandle);
    private native void nativeOnFailure(long nativePtr, int taskId, String url, int statusCode, int errorCode, String errorMessage);
    private native void nativeOnProgress(long nativePtr, int taskId, String url, long current, long total);
}
