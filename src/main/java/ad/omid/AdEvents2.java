/*
 * Ad-level event reporting: the loaded call with skip, autoplay and position settings, the load
 * call, and the impression call.
 */
package ad.omid;

public interface AdEvents2 {
    void impressionOccurred() throws OmidException;

    void load() throws OmidException;

    void loaded(boolean skippable, float skipOffset, boolean autoPlay, VastPosition position) throws OmidException;
}
