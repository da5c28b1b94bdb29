/*
 * Accumulates banner revenue events in one shared instance, saves the running totals to key-value
 * storage and reports them as one aggregated event once a count threshold is reached. Construction
 * restores any saved totals. Each object passed to addTrackObjToList adds to the count, revenue
 * and comma-joined network names. Below the threshold the totals are saved; at or above it they
 * are reported, the saved copy is cleared and the totals reset. The threshold starts at 3 and
 * becomes 10 after the first report.
 */
package com.zaldetec.juggle.ad.almax.type.banner

import android.text.TextUtils
import ad.callback.AdStatsData
import com.zaldetec.juggle.ad.almax.base.SeiAdConst
import com.zaldetec.juggle.common.utils.DebugFlags
import com.zaldetec.juggle.common.utils.StringUtils
import com.zaldetec.juggle.common.utils.VSPUtils
import com.zaldetec.juggle.datareport.core.api.GlDataManager
import diagnostics2.ExceptionReporter
import org.json.JSONArray
import org.json.JSONObject
import kotlin.LazyThreadSafetyMode

/**
 * The constructor is private, so the helper is only reached through instance.
 */
class PBannerTrackHelper private constructor() {
    private val TAG = "PBannerTrackHelper"
    private var start_track = 0

    /**
     * 累计达到该数量后上报
     */
    private var start_track_num = 3

    /**
     * When empty, reports use the default banner event name; otherwise this string becomes the
     * event name.
     */
    private var uploadEvents = ""

    /**
     * banner model
     */
    private lateinit var mBannerModel: AdStatsData

    /**
     * Replaces the model with a fresh one, both before saved fields are applied and as the
     * fallback when parsing fails.
     */
    private fun initModel() {
        mBannerModel = AdStatsData()

    }

    /**
     * 处理show失败事件
     */
    fun trackBannerShowFail(map: JSONObject) {
        // Show failures are forwarded at once under their own event and never added to the totals.
        GlDataManager.thinking
            .eventTracking(SeiAdConst.KEY_EVENT_BANNER_SHOW_FAIL, map)
    }

    /**
     * 常规上报处理
     */
    private fun processTrackFromNormal(jsonObject: JSONObject) {
        mBannerModel.num += 1
        // getDouble throws if the revenue field is missing or not numeric, and nothing here
        // catches that.
        mBannerModel.revenue += jsonObject.getDouble(SeiAdConst.KEY_REVENUE)
        //拼接网络名
        jsonObject.also {
            try {
                // A missing network name is sent to ExceptionReporter, while the count and revenue
                // added above still stand.
                val networkname = it.getString(SeiAdConst.KEY_BANNER_NETWORK_NAME)
                if (!TextUtils.isEmpty(mBannerModel.bannerNetworkName)) {
                    mBannerModel.bannerNetworkName =
                        mBannerModel.bannerNetworkName + "," + networkname
                } else {
                    mBannerModel.bannerNetworkName = networkname
                }
            } catch (e: Exception) {
                ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/banner/PBannerTrackHelper",
                    "processTrackFromNormal"
                )
            }
        }

        // Example with the threshold at 3: the first two events give num 1 and 2 and are only
        // saved, the third gives num 3 and is reported.
        if (mBannerModel.num == start_track_num || mBannerModel.num > start_track_num) {
            //数量等于或者大于则需要上报再清理
            trackAndResetModel()
            // This stays 10 for the life of the instance; a new process starts again at 3.
            start_track_num = 10
        } else {
            //数量不等，则需要加到本地
            addToLocal()
        }
    }

    /**
     * 上报和清理remodel
     */
    private fun trackAndResetModel() {
        // Clears the saved snapshot so the next startup begins at zero instead of counting
        // reported totals again.
        removeLocal()
        val jSONObject = JSONObject()
        JSONArray()
        jSONObject.put(SeiAdConst.KEY_REVENUE, mBannerModel.revenue)
        jSONObject.put(SeiAdConst.KEY_NUM, mBannerModel.num)
        jSONObject.put(SeiAdConst.KEY_BANNER_NETWORK_NAME, mBannerModel.bannerNetworkName)

        "trackAndResetModel上报清除=====$jSONObject"

        // An empty uploadEvents selects the default event name.
        if (StringUtils.isEqual("", uploadEvents)) {
            GlDataManager.thinking
                .theventTracking(SeiAdConst.KEY_EVENT_BANNER_SHOW, jSONObject)
        } else {
            GlDataManager.thinking
                .theventTracking(uploadEvents, jSONObject)
        }

        // Resets the totals so the next batch counts from zero.
        mBannerModel.num = 0
        mBannerModel.revenue = 0.0
        mBannerModel.bannerNetworkName = ""
    }

    /**
     * 累加后直接上报并清除model
     */
    private fun processTrackFromCold(jsonObject: JSONObject) {
        // Counts one event and reports at once, whatever the threshold; any exception, including a
        // missing revenue field, is caught and reported.
        try {
            mBannerModel.num += 1
            mBannerModel.revenue = mBannerModel.revenue + jsonObject.getDouble(SeiAdConst.KEY_REVENUE)
            trackAndResetModel()
        } catch (e: Exception) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/PBannerTrackHelper", "processTrackFromCold")
            e.message.also {
                "冷启动上报error=$it"
            }

        }
    }

    /**
     * 添加上报对像
     */
    fun addTrackObjToList(jsonObject: JSONObject?) {
        // Null input is ignored, so neither the count nor storage changes.
        if (null == jsonObject) {
            return
        }
        "addTrackObjToList=====$jsonObject"
        processTrackFromNormal(jsonObject)
    }


    init {
        // Runs once, on first access to instance, to restore totals saved by an earlier run.
        initDataList()
    }

    /**
     * 初始化数据
     */
    private fun initDataList() {
        start_track = 0
        // An empty string means there are no pending totals.
        val strings = VSPUtils.getInstance().getStringOrDefault(SeiAdConst.KEY_BANNER_MODEL, "")

        if (TextUtils.isEmpty(strings)) {
            //利用默认参数 但是不需要存储了
            initModel()
        } else {
            "本地取值json串为=====$strings"
            try {
                // Each field is applied only if present; absent ones keep the fresh model's
                // values.
                val jsonObject = JSONObject(strings)
                initModel()
                if (jsonObject.has(SeiAdConst.KEY_NUM)) {
                    mBannerModel.num = jsonObject.getInt(SeiAdConst.KEY_NUM)

                }

                if (jsonObject.has(SeiAdConst.KEY_REVENUE)) {
                    mBannerModel.revenue =
                        jsonObject.getDouble(SeiAdConst.KEY_REVENUE)
                }

                if (jsonObject.has(SeiAdConst.KEY_BANNER_NETWORK_NAME)) {
                    mBannerModel.bannerNetworkName =
                        jsonObject.getString(SeiAdConst.KEY_BANNER_NETWORK_NAME)
                }
            } catch (e: Exception) {
                // Malformed saved JSON is reported and replaced by a fresh model, so those pending
                // totals are lost.
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/PBannerTrackHelper", "initDataList")
                initModel()
            } catch (e: Error) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/PBannerTrackHelper", "initDataList")
                initModel()
            }
        }
    }

    companion object {
        /**
         * The NONE mode adds no locking, so first access from several threads at once can build
         * more than one instance.
         */
        private val instanceDelegate = lazy(LazyThreadSafetyMode.NONE) {
            PBannerTrackHelper()
        }

        val instance: PBannerTrackHelper by instanceDelegate
    }

    /**
     * 添加到本地缓存
     */
    fun addToLocal() {
        // Saves only when something has been counted, overwriting the previous snapshot with the
        // current running totals.
        if (mBannerModel.num > 0) {
            val data = JSONObject()
            data.put(SeiAdConst.KEY_NUM, mBannerModel.num)
            data.put(SeiAdConst.KEY_REVENUE, mBannerModel.revenue)
            data.put(SeiAdConst.KEY_BANNER_NETWORK_NAME, mBannerModel.bannerNetworkName)
            if (DebugFlags.verboseLogging) {
                "addToLocal=====$data"
            }

            VSPUtils.getInstance().putStringAndCommit(SeiAdConst.KEY_BANNER_MODEL, data.toString())
        }
    }

    /**
     * 清理本地缓存
     */
    fun removeLocal() {
        // Writes an empty string, which initDataList treats as no saved data.
        VSPUtils.getInstance().putString2(SeiAdConst.KEY_BANNER_MODEL, "")
    }

    fun getUploadEvents(): String {
        return uploadEvents
    }

    fun setUploadEvents(uploadEvents: String) {
        this.uploadEvents = uploadEvents
    }

}
