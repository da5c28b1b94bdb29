/*
 * Integer equality tests for the material type codes 1 to 4 and 6 to 10, used by AdTypeChecks.
 */
package com.hs.adx.hella.internal;

public abstract class AdTypeCodes {

    public static boolean isCodeEight(int code) {
        return 8 == code;
    }

    public static boolean isCodeSix(int code) {
        return 6 == code;
    }

    public static boolean isCodeFour(int code) {
        return 4 == code;
    }

    public static boolean isCodeSeven(int code) {
        return 7 == code;
    }

    public static boolean isCodeNine(int code) {
        return 9 == code;
    }

    public static boolean isCodeThree(int code) {
        return 3 == code;
    }

    public static boolean isCodeTen(int code) {
        return 10 == code;
    }

    public static boolean isCodeOne(int code) {
        return 1 == code;
    }

    public static boolean isCodeTwo(int code) {
        return 2 == code;
    }
}
