package ad.callback;

import ad.loadcallback.LoadCallback;

/**
 * The held-back load handed to an algorithm's show step; it is run the same way as a
 * LoadCallback.
 */
public interface ShowCallback extends LoadCallback {
}
