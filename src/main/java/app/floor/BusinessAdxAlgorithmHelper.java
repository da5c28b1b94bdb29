/*
 * Holds the latest Adx algorithm results and their tags, one set for interstitial ads and one for
 * rewarded ads. The set methods replace a result only when it is non-null. They also copy its
 * request id into interName or rewardName and into an AlgorithmServiceReportHelper field. The get
 * methods return the bid floor entry at an index, or null when it is missing or out of range.
 * getAdxEcpmPrice then takes the ecpm from such an entry, using the last item for an index past
 * the end. Class-level synchronization with volatile fields keeps each config paired with its tag
 * within one set call.
 */
package app.floor;

import adx.ecpm.AdxResult;
import com.zaldetec.juggle.common.utils.AlgorithmServiceReportHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

import java.util.List;

/**
 * Adx 算法数据设置模块。
 * <p> 操作说明，接口直接调用 [public static synchronized void setRewardAlgorithm/setInterAlgorithm(String algorithmTag, AdxResult result) ]；</p>
 */
public abstract class BusinessAdxAlgorithmHelper {

    /**
     * 当前插屏 Adx 算法数据
     */
    private static volatile AdxResult interConfig;
    /**
     * Only setRewardConfig replaces this, and it never replaces it with null.
     */
    private static volatile AdxResult rewardConfig;
    private static volatile String interTag;
    private static volatile String rewardTag;

    public static volatile String interName;
    public static volatile String rewardName;

    /**
     * 获得 Adx ecpm.
     * @param floorItemData 底价数据
     * @param index 返回广告次序
     */
    public static double getAdxEcpmPrice(AdxResult.BidFloorItemData floorItemData, int index) {
        // -1 is the "no price" result for a null entry, an empty or missing list, a null item, or
        // an exception.
        try {
            if(floorItemData == null){
                return -1d;
            }

            List<AdxResult.EcpmItem> itemList = floorItemData.ecpmItems;

            if(itemList == null || itemList.isEmpty()){
                return -1d;
            }

            int size = itemList.size();
            // An index at or past the end falls back to the last item. For example, with 3 items,
            // index 5 reads item 2.
            if(size <= index){
                // 单独取最后一个元素
                AdxResult.EcpmItem lastItem = itemList.get(size - 1);
                if(lastItem != null){
                    return lastItem.ecpm;
                }
            } else {
                // A negative index makes get throw; the catch below turns that into -1.
                AdxResult.EcpmItem lastItem = itemList.get(index);
                if(lastItem!=null){
                    return lastItem.ecpm;
                }
            }
            return -1d;
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/helper/BusinessAdxAlgorithmHelper","getAdxAlgorithmEcpmPrice");
            if (DebugFlags.verboseLogging) new StringBuilder().append("getAdxAlgorithmEcpmPrice error: ").append(e);
        }
        return -1d;
    }

    /**
     * 获得 插屏 Adx BidFloorItemData 数据。
     */
    synchronized public static AdxResult.BidFloorItemData getInterAdxBidFloorItem(int index){
        try {
            // Unlike getAdxEcpmPrice, this does not fall back to the last entry: an index at or
            // past the size gives null.
            if(interConfig == null || interConfig.getData() == null){
                return null;
            }
            AdxResult.AdxData bidFloorList = interConfig.getData();
            List<AdxResult.BidFloorItemData> itemList = bidFloorList.getBidFloorArray();
            // A negative index passes this check, makes get throw, and is turned into null by the
            // catch.
            if(itemList == null || itemList.size()<=index){
                return null;
            }
            return itemList.get(index);
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/helper/BusinessAdxAlgorithmHelper","getInterAdxAlgorithmBidFloorItemData");
            if (DebugFlags.verboseLogging) new StringBuilder().append("getInterAdxAlgorithmBidFloorItemData error: ").append(e);
        }
        return null;
    }

    synchronized public static String getInterTag() {
        return interTag;
    }

    /**
     * 获得 激励 Adx BidFloorItemData 数据
     */
    synchronized public static AdxResult.BidFloorItemData getRewardAdxBidFloorItem(int index){
        try {
            // Same bounds rules as the interstitial lookup.
            if(rewardConfig == null || rewardConfig.getData() == null){
                return null;
            }
            AdxResult.AdxData bidFloorList = rewardConfig.getData();
            List<AdxResult.BidFloorItemData> itemList = bidFloorList.getBidFloorArray();
            if(itemList == null || itemList.size()<=index){
                return null;
            }
            return itemList.get(index);
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/helper/BusinessAdxAlgorithmHelper","getRewardAdxAlgorithmBidFloorItemData");
            if (DebugFlags.verboseLogging) new StringBuilder().append("getRewardAdxAlgorithmBidFloorItemData error: ").append(e);
        }
        return null;
    }

    synchronized public static String getRewardTag() {
        return rewardTag;
    }

    /**
     * 设置插屏的 Adx 变量，来源于算法数据更新。
     */
    synchronized public static void setInterAlgorithm(String tag, AdxResult result) {
        // The tag is assigned even when result is null. In that case the previous config stays,
        // paired with the new tag.
        setInterConfig(result);
        interTag = tag;
    }

    /**
     * 刷新数据。
     */
    synchronized public static void setInterConfig(AdxResult config) {
        // A null config is ignored, so once data has arrived it can never be cleared.
        if(config != null){
            interConfig = config;
            if(config.getData()!=null){
                // The request id is copied only when data is present. Otherwise interName keeps
                // the previous config's id.
                interName =  config.getData().getXRequestId();
                AlgorithmServiceReportHelper.lastAdUnitId = interName;
            }
            if (DebugFlags.verboseLogging) new StringBuilder().append("当前最新插屏算法数据： ").append(interConfig.getData());
        }
    }


    /**
     * 设置激励的 Adx 变量，来源于算法数据更新。
     */
    synchronized public static void setRewardAlgorithm(String tag, AdxResult result) {
        // As with interstitials, a null result still updates rewardTag while keeping the old
        // config.
        setRewardConfig(result);
        rewardTag = tag;
    }

    /**
     * 刷新数据。
     */
    synchronized public static void setRewardConfig(AdxResult config) {
        if(config != null){
            rewardConfig = config;
            // rewardName and the report field keep their old values when the new config has no
            // data.
            if(config.getData()!=null){
                rewardName = config.getData().getXRequestId();
                AlgorithmServiceReportHelper.lastAlgoValue = rewardName;
            }
            if (DebugFlags.verboseLogging) new StringBuilder().append("当前最新激励算法数据： ").append(rewardConfig.getData());
        }
    }


}
