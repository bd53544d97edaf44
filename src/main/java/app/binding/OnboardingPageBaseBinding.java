/*
 * Serves as an abstract base for an onboarding page binding. It holds three guidelines, an image
 * view and title and description text views. A subclass supplies them once through the constructor
 * and they cannot be replaced afterwards.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class OnboardingPageBaseBinding extends ViewDataBinding {

    public final Guideline horizontalGuideline;
    public final AppCompatTextView pageDescriptionTextView;
    public final AppCompatImageView pageImageView;
    public final AppCompatTextView pageTitleTextView;
    public final Guideline verticalGuideline1;
    public final Guideline verticalGuideline2;

    /**
     * The base class passes the component, root and local field count on unchanged. It only stores
     * the six views.
     */
    protected OnboardingPageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline horizontalGuideline, AppCompatTextView pageDescriptionTextView
        , AppCompatImageView pageImageView, AppCompatTextView pageTitleTextView
        , Guideline verticalGuideline1, Guideline verticalGuideline2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.horizontalGuideline = horizontalGuideline;
        this.pageDescriptionTextView = pageDescriptionTextView;
        this.pageImageView = pageImageView;
        this.pageTitleTextView = pageTitleTextView;
        this.verticalGuideline1 = verticalGuideline1;
        this.verticalGuideline2 = verticalGuideline2;
    }

}
