/*
 * Shows a full-screen settings dialog. It holds a version line, rows that open the contact, terms,
 * privacy and about pages, an optional privacy-preference row and a set of social share buttons.
 * onCreate first reads two saved hide flags and picks a saved official-campaign type, because
 * initShareMedia reads them. It then inflates the layout, reads the optional config JSON for the
 * contact red dot, wires the rows, and calls initShareMedia last. The static share list, filled by
 * setSocialShareList before the dialog opens, decides between a custom single row built by
 * populateSocialShareItems and the fixed channel buttons handled by onClick.
 */
package org.cocos2dx.javascript.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.monitor.BannerAutoJumpUtil;
import abtest2.PrivacyPreferenceHelper;
import diagnostics2.ExceptionReporter;
import app.locale.LanguageManager;
import app.locale.StringProvider;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.blockblast.vn.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JfeedbackActivity;
import org.cocos2dx.javascript.model.push.PushUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the fixed share-row buttons; every other row uses its
 * own anonymous listener or lambda.
 */
public class MoreSettingDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Becomes true only when config has "faq" equal to "1" and "red" equal to "1"; it controls the
     * red dot view, the script callback and the extra sent to the contact screen.
     */
    private boolean showRedDot = false;
    /**
     * Reloaded from saved settings in each onCreate; when true, initShareMedia stops before adding
     * the official button to the fixed row.
     */
    public static boolean hideShareMedia;
    /**
     * When true, the fixed row is used even if socialShareList has entries.
     */
    public static boolean hideCustomShare;
    /**
     * -1 means not yet picked. After makeShareOfficialType it holds 0 to 5, and 0 leaves the
     * official button hidden in the fixed row.
     */
    public static int shareOfficialType = -1;
    public static int shareOfficialIndex = -1;
    /**
     * -1 until makeOfficialTypeGame runs, then 1 to 5; getShareIconRes uses it for the icon of
     * target index 6.
     */
    public static int shareOfficialTypeGame = -1;
    /**
     * Static and shared by every dialog instance. It holds at most six non-null
     * MoreSettingShare.ShareTarget objects, all written by setSocialShareList.
     */
    private static final List socialShareList = new ArrayList();
    /**
     * Optional JSON string read once in onCreate; an empty value skips parsing.
     */
    private final String config;
    private Button btnShareX, btnShareYoutube, btnShareTiktok, btnShareFacebook, btnShareDiscord, btnShareOfficial;
    private StringProvider appInfo;
    private HsSquareButton[] shareButtons;
    private LinearLayout shareSingleLayout;
    private LinearLayout shareAllLayout;

    /**
     * Time of the last accepted fixed-row click; starting at 0 lets the first click through the
     * 1.5 s check.
     */
    private long lastClickTime = 0;

    /**
     * The given context is kept because every row that opens another screen starts its activity
     * through it.
     */
    public MoreSettingDialog(Context context, int themeResId, String config) {
        super(context, themeResId);
        this.context = context;
        this.config = config;
    }

    /**
     * Maps a share target index to its button drawable and returns 0 for an index it does not
     * know. Index 6 depends on shareOfficialTypeGame. With 3 it uses OfficialCampaign.fromInt(3)'s
     * image; while the value is still -1, or whenever fromInt returns null, it falls back to
     * hs_btn_official_1.
     */
    private int getShareIconRes(int shareTarget) {
        switch (shareTarget) {
            case 1:
                return R.drawable.hs_btn_youtube;
            case 2:
                return R.drawable.hs_btn_x;
            case 3:
                return R.drawable.hs_btn_facebook;
            case 4:
                return R.drawable.hs_btn_tiktok;
            case 5:
                return R.drawable.hs_btn_discord;
            case 6:
                OfficialCampaign type = OfficialCampaign.fromInt(shareOfficialTypeGame);
                if (type != null) {
                    return type.getImageResId();
                } else {
                    return R.drawable.hs_btn_official_1;
                }
            case 7:
                return R.drawable.hs_btn_ins;
            default:
                return 0;
        }
    }

    /**
     * Returns the static list object itself, so a caller's changes reach the next dialog that is
     * built.
     */
    public static List getSocialShareList() {
        return socialShareList;
    }

    /**
     * Must run after setContentView, because it finds its views in the inflated layout. A
     * non-empty list with custom share allowed goes to populateSocialShareItems; otherwise the
     * five fixed channel buttons are wired to onClick.
     */
    private void initShareMedia() {
        try {
            shareSingleLayout = findViewById(R.id.share_app_single);
            shareAllLayout = findViewById(R.id.share_app_all);
            List shares = socialShareList;
            if (!shares.isEmpty() && !hideCustomShare) {
                // Slots are filled in list order, not by target index, so list item 0 always lands
                // on the first slot whatever its channel. Seven slots exist, but at most six are
                // ever filled.
                shareButtons = new HsSquareButton[]{
                        findViewById(R.id.btn_share_single_tiktok),
                        findViewById(R.id.btn_share_single_discord),
                        findViewById(R.id.btn_share_single_x),
                        findViewById(R.id.btn_share_single_facebook),
                        findViewById(R.id.btn_share_single_youtube),
                        findViewById(R.id.btn_share_single_official),
                        findViewById(R.id.btn_share_single_ins)
                };
                // The row's weight sum is set to 6 only for a full list of six; other sizes keep
                // the value from the layout.
                if (shares.size() == 6) {
                    shareSingleLayout.setWeightSum(6f);
                }

                populateSocialShareItems();
            } else {
                // Each of these five buttons sends its clicks to this dialog's onClick, which maps
                // the view id to a channel number.
                btnShareX = findViewById(R.id.btn_share_x);
                btnShareX.setOnClickListener(this);
                btnShareYoutube = findViewById(R.id.btn_share_youtube);
                btnShareYoutube.setOnClickListener(this);
                btnShareTiktok = findViewById(R.id.btn_share_tiktok);
                btnShareTiktok.setOnClickListener(this);
                btnShareFacebook = findViewById(R.id.btn_share_facebook);
                btnShareFacebook.setOnClickListener(this);
                btnShareDiscord = findViewById(R.id.btn_share_discord);
                btnShareDiscord.setOnClickListener(this);

                // Stopping here still leaves the five buttons above wired; only the official
                // button is skipped.
                if (hideShareMedia) {
                    return;
                }

                // Covers 0, which is one of six outcomes of makeShareOfficialType, and -1, which
                // remains if that pick threw.
                if (shareOfficialType <= 0) {
                    return;
                }
                // fromInt can return null for a value it does not map, and then the official
                // button stays as the layout defines it.
                OfficialCampaign type = OfficialCampaign.fromInt(shareOfficialType);
                if (type == null) {
                    return;
                }
                btnShareOfficial = findViewById(R.id.btn_share_official);
                btnShareOfficial.setBackgroundResource(type.getImageResId());
                btnShareOfficial.setVisibility(View.VISIBLE);
                btnShareOfficial.setOnClickListener(this);
            }
        } catch (Exception e) {
            // Any failure is reported and also sent as an event; the dialog stays open with
            // whatever buttons were already wired.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreSettingDialog", "initShareMedia");
            MoreSettingShare.reportCatchEvent("open_failure_setting", e.toString());

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on the dialog is passed to BannerAutoJumpUtil before normal dispatch, and
        // the result of normal dispatch is returned unchanged.
        BannerAutoJumpUtil.recordTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Logs a click event with category "UMP" before handing off to AppActivity.showUMP; the view
     * argument is not used.
     */
    private static void onPrivacyClick(View v) {
        String categories = "UMP";
        GlDataManager.thinking.eventTracking("s_privacy_action", new JsonBuilder2()
                .putString("action_type", "click_privacy")
                .putString("category", categories)
                .getJson());
        AppActivity.showUMP();
    }

    /**
     * Same as onPrivacyClick, but with category "do_not_sell" and AppActivity.showDoNotSell.
     */
    private static void onDoNotSellClick(View v) {
        String categories = "do_not_sell";
        GlDataManager.thinking.eventTracking("s_privacy_action", new JsonBuilder2()
                .putString("action_type", "click_privacy")
                .putString("category", categories)
                .getJson());
        AppActivity.showDoNotSell();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags are read each time the dialog is created, so a saved change takes effect the
        // next time it opens.
        hideShareMedia = PrefsManager.getInstance().getMmkv().getBoolean("is_close_setting_share", false);
        hideCustomShare = PrefsManager.getInstance().getMmkv().getBoolean("is_close_setting_share_custom", false);
        // Must come before initShareMedia, which decides whether to show the official button from
        // shareOfficialType.
        makeShareOfficialType();
        setContentView(R.layout.activity_more_settings_share);
        // Example: {"faq":"1","red":"1"} sets showRedDot to true. {"faq":"1"} leaves it false,
        // because optString gives an empty string. With no "faq" key, or with invalid JSON
        // (reported), it keeps its default of false.
        if (StringUtils.isNotEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                if (jsonObject.has("faq")) {
                    String faq = jsonObject.getString("faq");
                    if (StringUtils.isEqual("1", faq)) {
                        showRedDot = StringUtils.isEqual("1", jsonObject.optString("red"));
                    }
                }
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreSettingDialog", "onCreate");
                Log.getStackTraceString(e);
            }
        }
        TextView title = findViewById(sg.bigo.ads.R.id.title);
        TextView version = findViewById(R.id.version);
        TextView tv_contactUs = findViewById(R.id.tv_contactUs);
        TextView appName = findViewById(R.id.appName);
        TextView tv_share_with_friends = findViewById(R.id.tv_share_with_friends);
        TextView tv_terms_of_service = findViewById(R.id.tv_terms_of_service);
        TextView tv_privacy_policy = findViewById(R.id.tv_privacy_policy);
        TextView tv_about_us = findViewById(R.id.tv_about_us);
        TextView adwaynum = findViewById(R.id.adwaynum);
        View main_layout = findViewById(R.id.more_setting_dialog_main_layout);
        appInfo = LanguageManager.getStrings();
        title.setText(appInfo.moreSettings());
        appName.setText(appInfo.getAppName());
        // Joins the localized version label and the app version name with a colon.
        version.setText(appInfo.getVersion() + ":" + DeviceInfoUtils.getAppVersionName(context));
        tv_contactUs.setText(appInfo.contactUs());
        tv_share_with_friends.setText(appInfo.shareWithFriends());
        tv_terms_of_service.setText(appInfo.termsOfService());
        tv_privacy_policy.setText(appInfo.privacyPolicy());
        tv_about_us.setText(appInfo.aboutUs());
        // Shows AppActivity.adwaynum, then "v", then the version name; for example, 12 and 1.0.3
        // give "12v1.0.3".
        adwaynum.setText(AppActivity.adwaynum +"v" + DeviceInfoUtils.getAppVersionName(context));
        View privacy_preference = findViewById(R.id.privacy_preference);
        // Type 1 takes precedence: when both are enabled, the row opens UMP. With only type 2 it
        // opens do-not-sell, and with neither the row is removed. Each time the row is shown, a
        // page event for the chosen category is logged.
        if (PrivacyPreferenceHelper.getInstance().isEnabledForType2() || PrivacyPreferenceHelper.getInstance().isEnabledForType1()) {
            if (PrivacyPreferenceHelper.getInstance().isEnabledForType1()) {
                privacy_preference.setVisibility(View.VISIBLE);
                GlDataManager.thinking.eventTracking("s_privacy_action", new JsonBuilder2()
                        .putString("page_type", "privacy_preference")
                        .putString("category", "UMP")
                        .getJson());
                privacy_preference.setOnClickListener(v -> onPrivacyClick(v));
            } else {
                privacy_preference.setVisibility(View.VISIBLE);
                GlDataManager.thinking.eventTracking("s_privacy_action", new JsonBuilder2()
                        .putString("page_type", "privacy_preference")
                        .putString("category", "do_not_sell")
                        .getJson());
                privacy_preference.setOnClickListener(v -> onDoNotSellClick(v));
            }
        } else {
            privacy_preference.setVisibility(View.GONE);
        }
        // The close button and the background layout both dismiss. A tap on the background that no
        // child handles therefore closes the dialog.
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View contactUs = findViewById(R.id.contactUs);
        View red_dot = findViewById(R.id.red_dot_contact_us);
        // Checked for null, so a layout without the dot view still works.
        if (red_dot != null) {
            red_dot.setVisibility(showRedDot ? View.VISIBLE : View.GONE);
        }
        // When the red dot is showing, the script side is told through contactUsCallback with "1"
        // before the feedback screen opens. The screen gets type "contactUs" and the dot state,
        // and the banner is closed before dismissing.
        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showRedDot) {
                    AppActivity.evalString2("contactUsCallback", "1");
                }
                Intent intent = new Intent(context, JfeedbackActivity.class);
                intent.putExtra("type", "contactUs");
                intent.putExtra("isShowRed", showRedDot);
                context.startActivity(intent);
                GlDataManager.thinking.eventTracking("ui_setting_moresetting_contactus", null);
                AppActivity.closeBanner();
                dismiss();
            }
        });

        // Opens the system chooser for a plain-text share. Because dismiss is inside the try, a
        // failure to start the chooser is reported and the dialog stays open.
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, "https://invite.example/share/game");
                    context.startActivity(Intent.createChooser(intent, "Share"));
                    GlDataManager.thinking.eventTracking("s_share_show", null);
                    GlDataManager.thinking.eventTracking("ui_setting_moresetting_sharefriends", null);
                    dismiss();
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreSettingDialog$4", "onClick");
                    PushUtils.trackPushResult("other_error2", e.getMessage());

                }
            }
        });

        // Opens the feedback activity in "terms" mode, logs the click, closes the banner and
        // dismisses.
        findViewById(R.id.terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JfeedbackActivity.class);
                intent.putExtra("type", "terms");
                context.startActivity(intent);
                GlDataManager.thinking.eventTracking("ui_setting_moresetting_termsofservice", null);
                AppActivity.closeBanner();
                dismiss();

            }
        });

        // Same flow as terms, with type "privacy" and its own event name.
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JfeedbackActivity.class);
                intent.putExtra("type", "privacy");
                context.startActivity(intent);
                GlDataManager.thinking.eventTracking("ui_setting_moresetting_privacypolicy", null);
                AppActivity.closeBanner();
                dismiss();

            }
        });

        // Opens a web page with ACTION_VIEW. A failure there is only reported; the event and
        // dismiss sit outside the try, so they still run.
        findViewById(R.id.aboutUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("https://www.studio.example/vn/home");
                    intent.setData(content_url);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreSettingDialog$7", "onClick");
                }
                GlDataManager.thinking.eventTracking("ui_setting_moresetting_aboutus", null);

                dismiss();

            }
        });
        initShareMedia();
    }

    /**
     * Picks the game campaign type once per process, and once across launches through the saved
     * key. For example, an elapsed time of 123457 ms gives 123457 % 5 = 2, and adding 1 gives 3.
     * The result is always from 1 to 5, so -1 can only remain if this method is never called or
     * throws.
     */
    public static void makeOfficialTypeGame() {
        try {
            if (shareOfficialTypeGame != -1) {
                return;
            }
            PrefsManager instance = PrefsManager.getInstance();
            int gameOfficialType = instance.getInt("share_official_type_game", -1);
            if (gameOfficialType == -1) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                gameOfficialType = (int) (elapsedRealtime % 5) + 1;
                instance.putInt("share_official_type_game", gameOfficialType);
            }
            shareOfficialTypeGame = gameOfficialType;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreSettingDialog", "makeOfficialTypeGame");
        }
    }

    /**
     * Same once-only saved pick, without the +1, so the result is 0 to 5. For example, 123457 % 6
     * = 1 gives type 1, while a remainder of 0 leaves the fixed row without an official button.
     */
    private void makeShareOfficialType() {
        try {
            if (shareOfficialType != -1) {
                return;
            }
            PrefsManager instance = PrefsManager.getInstance();
            int officialType = instance.getInt("share_official_type", -1);
            if (officialType == -1) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                officialType = (int) (elapsedRealtime % 6);
                instance.putInt("share_official_type", officialType);
            }
            shareOfficialType = officialType;

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreSettingDialog", "makeShareOfficialType");
        }
    }

    private void populateSocialShareItems() {
        try {
            List shares = socialShareList;
            // setSocialShareList already caps the list at six; the min here keeps slot indexing
            // inside the list whatever its size.
            int visibleCount = Math.min(shares.size(), 6);

            for (int slot = 0; slot < shareButtons.length; slot++) {
                HsSquareButton button = shareButtons[slot];
                if (button == null) {
                    continue;
                }

                // Slot i shows list item i. Slots past the list size are hidden and lose their
                // click listener, so no stale target from an earlier build stays clickable.
                if (slot < visibleCount) {
                    MoreSettingShare.ShareTarget shareTarget = (MoreSettingShare.ShareTarget) shares.get(slot);
                    if (shareTarget == null) {
                        button.setVisibility(View.GONE);
                        button.setOnClickListener(null);
                    } else {
                        // When the icon lookup returns 0, the button is left untouched: no new
                        // background, visibility or listener.
                        int imageResId = getShareIconRes(shareTarget.getIndex());
                        if (imageResId != 0) {
                            button.setBackgroundResource(imageResId);
                            button.setVisibility(View.VISIBLE);
                            // The lambda captures this slot's own shareTarget, so each button
                            // opens the channel it was built for.
                            button.setOnClickListener(v -> onShareItemClick(shareTarget, v));
                        }
                    }
                } else {
                    button.setVisibility(View.GONE);
                    button.setOnClickListener(null);
                }
            }

            // Only a single-item row gets a caption. Index 6, or an empty url2, uses
            // provider.getLabel(index - 1), so index 6 reads label 5. Otherwise the caption is the
            // social name for url2, or the raw url2 when no device strings are available.
            if (visibleCount == 1) {
                MoreSettingShare.ShareTarget target = (MoreSettingShare.ShareTarget) shares.get(0);
                if (target != null) {
                    TextView shareText = findViewById(R.id.share_app_single_txt);

                    StringProvider provider = LanguageManager.getDeviceStrings();
                    if (StringUtils.isEmpty(target.getUrl2()) || target.getIndex() == 6) {
                        shareText.setText(provider.getLabel(target.getIndex() - 1));
                    } else {
                        if (provider != null) {
                            shareText.setText(provider.getSocialName(target.getUrl2()));
                        } else {
                            shareText.setText(target.getUrl2());
                        }
                    }
                    shareText.setVisibility(View.VISIBLE);
                }
            }
            // These two lines are reached only when everything above succeeded; they swap the
            // all-channels layout for the custom row.
            shareAllLayout.setVisibility(View.GONE);
            shareSingleLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // On failure it reports, sends an event, then tries to restore the all-channels layout
            // when both layout views were found. A second failure is only reported.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreSettingDialog", "populateSocialShareItems");
            MoreSettingShare.reportCatchEvent("open_failure_setting_populate", e.toString());
            try{
                if(shareAllLayout != null && shareSingleLayout != null ){
                    shareAllLayout.setVisibility(View.VISIBLE);
                    shareSingleLayout.setVisibility(View.GONE);
                }
            } catch (Exception e2){
                ExceptionReporter.reportException(e2, "org/cocos2dx/javascript/view/MoreSettingDialog", "populateSocialShareItems");

            }
        }
    }

    /**
     * Passes the target's index as a string and its label to MoreSettingShare, then closes the
     * dialog.
     */
    private void onShareItemClick(MoreSettingShare.ShareTarget shareTarget, View view) {
        MoreSettingShare.setUrlAndOpen(AppActivity.app, String.valueOf(shareTarget.getIndex()), shareTarget.getLabel());
        dismiss();
    }

    /**
     * Clears the list first, so null or empty input leaves it empty. Only the first six entries
     * are checked, and null ones are skipped. For example, eight entries with one null among the
     * first six give five targets.
     */
    public static void setSocialShareList(List list) {
        try {
            List shares = socialShareList;
            shares.clear();
            if (list == null || list.isEmpty()) {
                return;
            }
            int count = Math.min(list.size(), 6);
            for (int i = 0; i < count; i++) {
                MoreSettingShare.ShareTarget target = (MoreSettingShare.ShareTarget) list.get(i);
                if (target != null) {
                    shares.add(target);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreSettingDialog", "setSocialShareList");
        }
    }

    /**
     * The channel numbers below match getShareIconRes: X 2, YouTube 1, TikTok 4, Facebook 3,
     * Discord 5, official 6. A click inside the 1.5 s window does nothing at all, not even
     * dismiss.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Ignore clicks within 1.5 s of the previous one
        if ((System.currentTimeMillis() - this.lastClickTime) < 1500) {
            return;
        }
        // The time is stamped before the switch, so a click that reaches the default branch also
        // starts a new 1.5 s window.
        this.lastClickTime = System.currentTimeMillis();
        switch (viewId) {
            case R.id.btn_share_x: {
                MoreSettingShare.openChannel(AppActivity.app, String.valueOf(2));
                dismiss();
                break;
            }
            case R.id.btn_share_youtube: {
                MoreSettingShare.openChannel(AppActivity.app, String.valueOf(1));
                dismiss();
                break;
            }
            case R.id.btn_share_tiktok: {
                MoreSettingShare.openChannel(AppActivity.app, String.valueOf(4));
                dismiss();
                break;
            }
            case R.id.btn_share_facebook: {
                MoreSettingShare.openChannel(AppActivity.app, String.valueOf(3));
                dismiss();
                break;
            }
            case R.id.btn_share_discord: {
                MoreSettingShare.openChannel(AppActivity.app, String.valueOf(5));
                dismiss();
                break;
            }
            case R.id.btn_share_official: {
                MoreSettingShare.openChannel(AppActivity.app, String.valueOf(6));
                dismiss();
                break;
            }
            // Any other view using this listener just closes the dialog.
            default:
                dismiss();
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, so the size and full-screen flags are set each time the dialog
        // becomes visible. If this throws, it is reported and the dialog keeps its default window
        // settings.
        super.onStart();
        try{
            Window window = getWindow();
            if (window != null) {
                // MATCH_PARENT for both width and height, so the dialog covers the whole
                // screen.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // Immersive sticky full screen
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | 4096
                );
            }
        } catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreSettingDialog", "onStart");
        }
    }
}
