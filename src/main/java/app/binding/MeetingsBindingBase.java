/*
 * Declares the view references and binding variables for a list screen made of an empty-state
 * text, a RecyclerView, a progress bar and a refresh layout inside a container. The constructor
 * forwards the binding component, root view and local field count to ViewDataBinding and stores
 * the five views. The view model and fragment are written only through the abstract setters that a
 * concrete subclass implements.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenor.fragment.MeetingsFragment;

public abstract class MeetingsBindingBase extends ViewDataBinding {

    public final AppCompatTextView emptyText;

    public final RecyclerView recyclerView;

    public final ProgressBar progressBar;

    /**
     * The type here is the general ListViewModel, not a meetings-specific class, and it stays null
     * until setViewModel is implemented and called.
     */
    protected viewmodel.ListViewModel mViewModel;

    /**
     * This is the hosting fragment, made available to subclass binding expressions, and it is null
     * until setFragment runs.
     */
    protected MeetingsFragment mFragment;

    public final SwipeRefreshLayout refreshLayout;

    public final RelativeLayout container;

    protected MeetingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView emptyText, RecyclerView recyclerView, ProgressBar progressBar,
        SwipeRefreshLayout refreshLayout, RelativeLayout container
        ) {
        // The local field count is passed on unchanged, so the subclass decides how many
        // observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount
            );
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.container = container;
    }

    public abstract void setViewModel(viewmodel.ListViewModel ViewModel);

    public abstract void setFragment(MeetingsFragment Fragment);
}
