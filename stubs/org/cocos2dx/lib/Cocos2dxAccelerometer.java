// Stand-in for the Cocos2d-x engine's Cocos2dxAccelerometer: the engine that reads the values is not
// loaded, so the last reading is kept.
package org.cocos2dx.lib;

public class Cocos2dxAccelerometer {
    static volatile float[] sLastValues = new float[3];
    static volatile long sLastTimestamp;

    public static void onSensorChanged(float x, float y, float z, long timestamp) {
        sLastValues = new float[] {x, y, z};
        sLastTimestamp = timestamp;
    }
}
