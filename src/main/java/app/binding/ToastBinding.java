/*
 * Gives typed access to a toast layout and its two text views, filled in by the subclass through
 * the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class ToastBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat toastLayout;

  @NonNull
  public final AppCompatTextView toastText;

  @NonNull
  public final AppCompatTextView toastText2;

  protected ToastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat toastLayout, AppCompatTextView toastText,
      AppCompatTextView toastText2) {
    // The subclass passes 0 for _localFieldCount, because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.toastLayout = toastLayout;
    this.toastText = toastText;
    this.toastText2 = toastText2;
  }
}
