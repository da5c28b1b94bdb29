package download;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import android.text.TextUtils;

import app.storage.StorageFile;
import cache.Cache;
import logging.Logger2;
import task.DownloadException;
import task.SourceTask;

/**
 * The ranged source downloader of the multi-part download (app.download2.DownloadThread builds one
 * per chunk). It fetches the bytes start..end (both included) of a url into the same offsets of a
 * file, after the bytes already done when resuming, and tells its listener the start, the progress
 * and the result. Each block it reads goes into the shared cache under the url and its offset; a
 * block the cache already holds is written without being fetched again.
 */
public class Downloader {
    private static final int BLOCK_SIZE = 32 * 1024;
    private static final int TIMEOUT_MS = 30000;

    private final String url;
    private final StorageFile file;
    /** Ask the server for the chunk's bytes only; otherwise the bytes before it are skipped. */
    private final boolean useRange;
    /** Go on after the completed bytes instead of starting the chunk again. */
    private final boolean resume;
    private final long start;
    private final long end;
    private final long completed;

    public Downloader(String url, StorageFile file, boolean useRange, boolean resume, long start, long end, long completed) {
        if (TextUtils.isEmpty(url) || file == null) {
            throw new IllegalArgumentException("no url or file");
        }
        if (start < 0 || end < start) {
            throw new IllegalArgumentException("bad range " + start + "-" + end);
        }
        this.url = url;
        this.file = file;
        this.useRange = useRange;
        this.resume = resume;
        this.start = start;
        this.end = end;
        this.completed = completed;
    }

    /**
     * Progress counts the chunk's bytes done out of its length. A failure is told as a result and
     * thrown; a cancelled task stops with error 16. ifRange, when given, is sent as If-Range.
     */
    public void download(String tag, String ifRange, Cache cache, SourceTask task, Listener listener) throws Exception {
        long chunkLength = end - start + 1;
        long position = start + (resume ? Math.max(0, Math.min(completed, chunkLength)) : 0);
        StorageFile parent = file.getParent();
        if (parent != null) {
            parent.mkdirs();
        }
        URLConnection connection = null;
        InputStream in = null;
        try {
            file.open(StorageFile.AccessMode.RW);
            long total = task.getLength();
            boolean started = false;
            byte[] buffer = new byte[BLOCK_SIZE];
            while (position <= end) {
                if (task.isCancelled()) {
                    throw new DownloadException(16);
                }
                int want = (int) Math.min(BLOCK_SIZE, end - position + 1);
                // Once the stream is open it is read on, so the file and the stream stay in step.
                byte[] block = in == null && cache != null ? cache.get(key(position)) : null;
                int n;
                if (block != null) {
                    n = Math.min(block.length, want);
                } else {
                    if (in == null) {
                        connection = connect(position, ifRange);
                        total = totalLength(connection, position);
                        in = connection.getInputStream();
                        if (!isPartial(connection)) {
                            skipFully(in, position);
                        }
                    }
                    n = readBlock(in, buffer, want);
                    if (n <= 0) {
                        throw new DownloadException(13, "source ended at " + position);
                    }
                    block = Arrays.copyOf(buffer, n);
                    if (cache != null) {
                        cache.put(key(position), block);
                    }
                }
                if (!started) {
                    listener.onStart(url, total, start);
                    started = true;
                }
                file.seek(StorageFile.AccessMode.Write, position);
                file.write(block, 0, n);
                position += n;
                listener.onProgress(url, position - start, chunkLength);
            }
            Logger2.d(tag, "chunk " + start + "-" + end + " of " + url + " done");
            listener.onResult(url, true);
        } catch (Exception e) {
            listener.onResult(url, false);
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
            file.close();
        }
    }

    private String key(long position) {
        return url + "#" + position;
    }

    private URLConnection connect(long position, String ifRange) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (useRange && connection instanceof HttpURLConnection) {
            connection.setRequestProperty("Range", "bytes=" + position + "-" + end);
            if (!TextUtils.isEmpty(ifRange)) {
                connection.setRequestProperty("If-Range", ifRange);
            }
        }
        return connection;
    }

    private static boolean isPartial(URLConnection connection) throws IOException {
        return connection instanceof HttpURLConnection
                && ((HttpURLConnection) connection).getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
    }

    /** The whole source's length: from Content-Range on a partial answer, else the body's length. */
    private static long totalLength(URLConnection connection, long position) throws IOException, DownloadException {
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                String range = connection.getHeaderField("Content-Range");
                int slash = range == null ? -1 : range.lastIndexOf('/');
                if (slash >= 0 && !"*".equals(range.substring(slash + 1).trim())) {
                    return Long.parseLong(range.substring(slash + 1).trim());
                }
                long length = connection.getContentLengthLong();
                return length < 0 ? -1 : position + length;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new DownloadException(13, "http " + code);
            }
        }
        return connection.getContentLengthLong();
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new IOException("source shorter than the chunk's start");
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    private static int readBlock(InputStream in, byte[] buffer, int want) throws IOException {
        int n = 0;
        while (n < want) {
            int read = in.read(buffer, n, want - n);
            if (read < 0) {
                break;
            }
            n += read;
        }
        return n;
    }

    /** Told when a download starts, as bytes arrive, and when it ends. */
    public interface Listener {

        void onStart(String url, long length, long start);

        void onProgress(String url, long completed, long length);

        void onResult(String url, boolean succeeded);
    }
}
