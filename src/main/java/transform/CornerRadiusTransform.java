package transform;

import ad.ui.RoundedCornersTransformation;

/**
 * The rounded-corner transformation under the name the end-card views use.
 */
public class CornerRadiusTransform extends RoundedCornersTransformation {
    public CornerRadiusTransform(int radius) {
        super(radius);
    }
}
