/*
 * Yes/no confirmation: yes asks the host activity to exit the app through exitApp, and no only
 * closes the dialog. The alert is built with host as context, so onCreateDialog must run while
 * attached.
 */
package com.wellenor.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseDialogFragment;

public class ExitDialog extends BaseDialogFragment
{
    private void onConfirmExit(DialogInterface dialog, int which) {
        host.exitApp();
    }

    public static ExitDialog newInstance() {
        return new ExitDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(host, R.style._AppTheme_Dialog)
                .setTitle(R.string.exit)
                .setMessage(R.string.dialog_close_app)
                .setPositiveButton(R.string.yes, (dialog, which) -> onConfirmExit(dialog, which))
                .setNegativeButton(R.string.no, null)
                .create();
    }

}
