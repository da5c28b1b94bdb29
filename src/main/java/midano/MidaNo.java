/*
 * Holds one plan's enabled flag and score plus optional per-unit scores, written by
 * PushParseHelper and read through getUnitScore. A unit score overrides the plan score only when
 * it is zero or above, because units start at -1.
 */
package midano;

import android.text.TextUtils;

import java.util.HashMap;

public class MidaNo {

    private String name;
    private String spKey;
    private boolean enabled;
    private float score;
    private HashMap/*<String, PushUnit>*/ units;

    public MidaNo(String name, String spKey, String[] unitKeys) {
        this.name = name;
        this.spKey = spKey;
        if (unitKeys == null) {
            return;
        }
        // The map exists only when unit keys were given; empty or null keys are skipped, and a
        // duplicate key still leaves a single PushUnit under that key.
        units = new HashMap();
        for (String one : unitKeys) {
            if (TextUtils.isEmpty(one)) {
                continue;
            }
            units.put(one, new PushUnit());
        }
    }

    public String getName() {
        return name;
    }

    public String getSpKey() {
        return spKey;
    }

    public PushUnit getUnit(String key) {
        if (units == null) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return (PushUnit) units.get(key);
    }

    /**
     * Example: enabled with plan score 5, a unit at -1 yields 5, a unit set to 8 yields 8, and a
     * disabled plan yields 0 whatever the scores are.
     */
    public float getUnitScore(String unitKey) {
        if (!enabled) {
            return 0.0f;
        }
        if (units == null) {
            return score;
        }
        // A null or unknown unitKey finds no unit and falls back to the plan score.
        PushUnit unit = (PushUnit) units.get(unitKey);
        if (unit == null) {
            return score;
        }
        float unitScore = unit.getScore();
        if (unitScore < 0) {
            return score;
        }
        return unitScore;
    }

    public float getScore() {
        return score;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public static class PushUnit {
        /**
         * -1 marks the score as unset so getUnitScore falls back to the plan score; zero counts as
         * a real score.
         */
        private float score = -1;

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }
}
