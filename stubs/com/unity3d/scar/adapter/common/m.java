// Stand-in for the Unity Ads SCAR adapter's error base (scrambled name m): an error code, a context
// text and the values that describe the error; each kind of error names its domain.
package com.unity3d.scar.adapter.common;

public abstract class m {
    protected final c_2 code;
    protected final String description;
    protected final Object[] values;

    public m(c_2 code, String description, Object... values) {
        this.code = code;
        this.description = description;
        this.values = values;
    }

    public abstract String getDomain();
}
