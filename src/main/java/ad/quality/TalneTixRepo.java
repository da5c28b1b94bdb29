/*
 * Stores several on/off switches from remote JSON in the MMKV store reached through VSPUtils, and
 * reads them back, with every read defaulting to true when the key was never written. Most save
 * methods run on a ThreadPoolManager thread through an Async wrapper: they skip null input or a
 * missing key, compare the new value with the stored one and write only when the two differ. Four
 * getters cache their first read in a value field plus a loaded flag, so that instance never sees
 * a later save. The other getters read the store on every call. Parse errors are reported through
 * ExceptionReporter and then dropped.
 */
package ad.quality;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;

public class TalneTixRepo {
	public boolean enabled = false;
	/**
	 * Each xxxOpen field is valid only once its matching xxxLoaded flag is true. No method clears
	 * a flag, so each instance reads each cached switch from storage at most once.
	 */
	private boolean garvaVexOpen;
	private boolean garvaVexLoaded = false;
	private boolean escapeOpen;
	private boolean escapeLoaded = false;
	private boolean correctionAdTimeOpen;
	private boolean correctionAdTimeLoaded = false;
	private boolean startAppAdVoiceMuteOpen;
	private boolean startAppAdVoiceMuteLoaded = false;

	/**
	 * Returns true until false has been stored. For example, if the first call reads true and a
	 * later saveGarvaVexStatusAsync stores false, this instance still returns true, while a new
	 * instance reads false.
	 */
	public boolean isGarvaVexOpen() {
		if (!garvaVexLoaded) {
			// Read once per instance; a later save does not refresh garvaVexOpen.
			garvaVexOpen = VSPUtils.getInstance().getMmkv().getBoolean("is_open_hs_abtest_switch", true);
			garvaVexLoaded = true;
		}
		return garvaVexOpen;
	}

	/**
	 * Does nothing for null input or when is_open_hs_abtest is absent. Because the stored value is
	 * read with the same default of true, a remote true with nothing stored is not written: the
	 * key stays absent and reads still give true.
	 */
	private static void saveGarvaVexStatus(JSONObject hsJsonObject) {
		if (hsJsonObject != null && hsJsonObject.has("is_open_hs_abtest")) {
			try {
				// JSONObject.getBoolean throws for a value that is neither a boolean nor the text
				// true or false. The catch below then reports it, and nothing is written.
				boolean isOpenGarvaVex = hsJsonObject.getBoolean("is_open_hs_abtest");
				boolean lastOpenGarvaVex = VSPUtils.getInstance().getMmkv().getBoolean("is_open_hs_abtest_switch", true);
				if (isOpenGarvaVex != lastOpenGarvaVex) {
					new StringBuilder().append("TalneTixRepo saveGarvaVexStatus: 【save to local】isOpenGarvaVex=").append(isOpenGarvaVex);
					VSPUtils.getInstance().getMmkv().putBoolean("is_open_hs_abtest_switch", isOpenGarvaVex);
				}
			} catch (Exception e) {
                ExceptionReporter.reportException(e,"org/cocos2dx/javascript/ad/repo/AdQualityRepo","lambda$saveGarvaVexStatus$1");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 异步保持是否展开hs开关状态
	 */
	public void saveGarvaVexStatusAsync(JSONObject hsJsonObject) {
		// Returns before the write happens. The JSONObject is read later on the pool thread, so
		// changes the caller makes to it after this call may or may not be seen.
		ThreadPoolManager.getInstance().execute(() -> saveGarvaVexStatus(hsJsonObject));
	}

    /**
     * Same rules as saveGarvaVexStatus: the remote key is_open_correction_ad_time is stored as
     * is_open_correction_ad_time_switch.
     */
    private static void saveCorrectionAdTimeStatus(JSONObject correctionAdTimeJsonObject) {
        if (correctionAdTimeJsonObject != null && correctionAdTimeJsonObject.has("is_open_correction_ad_time")) {
            try {
                boolean isOpenCorrectionAdTime = correctionAdTimeJsonObject.getBoolean("is_open_correction_ad_time");
                boolean lastOpenCorrectionAdTime = VSPUtils.getInstance().getMmkv().getBoolean("is_open_correction_ad_time_switch", true);
                if (isOpenCorrectionAdTime != lastOpenCorrectionAdTime) {
					VSPUtils.getInstance().getMmkv().putBoolean("is_open_correction_ad_time_switch", isOpenCorrectionAdTime);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e,"org/cocos2dx/javascript/ad/repo/AdQualityRepo","lambda$saveCorrectionAdTimeStatus$2");
                e.printStackTrace();
            }
        }
    }

	/**
	 * Cached on first call like isGarvaVexOpen. It reads is_open_escape_switch, which
	 * saveEscapeStatus writes.
	 */
	public boolean isEscapeOpen() {
		if (!escapeLoaded) {
			escapeOpen = VSPUtils.getInstance().getMmkv().getBoolean("is_open_escape_switch", true);
			escapeLoaded = true;
		}
		return escapeOpen;
	}

	/**
	 * Same rules as saveGarvaVexStatus: the remote key is_open_escape is stored as
	 * is_open_escape_switch.
	 */
	private static void saveEscapeStatus(JSONObject escapeJsonObject) {
		if (escapeJsonObject != null && escapeJsonObject.has("is_open_escape")) {
			try {
				boolean isOpenEscape = escapeJsonObject.getBoolean("is_open_escape");
				boolean lastOpenEscape = VSPUtils.getInstance().getMmkv().getBoolean("is_open_escape_switch", true);
				// Example: nothing stored reads as true. A remote false then writes false, while a
				// remote true writes nothing.
				if (isOpenEscape != lastOpenEscape) {
					new StringBuilder().append("TalneTixRepo saveEscapeStatus: 【save to local】isOpenEscape=").append(isOpenEscape);
					VSPUtils.getInstance().getMmkv().putBoolean("is_open_escape_switch", isOpenEscape);
				}
			} catch (Exception e) {
                ExceptionReporter.reportException(e,"org/cocos2dx/javascript/ad/repo/AdQualityRepo","lambda$saveEscapeStatus$0");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 异步保持是否展开逃离开关状态
	 */
	public void saveEscapeStatusAsync(JSONObject escapeJsonObject) {
		// Runs saveEscapeStatus on a pool thread and returns at once, so a getter called right
		// after may still see the old value.
		ThreadPoolManager.getInstance().execute(() -> saveEscapeStatus(escapeJsonObject));
	}

	/**
	 * Not cached, so it reflects the latest saveApplovinCollectSwitch write on every call.
	 */
	public boolean isApplovinCollectOpen() {
		return VSPUtils.getInstance().getMmkv().getBoolean("is_open_applovin_collect", true);
	}

	/**
	 * Cached on first call. It reads is_open_correction_ad_time_switch, which
	 * saveCorrectionAdTimeStatus writes.
	 */
	public boolean isCorrectionAdTimeOpen() {
		if (!correctionAdTimeLoaded) {
			correctionAdTimeOpen = VSPUtils.getInstance().getMmkv().getBoolean("is_open_correction_ad_time_switch", true);
			correctionAdTimeLoaded = true;
		}
		return correctionAdTimeOpen;
	}

	/**
	 * 异步保持是否展开校正广告时长开关状态
	 */
	public void saveCorrectionAdTimeStatusAsync(JSONObject correctionAdTimeJsonObject) {
		// Runs saveCorrectionAdTimeStatus on a pool thread, so isCorrectionAdTimeOpen on an
		// instance that already cached a value keeps the old one.
		ThreadPoolManager.getInstance().execute(() -> saveCorrectionAdTimeStatus(correctionAdTimeJsonObject));
	}

	/**
	 * Unlike the other save methods, this one runs on the caller's thread and writes whenever the
	 * key is present, even if the value is unchanged. The remote and local keys are the same.
	 */
	public void saveApplovinCollectSwitch(JSONObject applovinCollectJsonObject) {
		if (applovinCollectJsonObject != null && applovinCollectJsonObject.has("is_open_applovin_collect")) {
			try {
				boolean isOpenApplovinCollect = applovinCollectJsonObject.getBoolean("is_open_applovin_collect");
				VSPUtils.getInstance().getMmkv().putBoolean("is_open_applovin_collect", isOpenApplovinCollect);
				new StringBuilder().append("saveApplovinCollectSwitch: isOpenApplovinCollect=").append(isOpenApplovinCollect);
			} catch (Exception e) {
                ExceptionReporter.reportException(e,"org/cocos2dx/javascript/ad/repo/AdQualityRepo","saveApplovinCollectSwitch");
				e.printStackTrace();
			}
		}
	}

	////////////////////////////////////////   检查优化广告时间   //////////////////////////////////////////////

	/**
	 * 不插屏(isNoAd):是否展开hs开关状态。
	 */
	public boolean isNoAdGarvaVexOpen() {
		// Read from storage on every call with no cache, so it shows a saveNoAdGarvaVex write as
		// soon as the pool task finishes.
		boolean localIsNoAdGarvaVex = VSPUtils.getInstance().getMmkv().getBoolean("is_open_no_ad_hs_abtest", true);
		new StringBuilder().append("localOpenNoAdGarvaVex: localIsNoAdGarvaVex=").append(localIsNoAdGarvaVex);
		return localIsNoAdGarvaVex;
	}

	/**
	 * The remote and local keys are the same, is_open_no_ad_hs_abtest. Otherwise the same rules as
	 * saveGarvaVexStatus apply.
	 */
	private static void saveNoAdGarvaVex(JSONObject abtestJsonObject) {
		if (abtestJsonObject != null && abtestJsonObject.has("is_open_no_ad_hs_abtest")) {
			try {
				boolean isOpenNoAdGarvaVex = abtestJsonObject.getBoolean("is_open_no_ad_hs_abtest");
				boolean lastOpenNoAdGarvaVex = VSPUtils.getInstance().getMmkv().getBoolean("is_open_no_ad_hs_abtest", true);
				new StringBuilder().append("saveNoAdGarvaVex：isOpenNoAdGarvaVex=").append(isOpenNoAdGarvaVex)
						.append("，lastOpenNoAdGarvaVex=").append(lastOpenNoAdGarvaVex);
				if (isOpenNoAdGarvaVex != lastOpenNoAdGarvaVex) {
					new StringBuilder().append("TalneTixRepo saveNoAdGarvaVex: 【save to local】lastOpenNoAdGarvaVex=").append(lastOpenNoAdGarvaVex);
					VSPUtils.getInstance().getMmkv().putBoolean("is_open_no_ad_hs_abtest", isOpenNoAdGarvaVex);
				}
			} catch (Exception e) {
                ExceptionReporter.reportException(e,"org/cocos2dx/javascript/ad/repo/AdQualityRepo","lambda$saveNoAdGarvaVex$5");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 异步保持是否展开hs开关状态
	 */
	public void saveNoAdGarvaVexAsync(JSONObject abtestJsonObject) {
		// Runs saveNoAdGarvaVex on a pool thread. The same key is_open_no_ad_hs_abtest is both
		// read and written.
		ThreadPoolManager.getInstance().execute(() -> saveNoAdGarvaVex(abtestJsonObject));
	}

	/////////////////////////////////////////    可跳广告 关逃离时间优化开关  ///////////////////////////////////////

	/**
	 * 是否需要关广告音量的开关
	 *
	 * @return 本地开关 is_open_start_app_ad_voice_mute_switch 的值
	 */
	public boolean isStartAppAdVoiceMuteOpen() {
		// The first call fixes the value for this instance's lifetime. Saves made after that only
		// show up in new instances.
		if (!startAppAdVoiceMuteLoaded) {
			startAppAdVoiceMuteOpen = VSPUtils.getInstance().getMmkv().getBoolean("is_open_start_app_ad_voice_mute_switch", true);
			startAppAdVoiceMuteLoaded = true;
		}
		new StringBuilder().append("localOpenStartAppAdVoiceMute: lastOpenStartAppAdVoiceMute=").append(startAppAdVoiceMuteOpen);
		return startAppAdVoiceMuteOpen;
	}

	/**
	 * Reads the remote key is_open_start_app_ad_voice_mute and stores it as
	 * is_open_start_app_ad_voice_mute_switch, the key isStartAppAdVoiceMuteOpen reads. Null input
	 * or a missing key is ignored.
	 */
	private static void saveStartAppAdVoiceMuteStatus(JSONObject startAppAdVoiceMuteJsonObject) {
		if (startAppAdVoiceMuteJsonObject != null && startAppAdVoiceMuteJsonObject.has("is_open_start_app_ad_voice_mute")) {
			try {
				boolean isOpenStartAppAdVoiceMute = startAppAdVoiceMuteJsonObject.getBoolean("is_open_start_app_ad_voice_mute");
				boolean lastOpenStartAppAdVoiceMute = VSPUtils.getInstance().getMmkv().getBoolean("is_open_start_app_ad_voice_mute_switch", true);
				new StringBuilder().append("saveStartAppAdVoiceMuteStatus：isOpenStartAppAdVoiceMute=").append(isOpenStartAppAdVoiceMute)
						.append("，lastOpenStartAppAdVoiceMute=").append(lastOpenStartAppAdVoiceMute);
				// Compared against a default of true. With nothing stored, a remote false writes
				// false, and a remote true leaves the key absent.
				if (isOpenStartAppAdVoiceMute != lastOpenStartAppAdVoiceMute) {
					new StringBuilder().append("TalneTixRepo saveStartAppAdVoiceMuteStatus: 【save to local】lastOpenStartAppAdVoiceMute=").append(lastOpenStartAppAdVoiceMute);
					VSPUtils.getInstance().getMmkv().putBoolean("is_open_start_app_ad_voice_mute_switch", isOpenStartAppAdVoiceMute);
				}
			} catch (Exception e) {
                ExceptionReporter.reportException(e,"org/cocos2dx/javascript/ad/repo/AdQualityRepo","lambda$saveStartAppAdVoiceMuteStatus$3");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 异步保存关广告音量开关状态
	 */
	public void saveStartAppAdVoiceMuteStatusAsync(JSONObject startAppAdVoiceMuteJsonObject) {
		// Returns before the value is stored, and the JSONObject is read later on the pool thread.
		ThreadPoolManager.getInstance().execute(() -> saveStartAppAdVoiceMuteStatus(startAppAdVoiceMuteJsonObject));
	}


	/**
	 * 游戏特效展示时是否关广告音量的开关
	 *
	 * @return 本地开关 is_open_start_app_game_effect_close_ad_voice 的值
	 */
	public boolean isStartAppGameEffectCloseAdVoiceOpen() {
		// Not cached, so it always reflects the latest stored value of this key.
		boolean localOpenStartAppGameEffectCloseAdVoice = VSPUtils.getInstance().getMmkv().getBoolean("is_open_start_app_game_effect_close_ad_voice", true);
		new StringBuilder().append("localOpenStartAppGameEffectCloseAdVoice: localOpenStartAppGameEffectCloseAdVoiceStatus=").append(localOpenStartAppGameEffectCloseAdVoice);
		return localOpenStartAppGameEffectCloseAdVoice;
	}

	/**
	 * The remote and local keys are both is_open_start_app_game_effect_close_ad_voice. Otherwise
	 * the same rules as saveGarvaVexStatus apply.
	 */
	private static void saveStartAppGameEffectCloseAdVoice(JSONObject startAppGameEffectCloseAdVoiceJsonObject) {
		if (startAppGameEffectCloseAdVoiceJsonObject != null && startAppGameEffectCloseAdVoiceJsonObject.has("is_open_start_app_game_effect_close_ad_voice")) {
			try {
				boolean isStartAppGameEffectCloseAdVoice = startAppGameEffectCloseAdVoiceJsonObject.getBoolean("is_open_start_app_game_effect_close_ad_voice");
				boolean lastStartAppGameEffectCloseAdVoice = VSPUtils.getInstance().getMmkv().getBoolean("is_open_start_app_game_effect_close_ad_voice", true);
				new StringBuilder().append("saveStartAppGameEffectCloseAdVoice：isStartAppGameEffectCloseAdVoice=").append(isStartAppGameEffectCloseAdVoice)
						.append("，lastStartAppGameEffectCloseAdVoice=").append(lastStartAppGameEffectCloseAdVoice);
				// A write happens only on change. An unchanged value leaves the store untouched.
				if (isStartAppGameEffectCloseAdVoice != lastStartAppGameEffectCloseAdVoice) {
					new StringBuilder().append("TalneTixRepo saveStartAppAdVoiceMuteStatus: 【save to local】lastStartAppGameEffectCloseAdVoice=").append(lastStartAppGameEffectCloseAdVoice);
					VSPUtils.getInstance().getMmkv().putBoolean("is_open_start_app_game_effect_close_ad_voice", isStartAppGameEffectCloseAdVoice);
				}
			} catch (Exception e) {
                ExceptionReporter.reportException(e,"org/cocos2dx/javascript/ad/repo/AdQualityRepo","lambda$saveStartAppGameEffectCloseAdVoice$4");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 异步保存游戏特效关广告音量开关状态
	 */
	public void saveStartAppGameEffectCloseAdVoiceAsync(JSONObject startAppGameEffectCloseAdVoiceJsonObject) {
		// Runs saveStartAppGameEffectCloseAdVoice on a pool thread.
		// isStartAppGameEffectCloseAdVoiceOpen sees the result once that task completes.
		ThreadPoolManager.getInstance().execute(() -> saveStartAppGameEffectCloseAdVoice(startAppGameEffectCloseAdVoiceJsonObject));
	}
}
