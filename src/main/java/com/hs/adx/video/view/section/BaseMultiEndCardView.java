/*
 * Abstract base for end cards built from the unified template's end-card NativeAd. Constructors
 * inflate the subclass layout. bindAd stores the ad, the end-card data and the listener, calls
 * renderContent, then makes the whole root view report a tap as an empty action string.
 */
package com.hs.adx.video.view.section;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.adx.hella.internal.AdCreative;
import com.hs.adx.hella.internal.AdData;

public abstract class BaseMultiEndCardView extends FrameLayout  {

    protected View rootView;

    protected MultiEndCardClickListener clickListener;

    protected AdData adData;

    protected AdCreative.NativeAd endCardData;

    public BaseMultiEndCardView(@NonNull Context context) {
        super(context);
        inflateLayout(context);
    }

    public BaseMultiEndCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public BaseMultiEndCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }


    private void inflateLayout(Context context) {
        rootView = View.inflate(context, getLayoutId(), this);
    }

    /**
     * Reached only through the root listener set in bindAd, which is installed only when
     * clickListener is non-null.
     */
    private void onCardClick(View view) {
        clickListener.onAdClick("");
    }

    protected abstract void renderContent();


    protected abstract int getLayoutId();


    public void bindAd(AdData adData, MultiEndCardClickListener clickListener) {
        this.adData = adData;
        try{
            // A failure here, such as a missing template, is ignored and leaves endCardData
            // unchanged, null on a first bind.
            endCardData = adData.getUniTmpl().getEndcard();
        }catch (Exception e){}
        this.clickListener = clickListener;
        renderContent();

        try{
            if (this.adData != null) {
                // Installed after renderContent, and only when a listener exists, so a card bound
                // without a listener gets no root click handling.
                if (rootView != null && this.clickListener != null) {
                    rootView.setOnClickListener(this::onCardClick);
                }
            }
        }catch (Exception e){
        }
    }



    public interface MultiEndCardClickListener {
        void onAdClick(String action);
    }

}
