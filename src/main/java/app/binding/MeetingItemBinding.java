/*
 * Holds the six views of a meeting row as final public fields, set once by the constructor that a
 * subclass calls with the views it has found. The super call hands the binding component, root and
 * observed-field count to ViewDataBinding before any field is assigned, and the class adds no
 * binding logic of its own.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Base exposing the views of a meeting row. The fields are fixed at construction and never
 * reassigned.
 */
public abstract class MeetingItemBinding extends ViewDataBinding {

    public final LinearLayoutCompat answerLayout;
    public final AppCompatTextView answerText;
    public final AppCompatTextView attachmentText;
    public final AppCompatTextView dateText;
    public final LinearLayoutCompat attachmentLayout;
    public final AppCompatTextView statusText;

    /**
     * Arguments are taken in parameter order, which differs from the field order. Callers must
     * pass them in exactly this order, or two views of the same type are silently swapped.
     */
    protected MeetingItemBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayoutCompat answerLayout
        , AppCompatTextView answerText
        , AppCompatTextView attachmentText
        , AppCompatTextView dateText
        , LinearLayoutCompat attachmentLayout
        , AppCompatTextView statusText
    ) {
        // The base class receives localFieldCount as given, so a subclass that passes 0 observes
        // nothing.
        super(bindingComponent, root, localFieldCount);
        this.answerLayout = answerLayout;
        this.answerText = answerText;
        this.attachmentText = attachmentText;
        this.dateText = dateText;
        this.attachmentLayout = attachmentLayout;
        this.statusText = statusText;
    }

}
