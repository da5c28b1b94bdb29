/*
 * Declares an abstract class whose body is entirely empty.
 */
package org.cocos2dx.script;

public abstract class ScriptMarkerJ {

}
