package ad.omid;

import android.view.View;

import com.iab.omid.library.hungrystudio.adsession.AdSession;
import com.iab.omid.library.hungrystudio.adsession.AdSessionConfiguration;
import com.iab.omid.library.hungrystudio.adsession.AdSessionContext;

import java.util.List;

/**
 * A native video session: friendly obstructions, the ad view and the video events of one ad.
 */
public class OmidSessionWrapper extends ObstructionSession {

    public OmidSessionWrapper(AdSession adSession) {
        super(adSession);
    }

    public static OmidSessionWrapper create2(AdSessionConfiguration configuration, AdSessionContext context) throws OmidException {
        try {
            return new OmidSessionWrapper(AdSession.createAdSession(configuration, context));
        } catch (Exception e) {
            throw new OmidException("Failed to create AdxSession", e);
        }
    }

    public VideoPlayerListener getEvents() throws OmidException {
        return new OmidVideoPlayerEvents(getVideoEvents());
    }

    public void addFriendlyObstructions(List obstructions) throws OmidException {
        setObstructions(obstructions);
        addFriendlyObstructions();
    }

    /**
     * Adds the obstructions set before, registers the ad view, then starts the session.
     */
    public void startTracking(View adView) throws OmidException {
        addFriendlyObstructions();
        registerAdView(adView);
        start();
    }
}
