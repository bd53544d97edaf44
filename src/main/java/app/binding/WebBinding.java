/*
 * Gives typed access to the web screen's root, web view and progress bar, and holds the bindable
 * WebViewModel in mViewModel. The subclass implements setWebModel, which stores the model and
 * triggers a rebind.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import viewmodel.WebViewModel;

public abstract class WebBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Written only through setWebModel; each binding pass reads it once into a local.
   */
  @Bindable
  protected WebViewModel mViewModel;

  protected WebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, WebView webView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.webView = webView;
    this.progressBar = progressBar;
  }

  public abstract void setWebModel(@Nullable WebViewModel WebModel);
}
