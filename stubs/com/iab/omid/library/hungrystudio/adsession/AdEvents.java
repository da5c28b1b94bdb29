// Stand-in for the IAB Open Measurement SDK's AdEvents (impression and load events of a session).
// Nothing is measured or sent: the events are accepted once the session exists.
package com.iab.omid.library.hungrystudio.adsession;

import com.iab.omid.library.hungrystudio.adsession.media.VastProperties;

public final class AdEvents {
    private AdEvents() {
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        if (adSession == null) throw new IllegalArgumentException("AdSession is null");
        return new AdEvents();
    }

    public void impressionOccurred() {
    }

    public void loaded() {
    }

    public void loaded(VastProperties vastProperties) {
        if (vastProperties == null) throw new IllegalArgumentException("VastProperties is null");
    }
}
