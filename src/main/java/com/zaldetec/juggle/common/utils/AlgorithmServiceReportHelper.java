/*
 * Keeps two per-ad-unit caches in one process-wide instance: algorithm value strings, and
 * AdxReportData records holding level, bid floor, request id and report flag. Callers save by ad
 * unit id and read back the latest entry, and each save replaces the earlier one for that id. Each
 * public method catches its own exceptions, reports them to ExceptionReporter and then returns
 * null or does nothing, so callers never see a throw from here.
 */
package com.zaldetec.juggle.common.utils;

import diagnostics2.ExceptionReporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlgorithmServiceReportHelper {
    /**
     * Maps an ad unit id to its algorithm value string; only saveAlgoServiceData fills and clears
     * it.
     */
    private final Map algoServiceCache;
    /**
     * Maps an ad unit id to its AdxReportData. As a ConcurrentHashMap it needs no extra locking
     * across threads, but it refuses null keys and values, which the id and data checks in the
     * methods keep out.
     */
    private final ConcurrentHashMap adxReportCache;
    public static String lastAlgoValue = "";
    public static String lastAdUnitId = "";

    private AlgorithmServiceReportHelper(){
        algoServiceCache = new ConcurrentHashMap();
        adxReportCache = new ConcurrentHashMap();
    }

    /**
     * 单例模式
     */
    private static abstract class InstanceHolder {
        /**
         * Built once, on first use of InstanceHolder, under the JVM's class-initialization lock,
         * so getInstance always returns the same shared object.
         */
        private static final AlgorithmServiceReportHelper instance = new AlgorithmServiceReportHelper();

        static AlgorithmServiceReportHelper getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static AlgorithmServiceReportHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public AdxReportData getAdxReportData(String adUnitId) {
        AdxReportData adxReportData = null;
        try {
            // Ids that StringUtils.isNotEmpty rejects return null without touching the map, and an
            // unknown id also yields null.
            if (StringUtils.isNotEmpty(adUnitId) && adxReportCache.containsKey(adUnitId)) {
                adxReportData = (AdxReportData) adxReportCache.get(adUnitId);
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/AlgorithmServiceReportHelper", "getAdxReportData");
            if (DebugFlags.verboseLogging) {
                String message = "getAdxReportData adUnitId: " + adUnitId + ",error； " + e;
            }
        }
        return adxReportData;
    }
    public String getAlgoServiceData(final String adUnitId) {
        // Empty ids return null before the lookup, and an id with no entry also gives null.
        if (StringUtils.isEmpty(adUnitId)) {
            return null;
        }

        String algoValue = null;
        try {
            algoValue = (String) algoServiceCache.get(adUnitId);
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/AlgorithmServiceReportHelper", "getAlgoServiceData");
            if (DebugFlags.verboseLogging) {
                String message = "getAlgoServiceData adUnitId: " + adUnitId + ",error； " + e;
            }
        }
        return algoValue;
    }

    public void removeAdxReportData(String adUnitId) {
        try {
            if (StringUtils.isNotEmpty(adUnitId)) {
                adxReportCache.remove(adUnitId);
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/AlgorithmServiceReportHelper", "removeAdxAlgoServiceData");
            if (DebugFlags.verboseLogging) {
                String message = "removeAdxAlgoServiceData adUnitId: " + adUnitId + ",error； " + e;
            }
        }
    }

    /**
     * Packs the arguments into a fresh AdxReportData and stores it through the two-argument
     * overload, replacing any earlier record for the id. Unlike saveAlgoServiceData, it stores the
     * record even when openReport is false and only keeps the flag in it.
     */
    public void saveAdxReportData(String adUnitId, int algServiceLevel, double algServiceBidFloor, String xRequestId, boolean openReport) {
        try {
            if (StringUtils.isNotEmpty(adUnitId)) {
                AdxReportData data = new AdxReportData();
                data.openReport = openReport;
                data.algServiceLevel = algServiceLevel;
                data.algServiceBidFloor = algServiceBidFloor;
                data.adUnitId = adUnitId;
                data.xRequestId = xRequestId;
                saveAdxReportData(adUnitId, data);
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/AlgorithmServiceReportHelper", "saveAdxAlgoServiceData");
            if (DebugFlags.verboseLogging) {
                String message = "saveAdxAlgoServiceData adUnitId Two: " + adUnitId + ",error； " + e;
            }
        }
    }

    public void saveAdxReportData(String adUnitId, AdxReportData data) {
        try {
            if (DebugFlags.verboseLogging) {
                String message = "saveAdxAlgoServiceData adUnitId: " + adUnitId + ",data: " + data;
            }
            // A null record is ignored rather than stored, since ConcurrentHashMap would throw on
            // a null value.
            if (StringUtils.isNotEmpty(adUnitId) && data != null) {
                adxReportCache.put(adUnitId, data);
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/AlgorithmServiceReportHelper", "saveAdxAlgoServiceData");
            if (DebugFlags.verboseLogging) {
                String message = "saveAdxAlgoServiceData adUnitId: " + adUnitId + ",error； " + e;
            }
        }
    }

    public void saveAlgoServiceData(String adUnitId, String algoValue, boolean openReport) {
        // With reporting off nothing changes, so a value stored earlier stays readable.
        if (!openReport || StringUtils.isEmpty(adUnitId)) {
            return;
        }

        try {
            // A non-empty value replaces the entry; an empty one removes it, so getAlgoServiceData
            // then returns null for that id.
            if (StringUtils.isNotEmpty(algoValue)) {
                algoServiceCache.put(adUnitId, algoValue);
            }else{
                algoServiceCache.remove(adUnitId);
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/AlgorithmServiceReportHelper", "saveAlgoServiceData");
            if (DebugFlags.verboseLogging) {
                String message = "saveAlgoServiceData adUnitId: " + adUnitId + ",error； " + e;
            }
        }
    }

    /**
     * Plain mutable record with public fields; toString lists every field and is used in the
     * verbose save message.
     */
    public static class AdxReportData {
        public String adUnitId;
        public int algServiceLevel;
        public double algServiceBidFloor;
        public String xRequestId;

        public boolean openReport;

        @Override
        public String toString() {
            return "AdxReportData{" +
                    "adUnitId='" + adUnitId + '\'' +
                    ", algServiceLevel=" + algServiceLevel +
                    ", algServiceBidFloor=" + algServiceBidFloor +
                    ", xRequestId='" + xRequestId + '\'' +
                    ", openReport=" + openReport +
                    '}';
        }
    }
}
