// Stand-in for the Cocos2d-x engine's Cocos2dxVideoHelper. The engine creates the video handler
// when it plays a video; it is not loaded here, so no handler exists.
package org.cocos2dx.lib;

import android.os.Handler;

public class Cocos2dxVideoHelper {
    public static Handler mVideoHandler = null;
}
