/*
 * Static helpers that turn values stored from the previous launch into ad targeting, and that
 * chain interstitial and rewarded loads with fallbacks. The inputs are shown revenue, shown flags,
 * install age, country and attribution. The segment methods publish integer segments through
 * AdSdkFacade.addListeners or append keyword strings to a caller's list or
 * AppActivity.keywordsList. Many of them then zero or reset the stored value, so they are meant to
 * run once per launch, after the previous session's data is final. The load chains share
 * interDelayTask, rewardDelayTask, interstitialSchedule and rewardSchedule: a first load starts, a
 * five-second check or a timeout future falls back to another unit, and the load callbacks cancel
 * the pending check. Banner methods also send their value and keyword to GlDataManager.thinking
 * event tracking.
 */
package ad.direct;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import ad.admob.interstitial.AdmobInterstitialManager2;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.reward.admob.TwoAdmobRewardAdManager;
import ad.session3.AdmobBannerSessionEcpmTracker;
import ad.session3.BannerSessionEcpmTracker;
import ad2.AdSdkFacade;
import ads3.BusinessManagerBy50;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.business.BusinessHelper;
import app.business.SharedPrefsUtils;
import app.floor.Business97006Helper;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.TwoPaRewardAdMaxManager;

import com.applovin.mediation.MaxSegment;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.HSTracker;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;
import foreground.ForegroundActivityHelper;
import ad.segment.SegmentLevelHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.AbTestFlags;
import org.cocos2dx.javascript.model.KeyWordsLevelHelper;
import org.json.JSONObject;

/**
 * Declares only static members and no constructor, so callers use it through the class name; all
 * state below is process-wide.
 */
public abstract class BusinessHelper2 {

	/**
	 * Timeout future created by loadInterTwoWithTimeout. Null means no timeout is pending, which
	 * is the condition that lets the next call schedule one. It is volatile because the timeout
	 * runs on a ThreadPoolManager thread while the load callbacks read and clear it.
	 */
	private static volatile ScheduledFuture interstitialSchedule;
	/**
	 * Counterpart of interstitialSchedule for loadRewardThreeWithTimeout, cleared by
	 * onRewardScheduleTimeout, by a non-loading failure, or on load when the cancel flag is on.
	 */
	private static volatile ScheduledFuture rewardSchedule;
	/**
	 * Five-second check posted on mainHandler by the interstitial chains. While it is non-null,
	 * another chain call does not post a second check, so chains started within five seconds share
	 * one check. The check clears it when it runs; removeInterDelayTask clears it when a load
	 * callback arrives first.
	 */
	public static DelayedTask interDelayTask;
	/**
	 * Five-second check for the rewarded chains, with the same rules as interDelayTask but cleared
	 * by removeRewardDelayTask and by the reward check methods.
	 */
	public static DelayedTask rewardDelayTask;
	/**
	 * Set at the start of setSegmentKeywordBy6427USEU and read by setCanSetCorridor6427USEU; both
	 * stay null until the first of those two methods has run, so the corridor setter must not be
	 * called earlier.
	 */
	private static Boolean interUseuShown, rewardUseuShown;
	/**
	 * The four country lists are checked in order by setSegmentKeywordBy9321. The stored code is
	 * upper-cased before contains, so entries must stay upper case to match.
	 */
	public static final List usCountries = List.of("US");
	public static final List tier2Countries = List.of("DE", "GB", "FR", "IT", "ES", "CH", "SE", "NL");
	public static final List tier3Countries = List.of("JP", "KR", "CN");
	/**
	 * List.of returns an immutable list, so these tiers cannot be extended at run time; adding a
	 * country means editing the literal.
	 */
	public static final List tier4Countries = List.of(new String[]{"DZ", "AR", "EG", "PK", "BR", "PH", "CO", "GE", "KZ", "MY", "BD",
			"MX", "ZA", "RS", "TH", "TR", "IN", "ID"});
	/**
	 * Handler on the main looper. The five-second checks, the delayed loads and the single
	 * rewarded retry all run through it, so they execute on the UI thread and can be cancelled
	 * with removeCallbacks while they still hold a reference.
	 */
	public static Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * In-memory revenue-and-count pair for interstitials, starting at "0:0" every process start
	 * and advanced by recordAdRevenueBy6005SharePrice. It is never read back from storage, so a
	 * new launch overwrites the persisted pair with a count that begins again from zero.
	 */
	private static String interEcpmAndCount = "0:0";
	/**
	 * Rewarded counterpart of interEcpmAndCount, written to the rewarded stored pair by
	 * recordAdRevenueBy6005SharePrice.
	 */
	private static String rewardEcpmAndCount = "0:0";

	/**
	 * Gives "6008:1" when the campaign contains VO, ROAS or VBO (case sensitive), else empty. An
	 * empty result lets getSegmentByMediaSource go on to try the media source.
	 */
	private static String mistplaySegment(String campaign) {
		if (!TextUtils.isEmpty(campaign)) {
			if (campaign.contains("VO") || campaign.contains("ROAS") || campaign.contains("VBO")) {
				return "6008:1";
			}
		}
		return "";
	}

	/**
	 * Runs only under abtest bx6602lowecpm. It folds each loaded ad's revenue into the stored
	 * interstitial or rewarded load-success pair. setKeyWordByPreSessionEcpmByInter6602 and its
	 * rewarded twin fall back to these pairs on the next launch when no shown revenue was
	 * recorded. Other ad types and a null config change nothing.
	 */
	public static void recordLoadSuccessEcpmBy6602(WAdConfig adConfig) {
		if (StringUtils.equals("bx6602lowecpm", AppActivity.abtest) && adConfig != null) {
			WAdConfig.AdType adType = adConfig.adType;
			if (adType == WAdConfig.AdType.interstitialAd) {
				String ecpmAndCount = SharedPrefsUtils.getLoadSuccessCountByIs();
				String newEcpmAndCount = BusinessManagerBy50.getNewEcpmAndCount(ecpmAndCount, adConfig.adRevenue);
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("ad load success interEcpmAndCountBy:").append(ecpmAndCount)
							.append(",newInterEcpmAndCount:").append(newEcpmAndCount);
				}
				SharedPrefsUtils.setLoadSuccessCountByIs(newEcpmAndCount);
			} else if (adType == WAdConfig.AdType.rewardAd) {
				String ecpmAndCount = SharedPrefsUtils.getLoadSuccessCountByRv();
				String newEcpmAndCount = BusinessManagerBy50.getNewEcpmAndCount(ecpmAndCount, adConfig.adRevenue);
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("ad load success rvEcpmAndCountBy:").append(ecpmAndCount)
							.append(",newRvEcpmAndCount:").append(newEcpmAndCount);
				}
				SharedPrefsUtils.setLoadSuccessCountByRv(newEcpmAndCount);
			}
		}
	}

	/**
	 * On a returning launch it publishes levels from last session's pairs before resetting all
	 * four stored pairs. Resetting first would leave only defaults to average. A null jsonObject
	 * throws NullPointerException at has, which the catch logs, so nothing is reset.
	 */
	public static void setSegmentBy6602(JSONObject jsonObject) {
		try {
			if (jsonObject.has("is_first")) {
				//多次启动后设置值
				int isFirst = jsonObject.optInt("is_first");
				// optInt gives 0 for a non-numeric is_first, so such a value counts as a returning
				// launch and publishes levels.
				if (isFirst != 1) {
					setKeyWordByPreSessionEcpmByInter6602();
					setKeyWordByPreSessionEcpmByReward6602();
				}
				//重置信息
				String value = BusinessManagerBy50.defaultEcpmAndCount;
				SharedPrefsUtils.setCurrentDayAndSessionCountByIs(value);
				SharedPrefsUtils.setCurrentDayAndSessionCountByRv(value);
				SharedPrefsUtils.setLoadSuccessCountByIs(value);
				SharedPrefsUtils.setLoadSuccessCountByRv(value);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setSegmentBy6602");
		}
	}

	/**
	 * Gives "6008:1" only for a campaign containing CPE; otherwise empty, so the media source can
	 * still decide in getSegmentByMediaSource.
	 */
	private static String molocoSegment(String campaign) {
		if (!TextUtils.isEmpty(campaign) && campaign.contains("CPE")) {
			return "6008:1";
		}
		return "";
	}

	/**
	 * Publishes one value under key 9321 from the first tier that matches: US 11, tier 2 12, tier
	 * 3 13, tier 4 14, anything else 15. The "n" default in the tier checks matches no list, so a
	 * missing country code gives 15. Example: a stored "gb" upper-cases to GB and gives 12.
	 */
	public static void setSegmentKeywordBy9321() {
		boolean isUs = isUsCountry();
		Integer segmentKey = 9321;
		if (isUs) {
			AdSdkFacade.addListeners(segmentKey, List.of(11));
		} else if (isTier2Country()) {
			AdSdkFacade.addListeners(segmentKey, List.of(12));
		} else if (isTier3Country()) {
			AdSdkFacade.addListeners(segmentKey, List.of(13));
		} else if (isTier4Country()) {
			AdSdkFacade.addListeners(segmentKey, List.of(14));
		} else {
			AdSdkFacade.addListeners(segmentKey, List.of(15));
		}
	}

	/**
	 * Organic users get "6008:1" for a campaign containing CPE or CPP and "6008:2" for anything
	 * else, including an empty campaign. The result is never empty, so an organic af_status
	 * settles the segment before media_source is looked at.
	 */
	private static String organicSegment(String campaign) {
		if (!TextUtils.isEmpty(campaign)) {
			if (campaign.contains("CPE") || campaign.contains("CPP")) {
				return "6008:1";
			}
		}

		return "6008:2";
	}

	/**
	 * Ignores the campaign; every user from this source gets "6008:2".
	 */
	private static String snapchatSegment(String campaign) {
		return "6008:2";
	}

	/**
	 * Gives "6008:2" for VO, ROAS or VBO campaigns, unlike mistplaySegment which gives "6008:1"
	 * for the same markers; any other campaign gives empty.
	 */
	private static String tiktokSegment(String campaign) {
		if (!TextUtils.isEmpty(campaign) && (campaign.contains("VO") || campaign.contains("ROAS") || campaign.contains("VBO"))) {
			return "6008:2";
		}
		return "";
	}

	/**
	 * Publishes key 6427 from last session's per-type shown flags, then resets the flags so they
	 * cover only the new session. Within the first 24 hours since install it publishes 1 whatever
	 * was shown; later it publishes 21 or 31 for interstitial and 22 or 32 for rewarded. Example:
	 * only rewarded shown gives [31, 22]. For a type not shown, the stored last ecpm is also
	 * zeroed.
	 */
	public static void setSegmentKeywordBy6427USEU() {
		try {
			WAdConfig.AdType interstitialAd = WAdConfig.AdType.interstitialAd;
			interUseuShown = getHasShowAdByType6427USEU(interstitialAd);
			WAdConfig.AdType rewardAd = WAdConfig.AdType.rewardAd;
			rewardUseuShown = getHasShowAdByType6427USEU(rewardAd);
			// 24 is inclusive, so hour 24 still takes the new-user value 1.
			if (AppActivity.getCurrentHourSinceInstall() <= 24) {
				AdSdkFacade.addListeners(6427, List.of(1));
			} else {
				List<Integer> segments = new ArrayList<Integer>();
				if (interUseuShown) {
					segments.add(21);
				} else {
					segments.add(31);
				}
				if (rewardUseuShown) {
					segments.add(22);
				} else {
					segments.add(32);
				}
				AdSdkFacade.addListeners(6427, segments);
			}
			// Must follow the two reads above, because it reads interUseuShown and
			// rewardUseuShown; its corridor permission also requires more than 24 hours since
			// install.
			setCanSetCorridor6427USEU();
			// The reset writes only under abtest bx6427us or bx6427eu; in other groups
			// setHasShowAdByType6427USEU skips the write, and the flags read above default to
			// false.
			setHasShowAdByType6427USEU(interstitialAd, false);
			setHasShowAdByType6427USEU(rewardAd, false);
			// Zeroing runs after the segments are sent, so this launch's segment still reflects
			// the previous state.
			if (!interUseuShown) {
				saveInterLastEcpm6427(0.0);
			}
			if (!rewardUseuShown) {
				saveRewardLastEcpm6427(0.0);
			}
		} catch (Exception e) {
			try {
				ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setSegmentKeywordBy6427USEU");
			} catch (Exception e2) {
				ExceptionReporter.logCaughtException(e2, "org/cocos2dx/javascript/business2/BusinessHelper2", "setSegmentKeywordBy6427USEU");
			}
		}
	}

	/**
	 * Starts the second interstitial unit. If no timeout is pending, it also schedules
	 * onInterstitialScheduleTimeout after delayMillis to load the first unit. A failure that is
	 * not a still-loading message also loads the first unit, unless the timeout has already
	 * started. A success cancels the timeout only when AbTestFlags.isCancelInterScheduleOnLoad is
	 * true; otherwise the first unit is still loaded when the delay expires.
	 */
	public static void loadInterTwoWithTimeout(AppActivity activity, long delayMillis) {
		AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
			@Override
			public void onLoadFailed(String adUnitId, String message) {
				new StringBuilder().append("loadtwo-----onInterstitialLoadFail errorMsg:").append(message);
				new StringBuilder().append("interstitialSchedule:").append(BusinessHelper2.getInterstitialSchedule());
				// Messages that AbTestFlags.isLoadingMessage accepts mean a load is still in
				// progress; they leave the timeout and the fallback untouched.
				if (!AbTestFlags.isLoadingMessage(message)) {
					ScheduledFuture schedule = BusinessHelper2.getInterstitialSchedule();
					boolean timeoutRunning = false;
					if (schedule != null) {
						// cancel(false) does not interrupt a timeout that is already running; that
						// timeout loads "one" itself. Clearing the field lets the next call schedule
						// a new one.
						timeoutRunning = !schedule.cancel(false);
						BusinessHelper2.setInterstitialSchedule(null);
					}
					if (!timeoutRunning) {
						BusinessHelper.loadInterstitialOne(activity);
					}
				}
			}

			@Override
			public void onLoadSuccess(WAdConfig config) {
				// The listener reads the shared field, not a captured local, so it sees a future
				// scheduled by a later call as well.
				ScheduledFuture schedule = BusinessHelper2.getInterstitialSchedule();
				if (AbTestFlags.isCancelInterScheduleOnLoad() && schedule != null) {
					schedule.cancel(false);
					BusinessHelper2.setInterstitialSchedule(null);
				}
			}
		});
		// One timeout is kept at a time; a call made while one is pending starts a new load but
		// does not reschedule, so its delayMillis has no effect.
		if (interstitialSchedule == null) {
			interstitialSchedule = ThreadPoolManager.getInstance().schedule(() -> onInterstitialScheduleTimeout(activity), delayMillis, TimeUnit.MILLISECONDS);
			new StringBuilder().append("  \u5f00\u59cb interstitialSchedule:").append(interstitialSchedule);
		}
	}

	/**
	 * True only for a non-empty stored code that upper-cases to JP, KR, AU, CA or GB. This set is
	 * separate from the tier lists; GB is also in tier 2, while JP and KR are in tier 3.
	 */
	public static boolean isHighValueCountry() {
		String countryCode = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value", "");
		return StringUtils.isNotEmpty(countryCode) && (StringUtils.equals(countryCode.toUpperCase(), "JP")
				|| StringUtils.equals(countryCode.toUpperCase(), "KR")
				|| StringUtils.equals(countryCode.toUpperCase(), "AU")
				|| StringUtils.equals(countryCode.toUpperCase(), "CA")
				|| StringUtils.equals(countryCode.toUpperCase(), "GB"));
	}

	/**
	 * Publishes banner keywords from last session's average banner ecpm only when
	 * checkNeedSetSegment finds the previous open in the same install-age slot; otherwise it
	 * reports -1. When both keywords exist they become one MAX segment; a single keyword is
	 * appended to AppActivity.keywordsList. A negative hour since install skips everything,
	 * including the reset.
	 */
	public static void setBannerLastSessionAvgEcpmKeywordsWithFirstBy6326TimeSlot() {
		try {
			int currentHourSinceInstall = AppActivity.getCurrentHourSinceInstall();
			if (currentHourSinceInstall >= 0) {
				long preBusinessOpenAppTimeHour = SharedPrefsUtils.getBusinessPreOpenAppTimeHour();
				// checkNeedSetSegment also stores the current hour as the new reference when the
				// slot changed, so the next launch in this slot does publish.
				boolean isNotSetSegment = checkNeedSetSegment(currentHourSinceInstall, preBusinessOpenAppTimeHour);
				double mBannerLastSessionAvgEcpm;
				String keyword = "";
				String keywordNew = "";
				if (isNotSetSegment) {
					mBannerLastSessionAvgEcpm = -1.0;
				} else {
					// Only a positive average produces keywords; zero or negative leaves both
					// strings empty and nothing is added.
					mBannerLastSessionAvgEcpm = BannerSessionEcpmTracker.getBannerLastSessionAverageEcpm();
					if (mBannerLastSessionAvgEcpm > 0) {
						keyword = KeyWordsLevelHelper.getBannerKeyword(mBannerLastSessionAvgEcpm);
						keywordNew = KeyWordsLevelHelper.getNewAddBannerKeyword(mBannerLastSessionAvgEcpm);
					}
					if (StringUtils.isNotEmpty(keyword) && StringUtils.isNotEmpty(keywordNew)) {
						// parseKeywordsSegment may return null; then neither keyword is published,
						// but the joined string is still reported below.
						MaxSegment segment = KatAdALMaxAdapter.parseKeywordsSegment(keyword, keywordNew);
						if (segment != null) {
							AdSdkFacade.addListeners(segment.getKey(), segment.getValues());
						}
						// The report then carries both keywords joined by a comma, for example
						// "a,b".
						keyword = keyword + "," + keywordNew;
					} else if (StringUtils.isNotEmpty(keyword)) {
						AppActivity.keywordsList.add(keyword);
					} else if (StringUtils.isNotEmpty(keywordNew)) {
						AppActivity.keywordsList.add(keywordNew);
						// Keeps keyword as the single value sent to reportBannerAvgEcpm and shown
						// in the log.
						keyword = keywordNew;
					}
				}
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("setNewAddBannerLastSessionAvgEcpmKeywordsWithFirst lastSessionAvgEcpm: ").append(mBannerLastSessionAvgEcpm).append("\uff0ckeywords: ").append(keyword);
				}
				// reportBannerAvgEcpm writes -1 for any non-positive value, so the slot-mismatch
				// case reports -1.
				reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, keyword);
				//清空上次保存的记录
				BannerSessionEcpmTracker.resetCurrentDaySession();
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"setBannerLastSessionAvgEcpmKeywordsWithFirstBy6326TimeSlot");
		}
	}

	/**
	 * On the first launch it zeroes both last-show ecpms under the threshold key before reading
	 * them, so such a launch reads 0 and publishes 11 and 12. Later launches publish 21 or 22 for
	 * a type with a positive stored ecpm. Segments go under key 6428, and nothing here clears the
	 * values afterwards. Example: interstitial 4.2 stored, rewarded 0 gives [21, 12].
	 */
	public static void setSegmentKeywordBy6504(int isFirst) {
		try {
			if (isFirst == 1) {
				// The threshold value is turned into a string key by concatenation with "", so it
				// must stay stable for reads to find these writes.
				VSPUtils.setInterLastShowEcpmSince("" + VSPUtils.getInstance().getThresholdValue(), 0.0);
				VSPUtils.setRewardLastShowEcpmSince("" + VSPUtils.getInstance().getThresholdValue(), 0.0);
			}
			List<Integer> segments = new ArrayList<Integer>();
			if (VSPUtils.getInterLastShowEcpmSince("" + VSPUtils.getInstance().getThresholdValue()) > 0.0) {
				segments.add(21);
			} else {
				segments.add(11);
			}
			if (VSPUtils.getRewardLastShowEcpmSince("" + VSPUtils.getInstance().getThresholdValue()) > 0.0) {
				segments.add(22);
			} else {
				segments.add(12);
			}
			AdSdkFacade.addListeners(6428, segments);
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setSegmentKeywordBy6504");
		}
	}

	/**
	 * The "n" default matches no entry, so a missing country code returns false.
	 */
	public static boolean isTier2Country() {
		String countryCode = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value", "n");
		return tier2Countries.contains(countryCode.toUpperCase());
	}

	/**
	 * Publishes 21 or 31 for interstitial and 22 or 32 for rewarded under key 6427, from the shown
	 * flags stored under the threshold key. It copies the same flags into the corridor
	 * permissions, then clears both flags and zeroes the ecpm of any type not shown. The flags
	 * must be read before they are cleared. Example: interstitial shown, rewarded not gives [21,
	 * 32] and zeroes the rewarded ecpm.
	 */
	public static void setSegmentKeywordBy6525() {
		try {
			List<Integer> segments = new ArrayList<Integer>();
			boolean isAdShowed = VSPUtils.isInterShowedSince("" + VSPUtils.getInstance().getThresholdValue());
			if (isAdShowed) {
				segments.add(21);
			} else {
				segments.add(31);
			}
			boolean isRewardShowed = VSPUtils.isRewardShowedSince("" + VSPUtils.getInstance().getThresholdValue());
			if(isRewardShowed){
				segments.add(22);
			}else{
				segments.add(32);
			}
			AdSdkFacade.addListeners(6427, segments);
			// The corridor permission repeats last session's shown flag, so a type with no show
			// last session gets no corridor this session.
			setInterUseuCanSetCorridor(isAdShowed);
			setRewardUseuCanSetCorridor(isRewardShowed);
			VSPUtils.setInterShowedSince("" + VSPUtils.getInstance().getThresholdValue(), false);
			VSPUtils.setRewardShowedSince("" + VSPUtils.getInstance().getThresholdValue(), false);

			if(!isAdShowed){
				VSPUtils.setInterLastShowEcpmSince("" + VSPUtils.getInstance().getThresholdValue(), 0.0);
			}
			if(!isRewardShowed){
				VSPUtils.setRewardLastShowEcpmSince("" + VSPUtils.getInstance().getThresholdValue(), 0.0);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setSegmentKeywordBy6525");
		}
	}

	public static boolean isTier3Country() {
		String countryCode = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value", "n");
		return tier3Countries.contains(countryCode.toUpperCase());
	}

	/**
	 * Interstitial-only form of setSegmentKeywordBy6525: it sends a single value under 6427 and
	 * leaves the rewarded flag, ecpm and corridor permission as they are.
	 */
	public static void setSegmentKeywordBy6525ByInters() {
		try {
			List<Integer> segments = new ArrayList<Integer>();
			boolean isAdShowed = VSPUtils.isInterShowedSince("" + VSPUtils.getInstance().getThresholdValue());
			if (isAdShowed) {
				segments.add(21);
			} else {
				segments.add(31);
			}
			AdSdkFacade.addListeners(6427, segments);
			setInterUseuCanSetCorridor(isAdShowed);
			VSPUtils.setInterShowedSince("" + VSPUtils.getInstance().getThresholdValue(), false);
			if (!isAdShowed) {
				VSPUtils.setInterLastShowEcpmSince("" + VSPUtils.getInstance().getThresholdValue(), 0.0);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setSegmentKeywordBy6525ByInters");
		}
	}

	/**
	 * The "n" default matches no entry, so a missing country code returns false.
	 */
	public static boolean isTier4Country() {
		String countryCode = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value", "n");
		return tier4Countries.contains(countryCode.toUpperCase());
	}

	/**
	 * Uses ExtraBusinessHelperByBase.isRvExtraAbtest as the storage key. It publishes 1 or 11 for
	 * interstitial and 2 or 12 for rewarded under 6609 and copies the shown flags into the
	 * corridor permissions. Then it clears both shown flags and zeroes the ecpm of a type not
	 * shown. Example: nothing shown gives [11, 12].
	 */
	public static void setSegmentKeywordBy6609() {
		try {
			String abtestKey = ExtraBusinessHelperByBase.isRvExtraAbtest;
			boolean isInter = VSPUtils.isInterShowedSince(abtestKey);
			boolean isReward = VSPUtils.isRewardShowedSince(abtestKey);
			VSPUtils.setInterCanSetCorridor(abtestKey, isInter);
			VSPUtils.setRewardCanSetCorridor(abtestKey, isReward);
			List<Integer> segments = new ArrayList<Integer>();
			if (isInter) {
				segments.add(1);
			} else {
				segments.add(11);
			}
			if (isReward) {
				segments.add(2);
			} else {
				segments.add(12);
			}
			AdSdkFacade.addListeners(6609, segments);
			VSPUtils.setInterShowedSince(abtestKey, false);
			VSPUtils.setRewardShowedSince(abtestKey, false);
			if (!isInter) {
				VSPUtils.setInterLastShowEcpmSince(abtestKey, 0.0);
			}
			if (!isReward) {
				VSPUtils.setRewardLastShowEcpmSince(abtestKey, 0.0);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setSegmentKeywordBy6609");
		}
	}

	/**
	 * Builds banner keywords from the pre-install last session's last banner ecpm. It then stores
	 * -1 so the next launch reports -1 unless a new value is saved in between. A non-positive
	 * stored value adds no keyword and reports -1.
	 */
	public static void setBannerLastSessionLastEcpmSegments() {
		try {
			double lastEcpm = BannerSessionEcpmTracker.getPreInstallLastSessionLastBannerEcpmSegment();
			String reportKeyword = "";
			String keyword;
			String keywordNew;
			if (lastEcpm > 0.0) {
				keyword = KeyWordsLevelHelper.getBannerKeyword(lastEcpm);
				keywordNew = KeyWordsLevelHelper.getNewAddBannerKeyword(lastEcpm);
			} else {
				keyword = "";
				keywordNew = "";
			}
			if (StringUtils.isNotEmpty(keyword) && StringUtils.isNotEmpty(keywordNew)) {
				// A null segment skips publishing, but the joined keywords are still reported.
				MaxSegment segment = KatAdALMaxAdapter.parseKeywordsSegment(keyword, keywordNew);
				if (segment != null) {
					AdSdkFacade.addListeners(segment.getKey(), segment.getValues());
				}
				reportKeyword = keyword + "," + keywordNew;
			} else if (StringUtils.isNotEmpty(keyword)) {
				AppActivity.keywordsList.add(keyword);
				reportKeyword = keyword;
			} else if (StringUtils.isNotEmpty(keywordNew)) {
				AppActivity.keywordsList.add(keywordNew);
				reportKeyword = keywordNew;
			}
			if (DebugFlags.verboseLogging) {
				new StringBuilder().append("setBannerLastSessionLastEcpmSegments mReportBannerLastSessionKeyword: ")
						.append(reportKeyword).append("\uff0ckeywords: ").append(keyword)
						.append("\uff0cmNewAddBannerLastSessionKeyword\uff1a").append(keywordNew);
			}
			reportBannerLastEcpm(lastEcpm, reportKeyword);
			BannerSessionEcpmTracker.savePreInstallLastSessionLastBannerEcpmSegment(-1.0);
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setBannerLastSessionLastEcpmSegments");
		}
	}

	/**
	 * Same segments as setSegmentKeywordBy6609 under key 6610, but the shown flags are not cleared
	 * here; they carry into the next launch unless something else resets them. Only the ecpm of a
	 * type not shown is zeroed.
	 */
	public static void setSegmentKeywordBy6610() {
		try {
			String abtestKey = ExtraBusinessHelperByBase.isRvExtraAbtest;
			boolean isInter = VSPUtils.isInterShowedSince(abtestKey);
			boolean isReward = VSPUtils.isRewardShowedSince(abtestKey);
			VSPUtils.setInterCanSetCorridor(abtestKey, isInter);
			VSPUtils.setRewardCanSetCorridor(abtestKey, isReward);
			List<Integer> segments = new ArrayList<Integer>();
			if (isInter) {
				segments.add(1);
			} else {
				segments.add(11);
			}
			if (isReward) {
				segments.add(2);
			} else {
				segments.add(12);
			}
			AdSdkFacade.addListeners(6610, segments);
			if (!isInter) {
				VSPUtils.setInterLastShowEcpmSince(abtestKey, 0.0);
			}
			if (!isReward) {
				VSPUtils.setRewardLastShowEcpmSince(abtestKey, 0.0);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setSegmentKeywordBy6610");
		}
	}

	/**
	 * Returns false, meaning the segment should be set, only when the current and previous hours
	 * fall in the same slot: 0–72, 73–168, 169–336 or above 336. Otherwise it stores the current
	 * hour as the new reference and returns true. Example: current 100, previous 80 gives false;
	 * current 100, previous 50 stores 100 and returns true, so the next launch in that slot sets
	 * the segment.
	 */
	private static boolean checkNeedSetSegment(int currentHourSinceInstall, long preHour) {
		boolean isNotSetSegment = true;
		if (currentHourSinceInstall <= 72) {
			// In the first slot a negative stored hour, the value before any store, counts as
			// different, so a new install stores its hour and skips the segment once.
			if ((preHour < 0) || (preHour > 72)) {
				SharedPrefsUtils.setBusinessPreOpenAppTimeHour(currentHourSinceInstall);
			} else {
				isNotSetSegment = false;
			}
		} else if (currentHourSinceInstall <= 168) {//72~168
			if ((preHour > 72) && (preHour <= 168)) {
				isNotSetSegment = false;
			} else {
				SharedPrefsUtils.setBusinessPreOpenAppTimeHour(currentHourSinceInstall);
			}
		} else if (currentHourSinceInstall <= 336) {//168~336
			if ((preHour > 168) && (preHour <= 336)) {
				isNotSetSegment = false;
			} else {
				SharedPrefsUtils.setBusinessPreOpenAppTimeHour(currentHourSinceInstall);
			}
		} else if (currentHourSinceInstall <= Integer.MAX_VALUE) {//336~Integer.MAX_VALUE
			if ((preHour > 336) && (preHour <= Integer.MAX_VALUE)) {
				isNotSetSegment = false;
			} else {
				SharedPrefsUtils.setBusinessPreOpenAppTimeHour(currentHourSinceInstall);
			}
		}

		if (DebugFlags.verboseLogging) {
			new StringBuilder().append("currentHourSinceInstall\uff1a").append(currentHourSinceInstall).append(",preHour:").append(preHour).append(",isNotSetSegment:").append(isNotSetSegment);
		}
		return isNotSetSegment;
	}

	public static void setSegmentBy5976() {
		AdSdkFacade.addListeners(5976, List.of(1));
	}

	public static boolean isUsCountry() {
		String countryCode = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value", "n");
		return usCountries.contains(countryCode.toUpperCase());
	}

	/**
	 * Reads the banner max ecpm stored under the threshold key and maps a positive value through
	 * getBanner5927Keyword to a segment with no second keyword. It reports the value, then stores
	 * 0, so a second call in the same launch reports -1 unless a new max is saved. It has no
	 * try/catch, so an exception reaches the caller.
	 */
	public static void setBannerSegmentByLastSessionMaxEcpm() {
		double mBannerLastSessionMaxEcpm = VSPUtils.getBannerLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
		String keyword = "";
		if (mBannerLastSessionMaxEcpm > 0) {
			keyword = KeyWordsLevelHelper.getBanner5927Keyword(mBannerLastSessionMaxEcpm);
		}
		if (StringUtils.isNotEmpty(keyword)) {
			// Empty second keyword: only the single banner keyword feeds the segment.
			MaxSegment segment = KatAdALMaxAdapter.parseKeywordsSegment(keyword, "");
			if (segment != null) {
				AdSdkFacade.addListeners(segment.getKey(), segment.getValues());
			}
		}
		if (DebugFlags.verboseLogging) {
			new StringBuilder().append("setBannerSegmentByLastSessionMaxEcpm lastSessionMaxEcpm: ").append(mBannerLastSessionMaxEcpm).append("\uff0ckeywords: ").append(keyword);
		}
		reportBannerMaxEcpm(mBannerLastSessionMaxEcpm, keyword);
		VSPUtils.setBannerLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), 0.0);
	}

	/**
	 * Runs on the ThreadPoolManager thread, not the main thread. The field is cleared before the
	 * load so loadInterTwoWithTimeout can schedule a new timeout and the failure callback sees no
	 * pending future.
	 */
	private static void onInterstitialScheduleTimeout(AppActivity activity) {
		new StringBuilder().append("\u5ef6\u8fdf\u65f6\u95f4\u5230  interstitialSchedule:").append(interstitialSchedule);
		interstitialSchedule = null;
		BusinessHelper.loadInterstitialOne(activity);
	}

	/**
	 * Forwards the count only when ForegroundActivityHelper is enabled for the current abtest;
	 * errors are logged, never thrown.
	 */
	public static void setForegroundActivityCount(int count) {
		try {
			if (ForegroundActivityHelper.isEnabled(AppActivity.abtest)) {
				ForegroundActivityHelper.setForegroundActivityCount(count);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setForegroundActivityCount");
		}
	}

	/**
	 * Interstitial revenue is folded in only when isAbBx6407Or6426Enabled, rewarded only when
	 * isBx6407Enabled. The in-memory pair is advanced and then written over the stored one, so the
	 * stored pair holds this process's totals only. A null config does nothing.
	 */
	public static void recordAdRevenueBy6005SharePrice(WAdConfig adConfig) {
		if (adConfig != null) {
			if (WAdConfig.AdType.interstitialAd.equals(adConfig.adType) && AbTestFlags.isAbBx6407Or6426Enabled()) {
				interEcpmAndCount = BusinessManagerBy50.getNewEcpmAndCount(interEcpmAndCount, adConfig.adRevenue);
				new StringBuilder().append("interstitialEcpmAndCount:").append(interEcpmAndCount);
				SharedPrefsUtils.setCurrentDayAndSessionCountByIs(interEcpmAndCount);
			} else if (WAdConfig.AdType.rewardAd.equals(adConfig.adType) && AbTestFlags.isBx6407Enabled()) {
				rewardEcpmAndCount = BusinessManagerBy50.getNewEcpmAndCount(rewardEcpmAndCount, adConfig.adRevenue);
				new StringBuilder().append("rewardEcpmAndCount:").append(rewardEcpmAndCount);
				SharedPrefsUtils.setCurrentDayAndSessionCountByRv(rewardEcpmAndCount);
			}
		}
	}

	/**
	 * Five-second check of loadInterOneAfter5sCheckLoad. It clears interDelayTask first so a later
	 * chain can post again. If the first ORN unit is still not ready, it sets visible to false and
	 * falls back to loadInterstitialOrnWithRetry; when it is ready nothing else is loaded.
	 */
	private static void checkInterOneLoadAfterDelay(AppActivity activity) {
		try {
			interDelayTask = null;
			if (!OneOrnInterstitialAdMaxManager.getInstance().isReady()) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadInterOneAfter5sCheckLoadOrnBy6522, 5s\u540e\u63d2\u5c4f\u5e7f\u544a adUnitId: ")
							.append(OneOrnInterstitialAdMaxManager.getInstance().adUnitId).append(" is not ready");
				}
				VSPUtils.getInstance().setVisible(false);
				BusinessHelper.loadInterstitialOrnWithRetry(activity);
			} else if (DebugFlags.verboseLogging) {
				new StringBuilder()
						.append("loadInterOneAfter5sCheckLoadOrnBy6522, 5s\u540e\u63d2\u5c4f\u5e7f\u544a adUnitId: ")
						.append(OneOrnInterstitialAdMaxManager.getInstance().adUnitId).append(" is ready");
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"lambda$loadInterOneAfter5sCheckLoadOrnBy6522$5");
		}
	}

	/**
	 * Writes a per-type shown flag under a key suffixed with the abtest name, and only for
	 * bx6427us or bx6427eu; other groups and other ad types write nothing.
	 */
	public static void setHasShowAdByType6427USEU(WAdConfig.AdType adType, boolean hasShow) {
		try {
			if (StringUtils.equals(AppActivity.abtest, "bx6427us")
					|| StringUtils.equals(AppActivity.abtest, "bx6427eu")) {
				if (WAdConfig.AdType.interstitialAd == adType) {
					VSPUtils.getInstance().getMmkv().putBoolean("inter_6427_useu_" + AppActivity.abtest, hasShow);
				} else if (WAdConfig.AdType.rewardAd == adType) {
					VSPUtils.getInstance().getMmkv().putBoolean("reward_6427_useu_" + AppActivity.abtest, hasShow);
				}
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setHasShowAdByType6427USEU");
		}
	}

	/**
	 * Chooses where a shown flag is stored by AB group. With isExtraAbtestShowedGroup it uses the
	 * extra-abtest key. Outside the 6525 and V5 groups it uses the threshold key for bx9958other,
	 * interstitial only, or the abtest name for bx6428us, bx6428eu and bx6503. Inside those groups
	 * it uses the threshold key for either type. Any other group writes nothing.
	 */
	public static void setShowedSince(WAdConfig.AdType adType, boolean showed) {
		try {
			if (AbTestFlags.isExtraAbtestShowedGroup()) {
				if (WAdConfig.AdType.interstitialAd.equals(adType)) {
					VSPUtils.setInterShowedSince(ExtraBusinessHelperByBase.isRvExtraAbtest, showed);
				} else if (WAdConfig.AdType.rewardAd.equals(adType)) {
					VSPUtils.setRewardShowedSince(ExtraBusinessHelperByBase.isRvExtraAbtest, showed);
				}
			} else if (!AbTestFlags.isRvExtraBx6525Enabled() && !AbTestFlags.isV5Group()) {
				if (StringUtils.equals(AppActivity.abtest, "bx9958other")) {
					if (WAdConfig.AdType.interstitialAd.equals(adType)) {
						VSPUtils.setInterShowedSince("" + VSPUtils.getInstance().getThresholdValue(), showed);
					}
				} else if (StringUtils.equals(AppActivity.abtest, "bx6428us")
						|| StringUtils.equals(AppActivity.abtest, "bx6428eu")
						|| StringUtils.equals(AppActivity.abtest, "bx6503")) {
					if (WAdConfig.AdType.interstitialAd.equals(adType)) {
						VSPUtils.setInterShowedSince(AppActivity.abtest, showed);
					} else if (WAdConfig.AdType.rewardAd.equals(adType)) {
						VSPUtils.setRewardShowedSince(AppActivity.abtest, showed);
					}
				}
			} else if (WAdConfig.AdType.interstitialAd.equals(adType)) {
				VSPUtils.setInterShowedSince("" + VSPUtils.getInstance().getThresholdValue(), showed);
			} else if (WAdConfig.AdType.rewardAd.equals(adType)) {
				VSPUtils.setRewardShowedSince("" + VSPUtils.getInstance().getThresholdValue(), showed);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setShowedSince");
		}
	}

	/**
	 * Five-second check of loadInterTwoAfter5sCheckLoadOneOrOrnBy6523. A ready second ORN unit
	 * moves on to the first unit; a unit still not ready falls back to
	 * loadInterstitialOrnWithRetry. Either way one more load starts.
	 */
	private static void checkInterTwoLoadAfterDelay(AppActivity activity) {
		try {
			interDelayTask = null;
			if (TwoOrnInterstitialAdMaxManager.getInstance().isReady()) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadInterTwoAfter5sCheckLoadOneOrOrnBy6523, 5s\u540e\u63d2\u5c4f\u5e7f\u544a adUnitId: ")
							.append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId).append(" is ready");
				}
				BusinessHelper.loadInterstitialOne(activity);
			} else {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadInterTwoAfter5sCheckLoadOneOrOrnBy6523, 5s\u540e\u63d2\u5c4f\u5e7f\u544a adUnitId: ")
							.append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId).append(" is not ready");
				}
				BusinessHelper.loadInterstitialOrnWithRetry(activity);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"lambda$loadInterTwoAfter5sCheckLoadOneOrOrnBy6523$6");
		}
	}

	/**
	 * Stores is_first as the session count. On a returning launch it adds interstitial keywords
	 * from last session's pair, then resets that pair to the default. getInt throws for a
	 * non-numeric is_first; the catch logs it and the reset is skipped, so the old pair remains.
	 */
	public static void setInsertKeyWordByPreSession(ArrayList<String> keywordsList, JSONObject jsonObject) {
		try {
			if (jsonObject.has("is_first")) {
				//多次启动后设置值
				int isFirst = jsonObject.getInt("is_first");
				new StringBuilder().append("isFirst:").append(isFirst);
				VSPUtils.getInstance().setSessionCount(isFirst);
				if (isFirst != 1) {
					BusinessManagerBy50.addInterKeywordsByEcpm(keywordsList);
				}
				//重置信息
				SharedPrefsUtils.setCurrentDayAndSessionCountByIs(BusinessManagerBy50.defaultEcpmAndCount);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setInsertKeyWordByPreSession");
		}
	}

	private static void onInterOneDelayElapsed(AppActivity activity) {
		BusinessHelper.loadInterstitialOne(activity);
	}

	/**
	 * Multiplies the stored per-impression revenue by 1000 before looking up the keyword, for
	 * example 0.004 becomes 4.0. A zero or missing value adds nothing.
	 */
	private static void addInterKeywordByLastShowEcpm(ArrayList<String> keywordsList) {
		double lastShowEcpm = VSPUtils.getInstance().getMmkv()
				.decodeDouble("key_interstitial_last_show_ecpm", 0.0);
		new StringBuilder().append("lastShowEcpm:").append(lastShowEcpm);
		if (lastShowEcpm > 0.0) {
			String interKeyWordsByEcpm = KeyWordsLevelHelper.getInterKeyword(lastShowEcpm * 1000.0);
			new StringBuilder().append("interKeyWordsByEcpm:").append(interKeyWordsByEcpm);
			keywordsList.add(interKeyWordsByEcpm);
		}
	}

	/**
	 * Check for loadThreeInterAfter5sCheckLoadOne: if the second ORN unit is not ready after five
	 * seconds, it loads the first unit; a ready unit needs nothing more.
	 */
	private static void checkThreeInterLoadAfterDelay(AppActivity activity) {
		try {
			interDelayTask = null;
			if (!TwoOrnInterstitialAdMaxManager.getInstance().isReady()) {
				BusinessHelper.loadInterstitialOne(activity);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"lambda$loadThreeInterAfter5sCheckLoadOne$4");
		}
	}

	/**
	 * Adds "1214:101" when media_source is organic in any case, or when media_source is not
	 * organic but af_status is. Example: media_source empty and af_status "Organic" gives the
	 * keyword; media_source "x" and af_status "other" adds nothing. A null list returns at once.
	 */
	public static void addOrganicKeyword(ArrayList<String> keywordsList) {
		if (keywordsList == null) {
			return;
		}
		VSPUtils instance = VSPUtils.getInstance();
		String keyword = "";
		String mediaSource = instance.getStringOrDefault("media_source", "");
		String afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
		new StringBuilder().append("6008\u65b9\u6848mediaSource:").append(mediaSource).append(",afStatus:").append(afStatus);
		boolean empty = TextUtils.isEmpty(mediaSource);
		String organicKeyword = "1214:101";
		if (!empty && "organic".equals(mediaSource.toLowerCase())) {
			keyword = "1214:101";
		}
		// af_status only counts when media_source gave no keyword
		if (!TextUtils.isEmpty(keyword) || TextUtils.isEmpty(afStatus) || !"organic".equals(afStatus.toLowerCase())) {
			organicKeyword = keyword;
		}
		if (!TextUtils.isEmpty(organicKeyword)) {
			keywordsList.add(organicKeyword);
		}
	}

	/**
	 * AdMob form of checkThreeInterLoadAfterDelay: it checks AdmobInterstitialManager2.isReady5
	 * instead of the ORN manager before loading the first unit.
	 */
	private static void checkThreeInterAdmobLoadAfterDelay(AppActivity activity) {
		try {
			interDelayTask = null;
			if (!AdmobInterstitialManager2.getInstance().isReady5()) {
				BusinessHelper.loadInterstitialOne(activity);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"lambda$loadThreeInterAfter5sCheckLoadOneByAdmob$10");
		}
	}

	/**
	 * Adds a fixed keyword; a null list throws inside the try and is only logged.
	 */
	public static void setKeyWordByBannerSession(ArrayList<String> keywordsList) {
		try {
			keywordsList.add("5506:1");
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setKeyWordByBannerSession");
		}
	}

	/**
	 * Five-second check for loadThreeRewardAfter5sCheckLoadOne: if MaxRewardAdManager is not
	 * ready, it falls back to loadRewardTwo.
	 */
	private static void checkThreeRewardLoadAfterDelay(AppActivity activity) {
		try {
			rewardDelayTask = null;
			if (!MaxRewardAdManager.getInstance().isReady()) {
				loadRewardTwo(activity);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"lambda$loadThreeRewardAfter5sCheckLoadOne$7");
		}
	}

	/**
	 * Case-insensitive country mapping: US gives 5206:1, JP, KR or CN give 5206:2, the eight tier
	 * 2 codes give 5206:3, and anything else, including the "n2" default, gives 5206:4. The codes
	 * are written out here rather than taken from the tier lists, so editing a list does not
	 * change this method.
	 */
	public static void setKeyWordByCountry5206(ArrayList<String> keywordsList) {
		String countryCode = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value", "n2");
		keywordsList.add("US".equalsIgnoreCase(countryCode) ? "5206:1"
				: !"JP".equalsIgnoreCase(countryCode) && !"KR".equalsIgnoreCase(countryCode) && !"CN".equalsIgnoreCase(countryCode)
				? !"DE".equalsIgnoreCase(countryCode) && !"GB".equalsIgnoreCase(countryCode) && !"FR".equalsIgnoreCase(countryCode)
				&& !"IT".equalsIgnoreCase(countryCode) && !"ES".equalsIgnoreCase(countryCode) && !"CH".equalsIgnoreCase(countryCode)
				&& !"SE".equalsIgnoreCase(countryCode) && !"NL".equalsIgnoreCase(countryCode) ? "5206:4" : "5206:3" : "5206:2");
	}

	/**
	 * AdMob form of the rewarded check: TwoAdmobRewardAdManager.isReady7 decides whether
	 * loadRewardTwo runs.
	 */
	private static void checkThreeRewardAdmobLoadAfterDelay(AppActivity activity) {
		try {
			rewardDelayTask = null;
			if (!TwoAdmobRewardAdManager.obtain().isReady7()) {
				loadRewardTwo(activity);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"lambda$loadThreeRewardAfter5sCheckLoadOneByAdmob$11");
		}
	}

	/**
	 * Five-second check for loadThreeRewardAfter5sCheckLoadTwoOrPaBy6523: a ready
	 * MaxRewardAdManager moves on to loadRewardTwo, otherwise loadRewardPaWithRetry runs, so one
	 * more load starts in both cases.
	 */
	private static void checkThreeRewardTwoOrPaAfterDelay(AppActivity activity) {
		try {
			rewardDelayTask = null;
			if (MaxRewardAdManager.getInstance().isReady()) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadThreeRewardAfter5sCheckLoadTwoOrPaBy6523, 5s\u540e\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a adUnitId: ")
							.append(MaxRewardAdManager.getInstance().adUnitId).append(" is ready");
				}
				loadRewardTwo(activity);
			} else {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadThreeRewardAfter5sCheckLoadTwoOrPaBy6523, 5s\u540e\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a adUnitId: ")
							.append(MaxRewardAdManager.getInstance().adUnitId).append(" is not ready");
				}
				loadRewardPaWithRetry(activity);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"lambda$loadThreeRewardAfter5sCheckLoadTwoOrPaBy6523$9");
		}
	}

	/**
	 * Five-second check for loadTwoRewardAfter5sCheckLoadPaBy6522. If the PA unit is not ready, it
	 * sets loaded to false and starts loadRewardPaWithRetry; a ready unit needs nothing.
	 */
	private static void checkTwoRewardPaAfterDelay(AppActivity activity) {
		try {
			rewardDelayTask = null;
			if (!TwoPaRewardAdMaxManager.getInstance().isReady()) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadTwoRewardAfter5sCheckLoadPaBy6522, 5s\u540e\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a adUnitId: ")
							.append(TwoPaRewardAdMaxManager.getInstance().adUnitId).append(" is not ready");
				}
				VSPUtils.getInstance().setLoaded(false);
				loadRewardPaWithRetry(activity);
			} else if (DebugFlags.verboseLogging) {
				new StringBuilder()
						.append("loadTwoRewardAfter5sCheckLoadPaBy6522, 5s\u540e\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a adUnitId: ")
						.append(TwoPaRewardAdMaxManager.getInstance().adUnitId).append(" is ready");
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"lambda$loadTwoRewardAfter5sCheckLoadPaBy6522$8");
		}
	}

	/**
	 * Synchronized on the class. It sets the session count to 0 and appends both types' keywords
	 * without resetting the stored pairs, so the same pairs feed the next launch too.
	 */
	public static synchronized void setKeyWordByPerSessionNotClear(ArrayList<String> keywordsList) {
		try {
			VSPUtils.getInstance().setSessionCount(0);
			BusinessManagerBy50.addInterKeywordsByEcpm(keywordsList);
			BusinessManagerBy50.addRvKeywordsByEcpm(keywordsList);
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setKeyWordByPerSessionNotClear");
		}
	}

	private static void onRewardTwoDelayElapsed(AppActivity activity) {
		loadRewardTwo(activity);
	}

	/**
	 * Uses VSPUtils hours since install rather than AppActivity's, giving 6007:1 up to 48 hours
	 * and 6007:2 after; a null list throws and is logged.
	 */
	public static void setKeyWordByPreSessionBy6005other(ArrayList<String> keywordsList, JSONObject jsonObject) {
		try {
			if (VSPUtils.getInstance().getHoursSinceInstall() <= 48) {
				keywordsList.add("6007:1");
			} else {
				keywordsList.add("6007:2");
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setKeyWordByPreSessionBy6005other");
		}
	}

	/**
	 * Clears the field before loading so loadRewardThreeWithTimeout can schedule again; runs on
	 * the ThreadPoolManager thread.
	 */
	private static void onRewardScheduleTimeout(AppActivity activity) {
		rewardSchedule = null;
		loadRewardTwo(activity);
	}

	/**
	 * Adds 815:1 only within 24 hours since install; later launches and a null list add nothing.
	 */
	public static void setKeyWordByPreSessionByNewUserAnd24Hour(ArrayList<String> keywordsList, JSONObject jsonObject) {
		try {
			if (AppActivity.getCurrentHourSinceInstall() <= 24 && keywordsList != null) {
				keywordsList.add("815:1");
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"setKeyWordByPreSessionByNewUserAnd24Hour");
		}
	}

	/**
	 * Loads the first interstitial unit and posts a five-second check. A failure that is not a
	 * still-loading message cancels the check and starts the ORN retry at once. A success sets
	 * visible, cancels the check and also loads the ORN unit without retry. If neither arrives in
	 * five seconds, checkInterOneLoadAfterDelay decides.
	 */
	public static void loadInterOneAfter5sCheckLoad(AppActivity activity) {
		AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {

			@Override
			public void onLoadFailed(String adUnitId, final String paramMessage) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("loadInterOneAfter5sCheckLoadOrnBy6522, load interstitial ad fail ,").append(paramMessage).append(", adUnitId:").append(adUnitId);
				}
				// This check is ad.adx2.BusinessHelper, not the imported
				// app.business.BusinessHelper that performs the loads.
				if (!ad.adx2.BusinessHelper.isAdLoadingMessage(paramMessage)) {
					VSPUtils.getInstance().setVisible(false);
					removeInterDelayTask();
					BusinessHelper.loadInterstitialOrnWithRetry(activity);
				}
			}

			@Override
			public void onLoadSuccess(final WAdConfig param) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("loadInterOneAfter5sCheckLoadOrnBy6522,  load interstitial ad success, adUnitId: ").append(param.adUnitId);
				}
				VSPUtils.getInstance().setVisible(true);
				removeInterDelayTask();
				// On success the ORN unit is loaded without the retry wrapper, so a later failure
				// there is not retried from here.
				BusinessHelper.loadInterstitialOrn(activity);
			}

		});
		try {
			// A check already pending from another chain is kept, and its fallback logic applies,
			// not this chain's.
			if (interDelayTask == null) {
				interDelayTask = new DelayedTask(() -> {
					checkInterOneLoadAfterDelay(activity);
				});
				// 1000 * 5 = 5000 ms.
				mainHandler.postDelayed(interDelayTask, 1000 * 5);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "loadInterOneAfter5sCheckLoadOrnBy6522");
		}
	}

	/**
	 * Buckets hours since install: up to 24 gives 815:1, 25–48 gives 1031:2, 49–96 gives 1031:3,
	 * 97–336 gives 1031:4, beyond 336 nothing. Example: hour 60 gives 1031:3. A negative hour also
	 * falls in the first bucket.
	 */
	public static void setKeyWordByPreSessionByNewUserAnd24HourByBx5526(ArrayList<String> keywordsList) {
		if (keywordsList != null) {
			try {
				int currentHourSinceInstall = AppActivity.getCurrentHourSinceInstall();
				String segmentKeyword = "";
				if (currentHourSinceInstall <= 24) {
					segmentKeyword = "815:1";
				} else if (currentHourSinceInstall <= 48) {
					segmentKeyword = "1031:2";
				} else if (currentHourSinceInstall <= 96) {
					segmentKeyword = "1031:3";
				} else if (currentHourSinceInstall <= 336) {
					segmentKeyword = "1031:4";
				}
				if (!TextUtils.isEmpty(segmentKeyword)) {
					keywordsList.add(segmentKeyword);
				}
			} catch (Exception e) {
				ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
						"setKeyWordByPreSessionByNewUserAnd24HourByBx5526");
			}
		}
	}

	/**
	 * Loads the second interstitial unit with a five-second check. A success cancels the check and
	 * loads the first unit; a failure that is not a still-loading message cancels it and starts
	 * the ORN retry.
	 */
	public static void loadInterTwoAfter5sCheckLoadOneOrOrnBy6523(AppActivity activity) {
		AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {

			@Override
			public void onLoadFailed(final String paramAdUnitId, final String paramMessage) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("loadInterTwoAfter5sCheckLoadOneOrOrnBy6523, load interstitial ad fail ,").append(paramMessage).append(", adUnitId:").append(paramAdUnitId);
				}

				if (!ad.adx2.BusinessHelper.isAdLoadingMessage(paramMessage)) {
					removeInterDelayTask();
					BusinessHelper.loadInterstitialOrnWithRetry(activity);
				}
			}

			@Override
			public void onLoadSuccess(final WAdConfig param) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("loadInterTwoAfter5sCheckLoadOneOrOrnBy6523, load interstitial ad success, adUnitId: ").append(param.adUnitId);
				}
				removeInterDelayTask();
				BusinessHelper.loadInterstitialOne(activity);
			}
		});

		try {
			if (interDelayTask == null) {
				interDelayTask = new DelayedTask(() -> {
					checkInterTwoLoadAfterDelay(activity);
				});
				mainHandler.postDelayed(interDelayTask, 1000 * 5);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"loadInterTwoAfter5sCheckLoadOneOrOrnBy6523");
		}
	}

	/**
	 * Adds 6007:1 only within 48 hours since install; later launches add nothing, unlike the
	 * 6005other variant which adds 6007:2.
	 */
	public static void setKeyWordByPreSessionByNewUserAnd48HourBy6005(ArrayList<String> keywordsList, JSONObject jsonObject) {
		try {
			if (AppActivity.getCurrentHourSinceInstall() <= 48 && keywordsList != null) {
				keywordsList.add("6007:1");
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"setKeyWordByPreSessionByNewUserAnd48HourBy6005");
		}
	}

	/**
	 * The lambda is not kept, so removeInterDelayTask cannot cancel this delayed load.
	 */
	public static void loadInterOneDelayed(AppActivity activity, long delayMillis) {
		mainHandler.postDelayed(() -> onInterOneDelayElapsed(activity), delayMillis);
	}

	/**
	 * Same 48-hour rule as the 6005 variant; a null list is skipped by the condition rather than
	 * caught.
	 */
	public static void setKeyWordByPreSessionByNewUserAnd48HourBy6024(ArrayList<String> keywordsList) {
		try {
			if (AppActivity.getCurrentHourSinceInstall() <= 48 && keywordsList != null) {
				keywordsList.add("6007:1");
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"setKeyWordByPreSessionByNewUserAnd48HourBy6024");
		}
	}

	/**
	 * Loads the default rewarded unit. Any failure, including a still-loading message, sends
	 * rewardFail to the game through evalString. There is no retry here, which is why
	 * loadRewardPaWithRetry uses this method for its single retry.
	 */
	public static void loadRewardPa(AppActivity activity) {
		AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
			@Override
			public void onAdFailed(String adUnitId, String message) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("loadRewardPa fail, errorMsg:").append(message).append(", adUnitId: ")
							.append(adUnitId);
				}
				AppActivity.evalString("rewardCallback", "rewardFail");
			}

			@Override
			public void onAdLoaded(WAdConfig config) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("loadRewardPa  load success, adsource:").append(config.networkName)
							.append(", adUnitId: ").append(config.adUnitId);
				}
			}
		});
	}

	/**
	 * Reads VSPUtils hours since install: up to 48 gives 6007:1, otherwise 6007:2; a null list
	 * throws and is logged.
	 */
	public static void setKeyWordByPreSessionByNewUserAnd48HourBy6024jkc(ArrayList<String> keywordsList) {
		try {
			if (VSPUtils.getInstance().getHoursSinceInstall() <= 48) {
				keywordsList.add("6007:1");
			} else {
				keywordsList.add("6007:2");
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"setKeyWordByPreSessionByNewUserAnd48HourBy6024jkc");
		}
	}

	/**
	 * Each failure sends rewardFail to the game before any retry, so one call can produce two
	 * rewardFail messages when the retry also fails. The retry is posted to mainHandler rather
	 * than run inside the callback.
	 */
	public static void loadRewardPaWithRetry(AppActivity activity) {
		AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
			@Override
			public void onAdFailed(String adUnitId, String message) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("loadRewardPa fail, errorMsg:").append(message).append(", adUnitId: ")
							.append(adUnitId);
				}
				AppActivity.evalString("rewardCallback", "rewardFail");
				if (!ad.adx2.BusinessHelper.isAdLoadingMessage(message)) {
					if (DebugFlags.verboseLogging) {
						new StringBuilder().append("loadRewardPa, \u5931\u8d25\u91cd\u8bd51\u6b21\uff0cadUnitId: ")
								.append(adUnitId);
					}
					// retry once without a further retry
					BusinessHelper2.mainHandler.post(new Runnable() {
						@Override
						public void run() {
							BusinessHelper2.loadRewardPa(activity);
						}
					});
				}
			}

			@Override
			public void onAdLoaded(WAdConfig config) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("loadRewardPa  load success, adUnitId:").append(config.adUnitId);
				}
			}
		});
	}

	/**
	 * Takes the average of last session's shown pair and falls back to the load-success pair when
	 * it is not positive. Multiplied by 1000, the value is stored in slot 1 and graded by
	 * interSegmentLevel. Example: average 0.004 becomes 4.0 and level 4 under 7121. Nothing is
	 * published when both averages are zero or negative.
	 */
	private static void setKeyWordByPreSessionEcpmByInter6602() {
		try {
			double ecpm = BusinessManagerBy50.getAverageEcpm(SharedPrefsUtils.getCurrentDayAndSessionCountByIs());
			if (DebugFlags.verboseLogging) {
				new StringBuilder().append("show success inter SegmentByEcpm:").append(ecpm * 1000.0);
			}
			if (ecpm <= 0.0) {
				ecpm = BusinessManagerBy50.getAverageEcpm(SharedPrefsUtils.getLoadSuccessCountByIs());
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("load success inter SegmentByEcpm:").append(ecpm * 1000.0);
				}
			}
			if (ecpm > 0.0) {
				VSPUtils instance = VSPUtils.getInstance();
				double ecpmValue = ecpm * 1000.0;
				instance.setEcpmSlot1(ecpmValue);
				int level = interSegmentLevel(ecpmValue);
				AdSdkFacade.addListeners(7121, List.of(level));
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setKeyWordByPreSessionEcpmByIs6602");
		}
	}

	/**
	 * Third rewarded unit without fallback; every failure sends rewardFail to the game.
	 */
	public static void loadRewardThree(AppActivity activity) {
		AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
			@Override
			public void onAdFailed(String adUnitId, String message) {
				new StringBuilder().append("loadRewardThree fail, errorMsg:").append(message);
				AppActivity.evalString("rewardCallback", "rewardFail");
			}

			@Override
			public void onAdLoaded(WAdConfig config) {
				new StringBuilder().append("loadRewardThree  load success, adsource:").append(config.networkName);
			}
		});
	}

	/**
	 * Rewarded twin of the interstitial method, using slot 2, rewardSegmentLevel and key 7122.
	 * Example: average 0.012 becomes 12.0 and level 5.
	 */
	private static void setKeyWordByPreSessionEcpmByReward6602() {
		try {
			double ecpm = BusinessManagerBy50.getAverageEcpm(SharedPrefsUtils.getCurrentDayAndSessionCountByRv());
			if (DebugFlags.verboseLogging) {
				new StringBuilder().append("show success reward SegmentByEcpm:").append(ecpm * 1000.0);
			}
			if (ecpm <= 0.0) {
				ecpm = BusinessManagerBy50.getAverageEcpm(SharedPrefsUtils.getLoadSuccessCountByRv());
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("load success reward SegmentByEcpm:").append(ecpm * 1000.0);
				}
			}
			if (ecpm > 0.0) {
				VSPUtils instance = VSPUtils.getInstance();
				double ecpmValue = ecpm * 1000.0;
				instance.setEcpmSlot2(ecpmValue);
				int level = rewardSegmentLevel(ecpmValue);
				AdSdkFacade.addListeners(7122, List.of(level));
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setKeyWordByPreSessionEcpmByRv6602");
		}
	}

	/**
	 * Second rewarded unit without fallback; a failure only reports rewardFail.
	 */
	public static void loadRewardTwo(AppActivity activity) {
		AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
			@Override
			public void onAdFailed(String adUnitId, String message) {
				new StringBuilder().append("loadRewardTwo fail, errorMsg:").append(message);
				AppActivity.evalString("rewardCallback", "rewardFail");
			}

			@Override
			public void onAdLoaded(WAdConfig config) {
				new StringBuilder().append("loadRewardTwo  load success, adsource:").append(config.networkName);
			}
		});
	}

	public static void setKeyWordBy5207(ArrayList<String> keywordsList) {
		keywordsList.add("5207:1");
	}

	/**
	 * Loads the second interstitial unit with a five-second check. A success just cancels the
	 * check. A failure that is not a still-loading message cancels it and loads the first unit. If
	 * nothing arrives in five seconds, checkThreeInterLoadAfterDelay loads the first unit unless
	 * the second ORN unit is ready.
	 */
	public static void loadThreeInterAfter5sCheckLoadOne(AppActivity activity) {
		AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
			@Override
			public void onLoadFailed(String adUnitId, String message) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadThreeInterAfter5sCheckLoadOne  loadtwo onInterstitialLoadFail adUnitId:")
							.append(adUnitId).append(",message:").append(message);
				}
				if (!ad.adx2.BusinessHelper.isAdLoadingMessage(message)) {
					removeInterDelayTask();
					BusinessHelper.loadInterstitialOne(activity);
				}
			}

			@Override
			public void onLoadSuccess(WAdConfig config) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadThreeInterAfter5sCheckLoadOne loadtwo onInterstitialLoadSuccess adUnitId: ")
							.append(config.adUnitId);
				}
				removeInterDelayTask();
			}
		});
		try {
			if (interDelayTask == null) {
				interDelayTask = new DelayedTask(() -> {
					checkThreeInterLoadAfterDelay(activity);
				});
				mainHandler.postDelayed(interDelayTask, 1000 * 5);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "loadThreeInterAfter5sCheckLoadOne");
		}
	}

	public static void setKeyWordForBX5508(ArrayList<String> keywordsList) {
		try {
			keywordsList.add("5508:1");
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setKeyWordForBX5508");
		}
	}

	/**
	 * AdMob form of loadThreeInterAfter5sCheckLoadOne; only its five-second check differs, using
	 * AdmobInterstitialManager2.
	 */
	public static void loadThreeInterAfter5sCheckLoadOneByAdmob(AppActivity activity) {
		AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
			@Override
			public void onLoadFailed(String adUnitId, String message) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadThreeInterAfter5sCheckLoadOneByAdmob  loadtwo onInterstitialLoadFail adUnitId:")
							.append(adUnitId).append(",message:").append(message);
				}
				if (!ad.adx2.BusinessHelper.isAdLoadingMessage(message)) {
					removeInterDelayTask();
					BusinessHelper.loadInterstitialOne(activity);
				}
			}

			@Override
			public void onLoadSuccess(WAdConfig config) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadThreeInterAfter5sCheckLoadOneByAdmob loadtwo onInterstitialLoadSuccess adUnitId: ")
							.append(config.adUnitId);
				}
				removeInterDelayTask();
			}
		});
		try {
			if (interDelayTask == null) {
				interDelayTask = new DelayedTask(() -> {
					checkThreeInterAdmobLoadAfterDelay(activity);
				});
				mainHandler.postDelayed(interDelayTask, 1000 * 5);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"loadThreeInterAfter5sCheckLoadOneByAdmob");
		}
	}

	public static void setKeyWordBy5526(ArrayList<String> keywordsList) {
		if (keywordsList != null) {
			keywordsList.add("5526:1");
		}
	}

	/**
	 * Loads the third rewarded unit with a five-second check. A success cancels the check; a
	 * failure that is not a still-loading message cancels it and loads the second unit. The check
	 * loads the second unit only when MaxRewardAdManager is not ready.
	 */
	public static void loadThreeRewardAfter5sCheckLoadOne(AppActivity activity) {
		AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
			@Override
			public void onAdFailed(String adUnitId, String message) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadThreeRewardAfter5sCheckLoadOne  loadThree onRewardLoadFile adUnitId:")
							.append(adUnitId).append(",message:").append(message);
				}
				if (!ad.adx2.BusinessHelper.isAdLoadingMessage(message)) {
					removeRewardDelayTask();
					loadRewardTwo(activity);
				}
			}

			@Override
			public void onAdLoaded(WAdConfig config) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadThreeRewardAfter5sCheckLoadOne  loadThree onRewardLoadSuccess adUnitId:")
							.append(config.adUnitId);
				}
				removeRewardDelayTask();
			}
		});
		try {
			if (rewardDelayTask == null) {
				rewardDelayTask = new DelayedTask(() -> {
					checkThreeRewardLoadAfterDelay(activity);
				});
				mainHandler.postDelayed(rewardDelayTask, 1000 * 5);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "loadThreeRewardAfter5sCheckLoadOne");
		}
	}

	/**
	 * A non-empty media_source is mapped through mediaSourceSegment5527 and af_status is ignored,
	 * even when the source is unknown and maps to nothing. Only an empty media_source falls back
	 * to af_status, and that comparison is exact: "Organic" matches, "organic" does not.
	 */
	public static void setKeyWordByMediaSource5527(ArrayList<String> keywordsList) {
		if (keywordsList == null) {
			return;
		}
		String mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
		String afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
		if (!TextUtils.isEmpty(mediaSource)) {
			String keyword = mediaSourceSegment5527(mediaSource);
			if (!TextUtils.isEmpty(keyword)) {
				keywordsList.add(keyword);
			}
		} else if (!TextUtils.isEmpty(afStatus) && "Organic".equals(afStatus)) {
			String keyword = mediaSourceSegment5527("organic");
			if (!TextUtils.isEmpty(keyword)) {
				keywordsList.add(keyword);
			}
		}
	}

	/**
	 * AdMob form of loadThreeRewardAfter5sCheckLoadOne; its check uses
	 * TwoAdmobRewardAdManager.isReady7.
	 */
	public static void loadThreeRewardAfter5sCheckLoadOneByAdmob(AppActivity activity) {
		AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
			@Override
			public void onAdFailed(String adUnitId, String message) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadThreeRewardAfter5sCheckLoadOneByAdmob  loadThree onRewardLoadFile adUnitId:")
							.append(adUnitId).append(",message:").append(message);
				}
				if (!ad.adx2.BusinessHelper.isAdLoadingMessage(message)) {
					removeRewardDelayTask();
					loadRewardTwo(activity);
				}
			}

			@Override
			public void onAdLoaded(WAdConfig config) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadThreeRewardAfter5sCheckLoadOneByAdmob  loadThree onRewardLoadSuccess adUnitId:")
							.append(config.adUnitId);
				}
				removeRewardDelayTask();
			}
		});
		try {
			if (rewardDelayTask == null) {
				rewardDelayTask = new DelayedTask(() -> {
					checkThreeRewardAdmobLoadAfterDelay(activity);
				});
				mainHandler.postDelayed(rewardDelayTask, 1000 * 5);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"loadThreeRewardAfter5sCheckLoadOneByAdmob");
		}
	}

	public static void setKeyWordBy5724(ArrayList<String> keywordsList) {
		if (keywordsList != null) {
			keywordsList.add("5724:1");
		}
	}

	/**
	 * Loads the third rewarded unit with a five-second check. A success cancels the check and
	 * loads the second unit; a failure that is not a still-loading message cancels it and starts
	 * loadRewardPaWithRetry.
	 */
	public static void loadThreeRewardAfter5sCheckLoadTwoOrPaBy6523(AppActivity activity) {
		AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
			@Override
			public void onAdFailed(String adUnitId, String message) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("loadThreeRewardAfter5sCheckLoadTwoOrPaBy6523, load reward ad fail ,")
							.append(message).append(", adUnitId:").append(adUnitId);
				}
				if (!ad.adx2.BusinessHelper.isAdLoadingMessage(message)) {
					removeRewardDelayTask();
					loadRewardPaWithRetry(activity);
				}
			}

			@Override
			public void onAdLoaded(WAdConfig config) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadThreeRewardAfter5sCheckLoadTwoOrPaBy6523, load reward ad success, adUnitId: ")
							.append(config.adUnitId);
				}
				removeRewardDelayTask();
				loadRewardTwo(activity);
			}
		});
		try {
			if (rewardDelayTask == null) {
				rewardDelayTask = new DelayedTask(() -> {
					checkThreeRewardTwoOrPaAfterDelay(activity);
				});
				mainHandler.postDelayed(rewardDelayTask, 1000 * 5);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"loadThreeRewardAfter5sCheckLoadTwoOrPaBy6523");
		}
	}

	public static void setKeyWordBy5725(ArrayList<String> keywordsList) {
		if (keywordsList != null) {
			keywordsList.add("5725:1");
		}
	}

	/**
	 * Loads the second rewarded unit with a five-second check. A success sets loaded to true,
	 * cancels the check and loads the PA unit. A failure that is not a still-loading message sets
	 * loaded to false, cancels the check and starts the PA retry.
	 */
	public static void loadTwoRewardAfter5sCheckLoadPaBy6522(AppActivity activity) {
		AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
			@Override
			public void onAdFailed(String adUnitId, String message) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("loadTwoRewardAfter5sCheckLoadPaBy6522, load reward ad fail ,")
							.append(message).append(", adUnitId:").append(adUnitId);
				}
				if (!ad.adx2.BusinessHelper.isAdLoadingMessage(message)) {
					VSPUtils.getInstance().setLoaded(false);
					removeRewardDelayTask();
					loadRewardPaWithRetry(activity);
				}
			}

			@Override
			public void onAdLoaded(WAdConfig config) {
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("loadTwoRewardAfter5sCheckLoadPaBy6522, load reward ad success, adUnitId: ")
							.append(config.adUnitId);
				}
				VSPUtils.getInstance().setLoaded(true);
				removeRewardDelayTask();
				loadRewardPa(activity);
			}
		});
		try {
			if (rewardDelayTask == null) {
				rewardDelayTask = new DelayedTask(() -> {
					checkTwoRewardPaAfterDelay(activity);
				});
				mainHandler.postDelayed(rewardDelayTask, 1000 * 5);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "loadTwoRewardAfter5sCheckLoadPaBy6522");
		}
	}

	/**
	 * On a returning launch it turns both stored last-show revenues into per-thousand values by
	 * multiplying by 1000. It stores them in slots 3 and 4, even when zero, and adds a keyword for
	 * each positive value. On every launch that carries is_first it then clears both stored
	 * values, so each value is used once. In this class recordAdRevenue writes these keys.
	 */
	public static void setKeywordByLastShowEcpm(ArrayList<String> keywordsList, JSONObject jsonObject) {
		try {
			if (jsonObject.has("is_first")) {
				//多次启动后设置值
				int isFirst = jsonObject.getInt("is_first");
				new StringBuilder().append("isFirst:").append(isFirst);
				VSPUtils.getInstance().setSessionCount(isFirst);
				if (isFirst != 1) {
					double interLastShowEcpm = VSPUtils.getInstance().getMmkv()
							.decodeDouble("key_interstitial_last_show_ecpm", 0.0);
					new StringBuilder().append("interLastShowEcpm:").append(interLastShowEcpm);
					VSPUtils interInstance = VSPUtils.getInstance();
					double interEcpm = interLastShowEcpm * 1000.0;
					interInstance.setEcpmSlot3(interEcpm);
					if (interLastShowEcpm > 0.0) {
						String interKeyWordsByEcpm = KeyWordsLevelHelper.getInterKeyword(interEcpm);
						new StringBuilder().append("interKeyWordsByEcpm:").append(interKeyWordsByEcpm);
						keywordsList.add(interKeyWordsByEcpm);
					}
					double rewardLastShowEcpm = VSPUtils.getInstance().getMmkv()
							.decodeDouble("key_reward_last_show_ecpm", 0.0);
					new StringBuilder().append("rewardLastShowEcpm:").append(rewardLastShowEcpm);
					VSPUtils rewardInstance = VSPUtils.getInstance();
					double rewardEcpm = 1000.0 * rewardLastShowEcpm;
					rewardInstance.setEcpmSlot4(rewardEcpm);
					if (rewardLastShowEcpm > 0.0) {
						String rewardWordsByEcpm = KeyWordsLevelHelper.getRewardKeyword(rewardEcpm);
						new StringBuilder().append("rewardWordsByEcpm:").append(rewardWordsByEcpm);
						keywordsList.add(rewardWordsByEcpm);
					}
				}
				VSPUtils.getInstance().getMmkv().encode("key_interstitial_last_show_ecpm", 0);
				VSPUtils.getInstance().getMmkv().encode("key_reward_last_show_ecpm", 0);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setKeywordByLastShowEcpm");
		}
	}

	/**
	 * Used by the anonymous listener in loadInterTwoWithTimeout.
	 */
	static ScheduledFuture getInterstitialSchedule() {
		return interstitialSchedule;
	}

	/**
	 * Like loadInterOneDelayed, the posted lambda is not kept, so it cannot be cancelled.
	 */
	public static void loadRewardTwoDelayed(AppActivity activity, long delayMillis) {
		mainHandler.postDelayed(() -> onRewardTwoDelayElapsed(activity), delayMillis);
	}

	/**
	 * Interstitial-only form of setKeywordByLastShowEcpm: it uses slot 3 and one keyword and
	 * clears only the interstitial stored value.
	 */
	public static void setKeywordByLastShowEcpmBy6101ByInterstitial(ArrayList<String> keywordsList, JSONObject jsonObject) {
		try {
			if (jsonObject.has("is_first")) {
				//多次启动后设置值
				int isFirst = jsonObject.getInt("is_first");
				new StringBuilder().append("isFirst:").append(isFirst);
				VSPUtils.getInstance().setSessionCount(isFirst);
				if (isFirst != 1) {
					double interLastShowEcpm = VSPUtils.getInstance().getMmkv()
							.decodeDouble("key_interstitial_last_show_ecpm", 0.0);
					new StringBuilder().append("interLastShowEcpm:").append(interLastShowEcpm);
					VSPUtils instance = VSPUtils.getInstance();
					double interEcpm = 1000.0 * interLastShowEcpm;
					instance.setEcpmSlot3(interEcpm);
					if (interLastShowEcpm > 0.0) {
						String interKeyWordsByEcpm = KeyWordsLevelHelper.getInterKeyword(interEcpm);
						new StringBuilder().append("interKeyWordsByEcpm:").append(interKeyWordsByEcpm);
						keywordsList.add(interKeyWordsByEcpm);
					}
				}
				VSPUtils.getInstance().getMmkv().encode("key_interstitial_last_show_ecpm", 0);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"setKeywordByLastShowEcpmBy6101ByInterstitial");
		}
	}

	static ScheduledFuture getRewardSchedule() {
		return rewardSchedule;
	}

	/**
	 * Copies the field to a local, removes that Runnable from mainHandler, then clears the field
	 * so the next chain can post a new check. removeCallbacks matches by instance, which is why
	 * the DelayedTask object is kept. A null field does nothing.
	 */
	public static void removeInterDelayTask() {
		try {
			DelayedTask task = interDelayTask;
			if (task != null) {
				mainHandler.removeCallbacks(task);
				interDelayTask = null;
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "removeInterDelayTask");
		}
	}

	/**
	 * On a returning launch it picks the keyword source by how long ago the app stopped. Less than
	 * 30 minutes of elapsedRealtime, with now after the stop, uses the last shown revenues.
	 * Otherwise it uses the BusinessManagerBy50 session averages. Example: stop at 5,000,000 ms
	 * and now 6,000,000 ms gives a gap of 1,000,000, which is under 1,800,000. After a reboot,
	 * elapsedRealtime restarts below the stored stop time, so the averages are used. Both sources
	 * are reset afterwards.
	 */
	public static void setKeywordByPreStartInterval(ArrayList<String> keywordsList, JSONObject jsonObject) {
		try {
			if (jsonObject.has("is_first")) {
				//多次启动后设置值
				int isFirst = jsonObject.getInt("is_first");
				new StringBuilder().append("isFirst:").append(isFirst);
				VSPUtils.getInstance().setSessionCount(isFirst);
				if (isFirst != 1) {
					long lastActivityStopRealtime = VSPUtils.getInstance().getLong("last_activity_stop_realtime", 0L);
					new StringBuilder().append("lastActivityStopRealtime:").append(lastActivityStopRealtime);
					if (lastActivityStopRealtime > 0L) {
						// restarted within 30 minutes: use the last shown ecpm
						if (SystemClock.elapsedRealtime() > lastActivityStopRealtime && SystemClock.elapsedRealtime() - lastActivityStopRealtime < 1800000L) {
							addInterKeywordByLastShowEcpm(keywordsList);
							addRewardKeywordByLastShowEcpm(keywordsList);
						} else {
							BusinessManagerBy50.addInterKeywordsByEcpm(keywordsList);
							BusinessManagerBy50.addRvKeywordsByEcpm(keywordsList);
						}
					} else {
						BusinessManagerBy50.addInterKeywordsByEcpm(keywordsList);
						BusinessManagerBy50.addRvKeywordsByEcpm(keywordsList);
					}
				}
				BusinessManagerBy50.resetEcpmAndCount();
				VSPUtils.getInstance().getMmkv().encode("key_interstitial_last_show_ecpm", 0);
				VSPUtils.getInstance().getMmkv().encode("key_reward_last_show_ecpm", 0);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setKeywordByPreStartInterval");
		}
	}

	static void setInterstitialSchedule(ScheduledFuture schedule) {
		interstitialSchedule = schedule;
	}

	/**
	 * Rewarded twin of removeInterDelayTask; it cancels the pending rewarded check and clears the
	 * field.
	 */
	public static void removeRewardDelayTask() {
		try {
			DelayedTask task = rewardDelayTask;
			if (task != null) {
				mainHandler.removeCallbacks(task);
				rewardDelayTask = null;
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "removeRewardDelayTask");
		}
	}

	/**
	 * The key does not include the abtest name, unlike the shown flags in
	 * setHasShowAdByType6427USEU.
	 */
	private static void saveInterLastEcpm6427(double ecpm) {
		VSPUtils.getInstance().getMmkv().encode("inter_6427_useu_last_ecpm", ecpm);
	}

	static void setRewardSchedule(ScheduledFuture schedule) {
		rewardSchedule = schedule;
	}

	/**
	 * Sends s_banner_session with the average, or -1 when it is not positive, and the keyword, or
	 * empty. Several methods share this event name and differ in the property they set.
	 */
	public static void reportBannerAvgEcpm(double avgEcpm, String keyword) {
		JsonBuilder2 mapBuilder = new JsonBuilder2();
		mapBuilder.putDouble("s_banner_lastecpmavg", avgEcpm > 0 ? avgEcpm : -1);
		mapBuilder.putString("s_banner_keyword", StringUtils.isEmpty(keyword) ? "" : keyword);
		GlDataManager.thinking.eventTracking("s_banner_session", mapBuilder.getJson());
		if (DebugFlags.verboseLogging) {
			new StringBuilder().append("reportBannerLastSessionAvgEcpm name= s_banner_session\uff0cvalue = ").append(mapBuilder.getJson().toString());
		}
	}

	private static void saveRewardLastEcpm6427(double ecpm) {
		VSPUtils.getInstance().getMmkv().encode("reward_6427_useu_last_ecpm", ecpm);
	}

	/**
	 * Three seconds after the call it closes the banner when measured FPS is positive and at or
	 * below powerCurrentFpsLimit. Only when FPS does not trigger, it parses the available-RAM
	 * string and closes the banner when that is positive and at or below powerCurrentRamLimit. An
	 * FPS of 0 skips straight to the RAM test. A non-numeric RAM string throws
	 * NumberFormatException, which is caught and logged.
	 */
	public static void checkPowerLimit() {
		if (AbTestFlags.isPowerLimitEnabled()) {
			new StringBuilder().append("powerCurrentRamLimit:").append(ad.adx2.BusinessHelper.powerCurrentRamLimit).append(" powerCurrentFpsLimit\uff1a")
					.append(ad.adx2.BusinessHelper.powerCurrentFpsLimit);
			ThreadPoolManager.getInstance().schedule(new Runnable() {
				@Override
				public void run() {
					try {
						int fps = HSTracker.getFps();
						new StringBuilder().append("HSTracker.getFps():").append(fps);
						if (fps > 0 && fps <= ad.adx2.BusinessHelper.powerCurrentFpsLimit) {
							AppActivity.closeBanner();
						} else if (!TextUtils.isEmpty(HSTracker.getAvailableRam())) {
							double availableRam = Double.parseDouble(HSTracker.getAvailableRam());
							new StringBuilder().append("availableRam = ").append(availableRam)
									.append("GB, powerCurrentRamLimit = ").append(ad.adx2.BusinessHelper.powerCurrentRamLimit).append("GB");
							if (availableRam > 0.0 && availableRam <= ad.adx2.BusinessHelper.powerCurrentRamLimit) {
								AppActivity.closeBanner();
							}
						}
					} catch (Exception e) {
						ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2$5", "run");
					}
				}
			}, 3L, TimeUnit.SECONDS);
		}
	}

	/**
	 * Same event as reportBannerAvgEcpm, plus s_banner_is_nologin when the banner 6222 group is
	 * active.
	 */
	public static void reportBannerAvgEcpmWithLogin(double avgEcpm, String keyword, boolean isNoLogin) {
		JsonBuilder2 mapBuilder = new JsonBuilder2();
		mapBuilder.putDouble("s_banner_lastecpmavg", avgEcpm > 0 ? avgEcpm : -1);
		mapBuilder.putString("s_banner_keyword", StringUtils.isEmpty(keyword) ? "" : keyword);
		if (AbTestFlags.isBannerBx6222Group()) {
			mapBuilder.putBoolean("s_banner_is_nologin", isNoLogin);
		}

		GlDataManager.thinking.eventTracking("s_banner_session", mapBuilder.getJson());
		if (DebugFlags.verboseLogging) {
			new StringBuilder().append("reportBannerLastSessionAvgEcpm name= s_banner_session\uff0cvalue = ").append(mapBuilder.getJson().toString());
		}
	}

	/**
	 * Stores shown revenue for the next launch under the first matching AB branch. V5 stores the
	 * value times 1000 under the extra-abtest key. 5529/6025 stores the raw value, and only for
	 * network "max". 6101 other stores raw interstitial revenue. Groups outside 6504, 6525, 9959
	 * and V5 follow abtest-name rules; the rest store the value times 1000 under the threshold
	 * key. Raw values are multiplied by 1000 when read back.
	 */
	public static void recordAdRevenue(WAdConfig adConfig, String networkName) {
		if (AbTestFlags.isV5AbTestGroup()) {
			if (WAdConfig.AdType.interstitialAd.equals(adConfig.adType)) {
				VSPUtils.setInterLastShowEcpmSince(ExtraBusinessHelperByBase.isRvExtraAbtest, adConfig.adRevenue * 1000d);
			} else if (WAdConfig.AdType.rewardAd.equals(adConfig.adType)) {
				VSPUtils.setRewardLastShowEcpmSince(ExtraBusinessHelperByBase.isRvExtraAbtest, adConfig.adRevenue * 1000d);
			}
		} else if (AbTestFlags.isBx5529Or6025Enabled()) {
			if (adConfig != null && "max".equals(networkName)) {
				if (WAdConfig.AdType.interstitialAd.equals(adConfig.adType)) {
					VSPUtils.getInstance().getMmkv().encode("key_interstitial_last_show_ecpm", adConfig.adRevenue);
				} else if (WAdConfig.AdType.rewardAd.equals(adConfig.adType)) {
					VSPUtils.getInstance().getMmkv().encode("key_reward_last_show_ecpm", adConfig.adRevenue);
				}
			}
		}else if(AbTestFlags.isBx6101OtherVariant()){
			if (WAdConfig.AdType.interstitialAd.equals(adConfig.adType)) {
				VSPUtils.getInstance().getMmkv().encode("key_interstitial_last_show_ecpm", adConfig.adRevenue);
			}
		}else if (!AbTestFlags.isRvExtraBx6504Enabled() && !AbTestFlags.isRvExtraBx6525Enabled()
				&& !AbTestFlags.isBx9959Abtest() && !AbTestFlags.isV5Group()) {
			// bx9958other stores interstitial under the threshold key. Groups that are neither a
			// 6428 US variant nor bx6604lowecpm store interstitial under the abtest name only in
			// the 9958 low-ecpm group. The 6428 US variants and bx6604lowecpm store both types
			// under the abtest name.
			if (StringUtils.equals(AppActivity.abtest, "bx9958other")) {
				if (WAdConfig.AdType.interstitialAd.equals(adConfig.adType)) {
					VSPUtils.setInterLastShowEcpmSince("" + VSPUtils.getInstance().getThresholdValue(), adConfig.adRevenue * 1000d);
				}
			} else if (!AbTestFlags.isBx6428UsVariant() && !StringUtils.equals(AppActivity.abtest, "bx6604lowecpm")) {
				if (AbTestFlags.isBx9958LowEcpmGroup() && WAdConfig.AdType.interstitialAd.equals(adConfig.adType)) {
					VSPUtils.setInterLastShowEcpmSince(AppActivity.abtest, adConfig.adRevenue * 1000d);
				}
			} else if (WAdConfig.AdType.interstitialAd.equals(adConfig.adType)) {
				VSPUtils.setInterLastShowEcpmSince(AppActivity.abtest, adConfig.adRevenue * 1000d);
			} else if (WAdConfig.AdType.rewardAd.equals(adConfig.adType)) {
				VSPUtils.setRewardLastShowEcpmSince(AppActivity.abtest, adConfig.adRevenue * 1000d);
			}
		} else if (WAdConfig.AdType.interstitialAd.equals(adConfig.adType)) {
			VSPUtils.setInterLastShowEcpmSince("" + VSPUtils.getInstance().getThresholdValue(), adConfig.adRevenue * 1000d);
		} else if (WAdConfig.AdType.rewardAd.equals(adConfig.adType)) {
			VSPUtils.setRewardLastShowEcpmSince("" + VSPUtils.getInstance().getThresholdValue(), adConfig.adRevenue * 1000d);
		}

	}

	/**
	 * Feeds the AdMob tracker's last-session average into the bands of bannerAdUnitByEcpm.
	 */
	public static String bannerAdUnitIdByLastSession() {
		return bannerAdUnitByEcpm(AdmobBannerSessionEcpmTracker.getBannerLastSessionAverageEcpm());
	}

	/**
	 * Sends the all-session banner average, or -1 when it is not positive, as its own event
	 * s_banner_session_all.
	 */
	public static void reportBannerAvgEcpmAll() {
		double avgEcpm = BannerSessionEcpmTracker.getBannerLastSessionAverageEcpmAll();

		JsonBuilder2 mapBuilder = new JsonBuilder2();
		mapBuilder.putDouble("s_banner_lastecpmavg_all", avgEcpm > 0 ? avgEcpm : -1);
		GlDataManager.thinking.eventTracking("s_banner_session_all", mapBuilder.getJson());
		if (DebugFlags.verboseLogging) {
			new StringBuilder().append("reportBannerLastSessionAvgEcpmAll:").append(mapBuilder.getJson().toString());
		}
	}

	/**
	 * Zeroes both last-show ecpms stored under the abtest name, but only on a first launch; a
	 * returning launch or missing is_first leaves them.
	 */
	public static void setLastShowEcpmBy6502(JSONObject jsonObject) {
		try {
			if (jsonObject.has("is_first") && jsonObject.getInt("is_first") == 1) {
				VSPUtils.setInterLastShowEcpmSince(AppActivity.abtest, 0.0);
				VSPUtils.setRewardLastShowEcpmSince(AppActivity.abtest, 0.0);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setLastShowEcpmBy6502");
		}
	}

	/**
	 * Picks one of six unit literals by ecpm band: at most 0, below 0.2, below 0.4, below 0.6,
	 * below 1, or at least 1. Example: 0.5 is in [0.4, 0.6) and returns the fourth. NaN fails
	 * every comparison and takes the last branch.
	 */
	public static String bannerAdUnitByEcpm(double ecpm) {
		String adUnitId;
		if (ecpm <= 0) {
			adUnitId = "ca-app-pub-0000000000000000/0000000001";
		} else if (ecpm < 0.2) {
			adUnitId = "ca-app-pub-0000000000000000/0000000002";
		} else if (ecpm < 0.4) {
			adUnitId = "ca-app-pub-0000000000000000/0000000003";
		} else if (ecpm < 0.6) {
			adUnitId = "ca-app-pub-0000000000000000/0000000004";
		} else if (ecpm < 1) {
			adUnitId = "ca-app-pub-0000000000000000/0000000005";
		} else {
			adUnitId = "ca-app-pub-0000000000000000/0000000006";
		}
		return adUnitId;
	}

	/**
	 * Reports the AdMob banner average with the chosen unit id in place of a keyword, under the
	 * shared s_banner_session event.
	 */
	public static void reportBannerAvgEcpmAdmob(double avgEcpm, String adUnitId) {
		JsonBuilder2 mapBuilder = new JsonBuilder2();
		mapBuilder.putDouble("s_banner_lastecpmavg", avgEcpm > 0 ? avgEcpm : -1);
		mapBuilder.putString("adUnitId", TextUtils.isEmpty(adUnitId) ? "" : adUnitId);
		GlDataManager.thinking.eventTracking("s_banner_session", mapBuilder.getJson());
		if (DebugFlags.verboseLogging) {
			new StringBuilder().append("admobbanner3806 reportBannerLastSessionAvgEcpm name= s_banner_session\uff0cvalue = ").append(mapBuilder.getJson().toString());
		}
	}

	/**
	 * Interstitial-only form of setLastShowEcpmBy6502.
	 */
	public static void setLastShowEcpmBy6502ByInters(JSONObject jsonObject) {
		try {
			if (jsonObject.has("is_first") && jsonObject.getInt("is_first") == 1) {
				VSPUtils.setInterLastShowEcpmSince(AppActivity.abtest, 0.0);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setLastShowEcpmBy6502ByInters");
		}
	}

	/**
	 * Uses the same bands as bannerAdUnitByEcpm but reads the AdMob tracker itself and returns a
	 * separate set of six unit literals.
	 */
	public static String getBannerAdUnitIdByLastEcpm() {
		double lastEcpm = AdmobBannerSessionEcpmTracker.getBannerLastSessionAverageEcpm();
		String adUnitId;
		if (lastEcpm <= 0) {
			adUnitId = "ca-app-pub-0000000000000000/0000000007";
		} else if (lastEcpm < 0.2) {
			adUnitId = "ca-app-pub-0000000000000000/0000000008";
		} else if (lastEcpm < 0.4) {
			adUnitId = "ca-app-pub-0000000000000000/0000000009";
		} else if (lastEcpm < 0.6) {
			adUnitId = "ca-app-pub-0000000000000000/0000000010";
		} else if (lastEcpm < 1) {
			adUnitId = "ca-app-pub-0000000000000000/0000000011";
		} else {
			adUnitId = "ca-app-pub-0000000000000000/0000000012";
		}
		return adUnitId;
	}

	/**
	 * Same event as the average report, but with property s_banner_lastecpm.
	 */
	private static void reportBannerLastEcpm(double lastEcpm, String keyword) {
		JsonBuilder2 mapBuilder = new JsonBuilder2();
		mapBuilder.putDouble("s_banner_lastecpm", lastEcpm > 0 ? lastEcpm : -1);
		mapBuilder.putString("s_banner_keyword", StringUtils.isEmpty(keyword) ? "" : keyword);
		GlDataManager.thinking.eventTracking("s_banner_session", mapBuilder.getJson());
		if (DebugFlags.verboseLogging) {
			new StringBuilder().append("reportBannerLastSessionLastEcpm name= s_banner_session\uff0cvalue = ").append(mapBuilder.getJson().toString());
		}
	}

	/**
	 * Reads the per-type flag under a key suffixed with the current abtest, so groups other than
	 * bx6427us and bx6427eu read a key never written here and get false. Other ad types and any
	 * exception also give false.
	 */
	private static boolean getHasShowAdByType6427USEU(WAdConfig.AdType adType) {
		try {
			if (WAdConfig.AdType.interstitialAd == adType) {
				return VSPUtils.getInstance().getMmkv()
						.getBoolean("inter_6427_useu_" + AppActivity.abtest, false);
			}
			if (WAdConfig.AdType.rewardAd == adType) {
				return VSPUtils.getInstance().getMmkv()
						.getBoolean("reward_6427_useu_" + AppActivity.abtest, false);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "getHasShowAdByType6427USEU");
		}
		return false;
	}

	/**
	 * Sends s_banner_maxecpm in the shared s_banner_session event, with -1 for a non-positive
	 * value.
	 */
	public static void reportBannerMaxEcpm(double avgEcpm, String keyword) {
		JsonBuilder2 mapBuilder = new JsonBuilder2();
		mapBuilder.putDouble("s_banner_maxecpm", avgEcpm > 0 ? avgEcpm : -1);
		mapBuilder.putString("s_banner_keyword", StringUtils.isEmpty(keyword) ? "" : keyword);
		GlDataManager.thinking.eventTracking("s_banner_session", mapBuilder.getJson());
		if (DebugFlags.verboseLogging) {
			new StringBuilder().append("reportBannerLastSessionMaxEcpm name= s_banner_session\uff0cvalue = ").append(mapBuilder.getJson().toString());
		}
	}

	/**
	 * Same keyword handling as the 6326 time-slot method but with no slot check. It reports on
	 * every path, including -1 when there is no positive average, and resets the session average
	 * afterwards.
	 */
	public static void setNewAddBannerAvgSessionKeywordUS() {
		try {
			double mBannerLastSessionAvgEcpm = BannerSessionEcpmTracker.getBannerLastSessionAverageEcpm();
			String keyword;
			String keywordNew;
			if (mBannerLastSessionAvgEcpm > 0) {
				keyword = KeyWordsLevelHelper.getBannerKeyword(mBannerLastSessionAvgEcpm);
				keywordNew = KeyWordsLevelHelper.getNewAddBannerKeyword(mBannerLastSessionAvgEcpm);
			} else {
				keyword = "";
				keywordNew = "";
			}
			if (StringUtils.isNotEmpty(keyword) && StringUtils.isNotEmpty(keywordNew)) {
				MaxSegment segment = KatAdALMaxAdapter.parseKeywordsSegment(keyword, keywordNew);
				if (segment != null) {
					AdSdkFacade.addListeners(segment.getKey(), segment.getValues());
				}
				reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, keyword + "," + keywordNew);
			} else if (StringUtils.isNotEmpty(keyword)) {
				AppActivity.keywordsList.add(keyword);
				reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, keyword);
			} else if (StringUtils.isNotEmpty(keywordNew)) {
				AppActivity.keywordsList.add(keywordNew);
				reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, keywordNew);
			} else {
				reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, keyword);
			}
			if (DebugFlags.verboseLogging) {
				new StringBuilder().append("setNewAddBannerAvgSessionKeywordUS mBannerLastSessionAvgEcpm: ").append(mBannerLastSessionAvgEcpm).append("\uff0ckeywords: ").append(keyword).append("\uff0cmNewAddBannerLastSessionKeyword\uff1a").append(keywordNew);
			}
			//清空上次保存的记录
			BannerSessionEcpmTracker.resetCurrentDaySession();
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setNewAddBannerAvgSessionKeywordUS");
		}
	}

	/**
	 * Maps a per-thousand interstitial ecpm to level 1–7 with lower bounds 0.5, 1.5, 3, 7, 15 and
	 * 30, tested from the highest down so the first met bound wins. Example: 4.0 gives 4 and 0.3
	 * gives 1.
	 */
	private static int interSegmentLevel(double ecpm) {
		if (ecpm >= 30.0) {
			return 7;
		}
		if (ecpm >= 15.0) {
			return 6;
		}
		if (ecpm >= 7.0) {
			return 5;
		}
		if (ecpm >= 3.0) {
			return 4;
		}
		if (ecpm >= 1.5) {
			return 3;
		}
		if (ecpm >= 0.5) {
			return 2;
		}
		return 1;
	}

	/**
	 * Rewarded mirror of loadInterTwoWithTimeout. The third unit loads now and the timeout loads
	 * the second unit. A failure that is not a still-loading message loads the second unit unless
	 * the timeout has started. Every failure first sends rewardFail to the game.
	 */
	public static void loadRewardThreeWithTimeout(AppActivity activity, long delayMillis) {
		AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
			@Override
			public void onAdFailed(String adUnitId, String message) {
				new StringBuilder().append("loadRewardThree fail, errorMsg:").append(message);
				AppActivity.evalString("rewardCallback", "rewardFail");
				if (!AbTestFlags.isLoadingMessage(message)) {
					ScheduledFuture schedule = BusinessHelper2.getRewardSchedule();
					boolean timeoutRunning = false;
					if (schedule != null) {
						// cancel(false) returns false once the timeout has started or finished,
						// and in that case the timeout performs the load.
						timeoutRunning = !schedule.cancel(false);
						BusinessHelper2.setRewardSchedule(null);
					}
					if (!timeoutRunning) {
						BusinessHelper2.loadRewardTwo(activity);
					}
				}
			}

			@Override
			public void onAdLoaded(WAdConfig config) {
				new StringBuilder().append("loadRewardThree  load success, adsource:").append(config.networkName);
				ScheduledFuture schedule = BusinessHelper2.getRewardSchedule();
				if (AbTestFlags.isCancelRewardScheduleOnLoad() && schedule != null) {
					schedule.cancel(false);
					BusinessHelper2.setRewardSchedule(null);
				}
			}
		});
		// A pending timeout is reused, so delayMillis of a repeated call has no effect.
		if (rewardSchedule == null) {
			rewardSchedule = ThreadPoolManager.getInstance().schedule(() -> onRewardScheduleTimeout(activity), delayMillis, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * On a first launch it reports -1 and adds no keyword; on a returning launch it uses last
	 * session's average as in the other banner methods. The session average is reset in both
	 * cases. A null object or missing is_first does nothing.
	 */
	public static void setNewAddBannerLastSessionAvgEcpmKeywordsWithFirst(JSONObject jsonObject) {
		try {
			if (jsonObject != null && jsonObject.has("is_first")) {
				int isFirst = jsonObject.getInt("is_first");
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("setNewAddBannerLastSessionAvgEcpmKeywordsWithFirst isFirst:").append(isFirst);
				}
				String reportKeyword = "";
				double mBannerLastSessionAvgEcpm;
				if (isFirst == 1) {
					mBannerLastSessionAvgEcpm = -1.0;
				} else {
					mBannerLastSessionAvgEcpm = BannerSessionEcpmTracker.getBannerLastSessionAverageEcpm();
					String keyword;
					String keywordNew;
					if (mBannerLastSessionAvgEcpm > 0.0) {
						keyword = KeyWordsLevelHelper.getBannerKeyword(mBannerLastSessionAvgEcpm);
						keywordNew = KeyWordsLevelHelper.getNewAddBannerKeyword(mBannerLastSessionAvgEcpm);
					} else {
						keyword = "";
						keywordNew = "";
					}
					if (StringUtils.isNotEmpty(keyword) && StringUtils.isNotEmpty(keywordNew)) {
						MaxSegment segment = KatAdALMaxAdapter.parseKeywordsSegment(keyword, keywordNew);
						if (segment != null) {
							AdSdkFacade.addListeners(segment.getKey(), segment.getValues());
						}
						reportKeyword = keyword + "," + keywordNew;
					} else if (StringUtils.isNotEmpty(keyword)) {
						AppActivity.keywordsList.add(keyword);
						reportKeyword = keyword;
					} else if (StringUtils.isNotEmpty(keywordNew)) {
						AppActivity.keywordsList.add(keywordNew);
						reportKeyword = keywordNew;
					}
				}
				if (DebugFlags.verboseLogging) {
					new StringBuilder()
							.append("setNewAddBannerLastSessionAvgEcpmKeywordsWithFirst lastSessionAvgEcpm: ")
							.append(mBannerLastSessionAvgEcpm).append("\uff0ckeywords: ").append(reportKeyword);
				}
				reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, reportKeyword);
				BannerSessionEcpmTracker.resetCurrentDaySession();
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"setNewAddBannerLastSessionAvgEcpmKeywordsWithFirst");
		}
	}

	/**
	 * af_status is matched first, ignoring case, and media_source is tried only when af_status
	 * gave an empty segment. Example: af_status empty, media_source "ORGANIC" and campaign "CPP_1"
	 * give "6008:1". An unrecognised pair of values gives empty.
	 */
	private static String getSegmentByMediaSource(String mediaSource, String afStatus, String campaign) {
		String segment;
		if (!TextUtils.isEmpty(afStatus)) {
			if ("organic".equals(afStatus.toLowerCase())) {
				segment = organicSegment(campaign);
			} else if ("mistplay".equals(afStatus.toLowerCase())) {
				segment = mistplaySegment(campaign);
			} else if ("ironsource".equals(afStatus.toLowerCase())) {
				segment = ironsourceSegment(campaign);
			} else if ("moloco".equals(afStatus.toLowerCase())) {
				segment = molocoSegment(campaign);
			} else if ("tiktokglobal".equals(afStatus.toLowerCase())) {
				segment = tiktokSegment(campaign);
			} else if ("snapchat".equals(afStatus.toLowerCase())) {
				segment = snapchatSegment(campaign);
			} else {
				segment = "";
			}
		} else {
			segment = "";
		}

		if (!TextUtils.isEmpty(mediaSource) && TextUtils.isEmpty(segment)) {
			if ("organic".equals(mediaSource.toLowerCase())) {
				segment = organicSegment(campaign);
			} else if ("mistplay".equals(mediaSource.toLowerCase())) {
				segment = mistplaySegment(campaign);
			} else if ("ironsource".equals(mediaSource.toLowerCase())) {
				segment = ironsourceSegment(campaign);
			} else if ("moloco".equals(mediaSource.toLowerCase())) {
				segment = molocoSegment(campaign);
			} else if ("tiktokglobal".equals(mediaSource.toLowerCase())) {
				segment = tiktokSegment(campaign);
			} else if ("snapchat".equals(mediaSource.toLowerCase())) {
				segment = snapchatSegment(campaign);
			}
		}
		return segment;
	}

	/**
	 * Stores each corridor permission as true only after 24 hours since install and when the
	 * matching static flag is true. Both flags must already be set, as setSegmentKeywordBy6427USEU
	 * does before calling it.
	 */
	public static void setCanSetCorridor6427USEU() {
		VSPUtils.getInstance()
				.putBoolean2("inter_6427_useu_can_set_corridor", AppActivity.getCurrentHourSinceInstall() > 24 && interUseuShown);
		VSPUtils.getInstance()
				.putBoolean2("reward_6427_useu_can_set_corridor", AppActivity.getCurrentHourSinceInstall() > 24 && rewardUseuShown);
	}

	/**
	 * Uses last session's max banner ecpm with the same one-or-two-keyword handling, reports it as
	 * a max, then stores -1 so the value is used once. A null object does nothing.
	 */
	public static void setNewAddBannerLastSessionMaxEcpmKeywordsBy6304(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				double maxEcpm = BannerSessionEcpmTracker.getLastSessionBannerMaxEcpm();
				String reportKeyword = "";
				String keyword;
				String keywordNew;
				if (maxEcpm > 0.0) {
					keyword = KeyWordsLevelHelper.getBannerKeyword(maxEcpm);
					keywordNew = KeyWordsLevelHelper.getNewAddBannerKeyword(maxEcpm);
				} else {
					keyword = "";
					keywordNew = "";
				}
				if (StringUtils.isNotEmpty(keyword) && StringUtils.isNotEmpty(keywordNew)) {
					MaxSegment segment = KatAdALMaxAdapter.parseKeywordsSegment(keyword, keywordNew);
					if (segment != null) {
						AdSdkFacade.addListeners(segment.getKey(), segment.getValues());
					}
					reportKeyword = keyword + "," + keywordNew;
				} else if (StringUtils.isNotEmpty(keyword)) {
					AppActivity.keywordsList.add(keyword);
					reportKeyword = keyword;
				} else if (StringUtils.isNotEmpty(keywordNew)) {
					AppActivity.keywordsList.add(keywordNew);
					reportKeyword = keywordNew;
				}
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("setNewAddBannerLastSessionMaxEcpmKeywordsBy6304 lastSessionMaxEcpm: ")
							.append(maxEcpm).append("\uff0ckeywords: ").append(keywordNew);
				}
				reportBannerMaxEcpm(maxEcpm, reportKeyword);
				BannerSessionEcpmTracker.saveLastSessionBannerMaxEcpm(-1.0);
			} catch (Exception e) {
				ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
						"setNewAddBannerLastSessionMaxEcpmKeywordsBy6304");
			}
		}
	}

	/**
	 * Exact, case-sensitive match of 27 source strings to 5527:1 through 5527:27 in the listed
	 * order; an unknown or differently cased source gives empty.
	 */
	private static String mediaSourceSegment5527(String mediaSource) {
		return "organic".equals(mediaSource) ? "5527:1"
				: "googleadwords_int".equals(mediaSource) ? "5527:2"
				: "digitalturbine_int".equals(mediaSource) ? "5527:3"
				: "aura_int".equals(mediaSource) ? "5527:4"
				: "applovin_int".equals(mediaSource) ? "5527:5"
				: "tiktokglobal_int".equals(mediaSource) ? "5527:6"
				: "oppo_int".equals(mediaSource) ? "5527:7"
				: "unityads_int".equals(mediaSource) ? "5527:8"
				: "xiaomipai_int".equals(mediaSource) ? "5527:9"
				: "vivootapreload_int".equals(mediaSource) ? "5527:10"
				: "liftoff_int".equals(mediaSource) ? "5527:11"
				: "oppopaipreinstall_int".equals(mediaSource) ? "5527:12"
				: "vivopreload_int".equals(mediaSource) ? "5527:13"
				: "xiaomipreload_int".equals(mediaSource) ? "5527:14"
				: "mintegral_int".equals(mediaSource) ? "5527:15"
				: "xiaomiglobal_int".equals(mediaSource) ? "5527:16"
				: "Facebook Ads".equals(mediaSource) ? "5527:17"
				: "shalltrypai_int".equals(mediaSource) ? "5527:18"
				: "mistplay_int".equals(mediaSource) ? "5527:19"
				: "moloco_int".equals(mediaSource) ? "5527:20"
				: "thespotlight_int".equals(mediaSource) ? "5527:21"
				: "kashkick_int".equals(mediaSource) ? "5527:22"
				: "snapchat_int".equals(mediaSource) ? "5527:23"
				: "bigoads_int".equals(mediaSource) ? "5527:24"
				: "taurus_int".equals(mediaSource) ? "5527:25"
				: "tapjoy_int".equals(mediaSource) ? "5527:26" : "engagerewards_int".equals(mediaSource) ? "5527:27" : "";
	}

	/**
	 * Stores shown revenue times 1000 per type in keys that do not depend on the abtest; other ad
	 * types store nothing.
	 */
	public static void recordLastEcpm6427USEU(WAdConfig adConfig) {
		WAdConfig.AdType interstitialAd = WAdConfig.AdType.interstitialAd;
		WAdConfig.AdType adType = adConfig.adType;
		if (interstitialAd == adType) {
			saveInterLastEcpm6427(adConfig.adRevenue * 1000.0);
		} else if (WAdConfig.AdType.rewardAd == adType) {
			saveRewardLastEcpm6427(adConfig.adRevenue * 1000.0);
		}
	}

	/**
	 * Rewarded twin of setInsertKeyWordByPreSession: on a returning launch it adds rewarded
	 * keywords, then resets the rewarded pair.
	 */
	public static void setRewardKeyWordByPreSession(ArrayList<String> keywordsList, JSONObject jsonObject) {
		try {
			if (jsonObject.has("is_first")) {
				//多次启动后设置值
				int isFirst = jsonObject.getInt("is_first");
				new StringBuilder().append("isFirst:").append(isFirst);
				VSPUtils.getInstance().setSessionCount(isFirst);
				if (isFirst != 1) {
					BusinessManagerBy50.addRvKeywordsByEcpm(keywordsList);
				}
				//重置信息
				SharedPrefsUtils.setCurrentDayAndSessionCountByRv(BusinessManagerBy50.defaultEcpmAndCount);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setRewardKeyWordByPreSession");
		}
	}

	/**
	 * Maps a per-thousand rewarded ecpm to level 1–7 with lower bounds 1, 2, 5, 10, 20 and 40,
	 * higher than the interstitial bounds. Example: 12.0 gives 5 and 0.8 gives 1.
	 */
	private static int rewardSegmentLevel(double ecpm) {
		if (ecpm >= 40.0) {
			return 7;
		}
		if (ecpm >= 20.0) {
			return 6;
		}
		if (ecpm >= 10.0) {
			return 5;
		}
		if (ecpm >= 5.0) {
			return 4;
		}
		if (ecpm >= 2.0) {
			return 3;
		}
		if (ecpm >= 1.0) {
			return 2;
		}
		return 1;
	}

	/**
	 * The threshold value is appended straight to the key name, so a threshold of 3 writes
	 * "inter_useu_can_set_corridor3".
	 */
	public static void setInterUseuCanSetCorridor(boolean isCan) {
		VSPUtils.getInstance().putBoolean2("inter_useu_can_set_corridor" + VSPUtils.getInstance().getThresholdValue(), isCan);
	}

	/**
	 * Rewarded twin of addInterKeywordByLastShowEcpm; the stored revenue is multiplied by 1000
	 * before the lookup, and zero adds nothing.
	 */
	private static void addRewardKeywordByLastShowEcpm(ArrayList<String> keywordsList) {
		double lastShowEcpm = VSPUtils.getInstance().getMmkv().decodeDouble("key_reward_last_show_ecpm", 0.0);
		new StringBuilder().append("lastShowEcpm:").append(lastShowEcpm);
		if (lastShowEcpm > 0.0) {
			String rewardWordsByEcpm = KeyWordsLevelHelper.getRewardKeyword(lastShowEcpm * 1000.0);
			new StringBuilder().append("rewardWordsByEcpm:").append(rewardWordsByEcpm);
			keywordsList.add(rewardWordsByEcpm);
		}
	}

	/**
	 * CPE in the campaign gives "6008:1"; otherwise empty, leaving the decision to media_source.
	 */
	private static String ironsourceSegment(String campaign) {
		if (!TextUtils.isEmpty(campaign)) {
			if (campaign.contains("CPE")) {
				return "6008:1";
			}
		}
		return "";
	}

	/**
	 * Same key rule as setInterUseuCanSetCorridor, with the reward prefix.
	 */
	public static void setRewardUseuCanSetCorridor(boolean isCan) {
		VSPUtils.getInstance().putBoolean2("reward_useu_can_set_corridor" + VSPUtils.getInstance().getThresholdValue(), isCan);
	}

	/**
	 * The first matching group from 5732 to 5739 publishes value 1 under its own number and sets
	 * SegmentLevelHelper to 1, 2, 5 or 10. The same four levels repeat for 5736 to 5739. With no
	 * group matched, nothing is published and the level stays as it was.
	 */
	public static void setSegmentKeywordBy5732To5739() {
		boolean isGroup5732 = AbTestFlags.isBx5732Group();
		Integer segmentValue = 1;
		if (isGroup5732) {
			AdSdkFacade.addListeners(5732, List.of(segmentValue));
			SegmentLevelHelper.setLevel(1);
		} else if (AbTestFlags.isBx5733Group()) {
			AdSdkFacade.addListeners(5733, List.of(segmentValue));
			SegmentLevelHelper.setLevel(2);
		} else if (AbTestFlags.isBx5734Group()) {
			AdSdkFacade.addListeners(5734, List.of(segmentValue));
			SegmentLevelHelper.setLevel(5);
		} else if (AbTestFlags.isBx5735Group()) {
			AdSdkFacade.addListeners(5735, List.of(segmentValue));
			SegmentLevelHelper.setLevel(10);
		} else if (AbTestFlags.isBx5736Group()) {
			AdSdkFacade.addListeners(5736, List.of(segmentValue));
			SegmentLevelHelper.setLevel(1);
		} else if (AbTestFlags.isBx5737Group()) {
			AdSdkFacade.addListeners(5737, List.of(segmentValue));
			SegmentLevelHelper.setLevel(2);
		} else if (AbTestFlags.isBx5738Group()) {
			AdSdkFacade.addListeners(5738, List.of(segmentValue));
			SegmentLevelHelper.setLevel(5);
		} else if (AbTestFlags.isBx5739Group()) {
			AdSdkFacade.addListeners(5739, List.of(segmentValue));
			SegmentLevelHelper.setLevel(10);
		}
	}

	/**
	 * Single-keyword form: on a returning launch it appends the banner keyword for a positive
	 * average, with no MAX segment. It reports, then resets the session average on both launch
	 * kinds.
	 */
	public static void setBannerLastSessionAvgEcpmKeywordsWithFirst(JSONObject jsonObject) {
		try {
			if (jsonObject != null && jsonObject.has("is_first")) {
				String keyword = "";
				int isFirst = jsonObject.getInt("is_first");
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("setBannerLastSessionAvgEcpmKeywordsWithFirst isFirst:").append(isFirst);
				}
				double mBannerLastSessionAvgEcpm;
				if (isFirst == 1) {
					mBannerLastSessionAvgEcpm = -1.0;
				} else {
					mBannerLastSessionAvgEcpm = BannerSessionEcpmTracker.getBannerLastSessionAverageEcpm();
					if (mBannerLastSessionAvgEcpm > 0.0) {
						keyword = KeyWordsLevelHelper.getBannerKeyword(mBannerLastSessionAvgEcpm);
					}
					if (StringUtils.isNotEmpty(keyword)) {
						AppActivity.keywordsList.add(keyword);
					}
				}
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("setBannerLastSessionAvgEcpmKeywordsWithFirst lastSessionAvgEcpm: ")
							.append(mBannerLastSessionAvgEcpm).append("\uff0ckeywords: ").append(keyword);
				}
				reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, keyword);
				BannerSessionEcpmTracker.resetCurrentDaySession();
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"setBannerLastSessionAvgEcpmKeywordsWithFirst");
		}
	}

	/**
	 * Publishes 11 or 21 for interstitial and 12 or 22 for rewarded under 6428, from flags stored
	 * under the abtest name. Nothing is cleared, so the flags persist across launches.
	 */
	public static void setSegmentKeywordBy6428() {
		try {
			List<Integer> segments = new ArrayList<Integer>();
			if (!VSPUtils.isInterShowedSince(AppActivity.abtest)) {
				segments.add(11);
			} else {
				segments.add(21);
			}
			if (!VSPUtils.isRewardShowedSince(AppActivity.abtest)) {
				segments.add(12);
			} else {
				segments.add(22);
			}
			AdSdkFacade.addListeners(6428, segments);
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setSegmentKeywordBy6428");
		}
	}

	/**
	 * Unlike setBannerLastSessionAvgEcpmKeywordsWithFirst, it resets the session average only on a
	 * first launch. Returning launches keep accumulating on top of the previous data.
	 */
	public static void setBannerLastSessionAvgEcpmKeywordsWithFirstClear(JSONObject jsonObject) {
		try {
			if (jsonObject != null && jsonObject.has("is_first")) {
				String keyword = "";
				int isFirst = jsonObject.getInt("is_first");
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("setBannerLastSessionAvgEcpmKeywordsWithFirst isFirst:").append(isFirst);
				}
				double mBannerLastSessionAvgEcpm;
				if (isFirst == 1) {
					BannerSessionEcpmTracker.resetCurrentDaySession();
					mBannerLastSessionAvgEcpm = -1.0;
				} else {
					mBannerLastSessionAvgEcpm = BannerSessionEcpmTracker.getBannerLastSessionAverageEcpm();
					if (mBannerLastSessionAvgEcpm > 0.0) {
						keyword = KeyWordsLevelHelper.getBannerKeyword(mBannerLastSessionAvgEcpm);
					}
					if (StringUtils.isNotEmpty(keyword)) {
						AppActivity.keywordsList.add(keyword);
					}
				}
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("setBannerLastSessionAvgEcpmKeywordsWithFirst lastSessionAvgEcpm: ")
							.append(mBannerLastSessionAvgEcpm).append("\uff0ckeywords: ").append(keyword);
				}
				reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, keyword);
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"setBannerLastSessionAvgEcpmKeywordsWithFirstClear");
		}
	}

	/**
	 * Uses last session's last banner ecpm. A first launch reports -1, and the stored value
	 * becomes -1 afterwards on every launch that carries is_first.
	 */
	public static void setBannerLastEcpmKeywordWithFirst(JSONObject jsonObject) {
		try {
			if (jsonObject != null) {
				if (jsonObject.has("is_first")) {
					int isFirst = jsonObject.getInt("is_first");
					if (DebugFlags.verboseLogging) {
						new StringBuilder().append("setBannerLastSessionLastEcpmKeywordsWithFirst isFirst:").append(isFirst);
					}
					double mBannerLastEcpm;
					String keyword = "";
					if (isFirst == 1) {
						mBannerLastEcpm = -1;
					} else {
						mBannerLastEcpm = BannerSessionEcpmTracker.getLastSessionLastBannerEcpm();
						if (mBannerLastEcpm > 0) {
							keyword = KeyWordsLevelHelper.getBannerKeyword(mBannerLastEcpm);
						}
						if (StringUtils.isNotEmpty(keyword)) {
							AppActivity.keywordsList.add(keyword);
						}
					}
					if (DebugFlags.verboseLogging) {
						new StringBuilder().append("setBannerLastSessionLastEcpmKeywordsWithFirst lastSessionLastBannerEcpm: ").append(mBannerLastEcpm).append("\uff0ckeywords: ").append(keyword);
					}
					reportBannerLastEcpm(mBannerLastEcpm, keyword);
					BannerSessionEcpmTracker.saveLastSessionLastBannerEcpm(-1);
				}
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2",
					"setBannerLastSessionLastEcpmKeywordsWithFirst");
		}
	}

	/**
	 * True when at least one whole day has passed since 23:59:59 on the calendar day of the stored
	 * last open; false when nothing was stored. Example: last open on day D at 10:00 and now day
	 * D+2 at 00:30 is just over one day after D's end, so true; day D+1 at 23:00 gives false. A
	 * clock set earlier gives a negative interval, which divides to 0 and returns false.
	 */
	private static boolean isNoLogin() {
		long lastSessionTimeStamp = VSPUtils.getInstance().getMmkv().getLong("banner_last_session_open_time_banner_extra_bx6222us", 0);
		if (DebugFlags.verboseLogging) {
			new StringBuilder().append("isNoLogin#lastSessionTimeStamp: ").append(lastSessionTimeStamp);
		}
		if (lastSessionTimeStamp == 0) {
			return false;
		} else {
			try {
				Calendar lastSessionCalendar = Calendar.getInstance();
				lastSessionCalendar.setTimeInMillis(lastSessionTimeStamp);
				lastSessionCalendar.add(Calendar.DAY_OF_YEAR, 0);
				lastSessionCalendar.set(Calendar.HOUR_OF_DAY, 23);
				lastSessionCalendar.set(Calendar.MINUTE, 59);
				lastSessionCalendar.set(Calendar.SECOND, 59);
				lastSessionCalendar.set(Calendar.MILLISECOND, 0);
				long lastSessionDayEndTimestamp = lastSessionCalendar.getTimeInMillis();//上次session的年月日,23点59分

				long interval = System.currentTimeMillis() - lastSessionDayEndTimestamp;
				if (DebugFlags.verboseLogging) {
					new StringBuilder().append("isNoLogin#lastSessionDayEndTimestamp: ").append(lastSessionDayEndTimestamp);
					new StringBuilder().append("isNoLogin#interval: ").append(interval);
					new StringBuilder().append("isNoLogin#interval: ").append(interval / (24 * 60 * 60 * 1000));
				}
				// 24 * 60 * 60 * 1000 = 86,400,000 ms; integer division drops the part of a day.
				if ((interval / (24 * 60 * 60 * 1000)) >= 1) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "isNoLogin");
			}
			return false;
		}
	}

	/**
	 * On a first launch it denies both corridors, zeroes both ecpms, clears both shown flags and
	 * publishes [1, 2] under 6705. On a returning launch the corridors follow last session's shown
	 * flags, and 11 or 1 and 12 or 2 are published, with 11 and 12 meaning shown. There the flags
	 * are not cleared. The interstitial and rewarded counts are reset in both cases.
	 */
	public static void setSegmentKeywordBy6705(JSONObject jsonObject) {
		try {
			if (jsonObject != null) {
				if (jsonObject.has("is_first")) {
					//多次启动后设置值
					int isFirst = jsonObject.getInt("is_first");
					new StringBuilder().append("isFirst:").append(isFirst);
					if (isFirst == 1) {
						String thresholdKey = String.valueOf(VSPUtils.getInstance().getThresholdValue());
						VSPUtils.setInterCanSetCorridor(thresholdKey, false);
						VSPUtils.setRewardCanSetCorridor(thresholdKey, false);

						VSPUtils.setInterLastShowEcpmSince(thresholdKey, 0.0);
						VSPUtils.setRewardLastShowEcpmSince(thresholdKey, 0.0);
						VSPUtils.setInterShowedSince(thresholdKey, false);
						VSPUtils.setRewardShowedSince(thresholdKey, false);

						AdSdkFacade.addListeners(6705, List.of(1, 2));
					} else {
						String thresholdKey = String.valueOf(VSPUtils.getInstance().getThresholdValue());
						boolean isInter = VSPUtils.isInterShowedSince(thresholdKey);
						boolean isReward = VSPUtils.isRewardShowedSince(thresholdKey);

						VSPUtils.setInterCanSetCorridor(thresholdKey, isInter);
						VSPUtils.setRewardCanSetCorridor(thresholdKey, isReward);

						List<Integer> segments = new ArrayList<Integer>();
						if (isInter) {
							segments.add(11);
						} else {
							segments.add(1);
						}

						if (isReward) {
							segments.add(12);
						} else {
							segments.add(2);
						}

						AdSdkFacade.addListeners(6705, segments);

						if (!isInter) {
							VSPUtils.setInterLastShowEcpmSince(thresholdKey, 0.0);
						}
						if (!isReward) {
							VSPUtils.setRewardLastShowEcpmSince(thresholdKey, 0.0);
						}
					}

					VSPUtils.getInstance().resetInterCount();
					VSPUtils.getInstance().resetRewardCount();
				}
			}
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setSegmentKeywordBy6705");
		}
	}

	/**
	 * Within 24 hours since install it denies both corridors and publishes 1. Later the corridors
	 * follow the shown flags and it publishes 31 or 21 and 32 or 22, with 31 and 32 meaning shown.
	 * In both cases it zeroes the ecpm of a type not shown and clears both flags. A null object
	 * does nothing.
	 */
	public static void setSegmentKeywordBy6727(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				String thresholdKey = String.valueOf(VSPUtils.getInstance().getThresholdValue());
				boolean isInter = VSPUtils.isInterShowedSince(thresholdKey);
				boolean isReward = VSPUtils.isRewardShowedSince(thresholdKey);

				if (AppActivity.getCurrentHourSinceInstall() <= 24) {
					VSPUtils.setInterCanSetCorridor(thresholdKey, false);
					VSPUtils.setRewardCanSetCorridor(thresholdKey, false);
					AdSdkFacade.addListeners(6727, List.of(1));
				} else {
					VSPUtils.setInterCanSetCorridor(thresholdKey, isInter);
					VSPUtils.setRewardCanSetCorridor(thresholdKey, isReward);

					List<Integer> segments = new ArrayList<Integer>();
					if (isInter) {
						segments.add(31);
					} else {
						segments.add(21);
					}

					if (isReward) {
						segments.add(32);
					} else {
						segments.add(22);
					}

					AdSdkFacade.addListeners(6727, segments);
				}

				if (!isInter) {
					VSPUtils.setInterLastShowEcpmSince(thresholdKey, 0.0);
				}
				if (!isReward) {
					VSPUtils.setRewardLastShowEcpmSince(thresholdKey, 0.0);
				}
				VSPUtils.setInterShowedSince(thresholdKey, false);
				VSPUtils.setRewardShowedSince(thresholdKey, false);
			} catch (Exception e) {
				ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setSegmentKeywordBy6727");
			}
		}
	}

	/**
	 * Reads media_source, af_status and campaign with empty defaults and adds the segment from
	 * getSegmentByMediaSource when it is not empty; a null list returns at once.
	 */
	public static void setKeyWordByMediaSourceAndAfStatus6024(ArrayList<String> keywordsList) {
		if (keywordsList == null) return;
		try {
			String mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
			String afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
			String campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
			String segmentValue = getSegmentByMediaSource(mediaSource, afStatus, campaign);
			if (!TextUtils.isEmpty(segmentValue)) {
				keywordsList.add(segmentValue);
			}
			new StringBuilder().append("\u8bbe\u7f6e\u7684keyword:").append(segmentValue).append("\u65b9\u68486024us\u83b7\u53d6\u5230\u7684mediaSource:").append(mediaSource).append(",afStatus:").append(afStatus).append(",campaign:").append(campaign);
		}catch (Exception e){
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setKeyWordByMediaSourceAndAfStatus6024");
		}
	}

	/**
	 * Synchronized on the class. A first launch resets the stored pairs; a returning launch adds
	 * both types' keywords and leaves the pairs to keep accumulating.
	 */
	public static synchronized void setKeyWordByPerSessionJustIsFirstClear(ArrayList<String> arrayList, JSONObject jsonObject) {
			try {
				if (jsonObject.has("is_first")) {
					int isFirst = jsonObject.getInt("is_first");
					new StringBuilder().append("isFirst:").append(isFirst);
					VSPUtils.getInstance().setSessionCount(isFirst);
					if (isFirst == 1) {
						BusinessManagerBy50.resetEcpmAndCount();
					}else{
						BusinessManagerBy50.addInterKeywordsByEcpm(arrayList);
						BusinessManagerBy50.addRvKeywordsByEcpm(arrayList);
					}

				}
			} catch (Exception e) {
				ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setKeyWordByPerSessionJustIsFirstClear");
			}
	}

	/**
	 * Appends a keyword for a positive last-session average, reports the average or -1, and resets
	 * the session average.
	 */
	public static void setBannerAvgSessionKeyword5622() {
		try {
			double mBannerLastSessionAvgEcpm = BannerSessionEcpmTracker.getBannerLastSessionAverageEcpm();
			String keyword = "";
			if (mBannerLastSessionAvgEcpm > 0) {
				keyword = KeyWordsLevelHelper.getBannerKeyword(mBannerLastSessionAvgEcpm);
			}
			if (StringUtils.isNotEmpty(keyword)) {
				AppActivity.keywordsList.add(keyword);
			}
			if (DebugFlags.verboseLogging) {
				new StringBuilder().append("setBannerAvgSessionKeyword5622 mBannerLastSessionAvgEcpm: ").append(mBannerLastSessionAvgEcpm).append("\uff0ckeywords: ").append(keyword);
			}
			reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, keyword);
			//清空上次保存的记录
			BannerSessionEcpmTracker.resetCurrentDaySession();
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setBannerAvgSessionKeyword5622");
		}
	}

	/**
	 * The debug flag changes only when the average is positive: true when a keyword was found,
	 * false when not. A non-positive average leaves it as it was.
	 */
	public static void setBannerAvgSessionKeyword6123() {
		try {
			double mBannerLastSessionAvgEcpm = BannerSessionEcpmTracker.getBannerLastSessionAverageEcpm();
			String keyword = "";
			if (mBannerLastSessionAvgEcpm > 0) {
				keyword = KeyWordsLevelHelper.getBannerKeyword(mBannerLastSessionAvgEcpm);
				if (StringUtils.isNotEmpty(keyword)) {
					AppActivity.keywordsList.add(keyword);
					VSPUtils.setDebugFlag(true);
				} else {
					VSPUtils.setDebugFlag(false);
				}
			}
			if (DebugFlags.verboseLogging) {
				new StringBuilder().append("setBannerAvgSessionKeyword6123 : lastSessionAvgEcpm: ").append(mBannerLastSessionAvgEcpm).append("\uff0ckeywords: ").append(keyword);
			}
			reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, keyword);
			//清空上次保存的记录
			BannerSessionEcpmTracker.resetCurrentDaySession();
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setBannerAvgSessionKeyword6123");
		}
	}

	/**
	 * The two checks send separate addListeners calls under 9412, value 1 when the interstitial
	 * load flag was false and value 2 when the rewarded one was false. Both flags are reset
	 * afterwards.
	 */
	public static void setSegmentKeywordBy6223() {
		try {
			if (!SharedPrefsUtils.getLastIsSessionLoadUnit1Result()) {
				AdSdkFacade.addListeners(9412, List.of(1));
			}
			if (!SharedPrefsUtils.getLastRvSessionLoadUnit1Result()) {
				AdSdkFacade.addListeners(9412, List.of(2));
			}
			SharedPrefsUtils.resetSessionLoadFlags();
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setSegmentKeywordBy6223");
		}
	}

	/**
	 * Adds no keyword when isNoLogin finds a gap of a day or more, but still reports and resets
	 * the average. It stores the current time last, so isNoLogin on the next launch measures from
	 * this open.
	 */
	public static void setBannerAvgSessionKeywordBy6222() {
		try {
			boolean isNoLogin = isNoLogin();
			if (DebugFlags.verboseLogging) {
				new StringBuilder().append("setBannerAvgSessionKeyword6222#isNoLogin: ").append(isNoLogin);
			}
			double mBannerLastSessionAvgEcpm = BannerSessionEcpmTracker.getBannerLastSessionAverageEcpm();
			String keyword = "";
			if (!isNoLogin) {
				if (mBannerLastSessionAvgEcpm > 0) {
					keyword = KeyWordsLevelHelper.getBannerKeyword(mBannerLastSessionAvgEcpm);
				}
			}
			if (StringUtils.isNotEmpty(keyword)) {
				AppActivity.keywordsList.add(keyword);
			}
			if (DebugFlags.verboseLogging) {
				new StringBuilder().append("setBannerAvgSessionKeyword6222 mBannerLastSessionAvgEcpm: ").append(mBannerLastSessionAvgEcpm).append("\uff0ckeywords: ").append(keyword);
			}
			reportBannerAvgEcpmWithLogin(mBannerLastSessionAvgEcpm, keyword, isNoLogin);
			//清空上次保存的记录
			BannerSessionEcpmTracker.resetCurrentDaySession();
			VSPUtils.getInstance().getMmkv().putLong("banner_last_session_open_time_banner_extra_bx6222us", System.currentTimeMillis());
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setBannerAvgSessionKeyword6222");
		}
	}

	/**
	 * Rewarded-only form of setSegmentKeywordBy6223; it still resets both session load flags.
	 */
	public static void setSegmentKeywordBy6223ByReward() {
		try {
			if (!SharedPrefsUtils.getLastRvSessionLoadUnit1Result()) {
				AdSdkFacade.addListeners(9412, List.of(2));
			}
			SharedPrefsUtils.resetSessionLoadFlags();
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setSegmentKeywordBy6223ByReward");
		}
	}

	/**
	 * Same as setBannerAvgSessionKeyword5622 but without the reset, so the session average keeps
	 * accumulating across launches.
	 */
	public static void setBannerAvgSessionKeywordUsNoClear() {
		try {
			double mBannerLastSessionAvgEcpm = BannerSessionEcpmTracker.getBannerLastSessionAverageEcpm();
			String keyword = "";
			if (mBannerLastSessionAvgEcpm > 0) {
				keyword = KeyWordsLevelHelper.getBannerKeyword(mBannerLastSessionAvgEcpm);
			}
			if (StringUtils.isNotEmpty(keyword)) {
				AppActivity.keywordsList.add(keyword);
			}
			if (DebugFlags.verboseLogging) {
				new StringBuilder().append("setBannerAvgSessionKeywordUsNoClear mBannerLastSessionAvgEcpm: ").append(mBannerLastSessionAvgEcpm).append("\uff0ckeywords: ").append(keyword);
			}
			reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, keyword);
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setBannerAvgSessionKeywordUsNoClear");
		}
	}

	/**
	 * Appends a keyword for a positive last banner ecpm, reports it, then stores -1 so it is used
	 * once.
	 */
	public static void setBannerLastSessionLastEcpmKeywords() {
		try {
			double lastBannerEcpm = BannerSessionEcpmTracker.getLastSessionLastBannerEcpm();
			String keyword = "";
			if (lastBannerEcpm > 0) {
				keyword = KeyWordsLevelHelper.getBannerKeyword(lastBannerEcpm);
			}
			if (DebugFlags.verboseLogging) {
				new StringBuilder().append("setBannerLastSessionLastEcpmKeywords lastSessionLastBannerEcpm: ").append(lastBannerEcpm).append("\uff0ckeywords: ").append(keyword);
			}
			if (StringUtils.isNotEmpty(keyword)) {
				AppActivity.keywordsList.add(keyword);
			}
			reportBannerLastEcpm(lastBannerEcpm, keyword);
			BannerSessionEcpmTracker.saveLastSessionLastBannerEcpm(-1.0);
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setBannerLastSessionLastEcpmKeywords");
		}
	}

	/**
	 * Publishes banner keywords from last session's average, looked up at twice the value when the
	 * app was stopped for 30 minutes or more. The reported value stays undoubled. Example: average
	 * 0.3 after a long stop looks up 0.6 but reports 0.3. A stop time of 0 uses the plain value.
	 */
	public static void setNewAddBannerAvgSegmentByTimeInterval() {
		try {
			double mBannerLastSessionAvgEcpm = BannerSessionEcpmTracker.getBannerLastSessionAverageEcpm();
			new StringBuilder().append("\u8bbe\u7f6esegment\u6839\u636e\u4e24\u6b21\u542f\u52a8\u7684\u65f6\u95f4\u95f4\u9694 mBannerLastSessionAvgEcpm:").append(mBannerLastSessionAvgEcpm);

			String keyword = "";
			String keywordNew = "";
			if (mBannerLastSessionAvgEcpm > 0) {
				long lastActivityStopRealtime = VSPUtils.getInstance().getLong("last_activity_stop_realtime", 0);
				new StringBuilder().append("lastActivityStopRealtime:").append(lastActivityStopRealtime);
				// more than 30 minutes since the app was last stopped (after a reboot, since boot): double the ecpm
				if ((lastActivityStopRealtime > 0) && (Business97006Helper.elapsedSinceStop(lastActivityStopRealtime) >= 30 * 60 * 1000)) {
					keyword = KeyWordsLevelHelper.getBannerKeyword(mBannerLastSessionAvgEcpm * 2);
					keywordNew = KeyWordsLevelHelper.getNewAddBannerKeyword(mBannerLastSessionAvgEcpm * 2);
				} else {
					keyword = KeyWordsLevelHelper.getBannerKeyword(mBannerLastSessionAvgEcpm);
					keywordNew = KeyWordsLevelHelper.getNewAddBannerKeyword(mBannerLastSessionAvgEcpm);
				}
			}
			if (StringUtils.isNotEmpty(keyword) && StringUtils.isNotEmpty(keywordNew)) {
				MaxSegment segment = KatAdALMaxAdapter.parseKeywordsSegment(keyword, keywordNew);
				if (segment != null) {
					AdSdkFacade.addListeners(segment.getKey(), segment.getValues());
				}
				reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, keyword + "," + keywordNew);
			} else if (StringUtils.isNotEmpty(keyword)) {
				AppActivity.keywordsList.add(keyword);
				reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, keyword);
			} else if (StringUtils.isNotEmpty(keywordNew)) {
				AppActivity.keywordsList.add(keywordNew);
				reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, keywordNew);
			} else {
				reportBannerAvgEcpm(mBannerLastSessionAvgEcpm, keyword);
			}
			if (DebugFlags.verboseLogging) {
				new StringBuilder().append("setNewAddBannerAvgSegmentByTimeInterval mBannerLastSessionAvgEcpm: ").append(mBannerLastSessionAvgEcpm).append("\uff0ckeywords: ").append(keyword).append("\uff0cmNewAddBannerLastSessionKeyword\uff1a").append(keywordNew);
			}
			//清空上次保存的记录
			BannerSessionEcpmTracker.resetCurrentDaySession();
		} catch (Exception e) {
			ExceptionReporter.logCaughtException(e, "org/cocos2dx/javascript/business2/BusinessHelper2", "setNewAddBannerAvgSegmentByTimeInterval");
		}
	}

	/**
	 * Runnable wrapper posted to the main handler so a pending delayed check can be removed.
	 */
	static class DelayedTask implements Runnable {
		/**
		 * Public and mutable, so holders can swap or null it; run reads it once into a local and
		 * skips a null task.
		 */
		public Runnable task;

		public DelayedTask(Runnable task) {
			this.task = task;
		}

		/**
		 * Delegates to the wrapped task; with a null task the post still happens but nothing runs.
		 */
		@Override
		public void run() {
			Runnable current = task;
			if (current != null) {
				current.run();
			}
		}
	}
}
