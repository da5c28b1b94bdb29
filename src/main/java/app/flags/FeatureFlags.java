/*
 * Answers yes-or-no questions about which experiment group the current user is in. Each check
 * reads one group string from the VSPUtils instance and returns StringUtils.isEqual of that string
 * and one fixed literal. Group B feeds the "fs" checks and the star-style names; group C feeds the
 * "rv" checks and every literal containing "corridor"; the sub-group checks at the end read the
 * static isExtraAbtest field of ExtraBusinessHelperByBase instead. Nothing is cached, so each call
 * fetches the group again and reflects whatever VSPUtils or that field holds at that moment. The
 * nested SwitchFlags and RemoteValueFlags classes reach their group through one private helper
 * each, while the top-level methods call VSPUtils directly.
 */
package app.flags;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * A/B test group checks: "fs" flags are matched against group B, "rv" flags against group C.
 */
public abstract class FeatureFlags {

    // region --- switch flag --- //

    public abstract static class SwitchFlags {

        /**
         * Private helper that each SwitchFlags check calls for its group B string. The top-level
         * fs checks call getAbGroupB themselves, so redirecting this call changes only the fifteen
         * checks of this nested class and leaves the rest of the file on the direct read.
         */
        private static String switchFlagValue() {
            // The instance is fetched again on each call and nothing is stored here, so a new
            // group B value set on VSPUtils is seen by the very next check.
            return VSPUtils.getInstance().getAbGroupB();
        }

        /**
         * Each SwitchFlags check has the same two steps: read group B through switchFlagValue,
         * then return StringUtils.isEqual of that value and one literal. With group B holding
         * "fs77002", this check reports a match, while the other fourteen compare that same value
         * against different literals.
         */
        public static boolean isFs77002() {
            // The helper is called inline, so each check costs one VSPUtils lookup, and calling
            // several checks in a row repeats the lookup each time.
            return StringUtils.isEqual(switchFlagValue(), "fs77002");
        }

        /**
         * Because the group is read per call, a caller that branches on this check twice in one
         * flow can get two different answers if group B is replaced in between; store the result
         * once if one answer is needed throughout.
         */
        public static boolean isFs77004() {
            return StringUtils.isEqual(switchFlagValue(), "fs77004");
        }

        /**
         * The six-digit literal shares the group B field with the five-digit ones. The single
         * stored value is tested against each literal in turn, so these checks act as alternatives
         * over one string rather than as independent switches.
         */
        public static boolean isFs101012() {
            return StringUtils.isEqual(switchFlagValue(), "fs101012");
        }

        /**
         * No top-level method compares group B with "fs101016", so this nested method is the one
         * place in the file that tests that value.
         */
        public static boolean isFs101016() {
            return StringUtils.isEqual(switchFlagValue(), "fs101016");
        }

        /**
         * "fs77034", "fs77035" and "fs77036" form a run of neighbouring literals. Under an
         * equality test, one group B value can satisfy at most one of the three.
         */
        public static boolean isFs77034() {
            return StringUtils.isEqual(switchFlagValue(), "fs77034");
        }

        public static boolean isFs77035() {
            return StringUtils.isEqual(switchFlagValue(), "fs77035");
        }

        public static boolean isFs77036() {
            return StringUtils.isEqual(switchFlagValue(), "fs77036");
        }

        /**
         * The C-side check RemoteValueFlags.isRv81006 reads a different field, so the two can be
         * true together, separately, or not at all; neither implies the other.
         */
        public static boolean isFs81006() {
            return StringUtils.isEqual(switchFlagValue(), "fs81006");
        }

        public static boolean isFs81007() {
            return StringUtils.isEqual(switchFlagValue(), "fs81007");
        }

        /**
         * "fs85009" is tested only here among group B checks; the top-level fs85 methods use other
         * literals, so edits to this one stay local to SwitchFlags.
         */
        public static boolean isFs85009() {
            return StringUtils.isEqual(switchFlagValue(), "fs85009");
        }

        /**
         * Like "fs85009", the literal "fs85014" appears in no other group B check in the file.
         */
        public static boolean isFs85014() {
            return StringUtils.isEqual(switchFlagValue(), "fs85014");
        }

        public static boolean isFs85017() {
            return StringUtils.isEqual(switchFlagValue(), "fs85017");
        }

        /**
         * The top-level fs86 checks test other literals, so a group B of "fs86015" is seen by this
         * method and by none of those.
         */
        public static boolean isFs86015() {
            return StringUtils.isEqual(switchFlagValue(), "fs86015");
        }

        public static boolean isFs86016() {
            return StringUtils.isEqual(switchFlagValue(), "fs86016");
        }

        /**
         * To add another SwitchFlags check, copy this helper-plus-literal shape, writing the
         * literal in the form the group value arrives in.
         */
        public static boolean isFs86019() {
            return StringUtils.isEqual(switchFlagValue(), "fs86019");
        }
    }

    // endregion

    // region --- remote flag --- //

    public abstract static class RemoteValueFlags {

        /**
         * Counterpart of switchFlagValue for group C. Each RemoteValueFlags check goes through it,
         * whereas the top-level rv and corridor checks call getAbGroupC directly.
         */
        private static String remoteFlagValue() {
            // Read again on every call, as the group B helper is, so RemoteValueFlags answers
            // follow the current group C value.
            return VSPUtils.getInstance().getAbGroupC();
        }

        /**
         * Only group C is read here. SwitchFlags.isFs77002 is decided from group B on its own, so
         * both may be true at once.
         */
        public static boolean isRv77002() {
            return StringUtils.isEqual(remoteFlagValue(), "rv77002");
        }

        public static boolean isRv77004() {
            return StringUtils.isEqual(remoteFlagValue(), "rv77004");
        }

        /**
         * "rv101012" occurs nowhere else in the file; the top-level rv101 checks cover other
         * literals.
         */
        public static boolean isRv101012() {
            return StringUtils.isEqual(remoteFlagValue(), "rv101012");
        }

        public static boolean isRv101016() {
            return StringUtils.isEqual(remoteFlagValue(), "rv101016");
        }

        /**
         * The run 77034 to 77036 mirrors the group B run in SwitchFlags, but each side reads its
         * own field, so the two runs do not move together.
         */
        public static boolean isRv77034() {
            return StringUtils.isEqual(remoteFlagValue(), "rv77034");
        }

        public static boolean isRv77035() {
            return StringUtils.isEqual(remoteFlagValue(), "rv77035");
        }

        public static boolean isRv77036() {
            return StringUtils.isEqual(remoteFlagValue(), "rv77036");
        }

        /**
         * The top-level rv81 checks start at "rv81008", so this method and isRv81007 are the only
         * group C tests for their two literals.
         */
        public static boolean isRv81006() {
            return StringUtils.isEqual(remoteFlagValue(), "rv81006");
        }

        public static boolean isRv81007() {
            return StringUtils.isEqual(remoteFlagValue(), "rv81007");
        }

        /**
         * No top-level method tests "rv85009", so group C holding that value is reported by this
         * method alone.
         */
        public static boolean isRv85009() {
            return StringUtils.isEqual(remoteFlagValue(), "rv85009");
        }

        public static boolean isRv85014() {
            return StringUtils.isEqual(remoteFlagValue(), "rv85014");
        }

        /**
         * "rv85017" is likewise compared in this one place.
         */
        public static boolean isRv85017() {
            return StringUtils.isEqual(remoteFlagValue(), "rv85017");
        }

        public static boolean isRv86015() {
            return StringUtils.isEqual(remoteFlagValue(), "rv86015");
        }

        /**
         * A group C value of "rv86017" does not match here; it is the literal of the top-level
         * isRv86017 instead.
         */
        public static boolean isRv86016() {
            return StringUtils.isEqual(remoteFlagValue(), "rv86016");
        }

        /**
         * Last of the fifteen literals that pair one for one with the SwitchFlags checks above:
         * 77002, 77004, 101012, 101016, 77034 to 77036, 81006, 81007, 85009, 85014, 85017, 86015,
         * 86016 and this one.
         */
        public static boolean isRv86019() {
            return StringUtils.isEqual(remoteFlagValue(), "rv86019");
        }

        /**
         * From here on, RemoteValueFlags holds group C literals with no SwitchFlags partner,
         * starting with "rv93008".
         */
        public static boolean isRv93008() {
            return StringUtils.isEqual(remoteFlagValue(), "rv93008");
        }


        /**
         * Gives the same answer as the top-level FeatureFlags.isRv77047 for any one group C value,
         * since both pass the same field and literal to isEqual; the two differ only in going
         * through remoteFlagValue.
         */
        public static boolean isRv77047() {
            return StringUtils.isEqual(remoteFlagValue(), "rv77047");
        }

        /**
         * The top-level isRv78026 tests this same literal against group C, so the two methods
         * agree for any single value.
         */
        public static boolean isRv78026() {
            return StringUtils.isEqual(remoteFlagValue(), "rv78026");
        }

        /**
         * First of twelve consecutive literals, "rv79001" to "rv79012". Under an equality test, a
         * group C value matches at most one of them, so a caller can treat the set as a switch on
         * the group.
         */
        public static boolean isRv79001() {
            return StringUtils.isEqual(remoteFlagValue(), "rv79001");
        }

        public static boolean isRv79002() {
            return StringUtils.isEqual(remoteFlagValue(), "rv79002");
        }

        public static boolean isRv79003() {
            return StringUtils.isEqual(remoteFlagValue(), "rv79003");
        }

        public static boolean isRv79004() {
            return StringUtils.isEqual(remoteFlagValue(), "rv79004");
        }

        /**
         * Trace: with group C equal to "rv79005", this returns true while isRv79004 and isRv79006
         * return false, each having made its own fresh read.
         */
        public static boolean isRv79005() {
            return StringUtils.isEqual(remoteFlagValue(), "rv79005");
        }

        public static boolean isRv79006() {
            return StringUtils.isEqual(remoteFlagValue(), "rv79006");
        }

        public static boolean isRv79007() {
            return StringUtils.isEqual(remoteFlagValue(), "rv79007");
        }

        public static boolean isRv79008() {
            return StringUtils.isEqual(remoteFlagValue(), "rv79008");
        }

        /**
         * None of the rv79 literals appear outside this nested class, so every rv79 check lives in
         * RemoteValueFlags.
         */
        public static boolean isRv79009() {
            return StringUtils.isEqual(remoteFlagValue(), "rv79009");
        }

        public static boolean isRv79010() {
            return StringUtils.isEqual(remoteFlagValue(), "rv79010");
        }

        public static boolean isRv79011() {
            return StringUtils.isEqual(remoteFlagValue(), "rv79011");
        }

        /**
         * Last numbered literal in this class; the corridor checks that follow test named values
         * on the same group C field.
         */
        public static boolean isRv79012() {
            return StringUtils.isEqual(remoteFlagValue(), "rv79012");
        }

        /**
         * The named-value checks begin here. "blend_corridor" is compared against group C exactly
         * as the numbered literals are, so a group holding a corridor name leaves the numbered rv
         * checks false under an equality test.
         */
        public static boolean isBlendCorridor() {
            return StringUtils.isEqual(remoteFlagValue(), "blend_corridor");
        }

        /**
         * The top-level isCappedCorridor tests "capped_corridor", a different literal, so the two
         * names select different group values.
         */
        public static boolean isCappedRatioCorridor() {
            return StringUtils.isEqual(remoteFlagValue(), "capped_ratio_corridor");
        }

        /**
         * The top-level isDoubleFactorCorridor and isFixedFactorCorridor test their own literals,
         * so none of the three matches another's value.
         */
        public static boolean isDoubleFixedFactorCorridor() {
            return StringUtils.isEqual(remoteFlagValue(), "double_fixed_factor_corridor");
        }

        /**
         * "fail_ratio_corridor" differs from "ratio_fail_corridor", which the top-level
         * isRatioFailCorridor tests; the word order is part of the literal.
         */
        public static boolean isFailRatioCorridor() {
            return StringUtils.isEqual(remoteFlagValue(), "fail_ratio_corridor");
        }

        /**
         * The top-level isOrderFirstCorridor tests "order_first_corridor", a separate group C
         * value from this one.
         */
        public static boolean isOrderedFailCorridor() {
            return StringUtils.isEqual(remoteFlagValue(), "ordered_fail_corridor");
        }

        public static boolean isOrderedRatioCorridor() {
            return StringUtils.isEqual(remoteFlagValue(), "ordered_ratio_corridor");
        }

        public static boolean isPreviousCorridor() {
            return StringUtils.isEqual(remoteFlagValue(), "previous_corridor");
        }

        /**
         * Read through remoteFlagValue like the rest of this class, so it responds to the same
         * helper change as the numbered rv checks.
         */
        public static boolean isRemoteCorridor() {
            return StringUtils.isEqual(remoteFlagValue(), "remote_corridor");
        }

        /**
         * The top-level isStepCorridor, isTwoStepCorridor and isTripleStepCorridor each test
         * separate literals; group C holding "single_step_corridor" matches this method alone.
         */
        public static boolean isSingleStepCorridor() {
            return StringUtils.isEqual(remoteFlagValue(), "single_step_corridor");
        }

        public static boolean isStoredCorridor() {
            return StringUtils.isEqual(remoteFlagValue(), "stored_corridor");
        }

        /**
         * The top-level isUserEcpmFloorPlan reads the same field with "user_ecpm_floor_plan", a
         * different value.
         */
        public static boolean isUserCorridor() {
            return StringUtils.isEqual(remoteFlagValue(), "user_corridor");
        }

        /**
         * The top-level "wide_corridor", "wide_band_corridor" and "wide_fail_corridor" checks use
         * separate literals from this one.
         */
        public static boolean isWideFixedFactorCorridor() {
            return StringUtils.isEqual(remoteFlagValue(), "wide_fixed_factor_corridor");
        }

        /**
         * The top-level isActivityWindowCorridor tests "activity_window_corridor" instead of this
         * shorter name.
         */
        public static boolean isWindowCorridor() {
            return StringUtils.isEqual(remoteFlagValue(), "window_corridor");
        }
    }

    // endregion --- end remote flag --- //

    // region --- switch flag --- //

    public static boolean isFs72027() {
        // Top-level fs checks skip switchFlagValue and call getAbGroupB inline; the result is the
        // same per-call comparison. Its group C partner, isRv72027, appears further down.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs72027");
    }

    public static boolean isFs78011() {
        // The fs78 literals each reach only their own method, so with group B set to "fs78011",
        // isFs78014 and isFs78016 return false.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs78011");
    }

    public static boolean isFs89017() {
        // The neighbouring isFs89018OrFs101011 does not include "fs89017", so group B holding that
        // value reaches this method alone.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs89017");
    }

    // endregion


    // region --- remote flag --- //

    public static boolean isRv72003() {
        // Group C reading. The literal with the same digits on group B is tested separately by
        // isFs72003 later in the file.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv72003");
    }

    public static boolean isRv77046() {
        // The B-side isFs77046 appears later and reads the other field, so the two answers are
        // independent.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77046");
    }

    public static boolean isRv86017() {
        // Reads group C; the B-side isFs86017 sits much later in the file.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv86017");
    }



    // endregion

    // region --- switch flag --- //

    public static boolean isFs72028() {
        // Partner of isRv72028 on group C, which is declared further down.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs72028");
    }

    public static boolean isFs78014() {
        // Reads group B; its C-side partner isRv78014 is declared later in the file.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs78014");
    }

    /**
     * Returns true when group B holds either "fs89018" or "fs101011"; no single-literal check
     * exists for either value.
     */
    public static boolean isFs89018OrFs101011() {
        // Group B is read once into a local, so both comparisons test one value and VSPUtils is
        // asked once, even if the group changes while the method runs.
        String group = VSPUtils.getInstance().getAbGroupB();
        // The || stops at the first match. With group B "fs89018" the second isEqual call is
        // skipped; with "fs101011" the first returns false and the second decides; with "fs89019"
        // both run and the method returns false.
        return StringUtils.isEqual(group, "fs89018") || StringUtils.isEqual(group, "fs101011");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv72008() {
        // Group C partner of isFs72008, which appears later on group B.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv72008");
    }

    public static boolean isRv78003() {
        // Reads group C; the B-side isFs78003 follows much later.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78003");
    }

    public static boolean isRv86020() {
        // Group C; the B-side isFs86020 also exists, reading the other field.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv86020");
    }

    // endregion

    // region --- switch flag --- //

    public static boolean isFs72029() {
        // Group B; isRv72029 is its group C partner.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs72029");
    }

    public static boolean isFs78016() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs78016");
    }

    public static boolean isFs89019() {
        // "fs89019" is not covered by isFs89018OrFs101011, as the trace on that method shows.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs89019");
    }
    // endregion
    // region --- remote flag --- //

    public static boolean isRv72009() {
        // Group C partner of isFs72009.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv72009");
    }

    /**
     * Group C test for "rv78004" or "rv78005". The top-level isRv78004 and isRv78005 further down
     * each test one of these literals alone.
     */
    public static boolean isRv78004OrRv78005() {
        // One read of group C serves both comparisons, as in the group B two-literal checks.
        String group = VSPUtils.getInstance().getAbGroupC();
        // Trace: group C "rv78005" fails the first test and passes the second, so this returns
        // true, as does isRv78005, while isRv78004 returns false.
        return StringUtils.isEqual(group, "rv78004") || StringUtils.isEqual(group, "rv78005");
    }

    public static boolean isRv89009() {
        // Group C; isFs89009 on group B is its partner.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv89009");
    }

    // endregion


    // region --- switch flag --- //

    public static boolean isFs72030() {
        // Group B; partner isRv72030 reads group C.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs72030");
    }

    public static boolean isFs78017() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs78017");
    }

    public static boolean isFs89021() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs89021");
    }
    // endregion


    // region --- remote flag --- //

    public static boolean isRv72022() {
        // Group C; partner isFs72022.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv72022");
    }

    public static boolean isRv78007() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78007");
    }

    public static boolean isRv89010() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv89010");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs72034() {
        // Group B check; no rv72034 check exists in the file.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs72034");
    }

    public static boolean isFs78018() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs78018");
    }

    public static boolean isFs94002() {
        // The group C check isRv94002 reads the other field, so the pair need not agree.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs94002");
    }
    // endregion


    // region --- remote flag --- //

    public static boolean isRv72023() {
        // Group C; partner isFs72023 is on group B.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv72023");
    }

    public static boolean isRv78008() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78008");
    }

    public static boolean isRv89016() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv89016");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs72122() {
        // Group B; isRv72122 is its C-side partner.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs72122");
    }

    public static boolean isFs78020() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs78020");
    }

    public static boolean isFs94004() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs94004");
    }
    // endregion


    // region --- remote flag --- //

    public static boolean isRv72024() {
        // Group C; partner isFs72024.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv72024");
    }

    public static boolean isRv78011() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78011");
    }

    public static boolean isRv89017() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv89017");
    }
    // endregion



    // region --- switch flag --- //

    public static boolean isFs73002() {
        // Group B; isRv73002 reads the same digits on group C.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs73002");
    }

    public static boolean isFs78024() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs78024");
    }

    public static boolean isFs94008() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs94008");
    }
    // endregion


    // region --- remote flag --- //

    public static boolean isRv72027() {
        // Group C partner of isFs72027 near the top.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv72027");
    }

    public static boolean isRv78014() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78014");
    }

    /**
     * Accepts "rv89018" or "rv101011" in group C: the C-side shape of isFs89018OrFs101011. The two
     * methods read different fields, so neither implies the other.
     */
    public static boolean isRv89018OrRv101011() {
        // A single read of group C feeds both comparisons.
        String group = VSPUtils.getInstance().getAbGroupC();
        // With group C "rv101011", the first isEqual returns false and the second true, so the
        // result is true; with "rv89018" the second call does not run.
        return StringUtils.isEqual(group, "rv89018") || StringUtils.isEqual(group, "rv101011");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs73003() {
        // Group B; partner isRv73003.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs73003");
    }

    public static boolean isFs78025() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs78025");
    }

    public static boolean isFs94009() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs94009");
    }
    // endregion


    // region --- remote flag --- //

    public static boolean isRv72028() {
        // Group C partner of isFs72028.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv72028");
    }

    public static boolean isRv78016() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78016");
    }

    public static boolean isRv89019() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv89019");
    }
    // endregion


    // region --- switch Flag --- //

    public static boolean isFs73004() {
        // Group B; isRv73004 on group C shares the digits.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs73004");
    }

    public static boolean isFs81008() {
        // Group B; partner isRv81008 reads group C.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs81008");
    }

    public static boolean isFs94010() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs94010");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv72029() {
        // Group C; partner isFs72029.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv72029");
    }

    public static boolean isRv78017() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78017");
    }

    public static boolean isRv89021() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv89021");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs73005() {
        // Group B; partner isRv73005.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs73005");
    }

    public static boolean isFs81009() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs81009");
    }

    public static boolean isFs94011() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs94011");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv72030() {
        // Group C; partner isFs72030.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv72030");
    }

    public static boolean isRv78018() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78018");
    }

    public static boolean isRv93002() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv93002");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs73006() {
        // Group B; partner isRv73006.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs73006");
    }

    public static boolean isFs81010() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs81010");
    }

    /**
     * The literal carries "lowecpm" right after the digits. No method here tests plain "fs96002",
     * so a group B of that shorter value reaches none of these checks.
     */
    public static boolean isFs96002lowecpm() {
        // Compared as one whole literal; this file does not split or parse the suffix.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs96002lowecpm");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv72122() {
        // Group C partner of isFs72122.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv72122");
    }

    public static boolean isRv78020() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78020");
    }

    public static boolean isRv93003() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv93003");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs73007() {
        // Group B; partner isRv73007.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs73007");
    }

    public static boolean isFs81011() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs81011");
    }

    public static boolean isFs96003() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs96003");
    }
    // endregion


    // region --- remote flag --- //

    public static boolean isRv73002() {
        // Group C partner of isFs73002.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv73002");
    }

    public static boolean isRv78024() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78024");
    }

    public static boolean isRv93004() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv93004");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs74008() {
        // Group B; isRv74008 holds the same digits on group C.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs74008");
    }

    public static boolean isFs81012() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs81012");
    }

    public static boolean isFs96004() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs96004");
    }
    // endregion


    // region --- remote flag --- //

    public static boolean isRv73003() {
        // Group C partner of isFs73003.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv73003");
    }

    public static boolean isRv78025() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78025");
    }

    public static boolean isRv93005() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv93005");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs74009() {
        // Group B; partner isRv74009.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs74009");
    }

    public static boolean isFs81013() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs81013");
    }

    public static boolean isFs96005() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs96005");
    }
    // endregion


    // region --- remote flag --- //

    public static boolean isRv73004() {
        // Group C partner of isFs73004.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv73004");
    }

    public static boolean isRv81008() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv81008");
    }

    public static boolean isRv93006() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv93006");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs74010() {
        // Group B; partner isRv74010.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs74010");
    }

    public static boolean isFs81014() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs81014");
    }

    public static boolean isFs96006() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs96006");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv73005() {
        // Group C partner of isFs73005.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv73005");
    }

    public static boolean isRv81009() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv81009");
    }

    public static boolean isRv93007() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv93007");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs74011() {
        // Group B; partner isRv74011.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs74011");
    }

    public static boolean isFs81015() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs81015");
    }

    public static boolean isFs96007() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs96007");
    }
    // endregion

    // region --- remote flag --- //


    public static boolean isRv73006() {
        // Group C partner of isFs73006.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv73006");
    }

    public static boolean isRv81010() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv81010");
    }

    public static boolean isRv94002() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv94002");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs74012() {
        // Group B; partner isRv74012.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs74012");
    }

    public static boolean isFs81016() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs81016");
    }

    public static boolean isFs96008() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs96008");
    }
    // endregion

    // region --- remote flag --- //


    public static boolean isRv73007() {
        // Group C partner of isFs73007.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv73007");
    }

    public static boolean isRv81011() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv81011");
    }

    public static boolean isRv94004() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv94004");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs75002() {
        // Group B; partner isRv75002.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs75002");
    }

    public static boolean isFs81017() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs81017");
    }

    public static boolean isFs96009() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs96009");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv74008() {
        // Group C partner of isFs74008.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv74008");
    }

    public static boolean isRv81012() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv81012");
    }

    public static boolean isRv94008() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv94008");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs75005() {
        // Group B; partner isRv75005.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs75005");
    }

    public static boolean isFs81019() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs81019");
    }

    public static boolean isFs97003() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs97003");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv74009() {
        // Group C partner of isFs74009.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv74009");
    }

    public static boolean isRv81013() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv81013");
    }

    public static boolean isRv94009() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv94009");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs75022OrFs75023() {
        // True for group B "fs75022" or "fs75023". The group is fetched once, so both tests see
        // the same value.
        String group = VSPUtils.getInstance().getAbGroupB();
        // Overlaps with isFs75023 below: group B "fs75023" makes both methods return true, while
        // "fs75022" satisfies only this one.
        return StringUtils.isEqual(group, "fs75022") || StringUtils.isEqual(group, "fs75023");
    }

    public static boolean isFs81020() {
        // Group B; isRv81020 is its group C partner.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs81020");
    }

    public static boolean isFs97006() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs97006");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv74010() {
        // Group C partner of isFs74010.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv74010");
    }

    public static boolean isRv81014() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv81014");
    }

    public static boolean isRv94010() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv94010");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs75023() {
        // Tests "fs75023" alone, which isFs75022OrFs75023 also accepts. A caller that must tell
        // the two values apart has to test this narrower check, since the wider one is true for
        // both.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs75023");
    }

    public static boolean isFs82025() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs82025");
    }

    public static boolean isFs97007() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs97007");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv74011() {
        // Group C partner of isFs74011.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv74011");
    }

    public static boolean isRv81015() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv81015");
    }

    public static boolean isRv94011() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv94011");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs75024() {
        // Group B; partner isRv75024, which isRv75023OrRv75024 also covers on group C.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs75024");
    }

    public static boolean isFs82125() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs82125");
    }

    public static boolean isFs97008() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs97008");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv74012() {
        // Group C partner of isFs74012.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv74012");
    }

    public static boolean isRv81016() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv81016");
    }

    public static boolean isRv97003() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv97003");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs75025() {
        // Group B; partner isRv75025.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs75025");
    }

    public static boolean isFs85003() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85003");
    }

    public static boolean isFs97009() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs97009");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv75002() {
        // Group C partner of isFs75002.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv75002");
    }

    public static boolean isRv81017() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv81017");
    }

    public static boolean isRv97006() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv97006");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs75027() {
        // Group B; partner isRv75027.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs75027");
    }

    public static boolean isFs85004() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85004");
    }

    public static boolean isFs97010() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs97010");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv75005() {
        // Group C partner of isFs75005.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv75005");
    }

    public static boolean isRv81019() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv81019");
    }

    public static boolean isRv97007() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv97007");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs77003() {
        // Group B; partner isRv77003.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77003");
    }

    public static boolean isFs85005() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85005");
    }

    /**
     * isFs71003Second, further down, tests the same literal on the same field, so for any one
     * group B value the two give the same result.
     */
    public static boolean isFs71003() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs71003");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv75022OrRv75023() {
        // Accepts "rv75022" or "rv75023" from a single read of group C.
        String group = VSPUtils.getInstance().getAbGroupC();
        // Group C "rv75023" is also accepted by isRv75023 and isRv75023OrRv75024, so three methods
        // report true for that one value; "rv75022" satisfies this one alone.
        return StringUtils.isEqual(group, "rv75022") || StringUtils.isEqual(group, "rv75023");
    }

    /**
     * Group C partner of isFs81020.
     */
    public static boolean isRv81020() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv81020");
    }

    public static boolean isRv97008() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv97008");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs77005() {
        // Group B; partner isRv77005.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77005");
    }

    public static boolean isFs85006() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85006");
    }

    /**
     * A four-digit literal, compared as written; it is distinct from the five-digit fs literals
     * around it.
     */
    public static boolean isFs6803() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs6803");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv75023() {
        // Tests "rv75023" alone. Both two-literal group C methods include this value too, as
        // traced at isRv75022OrRv75023.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv75023");
    }

    public static boolean isRv82025() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv82025");
    }

    public static boolean isRv97009() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv97009");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs6802lowecpm() {
        // The same suffixed form on group C is tested by isRv6802lowecpm, reading the other field.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs6802lowecpm");
    }

    /**
     * Either "fs77006" or "fs77007" in group B; neither value has a single-literal check in this
     * file.
     */
    public static boolean isFs77006OrFs77007() {
        // A single group B read is reused by both comparisons.
        String group = VSPUtils.getInstance().getAbGroupB();
        // Trace: group B "fs77007" fails the first test and passes the second, so the method
        // returns true.
        return StringUtils.isEqual(group, "fs77006") || StringUtils.isEqual(group, "fs77007");
    }

    public static boolean isFs85007() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85007");
    }

    /**
     * Group B; partner isRv6822 on group C.
     */
    public static boolean isFs6822() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs6822");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv75024() {
        // Also accepted by isRv75023OrRv75024 further down, so group C "rv75024" makes both true.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv75024");
    }

    public static boolean isRv82125() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv82125");
    }

    public static boolean isRv97010() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv97010");
    }

    /**
     * Group C form of the "6802lowecpm" literal.
     */
    public static boolean isRv6802lowecpm() {
        // The literal is fixed and no suffix is added at run time, so a plain "rv6802" group does
        // not equal it.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv6802lowecpm");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs77008() {
        // The sub-group checks isFs77008GroupA and isFs77008GroupB at the end read a different
        // field and do not call this method.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77008");
    }

    /**
     * The literal ends in "us" directly after the digits; there is no unsuffixed fs85010 check in
     * this file.
     */
    public static boolean isFs85010us() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85010us");
    }

    /**
     * Group B; partner isRv6823.
     */
    public static boolean isFs6823() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs6823");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv75025() {
        // Group C partner of isFs75025.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv75025");
    }

    public static boolean isRv85003() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85003");
    }

    /**
     * isRv71003Second tests the same literal against the same field, so the two agree for any one
     * group C value.
     */
    public static boolean isRv71003() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv71003");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs100007() {
        // Its sub-groups, isFs100007GroupA to isFs100007GroupC, are decided from the extra A/B
        // field, not from this check.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs100007");
    }

    public static boolean isFs77009() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77009");
    }

    public static boolean isFs85011() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85011");
    }

    public static boolean isFs6824() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs6824");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv75027() {
        // Group C partner of isFs75027.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv75027");
    }

    public static boolean isRv85004() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85004");
    }

    /**
     * Group C partner of the four-digit isFs6803.
     */
    public static boolean isRv6803() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv6803");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs101003() {
        // Group B; partner isRv101003.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs101003");
    }

    public static boolean isFs77010() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77010");
    }

    public static boolean isFs85012() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85012");
    }

    public static boolean isFs6832() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs6832");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv77003() {
        // Group C partner of isFs77003.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77003");
    }

    public static boolean isRv85005() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85005");
    }

    public static boolean isRv6822() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv6822");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs101004() {
        // Group B; partner isRv101004.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs101004");
    }

    public static boolean isFs77022() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77022");
    }

    public static boolean isFs85013() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85013");
    }

    /**
     * True for group B "fs71002" or "fs71103".
     */
    public static boolean isFs71002OrFs71103() {
        // Read once so both literals are tested against the same value.
        String group = VSPUtils.getInstance().getAbGroupB();
        // With "fs71103", the first comparison fails and the second passes. "fs71003" matches
        // neither; that value belongs to isFs71003.
        return StringUtils.isEqual(group, "fs71002") || StringUtils.isEqual(group, "fs71103");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv77005() {
        // Group C partner of isFs77005.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77005");
    }

    public static boolean isRv85006() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85006");
    }


    /**
     * Group C partner of isFs6823.
     */
    public static boolean isRv6823() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv6823");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs101006() {
        // Group B; partner isRv101006.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs101006");
    }

    public static boolean isFs77023() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77023");
    }

    public static boolean isFs85015() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85015");
    }


    /**
     * Same field and literal as isFs71003, so the two agree for any one group B value; each makes
     * its own read.
     */
    public static boolean isFs71003Second() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs71003");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv77006OrRv77007() {
        // Group C accepting "rv77006" or "rv77007", mirroring isFs77006OrFs77007 on the other
        // field.
        String group = VSPUtils.getInstance().getAbGroupC();
        // "rv77007" reaches true only through the second comparison.
        return StringUtils.isEqual(group, "rv77006") || StringUtils.isEqual(group, "rv77007");
    }

    public static boolean isRv85007() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85007");
    }

    public static boolean isRv6824() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv6824");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs101008() {
        // Group B; partner isRv101008.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs101008");
    }

    public static boolean isFs77024() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77024");
    }

    public static boolean isFs85016() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85016");
    }

    /**
     * Group B; partner isRv71022.
     */
    public static boolean isFs71022() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs71022");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv77008() {
        // Group C partner of isFs77008; the extra-field sub-group checks hang off the group B
        // side, not this one.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77008");
    }

    /**
     * The group C literal with the "us" suffix, paired with isFs85010us on group B.
     */
    public static boolean isRv85010us() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85010us");
    }

    /**
     * True for group C "rv71002" or "rv71103", the C-side form of isFs71002OrFs71103.
     */
    public static boolean isRv71002OrRv71103() {
        // One read covers both comparisons.
        String group = VSPUtils.getInstance().getAbGroupC();
        return StringUtils.isEqual(group, "rv71002") || StringUtils.isEqual(group, "rv71103");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs101017() {
        // Group B; partner isRv101017.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs101017");
    }

    public static boolean isFs77028() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77028");
    }

    /**
     * Suffixed group B literal; isRv85018us tests the matching form on group C.
     */
    public static boolean isFs85018us() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85018us");
    }

    public static boolean isFs72005() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs72005");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv77009() {
        // Group C partner of isFs77009.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77009");
    }

    public static boolean isRv85011() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85011");
    }


    /**
     * Shares the literal "rv71003" and the field with isRv71003, so the two agree for any single
     * value.
     */
    public static boolean isRv71003Second() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv71003");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs101018() {
        // Group B; partner isRv101018.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs101018");
    }

    public static boolean isFs77029() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77029");
    }

    public static boolean isFs85023() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85023");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv100007() {
        // Unlike the group B isFs100007, no sub-group methods are tied to this check.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv100007");
    }

    public static boolean isRv77010() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77010");
    }

    public static boolean isRv85012() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85012");
    }


    /**
     * Group C partner of isFs71022.
     */
    public static boolean isRv71022() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv71022");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs6705OrFs6727() {
        // True for group B "fs6705" or "fs6727".
        String group = VSPUtils.getInstance().getAbGroupB();
        // With "fs6727", the first test fails and the second decides.
        return StringUtils.isEqual(group, "fs6705") || StringUtils.isEqual(group, "fs6727");
    }

    public static boolean isFs77031() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77031");
    }

    public static boolean isFs85024() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85024");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv101003() {
        // Group C partner of isFs101003.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv101003");
    }

    public static boolean isRv77022() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77022");
    }

    public static boolean isRv85013() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85013");
    }

    /**
     * Group C partner of isFs72005.
     */
    public static boolean isRv72005() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv72005");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs6825() {
        // Group B; partner isRv6825.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs6825");
    }

    public static boolean isFs77032() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77032");
    }

    /**
     * Suffixed literal; isRv85025us tests the group C form.
     */
    public static boolean isFs85025us() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85025us");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv101004() {
        // Group C partner of isFs101004.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv101004");
    }

    public static boolean isRv77023() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77023");
    }

    public static boolean isRv85015() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85015");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs6826() {
        // Group B; partner isRv6826.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs6826");
    }

    public static boolean isFs77033() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77033");
    }

    /**
     * The base group for the fourteen isFs85026usGroupN methods at the end. Those read the extra
     * A/B field and succeed or fail regardless of this check.
     */
    public static boolean isFs85026us() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85026us");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv101006() {
        // Group C partner of isFs101006.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv101006");
    }

    public static boolean isRv77024() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77024");
    }

    public static boolean isRv85016() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85016");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs6827() {
        // Group B; partner isRv6827.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs6827");
    }

    public static boolean isFs77037() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77037");
    }

    public static boolean isFs86005() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs86005");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv101008() {
        // Group C partner of isFs101008.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv101008");
    }

    public static boolean isRv77028() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77028");
    }

    /**
     * Group C partner of isFs85018us.
     */
    public static boolean isRv85018us() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85018us");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs71006() {
        // Group B; partner isRv71006.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs71006");
    }

    public static boolean isFs77038() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77038");
    }

    public static boolean isFs86006() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs86006");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv101017() {
        // Group C partner of isFs101017.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv101017");
    }

    public static boolean isRv77029() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77029");
    }

    public static boolean isRv85023() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85023");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs71008() {
        // Group B; partner isRv71008.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs71008");
    }

    public static boolean isFs77039() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77039");
    }

    public static boolean isFs86007() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs86007");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv101018() {
        // Group C partner of isFs101018.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv101018");
    }

    public static boolean isRv77031() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77031");
    }

    public static boolean isRv85024() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85024");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs71023() {
        // Group B; partner isRv71023.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs71023");
    }

    public static boolean isFs77040() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77040");
    }

    public static boolean isFs86009() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs86009");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv6705OrRv6727() {
        // True for group C "rv6705" or "rv6727", mirroring isFs6705OrFs6727.
        String group = VSPUtils.getInstance().getAbGroupC();
        // A single read; "rv6727" reaches true through the second comparison.
        return StringUtils.isEqual(group, "rv6705") || StringUtils.isEqual(group, "rv6727");
    }

    public static boolean isRv77032() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77032");
    }

    public static boolean isRv85025us() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85025us");
    }
    // endregion

    // region --- switch flag --- //

    public static boolean isFs71024() {
        // Group B; partner isRv71024.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs71024");
    }

    public static boolean isFs77041() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77041");
    }

    public static boolean isFs86010() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs86010");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv6825() {
        // Group C partner of isFs6825.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv6825");
    }

    public static boolean isRv77033() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77033");
    }

    public static boolean isRv85026us() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv85026us");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs71025() {
        // Group B; partner isRv71025.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs71025");
    }

    public static boolean isFs77042() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77042");
    }

    public static boolean isFs86011() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs86011");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv6826() {
        // Group C partner of isFs6826.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv6826");
    }

    public static boolean isRv77037() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77037");
    }

    public static boolean isRv86005() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv86005");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs71026() {
        // Group B; partner isRv71026.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs71026");
    }

    public static boolean isFs77043() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77043");
    }

    public static boolean isFs86012() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs86012");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv6827() {
        // Group C partner of isFs6827.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv6827");
    }

    public static boolean isRv77038() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77038");
    }

    public static boolean isRv86006() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv86006");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs71027() {
        // Group B; partner isRv71027.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs71027");
    }

    public static boolean isFs77044() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77044");
    }

    public static boolean isFs86013() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs86013");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv71006() {
        // Group C partner of isFs71006.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv71006");
    }

    public static boolean isRv77039() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77039");
    }

    public static boolean isRv86007() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv86007");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs72003() {
        // Group B partner of isRv72003 near the top.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs72003");
    }

    public static boolean isFs77045() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77045");
    }

    public static boolean isFs86014() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs86014");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv71008() {
        // Group C partner of isFs71008.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv71008");
    }

    public static boolean isRv77040() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77040");
    }

    public static boolean isRv86009() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv86009");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs72008() {
        // Group B partner of isRv72008.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs72008");
    }

    public static boolean isFs77046() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs77046");
    }

    public static boolean isFs86017() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs86017");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv71023() {
        // Group C partner of isFs71023.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv71023");
    }

    public static boolean isRv77041() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77041");
    }

    public static boolean isRv86010() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv86010");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs72009() {
        // Group B partner of isRv72009.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs72009");
    }

    public static boolean isFs78003() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs78003");
    }

    public static boolean isFs86020() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs86020");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv71024() {
        // Group C partner of isFs71024.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv71024");
    }

    public static boolean isRv77042() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77042");
    }

    public static boolean isRv86011() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv86011");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs72022() {
        // Group B partner of isRv72022.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs72022");
    }

    /**
     * True for group B "fs78004" or "fs78005". Unlike group C, neither value has a single-literal
     * check on group B.
     */
    public static boolean isFs78004OrFs78005() {
        // Read once for both comparisons.
        String group = VSPUtils.getInstance().getAbGroupB();
        // "fs78004" settles the result at the first comparison, so the second isEqual call is
        // skipped.
        return StringUtils.isEqual(group, "fs78004") || StringUtils.isEqual(group, "fs78005");
    }

    public static boolean isFs89009() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs89009");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv71025() {
        // Group C partner of isFs71025.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv71025");
    }

    public static boolean isRv77043() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77043");
    }

    public static boolean isRv86012() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv86012");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs72023() {
        // Group B partner of isRv72023.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs72023");
    }

    public static boolean isFs78007() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs78007");
    }

    public static boolean isFs89010() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs89010");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv71026() {
        // Group C partner of isFs71026.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv71026");
    }

    public static boolean isRv77044() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77044");
    }

    public static boolean isRv86013() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv86013");
    }
    // endregion


    // region --- switch flag --- //

    public static boolean isFs72024() {
        // Group B partner of isRv72024.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs72024");
    }

    public static boolean isFs78008() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs78008");
    }

    public static boolean isFs89016() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs89016");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isRv71027() {
        // Group C partner of isFs71027.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv71027");
    }

    public static boolean isRv77045() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77045");
    }

    public static boolean isRv86014() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv86014");
    }
    // endregion

    // region --- remote flag --- //

    public static boolean isFs85019() {
        // Reads group B like the other fs checks, while the methods around it in this block read
        // group C; it has no rv85019 partner.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fs85019");
    }

    /**
     * Start of a long run of single-literal group C checks with no group B partners; each reads
     * getAbGroupC afresh.
     */
    public static boolean isRv74001() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv74001");
    }

    public static boolean isRv74002() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv74002");
    }

    public static boolean isRv74003() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv74003");
    }

    public static boolean isRv74004() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv74004");
    }

    /**
     * "rv75020" and "rv75021" have no two-literal method covering them, unlike "rv75022" to
     * "rv75024".
     */
    public static boolean isRv75020() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv75020");
    }

    public static boolean isRv75021() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv75021");
    }

    /**
     * True for group C "rv75023" or "rv75024".
     */
    public static boolean isRv75023OrRv75024() {
        // One read serves both comparisons.
        String group = VSPUtils.getInstance().getAbGroupC();
        // "rv75024" is also accepted by isRv75024; "rv75023" is also accepted by isRv75023 and
        // isRv75022OrRv75023.
        return StringUtils.isEqual(group, "rv75023") || StringUtils.isEqual(group, "rv75024");
    }

    /**
     * Group C; "rv77030" sits between literals the other checks cover, and this is its only test.
     */
    public static boolean isRv77030() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77030");
    }

    /**
     * Same literal as RemoteValueFlags.isRv77047; the two differ only in whether getAbGroupC is
     * reached through remoteFlagValue.
     */
    public static boolean isRv77047() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77047");
    }

    /**
     * Begins the consecutive run "rv77048" to "rv77057"; under equality, one group C value
     * satisfies at most one of them.
     */
    public static boolean isRv77048() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77048");
    }

    public static boolean isRv77049() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77049");
    }

    public static boolean isRv77050() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77050");
    }

    public static boolean isRv77051() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77051");
    }

    public static boolean isRv77052() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77052");
    }

    public static boolean isRv77053() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77053");
    }

    public static boolean isRv77054() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77054");
    }

    public static boolean isRv77055() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77055");
    }

    public static boolean isRv77056() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77056");
    }

    public static boolean isRv77057() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv77057");
    }

    /**
     * "rv78001" and "rv78002" head the group C rv78 checks that have no group B partner.
     */
    public static boolean isRv78001() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78001");
    }

    public static boolean isRv78002() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78002");
    }

    /**
     * Single-literal counterpart inside isRv78004OrRv78005; group C "rv78004" makes both true.
     */
    public static boolean isRv78004() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78004");
    }

    /**
     * Also covered by isRv78004OrRv78005, so group C "rv78005" makes both return true.
     */
    public static boolean isRv78005() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78005");
    }

    public static boolean isRv78006() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78006");
    }

    /**
     * "rv78009" fills a gap between isRv78008 and isRv78011 earlier in the file.
     */
    public static boolean isRv78009() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78009");
    }

    public static boolean isRv78010() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78010");
    }

    public static boolean isRv78012() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78012");
    }

    public static boolean isRv78013() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78013");
    }

    public static boolean isRv78015() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78015");
    }

    public static boolean isRv78019() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78019");
    }

    public static boolean isRv78021() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78021");
    }

    public static boolean isRv78022() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78022");
    }

    public static boolean isRv78023() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78023");
    }

    /**
     * Same literal as RemoteValueFlags.isRv78026, so both give one answer for any group C value.
     */
    public static boolean isRv78026() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78026");
    }

    /**
     * Starts an unbroken run up to "rv78080". Under equality, a group C value matches at most one
     * method in the run.
     */
    public static boolean isRv78027() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78027");
    }

    public static boolean isRv78028() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78028");
    }

    public static boolean isRv78029() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78029");
    }

    public static boolean isRv78030() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78030");
    }

    public static boolean isRv78031() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78031");
    }

    public static boolean isRv78032() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78032");
    }

    public static boolean isRv78033() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78033");
    }

    public static boolean isRv78034() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78034");
    }

    public static boolean isRv78035() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78035");
    }

    public static boolean isRv78036() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78036");
    }

    public static boolean isRv78037() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78037");
    }

    public static boolean isRv78038() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78038");
    }

    /**
     * Midway through the run; like its neighbours it makes one fresh group C read and no other
     * call.
     */
    public static boolean isRv78039() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78039");
    }

    public static boolean isRv78040() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78040");
    }

    public static boolean isRv78041() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78041");
    }

    public static boolean isRv78042() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78042");
    }

    public static boolean isRv78043() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78043");
    }

    public static boolean isRv78044() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78044");
    }

    public static boolean isRv78045() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78045");
    }

    public static boolean isRv78046() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78046");
    }

    public static boolean isRv78047() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78047");
    }

    public static boolean isRv78048() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78048");
    }

    public static boolean isRv78049() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78049");
    }

    /**
     * Still part of the rv78 run; its answer does not depend on any group B check.
     */
    public static boolean isRv78050() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78050");
    }

    public static boolean isRv78051() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78051");
    }

    public static boolean isRv78052() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78052");
    }

    public static boolean isRv78053() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78053");
    }

    public static boolean isRv78054() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78054");
    }

    public static boolean isRv78055() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78055");
    }

    public static boolean isRv78056() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78056");
    }

    public static boolean isRv78057() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78057");
    }

    public static boolean isRv78058() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78058");
    }

    public static boolean isRv78059() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78059");
    }

    /**
     * Each method in the run reads group C separately, so checking many of them in turn costs one
     * VSPUtils lookup per check.
     */
    public static boolean isRv78060() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78060");
    }

    public static boolean isRv78061() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78061");
    }

    public static boolean isRv78062() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78062");
    }

    public static boolean isRv78063() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78063");
    }

    public static boolean isRv78064() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78064");
    }

    public static boolean isRv78065() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78065");
    }

    public static boolean isRv78066() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78066");
    }

    public static boolean isRv78067() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78067");
    }

    public static boolean isRv78068() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78068");
    }

    public static boolean isRv78069() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78069");
    }

    /**
     * Part of the same run, with no shared local between methods.
     */
    public static boolean isRv78070() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78070");
    }

    public static boolean isRv78071() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78071");
    }

    public static boolean isRv78072() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78072");
    }

    public static boolean isRv78073() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78073");
    }

    public static boolean isRv78074() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78074");
    }

    public static boolean isRv78075() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78075");
    }

    public static boolean isRv78076() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78076");
    }

    public static boolean isRv78077() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78077");
    }

    public static boolean isRv78078() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78078");
    }

    public static boolean isRv78079() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78079");
    }

    /**
     * The last numbered group C check before the named groups.
     */
    public static boolean isRv78080() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "rv78080");
    }
    // endregion

    // region --- named groups: each matches the group whose name it carries --- //
    // Interstitial checks read group B and rewarded checks group C, as the numbered checks do.

    public static boolean isAchernar() {
        // Named groups test a word literal instead of a numbered one but use the same per-call
        // read and comparison; this one reads group B.
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "achernar");
    }

    /**
     * Reads group C. The activity family (decay, fail, ratio, success and window) uses five
     * separate literals, so at most one matches a given value.
     */
    public static boolean isActivityDecayCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "activity_decay_corridor");
    }

    public static boolean isActivityFailCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "activity_fail_corridor");
    }

    public static boolean isActivityRatioCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "activity_ratio_corridor");
    }

    public static boolean isActivitySuccessCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "activity_success_corridor");
    }

    public static boolean isActivityWindowCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "activity_window_corridor");
    }

    /**
     * Group B, like the other single-word names in this region.
     */
    public static boolean isAdhara() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "adhara");
    }

    public static boolean isAin() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "ain");
    }

    public static boolean isAlbireo() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "albireo");
    }

    public static boolean isAlcor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alcor");
    }

    public static boolean isAlcyone() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alcyone");
    }

    /**
     * Group B; its result is independent of every group C corridor check.
     */
    public static boolean isAldebaran() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "aldebaran");
    }

    public static boolean isAlderamin() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alderamin");
    }

    public static boolean isAlgenib() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "algenib");
    }

    public static boolean isAlgol() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "algol");
    }

    public static boolean isAlhena() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alhena");
    }

    public static boolean isAlioth() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alioth");
    }

    public static boolean isAlkaid() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alkaid");
    }

    public static boolean isAlkes() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alkes");
    }

    public static boolean isAlmach() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "almach");
    }

    public static boolean isAlnair() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alnair");
    }

    public static boolean isAlnilam() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alnilam");
    }

    public static boolean isAlnitak() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alnitak");
    }

    public static boolean isAlniyat() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alniyat");
    }

    public static boolean isAlphard() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alphard");
    }

    public static boolean isAlpheratz() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alpheratz");
    }

    /**
     * Group B; the methods here are sorted by name, not by the group they read.
     */
    public static boolean isAlrescha() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alrescha");
    }

    public static boolean isAlsafi() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alsafi");
    }

    public static boolean isAlsephina() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alsephina");
    }

    public static boolean isAltair() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "altair");
    }

    public static boolean isAltais() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "altais");
    }

    public static boolean isAlterf() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alterf");
    }

    public static boolean isAludra() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "aludra");
    }

    public static boolean isAlya() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "alya");
    }

    public static boolean isAncha() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "ancha");
    }

    public static boolean isAnkaa() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "ankaa");
    }

    public static boolean isAntares() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "antares");
    }

    public static boolean isArcturus() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "arcturus");
    }

    public static boolean isAscella() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "ascella");
    }

    public static boolean isAspidiske() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "aspidiske");
    }

    public static boolean isAtria() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "atria");
    }

    /**
     * Reads group C although it sits alphabetically among group B names; the group is chosen per
     * method, not by position in the file.
     */
    public static boolean isAttemptCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "attempt_corridor");
    }

    public static boolean isAvior() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "avior");
    }

    public static boolean isAzha() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "azha");
    }

    /**
     * The tag-prefixed "tag_base_corridor" is a separate literal, tested by isTagBaseCorridor.
     */
    public static boolean isBaseCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "base_corridor");
    }

    public static boolean isBasicCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "basic_corridor");
    }

    public static boolean isBasicFailCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "basic_fail_corridor");
    }

    public static boolean isBellatrix() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "bellatrix");
    }

    public static boolean isBetelgeuse() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "betelgeuse");
    }

    public static boolean isBiham() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "biham");
    }

    public static boolean isBoostCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "boost_corridor");
    }

    public static boolean isCapella() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "capella");
    }

    public static boolean isCappedCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "capped_corridor");
    }

    public static boolean isCastor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "castor");
    }

    public static boolean isCommonFailCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "common_fail_corridor");
    }

    /**
     * Reads group C although its literal contains no "corridor"; it depends on the same field as
     * the corridor checks.
     */
    public static boolean isConsecutiveFailLimitEnabled() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "consecutive_fail_limit_enabled");
    }

    /**
     * Group B; the literal is written with an underscore between the two words.
     */
    public static boolean isCorCaroli() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "cor_caroli");
    }

    /**
     * Group C; here "corridor" leads the literal instead of ending it.
     */
    public static boolean isCorridorFloorLookup() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "corridor_floor_lookup");
    }

    public static boolean isCountStepCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "count_step_corridor");
    }

    public static boolean isCurrentCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "current_corridor");
    }

    public static boolean isDabih() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "dabih");
    }

    public static boolean isDeneb() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "deneb");
    }

    public static boolean isDenebola() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "denebola");
    }

    /**
     * The _variant form and "dict_factor_corridor" below are other values of the same field, so
     * they do not match here.
     */
    public static boolean isDictCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "dict_corridor");
    }

    /**
     * Distinct from "dict_corridor"; the suffix is part of the literal.
     */
    public static boolean isDictCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "dict_corridor_variant");
    }

    public static boolean isDictFactorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "dict_factor_corridor");
    }

    public static boolean isDiphda() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "diphda");
    }

    public static boolean isDoubleAttemptCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "double_attempt_corridor");
    }

    public static boolean isDoubleFactorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "double_factor_corridor");
    }

    public static boolean isDualRatioCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "dual_ratio_corridor");
    }

    public static boolean isDualScaleCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "dual_scale_corridor");
    }

    public static boolean isDubhe() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "dubhe");
    }

    /**
     * Group C; "ecpm_refresh_corridor" and its variant below are separate values.
     */
    public static boolean isEcpmFailCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "ecpm_fail_corridor");
    }

    /**
     * The _variant form is tested by the next method, and the two cannot both match one value
     * under an equality test.
     */
    public static boolean isEcpmRefreshCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "ecpm_refresh_corridor");
    }

    public static boolean isEcpmRefreshCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "ecpm_refresh_corridor_variant");
    }

    public static boolean isEdasich() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "edasich");
    }

    public static boolean isElectra() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "electra");
    }

    public static boolean isElnath() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "elnath");
    }

    public static boolean isEltanin() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "eltanin");
    }

    public static boolean isEnif() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "enif");
    }

    public static boolean isEvenCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "even_corridor");
    }

    public static boolean isEvenFailCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "even_fail_corridor");
    }

    /**
     * Group B. isExtendedRetryGroup tests a different literal on the same field, so under equality
     * they cannot both be true for one value.
     */
    public static boolean isExtendedRetryEnabled() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "extended_retry_enabled");
    }

    /**
     * Companion of isExtendedRetryEnabled on the same group B field.
     */
    public static boolean isExtendedRetryGroup() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "extended_retry_group");
    }

    /**
     * Group C; the fail_factor family below uses other literals.
     */
    public static boolean isFailDecayCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "fail_decay_corridor");
    }

    public static boolean isFailFactorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "fail_factor_corridor");
    }

    public static boolean isFailFactorCorridorExtra() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "fail_factor_corridor_extra");
    }

    public static boolean isFailFactorCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "fail_factor_corridor_variant");
    }

    public static boolean isFirstLoadCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "first_load_corridor");
    }

    public static boolean isFixedFactorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "fixed_factor_corridor");
    }

    /**
     * Group B, although its name differs in shape from the single-word names around it.
     */
    public static boolean isFlagR() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "flag_r");
    }

    public static boolean isFlatCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "flat_corridor");
    }

    public static boolean isFloorScaleCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "floor_scale_corridor");
    }

    public static boolean isFomalhaut() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "fomalhaut");
    }

    public static boolean isFullRatioCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "full_ratio_corridor");
    }

    public static boolean isFullTierCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "full_tier_corridor");
    }

    public static boolean isFurud() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "furud");
    }

    public static boolean isGacrux() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "gacrux");
    }

    public static boolean isGomeisa() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "gomeisa");
    }

    /**
     * "group_scale_corridor" and its variant are separate group C values.
     */
    public static boolean isGroupCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "group_corridor");
    }

    public static boolean isGroupScaleCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "group_scale_corridor");
    }

    public static boolean isGroupScaleCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "group_scale_corridor_variant");
    }

    public static boolean isGrumium() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "grumium");
    }

    public static boolean isHadar() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "hadar");
    }

    /**
     * The _variant form is tested by the next method.
     */
    public static boolean isHalfCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "half_corridor");
    }

    public static boolean isHalfCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "half_corridor_variant");
    }

    public static boolean isHighFactorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "high_factor_corridor");
    }

    public static boolean isHighFixedFactorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "high_fixed_factor_corridor");
    }

    public static boolean isHighTierCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "high_tier_corridor");
    }

    public static boolean isHistoryCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "history_corridor");
    }

    public static boolean isHoldCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "hold_corridor");
    }

    public static boolean isHomam() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "homam");
    }

    /**
     * Group C; its _variant form follows.
     */
    public static boolean isInitialCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "initial_corridor");
    }

    public static boolean isInitialCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "initial_corridor_variant");
    }

    public static boolean isIntervalCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "interval_corridor");
    }

    public static boolean isJabbah() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "jabbah");
    }

    public static boolean isJointCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "joint_corridor");
    }

    public static boolean isKeid() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "keid");
    }

    public static boolean isKitalpha() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "kitalpha");
    }

    public static boolean isKochab() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "kochab");
    }

    public static boolean isKornephoros() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "kornephoros");
    }

    /**
     * Group C; the last_ecpm and last_floor methods below test longer, distinct literals.
     */
    public static boolean isLastCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "last_corridor");
    }

    /**
     * Shares the "last_ecpm" prefix with the retry checks below, but each compares its own whole
     * literal.
     */
    public static boolean isLastEcpmDictCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "last_ecpm_dict_corridor");
    }

    public static boolean isLastEcpmRetryCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "last_ecpm_retry_corridor");
    }

    public static boolean isLastEcpmRetryCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "last_ecpm_retry_corridor_variant");
    }

    public static boolean isLastFloorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "last_floor_corridor");
    }

    public static boolean isLastFloorRatioCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "last_floor_ratio_corridor");
    }

    public static boolean isLayeredCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "layered_corridor");
    }

    public static boolean isLayeredCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "layered_corridor_variant");
    }

    public static boolean isLesath() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "lesath");
    }

    public static boolean isLowHoldCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "low_hold_corridor");
    }

    public static boolean isLowMidCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "low_mid_corridor");
    }

    public static boolean isLowMinCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "low_min_corridor");
    }

    public static boolean isMaia() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "maia");
    }

    public static boolean isMarfik() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "marfik");
    }

    public static boolean isMarkab() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "markab");
    }

    public static boolean isMatar() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "matar");
    }

    /**
     * isMinCorridor tests "min_corridor", the opposite name, on the same field.
     */
    public static boolean isMaxCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "max_corridor");
    }

    public static boolean isMeissa() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "meissa");
    }

    public static boolean isMenkar() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "menkar");
    }

    public static boolean isMenkent() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "menkent");
    }

    public static boolean isMimosa() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "mimosa");
    }

    /**
     * "low_min_corridor" is a different literal, tested by isLowMinCorridor.
     */
    public static boolean isMinCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "min_corridor");
    }

    public static boolean isMinelauva() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "minelauva");
    }

    public static boolean isMintaka() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "mintaka");
    }

    public static boolean isMira() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "mira");
    }

    public static boolean isMirach() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "mirach");
    }

    public static boolean isMirfak() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "mirfak");
    }

    public static boolean isMizar() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "mizar");
    }

    public static boolean isMuphrid() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "muphrid");
    }

    public static boolean isNaos() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "naos");
    }

    /**
     * Group C; "narrow_fail_corridor" is the next, separate value.
     */
    public static boolean isNarrowBandCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "narrow_band_corridor");
    }

    public static boolean isNarrowFailCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "narrow_fail_corridor");
    }

    public static boolean isNashira() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "nashira");
    }

    public static boolean isNekkar() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "nekkar");
    }

    public static boolean isNihal() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "nihal");
    }

    public static boolean isNunki() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "nunki");
    }

    public static boolean isNusakan() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "nusakan");
    }

    public static boolean isOkab() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "okab");
    }

    /**
     * Group C; RemoteValueFlags has the separate "ordered_*" names.
     */
    public static boolean isOrderFirstCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "order_first_corridor");
    }

    public static boolean isPairCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "pair_corridor");
    }

    public static boolean isPairFactorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "pair_factor_corridor");
    }

    public static boolean isPairedRatioCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "paired_ratio_corridor");
    }

    public static boolean isPeacock() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "peacock");
    }

    public static boolean isPhact() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "phact");
    }

    public static boolean isPhad() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "phad");
    }

    public static boolean isPhecda() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "phecda");
    }

    public static boolean isPherkad() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "pherkad");
    }

    public static boolean isPlainCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "plain_corridor");
    }

    public static boolean isPlainFailCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "plain_fail_corridor");
    }

    /**
     * Reads group C. isRv93006 tests "rv93006", a different string, so neither answer implies the
     * other.
     */
    public static boolean isPlan93006() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "plan93006");
    }

    public static boolean isPleione() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "pleione");
    }

    public static boolean isPolaris() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "polaris");
    }

    public static boolean isPollux() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "pollux");
    }

    public static boolean isPorrima() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "porrima");
    }

    public static boolean isProcyon() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "procyon");
    }

    public static boolean isPropus() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "propus");
    }

    /**
     * "ratio_fail_corridor" and "ratio_only_corridor" below are separate group C values.
     */
    public static boolean isRatioCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "ratio_corridor");
    }

    public static boolean isRatioFailCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "ratio_fail_corridor");
    }

    public static boolean isRatioOnlyCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "ratio_only_corridor");
    }

    public static boolean isRecentFactorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "recent_factor_corridor");
    }

    public static boolean isReducedCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "reduced_corridor");
    }

    public static boolean isReducedRatioCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "reduced_ratio_corridor");
    }

    public static boolean isReducedRatioCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "reduced_ratio_corridor_variant");
    }

    public static boolean isRegulus() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "regulus");
    }

    public static boolean isRequestCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "request_corridor");
    }

    /**
     * Reads group B, while the retry-named corridor checks next to it read group C.
     */
    public static boolean isRetryAsLoadingGroup() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "retry_as_loading_group");
    }

    /**
     * Group C; the retry_count, retry_step and retry_success methods test their own literals.
     */
    public static boolean isRetryAttemptCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "retry_attempt_corridor");
    }

    public static boolean isRetryCountCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "retry_count_corridor");
    }

    public static boolean isRetryStepCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "retry_step_corridor");
    }

    public static boolean isRetryStepCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "retry_step_corridor_variant");
    }

    public static boolean isRetrySuccessCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "retry_success_corridor");
    }

    public static boolean isRevenueCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "revenue_corridor");
    }

    public static boolean isRigel() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "rigel");
    }

    public static boolean isSadachbia() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "sadachbia");
    }

    public static boolean isSadalmelik() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "sadalmelik");
    }

    public static boolean isSadalsuud() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "sadalsuud");
    }

    public static boolean isSadr() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "sadr");
    }

    public static boolean isSaiph() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "saiph");
    }

    public static boolean isSargas() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "sargas");
    }

    /**
     * Group C; the surrounding single-word names read group B.
     */
    public static boolean isScaledCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "scaled_corridor");
    }

    public static boolean isSchedar() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "schedar");
    }

    public static boolean isScheduledCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "scheduled_corridor");
    }

    public static boolean isScheduledRetryCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "scheduled_retry_corridor");
    }

    /**
     * Its _extra, _late and _variant forms are tested by the three methods that follow, and each
     * is a distinct literal.
     */
    public static boolean isSecondaryCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "secondary_corridor");
    }

    public static boolean isSecondaryCorridorExtra() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "secondary_corridor_extra");
    }

    public static boolean isSecondaryCorridorLate() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "secondary_corridor_late");
    }

    public static boolean isSecondaryCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "secondary_corridor_variant");
    }

    public static boolean isSegin() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "segin");
    }

    public static boolean isSessionCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "session_corridor");
    }

    public static boolean isShaula() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "shaula");
    }

    public static boolean isSheliak() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "sheliak");
    }

    public static boolean isSheratan() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "sheratan");
    }

    public static boolean isSimpleFailCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "simple_fail_corridor");
    }

    public static boolean isSingleFactorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "single_factor_corridor");
    }

    public static boolean isSingleRetryFactorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "single_retry_factor_corridor");
    }

    public static boolean isSirius() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "sirius");
    }

    public static boolean isSirrah() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "sirrah");
    }

    public static boolean isSkat() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "skat");
    }

    /**
     * Group C, one more alternative value of the corridor field.
     */
    public static boolean isSplitCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "split_corridor");
    }

    public static boolean isStandardFailCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "standard_fail_corridor");
    }

    /**
     * "step_corridor_variant" and the step_count family below are separate values.
     */
    public static boolean isStepCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "step_corridor");
    }

    public static boolean isStepCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "step_corridor_variant");
    }

    public static boolean isStepCountCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "step_count_corridor");
    }

    public static boolean isStepCountCorridorExtra() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "step_count_corridor_extra");
    }

    public static boolean isStepCountCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "step_count_corridor_variant");
    }

    public static boolean isSualocin() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "sualocin");
    }

    /**
     * Its _variant form is tested next, on the same group C field.
     */
    public static boolean isSuccessHalfCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "success_half_corridor");
    }

    public static boolean isSuccessHalfCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "success_half_corridor_variant");
    }

    public static boolean isSuccessStepCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "success_step_corridor");
    }

    public static boolean isSulafat() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "sulafat");
    }

    public static boolean isSyrma() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "syrma");
    }

    /**
     * Begins the tag family: base, fail, floor, ratio and scale, each a separate literal.
     */
    public static boolean isTagBaseCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "tag_base_corridor");
    }

    public static boolean isTagFailCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "tag_fail_corridor");
    }

    public static boolean isTagFloorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "tag_floor_corridor");
    }

    public static boolean isTagRatioCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "tag_ratio_corridor");
    }

    public static boolean isTagScaleCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "tag_scale_corridor");
    }

    public static boolean isTalitha() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "talitha");
    }

    public static boolean isTania() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "tania");
    }

    public static boolean isTaygeta() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "taygeta");
    }

    public static boolean isTegmine() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "tegmine");
    }

    public static boolean isTejat() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "tejat");
    }

    /**
     * Group C; the triple_* methods below use other literals.
     */
    public static boolean isThreeFactorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "three_factor_corridor");
    }

    public static boolean isTierCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "tier_corridor");
    }

    public static boolean isTierCorridorLate() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "tier_corridor_late");
    }

    public static boolean isTrendCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "trend_corridor");
    }

    public static boolean isTripleCapCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "triple_cap_corridor");
    }

    public static boolean isTripleRetryFactorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "triple_retry_factor_corridor");
    }

    public static boolean isTripleStepCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "triple_step_corridor");
    }

    public static boolean isTureis() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "tureis");
    }

    public static boolean isTwoStepCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "two_step_corridor");
    }

    /**
     * The unit_factor methods below test longer, distinct values.
     */
    public static boolean isUnitCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "unit_corridor");
    }

    public static boolean isUnitFactorCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "unit_factor_corridor");
    }

    public static boolean isUnitFactorCorridorVariant() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "unit_factor_corridor_variant");
    }

    public static boolean isUnukalhai() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "unukalhai");
    }

    /**
     * Reads group C although its literal ends in "plan" rather than "corridor".
     */
    public static boolean isUserEcpmFloorPlan() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "user_ecpm_floor_plan");
    }

    /**
     * Group B, like the other single-word names.
     */
    public static boolean isVega() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "vega");
    }

    public static boolean isVindemiatrix() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "vindemiatrix");
    }

    public static boolean isWasat() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "wasat");
    }

    public static boolean isWazn() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "wazn");
    }

    public static boolean isWezen() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "wezen");
    }

    /**
     * Group C; isWideCorridor and isWideFailCorridor test separate values.
     */
    public static boolean isWideBandCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "wide_band_corridor");
    }

    public static boolean isWideCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "wide_corridor");
    }

    public static boolean isWideFailCorridor() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupC(), "wide_fail_corridor");
    }

    public static boolean isYed() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "yed");
    }

    public static boolean isYildun() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "yildun");
    }

    public static boolean isZaniah() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "zaniah");
    }

    public static boolean isZaurak() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "zaurak");
    }

    public static boolean isZavijava() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "zavijava");
    }

    public static boolean isZibal() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "zibal");
    }

    public static boolean isZosma() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "zosma");
    }

    /**
     * The last top-level named check; the Extra class below continues the same group B pattern.
     */
    public static boolean isZuben() {
        return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "zuben");
    }

    /** Named group B checks (the switch group, as the mapped ones show). */
    public abstract static class Extra {

        /**
         * Extra methods are reached as FeatureFlags.Extra.isArneb() and the like; each makes its
         * own fresh group B read.
         */
        public static boolean isArneb() {
            return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "arneb");
        }

        /**
         * Group B; independent of every group C check.
         */
        public static boolean isCanopus() {
            return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "canopus");
        }

        public static boolean isChara() {
            return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "chara");
        }

        public static boolean isDschubba() {
            return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "dschubba");
        }

        public static boolean isGienah() {
            return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "gienah");
        }

        public static boolean isMebsuta() {
            return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "mebsuta");
        }

        public static boolean isMegrez() {
            return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "megrez");
        }

        public static boolean isMerak() {
            return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "merak");
        }

        public static boolean isScheat() {
            return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "scheat");
        }

        public static boolean isSpica() {
            return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "spica");
        }

        /**
         * Last method of Extra; a new name added here follows the same read-and-compare shape.
         */
        public static boolean isThuban() {
            return StringUtils.isEqual(VSPUtils.getInstance().getAbGroupB(), "thuban");
        }
    }

    // endregion

    // region --- insert sub-group checks (AEMaxInsertManager) --- //

    /**
     * Sub-groups of an interstitial group, read from the extra A/B field that the base group's
     * config carries (ExtraBusinessHelperByBase.isExtraAbtest), one literal each.
     */
    public static boolean isFs77008GroupA() {
        // Compares the static ExtraBusinessHelperByBase.isExtraAbtest field, not a VSPUtils group,
        // with "fs77008_group_a". The literal is passed as the first argument, the reverse of the
        // order used above.
        return StringUtils.isEqual("fs77008_group_a", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Under equality, one field value can satisfy at most one sub-group literal, so this and
     * isFs77008GroupA are alternatives.
     */
    public static boolean isFs77008GroupB() {
        return StringUtils.isEqual("fs77008_group_b", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * isFs77010 on group B is not consulted, so a caller wanting both the base group and this
     * sub-group must call both.
     */
    public static boolean isFs77010GroupA() {
        return StringUtils.isEqual("fs77010_group_a", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    public static boolean isFs77010GroupB() {
        return StringUtils.isEqual("fs77010_group_b", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * The only sub-group check for "fs78016"; there is no group_b form.
     */
    public static boolean isFs78016GroupA() {
        return StringUtils.isEqual("fs78016_group_a", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * First of fourteen fs85026us sub-groups. Their suffix is "_group" followed directly by the
     * number, unlike the "_group_a" form above.
     */
    public static boolean isFs85026usGroup1() {
        // The field is read at call time, so these checks reflect isExtraAbtest only after
        // whatever assigns it has run.
        return StringUtils.isEqual("fs85026us_group1", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    public static boolean isFs85026usGroup2() {
        return StringUtils.isEqual("fs85026us_group2", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Same field and shape as the other fs85026us sub-groups, with the number 3.
     */
    public static boolean isFs85026usGroup3() {
        return StringUtils.isEqual("fs85026us_group3", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    public static boolean isFs85026usGroup4() {
        return StringUtils.isEqual("fs85026us_group4", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    public static boolean isFs85026usGroup5() {
        return StringUtils.isEqual("fs85026us_group5", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    public static boolean isFs85026usGroup6() {
        return StringUtils.isEqual("fs85026us_group6", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    public static boolean isFs85026usGroup7() {
        return StringUtils.isEqual("fs85026us_group7", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    public static boolean isFs85026usGroup8() {
        return StringUtils.isEqual("fs85026us_group8", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    public static boolean isFs85026usGroup9() {
        return StringUtils.isEqual("fs85026us_group9", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * "fs85026us_group10" is its own literal; a field value of "fs85026us_group1" is a different
     * string, so under equality this returns false for it.
     */
    public static boolean isFs85026usGroup10() {
        return StringUtils.isEqual("fs85026us_group10", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    public static boolean isFs85026usGroup11() {
        return StringUtils.isEqual("fs85026us_group11", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    public static boolean isFs85026usGroup12() {
        return StringUtils.isEqual("fs85026us_group12", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    public static boolean isFs85026usGroup13() {
        return StringUtils.isEqual("fs85026us_group13", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * The highest numbered fs85026us sub-group in the file.
     */
    public static boolean isFs85026usGroup14() {
        return StringUtils.isEqual("fs85026us_group14", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * Sub-group of the group B check isFs100007, decided from the extra field alone.
     */
    public static boolean isFs100007GroupA() {
        return StringUtils.isEqual("fs100007_group_a", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    public static boolean isFs100007GroupB() {
        return StringUtils.isEqual("fs100007_group_b", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    /**
     * The last of the three fs100007 sub-groups.
     */
    public static boolean isFs100007GroupC() {
        // The field is read on each call with no local copy, so two sub-group checks in a row can
        // see different values if isExtraAbtest is reassigned between them.
        return StringUtils.isEqual("fs100007_group_c", ExtraBusinessHelperByBase.isExtraAbtest);
    }

    // endregion
}
