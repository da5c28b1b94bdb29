/*
 * Maps campaign ids 1 to 5 to a button drawable and a tracking URL. A static block fills a lookup
 * map from values(), so fromInt finds a constant by id in one map lookup and returns null for any
 * other id.
 */
package org.cocos2dx.javascript.view;

import androidx.annotation.DrawableRes;

import com.blockblast.vn.R;

import java.util.HashMap;
import java.util.Map;

public enum OfficialCampaign {
    TYPE_ONE(1, R.drawable.hs_btn_official_1, "https://www.samplegame.example/?utm_source=inapp&utm_medium=moresetting&utm_campaign=1"),
    TYPE_TWO(2, R.drawable.hs_btn_official_2, "https://www.samplegame.example/?utm_source=inapp&utm_medium=moresetting&utm_campaign=2"),
    TYPE_THREE(3, R.drawable.hs_btn_official_3, "https://www.samplegame.example/?utm_source=inapp&utm_medium=moresetting&utm_campaign=3"),
    TYPE_FOUR(4, R.drawable.hs_btn_official_4, "https://www.samplegame.example/?utm_source=inapp&utm_medium=moresetting&utm_campaign=4"),
    TYPE_FIVE(5, R.drawable.hs_btn_official_5, "https://www.samplegame.example/?utm_source=inapp&utm_medium=moresetting&utm_campaign=5");

    /**
     * Keys are the boxed int values; the static block runs after every constant exists, so
     * values() is complete when the map is filled.
     */
    private static final Map valueMap = new HashMap();

    static {
        OfficialCampaign[] campaigns = values();
        int count = campaigns.length;

        OfficialCampaign campaign;
        for (int i = 0; i < count; i++) {
            campaign = campaigns[i];
            valueMap.put(campaign.value, campaign);
        }
    }

    private final @DrawableRes
    int imageResId;
    private final String url;
    private final int value;

    OfficialCampaign(int value, int imageResId, String url) {
        this.value = value;
        this.imageResId = imageResId;
        this.url = url;
    }

    /**
     * val is autoboxed to Integer to match the keys: fromInt(2) returns TYPE_TWO, while fromInt(0)
     * returns null.
     */
    public static OfficialCampaign fromInt(int val) {
        return (OfficialCampaign) valueMap.get(val);
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getUrl() {
        return url;
    }

    public int getValue() {
        return value;
    }
}
