/*
 * Binds a web view screen to a WebViewModel through four LiveData values: loading, error, the
 * WebViewClient and the WebChromeClient. Each LiveData has its own observer slot, and its change
 * handler sets one dirty bit; setViewModel and invalidateAll set further bits. executeBindings
 * takes and clears the bits under the lock and reads only the LiveData those bits call for. It
 * then sets the web view's clients and visibility and the progress bar's visibility.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import viewmodel.WebViewModel;

public class WebViewBindingImpl extends AbstractWebBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 loading, 0x2 web client, 0x4 error, 0x8 chrome client, 0x10 view model set, 0x20
     * full invalidation. Bits from 0x40 up are set only inside executeBindings.
     */
    private long dirtyFlags = -1L;

    public WebViewBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }

    private WebViewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Four observer slots, one for each case in onFieldChange; the three views fill
        // mapBindings slots 0 to 2.
        super(bindingComponent, root, 4
                , (WebView) bindings[1]
                , (ProgressBar) bindings[2]
                , (RelativeLayout) bindings[0]
                );
        this.webView.setTag(null);
        this.progressBar.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onErrorChanged(androidx.lifecycle.MutableLiveData<Boolean> viewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChromeClientChanged(androidx.lifecycle.MutableLiveData<WebChromeClient> viewModelWebChromeClient, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onWebClientChanged(androidx.lifecycle.MutableLiveData<WebViewClient> viewModelWebViewClient, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (53 == variableId) {
            setViewModel((WebViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match the updateLiveDataRegistration calls: 0 loading, 1 web client, 2
        // error, 3 chrome client. The dirty bit each handler sets does not follow its slot number;
        // slot 1 sets 0x2 and slot 2 sets 0x4.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onWebClientChanged((androidx.lifecycle.MutableLiveData<WebViewClient>) object, fieldId);
            case 2 :
                return onErrorChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChromeClientChanged((androidx.lifecycle.MutableLiveData<WebChromeClient>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(WebViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelLoadingValue;
        int progressBarVisibility;
        android.webkit.WebViewClient viewModelWebViewClientValue;
        android.webkit.WebChromeClient viewModelWebChromeClientValue;
        WebViewModel viewModel = this.viewModel;

        // 0x3f is any of the six change bits; each inner block tests its own LiveData bit together
        // with 0x10 and 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x35 also includes the error bit, so an error change rereads loading, because the
            // web view's visibility depends on both values.
            if ((dirtyFlags & 0x35L) != 0) {
                LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                updateLiveDataRegistration(0, viewModelLoading);

                viewModelLoadingValue = ViewDataBinding.safeUnbox(
                        viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
                // 0x200 marks loading and 0x100 marks not loading; 0x100 later decides whether the
                // error LiveData is read at all.
                if(viewModelLoadingValue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelLoadingValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // Example: loading false after a view model change gives INVISIBLE, and loading
                // true gives VISIBLE. When only error changed (0x4), this value is computed but
                // not applied, because the progress bar is set only under 0x31.
                if ((dirtyFlags & 0x31L) != 0 && !viewModelLoadingValue) {
                    progressBarVisibility = View.INVISIBLE;
                } else {
                    progressBarVisibility = View.VISIBLE;
                }
            } else {
                viewModelLoadingValue = false;
                progressBarVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<WebViewClient> viewModelWebViewClient = null;
                if (viewModel != null) {
                    // read viewModel.webViewClient
                    viewModelWebViewClient = viewModel.webViewClient;
                }
                // Points slot 1 at the current view model's web client LiveData, or clears it when
                // the view model is null, so client changes return through onWebClientChanged.
                updateLiveDataRegistration(1, viewModelWebViewClient);

                if (viewModelWebViewClient != null) {
                    // read viewModel.webViewClient.getValue()
                    viewModelWebViewClientValue = (WebViewClient) viewModelWebViewClient.getValue();
                } else {
                    viewModelWebViewClientValue = null;
                }
            } else {
                viewModelWebViewClientValue = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<WebChromeClient> viewModelWebChromeClient = null;
                if (viewModel != null) {
                    // read viewModel.webChromeClient
                    viewModelWebChromeClient = viewModel.webChromeClient;
                }
                updateLiveDataRegistration(3, viewModelWebChromeClient);

                if (viewModelWebChromeClient != null) {
                    // read viewModel.webChromeClient.getValue()
                    viewModelWebChromeClientValue = (WebChromeClient) viewModelWebChromeClient.getValue();
                } else {
                    viewModelWebChromeClientValue = null;
                }
            } else {
                viewModelWebChromeClientValue = null;
            }
        } else {
            viewModelWebViewClientValue = null;
            viewModelWebChromeClientValue = null;
            viewModelLoadingValue = false;
            progressBarVisibility = View.VISIBLE;
        }
        boolean viewModelErrorValue = false;
        // The error LiveData is read, and slot 2 re-pointed, only in a pass where loading came out
        // false.
        if ((dirtyFlags & 0x100L) != 0) {
            LiveData<Boolean> viewModelError = null;
            if (viewModel != null) {
                // read viewModel.error
                viewModelError = viewModel.error;
            }
            updateLiveDataRegistration(2, viewModelError);

            // read safeUnbox(viewModel.error.getValue())
            viewModelErrorValue = ViewDataBinding.safeUnbox(
                    viewModelError != null ? (Boolean) viewModelError.getValue() : null);
        }
        int webViewVisibility;
        // Worked cases: loading true forces the error value to true, so the view is INVISIBLE;
        // loading false with error null unboxes to false, so it is VISIBLE; loading false with
        // error true gives INVISIBLE.
        if ((dirtyFlags & 0x35L) != 0) {
            // the web view is hidden while loading or when the error flag is set
            if (viewModelLoadingValue) {
                viewModelErrorValue = true;
            }
            if(viewModelErrorValue) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            webViewVisibility = viewModelErrorValue ? View.INVISIBLE : View.VISIBLE;
        } else {
            webViewVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x35L) != 0) {
            this.webView.setVisibility(webViewVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // A null view model or an unset LiveData value passes null to the web view's setter.
            this.webView.setWebChromeClient(viewModelWebChromeClientValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.webView.setWebViewClient(viewModelWebViewClientValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x20, which every mask includes, so the next pass
                // reads all the LiveData values; error is still read only when loading is false.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

}
