/*
 * Base for list bindings that expose one RecyclerView and hold a ListViewModel. Only the subclass
 * decides how the model reaches the list, through setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import viewmodel.ListViewModel;

public abstract class AbstractRecyclerBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    /**
     * Stays null until a subclass's setViewModel assigns it.
     */
    protected ListViewModel viewModel;

    protected AbstractRecyclerBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * The subclass must assign viewModel and schedule a rebind.
     */
    public abstract void setViewModel(ListViewModel ViewModel);

}
