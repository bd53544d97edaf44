/*
 * Declares the binding for the feedback finalize screen. A generated subclass resolves six views,
 * held here as final public fields. It also binds a fragment and a feedback view model through the
 * two abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.wellenor.fragment.feedback.FeedbackFinalizeFragment;
import com.google.android.material.button.MaterialButton;

import viewmodel.FeedbackViewModel;

public abstract class FeedbackFinalizeBinding extends ViewDataBinding {

    // views
    public final RelativeLayout bottomContainer;
    public final ProgressBar progressBar;
    public final MaterialButton sendButton;
    public final AppCompatEditText messageInput;
    public final RelativeLayout rootLayout;
    public final AppCompatTextView titleText;
    // variables
    protected FeedbackFinalizeFragment fragment;
    protected FeedbackViewModel viewModel;

    /**
     * bottomContainer and rootLayout share a type, so swapping them in the caller would still
     * compile; the argument order must match the slots the subclass passes.
     */
    protected FeedbackFinalizeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout bottomContainer
        , ProgressBar progressBar
        , MaterialButton sendButton
        , AppCompatEditText messageInput
        , RelativeLayout rootLayout
        , AppCompatTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomContainer = bottomContainer;
        this.progressBar = progressBar;
        this.sendButton = sendButton;
        this.messageInput = messageInput;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    public abstract void setViewModel(FeedbackViewModel viewModel);

    public abstract void setFragment(FeedbackFinalizeFragment fragment);
}
