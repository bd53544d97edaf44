/*
 * Declares the view references and two @Bindable inputs for a feedback details screen: a fragment
 * that receives clicks and a FeedbackDetailsModel whose properties fill the texts and
 * visibilities. A concrete subclass finds the views, passes them in constructor order, and
 * implements setFragment and setDetails to store those inputs and schedule a rebind. Every view
 * field is final and assigned once here, so it stays fixed for the binding's lifetime.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import viewmodel.FeedbackDetailsModel;

import com.wellenor.fragment.feedback.FeedbackDetailsFragment;
import com.google.android.material.button.MaterialButton;

public abstract class FeedbackDetailsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayoutCompat detailsContainer;

    @NonNull
    public final MaterialButton backButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatTextView authorText;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final AppCompatTextView commentText;

    @NonNull
    public final AppCompatTextView replyText;

    @NonNull
    public final MaterialButton sendButton;

    @NonNull
    public final ProgressBar sendProgress;

    @NonNull
    public final RelativeLayout replyLayout;

    /**
     * Set only through setFragment. The subclass reads it when a click arrives rather than binding
     * it into views, so a null value turns clicks into no-ops.
     */
    @Bindable
    protected FeedbackDetailsFragment mFragment;
    @Bindable
    protected FeedbackDetailsModel mDetails;

    /**
     * Parameter names do not all match the fields. root is stored as contentLayout, statusValue as
     * commentText and replyTitle as replyText, so a subclass must pass its fourteen views after
     * the three base arguments in exactly this positional order.
     */
    protected FeedbackDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayoutCompat detailsContainer
        , MaterialButton backButton
        , ProgressBar progressBar
        , RelativeLayout root
        , AppCompatTextView titleText
        , AppCompatTextView dateText
        , AppCompatTextView authorText
        , AppCompatTextView descriptionText
        , TextView statusText
        , AppCompatTextView statusValue
        , AppCompatTextView replyTitle
        , MaterialButton sendButton
        , ProgressBar sendProgress
        , RelativeLayout replyLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailsContainer = detailsContainer;
        this.backButton = backButton;
        this.progressBar = progressBar;
        this.contentLayout = root;
        this.titleText = titleText;
        this.dateText = dateText;
        this.authorText = authorText;
        this.descriptionText = descriptionText;
        this.statusText = statusText;
        this.commentText = statusValue;
        this.replyText = replyTitle;
        this.sendButton = sendButton;
        this.sendProgress = sendProgress;
        this.replyLayout = replyLayout;
    }

    public abstract void setFragment(@Nullable FeedbackDetailsFragment fragment);

    public abstract void setDetails(@Nullable FeedbackDetailsModel details);
}
