/*
 * Serves as an abstract base for a diary binding that has a marks text view, an expandable details
 * layout, a list, a name text view and a totals layout. The subclass passes these views in through
 * the constructor and they stay final. It also holds a ListViewModel.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.cachapa.expandablelayout.ExpandableLayout;

import viewmodel.ListViewModel;

public abstract class ExpandableDiaryBinding extends ViewDataBinding {

    public final AppCompatTextView markTextView;
    public final ExpandableLayout detailsLayout;
    public final RecyclerView recyclerView;
    public final AppCompatTextView nameTextView;
    public final LinearLayoutCompat totalsLayout;
    protected ListViewModel viewModel;

    protected ExpandableDiaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView markTextView, ExpandableLayout detailsLayout
        , RecyclerView recyclerView, AppCompatTextView nameTextView
        , LinearLayoutCompat totalsLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.markTextView = markTextView;
        this.detailsLayout = detailsLayout;
        this.recyclerView = recyclerView;
        this.nameTextView = nameTextView;
        this.totalsLayout = totalsLayout;
    }
    /**
     * A concrete binding must implement setViewModel, which is expected to store the value in
     * viewModel.
     */
    public abstract void setViewModel(ListViewModel ViewModel);

}
