/*
 * Holds an ad's unit ID, network name and creative ID. The Builder's setters chain, build() wraps
 * the Builder, and each getter reads the Builder's field directly.
 */
package hs.ads.core;

import listener.SdkListener;

public class AdConfig2 {
	private Builder builder;

	public String getAdUnitId() {
		return builder.adUnitId;
	}

	public String getNetworkName() {
		return builder.networkName;
	}

	public String getCreativeId() {
		return builder.creativeId;
	}

	// The builder keeps no listener, so there is never one to return
	public SdkListener getAdListener() {
		return null;
	}

	/**
	 * The Builder is kept as is, not copied, so setting a field on the same Builder after build()
	 * changes what this config returns.
	 */
	private AdConfig2(Builder builder) {
		this.builder = builder;
	}

	public static class Builder {
		private String adUnitId;
		private String networkName;
		private String creativeId;

		public Builder() {
		}

		public Builder setAdUnitId(String adUnitId) {
			this.adUnitId = adUnitId;
			return this;
		}

		public Builder setNetworkName(String networkName) {
			this.networkName = networkName;
			return this;
		}

		public Builder setCreativeId(String creativeId) {
			this.creativeId = creativeId;
			return this;
		}

		public AdConfig2 build() {
			return new AdConfig2(this);
		}
	}
}
