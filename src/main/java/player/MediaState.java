/*
 * Stores one player's snapshot of URL, looping flag, position, duration and PlayerState, with no
 * synchronization. state is null until setState or reset runs.
 */
package player;

public class MediaState {

    private String url;
    private boolean looping;

    private int position;
    private int duration;

    private PlayerState state;


    public PlayerState getState() {
        return state;
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLooping() {
        return looping;
    }


    /**
     * Puts the URL back to an empty string rather than null, and puts the state back to IDLE.
     */
    public void reset() {
        url = "";
        looping = false;
        position = 0;
        duration = 0;
        state = PlayerState.IDLE;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setState(PlayerState state) {
        this.state = state;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
