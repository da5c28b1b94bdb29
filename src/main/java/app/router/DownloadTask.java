package app.router;

import android.content.Context;

/**
 * Carries out a RouteRequest: PluginRouter looks its plugin up by name and fills the request's
 * provider, version and enabled fields. The answer is the filled request, or null when no plugin
 * has that name.
 */
final class DownloadTask {
    private static final DownloadTask INSTANCE = new DownloadTask();

    static DownloadTask getInstance() {
        return INSTANCE;
    }

    Object navigate(Context context, RouteRequest request) {
        if (PluginRouter.defaultPlugins == null) {
            PluginRouter.init(context);
        }
        return PluginRouter.route(request) ? request : null;
    }
}
