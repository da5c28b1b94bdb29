package floor;

import ad.adx2.BusinessCutHelper;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import max.cutfloor.CutFloorConfig;

/**
 * The cut-load floor of the bx5702–bx5705 groups: the country's price in the group's cut-floor
 * dictionary (interstitial or rewarded), through BusinessCutHelper.estimatePrice. Other groups
 * have no dictionary and get 0.
 */
public final class CutLoadFloor {

    private CutLoadFloor() {
    }

    public static double getFloorPrice(WAdConfig.AdType adType, String group, long cutLoadCount) {
        String level = group != null && group.length() >= 6 ? group.substring(2, 6) : "";
        String typeName = (adType == WAdConfig.AdType.rewardAd ? "reward_video" : "interstitial")
                + "_dictionaries_cut_floor_" + level;
        for (CutFloorConfig.CutFloorType type : CutFloorConfig.CutFloorType.values()) {
            if (type.name().equals(typeName) && cutLoadCount > 0) {
                return BusinessCutHelper.getInstance()
                        .estimatePrice(new CutFloorConfig(DeviceInfoUtils.getCountryCode(), type));
            }
        }
        return 0.0;
    }
}
