/*
 * Signs a user in with Google Sign-In and reports the outcome through the base class callbacks.
 * initialize only checks that Play services are available and, when they are, sends an info
 * message. signIn rebuilds the sign-in clients and launches the sign-in screen under RC_SIGN_IN.
 * The host activity must forward its onActivityResult to handleActivityResult, which turns the
 * returned account into a JSON string for callbackSuccess or maps the failure status to an error
 * code for callbackFail. signOut reuses the sign-in client, creating it first if signIn never ran.
 */
package org.cocos2dx.javascript.auth.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.blockblast.vn.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import account.ActiveUserWay;

import org.json.JSONObject;

/**
 * Google平台认证提供者
 * 实现Google登录的初始化、登录、登出和结果处理
 */
public class GoogleAuthProvider extends BaseAuthProvider implements GoogleApiClient.ConnectionCallbacks {

    /**
     * Tags the sign-in launch. handleActivityResult ignores results with any other request code,
     * so the launch and the check must use this same value.
     */
    private static final int RC_SIGN_IN = 900100;

    private GoogleApiClient googleApiClient;

    private GoogleSignInClient googleSignInClient;

    public GoogleAuthProvider(Activity activity, ActiveUserWay authConfig, AuthCallback authCallback
    ) {
        super(activity, authConfig, authCallback);
    }

    /**
     * Returns false, with no callback, when Play services report anything other than SUCCESS or
     * the check throws. Only when the services are available does it send the info message
     * {"platform":"google","isAvailable":true}, with the version key added.
     */
    private boolean checkGooglePlayServices() {
        try {
            //包含谷歌服务的设备
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int result = googleApiAvailability.isGooglePlayServicesAvailable(mActivity);
            if (result != ConnectionResult.SUCCESS) {
                googleApiAvailability.isUserResolvableError(result);
                return false;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/platform/GoogleAuthProvider", "checkGooglePlayServices");
            return false;
        }
        // 服务可用
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", "google");
            jsonObject.put("isAvailable", true);
            callbackInfo(jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/platform/GoogleAuthProvider", "checkGooglePlayServices");
        }
        return true;
    }

    /**
     * Required by ConnectionCallbacks, because this object is registered on the client built in
     * initGoogleApiClient. The connection events are not acted on.
     */
    @Override
    public void onConnected(@Nullable Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }


    /**
     * Builds a client with the Google sign-in API and starts connecting asynchronously; the
     * outcome arrives at onConnected or onConnectionSuspended. Each call replaces the previous
     * client.
     */
    private void initGoogleApiClient() {
        try {
            googleApiClient = new GoogleApiClient.Builder(mActivity)
                    .addConnectionCallbacks(this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API)
                    .build();
            if (googleApiClient != null) {
                googleApiClient.connect();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/platform/GoogleAuthProvider", "initGoogleApiClient");
        }

    }

    /**
     * Requests the email, the account id and an ID token for the client id in the auth_client_id
     * string resource; that token fills the "token" field sent on success. If building fails, the
     * error is only reported and googleSignInClient keeps its previous value, which is null before
     * the first success.
     */
    private void initGoogleSignIn() {
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestId()
                    .requestIdToken(mActivity.getString(R.string.auth_client_id))
                    .build();
            googleSignInClient = GoogleSignIn.getClient(mActivity, gso);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/platform/GoogleAuthProvider", "initGoogleSignIn");
        }

    }

    @Override
    public void initialize() {
        super.initialize();
        checkGooglePlayServices();
    }

    @Override
    public void signIn() {
        super.signIn();
        // 初始化GoogleApiClient
        initGoogleApiClient();
        // 初始化GoogleSignInClient
        initGoogleSignIn();
        // If no sign-in client exists, getSignInIntent throws, and the exception reaches the
        // callback as code 9900 with its text. A null intent is dropped silently by the launcher,
        // so no callback arrives at all.
        try {
            Intent signInIntent = googleSignInClient.getSignInIntent();
           safedkStartActivityForResult(mActivity, signInIntent, RC_SIGN_IN);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/platform/GoogleAuthProvider", "signIn");
            callbackFail(ERROR_EXCEPTION_SDK_CODE, e.toString());
        }
    }

    /**
     * The result of the sign-out task is ignored, so the callback never hears whether sign-out
     * succeeded or failed.
     */
    private static void onSignOutComplete(Task task) {
        // 可以在这里处理登出完成后的操作
    }

    @Override
    public void signOut() {
        super.signOut();
        try {
            // 确保 googleSignInClient 已初始化
            if (googleSignInClient == null) {
                initGoogleSignIn();
            }
            // If initGoogleSignIn fails just above, the client is still null, so this call throws
            // and the error is only reported, with no failure callback.
            googleSignInClient.signOut().addOnCompleteListener(GoogleAuthProvider::onSignOutComplete);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/platform/GoogleAuthProvider", "signOut");
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Only RC_SIGN_IN results are handled. getResult throws ApiException when the returned
        // intent carries a failed sign-in status, which lands in the first catch.
        if (requestCode == RC_SIGN_IN) {
            try {
                GoogleSignInAccount result = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                // On success, sends the account fields as one JSON string: platform, id, email,
                // the ID token as "token", the name parts, serverAuthCode and photoUrl. A null
                // account produces no callback at all.
                if (result != null) {
                    JsonBuilder2 accountJson = new JsonBuilder2();
                    accountJson.putString("platform", "google");
                    accountJson.putString("id", result.getId());
                    accountJson.putString("email", result.getEmail());
                    accountJson.putString("token", result.getIdToken());
                    accountJson.putString("displayName", result.getDisplayName());
                    accountJson.putString("familyName", result.getFamilyName());
                    accountJson.putString("givenName", result.getGivenName());
                    accountJson.putString("serverAuthCode", result.getServerAuthCode());
                    accountJson.putObject("photoUrl", result.getPhotoUrl());
                    callbackSuccess(accountJson.getJson().toString());
                }
            } catch (ApiException apiException) {
                ExceptionReporter.reportException(apiException, "org/cocos2dx/javascript/auth/platform/GoogleAuthProvider", "handleActivityResult");
                // 登录失败，显示错误信息
                if (apiException.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    callbackFail(ERROR_CANCEL_CODE, ERROR_CANCEL_MSG);
                } else if (apiException.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_FAILED) {
                    callbackFail(ERROR_FAILED_CODE, apiException.getStatusCode() + "");
                } else {
                    callbackFail(ERROR_EXCEPTION_PLATFORM_OTHER, apiException.getStatusCode() + "");
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/platform/GoogleAuthProvider", "handleActivityResult");
                // Any non-API exception during result handling is reported as 9900 with the
                // exception's text.
                callbackFail(ERROR_EXCEPTION_SDK_CODE, e.toString());
            }
        }
    }

    // SafeDK 对 startActivityForResult 的包装：记录调用并检测广告点击
    public static void safedkStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        // A null intent returns right after logging, so nothing launches and no result ever comes
        // back. Otherwise the result returns to the activity's onActivityResult under the given
        // requestCode.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivityForResult(intent, requestCode);
    }
}
