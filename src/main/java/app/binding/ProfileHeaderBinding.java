/*
 * Exposes the profile header's two guidelines, its name text view and its photo image view to
 * callers. The base class first records the root view, then the constructor stores the four views
 * the implementation supplies from its mapped view array.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
    public final Guideline topGuideline;
    public final Guideline bottomGuideline;
    public final AppCompatTextView nameTv;
    public final AppCompatImageView photoIv;

    protected ProfileHeaderBinding(Object bindingComponent, View root_, int localFieldCount, Guideline topGuideline,
                                   Guideline guideline, AppCompatTextView nameTextView, AppCompatImageView photoImageView) {
        super(bindingComponent, root_, localFieldCount);
        this.topGuideline = topGuideline;
        this.bottomGuideline = guideline;
        this.nameTv = nameTextView;
        this.photoIv = photoImageView;
    }

}
