/*
 * Shows a per-second countdown and then a skip or close control over a two-video full-screen ad.
 * Callers hand over both AdData items and the format with setAdData, pick the playing video with
 * setCurrentPosition, then call initSkipOffView to work out the countdown and start the
 * main-looper tick. Each tick lowers countDownLeftTime until it reaches zero. At that point
 * showSkipState reveals the skip layout and, for rewarded ads, reports the reward. pauseCountDown
 * and resumeCountDown suspend and restart the tick, and stopCountDown drops the handler so no
 * later tick can run. Tapping the revealed layout forwards skip-open and close events to the
 * CloseClickListener.
 */
package com.hs.adx.video.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.helper.AdCloseEvent;
import ad.model.AdFormat2;
import logging.Logger2;

public class SkipOffViewForDoubleVideo extends FrameLayout {

    private LinearLayout skipRemainLayout;
    private TextView skipOpenText;
    private TextView rewardLeftText;
    private TextView rewardGotText;
    private ImageView skipIcon;

    /**
     * Seconds the countdown started from. For rewarded ads it covers both videos together. After
     * it is set, it is only read by the log line in initSkipOffView.
     */
    private int skipTime;
    /**
     * Seconds still to count. Each tick lowers it by one. For rewarded ads the value carries over
     * from the first video into the second instead of being reset.
     */
    private int countDownLeftTime;

    /**
     * Created only in initView. Once stopCountDown sets it to null, postCountDown, pauseCountDown
     * and resumeCountDown all do nothing.
     */
    private Handler countDownHandler;
    private Runnable countDownRunnable;

    private CloseClickListener closeClickListener;
    /**
     * Set by postCountDown and cleared on pause or stop. pauseCountDown and resumeCountDown check
     * it so a tick is neither removed twice nor posted twice.
     */
    private volatile boolean isCountDownRunning = false;
    /**
     * Reset only in setAdData, so onRewardGot fires at most once per pair of ads, even if
     * showSkipState runs again for the second video.
     */
    private boolean isRewardReported = false;
    private AdFormat2 adType;

    //区分是第几个视频正在播放
    private int currentPosition;
    private AdData firstAdData;
    private AdData secondAdData;

    /**
     * When the current ad has skip-open enabled, onSkipOpenClick is sent before the layout is
     * hidden and onClose is sent. onClose is sent in either case.
     */
    private final View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getCurrentAdData().isSkipOpen()){
                if (closeClickListener != null) {
                    closeClickListener.onSkipOpenClick();
                }
            }
            hideSkipRemain();
            if (closeClickListener != null) {
                closeClickListener.onClose();
            }
        }
    };

    public SkipOffViewForDoubleVideo(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SkipOffViewForDoubleVideo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SkipOffViewForDoubleVideo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void hideSkipRemain() {
        skipRemainLayout.setVisibility(View.GONE);
    }

    private void initHandler() {
        countDownHandler = new Handler(Looper.getMainLooper());
        // Kept in a field because removeCallbacks only cancels a Runnable that is the same
        // instance that was posted.
        countDownRunnable = () -> onCountDownTick();
    }

    /**
     * Position 1 selects the first ad. Any other value, including 2, selects the second.
     */
    private AdData getCurrentAdData() {
        if (currentPosition == 1) {
            return firstAdData;
        }
        return secondAdData;
    }

    private void bindSkipClick() {
        skipRemainLayout.setOnClickListener(skipClickListener);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.hs_full_skip_remain_close_layout, this);
        rewardGotText = findViewById(R.id.tv_skip_or_reward_got);
        skipOpenText = findViewById(R.id.tv_skip_open);
        rewardLeftText = findViewById(R.id.reward_left_text);
        skipIcon = findViewById(R.id.iv_skip);
        skipRemainLayout = findViewById(R.id.skip_remain_lin);
        bindSkipClick();
        // Starts on the first video, so getCurrentAdData has a defined answer before
        // setCurrentPosition is called.
        currentPosition = 1;
        initHandler();
    }

    public interface CloseClickListener {
        void onClose();
        void onSkipOpenClick();
        void onRewardGot();
    }

    /**
     * Worked example: initSkipOffView shows 5 and posts a tick. Ticks then show 4, 3, 2 and 1 at
     * one-second steps. The fifth tick brings the count to 0, which calls showSkipState instead of
     * posting again.
     */
    private void onCountDownTick() {
        countDownLeftTime--;
        if (Logger2.isDebug()) {
            Logger2.debug("SkipOffViewForDoubleVideo", "#timeCount countDownLeftTime=" + countDownLeftTime);
        }
        if (countDownLeftTime > 0) {
            updateLeftTimeText(countDownLeftTime);
            postCountDown(1000);
        } else {
            showSkipState();
        }
    }

    /**
     * Sets the running flag before posting. resumeCountDown passes 0, so the next tick, and its
     * decrement, runs straight away.
     */
    private void postCountDown(int delayTime) {
        if (countDownHandler != null) {
            isCountDownRunning = true;
            countDownHandler.postDelayed(countDownRunnable, delayTime);
        }
    }

    /**
     * Records the skip duration for the current video. For rewarded ads it reports the reward only
     * the first time it runs.
     */
    private void showSkipState() {
        if (currentPosition == 1) {
            AdCloseEvent.recordSkip1Duration();
        } else if (currentPosition == 2){
            AdCloseEvent.recordSkip2Duration();
        }
        // Swaps the remaining-time text for the skip layout.
        skipRemainLayout.setVisibility(View.VISIBLE);
        rewardLeftText.setVisibility(GONE);
        // In skip-open style, the icon loses its background and padding and gets the new skip
        // image. The server's button text replaces the layout default only when that text is
        // non-empty.
        if (getCurrentAdData().isSkipOpen()) {
            skipOpenText.setVisibility(View.VISIBLE);
            rewardGotText.setVisibility(GONE);
            skipIcon.setBackground(null);
            skipIcon.setPadding(0, 0, 0, 0);
            skipIcon.setImageResource(R.drawable.icon_skip_img_new);
            String btnText = getCurrentAdData().getSkipOpenBtnTxt();
            if (!TextUtils.isEmpty(btnText)) {
                skipOpenText.setText(btnText);
            }
            skipRemainLayout.setBackground(null);
        } else {
            skipOpenText.setVisibility(View.GONE);
            rewardGotText.setVisibility(View.VISIBLE);
        }
        if (adType == AdFormat2.REWARDED_AD && closeClickListener != null && !isRewardReported) {
            isRewardReported = true;
            closeClickListener.onRewardGot();
        }
    }

    /**
     * Rewarded ads always show the rewarded countdown string. Other formats show a tip only when
     * the ad asks for one: style 2 picks the full skip wording, and any other style picks the
     * simple one. Exceptions are logged and swallowed, so a bad string leaves the view as it was.
     */
    private void updateLeftTimeText(int countDown) {
        try {
            if (countDown == 0) {
                showSkipState();
            } else if (adType == AdFormat2.REWARDED_AD) {
                rewardLeftText.setText(
                        getContext().getString(R.string.hs_countdown_rewarded, countDown));
            } else {
                AdData adData = getCurrentAdData();
                if (adData.isShowCountDownTip()) {
                    rewardLeftText.setVisibility(VISIBLE);
                    String text = "";
                    if (adData.getCountDownTipStyle() == 2) {
                        text = getContext().getString(R.string.hs_countdown_skip, countDown);
                    } else {
                        text = getContext().getString(R.string.hs_countdown_skip_simple, countDown);
                    }
                    rewardLeftText.setText(text);
                } else {
                    rewardLeftText.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            Logger2.error("SkipOffViewForDoubleVideo", "#updateInterRewardedLeftTime e=" + e.getMessage());
        }
    }

    public void stopCountDown() {
        if (countDownHandler != null && countDownRunnable != null) {
            countDownHandler.removeCallbacks(countDownRunnable);
            countDownHandler = null;
            countDownRunnable = null;
        }
        isCountDownRunning = false;
    }

    /**
     * Needs setAdData and setCurrentPosition called first, because it reads the current AdData and
     * the format.
     */
    public void initSkipOffView() {
        AdData currentAdData = getCurrentAdData();
        int videoDurationSecond = (int) currentAdData.getVideoDurationSecond();
        Logger2.debug("SkipOffViewForDoubleVideo", "#initSkipOffView videoDurationSecond:" + videoDurationSecond);
        boolean isShowSkip = true;
        if (adType == AdFormat2.INTERSTITIAL) {
            isCountDownRunning = false;
            // Each interstitial video gets its own countdown, taken from the ad's display duration
            // for this video's length. A result of 0 shows the skip control at once.
            countDownLeftTime = currentAdData.getDisplayDuration(videoDurationSecond);
            skipTime = countDownLeftTime;
            rewardGotText.setText(getContext().getString(R.string.ad_skip));
            if (countDownLeftTime > 0) {
                updateLeftTimeText(countDownLeftTime);
            }
            isShowSkip = countDownLeftTime == 0;

            // Clears ticks still pending from the first video before posting again, so the second
            // video does not run two ticks per second.
            if (currentPosition == 2 && countDownHandler != null) {
                countDownHandler.removeCallbacksAndMessages(null);
            }
            postCountDown(1000);
        } else {
            rewardGotText.setText(getContext().getString(R.string.hs_countdown_got_reward));
            // For rewarded ads, one countdown spans both videos and is capped at their combined
            // length. Example: with durations 15 and 20 (total 35), a config of 40 gives 35, a
            // config of 20 gives 20, and a config of 0 gives 35.
            if (currentPosition == 1) {
                //配置的rewardCountDown，标识的是两个视频一共的秒数
                int countDownConfig = currentAdData.getRewardedMixPlay();
                //第二个视频的时长
                int secondDurationSecond = (int) secondAdData.getVideoDurationSecond();
                if (countDownConfig > 0) {
                    int trueValue = videoDurationSecond + secondDurationSecond;
                    if (countDownConfig > trueValue) {
                        skipTime = trueValue;
                    } else {
                        skipTime = countDownConfig;
                    }
                } else {
                    skipTime = videoDurationSecond + secondDurationSecond;
                }
                countDownLeftTime = skipTime;
                rewardLeftText.setVisibility(View.VISIBLE);

                isShowSkip = countDownLeftTime == 0;
                if (countDownLeftTime > 0) {
                    updateLeftTimeText(countDownLeftTime);
                }
                if (!isShowSkip) {
                    postCountDown(1000);
                }
            } else {
                //开始播放第二个视频
                if (countDownLeftTime > 0) {
                    rewardLeftText.setVisibility(View.VISIBLE);
                    skipRemainLayout.setVisibility(View.GONE);
                    isShowSkip = false;
                } else {
                    rewardLeftText.setVisibility(GONE);
                    if (countDownHandler != null) {
                        countDownHandler.removeCallbacksAndMessages(null);
                    }
                }
            }

        }
        Logger2.debug("SkipOffViewForDoubleVideo", "#initSkipRemain skipTime:" + skipTime + ", duration:" + videoDurationSecond);
        if (isShowSkip) {
            showSkipState();
        } else {
            hideSkipRemain();
        }
    }

    public void pauseCountDown() {
        if (Logger2.isDebug()) {
            Logger2.debug("SkipOffViewForDoubleVideo", "pauseCountDownTimer isCountDownHandlerRunning=" + isCountDownRunning + ", countDownLeftTime=" + countDownLeftTime);
        }
        // Removes only the pending tick and leaves countDownLeftTime alone, so a resume continues
        // from the same count.
        if (isCountDownRunning && countDownHandler != null) {
            countDownHandler.removeCallbacks(countDownRunnable);
            isCountDownRunning = false;
        }
    }

    public void resumeCountDown() {
        if (Logger2.isDebug()) {
            Logger2.debug("SkipOffViewForDoubleVideo", "resumeCountDownTimer isCountDownHandlerRunning=" + isCountDownRunning + ", countDownLeftTime=" + countDownLeftTime);
        }
        // Restarts only when paused, when the handler still exists and when time remains.
        if (!isCountDownRunning && countDownHandler != null && countDownLeftTime > 0) {
            postCountDown(0);
            isCountDownRunning = true;
        }
    }

    public void setAdData(AdData firstAdData, AdData secondAdData, AdFormat2 adType) {
        this.firstAdData = firstAdData;
        this.secondAdData = secondAdData;
        this.adType = adType;
        // Clearing the flag lets a new pair of ads report its reward once.
        this.isRewardReported = false;
    }

    public void setCloseClickListener(CloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }
}
