// Stand-in for the IAB Open Measurement SDK's CreativeType (the kind of creative measured).
package com.iab.omid.library.hungrystudio.adsession;

public enum CreativeType {
    HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO
}
