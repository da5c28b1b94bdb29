/*
 * Declares two callbacks, onDrawStart and onDrawEnd, taking no arguments.
 */
package org.cocos2dx.lib;

public interface OnDrawEndListener {


    void onDrawStart();

    void onDrawEnd();
}
