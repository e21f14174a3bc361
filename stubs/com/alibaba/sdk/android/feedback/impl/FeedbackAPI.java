/*
 * Stand-in for the Alibaba feedback SDK's FeedbackAPI (com.alibaba.sdk.android.feedback.impl).
 * init keeps nothing and contacts nothing; openFeedbackActivity starts no screen, it only counts
 * the openings (getOpenCount) and logs them.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;
import android.util.Log;

/**
 * Openings accumulate in one static counter that nothing ever resets.
 */
public class FeedbackAPI {

    private static int openCount;

    public static void init(Context context, String appKey, String appSecret) {
    }

    public static void openFeedbackActivity() {
        openCount++;
        Log.i("FeedbackAPI", "openFeedbackActivity");
    }

    public static int getOpenCount() {
        return openCount;
    }
}
