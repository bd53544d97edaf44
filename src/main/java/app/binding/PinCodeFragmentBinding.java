/*
 * Declares the views of a PIN code screen (keyboard area, keypad container, progress bar, submit
 * text and title) together with two binding variables, a PinCodeViewModel and an
 * EsiaPinCodeFragment. The views are final fields filled once by a subclass constructor. The
 * variables are protected fields that the abstract setters store before scheduling a rebind.
 * PinCodeFragmentBindingImpl reads the view model's LiveData to drive the title, the visibilities
 * and the digit images, and it calls the fragment when the submit text is clicked.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.wellenor.fragment.esia.EsiaPinCodeFragment;

import viewmodel.PinCodeViewModel;

public abstract class PinCodeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final LinearLayoutCompat keyboardTop;

  @NonNull
  public final ConstraintLayout keyboardContainer;

  @NonNull
  public final LinearLayoutCompat pinStateLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView submitButton;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Read at the start of every binding pass; it may be null, in which case every LiveData read
   * falls back to its default.
   */
  @Bindable
  protected PinCodeViewModel mViewModel;

  /**
   * Read only when the submit text is clicked, so replacing it takes effect without rebinding any
   * view.
   */
  @Bindable
  protected EsiaPinCodeFragment mPinCodeFragment;

  protected PinCodeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline1, Guideline guideline2, Guideline guideline3,
      LinearLayoutCompat keyboardTop, ConstraintLayout keyboardContainer,
      LinearLayoutCompat pinStateLayout, ProgressBar progressBar, AppCompatTextView submitButton,
      RelativeLayout container, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.keyboardTop = keyboardTop;
    this.keyboardContainer = keyboardContainer;
    this.pinStateLayout = pinStateLayout;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
    this.container = container;
    this.titleText = titleText;
  }

  /**
   * Implementations store the value and then schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable PinCodeViewModel viewModel);

  public abstract void setFragment(@Nullable EsiaPinCodeFragment pinCodeFragment);
}
