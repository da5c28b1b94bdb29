package com.unity3d.scar.adapter.common;

/**
 * Errors related to general ad operations.
 */
public class GMAAdsError extends WebViewAdsError {
    /**
     * Uses a null context, so only the code and the format arguments describe the error.
     */
    public GMAAdsError(GMAEvent errorCode, Object... objects) {
        this(errorCode, null, objects);
    }

    public GMAAdsError(GMAEvent errorCode, String context, Object... objects) {
        super(errorCode, context, objects);
    }

    /**
     * Error code and message returned when showing an ad that was not loaded.
     */
    public static GMAAdsError AdNotLoadedError(scar.request.AdRequest2 request) {
        String context = String.format("Cannot show ad that is not loaded for placement %s", request.getPlacementId());
        // context is passed twice: once as the error context and once as the last format argument,
        // after the placement and the second request value.
        return new GMAAdsError(GMAEvent.AD_NOT_LOADED_ERROR, context, request.getPlacementId(), request.getAdUnitId(), context);
    }

    /**
     * Error code and message returned when SCAR is unsupported.
     */
    public static GMAAdsError AdapterCreationError(String context) {
        return new GMAAdsError(GMAEvent.SCAR_UNSUPPORTED, context);
    }

    /**
     * Error code and message returned when loading an ad.
     */
    public static GMAAdsError InternalLoadError(scar.request.AdRequest2 request, String errorMessage) {
        return new GMAAdsError(GMAEvent.INTERNAL_LOAD_ERROR, errorMessage, request.getPlacementId(), request.getAdUnitId(), errorMessage);
    }

    /**
     * Error code and message returned when showing an ad fails internally.
     */
    public static GMAAdsError InternalShowError(scar.request.AdRequest2 request, String errorMessage) {
        return new GMAAdsError(GMAEvent.INTERNAL_SHOW_ERROR, errorMessage, request.getPlacementId(), request.getAdUnitId(), errorMessage);
    }

    /**
     * Error code and message returned when collecting signals fails.
     */
    public static GMAAdsError InternalSignalsError(String context) {
        return new GMAAdsError(GMAEvent.INTERNAL_SIGNALS_ERROR, context, context);
    }

    /**
     * No ad loaded error.
     */
    public static GMAAdsError NoAdsError(String placementId, String adUnitId, String context) {
        // The argument order is placement id, ad unit id, then context; ScarAdapterBase.show passes
        // the placement id and query id in those first two positions.
        return new GMAAdsError(GMAEvent.NO_AD_ERROR, context, placementId, adUnitId, context);
    }

    @Override
    public String getDomain() {
        // Every error built by this class reports this domain.
        return "GMA";
    }
}
