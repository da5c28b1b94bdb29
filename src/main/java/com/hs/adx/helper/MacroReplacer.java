/*
 * Fills placeholder tokens in ad tracking URLs with app, device, ad and stored-id values.
 * replaceMacros handles the ${name} form used in general tracking links, and replaceAfClickMacros
 * handles the {name} form used for click links after first passing the URL through
 * AdDataHelper.replaceVastUrl. Each method walks a fixed series of contains/replace steps, keeping
 * the partly rewritten string in newUrl. If any step throws, the method logs it and returns the
 * string as rewritten up to that point rather than failing.
 */
package com.hs.adx.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdDataHelper;
import device.CountryUtil;
import logging.Logger2;
import app.store.ProgramIdStore;
import ad.ui.AppInfo;
import ad.ui.CommonUtils;

/**
 * Declared abstract with only static methods, so it is used without instances.
 */
public abstract class MacroReplacer {


    /**
     * 宏替换，替换链接中的 ${...} 宏参数
     */
    public static String replaceMacros(Context context, String url, AdData adData) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // Kept outside the try so the catch path can still return the partly replaced URL.
        String newUrl = url;
        try {
            if (Logger2.isDebugEnabled()) {
                Logger2.log("Macro", "before replaceMacroUrlsForParam url=" + newUrl);
            }
            // replace() swaps every occurrence; each token's closing brace keeps ${ver} from
            // matching inside ${ver_n} and ${os} inside ${os_version}. For example
            // "a=${os}&b=${ver_n}" becomes "a=android&b=" followed by the version code, such as
            // 12.
            if (newUrl.contains("${bundle_id}")) {
                newUrl = newUrl.replace("${bundle_id}", context.getPackageName());
            }

            if (newUrl.contains("${ver}")) {
                newUrl = newUrl.replace("${ver}", AppInfo.getVersionName(context));
            }

            if (newUrl.contains("${ver_n}")) {
                newUrl = newUrl.replace("${ver_n}", String.valueOf(AppInfo.getVersionCode(context)));
            }

            if (newUrl.contains("${sdk_ver}")) {
                newUrl = newUrl.replace("${sdk_ver}", AppInfo.getSdkVersion());
            }

            if (newUrl.contains("${os}")) {
                newUrl = newUrl.replace("${os}", "android");
            }

            if (newUrl.contains("${country}")) {
                // Taken from the default locale, not from the network or SIM, and can be an empty
                // string.
                newUrl = newUrl.replace("${country}", Locale.getDefault().getCountry());
            }

            if (newUrl.contains("${ua}")) {
                newUrl = newUrl.replace("${ua}", CommonUtils.getUserAgent());
            }

            if (newUrl.contains("${os_version}")) {
                newUrl = newUrl.replace("${os_version}", Build.VERSION.RELEASE);
            }

            if (newUrl.contains("${language}")) {
                newUrl = newUrl.replace("${language}", Locale.getDefault().getLanguage());
            }

            if (newUrl.contains("${devicetype}")) {
                // Always the fixed string "4".
                newUrl = newUrl.replace("${devicetype}", "4");
            }

            if (newUrl.contains("${crid}")) {
                // adData is dereferenced only when an ad macro is present; a null adData then
                // throws, and the catch returns the URL with earlier macros already filled.
                String crid = adData.getCreativeId();
                newUrl = newUrl.replace("${crid}", TextUtils.isEmpty(crid) ? "" : crid);
            }

            if (newUrl.contains("${rid}")) {
                String rid = adData.getAdSpaceId();
                newUrl = newUrl.replace("${rid}", TextUtils.isEmpty(rid) ? "" : rid);
            }

            if (newUrl.contains("${p_type}")) {
                newUrl = newUrl.replace("${p_type}", String.valueOf(adData.getAdType3().getType()));
            }

            if(newUrl.contains("${cst}")) {
                // Current time in milliseconds at the moment of replacement, so each call produces
                // a new value.
                newUrl = newUrl.replace("${cst}", String.valueOf(System.currentTimeMillis()));
            }

            if (newUrl.contains("${ad_type}")) {
                String adType = String.valueOf(adData.getMaterialType());
                newUrl = newUrl.replace("${ad_type}", TextUtils.isEmpty(adType) ? "" : adType);
            }

            if (newUrl.contains("${pid}")) {
                String pid = String.valueOf(adData.getAdUnitId());
                newUrl = newUrl.replace("${pid}", TextUtils.isEmpty(pid) ? "" : pid);
            }

            if (newUrl.contains("${campaign_id}")) {
                String campId = adData.getCrossAdCampId();
                newUrl = newUrl.replace("${campaign_id}", TextUtils.isEmpty(campId) ? "" : campId);
            }

            if (newUrl.contains("${model}")) {
                newUrl = newUrl.replace("${model}", Build.MODEL);
            }

            if (newUrl.contains("${vendor}")) {
                newUrl = newUrl.replace("${vendor}", Build.MANUFACTURER);
            }


            if (newUrl.contains("${sid}")) {
                // Filled from the same ad space id as ${rid}.
                String sid = String.valueOf(adData.getAdSpaceId());
                newUrl = newUrl.replace("${sid}", TextUtils.isEmpty(sid) ? "" : sid);
            }

            if (newUrl.contains("${idfa}")) {
                // ${idfa} and ${idfv} are always replaced with empty strings.
                newUrl = newUrl.replace("${idfa}", "");
            }

            if (newUrl.contains("${idfv}")) {
                newUrl = newUrl.replace("${idfv}", "");
            }

            if (newUrl.contains("${gaid}")) {
                String gaid = CountryUtil.getGaid(context);
                newUrl = newUrl.replace("${gaid}", TextUtils.isEmpty(gaid) ? "" : gaid);
            }

            if (newUrl.contains("${distinct_id}")) {
                String distinctId = ProgramIdStore.getDistinctId();
                newUrl = newUrl.replace("${distinct_id}", TextUtils.isEmpty(distinctId) ? "" : distinctId);
            }

            if (newUrl.contains("${program_id}")) {
                String programId = ProgramIdStore.getProgramId();
                newUrl = newUrl.replace("${program_id}", TextUtils.isEmpty(programId) ? "" : programId);
            }

            if (newUrl.contains("${game_program_id}")) {
                // A non-empty stored game program id takes precedence; otherwise the ad markup is
                // used, and an empty result becomes "".
                String gameProgramId = adData.getAdMarkup();
                if (!TextUtils.isEmpty(ProgramIdStore.getGameProgramId())){
                    gameProgramId = ProgramIdStore.getGameProgramId();
                }
                newUrl = newUrl.replace("${game_program_id}", TextUtils.isEmpty(gameProgramId) ? "" : gameProgramId);
            }

            if (Logger2.isDebugEnabled()) {
                Logger2.log("Macro", "after replaceMacroUrlsForParam url=" + newUrl);
            }
            return newUrl;
        } catch (Exception e) {
            Logger2.log("Macro", "replaceMacroUrlsForParam exception=" + e.getMessage());
        }
        // Reached only after an exception, returning whatever replacements completed before it.
        return newUrl;
    }


    /**
     * 宏替换，点击时候使用
     * @param context context
     * @param adData    原始广告数据
     * @param url 点击链接
     */
    public static String replaceAfClickMacros(Context context, String url, AdData adData) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String newUrl = url;
        try {
            if (Logger2.isDebugEnabled()) {
                Logger2.log("Macro", "before replaceAfClickMacroUrlsForParam url=" + newUrl);
            }
            // Runs before the single-brace tokens, so those tokens are replaced in whatever string
            // replaceVastUrl returns.
            newUrl = AdDataHelper.replaceVastUrl(adData, newUrl);
            //替换 userAgent
            if (newUrl.contains("{ua}")) {
                newUrl = newUrl.replace("{ua}", CommonUtils.getUserAgent());
            }

            if (newUrl.contains("{clickid}")) {
                // {clickid} is filled with the ad space id, or empty when that id is missing.
                String clickId = adData.getAdSpaceId();
                newUrl = newUrl.replace("{clickid}", TextUtils.isEmpty(clickId)? "" : clickId);
            }

            if (newUrl.contains("{gaid}")) {
                String gaid = CountryUtil.getGaid(context);
                newUrl = newUrl.replace("{gaid}", TextUtils.isEmpty(gaid) ? "" : gaid);
            }

            if (newUrl.contains("{af_model}")) {
                newUrl = newUrl.replace("{af_model}", Build.MODEL);
            }



            if (newUrl.contains("{af_os_version}")) {
                newUrl = newUrl.replace("{af_os_version}", Build.VERSION.RELEASE);
            }



            if (newUrl.contains("{lang}")) {
                String lang = Locale.getDefault().getLanguage();
                newUrl = newUrl.replace("{lang}", lang);
            }

            if (newUrl.contains("{distinct_id}")) {
                String distinctId = ProgramIdStore.getDistinctId();
                newUrl = newUrl.replace("{distinct_id}", TextUtils.isEmpty(distinctId) ? "" : distinctId);
            }

            if (newUrl.contains("{program_id}")) {
                String programId = ProgramIdStore.getProgramId();
                newUrl = newUrl.replace("{program_id}", TextUtils.isEmpty(programId) ? "" : programId);
            }

            if (newUrl.contains("{game_program_id}")) {
                // Same precedence as in replaceMacros: the stored id wins over the ad markup when
                // it is non-empty.
                String gameProgramId = adData.getAdMarkup();
                if (!TextUtils.isEmpty(ProgramIdStore.getGameProgramId())) {
                    gameProgramId = ProgramIdStore.getGameProgramId();
                }
                newUrl = newUrl.replace("{game_program_id}", TextUtils.isEmpty(gameProgramId)
                        ? "" : gameProgramId);
            }


            if (Logger2.isDebugEnabled()) {
                Logger2.log("Macro", "after replaceAfClickMacroUrlsForParam url=" + newUrl);
            }
            return newUrl;
        } catch (Exception e) {
            Logger2.log("Macro", "replaceAfClickMacroUrlsForParam exception=" + e.getMessage());
        }

        // Exception path: returns the URL with only the replacements that finished.
        return newUrl;
    }

}
