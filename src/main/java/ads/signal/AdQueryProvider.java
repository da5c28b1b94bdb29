package ads.signal;

import android.content.Context;

import com.unity3d.scar.adapter.common.a_2;

import java.util.List;

import ads.type.AdLoadConfig;

/**
 * Produces SCAR signals (query info). The adapter base k keeps one as its field a and hands it the
 * Unity SDK's three signal requests (a, b, c); query and queryAd ask for one signal each, the first
 * under the key of its format, the second under the key it is given.
 */
public interface AdQueryProvider {
    void a(Context context, List<String> formats, fa.b_2 listener);

    void b(Context context, boolean withBanner, fa.b_2 listener);

    void c(Context context, String queryKey, AdLoadConfig adLoadConfig, fa.b_2 listener);

    void query(Context context, AdLoadConfig adType, a_2 listener, AdQueryCallback callback);

    void queryAd(Context context, String adUnitId, AdLoadConfig adType, a_2 listener, AdQueryCallback callback);
}
