/*
 * Computes the SHA-1 digest of a string's bytes in the platform default charset. It returns 20
 * bytes, or null after reporting if the platform has no SHA-1.
 */
package app.support;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import diagnostics2.ExceptionReporter;

public abstract  class HashUtils {
    private static MessageDigest messageDigest;
    public static byte[] sha1(String password) {
        byte[] digest = null;
        try {
            // A new digest instance is created on each call, so concurrent callers share no digest
            // state.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(password.getBytes());
            digest = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/HashUtils", "getSHA1");
            e.printStackTrace();
        }
        return digest;
    }

}
