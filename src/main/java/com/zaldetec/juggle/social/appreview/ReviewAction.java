package com.zaldetec.juggle.social.appreview;

/**
 * What AppReviewAdapter.performAction does: the in-app review flow, the store page, or the store
 * page of a given package.
 */
public enum ReviewAction {
    In_Review,
    OpenStore_Review,
    Open_Custom_Store_Review
}
