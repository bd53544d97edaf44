/*
 * Declares the contract for a subcategory row binding: two views held as final fields plus four
 * bindable values that a subclass stores and turns into view updates. The setters for title,
 * loading, counter and enabled are abstract, so the subclass decides how each value reaches the
 * views. Only enabled can be read back, and this class never writes any of the four fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a diary subcategory row (layout_diary_subcategory) with four bindable variables.
 * All are boxed types, so null stays distinct from false or 0.
 */
public abstract class SubcategoryItemBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat statusLayout;

  @NonNull
  public final AppCompatTextView statusText;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Boolean mLoading;

  @Bindable
  protected Boolean mEnabled;

  @Bindable
  protected Integer mCounter;

  protected SubcategoryItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat statusLayout, AppCompatTextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusLayout = statusLayout;
    this.statusText = statusText;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setLoading(@Nullable Boolean loading);

  /**
   * This is the only getter. It returns mEnabled as stored, which is null until something assigns
   * it.
   */
  public Boolean getEnabled() {
    return mEnabled;
  }

  public abstract void setCounter(@Nullable Integer counter);

  public abstract void setEnabled(@Nullable Boolean enabled);
}
