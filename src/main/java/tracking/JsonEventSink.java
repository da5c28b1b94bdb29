/*
 * Reports named events with JSON parameters and exposes a parameter Map.
 */
package tracking;

import java.util.Map;

import org.json.JSONObject;

public interface JsonEventSink {

  void report(String eventName, JSONObject params);

  Map getParams();
}
