/*
 * Converts an AdInfo ad description into the ChannelAdConfig and WAdConfig shapes, and provides
 * two time helpers: a yyyy-MM-dd formatter and a UTC day-and-time offset calculation. toAdConfig
 * chains toChannelAdInfo into AdxAndMaxManager.toAdConfig.
 */
package ad.interstitial;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;

import ad.direct.AdxAndMaxManager;

import diagnostics2.ExceptionReporter;

import hs.ads.core.AdInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.cocos2dx.javascript.model.push.PushUtils;

public abstract class DecisionUtils {
    /**
     * 转换adx统一结构到max结构内
     */
    public static WAdConfig toAdConfig(AdInfo ad) {
        final ChannelAdConfig adConfig = toChannelAdInfo(ad);
        return AdxAndMaxManager.toAdConfig(adConfig);
    }

    /**
     * 转换adx统一结构到max结构内
     */
    public static ChannelAdConfig toChannelAdInfo(AdInfo ad) {
        final ChannelAdConfig adInfo = new ChannelAdConfig();
        // A null ad yields a ChannelAdConfig holding only default values, not null; the creative
        // id fills both adCreateId and adCreateReviewId, and isRewarded is copied into isCached.
        if (ad != null) {
            adInfo.adCreateId = ad.getCreativeId();
            adInfo.adCreateReviewId = ad.getCreativeId();
            adInfo.adRevenue = ad.getRevenue();
            adInfo.networkName = ad.getNetworkName();
            adInfo.networkPlacement = ad.getNetworkPlacement();
            adInfo.adMessage = ad.getAdSource();
            adInfo.adExtra = ad.getImpressionId();
            adInfo.adPosition = ad.getAdType();
            adInfo.adSlot = ad.getNetworkId();
            adInfo.adNote = ad.getDisplayName();
            adInfo.adScene = ad.getCurrency();
            adInfo.isCached = ad.isRewarded();
        }
        return adInfo;
    }


    /**
     * 获取yyyy-MM-dd时间
     */
    public static String formatDate(long date) {
        try {
            // The formatter uses its default time zone; any failure is reported and an empty
            // string is returned.
            SimpleDateFormat utcFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = new Date(date);
            return utcFormatter.format(date1);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionUtils", "getDcTimeFormat");PushUtils.trackPushResult("decision_error74", e.getMessage());
            return "";
        }
    }

    /**
     * 根据时间偏移值获取n日后的指定时间
     *
     * @param days        偏移天数
     * @param hour        时
     * @param minute      分
     * @param installDate 基准时间戳
     * @return 时间戳
     */
    public static long computeUtcTimeOffset(int days, int hour, int minute, long installDate) {
        Date date = new Date(installDate);
        // 创建UTC时区的Calendar实例
        Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utcCalendar.setTime(date);
        // Adding to DAY_OF_YEAR rolls over into the next month or year as needed, and a negative
        // days value moves backwards.
        utcCalendar.add(Calendar.DAY_OF_YEAR, days);
        utcCalendar.set(Calendar.HOUR_OF_DAY, hour); // 24小时制
        utcCalendar.set(Calendar.MINUTE, minute);
        utcCalendar.set(Calendar.SECOND, 0);
        // 获取时间戳（毫秒）
        return utcCalendar.getTime().getTime();
    }
}
