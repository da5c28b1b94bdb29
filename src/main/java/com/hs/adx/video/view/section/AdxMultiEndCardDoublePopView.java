/*
 * Shows a small end card with icon, title and button, taken only from the end-card material. Each
 * element is filled and made clickable only when its value is non-empty, so with no material every
 * element keeps its layout defaults and reports no clicks. getElementArray describes the stored
 * values and so reflects the card only after renderContent.
 */
package com.hs.adx.video.view.section;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.helper.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdxMultiEndCardDoublePopView extends BaseAdxMultiEndCardView {

    /**
     * Set only from end-card material in renderContent; empty strings mean the element was not
     * filled.
     */
    private String iconUrl = "";
    private String title = "";
    private String buttonText = "";

    /**
     * Forwards a click to clickListener with a fixed element id and label; the label is always
     * empty in this view.
     */
    class DoublePopClickListener implements OnClickListener {
        private final String elementId;
        private final String label;

        public DoublePopClickListener(String elementId, String label) {
            this.elementId = elementId;
            this.label = label;
        }

        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onEvent("", this.elementId, this.label);
            }
        }
    }

    public AdxMultiEndCardDoublePopView(@NonNull Context context) {
        super(context);
    }


    /**
     * Source is "1" when a value came from material and "0" otherwise. An empty button text is
     * reported as "3", with the default view-more string as its text. The method returns null if
     * building the JSON fails.
     */
    @Override
    protected JSONArray getElementArray() {
        JSONArray jsonArray = null;
        try {
            JSONObject iconObject = new JSONObject();
            iconObject.put("element", "icon");
            iconObject.put("source", TextUtils.isEmpty(iconUrl) ? "0" : "1");
            iconObject.put("url", iconUrl);
            JSONObject titleObject = new JSONObject();
            titleObject.put("element", "title");
            titleObject.put("source", TextUtils.isEmpty(title) ? "0" : "1");
            titleObject.put("txt", title);
            JSONObject btnObject = new JSONObject();
            btnObject.put("element", "cta_text");
            btnObject.put("source", TextUtils.isEmpty(buttonText) ? "3" : "1");
            btnObject.put("txt", TextUtils.isEmpty(buttonText) ? getResources().getString(R.string.ad_view_more_btn) : buttonText);
            jsonArray = new JSONArray();
            jsonArray.put(iconObject);
            jsonArray.put(titleObject);
            jsonArray.put(btnObject);
        } catch (JSONException e) {

        }
        return jsonArray;
    }

    @Override
    protected void renderContent() {
        ImageView icon = rootView.findViewById(R.id.double_end_icon);
        TextView titleView = rootView.findViewById(R.id.double_end_title);
        Button buttonView = rootView.findViewById(R.id.double_end_btn);

        // Getters are copied without checks, so an empty material value leaves that element
        // unfilled below.
        if (endCardMaterial != null) {
            iconUrl = endCardMaterial.getIcon();
            title = endCardMaterial.getTitle();
            buttonText = endCardMaterial.getBtnTxt();
        }

        // The icon is loaded with a placeholder and made clickable only when a URL exists.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().loadImageWithPlaceholder(getContext(), iconUrl, icon, 26);
            icon.setOnClickListener(new DoublePopClickListener("appicon", ""));
        }

        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setOnClickListener(new DoublePopClickListener("main_title", ""));
        }

        // A button without text keeps its layout text and gets no click listener.
        if (buttonView != null && !TextUtils.isEmpty(buttonText)) {
            buttonView.setText(buttonText);
            buttonView.setOnClickListener(new DoublePopClickListener("ctaButton", ""));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hs_full_double_endcard_layout;
    }

    public AdxMultiEndCardDoublePopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdxMultiEndCardDoublePopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
