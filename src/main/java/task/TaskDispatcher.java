package task;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.download.SourceRepository;
import app.storage.StorageFile;
import logging.Logger2;

/**
 * Downloads queued source tasks on a small thread pool: each url is written to the task's
 * temporary file, then moved to its cache entry. Listeners hear the start, progress, completion
 * and errors; a task is tried again while a listener's onError asks for it.
 */
public class TaskDispatcher {
    private static final String TAG = "TaskDispatcher";
    private static final int TIMEOUT_MS = 30000;
    private final SourceRepository repository = new SourceRepository();
    private final List<TaskListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public void addListener(TaskListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public SourceTask findTask(String id) {
        return repository.findTask(id);
    }

    public void enqueue(final SourceTask task) {
        repository.addTask(task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runTask(task);
            }
        });
    }

    /**
     * Stops the task: it is dropped from the queue and a running download ends at its next read.
     */
    public void cancel(SourceTask task) {
        task.setCancelled(true);
        repository.remove(task);
    }

    private void runTask(SourceTask task) {
        for (TaskListener listener : listeners) {
            if (!listener.onStart(task)) {
                repository.remove(task);
                return;
            }
        }
        while (!task.isCancelled()) {
            try {
                download(task);
                task.setFinished(true);
                repository.release(task);
                for (TaskListener listener : listeners) {
                    listener.onComplete(task, 0);
                }
                return;
            } catch (Exception e) {
                if (task.isCancelled()) {
                    break;
                }
                Logger2.warn(TAG, "download failed " + task.getUrl() + ": " + e.getMessage());
                Exception error = e instanceof DownloadException ? e : new DownloadException(14, e.getMessage());
                boolean retry = false;
                for (TaskListener listener : listeners) {
                    retry |= listener.onError(task, error);
                }
                if (!retry) {
                    break;
                }
            }
        }
        repository.remove(task);
    }

    private void download(SourceTask task) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        StorageFile temp = task.getSource();
        StorageFile target = task.getLocalSource();
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new DownloadException(13, "http " + code);
            }
            long length = conn.getContentLengthLong();
            if (temp.getParent() != null) {
                temp.getParent().mkdirs();
            }
            if (temp.exists()) {
                temp.delete();
            }
            try (InputStream in = conn.getInputStream()) {
                temp.open(StorageFile.AccessMode.Write);
                byte[] buffer = new byte[8192];
                long completed = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (task.isCancelled()) {
                        throw new DownloadException(16);
                    }
                    temp.write(buffer, 0, n);
                    completed += n;
                    for (TaskListener listener : listeners) {
                        listener.onProgress(task, completed, length);
                    }
                }
            } finally {
                temp.close();
            }
            if (target.getParent() != null) {
                target.getParent().mkdirs();
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new DownloadException(15, "cannot move " + temp.getPath());
            }
        } finally {
            conn.disconnect();
        }
    }
}
