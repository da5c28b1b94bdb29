/*
 * Sets price corridors on the KatAdALMaxAdapter singleton for fixed ad unit ids, one plan per
 * method. Each method compares adConfig.adUnitId against its own ids and calls at most one of the
 * Orn, OneOrn, Pa or OnePa setters. The plan methods compute the ceiling as adRevenue × 1000 × a
 * coefficient. reportEstimatedRevenueByUnit, reached from
 * AdRevenueReporter.reportEstimatedRevenue, passes a supplied estimate through unchanged. No state
 * is kept between calls.
 */
package ads3;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.almax.mediation.KatAdALMaxAdapter;

import org.cocos2dx.javascript.model.AbTestFlags;
import org.cocos2dx.javascript.model.RemoteSwitchReader;

public abstract class PlanRevenueReporter {
	/**
	 * Uses higher coefficients than the ×2/×3 plans: ×3 for Orn and Pa, ×4 for OneOrn and OnePa.
	 * For example, adRevenue 0.002 on f95b3e11b6796c41 gives a OneOrn ceiling of 0.002 × 1000 ×
	 * 4.0 = 8.0.
	 */
	public static void reportImproved4805(WAdConfig adConfig) {
		new StringBuilder().append("improveByPlan4805 :").append(adConfig.adUnitId);
		if(StringUtils.isEqual(adConfig.adUnitId, "cae9f14ac117903d")){
			KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
		}else if(StringUtils.isEqual(adConfig.adUnitId, "f95b3e11b6796c41")){
			KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 4.0, 0.0);
		}
		if(StringUtils.isEqual(adConfig.adUnitId, "840721b5df7b2827")){
			KatAdALMaxAdapter.getInstance().setPaPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
		}else if(StringUtils.isEqual(adConfig.adUnitId, "c355811e05cdd578")){
			KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(adConfig.adRevenue * 1000.0 * 4.0, 0.0);
		}
	}
	/**
	 * Touches only the Orn and Pa units, both at ×3; the One setters are not called here.
	 */
	public static void reportPlan4804Other(WAdConfig adConfig) {
		new StringBuilder().append("ByPlan4804other :").append(adConfig.adUnitId);
		if(StringUtils.isEqual(adConfig.adUnitId, "cae9f14ac117903d")){
			KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
		}
		if(StringUtils.isEqual(adConfig.adUnitId, "840721b5df7b2827")){
			KatAdALMaxAdapter.getInstance().setPaPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
		}
	}
	/**
	 * The OneOrn unit gets a floor of 0.3 × the scaled revenue, the only non-zero floor set in
	 * this class. For example, adRevenue 0.01 gives a ceiling of 10 × 3.0 = 30.0 and a floor of 10
	 * × 0.3 = 3.0. This plan has no OnePa unit.
	 */
	public static void reportPlan4804T1(WAdConfig adConfig) {
		new StringBuilder().append("ByPlan4804t1 :").append(adConfig.adUnitId);
		if(StringUtils.isEqual(adConfig.adUnitId, "cae9f14ac117903d")){
			KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
		}else if(StringUtils.isEqual(adConfig.adUnitId, "f95b3e11b6796c41")){
			KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, adConfig.adRevenue * 1000.0 * 0.3);
		}
		if(StringUtils.isEqual(adConfig.adUnitId, "840721b5df7b2827")){
			KatAdALMaxAdapter.getInstance().setPaPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
		}
	}
	public static void reportPlan4806(WAdConfig adConfig) {
		new StringBuilder().append("ByPlan4806 :").append(adConfig.adUnitId);
		// isAllowed picks which set of four unit ids is recognised; the ×2/×3 coefficients are the
		// same on both sides, so only the ids differ.
		if(!KatAdALMaxAdapter.isAllowed()){
			if(StringUtils.isEqual(adConfig.adUnitId, "d71aa03382fef9b5")){
				KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
			}else if(StringUtils.isEqual(adConfig.adUnitId, "ed497dfdd31c95c2")){
				KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
			}
			if(StringUtils.isEqual(adConfig.adUnitId, "431f3e8b8ae07da8")){
				KatAdALMaxAdapter.getInstance().setPaPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
			}else if(StringUtils.isEqual(adConfig.adUnitId, "a2b875baf305d787")){
				KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
			}
		}else{
			if(StringUtils.isEqual(adConfig.adUnitId, "cae9f14ac117903d")){
				KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
			}else if(StringUtils.isEqual(adConfig.adUnitId, "f95b3e11b6796c41")){
				KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
			}
			if(StringUtils.isEqual(adConfig.adUnitId, "840721b5df7b2827")){
				KatAdALMaxAdapter.getInstance().setPaPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
			}else if(StringUtils.isEqual(adConfig.adUnitId, "c355811e05cdd578")){
				KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
			}
		}
	}
	/**
	 * Acts only when bx4809 matches or the bx4809 coefficient switch is on, and only for its own four unit ids.
	 */
	public static void reportAbTestPlanRevenue(WAdConfig adConfig,String abTest) {
		new StringBuilder().append("adConfig.adUnitId:").append(adConfig.adUnitId).append(",abtest").append(abTest);
		if(AbTestFlags.matchesBx4809(abTest) || RemoteSwitchReader.isPriceCorridorsByBx4809InterstitialAndRvByCoefficient()){//天花板测试
			// Coefficients follow the common pattern: Orn and Pa ×2, OneOrn and OnePa ×3, with 0.0
			// floors.
			if(StringUtils.isEqual(adConfig.adUnitId, "33a1b6ea47f679a2")){
				KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
			}else if(StringUtils.isEqual(adConfig.adUnitId, "8d8fbdcb108ee9f6")){
				KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
			}
			if(StringUtils.isEqual(adConfig.adUnitId, "74704a86b034c2f0")){
				KatAdALMaxAdapter.getInstance().setPaPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
			}else if(StringUtils.isEqual(adConfig.adUnitId, "afe099e67bfaabb1")){
				KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
			}
		}
	}
	/**
	 * A single else-if chain over eight ids, two per setter, so exactly one setter runs for a
	 * recognised id and none for any other. The estimate is passed unscaled with a 0.0 floor; for
	 * example, 4.2 for 746e039761520586 sets a Pa ceiling of 4.2. abTest does not affect which
	 * setter is called.
	 */
	public static void reportEstimatedRevenueByUnit(WAdConfig adConfig,String abTest,double estimateEcpmRevenue) {
		new StringBuilder().append("adConfig.adUnitId:").append(adConfig.adUnitId).append(",adtest:").append(abTest);
		if(StringUtils.isEqual(adConfig.adUnitId, "cae9f14ac117903d")){
			new StringBuilder().append("根据预估接口设置设置天花板价格:").append(estimateEcpmRevenue).append(",").append("cae9f14ac117903d");
			KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(estimateEcpmRevenue, 0.0);
		}else if(StringUtils.isEqual(adConfig.adUnitId, "f95b3e11b6796c41")){
			new StringBuilder().append("根据预估接口设置设置天花板价格:").append(estimateEcpmRevenue).append(",").append("f95b3e11b6796c41");
			KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(estimateEcpmRevenue, 0.0);
		}else if(StringUtils.isEqual(adConfig.adUnitId, "840721b5df7b2827")){
			new StringBuilder().append("根据预估接口设置设置天花板价格:").append(estimateEcpmRevenue).append(",").append("840721b5df7b2827");
			KatAdALMaxAdapter.getInstance().setPaPriceCorridors(estimateEcpmRevenue, 0.0);
		}else if(StringUtils.isEqual(adConfig.adUnitId, "c355811e05cdd578")){
			new StringBuilder().append("根据预估接口设置设置天花板价格:").append(estimateEcpmRevenue).append(",").append("c355811e05cdd578");
			KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(estimateEcpmRevenue, 0.0);
		}else if(StringUtils.isEqual(adConfig.adUnitId, "9086d2987c5e20ff")){
			new StringBuilder().append("根据预估接口设置设置天花板价格:").append(estimateEcpmRevenue).append(",").append("9086d2987c5e20ff");
			KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(estimateEcpmRevenue, 0.0);
		}else if(StringUtils.isEqual(adConfig.adUnitId, "318751cf4db840b4")){
			new StringBuilder().append("根据预估接口设置设置天花板价格:").append(estimateEcpmRevenue).append(",").append("318751cf4db840b4");
			KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(estimateEcpmRevenue, 0.0);
		}else if(StringUtils.isEqual(adConfig.adUnitId, "746e039761520586")){
			new StringBuilder().append("根据预估接口设置设置天花板价格:").append(estimateEcpmRevenue).append(",").append("746e039761520586");
			KatAdALMaxAdapter.getInstance().setPaPriceCorridors(estimateEcpmRevenue, 0.0);
		}else if(StringUtils.isEqual(adConfig.adUnitId, "41b02a5baac82d68")){
			new StringBuilder().append("根据预估接口设置设置天花板价格:").append(estimateEcpmRevenue).append(",").append("41b02a5baac82d68");
			KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(estimateEcpmRevenue, 0.0);
		}
	}
	
}
