/*
 * Base binding type for the settings phones screen, holding typed references to its title, list,
 * progress bar, refresh layout and empty-state views. It also holds the view model and fragment
 * that a subclass stores through the two abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenor.fragment.settings.SettingsPhonesFragment;

import viewmodel.ListViewModel;

public abstract class SettingsPhonesBinding extends ViewDataBinding {
    public final AppCompatTextView emptyText;
    public final RelativeLayout emptyContainer;
    public final AppCompatTextView titleText;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    protected ListViewModel viewModel;
    protected SettingsPhonesFragment fragment;

    /**
     * Parameters are positional, and two share the AppCompatTextView type, so swapping title and
     * emptyText compiles but binds the wrong views. The container parameter is stored as
     * refreshLayout.
     */
    protected SettingsPhonesBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatTextView title, RecyclerView recyclerView, ProgressBar progressBar,
            SwipeRefreshLayout container, RelativeLayout emptyContainer, AppCompatTextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.emptyText = emptyText;
        this.emptyContainer = emptyContainer;
        this.titleText = title;
        this.refreshLayout = container;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(ListViewModel viewModel);

    public abstract void setFragment(SettingsPhonesFragment fragment);
}
