/*
 * Shows the skip/close control for full-screen interstitial and rewarded ads behind a seconds
 * countdown. setAdInfo stores the ad and format, and initSkip then computes the countdown length.
 * A main-looper handler reposts countRunnable every second, decrementing countDownLeft and
 * updating the remaining-time text until the count reaches zero, when showSkipButton reveals the
 * control. pauseCountDown and resumeCountDown use the countRunning flag to remove or repost the
 * pending tick, while cancelCountDown discards the handler permanently. Clicking the revealed
 * control reports onSkipOpened when skip-open is configured, then onClose.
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

public class SkipOffView extends FrameLayout {
    private TextView gotRewardText;
    private TextView skipOpenText;
    private TextView leftTimeText;
    private ImageView skipIcon;
    private LinearLayout skipRemainLayout;
    private int skipTime;
    private int countDownLeft;
    private SkipClickListener closeListener;
    private AdData adData;
    private AdFormat2 adType;
    private Handler handler;
    /**
     * When skip-open is configured, the listener receives onSkipOpened before onClose; onClose is
     * sent on every click, after the layout has been hidden.
     */
    private final OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {//点击跳过
            if (adData.isSkipOpen()) {//跳过按钮打开，执行跳过操作
                if (closeListener != null) {
                    closeListener.onSkipOpened();
                }
            }
            skipRemainLayout.setVisibility(View.GONE);

            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    };
    private Runnable countRunnable;
    /**
     * True while a tick is posted; pause and resume check it so they do not remove a tick that is
     * not there or post a second one.
     */
    private volatile boolean countRunning = false;

    public SkipOffView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void hideSkipRemain() {
        skipRemainLayout.setVisibility(View.GONE);
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
        countRunnable = new Runnable() {
            @Override
            public void run() {
                onCountDownTick();
            }
        };
    }

    private void bindCloseClick() {
        skipRemainLayout.setOnClickListener(closeClickListener);
    }


    private void initViews(Context context) {
        View.inflate(context, R.layout.hs_full_skip_remain_close_layout, this);
        gotRewardText = findViewById(R.id.tv_skip_or_reward_got);
        skipOpenText = findViewById(R.id.tv_skip_open);
        leftTimeText = findViewById(R.id.reward_left_text);
        skipIcon = findViewById(R.id.iv_skip);
        skipRemainLayout = findViewById(R.id.skip_remain_lin);

        bindCloseClick();
        initHandler();
    }

    private boolean hasSkipTime() {
        return skipTime > 0;
    }

    /**
     * Each tick counts one second down and reposts itself; when the count reaches 0 it stops
     * reposting and reveals the skip control. For example, starting at 3, the ticks show 2 and 1,
     * and the third tick reveals the control.
     */
    private void onCountDownTick() {
        countDownLeft--;
        if (Logger2.isDebug()) {
            Logger2.d("SkipOffView", "#timeCount countDownLeftTime=" + countDownLeft);
        }
        if (countDownLeft > 0) {
            updateLeftTimeText(countDownLeft);
            scheduleTick(1000);
        } else {
            showSkipButton();
        }
    }

    /**
     * This is a no-op after cancelCountDown, because that method nulls the handler.
     */
    private void scheduleTick(int delay) {
        if (handler != null) {
            countRunning = true;
            handler.postDelayed(countRunnable, delay);
        }
    }

    /**
     * The skip-open variant swaps in the new skip icon, uses the ad's button text when it is
     * non-empty and strips the backgrounds; otherwise the reward or skip label set by initSkip is
     * shown.
     */
    private void showSkipButton() {
        AdCloseEvent.recordSkip1Duration();
        skipRemainLayout.setVisibility(View.VISIBLE);
        leftTimeText.setVisibility(View.GONE);

        if (adData.isSkipOpen()) {
            skipOpenText.setVisibility(View.VISIBLE);
            gotRewardText.setVisibility(View.GONE);
            skipIcon.setBackground(null);
            skipIcon.setPadding(0, 0, 0, 0);
            skipIcon.setImageResource(R.drawable.icon_skip_img_new);
            String skipOpenBtnTxt = adData.getSkipOpenBtnTxt();
            if (!TextUtils.isEmpty(skipOpenBtnTxt)) {
                skipOpenText.setText(skipOpenBtnTxt);
            }
            skipRemainLayout.setBackground(null);
        } else {
            skipOpenText.setVisibility(View.GONE);
            gotRewardText.setVisibility(View.VISIBLE);
        }

        // Only rewarded ads report reaching the reward, which happens when the countdown finishes
        // or when there was no countdown at all.
        if (adType == AdFormat2.REWARDED_AD && closeListener != null) {
            closeListener.onRewardReached();
        }
    }

    /**
     * Rewarded ads always use the rewarded format; other formats show text only when the countdown
     * tip is enabled, using the full skip string for style 2 and the simple one otherwise.
     */
    private void updateLeftTimeText(int leftTime) {
        try {
            if (adType == AdFormat2.REWARDED_AD) {
                leftTimeText.setText(getContext().getString(R.string.hs_countdown_rewarded, leftTime));
            } else if (adData.isShowCountDownTip()) {
                leftTimeText.setVisibility(View.VISIBLE);
                String leftText;
                if (adData.getCountDownTipStyle() == 2) {
                    leftText = getContext().getString(R.string.hs_countdown_skip, leftTime);
                } else {
                    leftText = getContext().getString(R.string.hs_countdown_skip_simple, leftTime);
                }
                leftTimeText.setText(leftText);
            } else {
                leftTimeText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger2.e("SkipOffView", "#updateInterRewardedLeftTime e=" + e.getMessage());
        }
    }

    /**
     * Nulls the handler and runnable, so the countdown cannot be restarted on this view
     * afterwards.
     */
    public void cancelCountDown() {
        if (handler != null) {
            if (countRunnable != null) {
                handler.removeCallbacks(countRunnable);
                handler = null;
                countRunnable = null;
            }
        }
        countRunning = false;
    }

    /**
     * setAdInfo must run first. Interstitials take their length from the display duration. Other
     * formats use mix-play seconds capped by the video length, for example mix-play 30 with a 15 s
     * video gives 15, mix-play 10 gives 10, and mix-play 0 falls back to the video length.
     */
    public void initSkip() {
        if (adData == null) {
            return;
        }

        boolean hasLeftTime = false;
        if (adType == AdFormat2.INTERSTITIAL) {
            countRunning = false;
            skipTime = adData.getDisplayDuration(0);
            countDownLeft = skipTime;
            hasLeftTime = countDownLeft != 0;
            Logger2.d("SkipOffView", "#initSkipRemain skipTime:" + skipTime);
        } else {
            int mixPlay = adData.getRewardedMixPlay();
            int videoDuration = (int) adData.getVideoDurationSecond();
            if (mixPlay > 0) {
                if (mixPlay > videoDuration && videoDuration > 0) {
                    //如果mix_play 时间 > video长度，把video长度赋值给跳过时间
                    skipTime = videoDuration;
                } else {
                    skipTime = mixPlay;
                }
            } else {
                skipTime = videoDuration;
            }
            countDownLeft = skipTime;
            hasLeftTime = countDownLeft != 0;
        }

        if (countDownLeft > 0) {
            leftTimeText.setVisibility(View.VISIBLE);
            updateLeftTimeText(countDownLeft);
        }

        //开始倒计时
        if (hasLeftTime) {
            scheduleTick(1000);
        }
        //没有跳过时间，直接显示跳过按钮
        if (!hasSkipTime() && !hasLeftTime) {
            showSkipButton();
        } else {
            hideSkipRemain();
        }

        if (adType == AdFormat2.INTERSTITIAL) {
            gotRewardText.setText(getContext().getString(R.string.ad_skip));
        } else {
            gotRewardText.setText(getContext().getString(R.string.hs_countdown_got_reward));
        }
    }

    public void pauseCountDown() {
        if (Logger2.isDebug()) {
            Logger2.d("SkipOffView", "pauseCountDownTimer isCountDownHandlerRunning=" + countRunning +
                    ", countDownLeftTime=" + countDownLeft);
        }
        if (countRunning && handler != null) {
            handler.removeCallbacks(countRunnable);
            countRunning = false;
        }
    }

    public void resumeCountDown() {
        if (Logger2.isDebug()) {
            Logger2.d("SkipOffView", "resumeCountDownTimer isCountDownHandlerRunning=" + countRunning +
                    ", countDownLeftTime=" + countDownLeft);
        }
        // Posting with delay 0 runs a tick at once, and that tick already counts down, so resuming
        // at 5 shows 4 immediately.
        if (!countRunning && handler != null) {
            if (countDownLeft > 0) {
                scheduleTick(0);
                countRunning = true;
            }
        }
    }

    public void setAdInfo(AdData ad, AdFormat2 adType) {
        this.adData = ad;
        this.adType = adType;
    }

    /**
     * Hides the remaining-time text and the control but leaves any posted tick in place, so a
     * later tick can reveal the control again.
     */
    public void onVideoComplete() {//视频播放完成
        Logger2.d("SkipOffView", "#videoComplete");
        leftTimeText.setVisibility(View.GONE);
        skipRemainLayout.setVisibility(View.GONE);
    }

    public void setCloseClickListener(SkipClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public SkipOffView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SkipOffView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public interface SkipClickListener {
        void onRewardReached();

        void onClose();

        void onSkipOpened();
    }
}
