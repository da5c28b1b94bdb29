/*
 * Confirms the user's choice to opt out of data sale. It logs an "s_privacy_action" page view when
 * created. Each of its three buttons logs its own action type, sets AppActivity.isDoNotSellOpen
 * and dismisses the dialog. Only the opt-out button persists the choice and updates
 * AppLovinPrivacySettings.
 */
package org.cocos2dx.javascript.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.blockblast.vn.R;

import org.cocos2dx.javascript.AppActivity;

import ad.monitor.BannerAutoJumpUtil;

public class ConfirmDoNotSellDialog extends Dialog {
    public ConfirmDoNotSellDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }
    private void onCloseClicked(View view) {
        // Clears the flag but leaves the stored preference and the SDK setting as they were.
        GlDataManager.thinking.eventTracking("s_privacy_action", new JsonBuilder2().putString("action_type", "click_close").getJson());
        AppActivity.isDoNotSellOpen = false;
        dismiss();
    }
    private void onOptOutClicked(View view) {
        GlDataManager.thinking.eventTracking("s_privacy_action", new JsonBuilder2().putString("action_type", "click_opt_out").getJson());
        // Stores 1, which DoNotSellDialog reads as "on" through its greater-than-zero check.
        AppLovinPrivacySettings.setDoNotSell(true, getContext());
        PrefsManager.getInstance().getMmkv().putInt("key_do_not_sell_int", 1);
        AppActivity.isDoNotSellOpen = true;
        dismiss();
    }
    private void onCancelSellClicked(View view) {
        // Like closing, this touches neither the stored preference nor the SDK setting.
        GlDataManager.thinking.eventTracking("s_privacy_action", new JsonBuilder2().putString("action_type", "click_sell_cancel").getJson());
        AppActivity.isDoNotSellOpen = false;
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_do_not_sell);
        View buttonConfirm = findViewById(R.id.button_confirm);
        View buttonCancel = findViewById(R.id.button_cancel);

        GlDataManager.thinking.eventTracking("s_privacy_action", new JsonBuilder2().putString("page_type", "confirm_sell_data").getJson());

        findViewById(R.id.close).setOnClickListener(this::onCloseClicked);
        buttonConfirm.setOnClickListener(this::onOptOutClicked);
        buttonCancel.setOnClickListener(this::onCancelSellClicked);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is recorded by BannerAutoJumpUtil before normal dispatch.
        BannerAutoJumpUtil.recordTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
