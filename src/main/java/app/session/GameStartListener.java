/*
 * Callback that receives the Activity passed along when a game start is dispatched.
 */
package app.session;

import android.app.Activity;

public interface GameStartListener {
    void onGameStart(Activity activity);
}
