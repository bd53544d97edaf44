/*
 * Base for adapters whose rows expand, with at most one row open at a time. For each tap getDelay
 * runs first: it clears expandedPosition, closes any other visible open row and returns a wait.
 * expand then records the tapped row and scrolls to it after that wait. getDelay clears the field
 * and expand sets it, so the two have to run in that order. Marks are coloured one by one through
 * AppHelper and then joined.
 */
package app.adapter.base;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.core.AppHelper;
import callbacks.DelayProvider;
import callbacks.Expander;
import callbacks.MarkFormatter;
import ui.holders.BaseHolder;

/**
 * Adapter of expandable rows where at most one row, expandedPosition, is open. When a row is
 * tapped while another is open, the open one closes first. It also colours the marks the rows
 * show.
 */
public abstract class ExpandableAdapterBase<H extends BaseHolder, D> extends DataAdapterBase<H, D>
        implements DelayProvider, Expander, MarkFormatter {

    /**
     * How long a row takes to close before another opens, in milliseconds.
     */
    private static final long COLLAPSE_DELAY = 225L;

    /**
     * The list that shows this adapter.
     */
    protected final RecyclerView parent;

    /**
     * The open row, or RecyclerView.NO_POSITION.
     */
    protected int expandedPosition = RecyclerView.NO_POSITION;

    public ExpandableAdapterBase(RecyclerView parent) {
        this.parent = parent;
    }

    /**
     * The layout that expands in a row of this adapter.
     */
    public abstract ExpandableLayout getExpandableLayout(ViewDataBinding viewDataBinding);

    /**
     * Called when the row at position is tapped, before it toggles. Tapping the open row closes
     * it; tapping another row closes the open one, and the tapped row waits for that.
     */
    @Override
    public long getDelay(int position) {
        int openPosition = expandedPosition;
        // Cleared before any return, so tapping the open row leaves no row recorded as open.
        expandedPosition = RecyclerView.NO_POSITION;

        // There is no wait when nothing is open, or when the tapped row is the open one, which
        // closes by its own toggle.
        if (openPosition == RecyclerView.NO_POSITION || openPosition == position) {
            return 0L;
        }

        // An open row that is off screen is closed when it is bound again.
        RecyclerView.ViewHolder openHolder = parent.findViewHolderForAdapterPosition(openPosition);
        // A holder whose view has no data binding is handled like an off-screen row.
        ViewDataBinding binding = openHolder == null ? null : DataBindingUtil.getBinding(openHolder.itemView);

        // A row that is already closed needs no collapse, so the tapped row opens at once.
        if (binding == null || !getExpandableLayout(binding).isExpanded()) {
            return 0L;
        }

        getExpandableLayout(binding).toggle();
        return COLLAPSE_DELAY;
    }

    /**
     * Remembers the row that opens and, once it is open, scrolls the list so that it shows.
     */
    @Override
    public void expand(int position, long delay) {
        expandedPosition = position;
        parent.postDelayed(() -> {
            // If a later tap changed or cleared the open row during the wait, the scroll is
            // skipped; e.g. opening row 3 and tapping it again before the delay ends leaves
            // NO_POSITION, so no scroll runs.
            if (expandedPosition == position) {
                parent.smoothScrollToPosition(position);
            }
        }, delay);
    }

    /**
     * Scrolls the list to the row at position.
     */
    public void scrollTo(int position) {
        // NO_POSITION (-1), positions past the end and any position in an empty list are ignored.
        if (position >= 0 && position < getItemCount()) {
            parent.scrollToPosition(position);
        }
    }

    @Override
    public String formatMarks(String[] marks) {
        StringBuilder text = new StringBuilder();

        for (String mark : marks) {
            // e.g. marks {5, 4} give the coloured 5, a comma and a space, then the coloured 4; an
            // empty array gives an empty string.
            if (text.length() != 0) {
                text.append(", ");
            }

            text.append(formatSubject(mark));
        }

        return text.toString();
    }

    @Override
    public String formatSubject(String mark) {
        try {
            return AppHelper.formatMarkColor(mark);
        } catch (Exception e) {
            // A mark that does not start with a digit from 1 to 5, such as a pass, keeps the text
            // colour.
            return mark;
        }
    }
}
