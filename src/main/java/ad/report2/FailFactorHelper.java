package ad.report2;

/**
 * Another name for MaxSdkUtils' fail-factor calculations.
 */
public abstract class FailFactorHelper extends MaxSdkUtils {

    /**
     * The floor helpers' form of getFailFactorBy85017: failStep failures make one step, each step
     * multiplies by failFactorBase (both overridable per unit by the extra-multi config).
     */
    public static double getFailFactor(String unitId, int failStep, double failFactorBase, int continueFailNum) {
        return getFailFactorBy85017(unitId, failStep, failFactorBase, continueFailNum);
    }
}
