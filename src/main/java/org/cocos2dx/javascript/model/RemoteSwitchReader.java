/*
 * Exposes configuration switches as static boolean getters, each returning one static field of
 * DynamicConfigStrategyParse, and no two getters read the same field. Nothing is cached or
 * defaulted here. Every call reads the field as it stands, so the result follows whatever
 * DynamicConfigStrategyParse last stored, and callers that need a stable value during one decision
 * should read it once.
 */
package org.cocos2dx.javascript.model;

import app.config.DynamicConfigStrategyParse;

public abstract class RemoteSwitchReader {
  public static boolean isPriceCorridorsByBx46RvByCoefficient() {
    return DynamicConfigStrategyParse.priceCorridorsByBx46RvByCoefficient;
  }
  
  public static boolean isPriceCorridorsByBx46RvByCoefficientVariant() {
    return DynamicConfigStrategyParse.priceCorridorsByBx46RvByCoefficientVariant;
  }
  
  /**
   * The fields behind this getter and the next are spelled with lower-case other and t1, so a
   * rename in DynamicConfigStrategyParse must keep these references in step.
   */
  public static boolean isPriceCorridorsByBx4804Other() {
    return DynamicConfigStrategyParse.priceCorridorsByBx4804other;
  }
  
  public static boolean isPriceCorridorsByBx4804T1() {
    return DynamicConfigStrategyParse.priceCorridorsByBx4804t1;
  }
  
  public static boolean isPriceCorridorsByBx4806() {
    return DynamicConfigStrategyParse.priceCorridorsByBx4806;
  }
  
  public static boolean isPriceCorridorsByBx4809() {
    return DynamicConfigStrategyParse.priceCorridorsByBx4809;
  }
  
  public static boolean isPriceCorridorsByBx4809InterstitialAndRvByCoefficient() {
    return DynamicConfigStrategyParse.priceCorridorsByBx4809InterstitialAndRvByCoefficient;
  }
  
  public static boolean isPriceCorridorsByBx48VideoByServer() {
    return DynamicConfigStrategyParse.priceCorridorsByBx48VideoByServer;
  }
  
  public static boolean isPriceCorridorsByServer() {
    return DynamicConfigStrategyParse.priceCorridorsByServer;
  }
  
  public static boolean isDisableAutoRetry() {
    return DynamicConfigStrategyParse.disableAutoRetry;
  }
  
  public static boolean isAllowAddAdLoad() {
    return DynamicConfigStrategyParse.allowAddAdLoad;
  }
  
  public static boolean isBiddingBanner() {
    return DynamicConfigStrategyParse.biddingBanner;
  }
  
  public static boolean isDefaultBannerKeywords() {
    return DynamicConfigStrategyParse.defaultBannerKeywords;
  }
  
  public static boolean isDisableSequentialCache() {
    return DynamicConfigStrategyParse.disableSequentialCache;
  }
  
  /**
   * Reads a separate field from isDisableSequentialCache, so the two can differ. Neither getter
   * implies the other.
   */
  public static boolean isDisableSequentialCacheAll() {
    return DynamicConfigStrategyParse.disableSequentialCacheAll;
  }
  
  public static boolean isDontSetInstallsTimesKeyWords() {
    return DynamicConfigStrategyParse.dontSetInstallsTimesKeyWords;
  }
  
  public static boolean isImproveCorridor() {
    return DynamicConfigStrategyParse.improveCorridor;
  }
  
  public static boolean isLoadBidder2() {
    return DynamicConfigStrategyParse.loadBidder2;
  }
  
  public static boolean isLoadMoreTwoInter() {
    return DynamicConfigStrategyParse.loadMoreTwoInter;
  }
  
  public static boolean isLoadMoreTwoReward() {
    return DynamicConfigStrategyParse.loadMoreTwoReward;
  }
  
  public static boolean isAllowLoadPreOnTime() {
    return DynamicConfigStrategyParse.allowLoadPreOnTime;
  }
  
  public static boolean isLoadTwoInterAndBidOnce() {
    return DynamicConfigStrategyParse.loadTwoInterAndBidOnce;
  }
  
  public static boolean isLoadTwoInterAtSameTime() {
    return DynamicConfigStrategyParse.loadTwoInterAtSameTime;
  }
  
  public static boolean isRefuseSetKeyWord() {
    return DynamicConfigStrategyParse.refuseSetKeyWord;
  }
  
  public static boolean isBannerCorridor() {
    return DynamicConfigStrategyParse.bannerCorridor;
  }
  
  public static boolean isEcpmT1() {
    return DynamicConfigStrategyParse.ecpmT1;
  }
  
  public static boolean isAllowInitAdunitWithin7DaysAnd7DaysLater() {
    return DynamicConfigStrategyParse.allowInitAdunitWithin7DaysAnd7DaysLater;
  }
  
  /**
   * Returns the installsTimes72Hours field. No field matching this method's name is read, so
   * changing that field is what changes this result.
   */
  public static boolean isDynamicStrategySwitch() {
    return DynamicConfigStrategyParse.installsTimes72Hours;
  }
  
  public static boolean isInstallsTimesDayZero() {
    return DynamicConfigStrategyParse.installsTimesDayZero;
  }
  
  /**
   * Reads its own field, independent of the more specific PriceCorridorsBy getters. No getter here
   * combines fields, so any precedence between them is decided by the callers.
   */
  public static boolean isPriceCorridors() {
    return DynamicConfigStrategyParse.priceCorridors;
  }
  
  public static boolean isPriceCorridorsByBx46() {
    return DynamicConfigStrategyParse.priceCorridorsByBx46;
  }
  
  public static boolean isPriceCorridorsByBx46InterstitialAndRvByCoefficient() {
    return DynamicConfigStrategyParse.priceCorridorsByBx46InterstitialAndRvByCoefficient;
  }
  
  public static boolean isPriceCorridorsByBx46InterstitialAndRvByDays() {
    return DynamicConfigStrategyParse.priceCorridorsByBx46InterstitialAndRvByDays;
  }
  
  public static boolean isPriceCorridorsByBx46InterstitialByServer() {
    return DynamicConfigStrategyParse.priceCorridorsByBx46InterstitialByServer;
  }
  
  public static boolean isPriceCorridorsByBx46InterstitialByServerVariant() {
    return DynamicConfigStrategyParse.priceCorridorsByBx46InterstitialByServerVariant;
  }
}
