// Stand-in for Glide's Option under the obfuscated name this build's files use (h4.h_2): a named
// decoder setting with a default value.
package h4;

public final class h_2<T> {
    public final String key;
    public final T defaultValue;

    public h_2(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
