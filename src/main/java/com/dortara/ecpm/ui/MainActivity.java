/*
 * Test screen that lays out four tappable text rows in a vertical list and wires three of them to
 * the AdLoader singleton's loadAigo, loadAdx and loadGrow requests. Before any tap can happen,
 * onCreate seeds PrefsManager with fixed install values so that shared state is in place when a
 * request runs. Each request reports back through AdLoader.AdCallback and posts its view update
 * through runOnUiThread, so the view is touched on the main thread whatever thread the callback
 * arrives on. A success writes the raw response into the tapped row and a failure writes a
 * prefixed reason; the fourth row gets no listener.
 */
package com.dortara.ecpm.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ecpm.features.AdFeatures;
import ads4.AdLoader;
import algo.AlgoAdResult;
import adx.ecpm.AdxResult;
import grow.ecpm.GrowAdResult;
import growinfo.GrowRequestInfo;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.dortara.ecpm.adx.request.AdxRequestParams;

public class MainActivity extends Activity {

    private static MainActivity instance;

    /**
     * Overwrites shared PrefsManager fields that other code reads: cacheTime is the start point of
     * DeviceUtils2.getAppRunningTime, and splashTag is what RequestInfoBuilder reports as gaid.
     */
    private static void setInstallInfo() {
        PrefsManager.getInstance().dirtyFlag = true;
        // Setting cacheTime to now makes the reported app running time start near zero seconds.
        PrefsManager.getInstance().cacheTime = System.currentTimeMillis();
        PrefsManager.getInstance().splashTag = "11";

        // rewardTag holds JSON as plain text, not a parsed object, so any reader has to parse it
        // itself.
        PrefsManager.getInstance().rewardTag = "{\n" +
                "     \"install_time\" : 1733463984,\n" +
                "     \"af_status\" : \"Organic\",\n" +
                "     \"is_first_launch\" : false,\n" +
                "     \"af_message\" : \"organic install\"}";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        instance = this;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, not density-independent units, so the spacing looks
        // smaller on dense screens.
        layout.setPadding(20, 20, 20, 20);

        TextView textView1 = new TextView(this);
        textView1.setText("小明的接口");
        textView1.setPadding(50, 50, 50, 50);
        // setTextSize with a single float argument uses scaled pixels, so the size follows the
        // user's font setting.
        textView1.setTextSize(16);

        TextView textView2 = new TextView(this);
        textView2.setText("小红的接口");
        textView2.setPadding(50, 50, 50, 50);
        textView2.setTextSize(16);

        TextView textView3 = new TextView(this);
        textView3.setText("小刚的接口");
        textView3.setPadding(50, 50, 50, 50);
        textView3.setTextSize(16);

        TextView textView4 = new TextView(this);
        textView4.setText("测试");
        textView4.setPadding(50, 50, 50, 50);
        textView4.setTextSize(16);


        layout.addView(textView1);
        layout.addView(textView2);
        layout.addView(textView3);
        layout.addView(textView4);

        setContentView(layout);

        // Runs after the layout is shown but before any click listener exists, so the PrefsManager
        // values are set before the first request can be tapped.
        setInstallInfo();

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only adUnitId and adFormat are set; every other AdFeatures field keeps its
                // default value.
                AdFeatures params = new AdFeatures();

                params.adUnitId = "YOUR_AD_UNIT_ID";
                params.adFormat = "INTER";

                AdLoader.getInstance().loadAigo(MainActivity.this, params, new AdLoader.AdCallback() {

                    @Override
                    public void onSuccess(String response) {
                        String message = "请求返回 = " + response;
                        // Here parsing happens on the callback's own thread, before the switch to
                        // the UI thread.
                        AlgoAdResult algoAdResult = AlgoAdResult.parseFromJson(response);

                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The raw response replaces the row's label, while the listener
                                // stays attached, so another tap sends a new request.
                                textView1.setText(response);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String reason) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure reason is shown with a prefix in the same row that
                                // was tapped.
                                textView1.setText("请求失败 = " + reason);
                            }
                        });
                    }
                });
            }
        });

        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No field is set, so every request value keeps the default from the
                // AdxRequestParams constructor.
                AdxRequestParams params = new AdxRequestParams();
                AdLoader.getInstance().loadAdx(MainActivity.this, params, new AdLoader.AdCallback() {

                    @Override
                    public void onSuccess(String response) {
                        String message = "请求返回 = " + response;
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the first row, parsing here runs inside the UI-thread
                                // Runnable, so a slow parse delays the text update.
                                AdxResult adxResult = AdxResult.fromJson(response);
                                textView2.setText(response);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String reason) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textView2.setText("请求失败 = " + reason);
                            }
                        });
                    }
                });
            }
        });

        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A default GrowRequestInfo is sent as-is, with no fields set.
                GrowRequestInfo params = new GrowRequestInfo();
                AdLoader.getInstance().loadGrow(MainActivity.this, params, new AdLoader.AdCallback() {

                    @Override
                    public void onSuccess(String response) {
                        String message = "请求返回3 = " + response;
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // As in the second row, parsing runs on the UI thread before the
                                // text is replaced.
                                GrowAdResult aaa = GrowAdResult.transformFromJson(response);
                                textView3.setText(response);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String reason) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textView3.setText("请求失败 = " + reason);
                            }
                        });
                    }
                });
            }
        });


    }
}
