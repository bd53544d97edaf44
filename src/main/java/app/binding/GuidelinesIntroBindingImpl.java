/*
 * Connects the intro layout's inflated views to the fields of GuidelinesIntroBinding and runs a
 * binding pass that has nothing to set, because the layout uses no variables or observable data. A
 * static table gives each view id a slot in a 24-entry array. mapBindings fills that array from
 * the root, and the private constructor casts each slot into its field. The only state is one
 * dirty bit: invalidateAll sets it, hasPendingBindings reports it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

public class GuidelinesIntroBindingImpl extends GuidelinesIntroBinding  {
  /**
   * There are no included layouts, so null goes to mapBindings.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers must be unique and below 24, the array size passed to mapBindings; slot 0 is
    // kept for the root layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline_text_head_1, 1);
    sViewsWithIds.put(R.id.guideline_text_link_1, 2);
    sViewsWithIds.put(R.id.guideline_text_head_2, 3);
    sViewsWithIds.put(R.id.guideline_text_link_2, 4);
    sViewsWithIds.put(R.id.guideline_button_top, 5);
    sViewsWithIds.put(R.id.guideline_button_bot, 6);
    sViewsWithIds.put(R.id.text_head_1, 7);
    sViewsWithIds.put(R.id.view5, 8);
    sViewsWithIds.put(R.id.button_watch_1, 9);
    sViewsWithIds.put(R.id.guideline_icon_top_1, 10);
    sViewsWithIds.put(R.id.guideline_icon_bot_1, 11);
    sViewsWithIds.put(R.id.guideline_icon_left_1, 12);
    sViewsWithIds.put(R.id.icon_1, 13);
    sViewsWithIds.put(R.id.appCompatTextView, 14);
    sViewsWithIds.put(R.id.text_head_2, 15);
    sViewsWithIds.put(R.id.button_watch_2, 16);
    sViewsWithIds.put(R.id.guideline_icon_top_2, 17);
    sViewsWithIds.put(R.id.guideline_icon_bot_2, 18);
    sViewsWithIds.put(R.id.guideline_icon_left_2, 19);
    sViewsWithIds.put(R.id.appCompatImageView3, 20);
    sViewsWithIds.put(R.id.appCompatTextView2, 21);
    sViewsWithIds.put(R.id.view3, 22);
    sViewsWithIds.put(R.id.button_additional, 23);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  // dirty flags
  private long mDirtyFlags = -1L;

  public GuidelinesIntroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Delegating lets mapBindings walk the view tree and fill the array before the private
    // constructor reads it and calls super.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  private GuidelinesIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast by index, so this order must match the parameter order of
    // GuidelinesIntroBinding; for example, slot 1 (guideline_text_head_1) becomes
    // firstHeadGuideline and slot 14 (appCompatTextView) becomes firstLink.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[20]
        , (AppCompatTextView) bindings[14]
        , (AppCompatTextView) bindings[21]
        , (AppCompatButton) bindings[23]
        , (ConstraintLayout) bindings[9]
        , (ConstraintLayout) bindings[16]
        , (Guideline) bindings[6]
        , (Guideline) bindings[5]
        , (Guideline) bindings[11]
        , (Guideline) bindings[18]
        , (Guideline) bindings[12]
        , (Guideline) bindings[19]
        , (Guideline) bindings[10]
        , (Guideline) bindings[17]
        , (Guideline) bindings[1]
        , (Guideline) bindings[3]
        , (Guideline) bindings[2]
        , (Guideline) bindings[4]
        , (AppCompatImageView) bindings[13]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[15]
        , (View) bindings[22]
        , (View) bindings[8]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The root's tag is cleared, and then setRootTag marks the root with this binding so the
    // binding can be looked up from the view later.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the single dirty bit and requests a rebind, so a first pass is scheduled even though it
    // has nothing to bind.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Stays nonzero from invalidateAll until executeBindings runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the field count is 0), so no change can ever mark
    // anything dirty.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared, so every id is rejected with false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flag, since no view here depends on bound data.
      mDirtyFlags = 0;
    }
  }
}
