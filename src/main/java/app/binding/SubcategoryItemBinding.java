/*
 * Binds one subcategory row from four plain variables (loading, counter, enabled, title) held in
 * base-class fields. Each setter stores its value, sets its own dirty bit, notifies with its id
 * and requests a rebind. executeBindings copies and clears the bits, then sets the title text,
 * uses counter as the title's text colour, adds top padding to statusLayout when enabled, and
 * hides statusLayout while loading. The bits are enabled 1, loading 2, counter 4 and title 8, plus
 * 16 for a full rebind, which is part of every mask.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

public class SubcategoryItemBinding extends SubcategoryItemBindingBase{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the description view has an id entry; the title at index 1 is found through its
        // layout tag.
        sViewsWithIds.put(R.id.subcategory_description_tv, 2);
    }
    private long mDirtyFlags = -1L;
    private final AppCompatTextView titleTv;

    public SubcategoryItemBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 3, sIncludes, sViewsWithIds));
    }

    private SubcategoryItemBinding(DataBindingComponent bindingComponent, View rootView, Object[] objects) {
        // The root, objects[0], becomes the base field statusLayout, and the description at index
        // 2 is also passed up. The title view stays private to this class.
        super(bindingComponent, rootView, 0, (LinearLayoutCompat)objects[0], (AppCompatTextView)objects[2]);
        this.titleTv = (AppCompatTextView)objects[1];
        this.titleTv.setTag(null);
        this.statusLayout.setTag(null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false. A value of the wrong type for a known id throws
        // ClassCastException at the cast.
        if (15 == variableId) {
            setLoading((Boolean) variable);
        } else if (33 == variableId) {
            setCounter((Integer) variable);
        } else if (42 == variableId) {
            setEnabled((Boolean) variable);
        } else if (50 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The four variables are plain values rather than observables, so no field change can
        // reach this binding.
        return false;
    }

    @Override
    public void setLoading( Boolean loading) {
        this.mLoading = loading;
        synchronized(this) {
            // Bit 2 matches only the 18 mask, so a loading change touches nothing but
            // statusLayout's visibility.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setCounter( Integer counter) {
        this.mCounter = counter;
        synchronized(this) {
            // Bit 4 matches only the 20 mask: the title's text colour.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setEnabled( Boolean enabled) {
        this.mEnabled = enabled;
        synchronized(this) {
            // Bit 1 matches only the 17 mask: statusLayout's top padding.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setTitle( String title) {
        this.mTitle = title;
        synchronized(this) {
            // Bit 8 matches only the 24 mask. Example: setTitle alone leaves the flags at 8, and
            // the next pass only sets the title text.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copy and reset under the lock, so a setter that runs during the update queues its
            // bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Boolean enabled = this.mEnabled;
        Boolean loading = this.mLoading;
        Integer counter = this.mCounter;
        String title = this.mTitle;
        float enabledDimenMargin = 0.0F;
        long enabledDirtyFlags = dirtyFlags & 17L;
        if (enabledDirtyFlags != 0L) {
            // safeUnbox turns a null Boolean into false. A null enabled therefore gives a padding
            // of 0, the same as false.
            boolean enabledValue = safeUnbox(enabled);
            if (enabledDirtyFlags != 0L) {
                if (enabledValue) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            if (enabledValue) {
                // getDimension returns margin_small in pixels as a float; the padding stays 0 when
                // the row is not enabled.
                enabledDimenMargin = this.statusLayout.getResources().getDimension(R.dimen.margin_small);
            }
        }

        int counterViewColor = 0;
        long loadingDirtyFlags = dirtyFlags & 18L;
        int loadingViewGone;
        if (loadingDirtyFlags != 0L) {
            boolean loadingValue = safeUnbox(loading);
            if (loadingDirtyFlags != 0L) {
                if (loadingValue) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }

            if (loadingValue) {
                // 8 and 0 are View.GONE and View.VISIBLE. A null loading unboxes to false, so the
                // layout stays visible.
                loadingViewGone = 8;
            } else {
                loadingViewGone = 0;
            }
        } else {
            loadingViewGone = 0;
        }

        long counterDirtyFlags = dirtyFlags & 20L;
        if (counterDirtyFlags != 0L) {
            // A null counter unboxes to 0, which as a colour int is fully transparent.
            counterViewColor = safeUnbox(counter);
        }

        if ((dirtyFlags & 24L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, title);
        }

        if (counterDirtyFlags != 0L) {
            // The counter value is applied as a colour int, not as displayed text.
            this.titleTv.setTextColor(counterViewColor);
        }

        if ((dirtyFlags & 17L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.statusLayout, enabledDimenMargin);
        }

        if ((dirtyFlags & 18L) != 0L) {
            // Uses the same 18 mask as the loading computation above, so the value written was
            // always computed in the same pass.
            this.statusLayout.setVisibility(loadingViewGone);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 is in all four masks. The first pass after construction therefore writes every
            // view, even when all variables are still null.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }
}
