package download;

/**
 * The ranged source downloader of the multi-part download (app.download2.DownloadThread builds one
 * per chunk). Only its listener is declared so far: the three callbacks that DownloadChunk relays
 * to its own listener.
 */
public class Downloader {

    /** Told when a download starts, as bytes arrive, and when it ends. */
    public interface Listener {

        void onStart(String url, long length, long start);

        void onProgress(String url, long completed, long length);

        void onResult(String url, boolean succeeded);
    }
}
