// Stand-in for the IAB Open Measurement SDK's InteractionType (a user interaction with a video ad).
package com.iab.omid.library.hungrystudio.adsession.media;

public enum InteractionType {
    CLICK, INVITATION_ACCEPTED
}
