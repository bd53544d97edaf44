/*
 * Plain LiveData shared by a web screen and its layout: the two WebView clients and the loading,
 * progress and error flags. Each alias is the same object as the field before it, and isErrorShown
 * reads showError for code that needs a boolean.
 */
package viewmodel;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of a screen built around a WebView: its clients and whether a page loads or failed. The
 * web fragments and the two web layouts name these values differently.
 */
public class WebViewModel extends ViewModel {

    public final MutableLiveData<WebViewClient> client = new MutableLiveData<>();
    /**
     * Both aliases hold this object, so either layout name gets the same client.
     */
    public final MutableLiveData<WebViewClient> webClient = client;
    public final MutableLiveData<WebViewClient> webViewClient = client;

    public final MutableLiveData<WebChromeClient> chromeClient = new MutableLiveData<>();
    /**
     * Same object as chromeClient.
     */
    public final MutableLiveData<WebChromeClient> webChromeClient = chromeClient;

    /** True while a page loads; the web view is hidden meanwhile. */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /** True while the progress bar is shown over the hidden web view. */
    public final MutableLiveData<Boolean> showProgress = new MutableLiveData<>();
    public final MutableLiveData<Boolean> progress = showProgress;

    /** True while the error view is shown instead of the page. */
    public final MutableLiveData<Boolean> showError = new MutableLiveData<>();
    /**
     * errorShown and error are both showError.
     */
    public final MutableLiveData<Boolean> errorShown = showError;
    public final MutableLiveData<Boolean> error = showError;

    /** Whether the screen is in its error state. */
    public boolean isErrorShown() {
        // A null showError counts as no error.
        return Boolean.TRUE.equals(showError.getValue());
    }
}
