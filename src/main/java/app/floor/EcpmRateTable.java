/*
 * Turns a stored country code, a rate type id and a cut-load count into an eCPM estimate, using
 * band tables written into the code. lookupEcpm reads the country code through VSPUtils and
 * switches to the "OTHERS" provider when the code is empty or not a key. It then asks that
 * provider for the band list of the given type and returns the eCPM of the first band whose range
 * (min, max] holds the count. The provider map is built into a static field on first use, and each
 * provider builds each band list on first request and keeps it. An unsupported type, a count of
 * zero or below, or an exception all give 0.0.
 */
package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lookup table from the stored country code, a rate type id and a cut-load
 * count to an eCPM estimate.
 */
public abstract class EcpmRateTable {

    /**
     * Shared by every lookup. It stays null until providers() fills it, and nothing here clears
     * it, so the provider objects and the band lists they build stay in memory once created. The
     * raw Map type means get returns Object, which is why lookupEcpm casts the value to
     * RateSource.
     */
    private static Map countryProviders;

    /**
     * Returns the country-to-provider map and builds it on the first call. The map holds 23
     * entries: 22 two-letter codes plus "OTHERS". Keys are compared as exact strings, so a stored
     * "au" in lower case is not found and lookupEcpm falls back to "OTHERS".
     */
    private static Map providers() {
        // Only the first call that sees null fills the field. Later calls skip the puts and return
        // the map already built.
        if (countryProviders == null) {
            countryProviders = new ConcurrentHashMap();
            // Each provider is created here once, and its band lists stay empty fields until a
            // lookup first asks for a type.
            countryProviders.put("AU", new AuRateProvider());
            countryProviders.put("BR", new BrRateProvider());
            countryProviders.put("CA", new CaRateProvider());
            countryProviders.put("DE", new DeRateProvider());
            countryProviders.put("ES", new EsRateProvider());
            countryProviders.put("FR", new FrRateProvider());
            countryProviders.put("GB", new GbRateProvider());
            // The "ID" and "IN" providers build only types 1 and 2. A type 5 or 10 lookup for
            // these keys therefore gets null back and returns 0.0.
            countryProviders.put("ID", new IdRateProvider());
            countryProviders.put("IN", new InRateProvider());
            countryProviders.put("IT", new ItRateProvider());
            countryProviders.put("JP", new JpRateProvider());
            countryProviders.put("KR", new KrRateProvider());
            countryProviders.put("MX", new MxRateProvider());
            countryProviders.put("NL", new NlRateProvider());
            countryProviders.put("PH", new PhRateProvider());
            countryProviders.put("PL", new PlRateProvider());
            countryProviders.put("RU", new RuRateProvider());
            countryProviders.put("TH", new ThRateProvider());
            // "CN", "ZA" and "SG" also build only types 1 and 2. With "ID" and "IN", that makes
            // five providers with no type 5 or 10 lists.
            countryProviders.put("CN", new CnRateProvider());
            countryProviders.put("ZA", new ZaRateProvider());
            countryProviders.put("SG", new SgRateProvider());
            countryProviders.put("US", new UsRateProvider());
            // lookupEcpm depends on this entry: it puts "OTHERS" in place of any empty or unknown
            // code and then fetches it, so removing it would turn every unknown code into a 0.0
            // result.
            countryProviders.put("OTHERS", new OthersRateProvider());
        }
        return countryProviders;
    }

    /**
     * Gives the eCPM for the current country, the rate type providerId (1, 2, 5 or 10 in the
     * providers shown) and cutLoadCount. Example: stored code "AU", providerId 1, count 3. "AU" is
     * a key, so AuRateProvider is used; type 1 gives its six bands; 3 is not in (0, 2] but 3 > 2
     * and 3 <= 4, so (2, 4] matches and 3.5 is returned.
     */
    public static double lookupEcpm(int providerId, long cutLoadCount) {
        // The try covers the storage read, the map build, the cast and the band scan. A runtime
        // exception from any of them is reported and ends in the 0.0 return below instead of
        // reaching the caller.
        try {
            // The default "n2" is not one of the map keys, so when nothing is stored under this
            // key the lookup ends up on the "OTHERS" provider.
            String countryCode = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value", "n2");
            // The order matters. ConcurrentHashMap.containsKey throws NullPointerException on a
            // null key, and with || a null or empty code stops at TextUtils.isEmpty before
            // containsKey is reached.
            if (TextUtils.isEmpty(countryCode) || !providers().containsKey(countryCode)) {
                // Example: a stored "XX" is not a key and becomes "OTHERS". For type 2 and count
                // 20, the band (16, 100] of that provider gives 0.2.
                countryCode = "OTHERS";
            }
            RateSource rateSource = (RateSource) providers().get(countryCode);
            if (rateSource == null) {
                return 0.0;
            }
            // A provider returns null for any type it does not build. The country fallback above
            // has already run by this point, so "ID" with type 5 returns 0.0 here and does not
            // fall back to the "OTHERS" type 5 list.
            List<RateBand> rates = rateSource.getRates(providerId);
            // Every list the providers build has at least three bands, so in practice only the
            // null branch here leads to the 0.0 return.
            if (rates == null || rates.isEmpty()) {
                return 0.0;
            }
            // A band covers (min, max]: lower bound exclusive, upper bound inclusive.
            for (RateBand band : rates) {
                // Because the lower bound is exclusive, a count of 0 or any negative count matches
                // no band in any table, and the method returns 0.0. A count equal to a band's max
                // stays in that band: AU type 1 with count 2 gives 4.0 from (0, 2], not 3.5. Every
                // table ends at Long.MAX_VALUE, so a very large count such as 1000000 lands in the
                // last band.
                if (cutLoadCount > RateBand.getMinCount(band) && cutLoadCount <= RateBand.getMaxCount(band)) {
                    // The first match wins. In every table each band starts where the previous one
                    // ends, so at most one band can match.
                    return RateBand.getEcpm(band);
                }
            }
        } catch (Exception e) {
            // Sends the exception with a fixed location label and method name, then drops out of
            // the catch to the 0.0 return.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/BusinessEcpmMapHelperBy5732", "getEcpmByCutLoadCount");
        }
        // Shared result when no band matched (count <= 0) and after a reported exception.
        return 0.0;
    }

    /**
     * Gives the band list for a rate type id, or null when the provider does not build that type.
     * It has one implementation per map entry.
     */
    private interface RateSource {
        List<RateBand> getRates(int providerId);
    }

    /**
     * One count range (minCount, maxCount] and its eCPM. The fields are assigned only in the
     * constructor, and the static accessors below take the band as an argument.
     */
    private static class RateBand {
        private double ecpm;
        /**
         * Long.MAX_VALUE here marks the open-ended last band of a table.
         */
        private long maxCount;
        private long minCount;

        /**
         * The argument order is min, max, ecpm, which differs from the field declaration order.
         * Every table call passes the lower bound first.
         */
        public RateBand(long min, long max, double ecpm) {
            this.minCount = min;
            this.maxCount = max;
            this.ecpm = ecpm;
        }

        /**
         * A null band would throw NullPointerException here. lookupEcpm's catch would report it
         * and return 0.0.
         */
        static double getEcpm(RateBand band) {
            return band.ecpm;
        }

        /**
         * Read second in the match test, and only for counts already above minCount.
         */
        static long getMaxCount(RateBand band) {
            return band.maxCount;
        }

        /**
         * Read first in the match test. A count must be strictly greater than this value.
         */
        static long getMinCount(RateBand band) {
            return band.minCount;
        }
    }

    /**
     * Serves the "AU" key with four band lists, for types 1, 2, 5 and 10. Each list is built on
     * the first getRates call for its type and reused afterwards.
     */
    private static class AuRateProvider implements RateSource {
        /**
         * All four fields stay null until their getter runs. getRates is their only caller, so a
         * type that is never requested never builds its list.
         */
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 has six bands, with eCPM going down from 4.0 to 1.6 as the count grows. Example:
         * 12 is above 11 and at most 29, so it falls in (11, 29] and gets 2.5.
         */
        private List<RateBand> getRates1() {
            // Later calls find the field set and return the list built on the first call, without
            // adding the bands again.
            if (rates1 == null) {
                // A CopyOnWriteArrayList iterator works on a snapshot, so lookupEcpm's for-each
                // loop over it never throws ConcurrentModificationException.
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        2,
                        4.0));
                rates1.add(new RateBand(
                        2,
                        4,
                        3.5));
                rates1.add(new RateBand(
                        4,
                        11,
                        3.0));
                rates1.add(new RateBand(
                        11,
                        29,
                        2.5));
                rates1.add(new RateBand(
                        29,
                        100,
                        2.0));
                // The upper bound Long.MAX_VALUE makes this band take every count above 100.
                // Example: 101 gives 1.6, while 100 itself stays in (29, 100] at 2.0.
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        1.6));
            }
            return rates1;
        }

        /**
         * Type 10 has thirteen bands, one count wide up to 5 and wider after that. Example: count
         * 5 falls in (4, 5] at 7.5; count 6 falls in (5, 7] at 7.0.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        1,
                        10.5));
                rates10.add(new RateBand(
                        1,
                        2,
                        9.5));
                rates10.add(new RateBand(
                        2,
                        3,
                        8.5));
                rates10.add(new RateBand(
                        3,
                        4,
                        8.0));
                rates10.add(new RateBand(
                        4,
                        5,
                        7.5));
                rates10.add(new RateBand(
                        5,
                        7,
                        7.0));
                rates10.add(new RateBand(
                        7,
                        10,
                        6.5));
                rates10.add(new RateBand(
                        10,
                        15,
                        6.0));
                rates10.add(new RateBand(
                        15,
                        24,
                        5.5));
                rates10.add(new RateBand(
                        24,
                        44,
                        5.0));
                rates10.add(new RateBand(
                        44,
                        88,
                        4.5));
                // This band covers only counts 89 to 100, at 4.0. Counts above 100 drop to 3.5 in
                // the next band.
                rates10.add(new RateBand(
                        88,
                        100,
                        4.0));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        3.5));
            }
            return rates10;
        }

        /**
         * Type 2 has seven bands. Example: count 3 falls in (2, 3] at 4.5; count 4 moves to (3, 6]
         * at 4.0.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        2,
                        5.0));
                rates2.add(new RateBand(
                        2,
                        3,
                        4.5));
                rates2.add(new RateBand(
                        3,
                        6,
                        4.0));
                rates2.add(new RateBand(
                        6,
                        12,
                        3.5));
                rates2.add(new RateBand(
                        12,
                        29,
                        3.0));
                rates2.add(new RateBand(
                        29,
                        100,
                        2.5));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        2.0));
            }
            return rates2;
        }

        /**
         * Type 5 has ten bands, from 7.5 down to 2.5. Example: count 30 is above 27 and at most
         * 65, so it gets 3.5.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        1,
                        7.5));
                rates5.add(new RateBand(
                        1,
                        2,
                        7.0));
                rates5.add(new RateBand(
                        2,
                        3,
                        6.0));
                rates5.add(new RateBand(
                        3,
                        6,
                        5.5));
                rates5.add(new RateBand(
                        6,
                        9,
                        5.0));
                rates5.add(new RateBand(
                        9,
                        15,
                        4.5));
                rates5.add(new RateBand(
                        15,
                        27,
                        4.0));
                rates5.add(new RateBand(
                        27,
                        65,
                        3.5));
                rates5.add(new RateBand(
                        65,
                        100,
                        3.0));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        2.5));
            }
            return rates5;
        }

        /**
         * Checks the four supported ids in turn and builds the list on first use. Any other id,
         * for example 3, returns null, and lookupEcpm turns that into 0.0.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "BR" key. Its four lists hold the same bands and values as the "MX" provider, so
     * a change made to only one of the two classes makes these codes give different results.
     */
    private static class BrRateProvider implements RateSource {
        /**
         * Filled on demand by the getters below, in the same way as the other four-type providers.
         */
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1: the last two bands are both 0.4, so every count above 43 gives 0.4. Example:
         * count 7 falls in (6, 14] at 0.6.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        1,
                        0.9));
                rates1.add(new RateBand(
                        1,
                        3,
                        0.8));
                rates1.add(new RateBand(
                        3,
                        6,
                        0.7));
                rates1.add(new RateBand(
                        6,
                        14,
                        0.6));
                rates1.add(new RateBand(
                        14,
                        43,
                        0.5));
                rates1.add(new RateBand(
                        43,
                        100,
                        0.4));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.4));
            }
            return rates1;
        }

        /**
         * Type 10 has nine bands. Example: count 1 falls in (0, 1] at 2.5, and count 2 falls in
         * (1, 3] at 2.0.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        1,
                        2.5));
                rates10.add(new RateBand(
                        1,
                        3,
                        2.0));
                rates10.add(new RateBand(
                        3,
                        5,
                        1.8));
                rates10.add(new RateBand(
                        5,
                        8,
                        1.6));
                rates10.add(new RateBand(
                        8,
                        17,
                        1.4));
                rates10.add(new RateBand(
                        17,
                        33,
                        1.2));
                rates10.add(new RateBand(
                        33,
                        81,
                        1.0));
                rates10.add(new RateBand(
                        81,
                        100,
                        0.9));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.9));
            }
            return rates10;
        }

        /**
         * Type 2: the first band is (0, 3], so counts 1 to 3 all give 1.0. Example: count 50 falls
         * in (49, 100] at 0.5.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        3,
                        1.0));
                rates2.add(new RateBand(
                        3,
                        5,
                        0.9));
                rates2.add(new RateBand(
                        5,
                        10,
                        0.8));
                rates2.add(new RateBand(
                        10,
                        20,
                        0.7));
                rates2.add(new RateBand(
                        20,
                        49,
                        0.6));
                rates2.add(new RateBand(
                        49,
                        100,
                        0.5));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.5));
            }
            return rates2;
        }

        /**
         * Type 5: the upper bound is inclusive, so count 17 stays in (7, 17] at 1.0, and count 18
         * moves to (17, 30] at 0.9.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        1,
                        1.6));
                rates5.add(new RateBand(
                        1,
                        3,
                        1.4));
                rates5.add(new RateBand(
                        3,
                        7,
                        1.2));
                rates5.add(new RateBand(
                        7,
                        17,
                        1.0));
                rates5.add(new RateBand(
                        17,
                        30,
                        0.9));
                rates5.add(new RateBand(
                        30,
                        57,
                        0.8));
                rates5.add(new RateBand(
                        57,
                        100,
                        0.7));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.7));
            }
            return rates5;
        }

        /**
         * Same dispatch as the other four-type providers: ids 1, 2, 5 and 10 map to lists, and
         * anything else returns null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "CA" key. Its four lists match the "JP" provider band for band, so both classes
     * need the same edit to stay aligned.
     */
    private static class CaRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 has eight bands. Example: count 11 stays in (3, 11] at 2.0, and count 12 moves to
         * (11, 19] at 1.8.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        1,
                        3.0));
                rates1.add(new RateBand(
                        1,
                        3,
                        2.5));
                rates1.add(new RateBand(
                        3,
                        11,
                        2.0));
                rates1.add(new RateBand(
                        11,
                        19,
                        1.8));
                rates1.add(new RateBand(
                        19,
                        35,
                        1.6));
                rates1.add(new RateBand(
                        35,
                        85,
                        1.4));
                rates1.add(new RateBand(
                        85,
                        100,
                        1.2));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        1.0));
            }
            return rates1;
        }

        /**
         * Type 10 has ten bands. Example: counts 39 to 100 all fall in (38, 100] at 3.0, and count
         * 150 reaches the last band at 2.5.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        1,
                        7.5));
                rates10.add(new RateBand(
                        1,
                        2,
                        7.0));
                rates10.add(new RateBand(
                        2,
                        3,
                        6.0));
                rates10.add(new RateBand(
                        3,
                        4,
                        5.5));
                rates10.add(new RateBand(
                        4,
                        7,
                        5.0));
                rates10.add(new RateBand(
                        7,
                        13,
                        4.5));
                rates10.add(new RateBand(
                        13,
                        21,
                        4.0));
                rates10.add(new RateBand(
                        21,
                        38,
                        3.5));
                rates10.add(new RateBand(
                        38,
                        100,
                        3.0));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        2.5));
            }
            return rates10;
        }

        /**
         * Type 2 has seven bands. Example: count 30 is the inclusive top of (10, 30] and gets 2.0;
         * count 31 gets 1.8.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        2,
                        3.5));
                rates2.add(new RateBand(
                        2,
                        4,
                        3.0));
                rates2.add(new RateBand(
                        4,
                        10,
                        2.5));
                rates2.add(new RateBand(
                        10,
                        30,
                        2.0));
                rates2.add(new RateBand(
                        30,
                        58,
                        1.8));
                rates2.add(new RateBand(
                        58,
                        100,
                        1.6));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        1.4));
            }
            return rates2;
        }

        /**
         * Type 5 has eight bands. Example: count 51 falls in (19, 51] at 2.5; count 52 drops to
         * 2.0.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        2,
                        5.0));
                rates5.add(new RateBand(
                        2,
                        3,
                        4.5));
                rates5.add(new RateBand(
                        3,
                        5,
                        4.0));
                rates5.add(new RateBand(
                        5,
                        9,
                        3.5));
                rates5.add(new RateBand(
                        9,
                        19,
                        3.0));
                rates5.add(new RateBand(
                        19,
                        51,
                        2.5));
                rates5.add(new RateBand(
                        51,
                        100,
                        2.0));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        1.8));
            }
            return rates5;
        }

        /**
         * Returns null for any id other than 1, 2, 5 or 10, and lookupEcpm then yields 0.0.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "DE" key. The four lists have the same bands as the "NL" provider.
     */
    private static class DeRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 has seven bands, and the last two are both 0.5. Example: count 55 falls in (18,
         * 55] at 0.6; count 56 gets 0.5.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        2,
                        1.0));
                rates1.add(new RateBand(
                        2,
                        4,
                        0.9));
                rates1.add(new RateBand(
                        4,
                        8,
                        0.8));
                rates1.add(new RateBand(
                        8,
                        18,
                        0.7));
                rates1.add(new RateBand(
                        18,
                        55,
                        0.6));
                rates1.add(new RateBand(
                        55,
                        100,
                        0.5));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.5));
            }
            return rates1;
        }

        /**
         * Type 10 has seven bands. Example: count 13 falls in (4, 13] at 2.0; count 14 falls in
         * (13, 24] at 1.8.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        1,
                        3.0));
                rates10.add(new RateBand(
                        1,
                        4,
                        2.5));
                rates10.add(new RateBand(
                        4,
                        13,
                        2.0));
                rates10.add(new RateBand(
                        13,
                        24,
                        1.8));
                rates10.add(new RateBand(
                        24,
                        48,
                        1.6));
                rates10.add(new RateBand(
                        48,
                        100,
                        1.4));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        1.2));
            }
            return rates10;
        }

        /**
         * Type 2 has seven bands. Example: count 22 falls in (12, 22] at 0.9; count 23 gets 0.8.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        2,
                        1.4));
                rates2.add(new RateBand(
                        2,
                        4,
                        1.2));
                rates2.add(new RateBand(
                        4,
                        12,
                        1.0));
                rates2.add(new RateBand(
                        12,
                        22,
                        0.9));
                rates2.add(new RateBand(
                        22,
                        52,
                        0.8));
                rates2.add(new RateBand(
                        52,
                        100,
                        0.7));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.6));
            }
            return rates2;
        }

        /**
         * Type 5 has seven bands. Example: count 38 falls in (15, 38] at 1.2; count 39 gets 1.0.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        2,
                        2.0));
                rates5.add(new RateBand(
                        2,
                        4,
                        1.8));
                rates5.add(new RateBand(
                        4,
                        8,
                        1.6));
                rates5.add(new RateBand(
                        8,
                        15,
                        1.4));
                rates5.add(new RateBand(
                        15,
                        38,
                        1.2));
                rates5.add(new RateBand(
                        38,
                        100,
                        1.0));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.9));
            }
            return rates5;
        }

        /**
         * Maps the four supported ids to their lists. Any other id returns null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "ES" key. The "FR", "IT", "RU" and "TH" providers hold the same four band lists
     * with the same values, so a rate change meant for all five has to be made in each class.
     */
    private static class EsRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 has five bands. Example: count 1 falls in (0, 1] at 0.5, count 2 falls in (1, 6]
         * at 0.4, and anything above 33 gets 0.2.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        1,
                        0.5));
                rates1.add(new RateBand(
                        1,
                        6,
                        0.4));
                rates1.add(new RateBand(
                        6,
                        33,
                        0.3));
                rates1.add(new RateBand(
                        33,
                        100,
                        0.2));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.2));
            }
            return rates1;
        }

        /**
         * Type 10 has seven bands, and the first one, (0, 2], covers counts 1 and 2 at 1.0.
         * Example: count 47 falls in (18, 47] at 0.6.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        2,
                        1.0));
                rates10.add(new RateBand(
                        2,
                        4,
                        0.9));
                rates10.add(new RateBand(
                        4,
                        8,
                        0.8));
                rates10.add(new RateBand(
                        8,
                        18,
                        0.7));
                rates10.add(new RateBand(
                        18,
                        47,
                        0.6));
                rates10.add(new RateBand(
                        47,
                        100,
                        0.5));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.5));
            }
            return rates10;
        }

        /**
         * Type 2 has five bands. Example: count 19 falls in (5, 19] at 0.4; count 20 gets 0.3.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        1,
                        0.6));
                rates2.add(new RateBand(
                        1,
                        5,
                        0.5));
                rates2.add(new RateBand(
                        5,
                        19,
                        0.4));
                rates2.add(new RateBand(
                        19,
                        100,
                        0.3));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.3));
            }
            return rates2;
        }

        /**
         * Type 5 has six bands. Example: count 10 falls in (3, 10] at 0.6; count 11 gets 0.5.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        1,
                        0.8));
                rates5.add(new RateBand(
                        1,
                        3,
                        0.7));
                rates5.add(new RateBand(
                        3,
                        10,
                        0.6));
                rates5.add(new RateBand(
                        10,
                        29,
                        0.5));
                rates5.add(new RateBand(
                        29,
                        100,
                        0.4));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.4));
            }
            return rates5;
        }

        /**
         * Ids other than 1, 2, 5 and 10 return null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "FR" key with the same bands as the "ES" provider.
     */
    private static class FrRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 example: count 33 is the inclusive top of (6, 33] and gives 0.3; count 34 gives
         * 0.2.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        1,
                        0.5));
                rates1.add(new RateBand(
                        1,
                        6,
                        0.4));
                rates1.add(new RateBand(
                        6,
                        33,
                        0.3));
                rates1.add(new RateBand(
                        33,
                        100,
                        0.2));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.2));
            }
            return rates1;
        }

        /**
         * Type 10 example: count 18 falls in (8, 18] at 0.7; count 19 falls in (18, 47] at 0.6.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        2,
                        1.0));
                rates10.add(new RateBand(
                        2,
                        4,
                        0.9));
                rates10.add(new RateBand(
                        4,
                        8,
                        0.8));
                rates10.add(new RateBand(
                        8,
                        18,
                        0.7));
                rates10.add(new RateBand(
                        18,
                        47,
                        0.6));
                rates10.add(new RateBand(
                        47,
                        100,
                        0.5));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.5));
            }
            return rates10;
        }

        /**
         * Type 2 example: count 5 falls in (1, 5] at 0.5; count 6 falls in (5, 19] at 0.4.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        1,
                        0.6));
                rates2.add(new RateBand(
                        1,
                        5,
                        0.5));
                rates2.add(new RateBand(
                        5,
                        19,
                        0.4));
                rates2.add(new RateBand(
                        19,
                        100,
                        0.3));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.3));
            }
            return rates2;
        }

        /**
         * Type 5 example: count 29 falls in (10, 29] at 0.5; count 30 gets 0.4.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        1,
                        0.8));
                rates5.add(new RateBand(
                        1,
                        3,
                        0.7));
                rates5.add(new RateBand(
                        3,
                        10,
                        0.6));
                rates5.add(new RateBand(
                        10,
                        29,
                        0.5));
                rates5.add(new RateBand(
                        29,
                        100,
                        0.4));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.4));
            }
            return rates5;
        }

        /**
         * Same four-way dispatch. Any other id returns null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "GB" key. Its type 1 and type 2 lists match those of the "CN" provider, which has
     * no type 5 or 10 lists.
     */
    private static class GbRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 has eight bands. Example: count 63 falls in (18, 63] at 1.0; count 64 falls in
         * (63, 100] at 0.9.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        1,
                        2.0));
                rates1.add(new RateBand(
                        1,
                        2,
                        1.8));
                rates1.add(new RateBand(
                        2,
                        4,
                        1.6));
                rates1.add(new RateBand(
                        4,
                        8,
                        1.4));
                rates1.add(new RateBand(
                        8,
                        18,
                        1.2));
                rates1.add(new RateBand(
                        18,
                        63,
                        1.0));
                rates1.add(new RateBand(
                        63,
                        100,
                        0.9));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.8));
            }
            return rates1;
        }

        /**
         * Type 10 has nine bands, and the last two are both 2.0. Example: count 23 falls in (11,
         * 23] at 3.0.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        1,
                        5.5));
                rates10.add(new RateBand(
                        1,
                        2,
                        5.0));
                rates10.add(new RateBand(
                        2,
                        4,
                        4.5));
                rates10.add(new RateBand(
                        4,
                        6,
                        4.0));
                rates10.add(new RateBand(
                        6,
                        11,
                        3.5));
                rates10.add(new RateBand(
                        11,
                        23,
                        3.0));
                rates10.add(new RateBand(
                        23,
                        75,
                        2.5));
                rates10.add(new RateBand(
                        75,
                        100,
                        2.0));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        2.0));
            }
            return rates10;
        }

        /**
         * Type 2 has seven bands. Example: count 6 falls in (2, 6] at 2.0; count 7 gets 1.8.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        2,
                        2.5));
                rates2.add(new RateBand(
                        2,
                        6,
                        2.0));
                rates2.add(new RateBand(
                        6,
                        10,
                        1.8));
                rates2.add(new RateBand(
                        10,
                        18,
                        1.6));
                rates2.add(new RateBand(
                        18,
                        36,
                        1.4));
                rates2.add(new RateBand(
                        36,
                        100,
                        1.2));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        1.0));
            }
            return rates2;
        }

        /**
         * Type 5 has eight bands. Example: count 39 falls in (13, 39] at 2.0; count 40 falls in
         * (39, 77] at 1.8.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        1,
                        4.0));
                rates5.add(new RateBand(
                        1,
                        2,
                        3.5));
                rates5.add(new RateBand(
                        2,
                        5,
                        3.0));
                rates5.add(new RateBand(
                        5,
                        13,
                        2.5));
                rates5.add(new RateBand(
                        13,
                        39,
                        2.0));
                rates5.add(new RateBand(
                        39,
                        77,
                        1.8));
                rates5.add(new RateBand(
                        77,
                        100,
                        1.6));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        1.4));
            }
            return rates5;
        }

        /**
         * Maps ids 1, 2, 5 and 10. Any other id returns null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "ID" key with type 1 and type 2 lists only. No fields exist for the other types.
     */
    private static class IdRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates2;

        /**
         * Type 1 has three bands. Example: counts 1 to 10 give 0.2, and every count above 10 gives
         * 0.1.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        10,
                        0.2));
                rates1.add(new RateBand(
                        10,
                        100,
                        0.1));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.1));
            }
            return rates1;
        }

        /**
         * Type 2 has four bands. Example: count 48 falls in (2, 48] at 0.2; count 49 gets 0.1.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        2,
                        0.3));
                rates2.add(new RateBand(
                        2,
                        48,
                        0.2));
                rates2.add(new RateBand(
                        48,
                        100,
                        0.1));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.1));
            }
            return rates2;
        }

        /**
         * Types 5 and 10 return null here, so lookupEcpm gives 0.0 for "ID" even though "OTHERS"
         * has those lists. The fallback to "OTHERS" only applies to codes that are not keys.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            return null;
        }
    }

    /**
     * Serves the "IN" key with type 1 and type 2 lists only.
     */
    private static class InRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates2;

        /**
         * Both type 1 bands are 0.1, so every positive count gives 0.1. A count of 0 still matches
         * nothing and returns 0.0.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        100,
                        0.1));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.1));
            }
            return rates1;
        }

        /**
         * Type 2 example: count 11 falls in (0, 11] at 0.2; count 12 gets 0.1.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        11,
                        0.2));
                rates2.add(new RateBand(
                        11,
                        100,
                        0.1));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.1));
            }
            return rates2;
        }

        /**
         * Ids other than 1 and 2 return null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            return null;
        }
    }

    /**
     * Serves the "IT" key with the same bands as the "ES" provider.
     */
    private static class ItRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 example: count 6 falls in (1, 6] at 0.4; count 7 falls in (6, 33] at 0.3.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        1,
                        0.5));
                rates1.add(new RateBand(
                        1,
                        6,
                        0.4));
                rates1.add(new RateBand(
                        6,
                        33,
                        0.3));
                rates1.add(new RateBand(
                        33,
                        100,
                        0.2));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.2));
            }
            return rates1;
        }

        /**
         * Type 10 example: count 4 falls in (2, 4] at 0.9; count 5 falls in (4, 8] at 0.8.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        2,
                        1.0));
                rates10.add(new RateBand(
                        2,
                        4,
                        0.9));
                rates10.add(new RateBand(
                        4,
                        8,
                        0.8));
                rates10.add(new RateBand(
                        8,
                        18,
                        0.7));
                rates10.add(new RateBand(
                        18,
                        47,
                        0.6));
                rates10.add(new RateBand(
                        47,
                        100,
                        0.5));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.5));
            }
            return rates10;
        }

        /**
         * Type 2 example: count 100 falls in (19, 100] at 0.3, and so does every higher count
         * through the last band.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        1,
                        0.6));
                rates2.add(new RateBand(
                        1,
                        5,
                        0.5));
                rates2.add(new RateBand(
                        5,
                        19,
                        0.4));
                rates2.add(new RateBand(
                        19,
                        100,
                        0.3));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.3));
            }
            return rates2;
        }

        /**
         * Type 5 example: count 3 falls in (1, 3] at 0.7; count 4 falls in (3, 10] at 0.6.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        1,
                        0.8));
                rates5.add(new RateBand(
                        1,
                        3,
                        0.7));
                rates5.add(new RateBand(
                        3,
                        10,
                        0.6));
                rates5.add(new RateBand(
                        10,
                        29,
                        0.5));
                rates5.add(new RateBand(
                        29,
                        100,
                        0.4));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.4));
            }
            return rates5;
        }

        /**
         * Maps the four supported ids. Any other id returns null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "JP" key with the same bands as the "CA" provider.
     */
    private static class JpRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 example: count 35 falls in (19, 35] at 1.6; count 36 falls in (35, 85] at 1.4.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        1,
                        3.0));
                rates1.add(new RateBand(
                        1,
                        3,
                        2.5));
                rates1.add(new RateBand(
                        3,
                        11,
                        2.0));
                rates1.add(new RateBand(
                        11,
                        19,
                        1.8));
                rates1.add(new RateBand(
                        19,
                        35,
                        1.6));
                rates1.add(new RateBand(
                        35,
                        85,
                        1.4));
                rates1.add(new RateBand(
                        85,
                        100,
                        1.2));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        1.0));
            }
            return rates1;
        }

        /**
         * Type 10 example: count 7 falls in (4, 7] at 5.0; count 8 falls in (7, 13] at 4.5.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        1,
                        7.5));
                rates10.add(new RateBand(
                        1,
                        2,
                        7.0));
                rates10.add(new RateBand(
                        2,
                        3,
                        6.0));
                rates10.add(new RateBand(
                        3,
                        4,
                        5.5));
                rates10.add(new RateBand(
                        4,
                        7,
                        5.0));
                rates10.add(new RateBand(
                        7,
                        13,
                        4.5));
                rates10.add(new RateBand(
                        13,
                        21,
                        4.0));
                rates10.add(new RateBand(
                        21,
                        38,
                        3.5));
                rates10.add(new RateBand(
                        38,
                        100,
                        3.0));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        2.5));
            }
            return rates10;
        }

        /**
         * Type 2 example: count 4 falls in (2, 4] at 3.0; count 5 falls in (4, 10] at 2.5.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        2,
                        3.5));
                rates2.add(new RateBand(
                        2,
                        4,
                        3.0));
                rates2.add(new RateBand(
                        4,
                        10,
                        2.5));
                rates2.add(new RateBand(
                        10,
                        30,
                        2.0));
                rates2.add(new RateBand(
                        30,
                        58,
                        1.8));
                rates2.add(new RateBand(
                        58,
                        100,
                        1.6));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        1.4));
            }
            return rates2;
        }

        /**
         * Type 5 example: count 9 falls in (5, 9] at 3.5; count 10 falls in (9, 19] at 3.0.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        2,
                        5.0));
                rates5.add(new RateBand(
                        2,
                        3,
                        4.5));
                rates5.add(new RateBand(
                        3,
                        5,
                        4.0));
                rates5.add(new RateBand(
                        5,
                        9,
                        3.5));
                rates5.add(new RateBand(
                        9,
                        19,
                        3.0));
                rates5.add(new RateBand(
                        19,
                        51,
                        2.5));
                rates5.add(new RateBand(
                        51,
                        100,
                        2.0));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        1.8));
            }
            return rates5;
        }

        /**
         * Ids other than 1, 2, 5 and 10 return null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "KR" key. Its type 10 list has fourteen bands and the highest first band of any
     * table, at 13.0.
     */
    private static class KrRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 has seven bands. Example: count 28 falls in (12, 28] at 1.4; anything above 100
         * drops to 0.9.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        1,
                        2.5));
                rates1.add(new RateBand(
                        1,
                        4,
                        2.0));
                rates1.add(new RateBand(
                        4,
                        7,
                        1.8));
                rates1.add(new RateBand(
                        7,
                        12,
                        1.6));
                rates1.add(new RateBand(
                        12,
                        28,
                        1.4));
                rates1.add(new RateBand(
                        28,
                        100,
                        1.2));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.9));
            }
            return rates1;
        }

        /**
         * Type 10 goes from 13.0 for count 1 down to 3.0 above 100. Example: count 8 falls in (7,
         * 8] at 7.0; count 9 falls in (8, 11] at 6.5.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        1,
                        13.0));
                rates10.add(new RateBand(
                        1,
                        2,
                        12.0));
                rates10.add(new RateBand(
                        2,
                        3,
                        10.0));
                rates10.add(new RateBand(
                        3,
                        4,
                        9.0));
                rates10.add(new RateBand(
                        4,
                        5,
                        8.0));
                rates10.add(new RateBand(
                        5,
                        7,
                        7.5));
                rates10.add(new RateBand(
                        7,
                        8,
                        7.0));
                rates10.add(new RateBand(
                        8,
                        11,
                        6.5));
                rates10.add(new RateBand(
                        11,
                        14,
                        6.0));
                rates10.add(new RateBand(
                        14,
                        19,
                        5.5));
                rates10.add(new RateBand(
                        19,
                        30,
                        5.0));
                rates10.add(new RateBand(
                        30,
                        76,
                        4.5));
                rates10.add(new RateBand(
                        76,
                        100,
                        4.0));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        3.0));
            }
            return rates10;
        }

        /**
         * Type 2 has eight bands. Example: count 23 falls in (7, 23] at 2.0; count 24 gets 1.8.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        1,
                        4.0));
                rates2.add(new RateBand(
                        1,
                        2,
                        3.5));
                rates2.add(new RateBand(
                        2,
                        3,
                        3.0));
                rates2.add(new RateBand(
                        3,
                        7,
                        2.5));
                rates2.add(new RateBand(
                        7,
                        23,
                        2.0));
                rates2.add(new RateBand(
                        23,
                        52,
                        1.8));
                rates2.add(new RateBand(
                        52,
                        100,
                        1.6));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        1.2));
            }
            return rates2;
        }

        /**
         * Type 5 has ten bands. Example: count 13 falls in (7, 13] at 4.0; count 14 falls in (13,
         * 21] at 3.5.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        1,
                        7.5));
                rates5.add(new RateBand(
                        1,
                        2,
                        6.5));
                rates5.add(new RateBand(
                        2,
                        3,
                        5.5));
                rates5.add(new RateBand(
                        3,
                        4,
                        5.0));
                rates5.add(new RateBand(
                        4,
                        7,
                        4.5));
                rates5.add(new RateBand(
                        7,
                        13,
                        4.0));
                rates5.add(new RateBand(
                        13,
                        21,
                        3.5));
                rates5.add(new RateBand(
                        21,
                        49,
                        3.0));
                rates5.add(new RateBand(
                        49,
                        100,
                        2.5));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        2.0));
            }
            return rates5;
        }

        /**
         * Maps the four supported ids. Any other id returns null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "MX" key with the same bands as the "BR" provider.
     */
    private static class MxRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 example: count 43 falls in (14, 43] at 0.5; count 44 gets 0.4.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        1,
                        0.9));
                rates1.add(new RateBand(
                        1,
                        3,
                        0.8));
                rates1.add(new RateBand(
                        3,
                        6,
                        0.7));
                rates1.add(new RateBand(
                        6,
                        14,
                        0.6));
                rates1.add(new RateBand(
                        14,
                        43,
                        0.5));
                rates1.add(new RateBand(
                        43,
                        100,
                        0.4));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.4));
            }
            return rates1;
        }

        /**
         * Type 10 example: count 81 falls in (33, 81] at 1.0; counts 82 and above all give 0.9.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        1,
                        2.5));
                rates10.add(new RateBand(
                        1,
                        3,
                        2.0));
                rates10.add(new RateBand(
                        3,
                        5,
                        1.8));
                rates10.add(new RateBand(
                        5,
                        8,
                        1.6));
                rates10.add(new RateBand(
                        8,
                        17,
                        1.4));
                rates10.add(new RateBand(
                        17,
                        33,
                        1.2));
                rates10.add(new RateBand(
                        33,
                        81,
                        1.0));
                rates10.add(new RateBand(
                        81,
                        100,
                        0.9));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.9));
            }
            return rates10;
        }

        /**
         * Type 2 example: count 20 falls in (10, 20] at 0.7; count 21 gets 0.6.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        3,
                        1.0));
                rates2.add(new RateBand(
                        3,
                        5,
                        0.9));
                rates2.add(new RateBand(
                        5,
                        10,
                        0.8));
                rates2.add(new RateBand(
                        10,
                        20,
                        0.7));
                rates2.add(new RateBand(
                        20,
                        49,
                        0.6));
                rates2.add(new RateBand(
                        49,
                        100,
                        0.5));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.5));
            }
            return rates2;
        }

        /**
         * Type 5 example: count 57 falls in (30, 57] at 0.8; count 58 gets 0.7.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        1,
                        1.6));
                rates5.add(new RateBand(
                        1,
                        3,
                        1.4));
                rates5.add(new RateBand(
                        3,
                        7,
                        1.2));
                rates5.add(new RateBand(
                        7,
                        17,
                        1.0));
                rates5.add(new RateBand(
                        17,
                        30,
                        0.9));
                rates5.add(new RateBand(
                        30,
                        57,
                        0.8));
                rates5.add(new RateBand(
                        57,
                        100,
                        0.7));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.7));
            }
            return rates5;
        }

        /**
         * Ids other than 1, 2, 5 and 10 return null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "NL" key with the same bands as the "DE" provider.
     */
    private static class NlRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 example: count 4 falls in (2, 4] at 0.9; count 5 falls in (4, 8] at 0.8.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        2,
                        1.0));
                rates1.add(new RateBand(
                        2,
                        4,
                        0.9));
                rates1.add(new RateBand(
                        4,
                        8,
                        0.8));
                rates1.add(new RateBand(
                        8,
                        18,
                        0.7));
                rates1.add(new RateBand(
                        18,
                        55,
                        0.6));
                rates1.add(new RateBand(
                        55,
                        100,
                        0.5));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.5));
            }
            return rates1;
        }

        /**
         * Type 10 example: count 48 falls in (24, 48] at 1.6; count 49 falls in (48, 100] at 1.4.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        1,
                        3.0));
                rates10.add(new RateBand(
                        1,
                        4,
                        2.5));
                rates10.add(new RateBand(
                        4,
                        13,
                        2.0));
                rates10.add(new RateBand(
                        13,
                        24,
                        1.8));
                rates10.add(new RateBand(
                        24,
                        48,
                        1.6));
                rates10.add(new RateBand(
                        48,
                        100,
                        1.4));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        1.2));
            }
            return rates10;
        }

        /**
         * Type 2 example: count 12 falls in (4, 12] at 1.0; count 13 falls in (12, 22] at 0.9.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        2,
                        1.4));
                rates2.add(new RateBand(
                        2,
                        4,
                        1.2));
                rates2.add(new RateBand(
                        4,
                        12,
                        1.0));
                rates2.add(new RateBand(
                        12,
                        22,
                        0.9));
                rates2.add(new RateBand(
                        22,
                        52,
                        0.8));
                rates2.add(new RateBand(
                        52,
                        100,
                        0.7));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.6));
            }
            return rates2;
        }

        /**
         * Type 5 example: count 15 falls in (8, 15] at 1.4; count 16 falls in (15, 38] at 1.2.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        2,
                        2.0));
                rates5.add(new RateBand(
                        2,
                        4,
                        1.8));
                rates5.add(new RateBand(
                        4,
                        8,
                        1.6));
                rates5.add(new RateBand(
                        8,
                        15,
                        1.4));
                rates5.add(new RateBand(
                        15,
                        38,
                        1.2));
                rates5.add(new RateBand(
                        38,
                        100,
                        1.0));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.9));
            }
            return rates5;
        }

        /**
         * Maps the four supported ids. Any other id returns null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "PH" key. All four lists match those of the "PL" provider.
     */
    private static class PhRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 has four bands, and the first one, (0, 6], gives 0.4 for counts 1 to 6. Example:
         * count 65 falls in (6, 65] at 0.3.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        6,
                        0.4));
                rates1.add(new RateBand(
                        6,
                        65,
                        0.3));
                rates1.add(new RateBand(
                        65,
                        100,
                        0.2));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.2));
            }
            return rates1;
        }

        /**
         * Type 10 has six bands. Example: count 15 falls in (3, 15] at 0.8; count 16 falls in (15,
         * 65] at 0.7.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        1,
                        1.0));
                rates10.add(new RateBand(
                        1,
                        3,
                        0.9));
                rates10.add(new RateBand(
                        3,
                        15,
                        0.8));
                rates10.add(new RateBand(
                        15,
                        65,
                        0.7));
                rates10.add(new RateBand(
                        65,
                        100,
                        0.6));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.6));
            }
            return rates10;
        }

        /**
         * Type 2 has five bands. Example: count 36 falls in (6, 36] at 0.4; count 37 gets 0.3.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        1,
                        0.6));
                rates2.add(new RateBand(
                        1,
                        6,
                        0.5));
                rates2.add(new RateBand(
                        6,
                        36,
                        0.4));
                rates2.add(new RateBand(
                        36,
                        100,
                        0.3));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.3));
            }
            return rates2;
        }

        /**
         * Type 5 has six bands. Example: count 93 falls in (19, 93] at 0.5; count 94 falls in (93,
         * 100] at 0.4.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        1,
                        0.8));
                rates5.add(new RateBand(
                        1,
                        6,
                        0.7));
                rates5.add(new RateBand(
                        6,
                        19,
                        0.6));
                rates5.add(new RateBand(
                        19,
                        93,
                        0.5));
                rates5.add(new RateBand(
                        93,
                        100,
                        0.4));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.4));
            }
            return rates5;
        }

        /**
         * Ids other than 1, 2, 5 and 10 return null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "PL" key with the same bands as the "PH" provider.
     */
    private static class PlRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 example: count 66 falls in (65, 100] at 0.2, the same value as the open-ended
         * band above 100.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        6,
                        0.4));
                rates1.add(new RateBand(
                        6,
                        65,
                        0.3));
                rates1.add(new RateBand(
                        65,
                        100,
                        0.2));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.2));
            }
            return rates1;
        }

        /**
         * Type 10 example: count 3 falls in (1, 3] at 0.9; count 4 falls in (3, 15] at 0.8.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        1,
                        1.0));
                rates10.add(new RateBand(
                        1,
                        3,
                        0.9));
                rates10.add(new RateBand(
                        3,
                        15,
                        0.8));
                rates10.add(new RateBand(
                        15,
                        65,
                        0.7));
                rates10.add(new RateBand(
                        65,
                        100,
                        0.6));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.6));
            }
            return rates10;
        }

        /**
         * Type 2 example: count 6 falls in (1, 6] at 0.5; count 7 falls in (6, 36] at 0.4.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        1,
                        0.6));
                rates2.add(new RateBand(
                        1,
                        6,
                        0.5));
                rates2.add(new RateBand(
                        6,
                        36,
                        0.4));
                rates2.add(new RateBand(
                        36,
                        100,
                        0.3));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.3));
            }
            return rates2;
        }

        /**
         * Type 5 example: count 19 falls in (6, 19] at 0.6; count 20 gets 0.5.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        1,
                        0.8));
                rates5.add(new RateBand(
                        1,
                        6,
                        0.7));
                rates5.add(new RateBand(
                        6,
                        19,
                        0.6));
                rates5.add(new RateBand(
                        19,
                        93,
                        0.5));
                rates5.add(new RateBand(
                        93,
                        100,
                        0.4));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.4));
            }
            return rates5;
        }

        /**
         * Maps the four supported ids. Any other id returns null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "RU" key with the same bands as the "ES" provider.
     */
    private static class RuRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 example: count 100 falls in (33, 100] at 0.2; count 101 falls in the last band,
         * also at 0.2.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        1,
                        0.5));
                rates1.add(new RateBand(
                        1,
                        6,
                        0.4));
                rates1.add(new RateBand(
                        6,
                        33,
                        0.3));
                rates1.add(new RateBand(
                        33,
                        100,
                        0.2));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.2));
            }
            return rates1;
        }

        /**
         * Type 10 example: count 8 falls in (4, 8] at 0.8; count 9 falls in (8, 18] at 0.7.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        2,
                        1.0));
                rates10.add(new RateBand(
                        2,
                        4,
                        0.9));
                rates10.add(new RateBand(
                        4,
                        8,
                        0.8));
                rates10.add(new RateBand(
                        8,
                        18,
                        0.7));
                rates10.add(new RateBand(
                        18,
                        47,
                        0.6));
                rates10.add(new RateBand(
                        47,
                        100,
                        0.5));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.5));
            }
            return rates10;
        }

        /**
         * Type 2 example: count 1 falls in (0, 1] at 0.6; count 2 falls in (1, 5] at 0.5.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        1,
                        0.6));
                rates2.add(new RateBand(
                        1,
                        5,
                        0.5));
                rates2.add(new RateBand(
                        5,
                        19,
                        0.4));
                rates2.add(new RateBand(
                        19,
                        100,
                        0.3));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.3));
            }
            return rates2;
        }

        /**
         * Type 5 example: count 1 falls in (0, 1] at 0.8; count 2 falls in (1, 3] at 0.7.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        1,
                        0.8));
                rates5.add(new RateBand(
                        1,
                        3,
                        0.7));
                rates5.add(new RateBand(
                        3,
                        10,
                        0.6));
                rates5.add(new RateBand(
                        10,
                        29,
                        0.5));
                rates5.add(new RateBand(
                        29,
                        100,
                        0.4));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.4));
            }
            return rates5;
        }

        /**
         * Ids other than 1, 2, 5 and 10 return null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "TH" key with the same bands as the "ES" provider.
     */
    private static class ThRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 example: count 3 falls in (1, 6] at 0.4.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        1,
                        0.5));
                rates1.add(new RateBand(
                        1,
                        6,
                        0.4));
                rates1.add(new RateBand(
                        6,
                        33,
                        0.3));
                rates1.add(new RateBand(
                        33,
                        100,
                        0.2));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.2));
            }
            return rates1;
        }

        /**
         * Type 10 example: count 2 is the inclusive top of (0, 2] and gives 1.0; count 3 gives
         * 0.9.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        2,
                        1.0));
                rates10.add(new RateBand(
                        2,
                        4,
                        0.9));
                rates10.add(new RateBand(
                        4,
                        8,
                        0.8));
                rates10.add(new RateBand(
                        8,
                        18,
                        0.7));
                rates10.add(new RateBand(
                        18,
                        47,
                        0.6));
                rates10.add(new RateBand(
                        47,
                        100,
                        0.5));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.5));
            }
            return rates10;
        }

        /**
         * Type 2 example: count 60 falls in (19, 100] at 0.3.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        1,
                        0.6));
                rates2.add(new RateBand(
                        1,
                        5,
                        0.5));
                rates2.add(new RateBand(
                        5,
                        19,
                        0.4));
                rates2.add(new RateBand(
                        19,
                        100,
                        0.3));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.3));
            }
            return rates2;
        }

        /**
         * Type 5 example: count 40 falls in (29, 100] at 0.4.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        1,
                        0.8));
                rates5.add(new RateBand(
                        1,
                        3,
                        0.7));
                rates5.add(new RateBand(
                        3,
                        10,
                        0.6));
                rates5.add(new RateBand(
                        10,
                        29,
                        0.5));
                rates5.add(new RateBand(
                        29,
                        100,
                        0.4));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.4));
            }
            return rates5;
        }

        /**
         * Maps the four supported ids. Any other id returns null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Serves the "CN" key with type 1 and type 2 only. Both lists match the "GB" provider's type 1
     * and type 2 lists.
     */
    private static class CnRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates2;

        /**
         * Type 1 has eight bands. Example: count 8 falls in (4, 8] at 1.4; count 9 falls in (8,
         * 18] at 1.2.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        1,
                        2.0));
                rates1.add(new RateBand(
                        1,
                        2,
                        1.8));
                rates1.add(new RateBand(
                        2,
                        4,
                        1.6));
                rates1.add(new RateBand(
                        4,
                        8,
                        1.4));
                rates1.add(new RateBand(
                        8,
                        18,
                        1.2));
                rates1.add(new RateBand(
                        18,
                        63,
                        1.0));
                rates1.add(new RateBand(
                        63,
                        100,
                        0.9));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.8));
            }
            return rates1;
        }

        /**
         * Type 2 has seven bands. Example: count 36 falls in (18, 36] at 1.4; count 37 falls in
         * (36, 100] at 1.2.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        2,
                        2.5));
                rates2.add(new RateBand(
                        2,
                        6,
                        2.0));
                rates2.add(new RateBand(
                        6,
                        10,
                        1.8));
                rates2.add(new RateBand(
                        10,
                        18,
                        1.6));
                rates2.add(new RateBand(
                        18,
                        36,
                        1.4));
                rates2.add(new RateBand(
                        36,
                        100,
                        1.2));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        1.0));
            }
            return rates2;
        }

        /**
         * Types 5 and 10 return null for "CN", which gives 0.0 in lookupEcpm.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            return null;
        }
    }

    /**
     * Serves the "ZA" key with type 1 and type 2 only. Both lists match those of the "SG" provider
     * and the type 1 and type 2 lists of "OTHERS".
     */
    private static class ZaRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates2;

        /**
         * Declared before its getters here, which makes no difference to behaviour. Ids other than
         * 1 and 2 return null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            return null;
        }

        /**
         * Public, but reachable only inside this file because the class is private. Type 1
         * example: count 88 falls in (2, 88] at 0.2; count 89 gets 0.1.
         */
        public List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        2,
                        0.3));
                rates1.add(new RateBand(
                        2,
                        88,
                        0.2));
                rates1.add(new RateBand(
                        88,
                        100,
                        0.1));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.1));
            }
            return rates1;
        }

        /**
         * Type 2 has four bands. Example: count 16 falls in (2, 16] at 0.3; count 17 falls in (16,
         * 100] at 0.2.
         */
        public List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        2,
                        0.4));
                rates2.add(new RateBand(
                        2,
                        16,
                        0.3));
                rates2.add(new RateBand(
                        16,
                        100,
                        0.2));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.2));
            }
            return rates2;
        }
    }

    /**
     * Serves the "SG" key with the same two lists as the "ZA" provider.
     */
    private static class SgRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates2;

        /**
         * Ids other than 1 and 2 return null, so types 5 and 10 give 0.0 for "SG".
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            return null;
        }

        /**
         * Type 1 example: count 1 falls in (0, 2] at 0.3; count 3 falls in (2, 88] at 0.2.
         */
        public List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        2,
                        0.3));
                rates1.add(new RateBand(
                        2,
                        88,
                        0.2));
                rates1.add(new RateBand(
                        88,
                        100,
                        0.1));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.1));
            }
            return rates1;
        }

        /**
         * Type 2 example: count 2 falls in (0, 2] at 0.4; count 200 falls in the last band at 0.2.
         */
        public List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        2,
                        0.4));
                rates2.add(new RateBand(
                        2,
                        16,
                        0.3));
                rates2.add(new RateBand(
                        16,
                        100,
                        0.2));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.2));
            }
            return rates2;
        }
    }

    /**
     * Serves the "US" key with four lists. Its type 10 list has fifteen bands, more than any other
     * table.
     */
    private static class UsRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 has seven bands, and the last two are both 2.0. Example: count 14 falls in (6,
         * 14] at 3.0; count 15 falls in (14, 40] at 2.5.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        1,
                        4.5));
                rates1.add(new RateBand(
                        1,
                        3,
                        4.0));
                rates1.add(new RateBand(
                        3,
                        6,
                        3.5));
                rates1.add(new RateBand(
                        6,
                        14,
                        3.0));
                rates1.add(new RateBand(
                        14,
                        40,
                        2.5));
                rates1.add(new RateBand(
                        40,
                        100,
                        2.0));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        2.0));
            }
            return rates1;
        }

        /**
         * Type 10 goes from 12.5 for count 1 down to 4.5. Example: count 10 falls in (8, 10] at
         * 7.5; count 99 falls in (98, 100] at 4.5, the same as the band above 100.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        1,
                        12.5));
                rates10.add(new RateBand(
                        1,
                        2,
                        11.5));
                rates10.add(new RateBand(
                        2,
                        3,
                        10.0));
                rates10.add(new RateBand(
                        3,
                        4,
                        9.5));
                rates10.add(new RateBand(
                        4,
                        5,
                        9.0));
                rates10.add(new RateBand(
                        5,
                        7,
                        8.5));
                rates10.add(new RateBand(
                        7,
                        8,
                        8.0));
                rates10.add(new RateBand(
                        8,
                        10,
                        7.5));
                rates10.add(new RateBand(
                        10,
                        14,
                        7.0));
                rates10.add(new RateBand(
                        14,
                        18,
                        6.5));
                rates10.add(new RateBand(
                        18,
                        27,
                        6.0));
                rates10.add(new RateBand(
                        27,
                        44,
                        5.5));
                rates10.add(new RateBand(
                        44,
                        98,
                        5.0));
                rates10.add(new RateBand(
                        98,
                        100,
                        4.5));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        4.5));
            }
            return rates10;
        }

        /**
         * Type 2 has nine bands. Example: count 9 falls in (5, 9] at 4.0; count 10 falls in (9,
         * 17] at 3.5.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        1,
                        6.0));
                rates2.add(new RateBand(
                        1,
                        2,
                        5.5));
                rates2.add(new RateBand(
                        2,
                        3,
                        5.0));
                rates2.add(new RateBand(
                        3,
                        5,
                        4.5));
                rates2.add(new RateBand(
                        5,
                        9,
                        4.0));
                rates2.add(new RateBand(
                        9,
                        17,
                        3.5));
                rates2.add(new RateBand(
                        17,
                        46,
                        3.0));
                rates2.add(new RateBand(
                        46,
                        100,
                        2.5));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        2.5));
            }
            return rates2;
        }

        /**
         * Type 5 has eleven bands. Example: count 25 falls in (15, 25] at 4.5; count 26 falls in
         * (25, 56] at 4.0.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        1,
                        9.0));
                rates5.add(new RateBand(
                        1,
                        2,
                        8.0));
                rates5.add(new RateBand(
                        2,
                        3,
                        7.0));
                rates5.add(new RateBand(
                        3,
                        4,
                        6.5));
                rates5.add(new RateBand(
                        4,
                        6,
                        6.0));
                rates5.add(new RateBand(
                        6,
                        9,
                        5.5));
                rates5.add(new RateBand(
                        9,
                        15,
                        5.0));
                rates5.add(new RateBand(
                        15,
                        25,
                        4.5));
                rates5.add(new RateBand(
                        25,
                        56,
                        4.0));
                rates5.add(new RateBand(
                        56,
                        100,
                        3.5));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        3.0));
            }
            return rates5;
        }

        /**
         * Maps the four supported ids. Any other id returns null.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }

    /**
     * Used for the "OTHERS" key, which lookupEcpm picks for empty or unknown country codes. It is
     * the one provider reached without the stored code matching its key, and it builds all four
     * types.
     */
    private static class OthersRateProvider implements RateSource {
        private List<RateBand> rates1;
        private List<RateBand> rates10;
        private List<RateBand> rates2;
        private List<RateBand> rates5;

        /**
         * Type 1 has the same bands as "ZA" and "SG". Example: count 50 falls in (2, 88] at 0.2.
         */
        private List<RateBand> getRates1() {
            if (rates1 == null) {
                rates1 = new CopyOnWriteArrayList();
                rates1.add(new RateBand(
                        0,
                        2,
                        0.3));
                rates1.add(new RateBand(
                        2,
                        88,
                        0.2));
                rates1.add(new RateBand(
                        88,
                        100,
                        0.1));
                rates1.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.1));
            }
            return rates1;
        }

        /**
         * Type 10 has six bands. Example: count 8 falls in (3, 8] at 0.7; count 9 falls in (8, 22]
         * at 0.6.
         */
        private List<RateBand> getRates10() {
            if (rates10 == null) {
                rates10 = new CopyOnWriteArrayList();
                rates10.add(new RateBand(
                        0,
                        2,
                        0.9));
                rates10.add(new RateBand(
                        2,
                        3,
                        0.8));
                rates10.add(new RateBand(
                        3,
                        8,
                        0.7));
                rates10.add(new RateBand(
                        8,
                        22,
                        0.6));
                rates10.add(new RateBand(
                        22,
                        100,
                        0.5));
                rates10.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.5));
            }
            return rates10;
        }

        /**
         * Type 2 has the same bands as "ZA" and "SG". Example: count 5 falls in (2, 16] at 0.3.
         */
        private List<RateBand> getRates2() {
            if (rates2 == null) {
                rates2 = new CopyOnWriteArrayList();
                rates2.add(new RateBand(
                        0,
                        2,
                        0.4));
                rates2.add(new RateBand(
                        2,
                        16,
                        0.3));
                rates2.add(new RateBand(
                        16,
                        100,
                        0.2));
                rates2.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.2));
            }
            return rates2;
        }

        /**
         * Type 5 has five bands. Example: count 6 falls in (2, 6] at 0.5; count 7 falls in (6, 33]
         * at 0.4.
         */
        private List<RateBand> getRates5() {
            if (rates5 == null) {
                rates5 = new CopyOnWriteArrayList();
                rates5.add(new RateBand(
                        0,
                        2,
                        0.6));
                rates5.add(new RateBand(
                        2,
                        6,
                        0.5));
                rates5.add(new RateBand(
                        6,
                        33,
                        0.4));
                rates5.add(new RateBand(
                        33,
                        100,
                        0.3));
                rates5.add(new RateBand(
                        100,
                        9223372036854775807L,
                        0.3));
            }
            return rates5;
        }

        /**
         * Maps ids 1, 2, 5 and 10. Any other id returns null, which lookupEcpm turns into 0.0 even
         * on the fallback path.
         */
        @Override
        public List<RateBand> getRates(int type) {
            if (type == 1) {
                return getRates1();
            }
            if (type == 2) {
                return getRates2();
            }
            if (type == 5) {
                return getRates5();
            }
            if (type == 10) {
                return getRates10();
            }
            return null;
        }
    }
}
