/*
 * Static entry points for events, parameters, messages and log text, keyed by a data interface;
 * the bodies are empty, so arguments, null included, are never touched.
 */
package datareport.bridge;

import com.zaldetec.juggle.datareport.core.api.IntDataAFInterface;

import java.util.Map;

/**
 * No-op reporting bridge: every call is ignored.
 */
public abstract class DataReporter {
    public static void sendAfEvent(IntDataAFInterface id, Map map) {
    }

    public static void sendAfParams(IntDataAFInterface id, Map map) {
    }

    public static void sendAfMessage(IntDataAFInterface id, String message) {
    }

    public static void sendAfLog(IntDataAFInterface id, String message) {
    }
}
