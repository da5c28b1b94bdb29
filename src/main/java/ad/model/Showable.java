/*
 * Implemented by adapters that InterstitialAd2 can show.
 */
package ad.model;

public interface Showable {
    /**
     * 显示广告
     */
    void show();
}
