/*
 * Sends auction-result notification requests to win and loss URLs. The list methods substitute
 * price and loss-reason tokens into each URL, then hand each one to the single-URL method. The
 * single-URL methods queue one background HttpClient request per URL on TaskExecutor. Empty URLs
 * are dropped without a request.
 */
package com.hs.adx.helper;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import logging.Logger2;
import http.HttpClient;
import ads.timeout.AdTimeouts;
import ad.ui.AsyncTask;
import ad.ui.TaskExecutor;

/**
 * 通知广告结果信息
 *
 */
public abstract class NotifyAdResultHelper {
    private static final String TAG = "NotifyAdResultHelper";

    /**
     * 广告是否输掉竞价，发起 loss 回调
     *
     * @param lossUrl          输掉竞价通知链接 无需外部拼接参数
     */
    public static void notifyLossUrl(final String lossUrl) {
        // Null or empty URL sends nothing.
        if(TextUtils.isEmpty(lossUrl)){
            return;
        }

        // The request runs off the caller's thread on TaskExecutor, with fixed 30000 values for
        // both timeout arguments, unlike notifyWinUrl.
        TaskExecutor.getInstance().execute(new AsyncTask() {
            @Override
            public void doWork() throws IOException {
                Logger2.logFormat(TAG, "#notifyLossUrl: lossUrl = %s", lossUrl);
                HttpClient.request("AD_RESULT_NOTIFY", lossUrl, null, null,
                        30000, 30000, true);
            }
        });

    }

    /**
     * 发起竞价失败回调
     * @param winPrice      本次竞价获胜价格
     * @param lossUrlList   loss回调队列
     * @param needReplaceMacro   是否需要替换宏参数
     */
    public static void notifyLossUrlList(double winPrice, List lossUrlList, boolean needReplaceMacro) {
        // A null or empty list logs and returns without queuing anything.
        if (lossUrlList == null || lossUrlList.size() == 0) {
            Logger2.log(TAG, "#notifyLossUrlList: url is null return");
            return;
        }

        for (int i = 0; i < lossUrlList.size(); i++) {
            String lossUrl = (String) lossUrlList.get(i);
            Logger2.logFormat(TAG, "#notifyLossUrlList: winPrice =%s, lossUrl = %s", winPrice, lossUrl);
            if (needReplaceMacro) {
                // winPrice is a double, so concatenation gives its Double string: 1.5 becomes
                // "1.5" and 2 becomes "2.0".
                if (lossUrl.contains("{AUCTION_PRICE}")){
                    lossUrl = lossUrl.replace("{AUCTION_PRICE}", winPrice + "");
                }

                if (lossUrl.contains("{AUCTION_LOSS}")) {
                    // Loss reason token always becomes "102".
                    lossUrl = lossUrl.replace("{AUCTION_LOSS}", "102");
                }

                Logger2.logFormat(TAG, "#notifyLossUrlList: needReplaceMacro, lossUrl = %s", lossUrl);
            }
            // Each URL becomes its own background task, so one failed request does not stop the
            // others.
            notifyLossUrl(lossUrl);
        }
    }

    /**
     * 广告是否 赢得 竞价，发起 win 回调
     *
     * @param winUrl          赢得竞价通知链接 无需外部拼接参数
     */
    public static void notifyWinUrl(final String winUrl) {
        if(TextUtils.isEmpty(winUrl)){
            return;
        }

        // Queued through executeWithType with type 10, and both timeouts come from
        // AdTimeouts.getDefaultTimeout().
        TaskExecutor.getInstance().executeWithType(new AsyncTask() {
            @Override
            public void doWork() throws IOException {
                Logger2.logFormat(TAG, "#notifyWinUrl:  winUrl = %s", winUrl);
                HttpClient.request("AD_RESULT_NOTIFY", winUrl, null, null,
                        AdTimeouts.getDefaultTimeout(), AdTimeouts.getDefaultTimeout(), true);
            }
        }, 10);
    }


    /**
     * 发起赢得竞价回调， 外部无需拼接宏参数
     * @param winPrice      本次竞价获胜价格
     * @param winUrlList   win 回调队列
     */
    public static void notifyWinUrlList(double winPrice, List winUrlList) {
        if (winUrlList == null || winUrlList.size() == 0) {
            Logger2.log(TAG, "#notifyWinUrlList: url is null return");
            return;
        }

        // "{AUCTION_PRICE}" in win URLs is replaced with the winning price.
        for (int i = 0; i < winUrlList.size(); i++) {
            String winUrl = (String) winUrlList.get(i);
            Logger2.logFormat(TAG, "#notifyWinUrlList: winPrice =%s, winUrl = %s", winPrice, winUrl);
            // A null entry skips substitution and is then dropped by notifyWinUrl's empty check.
            if (winUrl != null && winUrl.contains("{AUCTION_PRICE}")) {
                winUrl = winUrl.replace("{AUCTION_PRICE}", winPrice + "");
            }
            notifyWinUrl(winUrl);
        }
    }
}
