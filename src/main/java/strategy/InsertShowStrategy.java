package strategy;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;

/**
 * Which rule picks the cached interstitial to show, from the interstitial extra group: the same
 * three groups that RewardLoaderType2 reads for rewarded ads (100010 cache select, 100002 winner,
 * 100005 price rule).
 */
public final class InsertShowStrategy {

    private InsertShowStrategy() {
    }

    public static boolean isCacheSelectMode() {
        return StringUtils.isEqual("is_extra_100010", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    public static boolean isWinnerMode() {
        return StringUtils.isEqual("is_extra_100002", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    public static boolean isPriceRuleMode() {
        return StringUtils.isEqual("is_extra_100005", ExtraBusinessHelperByBase.isExtraAbtest);
    }
}
