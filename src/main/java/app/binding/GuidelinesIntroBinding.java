/*
 * Declares the view holder for an intro screen made of two blocks, each with an icon, a heading, a
 * link text and a divider, plus one extra button, all positioned against a set of Guideline views.
 * Every field is a final, non-null reference that is supplied once through the constructor and
 * never reassigned, so screen code can reach any view directly without looking it up by id. The
 * class adds no binding variables and no behaviour of its own. A subclass decides which inflated
 * view fills which parameter, and it also owns the dirty-flag logic.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract so that only a subclass that has already mapped the inflated view array can build it;
 * the public fields are the whole surface that screen code uses.
 */
public abstract class GuidelinesIntroBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatTextView firstLink;

  @NonNull
  public final AppCompatTextView secondLink;

  @NonNull
  public final AppCompatButton additionalButton;

  @NonNull
  public final ConstraintLayout firstWatchBlock;

  @NonNull
  public final ConstraintLayout secondWatchBlock;

  /**
   * Guidelines carry no content of their own; they are ConstraintLayout position markers, exposed
   * here so code can read or move the positions tied to them.
   */
  @NonNull
  public final Guideline buttonBottomGuideline;

  @NonNull
  public final Guideline buttonTopGuideline;

  @NonNull
  public final Guideline firstIconBottomGuideline;

  @NonNull
  public final Guideline secondIconBottomGuideline;

  @NonNull
  public final Guideline firstIconLeftGuideline;

  @NonNull
  public final Guideline secondIconLeftGuideline;

  @NonNull
  public final Guideline firstIconTopGuideline;

  @NonNull
  public final Guideline secondIconTopGuideline;

  @NonNull
  public final Guideline firstHeadGuideline;

  @NonNull
  public final Guideline secondHeadGuideline;

  @NonNull
  public final Guideline linkGuideline;

  @NonNull
  public final Guideline secondLinkGuideline;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatTextView firstHead;

  @NonNull
  public final AppCompatTextView secondHead;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View firstDivider;

  /**
   * The parameters are positional, so a subclass must pass views in exactly this order; swapping
   * two arguments of the same type, such as the two icon top guidelines, still compiles but wires
   * the wrong view.
   */
  protected GuidelinesIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView secondIcon, AppCompatTextView firstLink, AppCompatTextView secondLink,
      AppCompatButton additionalButton, ConstraintLayout firstWatchBlock,
      ConstraintLayout secondWatchBlock, Guideline buttonBottomGuideline,
      Guideline buttonTopGuideline, Guideline firstIconBottomGuideline,
      Guideline secondIconBottomGuideline, Guideline firstIconLeftGuideline,
      Guideline secondIconLeftGuideline, Guideline firstIconTopGuideline,
      Guideline secondIconTopGuideline, Guideline firstHeadGuideline,
      Guideline secondHeadGuideline, Guideline linkGuideline, Guideline secondLinkGuideline,
      AppCompatImageView firstIcon, AppCompatTextView firstHead, AppCompatTextView secondHead,
      View secondDivider, View firstDivider) {
    // Java requires super to run first; it receives the binding component, the root and the number
    // of observable field slots, which GuidelinesIntroBindingImpl passes as 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments are stored as given without checks; @NonNull only declares intent, so a null
    // argument would be kept as is.
    this.secondIcon = secondIcon;
    this.firstLink = firstLink;
    this.secondLink = secondLink;
    this.additionalButton = additionalButton;
    this.firstWatchBlock = firstWatchBlock;
    this.secondWatchBlock = secondWatchBlock;
    this.buttonBottomGuideline = buttonBottomGuideline;
    this.buttonTopGuideline = buttonTopGuideline;
    this.firstIconBottomGuideline = firstIconBottomGuideline;
    this.secondIconBottomGuideline = secondIconBottomGuideline;
    this.firstIconLeftGuideline = firstIconLeftGuideline;
    this.secondIconLeftGuideline = secondIconLeftGuideline;
    this.firstIconTopGuideline = firstIconTopGuideline;
    this.secondIconTopGuideline = secondIconTopGuideline;
    this.firstHeadGuideline = firstHeadGuideline;
    this.secondHeadGuideline = secondHeadGuideline;
    this.linkGuideline = linkGuideline;
    this.secondLinkGuideline = secondLinkGuideline;
    this.firstIcon = firstIcon;
    this.firstHead = firstHead;
    this.secondHead = secondHead;
    this.secondDivider = secondDivider;
    this.firstDivider = firstDivider;
  }
}
