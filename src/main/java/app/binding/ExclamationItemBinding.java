/*
 * Binds the icon and title variables of an exclamation item layout to its secondary image and
 * message text. Views are located once through mapBindings. After that, each setter stores its
 * value, sets a dirty bit and requests a rebind, and executeBindings later applies only the values
 * whose bits are set. Bit 1 tracks the icon, bit 2 the title and bit 4 a full refresh, and the
 * dirty word is only read or written under the instance lock.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wellenor.R;

public class ExclamationItemBinding extends ExclamationBaseBinding  {

    private static final IncludedLayouts includes = null;
    /**
     * Maps layout ids to slots in the bindings array; slot 0 is the root, and slots 1 and 2 are
     * absent because those bound views are found by their binding tags.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.guideline_main_left, 3);
        viewsWithIds.put(R.id.guideline_main_right, 4);
        viewsWithIds.put(R.id.guideline_main_top, 5);
        viewsWithIds.put(R.id.guideline_main_bottom, 6);
        viewsWithIds.put(R.id.guideline_exclamation_mark_top, 7);
        viewsWithIds.put(R.id.guideline_exclamation_mark_bottom, 8);
        viewsWithIds.put(R.id.item_exclamation_mark, 9);
        viewsWithIds.put(R.id.go_image_view, 10);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with 4
     * before any binding runs.
     */
    private long dirtyFlags = -1;
    
    public ExclamationItemBinding(DataBindingComponent bindingComponent, View view) {
        // 11 is the size of the bindings array, covering slots 0 through 10.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, includes, viewsWithIds));
    }

    private ExclamationItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each slot is cast to the type the base constructor expects, so a layout whose view at
        // that slot has another type fails here with ClassCastException.
        super(bindingComponent, view, 0, 
                (AppCompatImageView) bindings[10],
                (Guideline) bindings[8], 
                (Guideline) bindings[7], 
                (Guideline) bindings[6], 
                (Guideline) bindings[3], 
                (Guideline) bindings[4], 
                (Guideline) bindings[5],
                (AppCompatImageView) bindings[9],
                (AppCompatImageView) bindings[1], 
                (AppCompatTextView) bindings[2]);

        // Clearing the binding tags of the two bound views and the root keeps them from being
        // matched again as unbound tagged views.
        this.secondaryImage.setTag(null);
        this.messageView.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        // Schedules the first binding, so both views get the initial icon and title even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (31 == variableId) {
            setIcon((Drawable) variable);
        } else if (48 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered (localFieldCount is 0), so no field change ever
        // needs a rebind.
        return false;
    }

    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized(this) {
            // The OR keeps any pending title bit, so setIcon then setTitle before a rebind leaves
            // 3 and both views update.
            this.dirtyFlags |= 1;
        }
        // Notifies listeners with the same id that setVariable accepts for this property.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long flags;
        Drawable icon;
        String title;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setter running after this point
            // sets fresh bits for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        icon = this.icon;
        title = this.title;
        // Mask 6 is bits 2 and 4: setTitle alone gives flags 2, so 6 & 2 = 2 updates the text,
        // while 5 & 2 = 0 leaves the image alone.
        long titleFlags = 6 & flags;
        // Mask 5 is bits 1 and 4, so the image is set after setIcon or a full invalidation.
        if ((5 & flags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.secondaryImage, icon);
        }
        if (titleFlags != 0) {
            TextViewBindingAdapter.setText(this.messageView, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or invalidateAll until executeBindings clears the flags.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 rather than OR-ing is enough, because 4 is in both masks that
            // executeBindings checks.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

}
