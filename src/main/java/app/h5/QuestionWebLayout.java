package app.h5;

import android.app.Activity;

/**
 * A questionnaire page opened from a push ({"from":"8","url":…}).
 */
public class QuestionWebLayout extends UrlWebLayout {
    public QuestionWebLayout(Activity activity, String jsonParam) {
        super(activity, jsonParam);
    }
}
