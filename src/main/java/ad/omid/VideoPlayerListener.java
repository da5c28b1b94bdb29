/*
 * Playback notifications from a video player: buffer updates with a state code and position, time
 * updates, track switches, mute changes, preparation, pause and resume, completion and state
 * changes.
 */
package ad.omid;

/**
 * Player callbacks; each may throw OmidException.
 */
public interface VideoPlayerListener {
    void onBufferUpdate(int state, float currentTime) throws OmidException;

    void onCompletion() throws OmidException;

    void onMuteChanged(boolean isMuted) throws OmidException;

    void onPause() throws OmidException;

    void onPrepared() throws OmidException;

    void onResume() throws OmidException;

    void onStateChanged(OmidInteraction state) throws OmidException;

    void onTimeUpdate(float currentTime) throws OmidException;

    void onTrackChange(int oldTrack, int newTrack, float currentTime) throws OmidException;
}
