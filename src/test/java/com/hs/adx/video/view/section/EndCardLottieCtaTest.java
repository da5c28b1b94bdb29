package com.hs.adx.video.view.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdxTemplateData;
import com.hs.adx.hella.internal.AdxTemplateDataHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.ads.fullscreen.EndCardAdFactory;

/**
 * An ADX end card whose template names a Lottie CTA variant shows the Lottie view, which loads the
 * variant's composition from the assets and plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class EndCardLottieCtaTest {

    @Test
    public void ctaVariantPlaysItsCompositionFromAssets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject template = new JSONObject("{\"mat_tmpl_cfg\":{\"ec\":{\"variant\":\"cta_pulse\","
                + "\"cta\":{\"text\":\"Play now\",\"text_color\":\"#FFFFFF\",\"background_color\":\"#137CF9\"}}},"
                + "\"sections\":[{\"type\":3,\"materials\":[{\"type\":4,\"endcard\":{\"type\":1,\"title\":\"Blocks\"}}]}]}");
        AdData ad = new AdData(new JSONObject().put("material_type", 8).put("title", "Blocks").put("adx_tmpl", template));
        AdxTemplateData data = ad.getAdxTemplate();
        AdxTemplateDataHelper.getAllDownloadList(ad, data, new AdxTemplateDataHelper.OnDownloadListListener() {
            @Override
            public void onGetSuccess(List<String> videos, List<String> images) {
            }

            @Override
            public void onGetFail(String message) {
            }
        });

        BaseAdxMultiEndCardView view = EndCardAdFactory.getInstance()
                .createMultiEndCardView(app, ad, data.getSectionEnd().getMaterials().get(0));
        view.bindAd(ad, null);
        shadowOf(Looper.getMainLooper()).idle();

        LottieAnimationView lottie = view.findViewById(R.id.lav_lottie_view);
        assertEquals(View.VISIBLE, lottie.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tp_end_btn).getVisibility());
        assertNotNull("the composition came from lotties/endcard/cta/pulse.json", lottie.getComposition());
        assertEquals(60f, lottie.getComposition().getDurationFrames(), 0f);
        assertTrue(lottie.isAnimating());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("frames advance while playing", lottie.getFrame() > 10f);
    }
}
