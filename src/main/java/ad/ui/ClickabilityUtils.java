/*
 * Switches an icon view and a text view between clickable and disabled using integer flags. The
 * flags come either from an ad's playable data or directly from the caller.
 */
package ad.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.PlayableData;

public abstract class ClickabilityUtils {

    /**
     * 应用点击状态到 ImageView 和 TextView
     *
     * @param iconView 图标ImageView
     * @param textView 文本TextView
     * @param adData   广告数据
     */
    public static void applyAdClickState(ImageView iconView, TextView textView, AdData adData) {
        // A null view, a null ad or a null playable block returns before either view is touched.
        if (iconView == null || textView == null || adData == null) return;

        PlayableData playable = adData.getPlayable();
        if (playable == null) return;

        // Only the value 1 makes a view clickable and enabled. Any other value disables it, but
        // only 0 also removes its click listener, so a flag of 2 leaves a disabled view that still
        // holds its listener.
        int textClick = playable.getTextClickable();
        int imgClick = playable.getIconClickable();


        // 图标可点击性
        iconView.setClickable(imgClick == 1);
        iconView.setEnabled(imgClick == 1);
        if (imgClick == 0) {
            iconView.setOnClickListener(null);
        }
        // 文本可点击性
        textView.setClickable(textClick == 1);
        textView.setEnabled(textClick == 1);
        if (textClick == 0) {
            textView.setOnClickListener(null);
        }
    }


    /**
     * Applies the same rules as applyAdClickState with flags given by the caller; the first view
     * may be any View, not only an ImageView.
     */
    public static void applyClickState(View iconView, TextView textView, int imgClick, int textClick) {
        if (iconView == null || textView == null) return;

        // 图标可点击性
        iconView.setClickable(imgClick == 1);
        iconView.setEnabled(imgClick == 1);
        if (imgClick == 0) {
            iconView.setOnClickListener(null);
        }
        // 文本可点击性
        textView.setClickable(textClick == 1);
        textView.setEnabled(textClick == 1);
        if (textClick == 0) {
            textView.setOnClickListener(null);
        }
    }


}
