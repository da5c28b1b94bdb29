package org.cocos2dx.javascript.model.push;

/**
 * The push strategy of the notification that opened the app, taken from the intent's
 * "push_strategy" extra by PushUtils.handlePushIntent, which records the click of an adventure
 * plan under it.
 */
public abstract class AdShowListener {
    public static String jumpSet = "";
}
