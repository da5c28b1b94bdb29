/*
 * Picks how banner ads are segmented for the current session from A/B group checks and the abtest
 * string, then calls one BusinessHelper2 setup or adds listener values to AdSdkFacade.
 * loadBannerConfig is the entry point. It walks an ordered if/else chain in which the first
 * matching group wins, and it falls back to the normal-banner config id from
 * ExtraBannerAbTestParser when none match. After that it hands the bidding config id on. The
 * private apply methods return early on an empty id; on failure they report the exception and send
 * a tracking event tagged with the abtest value.
 */
package ad.direct;

import ad2.AdSdkFacade;

import app.extra.BannerAbTestGroups;

import com.zaldetec.juggle.common.utils.ExtraBannerAbTestParser;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public abstract class BannerConfigModel {
    /**
     * 根据ExtraBannerAbTestParser的结果设置广告配置
     */
    public static void loadBannerConfig(JSONObject json) {
        // One try covers both the chain and the bidding step, so an exception anywhere in the
        // chain also skips applyBiddingBannerConfig.
        try {
            // Being in any of the three US banner groups skips the whole chain and takes the else
            // branch at the bottom instead.
            if (!BannerAbTestGroups.isUsBannerGroupTwo() && !BannerAbTestGroups.isUsBannerGroupOne() && !BannerAbTestGroups.isUsBannerGroupThree()) {
                if (BannerAbTestGroups.isT3f4BannerGroupOne()) {
                    // getCountB() picks the list value added under 5974. A count of 72 or less
                    // adds 1; a count of 73 adds 2.
                    if (VSPUtils.getInstance().getCountB() <= 72){
                        AdSdkFacade.addListeners(5974, SingleItemListWrapperA.toSingletonList(1));
                    }else {
                        AdSdkFacade.addListeners(5974, SingleItemListWrapperC.toSingletonList(2));
                    }
                } else if (BannerAbTestGroups.isUsBannerGroupFour()){
                    BusinessHelper2.setNewAddBannerAvgSessionKeywordUS();
                } else if (BannerAbTestGroups.isT3f4BannerGroupFour()){
                    BusinessHelper2.setBannerSegmentByLastSessionMaxEcpm();
                }else if (BannerAbTestGroups.isT3f4BannerGroupThree()){
                    BusinessHelper2.setSegmentBy5976();
                } else if (StringUtils.isEqual("bx5981in",AppActivity.abtest) || StringUtils.isEqual("bx5981id",AppActivity.abtest) || StringUtils.isEqual("bx5981mx",AppActivity.abtest)
                        || StringUtils.isEqual("bx5981br",AppActivity.abtest) || StringUtils.isEqual("bx5981brnotwifi",AppActivity.abtest)){
                    // The five abtest strings above are matched exactly. Any other value falls
                    // through to the later group checks.
                    BusinessHelper2.setBannerLastSessionLastEcpmSegments();
                }else if (BannerAbTestGroups.isPreinstallBannerGroupOne()){
                    BusinessHelper2.setBannerLastSessionLastEcpmSegments();
                }else if (BannerAbTestGroups.isT3f4BannerGroupTwo()){
                    // This branch needs the json passed into loadBannerConfig. It adds value 3
                    // under 1217 only when getCountB() is at most 72; there is no else.
                    BusinessHelper2.setBannerLastSessionAvgEcpmKeywordsWithFirst(json);
                    if (VSPUtils.getInstance().getCountB() <= 72){
                        AdSdkFacade.addListeners(1217, SingleItemListWrapperD.toSingletonList(3));
                    }

                }else if (BannerAbTestGroups.isPreinstallBannerGroupTwo()){
                    BusinessHelper2.setBannerLastSessionLastEcpmSegments();
                }else {
                    // Reached only when no group check above matched.
                    String configId = ExtraBannerAbTestParser.normalBannerExtraAbtest;
                    applyNormalBannerConfig(configId, json);
                }
            } else {
                BusinessHelper2.setBannerAvgSessionKeywordUsNoClear();
            }

            // Runs after either branch, as long as nothing above threw.
            String biddingConfigId = ExtraBannerAbTestParser.biddingBannerExtraAbtest;
            applyBiddingBannerConfig(biddingConfigId, json);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/BannerConfigModel","getBannerConfigFromServerByExtraAbTest");
        }
    }

    private static void applyNormalBannerConfig(String configId, JSONObject json) {
        try {
            // A null or empty id returns without changing any config. An id that matches no case
            // also does nothing, through default.
            if (!StringUtils.isNotEmpty(configId)) return;
            switch (configId) {
                case "bx6401_normal_banner_us":
                    BusinessHelper2.setBannerAvgSessionKeyword5622();
                    if (VSPUtils.getInstance().getCountB() <= 72){
                        AdSdkFacade.addListeners(1217, SingleItemListWrapperF.toSingletonList(3));
                    }
                    break;
                case "bx6401_normal_banner_jkc":
                    BusinessHelper2.setNewAddBannerLastSessionAvgEcpmKeywordsWithFirst(json);
                    if (VSPUtils.getInstance().getCountB() <= 72){
                        AdSdkFacade.addListeners(1217, SingleItemListWrapperH.toSingletonList(3));
                    }
                    break;
                case "bx6401_normal_banner_eu":
                // The eu, lowecpm and other ids share one setup through case fall-through.
                case "bx6401_normal_banner_lowecpm":
                case "bx6401_normal_banner_other":
                    BusinessHelper2.setBannerLastSessionAvgEcpmKeywordsWithFirst(json);
                    if (VSPUtils.getInstance().getCountB() <= 72){
                        AdSdkFacade.addListeners(1217, SingleItemListWrapperB.toSingletonList(3));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/BannerConfigModel","getNormalBannerConfigFromServerByExtraAbTest");
            // After the report, a tracking event records the stage with the current abtest
            // appended, the exception text and code 4110.
            JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
            jsonBuilder2.putString("s_stage", "getNormalBannerConfigFromServer_fail_" + AppActivity.abtest);
            jsonBuilder2.putString("s_catch_msg", e.toString());
            jsonBuilder2.putString("s_catch_code", "4110");
            GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonBuilder2.getJson());
        }
    }

    private static void applyBiddingBannerConfig(String configId, JSONObject json) {
        try {
            // Same empty-id guard as applyNormalBannerConfig.
            if (!StringUtils.isNotEmpty(configId)) return;
            switch (configId) {
                case "bx6401_bidding_banner_eu":
                default:
                    break;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/BannerConfigModel","getBiddingBannerConfigFromServerByExtraAbTest");
            JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
            jsonBuilder2.putString("s_stage", "getBiddingBannerConfigFromServer_fail_" + AppActivity.abtest);
            jsonBuilder2.putString("s_catch_msg", e.toString());
            jsonBuilder2.putString("s_catch_code", "4110");
            GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonBuilder2.getJson());
        }
    }
}
