/*
 * Shows an ad's end card and manages its close and skip controls. The constructors inflate the
 * subclass layout and look up the shared skip and close views. bindAd then stores the ad and
 * listener, lets the subclass build its own views, and wires the close and full-screen clicks.
 * showEndCard must follow bindAd because it reads adData. With no valid video it schedules the
 * close controls to appear after a delay on the main thread; otherwise it resets the subclass. In
 * both cases it sizes the skip and close touch areas and reports the page view, and closing
 * records a section duration and notifies the listener.
 */
package com.hs.adx.video.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdTypeCodes;
import com.hs.adx.hella.internal.ControlButton;
import com.hs.adx.hella.internal.PlayableData;
import com.hs.adx.helper.AdCloseEvent;

import ad.exception.ExceptionHelper;
import ad.ui.AdVersionCheck;
import ad.ui.ScreenUtils;
import app.json.AdFunnelStats;
import logging.Logger2;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseEndCardView extends FrameLayout {

    private static final String TAG = "BaseEndCardView";

    /**
     * Set by bindAd and read by showEndCard and the sizing code, so those only work after binding.
     */
    protected AdData adData;

    protected FrameLayout skipFrame;
    protected FrameLayout closeFrame;
    protected ImageView closeImage;
    protected ImageView bottomCloseImage;
    protected ImageView skipEndCardImage;
    /**
     * Set from adData.hasValidVideo() in bindAd. False selects the delayed-close path in
     * showEndCard and section 2 timing on close; true selects page index 3, section 3 timing and
     * the skip-button sizing.
     */
    protected boolean isEndCardReady;
    /**
     * View.inflate with this view as root returns the root, so this field refers to this view
     * itself, not a child.
     */
    protected View endCardView;
    protected EndCardListener listener;
    /**
     * True when the ad's material type passes AdTypeCodes.isCodeFour; then the close delay comes
     * from the playable data when it exists.
     */
    protected boolean isVideoCard;
    /**
     * Page type sent with clicks and page-view stats; showEndCard sets it back to "2" on the
     * valid-video path.
     */
    protected String pageType = "2";

    /**
     * Callbacks from the card to its host; onCloseClick receives the reason string passed to
     * handleEndCardClose.
     */
    public interface EndCardListener {
        void onEndCardClick(String deeplink , String element , String page_type);

        void onCloseClick(String page_type);
    }


    private void initViews(Context context) {
        // This runs inside the constructor, so a subclass's getLayoutId must not depend on the
        // subclass's own fields, which are not yet assigned here.
        endCardView = View.inflate(context, getLayoutId(), this);

        // A failed cast is swallowed, leaving that view and the later ones null; each later use of
        // these four views checks for null first.
        try {
            skipFrame = (FrameLayout) endCardView.findViewById(R.id.skip_frame);
            closeFrame = (FrameLayout) endCardView.findViewById(R.id.close_frame);
            skipEndCardImage = (ImageView) endCardView.findViewById(R.id.skip_end_card_img);
            closeImage = (ImageView) endCardView.findViewById(R.id.iv_close);
        } catch (Exception e) {
        }
    }

    protected abstract int getLayoutId();

    /**
     * Called from bindAd after adData, isVideoCard, listener and isEndCardReady are set, so
     * subclasses can read them. It is also where bottomCloseImage can be assigned before its click
     * listener is attached.
     */
    protected abstract void initSubViews();

    private void onCloseViewClick(View v) {
        handleEndCardClose("top_right_close");
    }

    private void onEndCardViewClick(View v) {
        // Reports an empty deeplink and the subclass's element type; bindAd attaches this only
        // when it has a non-null listener.
        listener.onEndCardClick( "", getElementType() , pageType);
    }

    protected abstract String getElementType();

    /**
     * Sizes the skip and close tap areas in dp. The icon gets the configured size when it is
     * within 20..100; otherwise the size used in the sums becomes 29 and the icon keeps its layout
     * size. The surrounding frame grows so the touchable area reaches 24 dp at the right and the
     * status bar height plus 4 dp at the top. Any exception, such as unexpected layout params, is
     * logged and stops the remaining sizing.
     */
    private void adjustSkipAndCloseSize() {
        try {
            int statusBarHeight = ScreenUtils.pxToDp(ScreenUtils.getStatusBarHeight(getContext())) + 4;
            // Skip sizing happens only on the valid-video path.
            if (isEndCardReady && skipFrame != null && skipEndCardImage != null) {
                int skipSize = adData.getSkipBtnSize();
                int skipMargin = adData.getSkipBtnMargin();

                Logger2.debug(TAG, "setSkipCloseSize skipSize=" + skipSize + ",skipMargin=" + skipMargin);
                if (skipSize >= 20 && skipSize <= 100) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) skipEndCardImage.getLayoutParams();
                    layoutParams.width = ScreenUtils.dpToPx(skipSize);
                    layoutParams.height = layoutParams.width;
                } else {
                    skipSize = 29;
                }
                // Only an exactly zero margin gets the 5 dp default here.
                if (skipMargin == 0) {
                    skipMargin = 5;
                }

                //touch area增大24dp
                int touch_r_size = 24;
                int realSizeWidth = 0;
                int realMarginRight = 0;
                // Example: size 29 and margin 5 give width 29+5+5 = 39 and right margin 24-5 = 19,
                // so the tap area reaches 24 dp from the edge. A margin of 30 gives width 29+24+30
                // = 83 with no right margin.
                if (skipMargin > touch_r_size) {
                    realSizeWidth = skipSize + touch_r_size + skipMargin;
                    realMarginRight = 0;
                } else {
                    realSizeWidth = skipSize + skipMargin + skipMargin;
                    realMarginRight = touch_r_size - skipMargin;
                }
                int realSizeHeight = 0;
                int realMarginTop = 0;
                // Example with a 24 dp status bar, so 28 here: margin 5 gives height 39 and top
                // margin 28-5 = 23. A margin over 28 instead makes the frame taller by the status
                // bar band, with no top margin.
                if (skipMargin > statusBarHeight) {
                    realSizeHeight = skipSize + statusBarHeight + skipMargin;
                    realMarginTop = 0;
                } else {
                    realSizeHeight = skipSize + skipMargin + skipMargin;
                    realMarginTop = statusBarHeight - skipMargin;
                }
                Logger2.debug(TAG, "skipFrame width=" + realSizeWidth + ",Height=" + realSizeHeight);

                RelativeLayout.LayoutParams skipLayoutParams = (RelativeLayout.LayoutParams) skipFrame.getLayoutParams();
                skipLayoutParams.width = ScreenUtils.dpToPx(realSizeWidth);
                skipLayoutParams.height = ScreenUtils.dpToPx(realSizeHeight);
                // When both computed margins are 0, the existing layout margins stay as they are.
                if (realMarginTop > 0 || realMarginRight > 0) {
                    skipLayoutParams.setMargins(0, ScreenUtils.dpToPx(realMarginTop), ScreenUtils.dpToPx(realMarginRight), 0);
                }
            }

            // Close sizing runs on both paths and uses the same arithmetic as skip.
            if (closeFrame != null && closeImage != null) {
                int closeSize = adData.getCloseBtnSize();
                int closeMargin = adData.getCloseBtnMargin();

                Logger2.debug(TAG, "setSkipCloseSize closeSize=" + closeSize + ",closeMargin=" + closeMargin);
                if (closeSize >= 20 && closeSize <= 100) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) closeImage.getLayoutParams();
                    layoutParams.width = ScreenUtils.dpToPx(closeSize);
                    layoutParams.height = layoutParams.width;
                } else {
                    closeSize = 29;
                }
                // Zero or negative margins fall back to 5 dp.
                if (closeMargin <= 0) {
                    closeMargin = 5;
                }

                //touch area增大24dp
                int touch_r_size = 24;
                int realSizeWidth = 0;
                int realMarginRight = 0;
                if (closeMargin > touch_r_size) {
                    realSizeWidth = closeSize + touch_r_size + closeMargin;
                    realMarginRight = 0;
                } else {
                    realSizeWidth = closeSize + closeMargin + closeMargin;
                    realMarginRight = touch_r_size - closeMargin;
                }
                int realSizeHeight = 0;
                int realMarginTop = 0;
                if (closeMargin > statusBarHeight) {
                    realSizeHeight = closeSize + statusBarHeight + closeMargin;
                    realMarginTop = 0;
                } else {
                    realSizeHeight = closeSize + closeMargin + closeMargin;
                    realMarginTop = statusBarHeight - closeMargin;
                }
                Logger2.debug(TAG, "closeFrame width=" + realSizeWidth + ",Height=" + realSizeHeight);

                RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) closeFrame.getLayoutParams();
                closeLayoutParams.width = ScreenUtils.dpToPx(realSizeWidth);
                closeLayoutParams.height = ScreenUtils.dpToPx(realSizeHeight);
                if (realMarginTop > 0 || realMarginRight > 0) {
                    closeLayoutParams.setMargins(0, ScreenUtils.dpToPx(realMarginTop), ScreenUtils.dpToPx(realMarginRight), 0);
                }
            }
        } catch (Exception e) {
            Logger2.debug(TAG, "#setSkipCloseSize exception=" + e.getMessage());
        }
    }

    /**
     * run() executes on the Timer's background thread and posts to the main looper, because views
     * may only be changed on the UI thread.
     */
    class CloseTimerTask extends TimerTask {

        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(() -> showCloseViewsOnMain());
        }

        private void showCloseViewsOnMain() {
            showCloseViews();
        }
    }

    /**
     * Records how long the close icon took to appear, then reveals whichever close views exist.
     */
    private void showCloseViews() {
        AdCloseEvent.recordCloseIconDuration();
        if (closeFrame != null) {
            closeFrame.setVisibility(View.VISIBLE);
        }
        if (closeImage != null) {
            closeImage.setVisibility(View.VISIBLE);
        }
        if (bottomCloseImage != null) {
            bottomCloseImage.setVisibility(View.VISIBLE);
        }
    }

    public void onEndCardHide() {
    }

    /**
     * Reports the card's elements, then tags the exception scene as page_, the page type,
     * _endCard_ and the first entry's element field. An empty array makes get(0) throw, which is
     * logged and leaves the scene unchanged.
     */
    private void showFirstEndCardPageView(JSONArray jsonArray) {
        AdFunnelStats.collectAdPageView(adData, pageType, jsonArray);
        try {
            String element = ((JSONObject) jsonArray.get(0)).optString("element");
            ExceptionHelper.getInstance().setAdScene(new StringBuilder().append("page_").append(pageType).append("_endCard_").append(element).toString());
        } catch (Exception e) {
            Logger2.debug(TAG, "showFirstEndCardPageView exception=" + e.getMessage());
        }
    }

    /**
     * Used for closeFrame and bottomCloseImage, so the whole close frame reacts to taps, not only
     * its icon.
     */
    private void setCloseImgClickListener(View closeImage) {
        if (closeImage != null) {
            closeImage.setOnClickListener(v -> onCloseViewClick(v));
        }
    }

    /**
     * Chooses section 3 timing when the ad has a valid video and section 2 otherwise, matching the
     * page index showEndCard set. The reason string reaches the listener as its page_type
     * argument.
     */
    protected void handleEndCardClose(String reason) {
        if (isEndCardReady) {
            AdCloseEvent.computeSection3Duration();
        } else {
            AdCloseEvent.computeSection2Duration();
        }
        if (listener != null) {
            listener.onCloseClick(reason);
        }
    }

    public void showEndCard() {
        // No valid video: page index 2, and the close controls appear only after the delay.
        if (!isEndCardReady) {
            AdCloseEvent.setPageIndex(2);
            //其他结束卡关闭按钮是否显示是靠给的时间来显示
            try {
                // The delay is configured in seconds and converted to ms here; for example, a
                // close delay of 5 schedules the reveal at 5000 ms. For a video card without
                // playable data, the plain close delay is used.
                long showDelay = (isVideoCard
                    ? (adData.getPlayable() != null
                    ? adData.getPlayable().getEndcardCloseDelay() : adData.getCloseDelay())
                    : adData.getCloseDelay()) * 1000L;
                // When the ad version passes the check and a control button is configured, its
                // showDelayMs replaces the computed delay as is, without the seconds conversion.
                if (AdVersionCheck.isAdVersionValid(adData)) {
                    PlayableData pData = adData.getPlayable();
                    if (pData != null) {
                        ControlButton controlBtn = pData.getControlBtn();
                        if (controlBtn != null) {
                            showDelay = controlBtn.showDelayMs;
                        }
                    }
                }
                Logger2.debug(TAG, "#getCloseDelay=" + showDelay);
                // Any exception in this block, such as one from a null adData, is swallowed and no
                // reveal is scheduled.
                Timer timer = new Timer();
                timer.schedule(new CloseTimerTask(), showDelay);
            } catch (Exception ex) {
            }
        } else {
            // Valid video: page index 3, and the page type and subclass state are reset before
            // showing again.
            AdCloseEvent.setPageIndex(3);
            pageType = "2";
            resetState();
        }
        // Runs on both paths, after the branch above.
        adjustSkipAndCloseSize();
        JSONArray jsonArray = getEndCardJsonArray();
        showFirstEndCardPageView(jsonArray);
    }

    protected abstract void resetState();

    protected abstract JSONArray getEndCardJsonArray();

    public BaseEndCardView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public BaseEndCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BaseEndCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * A null ad leaves isEndCardReady at its previous value and makes isVideoCard false.
     */
    public void bindAd(AdData ad, EndCardListener listener) {
        this.adData = ad;
        this.isVideoCard = (ad != null ? AdTypeCodes.isCodeFour(ad.getMaterialType()) : false);
        this.listener = listener;
        if (adData != null) {
            isEndCardReady = adData.hasValidVideo();
        }

        // rewrite by subViews
        initSubViews();

        // endCardView is this view, so the top margin applies to the card as a whole.
        ScreenUtils.applyTopMargin(endCardView);

        setCloseImgClickListener(closeFrame);
        setCloseImgClickListener(bottomCloseImage);
        try {
            // Full-screen tapping is enabled only when the ad has no renderable content and asks
            // for full-screen click. Exceptions from these checks are swallowed.
            if (adData != null && !adData.hasRenderableContent() && adData.isFsClick()) {
                if (endCardView != null && this.listener != null) {
                    //全屏热区，整个end card视图全屏可点击
                    endCardView.setOnClickListener(v -> onEndCardViewClick(v));
                }

            }
        } catch (Exception e) {
        }
    }
}
