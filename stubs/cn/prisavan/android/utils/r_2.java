// Stand-in for an obfuscated utility of the ThinkingData SDK as this build names it
// (cn.prisavan.android.utils.r_2): i(n) gives a random id of n hexadecimal characters.
package cn.prisavan.android.utils;

import java.security.SecureRandom;

public class r_2 {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String i(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int n = 0; n < length; n++) {
            sb.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        return sb.toString();
    }
}
