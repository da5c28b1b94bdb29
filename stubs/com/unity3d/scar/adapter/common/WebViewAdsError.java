// Stand-in for the Unity Ads SCAR adapter's error base WebViewAdsError: an error code, a context
// text and the values that describe the error; each kind of error names its domain.
package com.unity3d.scar.adapter.common;

public abstract class WebViewAdsError {
    protected final GMAEvent code;
    protected final String description;
    protected final Object[] values;

    public WebViewAdsError(GMAEvent code, String description, Object... values) {
        this.code = code;
        this.description = description;
        this.values = values;
    }

    public abstract String getDomain();
}
