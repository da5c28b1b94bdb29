/*
 * Wraps an interstitial load listener so the emitter can queue the load and replay it later.
 */
package app.react;

import app.ads.interstitial.AdLoadListener2;

public class LoadInterAdEvent {

    private AdLoadListener2 interAd;

    public LoadInterAdEvent(AdLoadListener2 interAd) {
        this.interAd = interAd;
    }

    public AdLoadListener2 getInterAd(){
        return interAd;
    }
}
