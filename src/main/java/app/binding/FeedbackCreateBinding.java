/*
 * Declares the view references of the feedback form and its two binding variables, the view model
 * and the fragment. The form holds a header, the fio, mail and message inputs with their layouts,
 * a category spinner, two progress bars and the send button. The implementation fills every final
 * field from its mapped view array in the constructor. It stores the variables through the
 * abstract setters, which also flag them for the next binding pass.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.wellenor.fragment.feedback.FeedbackCreateFragment;
import com.google.android.material.button.MaterialButton;

import viewmodel.FeedbackViewModel;

public abstract class FeedbackCreateBinding extends ViewDataBinding {
    public final RelativeLayout bottomContainer;
    public final ProgressBar progressTop;
    public final AppCompatEditText fioInput;
    public final LinearLayoutCompat fioLayout;
    public final RelativeLayout headerLayout;
    public final MaterialButton sendButton;
    public final AppCompatEditText mailInput;
    public final LinearLayoutCompat mailLayout;
    public final AppCompatEditText messageInput;
    public final LinearLayoutCompat messageLayout;
    public final RelativeLayout rootLayout;
    public final ProgressBar progressBottom;
    public final AppCompatSpinner categorySpinner;
    /**
     * Read by executeBindings and by the three inverse listeners. While it is null, the inputs
     * receive null text and edits are not written anywhere.
     */
    protected FeedbackViewModel viewModel;
    /**
     * Receiver of the send button's click. While it is null, a click does nothing.
     */
    protected FeedbackCreateFragment fragment;

    protected FeedbackCreateBinding(Object bindingComponent, View root_, int localFieldCount, RelativeLayout bottomContainer,
                                    ProgressBar progressBar, AppCompatEditText fioInput, LinearLayoutCompat fioLayout,
                                    RelativeLayout headerLayout, MaterialButton sendButton, AppCompatEditText mailInput,
                                    LinearLayoutCompat mailLayout, AppCompatEditText messageInput, LinearLayoutCompat messageLayout,
                                    RelativeLayout rootLayout, ProgressBar progressBarBottom, AppCompatSpinner categorySpinner) {
        super(bindingComponent, root_, localFieldCount);
        this.bottomContainer = bottomContainer;
        this.progressTop = progressBar;
        this.fioInput = fioInput;
        this.fioLayout = fioLayout;
        this.headerLayout = headerLayout;
        this.sendButton = sendButton;
        this.mailInput = mailInput;
        this.mailLayout = mailLayout;
        this.messageInput = messageInput;
        this.messageLayout = messageLayout;
        this.rootLayout = rootLayout;
        this.progressBottom = progressBarBottom;
        this.categorySpinner = categorySpinner;
    }

    /**
     * The implementation also registers the model as observable field 0, so its property
     * notifications mark parts of the form dirty.
     */
    public abstract void setViewModel(FeedbackViewModel viewModel);
    public abstract void setFragment(FeedbackCreateFragment fragment);

}
