package corridor;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.tencent.mmkv.MMKV;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;

import org.json.JSONObject;

import app.ad.config.AECorridorSet;
import corridor.setter.CorridorSetter;

/**
 * Base of the corridor setters (cs_xxxx templates): CorridorManager asks it for the floor of each
 * interstitial and rewarded load and hands it the load, revenue and server-config events.
 *
 * <p>The setters override these steps under several names. Each step below is a chain: the
 * manager's call runs the first name, and each name runs the next one, so whichever name a setter
 * overrides is reached, and its super call carries on down the chain.
 *
 * <p>The setter state that the templates share: the corridor set (under the names corridorSet,
 * aeCorridorSet, corridor and corridorResult, all the same object), the ad unit (the corridor
 * set's strategy, which the full-screen manager sets to the unit before the setter is built), the
 * algorithm factor that the manager's strategy passes in (algorithmFactor, cachedFactor,
 * fixedFactor, floorOverride, customFloorFactor; -1 for none) with its switch (the boolean names
 * below), and the last shown eCPM of each format, kept per ad unit and threshold group across
 * sessions.
 */
public abstract class BaseCorridorSetter implements CorridorSetter, AdEventListener {
    private static final String KEY_INSERT_SHOW_ECPM = "ae_corridor_setter_insert_show_ecpm";
    private static final String KEY_REWARD_SHOW_ECPM = "ae_corridor_setter_reward_show_ecpm";

    protected AECorridorSet corridorSet;
    protected AECorridorSet aeCorridorSet;
    protected AECorridorSet corridor;
    protected AECorridorSet corridorResult;

    protected String adUnitId;
    protected String unitId;
    protected final String setterName;

    protected volatile double algorithmFactor = -1.0;
    protected volatile double cachedFactor = -1.0;
    protected volatile double fixedFactor = -1.0;
    protected volatile boolean algorithmFactorEnabled;
    protected volatile boolean useAlgorithmFactor;
    protected volatile boolean useCachedFactor;
    protected volatile boolean useFixedFactor;
    protected volatile boolean isFromAlgorithm;
    protected volatile boolean fromAlgorithm;
    protected volatile boolean algorithmEnabled;

    protected volatile double floorOverride = -1.0;
    protected volatile double customFloorFactor = -1.0;
    protected volatile boolean useFloorOverride;
    protected volatile boolean useCustomFloorFactor;
    protected volatile boolean useAlgorithm;

    /**
     * Set by a failed load: the next load start is its retry, not a new load (loading,
     * loadInProgress and retryLoading are the names the templates read and clear).
     */
    protected volatile boolean loading;
    protected volatile boolean loadInProgress;
    protected volatile boolean retryLoading;

    public BaseCorridorSetter(AECorridorSet corridorSet) {
        this.corridorSet = corridorSet;
        this.aeCorridorSet = corridorSet;
        this.corridor = corridorSet;
        this.corridorResult = corridorSet;
        this.adUnitId = corridorSet == null ? null : corridorSet.getStrategy();
        this.unitId = this.adUnitId;
        this.setterName = getClass().getSimpleName();
    }

    // ---- the algorithm factor from the manager's strategy ----

    public void setFactorMode(boolean enabled) {
        algorithmFactorEnabled = enabled;
        useAlgorithmFactor = enabled;
        useCachedFactor = enabled;
        useFixedFactor = enabled;
        isFromAlgorithm = enabled;
        fromAlgorithm = enabled;
        algorithmEnabled = enabled;
        useFloorOverride = enabled;
        useCustomFloorFactor = enabled;
        useAlgorithm = enabled;
    }

    public void setFactorValue(double value) {
        algorithmFactor = value;
        cachedFactor = value;
        fixedFactor = value;
        floorOverride = value;
        customFloorFactor = value;
    }

    // ---- floor of the next interstitial load ----

    @Override
    public AECorridorSet getInsertCorridorSet() {
        return getInsertCorridor();
    }

    public AECorridorSet getInsertCorridor() {
        return computeLoadFloor();
    }

    public AECorridorSet computeLoadFloor() {
        return insertCorridorSet();
    }

    public AECorridorSet insertCorridorSet() {
        return calcInterstitialCorridor();
    }

    public AECorridorSet calcInterstitialCorridor() {
        return getInterstitialCorridor();
    }

    public AECorridorSet getInterstitialCorridor() {
        return corridorSet;
    }

    // ---- floor of the next rewarded load ----

    @Override
    public AECorridorSet getRewardCorridorSet() {
        return getRewardCorridor();
    }

    public AECorridorSet getRewardCorridor() {
        return computeAltLoadFloor();
    }

    public AECorridorSet computeAltLoadFloor() {
        return rewardCorridorSet();
    }

    public AECorridorSet rewardCorridorSet() {
        return calcRewardCorridor();
    }

    public AECorridorSet calcRewardCorridor() {
        return corridorSet;
    }

    // ---- revenue of each shown interstitial ----

    @Override
    public void onInsertEveryAdRevenue(WAdConfig config) {
        onInsertAdShown(config);
    }

    public void onInsertAdShown(WAdConfig config) {
        onInsertAdShow(config);
    }

    public void onInsertAdShow(WAdConfig config) {
        onAdLoadRevenue(config);
    }

    public void onAdLoadRevenue(WAdConfig config) {
        onInterRevenuePaid(config);
    }

    public void onInterRevenuePaid(WAdConfig config) {
        onInterstitialLoad(config);
    }

    public void onInterstitialLoad(WAdConfig config) {
        onRewardAdConfig(config);
    }

    public void onRewardAdConfig(WAdConfig config) {
    }

    // ---- revenue of each shown rewarded ad ----

    @Override
    public void onRewardEveryAdRevenue(WAdConfig config) {
        onRewardAdShown(config);
    }

    public void onRewardAdShown(WAdConfig config) {
        onRewardAdShow(config);
    }

    public void onRewardAdShow(WAdConfig config) {
        onAdRevenue(config);
    }

    public void onAdRevenue(WAdConfig config) {
        onRewardRevenuePaid(config);
    }

    public void onRewardRevenuePaid(WAdConfig config) {
        onInterstitialShow(config);
    }

    public void onInterstitialShow(WAdConfig config) {
        onInterstitialAdConfig(config);
    }

    public void onInterstitialAdConfig(WAdConfig config) {
    }

    // ---- interstitial config from the server (its size) ----

    @Override
    public void onInsertConfigFromServer(int size) {
        onInsertAdHidden(size);
    }

    public void onInsertAdHidden(int size) {
        onInsertSessionStart(size);
    }

    public void onInsertSessionStart(int size) {
        onInterstitialRequested(size);
    }

    public void onInterstitialRequested(int size) {
        onInterInitState(size);
    }

    public void onInterInitState(int size) {
        onInterstitialConfig(size);
    }

    public void onInterstitialConfig(int size) {
    }

    // ---- rewarded config from the server (its size) ----

    @Override
    public void onRewardConfigFromServer(int size) {
        onRewardAdHidden(size);
    }

    public void onRewardAdHidden(int size) {
        onRewardSessionStart(size);
    }

    public void onRewardSessionStart(int size) {
        onRewardRequested(size);
    }

    public void onRewardRequested(int size) {
        onRewardInitState(size);
    }

    public void onRewardInitState(int size) {
        onRewardConfig(size);
    }

    public void onRewardConfig(int size) {
    }

    // ---- load events ----

    public void loadStart(String adUnitId) {
        onLoadStart(adUnitId);
    }

    public void onLoadStart(String adUnitId) {
        onLoadStarted(adUnitId);
    }

    public void onLoadStarted(String adUnitId) {
        onAdLoadStart(adUnitId);
    }

    public void onAdLoadStart(String adUnitId) {
        onAdEvent(adUnitId);
    }

    public void onAdEvent(String adUnitId) {
    }

    public void onAdLoadFailed(String adUnitId, MaxError error, int count) {
        loading = true;
        loadInProgress = true;
        retryLoading = true;
        onLoadFailed(adUnitId, error, count);
    }

    public void onLoadFailed(String adUnitId, MaxError error, int count) {
    }

    public void onAdLoaded(MaxAd ad) {
    }

    public void onAdRevenuePaid(MaxAd ad) {
        onAdDisplayed(ad);
    }

    public void onAdDisplayed(MaxAd ad) {
    }

    public void onReload(int size) {
        onAdRequested(size);
    }

    public void onAdRequested(int size) {
    }

    // ---- floor factors from the template's cs_logic ----

    protected double getFloorFactor(double defaultValue) {
        return csLogicDouble("floor_factor", defaultValue);
    }

    protected double getFloorFactor2(double defaultValue) {
        return csLogicDouble("floor_factor2", defaultValue);
    }

    protected double getFloorFactor3(double defaultValue) {
        return csLogicDouble("floor_factor3", defaultValue);
    }

    /**
     * The factor of a floor built on the id2 load eCPM when there is no last shown eCPM
     * (floor_factor), on the last shown eCPM (floor_factor2), and on the id2 load eCPM after loads
     * at the last shown eCPM failed (floor_factor3).
     */
    protected double defaultFloorFactor(double defaultValue) {
        return getFloorFactor(defaultValue);
    }

    protected double lastEcpmFloorFactor(double defaultValue) {
        return getFloorFactor2(defaultValue);
    }

    protected double id2EcpmFloorFactor(double defaultValue) {
        return getFloorFactor3(defaultValue);
    }

    /**
     * With a positive id2 load eCPM the floor uses floor_factor, without one floor_factor2.
     */
    protected double getFactorWithEcpm(double defaultValue) {
        return getFloorFactor(defaultValue);
    }

    protected double getFactorWithoutEcpm(double defaultValue) {
        return getFloorFactor2(defaultValue);
    }

    /**
     * The weight w of the previous base price in the sliding average w * previous + (1 - w) * new.
     */
    protected double getThreshold(double defaultValue) {
        return csLogicDouble("threshold", defaultValue);
    }

    protected double getSmoothingWeight(double defaultValue) {
        return getThreshold(defaultValue);
    }

    private double csLogicDouble(String key, double defaultValue) {
        JSONObject csLogic = corridorSet == null ? null : corridorSet.getCsLogic();
        if (csLogic == null || !csLogic.has(key)) {
            return defaultValue;
        }
        return csLogic.optDouble(key, defaultValue);
    }

    // ---- last shown eCPM of each format ----

    private String storeKey(String prefix) {
        return prefix + adUnitId + PrefsManager.getInstance().getThresholdValue();
    }

    private double readEcpm(String prefix) {
        MMKV mmkv = PrefsManager.getInstance().getMmkv();
        return mmkv == null ? 0.0 : mmkv.decodeDouble(storeKey(prefix), 0.0);
    }

    private void writeEcpm(String prefix, double ecpm) {
        MMKV mmkv = PrefsManager.getInstance().getMmkv();
        if (mmkv != null) {
            mmkv.encode(storeKey(prefix), ecpm);
        }
    }

    protected double getInsertLastEcpm() {
        return readEcpm(KEY_INSERT_SHOW_ECPM);
    }

    protected double getInterLastEcpm() {
        return getInsertLastEcpm();
    }

    protected double getInterLastShowEcpm() {
        return getInsertLastEcpm();
    }

    protected double getInsertEcpm() {
        return getInsertLastEcpm();
    }

    protected void setInsertRevenue(double ecpm) {
        writeEcpm(KEY_INSERT_SHOW_ECPM, ecpm);
    }

    protected void setInterLastShowEcpm(double ecpm) {
        setInsertRevenue(ecpm);
    }

    protected void updateInterLastEcpm(double ecpm) {
        setInsertRevenue(ecpm);
    }

    protected void updateInterShowEcpm(double ecpm) {
        setInsertRevenue(ecpm);
    }

    protected void recordInsertRevenue(double ecpm) {
        setInsertRevenue(ecpm);
    }

    protected void recordLoadEcpm(double ecpm) {
        setInsertRevenue(ecpm);
    }

    protected void recordInsertEcpm(double ecpm) {
        setInsertRevenue(ecpm);
    }

    protected void updateInterEcpm(double ecpm) {
        setInsertRevenue(ecpm);
    }

    protected void applyLoadRevenue(double ecpm) {
        setInsertRevenue(ecpm);
    }

    protected double getLastShowEcpm() {
        return getInsertLastEcpm();
    }

    protected double getRewardLastEcpm() {
        return readEcpm(KEY_REWARD_SHOW_ECPM);
    }

    protected double getRewardLastShowEcpm() {
        return getRewardLastEcpm();
    }

    protected double getRewardEcpm() {
        return getRewardLastEcpm();
    }

    protected double getLastShowEcpmAlt() {
        return getRewardLastEcpm();
    }

    protected void setRewardRevenue(double ecpm) {
        writeEcpm(KEY_REWARD_SHOW_ECPM, ecpm);
    }

    protected void setRewardLastShowEcpm(double ecpm) {
        setRewardRevenue(ecpm);
    }

    protected void updateRewardLastEcpm(double ecpm) {
        setRewardRevenue(ecpm);
    }

    protected void updateRewardShowEcpm(double ecpm) {
        setRewardRevenue(ecpm);
    }

    protected void recordRewardRevenue(double ecpm) {
        setRewardRevenue(ecpm);
    }

    protected void recordShowEcpm(double ecpm) {
        setRewardRevenue(ecpm);
    }

    protected void recordRewardEcpm(double ecpm) {
        setRewardRevenue(ecpm);
    }

    protected void updateRewardEcpm(double ecpm) {
        setRewardRevenue(ecpm);
    }

    protected void applyAdRevenue(double ecpm) {
        setRewardRevenue(ecpm);
    }
}
