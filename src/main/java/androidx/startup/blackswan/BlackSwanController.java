/*
 * Fetches a remote init config, stores its disable lists in MMKV storage through VSPUtils, and
 * later turns the stored SDK list into public static on/off flags. getInitConfigModel writes the
 * keys "s_disable_networks" and "s_disable_sdks". initDisableSDKS reads back only the stored SDK
 * string. It therefore sees only what an earlier successful fetch saved, and until then every flag
 * keeps its default of true. isUseNetData reads a separate local boolean that decides whether a
 * received network list also raises StartUp2Trace.isNeedCheckLocal.
 */
package androidx.startup.blackswan;

import android.content.Context;

import androidx.startup.StartUp2Trace;

import ad.channel.BlackSwanConfig;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.cocos2dx.javascript.model.GetInitConfigModel;
import org.json.JSONObject;

/**
 * Each flag starts true and only initDisableSDKS sets it false; nothing here sets one back to
 * true.
 */
public class BlackSwanController {
    //Firebase
    public static boolean isInitFireBase = true;
    //appsflyers
    public static boolean isInitAppsFlyer = true;
    //prisavan
    public static boolean isInitPrisaVan = true;
    //thinking
    public static boolean isInitThinking = true;


    public static boolean isInitBugSnag = true;

    public static boolean isInitMAX = true;
    public static boolean isInitADMOB = true;
    public static boolean isInitPANGLE = true;
    public static boolean isInitADX = true;
    public static boolean isInitRN = true;


    /**
     * Sends the request with a fixed bundle id and app version. Only onSuccess writes storage;
     * onFailure leaves earlier stored values in place. A JSON exception inside onSuccess is
     * caught, so keys written before it stay written.
     */
    public static void getInitConfigModel(Context context) {
        GetInitConfigModel model = new GetInitConfigModel();
        model.bundleId = "com.zaldetec.juggle";
        model.appVersion = "1.0.4";
        model.requestInit(context, new GetInitConfigModel.GetInitConfigCallback() {
            @Override
            public void onSuccess(JSONObject _data) {
                try {
                    if (_data.has("data")) {
                        JSONObject _json = _data.getJSONObject("data");
                        if (_json.has("disable_networks")) {
                            VSPUtils.getInstance().getMmkv().putString("s_disable_networks", _json.getString("disable_networks"));
                            // The check flag is raised only when a network list arrived and the
                            // local-data switch is off.
                            if (isUseNetData()) {
                                StartUp2Trace.isNeedCheckLocal = true;
                            }
                        } else {
                            // An absent key stores an empty string, which clears any earlier list.
                            VSPUtils.getInstance().getMmkv().putString("s_disable_networks", "");
                        }
                        if (_json.has("disable_sdks")) {
                            VSPUtils.getInstance().getMmkv().putString("s_disable_sdks", _json.getString("disable_sdks"));
                        } else {
                            VSPUtils.getInstance().getMmkv().putString("s_disable_sdks", "");
                        }

                    }
                } catch (Exception ex) {

                }


            }

            @Override
            public void onFailure(JSONObject _data) {

            }
        });

    }

    /**
     * Matches by case-sensitive substring, so "firebase,maxSDK" clears isInitFireBase and
     * isInitMAX, while "MAXSDK" clears nothing.
     */
    public static void initDisableSDKS() {

        String disable_sdks = VSPUtils.getInstance().getMmkv().getString("s_disable_sdks", "");
        boolean bool = StringUtils.isNotBlank(disable_sdks);

        if (bool) {

            if (disable_sdks.contains("firebase")) {
                isInitFireBase=false;
            }

            if (disable_sdks.contains("appsflyer")) {
                isInitAppsFlyer=false;
            }

            if (disable_sdks.contains("prisavan")) {
                isInitPrisaVan=false;
            }

            if (disable_sdks.contains("thinking")) {
                isInitThinking=false;
            }

            if (disable_sdks.contains("bugsnag")) {
                isInitBugSnag=false;
            }

            if (disable_sdks.contains("maxSDK")) {
                isInitMAX=false;
            }
            if (disable_sdks.contains("admobSDK")) {
                isInitADMOB=false;
            }
            if (disable_sdks.contains("pangleSDK")) {
                isInitPANGLE=false;
            }
            if (disable_sdks.contains("adxSDK")) {
                isInitADX=false;
            }
            if (disable_sdks.contains("rnSDK")) {
                isInitRN=false;
            }

            // The raw stored string is passed on only when it is not blank.
            BlackSwanConfig.setBlackSwanConfig(disable_sdks);
        }

    }

    /**
     * Returns true unless "block_swan_data_local" is stored as true; an absent key counts as
     * false.
     */
    public static boolean isUseNetData() {
        boolean isLocalData = VSPUtils.getInstance().getBoolean2("block_swan_data_local", false);
        return !isLocalData;
    }


}
