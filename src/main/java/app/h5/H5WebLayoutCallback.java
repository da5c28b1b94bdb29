package app.h5;

import android.view.KeyEvent;
import android.view.View;

/**
 * What HsWebActivity asks of the page it shows.
 */
public interface H5WebLayoutCallback {
    /** The page's root view, null when it could not be built. */
    View getWebView();

    /** Loads the page, or shows the error view when there is no network. */
    void showLayout();

    /** A message from the page's script (hsh5Message.jsMessage), on the UI thread. */
    void jsMessage(String message);

    /** A message from the page's script that wants an answer, on the bridge thread. */
    String processJsMessage(String message);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onActivityDestroy();
}
