package task;

import java.util.List;

import app.metrics.MediaType2;
import app.storage.StorageFile;

/**
 * One source (image or video) to download: its url, the temporary file it is written to and the
 * cache entry it ends in, with the retry bookkeeping of the dispatcher.
 */
public abstract class SourceTask {
    private String id;
    private int retryCount;
    private volatile boolean cancelled;
    private volatile boolean failed;
    private volatile Exception error;
    private final Info info = new Info();

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public abstract boolean isCancellable();

    public abstract void fillList(List list);

    public abstract String hashKey(String src);

    public abstract String getKey();

    public abstract List getItems();

    public abstract MediaType2 getType();

    /** The temporary file the download is written to. */
    public abstract StorageFile getSource();

    /** Where the finished file is kept. */
    public abstract StorageFile getLocalSource();

    public abstract String getUrl();

    public abstract void setFinished(boolean finished);

    public abstract boolean isFinished();

    /** What is known of the source before it is fetched; a size of 0 means not known. */
    public Info getInfo() {
        return info;
    }

    /** The whole length in bytes the source is expected to have. */
    public long getLength() {
        return info.getSize();
    }

    /** The id under which a url's content is kept, the same as its hash key. */
    public String getContentId(String url) {
        return hashKey(url);
    }

    public void recordError(Exception error) {
        this.error = error;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public static class Info {
        private volatile long size;

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
