package ad.almax.mediation;


import app.flags.FeatureFlags2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.zaldetec.juggle.ad.almax.base.AdPlatform;
import com.zaldetec.juggle.ad.almax.type.banner.DeBannerAdAdapter;
import com.zaldetec.juggle.common.utils.BannerAbtestHolder;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import config.BannerRefreshConfig;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

// This file holds the plan and placement checks, the segment and waterfall-name helpers,
// and the banner ECPM report. The rest of the class lives in other parts.
// Used here, declared in other parts:
//   public static String getWaterfallNameFromAd(MaxAd ad)
//   public static String getWaterfallNameFromError(MaxError e1)
//   private static boolean hasAbtestValues(String s)
//   public static double roundEcpmToLayer(double d1)
//   public static boolean isAllowed()
public class KatAdALMaxAdapter implements AdPlatform {

    /**
     * 判断分组N
     * @param tag
     * @return
     */
    public static boolean isPlanGroupN(String tag){
        // The && clauses bind tighter than ||, so isAllowed() gates only bx4903us and bx4903other,
        // and every other tag matches on equality alone. Each check compares the whole tag with
        // one literal, so "bx4902us_bx4908" matches but "bx4902us_bx9999" does not, even though
        // both begin with a listed tag. A tag can belong to several groups at once; for example,
        // bx4902us also passes isPlanGroupP and isPlanGroupQ.
        return StringUtils.equalsString(tag,"bx4902other") ||
                StringUtils.equalsString(tag,"bx4902us") ||
                StringUtils.equalsString(tag,"bx4903us") && isAllowed() ||
                StringUtils.equalsString(tag,"bx4903other") && isAllowed() ||
                StringUtils.equalsString(tag,"bx4904us") ||
                StringUtils.equalsString(tag,"bx4904nous") ||
                StringUtils.equalsString(tag,"bx4902us_bx4908") ||
                StringUtils.equalsString(tag,"bx4902other_bx4908") ||
                StringUtils.equalsString(tag,"bx4908other") ||
                StringUtils.equalsString(tag,"bx4907us") ||
                StringUtils.equalsString(tag,"bx3910_bx4906") ||
                StringUtils.equalsString(tag,"bx4907other") ||

                StringUtils.equalsString(tag,"bx4909us") ||
                StringUtils.equalsString(tag,"bx4909other") ||

                StringUtils.equalsString(tag,"bx4968_bx4966") ||
                StringUtils.equalsString(tag,"bx4968_bx4966_bx5025") ||
                StringUtils.equalsString(tag,"bx4902us_bx5026") ||
                StringUtils.equalsString(tag,"bx4902other_bx5026") ||

                StringUtils.equalsString(tag,"bx4902us_bx5027") ||
                StringUtils.equalsString(tag,"bx4902other_bx5027") ||
                StringUtils.equalsString(tag,"bx4902us_bx5028") ||
                StringUtils.equalsString(tag,"bx4902other_bx5028") ||

                StringUtils.equalsString(tag,"bx5022us") ||
                StringUtils.equalsString(tag,"bx5024us") ||

                StringUtils.equalsString(tag,"bx5024us_bx5029") ||

                //添加 bx5102
                StringUtils.equalsString(tag,"bx5102useu") ||
                StringUtils.equalsString(tag,"bx5102other") ||
                StringUtils.equalsString(tag,"bx5104us") ||
                //添加 bx5103
                StringUtils.equalsString(tag,"bx5103us") ||
                //添加 bx5202
                StringUtils.equalsString(tag,"bx5202useu") ||
                StringUtils.equalsString(tag,"bx5202other") ||

                //添加 bx5203
                StringUtils.equalsString(tag,"bx5203useu") ||
                StringUtils.equalsString(tag,"bx5203other") ||

                //添加 bx5205
                StringUtils.equalsString(tag,"bx5205useu") ||
                StringUtils.equalsString(tag,"bx5205other") ||

                //添加 bx5208
                StringUtils.equalsString(tag,"bx5208useu") ||
                StringUtils.equalsString(tag,"bx5208other") ||

                //添加 bx5209
                StringUtils.equalsString(tag,"bx5209useu") ||
                StringUtils.equalsString(tag,"bx5209other") ||

                //添加 bx5206
                StringUtils.equalsString(tag,"bx5206useu") ||
                StringUtils.equalsString(tag,"bx5206other") ||

                //添加 bx5310
                StringUtils.equalsString(tag,"bx5310useu") ||
                StringUtils.equalsString(tag,"bx5310other") ||

                //添加 bx5311
                StringUtils.equalsString(tag,"bx5311useu") ||
                StringUtils.equalsString(tag,"bx5311other") ||

                //添加 bx5406
                StringUtils.equalsString(tag,"bx5406other") ||

                //添加 bx5407
                StringUtils.equalsString(tag,"bx5407other") ||

                //添加 bx5312
                StringUtils.equalsString(tag,"bx5312useu") ||
                StringUtils.equalsString(tag,"bx5312other") ||

                //添加 bx5313
                StringUtils.equalsString(tag,"bx5313useu") ||
                StringUtils.equalsString(tag,"bx5313other") ||

                //添加 bx5314
                StringUtils.equalsString(tag,"bx5314useu") ||
                StringUtils.equalsString(tag,"bx5314other") ||

                //添加 bx5207
                StringUtils.equalsString(tag,"bx5207useu") ||
                StringUtils.equalsString(tag, "bx5207other") ||

                StringUtils.equalsString(tag,"bx203201in") ||

                //添加 bx5403
                StringUtils.equalsString(tag,"bx5403") ||
                //添加 bx5503
                StringUtils.equalsString(tag,"bx5503") ||
                //添加 bx5504
                StringUtils.equalsString(tag,"bx5504");
    }


    /**
     * Matches only the tag bx6723. isBx6723Left, isBx6723Right and isBx6723Only below run the same
     * comparison.
     */
    public static  boolean isBx6723Exact(String tag){
        return  StringUtils.equalsString("bx6723",tag);
    }
    public static boolean isBx6723Left(String tag){
        return  StringUtils.equalsString(tag,"bx6723");
    }
    public static  boolean isBx6723Right(String tag){
        return  StringUtils.equalsString(tag,"bx6723");
    }
    public static boolean isBx6723Only(String tag){
        return  StringUtils.equalsString("bx6723",tag);
    }
    /**
     * 判断分组O
     * @param tag
     * @return
     */
    public static  boolean isPlanGroupO(String tag){
        // Mostly the "other" variants of plans whose us, eu and jkc variants are listed in
        // isPlanGroupA. For example, bx6005other is here, and bx6005us, bx6005eu and bx6005jkc are
        // there. bx6124lowecpm and bx6125lowecpm also pass isBx6105Group.
        return
                StringUtils.equalsString(tag, "bx5501other") ||
                        StringUtils.equalsString(tag, "bx5502other") ||

                        StringUtils.equalsString(tag, "bx5506other") ||
                        StringUtils.equalsString(tag, "bx5522other") ||
                        StringUtils.equalsString(tag, "bx5525other") ||
                        StringUtils.equalsString(tag, "bx5701other") ||
                        StringUtils.equalsString(tag, "bx5602other") ||
                        StringUtils.equalsString(tag, "bx5603other") ||
                        StringUtils.equalsString(tag, "bx5604other") ||
                        StringUtils.equalsString(tag, "bx5903t3f4") ||
                        StringUtils.equalsString(tag, "bx5622other") ||
                        StringUtils.equalsString(tag, "bx5623other") ||

                        StringUtils.equalsString(tag,"bx6002other") ||
                        StringUtils.equalsString(tag,"bx6003other") ||
                        StringUtils.equalsString(tag,"bx6001other") ||

                        StringUtils.equalsString(tag,"bx6010other") ||
                        StringUtils.equalsString(tag,"bx6005other") ||
                        StringUtils.equalsString(tag,"bx6008other") ||
                        //计划 "bx6004"
                        StringUtils.equalsString(tag,"bx6004other") ||
                        //计划 "bx6024"
                        StringUtils.equalsString(tag,"bx6024other") ||
                        StringUtils.equalsString(tag,"bx6022other") ||
                        StringUtils.equalsString(tag,"bx6023other") ||

                        //计划 "bx6027"
                        StringUtils.equalsString(tag,"bx6027other") ||
                        //计划 "bx6124"
                        StringUtils.equalsString(tag,"bx6124lowecpm") ||
                        //计划 "bx6125"
                        StringUtils.equalsString(tag,"bx6125lowecpm") ||
                        StringUtils.equalsString(tag,"bx6132other") ||
                        StringUtils.equalsString(tag,"bx6133other") ||

                        //计划 "bx5933t3f4"
                        StringUtils.equalsString(tag,"bx5933t3f4");
    }
    /**
     * Matches only bx6722, and the three methods below run the same comparison. The same tag also
     * passes isBx6105Group and isBx6702Or6722.
     */
    public static  boolean isBx6722Match(String tag){
        return StringUtils.equalsString("bx6722",tag);
    }

    public static  boolean isBx6722Reversed(String tag){
        return StringUtils.equalsString(tag,"bx6722");
    }
    public static boolean isBx6722Exact(String tag){
        return StringUtils.equalsString(tag,"bx6722");
    }
    public static  boolean isBx6722Equal(String tag){
        return StringUtils.equalsString("bx6722",tag);
    }
    public static  boolean isBx5704Group(String tag){
        // Covers bx5702 to bx5705 and bx5722 to bx5725 as bare tags, plus region-suffixed bx6202,
        // bx6203 and bx6223 tags. A suffixed form such as bx5704us does not match.
        return
                StringUtils.equalsString("bx5704",tag)||
                        StringUtils.equalsString("bx5705",tag)||

                        StringUtils.equalsString("bx5702",tag)||
                        StringUtils.equalsString("bx5703",tag)||

                        StringUtils.equalsString("bx5722",tag)||
                        StringUtils.equalsString("bx5723",tag)||
                        StringUtils.equalsString("bx5724",tag)||
                        StringUtils.equalsString("bx5725",tag)||

                        StringUtils.equalsString("bx6202us",tag)||
                        StringUtils.equalsString("bx6202other",tag)||
                        StringUtils.equalsString("bx6203us",tag)||
                        StringUtils.equalsString("bx6203other",tag)||

                        StringUtils.equalsString(tag,"bx6223us")||
                        StringUtils.equalsString(tag,"bx6223eji")||
                        StringUtils.equalsString(tag,"bx6223other")

                ;
    }

    /**
     * bx6105 分组
     * @param tag
     * @return
     */
    public  static boolean isBx6105Group(String tag){
        // Besides the bx6105, bx6124 and bx6125 variants, this also accepts the bare tags bx6702
        // and bx6722. Those two tags therefore pass this group as well as isBx6702Or6722.
        return
                StringUtils.equalsString("bx6105us",tag) ||
                        StringUtils.equalsString(tag, "bx6702") ||
                        StringUtils.equalsString(tag, "bx6722") ||
                        StringUtils.equalsString("bx6105other",tag) ||

                        StringUtils.equalsString(tag,"bx6124us") ||
                        StringUtils.equalsString(tag,"bx6124eujkc") ||
                        StringUtils.equalsString(tag,"bx6124other") ||
                        StringUtils.equalsString(tag,"bx6125us") ||
                        StringUtils.equalsString(tag,"bx6125eujkc") ||
                        StringUtils.equalsString(tag,"bx6125other") ||
                        StringUtils.equalsString(tag,"bx6124lowecpm") ||
                        StringUtils.equalsString(tag,"bx6125lowecpm");
    }

    /**
     * Gives the same result as isBx6702Or6723Alt. It shares only bx6702 with isBx6702Or6722.
     */
    public static  boolean isBx6702Or6723(String tag){
        return StringUtils.equalsString(tag, "bx6702") || StringUtils.equalsString(tag, "bx6723");
    }

    public static  boolean isBx6702Or6723Alt(String tag){
        return StringUtils.equalsString(tag, "bx6702") || StringUtils.equalsString(tag, "bx6723");
    }

    public static  boolean isBx6702Or6722(String tag){
        return StringUtils.equalsString(tag, "bx6702") || StringUtils.equalsString(tag, "bx6722");
    }

    public static boolean isBx9963Group(String tag) {
        // Only the us variants of bx9963 and bx9965 match; other regional suffixes do not.
        return
                StringUtils.equalsString(tag, "bx9965us") ||
                        StringUtils.equalsString(tag, "bx9963us");
    }

    // 当前 abtest 是否为 bx9959 计划
    public static boolean isBx9959Plan() {
        // Reads the abtest stored in VSPUtils at call time instead of taking a tag, so the answer
        // follows whatever value is stored when it is called. Only the two exact values below
        // match.
        String abTest = VSPUtils.getInstance().getAbTest();
        return StringUtils.equalsString(abTest, "bx9959jkc") || StringUtils.equalsString(abTest, "bx9959lowecpm_thirteen");
    }

    public static boolean isBx5732Group(String tag) {
        // The five regional suffixes of bx5732 are the only matches; the bare tag bx5732 is not.
        return
                StringUtils.equalsString("bx5732us", tag) ||
                        StringUtils.equalsString("bx5732eu", tag) ||
                        StringUtils.equalsString("bx5732jkc", tag) ||
                        StringUtils.equalsString("bx5732lowecpm", tag) ||
                        StringUtils.equalsString("bx5732other", tag);
    }

    /**
     * 添加waterfallname到 extra 字段里面
     * @param extra
     * @param waterfallName
     */
    public static void putWaterfallName(JSONObject extra, String waterfallName) {
        try {
            // A null extra or an empty name leaves extra untouched, so a missing name never clears
            // an existing waterfall_name.
            if (extra != null && StringUtils.isNotEmpty(waterfallName)) {
                extra.put("waterfall_name", waterfallName);
            }
        } catch (Exception e) {
            // Exception reports for this method carry the tag addWaterFallName, not the method
            // name.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addWaterFallName");
        }
    }

    /**
     * 添加waterfallname到 extra 字段里面
     * @param ad
     */
    public static void putWaterfallNameFromAd(JSONObject extra, MaxAd ad) {
        try {
            // Any exception from reading the name is reported here instead of thrown, so building
            // the event carries on. A null extra is handled inside putWaterfallName.
            String waterfallName = getWaterfallNameFromAd(ad);
            putWaterfallName(extra, waterfallName);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter","addWaterFallNameMaxAd");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("addWaterFallNameMaxAd error: ").append(e);
            }
        }
    }

    /**
     * 添加waterfallname到 extra 字段里面
     * @param error
     */
    public static void putWaterfallNameFromError(JSONObject extra, MaxError error) {
        try {
            // Any exception from reading the name off the error is reported here instead of
            // thrown. A null extra is handled inside putWaterfallName.
            String waterfallName = getWaterfallNameFromError(error);
            putWaterfallName(extra, waterfallName);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter","addWaterFallNameMaxError");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("addWaterFallNameMaxError error: ").append(e);
            }
        }
    }

    /**
     * 针对激励广告上报 imp_avg 字段
     *
     */
    public static void putRewardAverageEcpm(JSONObject extra,double averageEcpm){
        try {
            // imp_avg is written only while the flag is on. extra is not null-checked here, so a
            // null extra throws inside the try and is reported. org.json rejects NaN and infinite
            // doubles, so such an average is reported instead of written.
            if (FeatureFlags2.isRvExtra89005()) {
                extra.put("imp_avg",averageEcpm);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "reportRewardAverageEcpm");
        }
    }

    /**
     * 记录 id2 广告是否已展示
     *
     * @param extra
     * @param adShowed
     */
    public  static void putShowedFlag(JSONObject extra, boolean adShowed) {
        try {
            // Always writes the flag, true or false, replacing any earlier value. A null extra
            // ends in the catch and is reported.
            extra.put("s_ad_showed_id2", adShowed);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addId2HasShowed");
        }
    }


    public static void putLoadId(JSONObject extra, String loadId){
        // A null extra returns quietly without any report, unlike putShowedFlag.
        if (extra == null) {
            return;
        }
        try {
            // With org.json, a null loadId removes any existing load_id key instead of storing
            // null.
            extra.put("load_id",loadId);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addLoadId");
        }
    }


    public static  boolean isInWhitelist(String tag){
        // While the list is null, no tag counts as whitelisted. The lookup uses equals on the
        // elements, so case and spacing must match exactly.
        if (cachedListC!=null){
            return  cachedListC.contains(tag);
        }
        return  false;
    }

    /**
     * 按下标从逗号分隔的广告单元中取出自动补位的广告单元
     * @param multiUnitId
     * @param indexes
     */
    public static void setAutoLoadOnClosedUnitByIndex(String multiUnitId, int... indexes) {
        // A null or empty input registers nothing.
        if (StringUtils.isEmpty(multiUnitId)) {
            return;
        }
        try {
            // Without a comma, the whole string is treated as one unit and registered whatever the
            // indexes are, even when none are passed.
            if (multiUnitId.contains(",")) {
                // split drops trailing empty strings, so "a,b," gives length 2. Example: "a,b,c"
                // with indexes 0 and 2 registers a and c, and an index of 5 is skipped.
                String[] unitIds = multiUnitId.split(",");
                int length = unitIds.length;
                for (int index : indexes) {
                    // Only the upper bound is checked, so indexes must be zero or more. A negative
                    // index throws, the catch reports it, and any indexes after it are not
                    // processed.
                    if (length > index) {
                        new StringBuilder().append("setAutoLoadOnClosedUnitByIndex  multiString:").append(multiUnitId)
                                .append(",index:").append(index).append(",返回的值:").append(unitIds[index]);
                        // Duplicates are filtered in setReloadUnitId, so "a,a" with indexes 0 and
                        // 1 registers a only once.
                        setReloadUnitId(unitIds[index]);
                    }
                }
            } else {
                setReloadUnitId(multiUnitId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "setAutoLoadOnClosedUnitByIndex");
        }
    }

    /**
     * 自动补位广告单元
     * @param adUnitId
     */
    public static void setReloadUnitId(String adUnitId) {
        new StringBuilder().append("自动补位广告单元 setReloadUnitId  adUnitId:").append(adUnitId);
        // The list is created on the first call. After that, an id is added only when it is
        // non-empty and not yet present, so entries keep the order in which they were first
        // registered.
        if (adUnitIdList == null) {
            (adUnitIdList = new ArrayList<>()).add(adUnitId);
        } else if (StringUtils.isNotEmpty(adUnitId) && !adUnitIdList.contains(adUnitId)) {
            adUnitIdList.add(adUnitId);
        }
    }

    /**
     *
     * @param lastEcpm
     */
    public static void reportBannerEcpm(double lastEcpm){
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("lastShowBannerEcpm : ").append(lastEcpm);
        }
        // Only a positive ECPM sets a ceiling. Zero, a negative value or NaN leaves the banner
        // parameters unchanged.
        if (lastEcpm > 0) {
            double finalEcpm = roundEcpmToLayer(lastEcpm);
            // The rounded value is checked again, so a value that rounds to zero or below sets
            // nothing.
            if (finalEcpm > 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置天花板价格 : ").append(finalEcpm);
                }
                // The rounded value is passed as the ceiling price, and 0.0 is always passed as
                // the second parameter.
                DeBannerAdAdapter.getInstance().setExtraParameters(finalEcpm, 0.0);
            }
        }
    }

    // 当前 abtest 是否为 bx5525 计划
    public static boolean isBannerRefreshPlan() {
        String abTest = VSPUtils.getInstance().getAbTest();
        // Besides the two bx5525 tags, the combined tag bx5401_5525 also counts. bx5401_5525 and
        // bx5525jkc also belong to isPlanGroupA, and bx5525other belongs to isPlanGroupO.
        return StringUtils.equalsString(abTest, "bx5401_5525") || StringUtils.equalsString(abTest, "bx5525jkc") || StringUtils.equalsString(abTest,"bx5525other");
    }

    /**
     * plan5932：bx5701other 用户在对应的 banner 基础/额外 abtest 下是否命中
     *
     * @return
     */
    public static boolean isPlan5932Matched() {
        String tag = VSPUtils.getInstance().getAbTest();
        // With no abtest values, the answer is false and the banner holders are never checked.
        if (hasAbtestValues(tag)) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("plan5932 条件:").append(tag).append(",bannerBaseAbtest:")
                        .append(BannerAbtestHolder.bannerBaseAbtest).append(",bannerExtraAbtest:").append(BannerAbtestHolder.bannerExtraAbtest)
                        .append(",biddingBannerAutoRefreshTime:").append(BannerRefreshConfig.biddingBannerAutoRefresh);
            }
            // && binds tighter than ||, so there are two alternatives. In the first, tag and base
            // are both bx5701other with the t3f4 extra abtest, and it matches whatever the
            // auto-refresh flag is. In the second, the extra abtest is t3f4pangle, and
            // biddingBannerAutoRefresh must also be true.
            if (StringUtils.equalsString("bx5701other", tag) && StringUtils.equalsString("bx5701other", BannerAbtestHolder.bannerBaseAbtest)
                    && StringUtils.equalsString("banner_extra_t3f4_bx5932other", BannerAbtestHolder.bannerExtraAbtest) || StringUtils.equalsString("bx5701other", tag)
                    && StringUtils.equalsString("bx5701other", BannerAbtestHolder.bannerBaseAbtest) && StringUtils.equalsString("banner_extra_t3f4pangle_bx5932other", BannerAbtestHolder.bannerExtraAbtest) && BannerRefreshConfig.biddingBannerAutoRefresh) {
                return true;
            }
        }
        return false;
    }

    private void addSecureSegmentsToCollection() {
        // A null cacheMap adds no segments.
        if (cacheMap == null) {
            return;
        }
        // cacheMap is a raw map whose keys must be Integer and whose values must be Lists. A key
        // or value of any other type throws ClassCastException outside the try, which stops the
        // remaining entries and reaches the caller.
        for (Map.Entry entry : (Set<Map.Entry>) cacheMap.entrySet()) {
            Integer key = (Integer) entry.getKey();
            List<Integer> value = (List<Integer>) entry.getValue();
            // An entry with a null key, a null list or an empty list is skipped, and reaches
            // neither the builder nor VSPUtils.
            if (key != null && value != null && value.size() > 0) {
                // The segment goes into the builder before any keywords are sent, and a failure
                // while sending keywords does not remove it. Null elements in the list still go
                // into MaxSegment and are skipped only for keywords.
                MaxSegment maxSegment = new MaxSegment(key, value);
                segmentBuilder.addSegment(maxSegment);


                // The try covers a single entry, so a failure here, including a non-Integer
                // element in the list, is reported and later entries still run.
                try {
                    for (Integer integer : value) {
                        if (integer != null) {
                            // Example: key 3 with values [1, 2] sends "3:1" and then "3:2".
                            String segmentKeyword = key + ":" + integer;
                            VSPUtils.getInstance().addSegment(segmentKeyword);
                            new StringBuilder().append("addSegmentKeyword ").append(segmentKeyword);
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter","addSecureSegmentTomSegmentCollectionAndVSPUtils");
                }
            }
        }
    }
    public static volatile boolean adReady;
    public  static boolean adSdkReady;
    /**
     * Each adapter instance has its own builder, while cacheMap is static. Every instance that
     * runs addSecureSegmentsToCollection therefore adds the same shared entries to its own
     * builder.
     */
    private final MaxSegmentCollection.Builder  segmentBuilder          = MaxSegmentCollection.builder();
    /**
     * Filled by setReloadUnitId, and null until the first id is registered.
     */
    public static List adUnitIdList;
    /**
     * Shared by all instances. addSecureSegmentsToCollection expects Integer keys and
     * List<Integer> values.
     */
    private static HashMap cacheMap;
    /**
     * While this is null, isInWhitelist answers false for every tag.
     */
    public static List cachedListC;



    /**
     * 判断分组A
     * @param tag
     * @return
     */
    public static boolean isPlanGroupA(String tag) {
        // Holds the us, eu and jkc variants, plus some useu and bare tags, of plans whose other
        // variants sit in isPlanGroupO. Combined tags such as bx5401_5502 are here too.
        // bx5204other and bx5301other appear both here and in isPlanGroupP.
        return
                StringUtils.equalsString(tag, "bx3910_bx5023") ||
                        StringUtils.equalsString(tag, "bx4406_bx5023") ||
                        StringUtils.equalsString(tag, "bx4110_bx5023") ||
                        StringUtils.equalsString(tag, "bx4966_bx5023") ||
                        StringUtils.equalsString(tag, "bx5204useu") ||
                        StringUtils.equalsString(tag, "bx5204other") ||
                        StringUtils.equalsString(tag, "bx5301other") ||
                        StringUtils.equalsString(tag, "bx5301useu") ||
                        StringUtils.equalsString(tag, "bx5301jkc") ||
                        //bx5316
                        StringUtils.equalsString(tag, "bx5316other") ||
                        StringUtils.equalsString(tag, "bx5316useu") ||
                        StringUtils.equalsString(tag, "bx5316jkc") ||

                        //bx5303XX
                        StringUtils.equalsString(tag, "bx5303other") ||
                        StringUtils.equalsString(tag, "bx5303useu") ||
                        StringUtils.equalsString(tag, "bx5303jkc") ||

                        //计划 bx5307XXX
                        StringUtils.equalsString(tag, "bx5307other") ||
                        StringUtils.equalsString(tag, "bx5307useu") ||
                        StringUtils.equalsString(tag, "bx5307jkc") ||
                        //计划 bx5309XXX
                        StringUtils.equalsString(tag, "bx5309other") ||
                        StringUtils.equalsString(tag, "bx5309useu") ||
                        StringUtils.equalsString(tag, "bx5309jkc") ||

                        //计划 bx5401X
                        StringUtils.equalsString(tag, "bx5401") ||

                        //计划 bx5505
                        StringUtils.equalsString(tag, "bx5505") ||

                        StringUtils.equalsString(tag, "bx5301useu_5351useu") ||
                        StringUtils.equalsString(tag, "bx5301jkc_5351jkc") ||
                        StringUtils.equalsString(tag, "bx5301other_5351other") |
                        StringUtils.equalsString(tag, "bx5301useu_5352useu") ||
                        StringUtils.equalsString(tag, "bx5301jkc_5352jkc") ||
                        StringUtils.equalsString(tag, "bx5301other_5352other") ||
                        StringUtils.equalsString(tag, "bx5301useu_5353useu") ||
                        StringUtils.equalsString(tag, "bx5301jkc_5353jkc") ||
                        StringUtils.equalsString(tag, "bx5301other_5353other") ||
                        StringUtils.equalsString(tag, "bx5408") ||

                        StringUtils.equalsString(tag, "bx5402") ||

                        StringUtils.equalsString(tag, "bx5501jkc") ||

                        //bx5502 计划组合
                        StringUtils.equalsString(tag, "bx5401_5502") ||
                        StringUtils.equalsString(tag, "bx5401_5525") ||
                        StringUtils.equalsString(tag, "bx5502jkc") ||

                        //bx5525
                        StringUtils.equalsString(tag, "bx5525jkc") ||

                        //bx5506
                        StringUtils.equalsString(tag, "bx5506useu") ||
                        StringUtils.equalsString(tag, "bx5506jkc") ||

                        //bx5508
                        StringUtils.equalsString(tag, "bx5508") ||

                        //bx5522
                        StringUtils.equalsString(tag, "bx5522useu") ||
                        StringUtils.equalsString(tag, "bx5522jkc") ||

                        //bx5526
                        StringUtils.equalsString(tag, "bx5526") ||

                        //bx5527
                        StringUtils.equalsString(tag, "bx5527") ||

                        //bx5528
                        StringUtils.equalsString(tag, "bx5528") ||

                        //bx5701
                        StringUtils.equalsString(tag, "bx5701us") ||
                        StringUtils.equalsString(tag, "bx5701eu") ||
                        StringUtils.equalsString(tag, "bx5701jkc") ||

                        //bx5602
                        StringUtils.equalsString(tag, "bx5602us") ||
                        StringUtils.equalsString(tag, "bx5602eu") ||
                        StringUtils.equalsString(tag, "bx5602jkc") ||
                        //bx5603
                        StringUtils.equalsString(tag, "bx5603us") ||
                        StringUtils.equalsString(tag, "bx5603eu") ||
                        StringUtils.equalsString(tag, "bx5603jkc") ||

                        //计划 bx5604
                        StringUtils.equalsString(tag, "bx5604us") ||
                        StringUtils.equalsString(tag, "bx5604eu") ||
                        StringUtils.equalsString(tag, "bx5604jkc") ||

                        //计划 bx5622
                        StringUtils.equalsString(tag, "bx5622us") ||
                        StringUtils.equalsString(tag, "bx5622eu") ||
                        StringUtils.equalsString(tag, "bx5622jkc") ||
                        //计划 bx5623
                        StringUtils.equalsString(tag, "bx5623us") ||
                        StringUtils.equalsString(tag, "bx5623eu") ||
                        StringUtils.equalsString(tag, "bx5623jkc") ||

                        //bx6002
                        StringUtils.equalsString(tag,"bx6002uejkc") ||
                        StringUtils.equalsString(tag,"bx6003uejkc") ||

                        //bx6010
                        StringUtils.equalsString(tag,"bx6010us") ||
                        StringUtils.equalsString(tag,"bx6010eu") ||
                        StringUtils.equalsString(tag,"bx6010jkc") ||


                        //bx6005
                        StringUtils.equalsString(tag,"bx6005us") ||
                        StringUtils.equalsString(tag,"bx6005eu") ||
                        StringUtils.equalsString(tag,"bx6005jkc") ||

                        //bx6008
                        StringUtils.equalsString(tag,"bx6008us") ||
                        StringUtils.equalsString(tag,"bx6008eu") ||
                        StringUtils.equalsString(tag,"bx6008jkc") ||

                        //bx6004
                        StringUtils.equalsString(tag,"bx6004us") ||
                        StringUtils.equalsString(tag,"bx6004eu") ||
                        StringUtils.equalsString(tag,"bx6004jkc") ||

                        //bx6024
                        StringUtils.equalsString(tag,"bx6024us") ||
                        StringUtils.equalsString(tag,"bx6024eu") ||
                        StringUtils.equalsString(tag,"bx6024jkc") ||

                        //bx6027
                        StringUtils.equalsString(tag,"bx6027us") ||
                        StringUtils.equalsString(tag,"bx6027eu") ||
                        StringUtils.equalsString(tag,"bx6027jkc") ||

                        //bx6132
                        StringUtils.equalsString(tag,"bx6132us") ||
                        StringUtils.equalsString(tag,"bx6132eu") ||
                        StringUtils.equalsString(tag,"bx6132jkc") ||

                        //bx5935
                        StringUtils.equalsString(tag, "bx5935t3f4") ||

                        //bx5951
                        StringUtils.equalsString(tag, "bx5951t3f3") ||

                        //bx5981mx
                        StringUtils.equalsString(tag, "bx5981mx") ||

                        //bx5952t3f3
                        StringUtils.equalsString(tag, "bx5952t3f3") ||

                        //bx5953
                        StringUtils.equalsString(tag, "bx5953in") ||

                        StringUtils.equalsString(tag, "bx5953mx") ||
                        StringUtils.equalsString(tag, "bx5953id") ||

                        //bx5961
                        StringUtils.equalsString(tag, "bx5961id") ||

                        //bx5981
                        StringUtils.equalsString(tag, "bx5981id") ||

                        //bx6221eu
                        StringUtils.equalsString(tag, "bx6221eu") ||
                        //bx6402
                        StringUtils.equalsString(tag, "bx6402us")||
                        StringUtils.equalsString(tag, "bx6402jkc")||
                        StringUtils.equalsString(tag, "bx6402t8fh")||
                        StringUtils.equalsString(tag, "bx6402other");
    }

    /**
     * 判断分组P
     * @param tag
     * @return
     */
    public static boolean isPlanGroupP(String tag){
        // As in isPlanGroupN, isAllowed() gates only the two bx4903 tags. This set equals
        // isPlanGroupQ plus bx3910_bx4906.
        return  StringUtils.equalsString(tag,"bx4902other") ||
                StringUtils.equalsString(tag,"bx4902us") ||
                StringUtils.equalsString(tag,"bx4903us") && isAllowed() ||
                StringUtils.equalsString(tag,"bx4903other") && isAllowed() ||
                StringUtils.equalsString(tag,"bx4904us") ||
                StringUtils.equalsString(tag,"bx4904nous") ||
                StringUtils.equalsString(tag,"bx4902us_bx4908") ||
                StringUtils.equalsString(tag,"bx4902other_bx4908") ||
                StringUtils.equalsString(tag,"bx4908other") ||
                StringUtils.equalsString(tag,"bx4907us") ||
                StringUtils.equalsString(tag,"bx3910_bx4906") ||
                StringUtils.equalsString(tag,"bx4907other") ||

                StringUtils.equalsString(tag,"bx4909us") ||
                StringUtils.equalsString(tag,"bx4909other") ||

                StringUtils.equalsString(tag,"bx4902us_bx5026") ||
                StringUtils.equalsString(tag,"bx4902other_bx5026") ||
                StringUtils.equalsString(tag,"bx4902us_bx5027") ||
                StringUtils.equalsString(tag,"bx4902other_bx5027") ||
                StringUtils.equalsString(tag,"bx4902us_bx5028") ||
                StringUtils.equalsString(tag,"bx4902other_bx5028") ||
                //添加 bx5102
                StringUtils.equalsString(tag,"bx5102other") ||
                //添加 bx5202
                StringUtils.equalsString(tag,"bx5202other") ||

                //添加 bx5203
                StringUtils.equalsString(tag,"bx5203other") ||

                //添加 bx5204
                StringUtils.equalsString(tag,"bx5204other") ||

                //添加 bx5205
                StringUtils.equalsString(tag,"bx5205other") ||

                //添加 bx5208
                StringUtils.equalsString(tag,"bx5208other") ||

                //添加 bx5209
                StringUtils.equalsString(tag,"bx5209other") ||

                //添加 bx5206
                StringUtils.equalsString(tag,"bx5206other") ||

                //添加 bx5207
                StringUtils.equalsString(tag,"bx5207other") ||

                StringUtils.equalsString(tag,"bx203201in") ||

                //bx5301
                StringUtils.equalsString(tag,"bx5301other") ||
                StringUtils.equalsString(tag,"bx5301jkc") ||

                //bx5316
                StringUtils.equalsString(tag,"bx5316other") ||
                StringUtils.equalsString(tag,"bx5316jkc") ||

                //bx5303XXX
                StringUtils.equalsString(tag,"bx5303other") ||
                StringUtils.equalsString(tag,"bx5303jkc") ||

                //bx5307XXX
                StringUtils.equalsString(tag,"bx5307other") ||
                StringUtils.equalsString(tag,"bx5307jkc") ||

                //bx5309XXX
                StringUtils.equalsString(tag,"bx5309other") ||
                StringUtils.equalsString(tag,"bx5309jkc") ||



                //计划 bx5351 计划组合
                StringUtils.equalsString(tag, "bx5301jkc_5351jkc") ||
                StringUtils.equalsString(tag, "bx5301other_5351other") ||
                StringUtils.equalsString(tag, "bx5301jkc_5352jkc") ||
                StringUtils.equalsString(tag, "bx5301other_5352other") ||
                StringUtils.equalsString(tag, "bx5301jkc_5353jkc") ||
                StringUtils.equalsString(tag, "bx5301other_5353other");
    }

    /**
     * 判断分组Q
     * @param tag
     * @return
     */
    public static boolean isPlanGroupQ(String tag){
        // The same set as isPlanGroupP without bx3910_bx4906. Here too, isAllowed() applies only
        // to bx4903us and bx4903other.
        return  StringUtils.equalsString(tag,"bx4902us") ||
                StringUtils.equalsString(tag,"bx4902other") ||
                StringUtils.equalsString(tag,"bx4903us") && isAllowed() ||
                StringUtils.equalsString(tag,"bx4903other") && isAllowed() ||
                StringUtils.equalsString(tag,"bx4904us") ||
                StringUtils.equalsString(tag,"bx4904nous") ||
                StringUtils.equalsString(tag,"bx4902us_bx4908") ||
                StringUtils.equalsString(tag,"bx4902other_bx4908") ||
                StringUtils.equalsString(tag,"bx4908other") ||
                StringUtils.equalsString(tag,"bx4907us") ||
                StringUtils.equalsString(tag,"bx4907other") ||
                StringUtils.equalsString(tag,"bx4909us") ||
                StringUtils.equalsString(tag,"bx4909other") ||
                StringUtils.equalsString(tag,"bx4902us_bx5026") ||
                StringUtils.equalsString(tag,"bx4902other_bx5026") ||
                StringUtils.equalsString(tag,"bx4902us_bx5027") ||
                StringUtils.equalsString(tag,"bx4902other_bx5027") ||
                StringUtils.equalsString(tag,"bx4902us_bx5028") ||
                StringUtils.equalsString(tag,"bx4902other_bx5028") ||
                StringUtils.equalsString(tag,"bx5102other") ||
                StringUtils.equalsString(tag,"bx5202other") ||
                StringUtils.equalsString(tag,"bx5203other") ||
                StringUtils.equalsString(tag,"bx5204other") ||
                StringUtils.equalsString(tag,"bx5205other") ||
                StringUtils.equalsString(tag,"bx5208other") ||
                StringUtils.equalsString(tag,"bx5209other") ||
                StringUtils.equalsString(tag,"bx5206other") ||
                StringUtils.equalsString(tag,"bx5207other") ||
                StringUtils.equalsString(tag,"bx203201in") ||
                StringUtils.equalsString(tag,"bx5301other") ||
                StringUtils.equalsString(tag,"bx5301jkc") ||
                StringUtils.equalsString(tag,"bx5316other") ||
                StringUtils.equalsString(tag,"bx5316jkc") ||
                StringUtils.equalsString(tag,"bx5303other") ||
                StringUtils.equalsString(tag,"bx5303jkc") ||
                StringUtils.equalsString(tag,"bx5307other") ||
                StringUtils.equalsString(tag,"bx5307jkc") ||
                StringUtils.equalsString(tag,"bx5309other") ||
                StringUtils.equalsString(tag,"bx5309jkc") ||
                StringUtils.equalsString(tag, "bx5301jkc_5351jkc") ||
                StringUtils.equalsString(tag, "bx5301other_5351other") ||
                StringUtils.equalsString(tag, "bx5301jkc_5352jkc") ||
                StringUtils.equalsString(tag, "bx5301other_5352other") ||
                StringUtils.equalsString(tag, "bx5301jkc_5353jkc") ||
                StringUtils.equalsString(tag, "bx5301other_5353other");
    }

}
