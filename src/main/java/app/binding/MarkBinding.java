/*
 * Gives typed access to a mark layout's field view and two text views, which the subclass locates
 * and passes to the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class MarkBinding extends ViewDataBinding {
  @NonNull
  public final View markField;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView markText;

  protected MarkBinding(Object _bindingComponent, View _root, int _localFieldCount, View markField,
      AppCompatTextView nameText, AppCompatTextView markText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.markField = markField;
    this.nameText = nameText;
    this.markText = markText;
  }
}
