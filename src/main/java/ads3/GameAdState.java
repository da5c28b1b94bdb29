/*
 * Static helpers for game ad state: a user tag is stored through SharedPrefsUtils, ad availability
 * combines a stored flag with two switches, and the game-end count is read from PrefsManager.
 */
package ads3;

import app.business.SharedPrefsUtils;

import com.zaldetec.juggle.common.utils.PrefsManager;

import org.cocos2dx.javascript.model.AbTestFlags;
import org.cocos2dx.javascript.model.RemoteSwitchReader;

public abstract class GameAdState {
	public static boolean sAdEnabled = false;
	public static void setUserTag(String userTag) 
	{
      SharedPrefsUtils.setBusinessGameType(userTag);
	} 
	/**
	 * True only when isOpenAddAdLoad() holds together with either the extended test or isAllowAddAdLoad().
	 */
	public static boolean isAdAvailable()
	{
		if(SharedPrefsUtils.isOpenAddAdLoad() && AbTestFlags.isExtendedTestEnabled()){
			return true;
		}
		if(SharedPrefsUtils.isOpenAddAdLoad() && RemoteSwitchReader.isAllowAddAdLoad()){
			return true;
		}

		return false;
	}
    
	public static int getGameEndCount()
	{
		// Returns 0 when the key has never been stored.
		return PrefsManager.getInstance().getInt("s_game_end_wj_num", 0);
	}
}
