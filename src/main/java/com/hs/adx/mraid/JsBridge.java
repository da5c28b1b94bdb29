/*
 * Exposes two methods to a playable ad page's JavaScript and turns them into funnel statistics and
 * Java callbacks. event queues its work on TaskExecutor instead of running on the calling bridge
 * thread, and open posts to the main looper so the click listener runs on the UI thread. The
 * gameStart time kept in startTime is later passed, with an end type, to the end statistic through
 * reportPlayableEndType.
 */
package com.hs.adx.mraid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import ad.ui.AsyncTask;
import ad.ui.TaskExecutor;
import app.json.AdFunnelStats;
import com.hs.adx.hella.internal.AdData;
import logging.Logger2;

public class JsBridge {
    private JsBridgeCallback callback;
    private AdData ad;
    private Context context;
    /**
     * Zero until gameStart arrives, so an end report before the game starts passes 0.
     */
    private long startTime;
    private ClickListener clickListener;

    public JsBridge(Context context, AdData ad, JsBridgeCallback callback) {
        this.context = context;
        this.ad = ad;
        this.callback = callback;
    }
    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    @JavascriptInterface
    public void event(final String eventName) {
        Logger2.debug("HS.JsTagBridge", "event eventName=" + eventName);
        // Null or empty names are dropped before any task is queued; unknown names are queued but
        // match no case.
        if (TextUtils.isEmpty(eventName)) return;
        TaskExecutor.getInstance().execute(new AsyncTask.DelayedTask() {
            @Override
            public void doRun() {
                switch (eventName) {
                    case "gameReady":
                        // 游戏资源加载完毕
                        AdFunnelStats.collectPlayableReady(ad);
                        if (callback != null) {
                            callback.onGameReady();
                        }
                        break;
                    case "gameStart":
                        // 游戏开始
                        startTime = SystemClock.elapsedRealtime();
                        AdFunnelStats.collectPlayableStart(ad);
                        if (callback != null) {
                            callback.onGameStart();
                        }
                        break;
                    case "gameEnd":
                        if (callback != null) {
                            callback.onGameEnd();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Not callable from page script; MraidWebView.setPlayableEndType calls it from Java.
     */
    public void reportPlayableEndType(int type) {
        AdFunnelStats.collectPlayableGameEnd(ad, startTime, type);
    }

    // 通知点击监听
    @JavascriptInterface
    public void open(String clickUrl) {
        // The clickUrl is only logged; the listener takes no arguments, and the post happens even
        // when no listener is set.
        Logger2.debug("HS.JsTagBridge", "openApp url=" + clickUrl);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(clickListener != null){
                    clickListener.onClick();
                }
            }
        });
    }

    interface JsBridgeCallback {
        void onGameReady();
        void onGameStart();
        void onGameEnd();
    }
    
    interface ClickListener {
        void onClick();
    }
}
