/*
 * Holds a toolbar and its two title text views for callers. The base class first takes the root
 * view, then the constructor stores the three views that the implementation passes in from its
 * mapped view array.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarTitlesBinding extends ViewDataBinding {
    public final AppCompatTextView titleTv;
    public final AppCompatTextView titleScrollTv;
    public final Toolbar toolbar;

    protected ToolbarTitlesBinding(Object bindingComponent, View root_, int localFieldCount, AppCompatTextView appCompatTextView,
                                   AppCompatTextView scrollTitle, Toolbar toolbarView) {
        super(bindingComponent, root_, localFieldCount);
        this.titleTv = appCompatTextView;
        this.titleScrollTv = scrollTitle;
        this.toolbar = toolbarView;
    }

}
