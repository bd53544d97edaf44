/*
 * Drives a refreshable phone-list screen from a list view model whose six LiveData fields control
 * a progress bar, the title text and its visibility, the list container, the list adapter and the
 * refresh spinner. The fragment supplies the pull-to-refresh listener. Each LiveData has its own
 * slot and dirty bit, so a change to one value rebinds only the views that depend on it. The view
 * model itself is not observed: its LiveData fields are re-registered on every pass that touches
 * them, so replacing the view model moves observation to the new instance's fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenor.R;
import com.wellenor.fragment.settings.SettingsPhonesFragment;

public class SettingsPhonesBindingImpl extends SettingsPhonesBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 6 is located by the title_text id; the other indexes are filled from the layout's
        // tagged views.
        sViewsWithIds.put(R.id.title_text, 6);
    }
    @NonNull
    private final LinearLayoutCompat phoneListContainer;

    public SettingsPhonesBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingsPhonesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local field slots, 0 to 5, one per observed LiveData. The casts here fix which array
        // index each base-class view receives.
        super(bindingComponent, root, 6
            , (AppCompatTextView) bindings[2]
            , (RecyclerView) bindings[5]
            , (ProgressBar) bindings[1]
            , (SwipeRefreshLayout) bindings[3]
            , (RelativeLayout) bindings[0]
            , (AppCompatTextView) bindings[6]
            );
        this.titleText.setTag(null);
        this.recyclerView.setTag(null);
        // The list container is held in this class rather than the base class and receives only a
        // visibility binding.
        this.phoneListContainer = (LinearLayoutCompat) bindings[4];
        this.phoneListContainer.setTag(null);
        this.progressBar.setTag(null);
        this.refreshLayout.setTag(null);
        this.emptyContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-invalidate bit and is part of every mask tested in
                // executeBindings. The first pass therefore reads all six LiveData values, the
                // layout manager and the refresh listener.
                dirtyFlags = 0x100L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 43 and 45 are the ids of the view model and fragment variables; any other id is reported
        // as not belonging to this layout.
        if (43 == variableId) {
            setViewModel((viewmodel.ListViewModel) variable);
        } else if (45 == variableId) {
            setFragment((SettingsPhonesFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot-to-bit mapping: 0 progress 0x1, 1 empty 0x2, 2 refreshing 0x4, 3 container 0x8,
            // 4 adapter 0x10, 5 title 0x20. The slots match the indexes used with
            // updateLiveDataRegistration in executeBindings.
            case 0 :
                return onProgressVisibilityChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onEmptyVisibilityChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onRefreshingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onContainerVisibilityChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onAdapterChanged((androidx.lifecycle.MutableLiveData<RecyclerView.Adapter>) object, fieldId);
            case 5 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Like the other five handlers below, reacts only to field id 0 and returns false for any
     * other id, so no rebind is requested.
     */
    private boolean onAdapterChanged(androidx.lifecycle.MutableLiveData<RecyclerView.Adapter> Dispatch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 reaches only the title text setter, mask 0x160.
     */
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Dispatch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 feeds the title text's visibility, not a separate empty view.
     */
    private boolean onEmptyVisibilityChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Dispatch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 reaches only setRefreshing.
     */
    private boolean onRefreshingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Dispatch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 reaches only the list container's visibility.
     */
    private boolean onContainerVisibilityChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Dispatch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x1 reaches only the progress bar's visibility.
     */
    private boolean onProgressVisibilityChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Dispatch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable viewmodel.ListViewModel ViewModel) {
        // No registration happens here. executeBindings picks up this instance's LiveData fields
        // on the rebind that bit 0x40 triggers.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable SettingsPhonesFragment Fragment) {
        // Bit 0x80 makes the next pass fetch a fresh refresh listener from this fragment.
        this.fragment = Fragment;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a LiveData change arriving mid-pass sets its
            // bit for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        viewmodel.ListViewModel viewModel = this.viewModel;
        SettingsPhonesFragment fragment = this.fragment;
        LinearLayoutManager viewModelLayoutManager;
        int titleTextVisibility;
        boolean viewModelRefreshing;
        RecyclerView.Adapter viewModelAdapter;
        String viewModelTitle;
        int progressBarVisibility;
        int phoneListContainerVisibility;

        // 0x17f is every bit except the fragment bit 0x80. A pass caused only by setFragment skips
        // all view-model reads and keeps the unused defaults from the else branch.
        if ((dirtyFlags & 0x17fL) != 0) {
            if ((dirtyFlags & 0x141L) != 0) {
                LiveData viewModelProgressVisibility = null;
                if (viewModel != null) {
                    // read viewModel.progressVisibility
                    viewModelProgressVisibility = viewModel.progressVisibility;
                }
                // Re-registering on each pass moves slot 0 to the current view model's LiveData;
                // with a null view model the slot is left observing nothing.
                updateLiveDataRegistration(0, viewModelProgressVisibility);
                // Example: a null LiveData or a null value unboxes to false, giving visibility 4;
                // a true value gives 0.
                boolean progressVisible = ViewDataBinding.safeUnbox(viewModelProgressVisibility != null ? (Boolean) viewModelProgressVisibility.getValue() : null);
                if (progressVisible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                // 0 = VISIBLE, 4 = INVISIBLE
                progressBarVisibility = progressVisible ? 0 : 4;
            } else {
                // Default only; the progress bar setter below runs under the same 0x141 mask, so
                // this value is never applied.
                progressBarVisibility = 0;
            }

            // read viewModel.layoutManager
            viewModelLayoutManager = (dirtyFlags & 0x140L) != 0 && viewModel != null ? viewModel.getLayoutManager() : null;

            if ((dirtyFlags & 0x142L) != 0) {
                LiveData viewModelEmptyVisibility = null;
                if (viewModel != null) {
                    // read viewModel.emptyVisibility
                    viewModelEmptyVisibility = viewModel.emptyVisibility;
                }
                updateLiveDataRegistration(1, viewModelEmptyVisibility);
                // emptyVisibility decides whether the title text is shown, using the same 0-or-4
                // mapping.
                boolean titleVisible = ViewDataBinding.safeUnbox(viewModelEmptyVisibility != null ? (Boolean) viewModelEmptyVisibility.getValue() : null);
                if (titleVisible) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
                titleTextVisibility = titleVisible ? 0 : 4;
            } else {
                titleTextVisibility = 0;
            }

            if ((dirtyFlags & 0x144L) != 0) {
                LiveData viewModelRefreshLiveData = null;
                if (viewModel != null) {
                    // read viewModel.refreshing
                    viewModelRefreshLiveData = viewModel.refreshing;
                }
                updateLiveDataRegistration(2, viewModelRefreshLiveData);
                // A null LiveData or null value ends up as false, which stops the spinner.
                viewModelRefreshing = ViewDataBinding.safeUnbox(viewModelRefreshLiveData != null ? (Boolean) viewModelRefreshLiveData.getValue() : null);
            } else {
                viewModelRefreshing = false;
            }

            if ((dirtyFlags & 0x148L) != 0) {
                LiveData viewModelContainerVisibility = null;
                if (viewModel != null) {
                    // read viewModel.containerVisibility
                    viewModelContainerVisibility = viewModel.containerVisibility;
                }
                updateLiveDataRegistration(3, viewModelContainerVisibility);
                boolean containerVisible = ViewDataBinding.safeUnbox(viewModelContainerVisibility != null ? (Boolean) viewModelContainerVisibility.getValue() : null);
                if (containerVisible) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
                phoneListContainerVisibility = containerVisible ? 0 : 4;
            } else {
                phoneListContainerVisibility = 0;
            }

            if ((dirtyFlags & 0x150L) != 0) {
                LiveData viewModelAdapterLiveData = null;
                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapterLiveData = viewModel.adapter;
                }
                updateLiveDataRegistration(4, viewModelAdapterLiveData);
                // A null LiveData or null value passes a null adapter, which detaches the list's
                // current one.
                if (viewModelAdapterLiveData != null) {
                    viewModelAdapter = (RecyclerView.Adapter) viewModelAdapterLiveData.getValue();
                } else {
                    viewModelAdapter = null;
                }
            } else {
                viewModelAdapter = null;
            }

            if ((dirtyFlags & 0x160L) != 0) {
                LiveData viewModelTitle1 = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle1 = viewModel.title;
                }
                updateLiveDataRegistration(5, viewModelTitle1);
                if (viewModelTitle1 != null) {
                    viewModelTitle = (java.lang.String) viewModelTitle1.getValue();
                } else {
                    viewModelTitle = null;
                }
            } else {
                viewModelTitle = null;
            }
        } else {
            // No view setter runs on this path, so these values only satisfy Java's
            // definite-assignment rule.
            viewModelTitle = null;
            phoneListContainerVisibility = 0;
            viewModelLayoutManager = null;
            viewModelAdapter = null;
            progressBarVisibility = 0;
            viewModelRefreshing = false;
            titleTextVisibility = 0;
        }
        // Nonzero when the fragment changed or on a full invalidate.
        long fragmentDirty = dirtyFlags & 0x180L;
        // read fragment.getRefreshListener()
        SwipeRefreshLayout.OnRefreshListener fragmentRefreshListener = fragmentDirty != 0 && fragment != null ? fragment.getRefreshListener() : null;

        // Each setter is guarded by the same mask its value was computed under, so a value is
        // applied only on passes that recomputed it.
        if ((dirtyFlags & 0x160L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            viewmodel.BindingAdapters.setVisibility(this.titleText, titleTextVisibility);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            this.recyclerView.setAdapter(viewModelAdapter);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // Example: a change to the title LiveData alone sets 0x20, which skips both list
            // setters, because neither 0x150 nor 0x140 contains 0x20.
            this.recyclerView.setLayoutManager(viewModelLayoutManager);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            viewmodel.BindingAdapters.setVisibility(this.phoneListContainer, phoneListContainerVisibility);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            viewmodel.BindingAdapters.setVisibility(this.progressBar, progressBarVisibility);
        }
        if (fragmentDirty != 0) {
            this.refreshLayout.setOnRefreshListener(fragmentRefreshListener);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            this.refreshLayout.setRefreshing(viewModelRefreshing);
        }
    }

    /**
     * All ones until the constructor's invalidateAll replaces it with 0x100.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
