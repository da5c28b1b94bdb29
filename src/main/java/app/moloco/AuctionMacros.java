/*
 * Static helpers that put auction values into a URL. Each macro is replaced in both its literal
 * ${...} form and its percent-encoded form. An empty or null url, as judged by
 * StringUtils.isEmpty, is returned as is.
 */
package app.moloco;

import com.zaldetec.juggle.common.utils.StringUtils;

public abstract class AuctionMacros {
    public static String replaceAuctionPriceAndMinToWin(String url, String price, String minToWin) {
        if (StringUtils.isEmpty(url)) {
            return url;
        } else {
            // String.replace throws NullPointerException for a null replacement, so price and
            // minToWin must be non-null once url is non-empty.
            url = url.replace("${AUCTION_PRICE}", price).replace("%24%7BAUCTION_PRICE%7D", price);
            url = url.replace("${AUCTION_MIN_TO_WIN}", minToWin).replace("%24%7BAUCTION_MIN_TO_WIN%7D", minToWin);
            return url;
        }
    }

    public static String replaceAuctionPrice(String url, String price) {
        if (StringUtils.isEmpty(url)) {
            return url;
        } else {
            url = url.replace("${AUCTION_PRICE}", price).replace("%24%7BAUCTION_PRICE%7D", price);
            return url;
        }
    }

    public static String replaceAuctionMacros(String url, String price, int loss) {
        if (StringUtils.isEmpty(url)) {
            return url;
        } else {
            url = url.replace("${AUCTION_PRICE}", price).replace("%24%7BAUCTION_PRICE%7D", price);
            // The int loss is inserted as decimal text, e.g. 102 becomes "102", in both macro
            // forms.
            String lossText = String.valueOf(loss);
            url = url.replace("${AUCTION_LOSS}", lossText).replace("%24%7BAUCTION_LOSS%7D", lossText);
            return url;
        }
    }
}
