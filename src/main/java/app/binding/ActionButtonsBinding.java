/*
 * Gives typed access to the views of a layout with a description text, a row of three buttons and
 * a root container, so callers reach them as fields instead of by view id. The subclass locates
 * the views and passes them to the protected constructor, which assigns each one to its final
 * field.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton downloadButton;

  @NonNull
  public final AppCompatButton keyButton;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatButton supportButton;

  @NonNull
  public final LinearLayoutCompat buttonsLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  protected ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton downloadButton, AppCompatButton keyButton, AppCompatButton supportButton,
      LinearLayoutCompat buttonsLayout, RelativeLayout rootLayout,
      AppCompatTextView descriptionText) {
    // _localFieldCount is the number of observable slots the base class reserves;
    // ActionButtonsBindingImpl passes 0 because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadButton = downloadButton;
    this.keyButton = keyButton;
    this.supportButton = supportButton;
    this.buttonsLayout = buttonsLayout;
    this.rootLayout = rootLayout;
    this.descriptionText = descriptionText;
  }
}
