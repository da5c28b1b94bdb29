/*
 * Describes a call to a named plugin: a mutable parameter map filled through chained put methods,
 * an optional tag, and inherited plugin fields that routing fills in. execute passes the request
 * and a context to the DownloadTask singleton's route method; executeDefault passes a null
 * context.
 */
package caldetro;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RouteRequest extends PluginEntry {

    public Map params;

    private String pluginName;

    private String tag;

    /**
     * Type, class and enabled keep their defaults until PluginRouter.route copies them in.
     */
    public RouteRequest(String pluginName) {
        this.params = new HashMap<>();
        this.pluginName = pluginName;
    }

    /**
     * Each put method returns this so calls can be chained, and a repeated key replaces the
     * earlier value.
     */
    public RouteRequest putInt(String key, int value) {
        this.params.put(key, value);
        return this;
    }

    public RouteRequest putObject(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    public RouteRequest putString(String key, String value) {
        this.params.put(key, value);
        return this;
    }

    public RouteRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public String getPluginName() {
        return pluginName;
    }

    public Object executeDefault() {
        return execute(null);
    }

    public Object execute(Context context) {
        DownloadTask task = DownloadTask.getInstance();
        return task.route(context, this);
    }
}
