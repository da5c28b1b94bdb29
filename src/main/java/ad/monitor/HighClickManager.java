package ad.monitor;

import app.support.AdqUtils;

import adutil.AdqWAdConfigHelper;

import diagnostics2.ExceptionReporter;

import com.fenletra.sdk.TalneTixManager;
import com.fenletra.sdk.analysis.AdqJsonBuilder;
import com.fenletra.sdk.analysis.AdqKeyCommonType;
import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import java.util.concurrent.TimeUnit;

public class HighClickManager {
    public static HighClickManager getInstance() {
        return Holder.getInstance();
    }

    private HighClickManager() {
    }

    private static abstract class Holder {
        private static final HighClickManager instance = new HighClickManager();

        static HighClickManager getInstance() {
            return instance;
        }
    }
    //正在收集中
    public volatile boolean collecting = false;
    public int startClickCount = 0;
    public volatile boolean enabled = true;
    public void startCollect(WAdConfig config) {
        if (!enabled) {
            return;
        }
        if (collecting || config == null) {
            return;
        }
        collecting = true;
        startClickCount = TalneTixManager.getInstance().getAdCurrentClicks();
        long startClickTimestamp= System.currentTimeMillis();

        ThreadPoolManager.getInstance().schedule(() -> {
            reportHighClicks(config, startClickTimestamp);
        }, 2, TimeUnit.SECONDS);
    }

    private void reportHighClicks(WAdConfig config, long startClickTimestamp) {
        int endClickCount = TalneTixManager.getInstance().getAdCurrentClicks();
        long endClickTimestamp= System.currentTimeMillis();
        int diffClickCount = (endClickCount - startClickCount);
        //两秒内点击数增加 5 次及以上视为高点击
        if (diffClickCount >= 5) {
            try{
                JsonBuilder jsonBuilder = AdqJsonBuilder.getJsonBuilder(AdqWAdConfigHelper.toAdqConfig(config));
                jsonBuilder.put("diffClickCounts", diffClickCount);
                jsonBuilder.put("startClickCount", startClickCount);
                jsonBuilder.put("startClickTimestamp", startClickTimestamp);
                jsonBuilder.put("endClickCount", endClickCount);
                jsonBuilder.put("endClickTimestamp", endClickTimestamp);
                jsonBuilder.put("adCreateId", config.adCreateId);
                jsonBuilder.put("adCreateReviewId", config.adCreateReviewId);
                jsonBuilder.put("adUnitId", config.adUnitId);
                jsonBuilder.put("networkPlacement", config.networkPlacement);

                final AdqKeyCommonType type = AdqKeyCommonType.ADQ_AD_HIGH_CLICK;
                AdqUtils.putSAdMsg(jsonBuilder, String.valueOf(type.getCode()));
                TalneTixManager.getInstance().uploadAdqCommonEvent(
                        type, "AdHighClick",
                        String.valueOf(diffClickCount),
                        String.valueOf(endClickCount),
                        jsonBuilder.builder().toString()
                );
            } catch (Exception e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/ad/AdHighClickManager", "lambda$collectHighClickCount$0");
                e.printStackTrace();
            }
        }
        collecting = false;
        enabled = false;
    }

    public void reset() {
        collecting = false;
        enabled = true;
    }
}
