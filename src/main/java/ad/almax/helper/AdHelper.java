/*
 * Routes AdMax interstitial and rewarded ad decisions across four interstitial managers and four
 * reward managers, each a singleton reached through getInstance(). The methods are meant to be
 * chained: getNetworkEcpm and getRewardNetworkEcpm read each manager's price, and
 * getInterstitialEcpmResult and getRewardVideoEcpmResult turn four prices into an AdEcpmInfo
 * naming the winner. That info's object name then drives getAdConfig, or destroyInterstitialAd for
 * interstitials. Every lookup matches by equals against an identifier read from the manager
 * itself, so AdEcpmInfo must carry the identifier from the same getter each lookup uses. The
 * static synchronized methods all share the AdHelper class lock.
 */
package ad.almax.helper;

import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;

import ad.report2.PriceRanker;

import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;

import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;

import diagnostics2.ExceptionReporter;

/**
 * almax 相关业务工具类
 * 仅支持插屏和激励视频广告的业务
 */
public abstract class AdHelper {

    /**
     * Fixed label passed to ExceptionReporter for every error reported from this class, together
     * with a per-method tag.
     */
    private static final String CLASS_NAME = "com/zaldetec/juggle/ad/almax/business/BusinessSdkAlmaxHelper";

    /**
     * 获取插屏广告对象的 eCPM
     *
     * @param adnTag 广告网络标识
     * @return 广告价，未就绪或未匹配时为 0
     */
    public static double getNetworkEcpm(String adnTag) {
        // Checks the managers in a fixed order and returns on the first whose identifier equals
        // adnTag. Each branch uses that manager's own identifier, readiness and price getters, so
        // a new manager needs a branch with its matching getters. A matching but unready manager
        // yields 0, the same as no match, so callers cannot tell the two apart.
        if (((TwoOrnInterstitialAdMaxManager.getInstance().getTag())).equals(adnTag)) {
            return TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()
                    ? TwoOrnInterstitialAdMaxManager.getInstance().getEcpm() : 0;
        } else if ((((OrnInterstitialAdMaxManager.getInstance().getSimpleName()))).equals(adnTag)) {
            return OrnInterstitialAdMaxManager.getInstance().isAdReady()
                    ? OrnInterstitialAdMaxManager.getInstance().getRevenueCents() : 0;
        } else if ((((OneOrnInterstitialAdMaxManager.getInstance().getTag()))).equals(adnTag)) {
            return OneOrnInterstitialAdMaxManager.getInstance().isReady()
                    ? OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm() : 0;
        } else if ((((FourOrnInterstitialManager.getInstance().getSimpleClassName()))).equals(adnTag)) {
            return FourOrnInterstitialManager.getInstance().isReady()
                    ? FourOrnInterstitialManager.getInstance().getAdRevenue() : 0;
        }
        
        // Reached when adnTag matches none of the four identifiers, including a null adnTag, since
        // equals(null) is false.
        return 0;
    }
    
    /**
     * 获取激励广告对象的 eCPM
     *
     * @param adnTag 广告网络标识
     * @return 广告价，未就绪或未匹配时为 0
     */
    public static double getRewardNetworkEcpm(String adnTag) {
        // Same first-match scan as getNetworkEcpm, over the reward managers; MaxRewardAdManager is
        // matched by getPlacementInfo and priced by getRevenue, and FourPaRewardAdMaxManager is
        // priced by getLastEcpm.
        if ((((PaRewardAdMaxManager.getInstance().getSimpleClassName()))).equals(adnTag)) {
            return PaRewardAdMaxManager.getInstance().isReady()
                    ? PaRewardAdMaxManager.getInstance().getRevenueEcpm() : 0;
        } else if ((((MaxRewardAdManager.getInstance().getPlacementInfo()))).equals(adnTag)) {
            return MaxRewardAdManager.getInstance().isReadyToShow()
                    ? MaxRewardAdManager.getInstance().getRevenue() : 0;
        } else if ((((TwoPaRewardAdMaxManager.getInstance().getClassName()))).equals(adnTag)) {
            return TwoPaRewardAdMaxManager.getInstance().isAdReady()
                    ? TwoPaRewardAdMaxManager.getInstance().getAdRevenue() : 0;
        } else if ((((FourPaRewardAdMaxManager.getInstance().getClassName()))).equals(adnTag)) {
            return FourPaRewardAdMaxManager.getInstance().isReady()
                    ? FourPaRewardAdMaxManager.getInstance().getLastEcpm() : 0;
        }
        
        return 0;
    }
    
    
    /**
     * 功能：获取广告的配置对象
     *
     * @param adEcpmInfo 广告的 eCPM 信息
     * @return 广告的配置对象，为空表示没有获取到
     */
    public static synchronized WAdConfig getAdConfig(AdEcpmInfo adEcpmInfo) {
        // A null info or empty object name returns null before any manager is touched, so null
        // means either bad input or no matching manager.
        if (adEcpmInfo == null) {
            return null;
        }
        
        final String objName = adEcpmInfo.getObjName();
        if (TextUtils.isEmpty(objName)) {
            return null;
        }
        
        
  // The name is compared against all eight managers, interstitial and reward alike, using the same
  // identifier getters that the two eCPM result methods write into AdEcpmInfo, so an info built by
  // either resolves here. Readiness is not checked, so a config is returned even when that
  // manager's ad is not ready.
  if ((((OrnInterstitialAdMaxManager.getInstance().getSimpleName()))).equals(objName)) {
         return OrnInterstitialAdMaxManager.getInstance().getConfig();
     }else if ((((OneOrnInterstitialAdMaxManager.getInstance().getTag()))).equals(objName)) {
         return OneOrnInterstitialAdMaxManager.getInstance().getAdConfig();
     }  else if (((TwoOrnInterstitialAdMaxManager.getInstance().getTag())).equals(objName)) {
            return TwoOrnInterstitialAdMaxManager.getInstance().getConfig();
        } else  if ((((FourOrnInterstitialManager.getInstance().getSimpleClassName()))).equals(objName)) {
         // FourOrnInterstitialManager and FourPaRewardAdMaxManager expose getLastAdConfig instead
         // of getAdConfig.
         return FourOrnInterstitialManager.getInstance().getLastAdConfig();
     }else if ((((PaRewardAdMaxManager.getInstance().getSimpleClassName()))).equals(objName)) {
            return PaRewardAdMaxManager.getInstance().getAdConfig();
        } else if ((((MaxRewardAdManager.getInstance().getPlacementInfo()))).equals(objName)) {
            return MaxRewardAdManager.getInstance().getAdConfig();
        } else if ((((TwoPaRewardAdMaxManager.getInstance().getClassName()))).equals(objName)) {
            return TwoPaRewardAdMaxManager.getInstance().getAdConfig();
        } else if ((((FourPaRewardAdMaxManager.getInstance().getClassName()))).equals(objName)) {
            return FourPaRewardAdMaxManager.getInstance().getLastAdConfig();
        } else {
            return null;
        }
    }
    
    /**
     * 功能：获取最高 eCPM 的插屏广告
     *
     * @param applovinEcpm  TwoOrnInterstitialAdMaxManager 的 eCPM
     * @param pabAdEcpm     OrnInterstitialAdMaxManager 的 eCPM
     * @param bidmaxEcpm    OneOrnInterstitialAdMaxManager 的 eCPM
     * @param abnormalEcpm  FourOrnInterstitialManager 的 eCPM
     * @return 最高 eCPM 的广告标识，使用 AdEcpmInfo 记录；最高价为 0 时返回 null
     */
    public static synchronized AdEcpmInfo getInterstitialEcpmResult(double applovinEcpm, double pabAdEcpm, double bidmaxEcpm, double abnormalEcpm) {
        // PriceRanker gets the prices in parameter order and the switch maps ranks 1 to 4 back to
        // those positions, so reordering either side attaches a price to the wrong manager.
        // Example: (1.2, 3.5, 0, 0) gives highest 3.5 at rank 2, returning
        // OrnInterstitialAdMaxManager's simple name, 3.5 and its network name.
        try {
            // 使用PriceRanker类进行价格比较，返回最高价格和对应的位置
            PriceRanker.RankedPrice rankedPrice = PriceRanker.selectHighest(applovinEcpm, pabAdEcpm, bidmaxEcpm, abnormalEcpm);
            
            // 如果最高价格为0，表示没有可用的广告
            if (rankedPrice.price == 0) {
                // Only a highest price of exactly 0, as when every manager reported 0 through the
                // getters above, means no ad is available.
                return null;
            }
            
            // 根据位置获取对应的广告信息
            switch (rankedPrice.rank) {
                case 1:
                    return new AdEcpmInfo(((TwoOrnInterstitialAdMaxManager.getInstance().getTag())), 
                                        applovinEcpm, 
                                        TwoOrnInterstitialAdMaxManager.getInstance().getNetworkName());
                case 2:
                    return new AdEcpmInfo(((OrnInterstitialAdMaxManager.getInstance().getSimpleName())), 
                                        pabAdEcpm, 
                                        OrnInterstitialAdMaxManager.getInstance().getNetworkName());
                case 3:
                    return new AdEcpmInfo(((OneOrnInterstitialAdMaxManager.getInstance().getTag())), 
                                        bidmaxEcpm, 
                                        OneOrnInterstitialAdMaxManager.getInstance().getNetworkName());
                case 4:
                    return new AdEcpmInfo(((FourOrnInterstitialManager.getInstance().getSimpleClassName())), 
                                        abnormalEcpm, 
                                        FourOrnInterstitialManager.getInstance().getNetworkName());
            }
            
        } catch (Exception e) {
            ExceptionReporter.reportException(e, CLASS_NAME, "getInterstitialAdReadyEcpmResult");
        }
        
        // Reached after an exception or when the rank falls outside 1 to 4, so no AdEcpmInfo is
        // built.
        return null;
    }
    
    /**
     * 功能：获取最高 eCPM 的激励广告
     *
     * @param minEcpm       PaRewardAdMaxManager 的 eCPM
     * @param maxEcpm       MaxRewardAdManager 的 eCPM
     * @param applovinEcpm  TwoPaRewardAdMaxManager 的 eCPM
     * @param abnormalEcpm  FourPaRewardAdMaxManager 的 eCPM
     * @return 最高 eCPM 的广告标识，使用 AdEcpmInfo 记录；最高价为 0 时返回 null
     */
    public static synchronized AdEcpmInfo getRewardVideoEcpmResult(double minEcpm, double maxEcpm, double applovinEcpm, double abnormalEcpm) {
        // Here the PriceRanker order differs from the parameter order: rank 1 is applovinEcpm
        // (TwoPaRewardAdMaxManager), 2 is minEcpm (PaRewardAdMaxManager), 3 is maxEcpm
        // (MaxRewardAdManager), 4 is abnormalEcpm (FourPaRewardAdMaxManager). Example: (0, 2.0,
        // 5.0, 0) puts 5.0 at rank 3 and returns MaxRewardAdManager's placement info with 5.0.
        try {
            // 使用PriceRanker类进行价格比较，返回最高价格和对应的位置
            PriceRanker.RankedPrice rankedPrice = PriceRanker.selectHighest(applovinEcpm, minEcpm, maxEcpm, abnormalEcpm);
            
            // 如果最高价格为0，表示没有可用的广告
            if (rankedPrice.price == 0) {
                return null;
            }
            
            // 根据位置获取对应的广告信息
            switch (rankedPrice.rank) {
                case 1:
                    return new AdEcpmInfo(((TwoPaRewardAdMaxManager.getInstance().getClassName())), 
                                        applovinEcpm,
                                        TwoPaRewardAdMaxManager.getInstance().getNetworkName());
                case 2:
                    return new AdEcpmInfo(((PaRewardAdMaxManager.getInstance().getSimpleClassName())),
                                        minEcpm,
                                        PaRewardAdMaxManager.getInstance().getNetworkName());
                // For ranks 3 and 4 the third AdEcpmInfo argument is the manager's creative id
                // rather than a network name.
                case 3:
                    return new AdEcpmInfo(((MaxRewardAdManager.getInstance().getPlacementInfo())),
                                        maxEcpm,
                                        MaxRewardAdManager.getInstance().getAdCreativeId());
                case 4:

                    return new AdEcpmInfo(((FourPaRewardAdMaxManager.getInstance().getClassName())), 
                                        abnormalEcpm,
                                        FourPaRewardAdMaxManager.getInstance().getCreativeId());
            }
            
        } catch (Exception e) {
            ExceptionReporter.reportException(e, CLASS_NAME, "getRewardVideoAdReadyEcpmResult");
        }
        
        return null;
    }
    
    /**
     * 功能：销毁对应的插屏广告对象，并重新加载一个新的广告
     *
     * @param adEcpmInfo 广告的 eCPM 信息
     * @return 返回是否执行销毁
     */
    public static synchronized boolean destroyInterstitialAd(AdEcpmInfo adEcpmInfo) {
        // Returns false without touching any manager on a null info, an empty object name, no
        // matching interstitial manager, an unready ad, or an exception; reward managers are never
        // matched here.
        if (adEcpmInfo == null) {
            return false;
        }
        
        try {
            String objName = adEcpmInfo.getObjName();
            if (TextUtils.isEmpty(objName)) {
                return false;
            }
            
            if (((TwoOrnInterstitialAdMaxManager.getInstance().getTag())).equals(objName)) {
                if (!TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                    return false;
                }
                // Destroy runs before reload so the ready ad is released before a new one is
                // requested; true means both calls returned without throwing.
                TwoOrnInterstitialAdMaxManager.getInstance().destroyAd();
                TwoOrnInterstitialAdMaxManager.getInstance().reloadAd();
                return true;
            } else if ((((OrnInterstitialAdMaxManager.getInstance().getSimpleName()))).equals(objName)) {
                if (!OrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                    return false;
                }
                OrnInterstitialAdMaxManager.getInstance().destroyAd();
                OrnInterstitialAdMaxManager.getInstance().reloadAd();
                return true;
            } else if ((((OneOrnInterstitialAdMaxManager.getInstance().getTag()))).equals(objName)) {
                if (!OneOrnInterstitialAdMaxManager.getInstance().isReady()) {
                    return false;
                }
                // OneOrnInterstitialAdMaxManager uses destroy() and FourOrnInterstitialManager
                // uses rebuildAd(), so each branch keeps its manager's own method names.
                OneOrnInterstitialAdMaxManager.getInstance().destroy();
                OneOrnInterstitialAdMaxManager.getInstance().reloadAd();
                return true;
            } else if ((((FourOrnInterstitialManager.getInstance().getSimpleClassName()))).equals(objName)) {
                if (!FourOrnInterstitialManager.getInstance().isReady()) {
                    return false;
                }
                FourOrnInterstitialManager.getInstance().destroyAd();
                FourOrnInterstitialManager.getInstance().rebuildAd();
                return true;
            }
            
        } catch (Exception e) {
            // If destroy succeeds and reload throws, the exception lands here and false is
            // returned although the ad is already destroyed.
            ExceptionReporter.reportException(e, CLASS_NAME, "interstitialDestoryAd");
        }
        
        return false;
    }

}
