package ad.omid;

import android.view.View;

/**
 * A view over the ad that measurement is told to ignore, with its reason and an optional
 * description.
 */
public class FriendlyObstruction {
    private final View view;
    private final OmidFobReason reason;
    private final String description;

    private FriendlyObstruction(View view, OmidFobReason reason, String description) {
        this.view = view;
        this.reason = reason;
        this.description = description;
    }

    public static FriendlyObstruction create(View view, OmidFobReason reason) {
        return new FriendlyObstruction(view, reason, null);
    }

    public static FriendlyObstruction createWithDescription(View view, OmidFobReason reason, String description) {
        return new FriendlyObstruction(view, reason, description);
    }

    public View getView() {
        return view;
    }

    public OmidFobReason getReason() {
        return reason;
    }

    public String getDescription() {
        return description;
    }
}
