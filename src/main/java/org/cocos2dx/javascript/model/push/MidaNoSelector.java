/*
 * Chooses a plan number for the current distinct id from GlDataManager. getPlanNumber first runs
 * isSampled on the id's hash. Only for sampled ids does it map the hash to one of six dqyls
 * strings; otherwise it returns an empty string.
 */
package org.cocos2dx.javascript.model.push;

import com.zaldetec.juggle.datareport.core.api.GlDataManager;

public abstract class MidaNoSelector {

    private static String mapHashToPlan(String distinctId) {
        int h = distinctId.hashCode();
        // h % 6 lies in -5..5, so the absolute value is 0..5; for example, hash -7 gives -1, then
        // bucket 1, which maps to "dqyls02".
        int bucket = (Math.abs(h % 6));
        switch (bucket) {
            case 0:
                return "dqyls01";
            case 1:
                return "dqyls02";
            case 2:
                return "dqyls03";
            case 3:
                return "dqyls04";
            case 4:
                return "dqyls05";
            default:
                return "dqyls06";
        }
    }

    private static String getDistinctId() {
        return GlDataManager.thinking.distinctId();
    }

    public static String getPlanNumber() {
        String did = getDistinctId();
        if (isSampled(did)) {
            return mapHashToPlan(did);
        }
        return "";
    }

    private static boolean isSampled(String distinctId) {
        int h = distinctId.hashCode();
        // The bucket is in 0..99, so bucket < 0 is never true and getPlanNumber returns an empty
        // string for every id.
        int bucket = (Math.abs(h % 100));
        // 抽样比例为0，当前不会命中任何用户
        return bucket < 0;
    }

}
