package ad.omid;

/**
 * Where a video ad plays relative to the content, as reported with the loaded event.
 */
public enum VastPosition {
    PREROLL, MIDROLL, POSTROLL, STANDALONE
}
