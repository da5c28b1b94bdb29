/*
 * Hosts a playable (MRAID) ad in a web view and overlays an optional skip button, game countdown
 * and volume toggle, each driven by the ad's PlayableData. A caller first takes the web view from
 * attachAd to register the JS bridge, then calls bindData, which stores the ad and callback and
 * runs renderAd to set up skip, countdown and volume in that order. The playable ends either
 * through the skip button (end type 1) or when the countdown finishes (end type 2). Both paths go
 * through endPlayable, which stops the timer and any pending skip reveal and then tears the web
 * view down.
 */
package com.hs.adx.video.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.ControlButton;
import com.hs.adx.hella.internal.PlayableData;
import com.hs.adx.helper.ImageLoader;
import com.hs.adx.mraid.MraidWebView;

import ad.ui.AdVersionCheck;
import ad.ui.SkipButtonHelper;
import logging.Logger2;

/**
 * The countdown timer and the handler with its skip runnable are the pending work that endPlayable
 * has to cancel, so both stay in fields.
 */
public class PlayableGameView extends FrameLayout {
    private CountDownTimer countDownTimer;
    private AdData adData;
    private FrameLayout countdownFrame;
    private ImageView countdownImg;
    private TextView countdownText;
    private ImageView skipView;
    private MraidWebView webView;
    private FrameLayout volumeFrame;
    private ImageView muteImg, unmuteImg;
    private FrameLayout endCardFrame;
    private RelativeLayout bottomRoot;
    private String muteImgUrl, unmuteImgUrl;
    private Handler handler;
    private PlayableCallback callback;
    private Runnable skipRunnable;

    public PlayableGameView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Notifies the callback first, then destroys the web view and drops the reference, so later
     * setMuteVolume and endPlayable calls skip the web view.
     */
    private void resetViews() {
        if (callback != null) {
            callback.onReset();
        }
        if (webView != null) {
            webView.destroy();
            webView.setVisibility(GONE);
            webView = null;
        }
        countdownFrame.setVisibility(View.GONE);
        skipView.setVisibility(View.GONE);
        volumeFrame.setVisibility(View.GONE);
    }

    private void bindClickListeners(Context context) {
        skipView.setOnClickListener((v) -> {
            onSkipClick(context, v);
        });
        volumeFrame.setOnClickListener((v) -> {
            onVolumeClick(v);
        });
    }


    /**
     * Every click handler and show method relies on these lookups, so each constructor runs this
     * once before any other method.
     */
    private void initViews(Context context) {
        View.inflate(context, R.layout.hs_mraid_playable_view_layout, this);
        webView = findViewById(R.id.mraid_webview);
        webView.setVisibility(View.VISIBLE);
        countdownFrame = findViewById(R.id.playable_countdown_frame);
        countdownImg = findViewById(R.id.playable_countdown_img);
        countdownText = findViewById(R.id.playable_countdown_text);
        skipView = findViewById(R.id.playable_iv_skip);
        volumeFrame = findViewById(R.id.playable_volume_frame);
        muteImg = findViewById(R.id.playable_volume_mute_img);
        unmuteImg = findViewById(R.id.playable_volume_unmute_img);
        endCardFrame = findViewById(R.id.end_card_frame);
        bottomRoot = findViewById(R.id.bottom_root_rela);
        bottomRoot.setVisibility(GONE);

        bindClickListeners(context);
    }

    private boolean isAdValid() {
        return AdVersionCheck.isAdVersionValid(adData);
    }


    /**
     * Skipping by button reports end type 1 to the web view.
     */
    private void onSkipClick(Context context, View v) {
        endPlayable(context, 1);
    }

    /**
     * The frame's selected state stands for "muted": a click flips it, swaps which icon is visible
     * and sends volume 0 or 100 to the web view.
     */
    private void onVolumeClick(View v) {
        if (volumeFrame.isSelected()) {
            muteImg.setVisibility(GONE);
            unmuteImg.setVisibility(VISIBLE);
            volumeFrame.setSelected(false);
            setMuteVolume(100);
        } else {
            muteImg.setVisibility(VISIBLE);
            unmuteImg.setVisibility(GONE);
            volumeFrame.setSelected(true);
            setMuteVolume(0);
        }
    }

    /**
     * The countdown runs only when it is enabled and the limit is positive, for example a limit of
     * 5 starts a 5000 ms timer that ticks every 1000 ms.
     */
    private void showCountDown(PlayableData playableData) {
        boolean isShowCountDownIcon = playableData.isGameCountdownEnabled();
        int countDownTime = playableData.getGameCountdownLimit();

        Logger2.d("PlayableGameView", "showCountDownView isShowCountDownIcon =" + isShowCountDownIcon +
                ",countDownTime= " + countDownTime);

        if (isShowCountDownIcon) {
            if (countDownTime > 0) {
                countdownFrame.setVisibility(View.VISIBLE);
                countdownText.setText(countDownTime + "");
                ImageLoader.getInstance().loadAdImage(getContext(), playableData.getGameCountdownIcon(),
                        countdownImg, R.drawable.icon_playable_countdown);
            }
        } else {
            countdownFrame.setVisibility(View.GONE);
        }

        // With countdown disabled or a limit of 0 or less, no timer is created, so the playable
        // never ends on its own.
        if (isShowCountDownIcon && countDownTime > 0) {
            countDownTimer = new CountDownTimer(1000L * countDownTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Logger2.d("PlayableGameView", "showCountDownView onTick millisUntilFinished=" + millisUntilFinished);
                    if (isShowCountDownIcon) {
                        // Whole seconds are truncated, so a tick reporting 3999 ms shows 3, and a
                        // value of 0 is never written.
                        int time = (int) (millisUntilFinished / 1000);
                        if (time > 0) {
                            countdownText.setText(time + "");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    countdownFrame.setVisibility(View.GONE);
                    // 1: SkipButton, 2: SkipTimer
                    endPlayable(getContext(), 2);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * The steps run in this order because resetViews destroys and nulls the web view, so the end
     * type must reach it first.
     */
    private void endPlayable(Context context, int end) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Removes a skip reveal that has not run yet, so the skip icon cannot appear after the
        // playable has ended.
        if (handler != null && skipRunnable != null) {
            handler.removeCallbacks(skipRunnable);
            handler = null;
            skipRunnable = null;
        }
        if (webView != null) {
            webView.stopTimer();
            // 1: SkipButton, 2: SkipTimer
            webView.setPlayableEndType(end);
        }
        endCardFrame.setVisibility(View.GONE);
        resetViews();
    }

    /**
     * The skip delay comes in seconds, for example 5 gives 5000 ms; when the version check passes
     * and a control button exists, its showDelayMs replaces that value in milliseconds.
     */
    private void showSkip(PlayableData playableData) {
        SkipButtonHelper.adjustSkipButtonMargin(getRootView(), adData);
        boolean isShowSkipIcon = playableData.isGameSkipEnabled();
        Logger2.d("PlayableGameView", "#showSkipView isShowSkipIcon=" + isShowSkipIcon +
                ", gameSkipIcon = " + playableData.getGameSkipIcon());
        if (isShowSkipIcon) {
            long skipTime = playableData.getGameSkipDelay() * 1000L;
            if (AdVersionCheck.isVersionSupported(playableData)) {
                ControlButton controlButton = playableData.getGameControlBtn();
                if (controlButton != null) {
                    skipTime = controlButton.showDelayMs;
                }
            }

            // A delay of 0 or less shows the skip icon at once instead of posting it to the main
            // looper.
            if (skipTime > 0) {
                handler = new Handler(Looper.getMainLooper());
                skipRunnable = new Runnable() {
                    @Override
                    public void run() {
                        SkipButtonHelper.setupSkipIcon(getContext(), skipView, playableData);
                    }
                };
                handler.postDelayed(skipRunnable, skipTime);
            } else {
                SkipButtonHelper.setupSkipIcon(getContext(), skipView, playableData);
            }

        } else {
            skipView.setVisibility(View.GONE);
        }
    }

    private void showMuteImg() {
        Logger2.d("PlayableGameView", "#showSoundMuteImgWithUrl mMuteImgUrl=" + muteImgUrl);
        ImageLoader.getInstance().loadAdImage(getContext(), muteImgUrl, muteImg,
                R.drawable.icon_playable_mute);
    }

    private void showUnmuteImg() {
        Logger2.d("PlayableGameView", "#showSoundMuteImgWithUrl mUnMuteImgUrl=" + unmuteImgUrl);
        ImageLoader.getInstance().loadAdImage(getContext(), unmuteImgUrl, unmuteImg,
                R.drawable.icon_playable_unmute);
    }

    /**
     * When the ad version is valid, the volume control is hidden and the initial volume comes from
     * getGameMuted, where 1 mutes (0) and any other value unmutes (100).
     */
    private void showVolume(PlayableData playableData) {
        if (isAdValid()) {
            volumeFrame.setVisibility(View.GONE);
            if (playableData != null) {
                setMuteVolume(playableData.getGameMuted() == 1 ? 0 : 100);
            }
        } else {
            // Otherwise the icons load from the configured mute and active URLs, and the frame's
            // selected state is set to match the default.
            boolean showVolume = playableData.isGameVolEnabled();
            if (showVolume) {
                volumeFrame.setVisibility(View.VISIBLE);
                int defValue = playableData.getGameVolDefault();
                muteImgUrl = playableData.getGameVolIconMute();
                unmuteImgUrl = playableData.getGameVolIconActive();
                showMuteImg();
                showUnmuteImg();

                //默认0 静音, 1 不静音
                if (defValue == 0) {
                    volumeFrame.setSelected(true);
                } else {
                    volumeFrame.setSelected(false);
                }
            } else {
                volumeFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing once the web view has been destroyed.
     */
    private void setMuteVolume(int muteVolume) {
        if (webView != null) {
            //0: mute, 100: un-mute
            webView.onAudioVolumeChanged(muteVolume);
        }
    }

    /**
     * Registers the bridge with the given ad rather than the stored field, and returns the web
     * view for the caller to load.
     */
    public MraidWebView attachAd(AdData adData) {
        webView.registerJsBridge(adData);
        return webView;
    }

    /**
     * Requires bindData to have set adData with a playable section; otherwise nothing is shown.
     */
    public void renderAd() {
        if (adData == null || adData.getPlayable() == null) {
            return;
        }
        // Any exception is logged and swallowed, so a failure in showSkip also skips the countdown
        // and volume setup.
        try {
            PlayableData playableData = adData.getPlayable();
            webView.setOnPlayableAdClick(new MraidWebView.PlayableClickListener() {
                @Override
                public void onClick() {
                    if (callback != null) {
                        callback.onAdClick();
                    }
                }
            });

            showSkip(playableData);
            showCountDown(playableData);
            showVolume(playableData);
        } catch (Exception exception) {
            Logger2.e("PlayableGameView", "initPlayableViewByData exception =" + exception.getMessage());
        }
    }

    public void bindData(AdData adData, PlayableCallback callback) {
        this.adData = adData;
        this.callback = callback;
        renderAd();
    }

    public PlayableGameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlayableGameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * onReset fires whenever the playable ends, and onAdClick fires on each click the web view
     * reports.
     */
    public interface PlayableCallback {
        void onReset();

        void onAdClick();
    }

}
