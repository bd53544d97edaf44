/*
 * Holds the located views of an exclamation-mark item layout (six constraint guidelines, three
 * images and a message text) plus the icon and title variables bound into it. A subclass such as
 * ExclamationItemBinding finds the views and passes them to the constructor. It also implements
 * setIcon and setTitle, which record a value and refresh the affected view.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ExclamationBaseBinding extends ViewDataBinding {
    public final AppCompatImageView goImageView;
    public final Guideline guidelineExclamationMarkBottom;
    public final Guideline guidelineExclamationMarkTop;
    public final Guideline guidelineMainBottom;
    public final Guideline guidelineMainLeft;
    public final Guideline guidelineMainRight;
    public final Guideline guidelineMainTop;
    public final AppCompatImageView itemExclamationMark;
    public final AppCompatImageView secondaryImage;
    public final AppCompatTextView messageView;
    /**
     * These hold the last values handed to the setters; they are protected so the subclass can
     * read them when it applies bindings.
     */
    protected Drawable icon;
    protected String title;

    /**
     * Six parameters share the Guideline type, so swapping two of them in a subclass call compiles
     * and runs but leaves the wrong guideline behind a field.
     */
    protected ExclamationBaseBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView goImageView, Guideline guidelineExclamationMarkBottom, Guideline guidelineExclamationMarkTop, Guideline guidelineMainBottom, Guideline guidelineMainLeft, Guideline guidelineMainRight, Guideline guidelineMainTop, AppCompatImageView itemExclamationMark, AppCompatImageView secondaryImage, AppCompatTextView messageView) {
        super(bindingComponent, root, localFieldCount);
        this.goImageView = goImageView;
        this.guidelineExclamationMarkBottom = guidelineExclamationMarkBottom;
        this.guidelineExclamationMarkTop = guidelineExclamationMarkTop;
        this.guidelineMainBottom = guidelineMainBottom;
        this.guidelineMainLeft = guidelineMainLeft;
        this.guidelineMainRight = guidelineMainRight;
        this.guidelineMainTop = guidelineMainTop;
        this.itemExclamationMark = itemExclamationMark;
        this.secondaryImage = secondaryImage;
        this.messageView = messageView;
    }

    public abstract void setIcon(Drawable icon);

    public abstract void setTitle(String title);

}
