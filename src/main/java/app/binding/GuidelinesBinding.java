/*
 * Holds direct references to an image-and-text layout: three images, a caption and six guidelines.
 * It has no variables, observers or binding logic, so a subclass only has to supply the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelinesBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView backgroundImage;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final AppCompatTextView captionText;
    @NonNull
    public final AppCompatImageView footerImage;
    @NonNull
    public final Guideline firstGuideline;
    @NonNull
    public final Guideline secondGuideline;
    @NonNull
    public final Guideline thirdGuideline;
    @NonNull
    public final Guideline fourthGuideline;
    @NonNull
    public final Guideline fifthGuideline;
    @NonNull
    public final Guideline sixthGuideline;
    /**
     * Views arrive already cast from the subclass's bindings array. Several parameters share a
     * type, so the order passed must match this signature exactly; a swapped pair of guidelines
     * would still compile.
     */
    protected GuidelinesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView backgroundImage, ImageView logoImage, AppCompatTextView captionText
        , AppCompatImageView footerImage, Guideline firstGuideline, Guideline secondGuideline
        , Guideline thirdGuideline, Guideline fourthGuideline, Guideline fifthGuideline
        , Guideline sixthGuideline
    ) {
        // Every field is final and assigned exactly once below.
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.logoImage = logoImage;
        this.captionText = captionText;
        this.footerImage = footerImage;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.thirdGuideline = thirdGuideline;
        this.fourthGuideline = fourthGuideline;
        this.fifthGuideline = fifthGuideline;
        this.sixthGuideline = sixthGuideline;
    }
}
