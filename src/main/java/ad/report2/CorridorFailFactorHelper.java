package ad.report2;

/**
 * Another name for MaxSdkUtils' fail-factor calculations.
 */
public abstract class CorridorFailFactorHelper extends MaxSdkUtils {
}
