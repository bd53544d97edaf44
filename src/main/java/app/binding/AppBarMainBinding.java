/*
 * Declares the views of the main menu app bar layout and its activity and view model variables.
 * AppBarMainBindingImpl fills these and observes them. The constructor stores each view once, and
 * the implementation defines the abstract setters; setting the view model there triggers a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.wellenor.activity.MainMenu;

import viewmodel.MainMenuViewModel;

/**
 * Main menu views plus activity and view model variables. bottomBar is an included binding, not a
 * view.
 */
public abstract class AppBarMainBinding extends ViewDataBinding {
    public final RelativeLayout contentLayout;
    public final MainMenuBinding bottomBar;
    public final ViewPager2 pager;
    public final CoordinatorLayout coordinatorLayout;
    public final Toolbar toolbar;
    /**
     * Stored by the implementation without a rebind, since nothing bound in the layout reads it.
     */
    protected MainMenu activity;
    /**
     * Its drawerOpen and menuContainerHeight values decide the heights of contentLayout and pager.
     */
    protected MainMenuViewModel viewModel;

    /**
     * bottomBar is the included MainMenuBinding. Here coordinatorLayout comes before pager.
     */
    protected AppBarMainBinding(Object bindingComponent, View root, int localFieldCount,
            RelativeLayout contentLayout, MainMenuBinding bottomBar, CoordinatorLayout coordinatorLayout,
            ViewPager2 pager, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.bottomBar = bottomBar;
        this.coordinatorLayout = coordinatorLayout;
        this.pager = pager;
        this.toolbar = toolbar;
    }

    public abstract void setActivity(MainMenu activity);

    public abstract void setViewModel(MainMenuViewModel viewModel);
}
