package task;

/**
 * Hears a TaskDispatcher's downloads. onStart may refuse a task; onError tells whether the task
 * is tried again.
 */
public interface TaskListener {
    boolean onStart(SourceTask task);

    boolean onError(SourceTask task, Exception exception);

    void onComplete(SourceTask task, int willRetry);

    void onProgress(SourceTask task, long completed, long length);
}
