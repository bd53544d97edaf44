package com.wellenor.fragment.feedback;

import android.os.Bundle;

/**
 * Implemented by the context hosting feedback screens; FeedbackListFragment casts its context to
 * it.
 */
public interface FeedbackListener {
    void navigate(int idx);
    void close();
    void showDialog(int dialogIdx, String message, Bundle extrasBundle);
}
