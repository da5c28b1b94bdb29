/*
 * Reports a snapshot of the process's threads as an analytics event unless the "report_oom_thread"
 * flag read through VSPUtils is false; it defaults to true. Java thread names are normalized by
 * stripping trailing numeric suffixes so that numbered threads group together. The names are
 * counted, sorted by count and serialized to JSON with Gson. The event also carries the raw Java
 * thread count, the number of distinct names and the task count from /proc. Any exception is
 * reported through ExceptionReporter and printed rather than thrown.
 */
package app.support;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.google.gson.Gson;

import diagnostics2.ExceptionReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ThreadReporter {

    public static void reportThreadList() {
        if (!VSPUtils.getInstance().getBoolean2("report_oom_thread", true)) {
            return;
        }
        try {
            // Only the thread keys of this map are used; the stack traces themselves are ignored.
            Map<Thread, StackTraceElement[]> stackTraces = Thread.getAllStackTraces();

            Map<String, Integer> nameCountMap = new HashMap<>();

            for (Thread thread : stackTraces.keySet()) {
                String name = normalizeThreadName(thread.getName());

                if (nameCountMap.get(name) == null) {
                    nameCountMap.put(name, 1);
                } else {
                    nameCountMap.put(name, nameCountMap.get(name) + 1);
                }
            }

            Gson gson = new Gson();
            // With fewer than 120 distinct names, every name is kept; otherwise names seen only
            // once are dropped to shorten the payload.
            String threadInfoListJSON = gson.toJson(filterThreadCounts(nameCountMap, nameCountMap.size() < 120));
            GlDataManager.thinking.eventTracking("s_app_thread_list", new JsonBuilder2()
                    .putInt("s_thread_count", stackTraces.size())
                    .putString("s_java_thread_list", threadInfoListJSON)
                    .putInt("s_optimize_thread_count", nameCountMap.size())
                    .putInt("s_all_thread_list", countThreads())
                    .getJson());
        }catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/utils/ThreadReporter", "reportThreadList");
            e.printStackTrace();
        }
    }

    /**
     * Counts the entries in /proc/<pid>/task, which can include threads that
     * Thread.getAllStackTraces does not list. Returns -1 if the folder is missing or cannot be
     * listed.
     */
    private static int countThreads() {
        int pid = android.os.Process.myPid();
        File procFolder = new File("/proc/" + pid + "/task");
        if (procFolder.exists()) {
            String[] list = procFolder.list();
            if (list != null) {
                return list.length;
            }
        }

        return -1;
    }

    /**
     * Strips one trailing "#n", "_n" and "-n" suffix in that order, then collapses pool numbering.
     * For example, "pool-3-thread-7" loses "-7" and then becomes "pool-thread", and
     * "RenderThread#12" becomes "RenderThread".
     */
    private static String normalizeThreadName(String name) {
        if (name.contains("#")) {
            name = name.replaceAll("#\\d+$", "");
        }

        if (name.contains("_")) {
            name = name.replaceAll("_\\d+$", "");
        }

        if (name.contains("-")) {
            name = name.replaceAll("-\\d+$", "");
        }

        if (name.startsWith("pool-")) {
            name = name.replaceAll("pool-\\d+-thread", "pool-thread");
        }

        return name;
    }

    private static Map filterThreadCounts(Map<String, Integer>map, boolean allThread) {
        // Create a list from the map entries and sort it
        List<Map.Entry<String, Integer>> sortedEntries = new ArrayList<>(map.entrySet());
        // Sorts by descending count. Collections.sort is stable, so names with equal counts keep
        // their HashMap iteration order.
        Collections.sort(sortedEntries, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        // Use LinkedHashMap to maintain the sorted order
        Map<String, Integer> filteredMap = new LinkedHashMap<>();
        // With allThread false, {a:3, b:1, c:2} is sorted to a, c, b and yields {a:3, c:2}.
        for (Map.Entry<String, Integer> entry : sortedEntries) {
            int count = entry.getValue().intValue();
            if (allThread || (count != 1)) {
                filteredMap.put(entry.getKey(), entry.getValue());
            } else {
                // The list is sorted by descending count, so the first count of 1 ends the loop
                break;
            }
        }

        return filteredMap;
    }
}
