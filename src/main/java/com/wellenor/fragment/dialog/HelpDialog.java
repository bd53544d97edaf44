/*
 * Untitled message alert with one OK button; the message and the isCancellable flag come from the
 * arguments set by newInstance. When isCancellable is true, OK only closes the dialog. When it is
 * false, or there are no arguments, OK asks the host to exit the app.
 */
package com.wellenor.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseDialogFragment;

public class HelpDialog extends BaseDialogFragment
{
    private void onOk(Bundle args, DialogInterface dialog, int which) {
        if (args != null && args.getBoolean("isCancellable")) {
            dialog.dismiss();
        } else {
            host.exitApp();
        }
    }

    public static HelpDialog newInstance(String message, boolean isCancellable) {
        HelpDialog dialog = new HelpDialog();

        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("isCancellable", isCancellable);

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once and passed to the button handler, so OK acts on the same arguments the dialog
        // was built from.
        Bundle args = getArguments();

        AlertDialog dialog = new AlertDialog.Builder(host, R.style._AppTheme_Dialog)
                .setPositiveButton(R.string.ok, (d, which) -> onOk(args, d, which))
                .setMessage(args != null ? args.getString("message") : null)
                .setCancelable(args != null && args.getBoolean("isCancellable"))
                .create();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

}
