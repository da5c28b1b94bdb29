// Stand-in for the IAB Open Measurement SDK's Position (where a video ad plays).
package com.iab.omid.library.hungrystudio.adsession.media;

public enum Position {
    PREROLL, MIDROLL, POSTROLL, STANDALONE
}
