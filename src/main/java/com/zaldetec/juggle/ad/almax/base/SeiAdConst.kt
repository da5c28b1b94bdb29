/*
 * Holds the shared string keys for banner ad tracking: the storage key for the accumulated banner
 * totals, the two event names and the JSON field names used in reports.
 */
package com.zaldetec.juggle.ad.almax.base

object SeiAdConst {
    /**
     * banner本地存储KEY
     */
    const val KEY_BANNER_MODEL = "jbannerlocalmodel"

    /**
     * JSON field carrying the ad network name; the tracker joins successive names with commas.
     */
    const val KEY_BANNER_NETWORK_NAME = "banner_network_name"

    /**
     * Default event name for aggregated banner reports, used whenever no custom upload event name
     * is set.
     */
    const val KEY_EVENT_BANNER_SHOW = "s_ad_banner_revenue"

    const val KEY_EVENT_BANNER_SHOW_FAIL = "s_ad_banner_show_fail"


    const val KEY_REVENUE = "revenue"

    const val KEY_NUM = "num"

    /**
     * 广告单元IDKEY
     */
    val KEY_ADUNIT = "adunit"

    /**
     * 广告平台KEY
     */
    val KEY_PLATFORM = "platform"
    /**
     * 广告格式KEY
     */
    val KEY_PLACEEMENT = "placement"
    /**
     * 时间KEY
     */
    val KEY_TIME = "time"
    /**
     * 详情KEY
     */
    val KEY_DETAILS = "details"

    /**
     * 广告单元ID失效KEY
     */
    var Key_AdUnit_Not = "ad_unit_unsupport"
}
