/*
 * Appends slot id strings to a caller-supplied list, chosen by the stored country code or by the
 * count from PrefsManager.getCountB. Each method appends at most one entry and does not check for
 * duplicates. Only addValidSlot tolerates a null list; the others call add directly.
 */
package ad.adx2;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 广告位选择策略
 * 负责：各广告类型的AdSlot ID选择规则
 */
public abstract class AdSlotIdRules {

    /**
     * 添加有效ID（列表为空或ID为空时不添加）
     */
    public static void addValidSlot(ArrayList<String> validList, String slotId) {
        // A null list or an empty id is silently skipped rather than throwing.
        if (validList != null && StringUtils.isNotEmpty(slotId)) {
            validList.add(slotId);
        }
    }

    // 5406 ID选择：地区规则, 仅其它地区添加
    public static void addSlot5406Id(ArrayList<String> validList) {
        String country = PrefsManager.getInstance().getStringOrDefault("hs_country_code_value", "n2");
        // Adds "5406:4" only for countries outside the twelve codes used in AdRevenueRules' US,
        // JP/KR/CN and European buckets. The default "n2" qualifies, so an unset country adds the
        // id.
        if (!"US".equalsIgnoreCase(country)
                && !"JP".equalsIgnoreCase(country)
                && !"KR".equalsIgnoreCase(country)
                && !"CN".equalsIgnoreCase(country)
                && !"DE".equalsIgnoreCase(country)
                && !"GB".equalsIgnoreCase(country)
                && !"FR".equalsIgnoreCase(country)
                && !"IT".equalsIgnoreCase(country)
                && !"ES".equalsIgnoreCase(country)
                && !"CH".equalsIgnoreCase(country)
                && !"SE".equalsIgnoreCase(country)
                && !"NL".equalsIgnoreCase(country)) {
            // 其它地区的广告位ID
            validList.add("5406:4");
        }
    }

    // 5407 ID选择：地区规则, 仅其它地区添加
    public static void addSlot5407Id(ArrayList<String> validList) {
        String country = PrefsManager.getInstance().getStringOrDefault("hs_country_code_value", "n2");
        // Uses the same twelve-code exclusion and default as addSlot5406Id.
        if (!"US".equalsIgnoreCase(country)
                && !"JP".equalsIgnoreCase(country)
                && !"KR".equalsIgnoreCase(country)
                && !"CN".equalsIgnoreCase(country)
                && !"DE".equalsIgnoreCase(country)
                && !"GB".equalsIgnoreCase(country)
                && !"FR".equalsIgnoreCase(country)
                && !"IT".equalsIgnoreCase(country)
                && !"ES".equalsIgnoreCase(country)
                && !"CH".equalsIgnoreCase(country)
                && !"SE".equalsIgnoreCase(country)
                && !"NL".equalsIgnoreCase(country)) {
            // 其它地区的广告位ID
            validList.add("5407:4");
        }
    }

    // 6007 ID选择：计数超过48时添加
    public static void addSlot6007Id(ArrayList<String> validList) {
        int countBSelect = PrefsManager.getInstance().getCountB();
        // The test is strictly greater, so a count of 48 adds nothing and 49 adds "6007:2".
        if (countBSelect > 48) {
            validList.add("6007:2");
        }
    }

    // 5422 ID选择：按计数区分
    public static void addSlot5422Id(ArrayList<String> validList) {
        int countBSelect = PrefsManager.getInstance().getCountB();
        // Always adds exactly one id: a count of 24 or less gives "5422:1", and 25 or more gives
        // "5422:2".
        if (countBSelect <= 24) {
            validList.add("5422:1");
        } else {
            validList.add("5422:2");
        }
    }
}
