package app.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.InterSeriesRecorder;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import adunit.DynamicConfigReportHelper;
import config.LoadStrategy;
import app.floor.AdFloorPriceHelper;
import app.floor.Business72003Helper;
import app.floor.Business86015Helper;
import app.floor.BusinessCorridorHelper;
import app.floor.CorridorPriceMap2;
import floor.FloorPriceCallback;
import app.floor.FloorPriceHelper6;
import app.floor.FloorPriceHelper85014;
import floor.InterstitialFloorPriceCalculator;
import app.floor.PriceCorridorHelper89013;
import app.revenue.ecpm.InsertEcpmTracker;
import ad.almax.mediation.KatAdALMaxAdapter;
import failfactor.FailFactorHelper;
import corridor.CorridorManager;
import diagnostics2.ExceptionReporter;
import org.json.JSONObject;

public class TwoOrnInterstitialAdMaxManager implements
		MaxAdListener, MaxAdRevenueListener, com.zaldetec.juggle.ad.almax.base.AdTag, MaxAdReviewListener {

	private final static InterSeriesRecorder.ReportKey adEventListener;

	private AdLoadFailListener adLoader;
	private AdShowListener adListener;

	private com.zaldetec.juggle.ad.almax.base.AdCallback adCallback;

	public WAdConfig adConfig;
	private FloorPriceCallback floorPriceCallback;
	private boolean configLoaded;

	private volatile int retryAttempt = 0;
	private volatile int displayState = 0;
	public Activity activity = null;
	private int retryCount = 0;

	private volatile double insertFailFactor;
	private volatile double corridorFloor;

	private long lastLoadTime = 0;

	private Runnable pendingTask = null;
	private Runnable retryTask = null;
	Boolean isLoading = false;
	long showStartTime = 0;
	private LoadStrategy loadStrategy;

	private int applovinErrorCount = 0;
	public volatile String adUnitId = "";
	private CorridorManager adEventHandler;

	// true until the first load has set its price corridor
	private boolean isFirstLoad = true;
	private volatile boolean isRetryLoad = false;
	private volatile boolean isLoaded = false;
	private volatile boolean isClicked = false;
	private volatile boolean adLoaded = false;
	private volatile boolean ecpmUpdatePending = false;

	private volatile int continueFailNum = 0;
	private volatile int continueSuccessNum = 0;

	/**
	 * Starts at -1, meaning no corridor floor is known yet. The retry paths only scale it when it
	 * is zero or more; otherwise they give -1 and the corridor is left unchanged.
	 */
	public volatile double lastCorridorFloor = -1;

	private volatile int consecutiveFailureCount = 0;
	private volatile double adRevenueRate = 0;
	private volatile double lastMinFloor = 0;
	int attemptCount = 0;
	int clickSeq = 0;
	int adIndex = 0;

	public int defaultPriority = 9999;

	public String abTestGroup = "n";

	public String adSceneId = "default";

	String networkName = "";

	private boolean awaitingFirstLoad;

	private final Handler handler;

	private void setPriceCorridorByAdUnit1() {
		double floorPrice;
		// A retry load lowers the previous floor rather than working out a new one, for example
		// 2.0 * 0.9 = 1.8. The flag is cleared here so the next load that is not a retry goes back
		// to the calculator.
		if (isRetryLoad) {
			isRetryLoad = false;
			ecpmUpdatePending = false;
			if (lastCorridorFloor >= 0) {
				floorPrice = lastCorridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
			} else {
				floorPrice = -1;
			}
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("设置地板价: ").append(floorPrice)
						.append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
						.append(", unitId: ").append(adUnitId)
						.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
			}
		} else {
			// A pending eCPM update on a new load restarts the retry count from zero before the
			// floor is worked out again.
			if (ecpmUpdatePending) {
				ecpmUpdatePending = false;
				retryAttempt = 0;
				if (DebugFlags.isDebuggable) {
				}
			}
			floorPrice = InterstitialFloorPriceCalculator.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
		}

		// A positive price sets a corridor with that floor, exactly zero clears any corridor, and
		// a negative price leaves the current corridor as it is. The other floor setters in this
		// class follow the same rule.
		if (floorPrice > 0) {
			setPriceCorridors(0, floorPrice);
		} else if (floorPrice == 0) {
			resetPriceCorridor();
		} else if (DebugFlags.isDebuggable) {
			new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
					.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
		}
	}

	private void setInsertPriceCorridors() {
		if (ecpmUpdatePending) {
			continueFailNum = 0;
			// Up to the configured count (default 6) of consecutive failures, the milder factor
			// (default 0.9) is used. Beyond it, the steeper one (default 0.6) is used.
			if (consecutiveFailureCount <= ExtraMultiScopeHelper.getCount2(adUnitId, 6)) {
				insertFailFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.9);
			} else {
				insertFailFactor = ExtraMultiScopeHelper.getFailFactor2(adUnitId, 0.6);
			}
			ecpmUpdatePending = false;
			if (DebugFlags.isDebuggable) {
			}
		}
		if (DebugFlags.isDebuggable) {
			new StringBuilder().append("setInsertPriceCorridorsBy78008Extra89013()   consecutiveFailureCount:")
					.append(consecutiveFailureCount).append(", 失败系数：").append(insertFailFactor)
					.append(", adUnitId:").append(adUnitId);
		}

		// Zero is the field's starting value and means no fail factor has been chosen yet, so the
		// configured first factor (default 0.9) is used in its place.
		if (insertFailFactor == 0.0) {
			insertFailFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.9);
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("setInsertPriceCorridorsBy78008Extra89013()   失败系数：")
						.append(insertFailFactor).append(", adUnitId:").append(adUnitId);
			}
		}

		PriceCorridorHelper89013.setInsertPriceCorridors4(getTag(), adUnitId,
				continueFailNum, 3.0, 3.0, 1, insertFailFactor, getPriceListener());
	}

	private void setPriceCorridorByContinueFail() {
		Business86015Helper.setInterFloorPrice(getTag(), adUnitId, isRetryLoad,
				continueFailNum, continueSuccessNum, 3.5, 3.0, 3.0, 2, 0.9, 10.0, getPriceListener());
	}

	private void setPriceCorridorByRule() {
		// A new load that is not a retry resets the rule's retry count. This method does not clear
		// isRetryLoad itself.
		if (!isRetryLoad){
			retryAttempt = 0;
			if (DebugFlags.isDebuggable)
				new StringBuilder().append("setPriceCorridorBy81016   游戏方新load，规则重置，iRetryAttempt = 0,adUnitId:")
						.append(adUnitId);
		}
		FloorPriceHelper85014.setInterFloorPriceBy850142(getTag(), adUnitId, isRetryLoad, retryAttempt, continueSuccessNum, 3.0, 3.0, 3.0, 1, 0.9, 0.3, getPriceListener());
	}


	private void setPriceCorridorBy72005(double ratio, int failCount) {
		double floorPrice;
		double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
		if (lastEcpm > 0) {
			double floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, ratio);
			double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, failCount, continueFailNum);
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("72005设置地板价系数: ").append(floorFactor)
						.append(", unitId: ").append(adUnitId)
						.append(", failFactor: ").append(failFactor)
						.append(" continueFailNum:").append(continueFailNum);
			}
			// 上一次展示单价 乘以系数
			if (failFactor > 0.0) {
				floorPrice = lastEcpm * floorFactor * failFactor;
				setPriceCorridors(0.0, floorPrice);
			} else {
				floorPrice = lastEcpm * floorFactor;
				setPriceCorridors(0.0, floorPrice);
			}
		}
	}

	/**
	 * With no positive last eCPM since the threshold, no floor is set and the existing corridor
	 * stays in place.
	 */
	private void setPriceCorridorBy6803() {
		double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
		if (lastEcpm > 0) {
			double floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, 1.0);
			double failFactor = FailFactorHelper.getFailFactorBy6803(adUnitId, 5, continueFailNum);
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("6803设置地板价系数: ").append(floorFactor)
						.append(", unitId: ").append(adUnitId)
						.append(", failFactor: ").append(failFactor)
						.append(" continueFailNum:").append(continueFailNum);
			}
			if (failFactor > 0.0) {
				setPriceCorridors(0.0, lastEcpm * floorFactor * failFactor);
			} else {
				setPriceCorridors(0.0, lastEcpm * floorFactor);
			}
		}
	}


	/**
	 * The first load of a session uses a stored maximum eCPM: the last session's maximum if an ad
	 * was shown today, otherwise dayRatio * the last day's maximum. Later loads fall through to
	 * the fail-rate rule.
	 */
	private void setPriceCorridorBy72022(double ratio, int failCount, double dayRatio) {
		double floorFactor;

		double floorPrice;
		if (InsertEcpmTracker.isHasShowedToday()) {
			if (isFirstLoad) {
				double insertLastSessionMaxEcpm = InsertEcpmTracker.getLastSessionMaxEcpm();
				if (insertLastSessionMaxEcpm > 0) {
					floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, ratio);
					floorPrice = insertLastSessionMaxEcpm * floorFactor;
					setPriceCorridors(0.0, floorPrice);
				}
				if (DebugFlags.isDebuggable) {
					new StringBuilder().append("setPriceCorridorBy72022 当天看过广告后的session adUnitId: ").append(adUnitId)
							.append(",首次load ,insertLastSessionMaxEcpm: ").append(insertLastSessionMaxEcpm);
				}
			} else
			 {
				 setFloorPriceByFailRate(ratio, failCount);

				 if (DebugFlags.isDebuggable) {
					 new StringBuilder().append("setPriceCorridorBy72022 当天看过广告后的session adUnitId: ").append(adUnitId)
							 .append(",非首次load ");
				 }
			 }
		} else {
			 if (isFirstLoad) {
				 double insertDayMaxEcpm = InsertEcpmTracker.getLastDayMaxEcpm();
				 if (insertDayMaxEcpm > 0) {
					 floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, ratio);
					 floorPrice = dayRatio * insertDayMaxEcpm * floorFactor;
					 setPriceCorridors(0.0, floorPrice);
				 }
				 if (DebugFlags.isDebuggable) {
					 new StringBuilder().append("setPriceCorridorBy72022 未看过广告前的session adUnitId: ").append(adUnitId)
							 .append(",首次load ,insertLastDayMaxEcpm: ").append(insertDayMaxEcpm);
				 }
			 } else
			 {
				 setFloorPriceByFailRate(ratio, failCount);

				 if (DebugFlags.isDebuggable) {
					 new StringBuilder().append("setPriceCorridorBy72022 未看过广告前的session adUnitId: ").append(adUnitId)
							 .append(",非首次load ");
				 }
			 }
		}
		// Cleared even when no floor was set, so only the very first call takes the first-load
		// branch.
		isFirstLoad = false;
	}


    private void setFloorPriceByEcpmFactor(double ratio) {
		String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
		if (VSPUtils.isInterCanSetCorridor(threshold)) {
			double floorPrice;
			double lastEcpm = VSPUtils.getInterLastShowEcpmSince(threshold);
			if (lastEcpm > 0) {
				double floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, ratio);
				if (DebugFlags.isDebuggable) {
					new StringBuilder().append("设置地板价系数: ").append(floorFactor)
							.append(", unitId: ").append(adUnitId)
							.append(", abtest: ").append(abTestGroup);
				}
				floorPrice = lastEcpm * floorFactor;
				setPriceCorridors(0.0, floorPrice);
			}
		}
	}

	/**
	 * Depending on the segment flag, the unit id is written either to this field or into the MAX
	 * config, never to both.
	 */
	private void setUnitId(String adUnitId) {
		if (KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
			this.adUnitId = adUnitId;
		} else {
			this.adConfig.interstitial.max.adUnitId = adUnitId;
		}
	}

	private void setFloorPriceByMemory() {
		// Stays -1 when there is no positive last eCPM, so the corridor is left unchanged.
		double floorPrice = -1;
		double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
		if (lastEcpm > 0) {
			double memory = VSPUtils.getInstance().totalMemoryGb;
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("获取到的内存大小:").append(memory).append(" GB");
			}

			double floorFactor;
			// Memory bands: under 4 GB uses factor 0.5, 4 to under 8 GB uses 0.8, and 8 GB and
			// above uses 1.0. Zero, negative or NaN memory falls back to 0.5. For example, 6 GB
			// with last eCPM 5.0 gives 0.8 * 5.0 = 4.0.
			if (memory > 0 && memory < 4) {
				floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.5);
			} else if (memory >= 4 && memory < 8) {
				floorFactor = ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.8);
			} else if (memory >= 8) {
				floorFactor = ExtraCorridorHelper.getFloorFactor3(adUnitId, 1.0);
			} else {
				floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.5);
			}
			floorPrice = floorFactor * lastEcpm;

			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("设置地板价: ").append(floorPrice)
						.append(", floorFactor: ").append(floorFactor)
						.append(", lastEcpm: ").append(lastEcpm)
						.append(", unitId: ").append(adUnitId)
						.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
			}
		}

		if (floorPrice > 0) {
			setPriceCorridors(0.0, floorPrice);
		} else if (floorPrice == 0) {
			resetPriceCorridor();
		} else if (DebugFlags.isDebuggable) {
			new StringBuilder().append("不设置地板价, unitId: ").append(adUnitId)
					.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
		}
	}

	private void setFloorPriceByHighPrice() {
		String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
		boolean hasShow = VSPUtils.isInterShowedSince(threshold);
		double lastEcpm;
		double floorPrice;

		// After a show, the floor is looked up from a table keyed on the last eCPM. Before any
		// show, the configured first floor is used, defaulting to -1, which leaves the corridor as
		// it is.
		if (hasShow) {
			lastEcpm = VSPUtils.getInterLastShowEcpmSince(threshold);
			floorPrice = CorridorPriceMap2.getCorridorFloorPrice(lastEcpm, "type_high_price_aduint");
		} else
		{
			lastEcpm = -1;
			floorPrice = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, -1);
		}

		if (DebugFlags.isDebuggable) {
			new StringBuilder().append("设置地板价: ").append(floorPrice)
					.append(", hasShow: ").append(hasShow)
					.append(", lastEcpm: ").append(lastEcpm)
					.append(", unitId: ").append(adUnitId)
					.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
		}

		if (floorPrice > 0) {
			setPriceCorridors(0, floorPrice);
		} else if (floorPrice == 0) {
			resetPriceCorridor();
		}
	}

	private void setFloorPriceByDefault() {
		double floorFactor;

		double floorPrice;
		double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
		// A positive last eCPM is scaled by the default factor. Without one, the configured first
		// floor applies under the usual sign rule.
		if (lastEcpm > 0) {
			floorFactor = Business72003Helper.getAdUnit1DefaultFloorFactor();
			floorPrice = lastEcpm * ExtraCorridorHelper.getFloorFactor(adUnitId, floorFactor);
			setPriceCorridors(0.0, floorPrice);
		} else
		 {
			floorPrice = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, -1);
			if (floorPrice > 0) {
				setPriceCorridors(0, floorPrice);
			} else if (floorPrice == 0) {
				 resetPriceCorridor();
			 }
		}
	}

	private void setFloorPriceByLastEcpm(double ratio){
		double floorFactor;
		double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
		if (lastEcpm > 0) {
			// 上一次展示单价 乘以系数
			floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, ratio);
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("设置地板价系数: ").append(floorFactor)
						.append(", unitId: ").append(adUnitId)
						.append(", abtest: ").append(abTestGroup);
			}
			setPriceCorridors(0.0, lastEcpm * floorFactor);
		} 
	}

	private void setFloorPriceByFirstLoad(double ratio) {
		double floorPrice;
		// The first load takes the configured first floor. Later loads scale the last eCPM, or use
		// the configured second floor when there is no positive eCPM yet.
		if (isFirstLoad) {
			floorPrice = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, -1);
		} else {
			double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("上次展示ecpm : ").append(lastEcpm);
			}
			if (lastEcpm <= 0) {
				floorPrice = BusinessCorridorHelper.getCorridorFloor2WithDefault(adUnitId, -1);
			} else {
				floorPrice = ExtraCorridorHelper.getFloorFactor(adUnitId, ratio) * lastEcpm;
			}
		}
		if (DebugFlags.isDebuggable) {
			new StringBuilder().append("地板价floorPrice : ").append(floorPrice).append(",adUnitId:").append(adUnitId);
		}
		if (floorPrice > 0) {
			setPriceCorridors(0.0, floorPrice);
		} else if (floorPrice == 0) {
			resetPriceCorridor();
		}
		// Cleared after every call, whichever branch ran.
		isFirstLoad = false;
	}

	private void setPriceCorridorByCalc(double ratio) {
		double floorPrice;
		if (isRetryLoad) {
			double floorFactor;
			isRetryLoad = false;
			if (lastCorridorFloor >= 0) {
				floorFactor = ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, ratio);
				floorPrice = lastCorridorFloor * floorFactor;
			} else
			 {
				floorPrice = -1;
			}
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("设置地板价: ").append(floorPrice)
						.append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
						.append(", unitId: ").append(adUnitId)
						.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
			}
		} else
		 {
			 floorPrice = AdFloorPriceHelper.getInterFloorPrice(getTag(), adUnitId);
		 }

		if (floorPrice > 0) {
			 setPriceCorridors(0, floorPrice);
		 } else if (floorPrice == 0) {
			 resetPriceCorridor();
		 } else if (DebugFlags.isDebuggable) {
			 new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
					 .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
		 }
	}

	private void setFloorPriceByLastPrice(double ratio) {
		double floorPrice;
		String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
		boolean hasShowThenRemoveCorridor = VSPUtils.isInterShowedBySessionFirstCheck(threshold);
		boolean isInterNoRemove = VSPUtils.getInstance().isInterstitialEnabled();
		double lastEcpm = VSPUtils.getInterLastShowEcpmSince(threshold);

		// Only when no show has been seen this session and interstitials are enabled is the fixed
		// configured floor used. Every other case scales the last eCPM.
		if (!hasShowThenRemoveCorridor) {
			if (isInterNoRemove) {
				floorPrice = BusinessCorridorHelper.getCorridorFloor1(adUnitId);
			} else
			 {
				double floorFactor = BusinessCorridorHelper.getCorridorFloorPriceByUnitIdWithDefault(adUnitId, ratio);
				floorPrice = floorFactor * lastEcpm;
			}
		} else
		 {
			double floorFactor = BusinessCorridorHelper.getCorridorFloorPriceByUnitIdWithDefault(adUnitId, ratio);
			floorPrice = floorFactor * lastEcpm;
		}
		if (DebugFlags.isDebuggable) {
			new StringBuilder().append("设置地板价: ").append(floorPrice)
					.append(", lastEcpm: ").append(lastEcpm)
					.append(", unitId: ").append(adUnitId)
					.append(", abtest: ").append(abTestGroup);
		}
		// The result is passed on as is, with no check on its sign.
		setPriceCorridors(0.0, floorPrice);
	}

	private void setFloorPriceByFactor(double ratio) {
		String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
		if (!TextUtils.isEmpty(threshold)) {
			double floorFactor;
			double lastEcpm = VSPUtils.getInterLastShowEcpmSince(threshold);
			if (lastEcpm > 0) {
				floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, ratio);
				if (DebugFlags.isDebuggable) {
					new StringBuilder().append("设置地板价系数: ").append(floorFactor)
							.append(", unitId: ").append(adUnitId)
							.append(", abtest: ").append(abTestGroup);
				}

				setPriceCorridors(0.0, lastEcpm * floorFactor);
			}
		}
	}

	/**
	 * Unlike setPriceCorridorBy72005, this clears the corridor when there is no positive last eCPM
	 * instead of leaving it in place.
	 */
	private void setFloorPriceByFailRate(double ratio,int failCount) {
		double floorFactor;
		double floorPrice;
		double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
		if (lastEcpm > 0) {
			floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, ratio);
			double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, failCount, continueFailNum);
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("72022设置地板价系数: ").append(floorFactor)
						.append(", unitId: ").append(adUnitId)
						.append(", failFactor: ").append(failFactor)
						.append(" continueFailNum:").append(continueFailNum);
			}

			if (failFactor > 0.0) {
				floorPrice = lastEcpm * floorFactor * failFactor;
				setPriceCorridors(0.0, floorPrice);
			}
			else {
				floorPrice = lastEcpm * floorFactor;
				setPriceCorridors(0.0, floorPrice);
			}
		} else
		 {
			 resetPriceCorridor();
		 }
	}

	/**
	 * Once an ad has been shown today, every load uses the fail-rate rule. Only the first load of
	 * a day without a show uses the previous day's maximum.
	 */
	private void setPriceCorridorBy72122(double ratio, int failCount, double dayRatio) {
		double floorFactor;

		double floorPrice;
		if (InsertEcpmTracker.isHasShowedToday()) {
			setFloorPriceByFailRate(ratio, failCount);

			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("setPriceCorridorBy72122 当天看过广告后的session adUnitId: ").append(adUnitId);
			}
		} else
		 {
			 if (isFirstLoad) {
				 double insertDayMaxEcpm = InsertEcpmTracker.getLastDayMaxEcpm();
				 if (insertDayMaxEcpm > 0) {
					 floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, ratio);
					 floorPrice = dayRatio * insertDayMaxEcpm * floorFactor;
					 setPriceCorridors(0.0, floorPrice);
				 }

				 if (DebugFlags.isDebuggable) {
					 new StringBuilder().append("setPriceCorridorBy72122 未看过广告前的session adUnitId: ").append(adUnitId)
							 .append(",首次load ,insertLastDayMaxEcpm: ").append(insertDayMaxEcpm);
				 }
			 } else
			 {
				 setFloorPriceByFailRate(ratio, failCount);

				 if (DebugFlags.isDebuggable) {
					 new StringBuilder().append("setPriceCorridorBy72122 未看过广告前的session adUnitId: ").append(adUnitId)
							 .append(",非首次load ");
				 }
			 }

		}
		isFirstLoad = false;
	}

	private void reportAdShowStart() {
		// Recorded before the report is built, so the start time is set even if building the
		// report throws.
		showStartTime = System.currentTimeMillis();

		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("ad_type","s_ad_type_insert");
			jsonParams.put("ad_network", networkName);
			jsonParams.put("ad_placement", adConfig.networkPlacement);
			jsonParams.put("ad_unit_id", getAdUnitId());
			jsonParams.put("ad_scene_id", adSceneId);

			InterSeriesRecorder.getInstance().appendReportParams(jsonParams, adUnitId, adEventListener);
			GlDataManager.PrisaVan.hseventTracking("ad_show_start", jsonParams);


		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdShowStart");
			e.printStackTrace();
		}
	}

	/**
	 * Holder idiom: the instance is created on first use of getInstance, and the JVM's class
	 * initialisation makes that creation happen once across threads.
	 */
	private static abstract class InstanceHolder {
		private static final TwoOrnInterstitialAdMaxManager INSTANCE = new TwoOrnInterstitialAdMaxManager();

		static TwoOrnInterstitialAdMaxManager getInstance() {
			return INSTANCE;
		}
	}

	private void reportInvalidUnitId() {
		// The listener is read once into a local so the null check and the call use the same
		// reference.
		AdLoadFailListener listener = adLoader;
		if (listener != null) {
			listener.onLoadFailed(getAdUnitId(), "Interstitial advertising units have special symbols");
		}
		DynamicConfigReportHelper.reportInterstitialLoadFail(adConfig,
				"Interstitial advertising units have special symbols");
	}


	private void setPriceCorridorByRange() {
		double floorFactor;
		double floorPrice;
		// Same retry rule as setPriceCorridorByAdUnit1, but this one leaves ecpmUpdatePending
		// untouched.
		if (isRetryLoad) {
			isRetryLoad = false;
			if (lastCorridorFloor >= 0) {
				floorFactor = ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
				floorPrice = lastCorridorFloor * floorFactor;
			} else {
				floorPrice = -1;
			}
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("设置地板价: ").append(floorPrice)
						.append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
						.append(", unitId: ").append(adUnitId)
						.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
			}
		} else {
			// A load that is not a retry takes its floor from the range helper.
			floorPrice = FloorPriceHelper6.getInterFloorPrice(getTag(), adUnitId, 3.0, 3.0);
		}

		if (floorPrice > 0) {
			setPriceCorridors(0, floorPrice);
		} else if (floorPrice == 0) {
			resetPriceCorridor();
		} else if (DebugFlags.isDebuggable) {
			new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
					.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
		}
	}

}
