package com.wellenor.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseDialogFragment;

/**
 * Yes/cancel dialog whose listener and message are passed to its private constructor; only
 * newInstance builds it.
 */
public class ErrorSslDialog extends BaseDialogFragment
{
    private final int messageRes;
    private ErrorSslListener listener;

    private void onYes(DialogInterface dialog, int which) {
        listener.onAccept();
    }

    private void onCancel(DialogInterface dialog, int which) {
        listener.onDecline();
    }

    public static ErrorSslDialog newInstance(ErrorSslListener listener, int messageRes) {
        return new ErrorSslDialog(listener, messageRes);
    }

    private ErrorSslDialog(ErrorSslListener listener, int messageRes) {
        this.messageRes = messageRes;

        // A null listener is rejected at construction.
        if (listener == null) {
            throw new IllegalStateException();
        }

        this.listener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the button handlers call it without a null check.
        this.listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(host, R.style._AppTheme_Dialog)
                .setMessage(messageRes)
                .setPositiveButton(R.string.yes, (dialog, which) -> onYes(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onCancel(dialog, which))
                .create();
    }

}
