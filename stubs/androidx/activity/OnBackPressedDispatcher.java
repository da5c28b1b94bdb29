// Stand-in for androidx.activity's OnBackPressedDispatcher (served only as an AAR): the newest
// enabled callback takes a back press; with none enabled the fallback runs.
package androidx.activity;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class OnBackPressedDispatcher {
    private final ArrayDeque<OnBackPressedCallback> mCallbacks = new ArrayDeque<>();
    private final Runnable mFallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        mFallback = fallback;
    }

    public void addCallback(ComponentActivity owner, OnBackPressedCallback callback) {
        mCallbacks.addFirst(callback);
    }

    public void onBackPressed() {
        for (Iterator<OnBackPressedCallback> it = mCallbacks.iterator(); it.hasNext(); ) {
            OnBackPressedCallback callback = it.next();
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (mFallback != null) {
            mFallback.run();
        }
    }
}
