/*
 * Shows a full-screen promotion page in place of an ad, choosing its content from the stored
 * "TCNum" value and logging show, click, close and back events through GlDataManager.thinking.
 * onCreate sets up the full-screen window and the layout. initViews then reads the launch extras,
 * picks a content variant (which also sets the stats fields), logs the show event and wires the
 * three click targets. Every exit, by click or back, first calls AppActivity.resetFillAdStatus
 * with the fillAdMethods and fillAdParameter extras. Two counters in the key-value store persist
 * between shows and rotate the creatives.
 */
package org.cocos2dx.javascript.fillad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.blockblast.vn.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import org.cocos2dx.javascript.AppActivity;

public class FillAdActivity extends Activity {

    ImageView backgroundImage;
    ImageView closeImage;
    TextView buttonText;
    TextView crushAdsNumText;
    TextView descText;

    String fillAdMethods; //桥接的jsb方法名
    String fillAdParameter; //桥接所用的json参数；

    String sceneId;//统计所需参数
    String adCreateId;//统计所需参数
    String adTheme;//统计所需参数
    int crushingNum;//统计所需参数
    int networkState;//统计所需参数  1为有网，0为无网

    /**
     * Reads the stats fields set by applyAdContent or applyTc03Content, so it must run after them.
     * The show count is added only when networkState is 1. For example, a TC03 page on a live
     * network sends hs_ssp_show_num 0, because crushingNum is never loaded on that path.
     */
    private JsonBuilder2 buildShowEventParams() {
        JsonBuilder2 params = new JsonBuilder2();
        params.putString("hs_ssp_type", "hs_ssp_type_insert");
        params.putString("hs_ssp_create_id", adCreateId);
        params.putString("hs_ssp_scene_id", sceneId);
        params.putString("hs_ssp_theme", adTheme);
        params.putInt("hs_ssp_network_state", networkState);
        if (networkState == 1) {
            params.putInt("hs_ssp_show_num", crushingNum);
        }
        return params;
    }
    private void initViews() {
        backgroundImage = findViewById(R.id.bgImg);
        closeImage = findViewById(R.id.closeAdImg);
        buttonText = findViewById(R.id.btnTv);
        crushAdsNumText = findViewById(R.id.crushAdsNumTv);
        descText = findViewById(R.id.descTv);

        // 获取Intent中的参数
        fillAdMethods = getIntent().getStringExtra("fillAdMethods");
        fillAdParameter = getIntent().getStringExtra("fillAdParameter");
        sceneId = getIntent().getStringExtra("sceneId");

        // "TC03" and "TC01" get their own variants. Any other value, including the empty default,
        // uses the img_merge1007 background and sets no stats fields, leaving adCreateId and
        // adTheme null and networkState 0.
        int bgResId;
        String TCNum = VSPUtils.getInstance().getMmkv().getString("TCNum", "");
        if ("TC03".equals(TCNum)) {
            bgResId = applyTc03Content();
        } else if ("TC01".equals(TCNum)) {
            bgResId = applyAdContent();
        } else {
            bgResId = R.mipmap.img_merge1007;
        }

        // Logged only after the variant is chosen, because buildShowEventParams reads the fields
        // the variant sets.
        GlDataManager.thinking.eventTracking("hs_ssp_show_success", buildShowEventParams().getJson());
        backgroundImage.setBackgroundResource(bgResId);
        // Each of the three click handlers resets the fill-ad status, logs an event naming its
        // click area, and finishes with RESULT_OK. Close logs hs_ssp_closed, while the background
        // and the button both log hs_ssp_click.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppActivity.resetFillAdStatus(fillAdMethods, fillAdParameter);
                GlDataManager.thinking.eventTracking("hs_ssp_closed", buildShowEventParams().putString("hs_ssp_click_area", "closeBtn").getJson());
                finishWithResult();
            }
        });
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppActivity.resetFillAdStatus(fillAdMethods, fillAdParameter);
                GlDataManager.thinking.eventTracking("hs_ssp_click",buildShowEventParams().putString("hs_ssp_click_area", "bgImg").getJson());
                finishWithResult();
            }
        });
        buttonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppActivity.resetFillAdStatus(fillAdMethods, fillAdParameter);
                GlDataManager.thinking.eventTracking("hs_ssp_click", buildShowEventParams().putString("hs_ssp_click_area", "bottomBtn").getJson());
                finishWithResult();
            }
        });

    }

    /**
     * The result intent is empty, so the caller gets RESULT_OK with no extras whichever area was
     * tapped.
     */
    private void finishWithResult() {
        // 设置返回结果
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the background and sets adCreateId, adTheme and networkState. Online, the stored
     * crush count goes up by one and its parity picks the creative: on the 3rd show the count is
     * 3, which is odd, giving 10001 with img_merge1001. Offline, the stored no-network count goes
     * up and is taken modulo 3: on the 4th offline show, 4 % 3 = 1, giving 10003.
     */
    private int applyAdContent() {
        // 统计所需
        crushingNum = VSPUtils.getInstance().getMmkv().getInt("key_crushing_num", 0); // 初始默认值
        int noNetNum = VSPUtils.getInstance().getMmkv().getInt("key_noNet_num", 0); // 初始默认值

        int bgResId = 0;
        if (isNetworkAvailable()) {
            crushingNum++; // 增加计数
            String tvOfBtn;
            String descTv;
            String crushingNumTv;

            // 根据crushingNum决定显示的内容
            if (crushingNum % 2 == 1) {
                adCreateId = "10001"; // 统计所需
                bgResId = R.mipmap.img_merge1001;
                tvOfBtn = "Keep Going";
                descTv = "Luck time!\n Excel in your game, keep your cool.\n BlockBlast is here, \ncrushing ads for you.\n Stay in the zone and ad-free!";
            } else {
                adCreateId = "10002"; // 统计所需
                tvOfBtn = "Play Uninterrupted";
                descTv = "Luck time! Ads bugging you? \nBlockBlast to the rescue!\n We've KO'd an ad today.\n Keep your head in the game!";
                bgResId = R.mipmap.img_merge1002;
            }

            // 如果crushingNum大于99，显示为99
            VSPUtils.getInstance().getMmkv().putInt("key_crushing_num", crushingNum);
            // Only the shown number is capped. A stored count of 150 displays "Crush Ads:99",
            // while 150 is still saved and sent as hs_ssp_show_num.
            int displayNum = (crushingNum >= 99) ? 99 : crushingNum;
            crushingNumTv = "Crush Ads:" + displayNum;

            buttonText.setText(tvOfBtn);
            descText.setText(descTv);
            crushAdsNumText.setText(crushingNumTv);
            crushAdsNumText.setVisibility(View.VISIBLE);
            descText.setVisibility(View.VISIBLE);
            buttonText.setVisibility(View.VISIBLE);
            adTheme = "luck01"; // 统计所需
            networkState = 1; // 统计所需
        } else {
            // 无网络连接逻辑
            noNetNum++; // 增加noNetNum

            // 根据noNetNum的值切换背景和创建ID
            if (noNetNum % 3 == 1) {
                adCreateId = "10003"; // 统计所需
                bgResId = R.mipmap.img_merge1003;
            } else if (noNetNum % 3 == 2) {
                adCreateId = "10004"; // 统计所需
                bgResId = R.mipmap.img_merge1004;
            } else {
                adCreateId = "10005"; // 统计所需
                bgResId = R.mipmap.img_merge1005;
            }


            // Offline pages hide all three text views, leaving only the background and the close
            // image as click targets.
            crushAdsNumText.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
            buttonText.setVisibility(View.GONE);

            VSPUtils.getInstance().getMmkv().putInt("key_noNet_num", noNetNum);
            networkState = 0; // 统计所需
            adTheme = "luck02"; // 统计所需
        }
        return bgResId;
    }

    /**
     * Shows one fixed creative and only records whether the network is up; neither counter is read
     * or changed.
     */
    private int applyTc03Content() {
        networkState = isNetworkAvailable() ? 1 : 0;
        adTheme = "luck03";
        adCreateId = "10006";
        return R.mipmap.img_merge1007;
    }



    /**
     * IMMERSIVE_STICKY lets a swipe reveal the bars briefly before they hide again. The LAYOUT
     * flags lay content out as if the bars were absent, so the layout does not jump when they
     * appear.
     */
    protected void hideSystemUi() {
        // 沉浸式全屏：隐藏状态栏和导航栏
        final View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        );
    }

    /**
     * Returns false when the connectivity service is missing or there is no active network.
     * Otherwise it follows the active network's isAvailable flag.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == manager) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return null != info && info.isAvailable();
    }

    @Override
    public void onBackPressed() {
        // Unlike the click handlers, back sets no result, so the caller receives the default
        // RESULT_CANCELED.
        AppActivity.resetFillAdStatus(fillAdMethods, fillAdParameter);
        GlDataManager.thinking.eventTracking("hs_ssp_back", buildShowEventParams().getJson());
        super.onBackPressed(); // 调用原来的功能
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and the framework throws if it
        // does not. initViews must come after setContentView because it looks up views in the
        // inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        hideSystemUi();
        setContentView(R.layout.activity_fill_ad);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is passed to DetectTouchUtils before normal dispatch. The value returned by
        // super is kept, so touch handling itself is unchanged.
        DetectTouchUtils.activityOnTouch("org.coco2dx", event);
        return super.dispatchTouchEvent(event);
    }
}
