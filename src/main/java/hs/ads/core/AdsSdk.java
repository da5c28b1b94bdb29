/*
 * Exposes process-wide SDK switches, privacy consent and app-level mute, plus an init entry point
 * that registers the context, resolves the app token and starts ProgramIdStore initialization.
 * init is synchronized, so calls to it run one at a time, and a call made after ProgramIdStore
 * reports initialized only fires onInitSuccess.
 */
package hs.ads.core;

import android.content.Context;
import android.text.TextUtils;

import ad.exception.ExceptionHelper;
import logging.Logger2;
import app.json.AdFunnelStats;
import app.store.ProgramIdStore;
import ad.ui.AppInfo;
import ad.ui.ContextRegistry;

import org.json.JSONObject;

public abstract class AdsSdk {
	private static volatile boolean privacyAgreed = false;
	private static Boolean muteByApp = null;

	public AdsSdk() {
	}

	public static void setPrivacyAgreed(boolean agreed) {
		privacyAgreed = agreed;
	}

	public static boolean isPrivacyAgreed() {
		return privacyAgreed;
	}

	public static boolean isMuted() {
		if (Logger2.isLoggable()) {
			Logger2.debug("HellaAdsSdk", "isMuteByApp=" + muteByApp);
		}
		// muteByApp stays null until setMuteByApp is called, and that unset state counts as not
		// muted.
		return muteByApp != null && muteByApp;
	}

	public static void setMuteByApp(boolean mute) {
		muteByApp = mute;
	}

	public static Boolean getMuteByApp() {
		return muteByApp;
	}

	public static String getVersion() {
		return "1.1.80";
	}

	public static boolean isInitialized() {
		return ProgramIdStore.isInitialized();
	}

	public static boolean isEnabled() {
		return ExceptionHelper.getInstance().hasAdData();
	}

	public static void setConfig(JSONObject config) {
		ExceptionHelper.getInstance().saveExceptionInfo(config);
	}

	public static synchronized void init(Context context, String appToken, AdConfig2 config,
										 InitListener initListener) {
		Logger2.info("Init:context" + context);

		try {
			ContextRegistry.init(context);
			// A null or empty token falls back to the app-key value that AppInfo.getMetaData reads
			// from the context.
			if (TextUtils.isEmpty(appToken)) {
				appToken = AppInfo.getMetaData(context, "com.hs.ads.APP_KEY");
			}

			AppInfo.setAppToken(appToken);
			// The token is stored before this check, so a repeat init still replaces it even
			// though initialization itself is skipped.
			if (ProgramIdStore.isInitialized()) {
				initListener.onInitSuccess();
				Logger2.info("You have initialized and no need init again!");
			} else {
				ProgramIdStore.init(context, appToken, config, initListener);
				AdFunnelStats.reportInit(appToken);
			}
		} catch (Exception e) {
			// Any Exception in the steps above becomes onInitFail with its message; with no
			// listener the failure is dropped silently.
			if (initListener != null) {
				initListener.onInitFail(e.getMessage());
			}
		}

	}

	public interface InitListener {
		void onInitSuccess();

		void onInitFail(String msg);
	}
}
