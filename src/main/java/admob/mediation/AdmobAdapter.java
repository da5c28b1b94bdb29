/*
 * Connects the app's AdPlatform interface to Google Mobile Ads. It initializes the SDK and sends
 * each load, show and readiness call to one of three rewarded managers, three interstitial
 * managers or two banner adapters. The A/B group stored in abTestId when initialization completes
 * is tested by a chain of group predicates, and that chain picks the manager that serves each show
 * request in loadRewardVideo and loadFullScreen. Static priority lists and unit maps hold unit ids
 * whose "adunit1/2/3" substring selects a manager. init or load must run first, because every call
 * hands the stored adConfig and adCallback down to the managers.
 */
package admob.mediation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.ad.almax.base.AdPlatform;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.EventParams;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import admob.banner.AdmobBannerAdapter;
import admob.banner.AdmobBannerAdapter2;
import ad.admob.interstitial.AdmobInterstitialAdManager;
import ad.admob.interstitial.AdmobInterstitialManager;
import ad.admob.interstitial.AdmobInterstitialManager2;
import ad.reward.admob.AdmobRewardAdManager;
import ad.reward.admob.AdmobRewardAdManager2;
import ad.reward.admob.TwoAdmobRewardAdManager;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;

/**
 * Google AdMob 适配器
 *
 * 根据 abtest 分组在多个插屏/激励广告管理器之间选择展示的广告单元。
 */
public class AdmobAdapter implements AdPlatform {
	public static String versionName;
	public static String platformName;
	/**
	 * When true, groups listed in isSceneNeedingBidding still take the bidding branch of
	 * loadFullScreen.
	 */
	public static boolean interstitialBypass = false;
	/**
	 * When true, groups in isSceneNeedingBidding and the bx204202_204207 group can still reach the
	 * bidding branch of loadRewardVideo, though isBidDisabled still blocks it.
	 */
	public static boolean rewardBypass = false;
	/**
	 * Only element 0 is read, and it is routed through showInterstitialByUnitId. When the list is
	 * empty, each branch falls back to its own default manager. This class only reads the list.
	 */
	public static List<String> interstitialPriorityIds = new ArrayList<>();
	/**
	 * Only element 0 is read, and it is routed through showRewardByUnitId. An empty list makes the
	 * branch use its default rewarded manager.
	 */
	public static List<String> rewardPriorityIds = new ArrayList<>();
	/**
	 * Maps a unit id to its priority, and the lowest value wins in getInterUnitIdByOrder.
	 * Insertion order breaks ties, and a map with one entry returns its only key without sorting.
	 * It is read only in isInterstitialOrderMode groups.
	 */
	public static Map<String, Integer> interAdUnitMap= new LinkedHashMap<>();
	/**
	 * The rewarded twin of interAdUnitMap, read by getRewardUnitIdByOrder in
	 * isInterstitialOrderMode groups.
	 */
	public static Map<String, Integer> rewardAdUnitMap = new LinkedHashMap<>();
	/**
	 * Holds name-to-order pairs written by fillAdUnitOrderMaps and read by getInterstitialOrder.
	 * No code here removes entries, so repeated fills only add or overwrite keys.
	 */
	private static Map<String, Integer> interOrderMap = new HashMap<>();
	private static Map<String, Integer> rewardOrderMap = new HashMap<>();




	/**
	 * Copies the flag's value once, when the class is initialized; later changes to
	 * DebugFlags.verboseLogging do not reach this field.
	 */
	public static boolean debugMode =  DebugFlags.verboseLogging;

	/**
	 * Null until init or load runs. loadInterstitial, showDrawVideo, loadDrawVideo, bindView and
	 * showBannerAd return early on null, while setBannerPosition dereferences it directly and so
	 * needs init or load first.
	 */
	private WAdConfig adConfig;
	/**
	 * This is the platform-level callback. Every manager call receives it alongside the
	 * per-request listener, and init reports the SDK result through it.
	 */
	private AdCallback adCallback;
	/**
	 * Null until the SDK completion listener in init stores the preference value. Predicates built
	 * on TextUtils.equals return false while it is null, so routing before init finishes falls
	 * through to the default branches.
	 */
	private String abTestId;

	/**
	 * Private so that InstanceHolder is the only place an instance is created.
	 */
	private AdmobAdapter() {
	}

	/**
	 * Reports no eCPM for this platform; callers always receive null.
	 */
	@Override
	public AdEcpmInfo getEcpmInfo() {
		return null;
	}

	@Override
	public AdEcpmInfo getBidEcpmInfo() {
		// Bidding eCPM is likewise always null here.
		return null;
	}

	@Override
	public boolean isEcpmAvailable(AdEcpmInfo ecpmInfo) {
		// Returns false for every input, null included.
		return false;
	}
	
	public static AdmobAdapter getInstance() {
		// The holder's static field is built the first time this runs. JVM class-initialization
		// rules make that construction happen once, even if threads race.
		return InstanceHolder.getInstance();
	}
	
	/**
	 * A null or empty id leaves the manager alone. Otherwise the manager's flag is updated before
	 * its unit id is replaced. The manager is a singleton, so the new id applies to every later
	 * use of it.
	 */
	public static void setInterstitialSceneId(String sceneID) {
		if (StringUtils.isNotEmpty(sceneID)) {
			AdmobInterstitialManager.getInstance().updateSharedFlag();
			AdmobInterstitialManager.getInstance().adUnitId = sceneID;
		}
	}


	/**
	 * Same contract as setInterstitialSceneId, applied to the AdmobRewardAdManager2 singleton.
	 */
	public static void setRewardSceneId(String sceneID) {
		if(StringUtils.isNotEmpty(sceneID)) {
			AdmobRewardAdManager2.getInstance().updateAdShowedFlag();
			AdmobRewardAdManager2.getInstance().adUnitId = sceneID;
		}
	}



	public void applyExtraParams(JSONObject json) {

	}

	public void setInterstitialUnitId(String adUnitId) {
		// Writes into the shared config and does nothing before init or load. loadInterstitial and
		// showDrawVideo stop silently while this id is null.
		if (adConfig != null) adConfig.interstitial.admobUnitId =  adUnitId;
	}
	public void setRewardUnitId(String admobUnitId) {
		// Writes into the shared config and is ignored before init or load. loadDrawVideo returns
		// early while this id is null.
		if (adConfig != null) adConfig.reward.admobUnitId =  admobUnitId;
	}

	// 取优先级数值最小的插屏广告单元
	private String getInterUnitIdByOrder() {
		// Copies the entries and sorts them ascending by value with the stable Collections.sort,
		// so equal values keep map order. Example: {"x_adunit2"=3, "y_adunit1"=1} sorts to [y=1,
		// x=3] and returns "y_adunit1". An empty map throws on get(0) and a null value throws in
		// compareTo; both are reported, and the method returns "adunit1".
		try {
			if (interAdUnitMap.size() == 1) {
				return interAdUnitMap.keySet().iterator().next();
			}
			List<Map.Entry<String, Integer>> list = new ArrayList<>(interAdUnitMap.entrySet());
			Collections.sort(list, AdmobAdapter::compareInterOrder);
			return list.get(0).getKey();
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/mediation/KatAdAdmobAdapter", "getInterUnitIdByOrder");
		}
		// The fallback id contains "adunit1", so showInterstitialByUnitId sends it to
		// AdmobInterstitialAdManager.
		return "adunit1";
	}

	// 取优先级数值最小的激励广告单元
	private String getRewardUnitIdByOrder() {
		// Same selection as getInterUnitIdByOrder, over rewardAdUnitMap. Example: {"a_adunit3"=2,
		// "b_adunit2"=5} returns "a_adunit3".
		try {
			if (rewardAdUnitMap.size() == 1) {
				return rewardAdUnitMap.keySet().iterator().next();
			}
			List<Map.Entry<String, Integer>> list = new ArrayList<>(rewardAdUnitMap.entrySet());
			Collections.sort(list, AdmobAdapter::compareRewardOrder);
			return list.get(0).getKey();
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/mediation/KatAdAdmobAdapter", "getRewardUnitIdByOrder");
		}
		// Fallback that showRewardByUnitId sends to AdmobRewardAdManager.
		return "adunit1";
	}

	/**
	 * Runs from init's completion listener after abTestId is set, and fills nothing outside
	 * isInterstitialOrderMode groups. Group bx203505 gets the A1–A8 names and every other
	 * order-mode group gets B1–B8. A second, independent test then adds extras. For example,
	 * bx204103 ends with B1–B8 plus D9–D11, which is eleven entries in each map.
	 */
	private void fillAdUnitOrderMaps() {
		if(isInterstitialOrderMode()){
			if (StringUtils.areEqual(abTestId,"bx203505")){
				interOrderMap.put("ADMOB_INTER_UNIT_ID_A1",1);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_A2",2);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_A3",3);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_A4",4);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_A5",5);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_A6",6);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_A7",7);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_A8",8);


				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_A1",1);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_A2",2);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_A3",3);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_A4",4);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_A5",5);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_A6",6);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_A7",7);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_A8",8);
			}else {

				interOrderMap.put("ADMOB_INTER_UNIT_ID_B1",1);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_B2",2);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_B3",3);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_B4",4);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_B5",5);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_B6",6);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_B7",7);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_B8",8);

				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_B1",1);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_B2",2);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_B3",3);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_B4",4);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_B5",5);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_B6",6);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_B7",7);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_B8",8);
			}

			// This test is separate from the A/B choice above, so bx203104other keeps its B
			// entries and gains C10.
			if (StringUtils.areEqual(abTestId,"bx203104other")){
				interOrderMap.put("ADMOB_INTER_UNIT_ID_C10",10);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_C10",10);
			}else if (StringUtils.areEqual(abTestId,"bx204103")){
				interOrderMap.put("ADMOB_INTER_UNIT_ID_D9",9);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_D10",10);
				interOrderMap.put("ADMOB_INTER_UNIT_ID_D11",11);

				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_D9",9);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_D10",10);
				rewardOrderMap.put("ADMOB_REWARD_UNIT_ID_D11",11);
			}
		}
	}

	/**
	 * Ascending by the Integer value. The reward comparator below orders the same way, and a null
	 * value throws NullPointerException, which the callers catch.
	 */
	private static int compareInterOrder(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
		return o1.getValue().compareTo(o2.getValue());
	}

	private static int compareRewardOrder(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
		return o1.getValue().compareTo(o2.getValue());
	}


	@Override
	public void init(final Activity activity, WAdConfig adConfig, final AdCallback adCallback) {
		// Stored before initialize is called, so that load and show calls made while the SDK is
		// still starting already have a config and callback.
		this.adConfig = adConfig;
		this.adCallback = adCallback;
		try {
			// 初始化 Google AdMob SDK
			MobileAds.initialize(activity, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
					// Read inside the completion listener rather than when init is called, so
					// calls routed before completion see a null abTestId.
					abTestId = PrefsManager.getInstance().getAbTest();
					fillAdUnitOrderMaps();

					// If the status map has no entry under this key, the state stays null and the
					// failure branch runs.
					AdapterStatus adapterStatus = initializationStatus.getAdapterStatusMap().get("com.google.android.gms.ads.MobileAds");
					AdapterStatus.State initializationState = adapterStatus != null ? adapterStatus.getInitializationState() : null;
					if (AdapterStatus.State.READY == initializationState) {
						// 初始化成功
						adCallback.onResult(Boolean.TRUE, DeviceInfoUtils.getIso3Country());
						logInitStates(Boolean.TRUE,activity);
					} else {
						// 初始化失败
						adCallback.onResult(Boolean.FALSE, DeviceInfoUtils.getIso3Country());
						logInitStates(Boolean.FALSE,activity);
					}

					// 仅调试
					if (DebugFlags.crashReportEnabled && DebugFlags.verboseLogging) {
						MobileAds.openAdInspector(activity, new OnAdInspectorClosedListener() {
							@Override
							public void onAdInspectorClosed(AdInspectorError adInspectorError) {
								if (adInspectorError != null) {
									try {
										String.valueOf(adInspectorError.getMessage());
									} catch (Exception exception) {
										ExceptionReporter.reportException(exception, "com/zaldetec/juggle/ad/admob/mediation/KatAdAdmobAdapter$1$1", "onAdInspectorClosed");
									}
								}
							}
						});
						// A null status for any key throws inside this try and is reported, so the
						// exception does not escape the listener.
						try {
							Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
							for (String adapterClass : statusMap.keySet()) {
								AdapterStatus status = statusMap.get(adapterClass);
								String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.getDescription(), status
										.getLatency());
							}
						} catch (Exception exception) {
							ExceptionReporter.reportException(exception, "com/zaldetec/juggle/ad/admob/mediation/KatAdAdmobAdapter$1", "onInitializationComplete");
						}
					}
				}
			});
		} catch (Exception e) {
			// Only exceptions thrown synchronously by initialize land here. They are reported and
			// tracked as an event, and this path does not call adCallback.
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/mediation/KatAdAdmobAdapter", "initAdSDK");
			EventParams eventParams = new EventParams();
			eventParams.putString("s_stage", "admob_init_sdk_fail");
			eventParams.putString("s_catch_code", "4790");
			eventParams.putString("s_catch_msg", e.getMessage());
			GlDataManager.thinking.eventTracking("s_app_listener_catch", eventParams.getJson());
		}
	}

	@Override
	public void destroy(Activity activity) {
		// Runs on the UI thread and tears down only the first banner adapter; AdmobBannerAdapter2
		// is left as it is.
		activity.runOnUiThread(() -> {
			AdmobBannerAdapter.getInstance().destroy(activity);
		});
	}



	public boolean isRewardAdReady() {
		try {
			// True if any of the three rewarded managers holds an ad, checked in this order with
			// short-circuiting. Any exception is reported and treated as not ready.
			return TwoAdmobRewardAdManager.obtain().isReady7()
					|| AdmobRewardAdManager2.getInstance().isReady()
					|| AdmobRewardAdManager.getInstance().isAdReady();
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/mediation/KatAdAdmobAdapter", "rewardAdIsReady");
			return false;
		}
	}

	public boolean isRewardAdLoading() {
		try {
			// True while any rewarded manager is loading. An exception is reported and read as
			// false, meaning not loading.
			return TwoAdmobRewardAdManager.obtain().getLoading()
					|| AdmobRewardAdManager2.getInstance().isLoading()
					|| AdmobRewardAdManager.getInstance().getLoading();
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/mediation/KatAdAdmobAdapter", "rewardAdIsLoading");
			return false;
		}
	}

	public boolean isInterstitialAdLoading() {
		try {
			// True while any of the three interstitial managers is loading. An exception gives
			// false after it is reported.
			return AdmobInterstitialManager2.getInstance().getLoading()
					|| AdmobInterstitialManager.getInstance().isLoading()
					|| AdmobInterstitialAdManager.getInstance().isLoading();
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/mediation/KatAdAdmobAdapter", "interstitialAdIsLoading");
			return false;
		}
	}

	public boolean isInterstitialAdReady() {
		try {
			// True if any interstitial manager is ready. A throwing manager makes the whole answer
			// false, even if a later one would have been ready.
			return AdmobInterstitialManager2.getInstance().isReady5()
					|| AdmobInterstitialManager.getInstance().isReady()
					|| AdmobInterstitialAdManager.getInstance().isAdReady();
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/mediation/KatAdAdmobAdapter", "interstitialAdIsReady");
			return false;
		}
	}

	@Override
	public void load(WAdConfig adConfig, AdCallback adCallback) {
		// Only stores the config and callback; nothing is fetched here. The manager-specific load
		// methods use these values later.
		this.adConfig = adConfig;
		this.adCallback = adCallback;
	}

	public boolean isAdReady(String type) {
		// True when the type's ordered manager (AdmobRewardAdManager or
		// AdmobInterstitialAdManager) or its bidding manager (AdmobRewardAdManager2 or
		// AdmobInterstitialManager) is ready. Any type other than "reward" or "inter" gives false.
		return isSupported(type) || isBiddingReadyByType(type) || isOrderReadyByType(type);
	}

	@Override
	public boolean isSupported(String type) {
		// Answers with ready state: "reward" checks AdmobRewardAdManager, "inter" checks
		// AdmobInterstitialAdManager, and any other string, null included, gives false.
		return "reward".equals(type)
				? AdmobRewardAdManager.getInstance().isAdReady()
				:  "inter".equals(type)
				?  AdmobInterstitialAdManager.getInstance().isAdReady()
				: false;
	}

	public boolean isAdReadyByType(WAdConfig.AdType adType) {
		// rewardAd maps to "reward", and every other AdType value, null included, maps to "inter".
		return isAdReady(adType == WAdConfig.AdType.rewardAd ? "reward" : "inter");
	}

	public boolean isOrderReadyByType(String type) {
		// Ready state of the ordered managers, keyed by the same "reward"/"inter" strings.
		return "reward".equals(type)
				? AdmobRewardAdManager.getInstance().isAdReady()
				:  "inter".equals(type)
				?  AdmobInterstitialAdManager.getInstance().isAdReady()
				: false;
	}

	public boolean isBiddingReadyByType(String type) {
		// Ready state of the bidding managers, AdmobRewardAdManager2 and AdmobInterstitialManager;
		// unknown types give false.
		return "reward".equals(type)
				? AdmobRewardAdManager2.getInstance().isReady()
				:  "inter".equals(type)
				?  AdmobInterstitialManager.getInstance().isReady()
				: false;
	}

	@Override
	public void showInterstitial(Activity activity, AdLoadCallback adCallback) {
		// Starts a load on AdmobRewardAdManager2 on the UI thread, passing the per-call callback
		// and the stored platform callback.
		activity.runOnUiThread(()->{
			AdmobRewardAdManager2.getInstance().load(activity, adConfig, adCallback, this.adCallback);
		});
	}

	@Override
	public void loadInterstitial(String sceneId, Activity activity, ShowListener interAdListener) {
		// Returns without notifying interAdListener when the config or interstitial unit id is
		// missing.
		if (adConfig == null) return;
		if (adConfig.interstitial.admobUnitId == null) return;
		activity.runOnUiThread(()->{
			AdmobInterstitialAdManager.getInstance().showWithSceneID(sceneId, activity, adConfig, interAdListener, adCallback);
		});
	}

	/**
	 * Loads the third rewarded manager, as the MAX adapter's showBanner(Activity, AdLoadCallback)
	 * loads its third rewarded unit; the other two load through showInterstitial and showVideo.
	 */
	@Override
	public void showBanner(Activity activity, AdLoadCallback callback) {
		activity.runOnUiThread(()->{
			AdmobRewardAdManager.getInstance().load(activity, adConfig, callback, adCallback);
		});
	}

	@Override
	public void showVideo(Activity activity, AdLoadCallback callback) {
		activity.runOnUiThread(()->{
			// Loads TwoAdmobRewardAdManager, the manager that show4 later displays.
			TwoAdmobRewardAdManager.obtain().load(activity, adConfig, callback, adCallback);
		});
	}

	@Override
	public void loadRewardVideo(String sceneId, Activity activity, AdEventCallback adEventCallback) {
		// Group checks run in a fixed order. First bx204106/7, then bx204203, then the bidding
		// gate, which needs not bx203802, and not a bidding-list group or bx204202_204207 unless
		// rewardBypass is set. Every other group gets ordered-first. The last option in each
		// cascade shows without a readiness check and leaves the not-ready case to the manager.
		// Example: bx204104 with rewardPriorityIds ["u_adunit3"] passes the gate, matches
		// isRewardScene204104, and calls show4.
		activity.runOnUiThread(()-> {
			// bx204106/7 prefer TwoAdmobRewardAdManager, then the ordered manager, then
			// AdmobRewardAdManager2.
			if(isRewardCustomSceneAlt()) {
				if(TwoAdmobRewardAdManager.obtain().isReady7()){
					TwoAdmobRewardAdManager.obtain().show4(sceneId,activity, adConfig, adEventCallback, adCallback);
				}else if(AdmobRewardAdManager.getInstance().isAdReady()){
					AdmobRewardAdManager.getInstance().showWithSceneId(sceneId, activity, adConfig, adEventCallback, adCallback);
				}else{
					AdmobRewardAdManager2.getInstance().showWithSceneId(sceneId,activity, adConfig, adEventCallback, adCallback);
				}
			} else if (isScene204203()) {
				boolean isOneRewardBiddingReady = AdmobRewardAdManager2.getInstance().isReady();
				if (isOneRewardBiddingReady) {
					AdmobRewardAdManager2.getInstance().showWithSceneId(sceneId, activity, adConfig, adEventCallback, adCallback);
				} else {
					boolean isOrnRewardReady = AdmobRewardAdManager.getInstance().isAdReady();
					if (isOrnRewardReady) {
						AdmobRewardAdManager.getInstance().showWithSceneId(sceneId, activity, adConfig, adEventCallback, adCallback);
					} else {
						TwoAdmobRewardAdManager.obtain().show4(sceneId, activity, adConfig, adEventCallback, adCallback);
					}
				}
			} else if (!isBidDisabled() && (rewardBypass|| !isSceneNeedingBidding(abTestId)) && (rewardBypass || !isScene204202_204207(abTestId))) {
				if (isRewardScene204104()) {
					if (rewardPriorityIds.size() > 0) {
						String adUnitId = rewardPriorityIds.get(0);
						showRewardByUnitId(adUnitId, sceneId, activity, adEventCallback);
					} else {
						TwoAdmobRewardAdManager.obtain().show4(sceneId, activity, adConfig, adEventCallback, adCallback);
					}
				} else if (isInterstitialOrderMode()) {
					if (rewardAdUnitMap.size() > 0) {
						String adUnitId = getRewardUnitIdByOrder();
						showRewardByUnitId(adUnitId, sceneId, activity, adEventCallback);
					} else {
						AdmobRewardAdManager.getInstance().showWithSceneId(sceneId, activity, adConfig, adEventCallback, adCallback);
					}
				} else if (isRewardSceneB()) {
					boolean isOneRewardBiddingReady = AdmobRewardAdManager2.getInstance().isReady();
					if (isOneRewardBiddingReady) {
						if (rewardPriorityIds.size() > 0) {
							String adUnitId = rewardPriorityIds.get(0);
							showRewardByUnitId(adUnitId, sceneId, activity, adEventCallback);
						} else {
							AdmobRewardAdManager2.getInstance().showWithSceneId(sceneId, activity, adConfig, adEventCallback, adCallback);
						}
					} else {
						AdmobRewardAdManager.getInstance().showWithSceneId(sceneId, activity, adConfig, adEventCallback, adCallback);
					}
				} else if (isScene2044208Alt()) {
					AdmobRewardAdManager.getInstance().showWithSceneId(sceneId, activity, adConfig, adEventCallback, adCallback);
				} else if (!isRewardOrderScene()) {
					if (rewardPriorityIds.size() > 0) {
						String adUnitId = rewardPriorityIds.get(0);
						showRewardByUnitId(adUnitId, sceneId, activity, adEventCallback);
					} else {
						AdmobRewardAdManager.getInstance().showWithSceneId(sceneId, activity, adConfig, adEventCallback, adCallback);
					}
				} else {
					if (AdmobRewardAdManager2.getInstance().isReady()) {
						if (rewardPriorityIds.size() > 0) {
							String adUnitId = rewardPriorityIds.get(0);
							showRewardByUnitId(adUnitId, sceneId, activity, adEventCallback);
						} else {
							AdmobRewardAdManager2.getInstance().showWithSceneId(sceneId, activity, adConfig, adEventCallback, adCallback);
						}
					} else if (AdmobRewardAdManager.getInstance().isAdReady()) {
						AdmobRewardAdManager.getInstance().showWithSceneId(sceneId, activity, adConfig, adEventCallback, adCallback);
					} else {
						TwoAdmobRewardAdManager.obtain().show4(sceneId, activity, adConfig, adEventCallback, adCallback);
					}
				}
			} else if (AdmobRewardAdManager.getInstance().isAdReady()) {
				AdmobRewardAdManager.getInstance().showWithSceneId(sceneId, activity, adConfig, adEventCallback, adCallback);
			} else {
				AdmobRewardAdManager2.getInstance().showWithSceneId(sceneId, activity, adConfig, adEventCallback, adCallback);
			}
		});


	}

	@Override
	public void loadFullScreen(String sceneId, Activity activity, ShowListener interAdListener) {
		// Mirrors loadRewardVideo with the interstitial managers. Here the bidding gate ignores
		// bx204202_204207; that group is instead kept out of the priority-list branch and reaches
		// the readiness cascade. Example: bx204102 passes the gate, misses each single-group
		// check, fails the priority-list test through isRewardOrderScene, and then shows
		// AdmobInterstitialManager if ready, else AdmobInterstitialAdManager if ready, else
		// AdmobInterstitialManager2.
		activity.runOnUiThread(()-> {
			if (isRewardCustomScene()) {
				if (AdmobInterstitialManager2.getInstance().isReady5()) {
					AdmobInterstitialManager2.getInstance().show3(sceneId, activity, adConfig, interAdListener, adCallback);
				} else if (AdmobInterstitialAdManager.getInstance().isAdReady()) {
					AdmobInterstitialAdManager.getInstance().showWithSceneID(sceneId, activity, adConfig, interAdListener, adCallback);
				} else {
					AdmobInterstitialManager.getInstance().show2(sceneId, activity, adConfig, interAdListener, adCallback);
				}
			} else if (isScene204203()) {
				boolean isOneInterBiddingReady = AdmobInterstitialManager.getInstance().isReady();
				if (isOneInterBiddingReady) {
					AdmobInterstitialManager.getInstance().show2(sceneId, activity, adConfig, interAdListener, adCallback);
				} else {
					boolean isOrnInterReady = AdmobInterstitialAdManager.getInstance().isAdReady();
					if (isOrnInterReady) {
						AdmobInterstitialAdManager.getInstance().showWithSceneID(sceneId, activity, adConfig, interAdListener, adCallback);
					} else {
						AdmobInterstitialManager2.getInstance().show3(sceneId, activity, adConfig, interAdListener, adCallback);
					}
				}
			} else if (!isBidDisabled() && (interstitialBypass || !isSceneNeedingBidding(abTestId))) {
				// Order-mode groups pick the lowest-priority key of interAdUnitMap, or use the
				// ordered manager when the map is empty.
				if (isInterstitialOrderMode()) {
					if (interAdUnitMap.size() > 0) {
						String adUnitId = getInterUnitIdByOrder();
						showInterstitialByUnitId(adUnitId, sceneId, activity, interAdListener);
					} else {
						AdmobInterstitialAdManager.getInstance().showWithSceneID(sceneId, activity, adConfig, interAdListener, adCallback);
					}
				} else if (isInterstitialBiddingScene()) {
					if (interstitialPriorityIds.size() > 0) {
						String adUnitId = interstitialPriorityIds.get(0);
						showInterstitialByUnitId(adUnitId, sceneId, activity, interAdListener);
					} else {
						AdmobInterstitialManager2.getInstance().show3(sceneId, activity, adConfig, interAdListener, adCallback);
					}
				} else if (isRewardSceneA()) {
					if (AdmobInterstitialManager.getInstance().isReady()) {
						if (interstitialPriorityIds.size() > 0) {
							String adUnitId = interstitialPriorityIds.get(0);
							showInterstitialByUnitId(adUnitId, sceneId, activity, interAdListener);
						} else {
							AdmobInterstitialManager.getInstance().show2(sceneId, activity, adConfig, interAdListener, adCallback);
						}
					} else {
						AdmobInterstitialAdManager.getInstance().showWithSceneID(sceneId, activity, adConfig, interAdListener, adCallback);
					}
				} else if (isScene2044208()) {
					AdmobInterstitialAdManager.getInstance().showWithSceneID(sceneId, activity, adConfig, interAdListener, adCallback);
				} else if (!isRewardOrderScene() && !isCurrentScene204202_204207()) {
					if (interstitialPriorityIds.size() > 0) {
						String adUnitId = interstitialPriorityIds.get(0);
						showInterstitialByUnitId(adUnitId, sceneId, activity, interAdListener);
					} else {
						AdmobInterstitialAdManager.getInstance().showWithSceneID(sceneId, activity, adConfig, interAdListener, adCallback);
					}
				} else if (AdmobInterstitialManager.getInstance().isReady()) {
					if (interstitialPriorityIds.size() > 0) {
						String adUnitId = interstitialPriorityIds.get(0);
						showInterstitialByUnitId(adUnitId, sceneId, activity, interAdListener);
					} else {
						AdmobInterstitialManager.getInstance().show2(sceneId, activity, adConfig, interAdListener, adCallback);
					}
				} else if (AdmobInterstitialAdManager.getInstance().isAdReady()) {
					AdmobInterstitialAdManager.getInstance().showWithSceneID(sceneId, activity, adConfig, interAdListener, adCallback);
				} else {
					AdmobInterstitialManager2.getInstance().show3(sceneId, activity, adConfig, interAdListener, adCallback);
				}
			} else if (AdmobInterstitialAdManager.getInstance().isAdReady()) {
				AdmobInterstitialAdManager.getInstance().showWithSceneID(sceneId, activity, adConfig, interAdListener, adCallback);
			} else {
				AdmobInterstitialManager.getInstance().show2(sceneId, activity, adConfig, interAdListener, adCallback);
			}
		});
	}

	@Override
	public void showDrawVideo(Activity activity, AdLoadListener2 adLoadListener) {
		// Needs the interstitial unit id as well as the config; otherwise it returns without
		// calling adLoadListener.
		if (adConfig == null) return;
		if (adConfig.interstitial.admobUnitId == null) return;
		activity.runOnUiThread(()->{
			// Loads AdmobInterstitialAdManager, the manager shown by showWithSceneID.
			AdmobInterstitialAdManager.getInstance().load(activity, adConfig, adLoadListener, adCallback);
		});
	}

	@Override
	public void loadDrawVideo(String sceneId, Activity activity, AdEventCallback adLoadListener) {
		if (adConfig == null) return;
		// Needs the reward unit id; when it is missing, the listener is never called.
		if (adConfig.reward.admobUnitId == null) return;
		activity.runOnUiThread(()->{
			// Shows the ordered rewarded manager without a readiness check.
			AdmobRewardAdManager.getInstance().showWithSceneId(sceneId, activity, adConfig, adLoadListener, adCallback);
		});
	}

	@Override
	public void showSplashAd(Activity activity, AdLoadListener2 adLoadListener) {
		activity.runOnUiThread(()->{
			// Loads AdmobInterstitialManager2, the manager shown through show3.
			AdmobInterstitialManager2.getInstance().load(activity, adConfig, adLoadListener, adCallback);
		});
	}

	@Override
	public void loadSplash(String sceneId, Activity activity, AdEventCallback adLoadListener) {

	}

	@Override
	public void loadBannerAd(String sceneId, Activity activity, ShowListener adLoadListener) {
		activity.runOnUiThread(()->{
			// Shows AdmobInterstitialManager through show2 with the given listener.
			AdmobInterstitialManager.getInstance().show2(sceneId,activity,adConfig,adLoadListener,adCallback);
		});
	}

	@Override
	public void showNative(Activity activity, AdLoadCallback callback) {

	}

	@Override
	public void loadNative(String sceneId, Activity activity, ShowListener adLoadListener) {
		activity.runOnUiThread(()->{
			// Shows AdmobInterstitialManager2 with the given listener.
			AdmobInterstitialManager2.getInstance().show3(sceneId, activity, adConfig, adLoadListener, adCallback);
		});
	}

	@Override
	public void showFullScreen(Activity activity, AdLoadListener2 adLoadListener) {

	}

	@Override
	public void bindView(Activity activity, ad.callback.AdCallback listener) {
		// Returns silently before init or load, or when no banner unit id is configured.
		if (adConfig == null) return;
		if (adConfig.banner.adUnitId == null) return;
		activity.runOnUiThread(()->{
			AdmobBannerAdapter.getInstance().load(activity, adConfig, listener, adCallback);
		});
	}



	@Override
	public void showSplash(Activity activity, AdLoadListener2 adLoadListener) {
		activity.runOnUiThread(()->{
			// Loads AdmobInterstitialManager, the manager later shown through show2.
			AdmobInterstitialManager.getInstance().load(activity, adConfig, adLoadListener, adCallback);
		});
	}

	public void showBannerAd(Activity activity, ad.callback.AdCallback listener) {
		// Only native-enabled groups reach AdmobBannerAdapter2; in other groups the listener is
		// never called.
		if(isNativeAdEnabled()) {
			if (adConfig == null) return;
			activity.runOnUiThread(()->{
				AdmobBannerAdapter2.getInstance().show(activity, adConfig, listener, adCallback);
			});
		}
	}

	public void showNativeAd(Activity activity) {
		if (isNativeAdEnabled()) {
			// For native-enabled groups, runs AdmobBannerAdapter2.destroy on the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AdmobBannerAdapter2.getInstance().destroy(activity);
				}
			});
		}
	}

	@Override
	public void showRewardVideo(String posId, Activity activity, AdEventCallback adEventCallback) {

	}

	public void destroyInterstitialAd() {
		// Clears only AdmobInterstitialAdManager; the other two interstitial managers keep any ad
		// they hold.
		AdmobInterstitialAdManager.getInstance().clearInterstitialAd();
	}

	public void destroyRewardAd() {
		// Clears only the ordered rewarded manager, AdmobRewardAdManager.
		AdmobRewardAdManager.getInstance().clearAd();
	}

	public void pauseBanner(Activity activity) {
		// Called on the caller's thread, unlike the load paths, which post to the UI thread.
		AdmobBannerAdapter.getInstance().stopAutoRefresh(activity);
	}

	public void pauseNative(Activity activity) {
		// Outside native-enabled groups this does nothing.
		if(isNativeAdEnabled()) {
			AdmobBannerAdapter2.getInstance().stopAutoRefresh(activity);
		}
	}

	public void resumeBanner(Activity activity) {
		// Restarts auto-refresh on the first banner adapter on the caller's thread.
		AdmobBannerAdapter.getInstance().startAutoRefresh(activity);
	}

	public void resumeNative(Activity activity) {
		if(isNativeAdEnabled()) {
			AdmobBannerAdapter2.getInstance().startAutoRefresh(activity);
		}
	}

	@Override
	public void reportEcpm(AdEcpmInfo ecpmInfo, JSONObject json) {

	}

	public void logInitStates(Boolean success, Activity activity) {
		// Unboxes success, so a null Boolean would throw; init passes only TRUE or FALSE. On
		// success the event is tracked even if a put failed, while the failure event is tracked
		// only when every put succeeded.
		if (success) {
			JSONObject json = new JSONObject();

			try {
				json.put("s_moudle_version","22.1.2.1_3e46a5292");
				json.put("s_moudle_result","true");
				json.put("s_moudle_platform", "admob");
				// Both branches record the mediation type stored in preferences next to the
				// result.
				json.put("s_from", PrefsManager.getInstance().getMediationType());
			} catch (JSONException throwable) {
				ExceptionReporter.reportException(throwable, "com/zaldetec/juggle/ad/admob/mediation/KatAdAdmobAdapter", "initStates");
			}

			GlDataManager.thinking.eventTracking("s_moudle_ad_init", json);
		} else {
			JSONObject json = new JSONObject();
			try {
				json.put("s_moudle_version", "22.1.2.1_3e46a5292");
				json.put("s_moudle_result","false");
				json.put("s_moudle_platform", "admob");
				json.put("s_from", PrefsManager.getInstance().getMediationType());

				GlDataManager.thinking.eventTracking("s_moudle_ad_init",json);
			} catch (JSONException throwable) {
				ExceptionReporter.reportException(throwable, "com/zaldetec/juggle/ad/admob/mediation/KatAdAdmobAdapter", "initStates");
			}
		}
	}

	public void setBannerInterval(int visibility) {
		// Passes the visibility value, such as View.VISIBLE or View.GONE, to the first banner
		// adapter.
		AdmobBannerAdapter.getInstance().setVisibility(visibility);
	}

	public void setNativeInterval(int visibility) {
		if(isNativeAdEnabled()) {
			AdmobBannerAdapter2.getInstance().setVisibility(visibility);
		}
	}

	public int getBannerCount() {
		// Returns the first banner adapter's current visibility value.
		return AdmobBannerAdapter.getInstance().getVisibility();
	}

	public int getNativeCount() {
		if(isNativeAdEnabled()) {
			return AdmobBannerAdapter2.getInstance().getVisibility();
		}
		// Groups without native enabled always read as View.GONE.
		return View.GONE;
	}

	public void setBannerPosition(WAdConfig.Banner.Location location, int space) {
		// Changes the shared config object in place, and throws before init or load because
		// adConfig is still null.
		adConfig.banner.location = location;
		adConfig.banner.space = space;
	}

	public void setNativeRefresh(int refreshSeconds) {
		if(isNativeAdEnabled()) {
			// Ignored outside native-enabled groups.
			AdmobBannerAdapter2.getInstance().setRefreshSeconds(refreshSeconds);
		}
	}


	public void setBannerCount(int refreshSeconds) {
		// The value is passed to the first banner adapter as refresh seconds.
		AdmobBannerAdapter.getInstance().setRefreshSeconds(refreshSeconds);
	}

	public void setBannerAutoRefresh(boolean enabled) {
		AdmobBannerAdapter.getInstance().setRefreshEnabled(enabled);
	}

	public void setNativeAutoRefresh(boolean autoRefresh) {
		if(isNativeAdEnabled()) {
			// Applies only to AdmobBannerAdapter2 in native-enabled groups.
			AdmobBannerAdapter2.getInstance().setAutoRefreshEnabled(autoRefresh);
		}
	}

	public void setBannerScene(String scene) {
		// The scene string is handed to the banner adapter's setEcpmUnits.
		AdmobBannerAdapter.getInstance().setEcpmUnits(scene);
	}

	public int getInterstitialOrder(String name){
		// Returns the order written by fillAdUnitOrderMaps, or -1 when the name is absent.
		// Example: "ADMOB_INTER_UNIT_ID_B3" gives 3 in an order-mode group other than bx203505,
		// and -1 before init completes.
		if(interOrderMap != null && interOrderMap.containsKey(name)){
			return interOrderMap.get(name);
		}
		return -1;
	}

	public int getRewardOrder(String name){
		// Rewarded counterpart; -1 means the name was never added for the current group.
		if(rewardOrderMap != null && rewardOrderMap.containsKey(name)){
			return rewardOrderMap.get(name);
		}
		return -1;
	}

	/**
	 * 判断当前abtest分组是否需要跳过原有的插屏/激励展示逻辑
	 *
	 * @param sceneId abtest分组
	 * @return
	 */
	public static boolean isSceneNeedingBidding(String sceneId) {
		// These 13 groups skip the bidding branch of both routing methods unless the matching
		// bypass flag is set.
		return StringUtils.areEqual(sceneId, "bx203804") ||
				StringUtils.areEqual(sceneId, "bx203805") ||
				StringUtils.areEqual(sceneId, "bx203803") ||
				StringUtils.areEqual(sceneId, "bx203805_203806") ||
				StringUtils.areEqual(sceneId, "bx203902") ||
				StringUtils.areEqual(sceneId, "bx203903") ||
				StringUtils.areEqual(sceneId, "bx203904") ||
				StringUtils.areEqual(sceneId, "bx203906") ||
				StringUtils.areEqual(sceneId, "bx203907") ||
				StringUtils.areEqual(sceneId, "bx203903_203904") ||
				StringUtils.areEqual(sceneId, "bx204002") ||
				StringUtils.areEqual(sceneId, "bx204003") ||
				StringUtils.areEqual(sceneId, "bx204205");
	}


	public static boolean isScene204202_204207(String abTestId) {
		// Takes the id as a parameter. Only loadRewardVideo's gate calls it; loadFullScreen uses
		// isCurrentScene204202_204207 instead.
		return StringUtils.areEqual(abTestId, "bx204202_204207");
	}

	public static boolean isInterstitialSceneSupported(String abTestId) {
		return StringUtils.areEqual(abTestId, "bx203102") ||
				StringUtils.areEqual(abTestId, "bx203103") ||
				StringUtils.areEqual(abTestId, "bx203104c15") ||
				StringUtils.areEqual(abTestId, "bx203104other") ||
				StringUtils.areEqual(abTestId, "bx203202in") ||
				StringUtils.areEqual(abTestId, "bx203505") ||
				StringUtils.areEqual(abTestId, "bx203502") ||
				StringUtils.areEqual(abTestId, "bx203503") ||
				StringUtils.areEqual(abTestId, "bx203504") ||
				StringUtils.areEqual(abTestId, "bx203702") ||
				StringUtils.areEqual(abTestId, "bx203704") ||
				StringUtils.areEqual(abTestId, "bx203802") ||
				StringUtils.areEqual(abTestId, "bx203804") ||
				StringUtils.areEqual(abTestId, "bx203805") ||
				StringUtils.areEqual(abTestId, "bx203806") ||
				StringUtils.areEqual(abTestId, "bx203803") ||
				StringUtils.areEqual(abTestId, "bx203805_203806") ||
				StringUtils.areEqual(abTestId, "bx203902") ||
				StringUtils.areEqual(abTestId, "bx203903") ||
				StringUtils.areEqual(abTestId, "bx203904") ||
				StringUtils.areEqual(abTestId, "bx203906") ||
				StringUtils.areEqual(abTestId, "bx203907") ||
				StringUtils.areEqual(abTestId, "bx203903_203904") ||
				StringUtils.areEqual(abTestId, "bx204002") ||
				StringUtils.areEqual(abTestId, "bx204003") ||
				StringUtils.areEqual(abTestId, "bx204102") ||
				StringUtils.areEqual(abTestId, "bx204103") ||
				StringUtils.areEqual(abTestId, "bx204106") ||
				StringUtils.areEqual(abTestId, "bx204107") ||
				StringUtils.areEqual(abTestId, "bx204104") ||
				StringUtils.areEqual(abTestId, "bx204205") ||
				StringUtils.areEqual(abTestId, "bx204202") ||
				StringUtils.areEqual(abTestId, "bx204207") ||
				StringUtils.areEqual(abTestId, "bx204203") ||
				StringUtils.areEqual(abTestId, "bx204202_204207");

	}


	public boolean isScene2044Group() {
		// Reads the stored preference rather than abTestId, so its answer does not depend on
		// init's listener having run.
		String abTestId = PrefsManager.getInstance().getAbTest();
		return StringUtils.areEqual(abTestId, "bx2044202") ||
				StringUtils.areEqual(abTestId, "bx2044207") ||
				StringUtils.areEqual(abTestId, "bx2044208");
	}

	public boolean isScene2044GroupAlt() {
		// Same three-group test as isScene2044Group, also read from the preference.
		String abTestId = PrefsManager.getInstance().getAbTest();
		return StringUtils.areEqual(abTestId, "bx2044202") ||
				StringUtils.areEqual(abTestId, "bx2044207") ||
				StringUtils.areEqual(abTestId, "bx2044208");
	}

	public boolean isInterstitialOrderMode() {
		// Gates both fillAdUnitOrderMaps and the map-driven branch of both routing methods, not
		// only interstitials.
		return TextUtils.equals("bx203103", abTestId) ||
				StringUtils.areEqual(abTestId, "bx203104c15") ||
				StringUtils.areEqual(abTestId, "bx203104other") ||
				StringUtils.areEqual(abTestId, "bx203505") ||
				StringUtils.areEqual(abTestId, "bx203504") ||
				StringUtils.areEqual(abTestId, "bx204103");
	}

	public boolean isInterstitialBiddingScene() {
		// Matches the same single group as isRewardScene204104; loadFullScreen uses this one.
		return TextUtils.equals("bx204104", abTestId);
	}

	public boolean isRewardScene204104(){
		// Used by loadRewardVideo to send bx204104 to the priority list or
		// TwoAdmobRewardAdManager.
		return TextUtils.equals("bx204104", abTestId);
	}

	public boolean isScene204203() {
		// Checked before the bidding gate in both routes, so bx204203 ignores isBidDisabled and
		// the bypass flags.
		return TextUtils.equals("bx204203", abTestId);
	}

	public boolean isRewardSceneB() {
		// Same test as isRewardSceneA; loadRewardVideo branches on this one.
		return TextUtils.equals("bx2044207", abTestId);
	}

	public boolean isRewardSceneA() {
		// loadFullScreen's check for bx2044207.
		return TextUtils.equals("bx2044207", abTestId);
	}


	public boolean isScene2044208Alt() {
		// Sends bx2044208 rewarded requests straight to the ordered manager, without a readiness
		// check.
		return TextUtils.equals("bx2044208", abTestId);
	}

	public boolean isScene2044208() {
		// Sends bx2044208 interstitial requests straight to AdmobInterstitialAdManager.
		return TextUtils.equals("bx2044208", abTestId);
	}

	public boolean isBidDisabled() {
		// bx203802 fails the bidding gate in both routes whatever the bypass flags are, so it
		// always gets the ordered-first fallback.
		return StringUtils.areEqual(abTestId, "bx203802");
	}

	public boolean isRewardCustomSceneAlt() {
		// Checked first in loadRewardVideo, before every other group test.
		return TextUtils.equals("bx204106", abTestId) || TextUtils.equals("bx204107", abTestId);
	}

	public boolean isRewardCustomScene() {
		// Checked first in loadFullScreen, which makes bx204106/7 prefer
		// AdmobInterstitialManager2.
		return TextUtils.equals("bx204106", abTestId) || TextUtils.equals("bx204107", abTestId);
	}

	public boolean isCurrentScene204202_204207() {
		// Keeps bx204202_204207 out of the interstitial priority-list branch and sends it to the
		// readiness cascade.
		return TextUtils.equals("bx204202_204207", abTestId);
	}


	public boolean isRewardOrderScene() {
		// In both routes, these four groups skip the direct priority-list branch and use the
		// readiness cascade instead.
		return TextUtils.equals("bx204102", abTestId) ||
				TextUtils.equals("bx204202", abTestId) ||
				TextUtils.equals("bx204207", abTestId) ||
				StringUtils.areEqual(abTestId, "bx2044202");
	}


	public boolean isNativeAdEnabled() {
		// Reads the preference directly, and gates every call into AdmobBannerAdapter2.
		String abTestId = PrefsManager.getInstance().getAbTest();
		return (StringUtils.areEqual(abTestId, "bx204207") ||
				StringUtils.areEqual(abTestId, "bx204202_204207") ||
				StringUtils.areEqual(abTestId, "bx2044202")||
				StringUtils.areEqual(abTestId, "bx2044207")||
				StringUtils.areEqual(abTestId, "bx2044208"));
	}




	private void showRewardByUnitId(String adUnitId, String sceneId, Activity activity, AdEventCallback adEventCallback) {
		// Substrings are tested in the order adunit1, adunit2, adunit3, so "x_adunit12" goes to
		// AdmobRewardAdManager. An id with none of them shows nothing, and adEventCallback is not
		// called here. A null id throws NullPointerException inside the UI-thread runnable.
		if (adUnitId.contains("adunit1")) {
			AdmobRewardAdManager.getInstance().showWithSceneId(sceneId, activity, adConfig, adEventCallback, adCallback);
		} else if (adUnitId.contains("adunit2")) {
			AdmobRewardAdManager2.getInstance().showWithSceneId(sceneId, activity, adConfig, adEventCallback, adCallback);
		} else if (adUnitId.contains("adunit3")) {
			TwoAdmobRewardAdManager.obtain().show4(sceneId, activity, adConfig, adEventCallback, adCallback);
		}
	}

	private void showInterstitialByUnitId(String adUnitId, String sceneId, Activity activity, ShowListener interAdListener) {
		// Same substring rule as showRewardByUnitId: the first match among adunit1/2/3 wins, and
		// no match shows nothing.
		if (adUnitId.contains("adunit1")) {
			AdmobInterstitialAdManager.getInstance().showWithSceneID(sceneId, activity, adConfig, interAdListener, adCallback);
		} else if (adUnitId.contains("adunit2")) {
			AdmobInterstitialManager.getInstance().show2(sceneId, activity, adConfig, interAdListener, adCallback);
		} else if (adUnitId.contains("adunit3")) {
			AdmobInterstitialManager2.getInstance().show3(sceneId, activity, adConfig, interAdListener, adCallback);
		}
	}
	/**
	 * Never instantiated. JVM class-initialization rules create INSTANCE once, on the first
	 * getInstance call.
	 */
	private abstract static class InstanceHolder {
		private static final AdmobAdapter INSTANCE = new AdmobAdapter();

		static AdmobAdapter getInstance() {
			return INSTANCE;
		}
	}



}
