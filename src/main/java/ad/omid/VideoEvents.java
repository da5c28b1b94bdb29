/*
 * Playback events a video session reports: buffering, start with duration and volume, quartile
 * milestones, pause and resume, skip, completion, volume changes and player-state changes.
 */
package ad.omid;

public interface VideoEvents {
    void bufferFinish() throws OmidException;

    void bufferStart() throws OmidException;

    void complete() throws OmidException;

    void firstQuartile() throws OmidException;

    void midpoint() throws OmidException;

    void pause() throws OmidException;

    void playerStateChanged(OmidInteraction omidInteraction) throws OmidException;

    void resume() throws OmidException;

    void skipped() throws OmidException;

    void start(float duration, float volume) throws OmidException;

    void thirdQuartile() throws OmidException;

    void volumeChange(float volume) throws OmidException;
}
