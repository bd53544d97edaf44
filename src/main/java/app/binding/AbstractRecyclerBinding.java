package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.ListViewModel;

/**
 * Base for layouts built around one RecyclerView fed by a ListViewModel.
 */
public abstract class AbstractRecyclerBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    protected ListViewModel mViewModel;

    protected AbstractRecyclerBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * The subclass must assign mViewModel and schedule a rebind.
     */
    public abstract void setViewModel(ListViewModel ViewModel);

}
