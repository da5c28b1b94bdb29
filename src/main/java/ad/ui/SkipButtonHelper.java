/*
 * Prepares the skip button of a playable ad. It places and shows the icon, then, depending on a
 * version check of the ad data, either applies template control data or loads a skip icon image. A
 * second method sets a fixed 12 dp top margin on the skip button container for ads that pass
 * another version check.
 */
package ad.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hs.ads.R;
import com.hs.adx.helper.ImageLoader;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.PlayableData;

public abstract class SkipButtonHelper {

    /**
     * 根据配置设置 skip 按钮图标和显示区域
     *
     * @param context  上下文
     * @param skipIcon 图标控件
     * @param adData   广告数据
     */
    public static void setupSkipIcon(Context context, ImageView skipIcon, PlayableData adData) {
        try {

            if (skipIcon != null) {
                skipIcon.setVisibility(View.VISIBLE);
                // The icon must sit in a RelativeLayout. Other layout params throw a
                // ClassCastException, which is caught below and stops all further setup.
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) skipIcon.getLayoutParams();
                ControlButtonUtils.applyPosition("top-right", rl);
                // The adjusted params are set back on the view so the new position takes effect.
                skipIcon.setLayoutParams(rl);

            }

            // 默认图标链接
            String url = "";
            int defaultRes = R.drawable.icon_skip_two_arrow;

            // For version-supported data, appearance comes from the game control button settings
            // and no image is loaded. Otherwise the game skip icon URL is loaded with
            // icon_skip_two_arrow as the default resource, and a null adData loads an empty URL.
            if (AdVersionCheck.isVersionSupported(adData)) {
                if (adData!=null) {
                    ControlButtonUtils.applyTemplateControl(skipIcon, adData.getGameControlBtn());
                }
            } else {
                if (adData!=null) {
                    url = adData.getGameSkipIcon();
                }
                if (context != null) {
                    // 加载图标
                    ImageLoader.getInstance().loadAdImage(context, url, skipIcon, defaultRes);
                }

            }


        } catch (Exception e) {
            // Any failure during setup is printed and not rethrown.
            e.printStackTrace();
        }
    }

    public static void adjustSkipButtonMargin(View view, AdData adData) {
        // The container is expected to have FrameLayout params. Any exception while updating them
        // is printed, and the margin is left unchanged.
        if (AdVersionCheck.isAdVersionValid(adData)) {
            RelativeLayout mRlPlayableSkipBtn = view.findViewById(R.id.rl_playable_skip_btn);
            if (mRlPlayableSkipBtn != null) {
                try {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRlPlayableSkipBtn.getLayoutParams();
                    if (layoutParams != null) {
                        // The 12 dp are converted with the system density, for example 33 px at
                        // density 2.75.
                        layoutParams.topMargin = ScreenUtils.dpToPx(12);
                        mRlPlayableSkipBtn.setLayoutParams(layoutParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
