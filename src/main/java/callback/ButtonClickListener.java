/*
 * Forwards every click to one ClickHandler together with the sourceId fixed at construction.
 */
package callback;

import android.view.View;

/**
 * The click listener that a data-binding compiler generates for layouts with click expressions.
 * It hands each click back to its binding together with the id it was created with, so one
 * handler method in the binding serves every clickable view of the layout.
 */
public final class ButtonClickListener implements View.OnClickListener {
    private final ClickHandler handler;
    /**
     * Tells the handler which view was clicked; the view itself is passed as well.
     */
    private final int sourceId;

    public ButtonClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The handler is not checked for null, so it must be set when the listener is built.
        handler.onClick(sourceId, view);
    }

    /** Implemented by the binding that owns the listeners. */
    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}
