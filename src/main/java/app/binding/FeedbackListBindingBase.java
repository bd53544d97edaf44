/*
 * Declares the view references and binding variables for a list screen with a refresh layout, a
 * RecyclerView, a retry button and a progress layout. The constructor passes the binding
 * component, root view and local field count to ViewDataBinding and stores the six views. The
 * three binding variables are written only through the abstract setters, which a concrete subclass
 * implements, so this class defines their types and nothing else.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenor.fragment.feedback.FeedbackListFragment;
import com.google.android.material.button.MaterialButton;

public abstract class FeedbackListBindingBase extends ViewDataBinding {

    public final RelativeLayout container;

    public final AppCompatTextView titleText;

    public final RecyclerView recyclerView;

    public final MaterialButton retryButton;

    /**
     * This class never assigns it, so it stays null until a subclass setter stores a value.
     */
    protected viewmodel.TtcViewModel mViewModel;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * This is the fragment that hosts the list. It is exposed to subclasses so that they can bind
     * expressions against it.
     */
    protected FeedbackListFragment mFragment;

    public final RelativeLayout progressLayout;

    /**
     * This is a separate variable from mViewModel, and it carries the view model for a single
     * feedback item.
     */
    protected viewmodel.FeedbackItemViewModel mItemViewModel;

    protected FeedbackListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout container, AppCompatTextView titleText, RecyclerView recyclerView,
        MaterialButton retryButton, SwipeRefreshLayout refreshLayout, RelativeLayout progressLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.container = container;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.retryButton = retryButton;
        this.refreshLayout = refreshLayout;
        this.progressLayout = progressLayout;
    }

    public abstract void setViewModel(viewmodel.TtcViewModel ViewModel);

    public abstract void setFragment(FeedbackListFragment Fragment);

    public abstract void setItemViewModel(viewmodel.FeedbackItemViewModel ItemViewModel);
}
