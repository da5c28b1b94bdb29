// Stand-in for Glide's Option: a named decoder setting with a default value.
package com.bumptech.glide.load;

public final class Option<T> {
    public final String key;
    public final T defaultValue;

    public Option(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
