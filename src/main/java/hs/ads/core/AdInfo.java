package hs.ads.core;

import android.os.Bundle;

/**
 * 广告对象接口
 */
public interface AdInfo {

	/**
	 * 广告类型
	 */
	String getAdType();

	/**
	 * Gets the ad unit ID.
	 */
	String getAdUnitId();

	/**
	 * Gets the mediation network name of this ad.
	 */
	String getNetworkName();

	/**
	 * Gets the third party ad network placement of this ad.
	 */
	String getNetworkPlacement();

	/**
	 * Gets the price associated with this ad.
	 */
	double getPrice();

	/**
	 * Gets the currency associated with the ad price
	 */
	String getCurrency();

	/**
	 * 广告收益
	 */
    double getRevenue();

	/**
	 * Get the name of the ad source.
	 */
	String getDisplayName();

	/**
	 * Gets the ID of this creative.
	 */
	String getCreativeId();

	/**
	 * Network identifier as a String, kept apart from getNetworkName(), which returns the
	 * mediation network's name.
	 */
	String getNetworkId();

	/**
	 * Gets the ID of the revenue reporting impression.
	 */
	String getImpressionId();

	/**
	 * 是否激励视频广告
	 */
	boolean isRewarded();

	/**
	 * Gets the extras associated with this ad.
	 */
	Bundle getExtraBundle();

	/**
	 * The ad source type
	 */
	String getAdSource();

	String getVideoUrl();

	String getIconUrl();

	String getImageUrl();

	String getLandingUrl();

	String getOpenApp();

	boolean isCrossAd();
}
