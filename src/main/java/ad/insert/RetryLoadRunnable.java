/*
 * Runs the single retry by calling the loader's loadInterOrn with the loader and activity saved in
 * the listener.
 */
package ad.insert;

class RetryLoadRunnable implements Runnable {
    final InterOrnRetryListener listener;

    RetryLoadRunnable(InterOrnRetryListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        InsertFirstLoadTwoAfterNsCheckLoadOneOrOrn.callLoadInterOrn(listener.loader, listener.activity);
    }
}
