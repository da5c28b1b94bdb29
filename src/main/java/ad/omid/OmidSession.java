/*
 * Adapts an OM SDK AdSession to the AdSessionHandle interface and turns every SDK exception into
 * an OmidException whose message names the failed step. create builds the SDK session and wraps
 * it. The ad and video event reporters come from OmidAdEventsWrapper and OmidMediaEventsWrapper,
 * both built on the same session. The protected obstructions list is read and written only by
 * subclasses such as ObstructionSession.
 */
package ad.omid;

import android.view.View;

import com.iab.omid.library.hungrystudio.adsession.AdSession;
import com.iab.omid.library.hungrystudio.adsession.AdSessionConfiguration;
import com.iab.omid.library.hungrystudio.adsession.AdSessionContext;
import com.iab.omid.library.hungrystudio.adsession.FriendlyObstructionPurpose;

import java.util.List;

public class OmidSession implements AdSessionHandle {
    /**
     * Fixed at construction, so every call on this object reaches the same SDK session.
     */
    private final AdSession adSession;
    protected List obstructions;

    public OmidSession(AdSession adSession) {
        this.adSession = adSession;
    }

    /**
     * Any exception from AdSession.createAdSession comes back as OmidException. On success the
     * handle returned is an OmidSession.
     */
    public static AdSessionHandle create(AdSessionConfiguration configuration, AdSessionContext context) throws OmidException {
        try {
            AdSession session = AdSession.createAdSession(configuration, context);
            return new OmidSession(session);
        } catch (Exception e) {
            throw new OmidException("Failed to create AdxSession", e);
        }
    }

    @Override
    public AdEvents2 getAdEvents() throws OmidException {
        return OmidAdEventsWrapper.create(this.adSession);
    }

    @Override
    public void removeAllFriendlyObstructions() throws OmidException {
        try {
            this.adSession.removeAllFriendlyObstructions();
        } catch (Exception e) {
            throw new OmidException("Failed to remove all friendly obstructions", e);
        }
    }

    @Override
    public void registerAdView(View view) throws OmidException {
        try {
            this.adSession.registerAdView(view);
        } catch (Exception e) {
            throw new OmidException("Failed to register ad view", e);
        }
    }

    /**
     * Not part of AdSessionHandle, so callers need the concrete type to reach it.
     */
    public VideoEvents getVideoEvents() throws OmidException {
        return OmidMediaEventsWrapper.create(this.adSession);
    }

    @Override
    public void finish() throws OmidException {
        try {
            this.adSession.finish();
        } catch (Exception e) {
            throw new OmidException("Failed to finish AdxSession", e);
        }
    }

    @Override
    public void start() throws OmidException {
        try {
            this.adSession.start();
        } catch (Exception e) {
            throw new OmidException("Failed to start AdxSession", e);
        }
    }

    @Override
    public void addFriendlyObstruction(View view, OmidFobReason omidReason, String description) throws OmidException {
        try {
            switch (omidReason) {
                case FOB_CLOSE_AD:
                    this.adSession.addFriendlyObstruction(view, FriendlyObstructionPurpose.CLOSE_AD, description);
                    break;
                case FOB_NOT_VISIBLE:
                    this.adSession.addFriendlyObstruction(view, FriendlyObstructionPurpose.NOT_VISIBLE, description);
                    break;
                case FOB_VIDEO_CONTROLS:
                    this.adSession.addFriendlyObstruction(view, FriendlyObstructionPurpose.VIDEO_CONTROLS, description);
                    break;
                case FOB_OTHER:
                    this.adSession.addFriendlyObstruction(view, FriendlyObstructionPurpose.OTHER, description);
                    break;
                default:
                    throw new OmidException("Unsupported FriendlyObstructionPurpose: " + omidReason);
            }
        } catch (Exception e) {
            throw new OmidException("Failed to add friendly obstruction", e);
        }
    }
}
