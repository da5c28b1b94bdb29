/*
 * Holds the push item list and a payload string, starting empty, in two shared static fields.
 */
package org.cocos2dx.javascript.model.push;

import org.json.JSONArray;

/**
 * push配置数据，在这里保存
 */
public abstract class PushConfig {

  public static JSONArray pushItems;

  public static String pushPayload = "";
}
