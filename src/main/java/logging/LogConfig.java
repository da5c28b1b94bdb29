package logging;

import android.util.Log;

import com.zaldetec.juggle.common.utils.DebugFlags;

/**
 * The log switches: verboseLogging is DebugFlags' flag, level the lowest android.util.Log priority
 * that Logger2 writes (Log.INFO until setLevel changes it; 10 and above writes nothing).
 */
public abstract class LogConfig extends DebugFlags {
    public static volatile int level = Log.INFO;
}
