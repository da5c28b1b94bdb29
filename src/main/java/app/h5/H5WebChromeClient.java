package app.h5;

import android.webkit.WebChromeClient;

/**
 * The pages' chrome client: the platform's default handling (video, dialogs, progress).
 */
public class H5WebChromeClient extends WebChromeClient {
}
