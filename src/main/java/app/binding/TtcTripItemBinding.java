package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class TtcTripItemBinding extends ViewDataBinding {

    public final LinearLayoutCompat marksLinearLayout;
    public final TextView markTotalTextView;
    public final TextView subjectTextView;
    public final TextView teacherTextView;

    /**
     * subjectTextView comes before markTotalTextView here, the reverse of the field order. Both
     * are TextViews, so a swap compiles without error.
     */
    protected TtcTripItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayoutCompat marksLinearLayout, TextView subjectTextView
        , TextView markTotalTextView, TextView teacherTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.marksLinearLayout = marksLinearLayout;
        this.markTotalTextView = markTotalTextView;
        this.subjectTextView = subjectTextView;
        this.teacherTextView = teacherTextView;
    }

}
