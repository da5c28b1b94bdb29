package ad.request;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import ad.config.AdRequestConfig;

/**
 * Builds AdMob requests that always carry the configured request agent and AdMob network extras.
 */
public class AdRequestFactory {

    private AdRequestConfig requestInfo;

    /**
     * 构造函数：初始化 AdRequestFactory 实例。
     */
    public AdRequestFactory(AdRequestConfig requestInfo) {
        this.requestInfo = requestInfo;
    }

    /**
     * 构建并返回一个不带 adString 参数的 AdRequest 实例。
     * <p>
     * 该方法通过调用 createBuilder() 方法创建 AdRequest.Builder 实例，
     * 并使用 build() 方法构建 AdRequest 对象。
     *
     * @return 构建好的 AdRequest 实例
     */
    public AdRequest buildRequest() {
        return createBuilder().build();
    }

    /**
     * 构建并返回一个带 adString 参数的 AdRequest 实例。
     *
     * @param adString 广告字符串
     * @return 构建好的 AdRequest 实例
     */
    public AdRequest buildRequestWithAdString(String adString) {
        // An empty adString falls back to the plain request instead of setting an empty one.
        if (adString.isEmpty()) return buildRequest();
        return createBuilder().setAdString(adString).build();
    }

    /**
     * 创建并配置 AdRequest.Builder 实例。
     *
     * @return 配置好的 AdRequest.Builder 实例
     */
    public AdRequest.Builder createBuilder() {
        // A new builder on every call, so extra settings from one request never reach another.
        return new AdRequest.Builder().setRequestAgent(requestInfo.getRequestAgent()).addNetworkExtrasBundle(AdMobAdapter.class, requestInfo.getNetworkExtras());
    }
}
