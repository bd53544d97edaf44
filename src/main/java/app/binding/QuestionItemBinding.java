/*
 * Locates the guidelines and text views of a question item layout by id and stores them in the
 * base fields; no variables or expressions are bound. Construction marks one dirty bit and
 * requests a rebind, and each later pass only clears that bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

public class QuestionItemBinding extends QuestionBaseBinding  {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slots 1 through 8 are filled by id, and slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.guideline_text_asd, 1);
        viewsWithIds.put(R.id.guideline_text_description, 2);
        viewsWithIds.put(R.id.guideline_text_question, 3);
        viewsWithIds.put(R.id.guideline_text_answer, 4);
        viewsWithIds.put(R.id.text_test, 5);
        viewsWithIds.put(R.id.text_description, 6);
        viewsWithIds.put(R.id.text_question, 7);
        viewsWithIds.put(R.id.text_answer, 8);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;
    
    public QuestionItemBinding(DataBindingComponent bindingComponent, View view) {
        // 9 is the bindings array size, slots 0 through 8.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, includes, viewsWithIds));
    }

    private QuestionItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The slots are not in parameter order: the answer guideline is slot 4 and the answer text
        // slot 8. Each cast must match the view the id map puts in that slot.
        super(bindingComponent, view, 0, 
                (Guideline) bindings[4],
                (Guideline) bindings[1], 
                (Guideline) bindings[2], 
                (Guideline) bindings[3], 
                (AppCompatTextView) bindings[8],
                (AppCompatTextView) bindings[6], 
                (AppCompatTextView) bindings[7], 
                (AppCompatTextView) bindings[5]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        // Sets the pending flag and requests a rebind so the binding follows the same lifecycle as
        // bindings that do carry variables.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables; as generated, every id counts as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    
    @Override
    protected void executeBindings() {
        // With nothing bound, the pass only clears the flag under the lock, and hasPendingBindings
        // then turns false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit this binding uses; it means a rebind is still pending.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

}
