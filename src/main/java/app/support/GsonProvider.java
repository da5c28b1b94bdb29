/*
 * Hands out one shared pretty-printing Gson. It is built when the holder class first loads, on the
 * first getGson call, and reused after that.
 */
package app.support;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class GsonProvider {

    public static Gson getGson(){
        return GsonHolder.get();
    }



    private static abstract class GsonHolder {
        private static final Gson GSON = new GsonBuilder()
                // 特性1：核心开关 - 打印格式化
                .setPrettyPrinting()
                .create();

        static Gson get() {
            return GSON;
        }
    }
}
