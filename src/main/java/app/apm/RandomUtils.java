/*
 * Returns true with probability percentage/100: 0 or less never passes, 100 or more always does.
 */
package app.apm;

import java.util.concurrent.ThreadLocalRandom;

public abstract class RandomUtils {

    public static boolean isSampled(int percentage) {
        return ThreadLocalRandom.current().nextInt(100) < percentage;
    }
}
