/*
 * Supplies the view an ad adapter renders, for BannerAd to retrieve.
 */
package ad.model;

import android.view.View;

public interface AdViewProvider {
    View getAdView();
}
