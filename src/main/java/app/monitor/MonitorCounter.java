/*
 * Counts how often each string key is recorded, in two separate channels (insert and reward), and
 * renders each channel as one summary string in first-seen key order. Each record call bumps a
 * per-key AtomicInteger and appends the key to that channel's order deque, duplicates included. A
 * summary removes the duplicates from the deque with a LinkedHashSet, which keeps first-seen
 * order. Nothing here resets the counters or the deques, so summaries add up over the whole
 * process lifetime and each deque grows by one entry per call.
 */
package app.monitor;

import com.zaldetec.juggle.common.utils.DebugFlags;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 计数工具：按 key 统计 insert / reward 的次数（静态方法）。
 * 同时记录 key 的加入顺序，以便 summary 按加入顺序输出。
 */
public abstract class MonitorCounter {

    // 线程安全的计数映射（原始 insert 计数）
    private static final ConcurrentHashMap<String, AtomicInteger> insertCounts = new ConcurrentHashMap<>();

    // 记录 insert key 加入的顺序（注意：同一个 key 可能出现多次）
    private static final ConcurrentLinkedDeque<String> insertOrder = new ConcurrentLinkedDeque<>();

    // reward 计数与顺序
    private static final ConcurrentHashMap<String, AtomicInteger> rewardCounts = new ConcurrentHashMap<>();
    private static final ConcurrentLinkedDeque<String> rewardOrder = new ConcurrentLinkedDeque<>();

    /**
     * 返回 insert 的摘要，按 key 首次加入顺序输出：
     * key{count}_key{count}_...
     *
     * 使用 LinkedHashSet 保持唯一性并保留首次加入顺序，
     * 之后每个唯一 key 按其当前计数输出一次。
     */
    public static String insertSummary() {
        // 唯一 key，保留首次加入顺序
        Set<String> uniqueOrder = new LinkedHashSet<>(insertOrder);
        if(DebugFlags.verboseLogging){
            new StringBuilder().append("mInsertCounterMap.size():").append(insertCounts.size()).append("  = uniqueOrder.size():")
                    .append(uniqueOrder.size()).append(" <= mInsertOrder.size():").append(insertOrder.size());
        }
        StringBuilder sb = new StringBuilder();

        // For example, recordInsert("a"), recordInsert("b"), recordInsert("a") gives the deque [a,
        // b, a] and the set [a, b], so the output is "a2_b1".
        for (String key : uniqueOrder) {
            AtomicInteger ai = insertCounts.get(key);

            // The "_" goes only between entries, and an empty channel yields "".
            if (sb.length() > 0) {
                sb.append("_");
            }
            sb.append(key);
            // If no counter exists for a key, the key is written bare, without a number.
            if(ai!=null){
                sb.append(ai.get());
            }
        }
        return sb.toString();
    }

    /**
     * reward 的摘要，按加入顺序输出：
     * key{count}_key{count}_...
     */
    public static String rewardSummary() {
        // Uses the same ordering and formatting as insertSummary, applied to the reward maps.
        Set<String> uniqueOrder = new LinkedHashSet<>(rewardOrder);
        if(DebugFlags.verboseLogging){
            new StringBuilder().append("mRewardCounterMap.size():").append(rewardCounts.size()).append(" = uniqueOrder.size():")
                    .append(uniqueOrder.size()).append(" <= mRewardOrder.size():").append(rewardOrder.size());
        }
        StringBuilder sb = new StringBuilder();

        for (String key : uniqueOrder) {
            AtomicInteger ai = rewardCounts.get(key);
            if (sb.length() > 0) {
                sb.append("_");
            }
            sb.append(key);
            if(ai!=null){
                sb.append(ai.get());
            }
        }
        return sb.toString();
    }

    /**
     * 记录一次 原始 insert 操作。
     * @param key 要统计的 key（任意字符串）
     */
    public static void recordInsert(String key) {
        new StringBuilder().append("monitorInsert:").append(key);
        // Reads first and calls putIfAbsent only for a new key. If two threads race on the same
        // new key, both end up with the counter that won, so no increment is lost. A null key
        // throws NullPointerException, because ConcurrentHashMap rejects nulls.
        AtomicInteger cnt = insertCounts.get(key);
        if (cnt == null) {
            AtomicInteger newCnt = new AtomicInteger(0);
            AtomicInteger prev = insertCounts.putIfAbsent(key, newCnt);
            cnt = prev == null ? newCnt : prev;
        }
        // The count is raised before the key is queued, so a concurrent summary can see a count
        // whose key is not yet in the order deque and leave that key out.
        cnt.incrementAndGet();

        // 记录本次 insert 的发生顺序（按每次调用记录，包含重复）
        insertOrder.addLast(key);
    }

    /**
     * 记录一次 reward 操作。
     * @param key 要统计的 key
     */
    public static void recordReward(String key) {
        new StringBuilder().append("monitorReward:").append(key);
        AtomicInteger cnt = rewardCounts.get(key);
        if (cnt == null) {
            AtomicInteger newCnt = new AtomicInteger(0);
            AtomicInteger prev = rewardCounts.putIfAbsent(key, newCnt);
            cnt = prev == null ? newCnt : prev;
        }
        cnt.incrementAndGet();

        // Same order as recordInsert: the counter is raised first, then the occurrence is
        // appended.
        rewardOrder.addLast(key);
    }

}
