/*
 * Groups a title text with three nested MarkBinding objects, one for each button slot, so each
 * button's views and variables are reached through its own binding. It declares no variables of
 * its own, and the three nested bindings are fixed at construction.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class StatsButtonsBinding extends ViewDataBinding {

    @NonNull
    public final MarkBinding firstButton;

    @NonNull
    public final MarkBinding secondButton;

    @NonNull
    public final MarkBinding thirdButton;

    @NonNull
    public final AppCompatTextView titleText;

    protected StatsButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MarkBinding firstButton
        , MarkBinding secondButton
        , MarkBinding thirdButton
        , AppCompatTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.titleText = titleText;
    }
}
