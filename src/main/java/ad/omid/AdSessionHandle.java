/*
 * Session operations a caller uses without touching the SDK: registering the ad view, managing
 * friendly obstructions, getting ad events, and starting and finishing the session.
 */
package ad.omid;

import android.view.View;

public interface AdSessionHandle {
    void addFriendlyObstruction(View view, OmidFobReason omidFobReason, String description) throws OmidException;

    void finish() throws OmidException;

    AdEvents2 getAdEvents() throws OmidException;

    void registerAdView(View view) throws OmidException;

    void removeAllFriendlyObstructions() throws OmidException;

    void start() throws OmidException;
}
