package decision2;

/**
 * Values the game hands over for the ADX request parameters.
 */
public abstract class AdxParamsHelper {

    /** The decision session id last sent by the game (JsCallJava.callNativeDecisionInfo). */
    public static volatile String sessionId;
}
