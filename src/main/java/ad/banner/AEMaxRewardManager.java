package ad.banner;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.business.manager.max.config.AEConfig;
import com.zaldetec.juggle.common.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.listener.GlobalConfig;
import ad.loader.RewardLoader;
import ad.network.AdAdapter;
import app.adconfig.AdConfigVariantB;
import app.factory.ExtenderFactory;
import app.factory.LoaderFactory;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import banner.LoadInfo;
import corridor.AdEventListener;

/**
 * 激励广告管理器: the rewarded counterpart of AEMaxInsertManager. The loader comes from the
 * server's "loader" section (config_v1), and loadReward and showReward do nothing until one is set.
 */
public class AEMaxRewardManager extends MaxFullScreenManager {

    private RewardLoader rewardLoader;
    /** The group given to the last initServerConfig call. */
    private String abName;

    public AEMaxRewardManager(Activity activity) {
        super(activity);
    }

    /**
     * config_v1 parses this platform's "ab_config" entry, which picks the loader and returns the
     * extender's unit ids. Any other group keeps the loader from before and returns null.
     */
    public String initServerConfig(String abName, JSONObject object) {
        this.abName = abName;
        String adUnitIds = null;
        if (StringUtils.equals("config_v1", abName)) {
            adUnitIds = parseAbConfig(object);
        }
        this.adUnitId = adUnitIds;
        return adUnitIds;
    }

    public void loadReward(AdLoadCallback listener) {
        if (rewardLoader != null) {
            // An arm-tiger template that interrupts the load lets it go once it has its config.
            if (handler != null) {
                postToHandler(() -> tryLoadOrCallback(() -> rewardLoader.start(activity, listener)));
            } else {
                tryLoadOrCallback(() -> rewardLoader.start(activity, listener));
            }
        }
    }

    public void showReward(String rewardId, String sceneId, AdEventCallback listener) {
        if (rewardLoader != null) {
            rewardLoader.show(activity, rewardId, sceneId, listener);
        }
    }

    /**
     * config_v1 also hands each revenue to the business listeners held by the config.
     */
    @Override
    public void reportAdRevenue(WAdConfig adConfig) {
        super.reportAdRevenue(adConfig);
        if (StringUtils.equals("config_v1", this.abName)) {
            List<AdEventListener> listeners = getConfig().getListBusinessListener();
            if (listeners != null) {
                for (AdEventListener listener : listeners) {
                    listener.onRewardEveryAdRevenue(adConfig);
                }
            }
        }
    }

    @Override
    public void onRevenue(String unitId, double max, double min) {
        KatAdALMaxAdapter.getInstance().setRewardPriceCorridors(unitId, max, min);
    }

    @Override
    protected String getPlatformName() {
        return "reward";
    }

    @Override
    protected WAdConfig.AdType getAdType() {
        return WAdConfig.AdType.rewardAd;
    }

    @Override
    protected void onLoaderConfig(LoadInfo loaderInfo) {
        rewardLoader = LoaderFactory.createRewardLoader(loaderInfo);
    }

    @Override
    protected AdAdapter extendConfig(JSONObject extendConfigJson, JSONObject adConfigJson, AEConfig aeConfig) {
        return ExtenderFactory.createRewardExtender(extendConfigJson, adConfigJson, aeConfig);
    }

    @Override
    protected void parseGlobalConfig(JSONObject globalConfig) {
        GlobalConfig.setGlobalId(globalConfig.optString("global_id"));
        GlobalConfig.init(globalConfig);
    }

    /**
     * As in AEMaxInsertManager: each "ad_unit_N" entry is parsed into a fresh sdk config, which
     * createCorridor gives its corridor, and handed to that unit's manager (unit 2 Pa, 3 MaxReward,
     * 4 FourPa). TwoPa (unit 1) takes no sdk config, and any other key is ignored.
     */
    @Override
    protected void onUnitConfig(String unitKey, JSONObject infoJson) {
        if (StringUtils.equals("ad_unit_2", unitKey)) {
            AdConfigVariantB unitConfig = new AdConfigVariantB();
            createCorridor(unitConfig, infoJson, 2);
            PaRewardAdMaxManager.getInstance().setAdDataAndBidder(unitConfig);
        } else if (StringUtils.equals("ad_unit_3", unitKey)) {
            AdConfigVariantB unitConfig = new AdConfigVariantB();
            createCorridor(unitConfig, infoJson, 3);
            MaxRewardAdManager.getInstance().bindAdConfigAndCorridor(unitConfig);
        } else if (StringUtils.equals("ad_unit_4", unitKey)) {
            AdConfigVariantB unitConfig = new AdConfigVariantB();
            createCorridor(unitConfig, infoJson, 4);
            FourPaRewardAdMaxManager.getInstance().setVariantConfigAndBidder(unitConfig);
        }
    }

    @Override
    protected void onCorridorCreated(AdEventListener corridor, int first) {
        corridor.onRewardConfigFromServer(first);
    }
}
