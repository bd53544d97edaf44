/*
 * Declares the seven typed view references of a feedback history row. The generated subclass finds
 * the views in the inflated layout and hands them up through the constructor, and callers then
 * read these fields to fill the row.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

/**
 * A view holder with no variables. All seven views are final and set once, so a binding always
 * points at the views it was built from.
 */
public abstract class FeedbackHistoryItemBinding extends ViewDataBinding {

    public final LinearLayoutCompat infoLayout;

    public final AppCompatTextView titleText;

    public final LinearLayoutCompat statusLayout;

    public final AppCompatTextView dateText;

    public final AppCompatTextView themeText;

    public final AppCompatTextView rubricText;

    public final AppCompatTextView subjectText;

    /**
     * Each argument must match the view type at the index the subclass maps.
     */
    protected FeedbackHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayoutCompat infoLayout, AppCompatTextView titleText,
        LinearLayoutCompat statusLayout, AppCompatTextView dateText, AppCompatTextView themeText,
        AppCompatTextView rubricText, AppCompatTextView subjectText) {
        // The base keeps the binding component, the root view and the count of observed local
        // fields. The subclass passes 0 for that count, so this row registers no observers.
        super(_bindingComponent, _root, _localFieldCount);
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.statusLayout = statusLayout;
        this.dateText = dateText;
        this.themeText = themeText;
        this.rubricText = rubricText;
        this.subjectText = subjectText;
    }
}
