/*
 * Keeps a shared string key/value map of extra parameters behind a lazily created instance;
 * setProductProgramId writes one fixed entry into that map.
 */
package hs.ads.core;

import android.text.TextUtils;

import logging.Logger2;

import java.util.concurrent.ConcurrentHashMap;

public class SdkSettings {
	private static SdkSettings instance = null;
	private final ConcurrentHashMap extraParams = new ConcurrentHashMap();

	public SdkSettings() {
	}

	public static SdkSettings getInstance() {
		if (instance == null) {
			synchronized (SdkSettings.class) {
				if (instance == null) {
					instance = new SdkSettings();
				}
			}
		}

		return instance;
	}

	public String getExtraParameter(String key) {
		Logger2.debug("HsSdkSetting", "getExtraParameter key=" + key);
		if (TextUtils.isEmpty(key)) {
			Logger2.warn("HsSdkSetting", "Failed to get extra parameter for null or empty key: " + key);
			return "";
		} else {
			// A missing key yields an empty string rather than null, the same as an empty key, so
			// callers cannot tell an unset key from one set to an empty value.
			return this.extraParams.containsKey(key) ? (String) this.extraParams.get(key) : "";
		}
	}

	public void setExtraParameter2(String key, String value) {
		Logger2.verbose("setExtraParameter(key=" + key + ", value=" + value + ")");
		// Null or empty keys are only logged, never stored; ConcurrentHashMap rejects null values,
		// so a null value with a valid key throws NullPointerException.
		if (TextUtils.isEmpty(key)) {
			Logger2.warn("HsSdkSetting", "Failed to set extra parameter for null or empty key: " + key);
		} else {
			this.extraParams.put(key, value);
		}

	}

	public void setProductProgramId(String key) {
		this.setExtraParameter2("product_program_id", key);
	}
}
