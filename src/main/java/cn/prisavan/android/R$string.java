/*
 * Holds one integer constant for the app name string and is never instantiated.
 */
package cn.prisavan.android;

public final class R$string {
    public static final int app_name = 2131886130;

    private R$string() {
    }
}
