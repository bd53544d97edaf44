package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import viewmodel.WebViewModel;

/**
 * Base for layouts with a web view, a progress bar and a container. Subclasses store the model in
 * viewModel and decide how it drives the views.
 */
public abstract class AbstractWebBinding extends ViewDataBinding {
    public final WebView webView;
    public final ProgressBar progressBar;
    public final RelativeLayout container;
    protected WebViewModel viewModel;

    protected AbstractWebBinding(Object bindingComponent, View root, int localFieldCount
        , WebView webView
        , ProgressBar progressBar
        , RelativeLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
        this.progressBar = progressBar;
        this.container = container;
    }

    /**
     * The subclass must assign viewModel and schedule a rebind.
     */
    public abstract void setViewModel(WebViewModel ViewModel);

}
