/*
 * Computes a signature string for a JSON parameter object. signParams runs the chain: sortJsonKeys
 * rebuilds the object with keys in ascending order at every nesting level, buildSignString
 * flattens it into concatenated key=value pairs with a salt appended, and hashString takes the
 * SHA-1 of that text and passes it through DebugConfig.encode. Every method except signParams is
 * synchronized on the class, so concurrent calls run one at a time. JSON read failures are
 * reported through ExceptionReporter; flattening skips the failing entry, while sorting aborts
 * with a RuntimeException.
 */
package app.support;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import diagnostics2.ExceptionReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//sign 计算
public abstract class SortParamKeyUtils {

    /**
     * Walks the top-level keys in the order the object yields them and joins their flattened pairs
     * with no separator. For example, {"a":1,"b":{"c":2}} gives "a=1b.c=2" followed by the salt.
     */
    public static synchronized String buildSignString(JSONObject json) {

        StringBuilder sb = new StringBuilder();

        Iterator<String>jsonIterator = json.keys();

        while (jsonIterator.hasNext()) {
            String paramKey = jsonIterator.next();
            try {
                Object paramValue = json.get(paramKey);
                sb.append(appendParam(paramKey, paramValue));
            } catch (JSONException exception) {
                ExceptionReporter.report(exception, "org/cocos2dx/javascript/utils/SortParamKeyUtils", "appendStringParam");
            }
        }
        // The suffix is appended after all pairs, so changing it changes every resulting hash.
        sb.append("YOUR_SIGN_SALT");

        return sb.toString();
    }


    public static synchronized String hashString(String source) {
        // The SHA-1 result is passed through DebugConfig.encode before it is returned.
        return DebugConfig.encode(HashUtils.sha1(source));
    }


    /**
     * Not synchronized itself, but each of its three steps is, so another thread's call may run
     * between the steps.
     */
    public static String signParams(JSONObject json) {
        JSONObject sortedJson = sortJsonKeys(json);

        String signString = buildSignString(sortedJson);

        return hashString(signString);
    }


    /**
     * Recursively flattens one value into path=value text. A non-empty object prefixes each child
     * key with "parent.", and a non-empty array uses "parent.index", so {"l":[5,6]} becomes
     * "l.0=5l.1=6". Anything else, including an empty object or array, is written as key followed
     * by the value's string form, e.g. {"x":{}} gives "x={}".
     */
    private static synchronized String appendParam(String paramKey, Object paramValue) {

        StringBuilder sb = new StringBuilder();
        if (paramValue instanceof JSONObject && ((JSONObject) paramValue).length() > 0) {
            String childKey = paramKey + ".";
            JSONObject jsonObject = (JSONObject) paramValue;
            Iterator<String>jsonObjIterator = jsonObject.keys();

            while (jsonObjIterator.hasNext()) {
                String inParamKey = jsonObjIterator.next();
                try {
                    Object inParamValue = jsonObject.get(inParamKey);
                    sb.append(appendParam(childKey + inParamKey, inParamValue));
                } catch (JSONException exception) {
                    ExceptionReporter.report(exception, "org/cocos2dx/javascript/utils/SortParamKeyUtils", "generateValueByKey");
                }
            }
        } else if (paramValue instanceof JSONArray && ((JSONArray) paramValue).length() > 0) {

            JSONArray array = (JSONArray) paramValue;
            for (int i = 0;i < array.length() ;i ++ ) {
                String childKey = paramKey + "." + i;
                try {
                    Object inParamValue = array.get(i);
                    sb.append(appendParam(childKey, inParamValue));

                } catch (JSONException exception) {
                    ExceptionReporter.report(exception, "org/cocos2dx/javascript/utils/SortParamKeyUtils", "generateValueByKey");
                }
            }
        } else {
            sb.append(paramKey);
            sb.append("=");
            sb.append(paramValue);
        }
        return sb.toString();
    }

    /**
     * Returns an unordered HashMap whose values have been sorted recursively; the key ordering
     * itself is applied afterwards by the TreeMap in sortJsonKeys.
     */
    private static synchronized Map toSortedMap(JSONObject json) {
        Map<String, Object>result = new HashMap<>();

        Iterator<String>jsonOne = json.keys();
        while (jsonOne.hasNext()) {
            String key = jsonOne.next();
            try {
                Object value = json.get(key);
                result.put(key, sortValue(value));
            } catch (JSONException exception) {
                ExceptionReporter.report(exception, "org/cocos2dx/javascript/utils/SortParamKeyUtils", "parseJsonToMap");
                // Unlike the flattening code, a read failure here aborts the whole sort instead of
                // skipping the key.
                throw new RuntimeException(exception);
            }
        }
        return result;
    }


    public static synchronized JSONObject sortJsonKeys(JSONObject json) {
        // A null or empty input yields an empty object, so signing it hashes only the salt.
        if (json == null || json.length() == 0) {
            return new JSONObject();
        }
        Map map = toSortedMap(json);
        // The TreeMap orders keys by natural String order, which is case-sensitive: "B" sorts
        // before "a".
        TreeMap<String, Object>treeMap = new TreeMap<>(map);
        return new JSONObject(treeMap);
    }


    /**
     * Nested objects are re-sorted by key. Arrays are rebuilt with their elements in the same
     * order, and only the objects inside them are sorted. All other values are returned unchanged.
     */
    private static synchronized Object sortValue(Object value) {
        if (value instanceof JSONObject) {
            return sortJsonKeys((JSONObject) value);
        } else if (value instanceof JSONArray) {
            try {
                JSONArray array1 = new JSONArray();
                JSONArray array = (JSONArray) value;

                    for (int i = 0; i < array.length(); i++) {
                        Object valueObj = array.get(i);
                        array1.put(sortValue(valueObj));
                    }

                    return array1;
                } catch (JSONException exceptionv) {
                    ExceptionReporter.report(exceptionv, "org/cocos2dx/javascript/utils/SortParamKeyUtils", "parseValueByType");
                    String exceptionStr = "exception = ";
                     exceptionStr += exceptionv.getMessage();
                }
        } else {
            return value;
        }
        // Reached only when copying an array failed; the original, unsorted array is returned
        // after the failure is reported.
        return value;
    }
}
