/*
 * Connects the Marks activity to a toolbar layout so that the toolbar spinner uses whatever
 * item-selected listener the activity provides. setActivity, or setVariable with id 38, stores the
 * activity, raises bit 0x1 and queues a rebind. invalidateAll raises 0x2 and also queues a rebind.
 * executeBindings then takes and clears the flags under the lock, and if either bit was set it
 * reads the listener and installs it on the spinner. No observable fields are tracked, so only
 * these explicit calls cause a pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;
import com.wellenor.activity.Marks;

/**
 * Binds the Marks activity's item-selected listener onto the toolbar spinner.
 */
public class MarksToolbarBindingImpl extends MarksToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title view is found by id at slot 2. It is never written here, so its tag is left
        // alone.
        sViewsWithIds.put(R.id.toolbar_title_name, 2);
    }
    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public MarksToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped: the toolbar at 0, the spinner at 1 and the title view at 2,
        // matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MarksToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (AppCompatSpinner) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (Toolbar) bindings[0]
            );
        this.spinner.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the spinner's listener is written once even if no activity is
        // ever set; in that case it is set to null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidate bit and 0x1 is the activity bit. The mask 0x3 in
            // executeBindings covers both.
            mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the activity unchanged.
        if (38 == variableId) {
            setActivity((Marks) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setActivity(Marks Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports id 38 to property listeners, the same id that setVariable maps to this setter.
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Marks activity = this.activity;
        AdapterView.OnItemSelectedListener activityGetOnItemSelectedListener = null;

        // With a null activity, the listener stays null and the spinner's listener is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                    if (activity != null) {
                        activityGetOnItemSelectedListener = activity.getOnItemSelectedListener();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.spinner.setOnItemSelectedListener(activityGetOnItemSelectedListener);
        }
    }
}
