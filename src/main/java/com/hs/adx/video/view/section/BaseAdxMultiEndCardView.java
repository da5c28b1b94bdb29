/*
 * Abstract base for end-card pages driven by AdxTemplateData. Every constructor inflates the
 * subclass's layout. bindAd stores the ad, the first end-section material's end card and the
 * listener, then asks the subclass to render. trackPage reports a page view with the subclass's
 * element array and sets an exception scene built from the page index and the first element.
 */
package com.hs.adx.video.view.section;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdxTemplateData;

import ad.exception.ExceptionHelper;

import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import app.json.AdFunnelStats;

public abstract class BaseAdxMultiEndCardView extends FrameLayout {

    protected View rootView;

    protected EndCardEventListener clickListener;

    protected AdData adData;

    protected AdxTemplateData.EndcardMaterial endCardMaterial;

    public BaseAdxMultiEndCardView(@NonNull Context context) {
        super(context);
        inflateLayout(context);
    }

    public BaseAdxMultiEndCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public BaseAdxMultiEndCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Elements reported for the page; the scene is set only when entry 0 is a JSONObject.
     */
    protected abstract JSONArray getElementArray();

    /**
     * The funnel stat is sent before the try, so it still goes out when elements is null, empty or
     * starts with a non-object; only the scene update is skipped and logged. Example: pageIndex
     * "2" with first element {"element":"image"} gives "page_2_endCard_image".
     */
    private void sendPageView(String pageIndex, JSONArray elements) {
        AdFunnelStats.collectAdPageView(adData,pageIndex,elements);
        try{
            JSONObject firstElement = (JSONObject) elements.get(0);
            String element = firstElement.optString("element");
            ExceptionHelper.getInstance().setAdScene("page_"+pageIndex+"_endCard_"+element);
        }catch (Exception e){
            Logger2.d("BaseAdxMultiEndCardView","eventPageView exception="+e.getMessage());
        }
    }


    private void inflateLayout(Context context) {
        // Runs from the super constructor, before subclass field initializers, so getLayoutId
        // implementations must not rely on subclass fields.
        rootView = View.inflate(context, getLayoutId(), this);
    }

    protected abstract void renderContent();


    protected abstract int getLayoutId();

    public void onBound(){}

    public void bindAd(AdData adData, EndCardEventListener clickListener) {
        this.adData = adData;
        try{
            // Any break in the chain, such as a null template or an empty material list, is
            // swallowed and leaves endCardMaterial unchanged (null on a first bind), so
            // renderContent must handle null.
            endCardMaterial = adData.getAdxTemplate().getSectionEnd().getMaterials().get(0).getEndcard();
        }catch (Exception e){}
        this.clickListener = clickListener;
        // Called last so subclasses can use adData, endCardMaterial and clickListener.
        renderContent();
    }

    public void trackPage(int index){
        JSONArray elements = getElementArray();
        String pageIndex = index + "";
        sendPageView(pageIndex, elements);
    }

    public interface EndCardEventListener {
        void onEvent(String scene, String event, String action);
    }

}
