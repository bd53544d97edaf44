/*
 * Untitled alert with a fixed message. Its continue button calls the attaching activity's
 * onContinue, and its cancel button only closes it. The activity is cast to EsiaRedirectListener
 * on attach, so one that does not implement it throws ClassCastException there.
 */
package com.wellenor.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseDialogFragment;

public class EsiaRedirectDialog extends BaseDialogFragment
{
    private EsiaRedirectListener listener;

    public static EsiaRedirectDialog newInstance() {
        return new EsiaRedirectDialog();
    }

    private void onContinue(DialogInterface dialog, int which) {
        listener.onContinue();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = (EsiaRedirectListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(host, R.style._AppTheme_Dialog)
                .setPositiveButton(R.string.continue_action, (d, which) -> onContinue(d, which))
                .setNegativeButton(R.string.cancel, null)
                .setMessage(R.string.dialog_set_esia_phone)
                .create();

        // Requested before the dialog is shown, because window features must be set before its
        // content is installed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

}
