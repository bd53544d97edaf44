package com.wellenor.fragment.feedback;

import android.os.Bundle;

/**
 * Implemented by the context hosting feedback screens; FeedbackListFragment casts its context to
 * it.
 */
public interface FeedbackListener {
    void navigate(int idx);
    void close();
    void openScreen(int type, String title, Bundle bundle);

    /**
     * A reworked request was sent: back to the list, which reloads it.
     */
    default void onFeedbackResent() {
        close();
    }
}
