package ad.omid;

import com.iab.omid.library.hungrystudio.adsession.AdSession;
import com.iab.omid.library.hungrystudio.adsession.media.InteractionType;
import com.iab.omid.library.hungrystudio.adsession.media.MediaEvents;

/**
 * VideoEvents over the SDK's MediaEvents of one session; every SDK failure becomes
 * OmidException.
 */
public class OmidMediaEventsWrapper implements VideoEvents {
    private final MediaEvents mediaEvents;

    private OmidMediaEventsWrapper(MediaEvents mediaEvents) {
        this.mediaEvents = mediaEvents;
    }

    public static VideoEvents create(AdSession adSession) throws OmidException {
        try {
            return new OmidMediaEventsWrapper(MediaEvents.createMediaEvents(adSession));
        } catch (Exception e) {
            throw new OmidException("Failed to create MediaEvents", e);
        }
    }

    private interface Call {
        void run();
    }

    private void send(String name, Call call) throws OmidException {
        try {
            call.run();
        } catch (Exception e) {
            throw new OmidException("Failed to send " + name, e);
        }
    }

    @Override
    public void bufferFinish() throws OmidException {
        send("bufferFinish", mediaEvents::bufferFinish);
    }

    @Override
    public void bufferStart() throws OmidException {
        send("bufferStart", mediaEvents::bufferStart);
    }

    @Override
    public void complete() throws OmidException {
        send("complete", mediaEvents::complete);
    }

    @Override
    public void firstQuartile() throws OmidException {
        send("firstQuartile", mediaEvents::firstQuartile);
    }

    @Override
    public void midpoint() throws OmidException {
        send("midpoint", mediaEvents::midpoint);
    }

    @Override
    public void pause() throws OmidException {
        send("pause", mediaEvents::pause);
    }

    @Override
    public void playerStateChanged(OmidInteraction omidInteraction) throws OmidException {
        send("adUserInteraction", () -> mediaEvents.adUserInteraction(
                omidInteraction == OmidInteraction.OMID_CLICK ? InteractionType.CLICK : InteractionType.INVITATION_ACCEPTED));
    }

    @Override
    public void resume() throws OmidException {
        send("resume", mediaEvents::resume);
    }

    @Override
    public void skipped() throws OmidException {
        send("skipped", mediaEvents::skipped);
    }

    @Override
    public void start(float duration, float volume) throws OmidException {
        send("start", () -> mediaEvents.start(duration, volume));
    }

    @Override
    public void thirdQuartile() throws OmidException {
        send("thirdQuartile", mediaEvents::thirdQuartile);
    }

    @Override
    public void volumeChange(float volume) throws OmidException {
        send("volumeChange", () -> mediaEvents.volumeChange(volume));
    }
}
