/*
 * Shows the selected child's food page in a WebView. onViewCreated wires the binding, view model
 * and error view, then loadPage builds the address from the child id. A retry removes the error
 * view and loads the page again. The activity calls handleBackPressed so that back steps through
 * the WebView history before it leaves the screen.
 */
package com.wellenor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseWebFragment;
import com.wellenor.model.bars_auth.ChildInfo;

import app.binding.AbstractWebBinding;
import app.ui.ErrorViewController;
import listener.RetryClickListener;
import viewmodel.WebViewModel;

/**
 * The school food page of the selected child (path_food), shown in a WebView. Back goes back
 * through the pages first.
 */
public class FoodFragment extends BaseWebFragment {

    private AbstractWebBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because loadPage, the retry and the back handling all
        // reach the WebView through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_food, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to this fragment. The binding reads its LiveData, and the view
        // only follows those updates because its lifecycle owner is set next.
        webViewModel = new ViewModelProvider(this).get(WebViewModel.class);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(webViewModel);

        errorView = new ErrorViewController(binding.container, new RetryClickListener(this::onRetryClick));

        configureWebView(binding.webView);
        // An anonymous subclass with no overrides, so the base client's handling applies
        // unchanged.
        webViewModel.webViewClient.setValue(new BaseWebViewClient() {
        });
        webViewModel.webChromeClient.setValue(new BaseWebChromeClient());

        loadPage();
    }

    private void loadPage() {
        ChildInfo child = apiClient.getChildInfo();
        // Without a selected child there is no id to put in the address, so an error replaces the
        // page and no request is made.
        if (child == null) {
            showError(getString(R.string.error_child_not_selected));
            return;
        }

        webViewModel.loading.setValue(true);
        // The address is the service path followed by the food path formatted with the child id.
        binding.webView.loadUrl(getString(R.string.path_food_service) + getString(R.string.path_food, child.getChildId()));
    }

    private void onRetryClick(View view) {
        errorView.removeErrorView();
        loadPage();
    }

    /**
     * @return true when the web view went back a page, false when the activity should handle back
     */
    public boolean handleBackPressed() {
        // binding is null until onCreateView runs; in that case back is left to the activity.
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return false;
    }
}
