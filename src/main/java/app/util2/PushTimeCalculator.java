package app.util2;

import java.util.HashMap;

/**
 * Has no fields or methods, so an instance carries no state.
 */
public class PushTimeCalculator {
    public PushTimeCalculator() {
        new HashMap<>();
    }
}
