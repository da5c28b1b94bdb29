package app.h5;

/**
 * The page types that HsWebActivity opens; the name travels as the intent's "type" extra.
 */
public enum H5NativeAction {
    getUserEmail,
    forum,
    playTiktok,
    marketing,
    marketingJson,
    question,
    h5game,
    commonInfo,
    openWebView
}
