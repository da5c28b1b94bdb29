package ads.signal;

import android.content.Context;

import com.unity3d.scar.adapter.common.DispatchGroup;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;

import java.util.List;

import ads.type.AdLoadConfig;

/**
 * Produces SCAR signals (query info). The adapter base ScarAdapterBase keeps one as its field
 * _signalCollector and hands it the Unity SDK's three signal requests (the two getSCARBiddingSignals
 * and getSCARSignal); query and queryAd ask for one signal each, the first under the key of its
 * format, the second under the key it is given.
 */
public interface AdQueryProvider {
    void getSCARBiddingSignals(Context context, List<String> formats, ISignalCollectionListener listener);

    void getSCARBiddingSignals(Context context, boolean withBanner, ISignalCollectionListener listener);

    void getSCARSignal(Context context, String queryKey, AdLoadConfig adLoadConfig, ISignalCollectionListener listener);

    void query(Context context, AdLoadConfig adType, DispatchGroup listener, AdQueryCallback callback);

    void queryAd(Context context, String adUnitId, AdLoadConfig adType, DispatchGroup listener, AdQueryCallback callback);
}
