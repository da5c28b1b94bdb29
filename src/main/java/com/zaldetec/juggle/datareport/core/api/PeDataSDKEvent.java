/*
 * Holds the string constants for ad analytics: event names such as load start, show end and click,
 * the property keys attached to those events, and fixed values for the s_ad_ keys, plus an enum of
 * further event names. The string values, not the Java names, are what a caller sends as event
 * names or JSON keys. Renaming a field is therefore harmless, but editing a value changes the
 * recorded key.
 */
package com.zaldetec.juggle.datareport.core.api;

public class PeDataSDKEvent {

    //广告加载开始
    public static final String HS_AD_LOAD_START = "ad_load_start";
    //广告加载结束
    public static final String HS_AD_LOAD_END = "ad_load_end";
    //广告加载耗时
    public static final String HS_AD_LOAD_TIME = "load_time";
    //广告请求结果
    public static final String HS_AD_LOAD_STATUS = "load_status";
    //广告Id
    public static final String HS_AD_UNIT_ID = "ad_unit_id";
    //广告平台
    public static final String HS_AD_NETWORK = "ad_network";
    // 货币单位
    public static final String HS_AD_CURRENCY_CODE = "currency_code";
    //广告展示结束
    public static final String HS_AD_SHOW_END = "ad_show_end";
    //广告展示结束_结束原因
    public static final String HS_AD_END_TYPE = "end_type";

    //广告展示开始
    public static final String HS_AD_SHOW_START = "ad_show_start";
    //广告开始展示前广告是否准备就绪
    public static final String HS_AD_SHOW_READY = "ad_show_ready";
    //广告开始展示前广告是否准备就绪_结果
    public static final String HS_AD_IS_READY = "is_ready";
    //广告展示时间段
    public static final String HS_AD_SHOW_TIME = "show_time";

    //广告点击
    public static final String HS_AD_CLICK = "ad_click";


    //预估ecpm
    public static final String HS_AD_PRED_ECPM = "pred_ecpm";
    // 广告格式
    public static final String HS_AD_TYPE = "ad_type";


    //广告ECPM
    public static final String HS_AD_ECPM = "ecpm";
    //广告价值
    public static final String HS_AD_VALUE = "value";
    //广告场景id
    public static final String HS_AD_SCENE_ID = "ad_scene_id";
    //广告统一id
    public static final String HS_AD_RESPONSE_ID = "ad_response_id";
    //广告位置
    public static final String HS_AD_PLACEMENT = "ad_placement";
    //广告展示收益 AppLovin用
    public static final String HS_AD_IMPRESSION_REVENUE = "ad_impression_revenue";
    // 错误码
    public static final String HS_AD_ERROR_CODE = "error_code";
    /**
     * These four keys are not final, so any code can reassign them at runtime and change the key
     * for every later reader. HS_AD_KEYWORD ("ad_keyword") and HS_AD_KEYWORDS ("keywords") are
     * different keys.
     */
    public static String HS_AD_KEYWORD = "ad_keyword";
    public static String HS_AD_REQUEST_LATENCY = "ad_request_latency";
    public static String HS_AD_WATERFALL_LATENCY = "ad_waterfall_latency";
    public static String HS_AD_PLAN = "ad_plan";
    public static final String HS_AD_KEYWORDS = "keywords";


    /////////////////////////////////////

    public static final String S_AD_Key_AdReiw_CreateId = "s_ad_review_id";
    /**
     * Property keys with the s_ad_ prefix; the review id key sits just above.
     * WThinkingDataAdapter.adRevenue writes the literals "s_ad_create_id", "s_ad_review_id",
     * "s_ad_id" and "s_ad_sceneid", which equal S_AD_Key_CreateId, S_AD_Key_AdReiw_CreateId,
     * S_AD_ID and S_AD_Key_SceneId. Editing these values would break that match.
     */
    public static final String S_AD_Key_CreateId = "s_ad_create_id";
    public static final String S_AD_Key_AdType = "s_ad_type";
    public static final String S_AD_Key_AdUnit = "s_ad_unit";
    public static final String S_AD_Key_AdSource = "s_ad_source";
    public static final String S_AD_Key_ErrReason = "s_ad_err_reason";
    public static final String S_AD_Key_Ad_CheckCacheResult = "s_ad_check_cache_result";
    public static final String S_AD_Key_SceneId = "s_ad_sceneid";

    /**
     * Allowed values for S_AD_Key_AdSource, one per ad source, each formed as "s_ad_source_" plus
     * a lowercase source name.
     */
    public static final String S_AD_Value_AdSource_admob = "s_ad_source_admob";
    public static final String S_AD_Value_AdSource_mopub = "s_ad_source_mopub";
    public static final String S_AD_Value_AdSource_ironsource = "s_ad_source_ironsource";
    public static final String S_AD_Value_AdSource_applovin = "s_ad_source_applovin";
    public static final String S_AD_Value_AdSource_facebook = "s_ad_source_facebook";
    public static final String S_AD_Value_AdSource_unityads = "s_ad_source_unityads";

    /**
     * Allowed values for S_AD_Key_AdType, one per ad format.
     */
    public static final String S_AD_Value_AdType_Insert = "s_ad_type_insert";
    public static final String S_AD_Value_AdType_Rewarded = "s_ad_type_rewarded";
    public static final String S_AD_Value_AdType_Mrecs = "s_ad_type_mrecs";
    public static final String S_AD_Value_AdType_Banner = "s_ad_type_banner";

    /**
     * Allowed values for S_AD_Key_Ad_CheckCacheResult: one value meaning the ad can show, and four
     * reasons it cannot (SDK not initialized, adapter null, cache list null, cache list empty).
     */
    public static final String S_AD_Value_Ad_CheckCacheResult_can_show = "s_ad_can_show";
    public static final String S_AD_Value_Ad_CheckCacheResult_sdk_notinit = "s_ad_sdk_notinit";
    public static final String S_AD_Value_Ad_CheckCacheResult_adapter_null = "s_ad_adapter_null";
    public static final String S_AD_Value_Ad_CheckCacheResult_cachelist_null = "s_ad_cachelist_null";
    public static final String S_AD_Value_Ad_CheckCacheResult_cachelist_empty = "s_ad_cachelist_empty";

    /**
     * Key for the SDK version as a general property rather than an ad property.
     */
    public static final String S_General_Key_SDKVersion= "s_general_sdkversion";
    //交易ID
    public static final String S_AD_ID = "s_ad_id";
    //广告收益
    public static final String S_AD_REVENUE = "s_ad_revenue";

    public static final String S_AD_Value_Ad_Init_Ironsource = "s_moudle_ad_ironspurce_init";

    //结算策略A
    //服务
    public static String AD_PLAN_ADMOB = "ad_plan_admob";

    /**
     * Like the four keys near the top, the AD_PLAN_ strings are not final and can be reassigned at
     * runtime.
     */
    public static String AD_PLAN_MAX = "ad_plan_max";

    //服务_is
    public static String AD_PLAN_IRONSOURCE = "ad_plan_ironsource";

    //结算策略B
    //服务
    public static String AD_PLAN_HS = "ad_plan_hs";

    /**
     * Each constant's name() is the event string itself, for example s_activated.name() gives
     * "s_activated". Renaming a constant changes what is reported, and reordering the constants
     * changes their ordinal().
     */
    public enum SDKDataEventName {
        s_activated,
        s_loading_begins,
        s_loading_complete,
        s_purchase_initiated,
        s_ad_cp_show_action,
        s_ad_load_success,
        s_ad_show_action,
        s_ad_show_success,
        s_heartactive,
        s_gamelevel,
        s_rolelevel,
        s_purchase_fail,
        s_ad_show_fail,
        s_app_main_sence,

    }
}
