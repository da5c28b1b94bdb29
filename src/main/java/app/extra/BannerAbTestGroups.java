/*
 * Sorts the current install into banner experiment groups by comparing fixed string values against
 * the static tags from AbTestConfig and, for the source checks, the tag from VSPUtils. Methods
 * store nothing and reread those tags on each call, so results follow the shared tags as soon as
 * they change, and no call order is needed. Most group checks pair one required extra tag with a
 * set of allowed base tags. The two eligibility checks combine an extra-tag match with a private
 * source list.
 */
package app.extra;

import static com.zaldetec.juggle.common.utils.AbTestConfig.biddingBannerExtraAbtest;
import static com.zaldetec.juggle.common.utils.AbTestConfig.normalBannerBaseAbtest;
import static com.zaldetec.juggle.common.utils.AbTestConfig.normalBannerExtraAbtest;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * 普通和竞价banner的分组类
 */
public abstract class BannerAbTestGroups {

    // preinstall banner-第一组
    public static boolean isPreinstallBannerGroupOne() {
        // True when the extra tag is bx5972_normal_banner_preinstall and the base tag is one of
        // the four values isUsBannerLegacyGroup also accepts; e.g. base bx5951br with that extra
        // tag passes, while base bx6405 fails whatever the extra tag.
        return (StringUtils.equals(normalBannerExtraAbtest, "bx5972_normal_banner_preinstall") && StringUtils.equals(normalBannerBaseAbtest, "bx5961in"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx5972_normal_banner_preinstall") && StringUtils.equals(normalBannerBaseAbtest, "bx5961id"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx5972_normal_banner_preinstall") && StringUtils.equals(normalBannerBaseAbtest, "bx5951br"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx5972_normal_banner_preinstall") && StringUtils.equals(normalBannerBaseAbtest, "bx5951t3f3"));
    }

    // preinstall banner-第二组
    public static boolean isPreinstallBannerGroupTwo() {
        // Same four base values as group one but a different extra tag, so for one pair of tags at
        // most one of the two preinstall groups is true.
        return (StringUtils.equals(normalBannerExtraAbtest, "bx5973_normal_banner_preinstall") && StringUtils.equals(normalBannerBaseAbtest, "bx5961in"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx5973_normal_banner_preinstall") && StringUtils.equals(normalBannerBaseAbtest, "bx5961id"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx5973_normal_banner_preinstall") && StringUtils.equals(normalBannerBaseAbtest, "bx5951br"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx5973_normal_banner_preinstall") && StringUtils.equals(normalBannerBaseAbtest, "bx5951t3f3"));
    }

    // t3f4实验banner-第一组
    public static boolean isT3f4BannerGroupOne() {
        // The operands are swapped, but the test has the same shape: extra tag
        // bx5974_normal_banner_t3f4 plus one of the four legacy base values. The four t3f4 groups
        // and the two preinstall groups each require a distinct extra tag, so at most one of these
        // six methods returns true at a time.
        return (StringUtils.equals("bx5961in", normalBannerBaseAbtest) && StringUtils.equals("bx5974_normal_banner_t3f4", normalBannerExtraAbtest))
                || (StringUtils.equals("bx5961id", normalBannerBaseAbtest) && StringUtils.equals("bx5974_normal_banner_t3f4", normalBannerExtraAbtest))
                || (StringUtils.equals("bx5951br", normalBannerBaseAbtest) && StringUtils.equals("bx5974_normal_banner_t3f4", normalBannerExtraAbtest))
                || (StringUtils.equals("bx5951t3f3", normalBannerBaseAbtest) && StringUtils.equals("bx5974_normal_banner_t3f4", normalBannerExtraAbtest));
    }

    /**
     * Differs from group one only in the required extra tag.
     */
    public static boolean isT3f4BannerGroupTwo() {
        return (StringUtils.equals("bx5961in", normalBannerBaseAbtest) && StringUtils.equals("bx5975_normal_banner_t3f4", normalBannerExtraAbtest))
                || (StringUtils.equals("bx5961id", normalBannerBaseAbtest) && StringUtils.equals("bx5975_normal_banner_t3f4", normalBannerExtraAbtest))
                || (StringUtils.equals("bx5951br", normalBannerBaseAbtest) && StringUtils.equals("bx5975_normal_banner_t3f4", normalBannerExtraAbtest))
                || (StringUtils.equals("bx5951t3f3", normalBannerBaseAbtest) && StringUtils.equals("bx5975_normal_banner_t3f4", normalBannerExtraAbtest));
    }

    /**
     * The base set is written out inline in each group rather than taken from
     * isUsBannerLegacyGroup, so a change to the allowed base values must be repeated in every
     * group method and in that method to keep them in step.
     */
    public static boolean isT3f4BannerGroupThree() {
        return (StringUtils.equals(normalBannerExtraAbtest, "bx5976_normal_banner_t3f4") && StringUtils.equals(normalBannerBaseAbtest, "bx5961in"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx5976_normal_banner_t3f4") && StringUtils.equals(normalBannerBaseAbtest, "bx5961id"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx5976_normal_banner_t3f4") && StringUtils.equals(normalBannerBaseAbtest, "bx5951br"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx5976_normal_banner_t3f4") && StringUtils.equals(normalBannerBaseAbtest, "bx5951t3f3"));
    }

    /**
     * E.g. extra bx5977_normal_banner_t3f4 with base bx5961id returns true; with base bx6601 it
     * returns false.
     */
    public static boolean isT3f4BannerGroupFour() {
        return (StringUtils.equals(normalBannerExtraAbtest, "bx5977_normal_banner_t3f4") && StringUtils.equals(normalBannerBaseAbtest, "bx5961in"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx5977_normal_banner_t3f4") && StringUtils.equals(normalBannerBaseAbtest, "bx5961id"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx5977_normal_banner_t3f4") && StringUtils.equals(normalBannerBaseAbtest, "bx5951br"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx5977_normal_banner_t3f4") && StringUtils.equals(normalBannerBaseAbtest, "bx5951t3f3"));
    }

    // 竞价banner是否针对条件
    public static boolean isBiddingBannerEligible() {
        // Both halves must hold: the bidding extra tag must be one of three values, and the source
        // check must pass. The parentheses matter, since without them && would bind only to the
        // last equality. The source check runs only after a tag match, because && short-circuits.
        return (StringUtils.equals(biddingBannerExtraAbtest, "bx6401_bidding_banner_eu")
                || StringUtils.equals(biddingBannerExtraAbtest, "bx6401_bidding_banner_jkc")
                || StringUtils.equals(biddingBannerExtraAbtest, "bx6401_bidding_banner_lowecpm")) && isBiddingBannerSourceAllowed();
    }
    // 竞价banner源
    private static boolean isBiddingBannerSourceAllowed() {
        String abTest = VSPUtils.getInstance().getAbTest();
        // Passes when the VSPUtils tag is in the fixed list or when isUsBannerLegacyGroup is true.
        // That branch reads normalBannerBaseAbtest rather than abTest, so a legacy base value
        // admits bidding banners whatever abTest holds. Apart from that branch, the list matches
        // isNormalBannerSourceAllowed except that it lacks bx9958uscaau and bx9958other.
        return StringUtils.equals("bx6405", abTest)
                || isUsBannerLegacyGroup()
                || StringUtils.equals("bx6725", abTest)
                || StringUtils.equals("bx6723", abTest)
                || StringUtils.equals("bx6702", abTest)
                || StringUtils.equals("bx6722", abTest)
                || StringUtils.equals("bx9958eu", abTest)
                || StringUtils.equals("bx9958jkc", abTest)
                || StringUtils.equals("bx9958lowecpm", abTest)
                || StringUtils.equals("bx6606lowecpm", abTest)
                || StringUtils.equals("bx6602lowecpm", abTest)
                || StringUtils.equals("bx6604lowecpm", abTest)
                || StringUtils.equals("bx6608lowecpm", abTest)
                || StringUtils.equals("bx6505", abTest)
                || StringUtils.equals("bx6406", abTest)
                || StringUtils.equals("bx9959other", abTest)
                || StringUtils.equals("bx9959lowecpm_thirteen", abTest)
                || StringUtils.equals("bx9959jkc", abTest)
                || StringUtils.equals("bx9959us", abTest)
                || StringUtils.equals("bx6407", abTest)
                || StringUtils.equals("bx6426", abTest)
                || StringUtils.equals("bx6425", abTest)
                || StringUtils.equals("bx6601", abTest)
                || StringUtils.equals("bx6507", abTest)
                || StringUtils.equals("bx6502", abTest)
                || StringUtils.equals("bx6503", abTest)
                || StringUtils.equals("bx6522", abTest)
                || StringUtils.equals("bx6523", abTest)
                || StringUtils.equals("bx6605lowecpm", abTest)
                || StringUtils.equals("bx6705", abTest);
    }

    // 普通banner是否针对实验组
    public static boolean isNormalBannerUsEligible() {
        // Despite the method name, five extra tags are accepted, not only the us one. The result
        // also needs isNormalBannerSourceAllowed, which is evaluated only after a tag match.
        return (StringUtils.equals(normalBannerExtraAbtest, "bx6401_normal_banner_us")
                || StringUtils.equals(normalBannerExtraAbtest, "bx6401_normal_banner_eu")
                || StringUtils.equals(normalBannerExtraAbtest, "bx6401_normal_banner_jkc")
                || StringUtils.equals(normalBannerExtraAbtest, "bx6401_normal_banner_lowecpm")
                || StringUtils.equals(normalBannerExtraAbtest, "bx6401_normal_banner_other")) && isNormalBannerSourceAllowed();
    }

    // 普通banner源
    private static boolean isNormalBannerSourceAllowed() {
        // Only the VSPUtils tag is consulted, with no fallback to the base tag, so a legacy base
        // value alone does not pass here; e.g. abTest bx9958other passes here but not in
        // isBiddingBannerSourceAllowed.
        String abTest = VSPUtils.getInstance().getAbTest();
        return StringUtils.equals("bx6405", abTest)
                || StringUtils.equals("bx6406", abTest)
                || StringUtils.equals("bx6725", abTest)
                || StringUtils.equals("bx6723", abTest)
                || StringUtils.equals("bx6702", abTest)
                || StringUtils.equals("bx6722", abTest)
                || StringUtils.equals("bx9958uscaau", abTest)
                || StringUtils.equals("bx9958eu", abTest)
                || StringUtils.equals("bx9958jkc", abTest)
                || StringUtils.equals("bx9958lowecpm", abTest)
                || StringUtils.equals("bx9958other", abTest)
                || StringUtils.equals("bx6606lowecpm", abTest)
                || StringUtils.equals("bx9959other", abTest)
                || StringUtils.equals("bx9959lowecpm_thirteen",abTest)
                || StringUtils.equals("bx9959jkc",abTest)
                || StringUtils.equals("bx9959us",abTest)
                || StringUtils.equals("bx6505", abTest)
                || StringUtils.equals("bx6602lowecpm", abTest)
                || StringUtils.equals("bx6604lowecpm", abTest)
                || StringUtils.equals("bx6608lowecpm", abTest)
                || StringUtils.equals("bx6407", abTest)
                || StringUtils.equals("bx6426", abTest)
                || StringUtils.equals("bx6425", abTest)
                || StringUtils.equals("bx6601", abTest)
                || StringUtils.equals("bx6507", abTest)
                || StringUtils.equals("bx6502", abTest)
                || StringUtils.equals("bx6503", abTest)
                || StringUtils.equals("bx6522", abTest)
                || StringUtils.equals("bx6523", abTest)
                || StringUtils.equals("bx6605lowecpm", abTest)
                || StringUtils.equals("bx6705", abTest);
    }

    // us第一组banner实验组
    public static boolean isUsBannerGroupOne() {
        // The extra tag must be bx6501_normal_banner_us and the base tag one of eleven listed
        // values. Groups two and three use the same extra tag with base sets disjoint from this
        // one, so at most one of the three is true.
        return (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx6502"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx6503"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx6505"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx6507"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx6522"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx6523"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx6702"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx6705"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx6722"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx6723"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx6725"));
    }

    // us 第二组banner实验组
    public static boolean isUsBannerGroupTwo() {
        // E.g. base bx9958uscaau with extra bx6501_normal_banner_us gives true here and false in
        // groups one and three.
        return (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx6406"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx6601"))
                || (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx9958uscaau"))
                ;
    }

    // us 第3组banner实验组
    public static boolean isUsBannerGroupThree() {
        // A single pair: only base bx6405 with the shared us extra tag.
        return (StringUtils.equals(normalBannerExtraAbtest, "bx6501_normal_banner_us") && StringUtils.equals(normalBannerBaseAbtest, "bx6405"));
    }

    // us 第四组banner实验组
    public static boolean isUsBannerGroupFour() {
        // Uses its own extra tag, so it cannot overlap group two even though base bx6601 appears
        // there too.
        return (StringUtils.equals(normalBannerExtraAbtest, "bx6726_normal_banner") && StringUtils.equals(normalBannerBaseAbtest, "bx6601"));
    }
    
    // banner 按照base_ab的方式分组
    public static boolean isUsBannerLegacyGroup() {
        // Looks only at the base tag and ignores every extra tag. Its four values are the base set
        // that the preinstall and t3f4 groups test, and isBiddingBannerSourceAllowed uses it as
        // one passing case.
        return (StringUtils.equals("bx5961in", normalBannerBaseAbtest)
                || StringUtils.equals("bx5961id", normalBannerBaseAbtest)
                || StringUtils.equals("bx5951br", normalBannerBaseAbtest)
                || StringUtils.equals("bx5951t3f3", normalBannerBaseAbtest));
    }
}
