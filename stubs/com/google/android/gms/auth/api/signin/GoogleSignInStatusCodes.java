// Stand-in for Google Sign-In's GoogleSignInStatusCodes (with the common SIGN_IN_REQUIRED code).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInStatusCodes {
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;
}
