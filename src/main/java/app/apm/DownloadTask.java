package app.apm;

import java.io.Closeable;

/**
 * Closes the APM files' readers and streams, ignoring null and close errors.
 */
public abstract class DownloadTask {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeStream(Closeable closeable) {
        closeQuietly(closeable);
    }
}
