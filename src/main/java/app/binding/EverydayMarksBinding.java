/*
 * Declares the binding for the everyday marks screen that a generated subclass fills in. The
 * subclass resolves the views from the layout, and they are held here as final public fields. It
 * also stores and binds three variables, the fragment, the list view model and the filter state,
 * through the abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenor.fragment.marks.EverydayMarksFragment;

import viewmodel.ListViewModel;
import viewmodel.MarksFilterState;

public abstract class EverydayMarksBinding extends ViewDataBinding {

    // views
    public final AppCompatTextView emptyText;
    public final RecyclerView recyclerView;
    public final RelativeLayout contentLayout;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RelativeLayout headerLayout;
    public final AppCompatSpinner filterSpinner;
    /** The name the everyday marks screen reads the filter spinner by. */
    public final AppCompatSpinner subjectSpinner;
    // variables
    protected EverydayMarksFragment fragment;
    protected ListViewModel viewModel;
    protected MarksFilterState filterState;

    protected EverydayMarksBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView emptyText
        , RecyclerView recyclerView
        , RelativeLayout contentLayout
        , ProgressBar progressBar
        , SwipeRefreshLayout swipeRefresh
        , RelativeLayout headerLayout
        , AppCompatSpinner filterSpinner
    ) {
        // The local field count tells the base class how many observable slots the subclass may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.swipeRefresh = swipeRefresh;
        this.headerLayout = headerLayout;
        this.filterSpinner = filterSpinner;
        // subjectSpinner is not a separate view but the same object as filterSpinner, so anything
        // done through one name is seen through the other.
        this.subjectSpinner = filterSpinner;
    }
    /**
     * Each setter is implemented by the subclass, which stores the value in the matching protected
     * field and binds it.
     */
    public abstract void setFragment(EverydayMarksFragment fragment);
    public abstract void setViewModel(ListViewModel viewModel);
    public abstract void setFilterState(MarksFilterState filterState);
}
