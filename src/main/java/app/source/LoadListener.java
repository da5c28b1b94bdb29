/*
 * Callback pair telling a caller whether a single resource load succeeded or failed.
 */
package app.source;

public interface LoadListener {

    /**
     * 成功
     */
    void onLoadSuccess();

    /**
     * 失败
     */
    void onLoadError();
}
