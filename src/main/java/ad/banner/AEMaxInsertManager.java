/*
 * Sets up, loads, shows and books revenue for interstitial ads according to the A/B group name the
 * server sends. initServerConfig uses that name to pick an AEConfig, an InterstitialLoader and the
 * load config of up to four unit managers, and for some groups it returns their unit ids.
 * onLoaderConfig can later replace the loader with one built by LoaderFactory, and loadInsert and
 * showInsert act only through whichever loader is held at the time. reportAdRevenue stores each
 * paid impression's eCPM (revenue times 1000) in the way the same group name selects. When the
 * 74002 feature is on, the first shows are averaged, and once that average beats unit four's
 * floor, later loads also load unit four. Until a loader is set, loadInsert and showInsert do
 * nothing, and reportAdRevenue needs abName from initServerConfig.
 */
package ad.banner;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.business.manager.max.config.AEConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.Fs85010usHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.config.UnitConfig;
import ad.experiment.ExperimentHelper;
import ad.experiment.ExtraConfigParser;
import ad.segment.SegmentHelper;
import app.extra.ExtraBusinessHelperBy74002;
import app.floor.Business74002Helper;
import app.revenue.ecpm.InsertEcpmTracker;
import ad2.AdSdkFacade;
import app.factory.ExtenderFactory;
import app.factory.LoaderFactory;
import app.flags.FeatureFlags;
import app.flags.FeatureFlags2;
import ad.floor.FirstEcpmHelper;
import ad.floor.FirstEcpmHelperV2;
import ad.floor.Fs100007Helper;
import app.floor.CorridorPriceHelper2;
import ad.floor.Fs101018Helper;
import ad.floor.Fs82025Helper;
import ad.floor.Fs85007Helper;
import ad.floor.Fs85026usGroup12State;
import ad.floor.Fs85026usGroup5State;
import ad.floor.Fs86011Helper;
import ad.floor.Fs86012Helper;
import ad.floor.Fs89009Helper;
import ad.floor.Fs94004State;
import ad.floor.Fs94009Helper;
import ad.floor.Fs94010Helper;
import ad.floor.Fs97006Helper;
import ad.floor.Fs97007Helper;
import ad.floor.Fs97008Helper;
import ad.floor.InsertShownState;
import ad.insert.DelayedInsertLoader;
import ad.insert.CallbackInsertLoader;
import ad.insert.TimedInsertLoader;
import ad.insert.TieredInsertLoaderB;
import ad.insert.TieredInsertLoaderA;
import ad.insert.InsertFirstLoad2Then1And3Loader;
import ad.insert.InsertFirstLoad2Then1And3By101016Loader;
import ad.insert.BiddingUnitLoader;
import ad.insert.InsertFirstLoadTwoAfterNsCheckLoadOneOrOrn;
import ad.insert.BidFallbackInsertLoader;
import ad.insert.InsertFirstLoadThreeV2Loader;
import ad.insert.InsertFirstLoad2And4Loader;
import ad.insert.InsertThreeAndOneLoader;
import ad.insert.InsertLoadOneAndFourAfterTwoOrThree;
import ad.insert.Load3AfterLoad12InsertLoader;
import ad.insert.InsertFirstLoad1AfterLoad2And3;
import ad.insert.InsertFirstLoad1AfterLoad3By77043;
import ad.insert.ParallelInsertLoader;
import ad.insert.InsertFirstLoad2Loader;
import ad.insert.InsertFirstLoad2CallbackLoader;
import ad.insert.InsertFirstAfterLoad1And3Loader;
import ad.insert.FallbackInsertLoader;
import ad.insert.TwoInterstitialInsertLoader;
import ad.insert.InsertLoad2Callback86016Loader;
import ad.insert.FirstLoadInsertLoader;
import ad.insert.RetryInsertLoader2;
import ad.insert.RevenueCorridorInsertLoader;
import corridor.AdEventListener;
import ad.listener.GlobalConfig;
import ad.insert.PlainInsertLoader;
import ad.insert.SingleInsertLoader;
import ad.insert.TimedFallbackInsertLoader;
import ad.loader.InterstitialLoader;
import banner.LoadInfo;
import ad.network.AdAdapter;
import app.monitor.MonitorCounter;
import ad.price.FloorItem;
import app.extra.ExtraFailCountHelper;
import ad.remote.InsertConfigParser;
import ad.remote.InsertConfigState;
import app.extra.ExtraDelayCheckLoadStatusHelper;
import diagnostics2.ExceptionReporter;
import ad.status.AdStatus;
import ad.tracker.ConfigV1Helper;
import ad.tracker.Fs100007Tracker;
import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import ad.unitid.ExtraUnitHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 插屏广告管理器
 */
public class AEMaxInsertManager extends MaxFullScreenManager {

    /**
     * Strategy that decides which units to load and show. The per-group init methods set it, and
     * so does onLoaderConfig, and whichever runs last wins. While it is null, loadInsert and
     * showInsert return without touching their listener.
     */
    private InterstitialLoader insertLoader;
    /**
     * Group name stored by initServerConfig. reportAdRevenue switches on it to choose how an
     * impression's eCPM is stored, so it has to be set before the first revenue callback arrives.
     */
    private String abName;
    /** fs5401: the group object kept as its extra config. */
    private JSONObject extraConfig;
    /** fs5407: the fixed floor of each of its two units. */
    private FloorItem[] floorItems;
    /**
     * Set by doExFs74002OnRevenue once the average eCPM of the first shows is above unit four's
     * floor. Nothing in this class clears it. From then on, executeLoadInsert adds a unit-four
     * load to each load for as long as the 74002 feature flag stays on.
     */
    private boolean exFs74002Triggered;
    /** 展示次数 */
    private int showCount = 0;
    /**
     * Sum of eCPM (revenue × 1000) over the revenue callbacks counted before the threshold. The
     * callback that reaches the threshold adds its own eCPM only to a local total, so this field
     * stops growing at that point.
     */
    private double totalEcpm;
    /** Unit ids stored by doExFs74002; doExFs74002OnRevenue reads item 3 of them. */
    private String unitIds;

    /**
     * The activity is passed to the base class. executeLoadInsert, showInsert and
     * getDelayTimeByCountryAndNetWork later read it back through the inherited activity field.
     */
    public AEMaxInsertManager(Activity activity) {
        super(activity);
    }

    /**
     * config has preload and auto-load off, while units 1 to 3 auto-load with up to 3 retries.
     * Unit 4 keeps whatever load config it had before.
     */
    private void initFs101011() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).setAutoLoad(false).build();
        // This is the same SingleInsertLoader((byte) 1) that most groups use. What sets fs101011
        // apart is in reportAdRevenue: after each paid impression it saves the session's last eCPM
        // and resets the load state of units 1 and 3 only.
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * All three branches share segment id 7710, loader InsertLoadOneAndFourAfterTwoOrThree with 5, and the same
     * unit configs, in which only unit 2 auto-loads. They differ only in the segment built and in
     * config auto-load, which is on for groups A and B and off otherwise.
     */
    private void initFs77010() {
        // The group A flag is read first, and group B is checked only when A is false. If both
        // flags were true, the group A branch with segment value 5 would be used.
        boolean groupA = FeatureFlags.isFs77010GroupA();
        // Segment id shared by the three branches. Only the list value changes: 5 for group A, 3
        // for group B and 11 for everyone else.
        Integer integer = 7710;
        if (groupA) {
            config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(integer, ObjectListHelper01.toList(5)).setAutoLoad(true).build();
            insertLoader = new InsertLoadOneAndFourAfterTwoOrThree((byte) 1, 5);
            OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
            TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
            OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
            FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        } else if (FeatureFlags.isFs77010GroupB()) {
            config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(integer, ObjectListHelper01.toList(3)).setAutoLoad(true).build();
            insertLoader = new InsertLoadOneAndFourAfterTwoOrThree((byte) 1, 5);
            OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
            TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
            OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
            FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        } else {
            // Fallback branch: segment value 11 and config auto-load off. Unit 2 is still the only
            // unit set to auto-load, as in the other two branches.
            config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(integer, ObjectListHelper01.toList(11)).setAutoLoad(false).build();
            insertLoader = new InsertLoadOneAndFourAfterTwoOrThree((byte) 1, 5);
            OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
            TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
            OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
            FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        }
    }

    /**
     * Same loader as initFs81008 but without setIsSdkInitLoad(false). Fs86012Helper then receives the
     * server config and its unit ids.
     */
    private void initFs86012(JSONObject object) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        // Runs after the three unit configs are set. The helper receives the raw server object and
        // the unit id string that getAdUnit returns for it. On revenue, fs86012 only saves the
        // session's last eCPM.
        Fs86012Helper.init(object, getAdUnit(object));
    }

    /**
     * Same shape as initFs101011 with its own loader. Preload and auto-load are off on config,
     * while units 1 to 3 auto-load.
     */
    private void initFs101012() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).setAutoLoad(false).build();
        // initFs101016 has this same config and unit setup and differs only in using the By101016
        // variant of this loader. On revenue, fs101012 only saves the session's last eCPM.
        insertLoader = new InsertFirstLoad2Then1And3Loader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * PlainInsertLoader with only unit 1 auto-loading. Unit 3 is the one unit here with retry on
     * fail turned off, although its max retry is still given as 3. Revenue for fs77023 goes
     * through the long 85026us flag chain in reportAdRevenue.
     */
    private void initFs77023() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new PlainInsertLoader();
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(false).setMaxRetry(3).build());
    }

    /**
     * All three units auto-load with up to 3 retries, and config keeps its default SDK-init load.
     * initServerConfig follows this with ExperimentHelper.initFs86017 for both fs86016 and
     * fs86019, and both names save the session's last eCPM through the 85026us chain on revenue.
     */
    private void initFs86016() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new InsertLoad2Callback86016Loader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Clears the session's last insert eCPM only when the 101016 helper (CorridorPriceHelper2) reports no load success yet. The
     * helper's flag is zeroed afterwards in both cases.
     */
    private void initFs101016() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).setAutoLoad(false).build();
        // This differs from initFs101012 only in the loader class. Config and unit settings are
        // identical.
        insertLoader = new InsertFirstLoad2Then1And3By101016Loader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        // isInsertLoadSuccess is read before setInsertLoadSuccess(0) below.
        if (!CorridorPriceHelper2.isInsertLoadSuccess()) {
            VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()), 0.0);
        }
        CorridorPriceHelper2.setInsertLoadSuccess(0);
    }

    /**
     * Used by fs77022 and fs77024. Only unit 1 auto-loads. Units 2 and 3 keep retry on fail with
     * max 3 but have auto-load off, and the SDK-init load is off on config.
     */
    private void initFs77022() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Used by fs86017 and fs86020. After the standard three-unit setup, the raw server object goes
     * to ExperimentHelper.initFs86017. Several 85026us groups, fs86015, fs86016 and fs86019 make
     * that same call.
     */
    private void initFs86017(JSONObject object) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        ExperimentHelper.initFs86017(object);
    }

    /**
     * Delayed loader with 5. The unit configs are built without a max retry, so the builder
     * default applies, and unit 1 has auto-load off. The server object is then passed to
     * SegmentHelper.handleInsertSegmentByFirstSession. On revenue, fs6705 saves the eCPM, marks
     * the insert shown and sets first-load to "no".
     */
    private void initFs6705(JSONObject object) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        SegmentHelper.handleInsertSegmentByFirstSession(object);
    }

    /**
     * Unit 1 is the only one with auto-load off. Unit 4 also gets a config, so this group sets all
     * four managers, each with retry on fail and max 3.
     */
    private void initFs77028() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Used by fs89016 and fs89021. ExperimentHelper.initFs89016 gets the server object and its
     * unit id string. On revenue, these groups save both the session's last eCPM and a per-unit
     * eCPM keyed by config.adUnitId.
     */
    private void initFs89016(JSONObject object) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        ExperimentHelper.initFs89016(object, getAdUnit(object));
    }

    /**
     * Same loader and unit configs as initFs6705. Only the SegmentHelper call differs, and fs6727
     * shares initFs6705's revenue branch.
     */
    private void initFs6727(JSONObject object) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        SegmentHelper.handleInsertSegmentBy6727(object);
    }

    /**
     * All three units auto-load with retry and max 3, and the SDK-init load is off on config.
     * initFs77031, initFs77045, initFs97003, initFs78005 and initFs81008 build exactly the same
     * setup.
     */
    private void initFs77029() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Used by fs89017 and fs94008. The three units are set to auto-load, and config keeps its
     * default SDK-init load.
     */
    private void initFs89017() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        // Writes 0.0 as this session's max insert eCPM at init. For these two groups,
        // reportAdRevenue then passes every impression's eCPM to saveMaxInsertEcpm under the same
        // session key.
        VSPUtils.saveMaxInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()), 0.0);
    }

    /**
     * Segment id 6825 with value 1 and a delayed loader of 5. Unit configs have no max retry set,
     * and only unit 1 has auto-load off.
     */
    private void initFs6825() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(6825, ObjectListHelper01.toList(1)).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        // Resets the session's last insert eCPM to 0.0 at init. fs6825 is in reportAdRevenue's
        // 85026us chain, where most flag groups overwrite this value with revenue × 1000 after a
        // paid show.
        VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()), 0.0);
    }

    /**
     * Used by fs77031, fs78003 and fs78004. The body is the same as initFs77029.
     */
    private void initFs77031() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Config keeps its default SDK-init load. On revenue, fs89019 saves both the last and the max
     * eCPM for the session, then resets the load state of units 1 to 3.
     */
    private void initFs89019() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Same as initFs6825 except that the segment id is 6826. It also resets the session's last
     * eCPM to 0.0 at init.
     */
    private void initFs6826() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(6826, ObjectListHelper01.toList(1)).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()), 0.0);
    }

    /**
     * TimedFallbackInsertLoader with 1 and 5. Unit 1 has auto-load off while units 2 to 4
     * auto-load. initFs77033, initFs77034 and initFs77035 have exactly this body.
     */
    private void initFs77032() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new TimedFallbackInsertLoader((byte) 1, 5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Fs94009Helper receives the server object and the unit id string from getAdUnit. On revenue,
     * fs94009 saves both the last eCPM and the per-unit eCPM for the session.
     */
    private void initFs94009(JSONObject object) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        Fs94009Helper.init(object, getAdUnit(object));
    }

    /**
     * Unlike initFs6825 and initFs6826, this one uses SingleInsertLoader with 2 rather than a
     * delayed loader. Segment id 6827 with value 1 is added, and the session's last eCPM is still
     * reset to 0.0.
     */
    private void initFs6827() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(6827, ObjectListHelper01.toList(1)).build();
        insertLoader = new SingleInsertLoader((byte) 2);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()), 0.0);
    }

    /**
     * Identical to initFs77032.
     */
    private void initFs77033() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new TimedFallbackInsertLoader((byte) 1, 5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Mirrors initFs94009 but hands the server object and unit ids to Fs94010Helper.
     */
    private void initFs94010(JSONObject object) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        Fs94010Helper.init(object, getAdUnit(object));
    }

    /**
     * delay comes from the caller: 5 for fs71002 and 3 for fs71103. Right after this,
     * initServerConfig calls SegmentHelper.updateInsertSegmentByState with the server's is_first
     * value.
     */
    private void initFs71002(int delay) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new DelayedInsertLoader(delay);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
    }

    /**
     * Identical to initFs77032.
     */
    private void initFs77034() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new TimedFallbackInsertLoader((byte) 1, 5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Standard three-unit setup with the SDK-init load left at its default. On revenue, fs94011
     * saves the last and per-unit eCPM.
     */
    private void initFs94011() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * BidFallbackInsertLoader with 2, and all three units have auto-load off. initServerConfig
     * then updates the segment from is_first.
     */
    private void initFs71003() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new BidFallbackInsertLoader((byte) 2);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
    }

    /**
     * Identical to initFs77032.
     */
    private void initFs77035() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new TimedFallbackInsertLoader((byte) 1, 5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Used by fs96002lowecpm. Only units 2 and 3 get a new load config, so unit 1 keeps whatever
     * config it had before. Config auto-load and the SDK-init load are both off.
     */
    private void initFs96002() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setAutoLoad(false).setIsSdkInitLoad(false).build();
        insertLoader = new FirstLoadInsertLoader((byte) 1);
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Segment 9001 with value 1. Unlike initFs71008, unit 3 also has auto-load off here, which
     * leaves unit 2 as the only auto-loading unit.
     */
    private void initFs71006() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
    }

    /**
     * Load3AfterLoad12InsertLoader with 1. All three units auto-load with retry and max 3, and
     * config keeps its default SDK-init load.
     */
    private void initFs77036() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new Load3AfterLoad12InsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Standard three-unit body. On revenue, fs96003 saves the last eCPM and resets the load state
     * of units 1 to 3.
     */
    private void initFs96003() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Same as initFs72003, initFs72008 and initFs72029: segment 9001 with value 1, a delayed
     * loader of 5, and units 2 and 3 auto-loading.
     */
    private void initFs71008() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
    }

    /**
     * Same loader and unit configs as initFs77009, but with no segment and config auto-load left
     * at its default.
     */
    private void initFs77037() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new InsertLoadOneAndFourAfterTwoOrThree((byte) 1, 5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Same body as initFs96003, and fs96004 shares its revenue branch.
     */
    private void initFs96004() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * The 71022 experiment is initialised before config and the loader are replaced.
     */
    private void initFs71022(int delay) {
        // Runs before config and the loader are replaced. initServerConfig passes 5 as the delay.
        ExperimentHelper.initFs71022();
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new DelayedInsertLoader(delay);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
    }

    /**
     * Used by fs77038 and fs77039. Unlike initFs77032, all three units auto-load, unit 4 is left
     * as it was, and the SDK-init load stays at its default. ExperimentHelper.initFs77038 then
     * receives the server object.
     */
    private void initFs77038(JSONObject object) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new TimedFallbackInsertLoader((byte) 1, 5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        ExperimentHelper.initFs77038(object);
    }

    /**
     * Standard three-unit body. On revenue, fs96005 saves the last eCPM, sets
     * InsertShownState.shown and resets units 1 to 3.
     */
    private void initFs96005() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Called with 5. initServerConfig then updates the segment from is_first. On revenue, fs71023
     * saves the eCPM, marks the insert shown and sets first-load to "no".
     */
    private void initFs71023(int delay) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new DelayedInsertLoader(delay);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
    }

    /**
     * SingleInsertLoader with all four units auto-loading, each with retry and max 3.
     */
    private void initFs77040() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Same body as initFs96003, and fs96006 shares its revenue branch.
     */
    private void initFs96006() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Segment id 7121, whose value depends on install age. Unlike initFs72009, the install hours
     * are not copied into AdStatus here.
     */
    private void initFs71024() {
        int installHours = VSPUtils.getInstance().getInstallHours();
        Integer integer = 7121;
        // Installs up to 24 hours old get value 1 and older ones get value 2. For example, 24
        // hours gives 1 and 25 gives 2.
        if (installHours <= 24) {
            config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(integer, ObjectListHelper01.toList(1)).build();
        } else {
            config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(integer, ObjectListHelper01.toList(2)).build();
        }
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
    }

    /**
     * Same body as initFs77042: InsertFirstLoad1AfterLoad2And3 with 1 and all three units
     * auto-loading.
     */
    private void initFs77041() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new InsertFirstLoad1AfterLoad2And3((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    private void initFs96007() {
        // A configured count of zero or less falls back to 2. For example, 0 or -1 gives 2, while
        // 4 stays 4.
        int configuredCount = ExtraFailCountHelper.getInterstitialFailCount();
        int loadCount = configuredCount <= 0 ? 2 : configuredCount;
        // The loader is built before config, with the resolved count as its second argument.
        insertLoader = new RetryInsertLoader2((byte) 1, loadCount);
        // Config auto-load is turned off. On revenue, fs96007 saves the last eCPM and resets units
        // 1 and 3.
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setAutoLoad(false).setAutoLoad(false).build();
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Segment 9001 with value 1 and SingleInsertLoader with 2 instead of a delayed loader. The
     * session's last eCPM is reset to 0.0, as in initFs6825.
     */
    private void initFs71025() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new SingleInsertLoader((byte) 2);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()), 0.0);
    }

    /**
     * Same body as initFs77041.
     */
    private void initFs77042() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new InsertFirstLoad1AfterLoad2And3((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Standard three-unit body. On revenue, fs96008 only saves the session's last eCPM.
     */
    private void initFs96008() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Same as initFs71008, plus a reset of the session's last eCPM to 0.0.
     */
    private void initFs71026() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()), 0.0);
    }

    /**
     * Used by fs77043 and fs77044. The loader takes no argument, and unit 1 has auto-load off.
     * initFs78018 has the same body.
     */
    private void initFs77043() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new InsertFirstLoad1AfterLoad3By77043();
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    private void initFs96009() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        // Marks the insert as not shown for this session. On revenue, fs96009 only saves the last
        // eCPM and does not set the shown flag back.
        VSPUtils.setInsertShown(String.valueOf(VSPUtils.getInstance().getSessionId()), false);
    }

    private void initFs71027() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        // The delay comes from the network-type table in getDelayTimeByCountryAndNetWork, which
        // falls back to 5.
        insertLoader = new DelayedInsertLoader(getDelayTimeByCountryAndNetWork());
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        // The 71027 experiment is set up after the loader, so the delay above was read before this
        // call.
        ExperimentHelper.initFs71027();
    }

    /**
     * Same body as initFs77029.
     */
    private void initFs77045() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Same body as initFs77029. On revenue, fs97003 only saves the session's last eCPM.
     */
    private void initFs97003() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Segment 9001 with value 1 and a delayed loader of 5. Units 2 and 3 auto-load, and no max
     * retry is set.
     */
    private void initFs72003() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
    }

    private void initFs77046(JSONObject object) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        // Receives the server object after the three units are configured.
        SegmentHelper.handleInsertFirstSessionConfig(object);
    }

    /**
     * Fs97006Helper gets the server object and its unit id string. On revenue, fs97006 saves the
     * last and per-unit eCPM.
     */
    private void initFs97006(JSONObject object) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        Fs97006Helper.init(object, getAdUnit(object));
    }

    /**
     * Used by fs72008 and fs72024. The body is the same as initFs72003.
     */
    private void initFs72008() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
    }

    /**
     * Same body as initFs77029.
     */
    private void initFs78005() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Same pattern as initFs97006, but with Fs97007Helper.
     */
    private void initFs97007(JSONObject object) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        Fs97007Helper.init(object, getAdUnit(object));
    }

    private void initFs72009() {
        // The install hours are written to AdStatus.installHours as well as to the local variable,
        // so other code can read them.
        int installHours = AdStatus.installHours = VSPUtils.getInstance().getInstallHours();
        Integer integer = 1;
        // Up to 48 hours the segment id is 7209, and after that it is 9001, both with value 1. For
        // example, 48 hours gives 7209 and 49 gives 9001.
        if (installHours <= 48) {
            config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(7209, ObjectListHelper01.toList(integer)).build();
        } else {
            config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(integer)).build();
        }
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
    }

    /**
     * The SDK-init load and config auto-load are both off, while units 1 to 3 auto-load with retry
     * and max 3.
     */
    private void initFs78007() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).setAutoLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Same pattern as initFs97006, but with Fs97008Helper.
     */
    private void initFs97008(JSONObject object) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        Fs97008Helper.init(object, getAdUnit(object));
    }

    /**
     * Used by fs72022 and fs72122. Only unit 2 auto-loads, and it is the only unit without a max
     * retry of 3.
     */
    private void initFs72022() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 2);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Shared by many groups in initServerConfig. Preload and auto-load are off on config.
     */
    private void initFs85026us() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).setAutoLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * RevenueCorridorInsertLoader with 1, and all three units auto-load.
     */
    private void initFs97009() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new RevenueCorridorInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        // Marks the insert as not shown for this session at init. On revenue, fs97009 saves the
        // last and per-unit eCPM.
        VSPUtils.setInsertShown(String.valueOf(VSPUtils.getInstance().getSessionId()), false);
    }

    /**
     * Delayed loader of 5 without any segment. Units 2 and 3 auto-load.
     */
    private void initFs72023() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
    }

    /**
     * Retry on fail is off for all three units, even though each keeps a max retry of 3.
     */
    private void initFs78011() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(false).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(false).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(false).setMaxRetry(3).build());
    }

    /**
     * Used by fs97010, fs101017 and fs101018. fs97010 also calls ExtraUnitHelper.initFs97010, and
     * fs101018 also calls Fs101018Helper.init.
     */
    private void initFs97010() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    private void initFs72027() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
    }

    private void initFs78014() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new PlainInsertLoader();
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Runs the actual load, either directly from loadInsert or from the task posted to the
     * handler.
     */
    private void executeLoadInsert(AdLoadListener2 listener) {
        // The loader starts first. An exception thrown by start is not caught here and skips the
        // extra unit-four load below.
        insertLoader.start(activity, listener);
        // The "ab" counter is recorded only for config_v1 sessions.
        if (AdStatus.configV1Enabled) {
            MonitorCounter.recordInsert("ab");
        }
        try {
            // extra load once the 74002 average ecpm has passed the floor
            if (FeatureFlags2.isFs74002Enabled() && exFs74002Triggered) {
                AdSdkFacade.InterstitialAds.loadInterstitialFour(activity, listener);
                // Set only after loadInterstitialFour returns, so an exception from that call
                // leaves the flag unchanged.
                AdStatus.extraLoadStarted = true;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/AEMaxInsertManager", "executeLoadInsert");
        }
    }

    /**
     * SingleInsertLoader with 2. Only unit 3 is given max retry 3, and only unit 2 auto-loads.
     * ExperimentHelper.initFs72028 runs last. On revenue, fs72028 saves the last eCPM under the
     * session key.
     */
    private void initFs72028() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new SingleInsertLoader((byte) 2);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        ExperimentHelper.initFs72028();
    }

    /**
     * Used by fs78016 and fs78017. When FeatureFlags.isFs78016GroupA is true, initServerConfig
     * also calls ExperimentHelper.initFs77038.
     */
    private void initFs78016() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Returns the load delay for fs71027. The value depends only on the network type, looked up in
     * ExtraDelayCheckLoadStatusHelper.interDelayCheckJson, and falls back to 5.
     */
    private int getDelayTimeByCountryAndNetWork() {
        int delayTime = 5;
        try {
            // Both the network type and the delay table are read inside the try. An exception from
            // either is reported, and the method returns 5.
            String networkType = DeviceInfoUtils.getNetworkType(activity);
            JSONObject delayConfig = ExtraDelayCheckLoadStatusHelper.interDelayCheckJson;
            new StringBuilder().append("abInsert---- \u5f53\u524d\u7f51\u7edc\u7c7b\u578b\uff1a").append(networkType)
                    .append(", delayTime =").append(delayConfig);
            // The table is used only when it is non-null and the fs71027 flag is on. Otherwise the
            // delay stays at 5.
            if (delayConfig != null && FeatureFlags2.isFs71027()) {
                // WIFI reads key "WIFI", 4G and 5G read "4G5G", and any other type reads "OTHER".
                // A missing key keeps 5. With {"WIFI":3,"4G5G":6}, a 4G device gets 6, while a 3G
                // device gets 5 because there is no OTHER key.
                if ("WIFI".equals(networkType)) {
                    if (delayConfig.has("WIFI")) {
                        delayTime = delayConfig.optInt("WIFI");
                    }
                } else if (!"5G".equals(networkType) && !"4G".equals(networkType)) {
                    if (delayConfig.has("OTHER")) {
                        delayTime = delayConfig.optInt("OTHER");
                    }
                } else if (delayConfig.has("4G5G")) {
                    delayTime = delayConfig.optInt("4G5G");
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/AEMaxInsertManager",
                    "getDelayTimeByCountryAndNetWork");
        }
        new StringBuilder().append("getDelayTimeByCountryAndNetWork=").append(delayTime);
        return delayTime;
    }

    /**
     * Same body as initFs72003.
     */
    private void initFs72029() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
    }

    /**
     * Same body as initFs77043.
     */
    private void initFs78018() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new InsertFirstLoad1AfterLoad3By77043();
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Adds two segments, 9001 and 7230, both with value 1, before the delayed loader of 5 is set.
     */
    private void initFs72030() {
        AEConfig.Builder builder = new AEConfig.Builder(getAdType());
        Integer integer = 1;
        config = builder.setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(integer)).addSecureSegment(7230, ObjectListHelper01.toList(integer)).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
    }

    /**
     * ParallelInsertLoader with all three units auto-loading. initFs78024 uses the same loader but
     * turns unit 1's auto-load off.
     */
    private void initFs78020() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new ParallelInsertLoader();
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Like initFs71006: segment 9001 with value 1, and only unit 2 auto-loads.
     */
    private void initFs72034() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
    }

    /**
     * Same as initFs78020 except that unit 1 does not auto-load.
     */
    private void initFs78024() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new ParallelInsertLoader();
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Used by fs73002 and fs73003. Only unit 3 auto-loads, and no unit retries on fail.
     */
    private void initFs73002() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new PlainInsertLoader();
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(false).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(false).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(false).setMaxRetry(3).build());
    }

    /**
     * SDK-init load and config auto-load are both off, while the three units auto-load. On
     * revenue, fs78025 saves the eCPM and marks the insert shown.
     */
    private void initFs78025() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).setAutoLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * PlainInsertLoader with segment 9001. No unit auto-loads or retries on fail.
     */
    private void initFs73004() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new PlainInsertLoader();
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(false).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(false).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(false).setMaxRetry(3).build());
    }

    /**
     * Uses the 85026us loader but leaves config preload and auto-load at their defaults.
     */
    private void initFs81006() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * InsertFirstLoadThreeV2Loader with segment 9001. As in initFs73004, no unit auto-loads or
     * retries on fail.
     */
    private void initFs73005() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new InsertFirstLoadThreeV2Loader();
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(false).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(false).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(false).setMaxRetry(3).build());
    }

    /**
     * Used by fs81008 to fs81011, fs81019 and fs94004. initFs86012 has this body without the
     * SDK-init flag.
     */
    private void initFs81008() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * All three units auto-load, but none retries on fail.
     */
    private void initFs73006() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new PlainInsertLoader();
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(false).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(false).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(false).setMaxRetry(3).build());
    }

    /**
     * All four units auto-load. On revenue, fs81012 saves the last eCPM and resets units 1 and 3.
     */
    private void initFs81012() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * SingleInsertLoader with 2 and segment 9001. Unit 1 has auto-load off.
     */
    private void initFs73007() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).build();
        insertLoader = new SingleInsertLoader((byte) 2);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Used by fs81013 and fs81015. initFs81016 has the same body, but on revenue fs81016 goes
     * through the 85026us chain, while these two reset units 1 and 3.
     */
    private void initFs81013() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new InsertFirstLoad2Loader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * config auto-loads without preload. Unit 4 is configured without a max retry.
     */
    private void initFs74008() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).setAutoLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
    }

    /**
     * InsertFirstLoad2CallbackLoader takes no argument. All three units auto-load.
     */
    private void initFs81014() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new InsertFirstLoad2CallbackLoader();
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Segment 9001 with config auto-load off. Only unit 2 auto-loads, and the delayed loader uses
     * 5.
     */
    private void initFs74009() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).setAutoLoad(false).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
    }

    private void initFs81016() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new InsertFirstLoad2Loader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Same as initFs74009 with the SDK-init load also turned off.
     */
    private void initFs74010() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).setAutoLoad(false).setIsSdkInitLoad(false).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
    }

    /**
     * Standard setup with the SDK-init load off, then Fs82025Helper.init. Used by fs82025 and
     * fs82125.
     */
    private void initFs82025() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        Fs82025Helper.init();
    }

    /**
     * Delayed loader of 5 with no segment. Unit 1 has no max retry set, while units 2 and 3 have 3
     * and auto-load.
     */
    private void initFs74011() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Used by fs85025us, fs85003 and fs85004. All three units auto-load.
     */
    private void initFs85025us() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Segment 9001 and the SDK-init load off. Unit 1 is the only one marked to load first, and
     * only unit 2 auto-loads.
     */
    private void initFs74012() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).setIsSdkInitLoad(false).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setLoadFirst(true).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setLoadFirst(false).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setLoadFirst(false).build());
    }

    /**
     * Same body as initFs77029.
     */
    private void initFs85006() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * SingleInsertLoader with 2. The SDK-init load and config auto-load are off, and the three
     * units auto-load.
     */
    private void initFs75002() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).setAutoLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 2);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Same body as initFs77029, followed by Fs85007Helper.init.
     */
    private void initFs85007() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        Fs85007Helper.init();
    }

    /**
     * Segment 9001, with SDK-init load and config auto-load off. Unit 1 has auto-load off, and
     * units 2 to 4 auto-load.
     */
    private void initFs75005() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).setAutoLoad(false).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Standard three-unit setup, followed by Fs85010usHelper.init.
     */
    private void initFs85010us() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        Fs85010usHelper.init();
    }

    /**
     * SDK-init load and config auto-load are off, and the three units auto-load.
     */
    private void initFs75022() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).setAutoLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Used by fs85011 and fs85012. InsertFirstAfterLoad1And3Loader with 1, and all three units
     * auto-load.
     */
    private void initFs85011() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new InsertFirstAfterLoad1And3Loader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Same body as initFs75022.
     */
    private void initFs75023() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).setAutoLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Used by fs85013, fs86014, fs85014, fs85017 and fs86015. initServerConfig adds an
     * ExtraUnitHelper or ExperimentHelper call for some of these names.
     */
    private void initFs85013() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * InsertFirstLoad2And4Loader with 1 and 5. Only unit 2 auto-loads, and it is also the only
     * unit with retry on fail off.
     */
    private void initFs75024() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).setAutoLoad(false).setIsSdkInitLoad(false).build();
        insertLoader = new InsertFirstLoad2And4Loader((byte) 1, 5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(false).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Used by fs85015 and fs85016. All three units auto-load.
     */
    private void initFs85015() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Config is built without setSerialLoad, so serial load keeps the builder's default. SDK-init
     * load and config auto-load are off, and the delayed loader uses 5.
     */
    private void initFs75025() {
        config = new AEConfig.Builder(getAdType()).setIsSdkInitLoad(false).setAutoLoad(false).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * FallbackInsertLoader with 1. On revenue, fs85018us saves the last eCPM and resets units 1
     * and 3.
     */
    private void initFs85018us() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new FallbackInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * initFs77002 uses the same loader but also turns auto-load off on every unit and turns
     * preload off on config.
     */
    private void initFs75027() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setAutoLoad(false).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Standard three-unit setup. On revenue, fs85023 saves the last eCPM and resets units 1 to 3.
     */
    private void initFs85023() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Prepares the ExFs74002 extra segment in three steps: store the unit ids, set unit 4 to load
     * only on request, then register the segment from ExtraBusinessHelperBy74002.interstitialExtraSegment. Any failure is
     * reported and swallowed, so the steps already done stay in effect.
     */
    private void doExFs74002(JSONObject object) {
        try {
            unitIds = getAdUnit(object);
            String extraSegment = ExtraBusinessHelperBy74002.interstitialExtraSegment;
            // Unit 4 is configured here even if the segment below is missing or fails to parse.
            FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
            // the extra segment is configured as "<segment id>:<value>"
            if (StringUtils.isNotEmpty(extraSegment) && extraSegment.contains(":")) {
                // For an extraSegment of "7001:5", the parts are "7001" and "5", so segment 7001
                // gets value 5. Any parts after the second are ignored. A non-numeric part makes
                // parseInt throw, and the catch reports it.
                String[] parts = extraSegment.split(":");
                KatAdALMaxAdapter.getInstance().mergeSegmentValues(Integer.parseInt(parts[0]), ObjectListHelper01.toList(Integer.parseInt(parts[1])));
            }
            new StringBuilder().append("----\u63d2\u5c4f doExFs74002----unitIds:").append(unitIds)
                    .append("---isExtraSegment:").append(extraSegment);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/AEMaxInsertManager", "doExFs74002");
        }
    }

    /**
     * Delayed loader of 5, with the SDK-init load and config auto-load off. No unit auto-loads.
     */
    private void initFs77002() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).setAutoLoad(false).build();
        insertLoader = new DelayedInsertLoader(5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Standard three-unit setup. fs85024 goes through the 85026us chain on revenue.
     */
    private void initFs85024() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Called for each revenue callback while 74002 is on. It counts callbacks, sums their eCPM
     * until the configured threshold, and on the threshold callback compares the average with unit
     * four's floor. Callbacks after the threshold only increase the count.
     */
    private void doExFs74002OnRevenue(double revenue) {
        try {
            int count = showCount + 1;
            showCount = count;
            int threshold = ExtraBusinessHelperBy74002.interstitialPreviousShowCompareCount;
            // Before the threshold, the eCPM is added to the running total. A threshold of 0 or
            // below is never met, because the count starts at 1.
            if (count < threshold) {
                this.totalEcpm += revenue * 1000.0;
                new StringBuilder().append("----doExFs74002OnRevenue----totalEcpm:").append(this.totalEcpm)
                        .append(" currentShowCount:").append(showCount);
            } else if (count == threshold) {
                double total = this.totalEcpm;
                double ecpm = revenue * 1000.0;
                // With a threshold of 3 and revenues 0.002, 0.003 and 0.004, the total after two
                // calls is 5.0 and the third call gives (5.0 + 4.0) / 3 = 3.0. The count is at
                // least 1 here, so there is no division by zero.
                double averageEcpm = (total + ecpm) / count;
                // Picks the entry at position 3 of the comma-separated unit ids stored by
                // doExFs74002. That is the unit compared with the average.
                String unitId = KatAdALMaxAdapter.getSubStringAt(unitIds, ",", 3);
                // An empty unit id skips the comparison, so the trigger stays off.
                if (StringUtils.isNotEmpty(unitId) && averageEcpm > Business74002Helper.getInsertFloorPrice(ExtraBusinessHelperBy74002.interstitialCorridorFileName, unitId, averageEcpm)) {
                    exFs74002Triggered = true;
                    // The average becomes the minimum floor price that Business74002Helper holds
                    // for later use.
                    Business74002Helper.minFloorPrice = averageEcpm;
                }
                if (DebugFlags.debug) {
                    new StringBuilder().append("----doExFs74002OnRevenue----getAdUnitFloorPriceFromDictBy74002:")
                            .append(Business74002Helper.getInsertFloorPrice(ExtraBusinessHelperBy74002.interstitialCorridorFileName, unitId, averageEcpm));
                    new StringBuilder().append("----doExFs74002OnRevenue----totalEcpm:").append(this.totalEcpm + ecpm)
                            .append(" currentShowCount:").append(showCount).append(" averageEcpm:").append(averageEcpm);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/AEMaxInsertManager", "doExFs74002OnRevenue");
        }
    }

    /**
     * Both branches use the same loader and keep auto-load off on every unit. Group A turns
     * config auto-load on. The others leave it at its default and mark unit 1 to load first.
     */
    private void initFs77003() {
        // The enabled flag selects the branch that turns config auto-load on.
        if (FeatureFlags2.isFs77003Enabled()) {
            config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).setAutoLoad(true).build();
            insertLoader = new PlainInsertLoader();
            OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
            TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
            OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
            FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        } else {
            config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
            insertLoader = new PlainInsertLoader();
            OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setLoadFirst(true).setMaxRetry(3).build());
            TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setLoadFirst(false).setMaxRetry(3).build());
            OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setLoadFirst(false).setMaxRetry(3).build());
            FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setLoadFirst(false).setMaxRetry(3).build());
        }
    }

    /**
     * SDK-init load and config auto-load are off, and the three units auto-load.
     */
    private void initFs86005() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).setAutoLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * InsertThreeAndOneLoader takes no argument. No unit auto-loads, and unit 4 is left as it was.
     */
    private void initFs77004() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new InsertThreeAndOneLoader();
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Group A marks units 1 to 3 to load first and leaves config auto-load at its default. Other
     * groups turn it off. Unit 1 never auto-loads.
     */
    private void initFs77005() {
        if (FeatureFlags2.isFs77005Enabled()) {
            config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
            insertLoader = new SingleInsertLoader((byte) 1);
            OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setLoadFirst(true).setMaxRetry(3).build());
            TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setLoadFirst(true).setMaxRetry(3).build());
            OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setLoadFirst(true).setMaxRetry(3).build());
            FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setLoadFirst(false).setMaxRetry(3).build());
        } else {
            config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setAutoLoad(false).setIsSdkInitLoad(false).build();
            insertLoader = new SingleInsertLoader((byte) 1);
            OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
            TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
            OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
            FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        }
    }

    /**
     * TwoInterstitialInsertLoader with 1, with the SDK-init load and config auto-load off. The
     * three units auto-load.
     */
    private void initFs86006() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).setAutoLoad(false).build();
        insertLoader = new TwoInterstitialInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * CallbackInsertLoader with 1 and the SDK-init load off. Every fs100007 flag group in
     * initServerConfig ends with this call.
     */
    private void initFs100007() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new CallbackInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Config auto-load and SDK-init load are off, and the three units auto-load.
     */
    private void initFs77006() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setAutoLoad(false).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Same body as initFs77029.
     */
    private void initFs86007() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * TimedInsertLoader with 1, and all three units auto-load. On revenue, fs101003 marks the
     * insert shown, saves the eCPM and resets the units.
     */
    private void initFs101003() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new TimedInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    private void initFs77007() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * The body is identical to initFs85026us. initServerConfig uses it for 85026us groups 6, 7 and
     * 8.
     */
    private void initFs85026usV2() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).setAutoLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * TieredInsertLoaderB with 1, and all three units auto-load.
     */
    private void initFs101004() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new TieredInsertLoaderB((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    private void initFs77008() {
        // Group A is checked before group B, as in initFs77010. Every branch has all four units
        // auto-loading.
        boolean groupA = FeatureFlags.isFs77008GroupA();
        // Segment id 7708 with value 5 for group A, 3 for group B and 11 otherwise. Only the
        // fallback turns config auto-load off.
        Integer integer = 7708;
        if (groupA) {
            config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(integer, ObjectListHelper01.toList(5)).setAutoLoad(true).build();
            insertLoader = new SingleInsertLoader((byte) 1);
            OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
            TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
            OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
            FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        } else if (FeatureFlags.isFs77008GroupB()) {
            config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(integer, ObjectListHelper01.toList(3)).setAutoLoad(true).build();
            insertLoader = new SingleInsertLoader((byte) 1);
            OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
            TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
            OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
            FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        } else {
            config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(integer, ObjectListHelper01.toList(11)).setAutoLoad(false).build();
            insertLoader = new SingleInsertLoader((byte) 1);
            OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
            TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
            OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
            FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        }
    }

    /**
     * Used by fs86009 and fs86010. On revenue, these names save the eCPM, set
     * InsertShownState.shown and reset the units.
     */
    private void initFs86009() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * TieredInsertLoaderA with 1, and all three units auto-load.
     */
    private void initFs101008() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
        insertLoader = new TieredInsertLoaderA((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Segment 9001 and config auto-load off. Unit 2 is the only unit that auto-loads, and unit 4
     * is configured too.
     */
    private void initFs77009() {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(9001, ObjectListHelper01.toList(1)).setAutoLoad(false).build();
        insertLoader = new InsertLoadOneAndFourAfterTwoOrThree((byte) 1, 5);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
        FourOrnInterstitialManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).setMaxRetry(3).build());
    }

    /**
     * Used by fs86011 and fs86013. Fs86011Helper gets only the server object, not the unit ids.
     */
    private void initFs86011(JSONObject object) {
        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).setIsSdkInitLoad(false).build();
        insertLoader = new SingleInsertLoader((byte) 1);
        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setMaxRetry(3).build());
        Fs86011Helper.init(object);
    }

    /**
     * Sets up the loader, config and unit load configs for the A/B group named by abName. It
     * returns unit ids only for the groups noted at the end of the switch and null otherwise.
     * loadInsert, showInsert and adRevenue all depend on what it sets.
     */
    public String initServerConfig(String abName, JSONObject object) {
        this.abName = abName;
        new StringBuilder().append("abInsert----").append(abName);
        // config_v1 takes a separate path that skips the group switch, the 74002 step and the
        // corridor parsing below.
        boolean isConfigV1 = StringUtils.equals("config_v1", abName);
        Integer integer = 1;
        String adUnitIds;
        if (isConfigV1) {
            AdStatus.configV1Enabled = true;
            // For config_v1, the unit ids come from parseAbConfig and are returned as they are.
            adUnitIds = parseAbConfig(object);
            ConfigV1Helper.init();
        } else {
            // each A/B group sets up its own loader and unit options; the groups that
            // return their unit ids leave the labelled block before the reset below
            configured: {
                // This is a string switch. An abName that matches no case hits default and keeps
                // the loader, config and unit configs from before this call. A null abName that
                // gets this far makes the switch throw NullPointerException.
                switch (abName) {
                    case "fs6802lowecpm":
                    case "fs6822":
                        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
                        insertLoader = new DelayedInsertLoader(5);
                        // Unit 1's config sets no auto-load value, so the builder default applies,
                        // while units 2 and 3 auto-load.
                        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).build());
                        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
                        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
                        break;
                    case "fs85010us":
                        initFs85010us();
                        break;
                    case "fs85018us":
                        initFs85018us();
                        break;
                    case "fs85025us":
                    case "fs85003":
                    case "fs85004":
                        initFs85025us();
                        break;
                    case "fs85026us":
                    case "fs78008":
                    case "fs81017":
                    case "fs81020":
                    case "fs85005":
                    case "fs85009":
                        // The group flags are tested in order. The first true one picks the setup,
                        // so a device in two groups gets the earlier one. Groups 1 and 3 make the
                        // same calls, and so do groups 4 and 5.
                        if (FeatureFlags.isFs85026usGroup1()) {
                            initFs85026us();
                            // Passes the server's is_first value, or 0 when it is missing.
                            FirstEcpmHelper.init(object.optInt("is_first", 0));
                            break;
                        }
                        if (FeatureFlags.isFs85026usGroup2()) {
                            initFs85026us();
                            FirstEcpmHelperV2.init(object.optInt("is_first", 0));
                            break;
                        }
                        if (FeatureFlags.isFs85026usGroup3()) {
                            initFs85026us();
                            FirstEcpmHelper.init(object.optInt("is_first", 0));
                            break;
                        }
                        if (FeatureFlags.isFs85026usGroup4()) {
                            initFs85026us();
                            VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance()
                                    .getSessionId()), 0.0);
                            break;
                        }
                        if (FeatureFlags.isFs85026usGroup5()) {
                            initFs85026us();
                            VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance()
                                    .getSessionId()), 0.0);
                            break;
                        }
                        // Groups 6 and 7 skip the inner checks and get initFs85026usV2 with no
                        // extra call. The remaining groups, 8 to 11 and the fallback, are tested
                        // inside.
                        if (!FeatureFlags.isFs85026usGroup6() && !FeatureFlags.isFs85026usGroup7()) {
                            if (FeatureFlags.isFs85026usGroup8()) {
                                initFs85026usV2();
                                ExperimentHelper.initFs86017(object);
                                break;
                            }
                            if (FeatureFlags.isFs85026usGroup9()) {
                                initFs85026us();
                                VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance()
                                        .getSessionId()), 0.0);
                                break;
                            }
                            if (FeatureFlags.isFs85026usGroup10()) {
                                initFs85026us();
                                ExperimentHelper.initFs86017(object);
                                break;
                            }
                            if (FeatureFlags.isFs85026usGroup11()) {
                                initFs85026us();
                                ExperimentHelper.initFs77038(object);
                                break;
                            }
                            initFs85026us();
                            break;
                        }
                        initFs85026usV2();
                        break;
                    // Only the loader is replaced here. config and the unit load configs stay as
                    // they were before this call. The unit ids are returned through break
                    // configured.
                    case "fs5401":
                        // The loader is built with 0. This group's unit ids are registered under
                        // indexes 0, 1 and 2 and counted under 0 and 1.
                        insertLoader = new SingleInsertLoader((byte) 0);
                        adUnitIds = getAdUnit(object);
                        AdStatus.initUnitCounts(adUnitIds, 0, 1);
                        AdStatus.registerUnits(adUnitIds, 0, 1, 2);
                        // Keeps the whole group object in extraConfig.
                        extraConfig = ExtraConfigParser.parse(object);
                        ExperimentHelper.initFs5401();
                        break configured;
                    case "fs5407":
                        // Config here sets retry off and nothing else, and it sets no serial load.
                        config = new AEConfig.Builder(getAdType()).setRetry(false).build();
                        adUnitIds = getAdUnit(object);
                        insertLoader = new BiddingUnitLoader(adUnitIds);
                        AdStatus.registerUnits(adUnitIds, 0, 1);
                        ExperimentHelper.initFs5407();
                        // Two fixed floors: unit index 0 at price 2.0 and unit index 1 at price
                        // 3.0, both read from the same unit id string.
                        floorItems = new FloorItem[]{new FloorItem.Builder(1).unit(adUnitIds, 0).price(2.0).build(), new FloorItem.Builder(1).unit(adUnitIds, 1).price(3.0).build()};
                        break configured;
                    case "fs6406":
                        // Segment 6406 with value 57. Like fs5401, this branch leaves the unit
                        // load configs unchanged and returns the unit ids.
                        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(6406, ObjectListHelper01.toList(57)).build();
                        insertLoader = new DelayedInsertLoader(5);
                        adUnitIds = getAdUnit(object);
                        AdStatus.initUnitCounts(adUnitIds, 0, 1);
                        AdStatus.registerUnits(adUnitIds, 0, 1, 2);
                        break configured;
                    case "fs6425":
                        // fs6624 adds the same segment id 6425 with value 1. The two branches
                        // differ in the per-unit enable flag they set.
                        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(6425, ObjectListHelper01.toList(integer)).build();
                        insertLoader = new SingleInsertLoader((byte) 0);
                        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).setFs6425Enabled(true).build());
                        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
                        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setFs6425Enabled(true).build());
                        ExperimentHelper.initFs5401();
                        break;
                    case "fs6504":
                        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
                        insertLoader = new DelayedInsertLoader(5);
                        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).setFs6504Enabled(true).build());
                        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
                        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setFs6504Enabled(true).build());
                        // Passes is_first to SegmentHelper. optInt without a fallback gives 0 when
                        // the key is missing.
                        SegmentHelper.reportInsertSegmentKeyword(object.optInt("is_first"));
                        break;
                    case "fs6506":
                        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(6506, ObjectListHelper01.toList(integer)).build();
                        insertLoader = new DelayedInsertLoader(5);
                        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).build());
                        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
                        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
                        break;
                    case "fs6523":
                        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(6523, ObjectListHelper01.toList(integer)).build();
                        // fs6832 sets up the same segment, loader and unit configs. Unit 2 has no
                        // auto-load value set in either branch.
                        insertLoader = new InsertFirstLoadTwoAfterNsCheckLoadOneOrOrn(5);
                        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).setFs6504Enabled(true).build());
                        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).build());
                        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).setFs6504Enabled(true).build());
                        // fs6523 resets the eCPM stored under the group name itself. fs6832 resets
                        // the one stored under the session id.
                        if (object.optInt("is_first") == 1) {
                            VSPUtils.saveLastInsertEcpm(abName, 0.0);
                        }
                        break;
                    case "fs6524":
                        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
                        insertLoader = new DelayedInsertLoader(5);
                        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).setFs6524Enabled(true).build());
                        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
                        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setFs6524Enabled(true).build());
                        // The group name is passed on. On revenue, fs6524 writes its own keys
                        // built from the same name.
                        ExperimentHelper.initFs6524(abName);
                        break;
                    case "fs6525":
                        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
                        insertLoader = new DelayedInsertLoader(5);
                        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).setFs6525Enabled(true).build());
                        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
                        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setFs6525Enabled(true).build());
                        SegmentHelper.updateInsertSegmentCorridor();
                        break;
                    case "fs6624":
                        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(6425, ObjectListHelper01.toList(integer)).build();
                        insertLoader = new SingleInsertLoader((byte) 0);
                        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).setFs6624Enabled(true).build());
                        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
                        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).setFs6624Enabled(true).build());
                        ExperimentHelper.initFs5401();
                        break;
                    case "fs6705":
                        initFs6705(object);
                        break;
                    case "fs6727":
                        initFs6727(object);
                        break;
                    case "fs6803":
                    case "fs72005":
                        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
                        // Used by fs6803 and fs72005. Units 1 and 3 have max retry 3 but no
                        // auto-load value, and unit 2 auto-loads.
                        insertLoader = new SingleInsertLoader((byte) 2);
                        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).setMaxRetry(3).build());
                        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
                        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).setMaxRetry(3).build());
                        break;
                    case "fs6823":
                        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
                        insertLoader = new DelayedInsertLoader(5);
                        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
                        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
                        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
                        SegmentHelper.updateInsertSegmentBy6823();
                        break;
                    case "fs6824":
                        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).build();
                        insertLoader = new DelayedInsertLoader(5);
                        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(false).setRetryOnFail(true).build());
                        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
                        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setAutoLoad(true).setRetryOnFail(true).build());
                        SegmentHelper.updateInsertSegmentBy6824();
                        break;
                    case "fs6825":
                        initFs6825();
                        break;
                    case "fs6826":
                        initFs6826();
                        break;
                    case "fs6827":
                        initFs6827();
                        break;
                    case "fs6832":
                        config = new AEConfig.Builder(getAdType()).setSerialLoad(true).addSecureSegment(6523, ObjectListHelper01.toList(integer)).build();
                        insertLoader = new InsertFirstLoadTwoAfterNsCheckLoadOneOrOrn(5);
                        OneOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).setFs6504Enabled(true).build());
                        TwoOrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).build());
                        OrnInterstitialAdMaxManager.getInstance().setLoadConfig(new UnitConfig.Builder().setRetryOnFail(true).setFs6504Enabled(true).build());
                        if (object.optInt("is_first") == 1) {
                            VSPUtils.saveLastInsertEcpm("" + VSPUtils.getInstance().getSessionId(), 0.0);
                        }
                        break;
                    case "fs71002":
                        // fs71002 and fs71103 share this setup with delays of 5 and 3.
                        initFs71002(5);
                        SegmentHelper.updateInsertSegmentByState(object.optInt("is_first"));
                        break;
                    case "fs71003":
                        initFs71003();
                        SegmentHelper.updateInsertSegmentByState(object.optInt("is_first"));
                        break;
                    case "fs71006":
                        initFs71006();
                        break;
                    case "fs71008":
                        initFs71008();
                        break;
                    case "fs71022":
                        initFs71022(5);
                        break;
                    case "fs71023":
                        initFs71023(5);
                        SegmentHelper.updateInsertSegmentByState(object.optInt("is_first"));
                        break;
                    case "fs71024":
                        initFs71024();
                        break;
                    case "fs71025":
                        initFs71025();
                        break;
                    case "fs71026":
                        initFs71026();
                        break;
                    case "fs71027":
                        initFs71027();
                        break;
                    case "fs71103":
                        initFs71002(3);
                        SegmentHelper.updateInsertSegmentByState(object.optInt("is_first"));
                        break;
                    case "fs72003":
                        initFs72003();
                        break;
                    case "fs72008":
                    case "fs72024":
                        initFs72008();
                        break;
                    case "fs72009":
                        initFs72009();
                        break;
                    // fs72022 and fs72122 share the same init and differ only in the
                    // InsertEcpmTracker entry point.
                    case "fs72022":
                        initFs72022();
                        InsertEcpmTracker.setSessionStartByFs72022(object.optInt("is_first"), String.valueOf(VSPUtils.getInstance().getSessionId()));
                        break;
                    case "fs72023":
                        initFs72023();
                        break;
                    case "fs72027":
                        initFs72027();
                        break;
                    case "fs72028":
                        initFs72028();
                        break;
                    case "fs72029":
                        initFs72029();
                        break;
                    case "fs72030":
                        initFs72030();
                        break;
                    case "fs72034":
                        initFs72034();
                        break;
                    case "fs72122":
                        initFs72022();
                        InsertEcpmTracker.setSessionStartByFs72122(object.optInt("is_first"), String.valueOf(VSPUtils.getInstance().getSessionId()));
                        break;
                    case "fs73002":
                    case "fs73003":
                        initFs73002();
                        break;
                    case "fs73004":
                        initFs73004();
                        break;
                    case "fs73005":
                        initFs73005();
                        break;
                    case "fs73006":
                        initFs73006();
                        break;
                    case "fs73007":
                        initFs73007();
                        break;
                    case "fs74008":
                        initFs74008();
                        break;
                    case "fs74009":
                        initFs74009();
                        break;
                    case "fs74010":
                        initFs74010();
                        break;
                    case "fs74011":
                        initFs74011();
                        break;
                    case "fs74012":
                        initFs74012();
                        break;
                    case "fs75002":
                        initFs75002();
                        break;
                    case "fs75005":
                        initFs75005();
                        break;
                    case "fs75022":
                        initFs75022();
                        break;
                    case "fs75023":
                        initFs75023();
                        break;
                    case "fs75024":
                        initFs75024();
                        break;
                    case "fs75025":
                        initFs75025();
                        break;
                    case "fs75027":
                        initFs75027();
                        break;
                    case "fs77002":
                        initFs77002();
                        break;
                    case "fs77003":
                        initFs77003();
                        break;
                    case "fs77004":
                        initFs77004();
                        break;
                    case "fs77005":
                        initFs77005();
                        break;
                    case "fs77006":
                        initFs77006();
                        break;
                    case "fs77007":
                        initFs77007();
                        break;
                    case "fs77008":
                        initFs77008();
                        break;
                    case "fs77009":
                        initFs77009();
                        break;
                    case "fs77010":
                        initFs77010();
                        break;
                    case "fs77022":
                    case "fs77024":
                        initFs77022();
                        break;
                    case "fs77023":
                        initFs77023();
                        break;
                    case "fs77028":
                        initFs77028();
                        break;
                    case "fs77029":
                        initFs77029();
                        break;
                    case "fs77031":
                    case "fs78003":
                    case "fs78004":
                        initFs77031();
                        break;
                    case "fs77032":
                        initFs77032();
                        break;
                    case "fs77033":
                        initFs77033();
                        break;
                    case "fs77034":
                        initFs77034();
                        break;
                    case "fs77035":
                        initFs77035();
                        break;
                    case "fs77036":
                        initFs77036();
                        break;
                    case "fs77037":
                        initFs77037();
                        break;
                    case "fs77038":
                    case "fs77039":
                        initFs77038(object);
                        break;
                    case "fs77040":
                        initFs77040();
                        break;
                    case "fs77041":
                        initFs77041();
                        break;
                    case "fs77042":
                        initFs77042();
                        break;
                    case "fs77043":
                    case "fs77044":
                        initFs77043();
                        break;
                    case "fs77045":
                        initFs77045();
                        break;
                    case "fs77046":
                        initFs77046(object);
                        break;
                    case "fs78005":
                        initFs78005();
                        break;
                    case "fs78007":
                        initFs78007();
                        break;
                    case "fs78011":
                        initFs78011();
                        break;
                    case "fs78014":
                        initFs78014();
                        break;
                    case "fs78016":
                    case "fs78017":
                        if (FeatureFlags.isFs78016GroupA()) {
                            initFs78016();
                            ExperimentHelper.initFs77038(object);
                            break;
                        }
                        initFs78016();
                        break;
                    case "fs78018":
                        initFs78018();
                        break;
                    case "fs78020":
                        initFs78020();
                        break;
                    case "fs78024":
                        initFs78024();
                        break;
                    case "fs78025":
                        initFs78025();
                        break;
                    case "fs81006":
                    case "fs81007":
                        initFs81006();
                        break;
                    case "fs81008":
                    case "fs81009":
                    case "fs81010":
                    case "fs81011":
                    case "fs81019":
                    case "fs94004":
                        initFs81008();
                        break;
                    case "fs81012":
                        initFs81012();
                        break;
                    case "fs81013":
                    case "fs81015":
                        initFs81013();
                        break;
                    case "fs81014":
                        initFs81014();
                        break;
                    case "fs81016":
                        initFs81016();
                        break;
                    case "fs82025":
                    case "fs82125":
                        initFs82025();
                        break;
                    case "fs85006":
                        initFs85006();
                        break;
                    case "fs85007":
                        initFs85007();
                        break;
                    case "fs85011":
                    case "fs85012":
                        initFs85011();
                        break;
                    case "fs85013":
                    case "fs86014":
                        initFs85013();
                        // The unit ids from getAdUnit go to ExtraUnitHelper. fs85014 and fs85017
                        // use the same init without this call.
                        ExtraUnitHelper.initFs85013(object, getAdUnit(object));
                        break;
                    case "fs85014":
                    case "fs85017":
                        initFs85013();
                        break;
                    case "fs85015":
                    case "fs85016":
                        initFs85015();
                        break;
                    case "fs85023":
                        initFs85023();
                        break;
                    case "fs85024":
                        initFs85024();
                        break;
                    case "fs86005":
                        initFs86005();
                        break;
                    case "fs86006":
                        initFs86006();
                        break;
                    case "fs86007":
                        initFs86007();
                        break;
                    case "fs86009":
                    case "fs86010":
                        initFs86009();
                        break;
                    case "fs86011":
                    case "fs86013":
                        initFs86011(object);
                        break;
                    case "fs86012":
                        initFs86012(object);
                        break;
                    case "fs86015":
                        initFs85013();
                        ExperimentHelper.initFs86017(object);
                        break;
                    case "fs86016":
                    case "fs86019":
                        initFs86016();
                        ExperimentHelper.initFs86017(object);
                        break;
                    case "fs86017":
                    case "fs86020":
                        initFs86017(object);
                        break;
                    case "fs89009":
                    case "fs89010":
                    case "fs89018":
                    case "fs94002":
                    case "fs101006":
                        initFs85026us();
                        break;
                    case "fs89016":
                    case "fs89021":
                        initFs89016(object);
                        break;
                    case "fs89017":
                    case "fs94008":
                        initFs89017();
                        break;
                    case "fs89019":
                        initFs89019();
                        break;
                    case "fs94009":
                        initFs94009(object);
                        break;
                    case "fs94010":
                        initFs94010(object);
                        break;
                    case "fs94011":
                        initFs94011();
                        break;
                    case "fs96003":
                        initFs96003();
                        break;
                    case "fs96004":
                        initFs96004();
                        break;
                    case "fs96005":
                        initFs96005();
                        break;
                    case "fs96006":
                        initFs96006();
                        break;
                    case "fs96007":
                        initFs96007();
                        break;
                    case "fs96008":
                        initFs96008();
                        break;
                    case "fs96009":
                        initFs96009();
                        break;
                    case "fs97003":
                        initFs97003();
                        break;
                    case "fs97006":
                        initFs97006(object);
                        break;
                    case "fs97007":
                        initFs97007(object);
                        break;
                    case "fs97008":
                        initFs97008(object);
                        break;
                    case "fs97009":
                        initFs97009();
                        break;
                    case "fs97010":
                        initFs97010();
                        ExtraUnitHelper.initFs97010(object, getAdUnit(object));
                        break;
                    case "fs96002lowecpm":
                        initFs96002();
                        break;
                    case "fs100007":
                        // Group A starts Fs100007Helper.Tracker, and group B only runs the init.
                        // The rest start Fs100007Tracker and may mark the first session.
                        if (FeatureFlags.isFs100007GroupA()) {
                            Fs100007Helper.Tracker.start();
                            initFs100007();
                            break;
                        }
                        if (FeatureFlags.isFs100007GroupB()) {
                            initFs100007();
                            break;
                        }
                        Fs100007Tracker.getInstance().start();
                        // Marks first only when the object is non-null, has is_first, and that
                        // value is 1.
                        if (object != null && object.has("is_first") && object.optInt("is_first", 0) == 1) {
                            Fs100007Tracker.getInstance().markFirst();
                        }
                        initFs100007();
                        break;
                    case "fs101003":
                        initFs101003();
                        break;
                    case "fs101004":
                        initFs101004();
                        break;
                    case "fs101008":
                        initFs101008();
                        break;
                    case "fs101011":
                        initFs101011();
                        break;
                    case "fs101012":
                        initFs101012();
                        break;
                    case "fs101016":
                        initFs101016();
                        break;
                    case "fs101017":
                        // fs101017 reuses the fs97010 setup without ExtraUnitHelper.
                        initFs97010();
                        break;
                    case "fs101018":
                        initFs97010();
                        Fs101018Helper.init();
                        break;
                    default:
                        break;
                }
                // Reached by every case that ends with a plain break and by names that match no
                // case. These return null, while fs5401, fs5407 and fs6406 jump past this line.
                adUnitIds = null;
            }
            try {
                // Runs for every non-config_v1 name, including names that match no case.
                // doExFs74002 reports its own errors, and this catch covers the flag check itself.
                if (FeatureFlags2.isFs74002Enabled()) {
                    doExFs74002(object);
                }
            } catch (Exception e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/AEMaxInsertManager", "initServerConfig");
            }
            // The corridor and extra parsing runs for every non-config_v1 name, after the 74002
            // step.
            InsertConfigState.reset();
            InsertConfigParser.parseCorridor(object);
            InsertConfigParser.parseExtra(object);
        }
        new StringBuilder().append("----\u63d2\u5c4f aeCorridor----").append(aeCorridor).append("---aeConfig--").append(config);
        // The base class gets the same value as the caller, so groups that return null also clear
        // any earlier unit id.
        this.adUnitId = adUnitIds;
        return adUnitIds;
    }

    /**
     * Starts a load through insertLoader. Nothing happens when no loader is set yet.
     */
    public void loadInsert(AdLoadListener2 listener) {
        if (insertLoader != null) {
            if (DebugFlags.debug) {
                new StringBuilder().append("----insertLoader----").append(insertLoader.getClass().getSimpleName());
            }
            // With a handler, the load runs later on that handler. The posted task reads
            // insertLoader when it runs, so if the loader is replaced in between, the new one is
            // used.
            // An arm-tiger template that interrupts the load lets it go once it has its config.
            if (handler != null) {
                postToHandler(() -> tryLoadOrCallback(() -> executeLoadInsert(listener)));
            } else {
                tryLoadOrCallback(() -> executeLoadInsert(listener));
            }
        }
    }

    @Override
    public void reportAdRevenue(WAdConfig config) {
        // The base class handles the revenue first. This method then adds the group-specific
        // storage.
        super.reportAdRevenue(config);
        new StringBuilder().append("----adRevenue----abInsert:").append(this.abName);
        // config_v1 notifies the business listeners held by config, then ConfigV1Helper. It
        // skips both the per-group storage and the ExFs74002 step below.
        if (StringUtils.equals("config_v1", this.abName)) {
            // Each business listener held by config receives the impression's revenue config. A
            // null or empty list is skipped.
            List<AdEventListener> listBusinessListener = this.config.getListBusinessListener();
            if (listBusinessListener != null && listBusinessListener.size() > 0) {
                for (AdEventListener listener : listBusinessListener) {
                    listener.onInsertEveryAdRevenue(config);
                }
            }
            ConfigV1Helper.onRevenue(config);
        } else {
            String abName = this.abName;
            // This is a string switch. A null abName that is not config_v1 throws
            // NullPointerException here, before the 74002 step.
            switch (abName) {
                case "fs6802lowecpm":
                case "fs6504":
                case "fs6523":
                case "fs6803":
                case "fs6822":
                case "fs6832":
                case "fs72005":
                case "fs72028":
                    // Saves revenue × 1000 as the session's last eCPM. For example, revenue 0.0025
                    // gives 2.5.
                    VSPUtils.saveLastInsertEcpm("" + VSPUtils.getInstance().getSessionId(),
                            config.adRevenue * 1000.0);
                    break;
                case "fs85010us":
                case "fs85025us":
                case "fs85026us":
                case "fs6825":
                case "fs6826":
                case "fs6827":
                case "fs71002":
                case "fs71003":
                case "fs71006":
                case "fs71022":
                case "fs71025":
                case "fs71026":
                case "fs71103":
                case "fs72003":
                case "fs72009":
                case "fs72023":
                case "fs72029":
                case "fs72030":
                case "fs72034":
                case "fs73004":
                case "fs73005":
                case "fs73006":
                case "fs73007":
                case "fs74009":
                case "fs74010":
                case "fs74012":
                case "fs75002":
                case "fs75022":
                case "fs75023":
                case "fs75024":
                case "fs75025":
                case "fs77002":
                case "fs77003":
                case "fs77008":
                case "fs77009":
                case "fs77010":
                case "fs77022":
                case "fs77023":
                case "fs77024":
                case "fs77028":
                case "fs77029":
                case "fs77031":
                case "fs77032":
                case "fs77033":
                case "fs77034":
                case "fs77035":
                case "fs77036":
                case "fs77037":
                case "fs77038":
                case "fs77039":
                case "fs77040":
                case "fs77041":
                case "fs77042":
                case "fs77043":
                case "fs77044":
                case "fs77045":
                case "fs77046":
                case "fs78003":
                case "fs78004":
                case "fs78005":
                case "fs78007":
                case "fs78008":
                case "fs78011":
                case "fs78014":
                case "fs78016":
                case "fs78017":
                case "fs78018":
                case "fs78020":
                case "fs78024":
                case "fs81006":
                case "fs81007":
                case "fs81008":
                case "fs81009":
                case "fs81010":
                case "fs81011":
                case "fs81016":
                case "fs81019":
                case "fs81020":
                case "fs82025":
                case "fs82125":
                case "fs85003":
                case "fs85004":
                case "fs85005":
                case "fs85006":
                case "fs85007":
                case "fs85011":
                case "fs85012":
                case "fs85014":
                case "fs85015":
                case "fs85016":
                case "fs85017":
                case "fs85024":
                case "fs86005":
                case "fs86006":
                case "fs86007":
                case "fs86011":
                case "fs86013":
                case "fs86015":
                case "fs86016":
                case "fs86019":
                case "fs89018":
                    // The flag groups are tested in order: 12, 1, 2, 3, 5, then 6 to 8, then 13
                    // and 14. Group 12 wins over group 1 if both are set. Groups 2 and 3 only feed
                    // a FirstEcpmHelper and save no last eCPM.
                    if (FeatureFlags.isFs85026usGroup12()) {
                        VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                                config.adRevenue * 1000.0);
                        Fs85026usGroup12State.shown = true;
                        break;
                    }
                    if (FeatureFlags.isFs85026usGroup1()) {
                        FirstEcpmHelper.getInstance().addEcpm(config.adRevenue * 1000.0);
                        VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                                config.adRevenue * 1000.0);
                        break;
                    }
                    if (FeatureFlags.isFs85026usGroup2()) {
                        FirstEcpmHelperV2.getInstance().addEcpm(config.adRevenue * 1000.0);
                        break;
                    }
                    if (FeatureFlags.isFs85026usGroup3()) {
                        FirstEcpmHelper.getInstance().addEcpm(config.adRevenue * 1000.0);
                        break;
                    }
                    if (FeatureFlags.isFs85026usGroup5()) {
                        VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                                config.adRevenue * 1000.0);
                        Fs85026usGroup5State.shown = true;
                        break;
                    }
                    // Groups 6, 7 and 8 save the last eCPM and set InsertShownState.shown. Groups
                    // 13 and 14 also save the per-unit eCPM. Any other group, including group 4,
                    // only saves the last eCPM.
                    if (!FeatureFlags.isFs85026usGroup6() && !FeatureFlags.isFs85026usGroup7() && !FeatureFlags.isFs85026usGroup8()) {
                        if (!FeatureFlags.isFs85026usGroup13() && !FeatureFlags.isFs85026usGroup14()) {
                            VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance()
                                    .getSessionId()), config.adRevenue * 1000.0);
                            break;
                        }
                        VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                                config.adRevenue * 1000.0);
                        VSPUtils.saveUnitEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                                config.adUnitId, config.adRevenue * 1000.0);
                        break;
                    }
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    InsertShownState.shown = true;
                    break;
                case "fs85018us":
                case "fs81012":
                case "fs81013":
                case "fs81014":
                case "fs81015":
                case "fs96007":
                case "fs101011":
                    // These names reset the load state of units 1 and 3 only. Unit 2 is left as it
                    // is.
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    OneOrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    OrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    break;
                case "fs6524":
                    {
                        // fs6524 writes to the store that getMmkv returns. The keys end with the
                        // group name, so each group has its own last-eCPM and shown keys.
                        VSPUtils.getInstance().getMmkv()
                                .encode("inter_has_show_last_ecpm_" + this.abName, config.adRevenue * 1000.0);
                        VSPUtils.getInstance().getMmkv().putBoolean("inter_has_show_" + this.abName, true);
                        break;
                    }
                case "fs6525":
                    VSPUtils.saveLastInsertEcpm("" + VSPUtils.getInstance().getSessionId(),
                            config.adRevenue * 1000.0);
                    VSPUtils.setInsertShown("" + VSPUtils.getInstance().getSessionId(), true);
                    break;
                case "fs6705":
                case "fs6727":
                case "fs6823":
                case "fs71023":
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    VSPUtils.setInsertShown(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            true);
                    // These names also set first-load to "no" after saving the eCPM and the shown
                    // flag.
                    VSPUtils.getInstance().setFirstLoadInter("no");
                    break;
                case "fs6824":
                case "fs71008":
                case "fs71024":
                case "fs71027":
                case "fs72008":
                case "fs72024":
                case "fs73002":
                case "fs73003":
                case "fs74008":
                case "fs74011":
                case "fs75005":
                case "fs75027":
                case "fs77004":
                case "fs77005":
                case "fs77006":
                case "fs77007":
                case "fs78025":
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    VSPUtils.setInsertShown(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            true);
                    break;
                case "fs72022":
                    // fs72022 and fs72122 pass the eCPM to InsertEcpmTracker, which also received
                    // is_first and the session id at init.
                    InsertEcpmTracker.saveRevenueData72022(String.valueOf(VSPUtils.getInstance().getSessionId()), config.adRevenue * 1000.0);
                    break;
                case "fs72027":
                    // AdStatus is told about the fs72027 revenue before the eCPM is saved.
                    AdStatus.onFs72027Revenue();
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    break;
                case "fs72122":
                    InsertEcpmTracker.saveRevenueData72122(String.valueOf(VSPUtils.getInstance().getSessionId()), config.adRevenue * 1000.0);
                    break;
                case "fs85009":
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    // fs85009 keeps the eCPM in two places: the session's last eCPM and
                    // setInterEcpmLast.
                    VSPUtils.getInstance().setInterEcpmLast(config.adRevenue * 1000.0);
                    break;
                case "fs85013":
                case "fs86014":
                    // fs85013 and fs86014 only mark the insert shown. No eCPM is saved for these
                    // names here.
                    VSPUtils.setInsertShown(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            true);
                    break;
                case "fs85023":
                case "fs96003":
                case "fs96004":
                case "fs96006":
                case "fs96002lowecpm":
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    OneOrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    TwoOrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    OrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    break;
                case "fs86009":
                case "fs86010":
                case "fs96005":
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    InsertShownState.shown = true;
                    OneOrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    TwoOrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    OrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    break;
                case "fs86012":
                case "fs86017":
                case "fs86020":
                case "fs94002":
                case "fs96008":
                case "fs96009":
                case "fs97003":
                case "fs97010":
                case "fs101012":
                case "fs101016":
                case "fs101017":
                case "fs101018":
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    break;
                case "fs89009":
                case "fs89010":
                case "fs101006":
                    // The eCPM goes to Fs89009Helper first and is then saved as the session's last
                    // eCPM.
                    Fs89009Helper.onRevenue(config.adRevenue * 1000.0);
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    break;
                case "fs89016":
                case "fs89021":
                case "fs94009":
                case "fs94010":
                case "fs94011":
                case "fs97006":
                case "fs97007":
                case "fs97008":
                case "fs97009":
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    // The per-unit entry is keyed by the session and config.adUnitId and stores
                    // the same eCPM.
                    VSPUtils.saveUnitEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adUnitId, config.adRevenue * 1000.0);
                    break;
                case "fs89017":
                case "fs94008":
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    VSPUtils.saveMaxInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    VSPUtils.saveUnitEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adUnitId, config.adRevenue * 1000.0);
                    break;
                case "fs89019":
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    VSPUtils.saveMaxInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    OneOrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    TwoOrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    OrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    break;
                case "fs94004":
                    // Sets the fs94004 shown flag before saving the eCPM.
                    Fs94004State.shown = true;
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    break;
                case "fs100007":
                    // fs100007 resets units 1 to 3 and saves the eCPM. After that, only one
                    // tracker receives the revenue.
                    OneOrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    TwoOrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    OrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    if (FeatureFlags.isFs100007GroupA()) {
                        Fs100007Helper.Tracker.onRevenue(config);
                        break;
                    }
                    // Groups B and C report to Fs100007Tracker with false. Any group other than A,
                    // B or C reports with true.
                    if (!FeatureFlags.isFs100007GroupB() && !FeatureFlags.isFs100007GroupC()) {
                        Fs100007Tracker.getInstance().onRevenue(config.networkName, true);
                        break;
                    }
                    Fs100007Tracker.getInstance().onRevenue(config.networkName, false);
                    break;
                case "fs101003":
                case "fs101004":
                case "fs101008":
                    VSPUtils.setInsertShown(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            true);
                    VSPUtils.saveLastInsertEcpm(String.valueOf(VSPUtils.getInstance().getSessionId()),
                            config.adRevenue * 1000.0);
                    OneOrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    TwoOrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    OrnInterstitialAdMaxManager.getInstance().resetLoadState();
                    break;
                // Names with no case here, such as fs5401, store nothing. They still reach the
                // 74002 step below.
                default:
                    break;
            }
            try {
                if (FeatureFlags2.isFs74002Enabled()) {
                    // Receives the raw revenue. doExFs74002OnRevenue does the × 1000 itself.
                    doExFs74002OnRevenue(config.adRevenue);
                }
            } catch (Exception e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/AEMaxInsertManager", "adRevenue");
            }
        }
    }

    /**
     * Shows through the current loader for the given scene. With no loader set, nothing happens
     * and the listener is not called.
     */
    public void showInsert(String scene, ShowListener listener) {
        if (insertLoader != null) {
            new StringBuilder().append("----showInsert---").append(insertLoader.getClass().getSimpleName());
            insertLoader.show(activity, scene, listener);
            // The "ac" counter is recorded only for config_v1, after show has been called.
            if (AdStatus.configV1Enabled) {
                MonitorCounter.recordInsert("ac");
            }
        }
    }

    @Override
    protected String getPlatformName() {
        // Platform name reported to the base class for this manager.
        return "insert";
    }

    @Override
    protected WAdConfig.AdType getAdType() {
        // Tells the base class, and every AEConfig.Builder in this class, that this manager
        // handles interstitial ads.
        return WAdConfig.AdType.interstitialAd;
    }

    /**
     * Keeps no state here; the corridor goes to the unit whose id matches, through the adapter.
     */
    @Override
    public void onRevenue(String adUnitId, double revenue, double floorPrice) {
        KatAdALMaxAdapter.getInstance().setInterstitialCorridors(adUnitId, revenue, floorPrice);
    }

    @Override
    protected void onLoaderConfig(LoadInfo loaderConfig) {
        // Replaces any loader set by initServerConfig. loadInsert and showInsert then use this one
        // until another init runs.
        insertLoader = LoaderFactory.createInsertLoader(loaderConfig);
        if (DebugFlags.debug) {
            new StringBuilder().append("\u63d2\u5c4f\uff1acreateConfigLoader, insertLoader----").append(insertLoader);
        }
    }

    @Override
    protected AdAdapter extendConfig(JSONObject serverConfig, JSONObject unitConfig, AEConfig config) {
        // The unit extender is built by ExtenderFactory from the server config, the unit config
        // and the AEConfig.
        return ExtenderFactory.createInsertExtender(serverConfig, unitConfig, config);
    }

    @Override
    protected void parseGlobalConfig(JSONObject object) {
        // Records the "da" counter for every global config. Unlike "ab" and "ac", it does not
        // depend on config_v1.
        MonitorCounter.recordInsert("da");
        // optString gives an empty string when global_id is missing. The id is set before
        // GlobalConfig.init gets the whole object.
        GlobalConfig.setGlobalId(object.optString("global_id"));
        GlobalConfig.init(object);
    }

    /**
     * Maps ad_unit_1 to ad_unit_4 onto unit managers one to four and passes the same index to
     * createCorridor. Any other key is ignored. Each call builds a fresh UnitConfig.
     */
    @Override
    protected void onUnitConfig(String unitKey, JSONObject object) {
        if (DebugFlags.debug) {
            new StringBuilder().append("\u63d2\u5c4f\uff1asetEachAeSdkConfig \uff0c unitKey\uff1a").append(unitKey)
                    .append(" \uff0c aeSdkConfigJson\uff1a").append(object);
        }
        if (StringUtils.equals("ad_unit_1", unitKey)) {
            UnitConfig unitConfig = new UnitConfig();
            // createCorridor fills the new UnitConfig before it is passed to the unit manager.
            createCorridor(unitConfig, object, 1);
            OneOrnInterstitialAdMaxManager.getInstance().setSdkConfig(unitConfig);
        } else if (StringUtils.equals("ad_unit_2", unitKey)) {
            UnitConfig unitConfig = new UnitConfig();
            createCorridor(unitConfig, object, 2);
            TwoOrnInterstitialAdMaxManager.getInstance().setSdkConfig(unitConfig);
        } else if (StringUtils.equals("ad_unit_3", unitKey)) {
            UnitConfig unitConfig = new UnitConfig();
            createCorridor(unitConfig, object, 3);
            OrnInterstitialAdMaxManager.getInstance().setSdkConfig(unitConfig);
        } else if (StringUtils.equals("ad_unit_4", unitKey)) {
            UnitConfig unitConfig = new UnitConfig();
            createCorridor(unitConfig, object, 4);
            FourOrnInterstitialManager.getInstance().setSdkConfig(unitConfig);
        }
    }

    @Override
    protected void onCorridorCreated(AdEventListener listener, int status) {
        // Passes the corridor status on to the listener's interstitial callback.
        listener.onInsertConfigFromServer(status);
    }
}
