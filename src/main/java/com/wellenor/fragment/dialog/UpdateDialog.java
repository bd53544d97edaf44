/*
 * Update prompt whose critical flag, passed in the arguments as "is_update_critical", decides its
 * text, whether it can be cancelled and whether it offers a later button. The update button opens
 * the app link through helper. Each dismissal reports the flag to the attaching activity's
 * UpdateListener. Creating the dialog sets the public static shown flag to true.
 */
package com.wellenor.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseDialogFragment;

public class UpdateDialog extends BaseDialogFragment
{
    private boolean isCritical;
    private UpdateListener listener;

    public static boolean shown = false;

    private void onUpdate(DialogInterface dialog, int which) {
        // Opens the app link through helper and passes serviceApi's authorization flag.
        helper.openUrlDelayed(host, getString(R.string.app_link), serviceApi.isAuthorizedFlag());
    }

    public static UpdateDialog newInstance(boolean isCritical) {
        Bundle args = new Bundle();
        args.putBoolean("is_update_critical", isCritical);

        UpdateDialog dialog = new UpdateDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.listener = (UpdateListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        if (args != null) {
           // Missing arguments or a missing key leave isCritical false, so the dialog falls back
           // to a cancellable, non-critical prompt.
           isCritical = args.getBoolean("is_update_critical", false);
        }

        // A critical update cannot be closed by a back press or an outside touch; pressing update
        // still closes the alert.
        setCancelable(!isCritical);
        shown = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Needs listener, so this must run while attached.
        listener.onDismissed(isCritical);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(host, R.style._AppTheme_Dialog)
                .setTitle(R.string.attention)
                .setMessage(isCritical
                                ? R.string.dialog_critical_update_is_available
                                : R.string.dialog_update_is_available)
                .setPositiveButton(R.string.update, (d, which) -> onUpdate(d, which));

        // Example: when isCritical is true, the alert shows the critical message and only the
        // update button.
        if (!isCritical) {
            builder.setNegativeButton(R.string.review_later, null);
        }

        return builder.create();
    }

}
