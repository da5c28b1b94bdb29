/*
 * A button forced square by measuring its height from the width spec, with every touch passed to
 * DetectTouchUtils before normal dispatch.
 */
package org.cocos2dx.javascript.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class HsSquareButton extends AppCompatButton {
    public HsSquareButton(@NonNull Context context) {
        super(context);
    }

    public HsSquareButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HsSquareButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measure the height with the width spec to keep the button square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width spec of 120px, both dimensions come out at 120px whatever the parent
        // offered for height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches go to DetectTouchUtils.viewOnTouch with the tag "org.coco2dx", and normal
        // dispatch's result is returned unchanged.
        DetectTouchUtils.viewOnTouch("org.coco2dx", this, event);
        return super.dispatchTouchEvent(event);
    }
}
