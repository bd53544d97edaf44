/*
 * Abstract binding for a trip item row that exposes a content layout and three text views as
 * public final fields. A subclass locates the views and passes them to the constructor, which
 * hands the component, root and local field count to ViewDataBinding before storing each view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class TtcTripItemBinding extends ViewDataBinding {

    public final LinearLayoutCompat contentLayout;
    public final TextView placeText;
    public final TextView operationDateText;
    public final TextView billText;

    /**
     * operationDateText comes before placeText here, the reverse of the field order. Both
     * are TextViews, so a swap compiles without error.
     */
    protected TtcTripItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayoutCompat contentLayout, TextView operationDateText
        , TextView placeText, TextView billText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.placeText = placeText;
        this.operationDateText = operationDateText;
        this.billText = billText;
    }

}
