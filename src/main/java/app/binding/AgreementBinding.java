/*
 * Holds the two views of the agreement layout. AgreementBindingImpl sets them once through the
 * protected constructor after it has mapped the view tree.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AgreementBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final TextView titleTextView;

    /**
     * The title view comes before the layout, the reverse of the field order. The types differ, so
     * a swap fails to compile.
     */
    protected AgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleTextView, LinearLayout contentLayout
    ) {
        // AgreementBindingImpl passes 0 local fields, because the layout observes no data.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTextView = titleTextView;
        this.contentLayout = contentLayout;
    }

}
