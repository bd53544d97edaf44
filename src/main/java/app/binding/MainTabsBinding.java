/*
 * Holds a tab strip, a ViewPager2 and the binding object of an included toolbar layout. Callers
 * reach the toolbar's views through toolbarBinding's own fields instead of looking them up again.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class MainTabsBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ToolbarBinding toolbarBinding;
    public final ViewPager2 pager;

    protected MainTabsBinding(Object bindingComponent, View root_, int localFieldCount, TabLayout tabLayout,
                              ToolbarBinding toolbarBinding, ViewPager2 viewPager2) {
        super(bindingComponent, root_, localFieldCount);
        this.tabLayout = tabLayout;
        this.toolbarBinding = toolbarBinding;
        this.pager = viewPager2;
    }

}
