/*
 * Static helpers around AdData: a creative-id blacklist shared across the process and kept in
 * ContextRegistry under one key, a lookup of a creative id in that list, rewriting of a URL's base
 * package name once the ad has been clicked, and a code telling whether a URL is the image set
 * through setImageUrl. AdData calls storeCridBlacklist while parsing ext and sends getOpenApp and
 * getCrossAppId through replaceVastUrl.
 */
package com.hs.adx.hella.internal;

import android.text.TextUtils;

import ad.ui.ContextRegistry;
import app.json.AdFunnelStats;
import logging.Logger2;
import crypto2.CryptoUtils;

import org.json.JSONArray;

public abstract class AdDataHelper {
    /**
     * A non-empty list replaces the stored one. A null or empty list overwrites an existing stored
     * list, which clears it, and with nothing stored it only logs.
     */
    public static void storeCridBlacklist(JSONArray save) {
        if (save != null && save.length() > 0) {
            ContextRegistry.put("crid_black_list", save);
        } else if (loadCridBlacklist() != null) {
            ContextRegistry.put("crid_black_list", save);
        } else {
            Logger2.debug("AdDataHelper", "no crid in black list");
        }
    }

    public static JSONArray loadCridBlacklist() {
        try {
            // A stored value of another type fails the cast and gives null.
            return (JSONArray)ContextRegistry.get("crid_black_list");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives "2" when input equals the image URL set through setImageUrl, "1" for any other
     * non-empty input, and "" for empty input.
     */
    public static String describeAdSource(String input, AdData adData) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        try {
            if (input.equals(adData.getImageUrlCopy())) {
                return "2";
            } else {
                return "1";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static String replaceVastUrl(AdData adData, String url) {
        String result = url;
        try {
            // Before a click the URL is returned unchanged.
            if (!adData.isClicked()) {
                return url;
            }
            if (Logger2.isEnabled()) {
                Logger2.debug("AdDataHelper", "before replace source=" + url);
            }

            String pkgName = adData.getBasePkgName();
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(pkgName) && url.contains(pkgName)) {
                String encodedPkg = CryptoUtils.encode(pkgName);
                String replaced = url.replace(pkgName, encodedPkg);
                // Set before the stats call, so if reporting throws, the catch still returns the
                // rewritten URL.
                result = replaced;
                AdFunnelStats.collectPkgNameReplaceResult(adData, url, replaced);
                if (Logger2.isEnabled()) {
                    Logger2.debug("AdDataHelper", "after replace source=" + replaced);
                }
                return replaced;
            } else {
                return url;
            }
        } catch (Exception e) {
            Logger2.error("AdDataHelper", "replace source exception = " + e.getMessage());
            return result;
        }
    }

    public static boolean isCridBlacklisted(String creativeId) {
        if (TextUtils.isEmpty(creativeId)) {
            return false;
        }

        JSONArray blacklist = loadCridBlacklist();
        try {
            if (blacklist == null || blacklist.length() <= 0) {
                return false;
            }

            for (int i = 0; i < blacklist.length(); ++i) {
                // Matching ignores case. A non-string entry throws into the catch, which ends the
                // scan and returns false.
                String entry = (String)blacklist.get(i);
                if (creativeId.equalsIgnoreCase(entry)) {
                    Logger2.debug("AdDataHelper", "crid is in black list and don't show video ad, crid=" + creativeId);
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.error("AdDataHelper", "isCridInBlackList, exception=" + e.getMessage());
        }

        return false;
    }
}
