/*
 * Drives a web view and its progress bar from a WebViewModel that has four LiveData values:
 * progress, loading, web client and chrome client. setWebModel and the LiveData change callbacks
 * OR bits into mDirtyFlags and request a rebind. executeBindings takes a snapshot of the bits,
 * re-reads and re-observes only the affected LiveData, then applies the clients and the
 * visibility. The progress bar is VISIBLE only while progress is true. The web view is GONE while
 * either progress or loading is true.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WebBindingImpl extends WebBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id map. The three views come from slots 0 to 2 (root, web view, progress
        // bar), as the constructor's casts show.
        sViewsWithIds = null;
    }

    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 flag changes in LiveData slots 0 to 3 (progress, web client,
     * loading, chrome client). 0x10 flags a new model and 0x20 a full rebind, and invalidateAll
     * replaces the -1 start with 0x20.
     */
    private long mDirtyFlags = -1L;
    public WebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves LiveData slots 0 to 3, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.RelativeLayout) bindings[0]
            , (android.webkit.WebView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.webView.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 53 is recognised, the same id setWebModel notifies; any other id returns false.
        if (53 == variableId) {
            setWebModel((viewmodel.WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWebModel(@Nullable viewmodel.WebViewModel WebModel) {
        // Bit 0x10 lies in every mask below. A new or null model therefore re-reads all four
        // LiveData values and moves their observers.
        this.mViewModel = WebModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateLiveDataRegistration calls in executeBindings. A true
        // return makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeWebClient((androidx.lifecycle.LiveData<android.webkit.WebViewClient>) object, fieldId);
            case 2 :
                return onChangeLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeChromeClient((androidx.lifecycle.LiveData<android.webkit.WebChromeClient>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(androidx.lifecycle.LiveData<java.lang.Boolean> WebModelProgress, int fieldId) {
        // Only field id 0, the id LiveData changes arrive with, counts. Bit 0x1 recomputes both
        // the progress bar's and the web view's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWebClient(androidx.lifecycle.LiveData<android.webkit.WebViewClient> WebModelWebClient, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.lifecycle.LiveData<java.lang.Boolean> WebModelLoading, int fieldId) {
        // Slot 2's bit 0x4 is inside mask 0x35 but not 0x31, so a loading change updates only the
        // web view's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChromeClient(androidx.lifecycle.LiveData<android.webkit.WebChromeClient> WebModelChromeClient, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock makes a change that arrives mid-pass set fresh bits and
            // cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean webModelProgressGetValue = null;
        viewmodel.WebViewModel viewModel = mViewModel;
        int webModelProgressGetValueIsProgressBarVISIBLEProgressBarGONE = 0;
        boolean webModelProgressValue = false;
        android.webkit.WebViewClient webModelWebClientValue = null;
        int webModelLoadingIsProgressWebViewGONEWebViewVISIBLE = 0;
        boolean webModelLoadingIsProgress = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> webModelProgress = null;
        androidx.lifecycle.LiveData<android.webkit.WebViewClient> webModelWebClient = null;
        boolean webModelLoadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> webModelLoading = null;
        android.webkit.WebChromeClient webModelChromeClientValue = null;
        androidx.lifecycle.LiveData<android.webkit.WebChromeClient> webModelChromeClient = null;

        // 0x3f covers every bit mDirtyFlags can hold, so any pending change enters this block.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x35 is 0x20 | 0x10 | 0x4 | 0x1. The progress value is recomputed even when only
            // loading changed, because the web view's visibility depends on both.
            if ((dirtyFlags & 0x35L) != 0) {

                    if (viewModel != null) {
                        // read WebModel.progress
                        webModelProgress = viewModel.progress;
                    }
                    updateLiveDataRegistration(0, webModelProgress);


                    if (webModelProgress != null) {
                        // read WebModel.progress.getValue()
                        webModelProgressGetValue = webModelProgress.getValue();
                    }
                    // A null model, LiveData or value unboxes to false.
                    webModelProgressValue = androidx.databinding.ViewDataBinding.safeUnbox(webModelProgressGetValue);


                    if((dirtyFlags & 0x31L) != 0) {
                        if(webModelProgressValue) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    // When progress is false this sets local bit 0x100, which is what lets the
                    // loading block below run.
                    if((dirtyFlags & 0x35L) != 0) {
                        if(webModelProgressValue) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // Computed only when the progress bar itself needs an update (0x31), so a
                    // loading-only change skips it.
                    if ((dirtyFlags & 0x31L) != 0) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(WebModel.progress.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
                        webModelProgressGetValueIsProgressBarVISIBLEProgressBarGONE = webModelProgressValue ? android.view.View.VISIBLE : android.view.View.GONE;
                    }
            }

            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read WebModel.webClient
                        webModelWebClient = viewModel.webClient;
                    }
                    // Slot 1 follows the model's webClient; a null model removes the observer and
                    // leaves a null client.
                    updateLiveDataRegistration(1, webModelWebClient);


                    if (webModelWebClient != null) {
                        // read WebModel.webClient.getValue()
                        webModelWebClientValue = webModelWebClient.getValue();
                    }
            }

            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read WebModel.chromeClient
                        webModelChromeClient = viewModel.chromeClient;
                    }
                    // Slot 3 follows the model's chromeClient, under the same null rule as the web
                    // client.
                    updateLiveDataRegistration(3, webModelChromeClient);


                    if (webModelChromeClient != null) {
                        // read WebModel.chromeClient.getValue()
                        webModelChromeClientValue = webModelChromeClient.getValue();
                    }
            }
        }
        // loading is only read while progress is false
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModel != null) {
                    // read WebModel.loading
                    webModelLoading = viewModel.loading;
                }
                // A null model or LiveData removes slot 2's observer, and the value then unboxes
                // to false.
                updateLiveDataRegistration(2, webModelLoading);


                // read androidx.databinding.ViewDataBinding.safeUnbox(WebModel.loading.getValue())
                webModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(webModelLoading != null ? webModelLoading.getValue() : null);
        }

        // Worked cases: with progress true the web view is GONE whatever loading holds; with
        // progress false and loading true it is GONE; with both false or null it is VISIBLE.
        if ((dirtyFlags & 0x35L) != 0) {

                // read WebModel.progress.getValue() ? true : WebModel.loading.getValue()
                webModelLoadingIsProgress = webModelProgressValue ? true : webModelLoadingGetValue;

                if((dirtyFlags & 0x35L) != 0) {
                    if(webModelLoadingIsProgress) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read (WebModel.progress.getValue() ? true : WebModel.loading.getValue()) ? android.view.View.GONE : android.view.View.VISIBLE
                webModelLoadingIsProgressWebViewGONEWebViewVISIBLE = webModelLoadingIsProgress ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x35L) != 0) {

            this.webView.setVisibility(webModelLoadingIsProgressWebViewGONEWebViewVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The clients are set whenever their bits are set, including null when the model, the
            // LiveData or its value is null.
            this.webView.setWebChromeClient(webModelChromeClientValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.webView.setWebViewClient(webModelWebClientValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Progress true gives VISIBLE and false or null gives GONE. So with progress false and
            // loading true, both views are GONE.
            this.progressBar.setVisibility(webModelProgressGetValueIsProgressBarVISIBLEProgressBarGONE);
        }
    }
}
