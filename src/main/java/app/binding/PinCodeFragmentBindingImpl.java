/*
 * Binds a PIN code screen to a PinCodeViewModel. Four LiveData values (counter, subtitle, loading
 * and pin) are observed through local field slots 0 to 3, and each change sets its own dirty bit.
 * executeBindings takes a snapshot of the bits and clears them, recomputes only the values whose
 * bits are set, writes the title, the visibilities and the four digit images, and then runs the
 * four included keyboard-row bindings. The submit text's click goes through ButtonClickListener to
 * onClick, which calls cancelAuth on the current fragment. The bits are 0x1 counter, 0x2 subtitle,
 * 0x4 loading, 0x8 pin, 0x10 view model, 0x20 fragment and 0x40 full invalidation.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.wellenor.R;
import com.wellenor.fragment.esia.EsiaPinCodeFragment;
import com.wellenor.help.custom_view.SquareImageView;

import callback.ButtonClickListener;
import viewmodel.BindingAdapters;
import viewmodel.PinCodeViewModel;

public class PinCodeFragmentBindingImpl extends PinCodeFragmentBinding implements ButtonClickListener.ClickHandler {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 8 (keyboardTop) holds four includes of esia_keyboard_row, which take slots 10 to 13; 18
    // is the size of the whole binding array.
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    sIncludes.setIncludes(8, new String[]{"esia_keyboard_row", "esia_keyboard_row", "esia_keyboard_row", "esia_keyboard_row"}, new int[]{10, 11, 12, 13}, new int[]{R.layout.esia_keyboard_row, R.layout.esia_keyboard_row, R.layout.esia_keyboard_row, R.layout.esia_keyboard_row});
    sViewsWithIds = new SparseIntArray();
    // Views that have ids but no bound values take slots 14 to 17, after the included rows.
    sViewsWithIds.put(R.id.guideline1, 14);
    sViewsWithIds.put(R.id.guideline2, 15);
    sViewsWithIds.put(R.id.guideline3, 16);
    sViewsWithIds.put(R.id.pinStateLL, 17);
  }
  // views
  @NonNull
  private final SquareImageView digitOneImage;
  @NonNull
  private final SquareImageView digitTwoImage;
  @NonNull
  private final SquareImageView digitThreeImage;
  @NonNull
  private final SquareImageView digitFourImage;
  /**
   * There is one binding per included keyboard row, and each keeps its own dirty state, so the
   * lifecycle owner, the pending check, invalidation and the binding pass are all forwarded to
   * each of the four.
   */
  @NonNull
  private final BaseViewBinding keyboardRow1;
  @NonNull
  private final BaseViewBinding keyboardRow2;
  @NonNull
  private final BaseViewBinding keyboardRow3;
  @NonNull
  private final BaseViewBinding keyboardRow4;
  // listeners
  private final View.OnClickListener clickListener;
  // dirty flags
  private long mDirtyFlags = -1L;

  public PinCodeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private PinCodeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of observable field slots, one per LiveData handled in onFieldChange;
    // the remaining arguments are cast by index and must follow the parameter order of
    // PinCodeFragmentBinding.
    super(bindingComponent, root, 4
        , (Guideline) bindings[14]
        , (Guideline) bindings[15]
        , (Guideline) bindings[16]
        , (LinearLayoutCompat) bindings[8]
        , (ConstraintLayout) bindings[2]
        , (LinearLayoutCompat) bindings[17]
        , (ProgressBar) bindings[1]
        , (AppCompatTextView) bindings[9]
        , (RelativeLayout) bindings[0]
        , (AppCompatTextView) bindings[3]
        );
    // Clears the layout tags of the views that take part in binding, now that the array already
    // holds references to them.
    this.keyboardTop.setTag(null);
    this.digitOneImage = (SquareImageView) bindings[4];
    this.digitOneImage.setTag(null);
    this.digitTwoImage = (SquareImageView) bindings[5];
    this.digitTwoImage.setTag(null);
    this.digitThreeImage = (SquareImageView) bindings[6];
    this.digitThreeImage.setTag(null);
    this.digitFourImage = (SquareImageView) bindings[7];
    this.digitFourImage.setTag(null);
    this.keyboardRow1 = (BaseViewBinding) bindings[10];
    // Registers the included row as a child binding of this one.
    setContainedBinding(this.keyboardRow1);
    this.keyboardRow2 = (BaseViewBinding) bindings[11];
    setContainedBinding(this.keyboardRow2);
    this.keyboardRow3 = (BaseViewBinding) bindings[12];
    setContainedBinding(this.keyboardRow3);
    this.keyboardRow4 = (BaseViewBinding) bindings[13];
    setContainedBinding(this.keyboardRow4);
    this.keyboardContainer.setTag(null);
    this.progressBar.setTag(null);
    this.submitButton.setTag(null);
    this.container.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener = new ButtonClickListener(this, 1);
    // Replaces the initial -1 with the full-invalidation bit and invalidates all four rows, so the
    // first pass binds everything.
    invalidateAll();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The rows get the same owner, so their LiveData observation follows the same lifecycle as
    // this binding's.
    this.keyboardRow1.setLifecycleOwner(lifecycleOwner);
    this.keyboardRow2.setLifecycleOwner(lifecycleOwner);
    this.keyboardRow3.setLifecycleOwner(lifecycleOwner);
    this.keyboardRow4.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The rows are checked after this binding's own flags, so a clean parent still reports pending
    // work while any row is dirty.
    if (keyboardRow1.hasPendingBindings()) {
      return true;
    }
    if (keyboardRow2.hasPendingBindings()) {
      return true;
    }
    if (keyboardRow3.hasPendingBindings()) {
      return true;
    }
    if (keyboardRow4.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 64 is 0x40, and each view mask tested in executeBindings (0x53, 0x54, 0x58, 0x51, 0x40)
        // contains it, so every view is rebound; assigning instead of OR-ing drops other bits that
        // this covers anyway.
        mDirtyFlags = 64;
    }
    keyboardRow1.invalidateAll();
    keyboardRow2.invalidateAll();
    keyboardRow3.invalidateAll();
    keyboardRow4.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot used with updateLiveDataRegistration: 0 counter, 1 subtitle, 2 the
    // view model's loading value, 3 pin.
    switch (localFieldId) {
      case 0 :
        return onCounterChanged((MutableLiveData<Integer>) object, fieldId);
      case 1 :
        return onSubtitleChanged((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onErrorChanged((MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onPinChanged((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onCounterChanged(MutableLiveData<Integer> ViewModelCounter, int fieldId) {
    // A LiveData value change arrives as fieldId 0; any other id reports false, so no rebind
    // follows.
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x1 makes the next pass recompute the counter check, the submit visibility and the
          // title.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onSubtitleChanged(MutableLiveData<String> ViewModelSubtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // 0x2 is part of mask 0x53, so a subtitle change re-runs the whole title choice,
          // including the counter check.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onErrorChanged(MutableLiveData<Boolean> ViewModelError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // 0x4 drives the progress bar and keyboard visibility through mask 0x54.
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onPinChanged(MutableLiveData<String> ViewModelPin, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // 0x8 drives the four digit images through mask 0x58.
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable PinCodeViewModel ViewModel) {
    // The field is read later by executeBindings, so the last value set before the pass wins.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x10 is part of every data mask, so a new view model causes all four LiveData values to be
      // re-read and re-registered.
      mDirtyFlags |= 0x10L;
    }
    // 17 is the same id that setVariable maps to the view model.
    notifyPropertyChanged(17);
    super.requestRebind();
  }
  @Override
  public void setFragment(@Nullable EsiaPinCodeFragment Fragment) {
    this.mPinCodeFragment = Fragment;
    synchronized(this) {
      // 0x20 is in none of the masks that executeBindings tests; the fragment is only read at
      // click time.
      mDirtyFlags |= 0x20L;
    }
    // 16 is the same id that setVariable maps to the fragment.
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Unknown ids return false and leave both variables untouched; a value of the wrong type for
    // id 16 or 17 fails the cast with ClassCastException.
    switch (variableId) {
      case 17 :
        setViewModel((PinCodeViewModel) variable);
        return true;
      case 16 :
        setFragment((EsiaPinCodeFragment) variable);
        return true;
    }
    return false;
  }

  /**
   * Reads the fragment at click time, so a click does nothing while it is null; callbackId and
   * view are not used.
   */
  @Override
  public final void onClick(int callbackId, @Nullable View view) {
    // fragment != null
    boolean fragmentJavaLangObjectNull = false;
    // fragment
    EsiaPinCodeFragment fragment = mPinCodeFragment;

    fragmentJavaLangObjectNull = (fragment) != (null);
    if (fragmentJavaLangObjectNull) {
      fragment.cancelAuth();
    }
  }

  @Override
  protected void executeBindings() {
    // The bits are copied and cleared under the lock, so a change that arrives during the pass
    // sets fresh bits for another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, so the whole pass works with one view model even if setViewModel runs in the
    // meantime.
    PinCodeViewModel ViewModel = mViewModel;
    // If a block is skipped, its local keeps its default (false, 0 which is View.VISIBLE, or
    // null); each local is only written to a view under the same mask that computes it.
    boolean viewModelCounterGetValue = false;
    int submitButtonVisibility = 0;
    int progressBarVisibility = 0;
    int keyboardContainerVisibility = 0;
    Drawable digitOneImageDrawable = null;
    Drawable digitTwoImageDrawable = null;
    Drawable digitThreeImageDrawable = null;
    Drawable digitFourImageDrawable = null;
    String titleTextString = null;

    // 0x5f covers every bit except the fragment bit 0x20.
    if ((dirtyFlags & 0x5fL) != 0) {
        if ((dirtyFlags & 0x53L) != 0) {
            LiveData<Integer> ViewModelCounter = null;
            if (ViewModel != null) {
                ViewModelCounter = ViewModel.counter;
            }
            // Registering on every pass keeps slot 0 observing the counter of the current view
            // model.
            updateLiveDataRegistration(0, ViewModelCounter);
            // read viewModel.counter.getValue() == 2
            viewModelCounterGetValue = safeUnbox(ViewModelCounter != null ? ViewModelCounter.getValue() : null) == 2;
            if (viewModelCounterGetValue) {
                    // The high bits record which branch was taken; 0x8000, meaning the counter is
                    // not 2, later triggers the subtitle read.
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
            if ((dirtyFlags & 0x51L) != 0) {
                dirtyFlags |= viewModelCounterGetValue ? 0x100000L : 0x80000L;
            }
            // For example, a counter of 1, or a null counter that unboxes to 0, gives INVISIBLE; a
            // counter of 2 keeps 0, which is View.VISIBLE.
            if ((dirtyFlags & 0x51L) != 0 && !viewModelCounterGetValue) {
                submitButtonVisibility = View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x54L) != 0) {
            LiveData<Boolean> ViewModelError = null;
            if (ViewModel != null) {
                ViewModelError = ViewModel.loading;
            }
            updateLiveDataRegistration(2, ViewModelError);
            // A null or unset value unboxes to false, so the keyboard is shown and the progress
            // bar is hidden.
            boolean viewModelIsLoading = safeUnbox(ViewModelError != null ? ViewModelError.getValue() : null);
            if (viewModelIsLoading) {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x400000L;
            }
            else {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x200000L;
            }
            // while loading the progress bar replaces the keyboard
            progressBarVisibility = viewModelIsLoading ? View.VISIBLE : View.INVISIBLE;
            keyboardContainerVisibility = viewModelIsLoading ? View.INVISIBLE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x58L) != 0) {
            LiveData<String> ViewModelPin = null;
            if (ViewModel != null) {
                ViewModelPin = ViewModel.pin;
            }
            updateLiveDataRegistration(3, ViewModelPin);
            // For example, pin "12" has length 2, so digits one and two get the entered image and
            // digits three and four the unpressed one; a null pin counts as length 0.
            String viewModelPin = ViewModelPin != null ? ViewModelPin.getValue() : null;
            int viewModelPinLength = 0;
            if (viewModelPin != null) {
                viewModelPinLength = viewModelPin.length();
            }
            boolean viewModelPinLengthGTThree = viewModelPinLength > 3;
            boolean viewModelPinLengthGTZero = viewModelPinLength > 0;
            boolean viewModelPinLengthGTOne = viewModelPinLength > 1;
            boolean viewModelPinLengthGTTwo = viewModelPinLength > 2;
            dirtyFlags |= viewModelPinLengthGTThree ? 0x4000L : 0x2000L;
            dirtyFlags |= viewModelPinLengthGTZero ? 0x40000L : 0x20000L;
            dirtyFlags |= viewModelPinLengthGTOne ? 0x1000000L : 0x800000L;
            dirtyFlags |= viewModelPinLengthGTTwo ? 0x100L : 0x80L;
            // one state image per entered digit
            digitFourImageDrawable = viewModelPinLengthGTThree ? androidx.appcompat.content.res.AppCompatResources.getDrawable(digitFourImage.getContext(), R.drawable.esia_state_image_entered)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(digitFourImage.getContext(), R.drawable.esia_keyboard_button_unpressed);
            // Each image loads its drawable with its own view's context.
            Context digitOneImageContext = digitOneImage.getContext();
            digitOneImageDrawable = viewModelPinLengthGTZero ? androidx.appcompat.content.res.AppCompatResources.getDrawable(digitOneImageContext, R.drawable.esia_state_image_entered)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(digitOneImageContext, R.drawable.esia_keyboard_button_unpressed);
            Context digitTwoImageContext = digitTwoImage.getContext();
            digitTwoImageDrawable = viewModelPinLengthGTOne ? androidx.appcompat.content.res.AppCompatResources.getDrawable(digitTwoImageContext, R.drawable.esia_state_image_entered)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(digitTwoImageContext, R.drawable.esia_keyboard_button_unpressed);
            Context digitThreeImageContext = digitThreeImage.getContext();
            digitThreeImageDrawable = viewModelPinLengthGTTwo ? androidx.appcompat.content.res.AppCompatResources.getDrawable(digitThreeImageContext, R.drawable.esia_state_image_entered)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(digitThreeImageContext, R.drawable.esia_keyboard_button_unpressed);
        }
    }
    // Only reached when the counter is not 2: a null subtitle selects the step-one text and any
    // other value selects the step-two text.
    if ((dirtyFlags & 0x8000L) != 0) {
        LiveData<String> ViewModelSubtitle = null;
        if (ViewModel != null) {
            ViewModelSubtitle = ViewModel.subtitle;
        }
        updateLiveDataRegistration(1, ViewModelSubtitle);
        // read subtitle == null
        boolean subtitleViewSubtitleNull = (ViewModelSubtitle != null ? ViewModelSubtitle.getValue() : null) == null;
        dirtyFlags |= subtitleViewSubtitleNull ? 0x400L : 0x200L;
        titleTextString = titleText.getResources().getString(subtitleViewSubtitleNull
                ? R.string.esia_create_pin_code_step_one : R.string.esia_create_pin_code_step_two);
    }
    // A counter of 2 overrides the subtitle choice; for example, counter 2 shows
    // esia_enter_pin_code whatever the subtitle, while counter 1 with a null subtitle shows step
    // one.
    if ((dirtyFlags & 0x53L) != 0) {
        if (viewModelCounterGetValue) {
            titleTextString = titleText.getResources().getString(R.string.esia_enter_pin_code);
        }
    }
    else {
        titleTextString = null;
    }

    // Views are written only after every value is computed, and each write uses its own mask, so
    // views unaffected by this change keep their state.
    if ((dirtyFlags & 0x58L) != 0) {
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.digitOneImage, digitOneImageDrawable);
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.digitTwoImage, digitTwoImageDrawable);
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.digitThreeImage, digitThreeImageDrawable);
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.digitFourImage, digitFourImageDrawable);
    }
    if ((dirtyFlags & 0x54L) != 0) {
        // Both views come from the same loading flag with opposite values, so exactly one of them
        // is VISIBLE.
        BindingAdapters.setVisibility(this.keyboardContainer, keyboardContainerVisibility);
        BindingAdapters.setVisibility(this.progressBar, progressBarVisibility);
    }
    if ((dirtyFlags & 0x40L) != 0) {
        // Attached only on full invalidation; the listener looks up the fragment itself, so it
        // never needs to be reattached.
        this.submitButton.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x51L) != 0) {
        // The subtitle bit 0x2 is not in 0x51, so a subtitle change leaves the submit visibility
        // alone.
        this.submitButton.setVisibility(submitButtonVisibility);
    }
    if ((dirtyFlags & 0x53L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextString);
    }
    // The included rows are bound last in the same pass, after this binding's own views.
    executeBindingsOn(keyboardRow1);
    executeBindingsOn(keyboardRow2);
    executeBindingsOn(keyboardRow3);
    executeBindingsOn(keyboardRow4);
  }
}
