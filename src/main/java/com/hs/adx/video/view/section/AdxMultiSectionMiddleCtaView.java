/*
 * Inflates a fixed CTA layout into itself in every constructor, and on bindAd fills an icon,
 * title, description and button from AdData, hiding the icon frame, title or description when
 * their data is empty. Each of the four views gets a click listener holding a fixed element id,
 * which it hands to the listener stored by the latest bindAd call. The icon frame's final
 * visibility is set later by the image loader's callback.
 */
package com.hs.adx.video.view.section;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.helper.ImageLoader;

public class AdxMultiSectionMiddleCtaView extends FrameLayout {

    private View rootView;
    private AdClickListener adClickListener;

    public AdxMultiSectionMiddleCtaView(@NonNull Context context) {
        super(context);
        inflateLayout(context);
    }

    public AdxMultiSectionMiddleCtaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public AdxMultiSectionMiddleCtaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Passing this as the root attaches the layout's children to this FrameLayout; bindAd
        // searches rootView for five ids, so the layout must contain all of them.
        rootView = View.inflate(context, getLayoutId(), this);
    }

    private int getLayoutId() {
        return R.layout.hs_full_screen_adx_cta_layout;
    }


    /**
     * Non-static so it reads the outer adClickListener at click time rather than when it is
     * created; a null listener turns the click into a no-op.
     */
    private class CtaClickListener implements View.OnClickListener {

        private final String elementId;

        private CtaClickListener(String elementId) {
            this.elementId = elementId;
        }

        @Override
        public void onClick(View view) {
            if (adClickListener != null) {
                adClickListener.onAdClick(elementId);
            }
        }
    }

    public void bindAd(AdData adData, AdClickListener adClickListener) {
        ImageView iv_end_icon = rootView.findViewById(R.id.iv_end_icon);
        FrameLayout iv_end_icon_frame = rootView.findViewById(R.id.iv_end_icon_frame);
        TextView tv_end_title = rootView.findViewById(R.id.tv_end_title);
        TextView tv_end_message = rootView.findViewById(R.id.tv_end_message);
        Button tp_end_btn = rootView.findViewById(R.id.tp_end_btn);

        String iconUrl = adData.getIconUrl();
        String title = adData.getTitle();
        String description = adData.getDescription();
        String btnText = adData.getBtn();

        // Stored before the click listeners are wired, because each CtaClickListener reads this
        // field on every click.
        this.adClickListener = adClickListener;


        if (!TextUtils.isEmpty(iconUrl)) {
            // The frame is shown only when the loader reports success, so a URL that fails to load
            // hides the frame instead of leaving an empty box.
            ImageLoader.getInstance().loadRoundCornerImageUrl(getContext(), iconUrl, iv_end_icon, 0, 50, new ImageLoader.BooleanCallback() {
                @Override
                public void onResult(boolean success) {
                    iv_end_icon_frame.setVisibility(success ? VISIBLE:GONE);
                }
            });
        } else {
            iv_end_icon_frame.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            tv_end_title.setVisibility(VISIBLE);
            tv_end_title.setText(title);
        } else {
            tv_end_title.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(description)) {
            tv_end_message.setVisibility(VISIBLE);
            tv_end_message.setText(description);
        } else {
            tv_end_message.setVisibility(GONE);
        }

        // Empty button text keeps the label already in the layout, unlike title and description,
        // which are hidden when empty.
        if (!TextUtils.isEmpty(btnText)) {
            tp_end_btn.setText(btnText);
        }

        // Listeners go on even when a view was just hidden, and each bind replaces the previous
        // listener on each view.
        iv_end_icon.setOnClickListener(new CtaClickListener("appicon"));
        tv_end_title.setOnClickListener(new CtaClickListener("main_title"));
        tv_end_message.setOnClickListener(new CtaClickListener("sub_title"));
        tp_end_btn.setOnClickListener(new CtaClickListener("ctaButton"));
    }


    /**
     * action is one of the ids set in bindAd: "appicon", "main_title", "sub_title" or "ctaButton".
     */
    public interface AdClickListener {
        void onAdClick(String action);
    }
}
