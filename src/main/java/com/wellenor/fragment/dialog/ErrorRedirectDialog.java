/*
 * Non-cancellable error alert that adds a feedback prompt to the given message and offers tech
 * support, FAQ and cancel. Each choice goes to ErrorRedirectListener, which the attaching activity
 * must implement. Tech support and cancel report choices 1 and 0 through onChoice; FAQ and any
 * tapped link report choice 2 through onRedirect, with a "url" argument. Once started, the dialog
 * makes the links in its message clickable and sends taps to onLinkClicked. Phone numbers are
 * linked, and dialled directly, only when the device can place calls.
 */
package com.wellenor.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseDialogFragment;

import app.utils.ConnectionUtils;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

public class ErrorRedirectDialog extends BaseDialogFragment
{
    private String message;
    private ErrorRedirectListener listener;

    private void onTechSupport(DialogInterface dialog, int which) {
        listener.onChoice(1);
    }

    private void onFaq(DialogInterface dialog, int which) {
        logger.logScreenView("Reading faq", "");

        Bundle args = new Bundle();
        args.putString("url", getString(R.string.path_faq));

        listener.onRedirect(2, args);
    }

    private void onCancel(DialogInterface dialog, int which) {
        listener.onChoice(0);
    }

    /**
     * Returns true in every case, so the link method treats the tap as handled. A phone number is
     * dialled with ACTION_CALL only when calling is available; any other url is passed on as
     * redirect 2.
     */
    private boolean onLinkClicked(boolean isConnection, TextView view, String url) {
        if (isConnection && Patterns.PHONE.matcher(url).matches()) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + url));
            host.startActivity(intent);

            return true;
        }

        Bundle args = new Bundle();
        args.putString("url", url);

        listener.onRedirect(2, args);

        return true;
    }

    public static ErrorRedirectDialog newInstance(String message) {
        ErrorRedirectDialog dialog = new ErrorRedirectDialog();

        Bundle args = new Bundle();
        args.putString("message", message);

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof ErrorRedirectListener)) {
            throw new IllegalStateException();
        }

        this.listener = (ErrorRedirectListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);

        setCancelable(false);
        setShowsDialog(true);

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
    public void onStart() {
        super.onStart();

        // Worked out once, this decides both which kinds of links become clickable and whether a
        // tapped phone number is dialled.
        final boolean isConnection = ConnectionUtils.INSTANCE.isCallAvailable(host);

        try {
            // The dialog and its message view exist only once the alert has been built and shown,
            // hence the null checks.
            if (getDialog() == null) {
                return;
            }

            TextView message = getDialog().findViewById(android.R.id.message);

            if (message == null) {
                return;
            }

            BetterLinkMovementMethod textLinker = BetterLinkMovementMethod.linkify(isConnection
                    ? Linkify.ALL
                    : Linkify.WEB_URLS, message);

            textLinker.setOnLinkClickListener((TextView view, String url) -> onLinkClicked(isConnection, view, url));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Example: the message "Timeout" becomes "Timeout", a blank line, then the feedback prompt
        // text.
        String displayMessage = String.format("%s\n\n%s", message, getString(R.string.dialog_create_feedback));

        return new AlertDialog.Builder(host, R.style._AppTheme_Dialog)
                .setTitle(R.string.attention)
                .setMessage(displayMessage)
                .setPositiveButton(R.string.tech_support, (dialog, which) -> onTechSupport(dialog, which))
                .setNegativeButton(R.string.faq, (dialog, which) -> onFaq(dialog, which))
                .setNeutralButton(R.string.cancel, (dialog, which) -> onCancel(dialog, which))
                .create();
    }

}
