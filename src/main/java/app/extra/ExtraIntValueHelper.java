/*
 * Keeps a shared refresh time that only setRefreshTime changes; parseRefreshTime just runs the
 * base class parser on the json and leaves the value alone.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class ExtraIntValueHelper extends ExtraBusinessHelperByBase {

    /**
     * -1 until setRefreshTime is called.
     */
    public static int refreshTime = -1;

    public static int getRefreshTime() {
        return refreshTime;
    }

    public static void parseRefreshTime(JSONObject json) {
        if (json != null){
            try {
                // Exceptions from the base parser are reported, not thrown.
                parseBase(json);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy5732", "parseJson");
            }
        }
    }

    public static void setRefreshTime(int refreshTime) {
        ExtraIntValueHelper.refreshTime = refreshTime;
    }
}
