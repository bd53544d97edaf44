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
import androidx.lifecycle.u_2;

import com.wellenor.R;
import com.wellenor.activity.MainMenu;
import callback.ButtonClickListener;
import resources.DrawableLoader;
import viewmodel.MainMenuViewModel;

/**
 * Main menu with five included item_main_menu views, one inside each click container. Bits 0x1,
 * 0x2, 0x4, 0x10 and 0x20 are the included items, 0x8 viewModel.loading, 0x40
 * viewModel.contentVisible, 0x80 the view model, 0x100 the activity and 0x200 a full rebind.
 */
public class MainMenuBinding2 extends MainMenuBinding implements ButtonClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayoutCompat diaryContainer;
    private final LinearLayoutCompat foodContainer;
    private final LinearLayoutCompat marksContainer;
    private final LinearLayoutCompat meetingsContainer;
    private final LinearLayoutCompat ttcContainer;
    private final View.OnClickListener onTtcClick;
    private final View.OnClickListener onFoodClick;
    private final View.OnClickListener onMeetingsClick;
    private final View.OnClickListener onDiaryClick;
    private final View.OnClickListener onMarksClick;

    private long mDirtyFlags = -1L;

    static {
        // 13 slots. Containers 2 to 6 each hold one included item, stored at 8 to 12: 2 holds 8, 3
        // holds 9, and so on. Index 7 is read as the ProgressBar.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.a(2, new String[]{"item_main_menu"}, new int[]{8}, new int[]{R.layout.item_main_menu});
        sIncludes.a(3, new String[]{"item_main_menu"}, new int[]{9}, new int[]{R.layout.item_main_menu});
        sIncludes.a(4, new String[]{"item_main_menu"}, new int[]{10}, new int[]{R.layout.item_main_menu});
        sIncludes.a(5, new String[]{"item_main_menu"}, new int[]{11}, new int[]{R.layout.item_main_menu});
        sIncludes.a(6, new String[]{"item_main_menu"}, new int[]{12}, new int[]{R.layout.item_main_menu});
        sViewsWithIds = null;
    }

    public MainMenuBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MainMenuBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
                , (LinearLayoutCompat) bindings[1]
                , (MainMenuItemView) bindings[9]
                , (MainMenuItemView) bindings[10]
                , (MainMenuItemView) bindings[8]
                , (MainMenuItemView) bindings[11]
                , (MainMenuItemView) bindings[12]
                , (ProgressBar) bindings[7]
                , (RelativeLayout) bindings[0]
        );
        this.navigationBar.setTag(null);
        I(this.menuItemOne);
        I(this.menuItemTwo);
        I(this.menuItemThree);
        I(this.menuItemFour);
        I(this.menuItemFive);
        this.diaryContainer = (LinearLayoutCompat) bindings[2];
        this.diaryContainer.setTag(null);
        this.foodContainer = (LinearLayoutCompat) bindings[3];
        this.foodContainer.setTag(null);
        this.marksContainer = (LinearLayoutCompat) bindings[4];
        this.marksContainer.setTag(null);
        this.meetingsContainer = (LinearLayoutCompat) bindings[5];
        this.meetingsContainer.setTag(null);
        this.ttcContainer = (LinearLayoutCompat) bindings[6];
        this.ttcContainer.setTag(null);
        this.loadingBar.setTag(null);
        this.contentLayout.setTag(null);
        K(root);
        // listeners
        this.onTtcClick = new ButtonClickListener(this, 5);
        this.onFoodClick = new ButtonClickListener(this, 2);
        this.onMeetingsClick = new ButtonClickListener(this, 4);
        this.onDiaryClick = new ButtonClickListener(this, 3);
        this.onMarksClick = new ButtonClickListener(this, 1);
        // The listeners are set before w(), so every pass, including the first, finds them in
        // place.
        w();
    }

    /**
     * Pending bits here or in any included item make this report true, so a change inside an item
     * alone still counts.
     */
    @Override
    public boolean v() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (menuItemThree.v()) {
            return true;
        }
        if (menuItemOne.v()) {
            return true;
        }
        if (menuItemTwo.v()) {
            return true;
        }
        if (menuItemFour.v()) {
            return true;
        }
        if (menuItemFive.v()) {
            return true;
        }
        return false;
    }

    /**
     * Only 0x200 is set, and every mask in m() includes it. Each included binding is reset as
     * well, so the whole tree is rebound.
     */
    @Override
    public void w() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        this.menuItemThree.w();
        this.menuItemOne.w();
        this.menuItemTwo.w();
        this.menuItemFour.w();
        this.menuItemFive.w();
        E();
    }

    /**
     * Ids 0, 1, 2, 4 and 5 are the included items; ids 3 and 6 are the LiveData registered through
     * M() in m(). The item bits are tested by no mask in m().
     */
    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMenuItemTwo((MainMenuItemView) object, fieldId);
            case 1 :
                return onChangeMenuItemOne((MainMenuItemView) object, fieldId);
            case 2 :
                return onChangeMenuItemThree((MainMenuItemView) object, fieldId);
            case 3 :
                return onChangeLoading((u_2<Boolean>) object, fieldId);
            case 4 :
                return onChangeMenuItemFour((MainMenuItemView) object, fieldId);
            case 5 :
                return onChangeMenuItemFive((MainMenuItemView) object, fieldId);
            case 6 :
                return onChangeContentVisible((u_2<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks a change. The handlers below follow the same rule, each with its own
     * bit.
     */
    private boolean onChangeMenuItemTwo(MainMenuItemView MainMenuItemView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMenuItemOne(MainMenuItemView MainMenuItemView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMenuItemThree(MainMenuItemView MainMenuItemView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(u_2<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMenuItemFour(MainMenuItemView MainMenuItemView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMenuItemFive(MainMenuItemView MainMenuItemView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContentVisible(u_2<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Every included item gets the same owner. A new include has to be added here, in v() and in
     * w().
     */
    @Override
    public void J(LifecycleOwner MainRequestedLifecycle) {
        super.J(MainRequestedLifecycle);
        this.menuItemThree.J(MainRequestedLifecycle);
        this.menuItemOne.J(MainRequestedLifecycle);
        this.menuItemTwo.J(MainRequestedLifecycle);
        this.menuItemFour.J(MainRequestedLifecycle);
        this.menuItemFive.J(MainRequestedLifecycle);
    }

    /**
     * No mask in m() tests bit 0x100. The activity is read when a click arrives, so a new one
     * takes effect without a rebind.
     */
    @Override
    public void setActivity(MainMenu Activity) {
        this.activity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        e(35);
        super.E();
    }

    /**
     * Bit 0x80 is in both the loading and content masks, so both LiveData values are re-read and
     * registered again from the new view model.
     */
    @Override
    public void setViewModel(MainMenuViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        e(36);
        super.E();
    }

    @Override
    protected void m() {
        long dirtyFlags;
        // Bits are copied and cleared under the lock first, so a change during this pass sets its
        // bit again for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainMenuViewModel viewModel = this.viewModel;
        // 0 is View.VISIBLE. The navigation bar stays visible unless contentVisible is read as
        // false.
        int contentVisibleViewVISIBLEViewGONE = 0;
        int viewModelLoadingViewVISIBLEViewGONE;

        if ((dirtyFlags & 0x2c8L) != 0) {
            long loadingFlags = dirtyFlags & 0x288L;
            if (loadingFlags != 0) {
                LiveData<Boolean> viewModelLoading = viewModel != null ? viewModel.loading : null;
                M(3, viewModelLoading);
                boolean loading = ViewDataBinding.H(viewModelLoading != null ? viewModelLoading.e() : null);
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
                M(6, contentVisible);
                boolean visible = ViewDataBinding.H(contentVisible != null ? contentVisible.e() : null);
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
        if ((dirtyFlags & 0x2c0L) != 0) {
            this.navigationBar.setVisibility(contentVisibleViewVISIBLEViewGONE);
        }
        // Icons, titles and click listeners never change. They are applied only on a full rebind,
        // not on a view-model change.
        if ((dirtyFlags & 0x200L) != 0) {
            this.menuItemOne.setIcon(DrawableLoader.getDrawable(t().getContext(), R.drawable.ic_main_menu_diary));
            this.menuItemOne.setTitle(t().getResources().getString(R.string.diary));
            this.menuItemTwo.setIcon(DrawableLoader.getDrawable(t().getContext(), R.drawable.ic_main_menu_food));
            this.menuItemTwo.setTitle(t().getResources().getString(R.string.food));
            this.menuItemThree.setIcon(DrawableLoader.getDrawable(t().getContext(), R.drawable.ic_main_menu_marks));
            this.menuItemThree.setTitle(t().getResources().getString(R.string.marks));
            this.menuItemFour.setIcon(DrawableLoader.getDrawable(t().getContext(), R.drawable.ic_main_menu_meetings));
            this.menuItemFour.setTitle(t().getResources().getString(R.string.meetings));
            this.menuItemFive.setIcon(DrawableLoader.getDrawable(t().getContext(), R.drawable.ic_ttc));
            this.menuItemFive.setTitle(t().getResources().getString(R.string.ttc_info));
            // The id of the attached listener decides what a container does, via
            // _internalCallbackOnClick: 1 openMarks, 2 openDiary, 3 openFood, 4 openMeetings, 5
            // openTtcInfo.
            this.diaryContainer.setOnClickListener(this.onMarksClick);
            this.foodContainer.setOnClickListener(this.onDiaryClick);
            this.marksContainer.setOnClickListener(this.onMeetingsClick);
            this.meetingsContainer.setOnClickListener(this.onFoodClick);
            this.ttcContainer.setOnClickListener(this.onTtcClick);
        }
        if ((dirtyFlags & 0x288L) != 0) {
            this.loadingBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        // Runs for each included item on every pass, whatever bits are set.
        ViewDataBinding.o(this.menuItemThree);
        ViewDataBinding.o(this.menuItemOne);
        ViewDataBinding.o(this.menuItemTwo);
        ViewDataBinding.o(this.menuItemFour);
        ViewDataBinding.o(this.menuItemFive);
    }

    // sourceId is the id given to each ButtonClickListener in the constructor
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // localize variables for thread safety
        boolean androidDatabindingViewDataBindingActivityJavaLangObjectNull = false;
        MainMenu activity = this.activity;

        // With no activity set, a click does nothing. Ids outside 1 to 5 match no case and are
        // ignored.
        switch(sourceId) {
            case 1: {
                androidDatabindingViewDataBindingActivityJavaLangObjectNull = (activity) != (null);
                if (androidDatabindingViewDataBindingActivityJavaLangObjectNull) {
                    activity.openMarks();
                }
                break;
            }
            case 2: {
                androidDatabindingViewDataBindingActivityJavaLangObjectNull = (activity) != (null);
                if (androidDatabindingViewDataBindingActivityJavaLangObjectNull) {
                    activity.openDiary();
                }
                break;
            }
            case 3: {
                androidDatabindingViewDataBindingActivityJavaLangObjectNull = (activity) != (null);
                if (androidDatabindingViewDataBindingActivityJavaLangObjectNull) {
                    activity.openFood();
                }
                break;
            }
            case 4: {
                androidDatabindingViewDataBindingActivityJavaLangObjectNull = (activity) != (null);
                if (androidDatabindingViewDataBindingActivityJavaLangObjectNull) {
                    activity.openMeetings();
                }
                break;
            }
            case 5: {
                androidDatabindingViewDataBindingActivityJavaLangObjectNull = (activity) != (null);
                if (androidDatabindingViewDataBindingActivityJavaLangObjectNull) {
                    activity.openTtcInfo();
                }
                break;
            }
        }
    }
}
