package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenor.fragment.marks.TotalMarksFragment;
import viewmodel.ListViewModel;

/**
 * Base for the total marks screen. Its views are final and set once in the constructor; the view
 * model and fragment are left to the subclass setters.
 */
public abstract class TotalMarksBinding extends ViewDataBinding {

    public final AppCompatTextView averageText;
    public final RelativeLayout contentContainer;
    public final RecyclerView marksList;
    public final LinearLayout emptyContainer;
    public final LinearLayoutCompat summaryContainer;
    public final AppCompatTextView minText;
    public final AppCompatTextView maxText;
    public final AppCompatTextView countText;
    public final AppCompatTextView sumText;
    public final AppCompatTextView medianText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView footerText;
    public final AppCompatTextView hintText;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RelativeLayout placeholderLayout;
    public final AppCompatTextView footerTextView;

    protected ListViewModel viewModel;
    protected TotalMarksFragment fragment;

    /**
     * Eleven parameters are AppCompatTextView. Swapping two of them in a subclass call still
     * compiles but binds the wrong view, so keep arguments in exactly this order.
     */
    protected TotalMarksBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatTextView averageText
            , RelativeLayout contentContainer
            , RecyclerView marksList
            , LinearLayout emptyContainer
            , LinearLayoutCompat summaryContainer
            , AppCompatTextView minText
            , AppCompatTextView maxText
            , AppCompatTextView countText
            , AppCompatTextView sumText
            , AppCompatTextView medianText
            , AppCompatTextView titleText
            , AppCompatTextView subtitleText
            , AppCompatTextView footerText
            , AppCompatTextView hintText
            , ProgressBar progressBar
            , SwipeRefreshLayout swipeRefresh
            , RelativeLayout placeholderLayout
            , AppCompatTextView footerTextView
    ) {
        // localFieldCount goes to ViewDataBinding unchanged. It has to equal the number of local
        // field ids the subclass watches; EverydayMarksBindingImpl, for example, passes 8 for ids 0
        // to 7.
        super(bindingComponent, root, localFieldCount);
        this.averageText = averageText;
        this.contentContainer = contentContainer;
        this.marksList = marksList;
        this.emptyContainer = emptyContainer;
        this.summaryContainer = summaryContainer;
        this.minText = minText;
        this.maxText = maxText;
        this.countText = countText;
        this.sumText = sumText;
        this.medianText = medianText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.hintText = hintText;
        this.progressBar = progressBar;
        this.swipeRefresh = swipeRefresh;
        this.placeholderLayout = placeholderLayout;
        this.footerTextView = footerTextView;
    }

    public abstract void setViewModel(ListViewModel ViewModel);

    public abstract void setFragment(TotalMarksFragment Fragment);
}
