package scar.loader;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarBannerAdListenerWrapper;

import ads2.AdRequestFactory;
import scar.request.AdLoadListener;
import scar.request.AdRequest2;

/**
 * Loads a banner of the given size for a SCAR request into the banner container. Load errors go to
 * the error handler.
 */
public class BannerAdLoader {
    private final Context context;
    private final RelativeLayout container;
    private final AdRequestFactory requestFactory;
    private final AdRequest2 request;
    private final int width;
    private final int height;
    private final IAdsErrorHandler errorHandler;
    // The Unity listener of this load; the project calls none of its members.
    private final IScarBannerAdListenerWrapper listener;

    public BannerAdLoader(Context context, RelativeLayout container, AdRequestFactory requestFactory,
                          AdRequest2 request, int width, int height, IAdsErrorHandler errorHandler, IScarBannerAdListenerWrapper listener) {
        this.context = context;
        this.container = container;
        this.requestFactory = requestFactory;
        this.request = request;
        this.width = width;
        this.height = height;
        this.errorHandler = errorHandler;
        this.listener = listener;
    }

    public void load(final AdLoadListener loadListener) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(request.getAdUnitId());
        adView.setAdSize(new AdSize(width, height));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (loadListener != null) loadListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                errorHandler.handleError(GMAAdsError.InternalLoadError(request, loadAdError.getMessage()));
            }
        });
        container.addView(adView);
        adView.loadAd(requestFactory.buildRequestWithAdString(request.getAdString()));
    }
}
