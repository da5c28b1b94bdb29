/*
 * Singleton hub for named events between native code and script: listeners registered per event
 * name receive the values of incoming script events, and emitToScript sends events the other way
 * through the shared bridge. The constructor installs itself as the bridge's callback, so incoming
 * events reach onScriptEvent once getInstance has run.
 */
package org.cocos2dx.script;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.almax.mediation.CollectionUtils;

public final class ScriptEventManager implements Serializable, ScriptEventBridge.EventCallback {

  private static class InstanceHolder {
    private static final ScriptEventManager INSTANCE = new ScriptEventManager();
  }

  public static ScriptEventManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private final HashMap<String, ArrayList<EventListener>> eventMap = new HashMap<>();
  private final ScriptEventBridge scriptEventBridge = ScriptEventBridge.getInstance();

  private ScriptEventManager() {
    // During holder initialization getInstance still returns null, so this only throws on a second
    // construction.
    if (getInstance() != null) {
      throw new IllegalStateException("Already initialized.");
    }
    scriptEventBridge.setCallback(this);
  }

  /**
   * Deserialization yields the existing singleton instead of a copy.
   */
  private Object readResolve() {
    return getInstance();
  }

  public void addEventListener(String eventName, EventListener listener) {
    if (listener == null) {
      return;
    }
    if (eventMap.get(eventName) == null) {
      eventMap.put(eventName, new ArrayList<>());
    }
    // Duplicates are allowed, so a listener added twice is called twice per event.
    eventMap.get(eventName).add(listener);
  }

  public void emitToScript(String eventName) {
    emitToScript(eventName, new JSValue[0]);
  }

  public void emitToScript(String eventName, JSValue[] params) {
    scriptEventBridge.emitToScript(eventName, params);
  }

  @Override
  public void onScriptEvent(String eventName, JSValue[] values) {
    if (!eventMap.containsKey(eventName)) return;
    List<EventListener> events = eventMap.get(eventName);
    if (events == null || events.isEmpty()) {
      return;
    }
    for (EventListener listener : CollectionUtils.toUnmodifiableList(events)) {
      listener.onEvent(values);
    }
  }

  public void removeAllEventListener() {
    eventMap.clear();
  }

  public void removeAllEventListener(String eventName) {
    // Null or blank names such as " " are ignored.
    if (eventName != null && !eventName.trim().isEmpty()) {
      eventMap.remove(eventName);
    }
  }

  public void removeEventListener(String eventName, EventListener listener) {
    if (listener == null) {
      return;
    }
    if (eventMap.get(eventName) == null) {
      return;
    }
    // ArrayList.remove drops only the first matching entry; an emptied list stays mapped but is
    // skipped on dispatch.
    eventMap.get(eventName).remove(listener);
  }

  @FunctionalInterface
  public interface EventListener {
    void onEvent(JSValue[] value);
  }

}
