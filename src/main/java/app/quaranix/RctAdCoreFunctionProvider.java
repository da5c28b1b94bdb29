/*
 * Bridges a React Native layer to the ad SDK facades for interstitial, rewarded and banner
 * placements identified by codeId. Status queries and value writes delegate to AdSdkConfigFacade's
 * status, event and info facades and return their results unchanged. Load and show calls register
 * a per-codeId listener whose callbacks serialize the RctAdTrackConfig with Gson. Load and display
 * outcomes settle the caller's Promise with an action/trackConfig map, while revenue, click,
 * hidden and reward events go out through RctBridgeEventEmitter. DTB load results are stored in
 * the shared extras map, and putExtraValue takes each one out once.
 */
package app.quaranix;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.zaldetec.juggle.ad.almax.api.RctAdTrackConfig;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import ad2.AdSdkConfigFacade;

import app.ad.convert.GsonUtils;
import app.ad.convert.RctDataReporterHelper;
import app.react.RctBridgeEventEmitter;

import diagnostics2.ExceptionReporter;

import listener.AdCallbackListener;
import listener.AdCloseListener;
import listener.AdEventListener;
import listener.AdLoadCallback;
import listener.AdShowListener;

import java.util.HashMap;
import java.util.Map;

/**
 * RN桥接广告
 */
public class RctAdCoreFunctionProvider {

    /**
     * The single instance comes from InstanceHolder, whose static field is created when the holder
     * is first touched here.
     */
    public static RctAdCoreFunctionProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holds the last DTB outcome under "amazon_ad_error" or "amazon_ad_response", written by the
     * loadInterDTBAd callbacks. A later result under the same key overwrites the earlier one until
     * putExtraValue removes it.
     */
    private Map extras = new HashMap();

    /**
     * 插屏是否已经准备
     * @param codeId value
     * @return 是与否
     */
    public boolean isInterReady(String codeId){

        // The answer comes from the status facade's isStatusReady for this codeId.
        return AdSdkConfigFacade.SdkStatusFacade.isStatusReady(codeId);
    }

    /**
     * 插屏缓存是否有效
     * @param codeId value
     * @return 是与否
     */
    public boolean isInterCached(String codeId){
        // Backed by isStatusValid on the status facade, with the boolean returned as is.
        return AdSdkConfigFacade.SdkStatusFacade.isStatusValid(codeId);
    }

    /**
     * 插屏是否已经加载
     * @param codeId value
     * @return 是与否
     */
    public boolean isInterValid(String codeId){
        // Backed by isStatusPending on the status facade.
        return AdSdkConfigFacade.SdkStatusFacade.isStatusPending(codeId);
    }

    /**
     * 插屏状态查询
     * @param codeId value
     * @return 是与否
     */
    public boolean isInterAvailable(String codeId){
        // Backed by isStatusOn on the status facade.
        return AdSdkConfigFacade.SdkStatusFacade.isStatusOn(codeId);
    }

    /**
     * 写入插屏数据
     * @param key name
     * @param adType valueOf
     * @param jsonValue value
     * @return 是与否
     */
    public boolean setInterValue(String key,String adType,String jsonValue){
      // All three strings go unchanged to checkStatusString, and its boolean is returned.
      return AdSdkConfigFacade.SdkStatusFacade.checkStatusString(key,adType, jsonValue);
    }

    /**
     * 写入额外数据
     * @param key name
     * @param adType valueOf
     * @param jsonValue value
     * @return 是与否
     */
    public boolean putExtraValue(String key,String adType,String jsonValue){
        // remove both reads and clears the entry, so a stored DTB object feeds at most one call.
        // Only an adType equal to a stored key such as "amazon_ad_response" finds anything.
        Object valueObj = extras.remove(adType);
        // Example: after onHuDTBAdLoadSuccess, putExtraValue("k", "amazon_ad_response", "{}")
        // passes the DTBAdResponse object. A second identical call passes the string "{}" because
        // the entry is gone.
        return AdSdkConfigFacade.SdkStatusFacade.checkStatusObject(key,adType, valueObj==null? jsonValue:valueObj);
    }

    /**
     * 加载插屏
     * @param codeId value
     * @param promise value
     */
    public void loadInter(String codeId, Promise promise){
        // The listener captures codeId and promise, so its callbacks answer this particular
        // caller. Load success and failure settle the promise, while revenue is pushed as a
        // separate event.
        AdSdkConfigFacade.SdkStatusFacade.setStatusListener(codeId, new AdEventListener() {
            @Override
            public void onHuInterRevenue(RctAdTrackConfig trackConfig) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    // Revenue goes to the emitter tagged with codeId and leaves the promise alone.
                    // A failure here is only reported, not rejected.
                    RctBridgeEventEmitter.getInstance().sendInterRevenue(codeId,trackData);
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$2", "onHuInterRevenue");
                }
            }

            @Override
            public void onHuInterLoadFail(RctAdTrackConfig trackConfig) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    WritableMap writableMap = Arguments.createMap();
                    // The action field tells JS which outcome arrived. Failure is resolved like
                    // success, so the promise is rejected only when building or resolving this map
                    // throws.
                    writableMap.putString("action","onHuInterLoadFail");
                    writableMap.putString("trackConfig", trackData);
                    // With a null promise nothing is resolved, but the callback still completes
                    // without error.
                    if(promise != null) {
                        promise.resolve(writableMap);
                    }
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$2", "onHuInterLoadFail");
                    // Reports the exception and rejects the promise; the helper itself handles a
                    // null promise.
                    promiseRejectWithException(promise,e);
                }
            }

            @Override
            public void onHuInterLoadSuccess(RctAdTrackConfig trackConfig) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("action","onHuInterLoadSuccess");
                    writableMap.putString("trackConfig", trackData);
                    if(promise != null) {
                        promise.resolve(writableMap);
                    }
                }catch (Exception e){
                    // Same handling as the failure branch: report under this callback's name, then
                    // reject.
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$2", "onHuInterLoadSuccess");
                    promiseRejectWithException(promise,e);
                }
            }
        });
    }

    /**
     * 插屏代码请求
     * @param codeId
     * @param width
     * @param height
     * @param slotId
     */
    public void loadInterDTBAd(String codeId, int width, int height, String slotId, Promise promise){
        try {
            // Width, height and slotId go to requestStatus. Its callback receives either an
            // AdError or a DTBAdResponse, which are kept in extras for putExtraValue.
            AdSdkConfigFacade.SdkStatusFacade.requestStatus(codeId, width, height, slotId, new AdLoadCallback() {
                @Override
                public void onHuDTBAdLoadFail(RctAdTrackConfig adTrackConfig, AdError error) {
                    try{
                        // Stored before serialization, so the error stays in extras even if
                        // building the map below throws.
                        extras.put("amazon_ad_error",error);//存入额外数据
                        String trackData = GsonUtils.getGson().toJson(adTrackConfig);
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("action","onHuDTBAdLoadFail");
                        writableMap.putString("trackConfig", trackData);
                        if(promise != null) {
                            promise.resolve(writableMap);
                        }
                    }catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$5", "onHuDTBAdLoadFail");
                        promiseRejectWithException(promise,e);
                    }

                }

                @Override
                public void onHuDTBAdLoadSuccess(RctAdTrackConfig adTrackConfig, DTBAdResponse dtbAdResponse) {
                    try{
                        // Stored first for the same reason. It replaces any earlier response for
                        // the next putExtraValue with adType "amazon_ad_response".
                        extras.put("amazon_ad_response",dtbAdResponse);//存入额外数据
                        String trackData = GsonUtils.getGson().toJson(adTrackConfig);
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("action","onHuDTBAdLoadSuccess");
                        writableMap.putString("trackConfig", trackData);
                        if(promise != null) {
                            promise.resolve(writableMap);
                        }
                    }catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$5", "onHuDTBAdLoadSuccess");
                        promiseRejectWithException(promise,e);
                    }
                }
            });
        }catch (Exception e){
            // This outer catch only sees exceptions thrown synchronously by requestStatus;
            // callback failures are handled inside each callback.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider", "loadInterDTBAd");
            promiseRejectWithException(promise,e);
        }

    }

    /**
     * 展示插屏
     * @param codeId value
     * @param jsonValue 额外配置
     * @param promise value
     */
    public void showInterAd(String codeId,String jsonValue, Promise promise){
        // Display success and failure settle the promise; hidden and click are pushed through the
        // emitter keyed by codeId.
        AdSdkConfigFacade.SdkStatusFacade.setStatusCallback(codeId, new AdCallbackListener() {
            @Override
            public void onHuInterDisplayFailed(RctAdTrackConfig trackConfig) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("action","onHuInterDisplayFailed");
                    writableMap.putString("trackConfig", trackData);
                    if(promise != null) {
                        promise.resolve(writableMap);
                    }
                }catch (Exception e){
                    // A serialization or resolve failure is reported, then turned into a
                    // rejection.
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$4", "onHuInterDisplayFailed");
                    promiseRejectWithException(promise,e);
                }
            }

            @Override
            public void onHuInterAdHidden(RctAdTrackConfig trackConfig) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    // Hidden events never touch the promise, so they reach JS however many times
                    // they fire.
                    RctBridgeEventEmitter.getInstance().sendInterHidden(codeId,trackData);
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$4", "onHuInterAdHidden");
                }

            }

            @Override
            public void onHuInterDisplayed(RctAdTrackConfig trackConfig) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("action","onHuInterDisplayed");
                    writableMap.putString("trackConfig", trackData);
                    if(promise != null) {
                        promise.resolve(writableMap);
                    }
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$4", "onHuInterDisplayed");
                    promiseRejectWithException(promise,e);
                }

            }

            @Override
            public void onHuInterClicked(RctAdTrackConfig trackConfig) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    // Click events also go only through the emitter, with the serialized
                    // trackConfig.
                    RctBridgeEventEmitter.getInstance().sendInterClick(codeId,trackData);
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$4", "onHuInterClicked");
                }

            }
        });
    }



    /**
     * 激励视频是否已经准备
     * @param codeId
     * @return 是与否
     */
    public boolean isRewardReady(String codeId){

        // Backed by the event facade's isEventReported.
        return AdSdkConfigFacade.SdkEventFacade.isEventReported(codeId);

    }

    /**
     * 激励视频缓存是否有效
     * @param codeId
     * @return 是与否
     */
    public boolean isRewardLoaded(String codeId){

        // Backed by isEventEnabled on the event facade.
        return AdSdkConfigFacade.SdkEventFacade.isEventEnabled(codeId);

    }

    /**
     * 激励视频是否已经加载
     * @param codeId
     * @return 是与否
     */
    public boolean isRewardValid(String codeId){
        // Backed by isEventBlocked on the event facade.
        return AdSdkConfigFacade.SdkEventFacade.isEventBlocked(codeId);
    }

    /**
     * 写入数据
     * @param key
     * @param adType
     * @param jsonValue
     * @return 是与否
     */
    public boolean setRewardValue(String key,String adType,String jsonValue){
        // The strings go unchanged to checkEventValue. Unlike putExtraValue, extras is not
        // consulted.
        return AdSdkConfigFacade.SdkEventFacade.checkEventValue(key,adType, jsonValue);
    }


    /**
     * 加载激励视频
     * @param codeId
     * @param promise
     */
    public void loadReward(String codeId, Promise promise){
        // Load success and failure resolve the promise. User-rewarded and revenue events are
        // emitted separately for this codeId.
        AdSdkConfigFacade.SdkEventFacade.setEventListener(codeId, new AdShowListener() {
            @Override
            public void onHuRewardLoadSuccess(RctAdTrackConfig trackConfig) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("action","onHuRewardLoadSuccess");
                    writableMap.putString("trackConfig", trackData);
                    if(promise != null) {
                        promise.resolve(writableMap);
                    }
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$1", "onHuRewardLoadSuccess");
                    promiseRejectWithException(promise,e);
                }

            }

            @Override
            public void onHuUserRewarded(RctAdTrackConfig trackConfig) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    // The reward grant is forwarded as its own emitter event, not through the load
                    // promise.
                    RctBridgeEventEmitter.getInstance().sendRewardUserRewarded(codeId,trackData);
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$1", "onHuUserRewarded");
                }
            }

            @Override
            public void onHuRewardLoadFail(RctAdTrackConfig trackConfig) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("action","onHuRewardLoadFail");
                    writableMap.putString("trackConfig", trackData);
                    if(promise != null) {
                        promise.resolve(writableMap);
                    }
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$1", "onHuRewardLoadFail");
                    promiseRejectWithException(promise,e);
                }

            }

            @Override
            public void onHuRewardRevenue(RctAdTrackConfig trackConfig) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    // Revenue is serialized and emitted like the interstitial case; errors are
                    // only reported.
                    RctBridgeEventEmitter.getInstance().sendRewardRevenue(codeId,trackData);
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$1", "onHuRewardRevenue");
                }
            }
        });
    }

    /**
     * 展示激励视频
     * @param codeId
     * @param jsonValue    --额外参数
     * @param promise
     */
    public void showRewardAd(String codeId, String jsonValue, Promise promise){
        // Display outcomes settle the promise; click and hidden events go to the emitter.
        AdSdkConfigFacade.SdkEventFacade.setEventCallback(codeId, new AdCloseListener() {
            @Override
            public void onHuRewardDisplayFailed(RctAdTrackConfig trackConfig) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("action","onHuRewardDisplayFailed");
                    writableMap.putString("trackConfig", trackData);
                    if(promise != null) {
                        promise.resolve(writableMap);
                    }
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$3", "onHuRewardDisplayFailed");
                    promiseRejectWithException(promise,e);
                }

            }

            @Override
            public void onHuRewardClicked(RctAdTrackConfig trackConfig) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    RctBridgeEventEmitter.getInstance().sendRewardClick(codeId,trackData);
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$3", "onHuRewardClicked");
                }

            }

            @Override
            public void onHuRewardDisplayed(RctAdTrackConfig trackConfig) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("action","onHuRewardDisplayed");
                    writableMap.putString("trackConfig", trackData);
                    if(promise != null) {
                        promise.resolve(writableMap);
                    }
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$3", "onHuRewardDisplayed");
                    promiseRejectWithException(promise,e);
                }

            }

            @Override
            public void onHuRewardAdHidden(RctAdTrackConfig trackConfig, boolean onReward) {
                try{
                    String trackData = GsonUtils.getGson().toJson(trackConfig);
                    // The SDK's onReward flag is passed through unchanged as the third argument
                    // next to the serialized trackConfig.
                    RctBridgeEventEmitter.getInstance().sendRewardHidden(codeId,trackData,onReward);
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider$3", "onHuRewardAdHidden");
                }

            }
        });
    }

    /**
     * 横幅缓存是否有效
     * @param codeId value
     * @return 是与否
     */
    public boolean isBannerLoaded(String codeId){
        // Banner cache state comes from the event facade's isEventLogged.
        return AdSdkConfigFacade.SdkEventFacade.isEventLogged(codeId);
    }

    /**
     * 写入数据
     * @param key  横幅
     * @param adType action
     * @param jsonValue value
     * @return 是与否
     */
    public boolean setBannerValue(String key,String adType,String jsonValue){
        // Unlike setRewardValue, this goes through checkEventObject, with the string passed as the
        // object value.
        return AdSdkConfigFacade.SdkEventFacade.checkEventObject(key,adType, jsonValue);
    }

    /**
     * 获取广告信息
     * @return value
     */
    public String getAdInfo(){
        // Returns the info facade's SDK token string as is.
        return AdSdkConfigFacade.SdkInfoFacade.getSdkToken();
    }

    /**
     * Private, so the instance can only come from InstanceHolder.
     */
    private RctAdCoreFunctionProvider(){

    }

    private abstract static class InstanceHolder {
        private static final RctAdCoreFunctionProvider INSTANCE = new RctAdCoreFunctionProvider();

        static RctAdCoreFunctionProvider getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    /**
     * Rejects and reports a callback failure; any exception raised while doing so is caught and
     * reported too.
     */
    private void promiseRejectWithException(Promise promise, Exception exception){
        try{
            if(promise != null){
                // A null promise skips rejection, but the report on the next line still runs.
                promise.reject(exception);
            }
            // Only the exception message is reported, which may be null.
            RctDataReporterHelper.reportRctPromiseReject(exception.getMessage());
        }catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAdCoreFunctionProvider", "promiseRejectWithException");
            // Combines both messages. For example, e with message "x" and exception with message
            // "y" give "x ---###--- y".
            String errorInfo = e.getMessage()+" ---###--- "+exception.getMessage();
            RctDataReporterHelper.reportRctPromiseRejectError(errorInfo);
        }

    }

}
