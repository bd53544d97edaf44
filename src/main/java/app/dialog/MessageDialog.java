/*
 * Builds a Dialog's whole view tree in code from the values gathered by Builder: a vertical layout
 * holding the title text, then a row with an optional spinner and the content text. Builder is the
 * only way to construct one, and each build call creates a new dialog from the builder's current
 * values. The two text views stay reachable through getters, so callers can change the title or
 * the message while the dialog is showing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a title, a message and, when asked for, an indeterminate progress spinner.
 */
public class MessageDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;

    private MessageDialog(Builder builder) {
        super(builder.context);
        // Converts 24 dp to pixels; for example, at density 2.0 the padding is 48 px, with the
        // cast truncating toward zero.
        int padding = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(builder.context);
        titleView.setText(builder.title);
        layout.addView(titleView);
        // A LinearLayout is horizontal by default, so the spinner sits to the left of the content
        // text.
        LinearLayout body = new LinearLayout(builder.context);
        body.setGravity(Gravity.CENTER_VERTICAL);
        if (builder.progress) {
            body.addView(new ProgressBar(builder.context));
        }
        contentView = new TextView(builder.context);
        contentView.setText(builder.content);
        // Uses half the padding as a left gap between the spinner and the text; the gap is applied
        // even when no spinner is shown.
        contentView.setPadding(padding / 2, 0, 0, 0);
        body.addView(contentView);
        layout.addView(body);
        setContentView(layout);
        // Builder defaults this to true, so the back key can cancel the dialog unless
        // cancelable(false) was called.
        setCancelable(builder.cancelable);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public static class Builder {
        private final Context context;
        /**
         * A title or content left null is passed to setText, and the view then shows nothing.
         */
        private CharSequence title;
        private CharSequence content;
        private boolean progress;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * Only an indeterminate spinner is supported, so max is not used.
         */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = indeterminate;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageDialog build() {
            return new MessageDialog(this);
        }
    }
}
