// Stand-in for the Unity Ads SCAR adapter's GMAEvent, its error codes: the codes GMAAdsError reports.
package com.unity3d.scar.adapter.common;

public enum GMAEvent {
    AD_NOT_LOADED_ERROR,
    SCAR_UNSUPPORTED,
    INTERNAL_LOAD_ERROR,
    INTERNAL_SHOW_ERROR,
    INTERNAL_SIGNALS_ERROR,
    NO_AD_ERROR
}
