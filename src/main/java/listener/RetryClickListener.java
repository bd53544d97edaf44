/*
 * Wraps one click action and routes each tap through ClickDebouncer.
 */
package listener;

import android.view.View;

import click.ClickDebouncer;

/**
 * A click listener made from one method reference; repeated taps are debounced.
 */
public class RetryClickListener implements View.OnClickListener {

    private final View.OnClickListener action;

    public RetryClickListener(View.OnClickListener action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The lambda captures the tapped view, so the action still receives it when ClickDebouncer
        // runs it.
        ClickDebouncer.run(() -> action.onClick(view));
    }
}
