/*
 * Binds one diary lesson row: a root layout, three text views, and an inner layout that holds
 * eight included subcategory bindings. Changes come in through setCollapsedHeight,
 * setExpandedHeight, setVariable and onFieldChange, and through invalidateAll. Each one sets bits
 * in mDirtyFlags and asks for a rebind. executeBindings then takes a snapshot of those bits and
 * updates only the views whose bits are set. It runs the included bindings last, after it has
 * pushed new counters and titles into them. The lock on this object guards mDirtyFlags. The views
 * and includes themselves are expected to be touched only from the rebind pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

public class DiaryLessonItemBinding extends ExpandableItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The mapped bindings array has 18 slots. Slot 4 is the inner layout, and it holds eight
        // copies of the subcategory layout, which mapBindings places in slots 5 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(4, 
            new String[] {"layout_diary_subcategory", "layout_diary_subcategory", "layout_diary_subcategory", "layout_diary_subcategory", "layout_diary_subcategory", "layout_diary_subcategory", "layout_diary_subcategory", "layout_diary_subcategory"},
            new int[] {5, 6, 7, 8, 9, 10, 11, 12},
            new int[] {com.wellenor.R.layout.layout_diary_subcategory, com.wellenor.R.layout.layout_diary_subcategory, com.wellenor.R.layout.layout_diary_subcategory, com.wellenor.R.layout.layout_diary_subcategory, com.wellenor.R.layout.layout_diary_subcategory, com.wellenor.R.layout.layout_diary_subcategory, com.wellenor.R.layout.layout_diary_subcategory, com.wellenor.R.layout.layout_diary_subcategory});
        // These views are found by resource id instead of by binding tag, and they land in slots
        // 13 to 17 of the same array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.wellenor.R.id.total_info_rl, 13);
        sViewsWithIds.put(com.wellenor.R.id.name_text_view, 14);
        sViewsWithIds.put(com.wellenor.R.id.marks_text_view, 15);
        sViewsWithIds.put(com.wellenor.R.id.attendance_image_view, 16);
        sViewsWithIds.put(com.wellenor.R.id.detail_el, 17);
    }
    private final LinearLayoutCompat mboundView0;
    private final LinearLayoutCompat mboundView4;

    /**
     * Bits 0x1 to 0x80 mark changes from the included bindings, 0x100 marks collapsedHeight, 0x200
     * marks expandedHeight and 0x400 asks for a full refresh. The starting value of -1 only lasts
     * until the constructor calls invalidateAll, which replaces it with 0x400.
     */
    private long mDirtyFlags = -1L;

    public DiaryLessonItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private DiaryLessonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 8 matches the cases 0 to 7 handled in onFieldChange. The array
        // slots are passed to the base class in the order its constructor expects, not in slot
        // order.
        super(bindingComponent, root, 8
                , (SubcategoryItemBindingBase) bindings[9] , (AppCompatImageView) bindings[16]
                , (ExpandableLayout) bindings[17] , (SubcategoryItemBindingBase) bindings[8]
                , (SubcategoryItemBindingBase) bindings[10] , (AppCompatTextView) bindings[2]
                , (SubcategoryItemBindingBase) bindings[11] , (AppCompatTextView) bindings[15]
                , (AppCompatTextView) bindings[14] , (AppCompatTextView) bindings[1]
                , (SubcategoryItemBindingBase) bindings[6] , (SubcategoryItemBindingBase) bindings[12]
                , (SubcategoryItemBindingBase) bindings[5] , (SubcategoryItemBindingBase) bindings[7]
                , (AppCompatTextView) bindings[3] , (ConstraintLayout) bindings[13]
        );
        // Registering each include as contained in this binding lets its rebinds take part in this
        // binding's pass instead of being scheduled on their own.
        setContainedBinding(this.headerRow);
        setContainedBinding(this.itemOne);
        setContainedBinding(this.itemTwo);
        this.valueText.setTag(null);
        setContainedBinding(this.itemThree);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (LinearLayoutCompat) bindings[4];
        this.mboundView4.setTag(null);
        this.titleText.setTag(null);
        setContainedBinding(this.itemFour);
        setContainedBinding(this.itemFive);
        setContainedBinding(this.itemSix);
        setContainedBinding(this.itemSeven);
        this.footerText.setTag(null);
        setRootTag(root);
        // The first full pass is queued here, so the titles, colors and counters are applied once
        // before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x400 alone is enough for a full refresh, because both masks in
            // executeBindings include it and the title branch tests it directly.
            mDirtyFlags = 0x400L;
        }
        // The included bindings are invalidated too. Without this, a full refresh would leave
        // their own views unchanged.
        itemSix.invalidateAll();
        itemFour.invalidateAll();
        itemSeven.invalidateAll();
        itemOne.invalidateAll();
        headerRow.invalidateAll();
        itemTwo.invalidateAll();
        itemThree.invalidateAll();
        itemFive.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked under the lock. The includes are then asked one
            // by one, and the first one that reports pending work ends the check with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemSix.hasPendingBindings()) {
            return true;
        }
        if (itemFour.hasPendingBindings()) {
            return true;
        }
        if (itemSeven.hasPendingBindings()) {
            return true;
        }
        if (itemOne.hasPendingBindings()) {
            return true;
        }
        if (headerRow.hasPendingBindings()) {
            return true;
        }
        if (itemTwo.hasPendingBindings()) {
            return true;
        }
        if (itemThree.hasPendingBindings()) {
            return true;
        }
        if (itemFive.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 8 and 33 are the same ids the setters pass to notifyPropertyChanged. The value is
        // cast to Integer, so an object of another type throws ClassCastException, while null
        // passes through to the setter.
        if (8 == variableId) {
            setCollapsedHeight((Integer) variable);
        } else if (33 == variableId) {
            setExpandedHeight((Integer) variable);
        } else {
            // Returning false for any other id tells the caller that this layout has no variable
            // with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field n sets dirty bit 1 shifted left by n, so field 3 sets 0x8. Any index outside
        // 0 to 7 changes nothing and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem0((SubcategoryItemBindingBase) object, fieldId);
            case 1 :
                return onChangeItem1((SubcategoryItemBindingBase) object, fieldId);
            case 2 :
                return onChangeItem2((SubcategoryItemBindingBase) object, fieldId);
            case 3 :
                return onChangeItem3((SubcategoryItemBindingBase) object, fieldId);
            case 4 :
                return onChangeItem4((SubcategoryItemBindingBase) object, fieldId);
            case 5 :
                return onChangeItem5((SubcategoryItemBindingBase) object, fieldId);
            case 6 :
                return onChangeItem6((SubcategoryItemBindingBase) object, fieldId);
            case 7 :
                return onChangeItem7((SubcategoryItemBindingBase) object, fieldId);
        }
        return false;
    }
    // fieldId 0 stands for a change of the whole observed binding
    private boolean onChangeItem0(SubcategoryItemBindingBase item0, int fieldId) {
        // A change to one field of the include returns false without marking anything. Only a
        // change with id 0 sets a bit and counts as handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem1(SubcategoryItemBindingBase item1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem2(SubcategoryItemBindingBase item2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem3(SubcategoryItemBindingBase item3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem4(SubcategoryItemBindingBase item4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem5(SubcategoryItemBindingBase item5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem6(SubcategoryItemBindingBase item6, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem7(SubcategoryItemBindingBase item7, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCollapsedHeight(Integer CollapsedHeight) {
        // The order is store the value, set the bit, notify, then schedule. This way the pass that
        // follows reads the new value and sees its bit.
        this.collapsedHeight = CollapsedHeight;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setExpandedHeight(Integer ExpandedHeight) {
        // This works the same way as setCollapsedHeight, but uses bit 0x200 and id 33.
        this.expandedHeight = ExpandedHeight;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the bits under the lock means a setter that runs while this pass is
        // still going sets fresh bits and queues another pass. Its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the snapshot, so a pass always applies the latest stored
        // values, even for bits set after the snapshot.
        Integer collapsedHeight = this.collapsedHeight;
        int expandedHeightInt = 0;
        Integer expandedHeight = this.expandedHeight;
        // 0x500 is 0x400 | 0x100 and 0x600 is 0x400 | 0x200. For example, if only
        // setExpandedHeight ran, the flags are 0x200: expandedDirtyFlags becomes 0x200,
        // collapsedDirtyFlags becomes 0, and the titles are skipped.
        long collapsedDirtyFlags = dirtyFlags & 0x500L;
        long expandedDirtyFlags = dirtyFlags & 0x600L;

        if (expandedDirtyFlags != 0) {
            // safeUnbox turns a null Integer into 0, so a null expandedHeight becomes text color
            // 0.
            expandedHeightInt = ViewDataBinding.safeUnbox(expandedHeight);
        }
        if (expandedDirtyFlags != 0) {
            // The same Integer goes to every include as its counter, and the unboxed int is used
            // as the text color of the three text views.
            this.headerRow.setCounter(expandedHeight);
            this.itemOne.setCounter(expandedHeight);
            this.itemTwo.setCounter(expandedHeight);
            this.valueText.setTextColor(expandedHeightInt);
            this.itemThree.setCounter(expandedHeight);
            this.titleText.setTextColor(expandedHeightInt);
            this.itemFour.setCounter(expandedHeight);
            this.itemFive.setCounter(expandedHeight);
            this.itemSix.setCounter(expandedHeight);
            this.itemSeven.setCounter(expandedHeight);
            this.footerText.setTextColor(expandedHeightInt);
        }
        if ((dirtyFlags & 0x400L) != 0) {
                // The titles come from fixed string resources, so they are loaded only on a full
                // refresh and not each time a height changes.
                this.headerRow.setTitle(getRoot().getResources().getString(com.wellenor.R.string.title_additional_materials));
                this.itemOne.setTitle(getRoot().getResources().getString(com.wellenor.R.string.title_homework));
                this.itemTwo.setTitle(getRoot().getResources().getString(com.wellenor.R.string.title_individual_homework));
                this.itemThree.setTitle(getRoot().getResources().getString(com.wellenor.R.string.title_marks));
                this.itemFour.setTitle(getRoot().getResources().getString(com.wellenor.R.string.title_place));
                this.itemFive.setTitle(getRoot().getResources().getString(com.wellenor.R.string.title_remark));
                this.itemSix.setTitle(getRoot().getResources().getString(com.wellenor.R.string.title_teacher));
                this.itemSeven.setTitle(getRoot().getResources().getString(com.wellenor.R.string.title_lesson_theme));
        }
        if (collapsedDirtyFlags != 0) {
                // collapsedHeight is unboxed (null becomes 0), turned into a single-color
                // ColorStateList and applied as the background tint of the root layout.
                androidx.core.view.ViewCompat.setBackgroundTintList(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToColorStateList(ViewDataBinding.safeUnbox(collapsedHeight)));
        }

        // The includes run after this binding's own steps, so they apply the counters and titles
        // set above in the same pass.
        executeBindingsOn(itemSix);
        executeBindingsOn(itemFour);
        executeBindingsOn(itemSeven);
        executeBindingsOn(itemOne);
        executeBindingsOn(headerRow);
        executeBindingsOn(itemTwo);
        executeBindingsOn(itemThree);
        executeBindingsOn(itemFive);
    }
}
