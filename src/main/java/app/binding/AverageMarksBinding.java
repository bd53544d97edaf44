/*
 * Holds typed references to the views of a list screen of average marks: an empty-state text, a
 * RecyclerView, a progress bar, a swipe-to-refresh wrapper and a content layout. A subclass passes
 * the views to the constructor and implements setFragment and setData, which fill the two
 * @Bindable fields that layout expressions read.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import viewmodel.ListViewModel;

import com.wellenor.fragment.marks.AverageMarksFragment;

public abstract class AverageMarksBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RelativeLayout contentLayout;

    @Bindable
    protected AverageMarksFragment mFragment;
    @Bindable
    protected ListViewModel mData;

    /**
     * The RelativeLayout passed as root is kept as contentLayout. _root is the binding's own root
     * view and goes to the base class, and _localFieldCount is the number of observable fields the
     * subclass tracks.
     */
    protected AverageMarksBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView emptyText
        , RecyclerView recyclerView
        , ProgressBar progressBar
        , SwipeRefreshLayout swipeRefresh
        , RelativeLayout root
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.swipeRefresh = swipeRefresh;
        this.contentLayout = root;
    }

    public abstract void setFragment(@Nullable AverageMarksFragment fragment);

    public abstract void setData(@Nullable ListViewModel data);
}
