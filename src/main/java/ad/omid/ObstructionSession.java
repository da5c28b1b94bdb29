/*
 * Extends OmidSession with a stored list of FriendlyObstruction entries that are pushed into the
 * SDK session in one batch. Call setObstructions before addFriendlyObstructions; both methods use
 * the protected obstructions field inherited from OmidSession.
 */
package ad.omid;

import com.iab.omid.library.hungrystudio.adsession.AdSession;

import java.util.Iterator;
import java.util.List;

public abstract class ObstructionSession extends OmidSession {
    public ObstructionSession(AdSession adSession) {
        super(adSession);
    }

    /**
     * Registers each stored obstruction in list order through the inherited
     * addFriendlyObstruction. A null or empty list does nothing. The first failure stops the loop,
     * including an element that is not a FriendlyObstruction or an entry with a null view. Entries
     * before it stay registered and entries after it are not registered.
     */
    public void addFriendlyObstructions() throws OmidException {
        if (this.obstructions != null && !this.obstructions.isEmpty()) {
            try {
                Iterator it = this.obstructions.iterator();
                while (it.hasNext()) {
                    FriendlyObstruction fobInfo = (FriendlyObstruction) it.next();
                    new StringBuilder().append("addFOBInfoAdSession view : ").append(fobInfo.getView().toString()).append(" , fob : ").append(fobInfo.getReason());
                    addFriendlyObstruction(fobInfo.getView(), fobInfo.getReason(), fobInfo.getDescription());
                }
            } catch (Exception e) {
                throw new OmidException("Failed to add friendly obstruction", e);
            }
        }
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes to that list show up in
     * the next batch.
     */
    public void setObstructions(List list) {
        this.obstructions = list;
    }
}
