package org.cocos2dx.lib;

/**
 * Called by Cocos2dxRenderer.onSurfaceCreated before any native engine initialization.
 */
public interface ISurfaceCreatedListener {
    void onSurfaceCreated();
}
