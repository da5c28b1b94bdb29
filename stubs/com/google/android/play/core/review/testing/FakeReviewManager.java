// Stand-in for Play In-App Review's FakeReviewManager: a review flow that completes at once
// without showing a dialog.
package com.google.android.play.core.review.testing;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class FakeReviewManager implements ReviewManager {
    private final ReviewManager mManager;

    public FakeReviewManager(Context context) {
        mManager = ReviewManagerFactory.create(context);
    }

    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        return mManager.requestReviewFlow();
    }

    @Override
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return mManager.launchReviewFlow(activity, reviewInfo);
    }
}
