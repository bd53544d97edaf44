/*
 * Binds the main menu screen: five included menu items, each inside a clickable container, plus a
 * loading bar and a navigation bar. Their visibility follows two LiveData on the view model. The
 * setters and change handlers only mark dirty bits and request a rebind. executeBindings snapshots
 * the bits, re-reads the dirty LiveData, writes the affected views, and then runs each included
 * item's own pass. Container clicks go through listeners with fixed ids to onClick, which calls
 * the activity set at that moment. invalidateAll, hasPendingBindings and setLifecycleOwner all
 * have to cover every included item.
 */
package app.binding;

import android.view.View;
import android.util.SparseIntArray;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.wellenor.R;
import com.wellenor.activity.MainMenu;
import callback.ButtonClickListener;
import androidx.appcompat.content.res.AppCompatResources;
import viewmodel.MainMenuViewModel;

/**
 * Main menu with five included item_main_menu views, one inside each click container. Bits 0x1,
 * 0x2, 0x4, 0x10 and 0x20 are the included items, 0x8 viewModel.loading, 0x40
 * viewModel.contentVisible, 0x80 the view model, 0x100 the activity and 0x200 a full rebind.
 */
public class MainMenuBindingImpl extends MainMenuBinding implements ButtonClickListener.ClickHandler {

    /**
     * Describes which slots hold included layouts, so mapBindings creates their child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The five containers are held only here, not in the base class, since they exist just to
     * receive click listeners.
     */
    private final LinearLayoutCompat marksContainer;
    private final LinearLayoutCompat diaryContainer;
    private final LinearLayoutCompat foodContainer;
    private final LinearLayoutCompat meetingsContainer;
    private final LinearLayoutCompat ttcContainer;
    /**
     * One listener per container, each carrying its own source id for onClick.
     */
    private final View.OnClickListener onTtcClick;
    private final View.OnClickListener onDiaryClick;
    private final View.OnClickListener onMeetingsClick;
    private final View.OnClickListener onFoodClick;
    private final View.OnClickListener onMarksClick;

    private long mDirtyFlags = -1L;

    static {
        // 13 slots. Containers 2 to 6 each hold one included item, stored at 8 to 12: 2 holds 8, 3
        // holds 9, and so on. Index 7 is read as the ProgressBar.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(2, new String[]{"item_main_menu"}, new int[]{8}, new int[]{R.layout.item_main_menu});
        sIncludes.setIncludes(3, new String[]{"item_main_menu"}, new int[]{9}, new int[]{R.layout.item_main_menu});
        sIncludes.setIncludes(4, new String[]{"item_main_menu"}, new int[]{10}, new int[]{R.layout.item_main_menu});
        sIncludes.setIncludes(5, new String[]{"item_main_menu"}, new int[]{11}, new int[]{R.layout.item_main_menu});
        sIncludes.setIncludes(6, new String[]{"item_main_menu"}, new int[]{12}, new int[]{R.layout.item_main_menu});
        // Null, since every view here is found through layout tags or includes, not by id.
        sViewsWithIds = null;
    }

    public MainMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root at 0, tagged views at 1 to 7 and the five included bindings at 8 to
        // 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MainMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // menuItemOne takes slot 9 (in the diary container), menuItemTwo 10 (food), menuItemThree
        // 8 (marks), menuItemFour 11 (meetings) and menuItemFive 12 (ttc). The titles set in
        // executeBindings follow this same pairing. 7 local fields cover ids 0 to 6.
        super(bindingComponent, root, 7
                , (LinearLayoutCompat) bindings[1]
                , (ExclamationBaseBinding) bindings[9]
                , (ExclamationBaseBinding) bindings[10]
                , (ExclamationBaseBinding) bindings[8]
                , (ExclamationBaseBinding) bindings[11]
                , (ExclamationBaseBinding) bindings[12]
                , (ProgressBar) bindings[7]
                , (RelativeLayout) bindings[0]
        );
        this.navigationBar.setTag(null);
        // Records this binding as the container of each included item.
        setContainedBinding(this.menuItemOne);
        setContainedBinding(this.menuItemTwo);
        setContainedBinding(this.menuItemThree);
        setContainedBinding(this.menuItemFour);
        setContainedBinding(this.menuItemFive);
        this.marksContainer = (LinearLayoutCompat) bindings[2];
        this.marksContainer.setTag(null);
        this.diaryContainer = (LinearLayoutCompat) bindings[3];
        this.diaryContainer.setTag(null);
        this.foodContainer = (LinearLayoutCompat) bindings[4];
        this.foodContainer.setTag(null);
        this.meetingsContainer = (LinearLayoutCompat) bindings[5];
        this.meetingsContainer.setTag(null);
        this.ttcContainer = (LinearLayoutCompat) bindings[6];
        this.ttcContainer.setTag(null);
        this.loadingBar.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.onTtcClick = new ButtonClickListener(this, 5);
        this.onDiaryClick = new ButtonClickListener(this, 2);
        this.onMeetingsClick = new ButtonClickListener(this, 4);
        this.onFoodClick = new ButtonClickListener(this, 3);
        this.onMarksClick = new ButtonClickListener(this, 1);
        // The listeners are set before invalidateAll(), so every pass, including the first, finds them in
        // place.
        invalidateAll();
    }

    /**
     * Pending bits here or in any included item make this report true, so a change inside an item
     * alone still counts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any order works: the first item with pending work ends the check.
        if (menuItemThree.hasPendingBindings()) {
            return true;
        }
        if (menuItemOne.hasPendingBindings()) {
            return true;
        }
        if (menuItemTwo.hasPendingBindings()) {
            return true;
        }
        if (menuItemFour.hasPendingBindings()) {
            return true;
        }
        if (menuItemFive.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only 0x200 is set, and every mask in executeBindings() includes it. Each included binding is reset as
     * well, so the whole tree is rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        // Each item is reset as well, so its own pass redraws it when this one calls
        // executeBindingsOn.
        this.menuItemThree.invalidateAll();
        this.menuItemOne.invalidateAll();
        this.menuItemTwo.invalidateAll();
        this.menuItemFour.invalidateAll();
        this.menuItemFive.invalidateAll();
        requestRebind();
    }

    /**
     * Ids 0, 1, 2, 4 and 5 are the included items; ids 3 and 6 are the LiveData registered through
     * updateLiveDataRegistration() in executeBindings(). The item bits are tested by no mask in executeBindings().
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 35 is the activity id and 36 the view model id. A value of the wrong type makes the cast
        // throw instead of returning false.
        if (35 == variableId) {
            setActivity((MainMenu) variable);
        } else if (36 == variableId) {
            setViewModel((MainMenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases follow the registration ids, not the item names. Id 0 is menuItemTwo and id 2
        // is menuItemThree, and each id sets its own bit.
        switch (localFieldId) {
            case 0 :
                return onChangeMenuItemTwo((ExclamationBaseBinding) object, fieldId);
            case 1 :
                return onChangeMenuItemOne((ExclamationBaseBinding) object, fieldId);
            case 2 :
                return onChangeMenuItemThree((ExclamationBaseBinding) object, fieldId);
            case 3 :
                return onChangeLoading((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeMenuItemFour((ExclamationBaseBinding) object, fieldId);
            case 5 :
                return onChangeMenuItemFive((ExclamationBaseBinding) object, fieldId);
            case 6 :
                return onChangeContentVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks a change. The handlers below follow the same rule, each with its own
     * bit.
     */
    private boolean onChangeMenuItemTwo(ExclamationBaseBinding ExclamationBaseBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMenuItemOne(ExclamationBaseBinding ExclamationBaseBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMenuItemThree(ExclamationBaseBinding ExclamationBaseBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 takes part only in the loading mask 0x288.
     */
    private boolean onChangeLoading(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMenuItemFour(ExclamationBaseBinding ExclamationBaseBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMenuItemFive(ExclamationBaseBinding ExclamationBaseBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 takes part only in the contentVisible mask 0x2c0.
     */
    private boolean onChangeContentVisible(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Every included item gets the same owner. A new include has to be added here, in hasPendingBindings() and in
     * invalidateAll().
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The base owner is set first, and then each child gets the same one, so their LiveData
        // observe the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.menuItemThree.setLifecycleOwner(lifecycleOwner);
        this.menuItemOne.setLifecycleOwner(lifecycleOwner);
        this.menuItemTwo.setLifecycleOwner(lifecycleOwner);
        this.menuItemFour.setLifecycleOwner(lifecycleOwner);
        this.menuItemFive.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No mask in executeBindings() tests bit 0x100. The activity is read when a click arrives, so a new one
     * takes effect without a rebind.
     */
    @Override
    public void setActivity(MainMenu Activity) {
        this.activity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Bit 0x80 is in both the loading and content masks, so both LiveData values are re-read and
     * registered again from the new view model.
     */
    @Override
    public void setViewModel(MainMenuViewModel ViewModel) {
        // A null view model is accepted. The next pass then unregisters both LiveData and hides
        // both bars.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Bits are copied and cleared under the lock first, so a change during this pass sets its
        // bit again for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that every check in this pass sees the same view model.
        MainMenuViewModel viewModel = this.viewModel;
        // 0 is View.VISIBLE. The navigation bar stays visible unless contentVisible is read as
        // false.
        int contentVisibleViewVISIBLEViewGONE = 0;
        int viewModelLoadingViewVISIBLEViewGONE;

        // 0x2c8 is any bit that needs a LiveData read. A loading-only change (0x8) passes here and
        // passes 0x288 below, but gives 0 for 0x2c0, so the navigation bar is left alone.
        if ((dirtyFlags & 0x2c8L) != 0) {
            long loadingFlags = dirtyFlags & 0x288L;
            if (loadingFlags != 0) {
                LiveData<Boolean> viewModelLoading = viewModel != null ? viewModel.loading : null;
                // Local field id 3, so a later value change comes back through onChangeLoading.
                updateLiveDataRegistration(3, viewModelLoading);
                // A missing view model, null LiveData or null value unboxes to false, which hides
                // the loading bar.
                boolean loading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                if (loadingFlags != 0) {
                    dirtyFlags |= loading ? 0x2000L : 0x1000L;
                }
                // GONE rather than INVISIBLE, so the hidden loading bar takes no layout space.
                viewModelLoadingViewVISIBLEViewGONE = loading ? View.VISIBLE : View.GONE;
            } else {
                viewModelLoadingViewVISIBLEViewGONE = 0;
            }
            long contentVisibleFlags = dirtyFlags & 0x2c0L;
            if (contentVisibleFlags != 0) {
                LiveData<Boolean> contentVisible = viewModel != null ? viewModel.contentVisible : null;
                // Local field id 6, so a later value change comes back through
                // onChangeContentVisible.
                updateLiveDataRegistration(6, contentVisible);
                // As with loading, anything missing reads as false, so the navigation bar is set
                // to GONE.
                boolean visible = ViewDataBinding.safeUnbox(contentVisible != null ? contentVisible.getValue() : null);
                if (contentVisibleFlags != 0) {
                    dirtyFlags |= visible ? 0x800L : 0x400L;
                }
                if (!visible) {
                    contentVisibleViewVISIBLEViewGONE = View.GONE;
                }
            }
        } else {
            viewModelLoadingViewVISIBLEViewGONE = 0;
        }
        // Uses the same mask as the read above, so it writes only a value computed in this pass.
        if ((dirtyFlags & 0x2c0L) != 0) {
            this.navigationBar.setVisibility(contentVisibleViewVISIBLEViewGONE);
        }
        // Icons, titles and click listeners never change. They are applied only on a full rebind,
        // not on a view-model change.
        if ((dirtyFlags & 0x200L) != 0) {
            // Drawables go through AppCompatResources, and strings come from the root view's
            // resources, both taken from the root's context.
            this.menuItemOne.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_main_menu_diary));
            this.menuItemOne.setTitle(getRoot().getResources().getString(R.string.diary));
            this.menuItemTwo.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_main_menu_food));
            this.menuItemTwo.setTitle(getRoot().getResources().getString(R.string.food));
            this.menuItemThree.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_main_menu_marks));
            this.menuItemThree.setTitle(getRoot().getResources().getString(R.string.marks));
            this.menuItemFour.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_main_menu_meetings));
            this.menuItemFour.setTitle(getRoot().getResources().getString(R.string.meetings));
            this.menuItemFive.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_ttc));
            this.menuItemFive.setTitle(getRoot().getResources().getString(R.string.ttc_info));
            // The id of the attached listener decides what a container does, via
            // onClick: 1 openMarksAsync, 2 openDiaryAsync, 3 openFoodAsync, 4 openMeetingsAsync, 5
            // openTtcAsync.
            this.marksContainer.setOnClickListener(this.onMarksClick);
            this.diaryContainer.setOnClickListener(this.onDiaryClick);
            this.foodContainer.setOnClickListener(this.onFoodClick);
            this.meetingsContainer.setOnClickListener(this.onMeetingsClick);
            this.ttcContainer.setOnClickListener(this.onTtcClick);
        }
        // Same mask as the loading read, so the value written is always the one computed in this
        // pass.
        if ((dirtyFlags & 0x288L) != 0) {
            this.loadingBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        // Runs for each included item on every pass, whatever bits are set.
        ViewDataBinding.executeBindingsOn(this.menuItemThree);
        ViewDataBinding.executeBindingsOn(this.menuItemOne);
        ViewDataBinding.executeBindingsOn(this.menuItemTwo);
        ViewDataBinding.executeBindingsOn(this.menuItemFour);
        ViewDataBinding.executeBindingsOn(this.menuItemFive);
    }

    // sourceId is the id given to each ButtonClickListener in the constructor
    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // localize variables for thread safety
        MainMenu activity = this.activity;

        // With no activity set, a click does nothing. Ids outside 1 to 5 match no case and are
        // ignored.
        switch(sourceId) {
            // The ids match the constructor: 1 marks, 2 diary, 3 food, 4 meetings, 5 ttc.
            case 1: {
                if (activity != null) {
                    activity.openMarksAsync();
                }
                break;
            }
            case 2: {
                if (activity != null) {
                    activity.openDiaryAsync();
                }
                break;
            }
            case 3: {
                if (activity != null) {
                    activity.openFoodAsync();
                }
                break;
            }
            case 4: {
                if (activity != null) {
                    activity.openMeetingsAsync();
                }
                break;
            }
            case 5: {
                if (activity != null) {
                    activity.openTtcAsync();
                }
                break;
            }
        }
    }
}
