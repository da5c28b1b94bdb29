// Stand-in for DT Exchange (Fyber)'s InneractiveAdManager. No Fyber video plays here, so the mute
// setting has nothing to act on.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    public static void setMuteVideo(boolean mute) {
    }
}
