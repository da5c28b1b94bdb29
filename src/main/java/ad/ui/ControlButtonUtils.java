/*
 * Styles a control-button ImageView from template data. setControlIcon picks a drawable by style
 * name, setSquareSize makes the view a square of the converted pixel size, and applyPosition adds
 * a RelativeLayout alignment rule. applyControlButton leaves the size unchanged for the "default"
 * style, while applyTemplateControl always sets the icon, size and position.
 */
package ad.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdxTemplateData;
import com.hs.adx.hella.internal.ControlButton;

public abstract class ControlButtonUtils {

    public static void applyControlButton(ImageView arrowImage, AdxTemplateData.ControlBtn controlBtn){
        if(null != controlBtn && null != arrowImage){
            String style = controlBtn.getStyle();
            int btnSize = controlBtn.getSize();

            int sizePx = ScreenUtils.dpToPx(btnSize);
            setControlIcon(arrowImage,style);
            // This check ignores case but the icon switch does not, so "Default" keeps its layout
            // size and gets the fallback icon.
            if(!"default".equalsIgnoreCase(style)) {
                RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams ) arrowImage.getLayoutParams();
                setSquareSize(layoutParams, sizePx);
                arrowImage.setLayoutParams(layoutParams);
            }
        }
    }

    private static void setControlIcon(ImageView imageView, String style) {
        // Padding is zeroed before the icon is set. The switch is case-sensitive, a null style
        // throws NullPointerException, and unknown styles fall back to icon_skip_img.
        imageView.setPadding(0,0,0,0);
        switch (style) {
            case "FastForward":
                imageView.setImageResource(R.drawable.icon_skip_img);
                break;
            case "TwoArrows":
                imageView.setImageResource(R.drawable.icon_skip_two_arrow);
                break;
            case "NextRecord":
                imageView.setImageResource(R.drawable.ic_control_btn_next_record);
                break;
            case "Close":
                imageView.setImageResource(R.drawable.ic_control_btn_close);
                break;
            default:
                imageView.setImageResource(R.drawable.icon_skip_img);
                break;
        }
    }

    private static void setSquareSize(RelativeLayout.LayoutParams params, int sizePx) {
        params.width = sizePx;
        params.height = sizePx;
    }

    /**
     * Apply control button position and style
     * @param btnControl: ControlButton
     * @param arrowImage: ImageView
     */
    public static void applyTemplateControl(ImageView arrowImage, ControlButton btnControl) {
        if (null != btnControl && null != arrowImage) {
            String style = btnControl.style;
            int btnSize = btnControl.size;
            String position = btnControl.position;
            int sizePx = ScreenUtils.dpToPx(btnSize);
            // The view's parent must be a RelativeLayout, or this cast throws. The same params
            // object is mutated and then passed back to setLayoutParams, which requests a new
            // layout.
            RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams ) arrowImage.getLayoutParams();

            setControlIcon(arrowImage, style);
            setSquareSize(layoutParams, sizePx);
            applyPosition(position, layoutParams);

            arrowImage.setLayoutParams(layoutParams);
        }
    }

    public static void applyPosition(String ctrlPosition, RelativeLayout.LayoutParams params) {
        // Rules accumulate on the params object across calls. Unknown positions fall through to
        // left alignment, and a null position throws.
        switch (ctrlPosition) {
            case "top-center":
                // Centered horizontally
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case "top-right":
                // Right corner
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "top-left":
            default:
                // Left corner
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
    }
}
