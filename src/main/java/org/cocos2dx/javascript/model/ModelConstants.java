/*
 * Holds one public mutable static string that any code can read or reassign.
 */
package org.cocos2dx.javascript.model;

public abstract class ModelConstants {
    public static String emptyString = "";
}
