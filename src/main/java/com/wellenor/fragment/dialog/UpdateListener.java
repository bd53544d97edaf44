/*
 * UpdateDialog calls this on each dismissal, passing whether the update was critical.
 */
package com.wellenor.fragment.dialog;

public interface UpdateListener
{
    void onDismissed(boolean isCriticalUpdate);
}
