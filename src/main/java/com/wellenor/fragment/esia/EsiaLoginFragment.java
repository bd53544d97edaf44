/*
 * Runs the ESIA login flow inside a WebView and passes the result to the host activity.
 * onViewCreated creates the view model and setupWebView installs an error view, a
 * progress-tracking chrome client and a navigation client. Once the client observer fires,
 * requestLoginPage asks the service for the login address and loads it. Every navigation then goes
 * through shouldOverrideUrlLoading. A redirect carrying a code is exchanged for a session and ends
 * with onAuthResult(SCREEN_PIN), a profile page restarts the login, and any other address is
 * loaded. SSL errors open a dialog whose answers come back through onAccept and onDecline.
 */
package com.wellenor.fragment.esia;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.binding.WebBinding;
import app.ui.ErrorViewController;

import com.wellenor.R;
import com.wellenor.activity.EsiaAuth;
import com.wellenor.fragment.base.BaseWebFragment;
import com.wellenor.fragment.dialog.ErrorSslDialog;
import com.wellenor.fragment.dialog.ErrorSslListener;

import task.ApiTask;

import viewmodel.WebViewModel;

import listener.RetryClickListener;

public class EsiaLoginFragment extends BaseWebFragment implements ErrorSslListener {
    /**
     * Host activity, set in onAttach and cleared in onDetach; the code-exchange callback checks it
     * for null because its answer can outlive the attachment.
     */
    private EsiaLoginListener listener;
    private WebBinding binding;
    /**
     * Handler from the latest SSL error, kept until the dialog answers through onAccept or
     * onDecline, both of which cancel it.
     */
    private SslErrorHandler sslHandler;

    /**
     * Asks the service for the login page address and loads it with openUrl. onStart shows the
     * spinner and hides any earlier error, and onFinish hides the spinner.
     */
    private void requestLoginPage() {
        ApiTask task = new ApiTask() {
            @Override
            public void onStart() {
                webViewModel.showProgress.setValue(true);
                webViewModel.showError.setValue(false);
            }

            @Override
            public void onFinish() {
                webViewModel.showProgress.setValue(false);
            }

            @Override
            public void onError() {
                webViewModel.showError.setValue(true);
                // Ignored after detach, because showError needs an attached fragment for getString.
                if (host == null) {
                    return;
                }
                showError(getMessage());
            }

            @Override
            public void onSuccess() {
                openUrl(getResult());
            }
        };
        serviceApi.loginWithEsia(task.start());
    }

    /**
     * Retry action of the error view: tells the host login was closed, then requests the login
     * page again and removes the error view. Any exception from the listener is swallowed,
     * including one raised when onDetach has already cleared it.
     */
    private void onNavigateClick(View v) {
        try {
            listener.onLoginClosed();
        } catch (Exception ex) {
            // ignored
        }
        requestLoginPage();
        errorView.removeErrorView();
    }

    /**
     * Reached through the client observer set up in setupWebView; the client argument is unused
     * and the call only starts the page request.
     */
    private void onClientReady(WebViewClient client) {
        requestLoginPage();
    }

    public static EsiaLoginFragment newInstance() {
        return new EsiaLoginFragment();
    }

    private void setupWebView() {
        errorView = new ErrorViewController(binding.rootLayout, new RetryClickListener(this::onNavigateClick));
        configureWebView(binding.webView);
        webViewModel.chromeClient.setValue(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                String url = view.getUrl();
                // Progress 100 on an OAuth path still counts as loading, so 100 there keeps the
                // spinner on, 100 elsewhere hides it, and 60 anywhere shows it.
                boolean loaded = newProgress == 100 && !url.contains("https://esia.gosuslugi.ru/aas/oauth2/");
                webViewModel.showProgress.setValue(!loaded);
            }
        });
        webViewModel.client.setValue(new BaseWebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                sslHandler = handler;
                // The dialog answers through this fragment's onAccept or onDecline.
                ErrorSslDialog sslDialog = ErrorSslDialog.newInstance(EsiaLoginFragment.this, R.string.error_ssl_cert_invalid);
                sslDialog.show(host.getSupportFragmentManager(), "errorSslDialog");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                pendingPages++;

                // Redirect carrying the authorization code: the code query value is exchanged by
                // serviceApi.authenticate, and on success the host is sent to the PIN screen.
                if (url.contains("http://emp.admtyumen.ru")) {
                    handler.removeCallbacks(timeoutRunnable);
                    String code = new UrlQuerySanitizer(url).getValue("code");
                    serviceApi.authenticate(code, new ApiTask() {
                        @Override
                        public void onStart() {
                            webViewModel.showProgress.setValue(true);
                        }

                        @Override
                        public void onFinish() {
                            webViewModel.showProgress.setValue(false);
                        }

                        @Override
                        public void onError() {
                            if (host == null) {
                                return;
                            }
                            showError(getMessage());
                        }

                        @Override
                        public void onSuccess() {
                            // The answer can come after the screen is left; the session is stored
                            // then, and nobody is told.
                            if (listener != null) {
                                listener.onAuthResult(EsiaAuth.SCREEN_PIN);
                            }
                        }
                    }.start());
                } else if (url.contains("https://esia.gosuslugi.ru/profile/")) {
                    // A profile page is never shown; a fresh login page is requested instead.
                    requestLoginPage();
                } else {
                    openUrl(url);
                }
                // Returning true stops the WebView from loading the address itself, so each
                // navigation either goes through openUrl or is consumed here.
                return true;
            }
        });
        // LiveData hands the value just set to this observer once the view lifecycle is started,
        // and that is what triggers the first page request.
        webViewModel.client.observe(getViewLifecycleOwner(), this::onClientReady);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement EsiaLoginListener; any other host fails at attach time with
        // IllegalStateException.
        if (context instanceof EsiaLoginListener) {
            listener = (EsiaLoginListener) context;
        } else {
            throw new IllegalStateException();
        }
    }

    public void openUrl(String url) {
        binding.webView.loadUrl(url);
    }

    /**
     * Returns false when the press was consumed by going back in the WebView, and true when the
     * caller should handle it. On the rlogin page, or while currentUrl is still null, it returns
     * true even if there is history.
     */
    public boolean handleBack() {
        // History is walked only while no error view is shown.
        boolean esiaLoginVisible = !webViewModel.isErrorShown() && binding.webView.canGoBack();
        if (currentUrl == null || currentUrl.contains("https://esia.gosuslugi.ru/idp/rlogin")) {
            return true;
        }
        if (esiaLoginVisible) {
            binding.webView.goBack();
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_esia_login, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onAccept() {
        // A page whose certificate failed the check is never loaded, whatever the answer.
        sslHandler.cancel();
    }

    @Override
    public void onDecline() {
        sslHandler.cancel();
        // After declining, the load stays cancelled and the host's back handling runs.
        host.onBackPressed();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(this);
        // The view model must exist before setupWebView, which writes its clients and flags.
        webViewModel = new ViewModelProvider(this).get(WebViewModel.class);
        binding.setWebModel(webViewModel);
        setupWebView();
    }
}
