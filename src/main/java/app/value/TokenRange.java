/*
 * Holds one token paired with a numeric min/max range; the fields are set once in the constructor
 * and exposed only through getters.
 */
package app.value;

import ad.almax.mediation.KatAdALMaxAdapter;

public class TokenRange {

    private String token;
    private double minValue;
    private double maxValue;

    public TokenRange(String tokens, int index, double minValue, double maxValue) {
        // Takes the token at index from the comma-separated tokens string via getSubStringAt.
        this.token = KatAdALMaxAdapter.getSubStringAt(tokens, ",", index);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public String getToken() {
        return token;
    }
}
