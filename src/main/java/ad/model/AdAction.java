/*
 * Lists the ad lifecycle events: loaded, load error, impression, impression error, click, reward,
 * close and revenue. Each event carries the lowercase name returned by getActionName.
 */
package ad.model;

import java.util.Map;

/**
 * @Description 广告的行为
 */
public enum AdAction {
    //广告加载成功
    AD_ACTION_AD_LOADED("loaded"),
    //广告加载失败信息
    AD_ACTION_AD_LOAD_ERROR("load_error"),
    //广告展示错误
    AD_ACTION_IMPRESSION_ERROR("impression_error"),
    //广告展示成功
    AD_ACTION_IMPRESSION("impression"),
    //广告点击
    AD_ACTION_CLICKED("clicked"),
    //广告奖励
    AD_ACTION_REWARDED("rewarded"),
    //广告关闭
    AD_ACTION_CLOSED("closed"),
    //广告收益
    AD_ACTION_REVENUE("revenue");

    private final String mActionName;

    /**
     * Enum constants are single shared instances, so any map held here would be seen by every user
     * of that action.
     */
    private Map<String, Object> mExtras;

    AdAction(String actionName) {
        this.mActionName = actionName;
    }

    public String getActionName() {
        return mActionName;
    }

    public Map<String, Object> getExtraParams() {
        return mExtras;
    }
}
