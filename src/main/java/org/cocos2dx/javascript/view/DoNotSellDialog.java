/*
 * Shows a toggle for the do-not-sell preference, restored from the stored integer where any value
 * above 0 means on. It logs a page view with that status. Switching off takes effect at once,
 * while switching on is handed to AppActivity.showConfirmDoNotSell, which receives the toggle.
 * Touches are recorded by BannerAutoJumpUtil.
 */
package org.cocos2dx.javascript.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.blockblast.vn.R;

import org.cocos2dx.javascript.AppActivity;

import ad.monitor.BannerAutoJumpUtil;

public class DoNotSellDialog extends Dialog {
    public DoNotSellDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // dismiss() closes the dialog even when super does not cancel it because it is not
        // cancelable.
        dismiss();
    }
    private void onCloseClicked(View view) {
        this.dismiss();
    }


    /**
     * Both branches log "click_sell_data" with the new status; only the off branch changes state
     * here.
     */
    private void onToggleChanged(ToggleButton button, CompoundButton buttonView, boolean isChecked){
        if (isChecked){
            GlDataManager.thinking.eventTracking("s_privacy_action", new JsonBuilder2().putString("action_type", "click_sell_data").putString("click_status", "on").getJson());
            // Nothing is persisted on this path; storing the opt-out is left to the confirmation
            // step reached from AppActivity.
            AppActivity.showConfirmDoNotSell(button);
        } else {
            GlDataManager.thinking.eventTracking("s_privacy_action", new JsonBuilder2().putString("action_type", "click_sell_data").putString("click_status", "off").getJson());
            // Stores -1, so the greater-than-zero check reads off, unlike the default 0 for a
            // preference never set.
            PrefsManager.getInstance().getMmkv().putInt("key_do_not_sell_int", -1);
            AppActivity.isDoNotSellOpen = false;
            AppLovinPrivacySettings.setDoNotSell(false, getContext());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_do_not_sell);
        View close = findViewById(R.id.close);
        close.setOnClickListener(this::onCloseClicked);

        ToggleButton toggle = (ToggleButton) findViewById(R.id.do_not_sell_toggle_button);

        int keyDoNotSellInt = PrefsManager.getInstance().getMmkv().getInt("key_do_not_sell_int", 0);


        // Default 0 and a stored -1 both read as off; only a stored 1 reads as on.
        boolean isOpen = keyDoNotSellInt > 0;
        toggle.setChecked(isOpen);

        GlDataManager.thinking.eventTracking("s_privacy_action", new JsonBuilder2().putString("page_type", "sell_data").putString("subs_status", isOpen ? "on" : "off").getJson());

        // The listener is attached after setChecked, so restoring the saved state does not fire
        // onToggleChanged or log a click.
        toggle.setOnCheckedChangeListener((buttonView, isChecked) -> onToggleChanged(toggle, buttonView, isChecked));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        BannerAutoJumpUtil.recordTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

}
