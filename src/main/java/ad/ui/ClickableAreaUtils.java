/*
 * Sets up a tappable strip inside an ad layout. A container view (rl_top_block_touch_view) is
 * shown and given its own click handler. An inner view (view_top_block_touch) is sized to a
 * percentage of the screen height and wired to the caller's listener. The first three setters take
 * the percentage directly and differ only in the container's handler and in how an exception is
 * reported. setClickableAreaPctForAd takes the percentage from the ad's playable data and hides
 * the container when the version check fails. isTouchInTopBlock tests a raw touch position against
 * the inner view's on-screen bounds.
 */
package ad.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.PlayableData;

import logging.Logger2;

public abstract class ClickableAreaUtils {
    public static boolean isTouchInTopBlock(View aView, View view, MotionEvent event){
        // Both sides are screen coordinates: raw Y from the event against the inner view's
        // on-screen top. The top edge is inclusive and the bottom exclusive, so a view at y=200
        // with height 300 matches raw Y from 200 up to, but not including, 500. A non-positive raw
        // Y or a missing inner view gives false.
        float toucheViewY = event.getRawY();
        boolean isInTouchView = false;
        if (toucheViewY > 0){
            View touchView = aView.findViewById(R.id.view_top_block_touch);
            if(null == touchView){
                return isInTouchView;
            }
            int[] location = new int[2];
            touchView.getLocationOnScreen(location);
            int yPosition = location[1];
            Logger2.debug("ClickableAreaPctUtil", "ClickableAreaPctUtil isInTouchView: toucheViewY=" + toucheViewY + ", view yPosition=" + yPosition);
            if(toucheViewY >= yPosition && toucheViewY < yPosition + touchView.getHeight()){
               isInTouchView = true;
            }
        }
        return isInTouchView;
    }

    /**
     * The container handlers do no work, but giving the container any click listener makes it
     * clickable. Taps on it outside the inner view are therefore consumed instead of reaching
     * views beneath.
     */
    private static void onTopBlockClickNone(View v){}

    private static void onTopBlockClickIgnored(View v){}

    private static void onTopBlockClickLog(View v){
        Logger2.debug("ClickableAreaPctUtil", "click rlTopBlockTouchView");
    }

    private static void onTopBlockClickEmpty(View v){}

    public static RelativeLayout setClickableAreaPct(View aView, int otherAreaPct, String aType, View.OnClickListener aClickListener){
        if (aView == null) {
            return null;
        }
        try {
            // Returns the container even when the inner view is missing. Returns null when aView
            // is null or anything throws, including a ClassCastException when the inner view's
            // layout params are not RelativeLayout.LayoutParams.
            RelativeLayout rlTopBlockTouchView = aView.findViewById(R.id.rl_top_block_touch_view);
            if (rlTopBlockTouchView != null) {
                rlTopBlockTouchView.setVisibility(View.VISIBLE);
                rlTopBlockTouchView.setOnClickListener(ClickableAreaUtils::onTopBlockClickIgnored);
                View touchView = aView.findViewById(R.id.view_top_block_touch);
                if (touchView != null) {
                    ViewGroup.LayoutParams noCtaParams = touchView.getLayoutParams();
                    RelativeLayout.LayoutParams blockParams = (RelativeLayout.LayoutParams) noCtaParams;
                    // Float division keeps the fraction: 30 on a 1920 px tall screen gives 0.3 *
                    // 1920 = 576 px, and the int cast truncates toward zero.
                    float areaPercent = (float)otherAreaPct / 100;
                    blockParams.height = (int) (ScreenUtils.getScreenHeight(aView.getContext()) * areaPercent);
                    touchView.setLayoutParams(blockParams);
                    if (aClickListener != null) {
                        touchView.setOnClickListener(aClickListener);
                    }
                }
            }
            return rlTopBlockTouchView;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static RelativeLayout setClickableAreaPctWithLog(View aView, int otherAreaPct, String aType, View.OnClickListener aClickListener){
        if (aView == null) {
            return null;
        }
        try {
            RelativeLayout rlTopBlockTouchView = aView.findViewById(R.id.rl_top_block_touch_view);
            if (rlTopBlockTouchView != null) {
                rlTopBlockTouchView.setVisibility(View.VISIBLE);
                // The layout work matches setClickableAreaPct; only the container's handler
                // differs, and it logs each tap on the container.
                rlTopBlockTouchView.setOnClickListener(ClickableAreaUtils::onTopBlockClickLog);
                View touchView = aView.findViewById(R.id.view_top_block_touch);
                if (touchView != null) {
                    ViewGroup.LayoutParams noCtaParams = touchView.getLayoutParams();
                    RelativeLayout.LayoutParams blockParams = (RelativeLayout.LayoutParams) noCtaParams;
                    float areaPercent = (float)otherAreaPct / 100;
                    blockParams.height = (int) (ScreenUtils.getScreenHeight(aView.getContext()) * areaPercent);
                    touchView.setLayoutParams(blockParams);
                    if (aClickListener != null) {
                        touchView.setOnClickListener(aClickListener);
                    }
                }
            }
            return rlTopBlockTouchView;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static RelativeLayout setClickableAreaPctWithNoop(View aView, int otherAreaPct, String aType, View.OnClickListener aClickListener){
        if (aView == null) {
            return null;
        }
        try {
            RelativeLayout rlTopBlockTouchView = aView.findViewById(R.id.rl_top_block_touch_view);
            if (rlTopBlockTouchView != null) {
                rlTopBlockTouchView.setVisibility(View.VISIBLE);
                // The container's handler does nothing, and a failure is logged as a warning
                // instead of printing the stack trace.
                rlTopBlockTouchView.setOnClickListener(ClickableAreaUtils::onTopBlockClickEmpty);
                View touchView = aView.findViewById(R.id.view_top_block_touch);
                if (touchView != null) {
                    ViewGroup.LayoutParams noCtaParams = touchView.getLayoutParams();
                    RelativeLayout.LayoutParams blockParams = (RelativeLayout.LayoutParams) noCtaParams;
                    float areaPercent = (float)otherAreaPct / 100;
                    blockParams.height = (int) (ScreenUtils.getScreenHeight(aView.getContext()) * areaPercent);
                    touchView.setLayoutParams(blockParams);
                    if (aClickListener != null) {
                        touchView.setOnClickListener(aClickListener);
                    }
                }
            }
            return rlTopBlockTouchView;
        }
        catch (Exception exception) {
            Logger2.warn("ClickableAreaPctUtil", "setClickableAreaPctViewForMulSection exception=" + exception.getMessage());
            return null;
        }
    }

    public static RelativeLayout setClickableAreaPctForAd(View aView, AdData aAdData, String aType, View.OnClickListener aClickListener){
        if (aView != null) {
            try {
                RelativeLayout rlTopBlockTouchView = aView.findViewById(R.id.rl_top_block_touch_view);
                if(null != rlTopBlockTouchView) {
                    rlTopBlockTouchView.setVisibility(View.VISIBLE);
                    rlTopBlockTouchView.setOnClickListener(ClickableAreaUtils::onTopBlockClickNone);
                    // When the ad fails the version check, the container is hidden and no sizing
                    // or listener is applied, but the hidden container is still returned.
                    if (AdVersionCheck.isAdVersionValid(aAdData))
                    {
                        View touchView = aView.findViewById(R.id.view_top_block_touch);
                        if (null != touchView){
                            PlayableData playableData = aAdData.getPlayable();
                            if (null != playableData){
                                int areaPct = 0;
                                // Only VIDEO and END_CARD pick a percentage. Any other type leaves
                                // 0, which collapses the inner view to zero height. A null aType
                                // throws inside the switch, and the method then returns null.
                                switch (aType){
                                    case "VIDEO":
                                        areaPct = playableData.getPromptClickableAreaPct();
                                        break;
                                    case "END_CARD":
                                        areaPct = playableData.getClickableAreaPct();
                                        break;
                                }
                                ViewGroup.LayoutParams noCtaParams = touchView.getLayoutParams();
                                RelativeLayout.LayoutParams blockParams = (RelativeLayout.LayoutParams) noCtaParams;
                                float areaPercent = (float)areaPct / 100;
                                blockParams.height = (int) (ScreenUtils.getScreenHeight(aView.getContext()) * areaPercent);
                                touchView.setLayoutParams(blockParams);
                            }
                            // The listener is attached even when the ad has no playable data; in
                            // that case the inner view keeps its existing height.
                            if (aClickListener != null) {
                                touchView.setOnClickListener(aClickListener);
                            }
                        }
                    }
                    else{
                        rlTopBlockTouchView.setVisibility(View.GONE);
                    }
                }
                return rlTopBlockTouchView;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
