// Stand-in for the ThinkingData SDK's TDPresetProperties: the device properties sent with events.
package cn.thinkingdata.android;

import android.content.Context;
import android.content.res.Configuration;

public class TDPresetProperties {
    public final String deviceType;

    TDPresetProperties(Context context) {
        Configuration config = context.getResources().getConfiguration();
        deviceType = config.smallestScreenWidthDp >= 600 ? "Tablet" : "Phone";
    }
}
