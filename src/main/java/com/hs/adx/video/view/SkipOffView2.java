/*
 * Shows a single skip/close icon over a playable ad's video, timed against the playback position.
 * setAdInfo reads the prompt control button config only when the ad version is valid and a
 * playable section exists. initSkip applies that template and shows the icon at once when the
 * delay is zero. updateSkipState is then called with the player's duration and position to hide or
 * show the icon as playback passes the delay. Clicking the icon hides it and notifies the close
 * listener.
 */
package com.hs.adx.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.ControlButton;
import com.hs.adx.hella.internal.OverlayData;
import com.hs.adx.hella.internal.PlayableData;

import ad.model.AdFormat2;
import ad.ui.AdVersionCheck;
import ad.ui.ControlButtonUtils;
import logging.Logger2;

/**
 * skipTime holds the control button's showDelayMs, so it is compared with playback positions in
 * milliseconds.
 */
public class SkipOffView2 extends FrameLayout {
    private ImageView skipIcon;
    private int skipTime;
    private CloseListener closeListener;
    private boolean skipShown;
    private AdData adData;
    private AdFormat2 adType;
    private boolean videoCompleted;
    private ControlButton skipConfig;
    private OverlayData extraConfig;

    public SkipOffView2(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void onCloseClicked() {
        hideSkipIcon();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    private void hideSkipIcon() {
        if (skipIcon != null) {
            skipIcon.setVisibility(GONE);
        }
    }

    private void bindClick() {
        skipIcon.setOnClickListener((v) -> {
            onIconClick(v);
        });
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.hs_full_skip_remain_close_layout2, this);
        skipIcon = findViewById(R.id.iv_skip_new);
        bindClick();
    }

    private boolean hasSkipTime() {
        return skipTime > 0;
    }

    private void onIconClick(View view) {
        onCloseClicked();
    }

    private void showSkipIcon() {
        skipShown = true;
        if (skipIcon != null) {
            skipIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless setAdInfo found a control button config; the videoDuration argument is
     * only logged.
     */
    public void initSkip(int videoDuration) {
        if (adData == null) {
            return;
        }

        if (skipConfig != null) {
            skipTime = skipConfig.showDelayMs;
            Logger2.d("SkipOffView", "#initSkipOffView_new skipTime:" + skipTime + ", duration:" + videoDuration);
            ControlButtonUtils.applyTemplateControl(skipIcon, skipConfig);
            //跳过时间为0，不需要显示倒计时
            if (!hasSkipTime() && !videoCompleted) {
                // A zero delay before completion shows the icon immediately; a positive delay
                // leaves it hidden until updateSkipState reaches it.
                showSkipIcon();
            } else {
                hideSkipIcon();
            }
        }
    }

    public void setAdInfo(AdData ad, AdFormat2 adType) {
        this.adData = ad;
        this.adType = adType;
        if (AdVersionCheck.isAdVersionValid(adData)) {
            PlayableData playableData = adData.getPlayable();
            if (playableData != null) {
                skipConfig = playableData.getPromptControlBtn();
                extraConfig = playableData.getOverlay();
            }
        }
    }

    /**
     * Both arguments are in milliseconds and the differences are truncated to whole seconds. With
     * skipTime 5000, position 3000 gives 2 and keeps the icon hidden, while position 4500 gives 0
     * and shows it. Once less than a full second of video remains (for example 29500 of 30000),
     * the icon is hidden.
     */
    public void updateSkipState(int duration, int currentPosition) {
        if (adData == null) {
            return;
        }

        int remainDuration = (duration - currentPosition) / 1000;
        if (remainDuration > 0) {
            int skipLeftTime = (skipTime - currentPosition) / 1000;
            boolean hasLeftTime = skipLeftTime <= 0;
            if (hasSkipTime() && !hasLeftTime) {
                hideSkipIcon();
            } else {
                showSkipIcon();
            }
        } else {
            hideSkipIcon();
        }
    }

    /**
     * Marks completion so a later initSkip keeps the icon hidden, even with a zero delay.
     */
    public void onVideoComplete() {//视频播放完成
        Logger2.d("SkipOffView", "#videoComplete");
        videoCompleted = true;
        hideSkipIcon();
    }


    public void setCloseClickListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public SkipOffView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SkipOffView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public interface CloseListener {
        void onClose();
    }
}
