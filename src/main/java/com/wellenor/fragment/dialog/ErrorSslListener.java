/*
 * Receives ErrorSslDialog's yes press as onAccept and its cancel press as onDecline.
 */
package com.wellenor.fragment.dialog;

public interface ErrorSslListener {
    void onAccept();
    void onDecline();
}
