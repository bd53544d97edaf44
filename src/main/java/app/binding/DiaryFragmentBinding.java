/*
 * Declares the typed view handles and the three bound variables for a diary screen layout, and
 * leaves the binding logic to a concrete subclass. Each view arrives through the constructor, and
 * the final fields keep it for the binding's lifetime. The fragment, adapter model and list view
 * model live in protected fields that only a subclass fills, through the abstract setters it must
 * implement.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenor.fragment.DiaryFragment;

import viewmodel.DateViewModel;
import viewmodel.ListViewModel;

public abstract class DiaryFragmentBinding extends ViewDataBinding {

    /**
     * Protected so the implementing subclass can store these and read them when it writes to the
     * views; nothing in this class assigns them.
     */
    protected DateViewModel mAdapterModel;
    protected DiaryFragment mFragment;
    protected ListViewModel mViewModel;

    public final AppCompatImageView emptyIcon;
    public final RelativeLayout contentLayout;
    public final AppCompatTextView titleView;
    public final AppCompatTextView dateView;
    public final RelativeLayout listLayout;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout refreshLayout;
    public final RelativeLayout errorLayout;
    public final RelativeLayout emptyLayout;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its table of observed objects
     * from it. The views are stored without checks, so the caller must pass the ones already
     * located under root.
     */
    protected DiaryFragmentBinding(
            Object bindingComponent, View root, int localFieldCount,
            AppCompatImageView emptyIcon,
            RelativeLayout contentLayout,
            AppCompatTextView titleView,
            AppCompatTextView dateView,
            RelativeLayout listLayout,
            RecyclerView recyclerView,
            ProgressBar progressBar,
            SwipeRefreshLayout refreshLayout,
            RelativeLayout errorLayout,
            RelativeLayout emptyLayout) {
                super(bindingComponent, root, localFieldCount);
                this.emptyIcon = emptyIcon;
                this.contentLayout = contentLayout;
                this.titleView = titleView;
                this.dateView = dateView;
                this.listLayout = listLayout;
                this.recyclerView = recyclerView;
                this.progressBar = progressBar;
                this.refreshLayout = refreshLayout;
                this.errorLayout = errorLayout;
                this.emptyLayout = emptyLayout;
    }

    /**
     * All three setters are abstract, so the subclass decides how each value reaches the views.
     */
    public abstract void setFragment(DiaryFragment fragment);

    public abstract void setAdapterModel(DateViewModel model);

    public abstract void setViewModel(ListViewModel viewModel);
}
