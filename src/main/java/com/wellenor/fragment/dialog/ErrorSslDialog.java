package com.wellenor.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseDialogFragment;

/**
 * Yes/cancel dialog whose listener and message are passed to its private constructor; only
 * newInstance builds it. The fragment manager re-creates a shown one through the public
 * constructor, with the message from the arguments and without a listener.
 */
public class ErrorSslDialog extends BaseDialogFragment
{
    private int messageRes;
    private ErrorSslListener listener;

    private void onYes(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onAccept();
        }
    }

    private void onCancel(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onDecline();
        }
    }

    public static ErrorSslDialog newInstance(ErrorSslListener listener, int messageRes) {
        return new ErrorSslDialog(listener, messageRes);
    }

    public ErrorSslDialog() {
    }

    private ErrorSslDialog(ErrorSslListener listener, int messageRes) {
        this.messageRes = messageRes;
        Bundle args = new Bundle();
        // The message travels in the arguments, so it is restored when the fragment is recreated.
        args.putInt("messageRes", messageRes);
        setArguments(args);

        // A null listener is rejected at construction.
        if (listener == null) {
            throw new IllegalStateException();
        }

        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageRes = requireArguments().getInt("messageRes");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a re-created dialog's buttons only close it.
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
