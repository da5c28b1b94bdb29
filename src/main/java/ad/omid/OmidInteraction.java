package ad.omid;

/**
 * A user interaction with the ad that is reported to the measurement session.
 */
public enum OmidInteraction {
    OMID_CLICK, OMID_INVITATION_ACCEPTED
}
