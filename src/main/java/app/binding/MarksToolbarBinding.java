/*
 * Holds the views of a marks toolbar, namely a spinner, a title text and the Toolbar itself,
 * together with a @Bindable Marks activity that layout expressions can read. A subclass implements
 * setActivity to store the activity. The three views are final and fixed at construction, assigned
 * in parameter order.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.wellenor.activity.Marks;

public abstract class MarksToolbarBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatSpinner spinner;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @Bindable
    protected Marks activity;

    protected MarksToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatSpinner spinner
        , AppCompatTextView titleText
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spinner = spinner;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    public abstract void setActivity(@Nullable Marks activity);
}
