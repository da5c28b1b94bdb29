/*
 * Answers yes-or-no questions about which A/B test groups the app is in, by comparing group id
 * strings against fixed literals with StringUtils.isEqual. The checks without parameters read
 * static group fields when they are called. Most read isBaseAbtest, isExtraAbtest, rvBaseAbtest or
 * rvExtraAbtest on ExtraBusinessHelperByBase; a few read the per-feature fields of the delay-check
 * and recent-ecpm helpers. The class keeps no state of its own and caches nothing, so a result
 * reflects only what those fields hold at that moment, and the fields need to be assigned before
 * the answers mean anything. The matches methods take the id from the caller and test it against a
 * list or against base and extra pairs. The bundle checks also require a VSPUtils switch, which is
 * read only after a pair has matched.
 */
package app.flags;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import app.extra.ExtraDelayCheckLoadStatusHelper;
import app.extra.ExtraRecentShowEcpmAverageHelper;
import app.extra.ExtraRecentShowEcpmMedianHelper;

/** Checks of the current A/B test groups against known base and extra test ids. */
public abstract class FeatureFlags2 {

    /**
     * Only isExtraAbtest is read here, so isBaseAbtest does not affect the result. isRvExtra82103
     * tests rvExtraAbtest against rv_extra_82103 in the same way.
     */
    public static boolean isExtra82103() {
        return StringUtils.isEqual("is_extra_82103", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Both rv fields must match, because the && short-circuits on the base test. For example, base
     * rv77008 with extra rv_extra_77108 gives true, but base rv77010 with that same extra gives
     * false. isFs77108Enabled tests the matching pair, fs77008 and is_extra_77108, on the is
     * fields.
     */
    public static boolean isRvPair77008And77108() {
        return StringUtils.isEqual("rv77008", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_77108", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Extra-only test on isExtraAbtest. Its rv counterpart is isRvExtra82106, which reads
     * rvExtraAbtest and has no effect on this result.
     */
    public static boolean isExtra82106() {
        return StringUtils.isEqual("is_extra_82106", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Needs rvBaseAbtest equal to rv77010 and rvExtraAbtest equal to rv_extra_77110 at the same
     * time. With base rv77008 and extra rv_extra_77110 the result is false. isFs77110Enabled is
     * the same pair test on the is fields.
     */
    public static boolean isRvPair77010And77110() {
        return StringUtils.isEqual("rv77010", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_77110", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * The answer follows isExtraAbtest at call time, so a reassignment of that field between two
     * calls can change it. isRvExtra82109 is the rv counterpart.
     */
    public static boolean isExtra82109() {
        return StringUtils.isEqual("is_extra_82109", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * The base id rv77008 is the same one isRvPair77008And77108 uses; only the extra literal
     * differs, rv_extra_77208 here. So the two methods can never both be true for the same
     * rvExtraAbtest value. isFs77208Enabled is the is-field twin.
     */
    public static boolean isRvPair77008And77208() {
        return StringUtils.isEqual("rv77008", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_77208", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Reads isExtraAbtest and nothing else, so any base group passes as long as the extra value
     * matches. The rv side is covered by isRvExtra82119.
     */
    public static boolean isExtra82119() {
        return StringUtils.isEqual("is_extra_82119", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Pairs base rv77010 with extra rv_extra_77210. Base rv77010 with extra rv_extra_77110 instead
     * satisfies isRvPair77010And77110, not this method. isFs77210Enabled is the is-field form.
     */
    public static boolean isRvPair77010And77210() {
        return StringUtils.isEqual("rv77010", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_77210", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Single-field check on isExtraAbtest, counterpart of isRvExtra82122.
     */
    public static boolean isExtra82122() {
        return StringUtils.isEqual("is_extra_82122", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Looks only at rvExtraAbtest, so rvBaseAbtest can hold any group. isExtra82003 makes the same
     * test for the is side against is_extra_82003.
     */
    public static boolean isRvExtra82003() {
        return StringUtils.isEqual("rv_extra_82003", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * isExtraAbtest alone decides the result; the rv fields play no part. See isRvExtra85008 for
     * the rv test.
     */
    public static boolean isExtra85008() {
        return StringUtils.isEqual("is_extra_85008", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Reads rvExtraAbtest at call time. The is-side counterpart is isExtra82006.
     */
    public static boolean isRvExtra82006() {
        return StringUtils.isEqual("rv_extra_82006", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Extra-only test with no base requirement. isRvExtra85019 is its rv twin.
     */
    public static boolean isExtra85019() {
        return StringUtils.isEqual("is_extra_85019", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Compares rvExtraAbtest to rv_extra_82009 without consulting rvBaseAbtest. isExtra82009
     * mirrors it on isExtraAbtest.
     */
    public static boolean isRvExtra82009() {
        return StringUtils.isEqual("rv_extra_82009", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * isExtraAbtest only; counterpart isRvExtra85020.
     */
    public static boolean isExtra85020() {
        return StringUtils.isEqual("is_extra_85020", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Extra-only rv test; isExtra82012 is the is-side equivalent.
     */
    public static boolean isRvExtra82012() {
        return StringUtils.isEqual("rv_extra_82012", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Reads isExtraAbtest at call time and ignores isBaseAbtest. isRvExtra86003 is the rv
     * counterpart.
     */
    public static boolean isExtra86003() {
        return StringUtils.isEqual("is_extra_86003", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rvExtraAbtest alone decides; the is-side form is isExtra82019.
     */
    public static boolean isRvExtra82019() {
        return StringUtils.isEqual("rv_extra_82019", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Single-field test on isExtraAbtest. The matching rv test is isRvExtra86004.
     */
    public static boolean isExtra86004() {
        return StringUtils.isEqual("is_extra_86004", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv counterpart of isExtra82022; rvBaseAbtest is not read.
     */
    public static boolean isRvExtra82022() {
        return StringUtils.isEqual("rv_extra_82022", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * isExtraAbtest only, with no pairing to a base group. See isRvExtra86008.
     */
    public static boolean isExtra86008() {
        return StringUtils.isEqual("is_extra_86008", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Extra-only test on rvExtraAbtest. Unlike isRvPair77008And77108, it needs no particular
     * rvBaseAbtest. isExtra82103 is the is-side form.
     */
    public static boolean isRvExtra82103() {
        return StringUtils.isEqual("rv_extra_82103", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Reads isExtraAbtest; isRvExtra86108 is the rv twin.
     */
    public static boolean isExtra86108() {
        return StringUtils.isEqual("is_extra_86108", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rvExtraAbtest only; counterpart of isExtra82106.
     */
    public static boolean isRvExtra82106() {
        return StringUtils.isEqual("rv_extra_82106", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Extra-only check on isExtraAbtest, mirrored by isRvExtra89003.
     */
    public static boolean isExtra89003() {
        return StringUtils.isEqual("is_extra_89003", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv side of isExtra82109; base fields are not consulted.
     */
    public static boolean isRvExtra82109() {
        return StringUtils.isEqual("rv_extra_82109", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * isExtraAbtest alone decides; isRvExtra89005 is the rv counterpart.
     */
    public static boolean isExtra89005() {
        return StringUtils.isEqual("is_extra_89005", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Reads rvExtraAbtest at call time; the is-side twin is isExtra82119.
     */
    public static boolean isRvExtra82119() {
        return StringUtils.isEqual("rv_extra_82119", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Extra-only test; see isRvExtra89007 for the rv field.
     */
    public static boolean isExtra89007() {
        return StringUtils.isEqual("is_extra_89007", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rvExtraAbtest only; mirrors isExtra82122.
     */
    public static boolean isRvExtra82122() {
        return StringUtils.isEqual("rv_extra_82122", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * isExtraAbtest only, with no base requirement; counterpart isRvExtra89011.
     */
    public static boolean isExtra89011() {
        return StringUtils.isEqual("is_extra_89011", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv side of isExtra85008.
     */
    public static boolean isRvExtra85008() {
        return StringUtils.isEqual("rv_extra_85008", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Extra-only test on isExtraAbtest, mirrored by isRvExtra89013.
     */
    public static boolean isExtra89013() {
        return StringUtils.isEqual("is_extra_89013", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Reads rvExtraAbtest; counterpart of isExtra85019.
     */
    public static boolean isRvExtra85019() {
        return StringUtils.isEqual("rv_extra_85019", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * isExtraAbtest only; the rv twin is isRvExtra94005.
     */
    public static boolean isExtra94005() {
        return StringUtils.isEqual("is_extra_94005", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv side of isExtra85020; rvBaseAbtest plays no part.
     */
    public static boolean isRvExtra85020() {
        return StringUtils.isEqual("rv_extra_85020", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Extra-only check; see isRvExtra94006.
     */
    public static boolean isExtra94006() {
        return StringUtils.isEqual("is_extra_94006", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rvExtraAbtest only; mirrors isExtra86003.
     */
    public static boolean isRvExtra86003() {
        return StringUtils.isEqual("rv_extra_86003", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Reads isExtraAbtest at call time; counterpart isRvExtra94007.
     */
    public static boolean isExtra94007() {
        return StringUtils.isEqual("is_extra_94007", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv side of isExtra86004.
     */
    public static boolean isRvExtra86004() {
        return StringUtils.isEqual("rv_extra_86004", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * isExtraAbtest alone decides; isRvExtra97002 is the rv twin.
     */
    public static boolean isExtra97002() {
        return StringUtils.isEqual("is_extra_97002", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Extra-only rv test; counterpart of isExtra86008.
     */
    public static boolean isRvExtra86008() {
        return StringUtils.isEqual("rv_extra_86008", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * isExtraAbtest only. The literal shares its number with fs97004 in matchesFsSetE, but this
     * method reads the extra field, not a base id. Counterpart isRvExtra97004.
     */
    public static boolean isExtra97004() {
        return StringUtils.isEqual("is_extra_97004", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv side of isExtra86108.
     */
    public static boolean isRvExtra86108() {
        return StringUtils.isEqual("rv_extra_86108", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Extra-only check on isExtraAbtest; see isRvExtra97005.
     */
    public static boolean isExtra97005() {
        return StringUtils.isEqual("is_extra_97005", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rvExtraAbtest only; mirrors isExtra89003.
     */
    public static boolean isRvExtra89003() {
        return StringUtils.isEqual("rv_extra_89003", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * isExtraAbtest only; the rv twin is isRvExtra97013.
     */
    public static boolean isExtra97013() {
        return StringUtils.isEqual("is_extra_97013", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv side of isExtra89005.
     */
    public static boolean isRvExtra89005() {
        return StringUtils.isEqual("rv_extra_89005", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Takes the id from the caller instead of reading a helper field, so any group string can be
     * tested against this list. The || chain stops at the first entry that matches and returns
     * false only after every entry has been compared. Suffixed ids such as fs85018us and
     * fs96002lowecpm are separate entries. Among the fs lists here, only this one has fs77007 and
     * fs77004. Every id of matchesFsSetC is also here. matchesRvSetA plays the same role for rv
     * ids but is not a plain prefix swap: it adds rv93002, rv93003, rv93004, rv93005 and rv93008,
     * and has no rv96 ids.
     */
    public static boolean matchesFsSetA(String fs) {
        return StringUtils.isEqual("fs77007", fs)
                || StringUtils.isEqual("fs100007", fs)
                || StringUtils.isEqual("fs96003", fs)
                || StringUtils.isEqual("fs86013", fs)
                || StringUtils.isEqual("fs86011", fs)
                || StringUtils.isEqual("fs86010", fs)
                || StringUtils.isEqual("fs86005", fs)
                || StringUtils.isEqual("fs86009", fs)
                || StringUtils.isEqual("fs85013", fs)
                || StringUtils.isEqual("fs86007", fs)
                || StringUtils.isEqual("fs77004", fs)
                || StringUtils.isEqual("fs77028", fs)
                || StringUtils.isEqual("fs77029", fs)
                || StringUtils.isEqual("fs77046", fs)
                || StringUtils.isEqual("fs77037", fs)
                || StringUtils.isEqual("fs86014", fs)
                || StringUtils.isEqual("fs85013", fs)
                || StringUtils.isEqual("fs77040", fs)
                || StringUtils.isEqual("fs77024", fs)
                || StringUtils.isEqual("fs77034", fs)
                || StringUtils.isEqual("fs77032", fs)
                || StringUtils.isEqual("fs77033", fs)
                || StringUtils.isEqual("fs77038", fs)
                || StringUtils.isEqual("fs77039", fs)
                || StringUtils.isEqual("fs77041", fs)
                || StringUtils.isEqual("fs77042", fs)
                || StringUtils.isEqual("fs77043", fs)
                || StringUtils.isEqual("fs77022", fs)
                || StringUtils.isEqual("fs77044", fs)
                || StringUtils.isEqual("fs77023", fs)
                || StringUtils.isEqual("fs77035", fs)
                || StringUtils.isEqual("fs77036", fs)
                || StringUtils.isEqual("fs77045", fs)
                || StringUtils.isEqual("fs77031", fs)
                || StringUtils.isEqual("fs78020", fs)
                || StringUtils.isEqual("fs78024", fs)
                || StringUtils.isEqual("fs78016", fs)
                || StringUtils.isEqual("fs78017", fs)
                || StringUtils.isEqual("fs78018", fs)
                || StringUtils.isEqual("fs78011", fs)
                || StringUtils.isEqual("fs78014", fs)
                || StringUtils.isEqual("fs78025", fs)
                || StringUtils.isEqual("fs78004", fs)
                || StringUtils.isEqual("fs78005", fs)
                || StringUtils.isEqual("fs78003", fs)
                || StringUtils.isEqual("fs81008", fs)
                || StringUtils.isEqual("fs81013", fs)
                || StringUtils.isEqual("fs81019", fs)
                || StringUtils.isEqual("fs81006", fs)
                || StringUtils.isEqual("fs81007", fs)
                || StringUtils.isEqual("fs81015", fs)
                || StringUtils.isEqual("fs81016", fs)
                || StringUtils.isEqual("fs81014", fs)
                || StringUtils.isEqual("fs81011", fs)
                || StringUtils.isEqual("fs81010", fs)
                || StringUtils.isEqual("fs81009", fs)
                || StringUtils.isEqual("fs81012", fs)
                || StringUtils.isEqual("fs81017", fs)
                || StringUtils.isEqual("fs82025", fs)
                || StringUtils.isEqual("fs82125", fs)
                || StringUtils.isEqual("fs85003", fs)
                || StringUtils.isEqual("fs85004", fs)
                || StringUtils.isEqual("fs85016", fs)
                || StringUtils.isEqual("fs85011", fs)
                || StringUtils.isEqual("fs85012", fs)
                || StringUtils.isEqual("fs85009", fs)
                || StringUtils.isEqual("fs85018us", fs)
                || StringUtils.isEqual("fs85006", fs)
                || StringUtils.isEqual("fs85007", fs)
                || StringUtils.isEqual("fs85015", fs)
                || StringUtils.isEqual("fs85023", fs)
                || StringUtils.isEqual("fs85005", fs)
                || StringUtils.isEqual("fs85024", fs)
                || StringUtils.isEqual("fs85025us", fs)
                || StringUtils.isEqual("fs85010us", fs)
                || StringUtils.isEqual("fs85014", fs)
                || StringUtils.isEqual("fs85017", fs)
                || StringUtils.isEqual("fs85026us", fs)
                || StringUtils.isEqual("fs86012", fs)
                || StringUtils.isEqual("fs86017", fs)
                || StringUtils.isEqual("fs86020", fs)
                || StringUtils.isEqual("fs86015", fs)
                || StringUtils.isEqual("fs86016", fs)
                || StringUtils.isEqual("fs86019", fs)
                || StringUtils.isEqual("fs86006", fs)
                || StringUtils.isEqual("fs89018", fs)
                || StringUtils.isEqual("fs89010", fs)
                || StringUtils.isEqual("fs89009", fs)
                || StringUtils.isEqual("fs89016", fs)
                || StringUtils.isEqual("fs89017", fs)
                || StringUtils.isEqual("fs89021", fs)
                || StringUtils.isEqual("fs89019", fs)
                || StringUtils.isEqual("fs101006", fs)
                || StringUtils.isEqual("fs94008", fs)
                || StringUtils.isEqual("fs94009", fs)
                || StringUtils.isEqual("fs94010", fs)
                || StringUtils.isEqual("fs94011", fs)
                || StringUtils.isEqual("fs94004", fs)
                || StringUtils.isEqual("fs96005", fs)
                || StringUtils.isEqual("fs96006", fs)
                || StringUtils.isEqual("fs96008", fs)
                || StringUtils.isEqual("fs96009", fs)
                || StringUtils.isEqual("fs96007", fs)
                || StringUtils.isEqual("fs96004", fs)
                || StringUtils.isEqual("fs96002lowecpm", fs)
                || StringUtils.isEqual("fs97003", fs)
                || StringUtils.isEqual("fs97010", fs)
                || StringUtils.isEqual("fs97013", fs)
                || StringUtils.isEqual("fs97006", fs)
                || StringUtils.isEqual("fs97007", fs)
                || StringUtils.isEqual("fs97008", fs)
                || StringUtils.isEqual("fs97009", fs)
                || StringUtils.isEqual("fs101003", fs)
                || StringUtils.isEqual("fs101004", fs)
                || StringUtils.isEqual("fs101008", fs)
                || StringUtils.isEqual("fs101011", fs)
                || StringUtils.isEqual("fs101017", fs)
                || StringUtils.isEqual("fs101018", fs);
    }

    /**
     * rvExtraAbtest only; counterpart of isExtra89007.
     */
    public static boolean isRvExtra89007() {
        return StringUtils.isEqual("rv_extra_89007", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Caller-supplied id tested against a list that overlaps matchesFsSetA but differs at the
     * older end. It accepts fs71006, fs6524, fs6425, fs71008, fs71002, fs71103, fs6525 and fs6523,
     * the same base ids that matchesFs72031Pair and isFs74002Enabled pair with their extras. It
     * also has fs74009, fs74010, fs75027 and fs77008 to fs77010, none of which matchesFsSetA
     * lists. In turn it lacks fs77028, fs77029, fs77046 and fs86005. matchesRvSetB is the rv
     * counterpart.
     */
    public static boolean matchesFsSetB(String fs) {
        return StringUtils.isEqual("fs71006", fs)
                || StringUtils.isEqual("fs100007", fs)
                || StringUtils.isEqual("fs96003", fs)
                || StringUtils.isEqual("fs86013", fs)
                || StringUtils.isEqual("fs86011", fs)
                || StringUtils.isEqual("fs86010", fs)
                || StringUtils.isEqual("fs86009", fs)
                || StringUtils.isEqual("fs85013", fs)
                || StringUtils.isEqual("fs86007", fs)
                || StringUtils.isEqual("fs6524", fs)
                || StringUtils.isEqual("fs6425", fs)
                || StringUtils.isEqual("fs71008", fs)
                || StringUtils.isEqual("fs71002", fs)
                || StringUtils.isEqual("fs71103", fs)
                || StringUtils.isEqual("fs6525", fs)
                || StringUtils.isEqual("fs6523", fs)
                || StringUtils.isEqual("fs74009", fs)
                || StringUtils.isEqual("fs74010", fs)
                || StringUtils.isEqual("fs86014", fs)
                || StringUtils.isEqual("fs85013", fs)
                || StringUtils.isEqual("fs75027", fs)
                || StringUtils.isEqual("fs77008", fs)
                || StringUtils.isEqual("fs77009", fs)
                || StringUtils.isEqual("fs77010", fs)
                || StringUtils.isEqual("fs77037", fs)
                || StringUtils.isEqual("fs77040", fs)
                || StringUtils.isEqual("fs77038", fs)
                || StringUtils.isEqual("fs77039", fs)
                || StringUtils.isEqual("fs77041", fs)
                || StringUtils.isEqual("fs77042", fs)
                || StringUtils.isEqual("fs77043", fs)
                || StringUtils.isEqual("fs77044", fs)
                || StringUtils.isEqual("fs77036", fs)
                || StringUtils.isEqual("fs78020", fs)
                || StringUtils.isEqual("fs78018", fs)
                || StringUtils.isEqual("fs78024", fs)
                || StringUtils.isEqual("fs78003", fs)
                || StringUtils.isEqual("fs78025", fs)
                || StringUtils.isEqual("fs81013", fs)
                || StringUtils.isEqual("fs81006", fs)
                || StringUtils.isEqual("fs81007", fs)
                || StringUtils.isEqual("fs81015", fs)
                || StringUtils.isEqual("fs81016", fs)
                || StringUtils.isEqual("fs81014", fs)
                || StringUtils.isEqual("fs81009", fs)
                || StringUtils.isEqual("fs85003", fs)
                || StringUtils.isEqual("fs85004", fs)
                || StringUtils.isEqual("fs85016", fs)
                || StringUtils.isEqual("fs85011", fs)
                || StringUtils.isEqual("fs85012", fs)
                || StringUtils.isEqual("fs85009", fs)
                || StringUtils.isEqual("fs85018us", fs)
                || StringUtils.isEqual("fs85006", fs)
                || StringUtils.isEqual("fs85007", fs)
                || StringUtils.isEqual("fs85015", fs)
                || StringUtils.isEqual("fs85023", fs)
                || StringUtils.isEqual("fs85005", fs)
                || StringUtils.isEqual("fs85024", fs)
                || StringUtils.isEqual("fs85025us", fs)
                || StringUtils.isEqual("fs85010us", fs)
                || StringUtils.isEqual("fs85014", fs)
                || StringUtils.isEqual("fs85017", fs)
                || StringUtils.isEqual("fs85026us", fs)
                || StringUtils.isEqual("fs86012", fs)
                || StringUtils.isEqual("fs86017", fs)
                || StringUtils.isEqual("fs86020", fs)
                || StringUtils.isEqual("fs86015", fs)
                || StringUtils.isEqual("fs86016", fs)
                || StringUtils.isEqual("fs86019", fs)
                || StringUtils.isEqual("fs89016", fs)
                || StringUtils.isEqual("fs89017", fs)
                || StringUtils.isEqual("fs89021", fs)
                || StringUtils.isEqual("fs89009", fs)
                || StringUtils.isEqual("fs89010", fs)
                || StringUtils.isEqual("fs89018", fs)
                || StringUtils.isEqual("fs89019", fs)
                || StringUtils.isEqual("fs101006", fs)
                || StringUtils.isEqual("fs94008", fs)
                || StringUtils.isEqual("fs94009", fs)
                || StringUtils.isEqual("fs94010", fs)
                || StringUtils.isEqual("fs94011", fs)
                || StringUtils.isEqual("fs94004", fs)
                || StringUtils.isEqual("fs96005", fs)
                || StringUtils.isEqual("fs96006", fs)
                || StringUtils.isEqual("fs96008", fs)
                || StringUtils.isEqual("fs96009", fs)
                || StringUtils.isEqual("fs96007", fs)
                || StringUtils.isEqual("fs96004", fs)
                || StringUtils.isEqual("fs96002lowecpm", fs)
                || StringUtils.isEqual("fs97003", fs)
                || StringUtils.isEqual("fs97010", fs)
                || StringUtils.isEqual("fs97013", fs)
                || StringUtils.isEqual("fs97006", fs)
                || StringUtils.isEqual("fs97007", fs)
                || StringUtils.isEqual("fs97008", fs)
                || StringUtils.isEqual("fs97009", fs)
                || StringUtils.isEqual("fs101003", fs)
                || StringUtils.isEqual("fs101004", fs)
                || StringUtils.isEqual("fs101008", fs)
                || StringUtils.isEqual("fs101011", fs)
                || StringUtils.isEqual("fs101017", fs)
                || StringUtils.isEqual("fs101018", fs);
    }

    /**
     * rv side of isExtra89011.
     */
    public static boolean isRvExtra89011() {
        return StringUtils.isEqual("rv_extra_89011", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Compares the caller's value to baDemo. The parameter is the only input, so callers decide
     * which group string is tested.
     */
    public static boolean isBaDemo(String baBaseAbtest) {
        return StringUtils.isEqual("baDemo", baBaseAbtest);
    }

    /**
     * Accepts only fs77-prefixed ids, twenty-one of them, and each is also in matchesFsSetA. So a
     * true here implies matchesFsSetA is true for the same argument. matchesRvSetC is broader:
     * besides the rv77 forms it accepts rv78 ids such as rv78020.
     */
    public static boolean matchesFsSetC(String fs) {
        return StringUtils.isEqual("fs77034", fs)
                || StringUtils.isEqual("fs77028", fs)
                || StringUtils.isEqual("fs77029", fs)
                || StringUtils.isEqual("fs77046", fs)
                || StringUtils.isEqual("fs77037", fs)
                || StringUtils.isEqual("fs77040", fs)
                || StringUtils.isEqual("fs77024", fs)
                || StringUtils.isEqual("fs77032", fs)
                || StringUtils.isEqual("fs77033", fs)
                || StringUtils.isEqual("fs77038", fs)
                || StringUtils.isEqual("fs77039", fs)
                || StringUtils.isEqual("fs77041", fs)
                || StringUtils.isEqual("fs77042", fs)
                || StringUtils.isEqual("fs77043", fs)
                || StringUtils.isEqual("fs77022", fs)
                || StringUtils.isEqual("fs77044", fs)
                || StringUtils.isEqual("fs77035", fs)
                || StringUtils.isEqual("fs77023", fs)
                || StringUtils.isEqual("fs77036", fs)
                || StringUtils.isEqual("fs77045", fs)
                || StringUtils.isEqual("fs77031", fs);
    }

    /**
     * rvExtraAbtest only; mirrors isExtra89013.
     */
    public static boolean isRvExtra89013() {
        return StringUtils.isEqual("rv_extra_89013", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    public static boolean alwaysFalse() {
        return false;
    }

    /**
     * Smallest of the numbered fs lists apart from matchesFsSetF, thirteen ids. Every one is also
     * accepted by matchesFsSetE, so a true here implies matchesFsSetE is true for the same
     * argument. The rv counterpart matchesRvSetD has no rv96 entries, so fs96007 is accepted here
     * while rv96007 is not accepted there.
     */
    public static boolean matchesFsSetD(String fs) {
        return StringUtils.isEqual("fs89009", fs)
                || StringUtils.isEqual("fs100007", fs)
                || StringUtils.isEqual("fs89010", fs)
                || StringUtils.isEqual("fs89018", fs)
                || StringUtils.isEqual("fs89016", fs)
                || StringUtils.isEqual("fs89017", fs)
                || StringUtils.isEqual("fs89021", fs)
                || StringUtils.isEqual("fs89019", fs)
                || StringUtils.isEqual("fs96007", fs)
                || StringUtils.isEqual("fs96002lowecpm", fs)
                || StringUtils.isEqual("fs97009", fs)
                || StringUtils.isEqual("fs97003", fs)
                || StringUtils.isEqual("fs101006", fs);
    }

    /**
     * Extra-only rv test; the is-side twin is isExtra94005.
     */
    public static boolean isRvExtra94005() {
        return StringUtils.isEqual("rv_extra_94005", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    public static boolean alwaysFalseForKey(String key) {
        return false;
    }

    /**
     * Superset of matchesFsSetD: it accepts all thirteen ids of that list and adds fs89011,
     * fs96009, fs97004 and fs97013. For example, fs97004 passes here but fails matchesFsSetD.
     * matchesRvSetE is the rv form and likewise has no rv96 entries.
     */
    public static boolean matchesFsSetE(String fs) {
        return StringUtils.isEqual("fs89009", fs)
                || StringUtils.isEqual("fs100007", fs)
                || StringUtils.isEqual("fs89010", fs)
                || StringUtils.isEqual("fs89018", fs)
                || StringUtils.isEqual("fs89016", fs)
                || StringUtils.isEqual("fs89017", fs)
                || StringUtils.isEqual("fs89021", fs)
                || StringUtils.isEqual("fs89019", fs)
                || StringUtils.isEqual("fs89011", fs)
                || StringUtils.isEqual("fs96009", fs)
                || StringUtils.isEqual("fs96007", fs)
                || StringUtils.isEqual("fs97004", fs)
                || StringUtils.isEqual("fs97013", fs)
                || StringUtils.isEqual("fs96002lowecpm", fs)
                || StringUtils.isEqual("fs97009", fs)
                || StringUtils.isEqual("fs97003", fs)
                || StringUtils.isEqual("fs101006", fs);
    }

    /**
     * rv side of isExtra94006.
     */
    public static boolean isRvExtra94006() {
        return StringUtils.isEqual("rv_extra_94006", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Three-id list: fs78008, fs81007 and fs101011. matchesRv78008Set holds the rv forms of the
     * same three numbers. Note that isFs78008ForEcpmAverage and isFs78008ForEcpmMedian test
     * fs78008 against helper fields directly rather than through this list.
     */
    public static boolean matchesFsSetF(String fs) {
        return StringUtils.isEqual("fs78008", fs)
                || StringUtils.isEqual("fs81007", fs)
                || StringUtils.isEqual("fs101011", fs);
    }

    /**
     * Five direct base and extra pairs, then a fall-through to matchesFs72031Pair with the same
     * two fields. For example, base fs6425 with extra is_extra_6807eu fails every direct pair,
     * because eu is paired with fs6524, and then fails the fall-through, which needs
     * is_extra_72031. Base fs71103 with extra is_extra_72031 matches no direct pair but passes
     * through the helper. No VSPUtils switch gates this result. isRvMixed6807Enabled is the rv
     * counterpart.
     */
    public static boolean isAnyMixed6807Bundle() {
        return (StringUtils.isEqual("fs6425", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_6807us", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6524", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_6807eu", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6425", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_6807jkc", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6523", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_6807lowecpm", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6525", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_6807other", ExtraBusinessHelperByBase.isExtraAbtest))
                || matchesFs72031Pair(ExtraBusinessHelperByBase.isBaseAbtest, ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rvExtraAbtest only; counterpart of isExtra94007.
     */
    public static boolean isRvExtra94007() {
        return StringUtils.isEqual("rv_extra_94007", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * isExtraAbtest only; isRvExtra100002 is the rv twin.
     */
    public static boolean isExtra100002() {
        return StringUtils.isEqual("is_extra_100002", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Reads baseAbEach on ExtraRecentShowEcpmAverageHelper, not isBaseAbtest, so it follows
     * whatever that helper stored for its own feature. isRv78008ForEcpmAverage reads that helper's
     * rewardBaseAbEach instead.
     */
    public static boolean isFs78008ForEcpmAverage() {
        return StringUtils.isEqual("fs78008", ExtraRecentShowEcpmAverageHelper.baseAbEach);
    }

    /**
     * rv side of isExtra97002.
     */
    public static boolean isRvExtra97002() {
        return StringUtils.isEqual("rv_extra_97002", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Extra-only check; see isRvExtra100005.
     */
    public static boolean isExtra100005() {
        return StringUtils.isEqual("is_extra_100005", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Same test as isFs78008ForEcpmAverage but against the median helper's baseAbEach. The two can
     * disagree if the helpers hold different values.
     */
    public static boolean isFs78008ForEcpmMedian() {
        return StringUtils.isEqual("fs78008", ExtraRecentShowEcpmMedianHelper.baseAbEach);
    }

    /**
     * rvExtraAbtest only; mirrors isExtra97004.
     */
    public static boolean isRvExtra97004() {
        return StringUtils.isEqual("rv_extra_97004", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * isExtraAbtest only; counterpart isRvExtra100010.
     */
    public static boolean isExtra100010() {
        return StringUtils.isEqual("is_extra_100010", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Extra-only test on isExtraAbtest; isRvExtra94009 is the rv form.
     */
    public static boolean isExtra94009() {
        return StringUtils.isEqual("is_extra_94009", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv side of isExtra97005.
     */
    public static boolean isRvExtra97005() {
        return StringUtils.isEqual("rv_extra_97005", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * The first four clauses need extra is_extra_6829 together with one of fs6425, fs6524, fs6523
     * or fs6525 as base. The last clause needs only base fs73003, so fs73003 passes with any extra
     * value. For example, base fs6524 with extra is_extra_6829 is true, while base fs71006 with
     * that extra is false. isRvMixed6829Enabled is the rv form.
     */
    public static boolean isAnyFs6829Bundle() {
        return (StringUtils.isEqual("fs6425", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_6829", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6524", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_6829", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6523", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_6829", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6525", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_6829", ExtraBusinessHelperByBase.isExtraAbtest))
                || StringUtils.isEqual("fs73003", ExtraBusinessHelperByBase.isBaseAbtest);
    }

    /**
     * Unlike most checks here, both values come from the caller. The extra slot is compared to
     * fs71023, an fs-prefixed id, not an is_extra_ literal. The base must be one of fs6425,
     * fs6524, fs6523 or fs6525, the same four bases that isAnyFs6829Bundle pairs with
     * is_extra_6829. matchesRv71023Pair is the rv counterpart.
     */
    public static boolean matchesFs71023Pair(String baBase, String extra) {
        return (StringUtils.isEqual("fs6425", baBase) && StringUtils.isEqual("fs71023", extra))
                || (StringUtils.isEqual("fs6524", baBase) && StringUtils.isEqual("fs71023", extra))
                || (StringUtils.isEqual("fs6523", baBase) && StringUtils.isEqual("fs71023", extra))
                || (StringUtils.isEqual("fs6525", baBase) && StringUtils.isEqual("fs71023", extra));
    }

    /**
     * rvExtraAbtest only; mirrors isExtra97013.
     */
    public static boolean isRvExtra97013() {
        return StringUtils.isEqual("rv_extra_97013", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Reads interDelayCheckBaseAbEach on ExtraDelayCheckLoadStatusHelper rather than any
     * ExtraBusinessHelperByBase field. isRv71027 reads that helper's rvDelayCheckBaseAbEach.
     */
    public static boolean isFs71027() {
        return StringUtils.isEqual("fs71027", ExtraDelayCheckLoadStatusHelper.interDelayCheckBaseAbEach);
    }

    /**
     * Base-only test on isBaseAbtest, so the extra group does not matter. isRv77046 does the same
     * on rvBaseAbtest.
     */
    public static boolean hasFs77046() {
        return StringUtils.isEqual("fs77046", ExtraBusinessHelperByBase.isBaseAbtest);
    }

    /**
     * Caller-supplied rv id against the rv counterpart of matchesFsSetA. The || chain stops at the
     * first match. It includes rv93002, rv93003, rv93004, rv93005 and rv93008, which have no fs
     * forms in matchesFsSetA, and it has no rv96 ids. Every id of matchesRvSetC except the rv78
     * entries it shares with this list is an rv77 id listed here as well.
     */
    public static boolean matchesRvSetA(String rv) {
        return StringUtils.isEqual("rv77007", rv)
                || StringUtils.isEqual("rv100007", rv)
                || StringUtils.isEqual("rv86013", rv)
                || StringUtils.isEqual("rv86011", rv)
                || StringUtils.isEqual("rv86010", rv)
                || StringUtils.isEqual("rv86005", rv)
                || StringUtils.isEqual("rv86009", rv)
                || StringUtils.isEqual("rv85013", rv)
                || StringUtils.isEqual("rv86007", rv)
                || StringUtils.isEqual("rv77004", rv)
                || StringUtils.isEqual("rv77028", rv)
                || StringUtils.isEqual("rv77029", rv)
                || StringUtils.isEqual("rv77046", rv)
                || StringUtils.isEqual("rv77037", rv)
                || StringUtils.isEqual("rv77040", rv)
                || StringUtils.isEqual("rv86014", rv)
                || StringUtils.isEqual("rv85013", rv)
                || StringUtils.isEqual("rv77024", rv)
                || StringUtils.isEqual("rv77034", rv)
                || StringUtils.isEqual("rv77032", rv)
                || StringUtils.isEqual("rv77033", rv)
                || StringUtils.isEqual("rv77038", rv)
                || StringUtils.isEqual("rv77039", rv)
                || StringUtils.isEqual("rv77041", rv)
                || StringUtils.isEqual("rv77042", rv)
                || StringUtils.isEqual("rv77043", rv)
                || StringUtils.isEqual("rv77022", rv)
                || StringUtils.isEqual("rv77044", rv)
                || StringUtils.isEqual("rv77035", rv)
                || StringUtils.isEqual("rv77023", rv)
                || StringUtils.isEqual("rv77036", rv)
                || StringUtils.isEqual("rv77045", rv)
                || StringUtils.isEqual("rv77031", rv)
                || StringUtils.isEqual("rv78020", rv)
                || StringUtils.isEqual("rv78024", rv)
                || StringUtils.isEqual("rv78016", rv)
                || StringUtils.isEqual("rv78017", rv)
                || StringUtils.isEqual("rv78011", rv)
                || StringUtils.isEqual("rv78018", rv)
                || StringUtils.isEqual("rv78014", rv)
                || StringUtils.isEqual("rv78025", rv)
                || StringUtils.isEqual("rv78004", rv)
                || StringUtils.isEqual("rv78005", rv)
                || StringUtils.isEqual("rv78003", rv)
                || StringUtils.isEqual("rv81008", rv)
                || StringUtils.isEqual("rv81013", rv)
                || StringUtils.isEqual("rv81019", rv)
                || StringUtils.isEqual("rv81006", rv)
                || StringUtils.isEqual("rv81007", rv)
                || StringUtils.isEqual("rv81015", rv)
                || StringUtils.isEqual("rv81016", rv)
                || StringUtils.isEqual("rv81014", rv)
                || StringUtils.isEqual("rv81011", rv)
                || StringUtils.isEqual("rv81010", rv)
                || StringUtils.isEqual("rv81009", rv)
                || StringUtils.isEqual("rv81012", rv)
                || StringUtils.isEqual("rv81017", rv)
                || StringUtils.isEqual("rv82025", rv)
                || StringUtils.isEqual("rv82125", rv)
                || StringUtils.isEqual("rv85003", rv)
                || StringUtils.isEqual("rv85004", rv)
                || StringUtils.isEqual("rv85016", rv)
                || StringUtils.isEqual("rv85011", rv)
                || StringUtils.isEqual("rv85012", rv)
                || StringUtils.isEqual("rv85009", rv)
                || StringUtils.isEqual("rv85018us", rv)
                || StringUtils.isEqual("rv85006", rv)
                || StringUtils.isEqual("rv85007", rv)
                || StringUtils.isEqual("rv85015", rv)
                || StringUtils.isEqual("rv85023", rv)
                || StringUtils.isEqual("rv85005", rv)
                || StringUtils.isEqual("rv85024", rv)
                || StringUtils.isEqual("rv85025us", rv)
                || StringUtils.isEqual("rv85010us", rv)
                || StringUtils.isEqual("rv85014", rv)
                || StringUtils.isEqual("rv85017", rv)
                || StringUtils.isEqual("rv85026us", rv)
                || StringUtils.isEqual("rv86012", rv)
                || StringUtils.isEqual("rv86017", rv)
                || StringUtils.isEqual("rv86006", rv)
                || StringUtils.isEqual("rv86020", rv)
                || StringUtils.isEqual("rv86015", rv)
                || StringUtils.isEqual("rv86016", rv)
                || StringUtils.isEqual("rv86019", rv)
                || StringUtils.isEqual("rv89018", rv)
                || StringUtils.isEqual("rv89010", rv)
                || StringUtils.isEqual("rv89009", rv)
                || StringUtils.isEqual("rv89016", rv)
                || StringUtils.isEqual("rv89017", rv)
                || StringUtils.isEqual("rv89021", rv)
                || StringUtils.isEqual("rv89019", rv)
                || StringUtils.isEqual("rv101006", rv)
                || StringUtils.isEqual("rv94008", rv)
                || StringUtils.isEqual("rv94009", rv)
                || StringUtils.isEqual("rv94010", rv)
                || StringUtils.isEqual("rv94011", rv)
                || StringUtils.isEqual("rv93003", rv)
                || StringUtils.isEqual("rv93004", rv)
                || StringUtils.isEqual("rv93005", rv)
                || StringUtils.isEqual("rv93008", rv)
                || StringUtils.isEqual("rv93002", rv)
                || StringUtils.isEqual("rv94004", rv)
                || StringUtils.isEqual("rv97003", rv)
                || StringUtils.isEqual("rv97010", rv)
                || StringUtils.isEqual("rv97013", rv)
                || StringUtils.isEqual("rv97006", rv)
                || StringUtils.isEqual("rv97007", rv)
                || StringUtils.isEqual("rv97008", rv)
                || StringUtils.isEqual("rv97009", rv)
                || StringUtils.isEqual("rv101003", rv)
                || StringUtils.isEqual("rv101004", rv)
                || StringUtils.isEqual("rv101008", rv)
                || StringUtils.isEqual("rv101011", rv)
                || StringUtils.isEqual("rv101017", rv)
                || StringUtils.isEqual("rv101018", rv);
    }

    /**
     * Seven base and extra pairs, any of which satisfies the bracketed part. After that,
     * isOpenBusiness72010 must also be true. Because && evaluates left to right, the switch is
     * read only when a pair has matched. For example, base fs6525 with is_extra_72010ru matches
     * and then depends on the switch, while base fs6524 with is_extra_72010us fails before the
     * switch is read. The same switch gates isRvBundle72010Enabled, so turning it off disables
     * both.
     */
    public static boolean isBundle72010Enabled() {
        return ((StringUtils.isEqual("fs71006", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72010us", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6524", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72010eu", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6425", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72010jkc", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs71008", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72010lowecpm", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6525", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72010ru", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs71006", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72010auca", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6525", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72010other", ExtraBusinessHelperByBase.isExtraAbtest)))
                && isOpenBusiness72010();
    }

    /**
     * Caller-supplied id against a list close to matchesFsSetA but narrower on the fs77 and fs78
     * side. Of the fs78 ids it keeps only fs78016 and fs78017, and it adds fs81020, which
     * matchesFsSetA does not list. matchesRvSetF is the rv form and likewise has rv81020, rv78016
     * and rv78017.
     */
    public static boolean matchesFsSetG(String fs) {
        return StringUtils.isEqual("fs77037", fs)
                || StringUtils.isEqual("fs100007", fs)
                || StringUtils.isEqual("fs96003", fs)
                || StringUtils.isEqual("fs86013", fs)
                || StringUtils.isEqual("fs86011", fs)
                || StringUtils.isEqual("fs86010", fs)
                || StringUtils.isEqual("fs86005", fs)
                || StringUtils.isEqual("fs86009", fs)
                || StringUtils.isEqual("fs85013", fs)
                || StringUtils.isEqual("fs86007", fs)
                || StringUtils.isEqual("fs77040", fs)
                || StringUtils.isEqual("fs77041", fs)
                || StringUtils.isEqual("fs77038", fs)
                || StringUtils.isEqual("fs77039", fs)
                || StringUtils.isEqual("fs77042", fs)
                || StringUtils.isEqual("fs77043", fs)
                || StringUtils.isEqual("fs77044", fs)
                || StringUtils.isEqual("fs77036", fs)
                || StringUtils.isEqual("fs86014", fs)
                || StringUtils.isEqual("fs85013", fs)
                || StringUtils.isEqual("fs77045", fs)
                || StringUtils.isEqual("fs78016", fs)
                || StringUtils.isEqual("fs78017", fs)
                || StringUtils.isEqual("fs81008", fs)
                || StringUtils.isEqual("fs81013", fs)
                || StringUtils.isEqual("fs81015", fs)
                || StringUtils.isEqual("fs81020", fs)
                || StringUtils.isEqual("fs81019", fs)
                || StringUtils.isEqual("fs81006", fs)
                || StringUtils.isEqual("fs81007", fs)
                || StringUtils.isEqual("fs81010", fs)
                || StringUtils.isEqual("fs81011", fs)
                || StringUtils.isEqual("fs81016", fs)
                || StringUtils.isEqual("fs81014", fs)
                || StringUtils.isEqual("fs81012", fs)
                || StringUtils.isEqual("fs81017", fs)
                || StringUtils.isEqual("fs81009", fs)
                || StringUtils.isEqual("fs82025", fs)
                || StringUtils.isEqual("fs82125", fs)
                || StringUtils.isEqual("fs85003", fs)
                || StringUtils.isEqual("fs85004", fs)
                || StringUtils.isEqual("fs85016", fs)
                || StringUtils.isEqual("fs85011", fs)
                || StringUtils.isEqual("fs85012", fs)
                || StringUtils.isEqual("fs85009", fs)
                || StringUtils.isEqual("fs85018us", fs)
                || StringUtils.isEqual("fs85006", fs)
                || StringUtils.isEqual("fs85007", fs)
                || StringUtils.isEqual("fs85015", fs)
                || StringUtils.isEqual("fs85023", fs)
                || StringUtils.isEqual("fs85005", fs)
                || StringUtils.isEqual("fs85024", fs)
                || StringUtils.isEqual("fs85025us", fs)
                || StringUtils.isEqual("fs85010us", fs)
                || StringUtils.isEqual("fs85014", fs)
                || StringUtils.isEqual("fs85017", fs)
                || StringUtils.isEqual("fs85026us", fs)
                || StringUtils.isEqual("fs86012", fs)
                || StringUtils.isEqual("fs86017", fs)
                || StringUtils.isEqual("fs86020", fs)
                || StringUtils.isEqual("fs86015", fs)
                || StringUtils.isEqual("fs86016", fs)
                || StringUtils.isEqual("fs86019", fs)
                || StringUtils.isEqual("fs86006", fs)
                || StringUtils.isEqual("fs89018", fs)
                || StringUtils.isEqual("fs89010", fs)
                || StringUtils.isEqual("fs89009", fs)
                || StringUtils.isEqual("fs89016", fs)
                || StringUtils.isEqual("fs89017", fs)
                || StringUtils.isEqual("fs89021", fs)
                || StringUtils.isEqual("fs89019", fs)
                || StringUtils.isEqual("fs101006", fs)
                || StringUtils.isEqual("fs94008", fs)
                || StringUtils.isEqual("fs94009", fs)
                || StringUtils.isEqual("fs94010", fs)
                || StringUtils.isEqual("fs94011", fs)
                || StringUtils.isEqual("fs94004", fs)
                || StringUtils.isEqual("fs96005", fs)
                || StringUtils.isEqual("fs96006", fs)
                || StringUtils.isEqual("fs96008", fs)
                || StringUtils.isEqual("fs96009", fs)
                || StringUtils.isEqual("fs96007", fs)
                || StringUtils.isEqual("fs96004", fs)
                || StringUtils.isEqual("fs96002lowecpm", fs)
                || StringUtils.isEqual("fs97003", fs)
                || StringUtils.isEqual("fs97010", fs)
                || StringUtils.isEqual("fs97013", fs)
                || StringUtils.isEqual("fs97006", fs)
                || StringUtils.isEqual("fs97007", fs)
                || StringUtils.isEqual("fs97008", fs)
                || StringUtils.isEqual("fs97009", fs)
                || StringUtils.isEqual("fs101003", fs)
                || StringUtils.isEqual("fs101004", fs)
                || StringUtils.isEqual("fs101008", fs)
                || StringUtils.isEqual("fs101011", fs)
                || StringUtils.isEqual("fs101017", fs)
                || StringUtils.isEqual("fs101018", fs);
    }

    /**
     * rv counterpart of matchesFsSetB. It contains every base that matchesRvExtra72031Pair and
     * isRvExtra74002Enabled pair with their extras: rv6425, rv6524, rv71003, rv71008, rv6526,
     * rv71002, rv6823 and rv6825. Like the other rv lists it has rv93 entries and no rv96 entries.
     */
    public static boolean matchesRvSetB(String rv) {
        return StringUtils.isEqual("rv6425", rv)
                || StringUtils.isEqual("rv100007", rv)
                || StringUtils.isEqual("rv86013", rv)
                || StringUtils.isEqual("rv86011", rv)
                || StringUtils.isEqual("rv86010", rv)
                || StringUtils.isEqual("rv86009", rv)
                || StringUtils.isEqual("rv85013", rv)
                || StringUtils.isEqual("rv86007", rv)
                || StringUtils.isEqual("rv6524", rv)
                || StringUtils.isEqual("rv71003", rv)
                || StringUtils.isEqual("rv71008", rv)
                || StringUtils.isEqual("rv6526", rv)
                || StringUtils.isEqual("rv71002", rv)
                || StringUtils.isEqual("rv71008", rv)
                || StringUtils.isEqual("rv86014", rv)
                || StringUtils.isEqual("rv85013", rv)
                || StringUtils.isEqual("rv6823", rv)
                || StringUtils.isEqual("rv6825", rv)
                || StringUtils.isEqual("rv74009", rv)
                || StringUtils.isEqual("rv74010", rv)
                || StringUtils.isEqual("rv75027", rv)
                || StringUtils.isEqual("rv77008", rv)
                || StringUtils.isEqual("rv77009", rv)
                || StringUtils.isEqual("rv77010", rv)
                || StringUtils.isEqual("rv77037", rv)
                || StringUtils.isEqual("rv77040", rv)
                || StringUtils.isEqual("rv77038", rv)
                || StringUtils.isEqual("rv77039", rv)
                || StringUtils.isEqual("rv77041", rv)
                || StringUtils.isEqual("rv77042", rv)
                || StringUtils.isEqual("rv77043", rv)
                || StringUtils.isEqual("rv77044", rv)
                || StringUtils.isEqual("rv77036", rv)
                || StringUtils.isEqual("rv78020", rv)
                || StringUtils.isEqual("rv78018", rv)
                || StringUtils.isEqual("rv78003", rv)
                || StringUtils.isEqual("rv78024", rv)
                || StringUtils.isEqual("rv78025", rv)
                || StringUtils.isEqual("rv81013", rv)
                || StringUtils.isEqual("rv81006", rv)
                || StringUtils.isEqual("rv81007", rv)
                || StringUtils.isEqual("rv81015", rv)
                || StringUtils.isEqual("rv81016", rv)
                || StringUtils.isEqual("rv81014", rv)
                || StringUtils.isEqual("rv81009", rv)
                || StringUtils.isEqual("rv85003", rv)
                || StringUtils.isEqual("rv85004", rv)
                || StringUtils.isEqual("rv85016", rv)
                || StringUtils.isEqual("rv85011", rv)
                || StringUtils.isEqual("rv85012", rv)
                || StringUtils.isEqual("rv85009", rv)
                || StringUtils.isEqual("rv85018us", rv)
                || StringUtils.isEqual("rv85006", rv)
                || StringUtils.isEqual("rv85007", rv)
                || StringUtils.isEqual("rv85015", rv)
                || StringUtils.isEqual("rv85023", rv)
                || StringUtils.isEqual("rv85005", rv)
                || StringUtils.isEqual("rv85024", rv)
                || StringUtils.isEqual("rv85025us", rv)
                || StringUtils.isEqual("rv85010us", rv)
                || StringUtils.isEqual("rv85014", rv)
                || StringUtils.isEqual("rv85017", rv)
                || StringUtils.isEqual("rv85026us", rv)
                || StringUtils.isEqual("rv86012", rv)
                || StringUtils.isEqual("rv86017", rv)
                || StringUtils.isEqual("rv86020", rv)
                || StringUtils.isEqual("rv86015", rv)
                || StringUtils.isEqual("rv86016", rv)
                || StringUtils.isEqual("rv86019", rv)
                || StringUtils.isEqual("rv89010", rv)
                || StringUtils.isEqual("rv89018", rv)
                || StringUtils.isEqual("rv89016", rv)
                || StringUtils.isEqual("rv89017", rv)
                || StringUtils.isEqual("rv89021", rv)
                || StringUtils.isEqual("rv89009", rv)
                || StringUtils.isEqual("rv89019", rv)
                || StringUtils.isEqual("rv101006", rv)
                || StringUtils.isEqual("rv94008", rv)
                || StringUtils.isEqual("rv94009", rv)
                || StringUtils.isEqual("rv94010", rv)
                || StringUtils.isEqual("rv94011", rv)
                || StringUtils.isEqual("rv93003", rv)
                || StringUtils.isEqual("rv93004", rv)
                || StringUtils.isEqual("rv93005", rv)
                || StringUtils.isEqual("rv93008", rv)
                || StringUtils.isEqual("rv93002", rv)
                || StringUtils.isEqual("rv94004", rv)
                || StringUtils.isEqual("rv97003", rv)
                || StringUtils.isEqual("rv97010", rv)
                || StringUtils.isEqual("rv97013", rv)
                || StringUtils.isEqual("rv97006", rv)
                || StringUtils.isEqual("rv97007", rv)
                || StringUtils.isEqual("rv97008", rv)
                || StringUtils.isEqual("rv97009", rv)
                || StringUtils.isEqual("rv101003", rv)
                || StringUtils.isEqual("rv101004", rv)
                || StringUtils.isEqual("rv101008", rv)
                || StringUtils.isEqual("rv101011", rv)
                || StringUtils.isEqual("rv101017", rv)
                || StringUtils.isEqual("rv101018", rv);
    }

    /**
     * Both values come from the caller. The extra must be is_extra_72031, and the base one of
     * eight fs ids, the same eight that isFs74002Enabled pairs with is_extra_74002.
     * isAnyMixed6807Bundle calls this with isBaseAbtest and isExtraAbtest as its last clause. An
     * extra of is_extra_72031 with base fs6406 fails, since that base is not listed.
     */
    public static boolean matchesFs72031Pair(String baBase, String extra) {
        return (StringUtils.isEqual("fs71006", baBase) && StringUtils.isEqual("is_extra_72031", extra))
                || (StringUtils.isEqual("fs6524", baBase) && StringUtils.isEqual("is_extra_72031", extra))
                || (StringUtils.isEqual("fs6425", baBase) && StringUtils.isEqual("is_extra_72031", extra))
                || (StringUtils.isEqual("fs71008", baBase) && StringUtils.isEqual("is_extra_72031", extra))
                || (StringUtils.isEqual("fs71002", baBase) && StringUtils.isEqual("is_extra_72031", extra))
                || (StringUtils.isEqual("fs71103", baBase) && StringUtils.isEqual("is_extra_72031", extra))
                || (StringUtils.isEqual("fs6525", baBase) && StringUtils.isEqual("is_extra_72031", extra))
                || (StringUtils.isEqual("fs6523", baBase) && StringUtils.isEqual("is_extra_72031", extra));
    }

    /**
     * Switch shared by isBundle72010Enabled and isRvBundle72010Enabled. It asks VSPUtils for the
     * boolean under is_open_business_72010, passing true as the second argument, and both callers
     * read it only after one of their pairs has matched.
     */
    private static boolean isOpenBusiness72010() {
        return VSPUtils.getInstance().getBoolean2("is_open_business_72010", true);
    }

    /**
     * Twenty-one rv77 ids plus ten rv78 ids. It is broader than matchesFsSetC, which stops at the
     * fs77 ids. For example, rv78020 passes here, while fs78020 fails matchesFsSetC.
     */
    public static boolean matchesRvSetC(String rv) {
        return StringUtils.isEqual("rv77034", rv)
                || StringUtils.isEqual("rv77028", rv)
                || StringUtils.isEqual("rv77029", rv)
                || StringUtils.isEqual("rv77046", rv)
                || StringUtils.isEqual("rv77037", rv)
                || StringUtils.isEqual("rv77040", rv)
                || StringUtils.isEqual("rv77024", rv)
                || StringUtils.isEqual("rv77032", rv)
                || StringUtils.isEqual("rv77033", rv)
                || StringUtils.isEqual("rv77038", rv)
                || StringUtils.isEqual("rv77039", rv)
                || StringUtils.isEqual("rv77041", rv)
                || StringUtils.isEqual("rv77042", rv)
                || StringUtils.isEqual("rv77043", rv)
                || StringUtils.isEqual("rv77022", rv)
                || StringUtils.isEqual("rv77044", rv)
                || StringUtils.isEqual("rv77035", rv)
                || StringUtils.isEqual("rv77023", rv)
                || StringUtils.isEqual("rv77036", rv)
                || StringUtils.isEqual("rv77045", rv)
                || StringUtils.isEqual("rv77031", rv)
                || StringUtils.isEqual("rv78020", rv)
                || StringUtils.isEqual("rv78024", rv)
                || StringUtils.isEqual("rv78016", rv)
                || StringUtils.isEqual("rv78017", rv)
                || StringUtils.isEqual("rv78011", rv)
                || StringUtils.isEqual("rv78018", rv)
                || StringUtils.isEqual("rv78014", rv)
                || StringUtils.isEqual("rv78025", rv)
                || StringUtils.isEqual("rv78004", rv)
                || StringUtils.isEqual("rv78005", rv);
    }

    /**
     * Same shape as isBundle72010Enabled with 72110 literals and different bases for some extras.
     * jkc pairs with fs71002 and lowecpm with fs71103, where the 72010 check uses fs6425 and
     * fs71008. The trailing isOpenBusiness72110 is read only after a pair matched. That switch
     * also gates isRvBundle72110Enabled.
     */
    public static boolean isBundle72110Enabled() {
        return ((StringUtils.isEqual("fs6425", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72110us", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6524", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72110eu", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs71002", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72110jkc", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs71103", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72110lowecpm", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6525", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72110ru", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6425", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72110auca", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6525", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72110other", ExtraBusinessHelperByBase.isExtraAbtest)))
                && isOpenBusiness72110();
    }

    /**
     * Reads is_open_business_72110 through VSPUtils with true as the second argument. It is shared
     * by the is and rv 72110 bundle checks.
     */
    private static boolean isOpenBusiness72110() {
        return VSPUtils.getInstance().getBoolean2("is_open_business_72110", true);
    }

    public static boolean matchesRvSetD(String rv) {
        return StringUtils.isEqual("rv89009", rv)
                || StringUtils.isEqual("rv100007", rv)
                || StringUtils.isEqual("rv89010", rv)
                || StringUtils.isEqual("rv89018", rv)
                || StringUtils.isEqual("rv89016", rv)
                || StringUtils.isEqual("rv89017", rv)
                || StringUtils.isEqual("rv89021", rv)
                || StringUtils.isEqual("rv89019", rv)
                || StringUtils.isEqual("rv97009", rv)
                || StringUtils.isEqual("rv97003", rv)
                || StringUtils.isEqual("rv101006", rv);
    }

    /**
     * Seven pairs with 72210 literals. fs6425 serves us, jkc and auca, fs6523 serves lowecpm, and
     * fs6525 serves ru and other. For example, base fs6425 with is_extra_72210auca matches and
     * then defers to isOpenBusiness72210. Base fs6523 with is_extra_72210us fails without reading
     * the switch.
     */
    public static boolean isBundle72210Enabled() {
        return ((StringUtils.isEqual("fs6425", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72210us", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6524", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72210eu", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6425", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72210jkc", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6523", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72210lowecpm", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6525", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72210ru", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6425", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72210auca", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6525", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_72210other", ExtraBusinessHelperByBase.isExtraAbtest)))
                && isOpenBusiness72210();
    }

    /**
     * Switch for both 72210 bundle checks, read under is_open_business_72210 with true as the
     * second argument.
     */
    private static boolean isOpenBusiness72210() {
        return VSPUtils.getInstance().getBoolean2("is_open_business_72210", true);
    }

    /**
     * Superset of matchesRvSetD, adding rv89011, rv97004 and rv97013. For example, rv97013 passes
     * here but fails matchesRvSetD. It has no rv96 ids, while matchesFsSetE accepts fs96009 and
     * fs96007.
     */
    public static boolean matchesRvSetE(String rv) {
        return StringUtils.isEqual("rv89009", rv)
                || StringUtils.isEqual("rv100007", rv)
                || StringUtils.isEqual("rv89010", rv)
                || StringUtils.isEqual("rv89018", rv)
                || StringUtils.isEqual("rv89016", rv)
                || StringUtils.isEqual("rv89017", rv)
                || StringUtils.isEqual("rv89021", rv)
                || StringUtils.isEqual("rv89019", rv)
                || StringUtils.isEqual("rv89011", rv)
                || StringUtils.isEqual("rv97004", rv)
                || StringUtils.isEqual("rv97013", rv)
                || StringUtils.isEqual("rv97009", rv)
                || StringUtils.isEqual("rv97003", rv)
                || StringUtils.isEqual("rv101006", rv);
    }

    /**
     * Needs extra is_extra_74002 together with one of the eight bases matchesFs72031Pair accepts.
     * It has no VSPUtils gate. For example, base fs71103 with is_extra_74002 gives true, while
     * base fs73003 with it gives false. isRvExtra74002Enabled is the rv form.
     */
    public static boolean isFs74002Enabled() {
        return (StringUtils.isEqual("fs71006", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_74002", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6524", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_74002", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6425", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_74002", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs71008", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_74002", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs71002", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_74002", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs71103", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_74002", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6525", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_74002", ExtraBusinessHelperByBase.isExtraAbtest))
                || (StringUtils.isEqual("fs6523", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_74002", ExtraBusinessHelperByBase.isExtraAbtest));
    }

    /**
     * rv forms of matchesFsSetF: rv78008, rv81007 and rv101011, taken from the caller.
     */
    public static boolean matchesRv78008Set(String rv) {
        return StringUtils.isEqual("rv78008", rv)
                || StringUtils.isEqual("rv81007", rv)
                || StringUtils.isEqual("rv101011", rv);
    }

    /**
     * rv counterpart of isAnyMixed6807Bundle. Its bases differ from the fs side: lowecpm pairs
     * with rv6406 and other with rv6526. The fall-through is matchesRvExtra72031Pair on
     * rvBaseAbtest and rvExtraAbtest. Base rv6406 matches only through the lowecpm pair, since the
     * fall-through does not list it.
     */
    public static boolean isRvMixed6807Enabled() {
        return (StringUtils.isEqual("rv6425", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_6807us", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6524", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_6807eu", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6425", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_6807jkc", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6406", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_6807lowecpm", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6526", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_6807other", ExtraBusinessHelperByBase.rvExtraAbtest))
                || matchesRvExtra72031Pair(ExtraBusinessHelperByBase.rvBaseAbtest, ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Needs isBaseAbtest fs77003 and isExtraAbtest is_extra_77003 together. isRvPair77003 is the
     * rv form.
     */
    public static boolean isFs77003Enabled() {
        return StringUtils.isEqual("fs77003", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_77003", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv side of isExtra100002.
     */
    public static boolean isRvExtra100002() {
        return StringUtils.isEqual("rv_extra_100002", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Reads rewardBaseAbEach on ExtraRecentShowEcpmAverageHelper, the rv-side field of that
     * helper. isFs78008ForEcpmAverage reads its baseAbEach.
     */
    public static boolean isRv78008ForEcpmAverage() {
        return StringUtils.isEqual("rv78008", ExtraRecentShowEcpmAverageHelper.rewardBaseAbEach);
    }

    /**
     * Base fs77005 and extra is_extra_77005 must both match; isRvPair77005 is the rv form.
     */
    public static boolean isFs77005Enabled() {
        return StringUtils.isEqual("fs77005", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_77005", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rvExtraAbtest only; counterpart of isExtra100005.
     */
    public static boolean isRvExtra100005() {
        return StringUtils.isEqual("rv_extra_100005", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Same as isRv78008ForEcpmAverage but against the median helper's rewardBaseAbEach.
     */
    public static boolean isRv78008ForEcpmMedian() {
        return StringUtils.isEqual("rv78008", ExtraRecentShowEcpmMedianHelper.rewardBaseAbEach);
    }

    /**
     * Despite the 77108 in its name, the base literal is fs77008; only the extra is
     * is_extra_77108. So base fs77108 with that extra gives false. isRvPair77008And77108 is the rv
     * form.
     */
    public static boolean isFs77108Enabled() {
        return StringUtils.isEqual("fs77008", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_77108", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv side of isExtra100010.
     */
    public static boolean isRvExtra100010() {
        return StringUtils.isEqual("rv_extra_100010", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * rvExtraAbtest only; mirrors isExtra94009.
     */
    public static boolean isRvExtra94009() {
        return StringUtils.isEqual("rv_extra_94009", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Base literal fs77010 with extra is_extra_77110. A base of fs77110 would not match. The rv
     * form is isRvPair77010And77110.
     */
    public static boolean isFs77110Enabled() {
        return StringUtils.isEqual("fs77010", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_77110", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv form of isAnyFs6829Bundle. Extra rv_extra_6829 pairs with rv6425, rv6524, rv6406 or
     * rv6526, and base rv73003 alone is enough whatever the extra. For example, base rv6406 with
     * rv_extra_6829 gives true.
     */
    public static boolean isRvMixed6829Enabled() {
        return (StringUtils.isEqual("rv6425", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_6829", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6524", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_6829", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6406", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_6829", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6526", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_6829", ExtraBusinessHelperByBase.rvExtraAbtest))
                || StringUtils.isEqual("rv73003", ExtraBusinessHelperByBase.rvBaseAbtest);
    }

    /**
     * Caller supplies both values. The extra slot is compared to rv71023 and the base to the same
     * four ids isRvMixed6829Enabled pairs with rv_extra_6829.
     */
    public static boolean matchesRv71023Pair(String rv, String extra) {
        return (StringUtils.isEqual("rv6425", rv) && StringUtils.isEqual("rv71023", extra))
                || (StringUtils.isEqual("rv6524", rv) && StringUtils.isEqual("rv71023", extra))
                || (StringUtils.isEqual("rv6406", rv) && StringUtils.isEqual("rv71023", extra))
                || (StringUtils.isEqual("rv6526", rv) && StringUtils.isEqual("rv71023", extra));
    }

    /**
     * Base fs77008 with extra is_extra_77208. It shares the base with isFs77108Enabled, so the
     * extra value alone separates the two. The rv form is isRvPair77008And77208.
     */
    public static boolean isFs77208Enabled() {
        return StringUtils.isEqual("fs77008", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_77208", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Reads rvDelayCheckBaseAbEach on ExtraDelayCheckLoadStatusHelper rather than rvBaseAbtest;
     * isFs71027 is the is-side twin.
     */
    public static boolean isRv71027() {
        return StringUtils.isEqual("rv71027", ExtraDelayCheckLoadStatusHelper.rvDelayCheckBaseAbEach);
    }

    /**
     * Base-only test on rvBaseAbtest; hasFs77046 is the is-side form.
     */
    public static boolean isRv77046() {
        return StringUtils.isEqual("rv77046", ExtraBusinessHelperByBase.rvBaseAbtest);
    }

    /**
     * Base fs77010 with extra is_extra_77210; the rv form is isRvPair77010And77210.
     */
    public static boolean isFs77210Enabled() {
        return StringUtils.isEqual("fs77010", ExtraBusinessHelperByBase.isBaseAbtest)
                && StringUtils.isEqual("is_extra_77210", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv form of isBundle72010Enabled with its own bases: jkc pairs with rv71003, lowecpm with
     * rv71008, and ru and other with rv6526. It is gated by the same isOpenBusiness72010 switch as
     * the fs check, read only after a pair matched. For example, base rv71003 with
     * rv_extra_72010jkc defers to the switch.
     */
    public static boolean isRvBundle72010Enabled() {
        return ((StringUtils.isEqual("rv6425", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72010us", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6524", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72010eu", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv71003", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72010jkc", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv71008", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72010lowecpm", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6526", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72010ru", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6425", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72010auca", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6526", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72010other", ExtraBusinessHelperByBase.rvExtraAbtest)))
                && isOpenBusiness72010();
    }

    /**
     * rv form of matchesFsSetG, taken from the caller. Like that list it keeps only rv78016 and
     * rv78017 of the rv78 ids and includes rv81020. It also adds the rv93 entries and has no rv96
     * ids.
     */
    public static boolean matchesRvSetF(String rv) {
        return StringUtils.isEqual("rv77037", rv)
                || StringUtils.isEqual("rv100007", rv)
                || StringUtils.isEqual("rv86013", rv)
                || StringUtils.isEqual("rv86011", rv)
                || StringUtils.isEqual("rv86010", rv)
                || StringUtils.isEqual("rv86005", rv)
                || StringUtils.isEqual("rv86009", rv)
                || StringUtils.isEqual("rv85013", rv)
                || StringUtils.isEqual("rv86007", rv)
                || StringUtils.isEqual("rv77044", rv)
                || StringUtils.isEqual("rv77040", rv)
                || StringUtils.isEqual("rv77041", rv)
                || StringUtils.isEqual("rv77038", rv)
                || StringUtils.isEqual("rv77039", rv)
                || StringUtils.isEqual("rv77042", rv)
                || StringUtils.isEqual("rv77043", rv)
                || StringUtils.isEqual("rv86014", rv)
                || StringUtils.isEqual("rv85013", rv)
                || StringUtils.isEqual("rv77036", rv)
                || StringUtils.isEqual("rv77045", rv)
                || StringUtils.isEqual("rv78016", rv)
                || StringUtils.isEqual("rv78017", rv)
                || StringUtils.isEqual("rv81008", rv)
                || StringUtils.isEqual("rv81013", rv)
                || StringUtils.isEqual("rv81015", rv)
                || StringUtils.isEqual("rv81020", rv)
                || StringUtils.isEqual("rv81019", rv)
                || StringUtils.isEqual("rv81006", rv)
                || StringUtils.isEqual("rv81007", rv)
                || StringUtils.isEqual("rv81010", rv)
                || StringUtils.isEqual("rv81011", rv)
                || StringUtils.isEqual("rv81016", rv)
                || StringUtils.isEqual("rv81014", rv)
                || StringUtils.isEqual("rv81012", rv)
                || StringUtils.isEqual("rv81017", rv)
                || StringUtils.isEqual("rv81009", rv)
                || StringUtils.isEqual("rv82025", rv)
                || StringUtils.isEqual("rv82125", rv)
                || StringUtils.isEqual("rv85003", rv)
                || StringUtils.isEqual("rv85004", rv)
                || StringUtils.isEqual("rv85016", rv)
                || StringUtils.isEqual("rv85011", rv)
                || StringUtils.isEqual("rv85012", rv)
                || StringUtils.isEqual("rv85009", rv)
                || StringUtils.isEqual("rv85018us", rv)
                || StringUtils.isEqual("rv85006", rv)
                || StringUtils.isEqual("rv85007", rv)
                || StringUtils.isEqual("rv85015", rv)
                || StringUtils.isEqual("rv85023", rv)
                || StringUtils.isEqual("rv85005", rv)
                || StringUtils.isEqual("rv85024", rv)
                || StringUtils.isEqual("rv85025us", rv)
                || StringUtils.isEqual("rv85010us", rv)
                || StringUtils.isEqual("rv85014", rv)
                || StringUtils.isEqual("rv85017", rv)
                || StringUtils.isEqual("rv85026us", rv)
                || StringUtils.isEqual("rv86012", rv)
                || StringUtils.isEqual("rv86017", rv)
                || StringUtils.isEqual("rv86020", rv)
                || StringUtils.isEqual("rv86015", rv)
                || StringUtils.isEqual("rv86016", rv)
                || StringUtils.isEqual("rv86019", rv)
                || StringUtils.isEqual("rv86006", rv)
                || StringUtils.isEqual("rv89018", rv)
                || StringUtils.isEqual("rv89010", rv)
                || StringUtils.isEqual("rv89009", rv)
                || StringUtils.isEqual("rv89016", rv)
                || StringUtils.isEqual("rv89017", rv)
                || StringUtils.isEqual("rv89021", rv)
                || StringUtils.isEqual("rv89019", rv)
                || StringUtils.isEqual("rv101006", rv)
                || StringUtils.isEqual("rv94008", rv)
                || StringUtils.isEqual("rv94009", rv)
                || StringUtils.isEqual("rv94010", rv)
                || StringUtils.isEqual("rv94011", rv)
                || StringUtils.isEqual("rv93003", rv)
                || StringUtils.isEqual("rv93004", rv)
                || StringUtils.isEqual("rv93005", rv)
                || StringUtils.isEqual("rv93008", rv)
                || StringUtils.isEqual("rv93002", rv)
                || StringUtils.isEqual("rv94004", rv)
                || StringUtils.isEqual("rv97003", rv)
                || StringUtils.isEqual("rv97010", rv)
                || StringUtils.isEqual("rv97013", rv)
                || StringUtils.isEqual("rv97006", rv)
                || StringUtils.isEqual("rv97007", rv)
                || StringUtils.isEqual("rv97008", rv)
                || StringUtils.isEqual("rv97009", rv)
                || StringUtils.isEqual("rv101003", rv)
                || StringUtils.isEqual("rv101004", rv)
                || StringUtils.isEqual("rv101008", rv)
                || StringUtils.isEqual("rv101011", rv)
                || StringUtils.isEqual("rv101017", rv)
                || StringUtils.isEqual("rv101018", rv);
    }

    /**
     * is-side counterpart of isRvExtra82003; isBaseAbtest is not read.
     */
    public static boolean isExtra82003() {
        return StringUtils.isEqual("is_extra_82003", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Caller supplies both values. The extra must be rv_extra_72031, and the base one of rv6425,
     * rv6524, rv71003, rv71008, rv6526, rv71002, rv6823 or rv6825, the same bases
     * isRvExtra74002Enabled uses. isRvMixed6807Enabled calls it as its final clause.
     */
    public static boolean matchesRvExtra72031Pair(String rv, String extra) {
        return (StringUtils.isEqual("rv6425", rv) && StringUtils.isEqual("rv_extra_72031", extra))
                || (StringUtils.isEqual("rv6524", rv) && StringUtils.isEqual("rv_extra_72031", extra))
                || (StringUtils.isEqual("rv71003", rv) && StringUtils.isEqual("rv_extra_72031", extra))
                || (StringUtils.isEqual("rv71008", rv) && StringUtils.isEqual("rv_extra_72031", extra))
                || (StringUtils.isEqual("rv6526", rv) && StringUtils.isEqual("rv_extra_72031", extra))
                || (StringUtils.isEqual("rv71002", rv) && StringUtils.isEqual("rv_extra_72031", extra))
                || (StringUtils.isEqual("rv71008", rv) && StringUtils.isEqual("rv_extra_72031", extra))
                || (StringUtils.isEqual("rv6823", rv) && StringUtils.isEqual("rv_extra_72031", extra))
                || (StringUtils.isEqual("rv6825", rv) && StringUtils.isEqual("rv_extra_72031", extra));
    }

    /**
     * Extra-only is-side check, mirrored by isRvExtra82006.
     */
    public static boolean isExtra82006() {
        return StringUtils.isEqual("is_extra_82006", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv form of isBundle72110Enabled. jkc pairs with rv71002, and lowecpm, ru and other all pair
     * with rv71008. So base rv71008 matches with any of those three extras, then defers to the
     * shared isOpenBusiness72110 switch.
     */
    public static boolean isRvBundle72110Enabled() {
        return ((StringUtils.isEqual("rv6425", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72110us", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6524", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72110eu", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv71002", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72110jkc", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv71008", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72110lowecpm", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv71008", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72110ru", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6425", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72110auca", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv71008", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72110other", ExtraBusinessHelperByBase.rvExtraAbtest)))
                && isOpenBusiness72110();
    }

    /**
     * isExtraAbtest only; counterpart isRvExtra82009.
     */
    public static boolean isExtra82009() {
        return StringUtils.isEqual("is_extra_82009", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv form of isBundle72210Enabled. lowecpm pairs with rv6823 and ru and other with rv6825,
     * while us, jkc and auca use rv6425. The shared isOpenBusiness72210 switch is read last, and
     * only after a match.
     */
    public static boolean isRvBundle72210Enabled() {
        return ((StringUtils.isEqual("rv6425", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72210us", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6524", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72210eu", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6425", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72210jkc", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6823", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72210lowecpm", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6825", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72210ru", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6425", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72210auca", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6825", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_72210other", ExtraBusinessHelperByBase.rvExtraAbtest)))
                && isOpenBusiness72210();
    }

    /**
     * is side of isRvExtra82012.
     */
    public static boolean isExtra82012() {
        return StringUtils.isEqual("is_extra_82012", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Extra rv_extra_74002 with any of the bases matchesRvExtra72031Pair accepts, with no VSPUtils
     * gate. For example, base rv6823 with rv_extra_74002 is true, while base rv6406 with it is
     * false.
     */
    public static boolean isRvExtra74002Enabled() {
        return (StringUtils.isEqual("rv6425", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_74002", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6524", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_74002", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv71003", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_74002", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv71008", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_74002", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6526", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_74002", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv71002", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_74002", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv71008", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_74002", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6823", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_74002", ExtraBusinessHelperByBase.rvExtraAbtest))
                || (StringUtils.isEqual("rv6825", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_74002", ExtraBusinessHelperByBase.rvExtraAbtest));
    }

    /**
     * Extra-only is check; counterpart isRvExtra82019.
     */
    public static boolean isExtra82019() {
        return StringUtils.isEqual("is_extra_82019", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Base rv77003 and extra rv_extra_77003 must both match; isFs77003Enabled is the is form.
     */
    public static boolean isRvPair77003() {
        return StringUtils.isEqual("rv77003", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_77003", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * is side of isRvExtra82022.
     */
    public static boolean isExtra82022() {
        return StringUtils.isEqual("is_extra_82022", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * rv form of isFs77005Enabled, needing both rv77005 and rv_extra_77005.
     */
    public static boolean isRvPair77005() {
        return StringUtils.isEqual("rv77005", ExtraBusinessHelperByBase.rvBaseAbtest)
                && StringUtils.isEqual("rv_extra_77005", ExtraBusinessHelperByBase.rvExtraAbtest);
    }

    /**
     * Base-only test: rvExtraAbtest is not read, so any extra passes. It reads the base field,
     * whereas isRvBundle72010Enabled tests rv_extra_72010 literals in the extra field.
     */
    public static boolean isRv72010() {
        return StringUtils.isEqual("rv72010", ExtraBusinessHelperByBase.rvBaseAbtest);
    }

    /**
     * Base-only rv test like isRv72010, with rv72011.
     */
    public static boolean isRv72011() {
        return StringUtils.isEqual("rv72011", ExtraBusinessHelperByBase.rvBaseAbtest);
    }

    /**
     * Base-only rv test; rvExtraAbtest does not affect it.
     */
    public static boolean isRv72012() {
        return StringUtils.isEqual("rv72012", ExtraBusinessHelperByBase.rvBaseAbtest);
    }

    // region --- named extra groups (interstitial: isExtraAbtest, rewarded: rvExtraAbtest) --- //

    public static boolean isAquarius() {
        // Group names are compared against isExtraAbtest, the same field the is_extra_ checks
        // read. The field comes first and the literal second here, the reverse of the numbered
        // checks above.
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "aquarius");
    }

    /**
     * Named is-side group, read from isExtraAbtest at call time.
     */
    public static boolean isAquila() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "aquila");
    }

    /**
     * Named group on isExtraAbtest; the base fields play no part.
     */
    public static boolean isAries() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "aries");
    }

    /**
     * Named rv group on rvExtraAbtest, the field the rv_extra_ checks read.
     */
    public static boolean isAverageCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "average_corridor");
    }

    /**
     * Named is group; result follows isExtraAbtest when called.
     */
    public static boolean isCancer() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "cancer");
    }

    /**
     * Named rv group read from rvExtraAbtest.
     */
    public static boolean isCappedFailCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "capped_fail_corridor");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isCapricornus() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "capricornus");
    }

    /**
     * Named is group; isBaseAbtest is not consulted.
     */
    public static boolean isCarina() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "carina");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isCygnus() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "cygnus");
    }

    /**
     * Named rv group on rvExtraAbtest; rvBaseAbtest is not consulted.
     */
    public static boolean isDoubleCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "double_corridor");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isDraco() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "draco");
    }

    /**
     * Named rv group on rvExtraAbtest.
     */
    public static boolean isEcpmRefreshCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "ecpm_refresh_corridor");
    }

    /**
     * Named rv group. The literal with the _variant suffix is checked separately by
     * isFallbackGroupCorridorVariant.
     */
    public static boolean isFallbackGroupCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "fallback_group_corridor");
    }

    /**
     * Separate rv group value from the one isFallbackGroupCorridor tests.
     */
    public static boolean isFallbackGroupCorridorVariant() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "fallback_group_corridor_variant");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isFlagR() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "flag_r");
    }

    /**
     * Named rv group on rvExtraAbtest.
     */
    public static boolean isFloorOnlyCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "floor_only_corridor");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isGemini() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "gemini");
    }

    /**
     * Named rv group. The _extra and _variant forms have their own checks just below.
     */
    public static boolean isGroupFailCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "group_fail_corridor");
    }

    /**
     * rv group value distinct from group_fail_corridor, checked on its own.
     */
    public static boolean isGroupFailCorridorExtra() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "group_fail_corridor_extra");
    }

    /**
     * Third member of the group_fail_corridor family, read from rvExtraAbtest.
     */
    public static boolean isGroupFailCorridorVariant() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "group_fail_corridor_variant");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isHamal() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "hamal");
    }

    /**
     * Named is group; result follows isExtraAbtest at call time.
     */
    public static boolean isHydra() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "hydra");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isIzar() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "izar");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isKaus() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "kaus");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isLeo() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "leo");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isLibra() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "libra");
    }

    /**
     * Named rv group on rvExtraAbtest.
     */
    public static boolean isLowMinCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "low_min_corridor");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isLyra() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "lyra");
    }

    /**
     * Named rv group; median_pair_corridor is a separate value tested by isMedianPairCorridor.
     */
    public static boolean isMedianCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "median_corridor");
    }

    /**
     * rv group value distinct from median_corridor.
     */
    public static boolean isMedianPairCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "median_pair_corridor");
    }

    /**
     * rv group value on rvExtraAbtest; the name does not read any switch.
     */
    public static boolean isMultiFailCapEnabled() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "multi_fail_cap_enabled");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isOrion() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "orion");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isPegasus() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "pegasus");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isPhoenix() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "phoenix");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isPisces() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "pisces");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isPuppis() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "puppis");
    }

    /**
     * Named rv group on rvExtraAbtest.
     */
    public static boolean isQuadFactorCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "quad_factor_corridor");
    }

    /**
     * Named rv group on rvExtraAbtest.
     */
    public static boolean isRatioCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "ratio_corridor");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isSagittarius() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "sagittarius");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isScorpius() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "scorpius");
    }

    /**
     * Named rv group. The _extra and _variant forms are tested by the next two methods.
     */
    public static boolean isSharedFailCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "shared_fail_corridor");
    }

    /**
     * rv group value distinct from shared_fail_corridor.
     */
    public static boolean isSharedFailCorridorExtra() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "shared_fail_corridor_extra");
    }

    /**
     * Third member of the shared_fail_corridor family on rvExtraAbtest.
     */
    public static boolean isSharedFailCorridorVariant() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "shared_fail_corridor_variant");
    }

    /**
     * Named rv group on rvExtraAbtest.
     */
    public static boolean isSingleCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "single_corridor");
    }

    /**
     * Named rv group on rvExtraAbtest.
     */
    public static boolean isStepAttemptCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "step_attempt_corridor");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isTaurus() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "taurus");
    }

    /**
     * Named rv group on rvExtraAbtest.
     */
    public static boolean isUnevenFailCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "uneven_fail_corridor");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isVela() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "vela");
    }

    /**
     * Named is group on isExtraAbtest.
     */
    public static boolean isVirgo() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "virgo");
    }

    /**
     * Named rv group; its _variant form is checked by isZeroMinCorridorVariant.
     */
    public static boolean isZeroMinCorridor() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "zero_min_corridor");
    }

    /**
     * rv group value distinct from zero_min_corridor, read from rvExtraAbtest.
     */
    public static boolean isZeroMinCorridorVariant() {
        return StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "zero_min_corridor_variant");
    }

    // endregion
}
