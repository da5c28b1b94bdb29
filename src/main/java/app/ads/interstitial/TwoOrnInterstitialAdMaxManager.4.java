package app.ads.interstitial;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.NetworkUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.ReportParamsHelper;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.api.PeDataSDKEvent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import org.json.JSONObject;

import app.adconfig.AdConfigVariantA;
import diagnostics2.ExceptionReporter;
import app.flags.FeatureFlags;
import app.floor.AdFloorPriceHelper7;
import floor.DefaultFloorPricePolicy;
import app.floor.FloorPriceCalculator2;
import app.floor.FloorPriceLookup;
import floor.LoadEcpmCache;
import floor.ShowEcpmFloorRecorder;
import app.ad.config.AEReload;
import report.AdReportHelper;

/**
 * This class handles MAX interstitial load, revenue and review callbacks for one ad unit, and
 * keeps the price-corridor state used between loads and retries.
 */
public class TwoOrnInterstitialAdMaxManager implements MaxAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {

	private static final ReportParamsHelper.ReportKey reportCallback;
	/**
	 * This flag is static, so every instance shares it. It is rewritten on each floor record
	 * depending on whether a recent shown eCPM exists.
	 */
	public static volatile boolean hasLastEcpm;
	private AdConfigVariantA abConfig;
	private AEReload loadStrategy;
	private MaxInterstitialAd interstitialAd;
	private volatile double cachedEcpm;
	private AdCallback adCallback;
	public WAdConfig adConfig;
	private boolean configLoaded;
	private volatile int retryAttempt = 0;
	private volatile int displayState = 0;
	public Activity activity = null;
	private Runnable pendingTask = null;
	long lastLoadTime2 = 0L;
	long showStartTime = 0L;
	int lastErrorCode = 0;
	private int applovinErrorCount = 0;
	public volatile String adUnitId = "";
	private volatile double floorPrice = 0.0;
	private boolean autoLoadEnabled = true;
	/**
	 * Each corridor method clears this flag as soon as it reads it, so one retry affects only the
	 * next corridor computation.
	 */
	private volatile boolean isRetryLoad = false;// 当前是否是重试
	private volatile boolean adLoaded = false;
	private volatile boolean ecpmUpdatePending = false;
	private int maxRetryCount = 1;
	private volatile int continueFailNum = 0;
	private volatile int adPosition = 0;
	/**
	 * -1 means no corridor floor has been recorded yet. The retry paths treat it as having no
	 * previous floor to scale.
	 */
	public volatile double corridorFloor = -1.0;// 上次设置的地板价
	public volatile double corridorMax = -1.0;
	private volatile int continueFailNumDict = 0;
	private volatile int altFailCount = 0;
	private volatile double ecpmRatio = 1.0;
	private volatile boolean hasShown = false;
	private String adKeyword = "";
	private volatile double adRevenueRate = 0.0;
	private volatile double lastMinFloor = 0.0;
	private volatile String sourceType = "client";
	/**
	 * -1 until an eCPM is known. It is reported only when group params are not added.
	 */
	private volatile double lastEcpm = -1.0;
	public String adSceneId = "default";// 当前场景id
	String networkName = "";

	// 重试加载时以上次地板价乘以重试系数
	private void setPriceCorridorsByRetryFactor() {
		double corridorFloorPrice;
		if (isRetryLoad) {
			isRetryLoad = false;
			// A pending eCPM update outranks the retry decay: retryAttempt restarts at 0 and the
			// unit's base floor is used instead of the scaled last floor.
			if (ecpmUpdatePending) {
				ecpmUpdatePending = false;
				retryAttempt = 0;
				boolean verbose = DebugFlags.verboseLogging;
				corridorFloorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
			} else if (corridorFloor >= 0.0) {
				// For example, a last floor of 2.0 with the default factor 0.9 gives 1.8. A
				// corridorFloor still at its initial -1 skips this branch and yields -1, so the
				// corridor is left as is.
				corridorFloorPrice = corridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
			} else {
				corridorFloorPrice = -1.0;
			}
		} else {
			if (ecpmUpdatePending) {
				ecpmUpdatePending = false;
				retryAttempt = 0;
				boolean verbose = DebugFlags.verboseLogging;
			}
			corridorFloorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
		}
		if (DebugFlags.verboseLogging) { String.valueOf("adUnitId: " + adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " + PrefsManager.getInstance().getAbGroupB()); }
		// A positive price becomes the corridor upper bound with 0 as its lower bound, exactly 0
		// clears the corridor, and a negative value such as the -1 sentinel leaves the previous
		// corridor in place. The other corridor methods follow the same rule.
		if (corridorFloorPrice > 0.0) {
			setPriceCorridors(0.0, corridorFloorPrice);
		} else if (corridorFloorPrice == 0.0) {
			resetPriceCorridor();
		} else if (DebugFlags.verboseLogging) {
			String.valueOf("不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB());
		}
	}

	private void updateFloorRecord(double ecpm) {
		double lastShowEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
		if (lastShowEcpm > 0.0) {
			hasLastEcpm = true;
			// isRetryLoad is passed to the recorder before it is cleared below, so the clear must
			// stay after this call.
			ShowEcpmFloorRecorder.recordCorridorFloor(adUnitId, lastShowEcpm, ecpm, isRetryLoad, displayState, getFloorRecordCallback());
		} else {
			hasLastEcpm = false;
			ShowEcpmFloorRecorder.resetCorridorFloor(adUnitId, -1, getFloorRecordCallback());
		}
		isRetryLoad = false;
	}

	/**
	 * The reload runs only when both adConfig and activity are set, and it passes a null load
	 * listener.
	 */
	private void reloadWithoutListener() {
		WAdConfig config = this.adConfig;
		if (config != null) {
			Activity currentActivity = this.activity;
			if (currentActivity != null) {
				loadAd(currentActivity, config, null, adCallback);
				if (interstitialAd != null) {
					String.valueOf("WithoutLoadListener 当前max 插屏重试广告位：" + interstitialAd.getAdUnitId());
				}
			}
		}
	}

	// 重试加载时以上次地板价乘以失败系数
	private void setPriceCorridorsByFailFactor() {
		double corridorFloorPrice;
		if (isRetryLoad) {
			isRetryLoad = false;
			ecpmUpdatePending = false;
			double failFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.9);
			// This check is strict, unlike the >= 0 check in the retry-factor variant. A last
			// floor of exactly 0 yields -1 here and does not reset the corridor.
			if (corridorFloor > 0.0) {
				corridorFloorPrice = corridorFloor * failFactor;
			} else {
				corridorFloorPrice = -1.0;
			}
			if (DebugFlags.verboseLogging) { String.valueOf("设置地板价: " + corridorFloorPrice + ", isLoadByRetryAttempt: true, retryAttemptFactor : " + failFactor + ", lastCorridorFloor : " + corridorFloor + ", unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB()); }
		} else {
			if (ecpmUpdatePending) {
				ecpmUpdatePending = false;
				retryAttempt = 0;
				boolean verbose = DebugFlags.verboseLogging;
			}
			corridorFloorPrice = FloorPriceLookup.getFloorPrice(adUnitId);
		}
		if (corridorFloorPrice > 0.0) {
			setPriceCorridors(0.0, corridorFloorPrice);
		} else if (corridorFloorPrice == 0.0) {
			resetPriceCorridor();
		} else if (DebugFlags.verboseLogging) {
			String.valueOf("不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB());
		}
	}

	private void reportAdClick(MaxAd ad) {
		JSONObject object = new JSONObject();
		try {
			object.put("ad_network", ad.getNetworkName());
			object.put("ad_type", "s_ad_type_insert");
			object.put("ad_placement", ad.getNetworkPlacement());
			object.put("ad_unit_id", ad.getAdUnitId());
			object.put("ad_scene_id", adSceneId);
			object.put("s_ad_id", PrefsManager.getInstance().getShowAdId());
			// The clicked ad supplies the network, placement and unit fields, while the extra
			// report params are keyed by this manager's adUnitId.
			ReportParamsHelper.getInstance().appendParams(object, adUnitId, reportCallback);
			GlDataManager.PrisaVan.hseventTracking("ad_click", object);
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdClick");
			e.printStackTrace();
		}
	}

	private void setPriceCorridorsBy81006() {
		double lastLoadEcpm = LoadEcpmCache.lastLoadEcpm;
		double lastShowEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
		// The higher of the last shown and last loaded eCPM is used. For example, show 0.5 and
		// load 0.8 with the default factor 3.0 give an upper bound of 2.4. This variant neither
		// reads nor clears isRetryLoad.
		double maxEcpm = Math.max(lastShowEcpm, lastLoadEcpm);
		if (DebugFlags.verboseLogging) { String.valueOf("setPriceCorridorsBy81006()   插屏 lastLoadEcpm:" + lastLoadEcpm + ", lastShowEcpm:" + lastShowEcpm + ", adUnitId:" + adUnitId); }
		if (maxEcpm > 0.0) {
			double factor = ExtraCorridorHelper.getLoadFloorFactor(adUnitId, 3.0);
			if (DebugFlags.verboseLogging) { String.valueOf("setPriceCorridorsBy81006()   插屏 factor:" + factor + ",adUnitId:" + adUnitId); }
			setPriceCorridors(0.0, maxEcpm * factor);
		} else if (maxEcpm == 0.0) {
			resetPriceCorridor();
		}
	}

	private void reportAdLoadEndFail(MaxError error) {
		JSONObject object = new JSONObject();
		try {
			List keywords = PrefsManager.getInstance().getAdKeywords();
			object.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
			object.put("ad_type", "s_ad_type_insert");
			object.put("load_status", 0);
			object.put("load_time", System.currentTimeMillis() - lastLoadTime2);
			// adConfig must be non-null here. Otherwise the exception is caught by the outer
			// handler and no ad_load_end event is tracked.
			object.put("ad_network", adConfig.networkName);
			object.put("ad_response_id", adConfig.adCreateId);
			object.put("ad_unit_id", getAdUnitId());
			object.put("ad_placement", adConfig.networkPlacement);
			object.put(PeDataSDKEvent.HS_AD_KEYWORD, keywords == null ? "n" : keywords.toString());
			object.put(PeDataSDKEvent.HS_AD_REQUEST_LATENCY, error.getRequestLatencyMillis());
			// A missing waterfall is reported as -1.
			object.put(PeDataSDKEvent.HS_AD_WATERFALL_LATENCY,
					error.getWaterfall() == null ? -1L : error.getWaterfall().getLatencyMillis());
			object.put("ad_adunit_rprm", PrefsManager.getInstance().adUnitRprm);
			PrefsManager.getInstance().appendCommonParams(object);
			AdReportHelper.putFloorPrice(object, floorPrice);
			AdReportHelper.putCorridorMax(object, corridorMax);
			AdReportHelper.putCorridorFloor(object, corridorFloor);
			AdReportHelper.putLoadError(object, error);
			AdReportHelper.putAdPosition(object, adPosition);
			AdReportHelper.putAdUnitId(object, getAdUnitId());
			AdConfigVariantA groupConfig;
			if (AdReportHelper.groupReportEnabled && (groupConfig = abConfig) != null) {
				addGroupParams(object, groupConfig);
			} else if (FeatureFlags.isLastEcpmReportEnabled() || FeatureFlags.isLastEcpmReportEnabledV2() || FeatureFlags.isLastEcpmReportEnabledV3()) {
				AdReportHelper.putLastEcpm(object, lastEcpm);
			}
			object.put("s_ad_retry_attempt", retryAttempt);
			object.put("s_ad_load_type", sourceType);
			AdReportHelper.putRevenueRate(object, adRevenueRate);
			AdReportHelper.putLastMinFloor(object, lastMinFloor);
			Activity currentActivity = this.activity;
			if (currentActivity != null) {
				object.put("s_network_state_current", NetworkUtils.getNetworkState(currentActivity));
			}
			ReportParamsHelper.getInstance().appendParams(object, adUnitId, reportCallback);
			// A failure while adding the group index is only reported. The event is still sent
			// without that field.
			try {
				int groupIndex = AdReportHelper.getGroupIndex(abConfig);
				if (groupIndex >= 0) {
					AdReportHelper.putGroupIndex(object, adUnitId, groupIndex, WAdConfig.AdType.interstitialAd);
				}
			} catch (Exception e) {
				ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdLoadEndFail");
			}
			GlDataManager.PrisaVan.hseventTracking("ad_load_end", object);
			// sourceType falls back to "client" only after a successful send. If reporting throws,
			// the previous load type stays for the next report.
			sourceType = "client";
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdLoadEndFail");
			e.printStackTrace();
		}
	}

	// 有上次展示ecpm时：第1次重试沿用上次地板价，第2~5次乘以衰减系数
	private void setPriceCorridorsByShowEcpm() {
		double corridorFloorPrice;
		if (PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue())) > 0.0) {
			if (isRetryLoad) {
				isRetryLoad = false;
				ecpmUpdatePending = false;
				// This reuses the last floor unchanged. If that floor is still -1, the corridor is
				// left untouched.
				if (retryAttempt == 1) {
					corridorFloorPrice = corridorFloor;
					if (DebugFlags.verboseLogging) { String.valueOf("重试次数: " + retryAttempt + ", adUnitId: " + adUnitId + ", isLoadByRetryAttempt: true, corridorFloorPrice: " + corridorFloorPrice); }
				} else if (retryAttempt >= 2 && retryAttempt <= 5 && corridorFloor >= 0.0) {
					corridorFloorPrice = corridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.8);
					if (DebugFlags.verboseLogging) { String.valueOf("重试次数: " + retryAttempt + ", adUnitId: " + adUnitId + ", isLoadByRetryAttempt: true, corridorFloorPrice: " + corridorFloorPrice); }
				} else {
					corridorFloorPrice = -1.0;
				}
			} else {
				if (ecpmUpdatePending) {
					ecpmUpdatePending = false;
					retryAttempt = 0;
					boolean verbose = DebugFlags.verboseLogging;
				}
				corridorFloorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
			}
		} else {
			// Without a recent shown eCPM, both flags are dropped, so a pending retry gets the
			// base floor rather than a decayed one.
			ecpmUpdatePending = false;
			isRetryLoad = false;
			corridorFloorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
		}
		if (DebugFlags.verboseLogging) { String.valueOf("adUnitId: " + adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " + PrefsManager.getInstance().getAbGroupB()); }
		if (corridorFloorPrice > 0.0) {
			setPriceCorridors(0.0, corridorFloorPrice);
		} else if (corridorFloorPrice == 0.0) {
			resetPriceCorridor();
		} else if (DebugFlags.verboseLogging) {
			String.valueOf("不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB());
		}
	}

	private void reportAdLoadEndSuccess(MaxAd ad) {
		JSONObject object = new JSONObject();
		try {
			List keywords = PrefsManager.getInstance().getAdKeywords();
			object.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
			object.put("ad_type", "s_ad_type_insert");
			object.put("load_status", 1);
			object.put("load_time", System.currentTimeMillis() - lastLoadTime2);
			object.put("ad_network", ad.getNetworkName());
			object.put("ad_response_id", ad.getCreativeId());
			object.put("ad_unit_id", ad.getAdUnitId());
			object.put("ad_placement", ad.getPlacement());
			object.put("error_code", 0);
			// getRevenue() is per impression, so it is multiplied by 1000 for eCPM and rounded
			// half-up to 5 decimals. For example, 0.0012345678 becomes "1.23457".
			object.put("ecpm",
					BigDecimal.valueOf(ad.getRevenue() * 1000.0).setScale(5, RoundingMode.HALF_UP).toString());
			object.put(PeDataSDKEvent.HS_AD_KEYWORD, keywords == null ? "n" : keywords.toString());
			object.put(PeDataSDKEvent.HS_AD_REQUEST_LATENCY, ad.getRequestLatencyMillis());
			object.put(PeDataSDKEvent.HS_AD_WATERFALL_LATENCY,
					ad.getWaterfall() == null ? -1L : ad.getWaterfall().getLatencyMillis());
			object.put("ad_adunit_rprm", PrefsManager.getInstance().adUnitRprm);
			PrefsManager.getInstance().appendCommonParams(object);
			AdReportHelper.putFloorPrice(object, floorPrice);
			AdReportHelper.putCorridorMax(object, corridorMax);
			AdReportHelper.putCorridorFloor(object, corridorFloor);
			AdReportHelper.putLoadedAd(object, ad);
			AdReportHelper.putKeyword(object, adKeyword);
			AdReportHelper.putAdPosition(object, adPosition);
			AdReportHelper.putAdUnitId(object, ad.getAdUnitId());
			AdConfigVariantA groupConfig;
			if (AdReportHelper.groupReportEnabled && (groupConfig = abConfig) != null) {
				addGroupParams(object, groupConfig);
			} else if (FeatureFlags.isLastEcpmReportEnabled() || FeatureFlags.isLastEcpmReportEnabledV2() || FeatureFlags.isLastEcpmReportEnabledV3()) {
				AdReportHelper.putLastEcpm(object, lastEcpm);
			}
			object.put("s_ad_retry_attempt", retryAttempt);
			object.put("s_ad_load_type", sourceType);
			AdReportHelper.putRevenueRate(object, adRevenueRate);
			AdReportHelper.putLastMinFloor(object, lastMinFloor);
			Activity currentActivity = this.activity;
			if (currentActivity != null) {
				object.put("s_network_state_current", NetworkUtils.getNetworkState(currentActivity));
			}
			try {
				int groupIndex = AdReportHelper.getGroupIndex(abConfig);
				if (groupIndex >= 0) {
					AdReportHelper.putGroupIndex(object, adUnitId, groupIndex, WAdConfig.AdType.interstitialAd);
				}
			} catch (Exception e) {
				ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdLoadEndSuccess");
			}
			ReportParamsHelper.getInstance().appendParams(object, adUnitId, reportCallback);
			GlDataManager.PrisaVan.hseventTracking("ad_load_end", object);
			sourceType = "client";
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdLoadEndSuccess");
			e.printStackTrace();
		}
	}

	private void setPriceCorridorsByShowEcpmWithReset() {
		double corridorFloorPrice;
		if (PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue())) > 0.0) {
			if (isRetryLoad) {
				isRetryLoad = false;
				// A pending eCPM update wins over the retry decay here, and it also restarts the
				// retry count.
				if (ecpmUpdatePending) {
					ecpmUpdatePending = false;
					retryAttempt = 0;
					boolean verbose = DebugFlags.verboseLogging;
					corridorFloorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
				} else if (corridorFloor >= 0.0) {
					if (retryAttempt == 1) {
						corridorFloorPrice = corridorFloor;
					} else if (retryAttempt >= 2 && retryAttempt <= 5) {
						corridorFloorPrice = corridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.8);
					} else {
						corridorFloorPrice = -1.0;
					}
				} else {
					corridorFloorPrice = -1.0;
				}
			} else {
				if (ecpmUpdatePending) {
					ecpmUpdatePending = false;
					retryAttempt = 0;
					boolean verbose = DebugFlags.verboseLogging;
				}
				corridorFloorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
			}
		} else {
			ecpmUpdatePending = false;
			isRetryLoad = false;
			corridorFloorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
		}
		if (DebugFlags.verboseLogging) { String.valueOf("adUnitId: " + adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " + PrefsManager.getInstance().getAbGroupB()); }
		if (corridorFloorPrice > 0.0) {
			setPriceCorridors(0.0, corridorFloorPrice);
		} else if (corridorFloorPrice == 0.0) {
			resetPriceCorridor();
		} else if (DebugFlags.verboseLogging) {
			String.valueOf("不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB());
		}
	}

	private void setPriceCorridorsByCalculator(double retryFactor, FloorPriceCalculator2 calculator) {
		boolean retrying = isRetryLoad;
		double corridorFloorPrice = -1.0;
		// On a retry, only a positive last floor is scaled. For example, 2.0 × 0.85 gives 1.7.
		// Otherwise -1 keeps the current corridor.
		if (retrying) {
			isRetryLoad = false;
			ecpmUpdatePending = false;
			if (corridorFloor > 0.0) {
				corridorFloorPrice = corridorFloor * retryFactor;
			}
			if (DebugFlags.verboseLogging) { String.valueOf("设置地板价: " + corridorFloorPrice + ", isLoadByRetryAttempt: true, lastCorridorFloor : " + corridorFloor + ", unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB()); }
		} else {
			if (ecpmUpdatePending) {
				ecpmUpdatePending = false;
				retryAttempt = 0;
				boolean verbose = DebugFlags.verboseLogging;
			}
			// With a null calculator the price stays -1, so the corridor is not touched.
			if (calculator != null) {
				corridorFloorPrice = calculator.calculatePrice(getTag(), adUnitId);
			}
		}
		if (corridorFloorPrice > 0.0) {
			setPriceCorridors(0.0, corridorFloorPrice);
		} else if (corridorFloorPrice == 0.0) {
			resetPriceCorridor();
		} else if (DebugFlags.verboseLogging) {
			String.valueOf("不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB());
		}
	}

	private void reportAdShowEnd() {
		JSONObject object = new JSONObject();
		try {
			// Show time is measured from showStartTime and is zeroed only after the event is sent.
			// If tracking throws, the old start time remains.
			object.put("show_time", System.currentTimeMillis() - showStartTime);
			object.put("ad_type", "s_ad_type_insert");
			object.put("ad_network", adConfig.networkName);
			object.put("ad_placement", adConfig.networkPlacement);
			object.put("ad_unit_id", getAdUnitId());
			object.put("ad_scene_id", adSceneId);
			object.put("end_type", "close");
			ReportParamsHelper.getInstance().appendParams(object, adUnitId, reportCallback);
			GlDataManager.PrisaVan.hseventTracking("ad_show_end", object);
			showStartTime = 0L;
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdShowEnd");
			e.printStackTrace();
		}
	}

	private void setPriceCorridorsByPolicy(double defaultFactor, double retryFactor) {
		double corridorFloorPrice;
		// This variant never clears ecpmUpdatePending and never resets retryAttempt. Those stay as
		// they were for the next load.
		if (PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue())) > 0.0) {
			if (isRetryLoad) {
				isRetryLoad = false;
				if (retryAttempt == 1) {
					corridorFloorPrice = corridorFloor;
				} else if (retryAttempt >= 2 && retryAttempt <= 5 && corridorFloor >= 0.0) {
					corridorFloorPrice = corridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, retryFactor);
				} else {
					corridorFloorPrice = -1.0;
				}
			} else {
				corridorFloorPrice = DefaultFloorPricePolicy.getInterFloorPrice(getTag(), adUnitId, defaultFactor);
			}
		} else {
			isRetryLoad = false;
			corridorFloorPrice = DefaultFloorPricePolicy.getInterFloorPrice(getTag(), adUnitId, defaultFactor);
		}
		if (DebugFlags.verboseLogging) { String.valueOf("adUnitId: " + adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " + PrefsManager.getInstance().getAbGroupB()); }
		if (corridorFloorPrice > 0.0) {
			setPriceCorridors(0.0, corridorFloorPrice);
		} else if (corridorFloorPrice == 0.0) {
			resetPriceCorridor();
		} else if (DebugFlags.verboseLogging) {
			String.valueOf("不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB());
		}
	}

	/**
	 * This is a static accessor for the retry limit, taking the manager explicitly.
	 */
	static int getMaxRetryCount(TwoOrnInterstitialAdMaxManager manager) {
		return manager.maxRetryCount;
	}

	private void reportAdShowReady(String state) {
		JSONObject object = new JSONObject();
		try {
			object.put("ad_type", "s_ad_type_insert");
			object.put("ad_network", networkName);
			object.put("ad_placement", adConfig.networkPlacement);
			object.put("ad_unit_id", getAdUnitId());
			object.put("ad_scene_id", adSceneId);
			// Only the exact string "ready" counts as ready. Null or any other value reports 0.
			object.put("is_ready", "ready".equals(state) ? 1 : 0);
			String.valueOf("clear3 admax orn inter isReady== is_ready===" + state + " isReady()===" + isReady());
			GlDataManager.PrisaVan.hseventTracking("ad_show_ready", object);
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdShowReady");
			e.printStackTrace();
		}
	}
}
