package ad.omid;

/**
 * The player's events (as the video key-event forwarder sends them) turned into the session's
 * video events: start with the duration, the quartiles from the progress, pause and resume,
 * volume, interactions, buffering, skip and completion.
 */
public class OmidVideoPlayerEvents implements VideoPlayerListener {
    private final VideoEvents events;
    private int quartilesSent;

    public OmidVideoPlayerEvents(VideoEvents events) {
        this.events = events;
    }

    /**
     * Playback started: durationMs of video at the given volume.
     */
    @Override
    public void onBufferUpdate(int durationMs, float volume) throws OmidException {
        quartilesSent = 0;
        events.start(durationMs / 1000f, volume);
    }

    @Override
    public void onCompletion() throws OmidException {
        events.complete();
    }

    /**
     * Playing (true) or paused (false).
     */
    @Override
    public void onMuteChanged(boolean isPlaying) {
        try {
            if (isPlaying) {
                events.resume();
            } else {
                events.pause();
            }
        } catch (OmidException ignored) {
        }
    }

    @Override
    public void onPause() throws OmidException {
        events.bufferFinish();
    }

    @Override
    public void onPrepared() throws OmidException {
        events.bufferStart();
    }

    @Override
    public void onResume() throws OmidException {
        events.skipped();
    }

    @Override
    public void onStateChanged(OmidInteraction state) throws OmidException {
        events.playerStateChanged(state);
    }

    @Override
    public void onTimeUpdate(float volume) throws OmidException {
        events.volumeChange(volume);
    }

    /**
     * Progress of position within duration: each quartile is sent once, in order.
     */
    @Override
    public void onTrackChange(int duration, int position, float volume) throws OmidException {
        if (duration <= 0) {
            return;
        }
        int reached = (int) (4L * position / duration);
        while (quartilesSent < Math.min(reached, 3)) {
            quartilesSent++;
            if (quartilesSent == 1) {
                events.firstQuartile();
            } else if (quartilesSent == 2) {
                events.midpoint();
            } else {
                events.thirdQuartile();
            }
        }
    }
}
