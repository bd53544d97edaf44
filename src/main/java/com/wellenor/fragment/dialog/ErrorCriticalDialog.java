/*
 * Non-cancellable alert that shows the message given to newInstance, with a tech-support button
 * and a cancel button. The message is stored in the fragment arguments under "message", so a
 * re-created dialog still has it; onCreate reads it back before onCreateDialog builds the alert.
 * The attaching activity must implement ErrorCriticalListener, which receives the tech-support
 * press.
 */
package com.wellenor.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseDialogFragment;

public class ErrorCriticalDialog extends BaseDialogFragment
{
    private String message;
    private ErrorCriticalListener listener;

    private void onTechSupport(DialogInterface dialog, int which) {
        listener.onTechSupportRequested();
    }

    /**
     * An explicit cancel still closes the dialog, although setCancelable(false) blocks back
     * presses and outside touches.
     */
    private static void onCancel(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    public static ErrorCriticalDialog newInstance(String message) {
        ErrorCriticalDialog dialog = new ErrorCriticalDialog();

        Bundle args = new Bundle();
        args.putString("message", message);

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof ErrorCriticalListener)) {
            // Fails at attach, so a wrong activity is caught before any button can be pressed.
            throw new IllegalStateException();
        }

        this.listener = (ErrorCriticalListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);

        // Back presses and outside touches do not close it; the alert's buttons do.
        setCancelable(false);
        setShowsDialog(true);

        // Without arguments, message stays null.
        if (getArguments() != null) {
            this.message = getArguments().getString("message");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses host as context, so the alert is built only while attached.
        return new AlertDialog.Builder(host, R.style._AppTheme_Dialog)
                .setTitle(R.string.attention)
                .setMessage(message)
                .setPositiveButton(R.string.tech_support, (dialog, which) -> onTechSupport(dialog, which))
                .setNeutralButton(R.string.cancel, (dialog, which) -> onCancel(dialog, which))
                .create();
    }

}
