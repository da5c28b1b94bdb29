/*
 * Stacks two single-ad end cards, top and bottom, from one inflated layout and forwards binding
 * and release to both. bindData gives each card its own AdData but the same listener, so the
 * listener tells the cards apart by the AdData it receives. The null checks skip a card whose view
 * id is missing from the layout.
 */
package com.hs.adx.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;

public class DoubleVideoEndCardView extends FrameLayout {
    private Context context;
    private DoubleVideoEndCardSingleView topEndCard;
    private DoubleVideoEndCardSingleView bottomEndCard;
    public DoubleVideoEndCardView(@NonNull Context context) {
        super(context);
        initView(context);
    }


    public DoubleVideoEndCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DoubleVideoEndCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private  void initView(Context context){
        this.context = context;
        // Inflating with this as root attaches the layout and returns this view, where both child
        // cards are looked up.
        FrameLayout rootLayout = (FrameLayout) View.inflate(context,R.layout.hs_full_double_video_endcard_layout, this);
        this.topEndCard = rootLayout.findViewById(R.id.double_top_endCard);
        this.bottomEndCard=rootLayout.findViewById(R.id.double_bottom_endCard);
    }

    /**
     * Forwarding lets each card destroy its own web view, if it created one.
     */
    public void release() {
        if(this.topEndCard!=null){
            this.topEndCard.release();
        }
        if(this.bottomEndCard!=null){
            this.bottomEndCard.release();
        }
    }

    public void bindData(AdData topAdData, AdData btmAdData, DoubleVideoEndCardSingleView.ClickListener l) {
        if(this.topEndCard!=null){
            this.topEndCard.bindData(topAdData,l);
        }
        if(this.bottomEndCard!=null){
            this.bottomEndCard.bindData(btmAdData,l);
        }
    }
}
