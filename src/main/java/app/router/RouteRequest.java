/*
 * A named route request that collects parameters in a map and inherits PluginInfo's fields, so
 * PluginRouter.route can fill in the provider, version and enabled flag. The put and setTag
 * methods return this, so calls can be chained. invoke and execute both hand the request to
 * DownloadTask's navigate.
 */
package app.router;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RouteRequest extends PluginInfo {

    /**
     * All put methods share this map, so reusing a key overwrites the earlier value whatever its
     * type.
     */
    public Map params = new HashMap();

    private String tag;

    private String name;

    public RouteRequest(String name) {
        this.name = name;
    }

    public RouteRequest putInt(String key, int value) {
        params.put(key, value);
        return this;
    }

    public RouteRequest putObject(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RouteRequest putString(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RouteRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }


    /**
     * Same as execute, but with a null Context.
     */
    public Object invoke() {
        return execute(null);
    }

    public Object execute(Context context) {
        return DownloadTask.getInstance().navigate(context, this);
    }
}
