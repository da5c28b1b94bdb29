/*
 * Callback for ad events described by four strings, plus a separate close notification.
 */
package app.ad.logic;

public interface AdEventListener {

    void onEvent(String eventType, String adm, String placementName, String event);

    void onClose();
}
