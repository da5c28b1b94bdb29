/*
 * Static predicates over AdData. Most of them compare getMaterialType() with a fixed code through
 * AdTypeCodes and return false for null AdData. Others test a raw integer, or combine material
 * code 4 with the template kind of the playable data.
 */
package com.hs.adx.hella.internal;

import android.text.TextUtils;

public abstract class AdTypeChecks {
    public static boolean isEightAd(AdData adData) {
        return (adData != null && AdTypeCodes.isCodeEight(adData.getMaterialType()));
    }

    public static boolean isSixAd(AdData adData) {
        return (adData != null && AdTypeCodes.isCodeSix(adData.getMaterialType()));
    }

    public static boolean isFourCode(int code) {
        return (code == 4);
    }

    public static boolean isOneCode(int code) {
        return (code == 1);
    }

    public static boolean isTwoCode(int code) {
        return (code == 2);
    }

    public static boolean isFourAd(AdData adData) {
        return (adData != null && AdTypeCodes.isCodeFour(adData.getMaterialType()));
    }

    public static boolean isSevenAd(AdData adData) {
        return (adData != null && AdTypeCodes.isCodeSeven(adData.getMaterialType()));
    }

    /**
     * Uses the adx template when it is present and otherwise the uni template. Any exception,
     * including from a null adData or a missing uni template, is swallowed and the result is
     * false.
     */
    public static boolean isPlayableAd(AdData adData) {
        boolean isPlayable = false;
        try {
            if (adData.getAdxTemplate() != null) {
                isPlayable = (adData.getAdxTemplate().getIsPlayable() == 1);
            } else {
                isPlayable = (adData.getUniTmpl().isPlayable() == 1);
            }
        } catch (Exception e) {

        }
        return isPlayable;
    }

    public static boolean isNineAd(AdData adData) {
        return (adData != null && AdTypeCodes.isCodeNine(adData.getMaterialType()));
    }

    public static boolean isTwoAd(AdData adData) {
        return (adData != null && AdTypeCodes.isCodeTwo(adData.getMaterialType()));
    }

    public static boolean isOneAd(AdData adData) {
        return (adData != null && AdTypeCodes.isCodeOne(adData.getMaterialType()));
    }

    public static boolean isTwoKind(int kind) {
        return (kind == 2);
    }

    /**
     * True only for material code 4 whose playable template equals 2. A null playable object, or
     * any other code, gives false.
     */
    public static boolean isFourWithTwoKind(AdData adData) {
        if (isFourAd(adData)) {
            PlayableData playable = adData.getPlayable();
            if (playable != null) {
                return isTwoKind(playable.getPlayableTmpl());
            }
        }
        return false;
    }

    /**
     * Short-circuit order makes this safe for null adData. It needs a non-empty video URL as well
     * as material code 3.
     */
    public static boolean isThreeWithUrl(AdData adData) {
        return (adData != null &&
                (!TextUtils.isEmpty(adData.getVideoUrl())) &&
                AdTypeCodes.isCodeThree(adData.getMaterialType()));
    }

    /**
     * Same check as isFourWithTwoKind, but the template value must be 1.
     */
    public static boolean isFourWithOneKind(AdData adData) {
        if (isFourAd(adData)) {
            PlayableData playable = adData.getPlayable();
            if (playable != null) {
                return isOneKind(playable.getPlayableTmpl());
            }
        }
        return false;
    }

    public static boolean isTenAd(AdData adData) {
        return (adData != null && AdTypeCodes.isCodeTen(adData.getMaterialType()));
    }

    public static boolean isOneKind(int kind) {
        return (kind == 1);
    }
}
