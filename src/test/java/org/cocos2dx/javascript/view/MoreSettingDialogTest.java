package org.cocos2dx.javascript.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blockblast.vn.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JfeedbackActivity;
import org.cocos2dx.javascript.JsCallJava;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The settings dialog the game opens: the share list the game sends, and contact us. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingDialogTest {

    @Test
    public void gamesShareListShowsAndContactOpensFeedback() {
        ShadowChoreographer.setPaused(true);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)).setup().get();

        JsCallJava.callNativeSettingShare(
                "{\"socialList\":[{\"icon\":4,\"url\":\"https://share.example/tt\",\"title\":\"tt\"}]}");
        AppActivity.callNativeShowMoreSetting("{\"faq\":\"1\",\"red\":\"1\"}");
        MoreSettingDialog dialog = (MoreSettingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // One target: the single-row layout with its label, not the fixed buttons.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.share_app_single).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.share_app_all).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.share_app_single_txt).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.red_dot_contact_us).getVisibility());

        dialog.findViewById(R.id.contactUs).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()
                .contains("window.IPAUtils.contactUsCallback(1)"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(JfeedbackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("contactUs", started.getStringExtra("type"));
        assertFalse(dialog.isShowing());
    }
}
