/*
 * Abstract base for screens built around a WebView. It wipes a view's cache, history and cookies,
 * then turns on JavaScript, DOM storage and zoom. Its page client and chrome client drive
 * webViewModel's loading and errorShown values. The page client counts loading pages, starts a
 * 30-second timeout on the first start and cancels it when the count returns to zero; a timeout or
 * a load error shows the retry error view. Subclasses must set errorView and webViewModel before
 * these clients or showError run.
 */
package com.wellenor.fragment.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellenor.R;

import viewmodel.WebViewModel;

import app.ui.ErrorViewController;

public abstract class BaseWebFragment extends BaseFragment
{
    protected ErrorViewController errorView;
    protected String currentUrl;

    public WebViewModel webViewModel;

    private void clearCookies() {
        // API 22 and later remove and persist cookies through CookieManager alone; older versions
        // need a CookieSyncManager, created with host as context, so this must run while attached.
        // Removal is app-wide, not limited to one view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(host);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void configureWebView(WebView view) {
        // Runs before the settings so each configured view starts with no cache, history or
        // cookies from an earlier page.
        view.clearCache(true);
        view.clearHistory();
        clearCookies();

        view.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        view.setScrollbarFadingEnabled(false);
        // Scale 1 together with overview mode and a wide viewport opens pages zoomed out to fit
        // the screen width.
        view.setInitialScale(1);

        WebSettings webSettings = view.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // File access stays on, but pages loaded from file URLs may not read other files or other
        // origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * getString needs the fragment attached, and both errorView and webViewModel must already be
     * set.
     */
    public void showError(String cause) {
        webViewModel.errorShown.setValue(true);
        errorView.showErrorDelayed(cause, getString(R.string.retry));
        errorView.centerErrorView();
    }

    /**
     * Base web view client for reuse
     */
    public class BaseWebViewClient extends WebViewClient {

        /**
         * Thirty seconds, counted from the first page start of a load.
         */
        protected final long timeoutMillis = 30000;
        /**
         * The no-argument Handler is bound to the looper of the thread that builds the client, so
         * timeouts run there.
         */
        protected final Handler handler = new Handler();
        protected Runnable timeoutRunnable;

        // number of pages currently loading; the timeout runs while it is above zero
        protected int pendingPages = 0;

        protected BaseWebViewClient() {
        }

        private void scheduleTimeout() {
            // Called only while the count is zero, and a return to zero removes the runnable, so
            // at most one timeout is queued at a time.
            timeoutRunnable = () -> onTimeout();
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }

        private void onTimeout() {
            try {
                // getString throws once the fragment is detached, so the catch turns a late
                // timeout into a printed stack trace.
                showError(getString(R.string.error_timeout));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Reaching zero ends loading: progress is hidden, the pending timeout is cancelled and
            // the final url is recorded. A finish with nothing pending (reported again for one
            // start) leaves the count at zero.
            if (pendingPages > 0 && --pendingPages == 0) {
                webViewModel.loading.setValue(false);
                handler.removeCallbacks(timeoutRunnable);

                currentUrl = url;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Only the first start of a load schedules the timeout. Example: start, start, finish
            // gives counts 1, 1, 0, so one finish ends loading and cancels the timeout.
            if (pendingPages == 0) {
                scheduleTimeout();
            }
            pendingPages = Math.max(pendingPages, 1);

            // A new start hides any earlier error.
            webViewModel.errorShown.setValue(false);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String url) {
            // Skips errors reported after detach, when getString would throw.
            if (host == null) {
                return;
            }

            showError(getString(R.string.error_web));
            // The count and the timeout are left as they are; only a finish that brings the count
            // to zero cancels the timeout.
            webViewModel.loading.setValue(false);
        }

    }

    /**
     * Base web chrome client for reuse
     */
    public class BaseWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Any progress under 100 counts as loading; this runs apart from the page counter in
            // the web view client.
            webViewModel.loading.setValue(newProgress != 100);
        }
    }

}
