/*
 * Holds references to the views of one screen: an icon, header, empty, status and time texts, a
 * LinearLayout, a RecyclerView, a SwipeRefreshLayout, two progress bars, a map container and
 * eleven guidelines. It also declares three bindable variables. The constructor only stores the
 * views it is given. Binding the variables to those views is left to a subclass, which receives
 * them through the three abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenor.fragment.ttc.TTCMainFragment;

public abstract class TtcMainBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final Guideline topGuideline;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final Guideline middleGuideline;
    @NonNull
    public final AppCompatTextView headerText;
    @NonNull
    public final Guideline leftGuideline;
    @NonNull
    public final Guideline rightGuideline;
    @NonNull
    public final Guideline bottomGuideline;
    @NonNull
    public final RecyclerView stopList;
    @NonNull
    public final ProgressBar secondaryLoadingBar;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final Guideline sideGuideline;
    @NonNull
    public final RelativeLayout mapContainer;
    @NonNull
    public final Guideline mapGuideline;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final Guideline statusGuideline;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final Guideline timeGuideline;
    @NonNull
    public final Guideline footerGuideline;
    @NonNull
    public final Guideline bottomEdgeGuideline;
    /**
     * Each stays null until its setter runs. stopViewModel holds a BillViewModel.
     */
    protected viewmodel.TtcViewModel ttcViewModel;
    /**
     * Both this field and stopViewModel are protected, so the subclass can read them while
     * binding.
     */
    protected TTCMainFragment fragment;
    protected viewmodel.BillViewModel stopViewModel;

    /**
     * Takes twenty-two views in a fixed order. Many parameters share a type, so the subclass must
     * pass them in exactly this order; a swapped pair of guidelines or text views would still
     * compile.
     */
    protected TtcMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView iconImage, LinearLayout listContainer, ProgressBar loadingBar
        , Guideline topGuideline, TextView emptyText, Guideline middleGuideline
        , AppCompatTextView headerText, Guideline leftGuideline, Guideline rightGuideline
        , Guideline bottomGuideline, RecyclerView stopList, ProgressBar secondaryLoadingBar
        , SwipeRefreshLayout refreshLayout, Guideline sideGuideline, RelativeLayout mapContainer
        , Guideline mapGuideline, TextView statusText, Guideline statusGuideline
        , TextView timeText, Guideline timeGuideline, Guideline footerGuideline
        , Guideline bottomEdgeGuideline
    ) {
        // The local field count tells ViewDataBinding how many observable slots the subclass will
        // use.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.listContainer = listContainer;
        this.loadingBar = loadingBar;
        this.topGuideline = topGuideline;
        this.emptyText = emptyText;
        this.middleGuideline = middleGuideline;
        this.headerText = headerText;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.bottomGuideline = bottomGuideline;
        this.stopList = stopList;
        this.secondaryLoadingBar = secondaryLoadingBar;
        this.refreshLayout = refreshLayout;
        this.sideGuideline = sideGuideline;
        this.mapContainer = mapContainer;
        this.mapGuideline = mapGuideline;
        this.statusText = statusText;
        this.statusGuideline = statusGuideline;
        this.timeText = timeText;
        this.timeGuideline = timeGuideline;
        this.footerGuideline = footerGuideline;
        this.bottomEdgeGuideline = bottomEdgeGuideline;
    }
    /**
     * Each setter accepts null, as annotated; what a change triggers is decided by the
     * implementing subclass.
     */
    public abstract void setTtcViewModel(@Nullable viewmodel.TtcViewModel ttcViewModel);
    public abstract void setFragment(@Nullable TTCMainFragment fragment);
    public abstract void setStopViewModel(@Nullable viewmodel.BillViewModel stopViewModel);
}
