/*
 * Holds final references to the views of a feedback history screen: an empty-state text, a list
 * and its container. It also declares setters for two binding variables, a list view model and the
 * owning fragment, which a concrete subclass must implement. The constructor passes its first
 * three arguments to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellenor.fragment.feedback.FeedbackHistoryFragment;
import viewmodel.ListViewModel;

public abstract class FeedbackHistoryBinding extends ViewDataBinding {

    public final AppCompatTextView emptyTextView;
    public final RecyclerView feedbackList;
    public final RelativeLayout listContainer;

    /**
     * Protected so that a subclass implementing the setters can keep the values it receives. No
     * code in this class assigns these fields.
     */
    protected ListViewModel viewModel;
    protected FeedbackHistoryFragment fragment;

    protected FeedbackHistoryBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatTextView emptyTextView
            , RecyclerView feedbackList
            , RelativeLayout listContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyTextView = emptyTextView;
        this.feedbackList = feedbackList;
        this.listContainer = listContainer;
    }

    public abstract void setViewModel(ListViewModel ViewModel);

    public abstract void setFragment(FeedbackHistoryFragment Fragment);
}
