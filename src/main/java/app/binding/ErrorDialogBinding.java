/*
 * Holds typed references to an error dialog's button and message text view. The base data-binding
 * class receives the root view through the same constructor call.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ErrorDialogBinding extends ViewDataBinding {
    public final MaterialButton errorButton;
    public final AppCompatTextView messageTv;

    /**
     * Subclasses pass views already found in the inflated layout, and the fields are final, so a
     * binding instance keeps the same two views for its whole life.
     */
    protected ErrorDialogBinding(Object bindingComponent, View root_, int localFieldCount, MaterialButton errorButton, AppCompatTextView messageTextView) {
        super(bindingComponent, root_, localFieldCount);
        this.errorButton = errorButton;
        this.messageTv = messageTextView;
    }

}
