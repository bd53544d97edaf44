/*
 * Abstract binding base holding the located views of a question item layout: four constraint
 * guidelines and four text views. A subclass locates them and passes them to the constructor, and
 * the final fields keep them for the binding's lifetime.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class QuestionBaseBinding extends ViewDataBinding {
    public final Guideline guidelineAnswer;
    public final Guideline guidelineAsd;
    public final Guideline guidelineDescription;
    public final Guideline guidelineQuestion;
    public final AppCompatTextView textAnswer;
    public final AppCompatTextView textDescription;
    public final AppCompatTextView textQuestion;
    public final AppCompatTextView textTest;

    /**
     * Four parameters of each type share a signature position pattern, so two views of the same
     * type swapped in a subclass call compile and run but land behind the wrong field.
     */
    protected QuestionBaseBinding(Object bindingComponent, View root, int localFieldCount, Guideline guidelineAnswer, Guideline guidelineAsd, Guideline guidelineDescription, Guideline guidelineQuestion, AppCompatTextView textAnswer, AppCompatTextView textDescription, AppCompatTextView textQuestion, AppCompatTextView textTest) {
        super(bindingComponent, root, localFieldCount);
        this.guidelineAnswer = guidelineAnswer;
        this.guidelineAsd = guidelineAsd;
        this.guidelineDescription = guidelineDescription;
        this.guidelineQuestion = guidelineQuestion;
        this.textAnswer = textAnswer;
        this.textDescription = textDescription;
        this.textQuestion = textQuestion;
        this.textTest = textTest;
    }
}
