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

    /*
     * The names the screens navigate by.
     */
    default void showScreen(int idx) {
        navigate(idx);
    }

    default void openScreen(int dialogIdx, String message, Bundle extrasBundle) {
        showDialog(dialogIdx, message, extrasBundle);
    }

    /**
     * A reworked request was sent: back to the list, which reloads it.
     */
    default void onFeedbackResent() {
        close();
    }
}
