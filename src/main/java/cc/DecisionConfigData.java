/*
 * Holds a fixed table of decision configs as JSON strings. Entries named "compare" carry only a
 * key. The other entries add id, name, type, adType, back and plan fields, plus a pid field. Their
 * plan strings have the four-number underscore shape that DecisionItem.parsePlan splits, and their
 * pid strings have the six-part shape that parsePid splits. For example, plan "1_3_10_90" would
 * give planType 1, planCount 3, planInterval 10 and planLimit 90. Pid "0_0_1301_0_1283_0" would
 * leave pidChannel, pidPosition, pidSlot and pidExtra empty, because each "0" part becomes "", and
 * would set pidGroup "1301" and pidSource "1283".
 */
package cc;

/**
 * Abstract and without members other than the static array, so the table is read through the class
 * and never instantiated directly.
 */
public abstract class DecisionConfigData {
    /**
     * Twenty-one entries in two key groups: CRWWB2_3101 to 3113, and CRQWC3_3133 to 3140. Each
     * group starts and ends with a "compare" entry. The first group's other entries use name
     * "normal" and type "offline", and their pid starts with "0". The second group uses name
     * "break" and type "all", and its pids start with a non-zero part. Only 3138 and 3139 carry a
     * "game" field. The array is public, static and not final, so any code can replace it or its
     * elements. A "compare" entry has no plan, so a DecisionItem built from it keeps its plan
     * fields at -1; its name still makes isCompareOnly return false.
     */
    public static String[] configs = new String[]{"{ \"key\": \"CRWWB2_3101\", \"name\": \"compare\"}",
            "{ \"key\": \"CRWWB2_3102\", \"id\": \"wm_1_3_10_90\", \"name\": \"normal\",\"type\": \"offline\", \"adType\": 1, \"back\": 1, \"plan\": \"1_3_10_90\", \"pid\": \"0_0_1301_0_1283_0\"}",
            "{ \"key\": \"CRWWB2_3103\", \"id\": \"wm_1_1_10_90\",  \"name\": \"normal\", \"type\": \"offline\", \"adType\": 1, \"back\": 1, \"plan\": \"1_1_10_90\", \"pid\": \"0_0_1301_0_1283_0\"}",
            "{ \"key\": \"CRWWB2_3104\", \"id\": \"wm_1_5_10_90\",  \"name\": \"normal\", \"type\": \"offline\", \"adType\": 1, \"back\": 1, \"plan\": \"1_5_10_90\", \"pid\": \"0_0_1301_0_1283_0\"}",
            "{ \"key\": \"CRWWB2_3105\", \"id\": \"wm_1_3_8_90\",  \"name\": \"normal\", \"type\": \"offline\", \"adType\": 1, \"back\": 1, \"plan\": \"1_3_8_90\", \"pid\": \"0_0_1301_0_1283_0\"}",
            "{ \"key\": \"CRWWB2_3106\", \"id\": \"wm_1_1_20_90\",  \"name\": \"normal\", \"type\": \"offline\", \"adType\": 1, \"back\": 1, \"plan\": \"1_1_20_90\", \"pid\": \"0_0_1301_0_1283_0\"}",
            "{ \"key\": \"CRWWB2_3107\", \"id\": \"wm_1_3_10_7\",  \"name\": \"normal\", \"type\": \"offline\", \"adType\": 1, \"back\": 1, \"plan\": \"1_3_10_7\", \"pid\": \"0_0_1301_0_1283_0\"}",
            "{ \"key\": \"CRWWB2_3108\", \"id\": \"wm_1_5_10_7\",  \"name\": \"normal\", \"type\": \"offline\", \"adType\": 1, \"back\": 1, \"plan\": \"1_5_10_7\", \"pid\": \"0_0_1301_0_1283_0\"}",
            "{ \"key\": \"CRWWB2_3109\", \"id\": \"ws_1_3_10_90\",  \"name\": \"normal\", \"type\": \"offline\", \"adType\": 1, \"back\": 1, \"plan\": \"1_3_10_90\", \"pid\": \"0_0_1302_0_1285_0\"}",
            "{ \"key\": \"CRWWB2_3110\", \"id\": \"wsj_1_3_10_90\",  \"name\": \"normal\", \"type\": \"offline\", \"adType\": 1, \"back\": 1, \"plan\": \"1_3_10_90\", \"pid\": \"0_0_1155_0_1242_0\"}",
            "{ \"key\": \"CRWWB2_3111\", \"id\": \"wms_1_3_10_90\",  \"name\": \"normal\", \"type\": \"offline\", \"adType\": 1, \"back\": 1, \"plan\": \"1_3_10_90\", \"pid\": \"0_0_1303_0_1287_0\"}",
            "{ \"key\": \"CRWWB2_3112\", \"id\": \"wg_1_3_10\",  \"name\": \"normal\", \"type\": \"offline\", \"adType\": 1, \"back\": 1, \"plan\": \"1_3_10_7\", \"pid\": \"0_0_0_0_1283_0\"}",
            "{ \"key\": \"CRWWB2_3113\", \"name\": \"compare\"}",
            "{ \"key\": \"CRQWC3_3133\", \"name\": \"compare\"}",
            "{ \"key\": \"CRQWC3_3134\", \"id\": \"ywm_1_3_10_90\",  \"name\": \"break\", \"type\": \"all\", \"adType\": 1, \"back\": 1, \"plan\": \"1_3_10_90\", \"pid\": \"1289_0_1301_0_1283_0\"}",
            "{ \"key\": \"CRQWC3_3135\", \"id\": \"ywm_1_3_20_90\",  \"name\": \"break\", \"type\": \"all\", \"adType\": 1, \"back\": 1, \"plan\": \"1_3_20_90\", \"pid\": \"1289_0_1301_0_1283_0\"}",
            "{ \"key\": \"CRQWC3_3136\", \"id\": \"ywm_1_3_10_7\",  \"name\": \"break\", \"type\": \"all\",\"adType\": 1, \"back\": 1, \"plan\": \"1_3_10_7\", \"pid\": \"1289_0_1301_0_1283_0\"}",
            "{ \"key\": \"CRQWC3_3137\", \"id\": \"ywms_1_3_10_90\",  \"name\": \"break\", \"type\": \"all\", \"adType\": 1, \"back\": 1, \"plan\": \"1_3_10_90\", \"pid\": \"1293_0_1303_0_1287_0\"}",
            "{ \"key\": \"CRQWC3_3138\", \"id\": \"ywmi_1_3_10_90_0915\",  \"name\": \"break\", \"type\": \"all\", \"adType\": 1, \"back\": 1, \"game\": 2, \"plan\": \"1_3_10_90\", \"pid\": \"1293_0_1303_0_1287_0\"}",
            "{ \"key\": \"CRQWC3_3139\", \"id\": \"ywmi_1_3_10_90_0920\",  \"name\": \"break\", \"type\": \"all\", \"adType\": 1, \"back\": 1, \"game\": 3, \"plan\": \"1_3_10_90\", \"pid\": \"1293_0_1303_0_1287_0\"}",
            "{ \"key\": \"CRQWC3_3140\", \"name\": \"compare\"}"
    };
}
