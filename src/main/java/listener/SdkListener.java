package listener;

/**
 * The listener slot of hs.ads.core.AdConfig2; its builder keeps none, so nothing is called on it.
 */
public interface SdkListener {
}
