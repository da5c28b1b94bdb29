package ad.omid;

import com.iab.omid.library.hungrystudio.adsession.AdEvents;
import com.iab.omid.library.hungrystudio.adsession.AdSession;
import com.iab.omid.library.hungrystudio.adsession.media.Position;
import com.iab.omid.library.hungrystudio.adsession.media.VastProperties;

/**
 * AdEvents2 over the SDK's AdEvents of one session; every SDK failure becomes OmidException.
 */
public class OmidAdEventsWrapper implements AdEvents2 {
    private final AdEvents adEvents;

    private OmidAdEventsWrapper(AdEvents adEvents) {
        this.adEvents = adEvents;
    }

    public static AdEvents2 create(AdSession adSession) throws OmidException {
        try {
            return new OmidAdEventsWrapper(AdEvents.createAdEvents(adSession));
        } catch (Exception e) {
            throw new OmidException("Failed to create AdEvents", e);
        }
    }

    @Override
    public void impressionOccurred() throws OmidException {
        try {
            adEvents.impressionOccurred();
        } catch (Exception e) {
            throw new OmidException("Failed to send impression", e);
        }
    }

    @Override
    public void load() throws OmidException {
        try {
            adEvents.loaded();
        } catch (Exception e) {
            throw new OmidException("Failed to send loaded", e);
        }
    }

    @Override
    public void loaded(boolean skippable, float skipOffset, boolean autoPlay, VastPosition position) throws OmidException {
        try {
            Position pos = Position.valueOf(position.name());
            adEvents.loaded(skippable
                    ? VastProperties.createVastPropertiesForSkippableMedia(skipOffset, autoPlay, pos)
                    : VastProperties.createVastPropertiesForNonSkippableMedia(autoPlay, pos));
        } catch (Exception e) {
            throw new OmidException("Failed to send loaded with vast properties", e);
        }
    }
}
