// Stand-in for the Unity Ads SCAR adapter's error codes (scrambled name c_2): the codes b_2 reports.
package com.unity3d.scar.adapter.common;

public enum c_2 {
    AD_NOT_LOADED_ERROR,
    SCAR_UNSUPPORTED,
    INTERNAL_LOAD_ERROR,
    INTERNAL_SHOW_ERROR,
    INTERNAL_SIGNALS_ERROR,
    NO_AD_ERROR
}
