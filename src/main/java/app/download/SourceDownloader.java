/*
 * Singleton that queues source downloads on one TaskDispatcher and reports back through
 * SourceCallback. Items are skipped when their name is empty, was requested within the last
 * minute, already has a task, or is already cached; the rest become SourceEntry tasks, optionally
 * with a timeout. The shared listener retries failures up to the configured count, then reports
 * once through the callback stored under the item's name, so a callback is reached only when its
 * tag equals that name.
 */
package app.download;

import android.text.TextUtils;

import com.hs.adx.common.source.entity.SourceItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.ui.Assertions;
import ad.ui.AsyncTask;
import ad.ui.TaskExecutor;
import config.Config;
import logging.Logger2;
import task.CodedException;
import task.DownloadException;
import task.SourceTask;
import task.TaskDispatcher;
import task.TaskListener;

public class SourceDownloader {
    /**
     * Registered by callback tag in downloadList and removed by item name in finish, so each
     * registration fires at most once.
     */
    private static final Map<String, SourceCallback> callbacks = new ConcurrentHashMap<>();
    /**
     * Name to time of the last accepted request in milliseconds; entries are never removed. Only
     * touched from within the synchronized download methods.
     */
    private static final HashMap<String, Long> recentRequests = new HashMap<>();
    private final TaskDispatcher downloader;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final TaskListener listener = new TaskListener() {
        @Override
        public boolean onError(SourceTask task, Exception exception) {
            Assertions.assertTrue(exception instanceof DownloadException);
            boolean retry = false;
            int retryCount = task.getRetryCount();
            // Example with a maximum of 3: counts 0, 1 and 2 give retries, and count 3 reports
            // failure.
            if (!task.isFinished() && retryCount < Config.getMaxRetryCount()) {
                retry = true;
            }

            if (!retry) {
                finish(false, ((SourceEntry) task).getItem(), exception);
            } else {
                task.setRetryCount(retryCount + 1);
            }
            return retry;
        }

        @Override
        public boolean onStart(SourceTask task) {
            if (!(task instanceof SourceEntry)) {
                return false;
            }
            if (task.getRetryCount() > Config.getMaxRetryCount()) {
                task.setRetryCount(0);
            }
            Map<String, SourceCallback> map = getCallbacks();
            SourceCallback callback = map.get(((SourceEntry) task).getItem().getName());
            if (callback != null) {
                callback.onItemReady(((SourceEntry) task).getItem());
            }
            return true;
        }

        @Override
        public void onComplete(SourceTask task, int willRetry) {
            finish(true, ((SourceEntry) task).getItem(), null);
        }

        @Override
        public void onProgress(SourceTask entry, long completed, long length) {
        }

        private void finish(boolean success, SourceItem item, Exception e) {
            // Success reports code 0 and an empty message; failures without a CodedException also
            // get code 0.
            int errorCode = e instanceof CodedException ? ((CodedException) e).getCode() : 0;
            String errorInfo = e == null ? "" : e.getMessage();
            try {
                // Records the cache entry file name on the item; failures, such as a name without
                // '/', are ignored so the callback still runs.
                String key = CacheUtils.getCacheEntry(item.getName()).getName();
                item.setTag(key);
            } catch (Exception e3) {
            }
            // Removing before calling means a second finish for the same name finds no callback.
            SourceCallback callback = getCallbacks().remove(item.getName());
            if (callback != null) {
                callback.onResult(success, item, errorCode, errorInfo);
            }
        }
    };

    static Map<String, SourceCallback> getCallbacks() {
        return callbacks;
    }

    /**
     * Queues work on the executor with the given delay; if the entry has not finished by then it
     * is cancelled and reported as error 19 through the listener, which may count a retry or
     * report failure.
     */
    private void scheduleTimeout(TaskDispatcher downloader, long delay, SourceEntry entry) {
        TaskExecutor.getInstance().runOnExecutor(new AsyncTask(delay) {
            @Override
            public void doWork() {
                if (downloader != null && !entry.isFinished()) {
                    try {
                        downloader.cancel(entry);
                        listener.onError(entry, new DownloadException(19));
                    } catch (Exception e) {
                    }
                }
            }
        }, executor);
    }

    private static class SingletonHolder {
        private static final SourceDownloader INSTANCE = new SourceDownloader();
    }

    public static SourceDownloader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static boolean isRecentlyRequested(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        HashMap<String, Long> requests = SourceDownloader.recentRequests;
        if (!requests.containsKey(name)) {
            requests.put(name, System.currentTimeMillis());
            return false;
        } else {
            Long lastTime = requests.get(name);
            if (lastTime == null) {
                lastTime = 0L;
            }
            // Example: a first request at t is accepted; another at t+30s returns true and is
            // skipped; one at t+61s is accepted and restarts the window.
            if (System.currentTimeMillis() - lastTime > 60 * 1000) {
                requests.put(name, System.currentTimeMillis());
                return false;
            } else {
                return true;
            }
        }
    }

    public synchronized void download(SourceItem item, SourceCallback callback, long timeout) {
        List<SourceItem> it = new ArrayList<>();
        it.add(item);
        downloadList(it, callback, timeout);
    }

    public synchronized void downloadList(List<SourceItem> items, SourceCallback callback, long timeout) {
        // An empty list reports code 0 and a not-ready video state code 12, both with a null item
        // and no task queued.
        if (items == null || items.isEmpty()) {
            if (callback != null) {
                callback.onResult(false, null, 0, DownloadException.CodeToString(0));
            }
            return;
        }
        if (!SourceManager.isVideoReady()) {
            if (callback != null) {
                callback.onResult(false, null, 12, DownloadException.CodeToString(12));
            }
            return;
        }
        if (callback != null && !TextUtils.isEmpty(callback.getTag())) {
            Map<String, SourceCallback> map = callbacks;
            // An existing registration under the same tag is kept, so the first callback wins.
            if (!map.containsKey(callback.getTag())) {
                map.put(callback.getTag(), callback);
            }
        }
        enqueueItems(items, downloader, timeout);
    }

    private SourceDownloader() {
        this.downloader = new TaskDispatcher();
        // The listener field is initialized before the constructor body runs, so it is non-null
        // here.
        downloader.addListener(listener);
    }

    private void enqueueItems(List<SourceItem> items, TaskDispatcher downloader, long timeout) {
        try {
            for (SourceItem item : items) {
                // The recent-request timestamp is recorded here even if the item is then found
                // queued or cached.
                if (TextUtils.isEmpty(item.getName()) || isRecentlyRequested(item.getName())) {
                    continue;
                }
                if (downloader.findTask("" + item.getName().hashCode()) == null && !CacheUtils.isCachedValid(item.getName())) {
                    SourceEntry newTask = new SourceEntry(item);
                    if (timeout > 0) {
                        scheduleTimeout(downloader, timeout, newTask);
                    }
                    downloader.enqueue(newTask);
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, so the remaining items in the list are not queued.
            Logger2.log("SourceDownloadService", e.getMessage());
        }
    }
}
