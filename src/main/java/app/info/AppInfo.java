/*
 * Supplies a channel name, which is always the empty string whatever context is given.
 */
package app.info;

import android.content.Context;

public abstract class AppInfo {


    public static String getChannel(Context context) {
        return "";
    }
}
