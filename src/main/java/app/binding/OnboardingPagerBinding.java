/*
 * Holds the onboarding screen's back button, WormDotsIndicator and ViewPager2 as final fields, set
 * once by a subclass constructor in that order. It declares no binding variables, and nothing here
 * connects the indicator to the pager.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public abstract class OnboardingPagerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final WormDotsIndicator pageIndicator;

  @NonNull
  public final ViewPager2 pager;

  protected OnboardingPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton backButton, WormDotsIndicator pageIndicator, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
  }
}
