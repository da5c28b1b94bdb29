/*
 * Holds static yes/no gates for ad-unit ids and A/B test values, plus two shared TokenRange slots
 * and a ready flag. Each isBx…Eligible check compares a given unit id with a literal, or in two
 * methods the A/B test string from VSPUtils. It then requires
 * ExtraBusinessHelperByBase.isRvBaseAbtest to equal that same literal and isRvExtraAbtest to equal
 * one of a fixed list of strings. These checks read those static values at call time, so they must
 * already be filled in. The isBx9958… and isBx570xUnit checks look at the unit id alone. The
 * config slots and flag are plain static fields with no logic of their own, holding null and false
 * until set.
 */
package app.floor;

import app.value.TokenRange;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * Declared abstract with only static members, so callers use it through the class name and no
 * instance can be created except through a subclass.
 */
public abstract class AdUnitGate {
    /**
     * Process-wide slots: each setter replaces the reference outright and each getter returns that
     * same field, so a later set is seen by every later read.
     */
    private static TokenRange primaryConfig;
    private static TokenRange secondaryConfig;
    /**
     * Starts false and changes only through setReady; nothing in this class checks it before
     * handing out the configs.
     */
    private static boolean ready;

    public static TokenRange getPrimaryConfig() {
        return primaryConfig;
    }

    public static TokenRange getSecondaryConfig() {
        return secondaryConfig;
    }

    /**
     * True when the unit id is one of "bx6402us", "bx6402jkc", "bx6402t8fh" or "bx6402other",
     * isRvBaseAbtest holds that same id, and isRvExtraAbtest holds the "is_rv_extra_bx6424" string
     * with the same suffix. Because && binds tighter than ||, each branch ties all three values
     * together. For example, unitId "bx6402jkc" passes only with base "bx6402jkc" and extra
     * "is_rv_extra_bx6424jkc"; with extra "is_rv_extra_bx6424us" it fails.
     */
    public static boolean isBx6402Eligible(String unitId) {
        return StringUtils.isEqual("bx6402us", unitId) && StringUtils.isEqual("bx6402us", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6424us", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6402jkc", unitId) && StringUtils.isEqual("bx6402jkc", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6424jkc", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6402t8fh", unitId) && StringUtils.isEqual("bx6402t8fh", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6424t8fh", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6402other", unitId) && StringUtils.isEqual("bx6402other", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6424other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * All six branches need unitId and isRvBaseAbtest both equal to "bx6502" and differ only in
     * the extra test. The method therefore amounts to those two equalities plus isRvExtraAbtest
     * being one of six "is_rv_extra_bx6502…" strings. For example, unit "bx6502", base "bx6502",
     * extra "is_rv_extra_bx6502eu" gives true, while the same unit and base with extra
     * "is_rv_extra_bx6503eu" gives false.
     */
    public static boolean isBx6502Eligible(String unitId) {
        return StringUtils.isEqual("bx6502", unitId) && StringUtils.isEqual("bx6502", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6502us", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6502", unitId) && StringUtils.isEqual("bx6502", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6502eu", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6502", unitId) && StringUtils.isEqual("bx6502", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6502jkc", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6502", unitId) && StringUtils.isEqual("bx6502", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6502t3f5lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6502", unitId) && StringUtils.isEqual("bx6502", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6502t3fdlowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6502", unitId) && StringUtils.isEqual("bx6502", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6502other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * Same shape as isBx6502Eligible, using "bx6503" for unit and base test and six
     * "is_rv_extra_bx6503…" extra values; the two lists are separate literals, so editing one does
     * not change the other.
     */
    public static boolean isBx6503Eligible(String unitId) {
        return StringUtils.isEqual("bx6503", unitId) && StringUtils.isEqual("bx6503", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6503us", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6503", unitId) && StringUtils.isEqual("bx6503", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6503eu", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6503", unitId) && StringUtils.isEqual("bx6503", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6503jkc", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6503", unitId) && StringUtils.isEqual("bx6503", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6503t3f5lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6503", unitId) && StringUtils.isEqual("bx6503", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6503t3fdlowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6503", unitId) && StringUtils.isEqual("bx6503", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6503other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * Takes no unit id: it reads the current A/B test string from VSPUtils and requires both it
     * and isRvBaseAbtest to equal "bx6406", with isRvExtraAbtest one of five "is_rv_extra_bx6504…"
     * values. At a given moment the answer is therefore the same for every ad unit.
     */
    public static boolean isBx6406Eligible() {
        String abTest = VSPUtils.getInstance().getAbTest();
        return (StringUtils.isEqual("bx6406", abTest) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6504us", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", abTest) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6504eu", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", abTest) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6504jkc", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", abTest) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6504lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", abTest) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6504other", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }

    /**
     * Same shape as isBx6502Eligible, with "bx6522" as unit id and base test and six
     * "is_rv_extra_bx6522…" extra values.
     */
    public static boolean isBx6522Eligible(String unitId) {
        return StringUtils.isEqual("bx6522", unitId) && StringUtils.isEqual("bx6522", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6522us", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6522", unitId) && StringUtils.isEqual("bx6522", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6522eu", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6522", unitId) && StringUtils.isEqual("bx6522", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6522jkc", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6522", unitId) && StringUtils.isEqual("bx6522", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6522t3f5lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6522", unitId) && StringUtils.isEqual("bx6522", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6522t3fdlowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6522", unitId) && StringUtils.isEqual("bx6522", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6522other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * Same shape again, with "bx6523" as unit id and base test and six "is_rv_extra_bx6523…" extra
     * values.
     */
    public static boolean isBx6523Eligible(String unitId) {
        return StringUtils.isEqual("bx6523", unitId) && StringUtils.isEqual("bx6523", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6523us", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6523", unitId) && StringUtils.isEqual("bx6523", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6523eu", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6523", unitId) && StringUtils.isEqual("bx6523", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6523jkc", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6523", unitId) && StringUtils.isEqual("bx6523", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6523t3f5lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6523", unitId) && StringUtils.isEqual("bx6523", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6523t3fdlowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6523", unitId) && StringUtils.isEqual("bx6523", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6523other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * Keyed on unitId "bx6406" with base test "bx6406", accepting five "is_rv_extra_bx6524…" extra
     * values. isBx6603Eligible, isBx6609Eligible and isBx6610Eligible use the same unit and base
     * literals, so these four differ only in which extra values they accept.
     */
    public static boolean isBx6524Eligible(String unitId) {
        return StringUtils.isEqual("bx6406", unitId) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6524us", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", unitId) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6524eu", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", unitId) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6524jkc", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", unitId) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6524lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", unitId) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6524other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * Like isBx6406Eligible, it reads the A/B test from VSPUtils instead of a unit id and needs it
     * and the base test to equal "bx6406". Its five "is_rv_extra_bx6525…" extra values share none
     * with isBx6406Eligible's list, so for any one state at most one of the two returns true.
     */
    public static boolean isBx6525Eligible() {
        String abTest = VSPUtils.getInstance().getAbTest();
        return (StringUtils.isEqual("bx6406", abTest) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6525us", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", abTest) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6525eu", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", abTest) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6525jkc", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", abTest) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6525lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", abTest) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6525other", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }

    /**
     * Needs unitId and base test "bx6406" and accepts only two extra values,
     * "is_rv_extra_bx6603t3f5lowecpm" and "is_rv_extra_bx6603t3fdlowecpm".
     */
    public static boolean isBx6603Eligible(String unitId) {
        return StringUtils.isEqual("bx6406", unitId) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6603t3f5lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", unitId) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6603t3fdlowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * Same two-branch form as isBx6603Eligible, accepting only the "t3f5lowecpm" and "t3fdlowecpm"
     * forms of "is_rv_extra_bx6609".
     */
    public static boolean isBx6609Eligible(String unitId) {
        return StringUtils.isEqual("bx6406", unitId) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6609t3f5lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", unitId) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6609t3fdlowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * Same two-branch form again, for the "t3f5lowecpm" and "t3fdlowecpm" forms of
     * "is_rv_extra_bx6610".
     */
    public static boolean isBx6610Eligible(String unitId) {
        return StringUtils.isEqual("bx6406", unitId) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6610t3f5lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6406", unitId) && StringUtils.isEqual("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6610t3fdlowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * Same six-branch shape as isBx6502Eligible, with "bx6705" as unit id and base test and six
     * "is_rv_extra_bx6705…" extra values.
     */
    public static boolean isBx6705Eligible(String unitId) {
        return StringUtils.isEqual("bx6705", unitId) && StringUtils.isEqual("bx6705", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6705us", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6705", unitId) && StringUtils.isEqual("bx6705", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6705eu", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6705", unitId) && StringUtils.isEqual("bx6705", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6705jkc", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6705", unitId) && StringUtils.isEqual("bx6705", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6705t3f5lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6705", unitId) && StringUtils.isEqual("bx6705", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6705t3fdlowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6705", unitId) && StringUtils.isEqual("bx6705", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6705other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * Uses the same unit id and base test as isBx6705Eligible ("bx6705") but six
     * "is_rv_extra_bx6727…" extra values. Since none of those strings match isBx6705Eligible's, a
     * single state satisfies at most one of the two methods.
     */
    public static boolean isBx6727Eligible(String unitId) {
        return StringUtils.isEqual("bx6705", unitId) && StringUtils.isEqual("bx6705", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6727us", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6705", unitId) && StringUtils.isEqual("bx6705", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6727eu", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6705", unitId) && StringUtils.isEqual("bx6705", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6727jkc", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6705", unitId) && StringUtils.isEqual("bx6705", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6727t3f5lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6705", unitId) && StringUtils.isEqual("bx6705", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6727t3fdlowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)
                || StringUtils.isEqual("bx6705", unitId) && StringUtils.isEqual("bx6705", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6727other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * Each of the five isBx9958… checks compares the unit id with one exact literal and has no A/B
     * test condition, so at most one of them is true for a given id.
     */
    public static boolean isBx9958EuUnit(String unitId) {
        return StringUtils.isEqual("bx9958eu", unitId);
    }

    public static boolean isBx9958UscaauUnit(String unitId) {
        return StringUtils.isEqual("bx9958uscaau", unitId);
    }

    public static boolean isBx9958JkcUnit(String unitId) {
        return StringUtils.isEqual("bx9958jkc", unitId);
    }

    public static boolean isBx9958LowecpmUnit(String unitId) {
        return StringUtils.isEqual("bx9958lowecpm", unitId);
    }

    public static boolean isBx9958OtherUnit(String unitId) {
        return StringUtils.isEqual("bx9958other", unitId);
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Matches exactly four ids, "bx5702" through "bx5705"; the order of the tests only decides how
     * soon || stops, not the result.
     */
    public static boolean isBx570xUnit(String unitId) {
        return StringUtils.isEqual("bx5704", unitId) || StringUtils.isEqual("bx5705", unitId) || StringUtils.isEqual("bx5702", unitId) || StringUtils.isEqual("bx5703", unitId);
    }

    /**
     * Overwrites the flag unconditionally, so passing false after true clears it again.
     */
    public static void setReady(boolean ready) {
        AdUnitGate.ready = ready;
    }

    /**
     * Stores the reference as given and replaces any earlier one; a null argument is stored too
     * and later returned by getPrimaryConfig.
     */
    public static void setPrimaryConfig(TokenRange config) {
        primaryConfig = config;
    }

    /**
     * Same replace-as-given behaviour as setPrimaryConfig, for the slot read by
     * getSecondaryConfig.
     */
    public static void setSecondaryConfig(TokenRange config) {
        AdUnitGate.secondaryConfig = config;
    }
}
