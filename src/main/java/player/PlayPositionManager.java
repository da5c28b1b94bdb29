/*
 * Saves playback positions per key in a HashMap whose methods all lock the singleton, so paused
 * videos can resume where they stopped. It also hands out either one shared player wrapper,
 * created with the singleton, or a fresh one on each call.
 */
package player;

import player2.MediaPlayerWrapper;

import logging.Logger2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/***
 * 管理一组url+pos列表,用来管理被暂停了的视频的播放progress
 */
public class PlayPositionManager {
    private static volatile PlayPositionManager instance;
    private final Map positions;
    private static OmidVideoEvents playerFactory;

    private PlayPositionManager() {
        positions = new HashMap();
    }


    /**
     * Double-checked locking on the volatile instance; the shared player is created inside the
     * same locked block.
     */
    public static PlayPositionManager getInstance() {
        if (instance == null) {
            synchronized (PlayPositionManager.class) {
                if (instance == null) {
                    instance = new PlayPositionManager();
                    playerFactory = new MediaPlayerWrapper();
                }
            }
        }
        return instance;
    }


    /**
     * Ignores a null or empty key. Saving under an existing key overwrites the earlier position.
     */
    public synchronized void savePosition(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Logger2.log("VideoManager", "addCurrPosition  url : " + key + "  pos : " + value);
        positions.put(key, value);
    }

    public synchronized void clearPosition(String key) {
        Logger2.log("VideoManager", "clearCurrPosition  : " + key);
        positions.remove(key);
    }

    /**
     * Returns 0 for an empty key, a missing key or a stored null, so callers start from the
     * beginning in each of those cases.
     */
    public synchronized int getPosition(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        if (!positions.containsKey(key) || positions.get(key) == null) {
            return 0;
        }
        return (Integer) positions.get(key);
    }

    /**
     * With createNew true, returns a new MediaPlayerWrapper on every call; otherwise returns the
     * single wrapper made when the singleton was created.
     */
    public OmidVideoEvents obtainPlayer(boolean createNew) {
        if (createNew) {
            return new MediaPlayerWrapper();
        }
        return playerFactory;
    }
}
