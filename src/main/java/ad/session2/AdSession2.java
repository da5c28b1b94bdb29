/*
 * An ad session built from a session id and a default AdStrategy, with start and stop methods.
 */
package ad.session2;

import java.util.HashMap;

import strategy.AdStrategy;

public class AdSession2 {
    static {
        new HashMap<>();
    }

    public AdSession2(String sessionId, AdStrategy defaultStrategy) {
    }

    public void start() {
    }

    public void stop() {
    }
}
