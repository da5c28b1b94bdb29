// Stand-in for the IAB Open Measurement SDK's FriendlyObstructionPurpose (why a view may cover the ad).
package com.iab.omid.library.hungrystudio.adsession;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER
}
