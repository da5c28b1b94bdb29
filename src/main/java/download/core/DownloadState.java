package download.core;

/**
 * 下载状态
 * */
public enum DownloadState {
    /**
     * DownloadManager sets PENDING when offline and DOWNLOADING when a request is enqueued.
     */
    DOWNLOAD_READY,               // 就绪
    DOWNLOAD_PENDING,               // 等待中
    DOWNLOADING,             // 正在下载
    DOWNLOAD_COMPLETE,          // 下载完成
    DOWNLOAD_FAIL,              // 下载失败
    DOWNLOAD_DESTROYED,         // 已经销毁
}
