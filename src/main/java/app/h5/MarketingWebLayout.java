package app.h5;

import android.app.Activity;
import android.content.Intent;

import com.zaldetec.juggle.common.utils.StringUtils;

/**
 * The marketing (lucky event) page, the one WebViewPreloader warms up. The launch param is the
 * page's h5 version, sent on as "h5version". A sign-in answer that comes back to the activity is
 * handed to the page's authResponse function.
 */
public class MarketingWebLayout extends UrlWebLayout {
    static final String PAGE_URL = "https://share.example/main.html?page=FA2&main=activity2.0";

    public MarketingWebLayout(Activity activity, String h5version) {
        super(activity, h5version);
    }

    @Override
    protected String getUrl() {
        return StringUtils.isEmpty(jsonParam) ? PAGE_URL : PAGE_URL + "&h5version=" + jsonParam;
    }

    public void handleAuthResponse(Intent intent) {
        if (intent != null && intent.getData() != null) {
            callJs("authResponse", intent.getDataString());
        }
    }
}
