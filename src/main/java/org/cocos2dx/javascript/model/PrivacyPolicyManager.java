/*
 * Keeps privacy-consent state as a bit set persisted in MMKV, decides from it whether the consent
 * overlay is still required, and holds callbacks until it is not. PrivacyPolicyView adds a
 * full-screen overlay to the activity on the UI thread, and its accept button sets the accepted
 * bit, which runs the queued callbacks. A failure while showing the overlay or handling a click
 * sets the storage-error bit, which also ends the requirement and releases callbacks. On a first
 * install the constructor sets the agreed bit, so the overlay is required until accepted. Track
 * sends events only while that bit is set.
 */
package org.cocos2dx.javascript.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.blockblast.vn.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import diagnostics2.ExceptionReporter;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.javascript.AppActivity;

public class PrivacyPolicyManager {
    /**
     * The list is copy-on-write, so notifyCallbacks can remove entries while iterating. The
     * iterator walks a snapshot and does not throw ConcurrentModificationException.
     */
    private List callbacks = new CopyOnWriteArrayList();
    /**
     * Read from is_open_privacy_boolean; when false, isPrivacyRequired returns false whatever the
     * flags hold.
     */
    private boolean privacyOpen = true;
    /**
     * Holds the FLAG_ constants as a bit set, written to privacy_policy_status on every change
     * through updateFlag.
     */
    private int privacyFlags;

    /**
     * Example combinations: 1 (agreed only) means the overlay is required. 9 (agreed and accepted)
     * or 17 (agreed and storage error) means it is not. 0 also means it is not, because agreed is
     * unset.
     */
    private static final int FLAG_ACCEPTED = 1 << 3; // 8
    private static final int FLAG_AGREED = 1 << 0; // 1
    private static final int FLAG_STORAGE_ERROR = 1 << 4; // 16

    private abstract static class SingletonHolder {
        private static final PrivacyPolicyManager INSTANCE = new PrivacyPolicyManager();

        static PrivacyPolicyManager get() {
            return INSTANCE;
        }
    }

    public PrivacyPolicyManager() {
        privacyOpen = VSPUtils.getInstance().getMmkv().getBoolean("is_open_privacy_boolean", true);
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("PrivacyPolicy isopen : ");
        logBuilder.append(privacyOpen);
        privacyFlags = VSPUtils.getInstance().getMmkv().getInt("privacy_policy_status", 0);
        StringBuilder logBuilder2 = new StringBuilder();
        logBuilder2.append("PrivacyPolicy cache read : ");
        logBuilder2.append(privacyFlags == 0 ? "不存在" : "读取成功");
        // A nonzero stored value clears the storage-error bit. The callback list is still empty at
        // this point, so the notify inside setStorageError runs nothing.
        if (privacyFlags != 0) {
            setStorageError(false);
        }
        // A first install always sets agreed. When ramTotalGb is below 4.0, the 4g status is also
        // written as 1, which getPrivacyStatus4g then returns instead of its default 0.
        if (AppActivity.isFirstIntall) {
            if (CheckConfigHelper.ramTotalGb < ((double) 4.0f)) {
                setAgreed(true);
                setStatus4g(1);
            } else {
                setAgreed(true);
            }
        }
    }

    public static PrivacyPolicyManager getInstance() {
        return SingletonHolder.get();
    }

    private boolean isAccepted() {
        return hasFlag(FLAG_ACCEPTED);
    }

    private boolean isAgreed() {
        return hasFlag(FLAG_AGREED);
    }

    private boolean hasStorageError() {
        return hasFlag(FLAG_STORAGE_ERROR);
    }

    private boolean hasFlag(int flag) {
        return (privacyFlags & flag) != 0;
    }

    /**
     * Example: flags 1 with updateFlag(8, true) become 9, and a following updateFlag(1, false)
     * gives 8. Each change is written to storage at once.
     */
    private void updateFlag(int flag, boolean value) {
        if (value) {
            privacyFlags |= flag;
        } else {
            privacyFlags &= ~flag;
        }
        saveFlags();
    }

    private void saveFlags() {
        VSPUtils.getInstance().getMmkv().putInt("privacy_policy_status", privacyFlags);
    }

    /**
     * When the overlay is not required, the callback runs at once on the calling thread and is not
     * stored. Otherwise it is queued, unless an equal one is already waiting.
     */
    public void addCallback(PrivacyCallback callback) {
        if (!isPrivacyRequired()) {
            if (callback != null) {
                callback.onCallback();
            }
        } else if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Each callback is removed only after it returns normally. One that throws is reported and
     * stays queued, so the next notify runs it again.
     */
    private void notifyCallbacks() {
        Iterator iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            PrivacyCallback callback = (PrivacyCallback) iterator.next();
            try {
                callback.onCallback();
                callbacks.remove(callback);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/PrivacyPolicyManager", "callbackListener");
                e.printStackTrace();
            }
        }
    }

    public int getPrivacyStatus4g() {
        return VSPUtils.getInstance().getMmkv().getInt("privacy_policy_status_4g", 0);
    }

    /**
     * The overlay is required only when the switch is open, no storage error is flagged, agreed is
     * set and accepted is not.
     */
    public boolean isPrivacyRequired() {
        if (!privacyOpen) {
            return false;
        }
        return !hasStorageError() && isAgreed() && !isAccepted();
    }

    public void setStatus4g(int status) {
        VSPUtils.getInstance().getMmkv().putInt("privacy_policy_status_4g", status);
    }

    /**
     * Runs the queued callbacks after saving, without checking isPrivacyRequired first.
     */
    public void setAccepted(boolean accepted) {
        updateFlag(FLAG_ACCEPTED, accepted);
        notifyCallbacks();
    }

    /**
     * Only saves the flag; no callbacks run, so agreeing alone never releases waiting callers.
     */
    public void setAgreed(boolean agreed) {
        updateFlag(FLAG_AGREED, agreed);
    }

    public void setStorageError(boolean error) {
        updateFlag(FLAG_STORAGE_ERROR, error);
        // Callbacks run only if this change leaves the overlay not required. For example, setting
        // the error bit on flags 1 gives 17, which releases them.
        if (!isPrivacyRequired()) {
            notifyCallbacks();
        }
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("PrivacyPolicy save  : ");
        logBuilder.append(error ? "发生异常存储" : "异常状态重置......");
    }

    public static abstract class Track {

        /**
         * Sends s_p1_action with s_stage set to the action, but only while the agreed bit is set
         * and the action is non-empty. Any exception is reported and swallowed.
         */
        public static void sendEvent(String action) {
            try {
                if (!checkAgreed(PrivacyPolicyManager.getInstance())) {
                    return;
                }
                if (StringUtils.isNotEmpty(action)) {
                    JsonBuilder2 eventData = new JsonBuilder2();
                    eventData.putString("s_stage", action);
                    GlDataManager.thinking.eventTracking("s_p1_action", eventData.getJson());
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/PrivacyPolicyManager$Track", "sendEvent");
                e.toString();
            }
        }
    }

    public static class PrivacyPolicyView implements View.OnClickListener {
        private View view = null;
        private Activity activity;
        /**
         * Volatile because showView reads it on the caller's thread while createAndShowView sets
         * it on the UI thread. Once true it is never cleared, so later showView calls return at
         * once.
         */
        private volatile boolean shown = false;
        /**
         * Time of the last handled click in elapsedRealtime milliseconds, used to drop clicks that
         * come within 500 ms of it.
         */
        private long lastClickTime = 0;

        /**
         * Returning true consumes every touch on the overlay, so views beneath it receive none.
         */
        private static boolean consumeTouch(View view, MotionEvent event) {
            return true;
        }

        private void createAndShowView() {
            // The inflated view is kept and reused; accepting sets it back to null.
            if (view == null) {
                view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.privacy, null, false);
                view.setOnTouchListener((v, event) -> consumeTouch(v, event));
            }

            // addContentView throws if the view already has a parent, so a reused view is detached
            // first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            View txtWelcome = view.findViewById(R.id.txt_welcome);
            View txtWelcome2 = view.findViewById(R.id.txt_welcome2);
            View txtWelcomeAllKoLayout = view.findViewById(R.id.txt_welcome_all_ko_layout);

            View btnAccept = (Button) view.findViewById(R.id.btn_accept);
            btnAccept.setOnClickListener(this);

            ((ImageView) view.findViewById(R.id.btn_pp)).setOnClickListener(this);
            ((ImageView) view.findViewById(R.id.btn_terms)).setOnClickListener(this);
            // MATCH_PARENT, so the overlay fills the content area in both directions.
            activity.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

            shown = true;
            updateViewStates(txtWelcome, txtWelcome2, txtWelcomeAllKoLayout, btnAccept);
            Track.sendEvent("show");
        }

        private void updateViewStates(View welcome, View welcome2, View welcomeAllKo, View acceptButton) {
            welcome.setVisibility(View.VISIBLE);
            welcome2.setVisibility(View.VISIBLE);
            welcomeAllKo.setVisibility(View.GONE);
            acceptButton.setBackground(ContextCompat.getDrawable(activity, R.mipmap.pp_btn_accept));
        }

        public void showView(Activity activity) {
            if (shown) {
                return;
            }
            // An unusable activity sets the storage-error bit. That ends the requirement and
            // releases queued callbacks rather than leaving them to wait on an overlay that cannot
            // appear.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                PrivacyPolicyManager.getInstance().setStorageError(true);
                return;
            }
            try {
                // Clears any earlier error before scheduling. Exceptions thrown inside
                // createAndShowView happen later on the UI thread and are not caught by this try.
                PrivacyPolicyManager.getInstance().setStorageError(false);
                this.activity = activity;
                activity.runOnUiThread(() -> this.createAndShowView());
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/PrivacyPolicyManager$PrivacyPolicyView", "showView");
                PrivacyPolicyManager.getInstance().setStorageError(true);
                JsonBuilder2 failure = new JsonBuilder2();
                failure.putString("s_stage", "privacy_failure");
                failure.putString("s_catch_msg", e.toString());
                failure.putString("s_catch_code", "5620");
                GlDataManager.thinking.eventTracking("s_app_listener_catch", failure.getJson());
                e.toString();
            }
        }

        @Override
        public void onClick(View v) {
            // Debounce: if a click was handled at 1000 ms, one at 1300 ms is dropped (300 < 500)
            // and one at 1600 ms is handled.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            try {
                int id = v.getId();
                // The link opens only if some activity can resolve the intent, but the click event
                // is tracked either way.
                if (id == R.id.btn_pp || id == R.id.txt_welcome_all_ko_privacy) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.publisher.example/VN/privacyus.html"));
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        startActivityChecked(activity, intent);
                    }
                    Track.sendEvent("privacy_click");
                    return;
                }
                if (id == R.id.btn_terms
                        || id == R.id.txt_welcome_all_ko_terms) {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.publisher.example/VN/serviceus.html"));
                    if (intent2.resolveActivity(activity.getPackageManager()) != null) {
                        startActivityChecked(activity, intent2);
                    }
                    Track.sendEvent("privacy_ser_click");
                } else if (id == R.id.btn_accept) {
                    // view is null after an earlier accept, so a repeated accept click only tracks
                    // an error event. Otherwise the overlay is hidden and its reference dropped.
                    // setAccepted(true) then runs the queued callbacks before the version event is
                    // sent.
                    if (view != null) {
                        Track.sendEvent("agree");
                        view.setVisibility(View.GONE);
                        view = null;
                        PrivacyPolicyManager.getInstance().setAccepted(true);
                        GlDataManager.thinking.eventTracking("s_p1_action",
                                new JsonBuilder2().putString("version", "tu2.1_pp2.1").getJson());
                    } else {
                        Track.sendEvent("privacy_err_click");
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/PrivacyPolicyManager$PrivacyPolicyView", "onClick");
                // Any failure while handling a click sets the storage-error bit, which releases
                // waiting callbacks. The exception is also reported as an s_app_listener_catch
                // event.
                PrivacyPolicyManager.getInstance().setStorageError(true);
                JsonBuilder2 failure = new JsonBuilder2();
                failure.putString("s_stage", "privacy_failure");
                failure.putString("s_catch_msg", e.toString());
                failure.putString("s_catch_code", "5620");
                GlDataManager.thinking.eventTracking("s_app_listener_catch", failure.getJson());
                e.toString();
            }
        }

        public static void startActivityChecked(Activity activity, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            // A null intent is ignored. Otherwise BrandSafetyUtils.detectAdClick receives the
            // intent before the activity is started.
            if (intent == null) {
                return;
            }
            BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
            activity.startActivity(intent);
        }
    }

    public interface PrivacyCallback {
        void onCallback();
    }

    static boolean checkAgreed(PrivacyPolicyManager manager) {
        return manager.isAgreed();
    }
}
