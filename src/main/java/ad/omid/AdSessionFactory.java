/*
 * Builds OM SDK ad sessions for three kinds of ad: HTML display in a WebView, native display and
 * native video. Each public entry point fixes the creative type, impression type and event owners,
 * then calls a private builder that returns null while the SDK is inactive, so callers must
 * activate it first through OmidManager or handle null. Native sessions take their context from
 * the OM JavaScript that OmidScriptLoader loads, plus verification scripts built from the caller's
 * VerificationResource list. HTML sessions take their context from the WebView itself. Every
 * failure surfaces as OmidException with the cause attached.
 */
package ad.omid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.hungrystudio.adsession.AdSessionConfiguration;
import com.iab.omid.library.hungrystudio.adsession.AdSessionContext;
import com.iab.omid.library.hungrystudio.adsession.CreativeType;
import com.iab.omid.library.hungrystudio.adsession.ImpressionType;
import com.iab.omid.library.hungrystudio.adsession.Owner;
import com.iab.omid.library.hungrystudio.adsession.Partner;
import com.iab.omid.library.hungrystudio.adsession.VerificationScriptResource;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class AdSessionFactory {
    /**
     * Shared configuration step: owner is the impression owner and owner2 is the media-events
     * owner, and the final flag is always false for sessions built here.
     */
    private static AdSessionConfiguration createConfiguration(CreativeType creativeType, ImpressionType impressionType, Owner owner, Owner owner2) {
        return AdSessionConfiguration.createAdSessionConfiguration(creativeType, impressionType, owner, owner2, false);
    }

    /**
     * Native video, with both owners NATIVE and the impression counted at BEGIN_TO_RENDER. Returns
     * null while the SDK is inactive. Any failure, including an OmidException from building the
     * context, is rewrapped under this method's message.
     */
    public static OmidSessionWrapper createNativeVideoSession(Context app, List resources) throws OmidException {
        try {
            if (!OmidManager.isActive()) {
                return null;
            }
            return OmidSessionWrapper.create2(createConfiguration(CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE), createSessionContext(app, resources));
        } catch (Exception e) {
            throw new OmidException("Failed to create Default Native Video Ad Session", e);
        }
    }

    /**
     * Session for an ad rendered in a WebView. The HTML context carries only the fixed partner and
     * the WebView, and the WebView is registered as the ad view right after creation. Returns null
     * rather than throwing when the SDK is inactive.
     */
    private static AdSessionHandle createHtmlSession(Context app, WebView webView, CreativeType creativeType, ImpressionType impressionType, Owner owner, Owner owner2) throws OmidException {
        try {
            if (!OmidManager.isActive()) {
                return null;
            }
            AdSessionConfiguration config = AdSessionConfiguration.createAdSessionConfiguration(creativeType, impressionType, owner, owner2, false);
            AdSessionContext context = AdSessionContext.createHtmlAdSessionContext(Partner.createPartner("ExamplePartner", "1.1.80"), webView, null, null);
            // The registration below goes through the OmidSession wrapper, so its errors arrive as
            // OmidException and are caught and rewrapped here.
            AdSessionHandle session = OmidSession.create(config, context);
            session.registerAdView(webView);
            return session;
        } catch (Exception e) {
            throw new OmidException("Failed to create HTML Ad Session", e);
        }
    }

    /**
     * HTML display with a native impression owner and no media-events owner. Because
     * createHtmlSession already wraps its failures, an error reaches the caller as an
     * OmidException whose cause is another OmidException. A null from an inactive SDK passes
     * straight through.
     */
    public static AdSessionHandle createHtmlDisplaySession(Context android, WebView webView) throws OmidException {
        try {
            return createHtmlSession(android, webView, CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE);
        } catch (Exception e) {
            throw new OmidException("Failed to create HTML HD Ad Session", e);
        }
    }

    /**
     * The impression owner is always NATIVE; the owner argument sets only the media-events owner.
     * Returns null when the SDK is inactive.
     */
    private static AdSessionHandle createNativeSession(Context android, CreativeType creativeType, ImpressionType impressionType, Owner owner, List list) throws OmidException {
        try {
            if (!OmidManager.isActive()) {
                return null;
            }
            return OmidSession.create(createConfiguration(creativeType, impressionType, Owner.NATIVE, owner), createSessionContext(android, list));
        } catch (Exception e) {
            new StringBuilder().append("createNativeAdSession fail : ").append(e.toString());
            throw new OmidException("Failed to create Native Ad Session", e);
        }
    }

    /**
     * Native contexts need the OM JavaScript text, which OmidScriptLoader reads from assets on
     * first use and then reuses. The verification list is converted as an argument before the
     * context is built, so a bad entry stops context creation.
     */
    private static AdSessionContext createSessionContext(Context app, List resources) throws OmidException {
        return AdSessionContext.createNativeAdSessionContext(Partner.createPartner("ExamplePartner", "1.1.80"), OmidScriptLoader.getInstance().getScript(app), AdSessionFactory.createVerificationResources(resources), null, null);
    }

    /**
     * Native display counts the impression at VIEWABLE rather than BEGIN_TO_RENDER and has no
     * media-events owner.
     */
    public static AdSessionHandle createNativeDisplaySession(Context android, List list) throws OmidException {
        try {
            return createNativeSession(android, CreativeType.NATIVE_DISPLAY, ImpressionType.VIEWABLE, Owner.NONE, list);
        } catch (Exception e) {
            throw new OmidException("Failed to create Native Display Ad Session", e);
        }
    }

    /**
     * Converts the caller's entries, which must be VerificationResource instances, into SDK script
     * resources in list order. An entry with an empty script URL is skipped. An entry missing
     * either the vendor key or the parameters is added without parameters. A malformed URL, a null
     * list or a wrong element type aborts the whole conversion as OmidException, and no partial
     * list is returned. Example: entries (url, key, params), (url, empty, params) and (empty, key,
     * params) yield one resource with parameters, one without, and nothing for the third.
     */
    private static List createVerificationResources(List verificationResources) throws OmidException {
        try {
            List resources = new ArrayList();
            for (VerificationResource vr : (List<VerificationResource>) verificationResources) {
                new StringBuilder().append("getJavaScriptResource : ").append(vr.getJavaScriptResource());
                new StringBuilder().append("getVendorKey : ").append(vr.getVendorKey());
                new StringBuilder().append("getVerificationParameters : ").append(vr.getVerificationParameters());
                if (!TextUtils.isEmpty(vr.getJavaScriptResource())) {
                    if (TextUtils.isEmpty(vr.getVendorKey()) || TextUtils.isEmpty(vr.getVerificationParameters())) {
                        resources.add(VerificationScriptResource.createVerificationScriptResourceWithoutParameters(new URL(vr.getJavaScriptResource())));
                    } else {
                        resources.add(VerificationScriptResource.createVerificationScriptResourceWithParameters(vr.getVendorKey(), new URL(vr.getJavaScriptResource()), vr.getVerificationParameters()));
                    }
                }
            }
            return resources;
        } catch (Exception e) {
            throw new OmidException("Failed to create VerificationScriptResource", e);
        }
    }
}
