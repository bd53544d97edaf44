/*
 * Pushes the values of an observed FeedbackDetailsModel into the feedback details views and turns
 * clicks into calls on the bound fragment. setDetails registers the model as observed field 0, so
 * each property change reaches onFieldChange, which sets one bit in mDirtyFlags and asks for a
 * rebind. executeBindings later snapshots and clears those bits under the lock, reads only the
 * model properties whose bits are set, and updates only the matching views. The fragment is never
 * bound into a view; onClick reads mFragment when a click happens, so replacing the fragment needs
 * no view update.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import callback.ButtonClickListener;
import viewmodel.BindingAdapters;
import viewmodel.FeedbackDetailsModel;

import com.wellenor.BR;
import com.wellenor.fragment.feedback.FeedbackDetailsFragment;

/**
 * Binds a FeedbackDetailsModel to the feedback details views. It routes three click listeners to
 * the fragment through onClick.
 */
public class FeedbackDetailsBindingImpl extends FeedbackDetailsBinding implements ButtonClickListener.ClickHandler {

    /**
     * With no included layouts and no views found by id alone, mapBindings fills all 16 slots from
     * the views the layout marks for binding.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayoutCompat commentContainer;
    /**
     * Like commentContainer, this container has no field in the base class. executeBindings hides
     * it when the model's date is empty, just as it hides commentContainer when the title is
     * empty.
     */
    @NonNull
    private final LinearLayoutCompat replyContainer;
    // listeners
    private final View.OnClickListener backClickListener;
    /**
     * The three listeners are created once in the constructor and reused across rebinds, so the
     * same objects stay attached to the views.
     */
    private final View.OnClickListener replyClickListener;
    private final View.OnClickListener sendClickListener;

    /**
     * mapBindings walks root and fills a 16-slot array of views; the private constructor then
     * hands those slots to the base class by position.
     */
    public FeedbackDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Slot indices follow the layout's binding order: for example slot 0 becomes replyLayout, slot
     * 1 sendProgress and slot 2 contentLayout, while slots 7 and 9 are the two containers kept
     * only in this class. The 1 passed to super is the number of observed fields, which matches
     * the single model that setDetails registers as field 0.
     */
    private FeedbackDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clearing each tag removes the markers mapBindings used to find these views; setRootTag
        // then tags the root so the binding can be found from it.
        this.detailsContainer.setTag(null);
        this.backButton.setTag(null);
        this.progressBar.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.authorText.setTag(null);
        this.descriptionText.setTag(null);
        this.statusText.setTag(null);
        this.commentText.setTag(null);
        this.replyText.setTag(null);
        this.sendButton.setTag(null);
        this.commentContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[7];
        this.commentContainer.setTag(null);
        this.replyContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[9];
        this.replyContainer.setTag(null);
        this.sendProgress.setTag(null);
        this.replyLayout.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new ButtonClickListener(this, 2);
        // These ids are the sourceId values onClick switches on: 1 is replyClickListener,
        // 2 is backClickListener, 3 is sendClickListener.
        replyClickListener = new ButtonClickListener(this, 1);
        sendClickListener = new ButtonClickListener(this, 3);
        // The listeners have to exist before this call, because the bind pass it schedules
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces the all-ones starting value with just
                // 0x800. That bit is part of every view mask in executeBindings, so the next pass
                // re-reads every property and writes every view.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, including 0x2 from setFragment, so a fragment change alone is
        // reported as pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 21 and 22 are the ids this binding accepts for the fragment and the details. Any other
        // id returns false, so the caller knows the variable was not used here.
        if (21 == variableId) {
            setFragment((FeedbackDetailsFragment) variable);
        } else if (22 == variableId) {
            setDetails((FeedbackDetailsModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed, the model registered by setDetails; any other id falls
        // through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeDetails((FeedbackDetailsModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetails(FeedbackDetailsModel Details, int fieldId) {
        // BR._all means any property may have changed. It marks the whole model dirty with 0x1, a
        // bit that every block reading the model tests.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // An unrecognised property id returns false, which tells the base class that no rebind is
        // needed.
        return false;
    }

    @Override
    public void setFragment(@Nullable FeedbackDetailsFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setDetails(@Nullable FeedbackDetailsModel Details) {
        // updateRegistration moves the observer from any previous model to this one under local
        // field 0; with null it only removes the old registration.
        updateRegistration(0, Details);
        this.mDetails = Details;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String backButtonText = null;
        boolean backButtonClickable = false;
        int progressBarVisibility = 0;
        java.lang.CharSequence detailsDescription = null;
        int descriptionTextVisibility = 0;
        int detailsContainerVisibility = 0;
        int sendProgressVisibility = 0;
        java.lang.CharSequence detailsAuthor = null;
        java.lang.CharSequence detailsDate = null;
        int replyContainerVisibility = 0;
        java.lang.CharSequence detailsReply = null;
        int contentLayoutVisibility = 0;
        java.lang.CharSequence detailsComment = null;
        java.lang.CharSequence detailsStatusText = null;
        java.lang.CharSequence detailsTitle = null;
        int commentContainerVisibility = 0;

        // Copying and clearing the flags under the lock means a change that arrives while views
        // are being updated sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so a single pass works on one object even if
        // setDetails runs in the meantime.
        FeedbackDetailsModel details = mDetails;

        // 0xffd covers every tracked bit except 0x2, the fragment bit. A pass started only by
        // setFragment therefore reads no property and writes no view.
        if ((dirtyFlags & 0xffdL) != 0) {

            // Mask 0xc01 matches a replaced model, a change to the empty property, or a full
            // invalidation. A null model counts as not empty: the back button then shows the ok
            // string, is clickable and the progress bar is GONE. An empty model shows the progress
            // bar and labels the button with the empty string.
            if ((dirtyFlags & 0xc01L) != 0) {
                boolean detailsIsEmpty = false;
                if (details != null) {
                    // read details.isEmpty()
                    detailsIsEmpty = details.isEmpty();
                }
                if (detailsIsEmpty) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x1000000L;
                }

                // read details.isEmpty() ? @string/empty : @string/ok
                backButtonText = this.backButton.getResources().getString(detailsIsEmpty ? com.wellenor.R.string.empty : com.wellenor.R.string.ok);
                // read details.isEmpty() ? View.VISIBLE : View.GONE
                progressBarVisibility = detailsIsEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
                // read !details.isEmpty()
                backButtonClickable = !detailsIsEmpty;
            }

            // Status and description have no bit of their own, so they are re-read only when the
            // whole model is dirty (0x1) or on a full invalidation. Example: status 1 hides both
            // the description and the details container, status 5 shows both, and status 3 shows
            // only the description; a null model gives status 0, which behaves like 3.
            if ((dirtyFlags & 0x801L) != 0) {
                int detailsStatus = 0;
                if (details != null) {
                    // read details.getStatus()
                    detailsStatus = details.getStatus();
                    // read details.getDescription()
                    detailsDescription = details.getDescription();
                }

                //is detailsStatus != 1
                boolean detailsStatusNe1 = (detailsStatus) != (1);
                //is detailsStatus > 4
                boolean detailsStatusGt4 = (detailsStatus) > (4);
                if (detailsStatusNe1) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
                if (detailsStatusGt4) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }

                // read detailsStatus != 1 ? View.VISIBLE : View.GONE
                descriptionTextVisibility = detailsStatusNe1 ? android.view.View.VISIBLE : android.view.View.GONE;
                // read detailsStatus > 4 ? View.VISIBLE : View.GONE
                detailsContainerVisibility = detailsStatusGt4 ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // While sending, sendProgress is visible. Otherwise it is INVISIBLE rather than GONE,
            // so it keeps its space in the layout.
            if ((dirtyFlags & 0x805L) != 0) {
                boolean detailsSending = false;
                if (details != null) {
                    // read details.isSending()
                    detailsSending = details.isSending();
                }
                if (detailsSending) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }

                // read details.isSending() ? View.VISIBLE : View.INVISIBLE
                sendProgressVisibility = detailsSending ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }

            if ((dirtyFlags & 0x811L) != 0 && details != null) {
                // read details.getAuthor()
                detailsAuthor = details.getAuthor();
            }

            // The reply container's visibility depends on the date, not on the reply. A null or
            // empty date, as tested by TextUtils.isEmpty, hides it with GONE.
            if ((dirtyFlags & 0xa01L) != 0) {
                if (details != null) {
                    // read details.getDate()
                    detailsDate = details.getDate();
                }

                // read TextUtils.isEmpty(details.getDate())
                boolean detailsDateIsEmpty = TextUtils.isEmpty(detailsDate);
                if (detailsDateIsEmpty) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }

                // read TextUtils.isEmpty(details.getDate()) ? View.GONE : View.VISIBLE
                replyContainerVisibility = detailsDateIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }

            if ((dirtyFlags & 0x821L) != 0 && details != null) {
                // read details.getReply()
                detailsReply = details.getReply();
            }

            // contentLayout stays INVISIBLE until the model reports loaded, so it keeps its size
            // while hidden.
            if ((dirtyFlags & 0x809L) != 0) {
                boolean detailsLoaded = false;
                if (details != null) {
                    // read details.isLoaded()
                    detailsLoaded = details.isLoaded();
                }
                if (detailsLoaded) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }

                // read details.isLoaded() ? View.VISIBLE : View.INVISIBLE
                contentLayoutVisibility = detailsLoaded ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }

            if ((dirtyFlags & 0x881L) != 0 && details != null) {
                // read details.getComment()
                detailsComment = details.getComment();
            }

            if ((dirtyFlags & 0x841L) != 0 && details != null) {
                // read details.getStatusText()
                detailsStatusText = details.getStatusText();
            }

            // In the same way as the date block, commentContainer's visibility depends on the
            // title: a null or empty title hides it.
            if ((dirtyFlags & 0x901L) != 0) {
                if (details != null) {
                    // read details.getTitle()
                    detailsTitle = details.getTitle();
                }

                // read TextUtils.isEmpty(details.getTitle())
                boolean detailsTitleIsEmpty = TextUtils.isEmpty(detailsTitle);
                if (detailsTitleIsEmpty) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }

                // read TextUtils.isEmpty(details.getTitle()) ? View.GONE : View.VISIBLE
                commentContainerVisibility = detailsTitleIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        // batch finished

        if ((dirtyFlags & 0x801L) != 0) {
            // Each write block uses the same mask as the block that computed its values. A view is
            // written only in a pass that also computed fresh values for it, so the defaults of
            // the locals never reach a view.
            this.detailsContainer.setVisibility(detailsContainerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, detailsDescription);
            this.descriptionText.setVisibility(descriptionTextVisibility);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.backButton, backButtonText);
            // The back button gets sendClickListener, sourceId 3, so a tap calls onCloseClicked.
            // Its clickability comes from the emptiness check in the 0xc01 block.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.backButton, sendClickListener, backButtonClickable);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            BindingAdapters.setVisibility(this.contentLayout, contentLayoutVisibility);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, detailsTitle);
            this.commentContainer.setVisibility(commentContainerVisibility);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, detailsDate);
            this.replyContainer.setVisibility(replyContainerVisibility);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authorText, detailsAuthor);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Listeners are attached only on full invalidation, bit 0x800. descriptionText leads
            // to onHistoryClicked and sendButton leads to onFinalizeClicked.
            this.descriptionText.setOnClickListener(replyClickListener);
            this.sendButton.setOnClickListener(backClickListener);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, detailsStatusText);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentText, detailsComment);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyText, detailsReply);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            BindingAdapters.setVisibility(this.sendProgress, sendProgressVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        boolean fragmentNonNull = false;
    // Each case reads mFragment at click time, so the most recent setFragment applies. A null
    // fragment makes the click a no-op instead of throwing.
    switch(sourceId) {
        case 1: {
            // fragment
            FeedbackDetailsFragment Fragment = mFragment;
            // fragment != null
            fragmentNonNull = (Fragment) != (null);
            if (fragmentNonNull) {



                Fragment.onHistoryClicked();
            }
            break;
        }
        case 2: {
            // fragment
            FeedbackDetailsFragment Fragment = mFragment;
            // fragment != null
            fragmentNonNull = (Fragment) != (null);
            if (fragmentNonNull) {



                Fragment.onFinalizeClicked();
            }
            break;
        }
        case 3: {
            // fragment
            FeedbackDetailsFragment Fragment = mFragment;
            // fragment != null
            fragmentNonNull = (Fragment) != (null);
            if (fragmentNonNull) {



                // sourceId 3 reaches this case from the back button, the only view bound to
                // sendClickListener.
                Fragment.onCloseClicked();
            }
            break;
        }
    }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): details
        flag 1 (0x2L): fragment
        flag 2 (0x4L): details.sending
        flag 3 (0x8L): details.loaded
        flag 4 (0x10L): details.author
        flag 5 (0x20L): details.reply
        flag 6 (0x40L): details.statusText
        flag 7 (0x80L): details.comment
        flag 8 (0x100L): details.title
        flag 9 (0x200L): details.date
        flag 10 (0x400L): details.empty
        flag 11 (0x800L): null
    flag mapping end*/
}
