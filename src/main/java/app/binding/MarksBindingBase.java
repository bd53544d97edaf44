/*
 * Declares the views and binding variables for the marks layout: an app bar, a banner image, a
 * ViewPager2, a coordinator root, tabs and a nested toolbar binding. Concrete subclasses build it
 * from the mapped views and implement the two variable setters.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.wellenor.activity.Marks;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class MarksBindingBase extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final AppCompatImageView bannerImage;

    public final ViewPager2 marksPager;

    public final CoordinatorLayout root;

    public final TabLayout tabs;

    /**
     * This field is written only by the subclass implementation of setMarks and starts as null.
     */
    protected Marks marks;

    /**
     * Like marks, this is filled in through the abstract setter and is null until then.
     */
    protected viewmodel.MarksViewModel viewModel;

    /**
     * This is the included toolbar's own binding object, typed as MarksToolbarBinding, rather than
     * a view.
     */
    public final MarksToolbarBinding toolbar;

    protected MarksBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, AppCompatImageView bannerImage, ViewPager2 marksPager,
        CoordinatorLayout root, TabLayout tabs, MarksToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.bannerImage = bannerImage;
        this.marksPager = marksPager;
        this.root = root;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    public abstract void setMarks(Marks marks);

    public abstract void setViewModel(viewmodel.MarksViewModel viewModel);
}
