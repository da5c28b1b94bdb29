/*
 * Maps an eCPM to a floor price through tables of half-open eCPM ranges. Each range key has the
 * form "start-end", and each value holds two candidate floors: the first for high-price units and
 * the second for middle-price units. Two lazily built tables, corridorMap and altCorridorMap, hold
 * the same entries. Each public getter builds its table on first call, and the matching lookup
 * passes that table to findCorridorFloorPrice. The lookup returns -1 when no range matches, when
 * the unit type is neither known type, or when parsing fails.
 */
package app.floor;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.StringUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CorridorPriceMap2 {

    /**
     * Null until the first getCorridorMap call, then holds the primary range table.
     */
    private static Map corridorMap;

    /**
     * Built the same way as corridorMap, but only through getAltCorridorMap.
     */
    private static Map altCorridorMap;

    /**
     * Scans the entries in the map's iteration order and returns on the first match. Because the
     * ranges in the built tables do not overlap, that order does not change the result. For
     * example, ecpm 15 matches "14-16" with value "14,8.4", giving 14.0 for high-price units and
     * 8.4 for middle-price units.
     */
    private static double findCorridorFloorPrice(Map corridorMap, double ecpm, String adUnitType) {
        try {
            Set<Map.Entry<String, String>> entrySet = corridorMap.entrySet();
            for (Map.Entry<String, String> e : entrySet) {
                String corridor = e.getKey();
                if (StringUtils.isEmpty(corridor)) {
                    continue;
                }
                // A key must split into exactly two parts on '-', so a key with a negative bound
                // would have more parts and be skipped.
                String[] detailArr = corridor.split("-");
                if (detailArr.length != 2) {
                    continue;
                }
                double start = Double.parseDouble(detailArr[0]);
                // "+∞" becomes Double.MAX_VALUE, so any ecpm of 200 or more matches "200-+∞".
                double end = "+∞".equals(detailArr[1]) ? Double.MAX_VALUE : Double.parseDouble(detailArr[1]);
                // Each range is start-inclusive and end-exclusive, so ecpm 20 falls in "20-25",
                // not "18-20". A negative ecpm matches no range and ends at -1.
                if (ecpm < start || ecpm >= end) {
                    continue;
                }
                String ecpmRegion = e.getValue();
                if (StringUtils.isNotEmpty(ecpmRegion)) {
                    String[] ecpmArr = ecpmRegion.split(",");
                    // The value must hold exactly two comma-separated numbers; otherwise the scan
                    // continues with the next entry.
                    if (ecpmArr.length == 2) {
                        // Any other unit type finds no price in the matched range and the scan
                        // keeps going. Since no other range can match, the result is -1.
                        if (StringUtils.isEqual(adUnitType, "type_high_price_aduint")) {
                            return Double.parseDouble(ecpmArr[0]);
                        } else if (StringUtils.isEqual(adUnitType, "type_middle_price_aduint")) {
                            return Double.parseDouble(ecpmArr[1]);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // Any parse or iteration exception aborts the whole scan, is reported, and yields -1.
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business71CorridorPriceMapHelper", "getCorridorFloorPrice");
        }
        return -1;
    }

    public static double getCorridorFloorPrice(double ecpm, String adUnitType) {
        Map map = getCorridorMap();
        return findCorridorFloorPrice(map, ecpm, adUnitType);
    }

    /**
     * Lazy creation is not synchronized. Ecpm 0.1 maps to "0-0.2", which gives a floor of 0 for
     * both unit types.
     */
    public static Map getCorridorMap() {
        if (corridorMap == null) {
            corridorMap = new ConcurrentHashMap<String, String>();

            corridorMap.put("200-+∞", "200,120");
            corridorMap.put("180-200", "180,108");
            corridorMap.put("160-180", "160,96");
            corridorMap.put("140-160", "140,84");
            corridorMap.put("120-140", "120,72");
            corridorMap.put("100-120", "100,60");
            corridorMap.put("90-100", "90,54");
            corridorMap.put("80-90", "80,48");
            corridorMap.put("70-80", "70,42");
            corridorMap.put("60-70", "60,36");
            corridorMap.put("50-60", "50,30");
            corridorMap.put("45-50", "45,27");
            corridorMap.put("40-45", "40,24");
            corridorMap.put("35-40", "35,21");
            corridorMap.put("30-35", "30,18");
            corridorMap.put("25-30", "25,15");
            corridorMap.put("20-25", "20,12");
            corridorMap.put("18-20", "18,10.8");
            corridorMap.put("16-18", "16,9.6");
            corridorMap.put("14-16", "14,8.4");
            corridorMap.put("12-14", "12,7.2");
            corridorMap.put("10-12", "10,6");
            corridorMap.put("9-10", "9,5.4");
            corridorMap.put("8-9", "8,4.8");
            corridorMap.put("7-8", "7,4.2");
            corridorMap.put("6-7", "6,3.6");
            corridorMap.put("5-6", "5,3");
            corridorMap.put("4-5", "4,2.4");
            corridorMap.put("3-4", "3,1.8");
            corridorMap.put("2-3", "2,1.2");
            corridorMap.put("1.5-2", "1.5,0.9");
            corridorMap.put("1-1.5", "1,0.6");
            corridorMap.put("0.8-1", "0.8,0.48");
            corridorMap.put("0.6-0.8", "0.6,0.36");
            corridorMap.put("0.4-0.6", "0.4,0.24");
            corridorMap.put("0.2-0.4", "0.2,0.12");
            corridorMap.put("0-0.2", "0,0");
        }
        return corridorMap;
    }


    /**
     * Same lookup as getCorridorFloorPrice, run against the alternate table.
     */
    public static double getAltCorridorFloorPrice(double ecpm, String adUnitType) {
        Map map = getAltCorridorMap();
        return findCorridorFloorPrice(map, ecpm, adUnitType);
    }

    public static Map getAltCorridorMap() {
        if (altCorridorMap == null) {
            altCorridorMap = new ConcurrentHashMap<String, String>();
            altCorridorMap.put("200-+∞", "200,120");
            altCorridorMap.put("180-200", "180,108");
            altCorridorMap.put("160-180", "160,96");
            altCorridorMap.put("140-160", "140,84");
            altCorridorMap.put("120-140", "120,72");
            altCorridorMap.put("100-120", "100,60");
            altCorridorMap.put("90-100", "90,54");
            altCorridorMap.put("80-90", "80,48");
            altCorridorMap.put("70-80", "70,42");
            altCorridorMap.put("60-70", "60,36");
            altCorridorMap.put("50-60", "50,30");
            altCorridorMap.put("45-50", "45,27");
            altCorridorMap.put("40-45", "40,24");
            altCorridorMap.put("35-40", "35,21");
            altCorridorMap.put("30-35", "30,18");
            altCorridorMap.put("25-30", "25,15");
            altCorridorMap.put("20-25", "20,12");
            altCorridorMap.put("18-20", "18,10.8");
            altCorridorMap.put("16-18", "16,9.6");
            altCorridorMap.put("14-16", "14,8.4");
            altCorridorMap.put("12-14", "12,7.2");
            altCorridorMap.put("10-12", "10,6");
            altCorridorMap.put("9-10", "9,5.4");
            altCorridorMap.put("8-9", "8,4.8");
            altCorridorMap.put("7-8", "7,4.2");
            altCorridorMap.put("6-7", "6,3.6");
            altCorridorMap.put("5-6", "5,3");
            altCorridorMap.put("4-5", "4,2.4");
            altCorridorMap.put("3-4", "3,1.8");
            altCorridorMap.put("2-3", "2,1.2");
            altCorridorMap.put("1.5-2", "1.5,0.9");
            altCorridorMap.put("1-1.5", "1,0.6");
            altCorridorMap.put("0.8-1", "0.8,0.48");
            altCorridorMap.put("0.6-0.8", "0.6,0.36");
            altCorridorMap.put("0.4-0.6", "0.4,0.24");
            altCorridorMap.put("0.2-0.4", "0.2,0.12");
            altCorridorMap.put("0-0.2", "0,0");
        }
        return altCorridorMap;
    }


}
