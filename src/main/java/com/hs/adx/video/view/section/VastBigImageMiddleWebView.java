/*
 * Frame that inflates the HTML end-card layout into itself and loads an HTML snippet into that
 * layout's web view, turning the view's click callback into an AdClickListener call. destroy
 * releases the web view only after loadContent has found it; the frame itself stays attached.
 */
package com.hs.adx.video.view.section;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;

//H5信息流 广告过渡页WebView
public class VastBigImageMiddleWebView extends FrameLayout {
    public interface AdClickListener {
        public void onAdClick(String url);
    }
    private VastBigImageWebView webView;
    private Context context;
    private View contentView;
    public VastBigImageMiddleWebView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Before loadContent the web view field is null, so nothing is released.
     */
    public void destroy(){
        if(webView != null){
            webView.release();
        }
    }

    private void init(Context context) {
        this.context = context;
        // Passing this frame as root attaches the inflated layout, and the call then returns the
        // frame, so contentView is the frame itself.
        contentView = View.inflate(context, R.layout.hs_vast_bigimage_html_end_layout, VastBigImageMiddleWebView.this);
    }

    public void loadContent(AdData data, String content, String source, AdClickListener listener) {
        webView = contentView.findViewById(R.id.endCard_big_image_webView_frame);
        // A null listener is allowed; clicks are then dropped.
        webView.loadHtml(data, content, source, new VastBigImageWebView.ClickListener() {
            @Override
            public void onAdClick(String url) {
                if (listener != null) {
                    listener.onAdClick(url);
                }
            }
        });
    }

    public VastBigImageMiddleWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VastBigImageMiddleWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
