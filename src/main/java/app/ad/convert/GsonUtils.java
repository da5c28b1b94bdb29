/*
 * Hands out one shared pretty-printing Gson instance, created lazily when the nested holder class
 * is first used.
 */
package app.ad.convert;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class GsonUtils {
    public static Gson getGson() {
        return GsonHolder.getGson();
    }

    /**
     * The JVM initializes this class, and so builds the Gson, only on the first getGson call, and
     * does so once even under concurrent calls.
     */
    private abstract static class GsonHolder {
        private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
        static Gson getGson() {
        return gson;
       }
    }
}
