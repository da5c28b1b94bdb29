package com.zaldetec.juggle.datareport.core.api;

import java.util.Map;

/**
 * Receives the attribution results that the AppsFlyer adapter is handed.
 */
public interface IntDataAFInterface {

    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
