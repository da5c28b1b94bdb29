package ad.omid;

/**
 * Why a view may cover the ad; OmidSession maps each to the SDK purpose of the same name.
 */
public enum OmidFobReason {
    FOB_VIDEO_CONTROLS, FOB_CLOSE_AD, FOB_NOT_VISIBLE, FOB_OTHER
}
