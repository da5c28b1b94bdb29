/*
 * End card that shows an HTML snippet in a web view, passes its clicks on as "ec_html" events, and
 * describes the shown element as an image with the view's size. renderContent draws nothing.
 * showHtml must run first, because it looks up the web view that loadContent, getElementArray and
 * onBound use.
 */
package com.hs.adx.video.view.section;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class VastBigImageHtmlEndCardView extends BaseAdxMultiEndCardView {
    private VastBigImageWebView webView;
    public VastBigImageHtmlEndCardView(@NonNull Context context) {
        super(context);
    }
    @Override
    protected void renderContent() {
    }

    /**
     * Releases the web view found by showHtml; before showHtml it does nothing.
     */
    @Override
    public void onBound() {
        if (webView != null) {
            webView.release();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.hs_vast_bigimage_html_end_layout;
    }

    public void showHtml(String content) {
        webView = rootView.findViewById(R.id.endCard_big_image_webView_frame);
        loadContent(content);
    }
    private void loadContent(String content) {
        // The source tag "3" here matches the source value reported by getElementArray.
        webView.loadHtml(adData, content, "3", new VastBigImageWebView.ClickListener() {
            @Override
            public void onAdClick(String url) {
                if(clickListener != null){
                    clickListener.onEvent(url, "ec_html", "");
                }
            }
        });
    }

    @Override
    protected JSONArray getElementArray(){
        try {
            JSONObject object = new JSONObject();
            object.put("element", "img");
            object.put("source", "3");
            object.put("w", webView.getWidth());
            object.put("h", webView.getHeight());
            JSONArray array = new JSONArray();
            array.put(object);
            return array;
        }catch (Exception e){
            return null;
        }
    }

    public VastBigImageHtmlEndCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VastBigImageHtmlEndCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
