package ads.type;

/**
 * The ad formats a SCAR signal is asked for. The Unity side hands the same value to the adapter's
 * signal request (IScarAdapter.getSCARSignal), so both name this type.
 */
public enum AdLoadConfig {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
