/*
 * Classifies the device by PrefsManager's lastEcpm value against a cutoff of 4. isLowMemoryDevice
 * needs a value strictly between 0 and 4, and isHighMemoryDevice needs 4 or more; zero or a
 * negative value satisfies neither.
 */
package app.flags;

import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;

public abstract class MemorySizeChecks {


  public static boolean isLowMemoryDevice() {

    double lastEcpm = PrefsManager.getInstance().lastEcpm;

    if (DebugConfig.verboseLogging) {
      new StringBuilder().append("获取到的内存大小:").append(lastEcpm);
    }


    return lastEcpm < 4 && lastEcpm > 0;

  }

  public static boolean isHighMemoryDevice() {
    double lastEcpm = PrefsManager.getInstance().lastEcpm;

    if (DebugConfig.verboseLogging) {
      new StringBuilder().append("获取到的内存大小:").append(lastEcpm);
    }

    return lastEcpm >= 4;
  }

}
