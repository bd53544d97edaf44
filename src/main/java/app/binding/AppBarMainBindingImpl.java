/*
 * Applies the drawer state of MainMenuViewModel to the main menu layout. executeBindings reads
 * drawerOpen and, only while it is true, menuContainerHeight, then sets the heights of
 * contentLayout and pager through MainMenuViewModel.setLayoutHeight. Setters and LiveData
 * callbacks only set bits in dirtyFlags and request a rebind; each pass takes and clears the bits
 * under the lock and updates only what they cover. The included bottom bar is invalidated, given
 * the lifecycle owner and executed together with this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.wellenor.R;
import com.wellenor.activity.MainMenu;

/**
 * Sets content and pager heights from the drawer state of MainMenuViewModel and hosts the included
 * bottom bar binding. Bits: 0x1 bottom bar, 0x2 drawerOpen, 0x4 menuContainerHeight, 0x10 view
 * model, 0x20 full invalidate.
 */
public class AppBarMainBindingImpl extends AppBarMainBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 6 binding slots. The include inside the view at index 1 places the
        // activity_main_menu binding into slot 4.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(1
            , new String[] {"activity_main_menu"}
            , new int[] {4}
            , new int[] {R.layout.activity_main_menu});
        sViewsWithIds = new SparseIntArray();
        // The toolbar has an id but no binding tag, so it is mapped into slot 5 by id.
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    @NonNull
    private final LinearLayoutCompat menuContainer;

    public AppBarMainBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots, as the private constructor casts them: 0 coordinator root, 1 menu container, 2
        // content layout, 3 pager, 4 bottom bar include, 5 toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AppBarMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: bottom bar 0, drawerOpen 1, menuContainerHeight 2.
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[2]
            , (MainMenuBinding) bindings[4]
            , (CoordinatorLayout) bindings[0]
            , (ViewPager2) bindings[3]
            , (Toolbar) bindings[5]
            );
        // Binding tags only locate views during mapping, so each one is cleared once the view is
        // held; the toolbar, found by id, needs no clearing.
        this.contentLayout.setTag(null);
        // Links the included binding to this one, so its rebinds run as part of this binding's
        // passes.
        setContainedBinding(this.bottomBar);
        this.coordinatorLayout.setTag(null);
        // The menu container has no public field in AppBarMainBinding and no binding reads it;
        // only its tag is cleared.
        this.menuContainer = (LinearLayoutCompat) bindings[1];
        this.menuContainer.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed. 0x20 lies in the 0x36 mask, so the next pass
                // re-reads drawerOpen and recomputes both heights.
                dirtyFlags = 0x20L;
        }
        // Invalidates the include too, so a full rebind also refreshes the bottom bar.
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending while the included binding still is.
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 36 is the view model's variable id. The activity has no branch, so setVariable returns
        // false for it and setActivity has to be called directly.
        if (36 == variableId) {
            setViewModel((viewmodel.MainMenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registration slots: 0 bottom bar, 1 drawerOpen, 2
        // menuContainerHeight. Field 0 means the value itself changed; each handler then sets bit
        // 0x1, 0x2 or 0x4 and returns true so that a rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onBottomBarChanged((MainMenuBinding) object, fieldId);
            case 1 :
                return onDrawerOpenChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onHeaderHeightChanged((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onBottomBarChanged(MainMenuBinding BottomBar, int fieldId) {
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
    private boolean onDrawerOpenChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Dispatch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x2 lies inside 0x36, so a drawer change recomputes both heights on the
                        // next pass.
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onHeaderHeightChanged(androidx.lifecycle.MutableLiveData<java.lang.Float> Dispatch, int fieldId) {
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

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include's LiveData observes the same lifecycle.
        bottomBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setActivity(@Nullable MainMenu Activity) {
        // Stored without a dirty bit or rebind, since nothing bound here reads the activity.
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable viewmodel.MainMenuViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies inside 0x36, so the next pass registers drawerOpen on the new model, and
            // menuContainerHeight too if the drawer is open.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so a change that lands during the pass sets fresh
            // bits and brings another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelDrawerOpen = false;
        viewmodel.MainMenuViewModel viewModel = this.viewModel;
        // Stays null unless a drawer bit is set, and it is only applied under that same mask.
        Float pagerHeight = null;

        // 0x36 is drawerOpen, menu height, view model and full invalidate; a height change alone
        // still re-runs this so the heights are recomputed.
        if ((dirtyFlags & 0x36L) != 0) {
            LiveData viewModelDrawerOpen1 = null;
            if (viewModel != null) {
                // read viewModel.drawerOpen
                viewModelDrawerOpen1 = viewModel.drawerOpen;
            }
            // Registering again on each such pass moves the observer to the current model's
            // LiveData, or drops it when the model is null.
            updateLiveDataRegistration(1, viewModelDrawerOpen1);
            // safeUnbox maps a missing model or an unset value to false, which is treated as a
            // closed drawer.
            viewModelDrawerOpen = ViewDataBinding.safeUnbox(viewModelDrawerOpen1 != null ? (Boolean) viewModelDrawerOpen1.getValue() : null);
            // Open sets 0x80 and 0x200, closed sets 0x40 and 0x100. Only the open bits match
            // 0x280, so menuContainerHeight is read and observed only while the drawer is open.
            if(viewModelDrawerOpen) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
            }
        }

        // The 0 is a placeholder; the value is only applied under the 0x36 mask, which also
        // assigns it.
        float contentLayoutHeight = 0;
        Float viewModelMenuContainerHeight;
        float contentLayoutOpenHeight;
        if ((dirtyFlags & 0x280L) != 0) {
            LiveData viewModelMenuContainerHeight1 = null;
            if (viewModel != null) {
                // read viewModel.menuContainerHeight
                viewModelMenuContainerHeight1 = viewModel.menuContainerHeight;
            }
            // Slot 2 is only updated on open passes; on closed passes its previous registration is
            // left as it was.
            updateLiveDataRegistration(2, viewModelMenuContainerHeight1);
            if (viewModelMenuContainerHeight1 != null) {
                viewModelMenuContainerHeight = (Float) viewModelMenuContainerHeight1.getValue();
            } else {
                viewModelMenuContainerHeight = null;
            }
            // e.g. a menu height of 300 px and a header dimension of 56 px give an open content
            // height of 356 px; a null height counts as 0 through safeUnbox.
            if ((dirtyFlags & 0x80L) != 0) {
                // the open drawer adds the menu container height to the header
                contentLayoutOpenHeight = ViewDataBinding.safeUnbox(viewModelMenuContainerHeight) + contentLayout.getResources().getDimension(R.dimen.main_menu_header);
            } else {
                contentLayoutOpenHeight = 0;
            }
        } else {
            // On a closed drawer, or with no drawer bit set, nothing is read here; the closed
            // branch below uses dimensions instead.
            viewModelMenuContainerHeight = null;
            contentLayoutOpenHeight = 0;
        }

        // Same mask as the drawerOpen read, so heights are computed and applied only on passes
        // that read the drawer state.
        long drawerDirty = dirtyFlags & 0x36L;
        if (drawerDirty != 0) {
            // A closed drawer collapses the content to the header dimension alone.
            contentLayoutHeight = viewModelDrawerOpen ? contentLayoutOpenHeight : contentLayout.getResources().getDimension(R.dimen.main_menu_header);
            // While open, the pager takes the menu container height directly, so
            // menuContainerHeight must hold a non-null value by then. Closed uses the height_null
            // dimension.
            pagerHeight = viewModelDrawerOpen ? viewModelMenuContainerHeight.floatValue() : pager.getResources().getDimension(R.dimen.height_null);
        }
        if (drawerDirty != 0) {
            // contentLayout gets a float and pager gets the Float computed above; both go through
            // the view model's static helper.
            viewmodel.MainMenuViewModel.setLayoutHeight(this.contentLayout, contentLayoutHeight);
            viewmodel.MainMenuViewModel.setLayoutHeight(this.pager, pagerHeight);
        }
        // The included bottom bar binds after this layout's own views on every pass.
        executeBindingsOn(bottomBar);
    }

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x20. This
     * initialiser runs after the super constructor returns and before the rest of the constructor
     * body.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
