/*
 * Asks the user for an app review, either through the Play in-app review flow or by opening the
 * Play Store listing, and reports each stage to the listener and to GlDataManager.thinking event
 * tracking. performAction is the entry point. For In_Review it records an action event, requests
 * review info asynchronously, and hands the completed task to launchReview. launchReview either
 * starts the flow, which reportInReviewEnd closes, or records a failure. The store actions open
 * the listing through startActivitySafely and record the end at once. A JSONException while
 * building event data is reported and swallowed, so tracking still proceeds with whatever fields
 * were set.
 */
package com.zaldetec.juggle.social.appreview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zaldetec.juggle.common.utils.MapJsonUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.safedk.android.utils.Logger;

import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class AppReviewAdapter {

    /**
     * The task t is never read, so the status is "success" whenever the flow task completes. The
     * log text says the API cannot tell whether the user actually left a review.
     */
    private static void reportInReviewEnd(ReviewEventListener eventListener, Task<Void> task) {
        eventListener.log("InReviewEnd", "应用内评价流程结束，无法获取用户是否评价的结果，正常现象。");
        JSONObject extraData = new JSONObject();
        try {
            extraData.put("s_app_review_status", "success");
            extraData.put("s_app_review_type", "in");
            GlDataManager.thinking.eventTracking("s_app_review_end", extraData);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/social/appreview/BrSocialAppReviewAdapter","lambda$action$0");
            e.printStackTrace();
        }
    }

    private static void launchReview(ReviewManager manager, Activity activity, ReviewEventListener eventListener, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            final ReviewInfo reviewInfo = task.getResult();
            // The flow runs asynchronously; the end event is sent only from the completion
            // listener, not on return here.
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(t -> {
                reportInReviewEnd(eventListener, t);
            });
            return;
        } else {
            eventListener.log("InReviewFail", "应用内评价流程无法进行，可能已被限制Api拉起，此时可主动调用OpenStore_Review选项跳转商店详情页评价。");
            JSONObject extraData = new JSONObject();
            try {
                extraData.put("s_app_review_status", "fail");
            } catch (JSONException e) {
                ExceptionReporter.reportException(e,"com/zaldetec/juggle/social/appreview/BrSocialAppReviewAdapter","lambda$action$1");
                e.printStackTrace();
            }
            // s_msg is added only when the request task carries an exception, so a plain failure
            // is tracked without a message.
            if (task.getException() != null) {
                try {
                    extraData.put("s_msg", task.getException().getMessage());
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,"com/zaldetec/juggle/social/appreview/BrSocialAppReviewAdapter","lambda$action$1");
                }
            }
            try {
                extraData.put("s_app_review_type", "in");
            } catch (JSONException e) {
                ExceptionReporter.reportException(e,"com/zaldetec/juggle/social/appreview/BrSocialAppReviewAdapter","lambda$action$1");
                e.printStackTrace();
            }
            GlDataManager.thinking.eventTracking("s_app_review_end", extraData);
        }

    }

    public void performAction(Activity activity, ReviewAction action, Boolean useFakeManager, ReviewEventListener eventListener) {
        // A null action throws here, outside any try. Actions other than the three handled ones do
        // nothing.
        if (action.equals(ReviewAction.In_Review)) {
            JSONObject extraData = new JSONObject();
            try {
                extraData.put("s_app_review_type", "in");
            } catch (JSONException e) {
                ExceptionReporter.reportException(e,"com/zaldetec/juggle/social/appreview/BrSocialAppReviewAdapter","action");
                e.printStackTrace();
            }
            GlDataManager.thinking.eventTracking("s_app_review_action", extraData);
            try {
                ReviewManager manager;
                // useFakeManager is unboxed only when the app is debuggable. A null value then
                // throws, and the catch below records it as an error.
                if (MapJsonUtils.isDebuggable(activity) && useFakeManager) {
                    manager = new FakeReviewManager(activity);
                } else {
                    manager = ReviewManagerFactory.create(activity);
                }
                Task<ReviewInfo> request = manager.requestReviewFlow();
                // manager is assigned in two branches and so is not effectively final; the lambda
                // needs this final copy.
                final ReviewManager finalManager = manager;
                // The listener runs after performAction has returned, so exceptions inside
                // launchReview are not caught by this try.
                request.addOnCompleteListener(task -> {
                    launchReview(finalManager, activity, eventListener, task);
                });
            }catch (Exception e) {
                ExceptionReporter.reportException(e,"com/zaldetec/juggle/social/appreview/BrSocialAppReviewAdapter","action");
                eventListener.log("Error", e.toString());
                JSONObject extraData1 = new JSONObject();
                try {
                    extraData1.put("s_app_review_status", "error");
                    extraData1.put("s_msg", e.toString());
                    extraData1.put("s_app_review_type", "in");
                    GlDataManager.thinking.eventTracking("s_app_review_end", extraData1);
                } catch (JSONException ex) {
                    ExceptionReporter.reportException(ex,"com/zaldetec/juggle/social/appreview/BrSocialAppReviewAdapter","action");
                }
            }
        } else if (action.equals(ReviewAction.OpenStore_Review)||action.equals(ReviewAction.Open_Custom_Store_Review)) {
            JSONObject extraData = new JSONObject();
            try {
                extraData.put("s_app_review_type", "openstore");
            } catch (JSONException e) {
                ExceptionReporter.reportException(e,"com/zaldetec/juggle/social/appreview/BrSocialAppReviewAdapter","action");
                e.printStackTrace();
            }
            GlDataManager.thinking.eventTracking("s_app_review_action", extraData);
            try {
                String url = "market://details?id=" + activity.getPackageName();
                if (action.equals(ReviewAction.Open_Custom_Store_Review)){
                    //改成自定义的商店链接地址
                    url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName()+"&listing=inappall";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Limiting the intent to the Play Store app means a device without it throws
                // ActivityNotFoundException. The catch below reports that as OpenStore_Fail.
                intent.setPackage("com.android.vending");
                // NEW_TASK lets the store open in its own task, separate from the game's.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivitySafely(activity,intent);
                // Success is recorded as soon as the activity is started, because nothing calls
                // back when the user returns.
                eventListener.log("OpenStore_Success", "跳转商店详情页成功，离开游戏，返回游戏时无回调");
                JSONObject extraData1 = new JSONObject();
                // These puts are inside the outer try, so a JSONException here jumps to the catch
                // and is tracked as "error" after the success log.
                extraData1.put("s_app_review_status", "success");
                extraData1.put("s_app_review_type", "openstore");
                GlDataManager.thinking.eventTracking("s_app_review_end", extraData1);
            } catch (Exception e) {
                ExceptionReporter.reportException(e,"com/zaldetec/juggle/social/appreview/BrSocialAppReviewAdapter","action");
                eventListener.log("OpenStore_Fail", e.toString());
                JSONObject extraData1 = new JSONObject();
                try {
                    extraData1.put("s_app_review_status", "error");
                    extraData1.put("s_msg", e.toString());
                    extraData1.put("s_app_review_type", "openstore");
                    GlDataManager.thinking.eventTracking("s_app_review_end", extraData1);
                } catch (JSONException ex) {
                    ExceptionReporter.reportException(ex,"com/zaldetec/juggle/social/appreview/BrSocialAppReviewAdapter","action");
                    ex.printStackTrace();
                }
            }
        }

    }

    // Logs the call for SafeDK and starts the activity; a null intent is ignored.
    public static void startActivitySafely(Activity p0,Intent p1){
        // The log line is written before the null check, so it appears even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if(p1==null){
            return;
        }
        p0.startActivity(p1);
    }
}
