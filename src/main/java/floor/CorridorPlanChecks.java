package floor;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import preset.PresetCorridor;

/**
 * The rewarded floor-plan checks of MaxRewardAdManager's third chain, in the pattern of
 * app.flags.FeatureFlags: each compares one A/B group with one literal, the check's name in snake
 * case. Checks given a group test that group; the others test the rewarded group C.
 */
public final class CorridorPlanChecks {

    private CorridorPlanChecks() {
    }

    public static boolean isAverageFloor(String group) {
        return StringUtils.isEqual(group, "average_floor");
    }

    public static boolean isAverageFloorExtra(String group) {
        return StringUtils.isEqual(group, "average_floor_extra");
    }

    public static boolean isAverageFloorVariant(String group) {
        return StringUtils.isEqual(group, "average_floor_variant");
    }

    public static boolean isCutLoadFloor(String group) {
        return StringUtils.isEqual(group, "cut_load_floor");
    }

    public static boolean isFullAbEcpmFloor(String group) {
        return StringUtils.isEqual(group, "full_ab_ecpm_floor");
    }

    public static boolean isRaisedAbEcpmFloor(String group) {
        return StringUtils.isEqual(group, "raised_ab_ecpm_floor");
    }

    public static boolean isReducedAbEcpmFloor(String group) {
        return StringUtils.isEqual(group, "reduced_ab_ecpm_floor");
    }

    public static boolean isRewardEcpmFloor(String group) {
        return StringUtils.isEqual(group, "reward_ecpm_floor");
    }

    public static boolean isRewardEcpmHalfFloor(String group) {
        return StringUtils.isEqual(group, "reward_ecpm_half_floor");
    }

    public static boolean isRewardEcpmHalfFloorVariant(String group) {
        return StringUtils.isEqual(group, "reward_ecpm_half_floor_variant");
    }

    public static boolean isServerCorridorMap(String group) {
        return StringUtils.isEqual(group, "server_corridor_map");
    }

    public static boolean isUserEcpmFloor(String group) {
        return StringUtils.isEqual(group, "user_ecpm_floor");
    }

    public static boolean isUserEcpmFloorVariant(String group) {
        return StringUtils.isEqual(group, "user_ecpm_floor_variant");
    }

    public static boolean isValidatedAbEcpmFloor(String group) {
        return StringUtils.isEqual(group, "validated_ab_ecpm_floor");
    }

    public static boolean isClearCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "clear_corridor");
    }

    public static boolean isCorridorAllowedFloor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "corridor_allowed_floor");
    }

    public static boolean isUserEcpmLowFloor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "user_ecpm_low_floor");
    }

    /**
     * The preset corridor for one unit. No unit has one configured, so there is none.
     */
    public static PresetCorridor getPresetCorridor() {
        return null;
    }
}
