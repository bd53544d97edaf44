/*
 * Holds final references to every view of a total-marks screen, including nine numbered period
 * labels, a list, a progress bar and a swipe-to-refresh layout. It also declares setters for a
 * list view model and a fragment, which subclasses must implement. The constructor hands the
 * binding component, root and local field count to ViewDataBinding and then stores each view, so
 * no field changes after construction.
 */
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

public abstract class TotalMarksBinding extends ViewDataBinding {

    public final AppCompatTextView averageText;
    public final RelativeLayout headerLayout;
    public final RecyclerView marksList;
    public final LinearLayout periodsContainer;
    public final LinearLayoutCompat trimestersContainer;
    /**
     * The nine period labels are separate fields rather than an array. Code that addresses a
     * period by number must pick the matching field itself, and the constructor takes the labels
     * in order 1 to 9 right after trimestersContainer.
     */
    public final AppCompatTextView period1Text;
    public final AppCompatTextView period2Text;
    public final AppCompatTextView period3Text;
    public final AppCompatTextView period4Text;
    public final AppCompatTextView period5Text;
    public final AppCompatTextView period6Text;
    public final AppCompatTextView period7Text;
    public final AppCompatTextView period8Text;
    public final AppCompatTextView period9Text;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RelativeLayout placeholderLayout;
    public final AppCompatTextView subjectText;

    /**
     * Protected storage for the binding variables. Nothing in this class writes them, so they stay
     * null unless a subclass assigns them.
     */
    protected ListViewModel viewModel;
    protected TotalMarksFragment fragment;

    protected TotalMarksBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatTextView averageText
            , RelativeLayout headerLayout
            , RecyclerView marksList
            , LinearLayout periodsContainer
            , LinearLayoutCompat trimestersContainer
            , AppCompatTextView period1Text
            , AppCompatTextView period2Text
            , AppCompatTextView period3Text
            , AppCompatTextView period4Text
            , AppCompatTextView period5Text
            , AppCompatTextView period6Text
            , AppCompatTextView period7Text
            , AppCompatTextView period8Text
            , AppCompatTextView period9Text
            , ProgressBar progressBar
            , SwipeRefreshLayout swipeRefresh
            , RelativeLayout placeholderLayout
            , AppCompatTextView subjectText
    ) {
        // localFieldCount goes to ViewDataBinding unchanged. It has to equal the number of local
        // field ids the subclass watches; EverydayMarksBindingImpl, for example, passes 8 for ids 0
        // to 7.
        super(bindingComponent, root, localFieldCount);
        // Each argument is stored in the field of the same name. Many arguments share a type, such
        // as the nine period labels or the two RelativeLayouts, so a swapped argument still
        // compiles but binds the wrong view.
        this.averageText = averageText;
        this.headerLayout = headerLayout;
        this.marksList = marksList;
        this.periodsContainer = periodsContainer;
        this.trimestersContainer = trimestersContainer;
        this.period1Text = period1Text;
        this.period2Text = period2Text;
        this.period3Text = period3Text;
        this.period4Text = period4Text;
        this.period5Text = period5Text;
        this.period6Text = period6Text;
        this.period7Text = period7Text;
        this.period8Text = period8Text;
        this.period9Text = period9Text;
        this.progressBar = progressBar;
        this.swipeRefresh = swipeRefresh;
        this.placeholderLayout = placeholderLayout;
        this.subjectText = subjectText;
    }

    /**
     * Takes the same ListViewModel type as FeedbackHistoryBinding's setter, so both screens are
     * driven by one view model class.
     */
    public abstract void setViewModel(ListViewModel ViewModel);

    public abstract void setFragment(TotalMarksFragment Fragment);
}
