/*
 * Bridges a banner's MRAID-style page script and the HellaBannerView that hosts it. The script
 * calls event with a method name, and handleCall answers with a JSON string holding a "result"
 * value; unsupported methods instead push an 'error' event back to the page. Native code sends
 * events through injectJavaScript as mraid.emit calls run on the main thread. The page's open and
 * content-width calls are relayed to listeners set by the host.
 */
package com.hs.adx.hella.banner;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.Arrays;

import ad.ui.ContextRegistry;
import ad.ui.ScreenUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import logging.Logger2;

public class MraidBridge {
    private static final String TAG = "BannerMraidBridge";
    private final HellaBannerView view;
    private ContentWidthListener contentWidthListener;
    private OpenListener openListener;
    public MraidBridge(HellaBannerView view,ContentWidthListener contentWidthListener){
        this.view=view;
        // The content-width listener is fixed here, while the open listener is set later through
        // setOpenListener.
        this.contentWidthListener=contentWidthListener;
    }

    private void reportError(String error) {
        // The error payload is a JSON array string holding a message and then the method name, so
        // for resize the array ends with "resize".
        injectJavaScript("error", error);
    }

    /**
     * Unknown names, and the methods that only report an error, leave result null and produce
     * "{}". Every other reply is {"result": value}; for example, getPlacementType gives
     * {"result":"inline"}.
     */
    private JSONObject handleCall(String name, String... args) {
        Object result = null;
        switch (name) {
            case "getPlacementType":
                result = "inline";
                break;
            case "getMaxSize":
                //MRAID 广告最大的区域
            {
                try {
                    JSONObject object = new JSONObject();
                    int width;
                    int height;
                    if (view != null) {
                        width = view.getBannerWidthInPixel();
                        height = view.getBannerHeightInPixel();
                    } else {
                        // Without a view, the maximum size is 320 by 50 dp converted to pixels.
                        width = ScreenUtils.dpToPx(320);
                        height = ScreenUtils.dpToPx(50);
                    }
                    object.put("width", width);
                    object.put("height", height);
                    result = object;
                } catch (JSONException e) {
                    //ignore
                }
                break;
            }
            case "getState": {
                result = view != null ? view.getState() : "hidden";
                break;
            }
            // This case falls through to getCurrentPosition, so the default position is the
            // banner's current rectangle.
            case "getDefaultPosition": {
                //广告原始的矩形
            }
            case "getCurrentPosition": {
                if (view != null) {
                    int width = view.getBannerWidthInPixel();
                    int height = view.getBannerHeightInPixel();
                    Point point = view.getBannerXY();
                    // A null point leaves x and y at 0. Coordinates go out as floats and sizes as
                    // pixel ints.
                    float x = 0f;
                    float y = 0f;
                    if (point != null) {
                        x = point.x;
                        y = point.y;
                    }
                    JSONObject position = new JSONObject();
                    try {
                        position.put("x", x);
                        position.put("y", y);
                        position.put("width", width);
                        position.put("height", height);
                        Logger2.d(TAG, "getCurrentPosition = " + position);
                    } catch (JSONException e) {
                        //ignore
                    }
                    result = position;
                } else {
                    // Without a view the result is an empty object, giving {"result":{}}.
                    result = new JSONObject();
                }
                break;
            }
            // This case falls through, so orientation properties are also answered with
            // "portrait".
            case "getOrientationProperties": {
            }
            case "getCurrentAppOrientation": {
                result = "portrait";
                break;
            }
            case "isViewable": {
                // The ad counts as viewable only when the view exists and reports the state
                // "default".
                result = view != null && "default".equals(view.getState()) ? true : false;
                break;
            }
            case "getExpandProperties": {
                // The expand, resize, picture, calendar, video, location, orientation-setting and
                // VPAID calls all take this same path: an error event, then a reply with no
                // result.
                JSONArray errorList = new JSONArray();
                errorList.put("调用getExpandProperties报错");
                errorList.put("getExpandProperties");
                reportError(errorList.toString());
                break;
            }

            case "getResizeProperties": {
                JSONArray errorList = new JSONArray();
                errorList.put("调用getResizeProperties报错");
                errorList.put("getResizeProperties");
                reportError(errorList.toString());
                break;
            }
            case "getScreenSize": {
                try {
                    // The screen size comes from the application context, not from the view.
                    int width = ScreenUtils.getScreenWidth(ContextRegistry.getAppContext());
                    int height = ScreenUtils.getScreenHeight(ContextRegistry.getAppContext());
                    JSONObject object = new JSONObject();
                    object.put("width", width);
                    object.put("height", height);
                    result = object;
                } catch (JSONException e) {
                    //ignore
                }
                break;
            }
            case "supports": {
                // Every feature query is answered false.
                result = Boolean.FALSE;
                break;
            }
            case "storePicture": {
                JSONArray errorList = new JSONArray();
                errorList.put("调用storePicture报错");
                errorList.put("storePicture");
                reportError(errorList.toString());
                break;
            }
            case "createCalendarEvent": {
                JSONArray errorList = new JSONArray();
                errorList.put("调用createCalendarEvent报错");
                errorList.put("createCalendarEvent");
                reportError(errorList.toString());
                break;
            }
            case "playVideo": {
                JSONArray errorList = new JSONArray();
                errorList.put("调用playVideo报错");
                errorList.put("playVideo");
                reportError(errorList.toString());
                break;
            }
            case "getLocation": {
                JSONArray errorList = new JSONArray();
                errorList.put("调用getLocation报错");
                errorList.put("getLocation");
                reportError(errorList.toString());
                break;
            }
            case "setOrientationProperties": {
                JSONArray errorList = new JSONArray();
                errorList.put("调用setOrientationProperties报错");
                errorList.put("setOrientationProperties");
                reportError(errorList.toString());
                break;
            }
            case "initVpaid": {
                JSONArray errorList = new JSONArray();
                errorList.put("调用initVpaid报错");
                errorList.put("initVpaid");
                reportError(errorList.toString());
                break;
            }
            case "setResizeProperties": {
                JSONArray errorList = new JSONArray();
                errorList.put("调用setResizeProperties报错");
                errorList.put("setResizeProperties");
                reportError(errorList.toString());
                break;
            }
            case "resize": {
                JSONArray errorList = new JSONArray();
                errorList.put("调用resize报错");
                errorList.put("resize");
                reportError(errorList.toString());
                break;
            }
            case "setExpandProperties": {
                JSONArray errorList = new JSONArray();
                errorList.put("调用setExpandProperties报错");
                errorList.put("setExpandProperties");
                reportError(errorList.toString());
                break;
            }
            case "expand": {
                JSONArray errorList = new JSONArray();
                errorList.put("调用expand报错");
                errorList.put("expand");
                reportError(errorList.toString());
                break;
            }
        }
        JSONObject retVal = new JSONObject();
        try {
            // A null result is never put, and the reply is logged only when debug logging is
            // enabled.
            if (result != null) {
                retVal.put("result", result);
                if (Logger2.isDebugEnabled()) Logger2.d(TAG, "return result=" + retVal);
            }
        } catch (JSONException e) {
            //ignore
        }
        return retVal;
    }

    /**
     * Builds mraid.emit('name'), or with an argument mraid.emit('name','arg'), placing the
     * argument's toString inside single quotes. For example, notifyStateChange("default") runs
     * mraid.emit('stateChange','default').
     */
    public void injectJavaScript(String name, Object arg) {
        String js;
        if (Logger2.isDebugEnabled()) {
            Logger2.d(TAG, "injectJavaScript WebView eventName: " + name + ", content=" + arg);
        }
        try {
            if (arg == null) {
                js = "mraid.emit('" + name + "')";
                if (Logger2.isDebugEnabled()) {
                    Logger2.d(TAG, "injectJavaScript content: mraid.emit('" + name + "')");
                }
            } else {
                js = "mraid.emit('" + name + "','" + arg + "')";
                if (Logger2.isDebugEnabled()) {
                    Logger2.d(TAG, "injectJavaScript content: mraid.emit('" + name + "','" + arg + "')");
                }
            }
            // WebView script evaluation must happen on the main thread. Calls from any other
            // thread, including a thread with no looper, are posted there instead.
            Looper looper = Looper.myLooper();
            if (looper == Looper.getMainLooper()) {
                if (view != null) {
                    view.evaluateJavascript(js,null);
                }
            } else {
                // js is assigned in two branches, so it is not effectively final; this copy lets
                // the anonymous Runnable capture it.
                String pendingJs = js;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.evaluateJavascript(pendingJs,null);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures are logged at debug level and the event is dropped.
            Logger2.d(TAG, "Injecting Javascript into MRAID WebView: e " + e);
        }
    }

    /**
     * Page script calls this on the WebView's background thread. A null or empty name returns null
     * to the script; any other name returns the JSON string from handleCall.
     */
    @JavascriptInterface
    public String event(String name, String... args) {
        Logger2.d(TAG,"event eventName="+name+",args ="+Arrays.toString(args));
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        JSONObject result = handleCall(name, args);
        return result.toString();

    }

    /**
     * The page's load progress, 0 to 100, as the banner view last reported it.
     */
    private int loadProgress;
    private boolean loadFinished;

    public void updateProgress(int progress) {
        loadProgress = progress;
    }

    public void setLoadFinished(boolean finished) {
        loadFinished = finished;
    }

    public void notifyReady() {
        injectJavaScript("ready", null);
    }

    public void notifyStateChange(String state) {
        injectJavaScript("stateChange", state);
    }

    /**
     * Page script calls this with a width that must be a decimal integer string. Empty input is
     * ignored, non-numeric input is logged and dropped, and the listener runs on the bridge thread
     * rather than the main thread.
     */
    @JavascriptInterface
    public void getContentWidth(String width) {
        Logger2.d(TAG, "getContentWidth： " + width);
        try {
            if (!TextUtils.isEmpty(width)) {
                if (contentWidthListener != null) {
                    contentWidthListener.onContentWidth(Integer.parseInt(width));
                }
            }
        } catch (NumberFormatException e) {
            Logger2.d(TAG, "getContentWidth exception： " + e.getMessage());
        }
    }

    public void notifyViewableChange(boolean viewable) {
        // The Boolean reaches the script as the quoted text 'true' or 'false'.
        injectJavaScript("viewableChange", new Boolean(viewable));
    }

    /**
     * This runs on the bridge thread, so the url is handed to the open listener on the main
     * thread. If no listener is set by the time that post runs, the url is dropped.
     */
    @JavascriptInterface
    public void open(String url) {
        Logger2.d(TAG, "open url=" + url);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openListener != null) {
                    openListener.onOpen(url);
                }
            }
        });
    }

    /**
     * Builds the exposureChange payload as [exposure, visible rectangles, null]. An exposure of
     * 100 with a view gives [100,[{x,y,width,height}],null], while 100 without a view or 0 gives
     * [exposure,null,null]. Any other value gives only [value,null].
     */
    public void injectExposureChange(int exposure) {
        try {
            JSONArray dataArray = new JSONArray();
            dataArray.put(exposure);
            if (exposure == 100) {
                if (view != null) {
                    int width = view.getBannerWidthInPixel();
                    int height = view.getBannerHeightInPixel();
                    Point point = view.getBannerXY();
                    float x = 0f;
                    float y = 0f;
                    if (point != null) {
                        x = point.x;
                        y = point.y;
                    }
                    JSONObject visibleRectangle = new JSONObject();
                    visibleRectangle.put("x", x);
                    visibleRectangle.put("y", y);
                    visibleRectangle.put("width", width);
                    visibleRectangle.put("height", height);
                    JSONArray visibleArray = new JSONArray();
                    visibleArray.put(visibleRectangle);
                    dataArray.put(visibleArray);
                } else {
                    dataArray.put(null);
                }
            } else if (exposure == 0) {
                dataArray.put(null);
            }
            dataArray.put(null);
            // The array goes to the page as one quoted string, for example
            // mraid.emit('exposureChange','[0,null,null]').
            injectJavaScript("exposureChange", dataArray.toString());
        } catch (Exception e) {
            Logger2.e(TAG, "injectExposureChangeJS exception =" + e.getMessage());
        }
    }

    public interface OpenListener {
        void onOpen(String url);
    }
    public void setOpenListener(OpenListener openListener){
        this.openListener=openListener;
    }
    public interface ContentWidthListener{
        void onContentWidth(int width);
    }
}
