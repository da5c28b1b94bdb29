/*
 * Pairs the cs and cu strategy names that AEAlgorithm reads from its logic JSON with five mutable
 * doubles. The names are fixed at construction. The numbers change only through the setters.
 */
package app.ad.config;

public class StrategyPair {
    private String csStrategy;
    private String cuStrategy;

    /**
     * finalValue, initialValue, step and limit all start at -1.0, so reading -1.0 can mean the
     * setter was never called. Only bias starts at 0.0.
     */
    private double finalValue = -1.0;

    private double initialValue = -1.0;

    private double bias = 0.0;
    private double step = -1.0;
    private double limit = -1.0;


    /**
     * Either name may be an empty string, because AEAlgorithm reads them with optString.
     */
    public StrategyPair(String csStrategy, String cuStrategy) {
        this.csStrategy = csStrategy;
        this.cuStrategy = cuStrategy;
    }

    public String getCsStrategy() {
        return csStrategy;
    }

    public String getCuStrategy() {
        return cuStrategy;
    }

    public double getFinalValue() {
        return finalValue;
    }

    public double getInitialValue() {
        return initialValue;
    }

    public double getBias() {
        return bias;
    }

    public double getStep() {
        return step;
    }

    public double getLimit() {
        return limit;
    }

    public void setFinalValue(double finalValue) {
        this.finalValue = finalValue;
    }

    public void setInitialValue(double initialValue) {
        this.initialValue = initialValue;
    }

    public void setBias(double bias) {
        this.bias = bias;
    }

    public void setStep(double step) {
        this.step = step;
    }

    public void setLimit(double limit) {
        this.limit = limit;
    }

}
