/*
 * Runs a full-screen playable ad: an MRAID web game with skip, countdown, volume and end-card
 * controls. buildView either attaches a preloaded MraidWebView or loads the game into the layout's
 * own web view. It then calls initPlayableData, which starts the reward timer, the delayed skip
 * button, the game countdown and the volume toggle. A skip tap or the end of the countdown calls
 * showEndCardView. That method cancels every timer, releases the web view, hides the game controls
 * and shows an end card from EndCardAdFactory. The timers, handler and the released flag are
 * shared so that cancelTimers and releasePreloadWebView can run from several paths without
 * repeating work.
 */
package app.ads.fullscreen;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.ads.R;
import com.hs.adx.hella.internal.ControlButton;
import com.hs.adx.hella.internal.PlayableData;
import com.hs.adx.helper.ImageLoader;
import com.hs.adx.mraid.MraidWebView;
import com.hs.adx.video.view.BaseEndCardView;

import logging.Logger2;
import ad.model.AdFormat2;
import ad.ui.AdVersionCheck;
import ad.ui.ScreenUtils;
import ad.ui.SkipButtonHelper;
import app.ads.playable.MraidPreloadHelper;

import java.util.Timer;
import java.util.TimerTask;

public class PlayableFullScreenAd extends BaseFullAd {

    private static final String TAG = "Hella.Full.Playable";

    private FrameLayout progressFrame;
    private ProgressBar progressBar;

    ////////////////////////////////////////////////////////////////
    // 播放控制
    ////////////////////////////////////////////////////////////////

    volatile boolean released;
    /**
     * Set when the reward task fires; after that, cancelTimers no longer touches rewardTimer.
     */
    private boolean rewarded;
    ////////////////////////////////////////////////////////////////
    // UI 组件
    ////////////////////////////////////////////////////////////////

    private FrameLayout webViewContainer;     // WebView 容器

    private FrameLayout countdownFrame;        // 倒计时容器
    private ImageView countdownImg;           // 倒计时图标
    private TextView countdownText;           // 倒计时文字

    private ImageView skipImage;              // 跳过按钮（Playable 跳关按钮）

    private FrameLayout volumeFrame;          // 音量按钮容器
    private ImageView muteImage, unmuteImage; // 静音 / 有声按钮

    private FrameLayout endCardFrame;         // 结束卡容器

    private TextView extraInfoText;           // 扩展信息文本

    ////////////////////////////////////////////////////////////////
    // Playable WebView
    ////////////////////////////////////////////////////////////////

    private MraidWebView mraidWebView;

    ////////////////////////////////////////////////////////////////
    // Timer / Handler / Countdown
    ////////////////////////////////////////////////////////////////

    private Timer rewardTimer;
    private CountDownTimer countDownTimer;

    private Handler handler;
    private Runnable skipRunnable;

    ////////////////////////////////////////////////////////////////
    // Context / Image URL
    ////////////////////////////////////////////////////////////////

    private Context context;
    private String muteImgUrl;
    private String unmuteImgUrl;

    public int getLayoutId() {
        return R.layout.hs_mraid_playable_view_layout;
    }

    @Override
    public void preload() {

    }

    @Override
    public void onEvent(String type) {

    }

    @Override
    public void onMraidEvent(String type) {

    }

    @Override
    protected int getAdType2() {
        return 3;
    }


    ////////////////////////////////////////////////////////////////
    // 内部类
    ////////////////////////////////////////////////////////////////

    class RewardCountTimeTask extends TimerTask {
        /**
         * Marks the reward as earned and then closes the ad, so the reward time also ends the ad.
         */
        private void onAdRewarded() {
            Logger2.debug(TAG, "RewardCountTimeTask#onAdRewarded");
            // 标记奖励完成并回调广告关闭
            rewarded = true;
            onAdClosed();
        }

        @Override
        public void run() {
            // 切回主线程执行奖励回调
            new Handler(Looper.getMainLooper()).post(() -> onAdRewarded());
        }
    }

    ////////////////////////////////////////////////////////////////
    // 通用方法
    ////////////////////////////////////////////////////////////////



    private void cancelTimers() {

        // 取消 rewardTimer
        if (rewardTimer != null && !rewarded) {
            // A Timer cannot be reused after cancel, so the field is cleared and a later call
            // skips this block.
            rewardTimer.cancel();
            rewardTimer = null;
        }

        // 取消 countDownTimer
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // 取消 skipRunnable
        if (handler != null && skipRunnable != null) {
            handler.removeCallbacks(skipRunnable);
            // The handler is dropped together with the runnable, so a second cancelTimers does
            // nothing here.
            handler = null;
            skipRunnable = null;
        }
    }

    /**
     * 隐藏 progressFrame 并停止动画
     */
    private void hideLoading() {
        // This can be reached several times from the web client callbacks, so hiding an already
        // hidden frame must be harmless; drawable errors are ignored.
        progressFrame.setVisibility(View.GONE);
        try {
            Drawable drawable = progressBar.getIndeterminateDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            }
        } catch (Exception e) {

        }

    }


    private void showEndCardState() {

        // 显示结束卡容器
        endCardFrame.setVisibility(View.VISIBLE);

        if (mraidWebView != null) {
            // The web view is released before the controls are hidden, which stops the game under
            // the end card.
            releasePreloadWebView();
        }

        countdownFrame.setVisibility(View.GONE);

        skipImage.setVisibility(View.GONE);

        volumeFrame.setVisibility(View.GONE);

    }


    private void bindClickListeners(Context context) {
        // The skip image always leads to the end card with end type 1.
        skipImage.setOnClickListener(view -> onSkipClick(context, view));

        volumeFrame.setOnClickListener(this::onVolumeClick);
    }


    ////////////////////////////////////////////////////////////////
    // WebView 处理
    ////////////////////////////////////////////////////////////////

    private void initMraidWebView(View rootView) {

        // With no playable data the web view is left untouched and no click listener is set.
        if (adData == null || adData.getPlayable() == null) {
            Logger2.warn(TAG, "initMaridWebView mAdData is null or playableData is null");
            return;
        }

        Logger2.warn(TAG, "initMaridWebView mraidWebView=" + mraidWebView);
        Logger2.warn(TAG, "initMaridWebView preload mraidWebView=" + mraidWebView);

        // A preloaded view is placed into the container at full size. The layout's built-in web
        // view is used only when no view was preloaded.
        if (mraidWebView != null) {
            // 如果有预加载 WebView，则直接将其添加到 FrameLayout 容器中
            webViewContainer.setVisibility(View.VISIBLE);
            mraidWebView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                    );
            webViewContainer.addView(mraidWebView, params);
        } else {
            // 如果没有预加载 WebView，则通过 findViewById 获取布局中的 WebView
            mraidWebView = rootView.findViewById(R.id.mraid_webview);
            mraidWebView.setVisibility(View.VISIBLE);
            // The spinner stays up until the page finishes or either error callback arrives.
            progressFrame.setVisibility(View.VISIBLE);
            try {
                // 加载完成或出错时都隐藏加载框
                mraidWebView.setMraidWebViewClientListener(new MraidWebView.WebClientListener() {
                    @Override
                    public void onPageFinished2(WebView view, String url) {
                        hideLoading();
                    }

                    @Override
                    public void onLoadError(WebView view, int errorCode, String description, String failingUrl) {
                        hideLoading();
                    }

                    @Override
                    public void onResourceError(WebView view, WebResourceRequest request, WebResourceError error) {
                        hideLoading();
                    }
                });

                mraidWebView.registerJsBridge(adData);

                PlayableData playableData = adData.getPlayable();
                // For a clicked ad, the game URL is treated as a path under the app's assets;
                // otherwise it is loaded as given.
                if (adData.isClicked()) {
                    String gameUrl = playableData.getGameUrl();
                    mraidWebView.loadUrlWithData("file:///android_asset/" + gameUrl);
                } else {
                    mraidWebView.loadUrlWithData(playableData.getGameUrl());
                }
            } catch (Exception e) {
                Logger2.warn(TAG, "initPlayableViewByData exception =" + e.getMessage());
            }
        }

        // This is reached on both paths, so taps on the game are reported whether or not the view
        // was preloaded.
        mraidWebView.setOnPlayableAdClick(new MraidWebView.PlayableClickListener() {
            @Override
            public void onClick() {
                // 点击游戏画面时上报 game 点击
                reportClickDetail("game", getEndCardType(), "", "1",adData.isFsClick()?" 1":"0");
            }
        });

    }

    ////////////////////////////////////////////////////////////////
    // 初始化 Playable 数据及定时器
    ////////////////////////////////////////////////////////////////

    private void initPlayableData(Context context) {
        if (adData == null || adData.getPlayable() == null) {
            return;
        }

        try {
            // The reward timer starts before the controls are set up, so a failure in the skip,
            // countdown or volume setup is caught below without cancelling it.
            startRewardCountdown();

            // 获取 Playable 数据对象
            PlayableData gameData = adData.getPlayable();

            if (gameData != null) {
                setupSkipView(context, gameData);
                showCountDownView(context, gameData);
                showVolumeButton(context, gameData);
            }

            // 显示 ExtInfo
            if (!TextUtils.isEmpty(adData.getExtInfo())) {
                extraInfoText.setText(adData.getExtInfo());
            }

        } catch (Exception e) {
            Logger2.warn(TAG, "initPlayableViewByData exception =" + e.getMessage());
        }
    }

    /**
     * 开启激励广告倒计时
     */
    private void startRewardCountdown() {
        // 判断是否为激励广告
        if (AdFormat2.REWARDED_AD == getDataSource()) {
            // The value is in seconds: 15 schedules the reward task after 15000 ms. Zero or
            // negative values start no timer, and non-rewarded formats never get one.
            int rewardTime = adData.getRewardedMixPlay(); // 获取奖励时长（秒）
            Logger2.debug(TAG, "initRewardCountDown rewardTime=" + rewardTime);
            if (rewardTime > 0) {
                rewardTimer = new Timer();
                rewardTimer.schedule(new RewardCountTimeTask(), rewardTime * 1000);
            }
        }
    }

    ////////////////////////////////////////////////////////////////
    // Click 操作
    ////////////////////////////////////////////////////////////////
    private void onSkipClick(Context context, View view) {
        // Unlike the countdown path, which passes 2, this passes end type 1.
        showEndCardView(context, 1);
    }

    private void onVolumeClick(View view) {
        // A selected frame means muted, so a tap unmutes to 100 and vice versa, to 0.
        if (volumeFrame.isSelected()) {
            // 当前静音，切换为有声
            muteImage.setVisibility(View.GONE);
            unmuteImage.setVisibility(View.VISIBLE);
            volumeFrame.setSelected(false);
            setMraidVolume(100);
        } else {
            // 当前有声，切换为静音
            muteImage.setVisibility(View.VISIBLE);
            unmuteImage.setVisibility(View.GONE);
            volumeFrame.setSelected(true);
            setMraidVolume(0);
        }
    }


    ////////////////////////////////////////////////////////////////
    // 释放 WebView
    ////////////////////////////////////////////////////////////////

    private void releasePreloadWebView() {

        if (released) {
            Logger2.debug(TAG, "releasePreloadWebView has release and return");
            return;
        }
        released = true;

        // 如果广告是离线广告或者已经被点击，则销毁 WebView
        if (adData.isOfflineAd() || adData.isClicked()) {
            if (mraidWebView != null) {
                mraidWebView.destroy(); // 直接销毁 WebView
                mraidWebView = null; // 清空引用
            }
        } else {
            // 移除 WebView 容器中的所有视图，并释放预加载的 WebView
            if (webViewContainer != null) {
                webViewContainer.removeAllViews();
            }

            // 从预加载管理器中释放 WebView
            MraidPreloadHelper.releasePreloadWebView(adData);
            mraidWebView = null; // 清空引用
        }
    }

    ////////////////////////////////////////////////////////////////
    // 显示跳过按钮（根据条件延迟显示）
    ////////////////////////////////////////////////////////////////
    private void showSkipIconNow(Context context, PlayableData gameData) {

        // Clicked ads get a built-in two-arrow icon pinned right; other ads take their icon and
        // placement from SkipButtonHelper.
        if (adData.isClicked()) {
            skipImage.setVisibility(View.VISIBLE);
            skipImage.setImageResource(R.drawable.icon_skip_two_arrow);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) skipImage.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            skipImage.setLayoutParams(lp);
        } else {
            SkipButtonHelper.setupSkipIcon(context, skipImage, gameData);
        }

    }

    ////////////////////////////////////////////////////////////////
    // 显示倒计时
    ////////////////////////////////////////////////////////////////
    private void showCountDownView(Context context, PlayableData gameData) {

        // Showing the number and running the timer are separate decisions. A positive limit always
        // starts the timer, so the end card appears on time even when the countdown is hidden.
        boolean showCountDownText = gameData.isGameCountdownEnabled();// CountDownIcon
        int countDownTime = gameData.getGameCountdownLimit();

        Logger2.debug(TAG, "showCountDownView isShowCountDownIcon =" + showCountDownText + ",countDownTime= " + countDownTime);

        if (showCountDownText) {
            if (countDownTime > 0) {
                countdownFrame.setVisibility(View.VISIBLE);
                // The first value shown is the full limit, for example 10; each tick then
                // overwrites it.
                countdownText.setText(countDownTime + "");
                //加载游戏倒计时图片
                ImageLoader.getInstance().loadAdImage(context, gameData.getGameCountdownIcon(),
                        countdownImg, R.drawable.icon_playable_countdown);
            }
        } else {
            countdownFrame.setVisibility(View.GONE);
        }

        if (countDownTime > 0) {
            // A 10-second limit gives a 10000 ms timer with 1000 ms ticks, and onFinish opens the
            // end card.
            countDownTimer = new CountDownTimer(countDownTime * 1000L,
                    1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    Logger2.debug(TAG, "showCountDownView onTick millisUntilFinished=" + millisUntilFinished);
                    if (showCountDownText) {
                        // Whole seconds are truncated, so 8999 ms shows 8; a value of 0 is never
                        // written.
                        int countTime = (int) (millisUntilFinished / 1000);
                        if (countTime > 0) {
                            countdownText.setText(countTime + "");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    Logger2.debug(TAG, "showCountDownView onFinish");
                    countdownFrame.setVisibility(View.GONE);
                    showEndCardView(context, 2);
                }

            }.start();
        }
    }

    ////////////////////////////////////////////////////////////////
    // 展示 EndCard
    ////////////////////////////////////////////////////////////////
    private void showEndCardView(Context context, int type) {

        // Timers are cancelled first, so a pending skip runnable or countdown cannot open a second
        // end card.
        cancelTimers();

        if (mraidWebView != null) {
            mraidWebView.stopTimer();
            // Tells the game how it ended: 1 for a skip tap, 2 for a finished countdown.
            mraidWebView.setPlayableEndType(type);
        }

        showEndCardState();
        // If the factory returns null, the end card frame is still visible but stays empty, and
        // only a warning is logged.
        BaseEndCardView endCardAdView = EndCardAdFactory.getInstance().createEndCardView(context, adData);

        if (endCardAdView != null) {
            endCardAdView.bindAd(adData, new BaseEndCardView.EndCardListener() {
                @Override
                public void onEndCardClick(String appPackageName, String adUrl, String btnType) {
                    reportClickWithParams(appPackageName, adUrl, getEndCardType(), adUrl, "2",adData.isFsClick()?" 1":"0");
                }

                @Override
                public void onCloseClick(String closeUrl) {
                    Logger2.debug(TAG, "#RemainCloseView click close");
                    // After dispatchClick, the release below returns early if showEndCardState has
                    // already released the view.
                    dispatchClick(closeUrl);
                    //点击close按钮后结束播放，释放资源。
                    releasePreloadWebView();
                }
            });

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            endCardFrame.addView(endCardAdView, layoutParams);
            endCardAdView.showEndCard();
        } else {
            Logger2.warn(TAG, "showEndCardView endcard view is null error");
        }
    }

    ////////////////////////////////////////////////////////////////
    // 设置去掉显示skip图标计时器
    ////////////////////////////////////////////////////////////////
    private void setupSkipView(Context context, PlayableData gameData) {

        boolean shouldShowSkip = gameData.isGameSkipEnabled();
        Logger2.debug(TAG, "#showSkipView isShowSkipIcon="
                + shouldShowSkip + ", gameSkipIcon = " + gameData.getGameSkipIcon());

        if (shouldShowSkip) {

            // 默认延迟时间（毫秒）
            long defaultDelay = gameData.getGameSkipDelay() * 1000L;
            long skipDelayMillis = defaultDelay;

            // 判断版本并获取 gameControlBtn
            if (AdVersionCheck.isVersionSupported(gameData)) {
                // 版本支持时，从 gameControlBtn 读取延迟
                ControlButton controlBtn = gameData.getGameControlBtn();
                if (controlBtn != null) {
                    skipDelayMillis = controlBtn.showDelayMs;
                }
            }

            // The runnable is kept so that cancelTimers can remove it if the end card opens first.
            if (skipDelayMillis > 0) {
                handler = new Handler(Looper.getMainLooper());
                skipRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showSkipIconNow(context, gameData);
                    }
                };
                handler.postDelayed(skipRunnable, skipDelayMillis);
            } else {
                // 延迟为 0，直接显示跳过按钮
                showSkipIconNow(context, gameData);
            }
        } else {
            // 不展示跳过按钮
            skipImage.setVisibility(View.GONE);
        }

    }

    ////////////////////////////////////////////////////////////////

    private void showMuteImage() {
        Logger2.debug(TAG, "#showSoundMuteImgWithUrl mMuteImgUrl=" + muteImgUrl);
        // The stored context and URL come from buildView and showVolumeButton; the built-in
        // drawable is passed alongside the URL.
        ImageLoader.getInstance().loadAdImage(context, muteImgUrl, muteImage, R.drawable.icon_playable_mute);
    }

    private void showUnMuteImage() {
        Logger2.debug(TAG, "#showSoundUnMuteImgWithUrl mUnMuteImgUrl=" + unmuteImgUrl);
        ImageLoader.getInstance().loadAdImage(context, unmuteImgUrl, unmuteImage, R.drawable.icon_playable_unmute);
    }


    ////////////////////////////////////////////////////////////////
    // 展示音量按钮
    ////////////////////////////////////////////////////////////////
    private void showVolumeButton(Context context, PlayableData gameData) {
        boolean showSoundIcon = gameData.isGameVolEnabled();
        if (showSoundIcon) {
            volumeFrame.setVisibility(View.VISIBLE);
            //1.gameVolDefault - 用户静音按钮默认设置（0 - 默认静音，1 - 顯示有聲圖標）
            int setMuteStatus = gameData.getGameVolDefault();
            muteImgUrl = gameData.getGameVolIconMute();
            unmuteImgUrl = gameData.getGameVolIconActive();

            //2.#gameVolIconMute - 静音按钮图标链接
            showMuteImage();
            //3.#gameVolIconActive - 有声按钮图标链接
            showUnMuteImage();
            //4。设置默认状态。 0默认为mute
            if (setMuteStatus == 0) {
                volumeFrame.setSelected(true);
                muteImage.setVisibility(View.VISIBLE);
                unmuteImage.setVisibility(View.GONE);
            } else {
                volumeFrame.setSelected(false);
                muteImage.setVisibility(View.GONE);
                unmuteImage.setVisibility(View.VISIBLE);
            }
        } else {
            volumeFrame.setVisibility(View.GONE);
        }

    }

    ////////////////////////////////////////////////////////////////
    // 设置音量
    ////////////////////////////////////////////////////////////////
    private void setMraidVolume(int percent) {
        // Does nothing once the web view has been released or was never set.
        if (mraidWebView != null) {
            mraidWebView.onAudioVolumeChanged(percent);
        }
    }

    ////////////////////////////////////////////////////////////////
    // 视图构建入口（由父类框架调用）
    ////////////////////////////////////////////////////////////////
    @Override
    public View buildView(Context context, MraidWebView preloadWebView) {

        Logger2.debug(TAG, "#initView mraidWebView=" + preloadWebView);
        // Stored for the volume icon loaders; onDestroy clears it.
        this.context = context;

        // Returns null without inflating anything when no ad is bound.
        if (adData == null) {
            return null;
        }

        View rootView = View.inflate(context, getLayoutId(), null);

        // 初始化 WebView
        webViewContainer = rootView.findViewById(R.id.framelayout_webview);
        progressBar = rootView.findViewById(R.id.loading_progress);
        progressFrame = rootView.findViewById(R.id.progress_container_frame);

        // 保存预加载的 WebView
        mraidWebView = preloadWebView;
        initMraidWebView(rootView);

        // 初始化控件
        countdownFrame = rootView.findViewById(R.id.playable_countdown_frame);
        countdownImg = rootView.findViewById(R.id.playable_countdown_img);
        countdownText = rootView.findViewById(R.id.playable_countdown_text);

        skipImage = rootView.findViewById(R.id.playable_iv_skip);

        volumeFrame = rootView.findViewById(R.id.playable_volume_frame);
        muteImage = rootView.findViewById(R.id.playable_volume_mute_img);
        unmuteImage = rootView.findViewById(R.id.playable_volume_unmute_img);

        endCardFrame = rootView.findViewById(R.id.end_card_frame);
        extraInfoText = rootView.findViewById(R.id.ad_extra_info_txt);

        // All controls are looked up before this point because initPlayableData and
        // bindClickListeners use them.
        SkipButtonHelper.adjustSkipButtonMargin(rootView, adData);

        // 初始化数据（包含倒计时、音量等）
        initPlayableData(context);
        ScreenUtils.applyTopMargin(rootView);
        bindClickListeners(context);

        return rootView;
    }
    @Override
    public void onDestroy() {
        // The web view is released before the timers are cancelled, and the context is dropped
        // last.
        if (mraidWebView != null) {
            mraidWebView.release();
        }
        cancelTimers();
        context = null;
    }

    @Override
    public void onResume() {

        if (mraidWebView != null) {
            mraidWebView.onWebViewPause();
        }
    }

    @Override
    public void onPause() {
        if (mraidWebView != null) {
            mraidWebView.onWebViewResume();
        }
    }

}
