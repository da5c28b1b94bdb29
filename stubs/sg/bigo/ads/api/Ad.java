// Stand-in for Bigo Ads' Ad (a loaded ad).
package sg.bigo.ads.api;

public interface Ad {
    AdBid getBid();

    String getCreativeId();

    boolean isExpired();

    void setAdInteractionListener(AdInteractionListener listener);

    void destroy();
}
