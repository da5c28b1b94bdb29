/*
 * Renders a second end card with an icon, a title and a call-to-action button, and forwards taps
 * to a host callback with the tapped element's name. bindEndCard fills each view only when its
 * data is non-empty and can make the whole card clickable. It then reports a page view of type "3"
 * that lists the three elements with source flags. Nothing is bound or reported when the data
 * object is null.
 */
package com.hs.adx.video.view;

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
import com.hs.adx.hella.internal.DoubleEndCardData;
import com.hs.adx.helper.ImageLoader;

import ad.exception.ExceptionHelper;
import app.json.AdFunnelStats;
import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoubleEndCardView extends FrameLayout {
    /**
     * Kept for the image loader in bindEndCard.
     */
    private Context context;
    private FrameLayout clickLayout;
    private ImageView iconView;
    private TextView titleView;
    private Button ctaButton;

    protected AdData adData;

    public interface AdClickListener{
        void onAdClick(String element);
    }

    /**
     * The scene becomes "page_" plus the type plus "_doubleVideo_endCard", which is
     * "page_3_doubleVideo_endCard" for the call in bindEndCard.
     */
    private void reportPageView(String page_type , JSONArray jsonArray) {
        AdFunnelStats.collectAdPageView(adData, page_type, jsonArray);
        ExceptionHelper.getInstance().setAdScene(new StringBuilder().append("page_").append(page_type).append("_doubleVideo_endCard").toString());
    }

    private void initViews(Context context){
        this.context = context;
        // View.inflate with this view as root returns this view, so clickLayout is the card itself
        // and the full-click listener covers all of it.
        clickLayout = (FrameLayout)View.inflate(context, R.layout.hs_full_double_endcard_layout , this);

        iconView = (ImageView) clickLayout.findViewById(R.id.double_end_icon);
        titleView = (TextView)clickLayout.findViewById(R.id.double_end_title);
        ctaButton = (Button)clickLayout.findViewById(R.id.double_end_btn);
    }

    /**
     * Reports "empty_view" for taps that reach the card background rather than a clickable child.
     */
    private void onFullClick(AdClickListener listener, View v) {
        notifyAdClick(listener, "empty_view");
    }

    public DoubleEndCardView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public DoubleEndCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DoubleEndCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * A null listener turns taps into no-ops.
     */
    private void notifyAdClick(AdClickListener listener , String element){
        if (listener != null) {
            listener.onAdClick(element);
        }
    }

    /**
     * Each element gets its click listener only when its data is present; the full-card listener
     * is added only when isFullClick is true.
     */
    public void bindEndCard(boolean isFullClick, DoubleEndCardData doubleEndCardData, final AdClickListener listener) {
        if (doubleEndCardData != null) {
            if (iconView != null && !TextUtils.isEmpty(doubleEndCardData.getIcon())) {
                ImageLoader.getInstance().loadImageWithPlaceholder(context ,
                    doubleEndCardData.getIcon(), iconView, 26);
                iconView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyAdClick(listener, "appicon");
                    }
                });
            }

            if (titleView != null && !TextUtils.isEmpty(doubleEndCardData.getTitle())) {
                titleView.setText(doubleEndCardData.getTitle());
                titleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyAdClick(listener, "main_title");
                    }
                });
            }

            if (ctaButton != null && !TextUtils.isEmpty(doubleEndCardData.getBtnTxt())) {
                ctaButton.setText(doubleEndCardData.getBtnTxt());
                ctaButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyAdClick(listener, "ctaButton");
                    }
                });
            }

            if (Logger2.isDebugEnabled()) {
                Logger2.debug("DoubleEndCardView", "double end card isFullClick =" + isFullClick);
            }
            if (isFullClick && clickLayout != null) {
                clickLayout.setOnClickListener(v -> onFullClick(listener, v));
            }

            try {
                JSONObject jsonIcon = new JSONObject();
                jsonIcon.put("element", "icon");
                // Icon and title are flagged "1" when present and "0" when empty. The CTA is
                // flagged "3" when empty, and in that case the ad_view_more_btn string is reported
                // as its text.
                jsonIcon.put("source", !TextUtils.isEmpty(doubleEndCardData.getIcon()) ? "1" : "0");
                jsonIcon.put("url", doubleEndCardData.getIcon());

                JSONObject jsonTitle = new JSONObject();
                jsonTitle.put("element", "title");
                jsonTitle.put("source", !TextUtils.isEmpty(doubleEndCardData.getTitle()) ? "1" : "0");
                jsonTitle.put("txt", doubleEndCardData.getTitle());

                JSONObject jsonBtnTxt = new JSONObject();
                jsonBtnTxt.put("element", "cta_text");
                String txt = doubleEndCardData.getBtnTxt();
                jsonBtnTxt.put("source", TextUtils.isEmpty(txt) ? "3" : "1");
                jsonBtnTxt.put("txt", TextUtils.isEmpty(txt)
                        ? getResources().getString(R.string.ad_view_more_btn) : txt);

                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonIcon);
                jsonArray.put(jsonTitle);
                jsonArray.put(jsonBtnTxt);
                // A JSONException while building the array skips the report entirely.
                reportPageView("3", jsonArray);
            }catch (JSONException e){

            }
        }
    }
}
