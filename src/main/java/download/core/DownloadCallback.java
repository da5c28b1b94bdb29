/*
 * Callbacks for the outcome of a bundle download, each saying whether it came from a retry.
 */
package download.core;

import java.io.File;

public interface DownloadCallback {
    void onSuccess(File zipFile, boolean isReTry);

    void onFailure(String errorMsg, boolean isReTry);

    void onError(String errorMsg, boolean isReTry);
}
