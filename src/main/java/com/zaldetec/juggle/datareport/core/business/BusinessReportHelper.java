/*
 * Decides whether an ad unit id is one of a fixed list and its companion text marks DT bidding.
 */
package com.zaldetec.juggle.datareport.core.business;

import android.text.TextUtils;

public class BusinessReportHelper {
    //dt广告ids
    private final static String[] DT_BDDING_ADUNITIDS = {
            "1945954","1811046","1837864","2030771","1940289",
            "1940288","2002611","2002610","2002612"};

    //交易模式
    public final static String DT_EXCHANGE_BIDDING = "DT Exchange Bidding";

    /**
     * 是否有DT聚合ID
     * @param dt_adUnitId
     * @param contact
     * @return
     */
    public static boolean isContainsDTBidding(String dt_adUnitId, String contact){
        // If either argument is null or empty, the result is false.
        if(TextUtils.isEmpty(dt_adUnitId) || TextUtils.isEmpty(contact)){
            return false;
        }

        for(String temp : DT_BDDING_ADUNITIDS){
            // Both tests must hold. For example, ("1945954", DT_EXCHANGE_BIDDING) returns true
            // because that constant contains "DT", while ("1945954", "dt bidding") returns false
            // because contains is case-sensitive.
            if(temp.equals(dt_adUnitId) && contact.contains("DT")){
                return true;
            }
        }
        return false;
    }
}
