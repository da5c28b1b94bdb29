/*
 * Abstract BaseAbHelper subtype that only adds a process-wide mutable threshold, 0.7 by default.
 */
package app.config2;

public abstract class RatioConfig extends BaseAbHelper {

    public static double threshold = 0.7;

}
